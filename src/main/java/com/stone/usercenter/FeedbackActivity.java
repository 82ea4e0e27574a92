/*
 * Shows the signed-in user's feedback messages as a paged, pull-to-refresh list whose header holds
 * an add entry and a usage hint. getData posts the page number and token, parses the response into
 * Rows kept in arrayList1, and the inner adapter reads that list directly. mCurrentCounter and
 * TOTAL_COUNTER are updated from each response, and the scroll listener compares them to decide
 * whether to request another page. Pull-to-refresh, returning from the add screen and a successful
 * delete each reset pageNo to 1 and reload with clearing. A long press opens a shared confirm
 * dialog that isDialog builds once before DeleteDialog reuses it; confirming posts a delete and
 * reloads.
 */
package com.stone.usercenter;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.bean.Feedback;
import com.stone.bean.Feedback.Rows;
import com.stone.jingzhuang.JingZhuangSanDi;
import com.stone.menu.LoginActivity;
import com.stone.recyclerview.CustRecyclerView;
import com.stone.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewStateUtils;
import com.stone.recyclerview.util.RecyclerViewUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.Constans;
import com.stone.urtils.MyTextView;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;
import com.seldalix.BaseActvity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends BaseActvity implements OnClickListener {

	/** 列表头 */
	private View headView;
	/** 标题 */
	private TextView tv_title;
	/** 添加留言 */
	private TextView tvAdd, tvInstruction;
	/**
	 * Wrapped by mHeaderAndFooterRecyclerViewAdapter, which is what the RecyclerView and the
	 * notify calls actually use.
	 */
	private FeedbackAdater feedbackAdater;
	/**
	 * 1-based page of the latest request; onBottom increments it before a load-more request, and
	 * endLoad steps it back when that request fails.
	 */
	private int pageNo = 1;

	private CustRecyclerView mRecyclerView;
	/**
	 * Backing list for FeedbackAdater, cleared when a refresh response arrives and appended to on
	 * every successful response.
	 */
	private ArrayList<Rows> arrayList1 = new ArrayList<Rows>();

	private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;// 外层容器
	/**
	 * Running sum of the row counts received since the last reset. For example, with a page size
	 * of 10 and a total of 25, pages 1 and 2 give 20 < 25 so onBottom asks for page 3; after that
	 * it is 25, and the footer switches to TheEnd.
	 */
	private int mCurrentCounter;// 已加载条数
	private int TOTAL_COUNTER;// 总条数

	private int total = 0;// 总条数
	/**
	 * Page size reported by the server, passed to the footer state helper in onBottom.
	 */
	private int REQUEST_COUNT;// 一页加载多少

	private TextView sfbhTv;
	private TextView dhhmTv;
	private Dialog dialog;
	private ShengJiDialog shengJiDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A failure while tinting the status bar is ignored so the layout is still set.
		try {
			setTranslucentStatus();
		} catch (Exception e) {
		}
		setContentView(R.layout.activity_usercenter_query);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		initUI();
		shengJiDialog = new ShengJiDialog(this);
	}

	/**
	 * 修改系统底层的属性
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			SystemStatusManager tintManager = new SystemStatusManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.top_bar);// 通知栏所需颜色
		}
	}

	/**
	 * 初始化布局
	 */
	private void initUI() {
		findViewById(R.id.iv_left).setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("留言反馈");

		LayoutInflater layoutInflater = getLayoutInflater();
		headView = layoutInflater.inflate(R.layout.usercenterhead, null);
		tvAdd = (TextView) headView
				.findViewById(R.id.tv_usercenter_add);
		tvInstruction = (TextView) headView.findViewById(R.id.tv_usercenter_shuoming);
		tvAdd.setText("添加留言");
		headView.findViewById(R.id.rl_usercenter_add).setOnClickListener(this);
		tvInstruction.setText(Html.fromHtml(
				"提示：长按信息删除记录，客服热线：400-000-0000！"));

		mRecyclerView = (CustRecyclerView) findViewById(R.id.recycleview_qiye_product_tp);
		feedbackAdater = new FeedbackAdater(this);
		mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(this,
                feedbackAdater);
		mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);

		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		// 监听
		mRecyclerView.addOnScrollListener(mOnScrollListener);// 添加监听
		// Pull-to-refresh restarts from page 1 with clearing and notification.
		mRecyclerView.setLoadingListener(new CustRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				mCurrentCounter = 0;// 已加载条数
				pageNo = 1;
				getData(pageNo, true, true);
			}
		});

		// 添加头
		RecyclerViewUtils.setHeaderView(mRecyclerView, headView);
		// The first load is a refresh; isDialog then builds the dialog that long presses reuse.
		getData(pageNo, true, true);
		isDialog();
	}

	/**
	 * 加载留言列表
	 *
	 * @param page 页码
	 */
	public void getData(int page, final boolean isRefresh, final boolean isNotify) {
		HashMap<String, String> map = MyUtils.getMap();
		map.put("pageNo", page + "");
		map.put("token", SPrefUtils.getToken());
		HTTPUtils1.postVolley(FeedbackActivity.this, Constans.queryFeedbackPage, map,
				new VolleyListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						endLoad(isRefresh);
					}

					@Override
					public void onResponse(String result) {
						// The list is cleared before parsing, so a refresh whose response cannot
						// be parsed still empties it.
						if (isRefresh) {
							arrayList1.clear();
						}
						try {
							Feedback feedback = JSON.parseObject(result, Feedback.class);
							// The rows field is itself JSON text, parsed a second time into the
							// typed list.
							ArrayList<Rows> list = JSON.parseObject(feedback.getRows(),
									new TypeReference<ArrayList<Rows>>() {
									});
							if (feedback.getState()) {
								total = feedback.getTotal();
								arrayList1.addAll(list);
								mRecyclerView.refreshComplete();
								REQUEST_COUNT = feedback.getPageSize();
								TOTAL_COUNTER = feedback.getTotal();
								// Accumulates across pages; callers reset it to 0 before a
								// refresh.
								mCurrentCounter += list.size();
								if (isNotify) {
									mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
								}
								RecyclerViewStateUtils.setFooterViewState(mRecyclerView,
										LoadingFooter.State.Normal);
							} else {
								// When the server answers with the login-required message, the
								// login screen is opened and this screen finishes; the toast is
								// shown either way.
								if (feedback.getMsg().equals("请先登录系统")) {
									startActivity(new Intent(FeedbackActivity.this,
											LoginActivity.class));
									finish();
								}
								ToastUtils.showCustomToast(FeedbackActivity.this, feedback.getMsg()
										.toString());
								endLoad(isRefresh);
							}
						} catch (Throwable e) {
							endLoad(isRefresh);
						}
					}
				});
	}

	/**
	 * Rolls back a failed load-more so the next onBottom asks for the same page again: pageNo 3
	 * fails, becomes 2, and the next scroll to the bottom requests 3 again. Resetting the footer
	 * to Normal keeps onBottom from being blocked by a stale Loading state.
	 */
	private void endLoad(boolean isRefresh) {
		if (!isRefresh) {
			pageNo = pageNo - 1;
		}
		mRecyclerView.refreshComplete();
		RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
	}

	private class FeedbackAdater extends RecyclerView.Adapter {
		private LayoutInflater mLayoutInflater;

		FeedbackAdater(Context context) {
			getLayoutInflater();
			mLayoutInflater = LayoutInflater.from(context);

		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new ViewHolder(mLayoutInflater.inflate(R.layout.item_usercenter_feedback,
					parent, false));
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onBindViewHolder(
				RecyclerView.ViewHolder holder, final int position) {
			ViewHolder mHolder = (ViewHolder) holder;

			// Feedback content is rendered as HTML.
			mHolder.fbContent.setText(Html
					.fromHtml(arrayList1.get(position).getFbContent()));
			// The read marker is visible only when isReader equals 1.
			if (arrayList1.get(position).getIsReader() == 1) {
				mHolder.IsReader.setVisibility(View.VISIBLE);
			} else {
				mHolder.IsReader.setVisibility(View.GONE);
			}

			mHolder.replayContent.setText(arrayList1.get(position).getFbTime());

			mHolder.itemClick.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View view) {
					// Opens the delete confirmation for this row's fbId; returning true consumes
					// the press so the click listener does not also fire.
					DeleteDialog(position, arrayList1.get(position).getFbId());
					return true;
				}
			});

			// getIsType is compared only after a null check. Only 2 gets the direct label; 1, null
			// and any other value get the system label.
			if (arrayList1.get(position).getIsType() != null
					&& arrayList1.get(position).getIsType() == 2) {
				mHolder.isType.setText("直营");
			} else {
				mHolder.isType.setText("系统");
			}

			mHolder.itemClick.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The detail page is a server URL built from ROOTHOST and the row's fbId,
					// opened in JingZhuangSanDi with a title extra and a URL extra.
					String webUrl = Constans.ROOTHOST
							+ "queryFeedbackInfo?fbId=" + arrayList1.get(position).getFbId();
					Uri urlnw = Uri.parse(webUrl);
					Intent intent = new Intent(FeedbackActivity.this, JingZhuangSanDi.class);
					intent.putExtra("webtitle", "留言详情");
					intent.putExtra("weburl", urlnw + "");
					startActivity(intent);
				}
			});

		}

		@Override
		public int getItemCount() {
			return arrayList1.size();
		}

		private class ViewHolder extends RecyclerView.ViewHolder {

			private MyTextView fbContent; // 内容
			private TextView replayContent; // 留言时间
			private TextView IsReader; // 已读未读
			private LinearLayout itemClick;// 整个点击条目， 进入详情
			private TextView isType;// 是否来自于直营

			private ViewHolder(View itemView) {
				super(itemView);
				fbContent = (MyTextView) itemView
						.findViewById(R.id.usercenter_fb_content);
				replayContent = (TextView) itemView
						.findViewById(R.id.usercenter_fb_time);
				IsReader = (TextView) itemView.findViewById(R.id.usercenter_is_reader);
				itemClick = (LinearLayout) itemView.findViewById(R.id.item_clicks);
				isType = (TextView) itemView.findViewById(R.id.isType);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_left:
			finish();
			break;
		case R.id.rl_usercenter_add:
			Intent intent = new Intent(this, FeedbackAddActivity.class);
			// Request code 1; onActivityResult reloads the list on return.
			startActivityForResult(intent, 1);
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads page 1 whatever the request or result code, so even backing out of the add
		// screen without submitting refreshes the list.
		this.pageNo = 1;
		this.TOTAL_COUNTER = 0;// 总条数
		this.mCurrentCounter = 0;// 已加载条数
		this.getData(pageNo, true, true);
	}

	/**
	 * Builds the dialog once and keeps its two text views for DeleteDialog to fill in.
	 */
	public void isDialog() {
		dialog = new Dialog(this, R.style.mydlgstyle);
		View mView = LayoutInflater.from(this).inflate(R.layout.alert_dialog, null);
		sfbhTv = (TextView) mView.findViewById(R.id.dangedaohang);
		dhhmTv = (TextView) mView.findViewById(R.id.dangedaohang_neirong);
		dialog.setContentView(mView);
	}

	/**
	 * Replaces both button listeners on each call, so confirming deletes the fbId of the most
	 * recent long press.
	 */
	public void DeleteDialog(int position, final int fbId) {
		sfbhTv.setText("提示:用户操作提醒？");
		dhhmTv.setGravity(Gravity.CENTER);
		dhhmTv.setText(Html
				.fromHtml("<font color=#cc3333><b>删除留言</b></font>"));
		dialog.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(
				new OnClickListener() {// 点击确定
					@Override
					public void onClick(View v) {
						HashMap<String, String> map = MyUtils.getMap();
						map.put("token", SPrefUtils.getToken());
						map.put("fbId", fbId + "");
						HTTPUtils1.postVolley(FeedbackActivity.this, Constans.deleteFeedback, map,
								new VolleyListener() {

									@Override
									public void onErrorResponse(VolleyError error) {
									}

									@Override
									public void onResponse(String response) {
										if (response != null) {
											JSONObject returnonfig;
											try {
												returnonfig = new JSONObject(response);
												ToastUtils.showCustomToast(FeedbackActivity.this, String
														.valueOf(returnonfig.get("msg")));
												// A successful delete resets the paging counters and
												// reloads from page 1.
												if (returnonfig.getBoolean("state")) {
													pageNo = 1;
													TOTAL_COUNTER = 0;// 总条数
													mCurrentCounter = 0;// 已加载条数
													getData(pageNo, true, true);
												} else {
													if (returnonfig.getString("msg")
															.equals("请先登录系统")) {
														startActivity(new Intent(
																FeedbackActivity.this,
																LoginActivity.class));
													}
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}

										}
									}
								});
						// The dialog closes as soon as the delete is posted, without waiting for
						// the response.
						dialog.dismiss();
					}
				});
		dialog.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						// Cancelling clears the message text; the next DeleteDialog call sets it
						// again.
						dhhmTv.setText("");
						dialog.dismiss();
					}
				});

		dialog.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialogInterface) {
			}
		});
		dialog.show();
	}

	/**
	 * Skips the request when the footer is already Loading, so repeated bottom events don't
	 * request the same page twice. Otherwise it loads the next page while fewer rows than the
	 * total have arrived, and shows the end footer once all have.
	 */
	private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {
		@Override
		public void onBottom() {
			super.onBottom();
			LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
			if (state == LoadingFooter.State.Loading) {
				return;
			}
			if (mCurrentCounter < TOTAL_COUNTER) {
				RecyclerViewStateUtils.setFooterViewState(FeedbackActivity.this,
						mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
				pageNo = pageNo + 1;
				getData(pageNo, false, false);
			} else {
				RecyclerViewStateUtils.setFooterViewState(FeedbackActivity.this,
						mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
			}
		}
	};
}
