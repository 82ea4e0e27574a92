/*
 * Lists the signed-in user's product categories in a paged list under a header row, and lets the
 * user add, edit or delete them. getData posts the page number and saved token, then either
 * replaces the shared list arrayList1 (refresh) or appends to it (next page), and the adapter
 * reads that list directly. Paging state lives in pageNo, mCurrentCounter, TOTAL_COUNTER and
 * REQUEST_COUNT. The bottom-scroll listener advances pageNo and fetches while mCurrentCounter is
 * below TOTAL_COUNTER, and each add, edit or successful delete resets them and reloads page 1.
 * isDialog must run before DeleteDialog, which reuses the dialog and text views it builds.
 */
package com.stone.usercenter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.stone.bean.QiYe_ProductTp;
import com.stone.menu.LoginActivity;
import com.stone.recyclerview.CustRecyclerView;
import com.stone.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewStateUtils;
import com.stone.recyclerview.util.RecyclerViewUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;
import com.seldalix.BaseActvity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class QiyePrtoductTpActivity extends BaseActvity implements View.OnClickListener {

	private View headView;

	private CustRecyclerView mRecyclerView;
	private ProductTpAdater productTpAdater;
	private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;

	/**
	 * 1-based page to request; raised before a load-more request and lowered back when that
	 * request fails, so the same page is asked for again on the next scroll.
	 */
	private int pageNo = 1;
	private TextView tv_title,tvAdd, tvInstruction;
	/**
	 * Rows shown by ProductTpAdater, shared with getData, which clears it on refresh and appends
	 * each page's rows.
	 */
	private ArrayList<QiYe_ProductTp.Rows> arrayList1 = new ArrayList<>();
	/**
	 * Server's total category count, compared in onClick against the saved category limit before
	 * an add is allowed.
	 */
	private int total = 0;
	private ShengJiDialog shengJiDialog;
	private Dialog dialog;
	private TextView sfbhTv, dhhmTv;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A failure while tinting the status bar is swallowed so the screen still opens.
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
	 * 沉浸式任务栏
	 */
	private void setTranslucentStatus() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			SystemStatusManager tintManager = new SystemStatusManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.top_bar);
		}
	}

	private void initUI() {
		(findViewById(R.id.iv_left)).setOnClickListener(this);
		tv_title = ((TextView) findViewById(R.id.tv_title));
		tv_title.setText("产品分类管理");

		headView = getLayoutInflater().inflate(R.layout.usercenterhead, null);
		tvAdd = (TextView) headView.findViewById(R.id.tv_usercenter_add);
		tvInstruction = (TextView) headView
                        .findViewById(R.id.tv_usercenter_shuoming);
				tvAdd.setText("添加产品分类");
				headView.findViewById(R.id.rl_usercenter_add)
                        .setOnClickListener(this);
				tvInstruction
                        .setText(Html
                                .fromHtml("提示：长按信息可删除记录及所处分类产品，客服热线：400-0000-000！"));

		mRecyclerView = (CustRecyclerView) findViewById(R.id.recycleview_qiye_product_tp);
		productTpAdater = new ProductTpAdater(this);
		mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(
				this, productTpAdater);
		mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(QiyePrtoductTpActivity.this));
		mRecyclerView.addOnScrollListener(mOnScrollListener);
		mRecyclerView.setLoadingListener(new CustRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {

				// Pull-to-refresh restarts paging: the loaded count and page go back to the start
				// and the list is replaced rather than appended.
				mCurrentCounter = 0;
				pageNo = 1;
				getData(pageNo,true,true);
			}
		});
		RecyclerViewUtils.setHeaderView(mRecyclerView, headView);
		getData(pageNo,true,true);
		// Builds the reusable delete dialog once; DeleteDialog depends on the views created here.
		isDialog();
	}

	/**
	 * isRefresh chooses between replacing and appending rows and whether a failure rolls pageNo
	 * back; isNotify chooses whether the adapter is told to redraw. Refresh and reload calls pass
	 * true for both, load-more passes false for both.
	 */
	public void getData(int pageNo,final boolean isRefresh,final boolean isNotify){
		HashMap<String, String> map = MyUtils.getMap();
		map.put("pageNo", pageNo+"");
		map.put("token", SPrefUtils.getToken());
		HTTPUtils1.postVolley(this, Constans.queryQiYeProductTpWeb, map,
				new VolleyListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mRecyclerView.refreshComplete();
						// Only a load-more request has already advanced pageNo, so only it undoes
						// that step; a failed page 3 leaves pageNo at 2 and the next scroll asks
						// for 3 again.
						if (!isRefresh) {
							QiyePrtoductTpActivity.this.pageNo--;
						}
						RecyclerViewStateUtils.setFooterViewState(
								mRecyclerView, LoadingFooter.State.Normal);
						ToastUtils.showCustomToast(
								QiyePrtoductTpActivity.this, "网络连接失败，请稍后重试");
					}

					@Override
					public void onResponse(String response) {
						try {
							// The rows arrive as a JSON string inside the response and are parsed
							// in a second pass into Rows objects.
							QiYe_ProductTp productTp = JSON.parseObject(response, QiYe_ProductTp.class);
							ArrayList<QiYe_ProductTp.Rows> arrayList= JSON.parseObject(productTp.getRows(),
									new TypeReference<ArrayList<QiYe_ProductTp.Rows>>() {
									});
							if (productTp.getState()) {
								total = productTp.getTotal();
								if (isRefresh) {
									arrayList1.clear();
								}
								arrayList1.addAll(arrayList);
								mRecyclerView.refreshComplete();
								REQUEST_COUNT = productTp.getPageSize();
								TOTAL_COUNTER = productTp.getTotal();
								// Running count of rows received; with a page size of 10 and a
								// total of 25, three pages bring it to 25, after which onBottom
								// shows the end footer instead of loading.
								mCurrentCounter += arrayList.size();

								if (isNotify) {
									mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
								}
								RecyclerViewStateUtils.setFooterViewState(
										mRecyclerView, LoadingFooter.State.Normal);

							} else {
								// A not-logged-in message sends the user to the login screen and
								// closes this one; any other message is only shown as a toast.
								if (productTp.getMsg().equals("请先登录系统")) {
									startActivity(new Intent(QiyePrtoductTpActivity.this, LoginActivity.class));
									finish();
								}
								ToastUtils.showCustomToast(
										QiyePrtoductTpActivity.this, productTp.getMsg().toString());
							}
						}catch (Throwable e){
							// Any parse or handling error is treated like a network failure,
							// without the toast.
							if (!isRefresh) {
								QiyePrtoductTpActivity.this.pageNo--;
							}
							mRecyclerView.refreshComplete();
							RecyclerViewStateUtils.setFooterViewState(
									mRecyclerView, LoadingFooter.State.Normal);
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		case R.id.rl_usercenter_add:
			// qyBancaifenlei is a category limit read from preferences: 0 allows adding freely, a
			// positive value allows adding while total is below it, and -1 (absent) or a reached
			// limit shows the upgrade prompt. With a limit of 5 and a total of 5 the prompt shows.
			if (SPrefUtils.getInt("qyBancaifenlei",-1)==0){
				Intent intent = new Intent(QiyePrtoductTpActivity.this,
						QiyeAddPrtoductTpActivity.class);
				// Request code 1; onActivityResult reloads page 1 when this screen returns.
				startActivityForResult(intent, 1);
			}else if (SPrefUtils.getInt("qyBancaifenlei",-1)>0 && total<SPrefUtils.getInt("qyBancaifenlei",-1)){
				Intent intent = new Intent(QiyePrtoductTpActivity.this,
						QiyeAddPrtoductTpActivity.class);
				startActivityForResult(intent, 1);
			}else{
				shengJiDialog.VipDialog("分类个数已超出限制范围,<font color='#cc3333'><b>是否升级</b></font>?", 1);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any return from the add/edit screen, whatever its result code, resets paging and reloads
		// the first page so the list matches the server.
		pageNo = 1;
		TOTAL_COUNTER = 0;
		mCurrentCounter = 0;
		getData(pageNo, true, true);
	}

	/**
	 * Creates the dialog once; DeleteDialog only refills its texts and rebinds its buttons.
	 */
	public void isDialog() {
		dialog = new Dialog(this, R.style.mydlgstyle);
		View dlgcontent = LayoutInflater.from(this).inflate(
				R.layout.alert_dialog, null);
		sfbhTv = (TextView) dlgcontent.findViewById(R.id.dangedaohang);
		dhhmTv = (TextView) dlgcontent
				.findViewById(R.id.dangedaohang_neirong);
		dialog.setContentView(dlgcontent);
	}

	/**
	 * The server call is keyed by tpId; the name is HTML-escaped before being wrapped in red bold
	 * markup, so it shows as literal text.
	 */
	public void DeleteDialog(final int position, String xm,final int tpId) {
		sfbhTv.setText("提示:用户操作提醒？");
		dhhmTv.setGravity(Gravity.CENTER);
		dhhmTv.setText(Html.fromHtml("删除分类：" + "<font color=#cc3333><b>"
				+ TextUtils.htmlEncode(xm) + "</b></font>"));

		// 确认删除
		dialog.findViewById(R.id.dialog_daishangkexueyuan_queding)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
							// Posts token and tpId; the dialog is dismissed as soon as the request
							// is queued, not when it returns.
							HashMap<String, String> map = MyUtils.getMap();
							map.put("token", SPrefUtils.getToken());
							map.put("tpId", "" + tpId);
							HTTPUtils1.postVolley(QiyePrtoductTpActivity.this,
									Constans.deleteQiYeProductTpWeb, map,
									new VolleyListener() {

										@Override
										public void onErrorResponse(VolleyError error) {
											ToastUtils.showCustomToast(
													QiyePrtoductTpActivity.this, "删除失败，请检查网络");
										}

										@Override
										public void onResponse(String result) {
											if (result != null) {
												try {
													JSONObject jsonObj = new JSONObject(
															result);

													ToastUtils
															.showCustomToast(
																	QiyePrtoductTpActivity.this,
																	jsonObj.get("msg")
																			+ "");
													// On success paging is reset and page 1 reloaded,
													// the same as after an add or edit.
													if (jsonObj
															.getBoolean("state")) {
														pageNo = 1;
														TOTAL_COUNTER = 0;
														mCurrentCounter = 0;
														getData(pageNo,true,true);
													}else if (jsonObj.getString("msg").equals("请先登录系统")){
														startActivity(new Intent(QiyePrtoductTpActivity.this,LoginActivity.class));
																				}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
										}
									});

						dialog.dismiss();
					}
				});

		// 取消删除
		dialog.findViewById(R.id.dialog_daishangkexueyuan_quxiao)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Clears the message before closing so the next open does not show the old
						// name.
						dhhmTv.setText("");
						dialog.dismiss();
					}
				});

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// dialog消失的方法会执行当前方法
			}
		});
		dialog.show();
	}

	/**
	 * Binds each entry of arrayList1 to a category item; a tap opens the edit screen with the
	 * row's fields, a long press offers deletion.
	 */
	private class ProductTpAdater extends RecyclerView.Adapter{
		private LayoutInflater mLayoutInflater;

		ProductTpAdater(Context context){
			getLayoutInflater();
			mLayoutInflater = LayoutInflater.from(context);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new ViewHolder(mLayoutInflater.inflate(R.layout.item_usercenter_fenlei,parent,false));
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			((ViewHolder)holder).tpName.setText(arrayList1.get(position).getTpNm());
			((ViewHolder)holder).sortId.setText("排序："+arrayList1.get(position).getSortId());
			((ViewHolder)holder).itemClick.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// An absent isDelete (-1) means no delete permission, so the upgrade prompt
					// shows instead; any other stored value allows deletion.
					if (SPrefUtils.getInt("isDelete", -1) != -1) {
						DeleteDialog(position,arrayList1.get(position).getTpNm(),arrayList1.get(position).getTpId());
					}else {
						shengJiDialog.VipDialog("暂无此<font color='#cc3333'><b>删除权限</b></font>,是否升级!",2);
					}
					// Returning true consumes the long press so the plain click listener does not
					// also fire.
					return true;
				}
			});
			((ViewHolder)holder).itemClick.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(QiyePrtoductTpActivity.this,
							QiyeAddPrtoductTpActivity.class);
					// Same screen and request code as adding, but filled with this row's name,
					// sort value and id as strings.
					intent.putExtra("tpNm", arrayList1.get(position).getTpNm());
					intent.putExtra("sortId", ""+arrayList1.get(position).getSortId());
					intent.putExtra("tpId", ""+arrayList1.get(position).getTpId());
					startActivityForResult(intent, 1);
				}
			});
		}

		@Override
		public int getItemCount() {
			return arrayList1.size();
		}

		private class ViewHolder extends RecyclerView.ViewHolder {
			private TextView tpName,sortId;
			private LinearLayout itemClick;

			private ViewHolder(View itemView) {
				super(itemView);
				tpName = (TextView) itemView.findViewById(R.id.usercenter_tp_name);
				sortId = (TextView) itemView.findViewById(R.id.usercenter_tp_sort);
				itemClick = (LinearLayout) itemView.findViewById(R.id.item_clicks);
			}
		}

	}

	//=====================分页==================//

	private int REQUEST_COUNT;      // 每页的个数
	/**
	 * Raised by each successful page's row count and reset to 0 on refresh and reload; compared
	 * with TOTAL_COUNTER to decide whether more pages exist.
	 */
	private int mCurrentCounter;    // 已加载的个数
	private int TOTAL_COUNTER; // 数据总数
	/**
	 * Ignores bottom scrolls while a page is loading; otherwise either requests the next page or
	 * marks the end of data.
	 */
	private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {
		@Override
		public void onBottom() {
			super.onBottom();

			LoadingFooter.State state = RecyclerViewStateUtils
					.getFooterViewState(mRecyclerView);
			if (state == LoadingFooter.State.Loading) {
				return;
			}
			// TOTAL_COUNTER starts at 0, so before the first successful response this branch is
			// skipped and the end footer shows.
			if (mCurrentCounter < TOTAL_COUNTER) {
				// loading more
				RecyclerViewStateUtils.setFooterViewState(
						QiyePrtoductTpActivity.this, mRecyclerView,
						REQUEST_COUNT, LoadingFooter.State.Loading, null);
				pageNo++;
				getData(pageNo, false,false);
			} else {
				// the end
				RecyclerViewStateUtils.setFooterViewState(
						QiyePrtoductTpActivity.this, mRecyclerView,
						REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
			}
		}
	};
}
