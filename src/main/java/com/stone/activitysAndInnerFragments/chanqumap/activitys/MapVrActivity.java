/*
 * Shows a paged list of VR entries under a scrolling header that holds an ad banner and a tab bar
 * with three tabs and an area filter. Tapping a tab sets `tag` and posts a message to `mHandler`.
 * The handler installs a fresh adapter and calls `initData`, which posts to one of two endpoints
 * and fills `changquList` or `qiyeList`. `vrScrollListener` pins a copy of the tab bar once the
 * header copy scrolls away, fades the back-to-top button and loads further pages. The area popup
 * sets `city`, using lists that `getVrArea` fills in the background. All of these share the fields
 * `tag`, `city`, `ReName`, `pageNo` and the two counters.
 */
package com.stone.activitysAndInnerFragments.chanqumap.activitys;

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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.NetworkImageHolderViewByRadius;
import com.stone.Tools.RecyclerViewNoBugLinearLayoutManager;
import com.stone.Tools.recyclerviewpager.RecyclerViewPager;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.UserHomePagerActivity;
import com.stone.app.StoneApplication;
import com.stone.bean.BrandAdBean;
import com.stone.bean.QiyeVRBean;
import com.stone.bean.QyVrListBean;
import com.stone.bean.VrAreaBean;
import com.stone.history.AllAreaAdapter;
import com.stone.jingzhuang.JingZhuangSanDi;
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
import com.stone.urtils.ToastUtils;
import com.stone.video.VideoPalyActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps two copies of the tab bar: one in the activity layout, one inside `headView`. Tab colors
 * and area labels are set on both copies together, so the pinned bar and the scrolling bar always
 * look the same.
 */
public class MapVrActivity extends AppCompatActivity implements View.OnClickListener {
    private SwipeRefreshLayout refreshLayout;
    private View headView;
    private RecyclerView mRecyclerView;
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
    private RelativeLayout ll_qiye, ll_chanqu, ll_shichang;
    private TextView tvqiye, tvChanqu, tvShichang, toTop;
    /**
     * These tab views are found inside `headView`, so they scroll with the list as part of its
     * header.
     */
    private TextView htvqiye, htvChanqu, htvShichang;
    private TextView tvDiqu, htvDiqu;
    private ImageView imgqiye, imgChanqu, imgShichang, imgDiqu;
    private ImageView himgqiye, himgChanqu, himgShichang, himgDiqu;
    /**
     * `llHead` is the tab bar inside the header. `llIncludeHead` is the fixed copy in the activity
     * layout; it starts hidden and is shown once `llHead` scrolls above `scrollY`.
     */
    private LinearLayout llHead, llIncludeHead;
    /**
     * Anchors for the area popup: `hpopLine` sits under the header's tab bar and `popLine` under
     * the pinned one.
     */
    private View hpopLine, popLine;
    /**
     * Tab selector. It is 1 at start and after `ll_chanqu`, 2 after `ll_shichang`, and 3 after
     * `ll_qiye`. It picks the endpoint, the parser, the adapter and the popup's area list, and it
     * is sent as `tpId`.
     */
    private int tag = 1;
    private ConvenientBanner banner;
    private ArrayList<String> bannerImages = new ArrayList<>();
    /**
     * Screen-Y threshold for pinning the tab bar. It starts at 200 and is lowered by
     * `onScrollStateChanged` whenever the pinned bar's screen Y reads below 210.
     */
    private int scrollY = 200;
    private int pageNo = 1;
    private ArrayList<QiyeVRBean.Rows> changquList = new ArrayList<>();
    /**
     * Area names from `R.array.diqu`, loaded in `onCreate`. They feed the popup when `tag` is 3.
     */
    private String[] quanbushuzu;
    private CommonPop popupWindow;
    /**
     * `city` is sent as the request's filter; an empty string asks for every area. `ReName` is the
     * label written onto the area tab when the popup closes.
     */
    private String city = "", ReName = "";
    private ArrayList<QyVrListBean.rows> qiyeList = new ArrayList<>();
    /**
     * Rows loaded so far in the current list. It is compared with `TOTAL_COUNTER` in `onBottom` to
     * decide whether another page exists.
     */
    private int mCurrentCounter;
    /**
     * Total row count reported by the server's last successful reply.
     */
    private int TOTAL_COUNTER;
    /**
     * Page size from the server, passed to the footer helper when it changes state.
     */
    private int REQUEST_COUNT;

    /**
     * Created while the activity is constructed, so its messages run on the main thread after the
     * current click or `onCreate` call has returned.
     */
    private Previewhandler mHandler = new Previewhandler();

    private class Previewhandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // Messages still queued after `finish()` are ignored, so no adapter is built for a
            // closing screen.
            if (isFinishing()) {
                return;
            }

            switch (msg.what) {
                // Used for tags 1 and 2. Resets paging and the area filter, installs a new
                // `ChangquVrAdapter` wrapped in the footer adapter, and loads page 1 with the
                // spinner shown.
                case -1:
                    pageNo = 1;
                    TOTAL_COUNTER = 0;
                    mCurrentCounter = 0;
                    city = "";
                    ReName = "所有";
                    ChangquVrAdapter adapter = new ChangquVrAdapter();
                    mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(MapVrActivity.this, adapter);
                    mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
                    mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(MapVrActivity.this));
                    // Removing before adding leaves exactly one registration of the shared
                    // listener, however many times the tabs are switched.
                    mRecyclerView.removeOnScrollListener(vrScrollListener);
                    mRecyclerView.addOnScrollListener(vrScrollListener);
                    // Runs after `setAdapter`, so `headView` is attached to the adapter just
                    // installed.
                    RecyclerViewUtils.setHeaderView1(mRecyclerView, headView);
                    initData(pageNo, true, true);
                    break;
                // Used for tag 3. It does the same reset as -1, but with `QyVrAdapter`, which
                // reads `qiyeList`.
                case -3:
                    pageNo = 1;
                    TOTAL_COUNTER = 0;
                    mCurrentCounter = 0;
                    city = "";
                    ReName = "所有";
                    QyVrAdapter qyadapter = new QyVrAdapter();
                    mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(MapVrActivity.this, qyadapter);
                    mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
                    mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(MapVrActivity.this));
                    mRecyclerView.removeOnScrollListener(vrScrollListener);
                    mRecyclerView.addOnScrollListener(vrScrollListener);
                    RecyclerViewUtils.setHeaderView1(mRecyclerView, headView);
                    initData(pageNo, true, true);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_vr);
        // Loaded before `initUI`, because the popup for tag 3 reads this array.
        quanbushuzu = getResources().getStringArray(R.array.diqu);
        initUI();
    }

    /**
     * Binds both copies of every tab control and routes their clicks to `onClick`. It paints the
     * `ll_chanqu` tab as selected to match the initial `tag` of 1, starts the area lookups, and
     * queues the first load.
     */
    private void initUI() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        llIncludeHead = (LinearLayout) findViewById(R.id.ll_include_head);
        llIncludeHead.setVisibility(View.GONE);
        // Inflated with no parent because it is handed to the RecyclerView as a header. All views
        // whose names start with h are looked up inside it.
        headView = getLayoutInflater().inflate(R.layout.vr_header_layout, null);
        /*下拉刷新*/
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        // Pull-to-refresh keeps the current tab and adapter but clears the area filter. It resets
        // both area labels to 地区 and reloads page 1 with a full refresh.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                city = "";
                ReName = "所有";
                tvDiqu.setText("地区");
                htvDiqu.setText("地区");
                initData(pageNo, true, true);
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_vr);
        ll_qiye = (RelativeLayout) findViewById(R.id.ll_qiye);
        tvqiye = (TextView) findViewById(R.id.tv_qiye);
        imgqiye = (ImageView) findViewById(R.id.img_qiye);
        htvqiye = (TextView) headView.findViewById(R.id.tv_qiye);
        himgqiye = (ImageView) headView.findViewById(R.id.img_qiye);
        ll_chanqu = (RelativeLayout) findViewById(R.id.ll_chanqu);
        toTop = (TextView) findViewById(R.id.img_totop);
        toTop.setText("返回\n顶部");
        toTop.setOnClickListener(this);
        tvChanqu = (TextView) findViewById(R.id.tv_chanqu);
        imgChanqu = (ImageView) findViewById(R.id.img_chanqu);
        htvChanqu = (TextView) headView.findViewById(R.id.tv_chanqu);
        himgChanqu = (ImageView) headView.findViewById(R.id.img_chanqu);
        ll_shichang = (RelativeLayout) findViewById(R.id.ll_shichang);
        tvShichang = (TextView) findViewById(R.id.tv_shichang);
        imgShichang = (ImageView) findViewById(R.id.img_shichang);
        htvShichang = (TextView) headView.findViewById(R.id.tv_shichang);
        himgShichang = (ImageView) headView.findViewById(R.id.img_shichang);
        findViewById(R.id.ll_quyu).setOnClickListener(this);
        headView.findViewById(R.id.ll_quyu).setOnClickListener(this);
        banner = (ConvenientBanner) headView.findViewById(R.id.top_banner);
        tvDiqu = (TextView) findViewById(R.id.tv_quyu);
        htvDiqu = (TextView) headView.findViewById(R.id.tv_quyu);
        imgDiqu = (ImageView) findViewById(R.id.img_quyu);
        himgDiqu = (ImageView) headView.findViewById(R.id.img_quyu);
        hpopLine = headView.findViewById(R.id.popLine);
        headView.findViewById(R.id.ll_qiye).setOnClickListener(this);
        headView.findViewById(R.id.ll_chanqu).setOnClickListener(this);
        headView.findViewById(R.id.ll_quyu).setOnClickListener(this);
        headView.findViewById(R.id.ll_shichang).setOnClickListener(this);
        ll_qiye.setOnClickListener(this);
        ll_chanqu.setOnClickListener(this);
        ll_shichang.setOnClickListener(this);
        popLine = findViewById(R.id.popLine);
        llHead = (LinearLayout) headView.findViewById(R.id.ll_include_head);
        /*初始化颜色*/
        tvqiye.setTextColor(getResources().getColor(R.color.title_color));
        imgqiye.setImageResource(R.drawable.n_marketdown);
        htvqiye.setTextColor(getResources().getColor(R.color.title_color));
        himgqiye.setImageResource(R.drawable.n_marketdown);
        tvShichang.setTextColor(getResources().getColor(R.color.title_color));
        imgShichang.setImageResource(R.drawable.n_marketdown);
        htvShichang.setTextColor(getResources().getColor(R.color.title_color));
        himgShichang.setImageResource(R.drawable.n_marketdown);
        tvChanqu.setTextColor(getResources().getColor(R.color.color_019952));
        imgChanqu.setImageResource(R.drawable.n_marketdown_1);
        htvChanqu.setTextColor(getResources().getColor(R.color.color_019952));
        himgChanqu.setImageResource(R.drawable.n_marketdown_1);
        // Both area requests run asynchronously. A popup opened before a reply arrives shows an
        // empty grid for that tab.
        getVrArea();
        // Posted rather than called directly, so the adapter is built and page 1 is requested
        // after `onCreate` has finished.
        mHandler.sendEmptyMessage(-1);
    }

    /**
     * Filled by the `isType` 1 request and used by the popup for tag 1. After a successful reply
     * it starts with a synthetic 所有 entry.
     */
    private ArrayList<VrAreaBean.List> areaList = new ArrayList<>();
    /**
     * Filled by the `isType` 2 request and used by the popup for tag 2, with the same leading 所有
     * entry.
     */
    private ArrayList<VrAreaBean.List> marketList = new ArrayList<>();

    /**
     * Sends two independent requests to the same endpoint, differing only in `isType`. It is
     * called once from `initUI`, so each list gets its leading entry once.
     */
    private void getVrArea() {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("isType", "1");
        HTTPUtils1.postVolley(this, Constans.queryWebAppVrProvince, map, new VolleyListener() {
            @Override
            public void onResponse(String s) {
                VrAreaBean bean = com.alibaba.fastjson.JSON.parseObject(s, VrAreaBean.class);
                // When `state` is false, or on a network error, the matching list stays empty.
                if (bean.getState()) {
                    ArrayList<VrAreaBean.List> currentList = com.alibaba.fastjson.JSON.parseObject(bean.getCityList(), new TypeReference<ArrayList<VrAreaBean.List>>() {
                    });
                    // Synthetic entry whose name and code are both 所有. The popup's click handler
                    // turns that entry into an empty `city`, meaning no filter.
                    VrAreaBean.List all = new VrAreaBean.List();
                    all.setReName("所有");
                    all.setReNm("所有");
                    areaList.add(all);
                    areaList.addAll(currentList);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        HashMap<String, String> map1 = MyUtils.getMap();
        map1.put("isType", "2");
        HTTPUtils1.postVolley(this, Constans.queryWebAppVrProvince, map1, new VolleyListener() {
            @Override
            public void onResponse(String s) {
                VrAreaBean bean = com.alibaba.fastjson.JSON.parseObject(s, VrAreaBean.class);
                if (bean.getState()) {
                    ArrayList<VrAreaBean.List> currentList = com.alibaba.fastjson.JSON.parseObject(bean.getCityList(), new TypeReference<ArrayList<VrAreaBean.List>>() {
                    });
                    VrAreaBean.List all = new VrAreaBean.List();
                    all.setReName("所有");
                    all.setReNm("所有");
                    marketList.add(all);
                    marketList.addAll(currentList);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any reply still pending for tag 2 or 3 now fails its `requestTag` check and is dropped.
        tag = 1;
    }

    /**
     * `isRefresh` clears the list before appending the page. `isNotify` shows the spinner,
     * notifies the adapter, scrolls to the top and, for tags 1 and 2 on page 1, rebuilds the
     * banner. Refreshes pass (true, true) and load-more passes (false, false). The `pageNo`
     * parameter shadows the field of the same name.
     */
    private void initData(int pageNo, final boolean isRefresh, final boolean isNotify) {
        if (isNotify) {
            if (!refreshLayout.isRefreshing()) {
                // Deferred with `post` so the spinner is set from the view's queue. It is skipped
                // when a pull-to-refresh is already showing it.
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(true);
                    }
                });
            }
        }
        HashMap<String, String> map = MyUtils.getMap();
        // The page number is sent as text. `city` may be empty, which requests every area.
        map.put("pageNo", pageNo + "");
        map.put("city", city);
        map.put("isVideo", "1");
        map.put("version", "1");
        // A located city from `Constans` wins; otherwise the province and city held by
        // `StoneApplication` are sent.
        if (!TextUtils.isEmpty(Constans.locatCity)) {
            map.put("mapCity", Constans.locatCity);
            map.put("mapProvince", Constans.locatProvince);
        } else {
            map.put("mapProvince", StoneApplication.getProvince());
            map.put("mapCity", StoneApplication.getCity());
        }
        String url = Constans.queryWebVrPage;
        // Tag 3 keeps `queryWebVrPage`, while tags 1 and 2 share `queryWebVrChanQuPage` and are
        // told apart only by `tpId`.
        if (tag != 3) {
            url = Constans.queryWebVrChanQuPage;
        }
        map.put("tpId", tag + "");
        // Captures the tab this request was made for, so both callbacks can compare it with the
        // live `tag` when the reply lands.
        final int requestTag = tag;
        HTTPUtils1.postVolley(this, url, map, new VolleyListener() {
            @Override
            public void onResponse(String s) {
                // A reply sent for another tab is dropped.
                if (requestTag != tag) {
                    return;
                }
                // Stopped before parsing, so the spinner ends even if parsing throws.
                refreshLayout.setRefreshing(false);
                try {
                    // Replies for another tab were dropped above, so tag still matches the request
                    // and the parser chosen here follows it. Tag 3
                    // parses QyVrListBean into qiyeList; tags 1 and 2 parse QiyeVRBean into
                    // changquList.
                    if (tag != 1 && tag != 2) {
                        // `rows` is parsed before `state` is checked, so a reply whose `rows`
                        // cannot be parsed as a list ends in the catch below, whatever its state.
                        QyVrListBean bean = com.alibaba.fastjson.JSON.parseObject(s, QyVrListBean.class);
                        //当前页数据
                        ArrayList<QyVrListBean.rows> currentList = com.alibaba.fastjson.JSON.parseObject(bean.getRows(),
                                new TypeReference<ArrayList<QyVrListBean.rows>>() {
                                });
                        if (bean.isState()) {
                            if (isRefresh) {
                                qiyeList.clear();
                            }

                            qiyeList.addAll(currentList);
                            // Counts rows, not pages. For example, with a total of 25 and a page
                            // size of 10, pages 1, 2 and 3 bring the counter to 10, 20 and 25, and
                            // `onBottom` then shows the end footer.
                            mCurrentCounter += currentList.size();
                            //更新当前数据
                            TOTAL_COUNTER = bean.getTotal();
                            REQUEST_COUNT = bean.getPageSize();
                            //更新界面
                            RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            if (isNotify) {
                                mFooterRecyclerViewAdapter.notifyDataSetChanged();
                                mRecyclerView.scrollToPosition(0);
                            }
                        } else {
                            // A reply with a false state empties the visible list and shows the
                            // server's message.
                            qiyeList.clear();
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                            ToastUtils.showCustomToast(MapVrActivity.this, bean.getMsg());
                        }
                    } else {
                        QiyeVRBean bean = com.alibaba.fastjson.JSON.parseObject(s, QiyeVRBean.class);
                        //当前页数据
                        ArrayList<QiyeVRBean.Rows> currentList = com.alibaba.fastjson.JSON.parseObject(bean.getRows(),
                                new TypeReference<ArrayList<QiyeVRBean.Rows>>() {
                                });
                        if (bean.isState()) {
                            if (isRefresh) {
                                changquList.clear();
                            }
                            changquList.addAll(currentList);
                            mCurrentCounter += currentList.size();
                            //更新当前数据
                            TOTAL_COUNTER = bean.getTotal();
                            REQUEST_COUNT = bean.getPageSize();
                            //更新界面
                            RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            if (isNotify) {
                                // This `pageNo` is the parameter, so the banner is rebuilt only
                                // for the first page of a notifying load.
                                if (pageNo == 1) {
                                    ArrayList<BrandAdBean.rows> adlist = com.alibaba.fastjson.JSON.parseObject(bean.getAdList(), new TypeReference<ArrayList<BrandAdBean.rows>>() {
                                    });
                                    initBanner(adlist);
                                }
                                mFooterRecyclerViewAdapter.notifyDataSetChanged();
                                mRecyclerView.scrollToPosition(0);
                            }
                        } else {
                            changquList.clear();
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                            ToastUtils.showCustomToast(MapVrActivity.this, bean.getMsg());
                        }
                    }
                } catch (Throwable e) {
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // An error for a tab that is no longer selected changes nothing.
                if (requestTag != tag) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                // A failed load-more rolls the field back to the page before the one requested.
                // For example, a failure on page 3 sets `pageNo` to 2, so the next `onBottom` asks
                // for page 3 again. A failed refresh leaves `pageNo` at 1.
                if (!isRefresh) {
                    MapVrActivity.this.pageNo = pageNo - 1;
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }
        });
    }

    /**
     * An empty ad list hides the banner. Otherwise the banner is sized, fed image URLs built from
     * `Constans.adlogourl` plus each `pic`, and given a click handler that routes by the ad's ids.
     */
    private void initBanner(final ArrayList<BrandAdBean.rows> adlist) {
        if (adlist.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            // One third of the width left after 24dp of margins. For example, 1080px at 3x density
            // gives (1080 - 72) / 3 = 336px.
            banner.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) / 3;
            bannerImages.clear();
            for (int i = 0; i < adlist.size(); i++) {
                bannerImages.add(Constans.adlogourl + adlist.get(i).getPic());
            }
            banner.setPages(new CBViewHolderCreator<NetworkImageHolderViewByRadius>() {
                        @Override
                        public NetworkImageHolderViewByRadius createHolder() {
                            return new NetworkImageHolderViewByRadius();
                        }
                    }, bannerImages)
                    .setPageIndicator(new int[]{R.drawable.shape_oval_indicator_black, R.drawable.shape_oval_indicator_red})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            // Checked so that a repeated page-1 load does not restart turning on a banner that is
            // already running.
            if (!banner.isTurning()) {
                banner.startTurning(5000);
            }
            banner.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // A `merchantId` above 0 wins and opens a page typed by `mtp`; `mtp` 2 and 4
                    // also record a statistics call. A `marketId` above 0 opens type 3. Any other
                    // ad opens its `url` in `WebUrlActivity`.
                    if (adlist.get(position).getMerchantId() > 0) {
                        MyUtils.startActivityWithParams(MapVrActivity.this, adlist.get(position).getMtp(),
                                adlist.get(position).getMerchantId() + "", adlist.get(position).getIsRz(), adlist.get(position).getTemplateId());
                        if (adlist.get(position).getMtp() == 2) {
                            MyUtils.setEnterpriseBigData(MapVrActivity.this, adlist.get(position).getMerchantId(), "", "VR~广告位",
                                    "", "", "", "", "");
                        }
                        if (adlist.get(position).getMtp() == 4) {
                            MyUtils.setWuliuBigData(MapVrActivity.this, adlist.get(position).getMerchantId(), "", "VR~广告位",
                                    "", "", "", "", "");
                        }
                    } else if (adlist.get(position).getMarketId() > 0) {
                        MyUtils.setShangjiaBigData(MapVrActivity.this, adlist.get(position).getMarketId(), "", "VR~广告位",
                                "", "", "", "", "", "");
                        MyUtils.startActivityWithParams(MapVrActivity.this, 3, adlist.get(position).getMarketId() + "",
                                adlist.get(position).getIsTj(), 0);
                    } else {
                        Uri uri = Uri.parse("http://" + adlist.get(position).getUrl());
                        Intent intent = new Intent(MapVrActivity.this, WebUrlActivity.class);
                        intent.putExtra("weburl", uri + "");
                        startActivity(intent);
                    }

                }
            });

        } else {
            banner.setVisibility(View.GONE);
        }
    }

    /**
     * One listener shared by both list adapters. It handles the pinned tab bar, the back-to-top
     * fade and load-more.
     */
    private RecyclerOnScrollListener vrScrollListener = new RecyclerOnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Samples the pinned bar's screen Y when the scroll state changes; any reading under
            // 210 becomes the new pinning threshold.
            int[] switchLocation = new int[2];
            llIncludeHead.getLocationOnScreen(switchLocation);   //获取在整个屏幕内的绝对坐标
            int switchY = switchLocation[1];
            if (switchY < 210) {
                scrollY = switchY;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The pinned bar is needed for the comparison below.
            if (llIncludeHead == null) {
                return;
            }
            int[] switchLocation = new int[2];
            // Once the header's tab bar rises above `scrollY`, the pinned copy is shown. Otherwise
            // it is hidden and put back to Y 0.
            llHead.getLocationOnScreen(switchLocation);   //获取在整个屏幕内的绝对坐标
            int switchY = switchLocation[1];
            if (switchY < scrollY) {
                llIncludeHead.setVisibility(View.VISIBLE);
            } else {
                llIncludeHead.setY(0);
                llIncludeHead.setVisibility(View.GONE);
            }
            // Running total of vertical movement since the last back-to-top tap.
            overallXScroll = overallXScroll + dy;//累加y值
            // 返回顶部按钮随滑动距离渐显
            if (overallXScroll <= 0) {
                toTop.setAlpha(0);
            } else if (overallXScroll > 0 && overallXScroll <= height) {
                float scale = (float) overallXScroll / height;
                toTop.setAlpha(scale);
            } else {
                toTop.setAlpha(1);
            }
        }

        @Override
        public void onBottom() {
            // While a page is loading, further bottom events are ignored, so the same page is not
            // requested twice.
            if (RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView) == LoadingFooter.State.Loading) {
                return;
            }
            // A next page exists while fewer rows are loaded than the server's total. In that case
            // the footer shows loading and the next page is appended without a refresh.
            if (mCurrentCounter < TOTAL_COUNTER) {
                RecyclerViewFootStateUtils.setFooterViewState(MapVrActivity.this, mRecyclerView,
                        REQUEST_COUNT, LoadingFooter.State.Loading, null);
                pageNo = pageNo + 1;
                initData(pageNo, false, false);
            } else {
                RecyclerViewFootStateUtils.setFooterViewState(MapVrActivity.this, mRecyclerView,
                        REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };


    @Override
    public void onClick(View view) {
        // Each tab branch recolors both tab bars, resets the area label to 地区, sets `tag` and then
        // posts a rebuild. `tag` is set before the post so that the rebuild, the new request and
        // the `requestTag` checks all see the new tab.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_qiye:
                //全部变黑,企业变亮色
                tvqiye.setTextColor(getResources().getColor(R.color.color_019952));
                imgqiye.setImageResource(R.drawable.n_marketdown_1);
                himgqiye.setImageResource(R.drawable.n_marketdown_1);
                htvqiye.setTextColor(getResources().getColor(R.color.color_019952));
                tvShichang.setTextColor(getResources().getColor(R.color.title_color));
                imgShichang.setImageResource(R.drawable.n_marketdown);
                htvShichang.setTextColor(getResources().getColor(R.color.title_color));
                himgShichang.setImageResource(R.drawable.n_marketdown);
                tvChanqu.setTextColor(getResources().getColor(R.color.title_color));
                imgChanqu.setImageResource(R.drawable.n_marketdown);
                htvChanqu.setTextColor(getResources().getColor(R.color.title_color));
                himgChanqu.setImageResource(R.drawable.n_marketdown);
                tvDiqu.setText("地区");
                htvDiqu.setText("地区");
                // Tag 3 is paired with message -3, which installs `QyVrAdapter` over `qiyeList`.
                tag = 3;
                mHandler.sendEmptyMessage(-3);
                break;
            case R.id.ll_chanqu:
                //全部变黑,产区变亮色
                tvqiye.setTextColor(getResources().getColor(R.color.title_color));
                imgqiye.setImageResource(R.drawable.n_marketdown);
                htvqiye.setTextColor(getResources().getColor(R.color.title_color));
                himgqiye.setImageResource(R.drawable.n_marketdown);
                tvShichang.setTextColor(getResources().getColor(R.color.title_color));
                imgShichang.setImageResource(R.drawable.n_marketdown);
                htvShichang.setTextColor(getResources().getColor(R.color.title_color));
                himgShichang.setImageResource(R.drawable.n_marketdown);
                tvDiqu.setText("地区");
                htvDiqu.setText("地区");
                tvChanqu.setTextColor(getResources().getColor(R.color.color_019952));
                imgChanqu.setImageResource(R.drawable.n_marketdown_1);
                htvChanqu.setTextColor(getResources().getColor(R.color.color_019952));
                himgChanqu.setImageResource(R.drawable.n_marketdown_1);
                tag = 1;
                // Tags 1 and 2 both use message -1 and `ChangquVrAdapter`. They differ only in the
                // request's `tpId` and in the popup's area list.
                mHandler.sendEmptyMessage(-1);
                break;
            case R.id.ll_shichang:
                //全部变黑,市场变亮色
                tvqiye.setTextColor(getResources().getColor(R.color.title_color));
                imgqiye.setImageResource(R.drawable.n_marketdown);
                htvqiye.setTextColor(getResources().getColor(R.color.title_color));
                himgqiye.setImageResource(R.drawable.n_marketdown);
                tvDiqu.setText("地区");
                htvDiqu.setText("地区");
                tvChanqu.setTextColor(getResources().getColor(R.color.title_color));
                imgChanqu.setImageResource(R.drawable.n_marketdown);
                htvChanqu.setTextColor(getResources().getColor(R.color.title_color));
                himgChanqu.setImageResource(R.drawable.n_marketdown);
                tvShichang.setTextColor(getResources().getColor(R.color.color_019952));
                imgShichang.setImageResource(R.drawable.n_marketdown_1);
                htvShichang.setTextColor(getResources().getColor(R.color.color_019952));
                himgShichang.setImageResource(R.drawable.n_marketdown_1);
                tag = 2;
                mHandler.sendEmptyMessage(-1);
                break;
            case R.id.ll_quyu:
                // Drops a rapid second tap, so two popups are not built at once.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // Moves the banner out of the way first, so the popup's anchor has settled before
                // it is shown.
                ScrollBannerY();
                showPopupWindow();
                break;
            case R.id.img_totop:
                mRecyclerView.scrollToPosition(0);
                // Restarts the fade total to match the list's return to the top.
                overallXScroll = 0;
                break;
        }
    }

    /**
     * If the banner is showing and its top sits below `scrollY`, the list scrolls up by the
     * banner's height plus 12dp. For example, a 336px banner at 3x density scrolls by 336 + 36 =
     * 372px.
     */
    private void ScrollBannerY() {
        if (banner.getVisibility() == View.GONE) {
            return;
        }
        int[] bannerLocation = new int[2];
        banner.getLocationOnScreen(bannerLocation);
        int bannerY = bannerLocation[1];
        if (bannerY > scrollY) {
            mRecyclerView.scrollBy(0, banner.getLayoutParams().height + MyUtils.Dp2Px(12));
        }
    }

    /**
     * Builds a new popup on every call. Its grid shows `areaList` for tag 1, `marketList` for tag
     * 2 and `quanbushuzu` otherwise, copied into arrays at the moment the popup opens.
     */
    private void showPopupWindow() {
        View contentView = getLayoutInflater().inflate(R.layout.fragment_qiye_diqu_shaixuan, null);
        contentView.findViewById(R.id.v_searchArea_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the dimmed background is the way out of the popup, since outside touches
                // are turned off below.
                popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.ll_remen_pop).setVisibility(View.GONE);
        GridView gridView = (GridView) contentView.findViewById(R.id.diqu_quanbu_gridview);
        AllAreaAdapter adapter;
        // Arrays are sized for both fetched lists each time, but only the one for the current tag
        // is filled.
        final String[] areaName = new String[areaList.size()];
        final String[] areaNm = new String[areaList.size()];
        final String[] marketName = new String[marketList.size()];
        final String[] marketNm = new String[marketList.size()];
        if (tag == 1) {
            for (int i = 0; i < areaList.size(); i++) {
                areaName[i] = areaList.get(i).getReName();
                areaNm[i] = areaList.get(i).getReNm();
            }
            adapter = new AllAreaAdapter(this, areaName);
        } else if (tag == 2) {
            for (int i = 0; i < marketList.size(); i++) {
                marketName[i] = marketList.get(i).getReName();
                marketNm[i] = marketList.get(i).getReNm();
            }
            adapter = new AllAreaAdapter(this, marketName);
        } else {
            adapter = new AllAreaAdapter(this, quanbushuzu);
        }
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Choosing an area resets paging and reloads page 1 with the current tab and
                // adapter. For tag 1 the code array is tested and for tag 2 the name array, but
                // the leading entry holds 所有 in both fields, so either test sends an empty `city`.
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                if (tag == 1) {
                    ReName = areaName[i];
                    if (areaNm[i].equals("所有")) {
                        city = "";
                    } else {
                        city = areaNm[i];
                    }
                } else if (tag == 2) {
                    ReName = marketName[i];
                    if (marketName[i].equals("所有")) {
                        city = "";
                    } else {
                        city = marketNm[i];
                    }
                } else {
                    ReName = quanbushuzu[i];
                    if (quanbushuzu[i].equals("所有")) {
                        city = "";
                    } else {
                        city = quanbushuzu[i];
                    }
                }
                initData(pageNo, true, true);
                popupWindow.dismiss();
            }
        });
        popupWindow = new CommonPop(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.mydlgstyle);
        // While the popup is open, the area tab shows the selected color and the up arrow on both
        // bars.
        tvDiqu.setTextColor(getResources().getColor(R.color.color_019952));
        htvDiqu.setTextColor(getResources().getColor(R.color.color_019952));
        imgDiqu.setImageResource(R.drawable.n_marketup);
        himgDiqu.setImageResource(R.drawable.n_marketup);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgDiqu.setImageResource(R.drawable.n_marketdown);
                tvDiqu.setTextColor(getResources().getColor(R.color.title_color));
                himgDiqu.setImageResource(R.drawable.n_marketdown);
                htvDiqu.setTextColor(getResources().getColor(R.color.title_color));
                // The chosen label appears only on dismissal. Closing without a choice shows the
                // previous `ReName` again.
                tvDiqu.setText(ReName);
                htvDiqu.setText(ReName);
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        // With the pinned bar hidden, the popup drops below the header's tab bar; otherwise it
        // drops below the pinned one.
        if (llIncludeHead.getVisibility() == View.GONE) {
            popupWindow.showAsDropDown(hpopLine, 0, 0);
        } else {
            popupWindow.showAsDropDown(popLine, 0, 0);
        }
    }

    /**
     * Binds `qiyeList` rows. Each row has a header area that opens a page chosen by the row's
     * `tp`, and a horizontal pager of its VR items with dot indicators.
     */
    class QyVrAdapter extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater;

        QyVrAdapter() {
            this.mLayoutInflater = getLayoutInflater();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.qiye_vrlist_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.name.setText(qiyeList.get(position).getMerchantNm());
            viewHolder.remo.setText("主营：" + qiyeList.get(position).getProduct());
            viewHolder.area.setText(qiyeList.get(position).getRegaddress());
            // Pager height is 9/16 of the width less 24dp. For example, (1080 - 72) * 9 / 16 =
            // 567px.
            viewHolder.vpVr.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) * 9 / 16;
            viewHolder.vpVr.getLayoutParams().width = MyUtils.getScreenWidth();
            Glide.with(MapVrActivity.this).load(Constans.merchantheadurl + qiyeList.get(position).getHeadPic()).placeholder(R.color.img_loading).into(viewHolder.headpic);
            if (qiyeList.get(position).getIsRz() == 1) {
                viewHolder.isRz.setVisibility(View.VISIBLE);
            } else {
                viewHolder.isRz.setVisibility(View.GONE);
            }
            // Rows without VR items hide the pager entirely, which also means `PicAdapter` never
            // receives an empty list.
            if (qiyeList.get(position).getVr().size() < 1) {
                viewHolder.rl_viewpager.setVisibility(View.GONE);
            } else {
                viewHolder.rl_viewpager.setVisibility(View.VISIBLE);
                viewHolder.rl_viewpager.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) * 9 / 16;
                // Holders are recycled, so old dots are removed before this row's dots are added;
                // the first dot starts selected.
                viewHolder.ll_indicator.removeAllViews();
                // A separate list shared by this row's `PicAdapter` and its page listener.
                final ArrayList<QyVrListBean.QyVrListBean_Vr> vrList = new ArrayList<>();
                vrList.addAll(qiyeList.get(position).getVr());
                for (int i = 0; i < vrList.size(); i++) {
                    ImageView indicator = new ImageView(MapVrActivity.this);
                    indicator.setPadding(5, 0, 5, 0);
                    if (i == 0) {
                        indicator.setImageResource(R.drawable.shape_oval_indicator_red);
                    } else {
                        indicator.setImageResource(R.drawable.shape_oval_indicator_black);
                    }
                    viewHolder.ll_indicator.addView(indicator);
                }
                PicAdapter adapter = new PicAdapter(vrList);
                viewHolder.vpVr.setAdapter(adapter);
                viewHolder.vpVr.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
                    @Override
                    public void OnPageChanged(int oldPosition, int newPosition) {
                        for (int i = 0; i < vrList.size(); i++) {
                            // Maps the endless pager position back to a dot. For example, with 3
                            // items, page 7 selects dot 1.
                            int pagePosition = newPosition % vrList.size();
                            ImageView indicator = (ImageView) viewHolder.ll_indicator.getChildAt(i);
                            if (pagePosition == i) {
                                if (indicator != null) {
                                    indicator.setImageResource(R.drawable.shape_oval_indicator_red);
                                }
                            } else {
                                if (indicator != null) {
                                    indicator.setImageResource(R.drawable.shape_oval_indicator_black);
                                }
                            }
                        }
                    }
                });
                viewHolder.vpVr.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(MapVrActivity.this, LinearLayoutManager.HORIZONTAL, false));
            }

            viewHolder.rlMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Routing by `tp`: 2 and 4 open typed pages by `idKey`. A 3 with `isCount` of
                    // 1 or more opens the first `scmarket` entry as a market. A 3 with `isCount`
                    // 0, or a 5, opens the user home page. Any other combination does nothing.
                    if (qiyeList.get(position).getTp() == 2) {
                        MyUtils.startActivityWithParams(MapVrActivity.this, 2, qiyeList.get(position).getIdKey() + "", qiyeList.get(position).getIsRz(), qiyeList.get(position).getTemplateId());
                    } else if (qiyeList.get(position).getTp() == 3 && qiyeList.get(position).getIsCount() >= 1) {
                        MyUtils.startActivityWithParams(MapVrActivity.this, 3, qiyeList.get(position).getScmarket().get(0).getMarketId() + "",
                                qiyeList.get(position).getScmarket().get(0).getIsTj(), 0);
                    } else if (qiyeList.get(position).getTp() == 4) {
                        MyUtils.startActivityWithParams(MapVrActivity.this, 4, qiyeList.get(position).getIdKey() + "", qiyeList.get(position).getIsRz(), qiyeList.get(position).getTemplateId());
                    } else if (qiyeList.get(position).getTp() == 5) {
                        Intent intent = new Intent(MapVrActivity.this, UserHomePagerActivity.class);
                        intent.putExtra("memberId", qiyeList.get(position).getIdKey() + "");
                        startActivity(intent);
                    } else if (qiyeList.get(position).getTp() == 3 && qiyeList.get(position).getIsCount() == 0) {
                        Intent intent = new Intent(MapVrActivity.this, UserHomePagerActivity.class);
                        intent.putExtra("memberId", qiyeList.get(position).getIdKey() + "");
                        startActivity(intent);
                    }
                }
            });
            viewHolder.rlTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The title area forwards its tap to `rlMore`, so both use the same routing.
                    viewHolder.rlMore.performClick();
                }
            });
        }


        @Override
        public int getItemCount() {
            return qiyeList.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private RecyclerViewPager vpVr;
            private ImageView headpic, isRz;
            private TextView name, remo, area;
            private RelativeLayout rlMore, rl_viewpager, rlTitle;
            private LinearLayout ll_indicator;

            public ViewHolder(View view) {
                super(view);
                vpVr = (RecyclerViewPager) view.findViewById(R.id.vp_vrlist);
                headpic = (ImageView) view.findViewById(R.id.img_headpic);
                isRz = (ImageView) view.findViewById(R.id.img_isrz);
                name = (TextView) view.findViewById(R.id.tv_name);
                remo = (TextView) view.findViewById(R.id.tv_remo);
                area = (TextView) view.findViewById(R.id.tv_area);
                rlMore = (RelativeLayout) view.findViewById(R.id.rl_more);
                ll_indicator = (LinearLayout) view.findViewById(R.id.ll_indicator);
                rl_viewpager = (RelativeLayout) view.findViewById(R.id.rl_viewpager);
                rlTitle = (RelativeLayout) view.findViewById(R.id.rl_title);
            }
        }
    }

    /**
     * Accumulated vertical scroll, used with `height` for the back-to-top fade.
     */
    private int overallXScroll = 0;
    /**
     * Fade distance of half the screen width, computed once when the activity is constructed.
     */
    private int height = MyUtils.getScreenWidth() / 2;

    /**
     * Endless horizontal pager over one row's VR items. The item count is huge and each position
     * is wrapped onto the list.
     */
    class PicAdapter extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater;
        private ArrayList<QyVrListBean.QyVrListBean_Vr> vrList;

        PicAdapter(ArrayList<QyVrListBean.QyVrListBean_Vr> vrList) {
            this.vrList = vrList;
            this.mLayoutInflater = getLayoutInflater();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_vr_fragment, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Wraps the endless position onto the list. For example, with 4 items, position 10
            // shows item 2. The list must not be empty, which `QyVrAdapter` ensures by creating
            // this adapter only for rows with at least one item.
            int mPosition = position % vrList.size();
            ViewHolder viewHolder = (ViewHolder) holder;
            // Sizes the image to the full screen width with a height of two thirds of that width.
            viewHolder.imageView.getLayoutParams().height = MyUtils.getScreenWidth() * 2 / 3;
            viewHolder.imageView.getLayoutParams().width = MyUtils.getScreenWidth();
            ImageView imageView = new WeakReference<>(viewHolder.imageView).get();
            Glide.with(MapVrActivity.this).load(Constans.vr + vrList.get(mPosition).getPic()).placeholder(R.color.img_loading).into(imageView);
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An `isType` of 0 opens a detail page built from `ROOTHOST` and the item's
                    // id. A 2 plays `url` in `VideoPalyActivity`. Any other value opens `url`
                    // directly in `JingZhuangSanDi`.
                    if (vrList.get(mPosition).getIsType() == 0) {
                        Uri uri = Uri.parse(Constans.ROOTHOST + "queryWebVrDetail?id=" + vrList.get(mPosition).getId());
                        Intent intent = new Intent(MapVrActivity.this, JingZhuangSanDi.class);
                        intent.putExtra("webtitle", vrList.get(mPosition).getVrtitle());
                        intent.putExtra("weburl", uri + "");
                        startActivity(intent);
                    } else if (vrList.get(mPosition).getIsType() == 2) {
                        startActivity(new Intent(MapVrActivity.this, VideoPalyActivity.class).putExtra("videoPath", vrList.get(mPosition).getUrl()));
                    } else {
                        Uri uri = Uri.parse(vrList.get(mPosition).getUrl());
                        Intent intent = new Intent(MapVrActivity.this, JingZhuangSanDi.class);
                        intent.putExtra("webtitle", vrList.get(mPosition).getVrtitle());
                        intent.putExtra("weburl", uri + "");
                        startActivity(intent);
                    }
                }
            });
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView imageView;

            public ViewHolder(View view) {
                super(view);
                imageView = (ImageView) view.findViewById(R.id.img_vr_fragment);
            }
        }

        // 近乎无限的条目数，实现循环翻页
        @Override
        public int getItemCount() {
            return Integer.MAX_VALUE / 2;
        }

    }

    /**
     * Binds `changquList` rows for tags 1 and 2: cover image, title and address. Tapping the image
     * opens the entry, and the `rlMore` area and the title forward their taps to the image.
     */
    class ChangquVrAdapter extends RecyclerView.Adapter {

        private LayoutInflater mLayoutInflater;

        ChangquVrAdapter() {
            this.mLayoutInflater = getLayoutInflater();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.cq_vrlist_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // Image height is 9/16 of the width less 24dp, the same ratio as the pager rows in
            // `QyVrAdapter`.
            viewHolder.imgVr.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) * 9 / 16;
            ImageView imageView = new WeakReference<>(viewHolder.imgVr).get();
            Glide.with(MapVrActivity.this).load(Constans.vr + changquList.get(position).getPic()).placeholder(R.color.img_loading).into(imageView);
            viewHolder.name.setText(changquList.get(position).getVrtitle());
            viewHolder.area.setText(changquList.get(position).getAddress());
            viewHolder.imgVr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same dispatch as `PicAdapter`: type 0 opens a built detail URL, 2 plays a
                    // video, and anything else opens `url` as given.
                    if (changquList.get(position).getIsType() == 0) {
                        Uri uri = Uri.parse(Constans.ROOTHOST + "queryWebVrDetail?id=" + changquList.get(position).getId());
                        Intent intent = new Intent(MapVrActivity.this, JingZhuangSanDi.class);
                        intent.putExtra("webtitle", changquList.get(position).getVrtitle());
                        intent.putExtra("weburl", uri + "");
                        startActivity(intent);
                    } else if (changquList.get(position).getIsType() == 2) {
                        startActivity(new Intent(MapVrActivity.this, VideoPalyActivity.class).putExtra("videoPath", changquList.get(position).getUrl()));
                    } else {
                        Uri uri = Uri.parse(changquList.get(position).getUrl());
                        Intent intent = new Intent(MapVrActivity.this, JingZhuangSanDi.class);
                        intent.putExtra("webtitle", changquList.get(position).getVrtitle());
                        intent.putExtra("weburl", uri + "");
                        startActivity(intent);
                    }
                }
            });
            viewHolder.rlMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Forwards to the image's handler, so the title, the `rlMore` area and the
                    // image all open the same entry.
                    viewHolder.imgVr.performClick();
                }
            });
            viewHolder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewHolder.imgVr.performClick();
                }
            });
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private TextView name, area;
            private RelativeLayout rlMore;
            private ImageView imgVr;

            public ViewHolder(View view) {
                super(view);
                name = (TextView) view.findViewById(R.id.tv_name);
                area = (TextView) view.findViewById(R.id.tv_area);
                rlMore = (RelativeLayout) view.findViewById(R.id.rl_more);
                imgVr = (ImageView) view.findViewById(R.id.img_vr);
            }
        }

        @Override
        public int getItemCount() {
            return changquList.size();
        }
    }
}
