/*
 * Shows a paged two-column grid of discounted stone listings from the server, with an optional ad
 * banner and a filter bar for category, colour, sort order and region. The filter bar exists
 * twice: one copy scrolls inside the list header, and a pinned copy in the activity layout is
 * shown only once the header copy has scrolled above a threshold. Every label and icon change is
 * therefore applied to both copies. Each filter popup writes shared filter fields (tpId, price,
 * isSort, areaNm), resets the paging counters and reloads page 1. Reaching the bottom appends the
 * next page while fewer items have arrived than the server's total. At startup three independent
 * requests fill the hot-region list, the category list and the first page.
 */
package com.stone.activitysAndInnerFragments.shouyetuijian;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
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
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.TejiaActivity;
import com.stone.bean.StoneAdBean;
import com.stone.bean.StoneTypeBean;
import com.stone.bean.TeJiaListBean;
import com.stone.bean.ZhuYe_WLremen;
import com.stone.history.AllAreaAdapter;
import com.stone.history.AllHistoryActivity;
import com.stone.history.ColorAdapter;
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
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for both filter bars in one switch, because the header copy and the pinned copy
 * use the same view ids.
 */
public class MarbleTejiaActivity extends Activity  implements View.OnClickListener {
    private SwipeRefreshLayout refreshLayout;
    /**
     * llIncludeHead is the pinned bar from the activity layout, hidden until scrolling; llHead is
     * the bar inside the list header, and its screen position decides when the pinned one appears.
     */
    private LinearLayout llIncludeHead, llHead;
    private TextView tvFenlei, tvJiage, tvPaixu, tvDiqu;
    private ImageView imgFenlei, imgJiage, imgPaixu, imgDiqu;
    private TextView htvFenlei, htvJiage, htvPaixu, htvDiqu;
    private ImageView himgFenlei, himgJiage, himgPaixu, himgDiqu;
    /**
     * Back-to-top button whose alpha follows the scroll distance tracked in onScrolled.
     */
    private TextView toTop;
    /**
     * popLine and hpopLine are the anchors popups drop below, one per bar copy.
     */
    private View popLine;
    private View hpopLine, headView;
    private RecyclerView mRecyclerView;
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;

    /**
     * Backing list for the grid: cleared on a fresh load, appended on later pages, and emptied
     * when the server reports failure.
     */
    private ArrayList<TeJiaListBean.Rows> tejiaList = new ArrayList<>();
    private ConvenientBanner banner;
    private ArrayList<String> bannerImages = new ArrayList<>();
    /**
     * Screen-y threshold in px. The pinned bar appears when the header bar's top rises above it.
     * It starts at 200 and onScrollStateChanged may lower it to the pinned bar's real position.
     */
    private int scrollY = 200;

    private CommonPop popupWindow;
    /**
     * Holds the selected colour name, not a price; it is sent as the "colour" parameter, and ""
     * means no colour filter.
     */
    private String price = "";
    private String tpNm = "";//石材类型名称
    /**
     * Filled by getData(); entry 0 is always a synthetic "所有" item with tpId 0, which removes the
     * category filter when picked.
     */
    private List<StoneTypeBean.StoneTypeItem> listypeBean = new ArrayList<>();     //石材类型封装类
    private CommonPop typepop;
    /**
     * The index of the chosen entry is sent as isSort, so the order of this array must match the
     * server's sort codes.
     */
    private String[] paixuList = {"最近发布", "价格最低", "折扣最多"};
    private CommonPop sortPop;
    private String sortNm = "";
    private int overallXScroll = 0;
    /**
     * Scroll distance in px over which the back-to-top button fades in: half the screen width.
     */
    private int height = MyUtils.getScreenWidth() / 2;
    /**
     * Region names loaded from resources in onCreate; the all-regions grid shows them and its
     * click handler indexes into them.
     */
    private String[] quanbushuzu;

    /**
     * mTvTextRes and mTvDrawRes are parallel arrays of 13 entries each: index i gives a colour
     * label and its swatch drawable. The label text is what gets sent as the colour filter.
     */
    public static String[] mTvTextRes = {"全部", "黄色", "橙色", "红色", "粉色", "灰色", "白色", "黑色", "棕色", "绿色", "蓝色", "紫色", "其他"};

    public static int[] mTvDrawRes = {
            R.drawable.ys1, R.drawable.ys2, R.drawable.ys12, R.drawable.ys3, R.drawable.ys13, R.drawable.ys4, R.drawable.ys5,
            R.drawable.ys6, R.drawable.ys7, R.drawable.ys8, R.drawable.ys9, R.drawable.ys10, R.drawable.ys11
    };

    private CommonPop mPopupWindowColor;

    /**
     * Hot regions from getRmData; when empty, the region popup hides its hot section.
     */
    private ArrayList<ZhuYe_WLremen.List> remenList = new ArrayList<>();
    /**
     * area is the text shown on the region label, while areaNm is the value sent to the server;
     * they come from different fields of a hot-region item.
     */
    private String area = "";
    private String areaNm = "";

    /**
     * On API 19 and above, makes the status bar translucent and tints it with the top bar colour
     * through SystemStatusManager; older versions keep the default bar.
     */
    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            // 使用颜色资源
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure while styling the status bar is swallowed, so the content view is still set.
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_todaytejia);
        // Must be loaded before initUI, because the region popup builds its grid from this array.
        quanbushuzu = getResources().getStringArray(R.array.diqu);
        initUI();
    }

    public void initUI() {
        llIncludeHead = (LinearLayout) findViewById(R.id.ll_include_head);
        // Only the header copy of the filter bar is visible at first; onScrolled toggles the
        // pinned copy later.
        llIncludeHead.setVisibility(View.GONE);
        // Inflated without a parent, because it is attached to the RecyclerView as a header
        // further down.
        headView = getLayoutInflater().inflate(R.layout.tejia_header_layout, null);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        // Pull-to-refresh clears every filter and the paging counters, resets both bars' labels,
        // and reloads page 1 as a fresh list.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                tpId = 0;
                isSort = 0;
                price = "";
                tpNm = "";
                sortNm = "";
                area = "";
                areaNm = "";
                tvJiage.setText("价格");
                htvJiage.setText("价格");
                tvPaixu.setText("排序");
                htvPaixu.setText("排序");
                tvFenlei.setText("分类");
                htvFenlei.setText("分类");
                tvDiqu.setText("地区");
                htvDiqu.setText("地区");
                getData(pageNo, true);
            }
        });
        llHead = (LinearLayout) headView.findViewById(R.id.ll_include_head);
        banner = (ConvenientBanner) headView.findViewById(R.id.top_banner);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_tejia);
        // The footer adapter wraps TejiaAdapter and adds the header view and the loading footer
        // around the listing items.
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(this, new TejiaAdapter());
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        // Header and footer rows take both spans (full width) and every listing takes one, which
        // yields two listings per row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mFooterRecyclerViewAdapter.isFooter(position) || mFooterRecyclerViewAdapter.isHeader(position) ? gridLayoutManager.getSpanCount() : 1;
            }
        });

        toTop = (TextView) findViewById(R.id.img_totop);
        toTop.setText("返回\n顶部");
        toTop.setOnClickListener(this);

        // The scroll listener drives the pinned bar, the back-to-top fade and paging; the header
        // must be attached after the adapter has been set.
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addOnScrollListener(onScrollListener);
        RecyclerViewUtils.setHeaderView1(mRecyclerView, headView);

        popLine = findViewById(R.id.popLine);
        hpopLine = headView.findViewById(R.id.popLine);

        tvFenlei = (TextView) findViewById(R.id.tv_fenlei);
        tvJiage = (TextView) findViewById(R.id.tv_jiage);
        tvPaixu = (TextView) findViewById(R.id.tv_paixu);
        tvDiqu = (TextView) findViewById(R.id.tv_diqu);
        imgFenlei = (ImageView) findViewById(R.id.img_fenlei);
        imgJiage = (ImageView) findViewById(R.id.img_jiage);
        imgPaixu = (ImageView) findViewById(R.id.img_paixu);
        imgDiqu = (ImageView) findViewById(R.id.img_diqu);

        htvFenlei = (TextView) headView.findViewById(R.id.tv_fenlei);
        htvJiage = (TextView) headView.findViewById(R.id.tv_jiage);
        htvPaixu = (TextView) headView.findViewById(R.id.tv_paixu);
        htvDiqu = (TextView) headView.findViewById(R.id.tv_diqu);
        himgFenlei = (ImageView) headView.findViewById(R.id.img_fenlei);
        himgJiage = (ImageView) headView.findViewById(R.id.img_jiage);
        himgPaixu = (ImageView) headView.findViewById(R.id.img_paixu);
        himgDiqu = (ImageView) headView.findViewById(R.id.img_diqu);
        // Both bars' four cells share ids, so all eight route into the same onClick cases.
        findViewById(R.id.ll_tejia_fenlei).setOnClickListener(this);
        findViewById(R.id.ll_tejia_jiage).setOnClickListener(this);
        findViewById(R.id.ll_tejia_paixu).setOnClickListener(this);
        findViewById(R.id.ll_tejia_diqu).setOnClickListener(this);
        headView.findViewById(R.id.ll_tejia_fenlei).setOnClickListener(this);
        headView.findViewById(R.id.ll_tejia_jiage).setOnClickListener(this);
        headView.findViewById(R.id.ll_tejia_paixu).setOnClickListener(this);
        headView.findViewById(R.id.ll_tejia_diqu).setOnClickListener(this);

        // The back button simply closes the activity.
        findViewById(R.id.rl_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens the search screen with isMenu 5.
        findViewById(R.id.rl_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(MarbleTejiaActivity.this, AllHistoryActivity.class);
                mIntent.putExtra("isMenu", 5);
                startActivity(mIntent);
            }
        });

        // The hot regions and categories only feed the popups; if a response has not arrived yet,
        // the category popup shows no cells and the region popup hides its hot section.
        getRmData();
        getData();
        getData(pageNo, true);
    }

    @Override
    public void onClick(View v) {
        // Each filter case returns early when CommonUtils.isFastDoubleClick reports a repeat tap.
        // Otherwise it first scrolls the banner away, so the popup opens under a bar sitting at
        // the top, and then builds a fresh popup.
        switch (v.getId()) {
            case R.id.ll_tejia_fenlei:
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                //分类
                ScrollBannerY();
                fenleiPopWindow();
                break;
            case R.id.ll_tejia_jiage:
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                //颜色
                ScrollBannerY();
                yansePopuWindow();
                break;
            case R.id.ll_tejia_paixu:
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                ScrollBannerY();
                sortPopWindow();
                break;
            case R.id.ll_tejia_diqu:
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                ScrollBannerY();
                showPopupWindow();
                break;
            // Jumps to the first row and zeroes the scroll counter, because the fade maths relies
            // on it matching the real offset from the top.
            case R.id.img_totop:
                mRecyclerView.scrollToPosition(0);
                overallXScroll = 0;
                break;
        }
    }

    /**
     * When the banner is visible and its top is still below the threshold, scrolls the list up by
     * the banner's height so the filter bar reaches the top. For example, with scrollY 200 and the
     * banner at y 350, the list scrolls by the banner height. A hidden banner (no ads) makes this
     * a no-op.
     */
    private void ScrollBannerY() {
        if (banner.getVisibility() == View.GONE) {
            return;
        }
        int[] banner_loc = new int[2];
        banner.getLocationOnScreen(banner_loc);
        if (banner_loc[1] > scrollY) {
            mRecyclerView.scrollBy(0, banner.getLayoutParams().height);
        }
    }

    /**
     * Shared scroll listener: it swaps the two filter bars, fades the back-to-top button and
     * requests further pages.
     */
    private RecyclerOnScrollListener onScrollListener = new RecyclerOnScrollListener() {

        // Whenever the scroll state changes, reads the pinned bar's screen y. If it is under 210
        // px, that y becomes the threshold; readings of 210 or more leave scrollY as it was.
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            int[] location2 = new int[2];
            llIncludeHead.getLocationOnScreen(location2);
            int y2 = location2[1];
            if (y2 < 210) {
                scrollY = y2;
            }
        }

        // Compares the header bar's screen y with the threshold. For example, with scrollY 180 and
        // the header bar at y 150, the pinned bar is shown; at y 300 it is reset to y 0 and
        // hidden.
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Guards against a scroll callback arriving before initUI has assigned the pinned bar.
            if (llIncludeHead == null) {
                return;
            }
            int[] location = new int[2];
            llHead.getLocationOnScreen(location);
            int y = location[1];
            if (y < scrollY) {
                llIncludeHead.setVisibility(View.VISIBLE);
            } else {
                llIncludeHead.setY(0);
                llIncludeHead.setVisibility(View.GONE);
            }
            // This counter tracks vertical scroll distance despite its name. It is reset to 0 when
            // "back to top" is tapped. The button fades in over height px: on a 1080 px wide
            // screen height is 540, and 270 px scrolled gives 270 / 540 = 0.5.
            overallXScroll += dy;
            if (overallXScroll <= 0) {
                toTop.setAlpha(0);
            } else if (overallXScroll > 0 && overallXScroll <= height) {
                float alpha = (float) overallXScroll / height;
                toTop.setAlpha(alpha);
            } else {
                toTop.setAlpha(1);
            }
        }

        // A footer already in the Loading state means a page request is in flight, so nothing is
        // sent twice. Otherwise, with a server total of 45 and 40 items held, page pageNo+1 is
        // requested; with 45 held the footer switches to TheEnd.
        @Override
        public void onBottom() {
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            if (mCurrentCounter < TOTAL_COUNTER) {
                RecyclerViewFootStateUtils.setFooterViewState(MarbleTejiaActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                // The error callback in getData undoes this increment, so a failed page is
                // requested again on the next bottom reach.
                pageNo++;
                getData(pageNo, false);
            } else {
                RecyclerViewFootStateUtils.setFooterViewState(MarbleTejiaActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * Fetches the hot regions with isType 6. On success the list is replaced in place; errors are
     * ignored and leave the previous list, which is empty at first.
     */
    private void getRmData() {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("isType", "6");
        HTTPUtils1.postVolley(this, Constans.queryRmRegionLs, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
            }

            @Override
            public void onResponse(String jsonVolley) {
                ZhuYe_WLremen remen = JSON.parseObject(jsonVolley, ZhuYe_WLremen.class);
                if (remen.getState()) {
                    // The list field arrives as a JSON string inside the response and is parsed a
                    // second time into items.
                    ArrayList<ZhuYe_WLremen.List> remenDiquList1 = JSON.parseObject(remen.getList(), new TypeReference<ArrayList<ZhuYe_WLremen.List>>() {
                    });
                    remenList.clear();
                    remenList.addAll(remenDiquList1);
                }
            }
        });
    }

    /**
     * Fetches the category list with type 4. Only a successful, non-empty reply replaces
     * listypeBean, with the synthetic "所有" entry placed first; otherwise the earlier list stays.
     */
    public void getData() {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("type", "4");
        HTTPUtils1.postVolley(MarbleTejiaActivity.this, Constans.queryStoneTypeOnly, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {

            }

            @Override
            public void onResponse(String jsonVolley) {
                try {
                    JSONObject jotemp = new JSONObject(jsonVolley);
                    // The state flag is read through org.json first; a missing or non-boolean
                    // "state" throws JSONException, which is caught and dropped.
                    boolean stoneTypeJie = jotemp.getBoolean("state");
                    if (stoneTypeJie) {
                        StoneTypeBean storType = JSON.parseObject(jsonVolley, StoneTypeBean.class);
                        if (null != storType && storType.getProType().size() > 0) {
                            StoneTypeBean.StoneTypeItem st = new StoneTypeBean.StoneTypeItem();
                            listypeBean.clear();
                            st.setTpNm("所有");
                            st.setTpId(0);
                            listypeBean.add(st);
                            listypeBean.addAll(storType.getProType());
                        }
                    }
                } catch (JSONException e) {
                }
            }
        });
    }

    /**
     * tpId 0 means no category filter, and isSort is an index into paixuList. REQUEST_COUNT and
     * TOTAL_COUNTER are the page size and total reported by the last reply, and mCurrentCounter
     * counts the items received since the last reset; onBottom compares the last two.
     */
    private int tpId;
    private int isSort;
    private int pageNo = 1;
    private int REQUEST_COUNT;
    private int TOTAL_COUNTER;
    private int mCurrentCounter;

    /**
     * Builds one list request from the current filter fields. isClean true replaces the list and
     * shows the refresh spinner; false appends a page. The pageNo parameter shadows the field, so
     * the error path uses MarbleTejiaActivity.this.pageNo.
     */
    private void getData(final int pageNo, final boolean isClean) {
        if (isClean) {
            refreshLayout.setRefreshing(true);
        }
        HashMap<String, String> map = MyUtils.getMap();
        map.put("pageNo", "" + pageNo);
        map.put("platform", "android");
        // The category and region are omitted when unset, while isSort and colour are always sent,
        // with colour possibly "".
        if (0 != tpId) {
            map.put("tpId", "" + tpId);
        }
        if (!TextUtils.isEmpty(areaNm)) {
            map.put("areaNm", areaNm);
        }
        map.put("isSort", "" + isSort);
        map.put("colour", price);
        // The position comes from the launching intent extra "mposition", defaulting to 0.
        map.put("position", "" + getIntent().getIntExtra("mposition", 0));
        HTTPUtils1.postVolley(this, Constans.queryWebAppDiscountListByPosition, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                refreshLayout.setRefreshing(false);
                if (!isClean) {
                    MarbleTejiaActivity.this.pageNo--;
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onResponse(String jsonVolley) {
                refreshLayout.setRefreshing(false);
                try {
                    TeJiaListBean tejiaListBean = JSON.parseObject(jsonVolley, TeJiaListBean.class);
                    // Rows, like the ad list, arrive as a JSON string and are parsed a second
                    // time.
                    ArrayList<TeJiaListBean.Rows> tejiaListTemp = JSON.parseObject(tejiaListBean.getRows(), new TypeReference<ArrayList<TeJiaListBean.Rows>>() {
                    });
                    if (tejiaListBean.getState()) {
                        if (isClean) {
                            tejiaList.clear();
                        }
                        tejiaList.addAll(tejiaListTemp);
                        // Counters accumulate across pages. With a page size of 20 and a total of
                        // 45, mCurrentCounter reads 20, 40 and then 45, after which onBottom shows
                        // TheEnd.
                        REQUEST_COUNT = tejiaListBean.getPageSize();
                        TOTAL_COUNTER = tejiaListBean.getTotal();
                        mCurrentCounter += tejiaListTemp.size();
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        // Notifying the adapter and jumping to the top happen only on fresh loads;
                        // the banner is rebuilt only when that fresh load is page 1.
                        if (isClean) {
                            if (1 == pageNo) {
                                ArrayList<StoneAdBean.AdList> AdList = JSON.parseObject(tejiaListBean.getAdList(), new TypeReference<ArrayList<StoneAdBean.AdList>>() {
                                });
                                setData(AdList);
                            }
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                            mRecyclerView.scrollToPosition(0);
                        }
                    } else {
                        // A reply with state false empties the grid and shows the server's message
                        // as a toast.
                        tejiaList.clear();
                        mFooterRecyclerViewAdapter.notifyDataSetChanged();
                        ToastUtils.showCustomToast(MarbleTejiaActivity.this, tejiaListBean.getMsg());
                    }
                } catch (Throwable ignored) {
                }
            }
        });

    }

    /**
     * With ads, shows the banner at a height of (screen width − 24dp) / 3, so 1080 px at 3x
     * density gives (1080 − 72) / 3 = 336 px. Each image URL is Constans.adlogourl plus the ad's
     * pic. With null or no ads, the banner is hidden, which also makes ScrollBannerY a no-op.
     */
    private void setData(final ArrayList<StoneAdBean.AdList> AdList) {
        if (null != AdList && AdList.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            banner.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) / 3;
            bannerImages.clear();
            for (int i = 0; i < AdList.size(); i++) {
                bannerImages.add(Constans.adlogourl + AdList.get(i).getPic());
            }
            banner.setPages(new CBViewHolderCreator<NetworkImageHolderViewByRadius>() {
                @Override
                public NetworkImageHolderViewByRadius createHolder() {
                    return new NetworkImageHolderViewByRadius();
                }
            }, bannerImages);
            banner.setPageIndicator(new int[]{R.drawable.shape_oval_indicator_black,
                    R.drawable.shape_oval_indicator_red});
            banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            // Auto-paging every 5000 ms starts only if the banner is not already turning, so
            // repeated fresh loads do not restart it.
            if (!banner.isTurning()) {
                banner.startTurning(5000);
            }
            banner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (AdList.get(position).getMerchantId() > 0) {
                        if (AdList.get(position).getMtp() == 2) {
                            MyUtils.setEnterpriseBigData(MarbleTejiaActivity.this, AdList.get(position).getMerchantId(), "", "特价~广告位", "", "", "", "", "");
                            MyUtils.startActivityWithParams(MarbleTejiaActivity.this, 2, AdList.get(position).getMerchantId() + "", AdList.get(position).getIsRz(), AdList.get(position).getTemplateId());
                        }
                        if (AdList.get(position).getMtp() == 4) {
                            MyUtils.setWuliuBigData(MarbleTejiaActivity.this, AdList.get(position).getMerchantId(), "", "特价~广告位", "", "", "", "", "");
                            MyUtils.startActivityWithParams(MarbleTejiaActivity.this, 4, AdList.get(position).getMerchantId() + "", AdList.get(position).getIsRz(), 0);
                        }
                    } else if (AdList.get(position).getMarketId() > 0) {
                        MyUtils.setShangjiaBigData(MarbleTejiaActivity.this, AdList.get(position).getMarketId(), "", "特价~广告位", "", "", "", "", "", "");
                        MyUtils.startActivityWithParams(MarbleTejiaActivity.this, 3, AdList.get(position).getMarketId() + "", AdList.get(position).getIsRz(), 0);
                    } else {
                        Uri uri = Uri.parse("http://" + AdList.get(position).getUrl());
                        Intent it2 = new Intent(MarbleTejiaActivity.this, WebUrlActivity.class);
                        it2.putExtra("weburl", uri + "");
                        startActivity(it2);
                    }
                }
            });

        } else {
            banner.setVisibility(View.GONE);
        }
    }

    //地区筛选框
    private void showPopupWindow() {
        //一个自定义的布局，作为显示的内容
        View contentView = getLayoutInflater().inflate(R.layout.fragment_qiye_diqu_shaixuan, null);
        // Tapping the dimmed background area of the region popup dismisses it.
        contentView.findViewById(R.id.v_searchArea_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        GridView gvRemen = (GridView) contentView.findViewById(R.id.diqu_remen_gridview);
        GridView gvQuanbu = (GridView) contentView.findViewById(R.id.diqu_quanbu_gridview);
        // The hot section appears only when getRmData has already delivered regions.
        if (null == remenList || remenList.size() == 0) {
            contentView.findViewById(R.id.ll_remen_pop).setVisibility(View.GONE);
        } else {
            contentView.findViewById(R.id.ll_remen_pop).setVisibility(View.VISIBLE);
            gvRemen.setAdapter(new MarketHotAreaAdapter(MarbleTejiaActivity.this, remenList));
            gvRemen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A hot region sends getReNm to the server but shows getReName on the label;
                    // the paging counters are reset before reloading page 1.
                    areaNm = remenList.get(position).getReNm();
                    area = remenList.get(position).getReName();
                    pageNo = 1;
                    mCurrentCounter = 0;
                    TOTAL_COUNTER = 0;
                    getData(pageNo, true);
                    popupWindow.dismiss();
                }
            });
        }
        gvQuanbu.setAdapter(new AllAreaAdapter(MarbleTejiaActivity.this, quanbushuzu));
        gvQuanbu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The "所有" entry clears the region filter; any other entry uses the same name both
                // as the sent value and as the label.
                if (quanbushuzu[position].equals("所有")) {
                    areaNm = "";
                    area = "";
                } else {
                    areaNm = quanbushuzu[position];
                    area = quanbushuzu[position];
                }
                pageNo = 1;
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                getData(pageNo, true);
                popupWindow.dismiss();
            }
        });

        //创建PopupWindow实例
        popupWindow = new CommonPop(contentView, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background is set along with focusable true, so the popup takes key and
        // touch focus while it is open.
        popupWindow.setAnimationStyle(R.style.mydlgstyle);
        //点击空白区域PopuWindow消失，这里必须要给它设背景，否则点击空白处无响应
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);

        // Both bars' region cells stay highlighted with an up arrow until the dismiss listener
        // restores them.
        imgDiqu.setImageResource(R.drawable.n_marketup);
        tvDiqu.setTextColor(getResources().getColor(R.color.color_019952));
        himgDiqu.setImageResource(R.drawable.n_marketup);
        htvDiqu.setTextColor(getResources().getColor(R.color.color_019952));

        // The popup drops below whichever bar copy is currently visible: the header's line while
        // the pinned bar is hidden, otherwise the pinned line.
        if (llIncludeHead.getVisibility() == View.GONE) {
            popupWindow.showAsDropDown(hpopLine, 0, 0);
        } else {
            popupWindow.showAsDropDown(popLine, 0, 0);
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgDiqu.setImageResource(R.drawable.n_marketdown);
                tvDiqu.setTextColor(getResources().getColor(R.color.title_color));
                himgDiqu.setImageResource(R.drawable.n_marketdown);
                htvDiqu.setTextColor(getResources().getColor(R.color.title_color));
                // The label is rebuilt on dismiss: with no region or "所有" it reads "地区", otherwise
                // the area followed by "地区", for example "福建地区".
                if (area.equals("") || area.equals("所有")) {
                    tvDiqu.setText("地区");
                    htvDiqu.setText("地区");
                } else {
                    tvDiqu.setText(area + "地区");
                    htvDiqu.setText(area + "地区");
                }
            }
        });
    }

    //分类弹框
    private void fenleiPopWindow() {
        //一个自定义的布局，作为显示的内容
        View contentView = getLayoutInflater().inflate(R.layout.popuwindow_fenlei_gridview, null);
        // Same popup pattern as the region filter: a background tap dismisses, a cell tap applies
        // the filter, reloads page 1 and dismisses.
        contentView.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typepop.dismiss();
            }
        });
        GridView gv = (GridView) contentView.findViewById(R.id.diqu_remen_gridview);
        // Shares the grid layout and id with the region popup, here shown in three columns.
        gv.setNumColumns(3);
        gv.setAdapter(new TypeAdapter());
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                // The click index goes straight into listypeBean; picking entry 0 sets tpId 0, so
                // no tpId is sent.
                tpId = listypeBean.get(arg2).getTpId();
                tpNm = listypeBean.get(arg2).getTpNm();
                getData(pageNo, true);
                typepop.dismiss();
            }
        });

        //创建PopupWindow实例
        typepop = new CommonPop(contentView, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        typepop.setAnimationStyle(R.style.mydlgstyle);
        tvFenlei.setTextColor(getResources().getColor(R.color.color_019952));
        imgFenlei.setImageResource(R.drawable.n_marketup);
        htvFenlei.setTextColor(getResources().getColor(R.color.color_019952));
        himgFenlei.setImageResource(R.drawable.n_marketup);
        //点击空白区域PopuWindow消失，这里必须要给它设背景，否则点击空白处无响应
        typepop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        typepop.setOutsideTouchable(false);
        typepop.setFocusable(true);
        typepop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgFenlei.setImageResource(R.drawable.n_marketdown);
                tvFenlei.setTextColor(getResources().getColor(R.color.title_color));
                himgFenlei.setImageResource(R.drawable.n_marketdown);
                htvFenlei.setTextColor(getResources().getColor(R.color.title_color));
                // An empty name or the synthetic "所有" entry restores the default label "分类".
                if (tpNm.equals("") || tpNm.equals("所有")) {
                    tvFenlei.setText("分类");
                    htvFenlei.setText("分类");
                } else {
                    tvFenlei.setText(tpNm);
                    htvFenlei.setText(tpNm);
                }
            }
        });
        if (llIncludeHead.getVisibility() == View.GONE) {
            typepop.showAsDropDown(hpopLine, 0, 0);
        } else {
            typepop.showAsDropDown(popLine, 0, 0);
        }
    }

    //颜色弹框
    private void yansePopuWindow() {
        //一个自定义的布局，作为显示的内容
        View contentView = getLayoutInflater().inflate(R.layout.popuwindow_fenlei_gridview, null);
        // The colour popup reuses the category popup's layout and background-tap dismissal.
        contentView.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindowColor.dismiss();
            }
        });
        GridView gv = (GridView) contentView.findViewById(R.id.diqu_remen_gridview);
        gv.setNumColumns(3);
        // ColorAdapter receives the parallel label and drawable arrays; a tap index selects from
        // both.
        gv.setAdapter(new ColorAdapter(MarbleTejiaActivity.this, mTvTextRes, mTvDrawRes));
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // "全部" clears the colour filter. The label is set here and again by the dismiss
                // listener, which applies the same rule.
                if (mTvTextRes[arg2].equals("全部")) {
                    price = "";
                    tvJiage.setText("颜色");
                    htvJiage.setText("颜色");
                } else {
                    price = mTvTextRes[arg2];
                    tvJiage.setText(mTvTextRes[arg2]);
                    htvJiage.setText(mTvTextRes[arg2]);
                }
                pageNo = 1;
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                getData(pageNo, true);
                mPopupWindowColor.dismiss();
            }
        });

        //创建PopupWindow实例
        mPopupWindowColor = new CommonPop(contentView, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindowColor.setAnimationStyle(R.style.mydlgstyle);
        tvJiage.setTextColor(getResources().getColor(R.color.color_019952));
        imgJiage.setImageResource(R.drawable.n_marketup);
        htvJiage.setTextColor(getResources().getColor(R.color.color_019952));
        himgJiage.setImageResource(R.drawable.n_marketup);
        //点击空白区域PopuWindow消失，这里必须要给它设背景，否则点击空白处无响应
        mPopupWindowColor.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindowColor.setOutsideTouchable(false);
        mPopupWindowColor.setFocusable(true);
        mPopupWindowColor.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgJiage.setImageResource(R.drawable.n_marketdown);
                tvJiage.setTextColor(getResources().getColor(R.color.title_color));
                himgJiage.setImageResource(R.drawable.n_marketdown);
                htvJiage.setTextColor(getResources().getColor(R.color.title_color));
                // "全部" or "" shows the default "颜色"; otherwise the chosen colour name becomes the
                // label.
                if (price.equals("全部") || price.equals("")) {
                    tvJiage.setText("颜色");
                    htvJiage.setText("颜色");
                } else {
                    tvJiage.setText(price);
                    htvJiage.setText(price);
                }
            }
        });
        if (llIncludeHead.getVisibility() == View.GONE) {
            mPopupWindowColor.showAsDropDown(hpopLine, 0, 0);
        } else {
            mPopupWindowColor.showAsDropDown(popLine, 0, 0);
        }
    }

    //排序弹框
    private void sortPopWindow() {
        //一个自定义的布局，作为显示的内容
        View contentView = getLayoutInflater().inflate(R.layout.popuwindow_fenlei_gridview, null);
        // The sort popup reuses the same layout and background-tap dismissal as the other filters.
        contentView.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPop.dismiss();
            }
        });
        GridView gv = (GridView) contentView.findViewById(R.id.diqu_remen_gridview);
        gv.setNumColumns(3);
        gv.setAdapter(new SortAdapter());
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                //0最新
                //1价格最低
                //2折扣最多
                isSort = arg2;
                // The index doubles as the isSort code and as the label lookup, so the two always
                // agree.
                sortNm = paixuList[arg2];
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(pageNo, true);
                sortPop.dismiss();
            }
        });

        //创建PopupWindow实例
        sortPop = new CommonPop(contentView, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPop.setAnimationStyle(R.style.mydlgstyle);
        tvPaixu.setTextColor(getResources().getColor(R.color.color_019952));
        imgPaixu.setImageResource(R.drawable.n_marketup);
        htvPaixu.setTextColor(getResources().getColor(R.color.color_019952));
        himgPaixu.setImageResource(R.drawable.n_marketup);
        //点击空白区域PopuWindow消失，这里必须要给它设背景，否则点击空白处无响应
        sortPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        sortPop.setOutsideTouchable(false);
        sortPop.setFocusable(true);
        sortPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgPaixu.setImageResource(R.drawable.n_marketdown);
                tvPaixu.setTextColor(getResources().getColor(R.color.title_color));
                himgPaixu.setImageResource(R.drawable.n_marketdown);
                htvPaixu.setTextColor(getResources().getColor(R.color.title_color));
                // The first sort entry "最近发布" counts as the default and shows "排序" rather than its
                // own name.
                if (sortNm.equals("最近发布") || sortNm.equals("")) {
                    tvPaixu.setText("排序");
                    htvPaixu.setText("排序");
                } else {
                    tvPaixu.setText(sortNm);
                    htvPaixu.setText(sortNm);
                }
            }
        });
        if (llIncludeHead.getVisibility() == View.GONE) {
            sortPop.showAsDropDown(hpopLine, 0, 0);
        } else {
            sortPop.showAsDropDown(popLine, 0, 0);
        }
    }

    /**
     * Feeds the category grid straight from listypeBean. getItem and getItemId are unused
     * placeholders, because the click handler indexes the list itself.
     */
    class TypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listypeBean.size();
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
            if (convertView == null) {
                // Views are inflated only when there is none to recycle; the label is then found
                // through MyUtils.getViewFromVH and rebound on every call.
                convertView = getLayoutInflater().inflate(R.layout.search_gridview, null);
            }
            TextView show = (TextView) MyUtils.getViewFromVH(convertView, R.id.search_gridview);
            show.setText(listypeBean.get(position).getTpNm());
            return convertView;
        }

    }

    /**
     * Feeds the sort grid from paixuList, one cell per entry, with the same placeholder getItem
     * and getItemId.
     */
    class SortAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return paixuList.length;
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
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.search_gridview, null);
            }
            TextView text = (TextView) MyUtils.getViewFromVH(convertView, R.id.search_gridview);
            text.setText(paixuList[position]);
            return convertView;
        }

    }

    /**
     * Binds listings from tejiaList to grid cells; the footer adapter wraps it and adds the header
     * and footer rows.
     */
    class TejiaAdapter extends RecyclerView.Adapter {

        private LayoutInflater mLayoutInflater;

        public TejiaAdapter() {
            mLayoutInflater = getLayoutInflater();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mLayoutInflater.inflate(R.layout.item_tejia_details, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Even positions get 12dp on the left and 3dp on the right, and odd positions the
            // mirror, so both columns keep a 12dp outer margin with a 6dp gap between them.
            if (position % 2 == 0) {
                viewHolder.relativeLayout.setPadding(MyUtils.Dp2Px(12), MyUtils.Dp2Px(6), MyUtils.Dp2Px(3), 0);
            } else {
                viewHolder.relativeLayout.setPadding(MyUtils.Dp2Px(3), MyUtils.Dp2Px(6), MyUtils.Dp2Px(12), 0);
            }
            // Sets the image height to (screen width − 30dp) / 2; at 1080 px and 3x density that
            // is (1080 − 90) / 2 = 495 px.
            viewHolder.imageView.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(30)) / 2;
            final WeakReference<ImageView> weakRef = new WeakReference<ImageView>(viewHolder.imageView);
            // The image URL is Constans.discount plus the item's small picture path, with a
            // loading colour shown until it arrives.
            Glide.with(MarbleTejiaActivity.this).load(Constans.discount + tejiaList.get(position).getSmallPic()).placeholder(R.color.img_loading).into(weakRef.get());
            viewHolder.tvName.setText(tejiaList.get(position).getPname());
            viewHolder.tvPrice.setText("¥" + tejiaList.get(position).getPrice());
            // A tap records a tracking event with the item's name and location, then opens
            // TejiaActivity with the item id as the "tejia" extra.
            viewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    MyUtils.setDisscountBigData(MarbleTejiaActivity.this, tejiaList.get(position).getId(), tejiaList.get(position).getPname(), "特价~首页", "", tejiaList.get(position).getProvince(), tejiaList.get(position).getCity(), tejiaList.get(position).getArea());
                    startActivity(new Intent(MarbleTejiaActivity.this, TejiaActivity.class).putExtra("tejia", tejiaList.get(position).getId()));
                }
            });
            viewHolder.tvArea.setText(tejiaList.get(position).getProvince());
            try {
                // Shows the first 10 characters of addDate; a null or shorter value throws, and
                // the swallowed exception leaves this field unchanged.
                viewHolder.tvTime.setText("发布：" + tejiaList.get(position).getAddDate().substring(0, 10));
            } catch (Exception ignored) {
            }
            // The discount badge shows only when an original price is given and differs from the
            // current one. Both are parsed as decimals, and the ratio times ten is shown with
            // one decimal: original 200 and now 150 give 0.75, shown as "≈ 7.5折". A current price
            // of 0 hides the badge.
            if (!TextUtils.isEmpty(tejiaList.get(position).getOprice()) && !tejiaList.get(position).getOprice().equals(tejiaList.get(position).getPrice())) {
                viewHolder.tvZhekou.setVisibility(View.VISIBLE);
                // The original price is wrapped in an HTML strike tag, so it renders crossed out.
                viewHolder.tvYuanjia.setText(Html.fromHtml("原价:¥<s>" + tejiaList.get(position).getOprice() + "</s>"));
                float ori = Float.parseFloat(tejiaList.get(position).getOprice());
                float now = Float.parseFloat(tejiaList.get(position).getPrice());
                if (now != 0) {
                    DecimalFormat df = new DecimalFormat("0.0");
                    float zhekou = now / ori;
                    viewHolder.tvZhekou.setText("≈ " + df.format(zhekou * 10) + "折");
                } else {
                    viewHolder.tvZhekou.setVisibility(View.GONE);
                }
            } else {
                // Without a differing original price, the discount badge is hidden and the current
                // price is shown as the original, without strikethrough.
                viewHolder.tvZhekou.setText("无折扣");
                viewHolder.tvZhekou.setVisibility(View.GONE);
                viewHolder.tvYuanjia.setText(Html.fromHtml("原价:¥" + tejiaList.get(position).getPrice()));
            }
        }

        @Override
        public int getItemCount() {
            return tejiaList.size();
        }

        /**
         * Caches the cell's views once per inflated item so binding does not search the layout
         * again.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView imageView;
            private TextView tvName, tvPrice, tvTime, tvArea, tvZhekou, tvYuanjia;
            private LinearLayout relativeLayout;

            public ViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.ima_gv_details);
                tvName = (TextView) itemView.findViewById(R.id.tv_name);
                tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
                tvArea = (TextView) itemView.findViewById(R.id.tv_area);
                tvTime = (TextView) itemView.findViewById(R.id.tv_addtime);
                tvZhekou = (TextView) itemView.findViewById(R.id.tv_zhekou);
                tvYuanjia = (TextView) itemView.findViewById(R.id.tv_yuanjia);
                relativeLayout = (LinearLayout) itemView.findViewById(R.id.lay_gv_detials);
            }
        }

    }

}
