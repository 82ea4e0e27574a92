/*
 * Shows a paged, filterable list of items fetched from a server endpoint, with an advert banner
 * and a filter bar in a header above the rows. initUI wires the views and sends message -1 to
 * Previewhandler, which installs a row adapter inside a FooterRecyclerViewAdapter, attaches the
 * header and scroll listener, and calls initData for page 1. initData posts the page number and
 * the current filter fields and appends the returned rows to pic_list. A fresh page-1 load also
 * rebuilds the filter choices and the banner. The filter popups, pull-to-refresh, the type popup
 * and the bottom-of-list listener all change pageNo, the counters or the filter fields before
 * calling initData again.
 */
package com.stone.activitysAndInnerFragments.shouyetuijian;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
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
import com.stone.bean.JingZhuangBeans;
import com.stone.history.ColorAdapter;
import com.stone.jingzhuang.jingzhuangDetailsActivity;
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

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*今日精装*/
public class AnlijingxuanActivity extends Activity implements View.OnClickListener {

    /**
     * Type selector, either 1 or 2: sent as istype with the value tag-1, used as the selected row
     * index in SortAdapter, and negated into the Previewhandler message that picks the row
     * adapter.
     */
    private int tag = 1;
    /**
     * Rows of the type popup; row 0 sets tag to 1 and row 1 sets tag to 2.
     */
    public static String[] leixingList = new String[]{"图集", "3D"}; //定义全景类型
    /**
     * Grid labels for the kongjian popup; index 0 is always "全部", so position p maps to
     * tpids.get(p-1).
     */
    private ArrayList<String> kongjianList = new ArrayList<>();
    private ArrayList<String> fenggeList = new ArrayList<>();
    /**
     * Ids that line up with kongjianList shifted by one; filled in the same loop, so both lists
     * stay the same length apart from the leading "全部".
     */
    private ArrayList<String> tpids = new ArrayList<>();
    /**
     * Ids that line up with fenggeList shifted by one, in the same way as tpids with kongjianList.
     */
    private ArrayList<String> fenggeId = new ArrayList<>();
    /**
     * colour, styles and tpId are sent as request parameters; an empty string means no filter on
     * that field.
     */
    private String colour = "";
    private String styles = "";
    private String tpId = "";
    /**
     * fenggeString and kongjianString hold the label shown on the bar when the popup closes; an
     * empty string means the default label.
     */
    private String fenggeString = "";
    private String kongjianString = "";

    /*下拉刷新控件*/
    private SwipeRefreshLayout refreshLayout;

    /*顶部悬浮筛选栏*/
    private LinearLayout llIncludeHead;

    /*广告条HeaderView*/
    private View headView;
    /**
     * Banner inside headView, so it scrolls away with the list.
     */
    private ConvenientBanner banner;
    private List<JingZhuangBeans.Jingzhuang_Adbeans> AdList = new ArrayList<>();
    private ArrayList<String> bannerImages = new ArrayList<>();
    /**
     * Screen-y threshold: when the header's filter bar rises above it, the fixed copy is shown. It
     * starts at 200 and onScrollStateChanged can lower it.
     */
    private int scrollY = 200;
    /**
     * Page last requested; onBottom raises it before the request and the error path lowers it
     * again.
     */
    private int pageNo = 1;
    /**
     * Handler whose messages -1 and -2 rebuild the list for the two types.
     */
    private Previewhandler mHandler = new Previewhandler(this);
    /**
     * Filter bar inside headView; llIncludeHead is the fixed copy in the activity layout that is
     * shown while this one is scrolled off.
     */
    private LinearLayout llHead;
    /**
     * Despite the name, this sums vertical dy and drives the back-to-top button's alpha.
     */
    private int overallXScroll = 0;
    /**
     * Scroll distance over which the back-to-top button fades in: half the screen width.
     */
    private int height = MyUtils.getScreenWidth() / 2;

    /*recyclerView*/
    private RecyclerView mRecyclerView;
    /**
     * Replaced each time Previewhandler runs, so it always wraps the adapter for the current type.
     */
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
    /**
     * Rows shared by both row adapters; cleared on a fresh load and appended to on later pages.
     */
    private ArrayList<JingZhuangBeans.Jingzhuang_ItemBeans> pic_list = new ArrayList<>();
    /**
     * Page size reported by the server, passed to the footer state calls.
     */
    private int REQUEST_COUNT;
    /**
     * Rows received since the last reset; onBottom compares it with TOTAL_COUNTER to decide
     * whether more pages exist.
     */
    private int mCurrentCounter;
    private int TOTAL_COUNTER;

    /*筛选导航栏*/
    private TextView toTop;
    /**
     * Every filter control exists twice, once in the activity layout (tv*, img*, popLine) and once
     * in headView (htv*, himg*, hpopLine), and each label change writes both.
     */
    private RelativeLayout llFg, llKj, llYs, llLx;
    /**
     * Each popup is rebuilt on every tap, so these fields point at the popup most recently shown.
     */
    private CommonPop mPopupWindowType, mPopupWindowColor, mPopupWindowStyle, mPopupWindowLeixing;
    private TextView tvFg, tvKj, tvYs, tvLx, htvFg, htvKj, htvYs, htvLx;
    private View popLine, hpopLine;
    private ImageView imgFg, imgKj, imgYs, imgLx, himgFg, himgKj, himgYs, himgLx;

    /*列表滑动监听*/
    private RecyclerOnScrollListener onScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // When scrolling settles, reads the fixed bar's screen y; if it is below 210, that y
            // becomes the threshold onScrolled uses.
            int[] ints = new int[2];
            llIncludeHead.getLocationOnScreen(ints);
            int y = ints[1];
            if (y < 210) {
                scrollY = y;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // llIncludeHead is assigned first in initUI, so this returns only if a scroll event
            // arrives before that.
            if (llIncludeHead == null) {
                return;
            }
            int[] ints = new int[2];
            llHead.getLocationOnScreen(ints);
            // Once the header's bar rises above scrollY, showing the fixed copy makes the filter
            // bar appear pinned at the top; otherwise the copy is reset to y 0 and hidden.
            if (ints[1] < scrollY) {
                llIncludeHead.setVisibility(View.VISIBLE);
            } else {
                llIncludeHead.setY(0);
                llIncludeHead.setVisibility(View.GONE);
            }

            overallXScroll = overallXScroll + dy;//累加y值

            // Example: on a 1080 px wide screen height is 540, so after 270 px of downward scroll
            // the alpha is 270/540 = 0.5; from 540 on it stays at 1.
            if (overallXScroll <= 0) {   //隐藏返回顶部按钮
                toTop.setAlpha(0);
            } else if (overallXScroll > 0 && overallXScroll <= height) { //滑动距离小于半个屏宽时，返回顶部按钮透明度渐变
                float scale = (float) overallXScroll / height;
                toTop.setAlpha(scale);
            } else {
                toTop.setAlpha(1);
            }
        }


        @Override
        public void onBottom() {
            // A page request is still in flight, so a second bottom event must not start another
            // one.
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            // Example: TOTAL_COUNTER 45 and mCurrentCounter 20 means more rows exist, so the next
            // page is requested; at 45 of 45 the footer shows the end state instead.
            if (mCurrentCounter < TOTAL_COUNTER) {
                RecyclerViewFootStateUtils.setFooterViewState(AnlijingxuanActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                // pageNo is raised before the request; if it fails, onErrorResponse lowers it
                // again so the next bottom event asks for the same page.
                pageNo++;
                // opentag false keeps pic_list and skips the spinner; isNofity false skips the
                // scroll-to-top and notifyDataSetChanged in the response handler.
                initData(pageNo, false, false);
            } else {
                //the end
                RecyclerViewFootStateUtils.setFooterViewState(AnlijingxuanActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from the status bar setup is swallowed, so onCreate still goes on to set
        // the layout.
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }
        // The layout must be set before initUI looks up its views.
        setContentView(R.layout.activity_todayjingzhuang);
        initUI();
    }

    private void setTranslucentStatus() {
        // The translucent status flag and tint are applied only on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    private void initUI() {
        llIncludeHead = (LinearLayout) findViewById(R.id.ll_include_head);
        llIncludeHead.setVisibility(View.GONE);
        // Inflated with no parent; Previewhandler later hands it to
        // RecyclerViewUtils.setHeaderView1 as the list header.
        headView = getLayoutInflater().inflate(R.layout.jingzhuang_header_layout, null);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh clears the paging counters and the colour, styles and tpId
                // filters with their labels, but leaves tag and the type label, so the current
                // type is reloaded.
                pageNo = 1;
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                colour = "";
                styles = "";
                tpId = "";
                fenggeString = "";
                kongjianString = "";
                tvKj.setText("空间");
                htvKj.setText("空间");
                tvFg.setText("风格");
                htvFg.setText("风格");
                tvYs.setText("颜色");
                htvYs.setText("颜色");
                // A fresh load: spinner on, list replaced, filter lists and banner rebuilt, list
                // scrolled to top.
                initData(pageNo, true, true);
            }
        });
        toTop = (TextView) findViewById(R.id.img_totop);
        // The newline puts the button text on two lines.
        toTop.setText("返回\n顶部");
        toTop.setOnClickListener(this);
        banner = (ConvenientBanner) headView.findViewById(R.id.top_banner);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_jingzhuang);
        llFg = (RelativeLayout) findViewById(R.id.ll_fengge);
        llKj = (RelativeLayout) findViewById(R.id.ll_kongjian);
        llYs = (RelativeLayout) findViewById(R.id.ll_yanse);
        llLx = (RelativeLayout) findViewById(R.id.ll_leixing);
        llFg.setOnClickListener(this);
        llKj.setOnClickListener(this);
        llYs.setOnClickListener(this);
        llLx.setOnClickListener(this);
        findViewById(R.id.rl_fanhui).setOnClickListener(this);
        tvFg = (TextView) findViewById(R.id.tv_fengge);
        tvKj = (TextView) findViewById(R.id.tv_kongjian);
        tvYs = (TextView) findViewById(R.id.tv_yanse);
        tvLx = (TextView) findViewById(R.id.tv_leixing);
        popLine = findViewById(R.id.popLine);
        imgFg = (ImageView) findViewById(R.id.img_fengge);
        imgKj = (ImageView) findViewById(R.id.img_kongjian);
        imgYs = (ImageView) findViewById(R.id.img_yanse);
        imgLx = (ImageView) findViewById(R.id.img_leixing);
        htvFg = (TextView) headView.findViewById(R.id.tv_fengge);
        htvKj = (TextView) headView.findViewById(R.id.tv_kongjian);
        htvYs = (TextView) headView.findViewById(R.id.tv_yanse);
        htvLx = (TextView) headView.findViewById(R.id.tv_leixing);
        hpopLine = headView.findViewById(R.id.popLine);
        himgFg = (ImageView) headView.findViewById(R.id.img_fengge);
        himgKj = (ImageView) headView.findViewById(R.id.img_kongjian);
        himgYs = (ImageView) headView.findViewById(R.id.img_yanse);
        himgLx = (ImageView) headView.findViewById(R.id.img_leixing);
        llHead = (LinearLayout) headView.findViewById(R.id.ll_include_head);
        headView.findViewById(R.id.ll_fengge).setOnClickListener(this);
        headView.findViewById(R.id.ll_kongjian).setOnClickListener(this);
        headView.findViewById(R.id.ll_yanse).setOnClickListener(this);
        headView.findViewById(R.id.ll_leixing).setOnClickListener(this);
        // Adapter setup and the first request run from the handler once onCreate has returned; -1
        // matches the initial tag of 1, since messages are sent as -tag.
        mHandler.sendEmptyMessage(-1);
    }


    @Override
    public void onClick(View v) {
        // Both filter bars use the same ids, so one case serves the fixed bar and the header's
        // bar.
        switch (v.getId()) {
            case R.id.rl_fanhui:
                this.finish();
                break;
            case R.id.img_totop:
                // The scroll total is set back to 0 with the jump so the button fade starts over
                // from the top.
                mRecyclerView.scrollToPosition(0);
                overallXScroll = 0;
                break;
            case R.id.ll_fengge:
                // isFastDoubleClick filters out a quick second tap so two popups are not built at
                // once.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // Moving the banner out of the way first lets the popup drop down under a bar near
                // the top of the screen.
                ScrollBannerY();
                fenggePopuWindow();
                break;
            case R.id.ll_kongjian:
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                ScrollBannerY();
                fenleiPopuWindow();
                break;
            case R.id.ll_yanse:
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                ScrollBannerY();
                yansePopuWindow();
                break;
            case R.id.ll_leixing:
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                ScrollBannerY();
                leixingPopuWindow();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // tag goes back to 1 and the banner's auto-turning is stopped when the activity is
        // destroyed.
        tag = 1;
        if (banner != null && banner.isTurning()) {
            banner.stopTurning();
        }
    }

    /**
     * If the banner is still below the scrollY threshold, scrolls the list up by the banner's
     * height; a hidden banner means no scroll.
     */
    private void ScrollBannerY() {
        if (banner.getVisibility() == View.GONE) {
            return;
        }
        int[] ints = new int[2];
        banner.getLocationOnScreen(ints);
        int y = ints[1];
        if (y > scrollY) {
            mRecyclerView.scrollBy(0, banner.getLayoutParams().height);
        }
    }

    /**
     * Requests one page. opentag marks a fresh load (spinner, list cleared, filters and banner
     * rebuilt on page 1, no page rollback on error); isNofity makes a successful response scroll
     * to top and notify the adapter.
     */
    private void initData(final int pageNo, final boolean opentag, final boolean isNofity) {
        // setRefreshing is posted to the layout's queue instead of called directly, so it runs
        // after the current pass, such as the one in onCreate.
        if (opentag && !refreshLayout.isRefreshing()) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
        }
        // Request body: page number, the three filter fields (empty when unset), the type and the
        // position extra.
        HashMap map = MyUtils.getMap();
        map.put("pageNo", String.valueOf(pageNo));
        map.put("tpId", tpId);
        map.put("colors", colour);
        map.put("styles", styles);
        // tag 1 is sent as "0" and tag 2 as "1".
        map.put("istype", (tag - 1) + "");
        // getStringExtra returns null when the starting intent carries no "position" extra.
        map.put("position", getIntent().getStringExtra("position")); //需要传的推荐位置，由上一个页面带来
        HTTPUtils1.postVolley(this, Constans.queryAppWebHardcoverListByPosition, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                refreshLayout.setRefreshing(false);
                if (!opentag) {
                    // Rolls back only if pageNo still equals the failed page; if a refresh or
                    // filter change has reset it meanwhile, it is left alone. Example: a bottom
                    // load raises it to 3, the request fails, and it goes back to 2.
                    if (AnlijingxuanActivity.this.pageNo == pageNo) {
                        AnlijingxuanActivity.this.pageNo--;
                    }
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onResponse(String response) {
                refreshLayout.setRefreshing(false);
                // An empty body leaves the list and the footer state unchanged and only shows a
                // toast.
                if (TextUtils.isEmpty(response)) {
                    ToastUtils.showCustomToast(AnlijingxuanActivity.this, "获取数据失败");
                    return;
                }
                try {
                    JingZhuangBeans jingZhuangBeans = JSON.parseObject(response, JingZhuangBeans.class);
                    // When the server reports failure, the list is emptied and its message is
                    // shown.
                    if (jingZhuangBeans.isState()) {

                        List<JingZhuangBeans.Jingzhuang_ItemBeans> rows = jingZhuangBeans.getRows();
                        List<JingZhuangBeans.Jingzhuang_Adbeans> adList = jingZhuangBeans.getAdList();
                        List<JingZhuangBeans.JingZhuangBeans_Styles> styles = jingZhuangBeans.getStyles();
                        List<JingZhuangBeans.JingZhuangBeans_Protype> protype = jingZhuangBeans.getProtype();

                        /*平常都执行*/
                        if (opentag) {
                            pic_list.clear();
                        }
                        if (rows != null) {
                            pic_list.addAll(rows);
                        }

                        /*首次加载的时候初始化所有数据*/
                        if (pageNo == 1 && opentag) {
                            if (styles != null && protype != null && adList != null) {
                                fenggeList.clear();
                                fenggeId.clear();
                                // "全部" goes first so grid position p maps to id index p-1 in the
                                // click handlers.
                                fenggeList.add("全部");
                                for (int i = 0; i < styles.size(); i++) {
                                    fenggeList.add(styles.get(i).getName());
                                    fenggeId.add(styles.get(i).getId() + "");
                                }
                                kongjianList.clear();
                                tpids.clear();
                                kongjianList.add("全部");
                                for (int i = 0; i < protype.size(); i++) {
                                    kongjianList.add(protype.get(i).getTpNm());
                                    tpids.add(protype.get(i).getTpId() + "");
                                }
                                AdList.clear();
                                AdList.addAll(adList);
                                initBanner();
                            }
                        }

                        // Example: a first page of 10 rows with total 45 leaves mCurrentCounter 10
                        // and TOTAL_COUNTER 45, so onBottom will ask for page 2.
                        mCurrentCounter += rows == null ? 0 : rows.size();
                        TOTAL_COUNTER = jingZhuangBeans.getTotal();
                        REQUEST_COUNT = jingZhuangBeans.getPageSize();
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        // Only fresh loads notify here and jump back to the top.
                        if(isNofity){
                            mRecyclerView.scrollToPosition(0);
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                        }
                    } else {
                        pic_list.clear();
                        mFooterRecyclerViewAdapter.notifyDataSetChanged();
                        ToastUtils.showCustomToast(AnlijingxuanActivity.this, jingZhuangBeans.getMsg() + "");
                    }
                } catch (Throwable t) {
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    ToastUtils.showCustomToast(AnlijingxuanActivity.this, "获取数据失败");
                }
            }
        });
    }


    /**
     * Fills and starts the banner from AdList, or hides it when there are no adverts.
     */
    private void initBanner() {
        if (AdList.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            /*广告轮播高度*/
            banner.getLayoutParams().height = MyUtils.getScreenWidth() / 3;
            bannerImages.clear();
            for (int i = 0; i < AdList.size(); i++) {
                // Each image URL is Constans.adlogourl followed by the advert's pic value.
                bannerImages.add(Constans.adlogourl + AdList.get(i).getPic());/*广告滚动轮播图*/
            }
            banner.setPages(new CBViewHolderCreator<NetworkImageHolderViewByRadius>() {
                @Override
                public NetworkImageHolderViewByRadius createHolder() {
                    return new NetworkImageHolderViewByRadius();
                }
            }, bannerImages)
                    .setPageIndicator(new int[]{R.drawable.shape_oval_indicator_black, R.drawable.shape_oval_indicator_red})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            // Starts turning only if it is not already running, so a second fresh load does not
            // restart it; pages change every 5000 ms.
            if (!banner.isTurning())
                banner.startTurning(5000);
            banner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Routing: a merchantId above 0 opens page kind 2 or 4 according to mtp (other
                    // mtp values do nothing); otherwise a marketId above 0 opens kind 3; otherwise
                    // the advert's url is opened in WebUrlActivity.
                    if (AdList.get(position).getMerchantId() > 0) {
                        if (AdList.get(position).getMtp() == 2) {
                            MyUtils.setEnterpriseBigData(AnlijingxuanActivity.this, AdList.get(position).getMerchantId(), "", "精装~广告位", "", "", "", "", "");
                            MyUtils.startActivityWithParams(AnlijingxuanActivity.this, 2, AdList.get(position).getMerchantId() + "", AdList.get(position).getIsRz(), AdList.get(position).getTemplateId());
                        }
                        if (AdList.get(position).getMtp() == 4) {
                            MyUtils.setWuliuBigData(AnlijingxuanActivity.this, AdList.get(position).getMerchantId(), "", "物流~广告位", "", "", "", "", "");
                            MyUtils.startActivityWithParams(AnlijingxuanActivity.this, 4, AdList.get(position).getMerchantId() + "", AdList.get(position).getIsRz(), 0);
                        }
                    } else if (AdList.get(position).getMarketId() > 0) {
                        MyUtils.setShangjiaBigData(AnlijingxuanActivity.this, AdList.get(position).getMarketId(), "", "精装~广告位", "", "", "", "", "", "");
                        MyUtils.startActivityWithParams(AnlijingxuanActivity.this, 3, AdList.get(position).getMarketId() + "", AdList.get(position).getIsTj(), 0);
                    } else {
                        Uri uri = Uri.parse("http://" + AdList.get(position).getUrl());
                        Intent intent = new Intent(AnlijingxuanActivity.this, WebUrlActivity.class);
                        intent.putExtra("weburl", uri + "");
                        startActivity(intent);
                    }
                }
            });
        } else {
            // With the banner hidden, ScrollBannerY returns at once.
            banner.setVisibility(View.GONE);
        }
    }


    /*空间popwindow*/
    private void fenleiPopuWindow() {
        // Builds and shows the kongjian grid popup; picking a cell sets tpId and reloads page 1.
        View popupWindow1 = getLayoutInflater().inflate(R.layout.popuwindow_fenlei_gridview, null);
        // Outside touches are turned off below, so tapping this background view is how the popup
        // is closed.
        popupWindow1.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindowType.dismiss();
            }
        });
        GridView diqu_gridview = (GridView) popupWindow1.findViewById(R.id.diqu_remen_gridview);
        diqu_gridview.setNumColumns(3);
        diqu_gridview.setAdapter(new TypeAdapter());
        diqu_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Position 0 clears the filter. Example: at position 2 the id is tpids.get(1) and
                // the label is kongjianList.get(2).
                if (kongjianList.get(position).equals("全部")) {
                    tpId = "";
                    kongjianString = "空间";
                } else {
                    tpId = tpids.get(position - 1);
                    kongjianString = kongjianList.get(position);
                }
                // Paging counters go back to zero before a fresh load, so the new filter starts
                // from page 1.
                pageNo = 1;
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                initData(pageNo, true, true);
                mPopupWindowType.dismiss();
            }
        });
        // A new popup is built on each tap, so its grid is filled from the lists as they are now.
        mPopupWindowType = new CommonPop(popupWindow1, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mPopupWindowType.setAnimationStyle(R.style.mydlgstyle);
        // While open, both bars show this filter in the highlight color with the up arrow;
        // onDismiss restores them.
        tvKj.setTextColor(getResources().getColor(R.color.color_019952));
        imgKj.setImageResource(R.drawable.n_marketup);
        htvKj.setTextColor(getResources().getColor(R.color.color_019952));
        himgKj.setImageResource(R.drawable.n_marketup);
        mPopupWindowType.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindowType.setOutsideTouchable(false);
        mPopupWindowType.setFocusable(true);
        mPopupWindowType.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgKj.setImageResource(R.drawable.n_marketdown);
                tvKj.setTextColor(getResources().getColor(R.color.title_color));
                himgKj.setImageResource(R.drawable.n_marketdown);
                htvKj.setTextColor(getResources().getColor(R.color.title_color));
                // "空间" and "" both end up showing the default label.
                if (kongjianString.equals("")) {
                    tvKj.setText("空间");
                    htvKj.setText("空间");
                } else {
                    tvKj.setText(kongjianString);
                    htvKj.setText(kongjianString);
                }
            }
        });
        // The popup drops down under whichever bar is visible: the header's line when the fixed
        // copy is hidden, else the fixed bar's line.
        if (llIncludeHead.getVisibility() == View.GONE) {
            mPopupWindowType.showAsDropDown(hpopLine, 0, 0);
        } else {
            mPopupWindowType.showAsDropDown(popLine, 0, 0);
        }
    }

    /*风格popwindow*/
    private void fenggePopuWindow() {
        // Style grid popup; same flow as the kongjian popup, using fenggeList, fenggeId, styles
        // and fenggeString.
        View popupWindow1 = getLayoutInflater().inflate(R.layout.popuwindow_fenlei_gridview, null);
        popupWindow1.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindowStyle.dismiss();
            }
        });
        GridView diqu_gridview = (GridView) popupWindow1.findViewById(R.id.diqu_remen_gridview);
        diqu_gridview.setNumColumns(3);
        diqu_gridview.setAdapter(new StyleAdapter());
        diqu_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Position 0 clears styles; any other position p uses fenggeId.get(p-1).
                if (fenggeList.get(position).equals("全部")) {
                    styles = "";
                    fenggeString = "风格";
                } else {
                    styles = fenggeId.get(position - 1);
                    fenggeString = fenggeList.get(position);
                }
                // Paging counters go back to zero before a fresh page-1 load with the new styles
                // value.
                pageNo = 1;
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                initData(pageNo, true, true);
                mPopupWindowStyle.dismiss();
            }
        });
        mPopupWindowStyle = new CommonPop(popupWindow1, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mPopupWindowStyle.setAnimationStyle(R.style.mydlgstyle);
        tvFg.setTextColor(getResources().getColor(R.color.color_019952));
        imgFg.setImageResource(R.drawable.n_marketup);
        htvFg.setTextColor(getResources().getColor(R.color.color_019952));
        himgFg.setImageResource(R.drawable.n_marketup);
        mPopupWindowStyle.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindowStyle.setOutsideTouchable(false);
        mPopupWindowStyle.setFocusable(true);
        mPopupWindowStyle.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgFg.setImageResource(R.drawable.n_marketdown);
                tvFg.setTextColor(getResources().getColor(R.color.title_color));
                himgFg.setImageResource(R.drawable.n_marketdown);
                htvFg.setTextColor(getResources().getColor(R.color.title_color));
                // "风格" and "" both end up showing the default label.
                if (fenggeString.equals("")) {
                    tvFg.setText("风格");
                    htvFg.setText("风格");
                } else {
                    tvFg.setText(fenggeString);
                    htvFg.setText(fenggeString);
                }
            }
        });
        // Anchors under the visible bar, as in the other popups.
        if (llIncludeHead.getVisibility() == View.GONE) {
            mPopupWindowStyle.showAsDropDown(hpopLine, 0, 0);
        } else {
            mPopupWindowStyle.showAsDropDown(popLine, 0, 0);
        }
    }

    /*类型popwindow*/
    private void leixingPopuWindow() {
        // Type popup: a list built from leixingList; choosing a row switches tag and rebuilds the
        // list through Previewhandler.
        View popupWindow1 = getLayoutInflater().inflate(R.layout.popuwindow_fenlei_listview, null);
        popupWindow1.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindowLeixing.dismiss();
            }
        });
        // SortAdapter marks the row at index tag-1 as selected.
        SortAdapter sortAdapter = new SortAdapter(leixingList);
        ListView listView = (ListView) popupWindow1.findViewById(R.id.diqu_remen_listview);
        listView.setAdapter(sortAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (position == 0) {
                    tag = 1;
                    tvYs.setText("图集");
                } else if (position == 1) {
                    tvYs.setText("3D");
                    tag = 2;
                }
                // Switching type clears every other filter and its labels on both bars, since
                // choices are rebuilt by the fresh load that follows.
                tpId = "";
                colour = "";
                styles = "";
                fenggeString = "";
                kongjianString = "";
                tvKj.setText("空间");
                tvFg.setText("风格");
                tvYs.setText("颜色");
                htvKj.setText("空间");
                htvFg.setText("风格");
                htvYs.setText("颜色");
                // Sends -1 for tag 1 and -2 for tag 2; the handler resets paging and installs the
                // matching adapter.
                mHandler.sendEmptyMessage(-tag);
                mPopupWindowLeixing.dismiss();
            }
        });
        mPopupWindowLeixing = new CommonPop(popupWindow1, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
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
                // The type label is taken from tag once the popup closes.
                if (tag == 1) {
                    tvLx.setText("图集");
                    htvLx.setText("图集");
                } else if (tag == 2) {
                    tvLx.setText("3D");
                    htvLx.setText("3D");
                } else {
                    tvLx.setText("类型");
                    htvLx.setText("类型");
                }
            }
        });
        // Anchors under the visible bar, as in the other popups.
        if (llIncludeHead.getVisibility() == View.GONE) {
            mPopupWindowLeixing.showAsDropDown(hpopLine, 0, 0);
        } else {
            mPopupWindowLeixing.showAsDropDown(popLine, 0, 0);
        }
    }

    /*颜色popwindow*/
    private void yansePopuWindow() {
        // Colour grid popup; the labels come from mTvTextRes with matching icons from mTvDrawRes.
        View popupWindow1 = getLayoutInflater().inflate(R.layout.popuwindow_fenlei_gridview, null);
        popupWindow1.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindowColor.dismiss();
            }
        });
        GridView diqu_gridview = (GridView) popupWindow1.findViewById(R.id.diqu_remen_gridview);
        diqu_gridview.setNumColumns(3);
        diqu_gridview.setAdapter(new ColorAdapter(AnlijingxuanActivity.this, mTvTextRes, mTvDrawRes));
        diqu_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The chosen label text itself is sent as the colors parameter; "全部" sends an
                // empty string.
                if (mTvTextRes[position].equals("全部")) {
                    colour = "";
                    tvYs.setText("颜色");
                    htvYs.setText("颜色");
                } else {
                    colour = mTvTextRes[position];
                    tvYs.setText(mTvTextRes[position]);
                    htvYs.setText(mTvTextRes[position]);
                }
                // Paging counters go back to zero before a fresh page-1 load with the new colour.
                pageNo = 1;
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                initData(pageNo, true, true);
                mPopupWindowColor.dismiss();
            }
        });
        mPopupWindowColor = new CommonPop(popupWindow1, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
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
                // Both "全部" and an empty colour show the default label.
                if (colour.equals("全部") || colour.equals("")) {
                    tvYs.setText("颜色");
                    htvYs.setText("颜色");
                } else {
                    tvYs.setText(colour);
                    htvYs.setText(colour);
                }
            }
        });
        // Anchors under the visible bar, as in the other popups.
        if (llIncludeHead.getVisibility() == View.GONE) {
            mPopupWindowColor.showAsDropDown(hpopLine, 0, 0);
        } else {
            mPopupWindowColor.showAsDropDown(popLine, 0, 0);
        }
    }

    /*全景图片适配器*/
    class QuanJingAdapter extends RecyclerView.Adapter {
        /**
         * Row adapter installed for message -2; it binds pic_list like TujiAdapter but leaves the
         * is_play view as the layout has it.
         */
        private LayoutInflater mLayoutInflater = getLayoutInflater();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_quanjing_pic, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder vh = (ViewHolder) holder;
            final JingZhuangBeans.Jingzhuang_ItemBeans jingzhuang_ItemBeans = pic_list.get(position);
            vh.name.setText(jingzhuang_ItemBeans.getHname() + "");
            vh.tpnm.setText("类别：" + jingzhuang_ItemBeans.getTpNm());
            // Image height is a 16:9 box plus a margin. Example: 1080 px screen, with Dp2Px(24)
            // giving 72 and Dp2Px(10) giving 30: (1080-72)*9/16 + 30 = 597 px.
            vh.pic.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) * 9 / 16 + MyUtils.Dp2Px(10);
            // get() returns vh.pic itself here, because the holder still holds it.
            ImageView imageView = new WeakReference<>(vh.pic).get();
            // Image URL is Constans.hardcover followed by the row's pic, with a placeholder color
            // shown while loading.
            Glide.with(AnlijingxuanActivity.this).load(Constans.hardcover + jingzhuang_ItemBeans.getPic()).placeholder(R.color.img_loading).into(imageView);
            vh.jingzhuangClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the detail screen, passing the row's id as the "hid" extra.
                    startActivity(new Intent(AnlijingxuanActivity.this, jingzhuangDetailsActivity.class).putExtra("hid", jingzhuang_ItemBeans.getId()));
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads pic_list live, so a cleared or extended list only shows after the wrapper is
            // notified.
            return pic_list.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout jingzhuangClick;
            private ImageView pic;
            private TextView name, tpnm;

            public ViewHolder(View view) {
                super(view);
                jingzhuangClick = (LinearLayout) view.findViewById(R.id.is_jingzhuang_click);
                pic = (ImageView) view.findViewById(R.id.img_quanjing_pic);
                name = (TextView) view.findViewById(R.id.tv_quanjing_name);
                tpnm = (TextView) view.findViewById(R.id.tv_vr_tpmn);
            }
        }
    }

    /*图集图片适配器*/
    class TujiAdapter extends RecyclerView.Adapter {
        /**
         * Row adapter installed for message -1 at start-up and for tag 1; the same layout as
         * QuanJingAdapter, with the is_play icon hidden.
         */
        private LayoutInflater mLayoutInflater = getLayoutInflater();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_quanjing_pic, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder vh = (ViewHolder) holder;
            final JingZhuangBeans.Jingzhuang_ItemBeans jingzhuang_ItemBeans = pic_list.get(position);
            // The play icon is hidden on every bind, so recycled rows never show it.
            vh.isPlay.setVisibility(View.GONE);
            vh.name.setText(jingzhuang_ItemBeans.getHname() + "");
            vh.tpnm.setText("类别：" + jingzhuang_ItemBeans.getTpNm());
            // Same 16:9-plus-margin height as in QuanJingAdapter.
            vh.pic.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) * 9 / 16 + MyUtils.Dp2Px(10);
            ImageView imageView = new WeakReference<>(vh.pic).get();
            Glide.with(AnlijingxuanActivity.this).load(Constans.hardcover + jingzhuang_ItemBeans.getPic()).placeholder(R.color.img_loading).into(imageView);
            vh.jingzhuangClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(AnlijingxuanActivity.this, jingzhuangDetailsActivity.class).putExtra("hid", jingzhuang_ItemBeans.getId()));
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads pic_list live, like QuanJingAdapter.
            return pic_list.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout jingzhuangClick;
            private ImageView pic, isPlay;
            private TextView name, tpnm;

            public ViewHolder(View view) {
                super(view);
                jingzhuangClick = (LinearLayout) view.findViewById(R.id.is_jingzhuang_click);
                pic = (ImageView) view.findViewById(R.id.img_quanjing_pic);
                name = (TextView) view.findViewById(R.id.tv_quanjing_name);
                tpnm = (TextView) view.findViewById(R.id.tv_vr_tpmn);
                isPlay = (ImageView) view.findViewById(R.id.is_play);
            }
        }
    }

    /**
     * Grid adapter over fenggeList; the list is read at draw time, so it reflects the last fresh
     * load.
     */
    class StyleAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return fenggeList.size();
        }

        @Override
        public Object getItem(int i) {
            // No item objects are exposed; the click handlers index the lists directly.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // A new view is inflated on every call; convertView is not reused.
            convertView = getLayoutInflater().inflate(R.layout.search_gridview, null);
            TextView sortName = (TextView) MyUtils.getViewFromVH(convertView, R.id.search_gridview);
            sortName.setText(fenggeList.get(i));
            return convertView;
        }
    }

    /**
     * Grid adapter over kongjianList, built the same way as StyleAdapter.
     */
    class TypeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return kongjianList.size();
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
            // A new view is inflated on every call, as in StyleAdapter.
            convertView = getLayoutInflater().inflate(R.layout.search_gridview, null);
            TextView sortName = (TextView) MyUtils.getViewFromVH(convertView, R.id.search_gridview);
            sortName.setText(kongjianList.get(i));
            return convertView;
        }
    }

    /**
     * List adapter for the type popup over a fixed string array.
     */
    class SortAdapter extends BaseAdapter {
        String[] sortList = new String[0];

        public SortAdapter(String[] sortList) {
            this.sortList = sortList;
        }

        @Override
        public int getCount() {
            return sortList.length;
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Recycled rows are reused here, unlike the grid adapters.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.search_listview, null);
            }
            TextView sortName = (TextView) MyUtils.getViewFromVH(view, R.id.search_listview);
            sortName.setText(sortList[i]);
            ImageView img_selected = (ImageView) MyUtils.getViewFromVH(view, R.id.img_selected);
            // Example: with tag 2, only row 1 ("3D") shows the check icon.
            if (i == tag - 1) {
                img_selected.setVisibility(View.VISIBLE);
            } else {
                img_selected.setVisibility(View.GONE);
            }
            return view;
        }
    }

    /**
     * Colour labels for the grid; index 0 is "全部" and the other entries are sent verbatim as the
     * colors parameter.
     */
    public static String[] mTvTextRes = new String[]{"全部", "黄色", "橙色", "红色", "粉色", "灰色", "白色", "黑色", "棕色", "绿色", "蓝色", "紫色", "其他"};
    /**
     * Icons that pair with mTvTextRes by index; both arrays hold 13 entries.
     */
    public static int[] mTvDrawRes = new int[]{R.drawable.ys1, R.drawable.ys2, R.drawable.ys12, R.drawable.ys3, R.drawable.ys13, R.drawable.ys4, R.drawable.ys5, R.drawable.ys6, R.drawable.ys7, R.drawable.ys8, R.drawable.ys9, R.drawable.ys10, R.drawable.ys11};

    /**
     * Reaches the activity through a weak reference and ignores messages once it is gone or
     * finishing.
     */
    private class Previewhandler extends Handler {
        private WeakReference<AnlijingxuanActivity> reference;

        Previewhandler(AnlijingxuanActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AnlijingxuanActivity activity = reference.get();
            if (activity == null || activity.isFinishing()) return;
            switch (msg.what) {
                // -2 and -1 differ only in the row adapter: each resets paging, wraps the new
                // adapter, sets a new layout manager, reattaches the listener and header, then
                // starts a fresh load.
                case -2:
                    pageNo = 1;
                    TOTAL_COUNTER = 0;
                    mCurrentCounter = 0;
                    QuanJingAdapter quanJingAdapter = new QuanJingAdapter();
                    mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(activity, quanJingAdapter);
                    mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
                    mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(activity));
                    // Removing before adding keeps a single registration of the listener across
                    // repeated type switches.
                    mRecyclerView.removeOnScrollListener(onScrollListener);
                    mRecyclerView.addOnScrollListener(onScrollListener);
                    // headView is passed again for each new adapter wrapper.
                    RecyclerViewUtils.setHeaderView1(mRecyclerView, headView);
                    initData(pageNo, true, true);
                    break;
                case -1:
                    pageNo = 1;
                    TOTAL_COUNTER = 0;
                    mCurrentCounter = 0;
                    TujiAdapter tujiAdapter = new TujiAdapter();
                    mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(activity, tujiAdapter);
                    mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
                    mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(activity));
                    // Same remove-then-add as the -2 case, so the listener is never registered
                    // twice.
                    mRecyclerView.removeOnScrollListener(onScrollListener);
                    mRecyclerView.addOnScrollListener(onScrollListener);
                    RecyclerViewUtils.setHeaderView1(mRecyclerView, headView);
                    initData(pageNo, true, true);
                    break;
            }
        }
    }

}
