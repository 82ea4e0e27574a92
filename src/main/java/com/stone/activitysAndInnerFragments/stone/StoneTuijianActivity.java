/*
 * Shows a paged three-column grid of recommended stone products fetched by POST from
 * Constans.queryWebAppStoneTj. Pull-to-refresh reloads page 1, and scrolling to the bottom loads
 * the next page. Both paths go through getData, which appends parsed rows to pic_list, updates the
 * running count and the server total, and notifies the footer-wrapping adapter that holds
 * StoneAdapter. The footer state acts as an in-flight flag for page loads, and refreshGen lets a
 * refresh make page-load replies still in flight drop themselves.
 */
package com.stone.activitysAndInnerFragments.stone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.bean.StonedetailsBeans;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StoneTuijianActivity extends Activity{
	
	private RecyclerView mRecyclerView;
	private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
	private TextView tvTitle;
	/**
	 * Page last requested; onBottom raises it before sending and restorePage lowers it again when
	 * that request fails, so it only stays raised on success.
	 */
	private int pageNo = 1;
	private SwipeRefreshLayout refreshLayout;
	private ArrayList<StonedetailsBeans.Stonedetails_ItemBeans> pic_list = new ArrayList<>();
	/**
	 * Rows received since the last refresh, compared with TOTAL_COUNTER to decide whether more
	 * pages exist; with a total of 25 and pages of 10, counts of 10, 20 and 25 mean the third
	 * reply ends paging.
	 */
	private int mCurrentCounter;
	private int TOTAL_COUNTER;
	/**
	 * Page size reported by the server, passed to the footer helper in onBottom.
	 */
	private int REQUEST_COUNT;
	/**
	 * Raised on every pull-to-refresh; getData captures it so it can tell apart replies to page
	 * loads started before the refresh.
	 */
	private int refreshGen;

	private RecyclerOnScrollListener onScrollListener = new RecyclerOnScrollListener() {
		@Override
		public void onBottom() {
			// A Loading footer means a page request is already in flight, so further bottom events
			// are ignored instead of firing duplicate requests.
			LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
			if (state == LoadingFooter.State.Loading) {
				return;
			}

			if (mCurrentCounter < TOTAL_COUNTER) {
				RecyclerViewFootStateUtils.setFooterViewState(StoneTuijianActivity.this,
						mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
				++pageNo ;
				getData(pageNo,false);
			} else {
				RecyclerViewFootStateUtils.setFooterViewState(StoneTuijianActivity.this,
						mRecyclerView, REQUEST_COUNT, LoadingFooter.State
								.TheEnd, null);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Status bar tinting failures are swallowed so the screen still opens.
		try {
			setTranslucentStatus();
		}catch (Exception e){
			
		}
		setContentView(R.layout.activity_stone_tuijian);
		initUI();
	}
	
	private void initUI() {
		findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvTitle = ((TextView) findViewById(R.id.tv_title));
		tvTitle.setText("品种推荐");
		mRecyclerView = (RecyclerView) findViewById(R.id.recycleview_stone_tuijian);
		 refreshLayout = ((SwipeRefreshLayout) findViewById(R.id.refreshlayout));
		// 设置进度条的颜色，主题颜色
		refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Counters are reset before the request so the refresh reply rebuilds the count
				// from zero; the old rows stay until getData clears them on success.
				pageNo = 1;
				mCurrentCounter = 0;
				TOTAL_COUNTER = 0;
				++refreshGen;
				getData(pageNo, true);
			}
		});

		StoneAdapter recyclerViewAdapter = new StoneAdapter(this);
		mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(this, recyclerViewAdapter);
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
		// Footer and header rows span all three columns, while product cells take one each.
		gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				if (mFooterRecyclerViewAdapter.isFooter(position) ||
						mFooterRecyclerViewAdapter.isHeader(position)) {
					return 3;
				}
				return 1;
			}
		});
		mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
		mRecyclerView.setLayoutManager(gridLayoutManager);
		mRecyclerView.addOnScrollListener(onScrollListener);
		// The first load goes through the refresh path, so it shows the spinner and replaces the
		// list.
		getData(pageNo,true);
	}

	/**
	 * 启用状态栏透明 Set translucent status.
	 */
	private void setTranslucentStatus() {
		// FLAG_TRANSLUCENT_STATUS exists only from KitKat, so older devices keep the default
		// status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			SystemStatusManager mTintManager = new SystemStatusManager(this);
			mTintManager.setStatusBarTintEnabled(true);
			mTintManager.setStatusBarTintResource(R.color.top_bar);
		}
	}

	/**
	 * 网格列表适配器 Adapter of the grid list.
	 */
	class StoneAdapter extends RecyclerView.Adapter{
		private LayoutInflater mLayoutInflater;

		StoneAdapter(Context context) {
			getLayoutInflater();
			mLayoutInflater = LayoutInflater.from(context);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new ViewHolder(mLayoutInflater.inflate(R.layout.item_gv_stonedetails, parent, false));
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			ViewHolder myViewHolder = (ViewHolder) holder;
			StonedetailsBeans.Stonedetails_ItemBeans item = pic_list.get(position);
			myViewHolder.lay_gv_detials.setVisibility(View.VISIBLE);
			myViewHolder.tv_zm.setVisibility(View.GONE);

			// Column from position: outer edges get 12 dp and the middle column 6 dp on each side;
			// position 7 gives 7 % 3 = 1, the middle column.
			int ishang = position % 3;
			if (ishang == 0) {
				myViewHolder.lay_gv_detials.setPadding(MyUtils.Dp2Px(12), 0, MyUtils.Dp2Px(0), MyUtils.Dp2Px(12));
			}
			if (ishang == 1) {
				myViewHolder.lay_gv_detials.setPadding(MyUtils.Dp2Px(6), 0, MyUtils.Dp2Px(6), MyUtils.Dp2Px(12));
			}
			if (ishang == 2) {
				myViewHolder.lay_gv_detials.setPadding(MyUtils.Dp2Px(0), 0, MyUtils.Dp2Px(12), MyUtils.Dp2Px(12));
			}
			if((item.getIsXp()) ==1){
				myViewHolder.tv_gv_news.setText("推荐");
				myViewHolder.tv_gv_news.setVisibility(View.GONE);
			}else {
				myViewHolder.tv_gv_news.setVisibility(View.GONE);
			}
			// Empty items are made INVISIBLE rather than GONE, so their cell keeps its place in
			// the grid.
			if(item.isEmpty()){
				myViewHolder.lay_gv_detials.setVisibility(View.INVISIBLE);
			}else{
				myViewHolder.tv_gv_detailes.setText(item.getPname());
				//Glide加载图片
				WeakReference<ImageView> weakReference = new WeakReference<ImageView>(myViewHolder.viewFromVH);
				Glide.with(StoneTuijianActivity.this)
						.load(Constans.producturl + item.getSmallPic())
						.placeholder(R.color.img_loading)
						.into(weakReference.get());
			}

			myViewHolder.lay_gv_detials.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only items with a nonzero id open the detail screen; the id is also stored
					// in Constans.mPid and sent as the pid extra.
					if(pic_list.get(position).getId() != 0){
						MyUtils.setStoneBigData(StoneTuijianActivity.this,
								pic_list.get(position).getId(),pic_list.get(position).getPname(),"石库~推荐","",pic_list.get(position).getCaddr(),"",pic_list.get(position).getColour());

						//保存当前点击产品的id，并给全局变量赋值
						Constans.mPid = pic_list.get(position).getId();

						Intent intent = new Intent(StoneTuijianActivity.this, StoneDescribeActivity.class);
						intent.putExtra("pid",pic_list.get(position).getId());
						startActivity(intent);
					}
				}
			});
			}

		@Override
		public int getItemCount() {
			return pic_list.size();
		}


		private class ViewHolder extends RecyclerView.ViewHolder {
			private TextView tv_zm;
			private TextView tv_gv_detailes,tv_gv_news;
			private View lay_gv_detials;
			private ImageView viewFromVH;

			private ViewHolder(View itemView) {
				super(itemView);
				lay_gv_detials = itemView.findViewById(R.id.lay_gv_detials);
				tv_zm = ((TextView) itemView.findViewById(R.id.tv_zm));
				viewFromVH = ((ImageView) itemView.findViewById((R.id.ima_gv_details)));
				tv_gv_detailes = ((TextView) itemView.findViewById(R.id.tv_gv_detailes));
				tv_gv_news =((TextView) itemView.findViewById(R.id.tv_gv_news));
				// Image width is a third of the screen after 42 dp of spacing, and height is two
				// thirds of that; a 1080 px screen where 42 dp is 126 px gives (1080 - 126) / 3 =
				// 318 wide and 954 * 2 / 9 = 212 high.
				viewFromVH.getLayoutParams().width = (MyUtils.getScreenWidth()- MyUtils.Dp2Px(14*3))/3;
				viewFromVH.getLayoutParams().height = (MyUtils.getScreenWidth()-MyUtils.Dp2Px(14*3))*2/9;
			}
		}
	}
	/**
	 * Posts the page number with the common parameters from MyUtils.getMap; isrefresh decides
	 * whether the spinner shows, whether the list is cleared before appending, and whether a
	 * failure rolls pageNo back.
	 */
	private void getData(int pageno, final boolean isrefresh){
		if(isrefresh){
			refreshLayout.setRefreshing(true);
		}
		final int gen = refreshGen;
		HashMap<String, String> hashMap = MyUtils.getMap();
		hashMap.put("pageNo",""+pageno);
		HTTPUtils1.postVolley(this, Constans.queryWebAppStoneTj, hashMap, new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// A page-load reply started before the latest refresh is ignored, so it cannot
				// append stale rows or roll back the reset pageNo; refresh replies are always
				// applied.
				if (!isrefresh && gen != refreshGen) {
					return;
				}
				refreshLayout.setRefreshing(false);
				restorePage(isrefresh);
			}

			@Override
			public void onResponse(String response) {
				if (!isrefresh && gen != refreshGen) {
					return;
				}
				refreshLayout.setRefreshing(false);
				// A response that fails to parse is dropped, leaving the list and counters as they
				// were.
				try {
					StonedetailsBeans stonedetailsBean = JSON.parseObject(response, StonedetailsBeans.class);
					boolean isState = stonedetailsBean.isState();

					if (isState){
						List<StonedetailsBeans.Stonedetails_ItemBeans> rows = stonedetailsBean.getRows();
						// A refresh replaces the list, while a page load appends to it.
						if (isrefresh) {
							pic_list.clear();
						}
						pic_list.addAll(rows);
						mCurrentCounter += rows.size();
						// Total and page size are taken from every successful reply, so the end
						// check in onBottom uses the latest figures.
						TOTAL_COUNTER = stonedetailsBean.getTotal();
						REQUEST_COUNT = stonedetailsBean.getPageSize();
						mFooterRecyclerViewAdapter.notifyDataSetChanged();
						// Setting the footer back to Normal releases the in-flight guard in
						// onBottom.
						RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView,
								LoadingFooter.State.Normal);
					}else {
						// A reply with a false state shows the server message and is handled like
						// a failed request.
						ToastUtils.showCustomToast(StoneTuijianActivity.this,stonedetailsBean.getMsg());
						restorePage(isrefresh);
					}
				}catch (Throwable throwable){
					restorePage(isrefresh);
				}

			}
		});
	}

	/**
	 * Undoes the pageNo increment made in onBottom and clears the Loading footer, so the next
	 * bottom scroll retries the same page; a refresh changes nothing here, since pageNo is already
	 * 1.
	 */
	private void restorePage(boolean isrefresh) {
		if (!isrefresh) {
			--pageNo;
			RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView,
					LoadingFooter.State.Normal);
		}
	}
}
