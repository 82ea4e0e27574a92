/*
 * Shows a paged list of merchants from a POST endpoint, with pull-to-refresh, load-more at the
 * bottom, a back-to-top button that fades in as you scroll, and drop-down popups that filter by
 * category and region. initUI wires the views and calls getData(1, true). getData builds the
 * request from shared state: mPosition, isMore, isSort, city, tpNm/tpId and pageNo. Its callback
 * fills qiyeList, and on a first-page refresh it also rebuilds fenleiList, tpIdList and
 * remenArrayList, which the popups read. Every filter change resets pageNo, mCurrentCounter and
 * TOTAL_COUNTER before a refreshing getData. MerchantAdapter renders qiyeList inside
 * FooterRecyclerViewAdapter, and GridViewAdapter shows at most three products for each certified
 * row.
 */
package com.stone.activitysAndInnerFragments.shouyetuijian;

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
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.RecyclerViewNoBugLinearLayoutManager;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.EnterpriseProductDetailActivity;
import com.stone.app.StoneApplication;
import com.stone.bean.LeiBie_QiYe;
import com.stone.bean.QiYe;
import com.stone.bean.ZhuYe_WLremen;
import com.stone.history.AllAreaAdapter;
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
import com.stone.urtils.ToastUtils;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class TodayRecommendActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from the status bar setup is swallowed so the layout is still set and the
        // screen still opens.
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_history_enterprise);
        // The extras are read before initUI because initUI ends by calling getData, which sends
        // mPosition and isMore. A missing extra defaults to 0.
        mPosition = getIntent().getIntExtra("position", 0);
        isMore = getIntent().getIntExtra("isMore", 0);
        initUI();
    }

    /**
     * On KitKat and later this makes the status bar translucent and tints it with R.color.top_bar
     * through SystemStatusManager. On older versions it does nothing.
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
     * getData takes its own pageNo parameter, which hides this field. The field is the page
     * counter that onBottom increments and onErrorResponse rolls back through
     * TodayRecommendActivity.this.pageNo.
     */
    private int pageNo = 1;//访问网络时的页数
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView mRecyclerView;

    private LinearLayout nodata;

    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;

    /**
     * Running sum of the dy values from onScrolled. It sets toTop's alpha and is zeroed when the
     * back-to-top button is tapped.
     */
    private int overallXScroll = 0;
    private TextView toTop;
    /**
     * Half the screen width in pixels, the scroll distance over which toTop fades from invisible
     * to opaque. For example, a width of 1080 gives 540.
     */
    private int height = MyUtils.getScreenWidth() / 2;
    private CommonPop sortPop;
    private CommonPop popupWindow;
    private ImageView imgDiqu;
    private CommonPop typepop;
    private ImageView imgFenlei;
    private ImageView imgPaixu;
    private TextView tvDiqu;
    private TextView tvFenlei;
    private TextView tvPaixu;
    /**
     * fenleiList and tpIdList are parallel: index i in both refers to the same category. Index 0
     * is always the "所有" entry with id 0. Both are cleared on every successful refresh and
     * refilled only when that refresh is for page 1.
     */
    private ArrayList<String> fenleiList = new ArrayList<>();
    private ArrayList<Integer> tpIdList = new ArrayList<>();
    private int tpId;
    /**
     * city is sent as cityNm, and area is only used for the region label. For both city and tpNm,
     * an empty string or "所有" means no filter.
     */
    private String city = "";
    /**
     * tpNm only decides whether a category filter applies. The value actually sent under the
     * "tpNm" key is tpId.
     */
    private String tpNm = "";
    private String area = "";
    /**
     * Region names from R.array.diqu. The same string serves as both the grid label and the city
     * value sent to the server.
     */
    private String[] quanbushuzu;
    private ArrayList<QiYe.Rows> qiyeList = new ArrayList<>();
    private TextView tvTitle;
    private int mPosition;
    /**
     * Sort mode sent as isSort. The values this code uses are 1, 2, 3, 5 and 6. Mode 2 also adds
     * Lon/Lat to the request, modes 2, 5 and 6 change each row's badge, and mode 1 turns on
     * promoted-row reordering on a first-page refresh.
     */
    private int isSort = 1;

    /**
     * Captured once in initUI and used only for the request. The distance shown on certified rows
     * reads the location from StoneApplication again at bind time.
     */
    private Double Lon;
    private Double Lat;
    private View popLine;
    /**
     * Hot regions parsed from the response's hotAdd on a first-page refresh. They back the
     * hot-city grid in the region popup.
     */
    private ArrayList<ZhuYe_WLremen.List> remenArrayList = new ArrayList<>();
    /**
     * Sent to the server only when it is greater than 0.
     */
    private int isMore = 0;

    /**
     * The two popup triggers are guarded by CommonUtils.isFastDoubleClick so a quick second tap
     * does not build a second popup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fenlei:
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                fenleiPopuWindow();
                break;
            case R.id.ll_paixu:
                // Each tap flips boolSort and switches isSort between 2 and 1. It then restarts
                // from page 1 with a refresh, because rows already loaded were fetched under the
                // previous sort.
                if (!boolSort) {
                    tvPaixu.setText("综合排序");
                    isSort = 2;
                    boolSort = true;
                } else {
                    isSort = 1;
                    boolSort = false;
                    tvPaixu.setText("离我最近");
                }

                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(pageNo, true);
                break;
            case R.id.ll_diqu:
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                showPopupWindow();
                break;
            case R.id.img_totop:
                // overallXScroll is zeroed together with the jump so that the fade starts again
                // from the top.
                mRecyclerView.scrollToPosition(0);
                overallXScroll = 0;
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }

    /**
     * Drives both the back-to-top fade and paging. onBottom fires when the list reaches its end
     * and decides between fetching the next page and showing the end footer.
     */
    private RecyclerOnScrollListener onScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            //dy代表Y轴的滑动距离，大于0向上方滑动，小于0向下方滑动
            overallXScroll = overallXScroll + dy;
            // Alpha rises linearly with the scroll offset. With height 540, an offset of 270 gives
            // alpha 0.5, and anything above 540 stays at 1.
            if (overallXScroll <= 0) {//滑动到顶部
                toTop.setAlpha(0f);
            } else if (overallXScroll > 0 && overallXScroll <= height) {
                float scale = (float) overallXScroll / height;
                toTop.setAlpha(scale);
            } else {
                toTop.setAlpha(1);
            }
        }

        @Override
        public void onBottom() {
            // While the footer shows Loading, a page request is in flight. Returning early keeps
            // further bottom events from requesting the same page twice.
            if (RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView) == LoadingFooter.State.Loading) {
                return;
            }
            // Example: total 25 with 10 rows per page. After two pages mCurrentCounter is 20, so
            // page 3 is requested. After that it is 25, and the footer switches to TheEnd.
            if (mCurrentCounter < TOTAL_COUNTER) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState(TodayRecommendActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                pageNo++;
                getData(pageNo, false);
            } else {
                // the end
                RecyclerViewFootStateUtils.setFooterViewState(TodayRecommendActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * Reads the region list and the current location, wires the refresh, list, back-to-top and
     * filter views, applies an optional region from the intent, then loads page 1.
     */
    private void initUI() {
        quanbushuzu = getResources().getStringArray(R.array.diqu);
        Lon = StoneApplication.getInstance().getLon();
        Lat = StoneApplication.getInstance().getLat();
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshlayout);
        nodata = (LinearLayout) findViewById(R.id.is_no_data1);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh throws away paging progress and reloads page 1 under the
                // current filters.
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(pageNo, true);
            }
        });


        // MerchantAdapter is wrapped by FooterRecyclerViewAdapter, which also hosts the loading
        // footer. Change notifications therefore go to the wrapper.
        mRecyclerView = (RecyclerView) findViewById(R.id.recycleview_history);
        MerchantAdapter mAdapter = new MerchantAdapter(this);
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(this, mAdapter);
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        mRecyclerView.addOnScrollListener(onScrollListener);

        toTop = (TextView) findViewById(R.id.img_totop);
        // The label contains a newline so the button text is split over two lines.
        toTop.setText("返回\n顶部");
        toTop.setOnClickListener(this);


        popLine = findViewById(R.id.popLine);

        findViewById(R.id.ll_fenlei).setOnClickListener(this);
        findViewById(R.id.ll_diqu).setOnClickListener(this);
        findViewById(R.id.ll_paixu).setOnClickListener(this);
        tvFenlei = (TextView) findViewById(R.id.tv_fenlei);
        tvPaixu = (TextView) findViewById(R.id.tv_paixu);
        tvDiqu = (TextView) findViewById(R.id.tv_diqu);
        imgFenlei = (ImageView) findViewById(R.id.img_fenlei);
        imgDiqu = (ImageView) findViewById(R.id.img_diqu);
        imgPaixu = (ImageView) findViewById(R.id.img_paixu);

        tvTitle = (TextView) findViewById(R.id.tv_history_stone_title);
        tvTitle.setText(getIntent().getStringExtra("title"));//设置标题

        //传入了地区时，直接按该地区筛选
        if (!TextUtils.isEmpty(getIntent().getStringExtra("rename")) && !TextUtils.isEmpty(getIntent().getStringExtra("renm"))) {
            city = getIntent().getStringExtra("renm");
            area = getIntent().getStringExtra("rename");
            tvDiqu.setText(getIntent().getStringExtra("rename") + "地区");
        }


        findViewById(R.id.rl_back).setOnClickListener(this);
        // The counters are reset before the first request so the load-more check starts from zero.
        pageNo = 1;
        mCurrentCounter = 0;
        TOTAL_COUNTER = 0;
        getData(1, true);

    }

    /**
     * REQUEST_COUNT is the page size reported by the last response and is passed to the footer
     * helper. TOTAL_COUNTER is the total the server reports. mCurrentCounter counts rows received
     * so far for the current query. Every reload path zeroes the last two.
     */
    private int REQUEST_COUNT;
    private int TOTAL_COUNTER;
    private int mCurrentCounter;

    /**
     * Builds the request map from MyUtils.getMap() and posts it. On a refresh it shows the spinner
     * first, and the callback hides it again on success or error.
     */
    private void getData(final int pageNo, final boolean isRefresh) {
        if (isRefresh) {
            refreshLayout.setRefreshing(true);
        }
        HashMap<String, String> map = MyUtils.getMap();
        map.put("position", "" + mPosition);
        if (isSort == 2) {
            map.put("Lon", "" + Lon);
            map.put("Lat", "" + Lat);
        }
        if (isMore > 0) {
            map.put("isMore", "" + isMore);
        }
        // hotId is derived from the list position. For example, position 1 sends "5".
        map.put("hotId", "" + (mPosition + 4));
        if (!city.equals("") && !city.equals("所有")) {
            map.put("cityNm", city);
        }
        // The category filter is skipped for "" and "所有", so choosing "所有" drops the tpNm key
        // entirely rather than sending id 0.
        if (!tpNm.equals("") && !tpNm.equals("所有")) {
            map.put("tpNm", "" + tpId);
        }
        map.put("isSort", "" + isSort);
        map.put("pageNo", "" + pageNo);

        HTTPUtils1.postVolley(StoneApplication.getInstance(), Constans.queryAppWebMerchantPositionList, map, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                refreshLayout.setRefreshing(false);
                // Both the envelope and its rows field are parsed before the state flag is
                // checked.
                QiYe qiYe = JSON.parseObject(response, QiYe.class);
                final ArrayList<QiYe.Rows> qiyeListTemp = JSON.parseObject(qiYe.getRows(), new TypeReference<ArrayList<QiYe.Rows>>() {
                });
                if (qiYe.getState()) {
                    // On a refresh the category and hot-region lists are emptied along with the
                    // rows, so the popups show nothing until a page-1 response rebuilds them.
                    if (isRefresh) {
                        remenArrayList.clear();
                        fenleiList.clear();
                        tpIdList.clear();
                        qiyeList.clear();

                    }
                    qiyeList.addAll(qiyeListTemp);
                    // The empty-data view depends on the accumulated list, so a load-more that
                    // returns nothing does not show it.
                    if (qiyeList.size() <= 0) {//数据为null
                        nodata.setVisibility(View.VISIBLE);
                    } else {
                        nodata.setVisibility(View.GONE);
                    }
                    REQUEST_COUNT = qiYe.getPageSize();
                    TOTAL_COUNTER = qiYe.getTotal();
                    // Only this response's rows are added to the running count that onBottom
                    // compares with TOTAL_COUNTER.
                    mCurrentCounter = mCurrentCounter + qiyeListTemp.size();
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    if (isRefresh) {
                        if (pageNo == 1) {
                            ArrayList<LeiBie_QiYe.MerchantType> list = JSON.parseObject(qiYe.getTypeList(), new TypeReference<ArrayList<LeiBie_QiYe.MerchantType>>() {
                            });
                            ArrayList<ZhuYe_WLremen.List> remenList = JSON.parseObject(qiYe.getHotAdd(), new TypeReference<ArrayList<ZhuYe_WLremen.List>>() {
                            });

                            remenArrayList.addAll(remenList);

                            // "所有" with id 0 is put first so that index 0 of the category grid
                            // clears the filter and the two parallel lists stay aligned.
                            fenleiList.add("所有");
                            tpIdList.add(0);
                            for (int i = 0; i < list.size(); i++) {
                                fenleiList.add(list.get(i).getTpNm());
                                tpIdList.add(list.get(i).getTpId());
                            }
                            // In default sort, a row counts as promoted when its rankingSort is no
                            // larger than the number of rows on the page, so 0 also qualifies. The
                            // other rows keep server order, and each promoted row is inserted at
                            // index rankingSort-1, using 0 for rankingSort 0 and clamping to the
                            // current size. Example: 10 rows, A with rank 3, B with rank 1, the
                            // rest ranked above 10. A goes to index 2 of the 8 normal rows, then B
                            // goes to index 0, which pushes A to the fourth place. Insertion order
                            // therefore matters.
                            if (isSort == 1) {//推广的条目按排名插入到对应位置
                                ArrayList<QiYe.Rows> arrayList = new ArrayList<>();
                                ArrayList<QiYe.Rows> noSelectList = new ArrayList<>();
                                for (int i = 0; i < qiyeListTemp.size(); i++) {
                                    if (qiyeListTemp.get(i).getRankingSort() <= qiyeListTemp.size()) {
                                        arrayList.add(qiyeListTemp.get(i));//需要推广
                                    } else {
                                        noSelectList.add(qiyeListTemp.get(i));//正常的
                                    }
                                }

                                if (noSelectList.size() > 0) {
                                    for (int i = 0; i < arrayList.size(); i++) {
                                        noSelectList.add(Math.min(arrayList.get(i).getRankingSort() == 0 ? 0 : arrayList.get(i).getRankingSort() - 1, noSelectList.size()), arrayList.get(i));
                                    }
                                    // Replacing qiyeList entirely is correct here because, on a
                                    // page-1 refresh, it holds only this page's rows.
                                    qiyeList.clear();
                                    qiyeList.addAll(noSelectList);
                                } else {
                                    qiyeList.clear();
                                    qiyeList.addAll(arrayList);
                                }


                            }

                        }
                        // Only a refresh notifies the adapter and jumps back to the top.
                        mFooterRecyclerViewAdapter.notifyDataSetChanged();
                        mRecyclerView.scrollToPosition(0);
                    }

                } else {
                    // When the server reports failure, the rows are cleared, the empty view is
                    // shown and the server's message is displayed as a toast.
                    qiyeList.clear();
                    mFooterRecyclerViewAdapter.notifyDataSetChanged();
                    nodata.setVisibility(View.VISIBLE);//数据为null
                    ToastUtils.showCustomToast(TodayRecommendActivity.this, qiYe.getMsg());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the spinner is stopped and a failed load-more returns the
                // footer to normal and pageNo to the last loaded page; rows and counters are left
                // unchanged.
                refreshLayout.setRefreshing(false);
                if (!isRefresh) {
                    TodayRecommendActivity.this.pageNo = pageNo - 1;
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }
        });

    }

    /**
     * 分类
     */
    private void fenleiPopuWindow() {
        // Inflates a new category popup on every open. It shows fenleiList in a 3-column grid, and
        // tapping the background view dismisses it. Before a successful page-1 response has filled
        // fenleiList, the grid is empty.
        View view = getLayoutInflater().inflate(R.layout.popuwindow_fenlei_gridview, null);
        view.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typepop.dismiss();
            }
        });
        GridView gridView = (GridView) view.findViewById(R.id.diqu_remen_gridview);
        gridView.setNumColumns(3);
        gridView.setAdapter(new TypeAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                // Choosing "所有" clears tpNm so getData omits the category key. tpId is taken from
                // the parallel list at the same index.
                if (fenleiList.get(position).equals("所有")) {
                    tpNm = "";
                } else {
                    tpNm = fenleiList.get(position);
                }
                tpId = tpIdList.get(position);
                getData(pageNo, true);
                typepop.dismiss();
            }
        });

        typepop = new CommonPop(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        typepop.setAnimationStyle(R.style.mydlgstyle);
        // Highlights the category tab while the popup is open. The dismiss listener restores the
        // arrow and colour and sets the label to the chosen category, or back to "分类".
        tvFenlei.setTextColor(getResources().getColor(R.color.color_019952));
        imgFenlei.setImageResource(R.drawable.n_marketup);
        typepop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        typepop.setOutsideTouchable(false);// 设置是否允许在外点击使其消失，false：不消失，true：消失.
        typepop.setFocusable(true);// 设置PopupWindow可获得焦点
        typepop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgFenlei.setImageResource(R.drawable.n_marketdown);
                tvFenlei.setTextColor(getResources().getColor(R.color.title_color));
                if (!tpNm.equals("") && !tpNm.equals("所有")) {
                    tvFenlei.setText(tpNm);
                } else {
                    tvFenlei.setText("分类");
                }
            }
        });
        typepop.showAsDropDown(popLine, 0, 0);
    }

    /**
     * 地区
     */
    private void showPopupWindow() {
        // Region popup with two grids. The hot grid reads remenArrayList, and the all-regions grid
        // reads quanbushuzu. Tapping the background view dismisses it.
        View view = getLayoutInflater().inflate(R.layout.fragment_qiye_diqu_shaixuan, null);
        view.findViewById(R.id.v_searchArea_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        GridView gridView = (GridView) view.findViewById(R.id.diqu_remen_gridview);//热门城市
        GridView gridView2 = (GridView) view.findViewById(R.id.diqu_quanbu_gridview);//全部地区
        gridView2.setAdapter(new AllAreaAdapter(this, quanbushuzu));
        gridView.setAdapter(new MarketHotAreaAdapter(this, remenArrayList));
        gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An entry from the full list is used both as the filter value and as the label.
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A hot entry supplies separate values: reNm is the filter sent as cityNm, and
                // reName is the label.
                city = remenArrayList.get(position).getReNm();
                area = remenArrayList.get(position).getReName();

                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(pageNo, true);
                popupWindow.dismiss();
            }
        });

        popupWindow = new CommonPop(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.mydlgstyle);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);// 设置是否允许在外点击使其消失，false：不消失，true：消失.
        popupWindow.setFocusable(true);// 设置PopupWindow可获得焦点
        imgDiqu.setImageResource(R.drawable.n_marketup);
        tvDiqu.setTextColor(getResources().getColor(R.color.color_019952));
        popupWindow.showAsDropDown(popLine, 0, 0);
        // On dismiss, the label becomes "<area>地区", or just "地区" when area is empty or "所有".
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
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
        });
    }

    /**
     * Sort popup. A list click stores the index in Constans.history_enterprise_click, where
     * SortAdapter reads it to mark the selected row. The click then maps the index to isSort and
     * reloads page 1.
     */
    private void sortPopuwindow() {
        View view = getLayoutInflater()
                .inflate(R.layout.popuwindow_fenlei_listview, null);
        view.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPop.dismiss();
            }
        });
        ListView listView = (ListView) view.findViewById(R.id.diqu_remen_listview);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int history_enterprise_click, long id) {

                Constans.history_enterprise_click = history_enterprise_click;
                // Index to mode: 0→1, 1→2, 2→3, 3→5, 4→6. Mode 4 is skipped.
                if (history_enterprise_click < 3) {
                    isSort = history_enterprise_click + 1;
                } else {
                    isSort = history_enterprise_click + 2;
                }
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(pageNo, true);


                sortPop.dismiss();
            }
        });

        sortPop = new CommonPop(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPop.setAnimationStyle(R.style.mydlgstyle);
        tvPaixu.setTextColor(getResources().getColor(R.color.color_019952));
        imgPaixu.setImageResource(R.drawable.n_marketup);
        sortPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        sortPop.setOutsideTouchable(false);// 设置是否允许在外点击使其消失，false：不消失，true：消失.
        sortPop.setFocusable(true);// 设置PopupWindow可获得焦点
        sortPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgPaixu.setImageResource(R.drawable.n_marketdown);
                tvPaixu.setTextColor(getResources().getColor(R.color.title_color));
                // The label follows isSort. Any mode not named here, including 1, shows "默认排序".
                if (isSort == 2) {
                    tvPaixu.setText("距离最近");
                } else if (isSort == 3) {
                    tvPaixu.setText("热门排序");
                } else if (isSort == 5) {
                    tvPaixu.setText("全景排序");
                } else if (isSort == 6) {
                    tvPaixu.setText("视频排序");
                } else {
                    tvPaixu.setText("默认排序");
                }
            }
        });
        sortPop.showAsDropDown(popLine, 0, 0);
    }

    /**
     * Category grid adapter over fenleiList. getItem and getItemId return placeholders, so click
     * handlers look up fenleiList and tpIdList by position instead.
     */
    class TypeAdapter extends BaseAdapter {
        public TypeAdapter() {
        }

        @Override
        public int getCount() {
            return fenleiList.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses convertView when it is given, and inflates search_gridview only for a new
            // cell.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.search_gridview, null);
            }
            TextView txt_listview = (TextView) MyUtils.getViewFromVH(convertView, R.id.search_gridview);
            txt_listview.setText(fenleiList.get(position));
            return convertView;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

    /**
     * Binds rows of qiyeList by position. Each row gets a head image, name, main products,
     * location, a badge chosen by isSort, certification styling, and a click target chosen by the
     * row's tp.
     */
    class MerchantAdapter extends RecyclerView.Adapter {

        private LayoutInflater mLayoutInflater;

        MerchantAdapter(Context context) {
            TodayRecommendActivity.this.getLayoutInflater();
            this.mLayoutInflater = LayoutInflater.from(context);
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_enterprise_list, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;

            // The holder still holds a strong reference to the view, so get() returns the same
            // ImageView as viewHolder.headpic.
            ImageView userPhotoWeakRef = new WeakReference<>(viewHolder.headpic).get();
            // A row with no headPic gets the default image under exhibitionurl. Otherwise the path
            // is appended to merchantheadurl.
            if (TextUtils.isEmpty(qiyeList.get(position).getHeadPic())) {
                Glide.with(TodayRecommendActivity.this)
                        .load(Constans.exhibitionurl + "qiyetuxiang.png")
                        .placeholder(R.color.img_loading)
                        .into(userPhotoWeakRef);
            } else {
                Glide.with(TodayRecommendActivity.this)
                        .load(Constans.merchantheadurl + qiyeList.get(position).getHeadPic())
                        .placeholder(R.color.img_loading)
                        .into(userPhotoWeakRef);
            }
            viewHolder.mingcheng.setText(qiyeList.get(position).getMerchantNm());
            viewHolder.zhuying.setText("主营：" + qiyeList.get(position).getProduct());

            // Location reads "province-city", with "-area" appended only when area is non-empty.
            if (TextUtils.isEmpty(qiyeList.get(position).getArea())) {
                viewHolder.shichang.setText(qiyeList.get(position).getProvince() + "-" + qiyeList.get(position).getCity());
            } else {
                viewHolder.shichang.setText(qiyeList.get(position).getProvince() + "-" + qiyeList.get(position).getCity() + "-" + qiyeList.get(position).getArea());
            }

            // Every branch sets the visibility of both badge views, so a recycled holder never
            // keeps the previous row's badge state. Mode 6 shows the video count and mode 5 the VR
            // count, each only when above 0. Mode 2 shows distance only when juli is non-empty.
            // Anything else falls through to the default branch.
            if (isSort == 6 && qiyeList.get(position).getVideoCount() > 0) {//视频排序
                viewHolder.imgVideo.setVisibility(View.VISIBLE);
                viewHolder.videoNum.setVisibility(View.VISIBLE);
                viewHolder.imgVideo.setImageResource(R.drawable.n_shipin);
                viewHolder.videoNum.setText(qiyeList.get(position).getVideoCount() + "个");
            } else if (isSort == 5 && qiyeList.get(position).getVrCount() > 0) {//全景排序
                viewHolder.imgVideo.setVisibility(View.VISIBLE);
                viewHolder.videoNum.setVisibility(View.VISIBLE);
                viewHolder.imgVideo.setImageResource(R.drawable.n_quanjing);
                viewHolder.videoNum.setText(qiyeList.get(position).getVrCount() + "个");
            } else if (isSort == 2 && !TextUtils.isEmpty(qiyeList.get(position).getJuli())) {//距离排序
                // When both coordinates are empty, both badge views are hidden but still take up
                // space, so the row layout does not shift.
                if (TextUtils.isEmpty(qiyeList.get(position).getLongitude()) && TextUtils.isEmpty(qiyeList.get(position).getLatitude())) {
                    viewHolder.imgVideo.setVisibility(View.INVISIBLE);//代表隐藏，但是占用空间
                    viewHolder.videoNum.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.imgVideo.setVisibility(View.INVISIBLE);
                    viewHolder.videoNum.setVisibility(View.VISIBLE);
                    //返回的值是以米为单位
                    viewHolder.imgVideo.setImageResource(R.drawable.n_juli);
                    String pingluo = qiyeList.get(position).getJuli();
                    // juli is in metres. For example, 250 gives 0.25 km, shown as "<1km"; 2500
                    // gives "≈2.5km"; 1500000 gives 1500 km, shown as ">999km".
                    Double distanceKm = Double.parseDouble(pingluo) / 1000;
                    if (distanceKm < 1) {
                        viewHolder.videoNum.setText("<1km");
                    } else if (distanceKm > 999) {
                        viewHolder.videoNum.setText(">999km");
                    } else {
                        // The ".##" pattern keeps at most two decimals. Values below 1 never reach
                        // this line, so the missing leading zero does not show.
                        DecimalFormat df = new DecimalFormat(".##");
                        String temp = df.format(distanceKm);
                        viewHolder.videoNum.setText("≈" + temp + "km");
                    }
                }
            } else {//默认排序和认证排序和点赞排序
                viewHolder.imgVideo.setVisibility(View.INVISIBLE);//代表隐藏，但是占用空间
                viewHolder.videoNum.setVisibility(View.VISIBLE);
                // In the default branch, only certified rows (isRz 1) show a distance, computed
                // from the row's coordinates and the app's current location. Other rows get blank
                // text.
                if (qiyeList.get(position).getIsRz() == 1) {

                    // Parse failures from empty or non-numeric coordinates clear the distance
                    // text.
                    try {
                        Double distance = MyUtils.distanceByLngLat(Double.parseDouble(qiyeList.get(position).getLongitude()), Double.parseDouble(qiyeList.get(position).getLatitude()), StoneApplication.getInstance().getLon(), StoneApplication.getInstance().getLat());
                        viewHolder.videoNum.setText(MyUtils.doubleToKilometre(distance));
                    } catch (Exception e) {
                        viewHolder.videoNum.setText("");
                    }
                } else {
                    viewHolder.videoNum.setText("");
                }
            }


            // isRz 1 styles the row as certified and shows its products, and isRz 2 styles it as
            // uncertified and hides them. Each branch resets the badge icon, name colour, label,
            // licence icon and head-image colour filter so that recycled holders are restyled.
            if (qiyeList.get(position).getIsRz() == 1) {//认证

                if (qiyeList.get(position).getComPro() != null && qiyeList.get(position).getComPro().size() > 0) {
                    viewHolder.gridView.setVisibility(View.VISIBLE);
                    GridViewAdapter gridViewAdapter = new GridViewAdapter(qiyeList.get(position).getComPro());

                    viewHolder.gridView.setAdapter(gridViewAdapter);
                    // Tapping a product opens EnterpriseProductDetailActivity, with the product id
                    // and the row's tp passed as strings.
                    viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                            Intent intent = new Intent(TodayRecommendActivity.this, EnterpriseProductDetailActivity.class);
                            intent.putExtra("productdetail", "" + qiyeList.get(position).getComPro().get(i).getId());
                            intent.putExtra("tp", "" + qiyeList.get(position).getTp());
                            startActivity(intent);
                        }
                    });
                } else {
                    viewHolder.gridView.setVisibility(View.GONE);
                }

                viewHolder.biaoshi.setVisibility(View.VISIBLE);
                viewHolder.mingcheng.setTextColor(getResources().getColor(R.color.color_cc3333));
                viewHolder.tvRz.setText("企业已认证");
                viewHolder.zhizhao.setImageResource(R.drawable.n_rz_zhizhao);
                viewHolder.tvRz.setTextColor(getResources().getColor(R.color.color_019952));
                userPhotoWeakRef.setColorFilter(MyUtils.getColorFilter(1));
            }

            if (qiyeList.get(position).getIsRz() == 2) {
                viewHolder.biaoshi.setVisibility(View.GONE);
                viewHolder.gridView.setVisibility(View.GONE);
                viewHolder.zhizhao.setImageResource(R.drawable.n_pt_zhizhao);
                viewHolder.mingcheng.setTextColor(getResources().getColor(R.color.title_color));
                viewHolder.tvRz.setText("企业未认证");
                viewHolder.tvRz.setTextColor(getResources().getColor(R.color.content_color));
                userPhotoWeakRef.setColorFilter(MyUtils.getColorFilter(0));
            }
            viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //门店的跳转
                    if (qiyeList.get(position).getTp() == 3) {//门店类型
                        if (qiyeList.get(position).getScmarket() != null && qiyeList.get(position).getScmarket().size() > 0) {
                            MyUtils.setShangjiaBigData(TodayRecommendActivity.this, qiyeList.get(position).getIdKey(), qiyeList.get(position).getMerchantNm(), "全网~搜索", Constans.KeyNm, "", qiyeList.get(position).getProvince(), qiyeList.get(position).getCity(), qiyeList.get(position).getArea(), "");
                            MyUtils.startActivityWithParams(TodayRecommendActivity.this, 3, qiyeList.get(position).getScmarket().get(0).getMarketId() + "", qiyeList.get(position).getScmarket().get(0).getIsTj(), 0);
                        } else {
                            Toast.makeText(TodayRecommendActivity.this, "暂无门店信息", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        MyUtils.setEnterpriseBigData(TodayRecommendActivity.this, qiyeList.get(position).getIdKey(), qiyeList.get(position).getMerchantNm(), "全网~搜索", Constans.KeyNm, "", qiyeList.get(position).getProvince(), qiyeList.get(position).getCity(), qiyeList.get(position).getArea());
                        MyUtils.startActivityWithParams(TodayRecommendActivity.this, 2, qiyeList.get(position).getIdKey() + "", qiyeList.get(position).getIsRz(), qiyeList.get(position).getTemplateId());
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return qiyeList.size();
        }


        /**
         * Looks up each child view once, when the item view is created, so binding does not search
         * the layout again.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView headpic;//头像
            private ImageView biaoshi;
            private TextView mingcheng;
            private TextView zhuying;
            private TextView shichang;
            private LinearLayout linearLayout;
            private TextView videoNum;
            private ImageView imgVideo;
            private ImageView zhizhao;
            private GridView gridView;
            private TextView tvRz;

            private ViewHolder(View itemView) {
                super(itemView);
                zhizhao = (ImageView) itemView.findViewById(R.id.iv_renzheng);
                headpic = (ImageView) itemView.findViewById(R.id.imageView_fragment_enterprise_listview_tupian);
                biaoshi = (ImageView) itemView.findViewById(R.id.iv_fragment_zhuye_jutishichang_listview_sfrz);
                mingcheng = (TextView) itemView.findViewById(R.id.textView_fragment_zhuye_jutishichang_listview_mingcheng);
                zhuying = (TextView) itemView.findViewById(R.id.textView_fragment_zhuye_jutishichang_listview_zhuying);
                shichang = (TextView) itemView.findViewById(R.id.tv_shichangshangjia_market);
                linearLayout = (LinearLayout) itemView.findViewById(R.id.llayout_all);
                videoNum = (TextView) itemView.findViewById(R.id.tv_video_num);
                imgVideo = (ImageView) itemView.findViewById(R.id.img_video_num);
                gridView = (GridView) itemView.findViewById(R.id.gridview_product);
                tvRz = (TextView) itemView.findViewById(R.id.tv_isrz);

            }
        }
    }

    //推荐商品
    class GridViewAdapter extends BaseAdapter {
        /**
         * Product grid adapter for a certified row. getCount caps the count at three, so five
         * products show three and two products show two.
         */
        private ArrayList<QiYe.Rows.ComPro> detailsList;

        GridViewAdapter(ArrayList<QiYe.Rows.ComPro> merchantProduct) {
            this.detailsList = merchantProduct;
        }

        @Override
        public int getCount() {
            return detailsList.size() <= 3 ? detailsList.size() : 3;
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
                convertView = getLayoutInflater().inflate(R.layout.item_qiye_list_pic, null);
            }
            ImageView imageView = (ImageView) MyUtils.getViewFromVH(convertView, R.id.ima_gv_details);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Cell height is (screen width − 30dp in px) × 2 / 9, using integer division. For
            // example, a width of 1080 with Dp2Px(30) returning 90 gives 990 × 2 / 9 = 220.
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            int hight = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(30)) * 2 / 9;
            params.height = hight;//按屏幕宽度计算图片高度
            ImageView userPhotoWeakRef = new WeakReference<>(imageView).get();
            Glide.with(TodayRecommendActivity.this)
                    .load(Constans.producturl + detailsList.get(position).getSmallPic())
                    .placeholder(R.color.img_loading)
                    .into(userPhotoWeakRef);
            return convertView;
        }
    }

    //排序
    class SortAdapter extends BaseAdapter {
        /**
         * Sort option labels. getView shows the check mark only on the row whose index equals
         * Constans.history_enterprise_click, which the sort popup's item click sets.
         */
        String[] sortList = {};

        public SortAdapter(String[] sortList) {
            this.sortList = sortList;
        }

        @Override
        public int getCount() {
            return sortList.length;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.search_listview, null);
            }
            TextView txt_listview = (TextView) MyUtils.getViewFromVH(convertView, R.id.search_listview);
            txt_listview.setText(sortList[position]);
            ImageView img_selected = (ImageView) MyUtils.getViewFromVH(convertView, R.id.img_selected);

            if (position == Constans.history_enterprise_click) {
                img_selected.setVisibility(View.VISIBLE);
            } else {
                img_selected.setVisibility(View.GONE);
            }
            return convertView;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

    /**
     * Toggle state for the sort tab. While it is false, the next tap selects isSort 2, and while
     * it is true, the next tap goes back to 1.
     */
    private boolean boolSort = false;

}
