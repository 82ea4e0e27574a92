/*
 * Shows one stone product: a header with a picture carousel, name, price and view count, and below
 * it a paged list of companies that carry the product, split into two tabs filled by QiyeAdapter
 * and ShangjiaAdapter. onCreate reads the product id and location, then initUI wires the views,
 * requests the header through getData and posts message -1 so PreviewHandler installs the first
 * tab's adapter and loads page 1. Every list load goes through getDetailData, whether it comes
 * from a tab switch, pull-to-refresh, the region popup or scrolling to the bottom. getDetailData
 * fills the shared qiyeList that both adapters read. Paging state lives in pageNo,
 * mCurrentCounter, TOTAL_COUNTER and tposition, and detailRequestSeq makes only the newest list
 * reply count.
 */
package com.stone.activitysAndInnerFragments.stone;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import cn.sharesdk.tpl.ShareUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.NetworkImageHolderView;
import com.stone.Tools.RecyclerViewNoBugLinearLayoutManager;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.EnterpriseProductDetailActivity;
import com.stone.activitysAndInnerFragments.putongqiye.ShiChangpPuTongQiYe;
import com.stone.activitysAndInnerFragments.renzhengqiye.ShiChangQiYe;
import com.stone.app.StoneApplication;
import com.stone.bean.DescribeStoneBeans;
import com.stone.bean.ZhuYe_WLremen;
import com.stone.history.AllAreaAdapter;
import com.stone.history.HotAreaAdapter;
import com.stone.localHistory.LocalHistoryDBHelper;
import com.stone.menu.LoginActivity;
import com.stone.picture.ImagePagerActivitymingcheng;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.util.RecyclerViewUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.CommonPop;
import com.stone.urtils.CommonUtils;
import com.stone.urtils.Constans;
import com.stone.urtils.MyGridView;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;
import com.stone.usercenter.MendianProductActivity;
import com.stone.usercenter.QiyeMaterialsActivity;
import com.stone.usercenter.ShengJiDialog;
import com.seldalix.MainActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also handles the clicks of its own views through onClick, so several views with the same id
 * share one switch case (for example both region buttons and both pairs of tab buttons).
 */
public class StoneDescribeActivity extends AppCompatActivity implements View.OnClickListener {

    private ConvenientBanner banner;
    private TextView tvTitle;
    private TextView tvmingcheng, tvjiage, tvliulan;
    private RecyclerView mRecyclerView;
    private int mPid;
    private FrameLayout frameLayout;
    private View rlTop;
    private TextView tvShouchang, tvCaigou;
    /**
     * Starts false for each new instance and is flipped locally on each logged-in tap of the
     * favourites button. No server reply is read back into it.
     */
    private boolean isFavorite;
    private String mPic = "";
    private String morgPic = "";
    private ShengJiDialog shengJiDialog;
    private QiyeAdapter qiyeAdapter;
    /**
     * Region names that getData receives with the header. The hot-region grid of the filter popup
     * reads them, and a tap there uses the chosen entry's name as the city filter.
     */
    private ArrayList<ZhuYe_WLremen.List> remenArrayList = new ArrayList<>();
    /**
     * Index 0 is always the main product detail, followed by the extra pictures from the header
     * reply, so the carousel shows 1 + number of extra pictures pages.
     */
    private ArrayList<DescribeStoneBeans.DescribeStoneBeans_Detail> bannerList = new ArrayList<>();
    private DescribeStoneBeans.DescribeStoneBeans_Detail detail;
    private TextView hcjCount, cjCount, hscCount, scCount;
    private RelativeLayout rlCjBg, rlSjBg;
    private RelativeLayout hrlCjBg, hrlSjBg;
    private LinearLayout llNoData;
    /**
     * The one list both adapters render, so switching tabs must clear it before the other adapter
     * binds. getDetailData replaces or appends to it, and the adapters index into it by position.
     */
    private ArrayList<DescribeStoneBeans.DescribeStoneBeans_Rows> qiyeList = new ArrayList<>();
    /**
     * Longitude and latitude from the application object, captured once as strings in onCreate and
     * sent with every list request.
     */
    private String Log = "";
    private String Lat = "";
    private ShangjiaAdapter shangjiaAdapter;
    private RelativeLayout rlShangjia;
    private TextView tvChangjia, tvShangjia, htvChangjia, htvShangjia;
    private SwipeRefreshLayout refreshLayout;
    private TextView tvDiqu, htvDiqu;
    private String city = "";
    private LinearLayout llHead;
    private LinearLayout llIncludeHead;
    private CommonPop popupWindow;
    /**
     * Full image URLs for the carousel, rebuilt in setData and also used for the "page of total"
     * indicator count.
     */
    private ArrayList<String> bannerImages = new ArrayList<>();
    private View headView, popView;
    private TextView tvAnli, tvPage;
    private PopupWindow popupWindowshare;
    private ArrayList<DescribeStoneBeans.DescribeStoneBeans_Detail> pinzhongList = new ArrayList<>();
    /**
     * Next list page to request. It is reset to 1 on every reload and incremented by onBottom
     * before a load-more request.
     */
    private int pageNo = 1;
    /**
     * Created during field initialisation, so the no-argument Handler binds to the looper of the
     * thread that constructs the activity. Messages -1 and -2 select the tab to load.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);
    private String areaSelect = "全部";
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
    private String pnameTitle = "";
    private String[] quanbushuzu;
    /**
     * 1 while the sort checkbox in the region popup is checked, else 0. The value is sent as
     * isSort. When it is non-zero the adapters show the server's distance, and when it is zero
     * page 1 gets the ranking reorder in getDetailData.
     */
    private int isSort = 0;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure while tinting the status bar is swallowed so the layout is still set and the
        // screen still opens.
        try {
            setTranslucentStatus(); //4.4 以上修改状态栏
        } catch (Exception e) {

        }
        setContentView(R.layout.activity_stone_describe_new);
        // Product id from the starting intent, 0 when the extra is absent. Requests use
        // Constans.mPid instead whenever that static is non-zero.
        mPid = getIntent().getIntExtra("pid", 0);
        shengJiDialog = new ShengJiDialog(this);
        Log = String.valueOf(StoneApplication.getInstance().getLon());
        Lat = String.valueOf(StoneApplication.getInstance().getLat());
        // Entries of the "all regions" grid in the filter popup. A tap on an entry is matched back
        // to this array by position.
        quanbushuzu = getResources().getStringArray(R.array.diqu);
        initUI();
    }

    /**
     * 4.4 以上修改状态栏
     */
    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    private void initUI() {
        llIncludeHead = (LinearLayout) findViewById(R.id.ll_include_head);
        // The pinned copy of the tab bar starts hidden; the scroll listener shows it once the
        // header's own tab bar has scrolled above it.
        llIncludeHead.setVisibility(View.GONE);
        findViewById(R.id.rl_fanhui).setOnClickListener(this);
        findViewById(R.id.rl_rz_fenxiang).setOnClickListener(this);
        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        // Inflated without a parent because it is later added to the RecyclerView as a header by
        // PreviewHandler, not into the activity layout.
        headView = getLayoutInflater().inflate(R.layout.stone_describe_header, null);
        tvliulan = (TextView) headView.findViewById(R.id.tv_watch);
        tvmingcheng = (TextView) headView.findViewById(R.id.tv_pname);
        tvjiage = (TextView) headView.findViewById(R.id.tv_price);
        tvAnli = (TextView) headView.findViewById(R.id.tv_anli);
        tvAnli.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_stone);
        rlShangjia = (RelativeLayout) findViewById(R.id.rl_shangjia);
        rlShangjia.setOnClickListener(this);
        findViewById(R.id.rl_changjia).setOnClickListener(this);
        llIncludeHead.findViewById(R.id.rl_diqu).setOnClickListener(this);
        headView.findViewById(R.id.rl_changjia).setOnClickListener(this);
        headView.findViewById(R.id.rl_shangjia).setOnClickListener(this);
        // Views from headView scroll with the list, and views found through findViewById belong to
        // the pinned bar in the activity layout. Each tab and region control therefore exists
        // twice and is updated in pairs.
        tvShouchang = (TextView) headView.findViewById(R.id.ll_addfavorites);
        tvShouchang.setOnClickListener(this);
        findViewById(R.id.img_totop).setOnClickListener(this);
        llHead = (LinearLayout) headView.findViewById(R.id.ll_include_head);
        tvDiqu = (TextView) headView.findViewById(R.id.tv_diqu);
        htvDiqu = (TextView) findViewById(R.id.tv_diqu);

        tvChangjia = (TextView) findViewById(R.id.tv_changjia);
        tvShangjia = (TextView) findViewById(R.id.tv_shangjia);
        htvChangjia = (TextView) headView.findViewById(R.id.tv_changjia);
        htvShangjia = (TextView) headView.findViewById(R.id.tv_shangjia);

        cjCount = (TextView) findViewById(R.id.changjia_count);
        hcjCount = (TextView) headView.findViewById(R.id.changjia_count);
        scCount = (TextView) findViewById(R.id.shangjia_count);
        hscCount = (TextView) headView.findViewById(R.id.shangjia_count);

        rlCjBg = (RelativeLayout) findViewById(R.id.rl_cj_bg);
        rlSjBg = (RelativeLayout) findViewById(R.id.rl_sj_bg);

        hrlCjBg = (RelativeLayout) headView.findViewById(R.id.rl_cj_bg);
        hrlSjBg = (RelativeLayout) headView.findViewById(R.id.rl_sj_bg);
        rlTop = findViewById(R.id.rl_top);
        tvCaigou = (TextView) headView.findViewById(R.id.ll_caigou);
        tvCaigou.setOnClickListener(this);
        llHead.findViewById(R.id.rl_diqu).setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_rz_title);
        frameLayout = (FrameLayout) headView.findViewById(R.id.fl_banner);
        banner = (ConvenientBanner) headView.findViewById(R.id.top_banner);
        // Carousel height is two thirds of the screen width using integer division first, e.g. a
        // width of 1080 gives 360 * 2 = 720 and a width of 1081 also gives 720.
        banner.getLayoutParams().height = MyUtils.getScreenWidth() / 3 * 2;
        frameLayout.getLayoutParams().height = MyUtils.getScreenWidth() / 3 * 2;
        tvPage = (TextView) headView.findViewById(R.id.tv_pageno);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        // Pull-to-refresh reloads only the company list for the current tab, from page 1 with the
        // counters reset. The header data from getData is not requested again.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                getDetailData(pageNo, true, tposition);
            }
        });
        // The header request and the first list load run independently, so either reply may arrive
        // first. The list load starts only when the posted -1 message is handled after this method
        // returns.
        getData();
        mHandler.sendEmptyMessage(-1);
    }

    /**
     * 加载头部
     */
    private void getData() {
        HashMap<String, String> map = MyUtils.getMap();
        // A non-zero static Constans.mPid takes priority over the id from the intent; the same
        // choice is repeated in getDetailData, history and sharing.
        if (Constans.mPid == 0) {
            map.put("id", mPid + "");
        } else {
            map.put("id", Constans.mPid + "");
        }
        // The same endpoint serves the list in getDetailData. There "t" carries the tab number,
        // and here it is sent empty.
        map.put("t", "");
        HTTPUtils1.postVolley(StoneApplication.getInstance(), Constans.queryWebAppStoneDetail, map, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                try {
                    DescribeStoneBeans describeStoneBeans = JSON.parseObject(response, DescribeStoneBeans.class);
                    if (describeStoneBeans.isState()) {
                        // The reply's detailPic and hotAdd fields are JSON text inside the JSON,
                        // so each is parsed a second time into its own list.
                        ArrayList<DescribeStoneBeans.DescribeStoneBeans_Detail> AdList = JSON.parseObject(describeStoneBeans.getDetailPic(), new TypeReference<ArrayList<DescribeStoneBeans.DescribeStoneBeans_Detail>>() {
                        });
                        ArrayList<ZhuYe_WLremen.List> reList = JSON.parseObject(describeStoneBeans.getHotAdd(), new TypeReference<ArrayList<ZhuYe_WLremen.List>>() {
                        });
                        // Any exception from parsing or from a null inner list lands in the catch
                        // below. In that case the header stays unfilled, and no message is shown.
                        remenArrayList.addAll(reList);
                        detail = describeStoneBeans.getDetail();
                        // The main detail goes in first so carousel page 0 is the product itself
                        // and its name drives the title.
                        bannerList.add(detail);
                        bannerList.addAll(AdList);
                        setData(bannerList);
                    }
                } catch (Throwable e) {

                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * 头部轮播图
     *
     * @param AdList
     */
    private void setData(final ArrayList<DescribeStoneBeans.DescribeStoneBeans_Detail> AdList) {
        // The reply can arrive after the user has left, and updating views or starting the banner
        // on a finishing activity is skipped.
        if (isFinishing()) {
            return;
        }
        tvTitle.setText(detail.getPname());
        pnameTitle = detail.getPname();
        LocalHistoryDBHelper dbHelper = new LocalHistoryDBHelper(getApplicationContext());
        // Records the visit in the local history database with the same id choice as the requests.
        dbHelper.insertHistoryData(0, 1, Constans.mPid == 0 ? mPid : Constans.mPid, detail.getPname(), 0);
        tvmingcheng.setText(detail.getPname());
        // An empty price shows the text "暂无"; otherwise the price gets a "¥" prefix, e.g. "120"
        // becomes "¥120".
        tvjiage.setText((TextUtils.isEmpty(detail.getPrice()) ? "暂无" : "¥" + detail.getPrice()));
        tvliulan.setText(detail.getClicks() + "");
        mPnam = detail.getPname();
        mPic = detail.getSmallPic();
        mtpNm = detail.getTpNm();
        // Cleared first so a second call does not append a second set of URLs to the carousel.
        bannerImages.clear();
        if (AdList != null && AdList.size() > 0) {
            for (int i = 0; i < AdList.size(); i++) {
                bannerImages.add(Constans.producturl + AdList.get(i).getPic());
            }
        }
        // The indicator starts at page 1 of bannerImages.size(), e.g. one main picture plus three
        // extras shows page 1 of 4.
        String indicatorString = getString(R.string.viewpager_indicator, 1, bannerImages.size());
        tvPage.setText(indicatorString);
        banner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, bannerImages);
        // startTurning is skipped when the carousel is already turning; the interval is 5000 ms.
        if (!banner.isTurning()) {
            banner.startTurning(5000);
        }
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The arrays are built from AdList and so line up with the carousel pages. An
                // entry of originalPics stays null when that item has no original picture.
                String[] images = new String[AdList.size()];
                String[] titles = new String[AdList.size()];
                String[] originalPics = new String[AdList.size()];
                for (int i = 0; i < images.length; i++) {
                    titles[i] = AdList.get(i).getPname();
                    images[i] = Constans.producturl + AdList.get(i).getPic();
                    if (!TextUtils.isEmpty(AdList.get(i).getOriginalPic())) {
                        originalPics[i] = Constans.producturl + AdList.get(i).getOriginalPic();
                    }
                }
                Intent intent = new Intent(StoneDescribeActivity.this, ImagePagerActivitymingcheng.class);
                intent.putExtra("image_urls", images);
                intent.putExtra("image_name", titles);
                intent.putExtra("image_index", position);
                // Original URLs are passed only for a non-empty list; the viewer receives the
                // tapped position as its start index.
                if (AdList.size() > 0) {
                    intent.putExtra("originalPic_urls", originalPics);
                }
                startActivity(intent);
            }
        });
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(final int position) {
                // Updates the indicator to the 1-based page and shows that page's name in both the
                // title bar and header. A page with an empty name keeps the previous title.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String indicatorString = getString(R.string.viewpager_indicator, position + 1, bannerImages.size());
                        tvPage.setText(indicatorString);
                        if (!TextUtils.isEmpty(AdList.get(position).getPname())) {
                            tvTitle.setText(AdList.get(position).getPname());
                            tvmingcheng.setText(AdList.get(position).getPname());
                        }
                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When started with a "panduan" extra, MainActivity is opened with panduan "1" before this
        // screen finishes; otherwise the activity just finishes.
        if (getIntent().getStringExtra("panduan") != null) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("panduan", "1");
            startActivity(intent);
        }
        finish();
    }

    private GridView diqu_quanbu_gridview, diqu_remen_gridview;

    /**
     * 地区筛选弹窗
     */
    private void showPopupWindow() {
        // The popup and its views are rebuilt on every open, so each one reflects the current city
        // and isSort values.
        popView = LayoutInflater.from(this).inflate(R.layout.fragment_stone_diqu_shaixuan, null);
        popView.findViewById(R.id.v_searchArea_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        TextView tvSelect = (TextView) popView.findViewById(R.id.tv_selected_city);
        final CheckBox checkBox = (CheckBox) popView.findViewById(R.id.check_sort);
        // An empty city means no region filter; the popup then shows "所有" as the current
        // selection.
        if (city.equals("")) {
            tvSelect.setText("所有");
        } else {
            tvSelect.setText(city);
        }
        // The checked state is set before the listener is attached, so opening the popup does not
        // trigger a reload.
        if (isSort == 1) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        // Toggling the checkbox flips isSort, resets paging and reloads page 1 of the current tab,
        // then closes the popup.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    isSort = 1;
                } else {
                    isSort = 0;
                }
                pageNo = 1;
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                getDetailData(pageNo, true, tposition);
                popupWindow.dismiss();
            }
        });
        //热门
        diqu_remen_gridview = (GridView) popView.findViewById(R.id.diqu_remen_gridview);
        //全部
        diqu_quanbu_gridview = (GridView) popView.findViewById(R.id.diqu_quanbu_gridview);
        // The two grids use different sources: the all-region grid shows the resource array, and
        // the hot grid shows remenArrayList from the header reply.
        diqu_quanbu_gridview.setAdapter(new AllAreaAdapter(StoneDescribeActivity.this, quanbushuzu));
        diqu_remen_gridview.setAdapter(new HotAreaAdapter(StoneDescribeActivity.this, remenArrayList));
        diqu_quanbu_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The "所有" entry maps back to the empty string, which clears the region filter
                // sent as keyNm.
                if (quanbushuzu[position].equals("所有")) {
                    city = "";
                } else {
                    city = quanbushuzu[position];
                }
                pageNo = 1;
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                getDetailData(pageNo, true, tposition);
                popupWindow.dismiss();
            }
        });
        // A hot-region tap uses that entry's name as the city filter and reloads page 1 of the
        // current tab just like the all-region grid.
        diqu_remen_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //地区
                city = remenArrayList.get(position).getReNm();
                pageNo = 1;
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                getDetailData(pageNo, true, tposition);
                popupWindow.dismiss();
            }
        });

        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Full width and content height, anchored under the title bar further down.
        popupWindow = new CommonPop(popView, width, height);
        // Runs on every close, whether from a selection or a tap on the dimmed background. It sets
        // both region labels to the default text with the title colour when city is empty, or to
        // "地区：" plus the city in the highlight colour otherwise.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (city.equals("")) {
                    tvDiqu.setTextColor(getResources().getColor(R.color.title_color));
                    htvDiqu.setTextColor(getResources().getColor(R.color.title_color));
                    tvDiqu.setText("地区筛选");
                    htvDiqu.setText("地区筛选");
                } else {
                    tvDiqu.setTextColor(getResources().getColor(R.color.color_019952));
                    htvDiqu.setTextColor(getResources().getColor(R.color.color_019952));
                    tvDiqu.setText("地区：" + city);
                    htvDiqu.setText("地区：" + city);
                }
            }
        });
        popupWindow.setAnimationStyle(R.style.mydlgstyle);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable with outside touches disabled; closing from outside relies on the background
        // view's click listener set above.
        popupWindow.setOutsideTouchable(false);// 非PopupWindow区域不可触摸
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(rlTop, 0, 0);
    }

    /**
     * Page size reported by the last successful list reply, passed to the footer state helper.
     */
    private int REQUEST_COUNT;
    /**
     * Rows received since the last reset, summed over pages; compared with TOTAL_COUNTER to decide
     * whether another page exists.
     */
    private int mCurrentCounter;
    /**
     * Total row count the server reported in the latest list reply.
     */
    private int TOTAL_COUNTER;
    /**
     * Current tab: 1 for the QiyeAdapter list, 2 for the ShangjiaAdapter list; set by
     * PreviewHandler and sent as "t".
     */
    private int tposition;
    /**
     * Incremented by each list request; a reply whose captured number no longer matches belongs to
     * an older request and is ignored.
     */
    private int detailRequestSeq;
    /**
     * Becomes true after the first successful list reply, so the automatic switch to the second
     * tab can happen at most once.
     */
    private boolean isFirstData;
    private File file;
    /**
     * Name and type name of the product from the header reply, used for sharing and for the case
     * list.
     */
    private String mPnam, mtpNm;

    /**
     * 商家或常家数据
     *
     * @param pageNo
     * @param b
     * @param tp
     */
    private void getDetailData(final int pageNo, final boolean b, final int tp) {
        // b true means the reply replaces the list, with the pull-to-refresh spinner shown while
        // waiting; b false means the reply is appended as a further page.
        if (b) {
            refreshLayout.setRefreshing(true);
        }
        // Captured per request so the callbacks can tell whether a newer request has started in
        // the meantime, e.g. after a quick tab switch.
        final int seq = ++detailRequestSeq;
        HashMap<String, String> map = MyUtils.getMap();
        if (Constans.mPid == 0) {
            map.put("id", getIntent().getIntExtra("pid", 0) + "");
        } else {
            map.put("id", Constans.mPid + "");
        }
        map.put("isSort", isSort + "");
        map.put("t", tp + "");
        map.put("pageNo", pageNo + "");
        // A non-empty locally chosen city takes priority; otherwise province and city come from
        // the application object.
        if (!TextUtils.isEmpty(Constans.locatCity)) {
            map.put("provinceNm", Constans.locatProvince);
            map.put("cityNm", Constans.locatCity);
        } else {
            map.put("provinceNm", StoneApplication.getProvince());
            map.put("cityNm", StoneApplication.getCity());
        }
        map.put("Log", Log);
        map.put("Lat", Lat);
        // Empty when no region is chosen in the popup; otherwise the chosen region name is sent as
        // the search key.
        map.put("keyNm", city);
        map.put("isRank", "1");

        HTTPUtils1.postVolley(StoneApplication.getInstance(), Constans.queryWebAppStoneDetail, map, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                // A reply to an older list request is dropped, and every current one hides the
                // spinner. A replacing load (b true) clears the list
                // before parsing, so a reply with state false or text that fails to parse leaves
                // the list empty.
                if (seq != detailRequestSeq) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                llNoData.setVisibility(View.GONE);
                if (b) {
                    qiyeList.clear();
                }
                try {
                    DescribeStoneBeans describeStoneBeans = JSON.parseObject(response, DescribeStoneBeans.class);
                    if (describeStoneBeans.isState()) {
                        ArrayList<DescribeStoneBeans.DescribeStoneBeans_Rows> rowsList = JSON.parseObject(describeStoneBeans.getRows(), new TypeReference<ArrayList<DescribeStoneBeans.DescribeStoneBeans_Rows>>() {
                        });
                        // Rows are appended first; on page 1 with isSort 0 the block below
                        // rebuilds the list in ranked order instead.
                        qiyeList.addAll(rowsList);
                        // Ranked reorder: rows whose rankingSort is at most the page's row count
                        // are inserted into the other rows at index rankingSort - 1 (0 also maps
                        // to 0), capped at the current end. Example with five rows A:2, B:9, C:1,
                        // D:7, E:8: ranked = [A, C], others = [B, D, E]; A goes to index 1 giving
                        // [B, A, D, E], then C to index 0 giving [C, B, A, D, E].
                        if (pageNo == 1 && isSort == 0) {
                            ArrayList<DescribeStoneBeans.DescribeStoneBeans_Rows> rows = new ArrayList<>();
                            ArrayList<DescribeStoneBeans.DescribeStoneBeans_Rows> data = new ArrayList<>();
                            for (int i = 0; i < rowsList.size(); i++) {
                                if (rowsList.get(i).getRankingSort() <= rowsList.size()) {
                                    rows.add(rowsList.get(i));
                                } else {
                                    data.add(rowsList.get(i));
                                }
                            }
                            // When every row is ranked there is nothing to insert into, so the
                            // ranked rows are kept in reply order.
                            if (data.size() > 0) {
                                for (int i = 0; i < rows.size(); i++) {
                                    int position = rows.get(i).getRankingSort() == 0 ? 0 : rows.get(i).getRankingSort() - 1;
                                    data.add(Math.min(position, data.size()), rows.get(i));
                                }
                                qiyeList.clear();
                                qiyeList.addAll(data);
                            } else {
                                qiyeList.clear();
                                qiyeList.addAll(rows);
                            }
                        }

                        // If the first tab's first successful reply is empty, the second tab is
                        // opened by simulating a click on its pinned button.
                        if (qiyeList.size() <= 0 && !isFirstData && tp == 1) {
                            rlShangjia.performClick();
                        }
                        isFirstData = true;
                        // Example: a total of 25 with page size 10 gives 10, then 20, then 25
                        // received; onBottom requests pages until the received count reaches the
                        // total.
                        TOTAL_COUNTER = describeStoneBeans.getTotal();
                        mCurrentCounter += rowsList.size();
                        REQUEST_COUNT = describeStoneBeans.getPageSize();
                        // Both tab count labels are set in the header and in the pinned bar, only
                        // from page 1 replies.
                        if (pageNo == 1) {
                            hcjCount.setText(" " + describeStoneBeans.getCjCount());
                            cjCount.setText(" " + describeStoneBeans.getCjCount());
                            scCount.setText(" " + describeStoneBeans.getScCount());
                            hscCount.setText(" " + describeStoneBeans.getScCount());
                        }
                        // Only replacing loads call notifyDataSetChanged here; appended rows have
                        // no notify call in this method.
                        if (b) {
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                        }
                        // The footer goes back to Normal so onBottom, which skips while it shows
                        // Loading, can request the next page.
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    } else {
                        ToastUtils.showCustomToast(StoneApplication.getInstance(), describeStoneBeans.getMsg());
                    }
                } catch (Throwable e) {
                    // A reply that fails to parse also returns the footer to Normal, so scrolling
                    // to the bottom can try again.
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (seq != detailRequestSeq) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                // A network failure shows the no-data view. For a replacing load the list stays as
                // cleared by the tab switch or kept from before.
                llNoData.setVisibility(View.VISIBLE);
                // For a failed load-more the page counter is stepped back so the next bottom reach
                // requests the same page again. The outer field has to be named explicitly because
                // the parameter pageNo hides it.
                if (!b) {
                    StoneDescribeActivity.this.pageNo--;
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 3 matches the storage permission request in the share click, and on grant
        // the same share runs that the click would have started.
        if (requestCode == 3) {
            if (MyUtils.verifyPermissions(grantResults)) {
                ShareUtils.newinstance(StoneDescribeActivity.this, Constans.producturl + mPic, "类别:" + mtpNm, mPnam, Constans.webShareScMersURL + (Constans.mPid == 0 ? mPid : Constans.mPid)).initShare();
            } else {
                ToastUtils.showCustomToast(StoneDescribeActivity.this, "请打开存储权限");
            }
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            // Checks the login state with the server before publishing; the stored user type under
            // "tp" picks the screen (2, 3 and 5 open a screen, 4 shows a dialog, any other value
            // does nothing), and a logged-out reply opens the login screen.
            case R.id.img_totop:
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                HashMap<String, String> map = MyUtils.getMap();
                map.put("token", SPrefUtils.getToken());
                HTTPUtils1.postVolley(this, Constans.islogin, map, new VolleyListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject resultObject = new JSONObject(response);
                            boolean data = resultObject.getBoolean("state");
                            if (data) {
                                if (SPrefUtils.getInt("tp", 0) == 2) {
                                    startActivity(new Intent(StoneDescribeActivity.this, QiyeMaterialsActivity.class));
                                } else if (SPrefUtils.getInt("tp", 0) == 3) {
                                    startActivity(new Intent(StoneDescribeActivity.this, MendianProductActivity.class));
                                } else if (SPrefUtils.getInt("tp", 0) == 4) {
                                    shengJiDialog.VipDialog("暂无此发布权限!", 4);
                                } else if (SPrefUtils.getInt("tp", 0) == 5) {
                                    startActivity(new Intent(StoneDescribeActivity.this, GYSRuZhuActivity.class)
                                            .putExtra("stoneId", getIntent().getIntExtra("pid", 0)));
                                }
                            } else {
                                startActivity(new Intent(StoneDescribeActivity.this, LoginActivity.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
                break;
            // Toggles the favourite state for mPid after the same login check; a logged-out reply
            // opens the login screen without changing isFavorite.
            case R.id.ll_addfavorites://收藏
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                HashMap<String, String> map2 = MyUtils.getMap();
                map2.put("token", SPrefUtils.getToken());
                HTTPUtils1.postVolley(this, Constans.islogin, map2, new VolleyListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject resultObject = new JSONObject(response);
                            boolean data = resultObject.getBoolean("state");
                            //已登录
                            if (data) {
                                if (!isFavorite) {
                                    isFavorite = true;
                                    MyUtils.addFavorites(mPid, 1, StoneDescribeActivity.this);
                                } else {
                                    isFavorite = false;
                                    MyUtils.deleteFavorites(mPid, 1, StoneDescribeActivity.this);
                                }
                            } else {
                                startActivity(new Intent(StoneDescribeActivity.this, LoginActivity.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
                break;
            case R.id.ll_caigou:
                intent = new Intent(this, StoneDetailActivity.class);
                startActivity(intent);
                break;
            // Handles the region button in both the pinned bar and the header, since both share
            // this id.
            case R.id.rl_diqu:
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                showPopupWindow();
                break;
            // Same exit path as onBackPressed, and it additionally hides any custom toast still
            // showing.
            case R.id.rl_fanhui:
                if (getIntent().getStringExtra("panduan") != null) {
                    intent = new Intent(this, MainActivity.class);
                    intent.putExtra("panduan", "1");
                    startActivity(intent);
                }
                finish();
                ToastUtils.hideCustomToast();
                break;
            case R.id.rl_rz_fenxiang:
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // Sharing needs write access to storage; without it the permission is requested
                // and the share continues in onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                } else {
                    ShareUtils.newinstance(StoneDescribeActivity.this, Constans.producturl + mPic, "类别:" + mtpNm, mPnam, Constans.webShareScMersURL + (Constans.mPid == 0 ? mPid : Constans.mPid)).initShare();
                }
                break;
            // Both first-tab buttons share this id. The list is cleared and redrawn empty at once,
            // so the old rows are not shown while the new tab loads. Both button sets are
            // recoloured, the pinned bar is hidden, and message -1 reinstalls QiyeAdapter and
            // loads page 1.
            case R.id.rl_changjia://厂家
                qiyeList.clear();
                tvChangjia.setTextColor(getResources().getColor(R.color.color_ffffff));
                cjCount.setTextColor(getResources().getColor(R.color.color_ffffff));
                tvShangjia.setTextColor(getResources().getColor(R.color.title_color));
                scCount.setTextColor(getResources().getColor(R.color.title_color));
                rlCjBg.setBackground(getResources().getDrawable(R.drawable.bg_green));
                rlSjBg.setBackgroundColor(getResources().getColor(R.color.color_ffffff));


                hrlCjBg.setBackground(getResources().getDrawable(R.drawable.bg_green));
                hrlSjBg.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
                llIncludeHead.setVisibility(View.GONE);

                htvChangjia.setTextColor(getResources().getColor(R.color.color_ffffff));
                hcjCount.setTextColor(getResources().getColor(R.color.color_ffffff));
                htvShangjia.setTextColor(getResources().getColor(R.color.title_color));
                hscCount.setTextColor(getResources().getColor(R.color.title_color));

                mHandler.sendEmptyMessage(-1);
                mFooterRecyclerViewAdapter.notifyDataSetChanged();
                break;
            case R.id.rl_shangjia://商家
                qiyeList.clear();
                tvShangjia.setTextColor(getResources().getColor(R.color.color_ffffff));
                scCount.setTextColor(getResources().getColor(R.color.color_ffffff));
                tvChangjia.setTextColor(getResources().getColor(R.color.title_color));
                cjCount.setTextColor(getResources().getColor(R.color.title_color));
                rlSjBg.setBackground(getResources().getDrawable(R.drawable.bg_green));
                rlCjBg.setBackgroundColor(getResources().getColor(R.color.color_ffffff));

                hrlSjBg.setBackground(getResources().getDrawable(R.drawable.bg_green));
                hrlCjBg.setBackgroundColor(getResources().getColor(R.color.color_ffffff));

                htvShangjia.setTextColor(getResources().getColor(R.color.color_ffffff));
                htvChangjia.setTextColor(getResources().getColor(R.color.title_color));
                hscCount.setTextColor(getResources().getColor(R.color.color_ffffff));
                hcjCount.setTextColor(getResources().getColor(R.color.title_color));
                llIncludeHead.setVisibility(View.GONE);

                // Message -2 installs ShangjiaAdapter and loads its page 1. The list was cleared
                // above so the second adapter never binds rows from the first tab.
                mHandler.sendEmptyMessage(-2);
                mFooterRecyclerViewAdapter.notifyDataSetChanged();

                break;
            // Opens the case list with the product name from the header reply and the intent's
            // product id.
            case R.id.tv_anli:
                intent = new Intent(this, StoneCaseActivity.class);
                intent.putExtra("title", mPnam);
                intent.putExtra("pid", mPid);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Screen y of the pinned tab bar, recorded on each scroll-state change. It is 0 until the
     * first change.
     */
    private int scrollY;
    private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Shows the pinned tab bar and pauses the carousel once the header's tab bar sits
            // above the recorded y of the pinned bar. Otherwise it hides the pinned bar and
            // restarts the 5000 ms carousel.
            if (llIncludeHead == null) {
                return;
            }
            int[] location = new int[2];
            llHead.getLocationOnScreen(location);
            int y = location[1];
            if (y < scrollY) {
                llIncludeHead.setVisibility(View.VISIBLE);
                banner.stopTurning();
            } else {
                banner.startTurning(5000);
                llIncludeHead.setY(0);
                llIncludeHead.setVisibility(View.GONE);
            }
        }

        @Override
        public void onBottom() {
            // A bottom reach while a page is still loading is ignored so the same page is not
            // requested twice.
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            // More rows exist while the received count is below the server total. Otherwise the
            // footer shows the end state and no request is made.
            if (mCurrentCounter < TOTAL_COUNTER) {
                RecyclerViewFootStateUtils.setFooterViewState(StoneDescribeActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                pageNo++;
                getDetailData(pageNo, false, tposition);
            } else {
                RecyclerViewFootStateUtils.setFooterViewState(StoneDescribeActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }

        // Only records where the pinned bar is on screen; onScrolled compares against this value.
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            int[] location = new int[2];
            llIncludeHead.getLocationOnScreen(location);
            int y = location[1];
            scrollY = y;
        }
    };

    //商家
    class ShangjiaAdapter extends RecyclerView.Adapter {
        /**
         * ShangjiaAdapter renders qiyeList rows for the second tab, using market fields and isTj
         * to choose the badge, product grid and target screen.
         */
        private LayoutInflater mLayoutInflater;

        ShangjiaAdapter(Context context) {
            mLayoutInflater = getLayoutInflater();
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_stone_qiye, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // The rows bound here are the same objects that getDetailData placed in qiyeList for
            // tab 2.
            final DescribeStoneBeans.DescribeStoneBeans_Rows model = qiyeList.get(position);
            final List<DescribeStoneBeans.DescribeStoneBeans_Rows_ProdectLogos> productList = model.getProdectLogos();
            viewHolder.qiyeName.setText(model.getMarketNm());
            viewHolder.dizhi.setText(model.getTpNm());
            // A row without a head picture loads a fixed default image from the exhibition URL.
            if (TextUtils.isEmpty(model.getHeadPic())) {
                Glide.with(StoneDescribeActivity.this).load(Constans.exhibitionurl + "qiyetuxiang.png").placeholder(R.color.img_loading).into(viewHolder.ima);
            } else {
                Glide.with(StoneDescribeActivity.this).load(Constans.merchantheadurl + model.getHeadPic()).placeholder(R.color.img_loading).into(viewHolder.ima);
            }
            // With isSort set, the server's distance is in metres and shown in km: 850 gives
            // "<1km", 12340 gives "≈12.34km", 1500000 gives ">999km". An empty or unparsable value
            // leaves the label's text unchanged.
            if (isSort != 0) {
                viewHolder.isjuli.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(model.getJuli())) {
                    try {
                        Double juli = Double.valueOf(Double.parseDouble(model.getJuli()));
                        juli = juli / 1000;
                        if (juli < 1) {
                            viewHolder.isjuli.setText("<1km");
                        } else if (juli > 999) {
                            viewHolder.isjuli.setText(">999km");
                        } else {
                            DecimalFormat decimalFormat = new DecimalFormat(".##");
                            String format = decimalFormat.format(juli);//format 返回的是字符串
                            viewHolder.isjuli.setText("≈" + format + "km");

                        }
                    } catch (Exception e) {

                    }
                }
            } else {
                // With isSort 0, only isTj 1 rows get a distance, computed from the row's
                // coordinates and the app's location; other rows get empty text.
                if (model.getIsTj() == 1) {
                    try {
                        viewHolder.isjuli.setVisibility(View.VISIBLE);
                        Double juli;
                        juli = MyUtils.distanceByLngLat(Double.parseDouble(model.getLongitude()), Double.parseDouble(model.getLatitude()), StoneApplication.getInstance().getLon(), StoneApplication.getInstance().getLat());
                        viewHolder.isjuli.setText(MyUtils.doubleToKilometre(juli));
                    } catch (Exception e) {

                    }

                } else {
                    viewHolder.isjuli.setText("");
                }
            }
            viewHolder.zhuying.setText("主营：" + model.getProduct());
            // isTj 1 rows show the product grid when products exist, the badge, and the colour
            // filter for value 1. A tap on the row records the visit through setShangjiaBigData
            // and opens ShiChangQiYe with the market id.
            if (model.getIsTj() == 1) {
                if (productList != null && productList.size() > 0) {
                    viewHolder.myGridView.setVisibility(View.VISIBLE);
                    String[] imageUrl = new String[productList.size()];
                    String[] imageTi = new String[productList.size()];
                    // Product ids are kept in their own array because GridViewAdapter's getItem
                    // returns null; the grid click reads the id by position.
                    final int[] pids = new int[productList.size()];
                    for (int i = 0; i < productList.size(); i++) {
                        imageUrl[i] = Constans.producturl + productList.get(i).getSmallPic();
                        imageTi[i] = productList.get(i).getPname();
                        pids[i] = productList.get(i).getId();
                    }
                    GridViewAdapter adapter = new GridViewAdapter(imageUrl, imageTi, pids);
                    viewHolder.myGridView.setAdapter(adapter);
                    viewHolder.myGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

                    viewHolder.myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(StoneDescribeActivity.this, EnterpriseProductDetailActivity.class);
                            // Opens the product detail with tp "3" for rows in this tab;
                            // QiyeAdapter passes "2" instead.
                            intent.putExtra("tp", "3");
                            intent.putExtra("productdetail", pids[position] + "");
                            startActivity(intent);
                        }
                    });

                } else {
                    viewHolder.myGridView.setVisibility(View.GONE);
                }
                viewHolder.isRenZheng.setVisibility(View.VISIBLE);
                viewHolder.ima.setColorFilter(MyUtils.getColorFilter(1));
                viewHolder.lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyUtils.setShangjiaBigData(StoneDescribeActivity.this, model.getMarketId(),
                                model.getMarketNm(), "石库~详情", pnameTitle, "",
                                model.getProvince(), model.getCity(), model.getArea(), model.getTpNm());
                        Intent intent = new Intent(StoneDescribeActivity.this, ShiChangQiYe.class);
                        intent.putExtra("qiyeID", model.getMarketId() + "");
                        startActivity(intent);
                    }
                });
                // A tap on the head picture repeats the row tap.
                viewHolder.ima.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewHolder.lay.performClick();
                    }
                });
            }
            // Rows with isTj 2 get no product grid and no badge, and open ShiChangpPuTongQiYe. For
            // these rows, as for isTj 1 rows, setShangjiaBigData runs on tap.
            // Rows with any other isTj value change neither set of views.
            if (model.getIsTj() == 2) {
                viewHolder.myGridView.setVisibility(View.GONE);
                viewHolder.isRenZheng.setVisibility(View.GONE);
                viewHolder.ima.setColorFilter(MyUtils.getColorFilter(0));
                viewHolder.lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyUtils.setShangjiaBigData(StoneDescribeActivity.this, model.getMarketId(),
                                model.getMarketNm(), "石库~详情", pnameTitle, "", model.getProvince(), model.getCity(),
                                model.getArea(), model.getTpNm());
                        Intent intent = new Intent(StoneDescribeActivity.this, ShiChangpPuTongQiYe.class);
                        intent.putExtra("qiyeID", model.getMarketId() + "");
                        startActivity(intent);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Both adapters report the shared list's size, so whichever one is installed shows the
            // current tab's rows.
            return qiyeList.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {

            private TextView qiyeName;
            private ImageView ima;
            private ImageView isRenZheng;
            private MyGridView myGridView;
            private View lay;
            private TextView dizhi, zhuying, isjuli;

            private ViewHolder(View itemView) {
                super(itemView);
                isjuli = (TextView) itemView.findViewById(R.id.tv_sjuli);
                zhuying = (TextView) itemView.findViewById(R.id.iv_zhuying);
                qiyeName = (TextView) itemView.findViewById(R.id.tv_describe_rengzhengqiyename);
                dizhi = (TextView) itemView.findViewById(R.id.iv_rzqy_dizhi);
                ima = (ImageView) itemView.findViewById(R.id.ima_describe_rengzhengqiye);
                isRenZheng = (ImageView) itemView.findViewById(R.id.ima_describe_isrenzheng);
                lay = itemView.findViewById(R.id.lay_descibe_renzhengqiye);
                myGridView = (MyGridView) itemView.findViewById(R.id.gridview_product);
            }
        }
    }

    /**
     * Renders qiyeList rows for the first tab, using merchant fields and isRz to choose the badge,
     * product grid and how MyUtils.startActivityWithParams is called.
     */
    class QiyeAdapter extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater;

        QiyeAdapter(Context context) {
            mLayoutInflater = getLayoutInflater();
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_stone_qiye, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // The album getter is called here and its result is not used in binding.
            final DescribeStoneBeans.DescribeStoneBeans_Rows model = qiyeList.get(position);
            final List<DescribeStoneBeans.DescribeStoneBeans_Rows_Details> list = model.getDetails();
            model.getAlbum();
            if (TextUtils.isEmpty(model.getHeadPic())) {
                Glide.with(StoneDescribeActivity.this).load(Constans.exhibitionurl + "qiyetuxiang.png").placeholder(R.color.img_loading).into(viewHolder.ima);
            } else {
                Glide.with(StoneDescribeActivity.this).load(Constans.merchantheadurl + model.getHeadPic()).placeholder(R.color.img_loading).into(viewHolder.ima);
            }
            // The address is "province-city", with "-area" appended only when the area is
            // non-empty, e.g. A-B or A-B-C.
            if (TextUtils.isEmpty(model.getArea())) {
                viewHolder.dizhi.setText(model.getProvince() + "-" + model.getCity());
            } else {
                viewHolder.dizhi.setText(model.getProvince() + "-" + model.getCity() + "-" + model.getArea());
            }
            // Same distance rules as ShangjiaAdapter, except that with isSort 0 the isRz 1 rows
            // get the locally computed distance.
            if (isSort != 0) {
                viewHolder.isjuli.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(model.getJuli())) {
                    try {
                        Double juli = Double.valueOf(Double.parseDouble(model.getJuli()));
                        juli = juli / 1000;
                        if (juli < 1) {
                            viewHolder.isjuli.setText("<1km");
                        } else if (juli > 999) {
                            viewHolder.isjuli.setText(">999km");
                        } else {
                            DecimalFormat decimalFormat = new DecimalFormat(".##");
                            String format = decimalFormat.format(juli);//format 返回的是字符串
                            viewHolder.isjuli.setText("≈" + format + "km");
                        }
                    } catch (Exception e) {

                    }

                }
            } else {
                if (model.getIsRz() == 1) {
                    try {
                        viewHolder.isjuli.setVisibility(View.VISIBLE);
                        Double juli;
                        juli = MyUtils.distanceByLngLat(Double.parseDouble(model.getLongitude()), Double.parseDouble(model.getLatitude()), StoneApplication.getInstance().getLon(), StoneApplication.getInstance().getLat());
                        viewHolder.isjuli.setText(MyUtils.doubleToKilometre(juli));
                    } catch (Exception e) {

                    }

                } else {
                    viewHolder.isjuli.setText("");
                }
            }
            viewHolder.qiyeName.setText(model.getMerchantNm());
            viewHolder.zhuying.setText("主营：" + model.getProduct());
            // isRz 1 rows get the badge and the colour filter for value 1. A tap records the visit
            // through setEnterpriseBigData and opens the company with mode 1 and the row's
            // template id.
            if (model.getIsRz() == 1) {
                viewHolder.qiyeName.setTextColor(getResources().getColor(R.color.title_color));
                viewHolder.ima.setColorFilter(MyUtils.getColorFilter(1));
                viewHolder.isRenZheng.setVisibility(View.VISIBLE);
                viewHolder.lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyUtils.setEnterpriseBigData(StoneDescribeActivity.this, model.getIdKey(), model.getMerchantNm(), "石库~详情",
                                pnameTitle, "", model.getProvince(), model.getCity(), model.getArea());
                        MyUtils.startActivityWithParams(StoneDescribeActivity.this, 2, model.getIdKey() + "", 1, model.getTemplateId());
                    }
                });
                if (list != null && list.size() > 0) {
                    viewHolder.myGridView.setVisibility(View.VISIBLE);
                    String[] imageUrl = new String[list.size()];
                    String[] imageTi = new String[list.size()];
                    final int[] pids = new int[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        imageTi[i] = list.get(i).getPname();
                        pids[i] = list.get(i).getId();
                        imageUrl[i] = Constans.producturl + list.get(i).getSmallPic();
                    }
                    GridViewAdapter adapter = new GridViewAdapter(imageUrl, imageTi, pids);
                    viewHolder.myGridView.setAdapter(adapter);
                    viewHolder.myGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
                    viewHolder.myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(StoneDescribeActivity.this, EnterpriseProductDetailActivity.class);
                            // Product detail is opened with tp "2" for this tab.
                            intent.putExtra("tp", "2");
                            intent.putExtra("productdetail", pids[position] + "");
                            startActivity(intent);
                        }
                    });
                    // The head-picture tap that repeats the row tap is attached only when the row
                    // has products.
                    viewHolder.ima.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewHolder.lay.performClick();
                        }
                    });
                } else {
                    viewHolder.myGridView.setVisibility(View.GONE);
                }
            }
            // isRz 2 rows hide the grid and badge, use filter value 0, and open the company with
            // mode 2 and template 0. Rows with any other isRz keep whatever the recycled views
            // had.
            if (model.getIsRz() == 2) {
                viewHolder.myGridView.setVisibility(View.GONE);
                viewHolder.qiyeName.setTextColor(getResources().getColor(R.color.title_color));
                viewHolder.ima.setColorFilter(MyUtils.getColorFilter(0));
                viewHolder.isRenZheng.setVisibility(View.GONE);
                viewHolder.lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyUtils.setEnterpriseBigData(StoneDescribeActivity.this, model.getIdKey(), model.getMerchantNm(), "石库~详情",
                                pnameTitle, "", model.getProvince(), model.getCity(), model.getArea());
                        MyUtils.startActivityWithParams(StoneDescribeActivity.this, 2, model.getIdKey() + "", 2, 0);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return qiyeList.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {

            private TextView qiyeName;
            private ImageView ima;
            private ImageView isRenZheng;
            private MyGridView myGridView;
            private View lay;
            private TextView dizhi, zhuying, isjuli;

            private ViewHolder(View itemView) {
                super(itemView);
                isjuli = (TextView) itemView.findViewById(R.id.tv_sjuli);
                zhuying = (TextView) itemView.findViewById(R.id.iv_zhuying);
                qiyeName = (TextView) itemView.findViewById(R.id.tv_describe_rengzhengqiyename);
                ima = (ImageView) itemView.findViewById(R.id.ima_describe_rengzhengqiye);
                isRenZheng = (ImageView) itemView.findViewById(R.id.ima_describe_isrenzheng);
                myGridView = (MyGridView) itemView.findViewById(R.id.gridview_product);
                lay = itemView.findViewById(R.id.lay_descibe_renzhengqiye);
                dizhi = (TextView) itemView.findViewById(R.id.iv_rzqy_dizhi);
            }
        }
    }

    /**
     * Feeds the small product grid inside a company row from three parallel arrays of equal
     * length: image URL, name and id.
     */
    class GridViewAdapter extends BaseAdapter {
        private String[] picList;
        private int[] pids;
        private String[] nameList;

        GridViewAdapter(String[] imageUrl, String[] imageTi, int[] pids) {
            this.picList = imageUrl;
            this.nameList = imageTi;
            this.pids = pids;
        }

        @Override
        public int getCount() {
            // Shows at most four products, e.g. six products give 4 cells and three give 3.
            return picList.length <= 4 ? picList.length : 4;
        }

        @Override
        public Object getItem(int position) {
            // Items carry no object or id, so click handlers read the pids array by position
            // instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The cell view is inflated only when no recycled view is passed in, and a recycled
            // view keeps its layout.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_gv_stonedescribe, null);
            }
            ImageView imageView = MyUtils.getViewFromVH(convertView, R.id.ima_gv_details);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Cell image height is (screen width - 42dp in px) * 2 / 12; if Dp2Px(42) returns 126
            // on a 1080-wide screen, that is 954 * 2 / 12 = 159.
            imageView.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(42)) * 2 / 12;
            ImageView imageViews = new WeakReference<ImageView>(imageView).get();
            Glide.with(StoneDescribeActivity.this).load(picList[position]).placeholder(R.color.img_loading).dontAnimate().into(imageViews);
            TextView view = MyUtils.getViewFromVH(convertView, R.id.tv_gv_detailes);
            view.setText(nameList[position]);
            // A product whose id equals mPid, the stone shown on this screen, gets its name in a
            // different colour from the rest.
            if (pids[position] == mPid) {
                view.setTextColor(getResources().getColor(R.color.color_cc3333));
            } else {
                view.setTextColor(getResources().getColor(R.color.content_color));
            }
            return convertView;
        }
    }

    /**
     * Switches the list between the two tabs on the main thread. The activity is held weakly, and
     * a message that arrives after the activity is gone or finishing is dropped.
     */
    private class PreviewHandler extends Handler {
        private WeakReference<StoneDescribeActivity> reference;

        PreviewHandler(StoneDescribeActivity activity) {
            reference = new WeakReference<StoneDescribeActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            StoneDescribeActivity activity = reference.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {

                // Tab 1: paging is reset, QiyeAdapter is created once and reused, and a new footer
                // wrapper, layout manager and scroll listener are installed. The header view is
                // attached again, and page 1 is loaded as a replacing request.
                case -1:
                    tposition = 1;
                    pageNo = 1;
                    TOTAL_COUNTER = 0;
                    mCurrentCounter = 0;
                    if (qiyeAdapter == null) {
                        qiyeAdapter = new QiyeAdapter(StoneDescribeActivity.this);
                    }
                    // The footer wrapper is created anew for every switch, and
                    // mFooterRecyclerViewAdapter always points at the wrapper of the current tab,
                    // which getDetailData notifies.
                    mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(StoneDescribeActivity.this, qiyeAdapter);
                    mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
                    mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(StoneDescribeActivity.this));
                    mRecyclerView.addOnScrollListener(mOnScrollListener);
                    RecyclerViewUtils.setHeaderView1(mRecyclerView, headView);
                    getDetailData(pageNo, true, tposition);
                    break;
                // Tab 2: the same steps as -1 but with ShangjiaAdapter, and tposition 2 is sent as
                // the tab value in the list request.
                case -2:
                    tposition = 2;
                    pageNo = 1;
                    TOTAL_COUNTER = 0;
                    mCurrentCounter = 0;
                    if (shangjiaAdapter == null) {
                        shangjiaAdapter = new ShangjiaAdapter(StoneDescribeActivity.this);
                    }
                    mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(StoneDescribeActivity.this, shangjiaAdapter);
                    mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
                    mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(StoneDescribeActivity.this));
                    mRecyclerView.addOnScrollListener(mOnScrollListener);
                    RecyclerViewUtils.setHeaderView1(mRecyclerView, headView);
                    getDetailData(pageNo, true, tposition);
                    break;
            }
        }
    }
}
