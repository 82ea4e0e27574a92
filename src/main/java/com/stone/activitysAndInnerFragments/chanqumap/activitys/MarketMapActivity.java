/*
 * Shows one paged list of stone production areas (type 0) or stone markets (type 1), filtered by
 * an optional search keyword, a province and a city. Every request goes through getData, which
 * sends the same endpoint all filter fields at once. Filter changes first reset pageNo,
 * mCurrentCounter and TOTAL_COUNTER, then call getData with isRefresh true, so the lists are
 * replaced. Reaching the bottom of the list calls getData for the next page with isRefresh false,
 * so rows are appended. A first-page response also refills the ad, province and city lists and
 * rebuilds the header through initHeaderView. The header holds the banner, the region pickers and
 * the count text, and is attached to the RecyclerView as a header of the footer-wrapping adapter.
 */
package com.stone.activitysAndInnerFragments.chanqumap.activitys;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nex3z.flowlayout.FlowLayout;
import com.scb.scb126.R;
import com.stone.Tools.NetworkImageHolderViewByRadius;
import com.stone.Tools.RecyclerViewNoBugLinearLayoutManager;
import com.stone.Tools.volley.HTTPUtils;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.market.XiangXiShiChang;
import com.stone.app.StoneApplication;
import com.stone.bean.MarketMapBean;
import com.stone.bean.MarketMapBean.AdList;
import com.stone.bean.MarketMapBean.Chanqu;
import com.stone.bean.MarketMapBean.MapList;
import com.stone.bean.MarketMapBean.Scmarket;
import com.stone.jingzhuang.JingZhuangSanDi;
import com.stone.menu.WebUrlActivity;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.util.RecyclerViewUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.CommonUtils;
import com.stone.urtils.Constans;
import com.stone.urtils.MyGridView;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.TabEntity;
import com.stone.urtils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 石材产区、石材市场
 */
public class MarketMapActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Page most recently requested. onBottom raises it before a load-more call, and a failed
     * load-more rolls it back.
     */
    private int pageNo = 1;
    /**
     * Taken from the response's page size and only passed on to the footer-state helper in
     * onBottom.
     */
    private int REQUEST_COUNT;    //获取成功后后台返回的页总数
    /**
     * Total row count reported by the server. onBottom compares it with mCurrentCounter to decide
     * between loading another page and showing the end footer.
     */
    private int TOTAL_COUNTER;//数据条数
    /**
     * Rows appended so far across pages. Every filter change resets it to 0 together with pageNo
     * and TOTAL_COUNTER.
     */
    private int mCurrentCounter;  //当前显示item数量
    private String keyNm = "";
    private String provinceNm = "";
    private String cityNm = "";
    /**
     * Sent as isType in each request. It also decides which list MapAdapter reads and which row
     * layout it inflates, so it must change together with a data refresh.
     */
    private int type = 0;//产区0、市场1
    /**
     * In mode 1 the header shows the province grid. In mode 2 it shows the flow of city labels,
     * and label clicks set cityNm instead of provinceNm.
     */
    private int isProvince = 1;//1为省份选择，2为城市选择
    /**
     * On a first-page response, index 0 always holds a synthetic "所有" entry ahead of the server's
     * provinces. The grid click and both highlight checks treat that entry as "no province
     * filter".
     */
    private ArrayList<MapList> provinceMap = new ArrayList<>();
    private ArrayList<MapList> cityMap = new ArrayList<>();
    private ArrayList<Chanqu> chanquList = new ArrayList<>();
    private ArrayList<Scmarket> marketList = new ArrayList<>();
    /**
     * Refilled only on a first-page response. The banner click listener indexes it by the page
     * position the banner reports.
     */
    private ArrayList<AdList> adList = new ArrayList<>();
    private ConvenientBanner banner;
    /**
     * Full image URLs built from adList, one per ad and in the same order, so a banner position
     * maps back to the same adList index.
     */
    private ArrayList<String> bannerImages = new ArrayList<String>();//联播图片
    private CommonTabLayout mytab;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
    private SwipeRefreshLayout refreshLayout;
    private TextView tvProvince;
    private TextView tvCity;
    private TextView tvCount;
    private ImageView imgProvince;
    private ImageView imgCity;
    private LinearLayout llProvince;
    private LinearLayout llCity;
    private RecyclerView provineRecyclerView;
    private MapAdapter mapAdapter;
    private ProviceBAdapter proviceBAdapter;
    private MyGridView myGridView;
    private EditText editText;
    /**
     * Main-thread handler used only to post and cancel the debounced search in delayRun.
     */
    private Handler handler = new Handler();
    /**
     * Debounced search. Each text change cancels the pending run and reposts it 250 ms later, so
     * typing "abc" quickly triggers one request with keyNm "abc" instead of three.
     */
    private Runnable delayRun = new Runnable() {
        @Override
        public void run() {
            keyNm = editText.getText().toString().trim();
            pageNo = 1;
            mCurrentCounter = 0;
            TOTAL_COUNTER = 0;
            getData(pageNo, true);
        }
    };
    private RelativeLayout rlSearch;
    private TextView tvCancel;
    private ImageView ivDeleteSearch;
    private RelativeLayout rlTitle;
    private View mHeaderView;
    private FlowLayout mFlowLayout;
    private ImageView imgSearch;

    /**
     * Sets a translucent window, tints the status bar, inflates the layout and builds the whole
     * screen. The first data request starts at the end of initUI.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A translucent pixel format lets the window blend with the tinted status bar set up just
        // below.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        try {
            // Any exception from the status bar setup is ignored, so the layout is still inflated
            // on devices where tinting fails.
            setTranslucentStatus();
        } catch (Exception e) {

        }
        setContentView(R.layout.activity_marketmap);
        initUI();
    }

    /**
     * 设置状态栏颜色
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus() {
        // Only on KitKat and later: the status bar is made translucent, and SystemStatusManager
        // paints its own view behind it in the top_bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); // 状态栏透明
            SystemStatusManager tintManager = new SystemStatusManager(this);
            // 打开通知栏
            tintManager.setStatusBarTintEnabled(true);
            // 状态栏自定义颜色
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    /**
     * Hides the soft keyboard when a press lands outside the focused text field. For other
     * actions, the steps mirror the default dispatch: the window handles the event first, and
     * onTouchEvent gets it only if nothing in the window consumed it.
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
            // On a press, the keyboard check runs first, and then the event still goes through
            // normal dispatch, so the tapped view gets its click as usual.
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the press falls outside its
     * window rectangle. A null or non-EditText focus returns false, so the keyboard is left alone.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Comparisons are strict, so a touch exactly on an edge counts as outside. Example: a
            // field at left 40, top 100, width 200, height 50 spans y 100 to 150, so a touch at
            // (50,120) keeps the keyboard and a touch at (50,160) hides it.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }


    /**
     * Wires the title bar, tabs, search box, pull-to-refresh, header views and list adapter, then
     * loads page 1 with the default filters. The widgets must all exist before getData, because
     * its callbacks touch refreshLayout, the header and the adapter.
     */
    private void initUI() {
        // Inflated with no parent because RecyclerViewUtils attaches it to the list later. All
        // header widgets below are looked up in this view, not in the activity layout.
        mHeaderView = getLayoutInflater().inflate(R.layout.activity_marketmap_head, null);
        findViewById(R.id.imageview_fanhui).setOnClickListener(this);
        rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        rlSearch = (RelativeLayout) findViewById(R.id.rl_search);
        mTabEntities.add(new TabEntity("石材产区", 0, 0));
        mTabEntities.add(new TabEntity("石材市场", 0, 0));
        mytab = (CommonTabLayout) findViewById(R.id.mytab);
        mytab.setTabData(mTabEntities);
        // Both setCurrentTab calls run before the listener is attached, so they only draw the
        // selection and never start a fetch. The tab ends on index 0, which matches the initial
        // type of 0.
        mytab.setCurrentTab(1);
        mytab.setCurrentTab(0);
        // Switching tabs empties both lists and redraws first, so the adapter never binds old rows
        // of one kind with the layout of the other. The tab position then becomes the new type,
        // and page 1 is fetched.
        mytab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                chanquList.clear();
                marketList.clear();
                mFooterRecyclerViewAdapter.notifyDataSetChanged();
                type = position;
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(pageNo, true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // The clear button is shown only while the field holds text; onTextChanged below toggles
        // its visibility.
        ivDeleteSearch = (ImageView) findViewById(R.id.iv_delete_search);
        ivDeleteSearch.setOnClickListener(this);
        editText = (EditText) findViewById(R.id.edittext_market);
        // Each edit updates the clear button at once but delays the search itself through
        // delayRun.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    ivDeleteSearch.setVisibility(View.VISIBLE);
                } else {
                    ivDeleteSearch.setVisibility(View.INVISIBLE);
                }
            }

            // Removing the pending runnable before reposting means only the last edit within any
            // 250 ms window reaches getData.
            @Override
            public void afterTextChanged(Editable s) {
                if (delayRun != null) {
                    //每次editText有变化的时候，则移除上次发出的延迟线程
                    handler.removeCallbacks(delayRun);
                }
                //延迟250ms，如果不再输入字符，则执行该线程的run方法
                handler.postDelayed(delayRun, 250);
            }
        });
        findViewById(R.id.img_search).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycleview_chanqumap);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshlayout_chanqumap);
        // 设置刷新时动画的颜色
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        // Pulling down resets the province and city filters and goes back to province mode. The
        // keyword and the tab type are kept.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                provinceNm = "";
                cityNm = "";
                isProvince = 1;
                // changeProvince redraws the two picker buttons for mode 1 before the new data
                // arrives.
                changeProvince();
                getData(pageNo, true);
            }
        });

        // The banner, the VR, paper and join buttons, the province and city pickers and the count
        // text all live in the list header. They scroll with the list.
        banner = (ConvenientBanner) mHeaderView.findViewById(R.id.top_banner);
        mHeaderView.findViewById(R.id.rl_vr).setOnClickListener(this);
        mHeaderView.findViewById(R.id.rl_paper).setOnClickListener(this);
        mHeaderView.findViewById(R.id.rl_ruzhu).setOnClickListener(this);
        llProvince = (LinearLayout) mHeaderView.findViewById(R.id.ll_province);
        llProvince.setOnClickListener(this);
        llCity = (LinearLayout) mHeaderView.findViewById(R.id.ll_city);
        llCity.setOnClickListener(this);
        tvCount = (TextView) mHeaderView.findViewById(R.id.tv_count);
        tvProvince = (TextView) mHeaderView.findViewById(R.id.tv_province);
        tvCity = (TextView) mHeaderView.findViewById(R.id.tv_city);
        imgProvince = (ImageView) mHeaderView.findViewById(R.id.img_province);
        imgCity = (ImageView) mHeaderView.findViewById(R.id.img_city);

        // The grid and the flow layout share provinceMap and cityMap, which getData fills.
        // initHeaderView decides which of the two is visible.
        proviceBAdapter = new ProviceBAdapter();
        myGridView = (MyGridView) mHeaderView.findViewById(R.id.map_gridview);
        myGridView.setAdapter(proviceBAdapter);
        mFlowLayout = (FlowLayout) mHeaderView.findViewById(R.id.flowlayout);


        mapAdapter = new MapAdapter();
        // FooterRecyclerViewAdapter wraps MapAdapter so that the header view and the loading
        // footer can sit around the data rows.
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(this, mapAdapter);
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        // The scroll listener drives paging: onBottom in mOnScrollListener requests the next page.
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        RecyclerViewUtils.setHeaderView1(mRecyclerView, mHeaderView);
        // First load: page 1 with an empty keyword, province and city, on the production-area tab.
        getData(1, true);
    }

    /**
     * Highlights the picker button that matches isProvince: green background, white text and a
     * white arrow. The other button gets the grey style.
     */
    private void changeProvince() {
        if (isProvince == 1) {
            llProvince.setBackground(getResources().getDrawable(R.drawable.bg_green_map));
            tvProvince.setTextColor(getResources().getColor(R.color.color_ffffff));
            imgProvince.setImageDrawable(getResources().getDrawable(R.drawable.xiajiantoubai));
            llCity.setBackground(getResources().getDrawable(R.drawable.bg_chanqu_province));
            tvCity.setTextColor(getResources().getColor(R.color.content_color));
            imgCity.setImageDrawable(getResources().getDrawable(R.drawable.xiajiantouhui));
        } else {
            llCity.setBackground(getResources().getDrawable(R.drawable.bg_green_map));
            tvCity.setTextColor(getResources().getColor(R.color.color_ffffff));
            llProvince.setBackground(getResources().getDrawable(R.drawable.bg_chanqu_province));
            tvProvince.setTextColor(getResources().getColor(R.color.content_color));
            imgProvince.setImageDrawable(getResources().getDrawable(R.drawable.xiajiantouhui));
            imgCity.setImageDrawable(getResources().getDrawable(R.drawable.xiajiantoubai));
        }
    }

    @Override
    public void onClick(View v) {
        // Each filter action resets the paging counters before fetching page 1. Without the reset,
        // onBottom would compare new totals with counts left over from the old filter.
        switch (v.getId()) {
            // Leaves search mode. The title bar comes back, the keyword is cleared, and the
            // unfiltered list is reloaded.
            case R.id.tv_cancel:
                rlTitle.setVisibility(View.VISIBLE);
                rlSearch.setVisibility(View.GONE);
                editText.setText("");
                keyNm = "";
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(1, true);
                break;
            // Clears the keyword but stays in search mode.
            case R.id.iv_delete_search:
                editText.setText("");
                // setText("") has just fired the TextWatcher, which posted delayRun again.
                // Removing it here means only the getData call below runs.
                handler.removeCallbacks(delayRun);
                ivDeleteSearch.setVisibility(View.INVISIBLE);
                keyNm = "";
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(1, true);
                break;
            // Switches the title bar for the search bar and focuses the field.
            case R.id.img_search:
                rlTitle.setVisibility(View.GONE);
                rlSearch.setVisibility(View.VISIBLE);
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                // After 300 ms, the timer cancels itself and asks the input manager to show the
                // keyboard for the field. Cancelling inside run makes this the last task of that
                // timer.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                                InputMethodManager.HIDE_IMPLICIT_ONLY);
                    }
                }, 300);
                break;
            case R.id.rl_paper:
                // Ignores a second tap that comes too soon, so the web page is not opened twice.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // The page is opened in JingZhuangSanDi with an empty title, passed as a string in
                // the "weburl" extra.
                Uri uri0 = Uri.parse(Constans.queryWebAppMapPager);
                Intent intent0 = new Intent(MarketMapActivity.this, JingZhuangSanDi.class);
                intent0.putExtra("webtitle", "");
                intent0.putExtra("weburl", uri0 + "");
                startActivity(intent0);
                break;
            case R.id.rl_vr:
                startActivity(new Intent(MarketMapActivity.this, MapVrActivity.class));
                break;
            case R.id.rl_ruzhu:
                startActivity(new Intent(MarketMapActivity.this, RuzhuActivity.class));
                break;
            // Back to province mode: the city filter is cleared, but the chosen province stays, so
            // the list is still limited to it.
            case R.id.ll_province:
                isProvince = 1;
                cityNm = "";
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(1, true);
                changeProvince();
                break;
            // City mode needs a province, because cityMap only makes sense inside one. Without it,
            // a toast is shown and nothing else changes.
            case R.id.ll_city:
                if (TextUtils.isEmpty(provinceNm)) {
                    ToastUtils.showCustomToast(MarketMapActivity.this, "请先选择省份");
                    return;
                }

                isProvince = 2;
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(1, true);
                changeProvince();
                break;
            case R.id.imageview_fanhui:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Posts one page request with every current filter and merges the response into the lists.
     * With isRefresh true it shows the spinner and, on success, replaces all lists and scrolls to
     * the top. With false, rows are appended.
     */
    private void getData(final int pageNo1, boolean isRefresh) {
        if (isRefresh) {
            refreshLayout.setRefreshing(true);
        }

        // keyNm is added only when it is non-empty. provinceNm and cityNm are always sent, as
        // empty strings when no filter is set.
        HashMap map = MyUtils.getMap();
        map.put("pageNo", pageNo1 + "");
        if (!TextUtils.isEmpty(keyNm)) {
            map.put("keyNm", keyNm);
        }
        map.put("provinceNm", provinceNm);
        map.put("cityNm", cityNm);
        // The user's stored position and region from StoneApplication go with every request, next
        // to the chosen filters.
        map.put("Lat", StoneApplication.getInstance().getLat() + "");
        map.put("Lon", StoneApplication.getInstance().getLon() + "");
        map.put("isType", type + "");
        map.put("mapProvince", StoneApplication.getProvince());
        map.put("mapCity", StoneApplication.getCity());
        map.put("platform", "android");
        HTTPUtils.postVolley(this, Constans.queryAppWebMapIndex, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                refreshLayout.setRefreshing(false);
                if (!isRefresh) {
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    // The page is rolled back only if nothing moved pageNo since this request.
                    // Example: onBottom raised it from 2 to 3 and page 3 fails, so it returns to 2
                    // and the next bottom retries page 3.
                    if (pageNo == pageNo1) {
                        pageNo = pageNo1 - 1;
                    }
                }
            }

            @Override
            public void onResponse(String response) {
                refreshLayout.setRefreshing(false);
                try {
                    // Any parsing error in this block is caught by the catch at its end, which
                    // does nothing; lists and counters stay as they were.
                    MarketMapBean bean = JSON.parseObject(response, MarketMapBean.class);
                    if (bean.getState()) {
                        // On a refresh, every list is emptied before the new rows are added, so
                        // older filter results never mix in.
                        if (isRefresh) {
                            adList.clear();
                            provinceMap.clear();
                            cityMap.clear();
                            chanquList.clear();
                            marketList.clear();
                        }
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        // The row type is read from the current type field when the response
                        // arrives. The count grows by the number of rows actually parsed.
                        if (type == 0) {
                            ArrayList<Chanqu> chanquList1 = JSON.parseObject(bean.getRows(), new TypeReference<ArrayList<Chanqu>>() {
                            });
                            chanquList.addAll(chanquList1);
                            mCurrentCounter += chanquList1.size();
                        } else {
                            ArrayList<Scmarket> marketList1 = JSON.parseObject(bean.getRows(), new TypeReference<ArrayList<Scmarket>>() {
                            });
                            marketList.addAll(marketList1);
                            mCurrentCounter += marketList1.size();
                        }

                        // Only the first page carries header data, so ads, provinces and cities
                        // are rebuilt just then.
                        if (pageNo1 == 1) {
                            ArrayList<AdList> adList1 = JSON.parseObject(bean.getAdList(), new TypeReference<ArrayList<AdList>>() {
                            });
                            adList.addAll(adList1);
                            // The synthetic "所有" entry is added first, so it sits at index 0 ahead
                            // of the server's provinces.
                            MapList map = new MapList();
                            map.setProvince("所有");
                            provinceMap.add(map);
                            ArrayList<MapList> provinceMap1 = JSON.parseObject(bean.getProvinceMap(), new TypeReference<ArrayList<MapList>>() {
                            });
                            provinceMap.addAll(provinceMap1);
                            ArrayList<MapList> cityMap1 = JSON.parseObject(bean.getCityMap(), new TypeReference<ArrayList<MapList>>() {
                            });
                            // A null or empty city list is skipped, which leaves cityMap empty.
                            if (cityMap1 != null && cityMap1.size() > 0) {
                                cityMap.addAll(cityMap1);
                            }
                            // Called after all three header lists are filled, since the banner and
                            // the region labels are built from them.
                            initHeaderView();
                        }
                        // The page size and total from this response decide what onBottom does on
                        // the next scroll to the bottom.
                        REQUEST_COUNT = bean.getPageSize();
                        TOTAL_COUNTER = bean.getTotal();
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        // Only a refresh redraws the whole list and jumps back to the first row.
                        if (isRefresh) {
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                            mRecyclerView.scrollToPosition(0);
                        }

                        // The count text names the city when one is chosen, else the province.
                        // Example: total 12, no city and province "福建省" on tab 0 gives
                        // "已为您检索到12福建省个产区".
                        String cq = "";
                        if (cityNm.length() > 0) {
                            cq = cityNm;
                        } else {
                            cq = provinceNm;
                        }
                        if (type == 0) {
                            tvCount.setText("已为您检索到" + bean.getTotal() + cq + "个产区");
                        } else {
                            tvCount.setText("已为您检索到" + bean.getTotal() + cq + "个市场");
                        }
                    } else {
                        ToastUtils.showCustomToast(MarketMapActivity.this, bean.getMsg());
                    }

                } catch (Throwable e) {

                }
            }
        });
    }

    /**
     * Rebuilds the banner and the region picker from adList, provinceMap, cityMap and isProvince.
     * Called on each first-page response.
     */
    private void initHeaderView() {
        // The banner shows only when there is at least one ad and the stored "tuijianad" value is
        // at most 1, with 0 as the default. Otherwise it is hidden.
        if (adList.size() >= 1 && SPrefUtils.getInt("tuijianad", 0) <= 1) {
            banner.setVisibility(View.VISIBLE);
            // Height is one third of the screen width minus 24dp. Example: 1080 px wide, with 24dp
            // as 72 px, gives (1080 - 72) / 3 = 336 px.
            banner.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) / 3;
            bannerImages.clear();
            for (int i = 0; i < adList.size(); i++) {
                bannerImages.add(Constans.adlogourl + adList.get(i).getPic());
            }
            banner.setPages(new CBViewHolderCreator<NetworkImageHolderViewByRadius>() {
                @Override
                public NetworkImageHolderViewByRadius createHolder() {
                    return new NetworkImageHolderViewByRadius();
                }
            }, bannerImages)
                    //设置小点的背景
                    .setPageIndicator(new int[]{R.drawable.shape_oval_indicator_black, R.drawable.shape_oval_indicator_red})
                            //设置指示器的方向
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            // Auto-scroll starts only when it is not already running, so later refreshes do not
            // restart the 5-second cycle.
            if (banner.isTurning() == false) {
                banner.startTurning(5000);
            }

            // A tap is routed by which id the ad carries. A merchant id opens that merchant page
            // by its mtp. Otherwise a market id opens page type 3. With neither, the ad's url
            // opens in a web view.
            banner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (adList.get(position).getMerchantId() > 0) {
                        MyUtils.startActivityWithParams(MarketMapActivity.this, adList.get(position).getMtp(), adList.get(position).getMerchantId() + "", adList.get(position).getIsRz(), adList.get(position).getTemplateId());
                        // Only mtp values 2 and 4 also send a tracking call. Other merchant types
                        // just open the page.
                        if (adList.get(position).getMtp() == 2) {
                            MyUtils.setEnterpriseBigData(MarketMapActivity.this, adList.get(position).getMerchantId(), "", "厂家~广告位", "", "", "", "", "");
                        }
                        if (adList.get(position).getMtp() == 4) {
                            MyUtils.setWuliuBigData(MarketMapActivity.this, adList.get(position).getMerchantId(), "", "厂家~广告位", "", "", "", "", "");
                        }
                    } else {
                        if (adList.get(position).getMarketId() > 0) {
                            MyUtils.setShangjiaBigData(MarketMapActivity.this, adList.get(position).getMarketId(), "", "厂家~广告位", "", "", "", "", "", "");
                            MyUtils.startActivityWithParams(MarketMapActivity.this, 3, adList.get(position).getMarketId() + "", adList.get(position).getIsTj(), 0);
                        } else {
                            Uri uri = Uri.parse("http://" + adList.get(position).getUrl());
                            Intent intent = new Intent(MarketMapActivity.this, WebUrlActivity.class);
                            intent.putExtra("weburl", uri + "");
                            startActivity(intent);
                        }
                    }

                }
            });
        } else {
            banner.setVisibility(View.GONE);
        }
        // Province mode shows the grid of provinces. City mode hides it and shows the flow of city
        // labels.
        if (isProvince == 1) {
            myGridView.setVisibility(View.VISIBLE);
            mFlowLayout.setVisibility(View.GONE);
            proviceBAdapter.notifyDataSetChanged();
            // Position 0 is the "所有" entry: it clears the province and keeps the grid. Any other
            // position sets the province, switches to city mode and refetches, so the next header
            // shows that province's cities.
            myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == 0) {
                        provinceNm = "";
                    } else {
                        provinceNm = provinceMap.get(position).getProvince();
                        isProvince = 2;
                    }
                    pageNo = 1;
                    mCurrentCounter = 0;
                    TOTAL_COUNTER = 0;
                    getData(pageNo, true);
                    changeProvince();
                }
            });
        } else {
            myGridView.setVisibility(View.GONE);
            mFlowLayout.setVisibility(View.VISIBLE);
            setUPFlowView();
        }

    }

    /**
     * Measures the width in pixels the text would take on one line with the view's current paint,
     * cut down to an int.
     */
    private int getTextSize(TextView textView) {
        CharSequence text = textView.getText();
        TextPaint paint = textView.getPaint();
        return (int) (Layout.getDesiredWidth(text, 0, text.length(), paint));
    }

    /**
     * Rebuilds every label from scratch, so labels from the previous mode or response never
     * remain.
     */
    private void setUPFlowView() {
        mFlowLayout.removeAllViews();
        if (isProvince == 1) {
            for (int i = 0; i < provinceMap.size(); i++) {
                TextView label = buildLabel(provinceMap.get(i));
                mFlowLayout.addView(label);
            }
        } else {
            for (int i = 0; i < cityMap.size(); i++) {
                TextView label = buildLabel(cityMap.get(i));
                mFlowLayout.addView(label);
            }
        }
    }


    /**
     * Binds chanquList or marketList, chosen by type, to two row layouts. Both its count and its
     * view type follow type, so the two must change together.
     */
    private class MapAdapter extends RecyclerView.Adapter {

        private static final int ITEM_VIEW_TYPE_CHANQU = 0;
        private static final int ITEM_VIEW_TYPE_MARKET = 1;

        private LayoutInflater mLayoutInflater;

        MapAdapter() {
            mLayoutInflater = getLayoutInflater();

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == ITEM_VIEW_TYPE_CHANQU) {
                return new chanquHolder(mLayoutInflater.inflate(R.layout.item_chanqu_map, parent, false));
            } else {
                return new marketHolder(mLayoutInflater.inflate(R.layout.item_chanqu_market, parent, false));
            }
        }

        /**
         * Every row gets the same view type at any moment, since it depends only on type and not
         * on position.
         */
        @Override
        public int getItemViewType(int position) {
            int viewtType;
            if (type == 0) {
                viewtType = ITEM_VIEW_TYPE_CHANQU;
            } else {
                viewtType = ITEM_VIEW_TYPE_MARKET;
            }
            return viewtType;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // Production-area row: name, "city(province)", distance and image. A tap opens
            // ChanquDetailActivity with the row's id.
            if (type == 0) {
                final chanquHolder chanquHolder = (chanquHolder) holder;
                chanquHolder.tvMapNm.setText(chanquList.get(position).getMapNm());
                chanquHolder.tvAddress.setText(chanquList.get(position).getCity() + "(" + chanquList.get(position).getProvince() + ")");
                if (!TextUtils.isEmpty(chanquList.get(position).getJuli())) {
                    // The server's distance string is divided by 1000 and shown in km. An empty
                    // string leaves the text blank; a non-number string throws here, since only
                    // the market branch catches parse errors.
                    Double juli = (Double.parseDouble(chanquList.get(position).getJuli())) / 1000;
                    // Below 1 km the text shows "﹤1", and above 999 km it shows "﹥999". This
                    // branch also keeps ".##" from printing a bare ".5" for half a kilometre.
                    if (juli < 1) {
                        chanquHolder.tvJuli.setText(Html.fromHtml("距您<font color=#cc3333><b>﹤1</b></font>km"));
                    } else if (juli > 999) {
                        chanquHolder.tvJuli.setText(Html.fromHtml("距您<font color=#cc3333><b>﹥999</b></font>km"));
                    } else {
                        // ".##" keeps at most two decimals with half-even rounding. Example:
                        // 12345.6 m becomes 12.3456 km, shown as "≈12.35".
                        DecimalFormat decimalFormat = new DecimalFormat(".##");
                        chanquHolder.tvJuli.setText(Html.fromHtml("距您<font color=#cc3333><b>≈" + decimalFormat.format(juli) + "</b></font>km"));
                    }
                } else {
                    chanquHolder.tvJuli.setText("");
                }
                // With no small picture, a bundled default image is loaded, so a recycled row
                // never keeps another row's picture.
                if (!TextUtils.isEmpty(chanquList.get(position).getSmallPic())) {
                    Glide.with(MarketMapActivity.this).load(Constans.url + "map/" + chanquList.get(position).getSmallPic()).into(chanquHolder.imageView);
                } else {
                    Glide.with(MarketMapActivity.this).load(R.drawable.chanqumapitem).into(chanquHolder.imageView);
                }
                chanquHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(MarketMapActivity.this, ChanquDetailActivity.class).putExtra("mid", chanquList.get(position).getId() + ""));
                    }
                });
            } else {
                // Market row: picture, name, address and a distance the client computes from the
                // market's and the user's coordinates.
                marketHolder marketHolder = (marketHolder) holder;
                if (marketList != null && !TextUtils.isEmpty(marketList.get(position).getTpPic())) {
                    Glide.with(MarketMapActivity.this)
                            .load(Constans.merchanturl + marketList.get(position).getTpPic())
                            .dontAnimate()
                            .placeholder(R.color.img_loading)
                            .into(marketHolder.banner);
                } else {
                    Glide.with(MarketMapActivity.this)
                            .load(Constans.IMGROOT + "app/qybanner.jpg")
                            .placeholder(R.color.img_loading)
                            .dontAnimate()
                            .into(marketHolder.banner);
                }
                marketHolder.name.setText(marketList.get(position).getTpNm());
                marketHolder.adress.setText("地址：" + marketList.get(position).getAddress());
                marketHolder.juli.setTextColor(getResources().getColor(R.color.content_color));
                // The argument order is the market's longitude and latitude, then the user's
                // longitude and latitude. If either coordinate fails to parse, the exception is
                // caught and the distance text is cleared.
                try {
                    Double juli = MyUtils.distanceByLngLat(Double.parseDouble(marketList.get(position).getLongitude()), Double.parseDouble(marketList.get(position).getLatitude()), StoneApplication.getInstance().getLon(), StoneApplication.getInstance().getLat());
                    // The result is treated as metres and shown in km, with the same three ranges
                    // as production-area rows.
                    juli = juli / 1000;
                    if (juli < 1) {
                        marketHolder.juli.setText(Html.fromHtml("距您<font color=#cc3333><b>﹤1</b></font>km"));
                    } else if (juli > 999) {
                        marketHolder.juli.setText(Html.fromHtml("距您<font color=#cc3333><b>﹥999</b></font>km"));
                    } else {
                        DecimalFormat decimalFormat = new DecimalFormat(".##");
                        marketHolder.juli.setText(Html.fromHtml("距您<font color=#cc3333><b>≈" + decimalFormat.format(juli) + "</b></font>km"));
                    }
                } catch (Exception e) {
                    marketHolder.juli.setText("");
                }
                // Taps that come too soon after another are ignored. Otherwise a tracking call is
                // sent and the market detail page opens with the market id.
                marketHolder.marketclick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CommonUtils.isFastDoubleClick()) {
                            return;
                        }
                        MyUtils.setMarketBigData(MarketMapActivity.this, marketList.get(position).getTpId(), marketList.get(position).getTpNm(), "全网~搜索", Constans.KeyNm, marketList.get(position).getProvince(), marketList.get(position).getCity(), marketList.get(position).getArea());
                        Intent intent = new Intent(MarketMapActivity.this, XiangXiShiChang.class);
                        intent.putExtra("shichangid", marketList.get(position).getTpId() + "");
                        startActivity(intent);
                    }
                });
            }
        }

        /**
         * Row count follows type, matching getItemViewType, so rows are never bound from the other
         * list.
         */
        @Override
        public int getItemCount() {
            if (type == 0) {
                return chanquList.size();
            } else {
                return marketList.size();
            }
        }

        /**
         * Both holders look up the same view ids in their own layouts.
         */
        private class marketHolder extends RecyclerView.ViewHolder {
            private TextView name, adress, juli;
            private ImageView banner;
            private LinearLayout marketclick;

            public marketHolder(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.tv_name);
                adress = (TextView) itemView.findViewById(R.id.tv_address);
                juli = (TextView) itemView.findViewById(R.id.tv_juli);
                banner = (ImageView) itemView.findViewById(R.id.img_banner);
                marketclick = (LinearLayout) itemView.findViewById(R.id.map_click);

            }
        }

        private class chanquHolder extends RecyclerView.ViewHolder {
            private TextView tvMapNm, tvAddress, tvJuli;
            private RoundedImageView imageView;
            private LinearLayout linearLayout;

            public chanquHolder(View itemView) {
                super(itemView);
                tvMapNm = (TextView) itemView.findViewById(R.id.tv_name);
                tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
                tvJuli = (TextView) itemView.findViewById(R.id.tv_juli);
                imageView = (RoundedImageView) itemView.findViewById(R.id.img_banner);
                linearLayout = (LinearLayout) itemView.findViewById(R.id.map_click);
            }
        }
    }

    /**
     * Paging trigger. Reaching the bottom either loads the next page or shows the end footer,
     * depending on how many rows are loaded versus the total.
     */
    private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onBottom() {
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            // While the footer shows Loading, a request is in flight, so another bottom event does
            // not start a second one for the same page.
            if (state == LoadingFooter.State.Loading) {
                return;
            }

            // Example: total 45 with 20 rows loaded requests page 2, and 40 loaded requests page
            // 3. At 45 the footer switches to TheEnd.
            if (mCurrentCounter < TOTAL_COUNTER) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState(MarketMapActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                pageNo = pageNo + 1;
                getData(pageNo, false);
            } else {
                //the end
                RecyclerViewFootStateUtils.setFooterViewState(MarketMapActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };


    /**
     * Feeds the province grid straight from provinceMap. getItem and getItemId are stubs, since
     * the click listener reads provinceMap by position.
     */
    private class ProviceBAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return provinceMap.size();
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
            // A recycled view is reused when given, so rows are inflated only the first time.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.map_province_item, null);
            }
            TextView textView = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_name);
            // Administrative suffixes are removed for display. Example: "广西壮族自治区" becomes "广西",
            // and "北京市" becomes "北京".
            String p = provinceMap.get(position).getProvince();
            if (p.contains("省")) {
                p = p.replace("省", "");
            }
            p = p.replace("市", "");
            p = p.replace("回族", "");
            if (p.contains("自治区")) {
                p = p.replace("自治区", "");
            }
            if (p.contains("壮族")) {
                p = p.replace("壮族", "");
            }
            if (p.contains("维吾尔")) {
                p = p.replace("维吾尔", "");
            }
            textView.setText(p);
            // "所有" is highlighted when no province is set. Any other cell is highlighted when the
            // full provinceNm contains its short name, so "福建" matches "福建省".
            if (TextUtils.isEmpty(provinceNm) && p.equals("所有")) {
                textView.setBackground(getResources().getDrawable(R.drawable.bg_green_map));
                textView.setTextColor(getResources().getColor(R.color.color_ffffff));
            } else {
                if (provinceNm.contains(p)) {
                    textView.setBackground(getResources().getDrawable(R.drawable.bg_green_map));
                    textView.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else {
                    textView.setBackground(getResources().getDrawable(R.drawable.bg_chanqu_province));
                    textView.setTextColor(getResources().getColor(R.color.content_color));
                }
            }

            return convertView;
        }
    }

    /**
     * Creates one clickable label for the flow layout. In province mode it shows a shortened
     * province name; in city mode it shows "city(num)", e.g. a city with num 8 reads "city(8)".
     */
    private TextView buildLabel(final MapList mapList) {
        TextView label = new TextView(this);
        String p = "";
        if (isProvince == 1) {
            if (mapList.getProvince().equals("所有")) {
                p = mapList.getProvince();
            } else {
                p = mapList.getProvince();
                if (p.contains("省")) {
                    p = p.replace("省", "");
                }
                p = p.replace("市", "");

                if (p.contains("自治区")) {
                    p = p.replace("自治区", "");
                }
                if (p.contains("壮族")) {
                    p = p.replace("壮族", "");
                }
                if (p.contains("维吾尔")) {
                    p = p.replace("维吾尔", "");
                }
            }
        } else {
            p = mapList.getCity() + "(" + mapList.getNum() + ")";
        }
        label.setText(p);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        label.setPadding(MyUtils.Dp2Px(6), MyUtils.Dp2Px(3), MyUtils.Dp2Px(6), MyUtils.Dp2Px(3));
        // Highlighting uses exact equality with the stored full name, with "所有" highlighted when
        // no province is set. In city mode the label matching cityNm is highlighted.
        if (isProvince == 1) {
            if (mapList.getProvince().equals(provinceNm)) {
                label.setBackgroundResource(R.drawable.bg_green_map);
                label.setTextColor(getResources().getColor(R.color.color_ffffff));
            } else {
                if (mapList.getProvince().equals("所有") && TextUtils.isEmpty(provinceNm)) {
                    label.setBackgroundResource(R.drawable.bg_green_map);
                    label.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else {
                    label.setBackgroundResource(R.drawable.bg_chanqu_province);
                    label.setTextColor(getResources().getColor(R.color.content_color));
                }

            }
        } else {
            if (mapList.getCity().equals(cityNm)) {
                label.setBackgroundResource(R.drawable.bg_green_map);
                label.setTextColor(getResources().getColor(R.color.color_ffffff));
            } else {
                label.setBackgroundResource(R.drawable.bg_chanqu_province);
                label.setTextColor(getResources().getColor(R.color.content_color));
            }
        }


        // In province mode a click sets or clears the province and moves to city mode, except for
        // "所有". In city mode it sets cityNm. Both then reset paging and refetch page 1.
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isProvince == 1) {
                    if (mapList.getProvince().equals("所有")) {
                        provinceNm = "";
                    } else {
                        provinceNm = mapList.getProvince();
                        isProvince = 2;
                    }
                } else {
                    cityNm = mapList.getCity();
                }
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(pageNo, true);
            }
        });

        return label;
    }
}
