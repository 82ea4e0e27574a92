/*
 * Shows one market's detail screen: a header with a banner carousel, stats, address and
 * description sits above a paged, searchable list of the merchants in that market. getData posts
 * the market id, the page number and an optional keyword to the server. Its response fills
 * scArrayList, updates the paging counters, rebuilds the header when asked to, and on a first-page
 * replace reorders pinned rows. Pull-to-refresh, the debounced search Runnable, and the cancel and
 * clear buttons all reset pageNo, mCurrentCounter and TOTAL_COUNTER before calling getData, while
 * the scroll listener's onBottom advances pageNo to append the next page. MyscAdapter reads
 * scArrayList directly behind a footer-wrapping adapter; PicAdapter and NetworkImageHolderView
 * draw product thumbnails and banner pages.
 */
package com.stone.activitysAndInnerFragments.market;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.RecyclerViewNoBugLinearLayoutManager;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.putongqiye.ShiChangpPuTongQiYe;
import com.stone.activitysAndInnerFragments.renzhengqiye.ShiChangQiYe;
import com.stone.bean.ZhuYe_JuTiShiChang;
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
import com.stone.urtils.DaoHangDialog;
import com.stone.urtils.MyGridView;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;
import com.seldalix.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/*
* 市场详情Acitvity
* */
public class XiangXiShiChang extends Activity implements View.OnClickListener {

    /*返回键*/
    private ImageView oneImageViewFanhui;

    /* 顶部导航栏文字 */
    private TextView twoTextViewBiaoti;

    /**
     * Market address copied from the last header load; shown in the description popup.
     */
    private String dizhi;

    /*上下拉刷新*/
    private SwipeRefreshLayout refreshLayout;

    /**
     * Market name from the header load, passed as the last argument of MyUtils.setShangjiaBigData
     * when a merchant row is tapped; stays empty until the first header load succeeds.
     */
    private String shichangmingcheng = "";
    private File file;

    private MyscAdapter myscAdapter;

    /**
     * The page size and total are overwritten from each successful response's pageSize and total;
     * onBottom compares mCurrentCounter with TOTAL_COUNTER to decide whether another page exists.
     */
    private int REQUEST_COUNT;  // 每一页展示多少条数据
    private int TOTAL_COUNTER; // 服务器返回的数据总条数
    private int mCurrentCounter = 0; // 当前RecyclerView的数据总条数

    /**
     * 1-based page of the current request. getData's parameter of the same name shadows this
     * field, so its error callback must write through XiangXiShiChang.this.pageNo.
     */
    private int pageNo = 1;

    private TextView tvLiulanshu;
    private TextView tvRuzhu;
    private TextView tvZdgm;
    private TextView tvName;
    private TextView tvRemo;
    private TextView tvDizhi;
    private ImageView imgPlay, imgVr;
    private ImageView imgAddFv;
    private LinearLayout llNoData;

    /**
     * The one list MyscAdapter reads by position: requests with isNotify true replace it, and
     * load-more requests append to it.
     */
    private ArrayList<ZhuYe_JuTiShiChang.Rows> scArrayList = new ArrayList<>(); // 存储展示信息的 ArrayList
    /**
     * Full banner image URLs, cleared and rebuilt on each header load.
     */
    private ArrayList<String> bannerImages = new ArrayList<>(); // 存储 banner 图片地址的集合
    private ConvenientBanner banner;
    private Dialog daohangdialog;
    /**
     * Coordinates are kept as strings and only parsed to doubles when the navigation dialog opens.
     */
    private String latitude;
    private String longitude;
    /**
     * Description, merchant count and floor area copied from the detail so the description popup
     * can read them without the detail object.
     */
    private String neirong;
    private String ruzhu;
    private String guimo;

    private RecyclerView mRecyclerView;
    /**
     * Inflated without a parent and attached to the list through RecyclerViewUtils.setHeaderView1,
     * so its child views must be looked up on it rather than on the activity.
     */
    private View mHeaderView;

    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;

    /**
     * Local favourite toggle; it starts false and flips only after the login check in onClick
     * succeeds.
     */
    private boolean isFavorite;

    /**
     * Falls back to a fixed default picture when the market has no tpPic.
     */
    private String fenxiangtupianString;  // 分享的图片

    private RelativeLayout rlTitle, rlSearch;
    private ImageView imgSearch, ivDeleteSearch;
    private EditText editText;
    /**
     * Keyword sent as keyNm; it starts from the intent extra and is later set by delayRun or
     * cleared by the cancel and delete buttons.
     */
    private String searchString = "";
    private TextView tvCancel;
    private PopupWindow popupWindow;
    /**
     * Last market detail from a header load; it stays null until one succeeds, and the share
     * button ignores clicks while it is null.
     */
    private ZhuYe_JuTiShiChang.MarketDetail detail;
    /**
     * Market name kept for the popup title and the navigation dialog.
     */
    private String sctpNm;

    /**
     * Sets up the window, reads the incoming search keyword, inflates the layout, and hands off to
     * aboutUI, which builds the views and starts the first load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Any failure while tinting the status bar is swallowed so the screen still opens.
        try {
            setTranslucentStatus();
        } catch (Exception e) {

        }
        // Read before aboutUI because aboutUI decides from it whether to open in search mode, and
        // getData sends it as keyNm; a missing extra gives null, which the TextUtils.isEmpty
        // checks treat as empty.
        searchString = getIntent().getStringExtra("shichangsousuo");
        setContentView(R.layout.xiangxishichang);

        //对控件进行初始化
        aboutUI();
    }

    //当整个页面销毁的时候 把banner的轮播去除

    @Override
    protected void onDestroy() {
        // Stops the carousel's automatic page turning once the screen is destroyed; the null check
        // covers a destroy that happens before aboutUI has assigned the banner.
        super.onDestroy();
        if (banner != null) {
            if (banner.isTurning()) {
                banner.stopTurning();

            }
        }
    }

    /**
     * On KitKat and later, lets content draw under a translucent status bar and paints the bar
     * with the top_bar color through SystemStatusManager; on older releases it does nothing.
     */
    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = getWindow();
            win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);//通知栏所需颜色
        }
    }

    /**
     * The header is inflated first because the banner and stat views are looked up inside it; the
     * adapter, layout manager, scroll listener and header are all attached before the first
     * getData call at the end.
     */
    private void aboutUI() {
        mHeaderView = getLayoutInflater().inflate(R.layout.xiangxishichang_head, null);

        oneImageViewFanhui = (ImageView) findViewById(R.id.imageView_fragment_zhuye_xiangxishichang_fanhui);
        oneImageViewFanhui.setOnClickListener(this);

        twoTextViewBiaoti = (TextView) findViewById(R.id.textview_fragment_zhuye_xiangxichang_biaoti);

        rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        rlSearch = (RelativeLayout) findViewById(R.id.rl_search);
        ivDeleteSearch = (ImageView) findViewById(R.id.iv_delete_search);
        ivDeleteSearch.setOnClickListener(this);

        editText = (EditText) findViewById(R.id.edittext_market);
        // Shows the clear icon while there is text and debounces searching through delayRun.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only visibility changes here; searching waits for afterTextChanged.
                if (charSequence.length() > 0) {
                    ivDeleteSearch.setVisibility(View.VISIBLE);
                } else {
                    ivDeleteSearch.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (delayRun != null) {
                    //每次editText有变化的时候，则移除上次发出的延迟线程
                    handler.removeCallbacks(delayRun);
                }
                // Rescheduling on each edit debounces typing: delayRun fires only after 250 ms
                // pass with no further change. For example, three letters typed 100 ms apart send
                // one request, 250 ms after the last letter.
                handler.postDelayed(delayRun, 250);
            }
        });
        // Opening with a keyword shows the search bar instead of the title. The setText call fires
        // the watcher registered above, so delayRun also queues a page-1 request alongside the
        // initial getData at the end of aboutUI.
        if (!TextUtils.isEmpty(searchString)) {
            editText.setText(searchString);
            rlSearch.setVisibility(View.VISIBLE);
            rlTitle.setVisibility(View.GONE);
            ivDeleteSearch.setVisibility(View.VISIBLE);

        }

        findViewById(R.id.img_search).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.img_market_fenxiang).setOnClickListener(this);

        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);  //暂时没有数据

        mRecyclerView = (RecyclerView) findViewById(R.id.recycleview_xiangxishichang);

        banner = (ConvenientBanner) mHeaderView.findViewById(R.id.top_banner);

        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        // Keeps the banner at 16:9 of the screen width; for example, a width of 1080 gives 1080 *
        // 9 / 16 = 607 px after integer division.
        layoutParams.height = MyUtils.getScreenWidth() * 9 / 16;

        imgPlay = (ImageView) mHeaderView.findViewById(R.id.img_play);

        imgVr = (ImageView) mHeaderView.findViewById(R.id.img_head_xuanfu);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshlayout_market);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        // A manual refresh resets paging and reloads with isRefresh true, so the header is rebuilt
        // as well as the list.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // All three counters are reset together so that onBottom does not compare the new
                // page against the old total.
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(pageNo, true, true);
            }
        });

        // 初始化头部信息控件
        tvLiulanshu = (TextView) mHeaderView.findViewById(R.id.tv_liulanshu);
        tvRuzhu = (TextView) mHeaderView.findViewById(R.id.tv_ruzhushu);
        tvZdgm = (TextView) mHeaderView.findViewById(R.id.tv_zhandigm);
        tvRemo = (TextView) mHeaderView.findViewById(R.id.tv_jianjie);
        tvDizhi = (TextView) mHeaderView.findViewById(R.id.tv_dizhi);
        imgAddFv = (ImageView) mHeaderView.findViewById(R.id.img_addfav);
        mHeaderView.findViewById(R.id.ll_addfavorites).setOnClickListener(this);
        mHeaderView.findViewById(R.id.ll_navi).setOnClickListener(this);
        tvName = (TextView) mHeaderView.findViewById(R.id.tv_tpmn);

        // The footer adapter wraps myscAdapter so the loading footer can follow the merchant rows;
        // list changes are announced on the wrapper (see the notify after a replace).
        myscAdapter = new MyscAdapter(this);

        // 带有 FooterView 的 adapter
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(this, myscAdapter);

        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);

        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));

        // 添加滚动事件监听
        mRecyclerView.addOnScrollListener(mOnScrollListener);

        //添加头部 VIEW
        RecyclerViewUtils.setHeaderView1(mRecyclerView, mHeaderView);

        // The first load uses isRefresh true to build the header and isNotify true to show the
        // spinner and replace the list.
        getData(pageNo, true, true);

    }

    /**
     * Drives load-more when the list reaches its bottom, using the footer state as a guard against
     * overlapping requests.
     */
    private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {

        @Override
        public void onBottom() {
            // While a page is loading, further bottom events are ignored, so one scroll cannot
            // request two pages.
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }

            // For example, with a pageSize of 10 and a total of 25, after two pages
            // mCurrentCounter is 20, which is less than 25, so page 3 is requested; after page 3
            // it is 25, and the footer switches to TheEnd.
            if (mCurrentCounter < TOTAL_COUNTER) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState(XiangXiShiChang.this, mRecyclerView,
                        REQUEST_COUNT, LoadingFooter.State.Loading, null);
                // pageNo advances before the request, and a failed request rolls it back.
                pageNo += 1;
                getData(pageNo, false, false);
            } else {
                //the end
                RecyclerViewFootStateUtils.setFooterViewState(XiangXiShiChang.this, mRecyclerView,
                        REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    //请求服务器数据
    private void getData(final int pageNo, final boolean isRefresh, final boolean isNotify) {
        // isRefresh rebuilds the header from the response. isNotify shows the spinner, replaces
        // rather than appends rows, reorders pinned rows on page 1, records the visit, notifies
        // the adapter and scrolls to the top. Load-more calls pass false for both, so rows are
        // only appended.
        if (isNotify) {
            refreshLayout.setRefreshing(true);
        }
        HashMap<String, String> map = MyUtils.getMap();
        map.put("pageNo", "" + pageNo);
        // The market id comes from the intent extra shichangid, which is also used for the history
        // entry, favourites, sharing and the VR list.
        map.put("tpId", getIntent().getStringExtra("shichangid"));

        // keyNm is added only for a non-empty keyword, so an empty keyword requests the unfiltered
        // merchant list.
        if (!TextUtils.isEmpty(searchString)) {
            map.put("keyNm", searchString);
        }
        map.put("platform", "android");

        HTTPUtils1.postVolley(this, Constans.queryWebAppMarketDetail, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure the no-data view is shown and the spinner stops. Resetting the footer
                // to Normal lets the next bottom event pass the Loading guard in onBottom and
                // retry.
                llNoData.setVisibility(View.VISIBLE);
                refreshLayout.setRefreshing(false);
                if (!isNotify) {
                    XiangXiShiChang.this.pageNo -= 1;
                }
                RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
            }

            @Override
            public void onResponse(String s) {
                refreshLayout.setRefreshing(false);
                try {
                    // The rows field is itself JSON text and is parsed a second time into the row
                    // list. Any exception from parsing onward is swallowed by the catch below,
                    // which leaves the list as it was.
                    ZhuYe_JuTiShiChang response = JSON.parseObject(s, ZhuYe_JuTiShiChang.class);
                    ArrayList<ZhuYe_JuTiShiChang.Rows> shichangArrayList = JSON.parseObject(response.getRows(), new TypeReference<ArrayList<ZhuYe_JuTiShiChang.Rows>>() {
                    });
                    // When state is false, only the spinner is stopped; the list, the counters and
                    // the header stay unchanged.
                    if (response.getState()) {

                        // Replacing starts from an empty list, while load-more keeps the earlier
                        // pages and adds to them.
                        if (isNotify) {
                            scArrayList.clear();
                        }

                        scArrayList.addAll(shichangArrayList);

                        // mCurrentCounter counts all rows held, not the rows of this page, so
                        // onBottom compares the running total with the server total.
                        REQUEST_COUNT = response.getPageSize();
                        TOTAL_COUNTER = response.getTotal();
                        mCurrentCounter = scArrayList.size();

                        // Search and cancel requests pass isRefresh false, so the header keeps its
                        // earlier content.
                        if (isRefresh) { // 表示刷新
                            // 市场详情
                            ZhuYe_JuTiShiChang.MarketDetail marketDetail = response.getMarketDetail();

                            // 市场环境图
                            final List<ZhuYe_JuTiShiChang.ZhuYe_JuTiShiChang_Banner> marketBannerArrayList = response.getMarketBanner();

                            initHeadView(marketDetail, marketBannerArrayList);
                        }

                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);

                        if (isNotify) {
                            // A row counts as pinned when its rankingSort is no greater than the
                            // page's row count; rows with rankingSort 0 also qualify. For example,
                            // on a page of 10 rows, rankingSort 3 is pinned and rankingSort 15 is
                            // normal. Only page 1 is reordered, and later pages are appended in
                            // server order.
                            if (pageNo == 1) {
                                ArrayList<ZhuYe_JuTiShiChang.Rows> zhiding = new ArrayList<>();
                                ArrayList<ZhuYe_JuTiShiChang.Rows> putong = new ArrayList<>();
                                for (int i = 0; i < shichangArrayList.size(); i++) {
                                    if (shichangArrayList.get(i).getRankingSort() <= shichangArrayList.size()) {
                                        zhiding.add(shichangArrayList.get(i));
                                    } else {
                                        putong.add(shichangArrayList.get(i));
                                    }
                                }
                                // When every row is pinned, they are kept in server order with no
                                // insertion.
                                if (putong.size() > 0) {
                                    // Pinned rows are inserted one after another in server order,
                                    // each at rankingSort - 1 (0 stays 0), or at the end when that
                                    // index is past the list. Every insert shifts the
                                    // rows after it, so an earlier insert can move a later pinned
                                    // row off its target. For example, rankingSort 3 goes to index
                                    // 2.
                                    for (int i = 0; i < zhiding.size(); i++) {
                                        // 置顶商家插入到其排名对应的位置
                                        putong.add(Math.min(zhiding.get(i).getRankingSort() == 0 ? 0 : zhiding.get(i).getRankingSort() - 1, putong.size()), zhiding.get(i));
                                    }
                                    // The reordered page replaces the list, which already held
                                    // exactly this page's rows because isNotify cleared it above.
                                    scArrayList.clear();
                                    scArrayList.addAll(putong);
                                } else {
                                    scArrayList.clear();
                                    scArrayList.addAll(zhiding);
                                }

                                // Records the visit in local history with the market id and the
                                // name from detail, once for each first-page replace.
                                LocalHistoryDBHelper helper = new LocalHistoryDBHelper(getApplicationContext());
                                helper.insertHistoryData(0, 4, Integer.parseInt(getIntent().getStringExtra("shichangid")), detail.getTpNm(), 0);
                            }
                            // The notification goes to the wrapper adapter so the footer positions
                            // are recounted too.
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                            mRecyclerView.scrollToPosition(0);
                        }

                    }

                } catch (Throwable e) {
                }
            }
        });
    }


    // 初始化顶部数据
    private void initHeadView(ZhuYe_JuTiShiChang.MarketDetail marketDetails, final List<ZhuYe_JuTiShiChang.ZhuYe_JuTiShiChang_Banner> marketBanner) {
        // Stores the detail so the share button and the history entry can use it.
        detail = marketDetails;
        banner.getLayoutParams().height = MyUtils.getScreenWidth() * 9 / 16;

        // An empty banner list yields one default image; otherwise each logoPic is prefixed with
        // merchanturl, so bannerImages indexes match marketBanner indexes.
        bannerImages.clear();
        if (marketBanner != null && marketBanner.size() == 0) {
            bannerImages.add(Constans.url + "app/qybanner.jpg");
        } else {
            for (int i = 0; i < marketBanner.size(); i++) {
                bannerImages.add(Constans.merchanturl + marketBanner.get(i).getLogoPic());
            }
        }
        // The play icon reflects the first page, which is shown when it has a video url.
        if (marketBanner.size() > 0 && !TextUtils.isEmpty(marketBanner.get(0).getUrl())) {
            imgPlay.setVisibility(View.VISIBLE);
        } else {
            imgPlay.setVisibility(View.INVISIBLE);
        }

        // Pages are rebuilt from bannerImages on every header load, using the two indicator shapes
        // centred horizontally.
        banner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, bannerImages).setPageIndicator(new int[]{R.drawable.shape_oval_indicator_black, R.drawable.shape_oval_indicator_red}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);  //设置指示器的方向

        // A tap opens the image pager with every banner picture, the tapped index, and a parallel
        // array of video URLs holding an empty string where a page has none.
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String[] data = new String[marketBanner.size()];
                String[] data1 = new String[marketBanner.size()];
                for (int i = 0; i < marketBanner.size(); i++) {
                    data[i] = Constans.merchanturl + marketBanner.get(i).getLogoPic();
                    if (TextUtils.isEmpty(marketBanner.get(i).getUrl())) {
                        data1[i] = "";
                    } else {
                        data1[i] = marketBanner.get(i).getUrl();
                    }
                }
                Intent intent = new Intent(XiangXiShiChang.this, ImagePagerActivitymingcheng.class);
                intent.putExtra("image_urls", data);
                intent.putExtra("image_index", position);
                intent.putExtra("video_urls", data1);
                startActivity(intent);
            }
        });

        // Auto-turning every 5 seconds starts unless there is exactly one image; for example, the
        // single default image stays still.
        if (bannerImages == null || bannerImages.size() != 1) {
            banner.startTurning(5000);  // 每隔 5 秒自动轮播一次
        }
        // 页面翻转监听
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected position indexes marketBanner directly, relying on the matching
                // indexes built above.
                if (!TextUtils.isEmpty(marketBanner.get(position).getUrl())) {
                    imgPlay.setVisibility(View.VISIBLE);
                } else {
                    imgPlay.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Missing counts show a hint-coloured placeholder instead of an empty field.
        if (!TextUtils.isEmpty(marketDetails.getNum())) {
            tvRuzhu.setText("" + marketDetails.getNum());
        } else {
            tvRuzhu.setText("未填写");
            tvRuzhu.setTextColor(getResources().getColor(R.color.hint_color));
        }
        if (!TextUtils.isEmpty(marketDetails.getZdgm())) {
            tvZdgm.setText("" + marketDetails.getZdgm());
        } else {
            tvZdgm.setText("未填写");
            tvZdgm.setTextColor(getResources().getColor(R.color.hint_color));
        }

        // The VR entry appears only when vrCount is above zero, and it opens MarketVrListActivity
        // with the same market id.
        if (marketDetails.getVrCount() > 0) {
            imgVr.setVisibility(View.VISIBLE);
            imgVr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(XiangXiShiChang.this, MarketVrListActivity.class);
                    intent.putExtra("tpId", getIntent().getStringExtra("shichangid"));
                    startActivity(intent);
                }
            });
        } else {
            imgVr.setVisibility(View.GONE);
        }

        // The share image falls back to a fixed picture under merchantheadurl when the market has
        // none.
        if (TextUtils.isEmpty(marketDetails.getTpPic())) {
            fenxiangtupianString = Constans.merchantheadurl + "2015-09/qywbj.png";
        } else {
            fenxiangtupianString = Constans.merchanturl + marketDetails.getTpPic();
        }
        shichangmingcheng = marketDetails.getTpNm();

        tvDizhi.setText(marketDetails.getAddress());
        twoTextViewBiaoti.setText(marketDetails.getTpNm());
        tvLiulanshu.setText("" + marketDetails.getClicks());
        tvName.setText(marketDetails.getTpNm());

        // Copies are kept in fields so the navigation dialog and the description popup can work
        // without the detail object.
        latitude = marketDetails.getLatitude();
        longitude = marketDetails.getLongitude();
        sctpNm = marketDetails.getTpNm();
        dizhi = marketDetails.getAddress();
        neirong = marketDetails.getRemo();
        ruzhu = marketDetails.getNum();
        guimo = marketDetails.getZdgm();
        // A tap opens the description popup when there is a description; otherwise a toast says
        // there is none.
        tvRemo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(neirong)) {
                    remoPopupWindow();
                } else {
                    ToastUtils.showCustomToast(XiangXiShiChang.this, "该市场暂无简介!");
                }
            }
        });
    }

    /**
     * Created while the activity is constructed on the main thread, so delayRun runs on the UI
     * thread and can touch views.
     */
    private Handler handler = new Handler();
    /**
     * The debounced search: it trims the typed text, resets paging, and loads page 1 with
     * isRefresh false, so the header stays and the list is replaced.
     */
    private Runnable delayRun = new Runnable() {
        @Override
        public void run() {
            searchString = editText.getText().toString().trim();

            pageNo = 1;
            mCurrentCounter = 0;
            TOTAL_COUNTER = 0;
            getData(pageNo, false, true);
        }
    };

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * window bounds. The edges count as outside; for example, for a field at left 0 with width
     * 300, x = 300 returns true.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };

            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * On ACTION_DOWN it hides the keyboard when the tap lands outside the focused text field and
     * then dispatches normally. Other actions go to the window first and fall back to
     * onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /*
    * 点击回退功能
    * */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen. When the screen was opened with the panduan extra, it first
        // starts MainActivity carrying panduan "1"; other keys get the default handling.
        ToastUtils.hideCustomToast();

        Intent intent;
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 表示按返回键
            if (getIntent().getStringExtra("panduan") != null) {

                intent = new Intent(this, MainActivity.class);
                intent.putExtra("panduan", "1");  // 与服务端无关，自己为了实现功能的标记
                startActivity(intent);

            }
            //退出那个市场的Activity
            finish();
            return false;

        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Handles all clicks registered with this activity, dispatching on the view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back arrow mirrors the back key: it returns to MainActivity when the panduan
            // extra is present, then finishes.
            case R.id.imageView_fragment_zhuye_xiangxishichang_fanhui:
                Intent intent;
                if (getIntent().getStringExtra("panduan") != null) {

                    intent = new Intent(this, MainActivity.class);
                    intent.putExtra("panduan", "1");  // 与服务端无关，自己为了实现功能的标记
                    startActivity(intent);

                }
                finish();
                ToastUtils.hideCustomToast();
                break;

            case R.id.img_market_fenxiang:  // 分享
                // Ignores rapid repeat taps so that only one share sheet opens.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                if (detail == null) {
                    break;
                }
                // Without the storage permission, it asks for it with request code 3;
                // onRequestPermissionsResult then repeats the share once it is granted.
                int WriteCheck = ContextCompat.checkSelfPermission(XiangXiShiChang.this, Manifest.permission.WRITE_EXTERNAL_STORAGE); //权限检测
                if (WriteCheck != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(XiangXiShiChang.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                    break;
                }
                // The shared link is queryWebShareMarketType plus ?id= and the market id, with the
                // detail's description and name as text.
                ShareUtils.newinstance(XiangXiShiChang.this, fenxiangtupianString, detail.getRemo(), detail.getTpNm(), Constans.queryWebShareMarketType + "?id=" + getIntent().getStringExtra("shichangid")).initShare();
                break;
            case R.id.img_search:  //搜索
                // Switches to search mode and focuses the field; a one-shot Timer asks for the
                // keyboard 300 ms later and then cancels itself.
                rlTitle.setVisibility(View.GONE);
                rlSearch.setVisibility(View.VISIBLE);
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    public void run() {
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                        timer.cancel();
                    }
                }, 300);
                break;
            case R.id.tv_cancel:  //取消
                // Cancel returns to the title bar and reloads page 1 without a keyword; the header
                // is left untouched.
                rlTitle.setVisibility(View.VISIBLE);
                rlSearch.setVisibility(View.GONE);
                searchString = "";
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(pageNo, false, true);
                break;
            case R.id.iv_delete_search:
                // Clearing the text fires the TextWatcher; its queued delayRun is dropped, so only
                // the direct getData call below loads page 1.
                editText.setText("");
                handler.removeCallbacks(delayRun);

                ivDeleteSearch.setVisibility(View.INVISIBLE);

                searchString = "";
                pageNo = 1;

                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(1, false, true);
                break;
            case R.id.ll_addfavorites: // 收藏
                // Tapping fast is ignored. The token is checked with the server first: a logged-in
                // user toggles the icon, the flag and the server favourite, while anyone else is
                // sent to LoginActivity. A network error does nothing.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // 判断是否已登录
                HashMap<String, String> params = MyUtils.getMap();
                params.put("token", SPrefUtils.getToken());
                HTTPUtils1.postVolley(XiangXiShiChang.this, Constans.islogin, params, new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }

                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            boolean state = jsonObject.getBoolean("state");
                            if (state) {
                                if (!isFavorite) {
                                    imgAddFv.setImageResource(R.drawable.shoucanglv);
                                    isFavorite = true;
                                    MyUtils.addFavorites(Integer.parseInt(getIntent().getStringExtra("shichangid")), 4, XiangXiShiChang.this);
                                } else {
                                    imgAddFv.setImageResource(R.drawable.n_favorites);
                                    isFavorite = false;
                                    MyUtils.deleteFavorites(Integer.parseInt(getIntent().getStringExtra("shichangid")), 4, XiangXiShiChang.this);
                                }
                            } else {
                                startActivity(new Intent(XiangXiShiChang.this, LoginActivity.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;

            case R.id.ll_navi:
                // Opens navigation only once coordinates have been loaded.
                daohangDialog();
                break;

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Request code 3 matches the share request in onClick.
        if (requestCode == 3) {
            if (MyUtils.verifyPermissions(grantResults)) {
                ShareUtils.newinstance(XiangXiShiChang.this, fenxiangtupianString, detail.getRemo(), detail.getTpNm(), Constans.queryWebShareMarketType + "?id=" + getIntent().getStringExtra("shichangid")).initShare();
            } else {
                ToastUtils.showCustomToast(XiangXiShiChang.this, "请打开存储权限");
            }
        }
    }

    /**
     * Binds merchant rows from scArrayList by position; the footer wrapper supplies the rows
     * beyond getItemCount.
     */
    class MyscAdapter extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater;

        MyscAdapter(Context context) {
            getLayoutInflater();
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.fragment_xiangxishichang_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder viewHolder = (ViewHolder)holder;

            // A merchant without a headPic gets a default avatar from exhibitionurl.
            if (TextUtils.isEmpty(scArrayList.get(position).getHeadPic())) {
                Glide.with(XiangXiShiChang.this).load(Constans.exhibitionurl + "qiyetuxiang.png").placeholder(R.color.img_loading).into(viewHolder.imageView);
            } else {
                Glide.with(XiangXiShiChang.this).load(Constans.merchantheadurl + scArrayList.get(position).getHeadPic()).placeholder(R.color.img_loading).into(viewHolder.imageView);
            }

            viewHolder.changming.setText(scArrayList.get(position).getMarketNm());
            viewHolder.zhuying.setText("主营:" + scArrayList.get(position).getProduct());

            // A row tap logs the visit through MyUtils.setShangjiaBigData. It then opens the
            // certified merchant page when isTj is 1, or the plain page when isPage is 1;
            // otherwise it only logs.
            viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyUtils.setShangjiaBigData(XiangXiShiChang.this, scArrayList.get(position).getMarketId(), scArrayList.get(position).getMarketNm(), "市场~详情", searchString, "", scArrayList.get(position).getProvince(), scArrayList.get(position).getCity(), scArrayList.get(position).getArea(), shichangmingcheng);
                    if (scArrayList.get(position).getIsTj() == 1) {
                        shangjiazhuye(scArrayList.get(position).getMarketId());
                    } else if (scArrayList.get(position).getIsPage() == 1) {
                        putongshangjiazhuye(scArrayList.get(position).getMarketId());
                    }
                }
            });

            // 认证的商家
            if (scArrayList.get(position).getIsTj() == 1) {
                // Holders are reused across rows, so this branch sets the badge, the grid, the
                // label, the colours and the avatar filter explicitly rather than relying on the
                // layout defaults.
                viewHolder.biaoshi.setVisibility(View.VISIBLE);
                if (scArrayList.get(position).getProdectLogos() != null && scArrayList.get(position).getProdectLogos().size() > 0) {
                    viewHolder.mGridView.setVisibility(View.VISIBLE);

                    PicAdapter adapter = new PicAdapter(scArrayList.get(position).getProdectLogos());
                    viewHolder.mGridView.setAdapter(adapter);

                    // Tapping a product thumbnail forwards to the row's own click, so it opens the
                    // same merchant page.
                    viewHolder.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                            // 再次点击线性布局进行跳转
                            viewHolder.linearLayout.performClick();
                        }
                    });
                } else {
                    viewHolder.mGridView.setVisibility(View.GONE);
                }

                viewHolder.imgrenzheng.setImageResource(R.drawable.n_rz_zhizhao);
                viewHolder.tvrenzheng.setText("商家已认证");
                viewHolder.tvrenzheng.setTextColor(getResources().getColor(R.color.color_019952));
                viewHolder.changming.setTextColor(getResources().getColor(R.color.color_cc3333));
                viewHolder.imageView.setColorFilter(MyUtils.getColorFilter(1));
            }
            // 未认证的商家
            if (scArrayList.get(position).getIsTj() == 2) {
                // The uncertified branch hides the badge and the grid and resets the colours and
                // the filter that a certified row may have left on a reused holder.
                viewHolder.imgrenzheng.setImageResource(R.drawable.n_pt_zhizhao);
                viewHolder.tvrenzheng.setText("商家未认证");
                viewHolder.tvrenzheng.setTextColor(getResources().getColor(R.color.content_color));

                viewHolder.biaoshi.setVisibility(View.GONE);
                viewHolder.mGridView.setVisibility(View.GONE);
                viewHolder.changming.setTextColor(getResources().getColor(R.color.title_color));
                viewHolder.imageView.setColorFilter(MyUtils.getColorFilter(0));
            }
        }

        /**
         * Counts only merchant rows; the header and footer are added by the wrapping adapter.
         */
        @Override
        public int getItemCount() {
            return scArrayList.size();
        }

        /**
         * Caches the row's views once per inflated item.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView imageView;  // 头像
            private TextView changming; // 名称
            private TextView zhuying; // 主营
            private ImageView biaoshi; // 标识
            private LinearLayout linearLayout; // 整个线性布局
            private MyGridView mGridView;
            private TextView tvrenzheng;
            private ImageView imgrenzheng;

            private ViewHolder(View v) {
                super(v);

                //头像
                imageView = (ImageView) v.findViewById(R.id.imageView_fragment_enterprise_listview_tupian);

                //名称
                changming = (TextView) v.findViewById(R.id.textView_fragment_zhuye_jutishichang_listview_mingcheng);

                //主营
                zhuying = (TextView) v.findViewById(R.id.textView_fragment_zhuye_jutishichang_listview_zhuying);

                //标识
                biaoshi = (ImageView) v.findViewById(R.id.iv_fragment_zhuye_jutishichang_listview_sfrz);

                //整个线性布局
                linearLayout = (LinearLayout) v.findViewById(R.id.llayout_all);

                mGridView = (MyGridView) v.findViewById(R.id.gridView_jutishichang_listview);

                tvrenzheng = (TextView) v.findViewById(R.id.is_renzheng);
                imgrenzheng = (ImageView) v.findViewById(R.id.iv_renzheng);
            }

        }

    }

    // banner 的 ViewHolder
    public class NetworkImageHolderView implements Holder<String> {
        /**
         * One ImageView per banner page, created in createView and refilled in UpdateUI.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            // Centre-crop fills the 16:9 banner without stretching.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, String data) {
            // Resetting to the loading colour first keeps a reused page from showing its previous
            // picture while Glide loads.
            imageView.setImageResource(R.color.img_loading);
            Glide.with(context).load(data).placeholder(R.color.img_loading).into(imageView);
        }
    }

    // 市场简介
    private void remoPopupWindow() {
        // Builds a full-screen popup with the name, description, counts and address from the
        // copied fields, anchored below the header's name text.
        View popView = getLayoutInflater().inflate(R.layout.popuwindow_remo, null);
        final TextView remotext = (TextView) popView.findViewById(R.id.tv_pop_remo);
        TextView remoruzhu = (TextView) popView.findViewById(R.id.tv_pop_ruzhu);
        TextView remoguimo = (TextView) popView.findViewById(R.id.tv_pop_guimo);
        TextView screenNm = (TextView) popView.findViewById(R.id.market_name);
        TextView remodizhi = (TextView) popView.findViewById(R.id.tv_pop_dizhi);

        // An empty merchant count or floor area shows a hint-coloured placeholder, matching the
        // header.
        if (!TextUtils.isEmpty(ruzhu)) {

            //入驻

            remoruzhu.setText(ruzhu);
        } else {
            remoruzhu.setText("未填写");
            remoruzhu.setTextColor(getResources().getColor(R.color.hint_color));
        }

        remodizhi.setText(dizhi);

        if (!TextUtils.isEmpty(guimo)) {
            remoguimo.setText(guimo);
        } else {
            remoguimo.setText("未填写");
            remoguimo.setTextColor(getResources().getColor(R.color.hint_color));
        }

        screenNm.setText(sctpNm);

        remotext.setText(neirong);

        // Focusable, so it takes touches, and outside touches do not dismiss it; the background
        // view inside the layout closes it instead.
        final CommonPop popupWindow = new CommonPop(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.mydlgstyle);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 点击外部不消失
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);

        // 点击背景关闭弹窗
        popView.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.showAsDropDown(tvName);
    }

    //打开导航对话框
    private void daohangDialog() {
        // Both coordinates must be present; they are parsed as doubles and passed longitude first,
        // with the market name.
        if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
            return;
        }
        new DaoHangDialog(this, Double.parseDouble(longitude), Double.parseDouble(latitude), sctpNm);
    }

    //点击认证商家的 Item 跳转
    public void shangjiazhuye(int qiyeid) {
        // Opens the certified merchant page, passing the id as the string extra qiyeID.
        Intent intent = new Intent(this, ShiChangQiYe.class);
        intent.putExtra("qiyeID", qiyeid + "");
        startActivity(intent);
    }

    public void putongshangjiazhuye(int qiyeid) {
        // Opens the plain merchant page with the same qiyeID string extra.
        Intent intent = new Intent(this, ShiChangpPuTongQiYe.class);
        intent.putExtra("qiyeID", qiyeid + "");
        startActivity(intent);
    }

    /**
     * Grid adapter over one certified merchant's product logos; each position doubles as its item
     * id.
     */
    class PicAdapter extends BaseAdapter {
        private ArrayList<ZhuYe_JuTiShiChang.prodectLogos> pics;

        public PicAdapter(ArrayList<ZhuYe_JuTiShiChang.prodectLogos> prodectLogoses) {
            this.pics = prodectLogoses;
        }

        @Override
        public int getCount() {
            return pics.size();
        }

        @Override
        public Object getItem(int i) {
            return pics.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ZhuYe_JuTiShiChang.prodectLogos data = pics.get(i);
            if (view == null) {
                // A new item is inflated only when no recycled view is given; child lookups go
                // through MyUtils.getViewFromVH.
                view = getLayoutInflater().inflate(R.layout.item_hl_renzhengqiye, null);
            }
            TextView tvDescribe = (TextView) MyUtils.getViewFromVH(view, R.id.tv_describe_hl_shuxing);
            ImageView imgPic = (ImageView) MyUtils.getViewFromVH(view, R.id.ima_describle_hl_pic);
            // The picture height is two ninths of the screen width less 30 dp; for example, 1080
            // px wide with 30 dp as 90 px gives (1080 - 90) * 2 / 9 = 220 px.
            imgPic.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(30)) * 2 / 9;
            tvDescribe.setText(data.getPname());
            Glide.with(XiangXiShiChang.this).load(Constans.producturl + data.getSmallPic()).placeholder(R.color.img_loading).into(imgPic);
            return view;
        }
    }

}
