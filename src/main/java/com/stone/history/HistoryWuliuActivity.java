/*
 * Shows a paged, pull-to-refresh list of logistics entries for the search key held in
 * Constans.KeyNm, with start-place and destination filters chosen from two province/city pop-up
 * pickers. initUI wires the views and asks for page 1. getData posts the key, the filters and the
 * page number, then merges the returned rows into arrayList1, which WuLiuJuTiAdater reads through
 * the footer adapter. A refreshed first page also stores the hot regions and builds the picker
 * tables in initProvinceDatas; until then both pickers do nothing. Picking a place sets
 * stringStart or stringEnd, resets paging and refreshes, and the scroll listener fades the
 * back-to-top button and loads further pages at the bottom.
 */
package com.stone.history;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.RecyclerViewNoBugLinearLayoutManager;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.putongqiye.WuLiuPt;
import com.stone.activitysAndInnerFragments.renzhengqiye.WuLiuRz;
import com.stone.app.StoneApplication;
import com.stone.bean.StoneAdBean;
import com.stone.bean.ZhuYe_WLjuti;
import com.stone.bean.ZhuYe_WLremen;
import com.stone.locatecity.CityModel;
import com.stone.locatecity.ProvinceModel;
import com.stone.locatecity.XmlParserHandler;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.CommonPop;
import com.stone.urtils.CommonUtils;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * onClick dispatches the back-to-top button, the two filter headers and the back row by view id.
 */
public class HistoryWuliuActivity extends Activity implements OnClickListener {
	private ImageView imgChufadi, imgMudidi;// 下拉箭头
	private LinearLayout nodata;
	private TextView tvChufadi, tvMudidi;// 起始地和目的地筛选
	private TextView toTop;
	private SwipeRefreshLayout refreshLayout;

	private TextView tvTitle;
	private View popLine;

	private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;

	private int pageNo = 1;
	private RecyclerView mRecyclerView;

	private CommonPop startPopuWindow, endPopuWindow;// 省份
	private CityAdapter cityAdapter;
	private CityAdapterEnd cityAdapterEnd;
	/**
	 * Filled from the hot-region list of a refreshed page 1. CityAdapter indexes it by the same
	 * position as the 热门地区 city array built from it, so the two must keep the same order and
	 * length.
	 */
	private ArrayList<ZhuYe_WLremen.List> remenArrayList = new ArrayList<>();// 热门地区集合
	/**
	 * Backing list for WuLiuJuTiAdater: cleared on a successful refresh and appended to when a
	 * further page arrives.
	 */
	private ArrayList<ZhuYe_WLjuti.Rows> arrayList1 = new ArrayList<>();
	/**
	 * Despite its name, this accumulates vertical dy. It is reset to 0 when the back-to-top button
	 * scrolls the list home.
	 */
	private int overallXScroll = 0;
	/**
	 * Scroll distance over which the back-to-top button fades in, half the screen width; e.g. a
	 * width of 1080 gives 540, so after 270 px of scrolling the alpha is 0.5.
	 */
	private int height = MyUtils.getScreenWidth() / 2;

	// 城市数据
	protected String[] mProvinceDatas;
	/**
	 * Destination provinces: the same list as mProvinceDatas but without the 热门地区 entry, so it is
	 * one element shorter.
	 */
	protected String[] endProvinceDatas;
	// key - 省 value - 市
	protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	/**
	 * Destination province-to-cities table. Each province maps to the same city array object that
	 * mCitisDatasMap holds for it.
	 */
	protected Map<String, String[]> endCitisDatasMap = new HashMap<String, String[]>();
	// 当前省的名称
	protected String mCurrentProviceName;
	/**
	 * An empty or null value means no filter, and getData then leaves addrNm out of the request.
	 */
	private String stringEnd;// 目的地
	/**
	 * Sent as sourceNm. For a hot region it holds the region's reNm value, not the name shown in
	 * the list.
	 */
	private String stringStart;// 起始地

	// 每页条数
	private int REQUEST_COUNT;
	// 已加载条数
	private int mCurrentCounter;
	// 总条数
	private int TOTAL_COUNTER;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A failure while tinting the status bar is swallowed so the layout is still set and the
		// screen still loads.
		try {
			setTranslucentStatus();
		} catch (Exception e) {

		}
		// The layout must be set before initUI, which looks up every view in it.
		setContentView(R.layout.activity_history_wuliu);
		initUI();// 初始化使用
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus() {
		// FLAG_TRANSLUCENT_STATUS exists only from KitKat on, so older devices keep the default
		// status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			SystemStatusManager tintManager = new SystemStatusManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.top_bar);
		}
	}

	private void initUI() {
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshlayout);
		nodata = (LinearLayout) findViewById(R.id.is_no_data1);
		refreshLayout.setColorSchemeColors(getResources().getColor(
				R.color.color_cccbcb));
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh starts over: page 1, both counters zeroed, and isRefresh true so
				// the response replaces the list rather than appending to it.
				pageNo = 1;
				mCurrentCounter = 0;
				TOTAL_COUNTER = 0;
				getData(pageNo, true);
			}
		});

		mRecyclerView = (RecyclerView) findViewById(R.id.recycleview_history);
		// The data adapter is wrapped by FooterRecyclerViewAdapter, which adds the loading/end
		// footer; change notifications are sent to the wrapper.
		WuLiuJuTiAdater mDataAdapter = new WuLiuJuTiAdater(this);
		mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(this,
				mDataAdapter);
		mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
		mRecyclerView
				.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
		// onScrollListener is a field initializer, so it already exists when initUI runs from
		// onCreate.
		mRecyclerView.addOnScrollListener(onScrollListener);

		findViewById(R.id.ll_chufadi).setOnClickListener(this);
		findViewById(R.id.ll_mudidi).setOnClickListener(this);
		popLine = findViewById(R.id.popLine);
		tvChufadi = (TextView) findViewById(R.id.tv_chufadi);
		tvMudidi = (TextView) findViewById(R.id.tv_mudidi);
		imgChufadi = (ImageView) findViewById(R.id.img_chufadi);
		imgMudidi = (ImageView) findViewById(R.id.img_mudidi);

		toTop = (TextView) findViewById(R.id.img_totop);
		// The newline splits the label over two lines inside the small button.
		toTop.setText("返回\n顶部");
		toTop.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.tv_history_stone_title);
		tvTitle.setText(getIntent().getStringExtra("title"));
		findViewById(R.id.rl_back).setOnClickListener(this);
		// First load; a successful page 1 here also builds the province tables that the pickers
		// need.
		getData(pageNo, true);
	}

	/**
	 * 滚动监听：返回顶部按钮渐变，滑到底部时分页加载
	 */
	private RecyclerOnScrollListener onScrollListener = new RecyclerOnScrollListener() {

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			// RecyclerView reports only deltas, so the running sum gives the absolute offset used
			// for the fade.
			overallXScroll += dy;// 累加y值 解决滚动条归零的问题
			// Alpha is 0 at the top, rises linearly up to height, and is capped at 1 beyond it.
			if (overallXScroll <= 0) {
				toTop.setAlpha(0);
			} else if (overallXScroll > 0 && overallXScroll <= height) {
				// 渐变的效果
				float scale = (float) overallXScroll / height;
				toTop.setAlpha(scale);

			} else {
				toTop.setAlpha(1f);
			}
		}

		@Override
		public void onBottom() {
			// 当前状态为正在加载中
			LoadingFooter.State state = RecyclerViewFootStateUtils
					.getFooterViewState(mRecyclerView);
			// Ignores bottom hits while a page is in flight, so one scroll cannot queue the same
			// page twice.
			if (state == LoadingFooter.State.Loading) {
				return;
			}
			// 如果mCurrentCounter比总的数据要小，说明还有数据没有加载完全
			if (mCurrentCounter < TOTAL_COUNTER) {
				// 显示加载中
				RecyclerViewFootStateUtils.setFooterViewState(
						HistoryWuliuActivity.this, mRecyclerView, REQUEST_COUNT,
						LoadingFooter.State.Loading, null);
				// 在这里调用加载数据
				pageNo++;
				// pageNo is advanced before the request; both failure paths in getData step it
				// back so the next bottom hit asks for the same page again.
				getData(pageNo, false);
			} else {
				// 显示加载到底的提示
				RecyclerViewFootStateUtils.setFooterViewState(
						HistoryWuliuActivity.this, mRecyclerView, REQUEST_COUNT,
						LoadingFooter.State.TheEnd, null);

			}
		}
	};

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_totop:
			mRecyclerView.scrollToPosition(0);
			overallXScroll = 0;
			break;

		case R.id.ll_chufadi:// 起始地
			// The fast-double-click guard keeps a quick second tap from building and showing a
			// second pop-up.
			if (CommonUtils.isFastDoubleClick()) {
				return;
			}
			showPopupWindow();
			break;
		case R.id.ll_mudidi:
			if (CommonUtils.isFastDoubleClick()) {
				return;
			}
			setEndPopuWindow();// 目的地
			break;
		case R.id.rl_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * pageNo here is the parameter, not the field. Nothing is sent and the spinner is stopped
	 * while Constans.KeyNm is empty.
	 */
	private void getData(final int pageNo, final boolean isRefresh) {
		if (TextUtils.isEmpty(Constans.KeyNm)) {
			refreshLayout.setRefreshing(false);
			return;
		}
		// Only a refresh shows the swipe spinner; a further page is shown by the footer's Loading
		// state instead.
		if (isRefresh) {
			refreshLayout.setRefreshing(true);
		}
		// Request fields are keyNm, platform, pageNo, and sourceNm/addrNm only when a start or
		// destination filter is set.
		HashMap<String, String> map = MyUtils.getMap();
		map.put("keyNm", Constans.KeyNm);
		map.put("platform", "android");
		if (!TextUtils.isEmpty(stringStart)) {
			map.put("sourceNm", stringStart);
		}
		if (!TextUtils.isEmpty(stringEnd)) {
			map.put("addrNm", stringEnd);
		}
		map.put("pageNo", pageNo + "");
		HTTPUtils1.postVolley(StoneApplication.getInstance(),
				Constans.queryWebAppLogisticsIndex, map, new VolleyListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						refreshLayout.setRefreshing(false);
						if (!isRefresh) {
							// Rolls back the page advanced in onBottom, so a later bottom hit asks
							// for the same page again. A failed refresh leaves the current list as
							// it was.
							HistoryWuliuActivity.this.pageNo--;
							RecyclerViewFootStateUtils.setFooterViewState(
									mRecyclerView, LoadingFooter.State.Normal);
						}
					}

					@Override
					public void onResponse(String s) {
						refreshLayout.setRefreshing(false);
						try {
							// The response carries rows, hotAdd and adList as JSON strings, each
							// parsed again into its own typed list.
							ZhuYe_WLjuti fromJson = JSON
									.parseObject(s, ZhuYe_WLjuti.class);
							ArrayList<ZhuYe_WLjuti.Rows> arrayList = JSON
									.parseObject(
											fromJson.getRows(),
											new TypeReference<ArrayList<ZhuYe_WLjuti.Rows>>() {
											});
							ArrayList<ZhuYe_WLremen.List> regionist = JSON
									.parseObject(
											fromJson.getHotAdd(),
											new TypeReference<ArrayList<ZhuYe_WLremen.List>>() {
											});
							ArrayList<StoneAdBean.AdList> adlilis = JSON
									.parseObject(
											fromJson.getAdList(),
											new TypeReference<ArrayList<StoneAdBean.AdList>>() {
											});
							// A false state is a server-side refusal, handled in the else branch
							// with the server's message.
							if (fromJson.getState()) {
								if (isRefresh) {
									arrayList1.clear();
								}
								arrayList1.addAll(arrayList);
								// The no-data view is shown only when the merged list is empty,
								// not when a single page comes back empty.
								if (arrayList1.size() <= 0) {
									nodata.setVisibility(View.VISIBLE);
								} else {
									nodata.setVisibility(View.GONE);
								}
								REQUEST_COUNT = fromJson.getPageSize();
								TOTAL_COUNTER = fromJson.getTotal();
								// Counts rows actually received, which onBottom compares with the
								// total; e.g. total 45 and page size 20: after two pages 40 < 45
								// loads page 3, and after 45 the footer shows TheEnd.
								mCurrentCounter += arrayList.size();
								// Both flags are this call's parameters. Filter picks also call
								// getData(1, true), so hot regions and picker tables are rebuilt
								// after each filter change.
								if (isRefresh && pageNo == 1) {
									remenArrayList.clear();
									remenArrayList.addAll(regionist);
									initProvinceDatas();
								}
								// After a refresh the whole list is redrawn and moved back to the
								// first row, since its contents were replaced.
								if (isRefresh) {
									mFooterRecyclerViewAdapter
											.notifyDataSetChanged();
									mRecyclerView.scrollToPosition(0);
								}
								RecyclerViewFootStateUtils.setFooterViewState(
										mRecyclerView, LoadingFooter.State.Normal);
							} else {
								// On a refused request the list is emptied and redrawn, the
								// no-data view shown and the server message toasted.
								arrayList1.clear();
								mFooterRecyclerViewAdapter.notifyDataSetChanged();
								nodata.setVisibility(View.VISIBLE);
								ToastUtils.showCustomToast(
										HistoryWuliuActivity.this,
										fromJson.getMsg());
							}
						} catch (Throwable e) {
							// Any parse or binding failure is handled like a network error: a
							// further-page request is rolled back and the footer reset.
							if (!isRefresh) {
								HistoryWuliuActivity.this.pageNo--;
								RecyclerViewFootStateUtils.setFooterViewState(
										mRecyclerView, LoadingFooter.State.Normal);
							}
						}
					}
				});

	}

	/**
	 * 起始地筛选
	 */
	private void showPopupWindow() {
		// Stays closed until initProvinceDatas has run after a successful refreshed first page.
		if (mProvinceDatas == null) {
			return;
		}
		View view = getLayoutInflater().inflate(
				R.layout.popuwindow_province_city, null);
		view.findViewById(R.id.v_searchArea_bg).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						startPopuWindow.dismiss();
					}
				});
		View linearLayout = view.findViewById(R.id.ll_erjidiqu);
		LayoutParams params = linearLayout.getLayoutParams();
		int screenHeight = MyUtils.getScreenHeight();
		// The two-column picker area takes half the screen height.
		params.height = screenHeight / 2;
		ListView listView_pop_province = (ListView) view
				.findViewById(R.id.listView_pop_province);
		final ListView listView_pop_city = (ListView) view
				.findViewById(R.id.listView_pop_city);
		final ProvinceAdapter provinceAdapter = new ProvinceAdapter(mProvinceDatas);
		listView_pop_province.setAdapter(provinceAdapter);
		// Starts on the cities of entry 0 (全部), matching ProvinceAdapter's default selection of
		// position 0.
		cityAdapter = new CityAdapter(mProvinceDatas[0]);
		listView_pop_city.setAdapter(cityAdapter);

		listView_pop_province.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				provinceAdapter.clearSelection(position);
				provinceAdapter.notifyDataSetChanged();
				// A new adapter is built for each province tap, and the field is replaced so it
				// always refers to the list that is shown.
				cityAdapter = new CityAdapter(mProvinceDatas[position]);
				listView_pop_city.setAdapter(cityAdapter);
				cityAdapter.notifyDataSetChanged();
			}
		});

		// CommonPop is created per opening, so a picker always reflects the current tables.
		startPopuWindow = new CommonPop(view,LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		startPopuWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Outside touches do not close it; the background view's click listener does the
		// dismissing instead.
		startPopuWindow.setOutsideTouchable(false);// 外部不可点击
		startPopuWindow.setFocusable(true);
		tvChufadi.setTextColor(getResources().getColor(R.color.color_019952));
		imgChufadi.setImageResource(R.drawable.n_marketup);
		startPopuWindow.setAnimationStyle(R.style.mydlgstyle);// 动画效果
		// On dismiss the header goes back to its idle colour and arrow, and its text shows the
		// chosen start or the plain label.
		startPopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						tvChufadi.setTextColor(getResources().getColor(R.color.title_color));
						imgChufadi.setImageResource(R.drawable.n_marketdown);
						if (stringStart != null && !stringStart.equals("")) {
							tvChufadi.setText("起始地：" + stringStart);
						} else {
							tvChufadi.setText("起始地");
						}
					}
				});
		// Dropped below popLine, so the filter bar stays visible above the picker.
		startPopuWindow.showAsDropDown(popLine, 0, 0);
	}

	/**
	 * 目的地
	 */
	private void setEndPopuWindow() {
		// Same flow as the start picker, but over endProvinceDatas, which has no hot-region entry.
		if (endProvinceDatas == null) {
			return;
		}
		View view = getLayoutInflater().inflate(R.layout.popuwindow_province_city, null);
		view.findViewById(R.id.v_searchArea_bg).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				endPopuWindow.dismiss();
			}
		});
		View linearLayout = view.findViewById(R.id.ll_erjidiqu);
		LayoutParams params = linearLayout.getLayoutParams();
		int screenHeight = MyUtils.getScreenHeight();
		params.height = screenHeight / 2;
		ListView listView_pop_province = (ListView) view.findViewById(R.id.listView_pop_province);
		final ListView listView_pop_city = (ListView) view.findViewById(R.id.listView_pop_city);
		final ProvinceAdapter provinceAdapter = new ProvinceAdapter(endProvinceDatas);
		listView_pop_province.setAdapter(provinceAdapter);
		cityAdapterEnd = new CityAdapterEnd(endProvinceDatas[0]);
		listView_pop_city.setAdapter(cityAdapterEnd);
		listView_pop_province.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				provinceAdapter.clearSelection(position);
				provinceAdapter.notifyDataSetChanged();
				cityAdapterEnd = new CityAdapterEnd(endProvinceDatas[position]);
				listView_pop_city.setAdapter(cityAdapterEnd);
				cityAdapterEnd.notifyDataSetChanged();
			}
		});

		// 创建PopupWindow
		endPopuWindow = new CommonPop(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		endPopuWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		endPopuWindow.setOutsideTouchable(false);// 外部不可点击
		endPopuWindow.setFocusable(true);
		tvMudidi.setTextColor(getResources().getColor(R.color.color_019952));
		imgMudidi.setImageResource(R.drawable.n_marketup);
		endPopuWindow.setAnimationStyle(R.style.mydlgstyle);// 动画效果
		endPopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				tvMudidi.setTextColor(getResources().getColor(R.color.title_color));
				imgMudidi.setImageResource(R.drawable.n_marketdown);
				if (stringEnd != null && !stringEnd.equals("")) {
					tvMudidi.setText("目的地：" + stringEnd);
				} else {
					tvMudidi.setText("目的地");
				}

			}
		});
		endPopuWindow.showAsDropDown(popLine, 0, 0);
	}

	/**
	 * 解析省市的XML数据
	 */
	protected void initProvinceDatas() {
		List<ProvinceModel> provinceList = null;
		AssetManager asset = this.getAssets();
		try {
			InputStream input = asset.open("province_data.xml");
			// 创建一个解析xml的工厂对象
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// 解析xml
			SAXParser parser = spf.newSAXParser();
			XmlParserHandler handler = new XmlParserHandler();
			parser.parse(input, handler);
			input.close();
			// 获取解析出来的数据
			provinceList = handler.getDataList();
			// 初始化默认选中的省
			if (provinceList != null && !provinceList.isEmpty()) {
				mCurrentProviceName = provinceList.get(0).getName();
			}
			// If the parser yields no list, size() throws here, the catch logs it and the arrays
			// keep their earlier values, which are null on the first run.
			mProvinceDatas = new String[provinceList.size() + 2];
			endProvinceDatas = new String[provinceList.size() + 1];
			mProvinceDatas[0] = "全部";
			endProvinceDatas[0] = "全部";
			String[] areaArr = {"全部地区"};
			String[] remenArr = new String[remenArrayList.size()];
			mProvinceDatas[1] = "热门地区";
			mCitisDatasMap.put("全部", areaArr);
			endCitisDatasMap.put("全部", areaArr);
			// remenArr follows remenArrayList's order, which CityAdapter relies on when it indexes
			// both by position.
			for (int i = 0; i < remenArrayList.size(); i++) {
				remenArr[i] = remenArrayList.get(i).getReName();
			}
			mCitisDatasMap.put("热门地区", remenArr);
			for (int i = 0; i < provinceList.size(); i++) {
				// 遍历所有省的数据
				mProvinceDatas[i + 2] = provinceList.get(i).getName();
				endProvinceDatas[i + 1] = provinceList.get(i).getName();
				List<CityModel> cityList = provinceList.get(i).getCityList();
				String[] cityNames = new String[cityList.size() + 1];
				cityNames[0] = "全部";
				for (int j = 0; j < cityList.size(); j++) {
					// 遍历省下面的所有市的数据
					cityNames[j + 1] = cityList.get(j).getName();
				}
				// 省-市的数据，保存到mCitisDatasMap
				mCitisDatasMap.put(provinceList.get(i).getName(), cityNames);
				endCitisDatasMap.put(provinceList.get(i).getName(), cityNames);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * City column of the destination picker. A province with no table entry gives a single blank
	 * row.
	 */
	class CityAdapterEnd extends BaseAdapter {
		private String[] cities;
		private String province;

		CityAdapterEnd(String string) {
			province = string;
			cities = endCitisDatasMap.get(string);// 当前市区的地名
			if (cities == null) {
				cities = new String[]{""};
			}
		}

		@Override
		public int getCount() {
			return cities.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_popuwindow_erjifenlei, null);
			}
			TextView tv_erjifenlei_diqu = MyUtils.getViewFromVH(convertView, R.id.tv_erjifenlei_diqu);
			tv_erjifenlei_diqu.setText(cities[position]);
			tv_erjifenlei_diqu.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Picking the leading 全部 row or a row named like the province filters by the
					// province name; e.g. province 浙江 with 全部 gives 浙江. Under province 全部, the
					// only row (全部地区) clears the filter.
					if (cities[position] == "全部" || cities[position].equals(province)) {
						stringEnd = province;
					} else if (province.equals("全部")) {
						stringEnd = "";
					} else {
						stringEnd = cities[position];
					}
					endPopuWindow.dismiss();
					// A new destination restarts paging and refreshes, replacing the list; the
					// response sets the new total.
					pageNo = 1;
					mCurrentCounter = 0;
					getData(pageNo, true);
				}
			});
			return convertView;
		}
	}

	/**
	 * City column of the start picker. Unlike CityAdapterEnd, it also handles the 热门地区 entry.
	 */
	class CityAdapter extends BaseAdapter {
		private String[] cities;
		private String province;

		CityAdapter(String string) {
			province = string;
			cities = mCitisDatasMap.get(string);// 当前市区的地名
			if (cities == null) {
				cities = new String[]{""};
			}
		}

		@Override
		public int getCount() {
			return cities.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_popuwindow_erjifenlei, null);
			}
			TextView tv_erjifenlei_diqu = MyUtils.getViewFromVH(convertView,
					R.id.tv_erjifenlei_diqu);
			// Hot-region rows take the region's own colour when one is given. Position indexes
			// remenArrayList because the 热门地区 array was built from it in the same order.
			if (province.equals("热门地区")) {
				if (!TextUtils.isEmpty(remenArrayList.get(position).getReColor())) {
					tv_erjifenlei_diqu.setTextColor(Color.parseColor(remenArrayList.get(position).getReColor()));
				}
			}
			tv_erjifenlei_diqu.setText(cities[position]);
			tv_erjifenlei_diqu.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (cities[position] == "全部" || cities[position].equals(province)) {
						stringStart = province;
					} else if (province.equals("全部")) {
						stringStart = "";
					} else if (province.equals("热门地区")) {
						// For a hot region the request value is reNm, not the displayed reName.
						stringStart = remenArrayList.get(position).getReNm();
					} else {
						stringStart = cities[position];
					}
					startPopuWindow.dismiss();
					pageNo = 1;
					mCurrentCounter = 0;
					getData(pageNo, true);
				}
			});
			return convertView;
		}
	}

	/**
	 * Province column shared by both pickers; it highlights the row at selectedPosition, which
	 * starts at 0.
	 */
	class ProvinceAdapter extends BaseAdapter {
		private int selectedPosition = 0;
		String[] province;

		ProvinceAdapter(String[] a) {
			province = a;
		}

		@Override
		public int getCount() {
			return province.length;
		}

		// 这个方法是在点击事件中调用
		public void clearSelection(int mySelectedPosition) {
			// This only records the index; the caller must call notifyDataSetChanged to repaint
			// the highlight.
			selectedPosition = mySelectedPosition;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.item_popuwindow_yijifenlei, null);
			}
			TextView tv_fenlei_diqu = MyUtils.getViewFromVH(convertView,
					R.id.tv_fenlei_diqu);
			RelativeLayout arera_bg = MyUtils.getViewFromVH(convertView,
					R.id.area_bg);
			View line = MyUtils.getViewFromVH(convertView, R.id.line_wl_03);
			ImageView imageView = MyUtils.getViewFromVH(convertView,
					R.id.ico_wl_01);
			tv_fenlei_diqu.setText(province[position]);

			// The selected row gets green text on white with a white divider; the others get the
			// title colour, the page background and the border-coloured divider.
			if (selectedPosition == position) {
				tv_fenlei_diqu.setTextColor(getResources().getColor(
						R.color.color_019952));
				arera_bg.setBackgroundColor(getResources().getColor(
						R.color.color_ffffff));
				line.setBackgroundColor(getResources().getColor(
						R.color.color_ffffff));
				imageView.setImageResource(R.drawable.s_more);
			} else {
				tv_fenlei_diqu.setTextColor(getResources().getColor(
						R.color.title_color));
				arera_bg.setBackgroundColor(getResources().getColor(
						R.color.bg_color));
				imageView.setImageResource(R.drawable.s_more);
				line.setBackgroundColor(getResources().getColor(
						R.color.border_color));
			}
			return convertView;
		}
	}

	/**
	 * Binds arrayList1 rows into the list items; its count is always the current size of that
	 * list.
	 */
	class WuLiuJuTiAdater extends RecyclerView.Adapter {
		private LayoutInflater mLayoutInflater;

		WuLiuJuTiAdater(Context context) {
			getLayoutInflater();
			mLayoutInflater = LayoutInflater.from(context);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
														  int viewType) {
			return new ViewHolder(
					mLayoutInflater
							.inflate(
									R.layout.fragment_zhuye_wuliu_juti_listview,
									parent, false));
		}

		@Override
		public void onBindViewHolder(final RecyclerView.ViewHolder holder,
									 final int position) {

			ViewHolder viewHolder = (ViewHolder) holder;

			// Entries without a head picture show a default image from exhibitionurl; the others
			// load from merchantheadurl.
			if (TextUtils.isEmpty(arrayList1.get(position).getHeadPic())) {
				Glide.with(HistoryWuliuActivity.this)
						.load(Constans.exhibitionurl + "qiyetuxiang.png")
						.placeholder(R.color.img_loading).into(viewHolder.headpic);
			} else {
				Glide.with(HistoryWuliuActivity.this)
						.load(Constans.merchantheadurl
								+ arrayList1.get(position).getHeadPic())
						.placeholder(R.color.img_loading).into(viewHolder.headpic);
			}
			viewHolder.mingcheng.setText(arrayList1.get(position).getWlNm());
			// isTj 1 marks the name red, shows the badge and applies colour filter 1, and isTj 2
			// restores the plain look. Any other value leaves a recycled holder as it was last
			// bound.
			if (arrayList1.get(position).getIsTj() == 1) {
				viewHolder.mingcheng
						.setTextColor(getResources().getColor(R.color.color_cc3333));
				viewHolder.tuijian.setVisibility(View.VISIBLE);
				viewHolder.headpic.setColorFilter(MyUtils.getColorFilter(1));
			} else if (arrayList1.get(position).getIsTj() == 2) {
				viewHolder.tuijian.setVisibility(View.GONE);
				viewHolder.mingcheng
						.setTextColor(getResources().getColor(R.color.title_color));
				viewHolder.headpic.setColorFilter(MyUtils.getColorFilter(0));
			}

			// The address is joined with hyphens and the area is added only when present, e.g.
			// 浙江-杭州 or 浙江-杭州-西湖.
			if (TextUtils.isEmpty(arrayList1.get(position).getArea())) {
				viewHolder.dizhi.setText(arrayList1.get(position).getProvince() + "-" + arrayList1.get(position).getCity());
			} else {
				viewHolder.dizhi.setText(arrayList1.get(position).getProvince() + "-" + arrayList1.get(position).getCity() + "-" + arrayList1.get(position).getArea());
			}

			viewHolder.zhuying.setText(arrayList1.get(position).getProduct());
			// A tap first records statistics with the search key and the entry's place, then opens
			// WuLiuRz for isTj 1 or WuLiuPt otherwise, passing wlId as a string.
			viewHolder.linearLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 详情统计
					MyUtils.setWuliuBigData(HistoryWuliuActivity.this, arrayList1.get(position).getWlId(), arrayList1.get(position).getWlNm(), "物流~搜索", Constans.KeyNm, "", arrayList1.get(position).getProvince(), arrayList1.get(position).getCity(), arrayList1.get(position).getArea());
					if (arrayList1.get(position).getIsTj() == 1) {
						Intent intent = new Intent(HistoryWuliuActivity.this,
								WuLiuRz.class);
						intent.putExtra("wlId", String.valueOf(arrayList1
								.get(position).getWlId()));
						startActivity(intent);
					} else {
						Intent intent = new Intent(HistoryWuliuActivity.this,
								WuLiuPt.class);
						intent.putExtra("wlId", String.valueOf(arrayList1
								.get(position).getWlId()));
						startActivity(intent);
					}
				}

			});
		}

		@Override
		public int getItemCount() {
			return arrayList1.size();
		}

		/**
		 * Holds the item views that onBindViewHolder fills, looked up once per inflated item.
		 */
		private class ViewHolder extends RecyclerView.ViewHolder {
			private TextView mingcheng;
			private TextView zhuying, dizhi;// 信息
			private ImageView tuijian, headpic;
			private LinearLayout linearLayout;

			private ViewHolder(View itemView) {
				super(itemView);
				mingcheng = (TextView) itemView
						.findViewById(R.id.textView_fragment_zhuye_wuliu_juti_listview_mingcheng);
				zhuying = (TextView) itemView.findViewById(R.id.tv_wuliu_content);
				dizhi = (TextView) itemView.findViewById(R.id.iv_wuliu_dizhi);
				tuijian = (ImageView) itemView
						.findViewById(R.id.textView_fragment_zhuye_wuliu_juti_listview_tuijin);
				headpic = (ImageView) itemView
						.findViewById(R.id.ima_wuliu_headpic);
				linearLayout = (LinearLayout) itemView
						.findViewById(R.id.LinearLayout1);
			}
		}
	}
}
