/*
 * Shows a paged, filterable list of machinery merchants and enterprises, and opens a detail screen
 * for a tapped row. Filters live in fields: Pid for category, city and area for region, isSort for
 * order. Every filter change resets pageNo and both counters, then calls getData with isRefresh
 * true. getData posts the filters with Volley; on a refresh it replaces qiyeList and
 * remenArrayList, reorders ranked rows and notifies the footer-wrapping adapter. Scrolling to the
 * bottom asks for the next page while mCurrentCounter is below TOTAL_COUNTER, and getTypeData
 * fills merchantTypeList, which the category popup reads each time it opens.
 */
package com.stone.activitysAndInnerFragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.RecyclerViewNoBugLinearLayoutManager;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.putongqiye.LongxingshicaiActivity;
import com.stone.activitysAndInnerFragments.putongqiye.ShiChangpPuTongQiYe;
import com.stone.activitysAndInnerFragments.renzhengqiye.FragmentrezhengActivity;
import com.stone.activitysAndInnerFragments.renzhengqiye.ShiChangQiYe;
import com.stone.app.StoneApplication;
import com.stone.bean.JiXieTypeBean;
import com.stone.bean.QiYe;
import com.stone.bean.ZhuYe_WLremen;
import com.stone.history.AllAreaAdapter;
import com.stone.history.AllHistoryActivity;
import com.stone.history.MarketHotAreaAdapter;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.CommonPop;
import com.stone.urtils.CommonUtils;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SystemStatusManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 机械类列表
 */
public class JixieListActivity extends Activity implements View.OnClickListener {

    /**
     * Hot areas sent back with each list answer in hotAdd. They are refilled on every refresh and
     * shown as the first grid of the region popup, where a tap reads the entry's ReNm and ReName.
     */
    private ArrayList<ZhuYe_WLremen.List> remenArrayList = new ArrayList<>();

    /**
     * Page last asked for, counting from 1; reset to 1 by every filter change and by a refresh
     * answer.
     */
    private int pageNo = 1;
    private ArrayList<String> bannerImages = new ArrayList<>();//广告图片集合
    /**
     * city is sent as cityNm unless it is empty or "所有"; area is only the text shown in the region
     * header after the region popup closes.
     */
    private String city = "";
    private String area = "";

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerViewNoBugLinearLayoutManager linearLayoutManager;
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;

    private View popLine;
    /**
     * These three come from the last good answer: TOTAL_COUNTER is the server total,
     * mCurrentCounter the rows received since the last refresh, REQUEST_COUNT the page size handed
     * to the footer. Example: total 23 with pages of 10. After two pages 20 < 23, so a third page
     * is fetched; after it 23 is not below 23 and the footer shows the end.
     */
    private int TOTAL_COUNTER;//数据总条数
    private int mCurrentCounter;
    private int REQUEST_COUNT;


    private TextView tvFenlei, tvPaixu, tvDiqu, tvTitle;
    private ImageView imgFenlei, imgDiqu, imgPaixu;

    /**
     * The sort header toggles between 1 and 2; 2 also sends Lon and Lat and makes rows show the
     * server distance. The adapter also checks 5 and 6 for video and VR counts.
     */
    private int isSort = 1;//排序方式
    /**
     * Read once in iniUI, so a location change after the screen opens does not reach the request;
     * the adapter's on-device distance reads fresh values instead.
     */
    private Double Lon, Lat;//经纬度

    private CommonPop popupWindow;
    private CommonPop typepop;//分类
    private CommonPop sortPop;

    /**
     * Rows backing QiyeAdapter: replaced on a refresh, appended to when a further page arrives.
     */
    private ArrayList<QiYe.Rows> qiyeList = new ArrayList<>();
    /**
     * First-level categories, each carrying its own child list; filled by getTypeData.
     */
    private ArrayList<JiXieTypeBean.MerchantType> merchantTypeList = new ArrayList<>();
    private SanjiAdapter sanjiAdapter;

    /**
     * Fenlei is the category label applied when the category popup closes; fenleiParent holds the
     * first-level name used by the sub list's "所有" entry.
     */
    private String Fenlei = "";
    private String fenleiParent = "";
    private String[] quanbushuzu;
    /**
     * Category id sent as tpNm; 0 means no category filter is sent.
     */
    private int Pid;
    /**
     * Tracks which of the two sort states the header is in; false pairs with isSort 1.
     */
    private boolean boolSort;

    private ConvenientBanner banner;// 广告
    /**
     * Called when the list is scrolled to its end and drives paging.
     */
    private RecyclerOnScrollListener onScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onBottom() {

            // A page that is already loading is not asked for a second time.
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {

                return;
            }

            if (mCurrentCounter < TOTAL_COUNTER) {
                // The footer switches to Loading before the request goes out, which also makes any
                // further onBottom return early until the answer sets it back to Normal.
                RecyclerViewFootStateUtils.setFooterViewState(JixieListActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                // pageNo goes up before the request and is rolled back if the request fails.
                pageNo++;
                getData(pageNo, false);
            } else {
                //the end
                RecyclerViewFootStateUtils.setFooterViewState(JixieListActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar tinting is optional; any exception from it is ignored and the screen still
        // opens.
        try {
            setTranslucentStatus();
        } catch (Exception e) {

        }
        setContentView(R.layout.activity_jixie_list);
        // A missing "pid" extra gives 0, which leaves the list unfiltered by category.
        Pid = getIntent().getIntExtra("pid", 0);
        // Region names for the all-areas grid; the tapped string itself becomes city.
        quanbushuzu = getResources().getStringArray(R.array.diqu);

        iniUI();
    }

    /**
     * On API 19 and above makes the status bar translucent and lets SystemStatusManager lay a tint
     * of R.color.top_bar behind it.
     */
    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            SystemStatusManager systemStatusManager = new SystemStatusManager(this);
            systemStatusManager.setStatusBarTintEnabled(true);
            systemStatusManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    /**
     * Wires views and listeners, then starts both requests. The two run independently, so the
     * category list may still be empty when the first page arrives.
     */
    private void iniUI() {
        Lon = StoneApplication.getInstance().getLon();
        Lat = StoneApplication.getInstance().getLat();
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The page and both counters are reset when the answer comes, so a failed refresh
                // keeps those of the rows still shown.
                getData(1, true);
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.recycleview_enterpeise_sy);
        // QiyeAdapter is wrapped so the footer can show loading and end states below the rows;
        // notifications go to the wrapper.
        QiyeAdapter qiyeAdapter = new QiyeAdapter(this);
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(this, qiyeAdapter);
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addOnScrollListener(onScrollListener);

        tvFenlei = (TextView) findViewById(R.id.tv_fenlei);
        tvPaixu = (TextView) findViewById(R.id.tv_paixu);
        tvDiqu = (TextView) findViewById(R.id.tv_diqu);

        imgFenlei = (ImageView) findViewById(R.id.img_fenlei);
        imgDiqu = (ImageView) findViewById(R.id.img_diqu);
        imgPaixu = (ImageView) findViewById(R.id.img_paixu);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("机械");
        // A "biaoti" extra only preloads the category label text; it does not change Pid.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("biaoti"))) {
            tvFenlei.setText(getIntent().getStringExtra("biaoti"));
        }
        findViewById(R.id.rl_search).setOnClickListener(this);
        findViewById(R.id.ll_fenlei).setOnClickListener(this);
        findViewById(R.id.ll_paixu).setOnClickListener(this);
        findViewById(R.id.ll_diqu).setOnClickListener(this);
        findViewById(R.id.img_back).setOnClickListener(this);

        popLine = findViewById(R.id.popLine);
        getTypeData();
        // pageNo is 1 here, so the first load takes the refresh path and the ranking order is
        // applied.
        getData(pageNo, true);

    }

    @Override
    public void onClick(View view) {
        // Region, category and sort taps return early when CommonUtils.isFastDoubleClick reports a
        // quick repeat, so one burst of taps opens one popup or starts one reload.
        switch (view.getId()) {
            case R.id.img_back://返回
                finish();
                break;
            case R.id.rl_search://搜索
                Intent intent = new Intent(JixieListActivity.this, AllHistoryActivity.class);
                // isMenu 6 is handed to the search history screen.
                intent.putExtra("isMenu", 6);
                startActivity(intent);
                break;
            case R.id.ll_diqu://地区
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                showPopupWindow();
                break;
            case R.id.ll_fenlei://分类
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }

                fenleiPopupWindow();
                break;
            case R.id.ll_paixu://排序
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // Each tap flips the order: the first tap sets isSort 2, which sends coordinates,
                // the next sets it back to 1, and the label text flips with it.
                if (!boolSort) {
                    tvPaixu.setText("综合排序");
                    isSort = 2;
                    boolSort = true;
                } else {
                    isSort = 1;
                    boolSort = false;
                    tvPaixu.setText("离我最近");
                }
                // Zeroing the counters here as well as in the answer means onBottom sees 0 < 0 as
                // false while the reload runs, so no further page of the old order is fetched.
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(1, true);
                break;
        }
    }

    /**
     * 获取分类
     */
    private void getTypeData() {
        // MyUtils.getMap supplies the base parameters; this request adds no keys of its own.
        HashMap<String, String> map = MyUtils.getMap();
        HTTPUtils1.postVolley(this, Constans.queryWebAppMerchineType, map, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                // A false state keeps the previous categories, and a network error is ignored, so
                // the category popup then shows only "所有" if nothing loaded before.
                JiXieTypeBean jiXieTypeBean = JSON.parseObject(response, JiXieTypeBean.class);
                if (jiXieTypeBean.getState()) {
                    merchantTypeList.clear();
                    // MerchantType is itself a JSON string inside the answer and is parsed a
                    // second time into the typed list.
                    ArrayList<JiXieTypeBean.MerchantType> merchantTypes = JSON.parseObject(jiXieTypeBean.getMerchantType(), new TypeReference<ArrayList<JiXieTypeBean.MerchantType>>() {
                    });
                    merchantTypeList.addAll(merchantTypes);
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * 获取列表数据
     */
    private void getData(final int pag, final boolean isRefresh) {
        // Posting defers the spinner call to the view's message queue, so it also takes effect
        // when getData runs from onCreate before the layout is drawn.
        if (isRefresh) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });

        }
        HashMap<String, String> map = MyUtils.getMap();
        // The page goes as text; the filter keys below are added only when their filter is set.
        map.put("pageNo", pag + "");
        if (isSort == 2) {
            map.put("Lon", Lon + "");
            map.put("Lat", Lat + "");
        }
        if (!city.equals("") && !city.equals("所有")) {
            map.put("cityNm", city);
        }
        if (Pid != 0) {
            map.put("tpNm",Pid+"");
        }
        // The located city in Constans takes precedence; the province and city stored in
        // StoneApplication are the fallback.
        if (!TextUtils.isEmpty(Constans.locatCity)) {
            map.put("mapProvince", Constans.locatProvince);
            map.put("mapCity", Constans.locatCity);
        } else {
            map.put("mapProvince", StoneApplication.getProvince());
            map.put("mapCity", StoneApplication.getCity());
        }
        map.put("platform", "android");
        // platform and isSort go with every request, whatever the filters.
        map.put("isSort", isSort + "");


        HTTPUtils1.postVolley(this, Constans.queryWebAppMerchineList, map, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                // The spinner is stopped for every answer, including answers for further pages.
                refreshLayout.setRefreshing(false);
                // Clearing only when the answer arrives keeps the old rows on screen while the
                // reload is in flight.
                if (isRefresh) {
                    remenArrayList.clear();
                    qiyeList.clear();
                    pageNo = 1;
                    TOTAL_COUNTER = 0;
                    mCurrentCounter = 0;
                }
                RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);

                // rows and hotAdd are JSON strings inside the answer; both are parsed into lists
                // before state is checked.
                QiYe enterprise = JSON.parseObject(response, QiYe.class);
                ArrayList<QiYe.Rows> rowsTemp = JSON.parseObject(enterprise.getRows(), new TypeReference<ArrayList<QiYe.Rows>>() {
                });
                ArrayList<ZhuYe_WLremen.List> remenTemp = JSON.parseObject(enterprise.getHotAdd(), new TypeReference<ArrayList<ZhuYe_WLremen.List>>() {
                });
                // When state is false nothing is added and the adapter is not notified here.
                if (enterprise.getState()) {
                    qiyeList.addAll(rowsTemp);
                    REQUEST_COUNT = enterprise.getPageSize();
                    TOTAL_COUNTER = enterprise.getTotal();
                    // Counts rows received; the reordering below moves rows but does not change
                    // this count.
                    mCurrentCounter += rowsTemp.size();
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    // Only a refresh notifies the adapter and scrolls back to the top in this
                    // method.
                    if (isRefresh) {
                        // Every refresh call passes page 1, so the ranking order below applies to
                        // each fresh list.
                        if (pag == 1) {
                            ArrayList<QiYe.Rows> rows = new ArrayList<>();
                            ArrayList<QiYe.Rows> rows1 = new ArrayList<>();
                            for (int i = 0; i < rowsTemp.size(); i++) {
                                // A row counts as pinned when its RankingSort is at most the
                                // number of rows in this page, 0 included; larger values mark
                                // unranked rows, which keep server order as the base list.
                                if (rowsTemp.get(i).getRankingSort() <= rowsTemp.size()) {
                                    rows.add(rowsTemp.get(i));
                                } else {
                                    rows1.add(rowsTemp.get(i));
                                }
                            }
                            // If no row is unranked, the page is shown in server order without any
                            // insertions.
                            if (rows1.size() > 0) {
                                for (int i = 0; i < rows.size(); i++) {
                                    // Each pinned row is inserted at index rank-1 (at most the
                                    // current list end), and rank 0 goes
                                    // to index 0. Inserts run in server order, so later inserts
                                    // shift earlier ones. Example: page of 5 with ranks
                                    // [3,9,1,8,7]. Pinned are r0(3) and r2(1); base is [r1,r3,r4].
                                    // Inserting r0 at 2 gives [r1,r3,r0,r4]. Inserting r2 at 0
                                    // gives [r2,r1,r3,r0,r4].
                                    rows1.add(Math.min(rows.get(i).getRankingSort() == 0 ? 0 : rows.get(i).getRankingSort() - 1, rows1.size()), rows.get(i));
                                }
                                // Replaces the rows added a few lines above, so the page appears
                                // once and only in its new order.
                                qiyeList.clear();
                                qiyeList.addAll(rows1);
                            } else {
                                qiyeList.clear();
                                qiyeList.addAll(rows);
                            }
                        }
                        // Hot areas are only taken from a refresh answer.
                        remenArrayList.addAll(remenTemp);
                        mFooterRecyclerViewAdapter.notifyDataSetChanged();
                        mRecyclerView.scrollToPosition(0);//adapter刷新完数据之后滑动到顶部
                    }
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // On error the footer goes back to Normal so scrolling can trigger the request
                // again.
                refreshLayout.setRefreshing(false);
                RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                if (!isRefresh) {
                    pageNo--;
                }
            }
        });

    }


    private void fenleiPopupWindow() {
        // The layout and adapters are rebuilt on each open, so the first-level highlight starts at
        // row 0 every time.
        View view = getLayoutInflater().inflate(R.layout.popuwindow_province_city, null);
        view.findViewById(R.id.v_searchArea_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typepop.dismiss();
            }
        });
        View llErjidiqu = view.findViewById(R.id.ll_erjidiqu);
        // Integer division runs first: a 1920 px screen gives 1920/5 = 384, times 3 = 1152 px.
        llErjidiqu.getLayoutParams().height = MyUtils.getScreenHeight() / 5 * 3;
        ListView listYiArea = (ListView) view.findViewById(R.id.listView_pop_province);
        final ListView listerArea = (ListView) view.findViewById(R.id.listView_pop_city);
        // Row 0 of this adapter is "所有"; row n maps to merchantTypeList index n-1, which the click
        // handler relies on.
        final ErjiAdapter erjiAdapter = new ErjiAdapter(merchantTypeList);
        listYiArea.setAdapter(erjiAdapter);
        listYiArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // "所有" at the first level clears the category filter and reloads at once, without
                // opening a sub list.
                if (position == 0) {
                    Fenlei = "分类";
                    Pid = 0;
                    pageNo = 1;
                    TOTAL_COUNTER = 0;
                    mCurrentCounter = 0;
                    getData(pageNo, true);
                    typepop.dismiss();

                } else {
                    // The parent name is kept here. It goes on the label only if "所有" is then
                    // picked in the sub list.
                    fenleiParent = merchantTypeList.get(position - 1).getTpNm();
                    ArrayList<JiXieTypeBean.JiXieTypeBean_Rows> jiXieTypeBeenList = new ArrayList<>();
                    JiXieTypeBean.JiXieTypeBean_Rows type = new JiXieTypeBean.JiXieTypeBean_Rows();
                    // A synthetic "所有" entry always sits at index 0 of the sub list, ahead of the
                    // real children. It carries the parent's id as its PId.
                    type.setTpNm("所有");
                    type.setPId(merchantTypeList.get(position - 1).getTpId());
                    jiXieTypeBeenList.add(type);
                    jiXieTypeBeenList.addAll(merchantTypeList.get(position - 1).getChildList());
                    // A new sub-list adapter is built per first-level tap; the actual choice and
                    // reload happen only when a sub-list entry is tapped.
                    sanjiAdapter = new SanjiAdapter(jiXieTypeBeenList);
                    listerArea.setAdapter(sanjiAdapter);
                    sanjiAdapter.notifyDataSetChanged();
                }
                // The tapped row is highlighted in both branches, "所有" included.
                erjiAdapter.clickSelection(position);
                erjiAdapter.notifyDataSetChanged();
            }
        });


        // typepop is replaced on each open; the background view and the sub-list click both close
        // whichever popup is current.
        typepop = new CommonPop(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        typepop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置取消背景时是否消失（主要是在点击外部时）
        typepop.setOutsideTouchable(false);
        // 设置允许在外点击消失
        typepop.setFocusable(true);
        // The header shows the open state, green text and an up arrow, until popuDissListener
        // restores it.
        tvFenlei.setTextColor(getResources().getColor(R.color.color_019952));
        imgFenlei.setImageResource(R.drawable.n_marketup);
        typepop.setAnimationStyle(R.style.mydlgstyle);
        // 添加pop窗口关闭事件
        typepop.setOnDismissListener(new popuDissListener());
        typepop.showAsDropDown(popLine, 0, 0);// 设置窗口显示的位置

    }

    /**
     * Fenlei starts empty, so closing without a choice shows "分类", which also replaces a "biaoti"
     * label set in iniUI; after a choice the last chosen name is shown.
     */
    class popuDissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            if (Fenlei.equals("")) {
                Fenlei = "分类";
            }
            tvFenlei.setTextColor(getResources().getColor(R.color.title_color));
            imgFenlei.setImageResource(R.drawable.n_marketdown);
            tvFenlei.setText(Fenlei);
        }
    }

    /**
     * 地区筛选
     */
    private void showPopupWindow() {
        // Two grids: hot areas from the latest refresh answer, and the full list from
        // R.array.diqu.
        View view = getLayoutInflater().inflate(R.layout.fragment_qiye_diqu_shaixuan, null);
        view.findViewById(R.id.v_searchArea_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        GridView gridView = (GridView) view.findViewById(R.id.diqu_remen_gridview);
        GridView gridView1 = (GridView) view.findViewById(R.id.diqu_quanbu_gridview);
        gridView1.setAdapter(new AllAreaAdapter(this, quanbushuzu));
        gridView.setAdapter(new MarketHotAreaAdapter(this, remenArrayList));

        gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // city and area both take the tapped name; choosing "所有" sends no cityNm and
                // resets the header to "地区".
                city = quanbushuzu[position];
                area = quanbushuzu[position];

                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(pageNo, true);
                popupWindow.dismiss();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // For hot areas the request uses ReNm while the header label uses ReName.
                city = remenArrayList.get(position).getReNm();
                area = remenArrayList.get(position).getReName();

                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(pageNo, true);

                popupWindow.dismiss();
            }
        });
        // 把布局视图添加到PopupWindow中
        popupWindow = new CommonPop(
                view,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow加载动画
        popupWindow.setAnimationStyle(R.style.mydlgstyle);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置取消背景时是否消失（主要是在点击外部时）
        popupWindow.setOutsideTouchable(false);
        // 设置允许在外点击消失
        popupWindow.setFocusable(true);
        imgDiqu.setImageResource(R.drawable.n_marketup);
        tvDiqu.setTextColor(getResources().getColor(R.color.color_019952));
        // The dismiss listener is attached right after showing, before any tap can close the
        // popup.
        popupWindow.showAsDropDown(popLine);// 设置窗口显示的位置
        // 添加pop窗口关闭事件
        popupWindow.setOnDismissListener(new popuDissListener1());
    }

    /**
     * Example: area "X" shows "X地区"; an empty area or "所有" shows plain "地区".
     */
    class popuDissListener1 implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {

            imgDiqu.setImageResource(R.drawable.n_marketdown);
            tvDiqu.setTextColor(getResources().getColor(R.color.title_color));
            if (!area.equals("") && !area.equals("所有")) {
                tvDiqu.setText(area + "地区");

            } else {
                tvDiqu.setText("地区");

            }
        }
    }

    /**
     * 排序
     */
    private void sortPopuwindow() {
        // Popup for picking the order from a list; the row at position p sets isSort to p+1 and
        // reloads from page one.
        View view = getLayoutInflater().inflate(R.layout.popuwindow_fenlei_listview, null);
        view.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortPop.dismiss();
            }
        });

        ListView listView = (ListView) view.findViewById(R.id.diqu_remen_listview);
        // 实例化点击事件。
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Example: the third row, position 2, gives isSort 3.
                isSort = position + 1;
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(pageNo, true);
                sortPop.dismiss();
            }
        });

        // 把布局视图添加到PopupWindow中
        sortPop = new CommonPop(
                view,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        sortPop.setAnimationStyle(R.style.mydlgstyle);
        tvPaixu.setTextColor(getResources().getColor(R.color.color_019952));
        imgPaixu.setImageResource(R.drawable.n_marketup);
        sortPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置取消背景时是否消失（主要是在点击外部时）
        sortPop.setOutsideTouchable(false);
        // 设置允许在外点击消失
        sortPop.setFocusable(true);
        sortPop.setOnDismissListener(new popuDissListener2());
        sortPop.showAsDropDown(popLine);// 设置窗口显示的位置
    }

    /**
     * Only restores the sort header colour and arrow; the label text is left as it is.
     */
    class popuDissListener2 implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            imgPaixu.setImageResource(R.drawable.n_marketdown);
            tvPaixu.setTextColor(getResources().getColor(R.color.title_color));

        }
    }

    /**
     * 三级分类适配器
     */
    class SanjiAdapter extends BaseAdapter {

        /**
         * Entries of the sub list; index 0 always holds the synthetic "所有" entry.
         */
        private ArrayList<JiXieTypeBean.JiXieTypeBean_Rows> arrayList = new ArrayList<>();

        SanjiAdapter(ArrayList<JiXieTypeBean.JiXieTypeBean_Rows> arrayList) {
            this.arrayList = arrayList;
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int i) {
            // getItem and getItemId return fixed values; the clicks here read arrayList directly
            // instead.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Clicks go on the text view rather than through the ListView, and the listener is set
         * again on every bind so a recycled row acts on its current position.
         */
        @Override
        public View getView(final int position, View arg1, ViewGroup arg2) {
            if (arg1 == null) {
                arg1 = getLayoutInflater().inflate(R.layout.item_popuwindow_erjifenlei,
                        null);
            }
            TextView tvDiqu = MyUtils.getViewFromVH(arg1, R.id.tv_erjifenlei_diqu);
            tvDiqu.setText(arrayList.get(position).getTpNm());
            tvDiqu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "所有" selects the parent category itself. Its id is read as the entry's own
                    // PId, the parent's id. The label takes the parent name.
                    if (arrayList.get(position).getTpNm().equals("所有")) {
                        Pid = arrayList.get(position).getPId();
                        Fenlei = fenleiParent;

                    } else {

                        Pid = arrayList.get((position)).getTpId();
                        Fenlei = arrayList.get(position).getTpNm();
                    }
                    // The choice resets paging and reloads before the popup closes; the dismiss
                    // listener then shows Fenlei.
                    pageNo = 1;
                    TOTAL_COUNTER = 0;
                    mCurrentCounter = 0;
                    getData(pageNo, true);
                    typepop.dismiss();
                }
            });
            return arg1;
        }
    }

    /**
     * 一级分类适配器
     */
    class ErjiAdapter extends BaseAdapter {
        /**
         * Index of the highlighted row; 0 marks the "所有" row when the popup opens.
         */
        private int selectedPosition = 0;
        private ArrayList<JiXieTypeBean.MerchantType> arrayList;

        ErjiAdapter(ArrayList<JiXieTypeBean.MerchantType> arrayList) {
            this.arrayList = arrayList;
        }

        @Override
        public int getCount() {
            // One extra row for "所有" ahead of the categories.
            return arrayList.size() + 1;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        public void clickSelection(int positions) {
            selectedPosition = positions;
        }

        @Override
        public View getView(final int position, View arg1, ViewGroup arg2) {
            if (arg1 == null) {
                arg1 = getLayoutInflater().inflate(R.layout.item_popuwindow_yijifenlei,
                        null);
            }
            TextView tvFenleiDiqu = MyUtils.getViewFromVH(arg1, R.id.tv_fenlei_diqu);
            RelativeLayout areaBg = MyUtils.getViewFromVH(arg1, R.id.area_bg);
            View lineWl = MyUtils.getViewFromVH(arg1, R.id.line_wl_03);
            ImageView ico = MyUtils.getViewFromVH(arg1, R.id.ico_wl_01);
            if (position == 0) {
                tvFenleiDiqu.setText("所有");

            } else {
                tvFenleiDiqu.setText(arrayList.get(position - 1).getTpNm());
            }
            // The selected row gets a white background and line, the rest a grey background and
            // line, so a recycled row is reset either way.
            if (selectedPosition == position) {
                tvFenleiDiqu
                        .setTextColor(getResources().getColor(R.color.color_019952));
                areaBg.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
                lineWl.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
                ico.setImageResource(R.drawable.s_more);


            } else {
                tvFenleiDiqu.setTextColor(getResources().getColor(R.color.title_color));
                areaBg.setBackgroundColor(getResources().getColor(R.color.color_f9f9f9));
                ico.setImageResource(R.drawable.s_more);
                lineWl.setBackgroundColor(getResources().getColor(R.color.color_cccccc));

            }


            return arg1;
        }
    }

    /**
     * 企业列表适配器
     */
    class QiyeAdapter extends RecyclerView.Adapter<QiyeAdapter.ViewHolder> {
        /**
         * Inflater taken from the passed context and used for each row view.
         */
        private LayoutInflater mLayoutInflater;

        QiyeAdapter(Context context) {
            LayoutInflater layoutInflater = getLayoutInflater();
            mLayoutInflater = LayoutInflater.from(context);

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_enterprise_list, parent, false));
        }


        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            // An empty HeadPic falls back to a default image under exhibitionurl; otherwise the
            // file name is appended to merchantheadurl.
            if (TextUtils.isEmpty(qiyeList.get(position).getHeadPic())) {
                Glide.with(JixieListActivity.this)
                        .load(Constans.exhibitionurl + "qiyetuxiang.png")
                        .placeholder(R.color.img_loading)
                        .into(holder.headpic);
            } else {
                Glide.with(JixieListActivity.this)
                        .load(Constans.merchantheadurl + qiyeList.get(position).getHeadPic())
                        .placeholder(R.color.img_loading)
                        .into(holder.headpic);
            }

            holder.mingcheng.setText(qiyeList.get(position).getMerchantNm());
            holder.zhuying.setText("主营：" + qiyeList.get(position).getProduct());

            // Market text is "province-city", with "-area" appended only when area is set.
            if (TextUtils.isEmpty(qiyeList.get(position).getArea())) {
                holder.shichang.setText(qiyeList.get(position).getProvince()
                        + "-" + qiyeList.get(position).getCity());

            } else {
                holder.shichang.setText(qiyeList.get(position).getProvince()
                        + "-" + qiyeList.get(position).getCity() + "-" + qiyeList.get(position).getArea());
            }

            // The badge shows one value chosen by the sort: 6 the video count, 5 the VR count, 2
            // the server distance, each only when that value is present; otherwise the fallback
            // branch below runs.
            if (isSort == 6&&qiyeList.get(position).getVideoCount()>0) {
                holder.imgVideo.setVisibility(View.VISIBLE);
                holder.videoNum.setVisibility(View.VISIBLE);
                holder.imgVideo.setImageResource(R.drawable.n_shipin);
                holder.videoNum.setText(  qiyeList.get(position).getVideoCount() + "个");
            } else if (isSort == 5 && qiyeList.get(position).getVrCount()>0) {
                holder.imgVideo.setVisibility(View.VISIBLE);
                holder.videoNum.setVisibility(View.VISIBLE);
                holder.imgVideo.setImageResource(R.drawable.n_quanjing);
                holder.videoNum.setText(qiyeList.get(position).getVrCount() + "个");
            } else if (isSort==2&&!TextUtils.isEmpty(qiyeList.get(position).getJuli())) {
                // Icon and text are hidden only when both coordinates are empty; one coordinate is
                // enough to show the distance.
                if (TextUtils.isEmpty(qiyeList.get(position).getLongitude())&&TextUtils.isEmpty(qiyeList.get(position).getLatitude())  ) {
                    holder.imgVideo.setVisibility(View.INVISIBLE);
                    holder.videoNum.setVisibility(View.INVISIBLE);
                } else {

                    holder.imgVideo.setVisibility(View.INVISIBLE);
                    holder.videoNum.setVisibility(View.VISIBLE);
                    holder.imgVideo.setImageResource(R.drawable.n_juli);
                    // Juli is read as metres. Example: "2500" gives 2.5 km, which ".##" formats as
                    // "2.5", shown "≈2.5km"; "800" shows "<1km"; "1200000" shows ">999km".
                    Double distanceMetres = Double.parseDouble(qiyeList.get(position).getJuli());
                    Double distanceKm=(distanceMetres/1000);
                    if (distanceKm < 1) {
                        holder.videoNum.setText("<1km");
                    } else if (distanceKm > 999) {
                        holder.videoNum.setText(">999km");
                    } else {
                        DecimalFormat decimalFormat = new DecimalFormat(".##");
                        String format = decimalFormat.format(distanceKm);
                        holder.videoNum.setText("≈" + format + "km");

                    }
                }

            } else {
                // Fallback: the icon is hidden and the text stays visible, then gets set or
                // cleared below.
                holder.imgVideo.setVisibility(View.INVISIBLE);
                holder.videoNum.setVisibility(View.VISIBLE);
                // Only certified rows get a distance, computed on the device from their
                // coordinates. If parsing fails, the exception is swallowed and the text is
                // cleared.
                if (qiyeList.get(position).getIsRz() == 1) {
                    try {
                        Double v = MyUtils.distanceByLngLat(Double.parseDouble(qiyeList.get(position).getLongitude()), Double.parseDouble(qiyeList.get(position).getLatitude()),
                                StoneApplication.getInstance().getLon(), StoneApplication.getInstance().getLat());
                        holder.videoNum.setText(MyUtils.doubleToKilometre(v));
                    } catch (Exception e) {
                        holder.videoNum.setText("");
                    }

                } else {
                    holder.videoNum.setText("");
                }


            }
            // IsRz 1 and 2 each set the badge, grid, name colour, label and head filter; any other
            // value changes none of them, so a recycled holder keeps what it last showed.
            if (qiyeList.get(position).getIsRz() == 1) {

                if (qiyeList.get(position).getComPro() != null && qiyeList.get(position).getComPro().size() > 0) {
                    holder.gridView.setVisibility(View.VISIBLE);
                    // A fresh adapter per bind, showing at most three product pictures.
                    GridViewAdapter gridViewAdapter = new GridViewAdapter(qiyeList.get(position).getComPro());
                    holder.gridView.setAdapter(gridViewAdapter);
                    holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                            // A picture tap opens the row's detail through
                            // startActivityWithParams: type 3 with the first market's id and IsTj,
                            // otherwise type 2 with IdKey, IsRz and TemplateId.
                            if (qiyeList.get(position).getTp() == 3) {//商家
                                // A merchant with no market opens nothing and sends no tracking.
                                if (qiyeList.get(position).getScmarket().size() > 0) {

                                    //大数据应用
                                    MyUtils.setShangjiaBigData(JixieListActivity.this, qiyeList.get(position).getScmarket().get(0).getMarketId(), qiyeList.get(position).getMerchantNm(), "机械~列表", "", "", qiyeList.get(position).getProvince(), qiyeList.get(position).getCity(), qiyeList.get(position).getArea(), "");
                                    MyUtils.startActivityWithParams(JixieListActivity.this, 3, qiyeList.get(position).getScmarket().get(0).getMarketId() + "", qiyeList.get(position).getScmarket().get(0).getIsTj(), 0);
                                }
                            } else {//企业
                                //大数据应用
                                MyUtils.setEnterpriseBigData(JixieListActivity.this, qiyeList.get(position).getIdKey(), qiyeList.get(position).getMerchantNm(), "机械~列表", "", "", qiyeList.get(position).getProvince(), qiyeList.get(position).getCity(), qiyeList.get(position).getArea());
                                MyUtils.startActivityWithParams(JixieListActivity.this, 2, qiyeList.get(position).getIdKey() + "", qiyeList.get(position).getIsRz(), qiyeList.get(position).getTemplateId());

                            }


                        }
                    });
                } else {
                    holder.gridView.setVisibility(View.GONE);
                }


                holder.biaoshi.setVisibility(View.VISIBLE);
                holder.mingcheng.setTextColor(getResources().getColor(R.color.color_cc3333));
                holder.tvRz.setText("企业已认证");
                holder.zhizhao.setImageResource(R.drawable.n_rz_zhizhao);
                holder.tvRz.setTextColor(getResources().getColor(R.color.color_019952));
                // getColorFilter(1) here and getColorFilter(0) in the uncertified branch choose
                // the head picture filter.
                holder.headpic.setColorFilter(MyUtils.getColorFilter(1));
            }
            if (qiyeList.get(position).getIsRz() == 2) {
                holder.biaoshi.setVisibility(View.GONE);
                holder.gridView.setVisibility(View.GONE);
                holder.mingcheng.setTextColor(getResources().getColor(R.color.title_color));
                holder.tvRz.setText("企业未认证");
                holder.zhizhao.setImageResource(R.drawable.n_pt_zhizhao);
                holder.headpic.setColorFilter(MyUtils.getColorFilter(0));
                holder.tvRz.setTextColor(getResources().getColor(R.color.content_color));

            }
            // The listener uses the position captured at bind time to read qiyeList when tapped.
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap is recorded through the big-data call before navigating. For type
                    // 3, IsTj 1 opens ShiChangQiYe and 2 opens ShiChangpPuTongQiYe, both with the
                    // market id as qiyeID; other IsTj values open nothing.
                    if (qiyeList.get(position).getTp() == 3) {//商家
                        if (qiyeList.get(position).getScmarket().size() > 0) {

                            //大数据应用
                            MyUtils.setShangjiaBigData(JixieListActivity.this, qiyeList.get(position).getScmarket().get(0).getMarketId(), qiyeList.get(position).getMerchantNm(), "机械~列表", "", "", qiyeList.get(position).getProvince(), qiyeList.get(position).getCity(), qiyeList.get(position).getArea(), "");
                            if (qiyeList.get(position).getScmarket().get(0).getIsTj() == 1) {
                                Intent intent = new Intent(JixieListActivity.this, ShiChangQiYe.class);
                                intent.putExtra("qiyeID", qiyeList.get(position).getScmarket().get(0).getMarketId() + "");
                                startActivity(intent);
                            }
                            if (qiyeList.get(position).getScmarket().get(0).getIsTj() == 2) {
                                Intent intent = new Intent(JixieListActivity.this, ShiChangpPuTongQiYe.class);
                                intent.putExtra("qiyeID", qiyeList.get(position).getScmarket().get(0).getMarketId() + "");
                                startActivity(intent);
                            }
                        }
                    } else {//企业
                        //大数据应用
                        MyUtils.setEnterpriseBigData(JixieListActivity.this, qiyeList.get(position).getIdKey(), qiyeList.get(position).getMerchantNm(), "机械~列表", "", "", qiyeList.get(position).getProvince(), qiyeList.get(position).getCity(), qiyeList.get(position).getArea());
                        // For enterprises, IsRz 1 opens FragmentrezhengActivity and 2 opens
                        // LongxingshicaiActivity, both with IdKey as qiyeID.
                        if (qiyeList.get(position).getIsRz() == 1) {
                            Intent intent = new Intent(JixieListActivity.this, FragmentrezhengActivity.class);
                            intent.putExtra("qiyeID", qiyeList.get(position).getIdKey() + "");
                            startActivity(intent);
                        }
                        if (qiyeList.get(position).getIsRz() == 2) {
                            Intent intent = new Intent(JixieListActivity.this, LongxingshicaiActivity.class);
                            intent.putExtra("qiyeID", qiyeList.get(position).getIdKey() + "");
                            startActivity(intent);
                        }

                    }

                }
            });

        }

        @Override
        public int getItemCount() {
            // Counts only data rows; the footer row comes from the wrapping adapter.
            return qiyeList.size();
        }

        /**
         * Holds one row's views, looked up once when the holder is created.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView headpic;
            private ImageView biaoshi;
            private TextView mingcheng;
            private TextView zhuying;
            private TextView shichang;
            private LinearLayout linearLayout;
            private TextView videoNum;
            private ImageView imgVideo;
            private GridView gridView;
            private TextView tvRz;
            private ImageView zhizhao;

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
                gridView = (GridView) view.findViewById(R.id.gridview_product);
                tvRz = (TextView) view.findViewById(R.id.tv_isrz);
                zhizhao = (ImageView) view.findViewById(R.id.iv_renzheng);
            }

        }

    }

    /**
     * 图片适配器
     */
    class GridViewAdapter extends BaseAdapter {
        /**
         * Product pictures of a single row.
         */
        private ArrayList<QiYe.Rows.ComPro> detailsList;

        GridViewAdapter(ArrayList<QiYe.Rows.ComPro> detailsList) {
            this.detailsList = detailsList;
        }

        @Override
        public int getCount() {
            // Caps the grid at three: five products show three, two show two.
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
        public View getView(int i, View arg1, ViewGroup arg2) {
            if (arg1 == null) {
                arg1 = getLayoutInflater().inflate(R.layout.item_qiye_list_pic,
                        null);
            }
            ImageView img = MyUtils.getViewFromVH(arg1, R.id.ima_gv_details);
            // Height is two ninths of the width left after 36 dp; if Dp2Px(36) gives 108 on a 1080
            // px screen, (1080 - 108) * 2 / 9 = 216 px.
            img.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) * 2 / 9;

            // The picture URL is producturl followed by SmallPic.
            Glide.with(JixieListActivity.this)
                    .load(Constans.producturl + detailsList.get(i).getSmallPic())
                    .placeholder(R.color.img_loading)
                    .into(img);
            return arg1;
        }
    }

    /**
     * 排序列表适配器
     */
    class SortAdapter extends BaseAdapter {
        /**
         * Labels for the sort list, one row each.
         */
        String[] sortList = new String[]{};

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
        public View getView(int position, View arg1, ViewGroup arg2) {
            if (arg1 == null) {
                arg1 = getLayoutInflater().inflate(R.layout.search_listview,
                        null);
            }
            TextView textView = MyUtils.getViewFromVH(arg1, R.id.search_listview);
            textView.setText(sortList[position]);
            ImageView ivSelected = MyUtils.getViewFromVH(arg1, R.id.img_selected);
            // The selection icon is always hidden, so no row is marked as chosen.
            ivSelected.setVisibility(View.GONE);
            return arg1;
        }
    }
}
