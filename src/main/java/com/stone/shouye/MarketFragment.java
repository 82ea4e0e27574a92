/*
 * Shows a paged list of either markets or merchants loaded from one server endpoint, under a
 * header that holds an ad banner and three filter tabs for mode, area and sort. A handler message
 * (-1 for markets, -2 for merchants) builds a fresh adapter chain and requests page 1.
 * jiemianshuju builds each request from the shared fields isMarket, isSort and cityNm plus the
 * device location. Its callbacks append rows to shichangList or shangjiaArray and update pageNo,
 * mCurrentCounter, TOTAL_COUNTER and REQUEST_COUNT, which the scroll listener then uses to fetch
 * further pages. The filter bar exists twice, inside the scrolling header and as a pinned copy in
 * the layout, and every label or icon change is written to both.
 */
package com.stone.shouye;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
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
import com.stone.activitysAndInnerFragments.market.XiangXiShiChang;
import com.stone.activitysAndInnerFragments.putongqiye.ShiChangpPuTongQiYe;
import com.stone.activitysAndInnerFragments.renzhengqiye.ShiChangQiYe;
import com.stone.app.StoneApplication;
import com.stone.base.LazyFragment;
import com.stone.bean.DiQuShiChangBean;
import com.stone.bean.StoneAdBean;
import com.stone.bean.ZhuYe_ShiChang;
import com.stone.bean.ZhuYe_WLremen;
import com.stone.history.AllAreaAdapter;
import com.stone.history.MarketHotAreaAdapter;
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

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 市场
 */
public class MarketFragment extends LazyFragment implements View.OnClickListener {
    /**
     * Selects the list mode: 1 requests and shows markets through ShichangAdapter, 2 requests and
     * shows merchants through ShangJiaAdapter. It is sent with every request, and each callback
     * compares it with the value captured at send time.
     */
    public int isMarket = 1;
    /**
     * Sent with every request. The sort tab toggles it between 1 and 2, and the adapters read 2, 6
     * and 7 to decide what the right-hand distance or count text shows.
     */
    public int isSort = 1;
    /**
     * cityNm is the area filter sent to the server, but only when it is not empty and not the
     * all-areas entry. area is the label the area tab shows after its popup closes.
     */
    public String cityNm = "";
    public String area = "";
    /**
     * Set to 1 or 2 from the chosen mode-list row and negated to form the handler message: 1 gives
     * -1 (markets) and 2 gives -2 (merchants).
     */
    private int tag = 1;
    /**
     * Full area list read from R.array.diqu in onCreateView. A click position in the area popup's
     * full grid indexes straight into this array.
     */
    private String[] quanbushuzu;
    private ConvenientBanner banner;
    /**
     * Screen-Y threshold for swapping in the pinned filter bar. It starts at 200 and is lowered to
     * the pinned bar's on-screen Y whenever a scroll begins while that Y is below 210.
     */
    private int scrollY = 200;
    /**
     * Page number of the latest request. onBottom advances it before a load-more request, and
     * restoreFooterAfterFailure moves it back if that request fails.
     */
    private int pageNo = 1;
    private String areaNm = "";
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment. Its
     * messages rebuild the adapter for the chosen mode.
     */
    private Previewhandler mHandler = new Previewhandler();
    /**
     * Rows behind ShichangAdapter in market mode. A refresh clears it and a load-more appends to
     * it.
     */
    private ArrayList<ZhuYe_ShiChang.Rows> shichangList = new ArrayList<>();
    /**
     * Rows behind ShangJiaAdapter in merchant mode. On a page-1 refresh the ranked items are moved
     * to their ranking positions.
     */
    private ArrayList<DiQuShiChangBean.DiQuShiChangBean_Item> shangjiaArray = new ArrayList<>();

    /**
     * tv*, img* and popLine belong to the pinned bar in mLayout. htv*, himg* and hpopLine are the
     * same controls inside headView.
     */
    private TextView tvSc, tvQy, tvPx;
    private TextView htvSc, htvQy, htvPx;
    private ImageView imgSc, imgQy, imgPx;
    private ImageView himgSc, himgQy, himgPx;
    private View popLine, hpopLine;
    private RelativeLayout llPx, llQy, llSc;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Inflated once and reused on later onCreateView calls.
     */
    private View mLayout;
    /**
     * Header inflated in finishCreateView and attached to the RecyclerView by the handler. It
     * holds the banner and the scrolling copy of the filter bar.
     */
    private View headView;
    private LinearLayout llHead;
    private LinearLayout llIncludeHead;
    /**
     * Full image URLs built from ad pics, fed to the banner pages.
     */
    private ArrayList<String> bannerImages = new ArrayList<>();
    /**
     * Hot areas filled by initBanner from the market response. The area popup's hot grid shows
     * them.
     */
    private ArrayList<ZhuYe_WLremen.List> remenArrayList = new ArrayList<>();
    /**
     * Number of rows received since the last reset. Every caller that requests a fresh page 1
     * zeroes it first, because the callback always adds to it, including on refresh.
     */
    private int mCurrentCounter;
    /**
     * Page size reported by the server. It is only passed on to the footer-state helper.
     */
    private int REQUEST_COUNT;//每页返回数据的总条数
    /**
     * Total row count reported by the server. A next page is requested only while mCurrentCounter
     * is below it.
     */
    private int TOTAL_COUNTER;//总共的服务器的数据
    /**
     * Each popup is built anew every time its tab is tapped. The fields keep the latest instance
     * so the click handlers can dismiss it.
     */
    private CommonPop popupWindow, marketPop, sortPop;
    private RecyclerView mRecyclerView;
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
    /**
     * Running sum of vertical scroll deltas that drives the back-to-top button's alpha. It is
     * reset to 0 when that button is tapped.
     */
    private int overallXScroll = 0;
    /**
     * Scroll distance, half the screen width, over which the back-to-top button fades from
     * invisible to opaque.
     */
    private int height = MyUtils.getScreenWidth() / 2;
    private TextView toTop;
    /**
     * True while the sort tab shows the alternative order (isSort 2). The sort tab click and
     * pull-to-refresh flip it.
     */
    private boolean boolSort;
    /**
     * One listener shared by both modes. The handler removes it before adding it, so switching
     * modes never registers it twice.
     */
    private RecyclerOnScrollListener onScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
//            每次开始滚动刷新的时候，计算导航栏tablayout的y值，重新赋值变量scrollY
            int[] location2 = new int[2];
            // Reads the pinned bar's current on-screen position into location2.
            llIncludeHead.getLocationOnScreen(location2);
            int y1 = location2[1];
            // Only a position near the top can lower the threshold. For example, if the pinned bar
            // sits at y=180 when a scroll starts, scrollY becomes 180.
            if (y1 < 210) {
                scrollY = y1;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            //当tablayout距离顶部的值小于scrollY（开始停留固定）时，显示我们之前定义的导航栏
            if (llIncludeHead == null) {
                return;
            }
            int[] location1 = new int[2];
            // Reads the header copy of the filter bar, which scrolls with the list.
            llHead.getLocationOnScreen(location1);
            // Once the header's bar scrolls above the threshold, the pinned copy is shown so the
            // filters stay reachable. Otherwise the pinned copy is moved back to Y 0 and hidden.
            if (location1[1] < scrollY) {
                llIncludeHead.setVisibility(View.VISIBLE);
            } else {
                llIncludeHead.setY(0);
                llIncludeHead.setVisibility(View.GONE);
            }
            // dy accumulates into the running total, so scrolling back up lowers it.
            overallXScroll = overallXScroll + dy;
            if (overallXScroll <= 0) {//设置返回顶部按钮的透明度
                toTop.setAlpha(0f);
            } else if (overallXScroll > 0 && overallXScroll <= height) {
                // The alpha is proportional to the distance scrolled. With a 1080px-wide screen
                // height is 540, so overallXScroll 270 gives alpha 0.5, and anything past 540 is
                // fully opaque.
                float scale = (float) overallXScroll / height;
                toTop.setAlpha(scale);
            } else {
                toTop.setAlpha(1f);
            }
        }

        @Override
        public void onBottom() {
            // 状态为正在加载时，屏蔽重复的请求。有时候请求还没结束，出现滚动屏幕的情况，会导致重复显示加载footerView.
            if (RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView) == LoadingFooter.State.Loading) {
                return;
            }
            // Example: with TOTAL_COUNTER 45 and page size 20, a bottom reached at 20 or 40 loaded
            // rows requests another page. At 45 the footer switches to TheEnd.
            if (mCurrentCounter < TOTAL_COUNTER) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                // pageNo is advanced before the request and is rolled back if the request fails.
                pageNo++;
                // boolRef false appends rows without clearing or scrolling to the top, and isFra
                // false leaves the banner untouched.
                jiemianshuju(pageNo, false, false);
            } else {
                //the end
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view can be requested again while the cached layout is still attached to an old
        // container. Removing it from that parent avoids the IllegalStateException thrown when a
        // view with a parent is added elsewhere.
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.framgent_market, container, false);
        }
        ViewGroup parent = (ViewGroup) mLayout.getParent();
        if (parent != null) {
            parent.removeView(mLayout);
        }
        // Loaded on each onCreateView, so the area popup always indexes the current resource
        // array.
        quanbushuzu = getResources().getStringArray(R.array.diqu);
        areaNm = StoneApplication.getCity();
        return mLayout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The pinned bar starts hidden. The scroll listener shows it only after the header's bar
        // passes the threshold.
        llIncludeHead = (LinearLayout) mLayout.findViewById(R.id.ll_include_head);
        llIncludeHead.setVisibility(View.GONE);
        headView = getActivity().getLayoutInflater().inflate(R.layout.market_header_layout, null);

        refreshLayout = (SwipeRefreshLayout) mLayout.findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        // Pull-to-refresh resets sort, area and paging to defaults but keeps isMarket. It passes
        // isFra true, so in market mode the banner and hot areas are rebuilt from the response.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                isSort = 1;
                cityNm = "";
                area = "";
                tvQy.setText("区域");
                htvQy.setText("区域");
                tvPx.setText("离我最近");
                htvPx.setText("离我最近");
                // Clearing boolSort keeps the next sort-tab tap consistent with the label just
                // reset to the default order.
                boolSort = false;
                tvPx.setTextColor(getResources().getColor(R.color.content_color));
                htvPx.setTextColor(getResources().getColor(R.color.content_color));
                jiemianshuju(pageNo, true, true);
            }
        });
        toTop = (TextView) mLayout.findViewById(R.id.img_totop);
        toTop.setText("返回\n顶部");
        // The back-to-top button and all three tabs in both bars route into onClick in this
        // fragment.
        toTop.setOnClickListener(this);
        banner = (ConvenientBanner) headView.findViewById(R.id.top_banner);
        mRecyclerView = (RecyclerView) mLayout.findViewById(R.id.recyclerview_market);
        llHead = (LinearLayout) headView.findViewById(R.id.ll_include_head);
        llSc = (RelativeLayout) mLayout.findViewById(R.id.ll_shichang);
        llSc.setOnClickListener(this);
        llQy = (RelativeLayout) mLayout.findViewById(R.id.ll_quyu);
        llQy.setOnClickListener(this);
        llPx = (RelativeLayout) mLayout.findViewById(R.id.ll_paixu);
        llPx.setOnClickListener(this);
        // The header copies of the tabs share ids with the pinned ones, so onClick treats taps on
        // either bar the same way.
        headView.findViewById(R.id.ll_shichang).setOnClickListener(this);
        headView.findViewById(R.id.ll_quyu).setOnClickListener(this);
        headView.findViewById(R.id.ll_paixu).setOnClickListener(this);
        tvSc = (TextView) mLayout.findViewById(R.id.tv_shichang);
        tvQy = (TextView) mLayout.findViewById(R.id.tv_quyu);
        tvPx = (TextView) mLayout.findViewById(R.id.tv_paixu);
        imgSc = (ImageView) mLayout.findViewById(R.id.img_shichang);
        imgQy = (ImageView) mLayout.findViewById(R.id.img_quyu);
        imgPx = (ImageView) mLayout.findViewById(R.id.img_paixu);
        htvSc = (TextView) headView.findViewById(R.id.tv_shichang);
        htvQy = (TextView) headView.findViewById(R.id.tv_quyu);
        htvPx = (TextView) headView.findViewById(R.id.tv_paixu);
        himgSc = (ImageView) headView.findViewById(R.id.img_shichang);
        himgQy = (ImageView) headView.findViewById(R.id.img_quyu);
        himgPx = (ImageView) headView.findViewById(R.id.img_paixu);
        hpopLine = headView.findViewById(R.id.popLine);
        popLine = mLayout.findViewById(R.id.popLine);
        // isPrepared is a LazyFragment field. Setting it before lazyLoad lets the first load run
        // as soon as the fragment is also visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // The first load needs both the views bound and the fragment visible. Clearing isPrepared
        // afterwards makes it run only once.
        if (!isPrepared || !isVisible) {
            return;
        }
        // -1 starts market mode. The adapter setup and request run from the message queue rather
        // than inside this call.
        mHandler.sendEmptyMessage(-1);
        isPrepared = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the banner's auto-turning, which initBanner started, once its view is torn down.
        if (banner != null && banner.isTurning()) {
            banner.stopTurning();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_paixu:
                // Each tap flips between the two orders, resets paging and reloads page 1 with a
                // spinner. isFra is false, so the banner is not rebuilt.
                if (!boolSort) {
                    tvPx.setText("综合排序");
                    htvPx.setText("综合排序");
                    boolSort = true;
                    isSort = 2;
                } else {
                    tvPx.setText("离我最近");
                    htvPx.setText("离我最近");
                    boolSort = false;
                    isSort = 1;
                }
                pageNo = 1;
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                jiemianshuju(pageNo, true, false);
                break;
            case R.id.ll_shichang:
                // Repeated fast taps are ignored so only one popup opens.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // Scrolls the banner away first, so the popup drops from a bar already at the top
                // of the list.
                ScrollBannerY();
                marketPopupWindow();
                break;
            case R.id.ll_quyu:
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                ScrollBannerY();
                showPopupWindow();
                break;
            case R.id.img_totop:
                mRecyclerView.scrollToPosition(0);
                overallXScroll = 0;
                break;

            default:
                break;
        }
    }

    private void ScrollBannerY() {
        // A hidden banner, shown when there were no ads, needs no scrolling.
        if (banner.getVisibility() == View.GONE) {
            return;
        }
        int[] location1 = new int[2];
        banner.getLocationOnScreen(location1);
        // Scrolls only while the banner is still below the threshold. The distance is the banner
        // height plus its 12dp margin, for example 336px + 36px = 372px at density 3.
        if (location1[1] > scrollY) {
            mRecyclerView.scrollBy(0, banner.getLayoutParams().height + MyUtils.Dp2Px(12));
        }
    }

    /**
     * pageNo is the page to request. boolRef true shows the spinner, replaces the list and scrolls
     * to the top, while false appends. isFra true, used only in market mode, also refreshes the
     * banner and hot areas.
     */
    public void jiemianshuju(final int pageNo, final boolean boolRef, final boolean isFra) {
        if (boolRef) {
            if (!refreshLayout.isRefreshing()) {
                // Posted, so setRefreshing runs from the layout's message queue after the current
                // work rather than during it.
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(true);
                    }
                });
            }
        }
        HashMap map = MyUtils.getMap();
        map.put("pageNo", pageNo + "");
        map.put("platform", "android");
        map.put("isMarket", isMarket + "");
        map.put("isSort", isSort + "");
        // The city filter is sent only for a real selection, so the default and all-areas choices
        // query every area.
        if (!cityNm.equals("") && !cityNm.equals("所有")) {
            map.put("cityNm", cityNm);
        }
        // The located city and province in Constans take priority. The application's stored city
        // and province are the fallback when no located city is set.
        if (!TextUtils.isEmpty(Constans.locatCity)) {
            map.put("areaNm", Constans.locatCity);
            map.put("mapProvince", Constans.locatProvince);
        } else {
            map.put("areaNm", StoneApplication.getCity());
            map.put("mapProvince", StoneApplication.getProvince());
        }
        map.put("Lon", StoneApplication.getInstance().getLon() + "");
        map.put("Lat", StoneApplication.getInstance().getLat() + "");
        // Captures the mode at send time. Both callbacks drop a reply if the mode has changed
        // since, so market rows cannot land in the merchant list or the reverse.
        final int reqMarket = isMarket;
        HTTPUtils1.postVolley(getActivity(), Constans.queryWebAppMarketIndex, map, new VolleyListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (reqMarket != isMarket) {
                    return;
                }
                // A failed request stops the spinner and lets restoreFooterAfterFailure roll back
                // a load-more page.
                refreshLayout.setRefreshing(false);
                restoreFooterAfterFailure(pageNo, boolRef);
            }

            @Override
            public void onResponse(String response) {
                if (reqMarket != isMarket) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                try {
                    if (isMarket == 1) {
                        // The market reply carries rows, adList and hotAdd as nested JSON strings,
                        // and each is parsed with its own TypeReference.
                        ZhuYe_ShiChang shiChangInfo = JSON.parseObject(response, ZhuYe_ShiChang.class);
                        ArrayList<ZhuYe_ShiChang.Rows> infoRows = JSON.parseObject(shiChangInfo.getRows(), new TypeReference<ArrayList<ZhuYe_ShiChang.Rows>>() {
                        });
                        ArrayList<StoneAdBean.AdList> adLists = JSON.parseObject(shiChangInfo.getAdList(), new TypeReference<ArrayList<StoneAdBean.AdList>>() {
                        });
                        final ArrayList<ZhuYe_WLremen.List> hotlists = JSON.parseObject(shiChangInfo.getHotAdd(), new TypeReference<ArrayList<ZhuYe_WLremen.List>>() {
                        });
                        // On success the rows are appended, or replace the list when boolRef is
                        // true. The totals come from this reply, and the page's row count is added
                        // to the running counter.
                        if (shiChangInfo.getState()) {
                            if (boolRef) {
                                shichangList.clear();
                            }
                            shichangList.addAll(infoRows);
                            TOTAL_COUNTER = shiChangInfo.getTotal();
                            REQUEST_COUNT = shiChangInfo.getPageSize();
                            mCurrentCounter += infoRows.size();
                            // Returns the footer to Normal, so onBottom may request again.
                            RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            if (boolRef) {
                                mFooterRecyclerViewAdapter.notifyDataSetChanged();
                                mRecyclerView.scrollToPosition(0);
                            }
                            // Only a first load or a pull-to-refresh rebuilds the banner and
                            // replaces the hot-area list.
                            if (isFra) {
                                initBanner(adLists, hotlists);
                            }
                        } else {
                            // A failure state from the server empties the list and shows the
                            // server's message.
                            shichangList.clear();
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                            ToastUtils.showCustomToast(getActivity(), shiChangInfo.getMsg());
                        }
                    } else {
                        DiQuShiChangBean shangjiaInfo = JSON.parseObject(response, DiQuShiChangBean.class);
                        // A null parse or a failure state empties the merchant list and shows the
                        // server message, or a generic one when there is no object.
                        if (shangjiaInfo == null || !shangjiaInfo.getState()) {
                            shangjiaArray.clear();
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                            ToastUtils.showCustomToast(getActivity(), shangjiaInfo != null ? shangjiaInfo.getMsg() : "获取数据失败");
                            return;
                        }
                        List<DiQuShiChangBean.DiQuShiChangBean_Item> infoRows = shangjiaInfo.getRows();
                        if (boolRef) {
                            shangjiaArray.clear();
                        }
                        shangjiaArray.addAll(infoRows);
                        TOTAL_COUNTER = shangjiaInfo.getTotal();
                        REQUEST_COUNT = shangjiaInfo.getPageSize();
                        mCurrentCounter += infoRows.size();
                        // The ranking reorder applies only to a fresh page 1, so rows appended by
                        // later pages keep server order.
                        if (boolRef) {
                            if (pageNo == 1) {
                                // 有排名的商家插回其排名位置，其余保持原顺序
                                ArrayList<DiQuShiChangBean.DiQuShiChangBean_Item> hasSortList = new ArrayList<>();
                                ArrayList<DiQuShiChangBean.DiQuShiChangBean_Item> notSortList = new ArrayList<>();
                                // Rows whose rankingSort fits within the current list size,
                                // including 0, are ranked. The rest keep their relative order in
                                // notSortList.
                                for (int i = 0; i < shangjiaArray.size(); i++) {
                                    DiQuShiChangBean.DiQuShiChangBean_Item shangjiaInfoRow = shangjiaArray.get(i);
                                    int rankingSort = shangjiaInfoRow.getRankingSort();
                                    if (rankingSort <= shangjiaArray.size()) {
                                        hasSortList.add(shangjiaArray.get(i));
                                    } else {
                                        notSortList.add(shangjiaArray.get(i));
                                    }
                                }
                                // When every row is ranked, the list keeps its original order.
                                if (notSortList.size() > 0) {
                                    for (int i1 = 0; i1 < hasSortList.size(); i1++) {
                                        // Each ranked row is inserted at rankingSort-1, or 0 for
                                        // rank 0, clamped to the list end. Example with 5 rows:
                                        // unranked A, C, E and ranked B(2), D(0) in that order. B
                                        // goes to index 1, giving A B C E, then D goes to index 0,
                                        // giving D A B C E.
                                        notSortList.add(Math.min(hasSortList.get(i1).getRankingSort() == 0 ? 0 : hasSortList.get(i1).getRankingSort() - 1, notSortList.size()), hasSortList.get(i1));
                                    }
                                    shangjiaArray.clear();
                                    shangjiaArray.addAll(notSortList);
                                } else {
                                    shangjiaArray.clear();
                                    shangjiaArray.addAll(hasSortList);
                                }
                            }
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                            mRecyclerView.scrollToPosition(0);
                        }
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    }
                } catch (Throwable e) {
                    restoreFooterAfterFailure(pageNo, boolRef);
                    ToastUtils.showCustomToast(getActivity(), "获取数据失败");
                }
            }

        });
    }

    /**
     * Only load-more requests advanced pageNo, so only they are rolled back. The equality check
     * skips the rollback if a reset moved pageNo in the meantime: a failed request for page 3
     * returns pageNo to 2, but after a refresh set it to 1 nothing changes.
     */
    private void restoreFooterAfterFailure(int requestedPage, boolean boolRef) {
        if (!boolRef && pageNo == requestedPage) {
            pageNo--;
        }
        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
    }

    /**
     * Builds the mode popup with two rows. A choice resets the filters and posts the handler
     * message that rebuilds the list for that mode.
     */
    private void marketPopupWindow() {
        String[] str = new String[]{"所有市场", "所有商家"};
        View view = getActivity().getLayoutInflater().inflate(R.layout.popuwindow_fenlei_listview, null);
        view.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                marketPop.dismiss();
            }
        });
        ListView listView = (ListView) view.findViewById(R.id.diqu_remen_listview);
        listView.setAdapter(new SelectAdapter(str));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Example: the second row (i = 1) gives isMarket 2, tag 2 and message -2, so the
                // merchant adapter is installed.
                isMarket = i + 1;
                if (i == 0) {
                    tag = 1;
                } else if (i == 1) {
                    tag = 2;
                }
                isSort = 1;
                cityNm = "";
                area = "";
                tvQy.setText("区域");
                htvQy.setText("区域");
                tvPx.setText("离我最近");
                htvPx.setText("离我最近");
                // The handler message rebuilds the adapter and reloads page 1. It does not reset
                // boolSort or the sort text colour.
                mHandler.sendEmptyMessage(-tag);
                marketPop.dismiss();
            }
        });
        marketPop = new CommonPop(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        marketPop.setAnimationStyle(R.style.mydlgstyle);
        // The tab is highlighted while its popup is open. The dismiss listener restores the colour
        // and arrow.
        tvSc.setTextColor(getResources().getColor(R.color.color_019952));
        imgSc.setImageResource(R.drawable.n_marketup);
        htvSc.setTextColor(getResources().getColor(R.color.color_019952));
        himgSc.setImageResource(R.drawable.n_marketup);
        marketPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        marketPop.setOutsideTouchable(false);
        marketPop.setFocusable(true);
        marketPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgSc.setImageResource(R.drawable.n_marketdown);
                tvSc.setTextColor(getResources().getColor(R.color.title_color));
                himgSc.setImageResource(R.drawable.n_marketdown);
                htvSc.setTextColor(getResources().getColor(R.color.title_color));
                // Sets the mode label from isMarket and records the chosen row in
                // Constans.isMarket_click, which SelectAdapter reads to mark the checked row next
                // time.
                if (isMarket == 1) {
                    Constans.isMarket_click = 0;
                    tvSc.setText("所有市场");
                    htvSc.setText("所有市场");
                } else if (isMarket == 2) {
                    Constans.isMarket_click = 1;
                    tvSc.setText("所有商家");
                    htvSc.setText("所有商家");
                }
            }
        });
        // The popup drops from whichever bar is on screen: the header's line while the pinned bar
        // is hidden, otherwise the pinned one.
        if (llIncludeHead.getVisibility() == View.GONE) {
            marketPop.showAsDropDown(hpopLine);
        } else {
            marketPop.showAsDropDown(popLine);
        }
    }

    //自定义区域弹窗
    private void showPopupWindow() {
        // Builds the area popup with a hot-area grid from remenArrayList and a full grid from
        // quanbushuzu. Either choice sets the filter, resets paging and reloads page 1.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_qiye_diqu_shaixuan, null);
        view.findViewById(R.id.v_searchArea_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        GridView remen = (GridView) view.findViewById(R.id.diqu_remen_gridview);
        GridView quanbu = (GridView) view.findViewById(R.id.diqu_quanbu_gridview);
        AllAreaAdapter allAreaAdapter = new AllAreaAdapter(getActivity(), quanbushuzu);
        MarketHotAreaAdapter marketHotAreaAdapter = new MarketHotAreaAdapter(getActivity(), remenArrayList);
        quanbu.setAdapter(allAreaAdapter);
        remen.setAdapter(marketHotAreaAdapter);
        quanbu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Entries from the full list serve as both the server filter and the tab label.
                cityNm = quanbushuzu[i];
                area = quanbushuzu[i];
                pageNo = 1;
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                jiemianshuju(pageNo, true, false);
                popupWindow.dismiss();
            }
        });
        remen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Hot areas carry separate values: getReNm is sent as the filter and getReName
                // becomes the tab label.
                cityNm = remenArrayList.get(i).getReNm();
                area = remenArrayList.get(i).getReName();
                pageNo = 1;
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                jiemianshuju(pageNo, true, false);
                popupWindow.dismiss();
            }
        });
        popupWindow = new CommonPop(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.mydlgstyle);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        imgQy.setImageResource(R.drawable.n_marketup);
        tvQy.setTextColor(getResources().getColor(R.color.color_019952));
        himgQy.setImageResource(R.drawable.n_marketup);
        htvQy.setTextColor(getResources().getColor(R.color.color_019952));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgQy.setImageResource(R.drawable.n_marketdown);
                tvQy.setTextColor(getResources().getColor(R.color.title_color));
                himgQy.setImageResource(R.drawable.n_marketdown);
                htvQy.setTextColor(getResources().getColor(R.color.title_color));
                // The tab shows the chosen area only for a real selection. Otherwise it reverts to
                // the default label.
                if (!area.equals("") && !area.equals("所有")) {
                    tvQy.setText(area);
                    htvQy.setText(area);
                } else {
                    tvQy.setText("区域");
                    htvQy.setText("区域");
                }
            }
        });
        if (llIncludeHead.getVisibility() == View.GONE) {
            popupWindow.showAsDropDown(hpopLine);
        } else {
            popupWindow.showAsDropDown(popLine);
        }
    }

    /**
     * Builds the sort popup from the same list layout as the mode popup. A chosen row sets isSort
     * and reloads page 1.
     */
    private void sortPopuwindow() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.popuwindow_fenlei_listview, null);
        view.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPop.dismiss();
            }
        });
        ListView listView = (ListView) view.findViewById(R.id.diqu_remen_listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Maps the row position to isSort: 0→1, 1→2, 2→3, 3→6 and 4→7. Positions above 2
                // skip isSort values 4 and 5.
                if (i == 1) {
                    isSort = i + 1;
                } else if (i > 2) {
                    isSort = i + 3;
                } else {
                    isSort = i + 1;
                }
                pageNo = 1;
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                jiemianshuju(pageNo, true, false);
                sortPop.dismiss();
            }
        });
        sortPop = new CommonPop(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPop.setAnimationStyle(R.style.mydlgstyle);
        tvPx.setTextColor(getResources().getColor(R.color.color_019952));
        imgPx.setImageResource(R.drawable.n_marketup);
        htvPx.setTextColor(getResources().getColor(R.color.color_019952));
        himgPx.setImageResource(R.drawable.n_marketup);
        sortPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        sortPop.setOutsideTouchable(false);
        sortPop.setFocusable(true);
        sortPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgPx.setImageResource(R.drawable.n_marketdown);
                tvPx.setTextColor(getResources().getColor(R.color.title_color));
                himgPx.setImageResource(R.drawable.n_marketdown);
                htvPx.setTextColor(getResources().getColor(R.color.title_color));
                // The label is chosen from isSort after dismissal, so closing without a choice
                // keeps the current label.
                if (isSort == 2) {
                    tvPx.setText("距离最近");
                    htvPx.setText("距离最近");
                } else if (isSort == 3) {
                    tvPx.setText("热门排序");
                    htvPx.setText("热门排序");
                } else if (isSort == 6) {
                    tvPx.setText("全景商家");
                    htvPx.setText("全景商家");
                } else if (isSort == 7) {
                    tvPx.setText("视频商家");
                    htvPx.setText("视频商家");
                } else {
                    tvPx.setText("默认排序");
                    htvPx.setText("默认排序");
                }
            }
        });
        if (llIncludeHead.getVisibility() == View.GONE) {
            sortPop.showAsDropDown(hpopLine);
        } else {
            sortPop.showAsDropDown(popLine);
        }
    }

    /**
     * Handles -1 (markets) and -2 (merchants). Both zero the paging counters, wrap a new content
     * adapter in FooterRecyclerViewAdapter and reattach the layout manager, scroll listener and
     * header before requesting page 1.
     */
    private class Previewhandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            // Messages that arrive while the fragment is being removed are ignored, so no views
            // are touched during teardown.
            if (isRemoving()) {
                return;
            }
            switch (message.what) {
                case -2:
                    pageNo = 1;
                    TOTAL_COUNTER = 0;
                    mCurrentCounter = 0;
                    ShangJiaAdapter shangJiaAdapter = new ShangJiaAdapter();
                    mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(getActivity(), shangJiaAdapter);
                    mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
                    mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
                    mRecyclerView.removeOnScrollListener(onScrollListener);
                    mRecyclerView.addOnScrollListener(onScrollListener);
                    RecyclerViewUtils.setHeaderView1(mRecyclerView, headView);
                    // Merchant mode passes isFra false, so the banner and hot areas stay as the
                    // last market load left them.
                    jiemianshuju(pageNo, true, false);
                    break;
                case -1:
                    pageNo = 1;
                    TOTAL_COUNTER = 0;
                    mCurrentCounter = 0;
                    ShichangAdapter shichangAdapter = new ShichangAdapter();
                    mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(getActivity(), shichangAdapter);
                    mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
                    mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
                    mRecyclerView.removeOnScrollListener(onScrollListener);
                    mRecyclerView.addOnScrollListener(onScrollListener);
                    RecyclerViewUtils.setHeaderView1(mRecyclerView, headView);
                    // Market mode passes isFra true, so the first page also fills the banner and
                    // hot areas.
                    jiemianshuju(pageNo, true, true);
                    break;
            }
        }
    }

    ;

    class ShichangAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private LayoutInflater mLayoutInflater = getActivity().getLayoutInflater();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_market_list, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            try {
                ViewHolder viewHolder = (ViewHolder) holder;
                // The logo gets a 16:9 box across the screen width minus 24dp. Example: 1080px
                // wide at density 3 gives (1080-72)*9/16 = 567px.
                viewHolder.logo.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) * 9 / 16;
                ImageView imageView = new WeakReference<>(viewHolder.logo).get();
                // Rows without a picture show a default banner image from the base URL.
                if (shichangList != null && !TextUtils.isEmpty(shichangList.get(position).getTpPic())) {
                    Glide.with(activity).load(Constans.merchanturl + shichangList.get(position).getTpPic()).placeholder(R.color.img_loading).into(imageView);
                } else {
                    Glide.with(activity).load(Constans.url + "app/qybanner.jpg").placeholder(R.color.img_loading).into(imageView);
                }
                viewHolder.name.setText(shichangList.get(position).getTpNm());
                viewHolder.address.setText(shichangList.get(position).getProvince() + "-" + shichangList.get(position).getCity());
                // With isSort 2 the server's juli value, in metres, is shown. Example: 12500
                // becomes 12.5 and then "≈12.5km". Under 1km shows "<1km", so the pattern ".##"
                // never has to print a value below 1, and above 999km shows ">999km".
                if (isSort == 2) {
                    String juli = shichangList.get(position).getJuli();
                    Double inKm = Double.parseDouble(juli) / 1000;
                    if (inKm < 1) {
                        viewHolder.liulanshu.setText("<1km");
                    } else if (inKm > 999) {
                        viewHolder.liulanshu.setText(">999km");
                    } else {
                        DecimalFormat df = new DecimalFormat(".##");
                        String inKmKeep = df.format(inKm);
                        viewHolder.liulanshu.setText("≈" + inKmKeep + "km");
                    }
                } else {
                    try {
                        // Empty coordinates are written back into the row as "0.00", so the parse
                        // succeeds. Any remaining parse or distance error is swallowed and leaves
                        // the text unchanged.
                        if (TextUtils.isEmpty(shichangList.get(position).getLatitude())) {
                            shichangList.get(position).setLatitude("0.00");
                        }
                        if (TextUtils.isEmpty(shichangList.get(position).getLongitude())) {
                            shichangList.get(position).setLongitude("0.00");
                        }
                        Double distance_miles = MyUtils.distanceByLngLat(Double.parseDouble(shichangList.get(position).getLongitude()), Double.parseDouble(shichangList.get(position).getLatitude()),
                                StoneApplication.getInstance().getLon(), StoneApplication.getInstance().getLat());
                        viewHolder.liulanshu.setText(MyUtils.doubleToKilometre(distance_miles));
                    } catch (Exception e) {
                    }
                }
                // A row tap records the visit through MyUtils.setMarketBigData, then opens
                // XiangXiShiChang with the market name, the id as a string and an empty search
                // term.
                viewHolder.llMarket.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyUtils.setMarketBigData(getContext(), shichangList.get(position).getTpId(), shichangList.get(position).getTpNm(),
                                "市场~首页", "", shichangList.get(position).getProvince(), shichangList.get(position).getCity(),
                                shichangList.get(position).getArea());
                        Intent intent = new Intent(getContext(), XiangXiShiChang.class);
                        intent.putExtra("shichangmingcheng", shichangList.get(position).getTpNm());
                        intent.putExtra("shichangid", shichangList.get(position).getTpId() + "");
                        intent.putExtra("shichangsousuo", "");
                        startActivity(intent);
                    }
                });
            } catch (Exception e) {
                // Any bind failure is only logged, so the row may stay partly bound.
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return shichangList.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView logo, imgLls;
            private TextView name, address, liulanshu;
            private LinearLayout llMarket;

            public ViewHolder(final View view) {
                super(view);
                name = (TextView) view.findViewById(R.id.tv_market_name);
                address = (TextView) view.findViewById(R.id.tv_address);
                liulanshu = (TextView) view.findViewById(R.id.tv_liulanshu);
                logo = (ImageView) view.findViewById(R.id.img_marketlogo);
                llMarket = (LinearLayout) view.findViewById(R.id.ll_market_item);
                imgLls = (ImageView) view.findViewById(R.id.img_liulanshu);
            }
        }
    }

    //商家
    class ShangJiaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Binds merchant rows from shangjiaArray. It styles each row by its isTj value and picks
         * the right-hand text by the current sort.
         */
        private LayoutInflater mLayoutInflater = getActivity().getLayoutInflater();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_enterprise_list, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // A merchant without a head picture shows a default image from the exhibition base
            // URL.
            if (TextUtils.isEmpty(shangjiaArray.get(position).getHeadPic())) {
                Glide.with(activity).load(Constans.exhibitionurl + "qiyetuxiang.png").placeholder(R.color.img_loading).into(viewHolder.headpic);
            } else {
                Glide.with(activity).load(Constans.merchantheadurl + shangjiaArray.get(position).getHeadPic()).placeholder(R.color.img_loading).into(viewHolder.headpic);
            }
            viewHolder.mingcheng.setText(shangjiaArray.get(position).getMarketNm());
            viewHolder.zhuying.setText("主营：" + shangjiaArray.get(position).getProduct());
            viewHolder.shichang.setText(shangjiaArray.get(position).getTpNm());
            // The right-hand badge depends on isSort: 7 shows the video count, 6 the VR count, 2
            // the server distance. Other cases fall through to a locally computed distance.
            if (isSort == 7 && shangjiaArray.get(position).getVideoCount() > 0) {
                viewHolder.imgVideo.setVisibility(View.VISIBLE);
                viewHolder.videoNum.setVisibility(View.VISIBLE);
                viewHolder.imgVideo.setImageResource(R.drawable.n_shipin);
                viewHolder.videoNum.setText(shangjiaArray.get(position).getVideoCount() + "个");
            } else if (isSort == 6 && shangjiaArray.get(position).getVrCount() > 0) {
                viewHolder.imgVideo.setVisibility(View.VISIBLE);
                viewHolder.videoNum.setVisibility(View.VISIBLE);
                viewHolder.imgVideo.setImageResource(R.drawable.n_quanjing);
                viewHolder.videoNum.setText(shangjiaArray.get(position).getVrCount() + "个");
            } else if (isSort == 2 && !TextUtils.isEmpty(shangjiaArray.get(position).getJuli())) {
                // With isSort 2 and both coordinates empty, the distance is hidden instead of
                // being shown from juli.
                if (TextUtils.isEmpty(shangjiaArray.get(position).getLongitude()) && TextUtils.isEmpty(shangjiaArray.get(position).getLatitude())) {
                    viewHolder.imgVideo.setVisibility(View.INVISIBLE);
                    viewHolder.videoNum.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.imgVideo.setVisibility(View.INVISIBLE);
                    viewHolder.videoNum.setVisibility(View.VISIBLE);
                    viewHolder.imgVideo.setImageResource(R.drawable.n_juli);
                    // Same metre-to-kilometre formatting as the market rows: under 1km, above
                    // 999km, or approximately the value to two decimals.
                    Double inKm = Double.valueOf(shangjiaArray.get(position).getJuli()) / 1000;
                    if (inKm < 1) {
                        viewHolder.videoNum.setText("<1km");
                    } else if (inKm > 999) {
                        viewHolder.videoNum.setText(">999km");
                    } else {
                        DecimalFormat df = new DecimalFormat(".##");
                        String inKmKeep = df.format(inKm);
                        viewHolder.videoNum.setText("≈" + inKmKeep + "km");
                    }
                }
            } else {
                viewHolder.imgVideo.setVisibility(View.INVISIBLE);
                viewHolder.videoNum.setVisibility(View.VISIBLE);
                // Only certified merchants (isTj 1) get a locally computed distance. Others show
                // an empty text, and a parse failure leaves the previous text.
                if (shangjiaArray.get(position).getIsTj() == 1) {
                    try {
                        Double distance_miles = MyUtils.distanceByLngLat(Double.parseDouble(shangjiaArray.get(position).getLongitude()), Double.parseDouble(shangjiaArray.get(position).getLatitude()),
                                StoneApplication.getInstance().getLon(), StoneApplication.getInstance().getLat());
                        viewHolder.videoNum.setText(MyUtils.doubleToKilometre(distance_miles));
                    } catch (Exception e) {
                    }
                } else {
                    viewHolder.videoNum.setText("");
                }
            }
            // Certified merchants show up to three product pictures when getComPro has any.
            // Tapping a picture records the visit and opens the certified merchant page.
            if (shangjiaArray.get(position).getIsTj() == 1) {
                if (shangjiaArray.get(position).getComPro() == null || shangjiaArray.get(position).getComPro().size() <= 0) {
                    viewHolder.gridView.setVisibility(View.GONE);
                } else {
                    viewHolder.gridView.setVisibility(View.VISIBLE);
                    GridViewAdapter gridViewAdapter = new GridViewAdapter(shangjiaArray.get(position).getComPro());
                    viewHolder.gridView.setAdapter(gridViewAdapter);
                    viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            MyUtils.setShangjiaBigData(getContext(), shangjiaArray.get(position).getMarketId(), shangjiaArray.get(position).getMarketNm(),
                                    "市场~首页", "", "", shangjiaArray.get(position).getProvince(), shangjiaArray.get(position).getCity(), shangjiaArray.get(position).getArea(), shangjiaArray.get(position).getTpNm());
                            if (shangjiaArray.get(position).getIsTj() == 1) {
                                Intent intent = new Intent(getContext(), ShiChangQiYe.class);
                                intent.putExtra("qiyeID", "" + shangjiaArray.get(position).getMarketId());
                                startActivity(intent);
                            } else if (shangjiaArray.get(position).getIsTj() == 2) {
                                Intent intent = new Intent(getContext(), ShiChangpPuTongQiYe.class);
                                intent.putExtra("qiyeID", "" + shangjiaArray.get(position).getMarketId());
                                startActivity(intent);
                            }
                        }
                    });
                }
                viewHolder.biaoshi.setVisibility(View.VISIBLE);
                viewHolder.mingcheng.setTextColor(getResources().getColor(R.color.color_cc3333));
                viewHolder.tvRz.setText("商家已认证");
                viewHolder.imgRz.setImageResource(R.drawable.n_rz_zhizhao);
                viewHolder.headpic.setColorFilter(MyUtils.getColorFilter(1));
                viewHolder.tvRz.setTextColor(getResources().getColor(R.color.color_019952));
            }
            // Uncertified merchants (isTj 2) hide the product grid and badge and get the plain
            // styling and colour filter.
            if (shangjiaArray.get(position).getIsTj() == 2) {
                viewHolder.gridView.setVisibility(View.GONE);
                viewHolder.biaoshi.setVisibility(View.GONE);
                viewHolder.imgRz.setImageResource(R.drawable.n_pt_zhizhao);
                viewHolder.mingcheng.setTextColor(getResources().getColor(R.color.title_color));
                viewHolder.tvRz.setText("商家未认证");
                viewHolder.headpic.setColorFilter(MyUtils.getColorFilter(0));
                viewHolder.tvRz.setTextColor(getResources().getColor(R.color.content_color));
            }
            // A row tap records the visit, then opens ShiChangQiYe for isTj 1 or
            // ShiChangpPuTongQiYe for isTj 2, passing the merchant id as a string.
            viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyUtils.setShangjiaBigData(getContext(), shangjiaArray.get(position).getMarketId(), shangjiaArray.get(position).getMarketNm(),
                            "市场~首页", "", "", shangjiaArray.get(position).getProvince(), shangjiaArray.get(position).getCity(), shangjiaArray.get(position).getArea(), shangjiaArray.get(position).getTpNm());
                    if (shangjiaArray.get(position).getIsTj() == 1) {
                        Intent intent = new Intent(getContext(), ShiChangQiYe.class);
                        intent.putExtra("qiyeID", "" + shangjiaArray.get(position).getMarketId());
                        startActivity(intent);
                    } else if (shangjiaArray.get(position).getIsTj() == 2) {
                        Intent intent = new Intent(getContext(), ShiChangpPuTongQiYe.class);
                        intent.putExtra("qiyeID", "" + shangjiaArray.get(position).getMarketId());
                        startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return shangjiaArray.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView headpic, biaoshi, imgVideo, imgRz;
            private TextView mingcheng, zhuying, shichang, videoNum, tvRz;
            private LinearLayout linearLayout;
            private GridView gridView;

            private ViewHolder(View view) {
                super(view);
                headpic = (ImageView) view.findViewById(R.id.imageView_fragment_enterprise_listview_tupian);
                biaoshi = (ImageView) view.findViewById(R.id.iv_fragment_zhuye_jutishichang_listview_sfrz);
                mingcheng = (TextView) view.findViewById(R.id.textView_fragment_zhuye_jutishichang_listview_mingcheng);
                zhuying = (TextView) view.findViewById(R.id.textView_fragment_zhuye_jutishichang_listview_zhuying);
                shichang = (TextView) view.findViewById(R.id.tv_shichangshangjia_market);
                linearLayout = (LinearLayout) view.findViewById(R.id.llayout_all);
                videoNum = (TextView) view.findViewById(R.id.tv_video_num);
                imgVideo = (ImageView) view.findViewById(R.id.img_video_num);
                tvRz = (TextView) view.findViewById(R.id.tv_isrz);
                imgRz = (ImageView) view.findViewById(R.id.iv_renzheng);
                gridView = (GridView) view.findViewById(R.id.gridview_product);
            }
        }
    }

    /**
     * Feeds a merchant's product pictures to the row's grid. getItem and getItemId return
     * placeholders because only getView is used.
     */
    class GridViewAdapter extends BaseAdapter {
        private ArrayList<DiQuShiChangBean.DiQuShiChangBean_Item.ComPro> detailsList;

        GridViewAdapter(ArrayList<DiQuShiChangBean.DiQuShiChangBean_Item.ComPro> detailsList) {
            this.detailsList = detailsList;
        }

        @Override
        public int getCount() {
            // Shows at most three pictures: 5 products give 3, 2 products give 2.
            return detailsList.size() <= 3 ? detailsList.size() : 3;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = getActivity().getLayoutInflater().inflate(R.layout.item_qiye_list_pic, null);
            }
            ImageView imaGvDetails = (ImageView) MyUtils.getViewFromVH(view, R.id.ima_gv_details);
            imaGvDetails.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each picture is 2/9 of the screen width minus 30dp tall. Example: (1080-90)*2/9 =
            // 220px.
            imaGvDetails.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(30)) * 2 / 9;
            ImageView imageView = new WeakReference<>(imaGvDetails).get();
            // The product's small picture name is appended to the product base URL.
            Glide.with(activity).load(Constans.producturl + detailsList.get(i).getSmallPic()).placeholder(R.color.img_loading).into(imageView);
            return view;
        }
    }

    /**
     * Lists the fixed mode choices and marks the row whose index equals Constans.isMarket_click.
     */
    class SelectAdapter extends BaseAdapter {
        private String[] selsect;

        SelectAdapter(String[] str) {
            selsect = str;
        }

        @Override
        public int getCount() {
            return selsect.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.search_listview, null);
            }
            TextView textView = (TextView) MyUtils.getViewFromVH(convertView, R.id.search_listview);
            textView.setText(selsect[i]);
            ImageView imgSlt = (ImageView) MyUtils.getViewFromVH(convertView, R.id.img_selected);
            if (i == Constans.isMarket_click) {
                imgSlt.setVisibility(View.VISIBLE);
            } else {
                imgSlt.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    ;

    /**
     * Same row layout as SelectAdapter, but the checked row comes from Constans.market_click.
     */
    class SortAdapter extends BaseAdapter {
        String[] sortList = new String[]{};

        public SortAdapter(String[] sortList) {
            this.sortList = sortList;
        }

        @Override
        public int getCount() {
            return sortList.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.search_listview, null);
            }
            TextView textView = (TextView) MyUtils.getViewFromVH(convertView, R.id.search_listview);
            textView.setText(sortList[i]);

            ImageView imgSlt = (ImageView) MyUtils.getViewFromVH(convertView, R.id.img_selected);
            if (i == Constans.market_click) {
                imgSlt.setVisibility(View.VISIBLE);
            } else {
                imgSlt.setVisibility(View.GONE);
            }
            return convertView;
        }
    }


    /**
     * Copies the hot areas for the area popup, then fills the banner. The banner shows only if
     * there is at least one ad and the stored "tuijianad" value (0 when absent) is at most 1.
     */
    private void initBanner(final ArrayList<StoneAdBean.AdList> adLists, final ArrayList<ZhuYe_WLremen.List> hotlists) {
        remenArrayList.clear();
        remenArrayList.addAll(hotlists);
        if (adLists.size() >= 1 && SPrefUtils.getInt("tuijianad", 0) <= 1) {
            banner.setVisibility(View.VISIBLE);
            // The banner takes a third of the screen width minus 24dp. Example: (1080-72)/3 =
            // 336px, the height ScrollBannerY later scrolls past.
            int bannerHeight = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) / 3;
            banner.getLayoutParams().height = bannerHeight;
            bannerImages.clear();
            // Each ad picture name is appended to the ad image base URL, one page per ad in list
            // order.
            for (int i = 0; i < adLists.size(); i++) {
                bannerImages.add(Constans.adlogourl + adLists.get(i).getPic());
            }
            banner.setPages(new CBViewHolderCreator<NetworkImageHolderViewByRadius>() {
                @Override
                public NetworkImageHolderViewByRadius createHolder() {
                    return new NetworkImageHolderViewByRadius();
                }
            }, bannerImages).setPageIndicator(new int[]{R.drawable.shape_oval_indicator_black, R.drawable.shape_oval_indicator_red})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            // Pages turn every 5000 ms until onDestroyView stops them.
            banner.startTurning(5000);
            banner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // A tapped ad is routed by id: a merchant id opens the page chosen by mtp
                    // (recording stats for mtp 2 and 4), a market id opens page type 3 with isTj,
                    // and anything else opens the ad URL in WebUrlActivity with the http scheme
                    // prefixed.
                    if (adLists.get(position).getMerchantId() > 0) {
                        MyUtils.startActivityWithParams(MarketFragment.this.getContext(), adLists.get(position).getMtp(), "" + adLists.get(position).getMerchantId(), adLists.get(position).getIsRz(), adLists.get(position).getTemplateId());
                        if (adLists.get(position).getMtp() == 2) {
                            MyUtils.setEnterpriseBigData(getContext(), adLists.get(position).getMerchantId(), "", "市场~广告位", "", "", "", "", "");
                        }
                        if (adLists.get(position).getMtp() == 4) {
                            MyUtils.setWuliuBigData(getContext(), adLists.get(position).getMerchantId(), "", "市场~广告位", "", "", "", "", "");
                        }
                    } else if (adLists.get(position).getMarketId() > 0) {
                        MyUtils.setShangjiaBigData(getContext(), adLists.get(position).getMarketId(), "", "市场~广告位", "", "", "", "", "", "");
                        MyUtils.startActivityWithParams(MarketFragment.this.getContext(), 3, "" + adLists.get(position).getMarketId(), adLists.get(position).getIsTj(), 0);
                    } else {
                        Uri uri = Uri.parse("http://" + adLists.get(position).getUrl());
                        Intent intent = new Intent(getContext(), WebUrlActivity.class);
                        intent.putExtra("weburl", uri + "");
                        startActivity(intent);
                    }
                }
            });
        } else {
            // Without ads the banner is hidden, and ScrollBannerY then skips its scroll.
            banner.setVisibility(View.GONE);
        }
    }
}
