/*
 * Shows the signed-in user's product categories as a paged list and hands the tapped one's name
 * and id back to the caller with result code 1. getData posts the page number and token, and its
 * callback appends the rows into arrayList1, which the inner adapter reads directly. A
 * pull-to-refresh, and any return from the add screen, first reset the page and counters and then
 * reload page 1. The scroll listener asks for the next page while mCurrentCounter is below
 * TOTAL_COUNTER. When the list comes back empty, a right-hand button appears; it opens the add
 * screen if the stored limit allows it, or an upgrade dialog if not.
 */
package com.stone.usercenter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.stone.bean.QiYe_ProductTp.Rows;
import com.stone.menu.LoginActivity;
import com.stone.recyclerview.CustRecyclerView;
import com.stone.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;
import com.seldalix.BaseActvity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Description:选择板材/产品分类页
 */
public class SelectChanpinFenleiActivity extends BaseActvity implements View.OnClickListener {

	private TextView tv_title;
	private RelativeLayout tv_right;
	private CustRecyclerView mRecyclerView;
	private PhotoTpAdater photoTpAdater;
	private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
	/**
	 * Copied from the server's pageSize on each good answer and passed to the footer when it
	 * changes state.
	 */
	private int REQUEST_COUNT;// 每次调用获取网络数据的条目数量
	/**
	 * onBottom compares these two counters: with a total of 25 and pages of 10, three loads bring
	 * mCurrentCounter to 25, which is not below 25, so the footer shows TheEnd.
	 */
	private int TOTAL_COUNTER;// 网络数据条目的总数量
	private int mCurrentCounter;// 当前实际加载获取到的网络数据的总数量
	/**
	 * 1-based; onBottom advances it before a load-more request, and a failed load-more steps it
	 * back.
	 */
	private int pageNo = 1;
	private ShengJiDialog shengJiDialog;
	/**
	 * Shared with PhotoTpAdater, which indexes this list by adapter position, so rows show only
	 * after a notify.
	 */
	private ArrayList<Rows> arrayList1 = new ArrayList<Rows>();
	/**
	 * Last total the server reported; onClick compares it with the stored category limit.
	 */
	private int total = 0;
	private String tpId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A failure to tint the status bar is ignored, so the layout is still set.
		try {
			setTranslucentStatus();
		} catch (Exception e) {

		}
		setContentView(R.layout.activity_usercenter_select_xiangcefenlei);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		if(!TextUtils.isEmpty(getIntent().getStringExtra("tpid"))){
			tpId=getIntent().getStringExtra("tpid");
		}
		initUI();
		shengJiDialog=new ShengJiDialog(SelectChanpinFenleiActivity.this);
	}
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus() {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			SystemStatusManager tintManager = new SystemStatusManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.top_bar);
		}

	}
	private void initUI(){
		findViewById(R.id.iv_left).setOnClickListener(this);
		tv_title=(TextView)findViewById(R.id.tv_title);
		tv_title.setText("选择板材/产品分类");
		tv_right=(RelativeLayout)findViewById(R.id.tv_right);
		tv_right.setOnClickListener(this);
		mRecyclerView=(CustRecyclerView)findViewById(R.id.recycleview_qiye_product_tp);
		photoTpAdater=new PhotoTpAdater(this);
		mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(this, photoTpAdater);
		mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mRecyclerView.addOnScrollListener(mOnScrollListener);
		// Pull-to-refresh zeroes mCurrentCounter before page 1 is requested, because onResponse
		// adds each page's size to it.
		mRecyclerView.setLoadingListener(new CustRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				mCurrentCounter = 0;
				pageNo = 1;
				getData(pageNo, true,true);
			}
		});
		getData(pageNo,true,true);
	}
	/**
	 * isRefresh clears the list on success and stops the page rollback on error; isNotify decides
	 * whether the adapter is told to redraw. Load-more calls pass false for both.
	 */
	public void getData(int pageNo, final boolean isRefresh, final boolean isNotify){
		HashMap<String, String> map = MyUtils.getMap();
		map.put("pageNo", pageNo + "");// 1是分页查询第一页，第二页就是2
		map.put("token", SPrefUtils.getToken());
		HTTPUtils1.postVolley(SelectChanpinFenleiActivity.this, Constans.queryQiYeProductTpWeb, map, new VolleyListener() {
			// A network error puts back the page number of a failed load-more and stops the
			// spinner and the footer.
			@Override
			public void onErrorResponse(VolleyError arg0) {
				if (!isRefresh) {
					SelectChanpinFenleiActivity.this.pageNo--;
				}
				mRecyclerView.refreshComplete();
				RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
			}

			@Override
			public void onResponse(String response) {
				try {
					QiYe_ProductTp qiYe_productTp=JSON.parseObject(response, QiYe_ProductTp.class);
					// The rows field is parsed a second time, from the bean's getRows() value,
					// into typed Rows.
					ArrayList<Rows> temp = JSON.parseObject(qiYe_productTp.getRows(), new TypeReference<ArrayList<Rows>>() {});
					if(qiYe_productTp.getState()){
						// The clear waits for a successful answer, so a refresh whose body fails to
						// parse or reports state false keeps the list as it was.
						if (isRefresh) {
							arrayList1.clear();
						}
						// total is stored before the size check, so the add-button limit in
						// onClick also sees a zero total.
						total = qiYe_productTp.getTotal();
						arrayList1.addAll(temp);
						// The branch goes by the whole accumulated list, not this page, so an
						// empty later page keeps the list shown.
						if ((arrayList1 != null) && (arrayList1.size()>0)) {
							tv_right.setVisibility(View.GONE);
							mRecyclerView.refreshComplete();
							REQUEST_COUNT = qiYe_productTp.getPageSize();
							TOTAL_COUNTER = qiYe_productTp.getTotal();
							mCurrentCounter += temp.size();
							if (isNotify) {
								mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
							}
							RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);

						}else{
							// An empty result shows the add button and still ends the refresh
							// spinner.
							tv_right.setVisibility(View.VISIBLE);
							mRecyclerView.refreshComplete();
							mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
						}
					}else{
						// This exact message sends the user to the login screen and closes this
						// one; the toast below is still shown.
						if (qiYe_productTp.getMsg().equals("请先登录系统")) {
							startActivity(new Intent(SelectChanpinFenleiActivity.this,
									LoginActivity.class));
							finish();
						}
						ToastUtils.showCustomToast(SelectChanpinFenleiActivity.this, qiYe_productTp.getMsg().toString());
					}
				} catch (Throwable e) {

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
			case R.id.tv_right:
				// 判断分类是否可以添加
				if(SPrefUtils.getInt("qyBancaifenlei", -1)==0){
					Intent xiangceTp=new Intent(SelectChanpinFenleiActivity.this,QiyeAddPrtoductTpActivity.class);
					// Request code 1; onActivityResult reloads the list whatever code or result
					// comes back.
					startActivityForResult(xiangceTp, 1);
				}else if(SPrefUtils.getInt("qyBancaifenlei", -1)>0&&total<SPrefUtils.getInt("qyBancaifenlei", -1)){
					Intent xiangceTp=new Intent(SelectChanpinFenleiActivity.this,QiyeAddPrtoductTpActivity.class);
					startActivityForResult(xiangceTp, 1);
				}else{
					shengJiDialog.VipDialog("分类个数已超出限制范围,<font color='#cc3333'><b>是否升级</b></font>?", 1);
				}
				break;
			default:
				break;
		}
	}
	/**
	 * 分类适配器
	 */
	private class PhotoTpAdater extends RecyclerView.Adapter {
		private LayoutInflater mLayoutInflater;
		PhotoTpAdater(Context context) {
			getLayoutInflater();
			mLayoutInflater = LayoutInflater.from(context);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_usercenter_select_fenlei, parent, false));
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			ViewHolder viewHolder = (ViewHolder) holder;
			viewHolder.tv_type_huati.setText("› " + arrayList1.get(position).getTpNm());
			// The "tpId" extra must be a numeric string; the row whose id equals it gets the check
			// mark and shaded background.
			if(!TextUtils.isEmpty(getIntent().getStringExtra("tpId"))&& Integer.parseInt(getIntent().getStringExtra("tpId")) == arrayList1.get(position).getTpId()){
				viewHolder.img_type_huati.setVisibility(View.VISIBLE);
				viewHolder.rel_select.setBackgroundColor(getResources().getColor(R.color.bg_color));
			}else{
				viewHolder.img_type_huati.setVisibility(View.GONE);
				viewHolder.rel_select.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
			}
			viewHolder.rel_select.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 传回分类内容
					Intent intent=new Intent(SelectChanpinFenleiActivity.this,QiyeAddPhotoActivity.class);
					intent.putExtra("tpNm", arrayList1.get(position).getTpNm());
					intent.putExtra("tpId", arrayList1.get(position).getTpId()+"");
					setResult(1, intent);
					finish();
				}
			});

		}
		@Override
		public int getItemCount() {
			return arrayList1.size();
		}
		private class ViewHolder extends RecyclerView.ViewHolder {
			TextView tv_type_huati;
			ImageView img_type_huati;
			LinearLayout  rel_select;
			private ViewHolder(View itemView) {
				super(itemView);
				tv_type_huati = (TextView) itemView.findViewById(R.id.fenlei_type);
				img_type_huati = (ImageView) itemView.findViewById(R.id.fenlei_img);
				rel_select = (LinearLayout) itemView.findViewById(R.id.rel_select);
			}
		}

	}
	/**
	 * Starts the next page when the list reaches its bottom.
	 */
	private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {

		@Override
		public void onBottom() {
			super.onBottom();
			LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
			// While the footer shows Loading, a request is already out, so a second one is not
			// sent.
			if (state == LoadingFooter.State.Loading) {
				return;
			}

			if (mCurrentCounter < TOTAL_COUNTER) {
				// loading more
				RecyclerViewStateUtils.setFooterViewState(SelectChanpinFenleiActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
				// The page number moves before the request; onErrorResponse steps it back because
				// isRefresh is false here.
				pageNo++;
				getData(pageNo, false,false);
			} else {
				//the end
				RecyclerViewStateUtils.setFooterViewState(SelectChanpinFenleiActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
			}
		}
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every return from the add screen resets the page and both counters and reloads page 1,
		// so a newly added category appears.
		pageNo = 1;
		TOTAL_COUNTER = 0;
		mCurrentCounter = 0;
		getData(1,true,true);
	}

}
