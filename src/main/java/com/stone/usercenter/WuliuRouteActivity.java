/*
 * Shows a paged list of the user's logistics routes under a header row for adding a route; tapping
 * a route opens it for editing and long-pressing offers to delete it. getData posts the page
 * number and stored token, parses the reply into arrayList1, and updates the RecyclerView's
 * refresh spinner and footer. Pull-to-refresh restarts at page 1, and reaching the bottom fetches
 * the next page until mCurrentCounter reaches TOTAL_COUNTER. The inner adapter reads arrayList1
 * directly, so every change to that list must be followed by a notify call. Returning from the
 * add/edit screen reloads from page 1.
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
import com.stone.bean.WuLiuLuXianBean;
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

public class WuliuRouteActivity extends BaseActvity implements View.OnClickListener {

	private TextView tv_title;
	private View headView;
	private CustRecyclerView mRecyclerView;
	private WuLiuRouteAdater wuLiuRouteAdater;
	private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
	/**
	 * Page size from the last successful response; it is passed to the footer state calls when
	 * loading more or showing the end.
	 */
	private int REQUEST_COUNT;
	/**
	 * Total row count reported by the server; once mCurrentCounter reaches it, the next bottom
	 * scroll shows the end footer instead of loading.
	 */
	private int TOTAL_COUNTER;
	/**
	 * Rows loaded so far across pages; it is reset to 0 before every reload so it stays in step
	 * with arrayList1.
	 */
	private int mCurrentCounter;
	private TextView tvAdd;
	private TextView tvInstruction;
	/**
	 * Backing list shared by the adapter, the click handlers and the delete dialog; adapter
	 * positions index straight into it.
	 */
	private ArrayList<WuLiuLuXianBean.rows> arrayList1 = new ArrayList<>();
	/**
	 * Last page requested; it is increased before a load-more and moved back on a network error so
	 * that page is asked for again.
	 */
	private int pageNo = 1;
	private ShengJiDialog shengJiDialog;
	/**
	 * Holds the same server total as TOTAL_COUNTER, but only onClick reads it, to compare against
	 * the stored route limit.
	 */
	private int total =0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any failure while tinting the status bar is swallowed so the layout still loads.
		try {
			setTranslucentStatus();
		} catch (Exception e) {

		}
		this.setContentView(R.layout.activity_usercenter_query);
		this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
		initUI();
		shengJiDialog = new ShengJiDialog(this);
	}

	/**
	 * 设置透明色
	 */
	private void setTranslucentStatus() {
		// The translucent status flag exists only from KitKat; older versions keep the default
		// bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			SystemStatusManager tintManager = new SystemStatusManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.top_bar);//通知栏所需颜色
		}
	}

	private void initUI() {
		findViewById(R.id.iv_left).setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("物流路线管理");
		LayoutInflater inflater = getLayoutInflater();                      //  布局转换器
		// Inflated without a parent because it is installed as the list header through
		// RecyclerViewUtils below.
		headView = inflater.inflate(R.layout.usercenterhead, null);
		tvAdd = (TextView) headView.findViewById(R.id.tv_usercenter_add);
		tvInstruction = (TextView) headView.findViewById(R.id.tv_usercenter_shuoming);
		tvAdd.setText("添加物流路线");
		headView.findViewById(R.id.rl_usercenter_add).setOnClickListener(this);
		tvInstruction.setText(Html.fromHtml("提示：长按信息可删除记录，客服热线：" + "400-000-0000！"));
		mRecyclerView = (CustRecyclerView) findViewById(R.id.recycleview_qiye_product_tp);
		wuLiuRouteAdater = new WuLiuRouteAdater(this);
		// The wrapper adds header and footer rows around the route adapter; whole-list changes are
		// notified through the wrapper.
		mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(this, wuLiuRouteAdater);
		mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mRecyclerView.addOnScrollListener(mOnScrollListener);
		mRecyclerView.setLoadingListener(new CustRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				// Counters are reset because the reload clears arrayList1 before appending page 1.
				mCurrentCounter = 0;
				pageNo = 1;
				getData(pageNo, true, true);
			}
		});
		RecyclerViewUtils.setHeaderView(mRecyclerView, headView);
		getData(pageNo, true, true);
		// Builds the delete dialog once; DeleteDialog reuses it and rebinds its buttons on every
		// call.
		isDialog();
	}

	/**
	 * isRefresh empties the list before appending; load-more passes isNotify false, so this method
	 * then does not call notifyDataSetChanged itself.
	 */
	public void getData(int pageNo, final boolean isRefresh, final boolean isNotify) {
		HashMap<String, String> map = MyUtils.getMap();
		map.put("pageNo", pageNo + "");
		map.put("token", SPrefUtils.getToken());
		HTTPUtils1.postVolley(WuliuRouteActivity.this, Constans.queryWebUserLogisticsLuXian, map, new VolleyListener() {
			@Override
			public void onResponse(String json) {
				// The clear happens before the state check, so a refresh whose reply is not
				// successful still leaves the list empty.
				if (isRefresh) {
					arrayList1.clear();
				}
				try {
					WuLiuLuXianBean wuLiuLuXianBean = JSON.parseObject(json, WuLiuLuXianBean.class);
					// The rows field arrives as a JSON string and is parsed a second time into
					// bean rows.
					ArrayList<WuLiuLuXianBean.rows> rows = JSON.parseObject(wuLiuLuXianBean.getRows(), new TypeReference<ArrayList<WuLiuLuXianBean.rows>>() {
					});
					// Example: pageSize 10 and total 23 give 10 rows, then 20, both below 23, so
					// the bottom loads page 3; after it, 23 is reached and the next bottom shows
					// TheEnd.
					if (wuLiuLuXianBean.isState()) {
						total = wuLiuLuXianBean.getTotal();
						arrayList1.addAll(rows);
						mRecyclerView.refreshComplete();
						REQUEST_COUNT = wuLiuLuXianBean.getPageSize();
						TOTAL_COUNTER = wuLiuLuXianBean.getTotal();
						mCurrentCounter += rows.size();
						if (isNotify) {
							mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
						}
						//设置底部
						RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
					} else {
						// Only this exact message sends the user to the login screen and closes
						// this one; the message is shown as a toast in every failure case.
						if (wuLiuLuXianBean.getMsg().equals("请先登录系统")) {
							startActivity(new Intent(WuliuRouteActivity.this, LoginActivity.class));
							WuliuRouteActivity.this.finish();
						}
						ToastUtils.showCustomToast(WuliuRouteActivity.this, wuLiuLuXianBean.getMsg().toString());
					}
				} catch (Throwable t) {
					// On any parse failure the list is redrawn and the spinner stopped, while the
					// counters keep their old values.
					mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
					mRecyclerView.refreshComplete();
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				mRecyclerView.refreshComplete();
				// A refresh always requests page 1, so only a failed load-more has to step pageNo
				// back.
				if (!isRefresh) {
					WuliuRouteActivity.this.pageNo--;
				}
				RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
			}
		});
	}

	private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {
		@Override
		public void onBottom() {
			super.onBottom();
			LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
			// Returns while a page is already loading so one bottom reach cannot advance pageNo
			// twice.
			if (state == LoadingFooter.State.Loading) {
				return;
			}
			if (mCurrentCounter < TOTAL_COUNTER) {
				// loading more
				RecyclerViewStateUtils.setFooterViewState(WuliuRouteActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
				pageNo++;
				getData(pageNo, false, false);
			} else {
				RecyclerViewStateUtils.setFooterViewState(WuliuRouteActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_left:
				WuliuRouteActivity.this.finish();
				break;
			case R.id.rl_usercenter_add:
				// The stored limit defaults to -1. A value of 0 always allows adding, a positive
				// value allows it while total is below it, and anything else shows the upgrade
				// dialog. For example, a limit of 5 with total 5 shows the dialog.
				if (SPrefUtils.getInt("wlLuxian", -1) == 0) {
					// Request code 1; onActivityResult reloads no matter which code or result
					// comes back.
					startActivityForResult(new Intent(this, WuliuAddRouteActivity.class), 1);
				}else if (SPrefUtils.getInt("wlLuxian", -1) > 0 && total < SPrefUtils.getInt("wlLuxian", -1)){
					startActivityForResult(new Intent(this, WuliuAddRouteActivity.class), 1);
				}else{
					shengJiDialog.VipDialog("路线个数已超出限制范围,<font color='#cc3333'><b>是否升级</b></font>?",1);
				}
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Paging is reset without checking requestCode or resultCode, so the list also reloads
		// after the add screen is cancelled.
		pageNo = 1;
		TOTAL_COUNTER = 0;
		mCurrentCounter = 0;
		getData(1, true, true);
	}

	private class WuLiuRouteAdater extends RecyclerView.Adapter {
		private LayoutInflater mLayoutInflater;

		WuLiuRouteAdater(Context context) {
			WuliuRouteActivity.this.getLayoutInflater();
			this.mLayoutInflater = LayoutInflater.from(context);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new ViewHolder(mLayoutInflater.inflate(R.layout.item_usercenter_route, parent, false));
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			ViewHolder viewHolder = (ViewHolder) holder;
			// Each listener bound here keeps the position it was bound with; delete re-notifies
			// the following rows so their listeners are bound again with new positions.
			viewHolder.itemChufadi.setText("起始地：" + arrayList1.get(position).getSourceNm());
			viewHolder.itemMudidi.setText("目的地：" + arrayList1.get(position).getAddrNm());
			viewHolder.itemSort.setText("排序：" + arrayList1.get(position).getStep());
			viewHolder.itemClick.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// Any stored isDelete value other than the -1 default allows deletion.
					if (SPrefUtils.getInt("isDelete",-1) != -1) {
						DeleteDialog(position, arrayList1.get(position).getSourceNm(),arrayList1.get(position).getId());
					}else{
						shengJiDialog.VipDialog("暂无此<font color='#cc3333'><b>删除权限</b></font>,是否升级!",2);
					}
					return true;
				}
			});
			viewHolder.itemClick.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the same add screen with the route's fields as string extras, so it
					// edits this route instead of creating one.
					Intent intent = new Intent(WuliuRouteActivity.this, WuliuAddRouteActivity.class);
					intent.putExtra("sourceNm", arrayList1.get(position).getSourceNm());
					intent.putExtra("sourceTel", arrayList1.get(position).getSourceTel() + "");
					intent.putExtra("addrNm", arrayList1.get(position).getAddrNm() + "");
					intent.putExtra("addrTel", arrayList1.get(position).getAddrTel() + "");
					intent.putExtra("id", arrayList1.get(position).getId() + "");
					intent.putExtra("step", arrayList1.get(position).getStep() + "");
					startActivityForResult(intent, 1);
				}
			});
		}

		@Override
		public int getItemCount() {
			// Counts only the routes; the wrapper adapter adds the header and footer rows.
			return WuliuRouteActivity.this.arrayList1.size();
		}

		private class ViewHolder extends RecyclerView.ViewHolder {
			private TextView itemChufadi;
			private TextView itemMudidi;
			private TextView itemSort;
			private LinearLayout itemClick;

			private ViewHolder(View itemView) {
				super(itemView);
				itemChufadi = (TextView) itemView.findViewById(R.id.usercenter_rout_chufadi);
				itemMudidi = (TextView) itemView.findViewById(R.id.usercenter_rout_mudidi);
				itemSort = (TextView) itemView.findViewById(R.id.usercenter_route_sort);
				itemClick = (LinearLayout) itemView.findViewById(R.id.usercenter_route_clicks);
			}
		}
	}

	private Dialog dialog;
	private TextView sfbhTv;
	private TextView dhhmTv;

	public void isDialog() {
		// The view is inflated once, and sfbhTv and dhhmTv keep references to its text views for
		// DeleteDialog to fill.
		dialog = new Dialog(this, R.style.mydlgstyle);
		View v = LayoutInflater.from(this).inflate(R.layout.alert_dialog, null);
		sfbhTv = (TextView) v.findViewById(R.id.dangedaohang);
		dhhmTv = (TextView) v.findViewById(R.id.dangedaohang_neirong);
		dialog.setContentView(v);
	}

	/**
	 * position indexes arrayList1 for the local removal, while id identifies the route to the
	 * server.
	 */
	public void DeleteDialog(final int position, String s, final int id) {
		sfbhTv.setText("提示:用户操作提醒？");
		dhhmTv.setGravity(Gravity.CENTER);
		dhhmTv.setText(Html.fromHtml("删除路线：<font color=#cc3333><b>" + s+"</b></font>"));

		// Setting the listener again replaces the one from an earlier call, so only the latest
		// position and id are sent.
		dialog.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HashMap<String, String> map = MyUtils.getMap();
				map.put("token", SPrefUtils.getToken());
				map.put("id", id + "");
				HTTPUtils1.postVolley(WuliuRouteActivity.this, Constans.deleteWebUserLogisticsLuXian, map, new VolleyListener() {
					@Override
					public void onResponse(String json) {
						if (json != null) {
							try {
								JSONObject jsonObject = new JSONObject(json);
								ToastUtils.showCustomToast(WuliuRouteActivity.this, String.valueOf(jsonObject.get("msg")));
								// Example: with 5 rows, deleting position 1 leaves 4, removes that
								// row, and rebinds rows 1 to 3 through notifyItemRangeChanged(1,
								// 3) so their listeners get the shifted positions.
								if(jsonObject.getBoolean("state")){
									arrayList1.remove(position);
									mHeaderAndFooterRecyclerViewAdapter.getInnerAdapter().notifyItemRemoved(position);
									if (position != arrayList1.size()) {
										mHeaderAndFooterRecyclerViewAdapter.getInnerAdapter().notifyItemRangeChanged(position, arrayList1.size() - position);
									}
								}else if(jsonObject.getString("msg").equals("请先登录系统")){
									startActivity(new Intent(WuliuRouteActivity.this,LoginActivity.class));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

					}

					@Override
					public void onErrorResponse(VolleyError error) {

					}
				});
				// Closes the dialog right after sending, without waiting for the server reply.
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancelling clears the message text before closing the dialog.
				dhhmTv.setText("");
				dialog.dismiss();
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {

			}
		});
		dialog.show();
	}
}
