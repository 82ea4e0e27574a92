/*
 * Shows a paged list of logistics companies, fetched by Volley POST and parsed with fastjson,
 * which the user can filter by origin and destination. The list is loaded lazily once the fragment
 * is visible. Pull-to-refresh and scrolling to the bottom both call getData, and it shares paging
 * state through pageNo, mCurrentCounter, TOTAL_COUNTER and REQUEST_COUNT. The origin and
 * destination pickers are popup province/city lists built by initProvinceDatas from an asset XML
 * plus the hot areas returned with the first page. A tapped city sets stringStart or stringEnd,
 * and the list then reloads from page one. The RecyclerView header holds an ad banner and a filter
 * bar. A second copy of that bar, llIncludeHead, is shown over the list once the header's copy
 * scrolls above a threshold, and a back-to-top button fades in as the list scrolls.
 */
package com.stone.shouye;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.NetworkImageHolderViewByRadius;
import com.stone.Tools.RecyclerViewNoBugLinearLayoutManager;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.putongqiye.WuLiuPt;
import com.stone.activitysAndInnerFragments.renzhengqiye.WuLiuRz;
import com.stone.app.StoneApplication;
import com.stone.base.LazyFragment;
import com.stone.bean.StoneAdBean;
import com.stone.bean.ZhuYe_WLjuti;
import com.stone.bean.ZhuYe_WLremen;
import com.stone.locatecity.CityModel;
import com.stone.locatecity.ProvinceModel;
import com.stone.locatecity.XmlParserHandler;
import com.stone.menu.WebUrlActivity;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.util.RecyclerViewUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.CommonPop;
import com.stone.urtils.CommonUtils;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.ToastUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * 物流界面的Fragment
 */

public class WuliuFragment extends LazyFragment implements View.OnClickListener {
    /**
     * Set in onAttach; initProvinceDatas reads the asset XML through it.
     */
    private Context mContext;
    //列表控件
    private RecyclerView mRecyclerView;
    //数据适配器
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
    private RecyclerViewNoBugLinearLayoutManager linearLayoutManager;
    //数据
    private int pageNo = 1;
    /**
     * Hot areas from the response's hotAdd field, replaced only on a first-page refresh. Index i
     * here matches index i of the "热门地区" city array, which CityAdapter relies on for names and
     * colors.
     */
    private ArrayList<ZhuYe_WLremen.List> remenArrayList = new ArrayList<>();
    /**
     * Rows bound by WuLiuJuTiAdater. A refresh clears it, a load-more appends to it, and a
     * first-page refresh rebuilds it in ranked order.
     */
    private ArrayList<ZhuYe_WLjuti.Rows> arrayList1 = new ArrayList<>();
    /**
     * Filter labels in the sticky copy of the filter bar. htvChufadi and htvMudidi are the
     * matching labels in the header copy, and every label change updates both.
     */
    private TextView tvChufadi;
    private TextView tvMudidi;
    //出发地市区的适配器
    private CityAdapter cityAdapter;
    //目的地市区的适配器
    private CityAdapterEnd cityAdapterEnd;
    /**
     * Origin filter, sent as sourceNm only when non-empty. An empty or null value means no origin
     * filter.
     */
    private String stringStart;
    /**
     * Destination filter, sent as addrNm only when non-empty.
     */
    private String stringEnd;
    //popupWindow在哪个控件之下
    private View popLine;
    /**
     * Popup anchor inside the header. popLine is the anchor inside the sticky bar.
     */
    private View hpopLine;
    private SwipeRefreshLayout refreshLayout;
    private RelativeLayout llChufadi;
    private RelativeLayout llMudidi;
    private TextView toTop;
    /**
     * Page size reported by the server; it is passed to the footer helpers.
     */
    private int REQUEST_COUNT;
    /**
     * Total row count reported by the server. onBottom loads another page only while
     * mCurrentCounter is below it.
     */
    private int TOTAL_COUNTER;
    /**
     * Running count of rows received since the last reset.
     */
    private int mCurrentCounter;
    /**
     * Screen-Y threshold, starting at 200. When the header bar's top goes above it, the sticky bar
     * is shown. ScrollBannerY also uses it to decide whether the banner is still on screen.
     */
    private int scrollY = 200;
    /**
     * Both popups are rebuilt each time they are opened. The click and dismiss handlers reach them
     * through these fields.
     */
    private CommonPop startPopuWindow;
    private CommonPop endPopuWindow;
    //省
    protected String mCurrentProviceName;
    /**
     * Origin province names: index 0 is "全部", index 1 is "热门地区", and the provinces follow from
     * index 2.
     */
    protected String[] mProvinceDatas;
    /**
     * Destination province names: index 0 is "全部" and the provinces follow from index 1, with no
     * hot-area entry.
     */
    protected String[] endProvinceDatas;
    //cities of everyProvince
    protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
    protected Map<String, String[]> endCitisDatasMap = new HashMap<String, String[]>();

    private TextView htvChufadi;
    private TextView htvMudidi;
    private ImageView imgChufadi;
    private ImageView imgMudidi;
    private ImageView himgChufadi;
    private ImageView himgMudidi;
    /**
     * Root view is inflated once and kept, so views bound in finishCreateView stay valid when the
     * view is recreated.
     */
    private View mLayout;
    private LinearLayout llHead;
    /**
     * Sticky filter bar in the fragment layout, hidden at first. llHead is the copy inside the
     * RecyclerView header.
     */
    private LinearLayout llIncludeHead;
    private View headView;

    private ArrayList<String> bannerImages = new ArrayList<>();
    /**
     * Despite the X in its name, this sums the vertical dy of every scroll event; it drives the
     * back-to-top button's alpha.
     */
    private int overallXScroll = 0;
    private ConvenientBanner banner;
    /**
     * Distance over which the back-to-top button fades in. Example: a 1080 px wide screen gives
     * 540, so after 270 px of scrolling the alpha is 0.5.
     */
    private int height = MyUtils.getScreenWidth() / 2;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate only on the first call; later calls return the cached root.
        if (mLayout == null) {
            // 初始化相关view
            mLayout = inflater.inflate(R.layout.fragment_wuliu, container, false);
        }
        // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误
        ViewGroup parent = (ViewGroup) mLayout.getParent();
        // A cached root still attached to an old container must be detached before it is returned,
        // or adding it again fails.
        if (parent != null) {
            parent.removeView(mLayout);
        }
        return mLayout;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    /**
     * Binds both filter bars, the list and the banner, then marks the fragment prepared. Both bar
     * copies use the same view ids, so one onClick switch serves both.
     */
    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        llIncludeHead = (LinearLayout) mLayout.findViewById(R.id.ll_include_head);
        llIncludeHead.setVisibility(View.GONE);
        // Inflated without a parent because setHeaderView1 adds it to the RecyclerView as a header
        // item.
        headView = getActivity().getLayoutInflater().inflate(R.layout.wuliu_header_layout, null);
        refreshLayout = (SwipeRefreshLayout) mLayout.findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        // Pull-to-refresh drops both filters, resets paging and the labels on both bars, and
        // reloads page one with the list notified and scrolled to the top.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                stringStart = "";
                stringEnd = "";
                tvChufadi.setText("起始地");
                htvChufadi.setText("起始地");
                tvMudidi.setText("目的地");
                htvMudidi.setText("目的地");
                getData(pageNo, true, true);

            }
        });
        mRecyclerView = (RecyclerView) mLayout.findViewById(R.id.recyclerview_wuliu);
        linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getActivity());
        // Wrapped in FooterRecyclerViewAdapter so the loading or end footer can be shown under the
        // rows.
        final WuLiuJuTiAdater wuLiuJuTiAdater = new WuLiuJuTiAdater();
        // 配置原始适配器
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(getActivity(), wuLiuJuTiAdater);
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        // 配置布局管理器
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addOnScrollListener(mOnScrollListener);

        //设置Banner头部项目的布局
        RecyclerViewUtils.setHeaderView1(mRecyclerView, headView);
        llChufadi = (RelativeLayout) mLayout.findViewById(R.id.ll_chufadi);
        llChufadi.setOnClickListener(this);
        llMudidi = (RelativeLayout) mLayout.findViewById(R.id.ll_mudidi);
        llMudidi.setOnClickListener(this);
        popLine = mLayout.findViewById(R.id.popLine);
        tvChufadi = (TextView) mLayout.findViewById(R.id.tv_chufadi);
        tvMudidi = (TextView) mLayout.findViewById(R.id.tv_mudidi);
        hpopLine = headView.findViewById(R.id.popLine);
        imgChufadi = (ImageView) mLayout.findViewById(R.id.img_chufadi);
        imgMudidi = (ImageView) mLayout.findViewById(R.id.img_mudidi);
        toTop = (TextView) mLayout.findViewById(R.id.img_totop);
        toTop.setText("返回\n顶部");
        toTop.setOnClickListener(this);

        llHead = (LinearLayout) headView.findViewById(R.id.ll_include_head);
        htvChufadi = (TextView) headView.findViewById(R.id.tv_chufadi);
        htvMudidi = (TextView) headView.findViewById(R.id.tv_mudidi);
        himgChufadi = (ImageView) headView.findViewById(R.id.img_chufadi);
        himgMudidi = (ImageView) headView.findViewById(R.id.img_mudidi);
        headView.findViewById(R.id.ll_chufadi).setOnClickListener(this);
        headView.findViewById(R.id.ll_mudidi).setOnClickListener(this);
        banner = (ConvenientBanner) headView.findViewById(R.id.top_banner);
        // lazyLoad fetches only when it is both prepared and visible (isVisible comes from
        // LazyFragment). It then clears isPrepared, so the first load runs once per view creation.
        isPrepared = true;
        lazyLoad();

    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        } else {
            getData(pageNo, true, true);
            isPrepared = false;
        }
    }
    /**
     * Handles the sticky bar, the back-to-top alpha and load-more.
     */
    private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // After each scroll state change, the sticky bar's screen Y is recorded as the
            // threshold when it is under 210. For example, a bar at 180 px sets scrollY to 180.
            int[] location = new int[2];
            llIncludeHead.getLocationOnScreen(location);
            int y = location[1];
            if (y < 210) {
                scrollY = y;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Guards against events arriving before finishCreateView has bound the views.
            if (llIncludeHead == null) {
                return;
            }
            int[] location = new int[2];
            llHead.getLocationOnScreen(location);
            // Once the header bar's top passes above the threshold, the sticky copy is shown in
            // its place. Otherwise the sticky copy is reset to y 0 and hidden.
            if (location[1] < scrollY) {
                llIncludeHead.setVisibility(View.VISIBLE);
            } else {
                llIncludeHead.setY(0);
                llIncludeHead.setVisibility(View.GONE);
            }
            overallXScroll = overallXScroll + dy;//累计y轴滑动距离
            // Alpha is 0 at or above the top, rises linearly up to height, and stays 1 beyond it.
            if (overallXScroll <= 0) {//设置距离阈值
                toTop.setAlpha(0);
            } else if (overallXScroll > 0 && overallXScroll <= height) {
                float precent = (float) overallXScroll / height;
                toTop.setAlpha(precent);
            } else {
                toTop.setAlpha(1);
            }
        }

        @Override
        public void onBottom() {
            super.onBottom();
            // Ignores bottom events while a page is already loading, so pages are not requested
            // twice.
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }

            // More rows exist only while the received count is below the server total. Otherwise
            // the end footer is shown.
            if (mCurrentCounter < TOTAL_COUNTER) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading,
                        null);
                // pageNo is advanced before the request. getData's error paths step it back when
                // isRefresh is false, so the same page is asked for again next time.
                pageNo++;
                // isRefresh false shows no spinner and appends rows. isNotify false skips
                // notifyDataSetChanged and the scroll to top.
                getData(pageNo, false, false);
            } else {
                //the end
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd,
                        null);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets paging so a recreated view starts again from page one.
        pageNo = 1;
        mCurrentCounter = 0;
        TOTAL_COUNTER = 0;
    }

    @Override
    public void onClick(View v) {
        // Both the header and sticky filter bars route their clicks here through shared ids.
        switch (v.getId()) {
            case R.id.img_totop:
                // overallXScroll is zeroed too, so the button fades out again from the top.
                mRecyclerView.scrollToPosition(0);
                overallXScroll = 0;
                break;
            case R.id.ll_chufadi://出发地
                // Rapid repeat taps are ignored so a second popup is not opened over the first.
                if (CommonUtils.isFastDoubleClick()) {
                } else {
                    // Scrolls the banner out of view first, so the popup drops down from a bar
                    // near the top.
                    ScrollBannerY();
                    showPopupWindow();
                }
                break;
            case R.id.ll_mudidi://目的地
                if (CommonUtils.isFastDoubleClick()) {
                } else {
                    ScrollBannerY();
                    setEndPopuWindow();
                }
                break;
        }
    }

    //banner仍在可视区域时，滚动越过banner
    private void ScrollBannerY() {
        // If the banner is visible and its top is still below the threshold, the list scrolls by
        // the banner height plus 12 dp. For example, a 336 px banner at 3x density scrolls 372 px.
        if (banner.getVisibility() == View.GONE) {
            return;
        }

        int[] location = new int[2];
        banner.getLocationOnScreen(location);
        if (location[1] > scrollY) {
            mRecyclerView.scrollBy(0, banner.getLayoutParams().height + MyUtils.Dp2Px(12));
        }
    }

    /**
     * 分页取数
     *
     * @param isRefresh 是否刷新列表
     */
    private void getData(int pageNo, boolean isRefresh, final boolean isNotify) {
        // isRefresh shows the spinner, replaces rows instead of appending and, together with page
        // one, reloads hot areas, the banner and ranking. isNotify decides whether the adapter is
        // notified and scrolled to the top.
        if (isRefresh) {
            refreshLayout.setRefreshing(true);
        }

        // Request parameters: page number, platform, the optional origin and destination filters,
        // and the user's location.
        HashMap hashMap = MyUtils.getMap();
        hashMap.put("pageNo", pageNo + "");
        hashMap.put("platform", "android");
        if (!TextUtils.isEmpty(stringStart)) {
            hashMap.put("sourceNm", stringStart);
        }
        if (!TextUtils.isEmpty(stringEnd)) {
            hashMap.put("addrNm", stringEnd);
        }
        // Uses the located province and city when a located city is set. Otherwise it falls back
        // to the values held by StoneApplication.
        if (!TextUtils.isEmpty(Constans.locatCity)) {
            hashMap.put("mapProvince", Constans.locatProvince);
            hashMap.put("mapCity", Constans.locatCity);
        } else {
            hashMap.put("mapProvince", StoneApplication.getProvince());
            hashMap.put("mapCity", StoneApplication.getCity());
        }
        // Both callbacks stop the spinner and return the footer to Normal, so the next bottom
        // event can load again.
        HTTPUtils1.postVolley(getActivity(), Constans.queryWebAppLogisticsIndex, hashMap, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                refreshLayout.setRefreshing(false);
                // Only a load-more had advanced pageNo, so only that case is stepped back.
                if (!isRefresh) {
                    WuliuFragment.this.pageNo--;
                }
                RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
            }

            @Override
            public void onResponse(String json) {
                refreshLayout.setRefreshing(false);
                try {

                    // rows, hotAdd and adList arrive as JSON strings inside the response and are
                    // parsed a second time into typed lists.
                    ZhuYe_WLjuti zhuYe_wLjuti = JSON.parseObject(json, ZhuYe_WLjuti.class);
                    ArrayList<ZhuYe_WLjuti.Rows> itemArrayList1 = JSON.parseObject(zhuYe_wLjuti.getRows(), new TypeReference<ArrayList<ZhuYe_WLjuti.Rows>>() {
                    });
                    ArrayList<ZhuYe_WLremen.List> itemRemenArrayList = JSON.parseObject(zhuYe_wLjuti.getHotAdd(), new TypeReference<ArrayList<ZhuYe_WLremen.List>>() {
                    });
                    ArrayList<StoneAdBean.AdList> adLists = JSON.parseObject(zhuYe_wLjuti.getAdList(), new TypeReference<ArrayList<StoneAdBean.AdList>>() {
                    });
                    if (zhuYe_wLjuti.getState()) {
                        if (isRefresh) {
                            arrayList1.clear();
                        }
                        arrayList1.addAll(itemArrayList1);
                        // Page size and total are refreshed from each response.
                        REQUEST_COUNT = zhuYe_wLjuti.getPageSize();
                        TOTAL_COUNTER = zhuYe_wLjuti.getTotal();
                        mCurrentCounter += itemArrayList1.size();
                        // Uses the pageNo parameter, so this block runs only for a first-page
                        // refresh.
                        if (isRefresh && pageNo == 1) {//刷新并且是第一页才处理广告和热门地区
                            remenArrayList.clear();
                            remenArrayList.addAll(itemRemenArrayList);
                            // Rebuilds the picker data so the "热门地区" entry lists the hot areas
                            // just received.
                            initProvinceDatas();
                            // The banner is shown only when there is at least one ad and the
                            // stored "tuijianad" value, default 0, is at most 1.
                            if (adLists.size() >= 1 && SPrefUtils.getInt("tuijianad", 0) <= 1) {
                                banner.setVisibility(View.VISIBLE);
                                initBanner(adLists);
                            } else {
                                banner.setVisibility(View.GONE);
                            }
                            //排序
                            ArrayList<ZhuYe_WLjuti.Rows> hasSortList = new ArrayList<>();
                            ArrayList<ZhuYe_WLjuti.Rows> notSortList = new ArrayList<>();
                            for (int i = 0; i < itemArrayList1.size(); i++) {
                                if (itemArrayList1.get(i).getRankingSort() <= itemArrayList1.size()) {
                                    hasSortList.add(itemArrayList1.get(i));
                                } else {
                                    notSortList.add(itemArrayList1.get(i));
                                }
                            }
                            if (notSortList.size() > 0) {
                                for (int i = 0; i < hasSortList.size(); i++) {
                                    notSortList.add(Math.min(hasSortList.get(i).getRankingSort() == 0 ? 0 : hasSortList.get(i).getRankingSort() - 1, notSortList.size()), hasSortList.get(i));
                                }
                                arrayList1.clear();
                                arrayList1.addAll(notSortList);
                            } else {
                                arrayList1.clear();
                                arrayList1.addAll(hasSortList);
                            }
                        }

                        // Load-more calls pass false here, so only the footer state changes.
                        if (isNotify) {
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                            mRecyclerView.scrollToPosition(0);
                        }
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    } else {
                        arrayList1.clear();
                        mFooterRecyclerViewAdapter.notifyDataSetChanged();
                        ToastUtils.showCustomToast(getContext(), zhuYe_wLjuti.getMsg());
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    if (!isRefresh) {
                        WuliuFragment.this.pageNo--;
                    }
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }
        });
    }

    /**
     * 加载广告图片
     */
    private void initBanner(final ArrayList<StoneAdBean.AdList> adList) {
        // Banner height is one third of the screen width minus 24 dp. Example: a 1080 px screen at
        // 3x density gives (1080 - 72) / 3 = 336 px.
        banner.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) / 3;
        bannerImages.clear();
        for (int i = 0; i < adList.size(); i++) {
            // Each ad image URL is Constans.adlogourl followed by the ad's pic value.
            bannerImages.add(Constans.adlogourl + adList.get(i).getPic());
        }
        banner.setPages(new CBViewHolderCreator<NetworkImageHolderViewByRadius>() {
                    @Override
                    public NetworkImageHolderViewByRadius createHolder() {
                        return new NetworkImageHolderViewByRadius();
                    }
                }, bannerImages)
                //设置指示器的图片和位置
                .setPageIndicator(new int[]{R.drawable.shape_oval_indicator_black, R.drawable.shape_oval_indicator_red})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // Turns the pages automatically every 5000 ms.
        banner.startTurning(5000);
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (adList.get(position).getMerchantId() > 0) {
                    MyUtils.startActivityWithParams(getContext(), (adList.get(position).getMtp()), adList.get(position).getMerchantId() + "", adList.get(position).getIsRz(), adList.get(position).getTemplateId());
                    if (adList.get(position).getMtp() == 2) {
                        MyUtils.setEnterpriseBigData(getContext(),adList.get(position).getMerchantId(),"","物流~广告位","","","","","");
                    }
                    if (adList.get(position).getMtp() == 4) {
                        MyUtils.setWuliuBigData(getContext(),adList.get(position).getMerchantId(),"","物流~广告位","","","","","");
                    }
                } else if (adList.get(position).getMarketId() > 0) {
                    MyUtils.setShangjiaBigData(getContext(),adList.get(position).getMarketId(),"","物流~广告位","","","","","","");

                    MyUtils.startActivityWithParams(getContext(), 3, (adList.get(position).getMarketId() + ""), adList.get(position).getIsTj(), 0);
                } else {
                    Uri uri = Uri.parse("http://" + adList.get(position).getUrl());
                    Intent web = new Intent(getContext(), WebUrlActivity.class);
                    web.putExtra("weburl", uri + "");
                    startActivity(web);
                }
            }
        });
    }

    /**
     * 查询起始地
     */
    private void showPopupWindow() {
        // Parses the province data first if it is not loaded yet, then builds a fresh origin popup
        // on each call.
        if (mProvinceDatas == null) {
            initProvinceDatas();
        }
        View view = getActivity().getLayoutInflater().inflate(R.layout.popuwindow_province_city, null);
        // Tapping the dimmed area under the lists closes the popup.
        view.findViewById(R.id.v_searchArea_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPopuWindow.dismiss();
            }
        });
        //设置列表高度
        View view2 = view.findViewById(R.id.ll_erjidiqu);
        // The two-level list takes half the screen height.
        view2.getLayoutParams().height = MyUtils.getScreenHeight() / 2;
        final ListView proListViewStart = (ListView) view.findViewById(R.id.listView_pop_province);
        final ListView cityListViewStart = (ListView) view.findViewById(R.id.listView_pop_city);
        final ProvinceAdapter provinceAdapter = new ProvinceAdapter(mProvinceDatas);
        proListViewStart.setAdapter(provinceAdapter);
        // Starts on index 0, "全部", whose only city is "全部地区".
        cityAdapter = new CityAdapter(mProvinceDatas[0]);
        cityListViewStart.setAdapter(cityAdapter);

        proListViewStart.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // clearSelection stores the tapped index as the highlighted row. A new CityAdapter
                // then shows that province's cities.
                provinceAdapter.clearSelection(position);
                //必须重新调用，不然不能得到对应position的地址
                provinceAdapter.notifyDataSetChanged();
                cityAdapter = new CityAdapter(mProvinceDatas[position]);
                cityListViewStart.setAdapter(cityAdapter);
                cityAdapter.notifyDataSetChanged();
            }
        });
        // Focusable with outside touches off, so back and taps go to the popup; the background
        // view handles closing.
        startPopuWindow = new CommonPop(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        startPopuWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        startPopuWindow.setOutsideTouchable(false);
        startPopuWindow.setFocusable(true);
        // The origin label and arrow stay highlighted while the popup is open.
        tvChufadi.setTextColor(getResources().getColor(R.color.color_019952));
        imgChufadi.setImageResource(R.drawable.n_marketup);
        htvChufadi.setTextColor(getResources().getColor(R.color.color_019952));
        himgChufadi.setImageResource(R.drawable.n_marketup);
        startPopuWindow.setAnimationStyle(R.style.mydlgstyle);
        //popuWindow消失后，将颜色等回到之前的状态
        startPopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvChufadi.setTextColor(getResources().getColor(R.color.title_color));
                imgChufadi.setImageResource(R.drawable.n_marketdown);
                htvChufadi.setTextColor(getResources().getColor(R.color.title_color));
                himgChufadi.setImageResource(R.drawable.n_marketdown);
                if (stringStart != null && !stringStart.equals("")) {
                    tvChufadi.setText("起始地：" + stringStart);
                    htvChufadi.setText("起始地：" + stringStart);
                } else {
                    tvChufadi.setText("起始地");
                    htvChufadi.setText("起始地");
                }
            }
        });
        // When the sticky bar is hidden, the header's copy is on screen and anchors the popup.
        // Otherwise the sticky bar does.
        if (llIncludeHead.getVisibility() == View.GONE) {
            startPopuWindow.showAsDropDown(hpopLine, 0, 0);
        } else {
            startPopuWindow.showAsDropDown(popLine, 0, 0);
        }

    }


    /**
     * 查询目的地
     */
    private void setEndPopuWindow() {
        // Builds the destination picker the same way as the origin one, using endProvinceDatas,
        // which has no hot-area entry.
        if (endProvinceDatas == null) {
            initProvinceDatas();
        }
        View view = getActivity().getLayoutInflater().inflate(R.layout.popuwindow_province_city, null);
        view.findViewById(R.id.v_searchArea_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endPopuWindow.dismiss();
            }
        });

        //设置列表高度
        View view2 = view.findViewById(R.id.ll_erjidiqu);
        view2.getLayoutParams().height = MyUtils.getScreenHeight() / 2;
        final ListView proListViewEnd = (ListView) view.findViewById(R.id.listView_pop_province);
        final ListView cityListViewEnd = (ListView) view.findViewById(R.id.listView_pop_city);
        final ProvinceAdapter provinceAdapter = new ProvinceAdapter(endProvinceDatas);
        proListViewEnd.setAdapter(provinceAdapter);
        // Starts on "全部", which maps to the single "全部地区" entry.
        cityAdapterEnd = new CityAdapterEnd(endProvinceDatas[0]);
        cityListViewEnd.setAdapter(cityAdapterEnd);
        //设置省的点击事件

        proListViewEnd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Highlights the tapped province and swaps in its destination city list.
                provinceAdapter.clearSelection(position);
                provinceAdapter.notifyDataSetChanged();
                cityAdapterEnd = new CityAdapterEnd(endProvinceDatas[position]);
                cityListViewEnd.setAdapter(cityAdapterEnd);
                cityAdapterEnd.notifyDataSetChanged();
            }
        });
        // Same popup settings as the origin picker.
        endPopuWindow = new CommonPop(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        endPopuWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        endPopuWindow.setOutsideTouchable(false);
        endPopuWindow.setFocusable(true);
        // The destination label and arrow stay highlighted while the popup is open.
        tvMudidi.setTextColor(getResources().getColor(R.color.color_019952));
        imgMudidi.setImageResource(R.drawable.n_marketup);
        htvMudidi.setTextColor(getResources().getColor(R.color.color_019952));
        himgMudidi.setImageResource(R.drawable.n_marketup);
        endPopuWindow.setAnimationStyle(R.style.mydlgstyle);
        //popuWindow消失后，将颜色等回到之前的状态
        endPopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Restores the colors and shows the chosen destination after "目的地：", or the plain
            // label.
            @Override
            public void onDismiss() {
                tvMudidi.setTextColor(getResources().getColor(R.color.title_color));
                imgMudidi.setImageResource(R.drawable.n_marketdown);
                htvMudidi.setTextColor(getResources().getColor(R.color.title_color));
                himgMudidi.setImageResource(R.drawable.n_marketdown);
                if (stringEnd != null && !stringEnd.equals("")) {
                    tvMudidi.setText("目的地：" + stringEnd);
                    htvMudidi.setText("目的地：" + stringEnd);
                } else {
                    tvMudidi.setText("目的地");
                    htvMudidi.setText("目的地");
                }
            }
        });
        // Anchors to whichever filter bar is currently on screen.
        if (llIncludeHead.getVisibility() == View.GONE) {
            endPopuWindow.showAsDropDown(hpopLine, 0, 0);
        } else {
            endPopuWindow.showAsDropDown(popLine, 0, 0);
        }

    }

    /**
     * 解析省市区的XML数据
     */

    protected void initProvinceDatas() {
        // Reads province_data.xml from assets with SAX and XmlParserHandler, then rebuilds both
        // province arrays; the maps are overwritten by key. Any exception is only printed, which
        // leaves the arrays as they were.
        AssetManager asset = mContext.getAssets();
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
            List<ProvinceModel> provinceList = handler.getDataList();
            // 初始化默认选中的省
            if (provinceList != null && !provinceList.isEmpty()) {
                mCurrentProviceName = provinceList.get(0).getName();
            }
            //出发地要多一些，比如全部
            mProvinceDatas = new String[provinceList.size() + 2];
            //目的地比出发地省要少一个，因为不能有热门地区
            endProvinceDatas = new String[provinceList.size() + 1];

            mProvinceDatas[0] = "全部";
            endProvinceDatas[0] = "全部";
            String[] currentCitys = {"全部地区"};
            // Hot-area display names are taken from reName in list order.
            String[] currentRemen = new String[remenArrayList.size()];
            mProvinceDatas[1] = "热门地区";
            mCitisDatasMap.put("全部", currentCitys);
            endCitisDatasMap.put("全部", currentCitys);
            for (int i = 0; i < remenArrayList.size(); i++) {
                currentRemen[i] = remenArrayList.get(i).getReName();
            }
            //加载热门地区
            mCitisDatasMap.put("热门地区", currentRemen);
            // Each province's city array gets "全部" at index 0, so a city at j in the XML lands at
            // j + 1. The same array is stored in both maps.
            for (int i = 0; i < provinceList.size(); i++) {
                // 遍历所有省的数据
                mProvinceDatas[i + 2] = provinceList.get(i).getName();
                endProvinceDatas[i + 1] = provinceList.get(i).getName();
                List<CityModel> cityList = provinceList.get(i).getCityList();
                String[] cityNames = new String[cityList.size() + 1];//因为有加入了全部省这一部分
                cityNames[0] = "全部";
                for (int j = 0; j < cityList.size(); j++) {
                    // 遍历省下面的所有市的数据
                    cityNames[j + 1] = cityList.get(j).getName();
                }
                mCitisDatasMap.put(provinceList.get(i).getName(), cityNames);
                endCitisDatasMap.put(provinceList.get(i).getName(), cityNames);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * 界面的列表适配器
     */
    class WuLiuJuTiAdater extends RecyclerView.Adapter {
        /**
         * Row adapter over arrayList1; rows are built from fragment_zhuye_wuliu_juti_listview.
         */
        private LayoutInflater layoutInflater;

        WuLiuJuTiAdater() {
            // Built in finishCreateView, when the activity's inflater is available.
            this.layoutInflater = getActivity().getLayoutInflater();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(layoutInflater.inflate(R.layout.fragment_zhuye_wuliu_juti_listview, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder holder1 = (ViewHolder) holder;
            // A company with no headPic gets a default image from the exhibition path.
            if (TextUtils.isEmpty(arrayList1.get(position).getHeadPic())) {
                Glide.with(activity).load(Constans.exhibitionurl + "qiyetuxiang.png").placeholder(R.color.img_loading).into(holder1.headpic);
            } else {
                Glide.with(activity).load(Constans.merchantheadurl + arrayList1.get(position).getHeadPic()).placeholder(R.color.img_loading).into(holder1.headpic);
            }
            holder1.mingcheng.setText(arrayList1.get(position).getWlNm());
            // isTj 1 shows the recommended badge, a red name and color filter 1. isTj 2 hides the
            // badge and uses the normal color and filter 0. Any other value changes none of these
            // three views.
            if (arrayList1.get(position).getIsTj() == 1) {
                holder1.tuijian.setVisibility(View.VISIBLE);
                holder1.mingcheng.setTextColor(getResources().getColor(R.color.color_cc3333));
                holder1.headpic.setColorFilter(MyUtils.getColorFilter(1));
            } else if (arrayList1.get(position).getIsTj() == 2) {
                holder1.tuijian.setVisibility(View.GONE);
                holder1.mingcheng.setTextColor(getResources().getColor(R.color.title_color));
                holder1.headpic.setColorFilter(MyUtils.getColorFilter(0));
            }
            // The address is province-city, with the area appended only when it is non-empty.
            if (TextUtils.isEmpty(arrayList1.get(position).getArea())) {
                holder1.dizhi.setText(arrayList1.get(position).getProvince() + "-" + arrayList1.get(position).getCity());
            } else {
                holder1.dizhi.setText(arrayList1.get(position).getProvince() + "-" + arrayList1.get(position).getCity() + "-" + arrayList1.get(position).getArea());
            }
            holder1.zhuying.setText("主营：" + arrayList1.get(position).getProduct());
            // Records a tracking event, then opens WuLiuRz for isTj 1 or WuLiuPt otherwise,
            // passing wlId as a string.
            holder1.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyUtils.setWuliuBigData(getContext(),arrayList1.get(position).getWlId(),arrayList1.get(position).getWlNm(),"物流~首页","","",arrayList1.get(position).getProvince(),arrayList1.get(position).getCity(),arrayList1.get(position).getArea());
                    if (arrayList1.get(position).getIsTj() == 1) {
                        Intent intent = new Intent(getContext(), WuLiuRz.class);
                        intent.putExtra("wlId", String.valueOf(arrayList1.get(position).getWlId()));
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), WuLiuPt.class);
                        intent.putExtra("wlId", String.valueOf(arrayList1.get(position).getWlId()));
                        startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts only data rows; the header and footer are added by the wrapping adapters.
            return arrayList1.size();
        }

        /**
         * Holds the views of one row.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            private TextView mingcheng;
            private TextView zhuying;
            private TextView dizhi;
            private ImageView tuijian;
            private ImageView headpic;
            private LinearLayout linearLayout;

            private ViewHolder(View view) {
                super(view);
                mingcheng = (TextView) view.findViewById(R.id.textView_fragment_zhuye_wuliu_juti_listview_mingcheng);
                zhuying = (TextView) view.findViewById(R.id.tv_wuliu_content);
                dizhi = (TextView) view.findViewById(R.id.iv_wuliu_dizhi);
                tuijian = (ImageView) view.findViewById(R.id.textView_fragment_zhuye_wuliu_juti_listview_tuijin);
                headpic = (ImageView) view.findViewById(R.id.ima_wuliu_headpic);
                linearLayout = (LinearLayout) view.findViewById(R.id.LinearLayout1);
            }
        }
    }

    /**
     * popupWindow的省份适配器
     */
    class ProvinceAdapter extends BaseAdapter {
        /**
         * Index of the highlighted province, set through clearSelection and read in getView.
         */
        private int selectedPosition = 0;
        String[] province;

        ProvinceAdapter(String[] pro) {
            this.province = pro;
        }

        @Override
        public int getCount() {
            return province.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Despite its name, this selects the given index; callers must notify the adapter
         * afterwards.
         */
        public void clearSelection(int position) {
            selectedPosition = position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView and looks up its children through MyUtils.getViewFromVH.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_popuwindow_yijifenlei, null);
            }
            TextView itemtv = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_fenlei_diqu);
            RelativeLayout itemrl = (RelativeLayout) MyUtils.getViewFromVH(convertView, R.id.area_bg);
            View itemline = MyUtils.getViewFromVH(convertView, R.id.line_wl_03);
            ImageView itemIco = (ImageView) MyUtils.getViewFromVH(convertView, R.id.ico_wl_01);
            itemtv.setText(province[position]);
            // The selected province gets green text on a white background with a white divider.
            // Other provinces get normal text on the background color with a border-colored
            // divider.
            if (selectedPosition == position) {
                itemtv.setTextColor(getResources().getColor(R.color.color_019952));
                itemrl.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
                itemline.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
                itemIco.setImageResource(R.drawable.s_more);
            } else {
                itemtv.setTextColor(getResources().getColor(R.color.title_color));
                itemrl.setBackgroundColor(getResources().getColor(R.color.bg_color));
                itemIco.setImageResource(R.drawable.s_more);
                itemline.setBackgroundColor(getResources().getColor(R.color.border_color));
            }
            return convertView;
        }
    }

    /**
     * 界面 查询出发地popupWindow的市区适配器
     */
    class CityAdapter extends BaseAdapter {
        /**
         * City list for one province in the origin picker. A name missing from the map yields a
         * single empty entry.
         */
        private String[] cities;
        private String province;

        CityAdapter(String provinceName) {
            this.province = provinceName;
            //存储的是地级市的列表
            cities = mCitisDatasMap.get(provinceName);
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
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_popuwindow_erjifenlei, null);
            }
            TextView itemtv = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_erjifenlei_diqu);
            // For "热门地区", a non-empty reColor from the hot area at the same index sets the text
            // color.
            if (province.equals("热门地区") && !TextUtils.isEmpty(remenArrayList.get(position).getReColor())) {
                itemtv.setTextColor(Color.parseColor(remenArrayList.get(position).getReColor()));
            }
            itemtv.setText(cities[position]);
            itemtv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //热门地区取对应的地区名
                    if (cities[position] != "全部" && !cities[position].equals(province)) {
                        if (province.equals("全部")) {
                            stringStart = "";
                        } else if (province.equals("热门地区")) {
                            stringStart = remenArrayList.get(position).getReNm();
                        } else {
                            stringStart = cities[position];
                        }
                    } else {
                        stringStart = province;
                    }
                    // Dismissing first lets the dismiss listener show the new origin. Page one is
                    // then reloaded with the list notified.
                    startPopuWindow.dismiss();
                    //重新加载第一页
                    pageNo = 1;
                    mCurrentCounter = 0;
                    getData(pageNo, true, true);


                }
            });
            return convertView;
        }
    }

    /**
     * 界面 查询到达地popupWindow的市区适配器
     */
    class CityAdapterEnd extends BaseAdapter {
        /**
         * City list for one province in the destination picker, read from endCitisDatasMap. A
         * missing key yields a single empty entry.
         */
        private String[] cities;
        private String province;

        CityAdapterEnd(String provinceName) {
            this.province = provinceName;
            //存储的是地级市的列表
            cities = endCitisDatasMap.get(provinceName);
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
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_popuwindow_erjifenlei, null);
            }
            TextView itemtv = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_erjifenlei_diqu);
            itemtv.setText(cities[position]);
            itemtv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same choice rules as the origin picker without hot areas: "全部" under a
                    // province filters by the province, and "全部地区" clears the filter.
                    if (cities[position] != "全部" && !cities[position].equals(province)) {
                        if (province.equals("全部")) {
                            stringEnd = "";
                        } else {
                            stringEnd = cities[position];
                        }
                    } else {
                        stringEnd = province;
                    }
                    // Dismissing updates the destination label, and the reload from page one
                    // applies the new filter.
                    endPopuWindow.dismiss();
                    //重新加载第一页
                    pageNo = 1;
                    mCurrentCounter = 0;
                    getData(pageNo, true, true);

                }
            });
            return convertView;
        }
    }


}
