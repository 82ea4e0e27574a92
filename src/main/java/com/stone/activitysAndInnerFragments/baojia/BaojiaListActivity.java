/*
 * Shows a paged, filterable list of stone price quotes from the server, with an ad banner, a type
 * tab strip and four filter popups above the rows. Every load goes through initData, which posts
 * the current filter fields and page number, then replaces or appends rows in arrayList; a refresh
 * of page 1 also rebuilds the filter option lists and the banner, and on the first load the tabs.
 * Popup choices, tab selection and pull-to-refresh all write the shared filter fields, reset the
 * paging counters and reload page 1. The filter bar exists twice, once inside the list header and
 * once pinned in the activity layout. The scroll listener shows the pinned copy once the header
 * copy scrolls up, and every label change is applied to both copies. Reaching the bottom requests
 * the next page while fewer rows are loaded than the server's total.
 */
package com.stone.activitysAndInnerFragments.baojia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.androidkun.xtablayout.XTabLayout;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.NetworkImageHolderViewByRadius;
import com.stone.Tools.RecyclerViewNoBugLinearLayoutManager;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.bean.BaojiaBeans;
import com.stone.history.AllHistoryActivity;
import com.stone.history.ColorAdapter;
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
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One onClick switch serves the back button, search, back-to-top and the filter bar cells; the
 * header copy and the pinned copy of the bar use the same ids, so both copies land in the same
 * cases.
 */
public class BaojiaListActivity extends Activity implements View.OnClickListener {

    private SwipeRefreshLayout refreshLayout;
    /**
     * A new popup is built on every open; each field holds the latest instance so that the grid's
     * click handler and the background tap can dismiss it.
     */
    private CommonPop mPopupWindowHoudu, mPopupWindowJiagong, mPopupWindowColor, mPopupWindowLeixing;
    /**
     * Labels and arrows of the pinned filter bar in the activity layout.
     */
    private TextView tvHd, tvJg, tvLx, tvYs;
    private ImageView imgHd, imgJg, imgYs, imgLx;
    /**
     * The same views inside headView; every label, colour and arrow change is made on both sets so
     * the two bars always look alike.
     */
    private TextView htvHd, htvJg, htvLx, htvYs;
    private ImageView himgHd, himgJg, himgYs, himgLx;

    /**
     * Inflated without a parent in initUI and set as the list header; it holds the banner, the tab
     * strip and the header copy of the filter bar.
     */
    private View headView;
    /**
     * Filter bar inside headView; its screen Y, compared with scrollY in onScrolled, decides
     * whether the pinned copy is shown.
     */
    private LinearLayout llHead;

    private XTabLayout typeLayout;

    private ConvenientBanner banner;
    /**
     * While false, the next tab selection event is skipped and only sets the flag to true;
     * onRefresh clears it before selecting tab 0 so that selection starts no second request.
     */
    private boolean isTab = false;

    /**
     * tpId, colour, thickness and processed are posted by initData, and an empty string leaves
     * that filter off. tpId, thickness and processed hold server ids as strings, while colour
     * holds the colour text itself.
     */
    private String colour = "", styles = "", tpId = "", keyNm = "", thickness = "", processed = "";
    /**
     * Name of the chosen thickness, processing and type option, written to both label copies when
     * the matching popup closes.
     */
    private String houduString = "", jiagongString = "", leixingString = "";

    /**
     * Rows shown by BaojiaAdapter; a successful refresh clears it first, while a next-page load
     * appends to it.
     */
    private ArrayList<BaojiaBeans.Rows> arrayList = new ArrayList<>();
    /**
     * Popup and tab option lists, rebuilt only on a refresh of page 1; each begins with a locally
     * made "全部" entry with id 0, followed by the server's entries.
     */
    private ArrayList<BaojiaBeans.ThicknessList> thicknessListArrayList = new ArrayList<>();
    private ArrayList<BaojiaBeans.ProcessedList> processedListArrayList = new ArrayList<>();
    /**
     * Ads from the last page-1 refresh; bannerImages holds their image URLs at the same indices,
     * so a banner page position indexes both lists.
     */
    private ArrayList<BaojiaBeans.AdList> adListArrayList = new ArrayList<>();
    private ArrayList<BaojiaBeans.TypeList> typeListArrayList = new ArrayList<>();
    private ArrayList<String> bannerImages = new ArrayList<>();

    private RecyclerView mRecyclerView;
    /**
     * Wraps BaojiaAdapter; the loading footer state is read and set through
     * RecyclerViewFootStateUtils on mRecyclerView.
     */
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;

    /**
     * Colour labels and icons as parallel arrays of 13 entries each, handed together to
     * ColorAdapter; a grid position indexes both, and entry 0, "全部", clears the colour filter.
     */
    public static String[] mTvTextRes = {"全部", "黄色", "橙色", "红色", "粉色", "灰色", "白色", "黑色", "棕色", "绿色", "蓝色", "紫色", "其他"};
    public static int[] mTvDrawRes = {R.drawable.ys1, R.drawable.ys2, R.drawable.ys12, R.drawable.ys3,
            R.drawable.ys13, R.drawable.ys4, R.drawable.ys5, R.drawable.ys6, R.drawable.ys7, R.drawable.ys8,
            R.drawable.ys9, R.drawable.ys10, R.drawable.ys11};

    /**
     * Page size from the last successful response, passed on to the footer state calls.
     */
    private int REQUEST_COUNT;
    /**
     * Rows received since the last reset, compared with TOTAL_COUNTER, the server's total, to
     * decide whether onBottom loads another page. Example: a total of 45 with 20 per page gives
     * 20, then 40, then 45, and the next bottom event shows the end footer.
     */
    private int mCurrentCounter;
    private int TOTAL_COUNTER;
    /**
     * scrollY is the screen Y line for pinning the filter bar; it starts at 200 and is later taken
     * from the pinned bar's position. overallXScroll sums vertical scroll since the top, and
     * height, half the screen width, is the distance over which the back-to-top button fades in.
     */
    private int scrollY = 200, pageNo = 1, overallXScroll = 0, height = MyUtils.getScreenWidth() / 2;

    private TextView toTop;
    /**
     * Pinned copy of the filter bar, hidden at start and shown by onScrolled.
     */
    private LinearLayout llIncludeHead;
    private RelativeLayout llHd, llJg, llYs, llLx;//筛选
    /**
     * Lines under each bar copy that the popups hang from.
     */
    private View popLine, hpopLine;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failure while tinting the status bar is caught and ignored, so the layout is still
        // set.
        try {
            setTranslucentStatus();
        } catch (Exception e) {

        }
        setContentView(R.layout.activity_baojialist);
        initUI();

    }

    /**
     * On API 19 and later, makes the status bar translucent and tints it with top_bar through
     * SystemStatusManager; older versions are left unchanged.
     */
    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    /**
     * Finds the views in both the activity layout and headView, wires the listeners, sets up the
     * list with headView as its header and starts the first load. Because headView reuses the
     * activity layout's ids, each lookup must go through the right parent view.
     */
    private void initUI() {
        llIncludeHead = (LinearLayout) findViewById(R.id.ll_include_head);
        llIncludeHead.setVisibility(View.GONE);
        headView = getLayoutInflater().inflate(R.layout.baojia_header_layout, null);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh resets paging and the thickness, processing, colour and type
                // filter values. It also resets the thickness, processing, colour and type labels
                // and the type tab, then reloads page 1 as a replacement.
                pageNo = 1;
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                colour = "";
                styles = "";
                tpId = "";
                thickness = "";
                processed = "";
                houduString = "";
                jiagongString = "";
                tvJg.setText("加工");
                htvJg.setText("加工");
                tvHd.setText("厚度");
                htvHd.setText("厚度");
                tvYs.setText("颜色");
                htvYs.setText("颜色");
                leixingString = "";
                tvLx.setText("类型");
                htvLx.setText("类型");
                XTabLayout.Tab allTab = typeLayout.getTabAt(0);
                if (allTab != null && !allTab.isSelected()) {
                    // Selecting the "全部" tab here must not start a second load.
                    isTab = false;
                    allTab.select();
                }
                // isNofity is false here, so the existing tabs stay while the option lists behind
                // them are rebuilt from the response.
                initData(pageNo, true, false);

            }
        });
        toTop = (TextView) findViewById(R.id.img_totop);
        toTop.setText("返回\n顶部");
        toTop.setOnClickListener(this);
        banner = (ConvenientBanner) headView.findViewById(R.id.top_banner);
        // First banner height: a third of the screen width minus Dp2Px(24). initBanner later sets
        // a plain third. Example: on a 1080-pixel screen where Dp2Px(24) returns 72, this gives
        // 336, and initBanner changes it to 360.
        banner.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) / 3;

        typeLayout = (XTabLayout) headView.findViewById(R.id.baojia_type);
        typeLayout.addOnTabSelectedListener(mtabSelectedListener);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_baojia);

        llHd = (RelativeLayout) findViewById(R.id.ll_houdu);
        llJg = (RelativeLayout) findViewById(R.id.ll_jiagong);
        llYs = (RelativeLayout) findViewById(R.id.ll_yanse);
        llLx = (RelativeLayout) findViewById(R.id.ll_leixing);
        llHd.setOnClickListener(this);
        llJg.setOnClickListener(this);
        llYs.setOnClickListener(this);
        llLx.setOnClickListener(this);

        findViewById(R.id.rl_search).setOnClickListener(this);
        findViewById(R.id.rl_fanhui).setOnClickListener(this);

        tvHd = (TextView) findViewById(R.id.tv_houdu);
        tvJg = (TextView) findViewById(R.id.tv_jiagong);
        tvYs = (TextView) findViewById(R.id.tv_yanse);
        tvLx = (TextView) findViewById(R.id.tv_leixing);
        popLine = findViewById(R.id.popLine);

        imgHd = (ImageView) findViewById(R.id.img_houdu);
        imgJg = (ImageView) findViewById(R.id.img_jiagong);
        imgYs = (ImageView) findViewById(R.id.img_yanse);
        imgLx = (ImageView) findViewById(R.id.img_leixing);


        htvHd = (TextView) headView.findViewById(R.id.tv_houdu);
        htvJg = (TextView) headView.findViewById(R.id.tv_jiagong);
        htvYs = (TextView) headView.findViewById(R.id.tv_yanse);
        htvLx = (TextView) headView.findViewById(R.id.tv_leixing);
        hpopLine = headView.findViewById(R.id.popLine);


        himgHd = (ImageView) headView.findViewById(R.id.img_houdu);
        himgJg = (ImageView) headView.findViewById(R.id.img_jiagong);
        himgYs = (ImageView) headView.findViewById(R.id.img_yanse);
        himgLx = (ImageView) headView.findViewById(R.id.img_leixing);
        llHead = (LinearLayout) headView.findViewById(R.id.ll_include_head);

        headView.findViewById(R.id.ll_houdu).setOnClickListener(this);
        headView.findViewById(R.id.ll_jiagong).setOnClickListener(this);
        headView.findViewById(R.id.ll_yanse).setOnClickListener(this);
        headView.findViewById(R.id.ll_leixing).setOnClickListener(this);

        BaojiaAdapter mDataAdapter = new BaojiaAdapter();

        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(this, mDataAdapter);
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));

        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // headView becomes the list header, so the banner, tabs and header filter bar scroll with
        // the rows.
        RecyclerViewUtils.setHeaderView1(mRecyclerView, headView);


        // Only this first load passes isNofity as true, which builds the tab strip from the type
        // list.
        initData(1, true, true);
    }

    /**
     * Tab positions match typeListArrayList indices, because the tabs are built from that list in
     * order with "全部" at position 0. A selection applies the type filter and reloads page 1. The
     * one exception is while isTab is false: that event is skipped and only re-arms the flag.
     */
    XTabLayout.OnTabSelectedListener mtabSelectedListener = new XTabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(XTabLayout.Tab tab) {
            if (isTab) {
                int position = tab.getPosition();
                // Matched by name, so any entry named "全部" clears the type filter, including one
                // sent by the server.
                if (typeListArrayList.get(position).getTpNm().equals("全部")) {
                    tpId = "";
                    leixingString = "类型";
                } else {
                    tpId = String.valueOf(typeListArrayList.get(position).getTpId());
                    leixingString = typeListArrayList.get(position).getTpNm();
                }
                // Paging is reset before the reload so the new results are counted from zero
                // against the new total.
                pageNo = 1;
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                initData(pageNo, true, false);
            }

            isTab = true;
        }

        @Override
        public void onTabUnselected(XTabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(XTabLayout.Tab tab) {

        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_fanhui://返回
                finish();
                break;
            case R.id.rl_search://搜索
                startActivity(new Intent(BaojiaListActivity.this, AllHistoryActivity.class).putExtra("isMenu", 10));
                break;
            case R.id.img_totop://到顶部
                mRecyclerView.scrollToPosition(0);
                // Resets the scroll sum to match the jump to the top, so the button's fade starts
                // again from zero on the next scroll.
                overallXScroll = 0;
                break;
            case R.id.ll_houdu://厚度
                // CommonUtils.isFastDoubleClick gates repeated taps; a gated tap returns without
                // scrolling or opening a popup.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // Runs before the popup opens, because the popup picks its anchor from the pinned
                // bar's visibility at that moment.
                ScrollBannerY();
                houduPopuWindow();
                break;
            case R.id.ll_jiagong://加工
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                ScrollBannerY();
                jiagongPopuWindow();
                break;
            case R.id.ll_yanse://颜色
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                ScrollBannerY();
                yansePopuWindow();
                break;
            case R.id.ll_leixing://类型
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                ScrollBannerY();
                leixingPopuWindow();
                break;
        }
    }

    private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            int[] location = new int[2];
            llIncludeHead.getLocationOnScreen(location);
            int downYY = location[1];
            if (downYY < 210) {
                scrollY = downYY;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (llIncludeHead == null) {
                return;
            }

            int[] location = new int[2];
            llHead.getLocationOnScreen(location);
            if (location[1] < scrollY) {
                llIncludeHead.setVisibility(View.VISIBLE);
            } else {
                llIncludeHead.setY(0);
                llIncludeHead.setVisibility(View.GONE);
            }

            // Adds this step's vertical delta; scrolling back up gives a negative dy, so the sum
            // falls again.
            overallXScroll = overallXScroll + dy;
            //按滚动距离显示回到顶部按钮
            if (overallXScroll <= 0) {
                toTop.setAlpha(0);
            } else if (overallXScroll > 0 && overallXScroll <= height) {
                // Linear fade over the first height pixels. Example: a 1080-pixel screen gives a
                // height of 540, so a sum of 270 gives alpha 0.5 and any sum above 540 gives 1.
                float scale = (float) overallXScroll / height;
                toTop.setAlpha(scale);
            } else {
                toTop.setAlpha(1);
            }

        }

        @Override
        public void onBottom() {
            // A load in flight shows the Loading footer, so another bottom event during it starts
            // no request.
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }

            if (mCurrentCounter < TOTAL_COUNTER) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState(BaojiaListActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);

                // The page number moves forward before the request; onErrorResponse moves it back
                // if this request fails.
                pageNo++;
                initData(pageNo, false, false);
            } else {
                //the end
                RecyclerViewFootStateUtils.setFooterViewState(BaojiaListActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the automatic page turning that initBanner started.
        if (banner != null && banner.isTurning()) {
            banner.stopTurning();
        }
    }

    /**
     * Does nothing while the banner is gone. If the banner's top is still lower on screen than
     * scrollY, it scrolls the list up by the banner height plus Dp2Px(25) pixels. Once the banner
     * has reached that line, nothing moves.
     */
    private void ScrollBannerY() {
        if (banner.getVisibility() == View.GONE) {
            return;
        }
        int[] locationb = new int[2];
        banner.getLocationOnScreen(locationb);
        if (locationb[1] > scrollY) {
            mRecyclerView.scrollBy(0, banner.getLayoutParams().height + MyUtils.Dp2Px(25));
        }
    }

    /**
     * Posts one page request with the current filter fields; the parameter pageNo is the page
     * asked for and shadows the field. isRefresh shows the spinner and makes a successful response
     * replace the rows. With page 1, it also rebuilds the options and the banner, and the tabs
     * when isNofity is set.
     */
    private void initData(int pageNo, final boolean isRefresh, final boolean isNofity) {
        // The spinner is turned on for refresh loads unless a pull gesture already did so.
        if (isRefresh && !refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
        HashMap<String, String> param = MyUtils.getMap();
        param.put("pageNo", String.valueOf(pageNo));
        param.put("tpId", tpId);
        param.put("colour", colour);
        param.put("thickness", thickness);
        param.put("processed", processed);
        param.put("platform", "android");
        HTTPUtils1.postVolley(this, Constans.queryWebAppProductOfferList, param, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                refreshLayout.setRefreshing(false);
                // Rolls back the increment from onBottom only for a next-page load whose page is
                // still the current one. Example: the field is at 3 and the request for page 3
                // fails, so the field returns to 2 and the next bottom event asks for page 3
                // again.
                if (!isRefresh && BaojiaListActivity.this.pageNo == pageNo) {
                    BaojiaListActivity.this.pageNo--;
                }
                // The footer returns to Normal, so onBottom no longer sees Loading and can try
                // again.
                RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
            }

            @Override
            public void onResponse(String response) {
                refreshLayout.setRefreshing(false);
                // An empty body only shows a toast; rows and counters are left as they were.
                if (TextUtils.isEmpty(response)) {
                    ToastUtils.showCustomToast(BaojiaListActivity.this, "获取数据失败");
                    return;
                }
                try {
                    BaojiaBeans LzsjBean = JSON.parseObject(response, BaojiaBeans.class);
                    // State true marks success. Rows, option lists, ads and types arrive as
                    // separate JSON strings and are parsed here into typed lists.
                    if (LzsjBean.isState()) {
                        // Rows are cleared only once the response parses with state true; a
                        // next-page load keeps them and appends.
                        if (isRefresh) {
                            arrayList.clear();
                        }
                        ArrayList<BaojiaBeans.Rows> Tasklist = JSON.parseObject(LzsjBean.getRows(), new TypeReference<ArrayList<BaojiaBeans.Rows>>() {
                        });
                        ArrayList<BaojiaBeans.ThicknessList> tList = JSON.parseObject(LzsjBean.getThicknessList(), new TypeReference<ArrayList<BaojiaBeans.ThicknessList>>() {
                        });
                        ArrayList<BaojiaBeans.ProcessedList> pList = JSON.parseObject(LzsjBean.getProcessedList(), new TypeReference<ArrayList<BaojiaBeans.ProcessedList>>() {
                        });
                        ArrayList<BaojiaBeans.AdList> aList = JSON.parseObject(LzsjBean.getAdList(), new TypeReference<ArrayList<BaojiaBeans.AdList>>() {
                        });

                        ArrayList<BaojiaBeans.TypeList> typeList = JSON.parseObject(LzsjBean.getTypeList(), new TypeReference<ArrayList<BaojiaBeans.TypeList>>() {
                        });
                        if (Tasklist != null) {
                            arrayList.addAll(Tasklist);
                        }
                        // Option lists come only from a refresh of page 1; next-page responses
                        // leave them alone, so the popups and tabs keep the set from the last
                        // reset.
                        if (pageNo == 1 && isRefresh) {//筛选数据
                            processedListArrayList.clear();
                            // The local "全部" entry at index 0 gives every popup and the tab strip
                            // a choice that clears the filter; the click handlers test its name,
                            // not its id.
                            BaojiaBeans.ProcessedList mp = new BaojiaBeans.ProcessedList();
                            mp.setId(0);
                            mp.setName("全部");
                            processedListArrayList.add(mp);
                            processedListArrayList.addAll(pList);

                            thicknessListArrayList.clear();
                            BaojiaBeans.ThicknessList ms = new BaojiaBeans.ThicknessList();
                            ms.setId(0);
                            ms.setName("全部");
                            thicknessListArrayList.add(ms);
                            thicknessListArrayList.addAll(tList);

                            //类型
                            typeListArrayList.clear();
                            BaojiaBeans.TypeList msj = new BaojiaBeans.TypeList();
                            msj.setTpId(0);
                            msj.setTpNm("全部");
                            msj.setPic(Constans.url + "app/mall.png");
                            typeListArrayList.add(msj);
                            typeListArrayList.addAll(typeList);
                            //刷新tab
                            if (isNofity) {
                                // Tabs are rebuilt from scratch in list order, which keeps each
                                // tab's position equal to its list index.
                                typeLayout.removeAllTabs();
                                for (int i = 0; i < typeListArrayList.size(); i++) {
                                    XTabLayout.Tab tab = typeLayout.newTab();
                                    tab.setCustomView(getTabView(i));
                                    typeLayout.addTab(tab);
                                }
                            }

                            adListArrayList.clear();
                            // The ad list may be absent; an empty list makes initBanner hide the
                            // banner.
                            if (aList != null)
                                adListArrayList.addAll(aList);

                            initBanner();
                        }

                        // Counts only the rows actually received, so a short last page still
                        // brings the count up to the total.
                        mCurrentCounter += Tasklist == null ? 0 : Tasklist.size();
                        TOTAL_COUNTER = LzsjBean.getTotal();
                        // Page size is taken from each response and passed to the footer on the
                        // next bottom event.
                        REQUEST_COUNT = LzsjBean.getPageSize();
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        // One full notify covers both the cleared case and the appended case.
                        mFooterRecyclerViewAdapter.notifyDataSetChanged();

                        // A total of zero shows a no-results toast, after hiding any toast already
                        // on screen.
                        if (LzsjBean.getTotal() == 0) {
                            ToastUtils.hideCustomToast();
                            ToastUtils.showCustomToast(BaojiaListActivity.this, "暂无相关石材报价！");
                        }
                    } else {
                        // State false empties the list and shows the server's message; the paging
                        // counters are not changed here.
                        arrayList.clear();
                        mFooterRecyclerViewAdapter.notifyDataSetChanged();

                        ToastUtils.showCustomToast(BaojiaListActivity.this, "" + LzsjBean.getMsg());
                    }

                } catch (Throwable e) {
                }
            }
        });
    }

    /**
     * Builds one custom tab view for the type at position. Position 0 always loads the fixed image
     * under Constans.url, the same URL set on the local "全部" entry, while other positions load
     * their pic under Constans.merchantheadurl.
     */
    public View getTabView(int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.tab_item, null);
        TextView txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_title.setText(typeListArrayList.get(position).getTpNm());
        ImageView img_title = (ImageView) view.findViewById(R.id.img_title);
        img_title.setPadding(MyUtils.Dp2Px(3), MyUtils.Dp2Px(3), MyUtils.Dp2Px(3), MyUtils.Dp2Px(3));
        if (position == 0) {
            Glide.with(this).load(Constans.url + "app/mall.png")
                    .placeholder(R.color.img_loading)
                    .into(img_title);
        } else {
            Glide.with(this).load(Constans.merchantheadurl + typeListArrayList.get(position).getPic())
                    .placeholder(R.color.img_loading)
                    .into(img_title);
        }

        return view;
    }

    /**
     * Shows the banner only when ads exist, fills it with URLs made from Constans.adlogourl and
     * each ad's pic, and routes a tap by the ad at that page's index. It runs after every page-1
     * refresh, so the pages and click listener are set again each time.
     */
    private void initBanner() {
        if (adListArrayList.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            banner.getLayoutParams().height = MyUtils.getScreenWidth() / 3;

            bannerImages.clear();
            for (int i = 0; i < adListArrayList.size(); i++) {
                bannerImages.add(Constans.adlogourl + adListArrayList.get(i).getPic());
            }

            banner.setPages(new CBViewHolderCreator<NetworkImageHolderViewByRadius>() {
                @Override
                public NetworkImageHolderViewByRadius createHolder() {
                    return new NetworkImageHolderViewByRadius();
                }
            }, bannerImages)
                    .setPageIndicator(new int[]{R.drawable.shape_oval_indicator_black, R.drawable.shape_oval_indicator_red})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

            // Starts turning every 5000 ms only when not already turning, so repeated refreshes
            // leave one running cycle.
            if (!banner.isTurning()) {
                banner.startTurning(5000);
            }
            banner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Routing order: a positive merchantId wins, then a positive marketId, and
                    // otherwise the ad's url opens in WebUrlActivity. For merchant ads, an mtp of
                    // 2 or 4 adds one more MyUtils call with the same merchant id.
                    if (adListArrayList.get(position).getMerchantId() > 0) {
                        MyUtils.startActivityWithParams(BaojiaListActivity.this, adListArrayList.get(position).getMtp()
                                , "" + adListArrayList.get(position).getMerchantId(), adListArrayList.get(position).getIsRz()
                                , adListArrayList.get(position).getTemplateId());
                        if (adListArrayList.get(position).getMtp() == 2) {
                            MyUtils.setEnterpriseBigData(BaojiaListActivity.this, adListArrayList.get(position).getMerchantId()
                                    , "", "展会~广告位", "", "", "", "", "");
                        }
                        if (adListArrayList.get(position).getMtp() == 4) {
                            MyUtils.setWuliuBigData(BaojiaListActivity.this, adListArrayList.get(position).getMerchantId()
                                    , "", "展会~广告位", "", "", "", "", "");
                        }
                    } else if (adListArrayList.get(position).getMarketId() > 0) {
                        MyUtils.setShangjiaBigData(BaojiaListActivity.this, adListArrayList.get(position).getMarketId()
                                , "", "展会~广告位", "", "", "", "", "", "");
                        MyUtils.startActivityWithParams(BaojiaListActivity.this, 3, "" + adListArrayList.get(position).getMarketId()
                                , adListArrayList.get(position).getIsTj(), 0);
                    } else {
                        Uri uri = Uri.parse("http://" + adListArrayList.get(position).getUrl());
                        Intent i = new Intent(BaojiaListActivity.this, WebUrlActivity.class);
                        i.putExtra("weburl", "" + uri);
                        BaojiaListActivity.this.startActivity(i);
                    }

                }
            });
        } else {
            banner.setVisibility(View.GONE);
        }
    }


    /**
     * Opens a three-column grid of processedListArrayList in a new popup under whichever bar copy
     * is visible. While it is open, both copies of this filter's label and arrow are highlighted.
     * On dismiss they are restored, and the label shows the chosen name, or the default when
     * processed is empty.
     */
    private void jiagongPopuWindow() {
        View contentView = getLayoutInflater().inflate(R.layout.popuwindow_fenlei_gridview, null);
        // A tap on the area behind the grid closes the popup without changing the filter.
        contentView.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindowJiagong.dismiss();
            }
        });
        GridView gv = (GridView) contentView.findViewById(R.id.diqu_remen_gridview);
        gv.setNumColumns(3);
        gv.setAdapter(new JiagongAdapter());
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // "全部" clears the filter, and any other entry sends its id as a string. Either way
                // the list reloads from page 1 before the popup closes.
                if (processedListArrayList.get(position).getName().equals("全部")) {
                    processed = "";
                    jiagongString = "加工";
                } else {
                    processed = String.valueOf(processedListArrayList.get(position).getId());
                    jiagongString = processedListArrayList.get(position).getName();
                }
                pageNo = 1;
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                initData(pageNo, true, false);
                mPopupWindowJiagong.dismiss();
            }
        });
        mPopupWindowJiagong = new CommonPop(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindowJiagong.setAnimationStyle(R.style.mydlgstyle);

        tvJg.setTextColor(getResources().getColor(R.color.color_019952));
        imgJg.setImageResource(R.drawable.n_marketup);
        htvJg.setTextColor(getResources().getColor(R.color.color_019952));
        himgJg.setImageResource(R.drawable.n_marketup);

        // The popup background is fully transparent.
        mPopupWindowJiagong.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindowJiagong.setOutsideTouchable(false);
        mPopupWindowJiagong.setFocusable(true);

        mPopupWindowJiagong.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgJg.setImageResource(R.drawable.n_marketdown);
                tvJg.setTextColor(getResources().getColor(R.color.title_color));
                himgJg.setImageResource(R.drawable.n_marketdown);
                htvJg.setTextColor(getResources().getColor(R.color.title_color));
                if (processed.equals(""))
                {
                    tvJg.setText("加工");
                    htvJg.setText("加工");
                }
                else
                {
                    tvJg.setText(jiagongString);
                    htvJg.setText(jiagongString);
                }
            }
        });
        // The popup hangs under the header bar's line while the pinned bar is hidden, and under
        // the pinned bar's line once that bar is shown.
        if (llIncludeHead.getVisibility() == View.GONE)
            mPopupWindowJiagong.showAsDropDown(hpopLine, 0, 0);
        else
            mPopupWindowJiagong.showAsDropDown(popLine, 0, 0);
    }

    /**
     * Same flow as jiagongPopuWindow, over thicknessListArrayList, writing thickness and
     * houduString.
     */
    private void houduPopuWindow() {
        View contentView = getLayoutInflater().inflate(R.layout.popuwindow_fenlei_gridview, null);
        contentView.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindowHoudu.dismiss();
            }
        });
        GridView gv = (GridView) contentView.findViewById(R.id.diqu_remen_gridview);
        gv.setNumColumns(3);
        gv.setAdapter(new HouduAdapter());
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (thicknessListArrayList.get(position).getName().equals("全部")) {
                    thickness = "";
                    houduString = "厚度";
                } else {
                    thickness = String.valueOf(thicknessListArrayList.get(position).getId());
                    houduString = thicknessListArrayList.get(position).getName();
                }
                pageNo = 1;
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                initData(pageNo, true, false);
                mPopupWindowHoudu.dismiss();
            }
        });
        mPopupWindowHoudu = new CommonPop(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindowHoudu.setAnimationStyle(R.style.mydlgstyle);

        tvHd.setTextColor(getResources().getColor(R.color.color_019952));
        imgHd.setImageResource(R.drawable.n_marketup);
        htvHd.setTextColor(getResources().getColor(R.color.color_019952));
        himgHd.setImageResource(R.drawable.n_marketup);

        mPopupWindowHoudu.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindowHoudu.setOutsideTouchable(false);
        mPopupWindowHoudu.setFocusable(true);

        mPopupWindowHoudu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgHd.setImageResource(R.drawable.n_marketdown);
                tvHd.setTextColor(getResources().getColor(R.color.title_color));
                himgHd.setImageResource(R.drawable.n_marketdown);
                htvHd.setTextColor(getResources().getColor(R.color.title_color));
                if (thickness.equals(""))
                {
                    tvHd.setText("厚度");
                    htvHd.setText("厚度");
                }
                else
                {
                    tvHd.setText(houduString);
                    htvHd.setText(houduString);
                }
            }
        });
        if (llIncludeHead.getVisibility() == View.GONE)
            mPopupWindowHoudu.showAsDropDown(hpopLine, 0, 0);
        else
            mPopupWindowHoudu.showAsDropDown(popLine, 0, 0);
    }

    /**
     * Same flow over typeListArrayList, writing tpId and leixingString, the same fields the tab
     * strip writes; choosing here does not move the selected tab.
     */
    private void leixingPopuWindow() {
        View contentView = getLayoutInflater().inflate(R.layout.popuwindow_fenlei_gridview, null);
        contentView.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindowLeixing.dismiss();
            }
        });
        GridView gv = (GridView) contentView.findViewById(R.id.diqu_remen_gridview);
        gv.setNumColumns(3);
        gv.setAdapter(new TypeAdapter());
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (typeListArrayList.get(position).getTpNm().equals("全部")) {
                    tpId = "";
                    leixingString = "类型";
                } else {
                    tpId = String.valueOf(typeListArrayList.get(position).getTpId());
                    leixingString = typeListArrayList.get(position).getTpNm();
                }
                pageNo = 1;
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                initData(pageNo, true, false);
                mPopupWindowLeixing.dismiss();
            }
        });

        mPopupWindowLeixing = new CommonPop(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindowLeixing.setAnimationStyle(R.style.mydlgstyle);

        tvLx.setTextColor(getResources().getColor(R.color.color_019952));
        imgLx.setImageResource(R.drawable.n_marketup);
        htvLx.setTextColor(getResources().getColor(R.color.color_019952));
        himgLx.setImageResource(R.drawable.n_marketup);

        mPopupWindowLeixing.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindowLeixing.setOutsideTouchable(false);
        mPopupWindowLeixing.setFocusable(true);

        mPopupWindowLeixing.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgLx.setImageResource(R.drawable.n_marketdown);
                tvLx.setTextColor(getResources().getColor(R.color.title_color));
                himgLx.setImageResource(R.drawable.n_marketdown);
                htvLx.setTextColor(getResources().getColor(R.color.title_color));

                if (tpId.equals(""))
                {
                    tvLx.setText("类型");
                    htvLx.setText("类型");
                }
                else
                {
                    tvLx.setText(leixingString);
                    htvLx.setText(leixingString);
                }
            }
        });
        if (llIncludeHead.getVisibility() == View.GONE)
            mPopupWindowLeixing.showAsDropDown(hpopLine, 0, 0);
        else
            mPopupWindowLeixing.showAsDropDown(popLine, 0, 0);
    }

    /**
     * Colour grid built from the fixed arrays rather than from server data; the label is set
     * directly on click as well as on dismiss.
     */
    private void yansePopuWindow() {
        View contentView = getLayoutInflater().inflate(R.layout.popuwindow_fenlei_gridview, null);
        contentView.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mPopupWindowColor.dismiss();
            }
        });

        GridView gv = (GridView) contentView.findViewById(R.id.diqu_remen_gridview);
        gv.setNumColumns(3);
        gv.setAdapter(new ColorAdapter(BaojiaListActivity.this, mTvTextRes, mTvDrawRes));
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mTvTextRes[position].equals("全部")) {
                    colour = "";
                    tvYs.setText("颜色");
                    htvYs.setText("颜色");
                } else {
                    // colour keeps the shown text itself, so the request filters by colour name,
                    // not by id.
                    colour = mTvTextRes[position];
                    tvYs.setText(mTvTextRes[position]);
                    htvYs.setText(mTvTextRes[position]);
                }
                pageNo = 1;
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                initData(pageNo, true, false);
                mPopupWindowColor.dismiss();
            }
        });

        mPopupWindowColor = new CommonPop(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindowColor.setAnimationStyle(R.style.mydlgstyle);

        tvYs.setTextColor(getResources().getColor(R.color.color_019952));
        imgYs.setImageResource(R.drawable.n_marketup);
        htvYs.setTextColor(getResources().getColor(R.color.color_019952));
        himgYs.setImageResource(R.drawable.n_marketup);

        mPopupWindowColor.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindowColor.setOutsideTouchable(false);
        mPopupWindowColor.setFocusable(true);

        mPopupWindowColor.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgYs.setImageResource(R.drawable.n_marketdown);
                tvYs.setTextColor(getResources().getColor(R.color.title_color));
                himgYs.setImageResource(R.drawable.n_marketdown);
                htvYs.setTextColor(getResources().getColor(R.color.title_color));
                // Both "全部" and an empty string show the default label; the click handler stores
                // an empty string for "全部".
                if (colour.equals("全部") || colour.equals("")) {
                    tvYs.setText("颜色");
                    htvYs.setText("颜色");
                } else {
                    tvYs.setText(colour);
                    htvYs.setText(colour);
                }
            }
        });

        if (llIncludeHead.getVisibility() == View.GONE)
            mPopupWindowColor.showAsDropDown(hpopLine, 0, 0);
        else
            mPopupWindowColor.showAsDropDown(popLine, 0, 0);
    }


    /**
     * Binds each row of arrayList to item_baojia; the item count is arrayList's size.
     */
    class BaojiaAdapter extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater;

        public BaojiaAdapter() {
            mLayoutInflater = getLayoutInflater();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_baojia, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.name.setText(arrayList.get(position).getProductName());
            // The second line joins the type name and the colour with " | ".
            viewHolder.tpnm.setText(arrayList.get(position).getTpNm() + " | " + arrayList.get(position).getColour());

            // Image URL is Constans.quoteUrl followed by the row's small picture path.
            Glide.with(BaojiaListActivity.this)
                    .load(Constans.quoteUrl + arrayList.get(position).getSmallPic())
                    .placeholder(R.color.img_loading)
                    .into(viewHolder.pic);
            // Equal minimum and maximum show one price, and anything else shows a range. Example:
            // 80 and 120 give "¥80-120".
            if (arrayList.get(position).getMinPrice() == arrayList.get(position).getMaxPrice())
                viewHolder.price.setText("¥" + arrayList.get(position).getMinPrice());
            else
                viewHolder.price.setText("¥" + arrayList.get(position).getMinPrice() + "-" + arrayList.get(position).getMaxPrice());

            // Set on every bind, so a reused holder gets a listener for its current row; a tap
            // opens BaojiaDetailActivity with that row's id.
            viewHolder.isClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(BaojiaListActivity.this, BaojiaDetailActivity.class).
                            putExtra("id", arrayList.get(position).getId()));
                }
            });
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        /**
         * Holds the row's click area, image and three text views, found once per inflated row.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            private RelativeLayout isClick;
            private ImageView pic;
            private TextView price, name, tpnm;

            public ViewHolder(View itemView) {
                super(itemView);
                isClick = (RelativeLayout) itemView.findViewById(R.id.is_baojia_click);
                pic = (ImageView) itemView.findViewById(R.id.img_pic);
                price = (TextView) itemView.findViewById(R.id.tv_price);
                name = (TextView) itemView.findViewById(R.id.tv_name);
                tpnm = (TextView) itemView.findViewById(R.id.tv_type);
            }
        }
    }

    /**
     * Grid adapter over thicknessListArrayList; only getCount and getView carry data, and the grid
     * click handler reads the list by position itself.
     */
    class HouduAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return thicknessListArrayList.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view is inflated on every call, and the passed convertView is not reused.
            convertView = getLayoutInflater().inflate(R.layout.search_gridview, null);
            TextView mTvText = (TextView) MyUtils.getViewFromVH(convertView, R.id.search_gridview);
            mTvText.setText(thicknessListArrayList.get(position).getName());
            return convertView;
        }
    }

    /**
     * Same adapter shape over processedListArrayList, read by position in the processing popup's
     * click handler.
     */
    class JiagongAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return processedListArrayList.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = getLayoutInflater().inflate(R.layout.search_gridview, null);
            TextView mTvText = (TextView) MyUtils.getViewFromVH(convertView, R.id.search_gridview);
            mTvText.setText(processedListArrayList.get(position).getName());
            return convertView;
        }
    }

    /**
     * Same adapter shape over typeListArrayList, showing each type's name.
     */
    class TypeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return typeListArrayList.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = getLayoutInflater().inflate(R.layout.search_gridview, null);
            TextView mTvText = (TextView) MyUtils.getViewFromVH(convertView, R.id.search_gridview);
            mTvText.setText(typeListArrayList.get(position).getTpNm());
            return convertView;
        }
    }


}
