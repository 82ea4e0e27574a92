/*
 * Shows a paged, pull-to-refresh list of the markets of one merchant, whose id arrives in the
 * "qiyeID" intent extra. getData posts the page number and merchant id, parses the reply into
 * scArrayList and updates the paging counters. MyscAdapter renders each row inside
 * FooterRecyclerViewAdapter, and PicAdapter fills a grid of product pictures for rows whose isTj
 * is 1. The scroll listener asks for the next page only while fewer rows are loaded than the
 * server total. A tap on a row opens one of two detail screens, chosen by the same isTj flag.
 */
package com.stone.activitysAndInnerFragments.renzhengqiye;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.RecyclerViewNoBugLinearLayoutManager;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.putongqiye.ShiChangpPuTongQiYe;
import com.stone.bean.ZhuYe_JuTiShiChang;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.Constans;
import com.stone.urtils.MyGridView;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SystemStatusManager;

import java.util.ArrayList;
import java.util.HashMap;

public class QiYeMenDianActivity extends Activity implements View.OnClickListener {
	private MyscAdapter myscAdapter;
	private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
	private RecyclerView mRecyclerView;
	/**
	 * Page asked for by the latest request: it is reset to 1 on refresh, raised before a load-more
	 * request, and lowered again if that request fails.
	 */
	private int pageNo = 1;
	private ArrayList<ZhuYe_JuTiShiChang.Rows> scArrayList = new ArrayList<ZhuYe_JuTiShiChang.Rows>();
	private Handler handler = new Handler();
	/**
	 * Rows received since the last refresh; onBottom compares it with TOTAL_COUNTER (the server's
	 * total) to choose between loading more and showing the end footer.
	 */
	private int mCurrentCounter;
	private int TOTAL_COUNTER;
	/**
	 * Server page size from the last good response; it is passed to the footer state calls.
	 */
	private int REQUEST_COUNT;
	private SwipeRefreshLayout refreshLayout;

	private String merchantid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		// A failure while tinting the status bar is swallowed so the screen still opens.
		try {
			setTranslucentStatus();
		} catch (Exception e) {
		}
		setContentView(R.layout.activity_qiyemendian);
		// If the extra is missing, merchantid stays null and String.valueOf in getData sends the
		// text "null".
		merchantid = getIntent().getStringExtra("qiyeID");
		initUI();
	}

	private void setTranslucentStatus() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			SystemStatusManager tintManager = new SystemStatusManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.top_bar);
		}
	}

	private void initUI() {
		findViewById(R.id.iv_left).setOnClickListener(this);
		mRecyclerView = (RecyclerView) findViewById(R.id.recycleview_xiangxishichang);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshlayout_market);
		refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// All counters go back to the first page so the reply rebuilds the list; getData
				// with true clears the old rows.
				pageNo = 1;
				mCurrentCounter = 0;
				TOTAL_COUNTER = 0;
				getData(pageNo, true);

			}
		});
		myscAdapter = new MyscAdapter(QiYeMenDianActivity.this);
		mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(QiYeMenDianActivity.this, myscAdapter);

		mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
		mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(QiYeMenDianActivity.this));
		mRecyclerView.addOnScrollListener(mOnScrollListener);
		// The first load passes true, so the spinner shows and the list is replaced and scrolled
		// to the top.
		getData(pageNo, true);
	}

	class MyscAdapter extends RecyclerView.Adapter {

		private LayoutInflater mLayoutInflater;

		MyscAdapter(Context context) {
			getLayoutInflater();
			mLayoutInflater = LayoutInflater.from(context);
		}


		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new ViewHolder(mLayoutInflater.inflate(R.layout.fragment_qiyemendian_list_item, parent, false));
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			final ViewHolder viewHolder = (ViewHolder) holder;
			// Rows are read straight from the activity's scArrayList, so the adapter holds no copy
			// of its own.
			viewHolder.changming.setText(scArrayList.get(position).getMarketNm());
			viewHolder.tvTel.setText(scArrayList.get(position).getTel());
			viewHolder.tvAdd.setText(scArrayList.get(position).getAddress());
			viewHolder.tvTpnm.setText(scArrayList.get(position).getTpNm() + "");
			viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Rows with isTj 1 open ShiChangQiYe; every other value opens
					// ShiChangpPuTongQiYe.
					if (scArrayList.get(position).getIsTj() == 1) {
						shangjiazhuye(scArrayList.get(position).getMarketId());
					} else {
						putongshangjiazhuye(scArrayList.get(position).getMarketId());
					}
				}
			});
			// The picture grid shows only for isTj 1 rows with at least one logo. Every other case
			// sets it to GONE, so a recycled holder never keeps the pictures of its previous row.
			if (scArrayList.get(position).getIsTj() == 1) {
				if (scArrayList.get(position).getProdectLogos() != null && scArrayList.get(position).getProdectLogos().size() > 0) {
					viewHolder.mGridView.setVisibility(View.VISIBLE);
					PicAdapter picAdapter = new PicAdapter(scArrayList.get(position).getProdectLogos());
					viewHolder.mGridView.setAdapter(picAdapter);
					viewHolder.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
							// A tap on a picture is passed on to the row, so it opens the same
							// detail screen.
							viewHolder.linearLayout.performClick();
						}
					});
				} else {
					viewHolder.mGridView.setVisibility(View.GONE);
				}
			} else {
				viewHolder.mGridView.setVisibility(View.GONE);
			}
		}

		@Override
		public int getItemCount() {
			return scArrayList.size();
		}

		private class ViewHolder extends RecyclerView.ViewHolder {
			private TextView changming;
			private TextView tvTpnm;
			private TextView tvTel;
			private TextView tvAdd;
			private MyGridView mGridView;
			private LinearLayout linearLayout;

			private ViewHolder(View view) {
				super(view);
				changming = (TextView) view.findViewById(R.id.tv_mingcheng);
				tvTpnm = (TextView) view.findViewById(R.id.tv_tpnm);
				tvTel = (TextView) view.findViewById(R.id.tv_tel);
				tvAdd = (TextView) view.findViewById(R.id.tv_add);
				mGridView = (MyGridView) view.findViewById(R.id.gridView_jutishichang_listview);
				linearLayout = (LinearLayout) view.findViewById(R.id.llayout_all);

			}
		}
	}

	class PicAdapter extends BaseAdapter {
		/**
		 * Holds the row's own logo list by reference, as given to the constructor.
		 */
		private ArrayList<ZhuYe_JuTiShiChang.prodectLogos> pics;

		public PicAdapter(ArrayList<ZhuYe_JuTiShiChang.prodectLogos> s) {
			pics = s;
		}

		@Override
		public int getCount() {
			return pics.size();
		}

		@Override
		public Object getItem(int position) {
			return pics.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ZhuYe_JuTiShiChang.prodectLogos s = pics.get(position);
			if (convertView == null) {
				// A row view is inflated only when no recycled view is given.
				convertView = getLayoutInflater().inflate(R.layout.item_hl_renzhengqiye, null);
			}
			TextView tvDescribe = (TextView) MyUtils.getViewFromVH(convertView,
					R.id.tv_describe_hl_shuxing);
			ImageView tuPian = (ImageView) MyUtils.getViewFromVH(convertView,
					R.id.ima_describle_hl_pic);
			// The picture height is a fraction of the screen width, worked out in integers: with a
			// width of 1080 and Dp2Px(54f) at 162, (1080 - 162) * 2 / 9 = 204.
			tuPian.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(54f)) * 2 / 9;

			tvDescribe.setText(s.getPname());
			// The image address is Constans.producturl followed by the row's small picture name;
			// the placeholder colour shows until it loads.
			Glide.with(QiYeMenDianActivity.this).load(Constans.producturl + s.getSmallPic()).placeholder(R.color.img_loading).into(tuPian);
			return convertView;
		}

	}

	// 点击商家主页跳转
	public void shangjiazhuye(int qiyeID) {
		Intent intent = new Intent(this, ShiChangQiYe.class);
		// The id is sent as a string under "qiyeID", the same key this activity reads for its own
		// merchant.
		intent.putExtra("qiyeID", qiyeID + "");
		startActivity(intent);
	}

	public void putongshangjiazhuye(int qiyeID) {
		Intent intent = new Intent(this, ShiChangpPuTongQiYe.class);
		intent.putExtra("qiyeID", qiyeID + "");
		startActivity(intent);
	}


	private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {
		@Override
		public void onBottom() {

			// Repeated bottom events while a page is still loading are ignored, so the same page
			// is not asked for twice.
			LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
			if (state == LoadingFooter.State.Loading) {
				return;
			}

			// For example, with a total of 25 and a page size of 10, pages 2 and 3 are loaded;
			// after that the counter is 25 and the end footer shows.
			if (mCurrentCounter < TOTAL_COUNTER) {
				// loading more
				RecyclerViewFootStateUtils.setFooterViewState(QiYeMenDianActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
				// The page is raised before the request; onErrorResponse lowers it again if a
				// load-more fails.
				pageNo += 1;
				getData(pageNo, false);
			} else {
				//the end
				RecyclerViewFootStateUtils.setFooterViewState(QiYeMenDianActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
			}
		}
	};

	private void getData(int pageNo, final boolean isNotify) {
		if (isNotify) {
			// The spinner is shown only for the first load and refreshes; load-more uses the
			// footer instead.
			refreshLayout.setRefreshing(true);
		}
		HashMap map = MyUtils.getMap();
		map.put("pageNo", pageNo + "");
		map.put("merchantId", String.valueOf(merchantid));
		HTTPUtils1.postVolley(QiYeMenDianActivity.this,
				Constans.queryWebAppMerchantMarketPage, map, new VolleyListener() {
					@Override
					public void onResponse(String rep) {
						refreshLayout.setRefreshing(false);
						try {
							ZhuYe_JuTiShiChang zhuye = JSON.parseObject(rep, ZhuYe_JuTiShiChang.class);
							ArrayList<ZhuYe_JuTiShiChang.Rows> rows = JSON.parseObject(zhuye.getRows(), new TypeReference<ArrayList<ZhuYe_JuTiShiChang.Rows>>() {
							});
							// If the state flag is false, nothing changes: the list, the counters
							// and the footer all stay as they were.
							if (zhuye.getState()) {
								if (isNotify) {
									// Only a refresh clears the list, so load-more replies are
									// appended after the rows already shown.
									scArrayList.clear();
								}
								scArrayList.addAll(rows);
								REQUEST_COUNT = zhuye.getPageSize();
								TOTAL_COUNTER = zhuye.getTotal();
								mCurrentCounter += rows.size();
								RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
								// On a refresh the whole adapter is notified and the list jumps
								// back to the first row.
								if (isNotify) {
									mFooterRecyclerViewAdapter.notifyDataSetChanged();
									mRecyclerView.scrollToPosition(0);
								}
							}
						} catch (Throwable e) {
							// A reply that fails to parse takes the same path as a network error,
							// including the page rollback.
							onErrorResponse(null);
						}
					}

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						refreshLayout.setRefreshing(false);
						if (!isNotify) {
							// The qualified name is needed because the parameter pageNo hides the
							// field.
							QiYeMenDianActivity.this.pageNo -= 1;
						}
						// The footer is set back to Normal, so a later bottom event can try the
						// same page again.
						RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
					}
				}

		);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_left:
				finish();
				break;
		}

	}

}
