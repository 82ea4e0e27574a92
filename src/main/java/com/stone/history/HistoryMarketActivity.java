/*
 * Shows a paged, pull-to-refresh list of either markets or merchants that match the search keyword
 * held in Constans.KeyNm, with drop-down popups to switch between markets and merchants, to pick a
 * region, and a tap toggle for the sort. initUI wires the views and posts message -1 to the
 * handler. The handler installs the market adapter inside a FooterRecyclerViewAdapter, attaches
 * the scroll listener and requests page 1; picking merchants posts -2, which installs the merchant
 * adapter instead. getData builds its request from the shared fields isMarket, isSort, cityNm, Lon
 * and Lat and fills shichangList or shangjiaArray. It also updates pageNo, mCurrentCounter and
 * TOTAL_COUNTER, which onBottom compares to decide whether another page exists. Every filter
 * change resets those counters and calls getData with isDrag true, so the list is replaced rather
 * than appended.
 */
package com.stone.history;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.scb.scb126.R;
import com.stone.Tools.RecyclerViewNoBugLinearLayoutManager;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.ProductDetailActivity;
import com.stone.activitysAndInnerFragments.market.XiangXiShiChang;
import com.stone.activitysAndInnerFragments.putongqiye.ShiChangpPuTongQiYe;
import com.stone.activitysAndInnerFragments.renzhengqiye.ShiChangQiYe;
import com.stone.app.StoneApplication;
import com.stone.bean.DiQuShiChangBean;
import com.stone.bean.ZhuYe_ShiChang;
import com.stone.bean.ZhuYe_WLremen;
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
import java.util.List;

/**
 * Acts as the click listener for the filter bar, the back button and the back-to-top label, so
 * every one of those taps is dispatched by view id in onClick.
 */
public class HistoryMarketActivity extends Activity implements View.OnClickListener{
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout refreshLayout;
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
    /**
     * Total row count from the last successful response. Resets set it to 0, so a bottom-of-list
     * event that fires before new data arrives finds 0 < 0 false and shows the end footer.
     */
    private int TOTAL_COUNTER;// 总个数
    /**
     * Rows received since the last reset, summed from each page's size. onBottom keeps paging
     * while this is below TOTAL_COUNTER.
     */
    private int mCurrentCounter = 0;
    /**
     * Page size reported by the server, handed to the footer utility when it shows Loading or
     * TheEnd.
     */
    private int REQUEST_COUNT;// 每页的数量
    /**
     * Page last requested. onBottom increments it before a next-page request, and a failed next
     * page steps it back so the same page is asked for again.
     */
    private int pageNo = 1;

    private CommonPop marketPop;
    /**
     * 1 selects markets and 2 selects merchants. It is sent as the isMarket parameter, chooses
     * which bean getData parses, and is set from the market popup as position + 1.
     */
    public int isMarket = 1;
    /**
     * Sort code sent as isSort. The value 2 also sends Lon/Lat and switches the adapters to the
     * server distance text; 6 and 7 are read by the merchant adapter to show VR and video counts.
     */
    public int isSort = 1;
    /**
     * Region sent as cityNm. Empty or "所有" means no region filter, and getData then leaves the
     * parameter out.
     */
    public String cityNm = "";
    /**
     * Label the region tab shows once the region popup closes; it can differ from cityNm when a
     * hot area is picked.
     */
    public String area = "";
    private LinearLayout nodata;
    private ImageView imgSc,imgQy,imgPx;
    private TextView tvSc,tvQy,tvPx;
    /**
     * Read once from the application in initUI and sent only when isSort is 2. Both adapters read
     * the location from the application again on every bind for their own distance math.
     */
    private Double Lon;
    private Double Lat;

    // 热门区域
    private ArrayList<ZhuYe_WLremen.List> remenArrayList = new ArrayList<ZhuYe_WLremen.List>();
    /**
     * Not read or written by any method in this class.
     */
    private String areaNm = "";

    // PopupWindow
    private String[] quanbushuzu;
    private CommonPop popupWindow;

    /**
     * Rows of the market list, read directly by ScmarketAdapter.
     */
    private ArrayList<ZhuYe_ShiChang.Rows> shichangList = new ArrayList<>();
    /**
     * Running sum of each scroll's dy, the vertical distance, used to fade the back-to-top label.
     * It is reset to 0 when that label is tapped.
     */
    private int overallXScroll = 0;
    /**
     * Scroll distance over which the back-to-top label fades from invisible to opaque: half the
     * screen width.
     */
    private int height = MyUtils.getScreenWidth()/2;
    private TextView tvTitle;
    private TextView toTop;
    /**
     * 1 for markets and 2 for merchants. It is negated into the handler message, so -1 installs
     * the market adapter and -2 the merchant adapter.
     */
    private int tag = 1;
    /**
     * Anchor view below which every popup drops down.
     */
    private View popLine;
    private CommonPop sortPop;

    /**
     * Status bar tinting is wrapped so that any exception it throws is swallowed and the layout
     * still loads. initUI must run after setContentView because it looks up views in that layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setTranslucentStatus();
        }catch (Exception e){}
        setContentView(R.layout.activity_history_market);

        initUI();
    }

    /**
     * On KitKat and newer, makes the status bar translucent and paints a tint of R.color.top_bar
     * behind it through SystemStatusManager. On older versions it does nothing.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = getWindow();
            win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    /**
     * Routes taps on the filter bar, the back-to-top label and the back button by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_totop://返回顶部
                // The jump does not report the distance skipped as dy, so the running total is
                // zeroed by hand to keep the label's fade in step with the list position.
                mRecyclerView.scrollToPosition(0);
                overallXScroll = 0;
                break;
            case R.id.ll_paixu:// 切换排序
                // Flips between isSort 1 and 2, with boolSort tracking which is active. The label
                // names the other mode: with isSort 2 it reads 综合排序, and with isSort 1 it reads
                // 离我最近.
                if (!boolSort){
                    isSort = 2;
                    boolSort = true;
                    tvPx.setText("综合排序");
                }else {
                    isSort = 1;
                    boolSort = false;
                    tvPx.setText("离我最近");
                }
                // Counters restart before page 1 is requested with isDrag true, so the response
                // replaces the list and scrolls it to the top.
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(1,true);
                break;
            case R.id.ll_quyu:// 选择地区
                // A second tap arriving very soon after the first is ignored, so quick taps do not
                // stack two region popups.
                if(CommonUtils.isFastDoubleClick()){
                    return;
                }

                showPopupWindow();
                break;
            case R.id.ll_shichang://选择市场
                // Same guard as the region tab, so two market popups cannot be opened at once.
                if(CommonUtils.isFastDoubleClick()){
                    return;
                }

                marketPopupWindow();
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }

    /**
     * Loads the region names and the location, finds and wires the views, then posts the first
     * load through the handler.
     */
    private void initUI(){
        quanbushuzu = getResources().getStringArray(R.array.diqu);
        Lon = StoneApplication.getInstance().getLon();
        Lat = StoneApplication.getInstance().getLat();

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshlayout);
        nodata = (LinearLayout) findViewById(R.id.is_no_data1);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        // Pull-to-refresh restarts paging from page 1 with the current filters.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(pageNo,true);
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.recycleview_history);
        findViewById(R.id.ll_shichang).setOnClickListener(this);
        findViewById(R.id.ll_quyu).setOnClickListener(this);
        findViewById(R.id.ll_paixu).setOnClickListener(this);
        tvSc = (TextView) findViewById(R.id.tv_shichang);
        tvQy = (TextView) findViewById(R.id.tv_quyu);
        tvPx = (TextView) findViewById(R.id.tv_paixu);
        imgSc = (ImageView) findViewById(R.id.img_shichang);
        imgQy = (ImageView) findViewById(R.id.img_quyu);
        imgPx = (ImageView) findViewById(R.id.img_paixu);
        popLine = findViewById(R.id.popLine);

        toTop = (TextView) findViewById(R.id.img_totop);
        // The text is split over two lines so the short label fits the round back-to-top button.
        toTop.setText("返回\n顶部");
        toTop.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_history_stone_title);
        // Page title comes from the "title" extra of the launching intent.
        tvTitle.setText(getIntent().getStringExtra("title"));
        findViewById(R.id.rl_back).setOnClickListener(this);
        // Posting -1 makes the handler install the market adapter and request page 1 on a later
        // pass of the main loop, after initUI has returned.
        mHandler.sendEmptyMessage(-1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        pageNo = 1;
        mCurrentCounter = 0;
        TOTAL_COUNTER = 0;
        isSort = 1;
        cityNm = "";
        area = "";
        tag = 1;
        tvQy.setText("区域");
        tvPx.setText("离我最近");
        tvSc.setText("所有市场");
    }

    /**
     * Requests one page for the current filters. isDrag true means a refresh: the spinner shows,
     * the response replaces the list, and the adapter is notified and scrolled to the top. isDrag
     * false means a next page: rows are appended and the counters and footer are updated.
     */
    private void getData(final int page, final boolean isDrag) {
        // Without a search keyword nothing is requested. The refresh spinner is stopped, and
        // the list keeps whatever it showed before.
        if(TextUtils.isEmpty(Constans.KeyNm)){
            refreshLayout.setRefreshing(false);
            return;
        }

        if(isDrag) {
            refreshLayout.setRefreshing(true);
        }

        // Request parameters start from the map returned by MyUtils.getMap, and the search and
        // filter values are added on top.
        HashMap params = MyUtils.getMap();

        params.put("keyNm", Constans.KeyNm);
        params.put("pageNo", page+"");
        params.put("platform", "android");
        params.put("isMarket", isMarket+"");
        params.put("isSort", isSort+"");
        // Either value means all regions, so no city filter is sent.
        if(!cityNm.equals("") && !cityNm.equals("所有")){
            params.put("cityNm", cityNm);
        }
        // Lon and Lat are Double objects joined into strings, so a missing location is sent as the
        // text "null".
        if(isSort == 2){
            params.put("Lon", Lon+"");
            params.put("Lat", Lat+"");
        }

        HTTPUtils1.postVolley(StoneApplication.getInstance(), Constans.queryWebAppMarketIndex, params, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the spinner is stopped. A failed next page steps pageNo back and
                // releases the footer so it can be requested again. The list and counters stay
                // as they were.
                refreshLayout.setRefreshing(false);
                if(!isDrag){
                    pageNo--;
                }
                RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView,  LoadingFooter.State.Normal);
            }

            // Parses the body with the bean that matches the current mode and updates that mode's
            // list, the counters and the footer.
            @Override
            public void onResponse(String response) {
                refreshLayout.setRefreshing(false);
                try {
                    // The response is parsed with the market bean only when isMarket is 1.
                    // Otherwise it is parsed as a merchant response. Any parse or null failure
                    // falls into the catch below, which releases the footer and shows nothing new.
                    if(isMarket == 1) {
                        ZhuYe_ShiChang ZhuYeShiChangBean = JSON.parseObject(response, ZhuYe_ShiChang.class);
                        // The rows and hotAdd fields hold JSON text that is parsed a second time
                        // into typed lists.
                        ArrayList<ZhuYe_ShiChang.Rows> list = JSON.parseObject(ZhuYeShiChangBean.getRows(), new TypeReference<ArrayList<ZhuYe_ShiChang.Rows>>() {
                        });
                        ArrayList<ZhuYe_WLremen.List> diqulist = JSON.parseObject(ZhuYeShiChangBean.getHotAdd(), new TypeReference<ArrayList<ZhuYe_WLremen.List>>() {
                        });
                        boolean state = ZhuYeShiChangBean.getState();
                        if (state == true) {
                            // A refresh discards the old rows and hot areas; a next page keeps
                            // them and appends.
                            if (isDrag) {
                                shichangList.clear();
                                remenArrayList.clear();
                            }
                            shichangList.addAll(list);
                            if(shichangList.size() <= 0){
                                nodata.setVisibility(View.VISIBLE);
                            }else {
                                nodata.setVisibility(View.GONE);
                            }
                            // The counter sums page sizes. Example: total 45, page size 20. Pages
                            // 1, 2 and 3 bring the counter to 20, 40 and 45, and the next bottom
                            // event then shows the end footer.
                            TOTAL_COUNTER = ZhuYeShiChangBean.getTotal();
                            REQUEST_COUNT = ZhuYeShiChangBean.getPageSize();
                            mCurrentCounter += list.size();
                            RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView,  LoadingFooter.State.Normal);
                            // Only a refresh notifies the adapter and scrolls to the top. Hot
                            // areas are refilled only with the first page.
                            if(isDrag) {
                                if (page == 1) {
                                    remenArrayList.addAll(diqulist);
                                }
                                mFooterRecyclerViewAdapter.notifyDataSetChanged();
                                mRecyclerView.scrollToPosition(0);
                            }
                        } else {
                            // A false state empties the list, shows the no-data view and toasts
                            // the server's message.
                            shichangList.clear();
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                            nodata.setVisibility(View.VISIBLE);
                            ToastUtils.showCustomToast(HistoryMarketActivity.this,ZhuYeShiChangBean.getMsg());
                        }
                    }else {
                        DiQuShiChangBean diQuShiChangBean = JSON.parseObject(response,DiQuShiChangBean.class);
                        if(diQuShiChangBean != null && diQuShiChangBean.getState()) {
                            List<DiQuShiChangBean.DiQuShiChangBean_Item> rows = diQuShiChangBean.getRows();
                            // As in market mode, a refresh replaces the merchant rows and a next
                            // page appends to them.
                            if (isDrag) {
                                shangjiaArray.clear();
                            }
                            shangjiaArray.addAll(rows);
                            if(shangjiaArray.size() <= 0){
                                nodata.setVisibility(View.VISIBLE);
                            }else {
                                nodata.setVisibility(View.GONE);
                            }
                            // Same paging rule as market mode: each page adds its own row count to
                            // the running counter.
                            TOTAL_COUNTER = diQuShiChangBean.getTotal();
                            REQUEST_COUNT = diQuShiChangBean.getPageSize();
                            mCurrentCounter += rows.size();
                            if(isDrag) {
                                // Ranking reorder runs only on a page-1 refresh, so appended pages
                                // keep server order.
                                if (page == 1) {
                                    // 按排名把商家插到对应位置
                                    ArrayList<DiQuShiChangBean.DiQuShiChangBean_Item> mRankingList = new ArrayList<>();
                                    ArrayList<DiQuShiChangBean.DiQuShiChangBean_Item> mNotRankingList = new ArrayList<>();
                                    for(int i = 0;i < shangjiaArray.size();i++){
                                        // An item counts as ranked when its rankingSort is no
                                        // larger than the current list size. Example with 5 items:
                                        // rank 3 is ranked, rank 8 is not and stays in the
                                        // unranked list in server order.
                                        if(shangjiaArray.get(i).getRankingSort() <= shangjiaArray.size()){
                                            mRankingList.add(shangjiaArray.get(i));
                                        }else {
                                            mNotRankingList.add(shangjiaArray.get(i));
                                        }
                                    }
                                    // Without unranked items there is nothing to insert into, so
                                    // the ranked items are kept in server order and their ranks
                                    // are not applied.
                                    if(mNotRankingList.size() > 0){
                                        for(int i = 0;i < mRankingList.size();i++){

                                            // A ranked item goes in at index rankingSort-1, or at
                                            // the end of the list when that index is past it, and
                                            // rank 0 goes to index 0. Inserts happen in list
                                            // order, so a later insert can push an earlier one
                                            // down. Example with 4 items A(2), B(9), C(0), D(7):
                                            // the unranked list is [B, D]. A goes to index 1,
                                            // giving [B, A, D]. C goes to index 0, giving [C, B,
                                            // A, D].
                                            mNotRankingList.add(Math.min((mRankingList.get(i).getRankingSort() == 0?0:mRankingList.get(i).getRankingSort()-1), mNotRankingList.size()),mRankingList.get(i));
                                        }
                                        shangjiaArray.clear();
                                        shangjiaArray.addAll(mNotRankingList);
                                    }else {
                                        shangjiaArray.clear();
                                        shangjiaArray.addAll(mRankingList);
                                    }
                                }
                                mFooterRecyclerViewAdapter.notifyDataSetChanged();
                                mRecyclerView.scrollToPosition(0);
                            }
                            // The footer is set back to Normal only after the list has been
                            // updated, so onBottom can ask for a further page.
                            RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView,  LoadingFooter.State.Normal);
                        } else {
                            // A false state empties the merchant list and toasts the server's
                            // message.
                            nodata.setVisibility(View.VISIBLE);
                            shangjiaArray.clear();
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                            ToastUtils.showCustomToast(HistoryMarketActivity.this,diQuShiChangBean.getMsg());
                        }
                    }
                } catch (Throwable e) {
                    // A failed next page steps pageNo back, as the error callback does, so the
                    // next bottom event requests the same page again.
                    if(!isDrag){
                        pageNo--;
                    }
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView,  LoadingFooter.State.Normal);
                }
            }
        });
    }

    /**
     * Builds a new two-entry popup on each open to switch between markets and merchants. A pick
     * resets sort and region and reloads through the handler; dismissing the popup updates the
     * tab.
     */
    private void marketPopupWindow() {
        final String[] market = {"所有市场","所有商家"};

        View contentView = getLayoutInflater().inflate(R.layout.popuwindow_fenlei_listview, null);
        // The translucent backdrop inside the content view closes the popup when tapped.
        contentView.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                marketPop.dismiss();
            }
        });

        ListView listView = (ListView) contentView.findViewById(R.id.diqu_remen_listview);

        SelectAdapter adapter = new SelectAdapter(market);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 gives isMarket 1, tag 1 and message -1 (markets). Position 1 gives
                // isMarket 2, tag 2 and message -2 (merchants).
                isMarket = position+1;
                if(position == 0){
                    tag = 1;
                }else if(position == 1){
                    tag = 2;
                }

                // Sort and region go back to defaults, and boolSort is cleared so the sort toggle
                // stays in step with isSort 1.
                isSort = 1;
                cityNm = "";
                area = "";
                tvQy.setText("区域");
                tvPx.setText("离我最近");
                boolSort = false;
                tvPx.setTextColor(getResources().getColor(R.color.content_color));
                // Going through the handler swaps in the adapter for the chosen mode before page 1
                // is requested, because each mode's adapter reads its own list.
                mHandler.sendEmptyMessage(-tag);
                marketPop.dismiss();
            }
        });
        marketPop = new CommonPop(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        marketPop.setAnimationStyle(R.style.mydlgstyle);

        // The tab is highlighted while the popup is open; the dismiss listener restores its colour
        // and arrow.
        tvSc.setTextColor(getResources().getColor(R.color.color_019952));
        imgSc.setImageResource(R.drawable.n_marketup);

        marketPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        marketPop.setOutsideTouchable(false);
        marketPop.setFocusable(true);

        // Records the current mode in Constans.history_isMarket_click, which SelectAdapter reads
        // to tick the matching row the next time the popup opens. The tab text is set to match.
        marketPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgSc.setImageResource(R.drawable.n_marketdown);
                tvSc.setTextColor(getResources().getColor(R.color.title_color));
                if(isMarket == 1){
                    Constans.history_isMarket_click = 0;
                    tvSc.setText("所有市场");
                }else if(isMarket == 2){
                    Constans.history_isMarket_click = 1;
                    tvSc.setText("所有商家");
                }
            }
        });
        marketPop.showAsDropDown(popLine);
    }

    /**
     * 地区选择
     */
    private void showPopupWindow(){
        View contentView = getLayoutInflater().inflate(R.layout.fragment_qiye_diqu_shaixuan, null);
        contentView.findViewById(R.id.v_searchArea_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        GridView remen = (GridView) contentView.findViewById(R.id.diqu_remen_gridview);
        GridView quanbu = (GridView) contentView.findViewById(R.id.diqu_quanbu_gridview);
        AllAreaAdapter adapter1 = new AllAreaAdapter(this,quanbushuzu);
        quanbu.setAdapter(adapter1);
        MarketHotAreaAdapter adapericon = new MarketHotAreaAdapter(this,remenArrayList);
        remen.setAdapter(adapericon);

        quanbu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The same string is used as the filter and the label. Picking "所有" clears the
                // filter in getData and resets the tab to "区域" on dismiss.
                cityNm = quanbushuzu[position];
                area = quanbushuzu[position];
                pageNo = 1;
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                getData(pageNo,true);
                popupWindow.dismiss();
            }
        });
        remen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // For a hot area, getReNm is sent to the server and getReName is shown on the tab.
                cityNm = remenArrayList.get(position).getReNm();
                area = remenArrayList.get(position).getReName();
                pageNo = 1;
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                getData(pageNo,true);
                popupWindow.dismiss();
            }
        });
        popupWindow = new CommonPop(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.mydlgstyle);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);

        imgQy.setImageResource(R.drawable.n_marketup);
        tvQy.setTextColor(getResources().getColor(R.color.color_019952));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgQy.setImageResource(R.drawable.n_marketdown);
                tvQy.setTextColor(getResources().getColor(R.color.title_color));
                // An empty area or "所有" shows the default "区域" label; otherwise the chosen area
                // name is shown.
                if(area.equals("") || area.equals("所有")){
                    tvQy.setText("区域");
                }else {
                    tvQy.setText(area);
                }
            }
        });
        popupWindow.showAsDropDown(popLine);
    }

    /**
     * False pairs with isSort 1 and true with isSort 2 in onClick. The market popup resets it to
     * false.
     */
    private boolean boolSort = false;
    /**
     * Sort popup. Positions map to sort codes as 0→1, 1→2, 2→3, 3→6, 4→7: positions above 2 add 3,
     * the rest add 1. The dismiss label uses the same codes.
     */
    private void sortPopuwindow(){
        View contentView = getLayoutInflater().inflate(R.layout.popuwindow_fenlei_listview, null);
        contentView.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPop.dismiss();
            }
        });
        ListView listView = (ListView) contentView.findViewById(R.id.diqu_remen_listview);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 1){
                    isSort = position + 1;
                }else if (position > 2){
                    isSort = position + 3;
                }else{
                    isSort = position + 1;
                }
                pageNo = 1;
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                getData(pageNo,true);

                // Stores the picked position so SortAdapter can tick that row.
                Constans.history_market_click = position;
                sortPop.dismiss();
            }
        });
        sortPop = new CommonPop(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sortPop.setAnimationStyle(R.style.mydlgstyle);

        tvPx.setTextColor(getResources().getColor(R.color.color_019952));
        imgPx.setImageResource(R.drawable.n_marketup);

        sortPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        sortPop.setOutsideTouchable(false);
        sortPop.setFocusable(true);

        // Labels the sort tab after codes 2, 3, 6 and 7; any other code shows 默认排序.
        sortPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgPx.setImageResource(R.drawable.n_marketdown);
                tvPx.setTextColor(getResources().getColor(R.color.title_color));
                if (isSort==2){
                    tvPx.setText("距离最近");
                }else if (isSort==3){
                    tvPx.setText("热门排序");
                }else if (isSort==6){
                    tvPx.setText("全景商家");
                }else if (isSort==7){
                    tvPx.setText("视频商家");
                }else{
                    tvPx.setText("默认排序");
                }
            }
        });
        sortPop.showAsDropDown(popLine);
    }

    /**
     * Created while the activity is constructed, so it binds to the looper of the thread creating
     * the activity.
     */
    private Previewhandler mHandler = new Previewhandler(this);

    /**
     * Switches the list between market and merchant mode from the messages -1 and -2. The weak
     * reference lets it return early once the activity is gone or finishing, so no views are
     * touched after finish.
     */
    private class Previewhandler extends Handler {
        private WeakReference<HistoryMarketActivity> ref;

        Previewhandler(HistoryMarketActivity activity) {
            ref = new WeakReference<HistoryMarketActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            HistoryMarketActivity activity = ref.get();

            if (activity == null || activity.isFinishing()) {
                return;
            } else {
                switch (msg.what) {
                    // Merchant mode: fresh counters, a new merchant adapter inside the footer
                    // adapter, a new layout manager, then page 1.
                    case -2://商家
                        pageNo = 1;
                        TOTAL_COUNTER = 0;
                        mCurrentCounter = 0;

                        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(HistoryMarketActivity.this, new ShangJiaAdapter(HistoryMarketActivity.this));
                        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
                        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(HistoryMarketActivity.this));
                        // Removing the listener before adding it keeps a single registration when
                        // the mode is switched more than once.
                        mRecyclerView.removeOnScrollListener(onScrollListener);
                        mRecyclerView.addOnScrollListener(onScrollListener);
                        getData(pageNo,true);
                        break;
                    // Market mode: the same steps as merchant mode, but with the market adapter.
                    case -1://市场
                        pageNo = 1;
                        TOTAL_COUNTER = 0;
                        mCurrentCounter = 0;

                        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(HistoryMarketActivity.this, new ScmarketAdapter(HistoryMarketActivity.this));
                        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);

                        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(HistoryMarketActivity.this));
                        mRecyclerView.removeOnScrollListener(onScrollListener);
                        mRecyclerView.addOnScrollListener(onScrollListener);
                        getData(pageNo,true);
                        break;

                }
            }

        }
    }

    /**
     * Fades the back-to-top label with scroll distance and requests the next page when the list
     * reaches its bottom.
     */
    private RecyclerOnScrollListener onScrollListener =new RecyclerOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Alpha is the scrolled share of height. Example: screen width 1080 makes height 540;
            // after 270 px the alpha is 0.5, and past 540 it stays at 1.
            overallXScroll = overallXScroll + dy;
            // 将滑动的距离转换成透明度
            if (overallXScroll <= 0) {
                toTop.setAlpha(0);
            } else if (overallXScroll > 0 && overallXScroll <= height) {
                float scale = (float) overallXScroll / height;
                toTop.setAlpha(scale);
            } else {
                toTop.setAlpha(1f);
            }
        }

        @Override
        public void onBottom() {
            // While a page is loading, further bottom events are ignored, so one scroll to the end
            // does not send two requests.
            if (RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView) == LoadingFooter.State.Loading) {
                return;
            }

            // More rows remain: show the loading footer, advance pageNo and append. Otherwise the
            // end footer is shown.
            if (mCurrentCounter < TOTAL_COUNTER) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState(HistoryMarketActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                pageNo++;
                getData(pageNo,false);

            } else {
                //the end
                RecyclerViewFootStateUtils.setFooterViewState(HistoryMarketActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /** 点击排序，展开的下拉式listview*/
    class SortAdapter extends BaseAdapter{
        /**
         * Rows of the sort list. The row whose position equals Constans.history_market_click shows
         * the tick. getItem returns null and every id is 0.
         */
        String[] sortList = new String[0];

        public SortAdapter(String[] sortList){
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
        public View getView(int position, View convertView, ViewGroup parent) {

            if(convertView == null){
                convertView = getLayoutInflater().inflate(R.layout.search_listview,null);
            }
            TextView select = (TextView) MyUtils.getViewFromVH(convertView, R.id.search_listview);
            select.setText(sortList[position]);
            ImageView img_selected = (ImageView) MyUtils.getViewFromVH(convertView, R.id.img_selected);
            if(position == Constans.history_market_click){
                img_selected.setVisibility(View.VISIBLE);
            }else {
                img_selected.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /** 点击市场，展开的下拉式listview*/
    class SelectAdapter extends BaseAdapter{
        private String[] selsect;

        SelectAdapter(String[] selsect){
            this.selsect = selsect;
        }

        @Override
        public int getCount() {
            return selsect.length;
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

            if(convertView == null){
                convertView = getLayoutInflater().inflate(R.layout.search_listview,null);
            }
            TextView select = (TextView) MyUtils.getViewFromVH(convertView, R.id.search_listview);
            select.setText(selsect[position]);
            ImageView img_selected = (ImageView) MyUtils.getViewFromVH(convertView, R.id.img_selected);
            if(position == Constans.history_isMarket_click){
                img_selected.setVisibility(View.VISIBLE);
            }else {
                img_selected.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    //----------------------选择商铺-----------------------
    private ArrayList<DiQuShiChangBean.DiQuShiChangBean_Item> shangjiaArray = new ArrayList<>();
    /**
     * Binds merchant rows: avatar, name, main products, market name, a badge chosen by the sort
     * code, certification styling and product thumbnails. Click listeners capture the position at
     * bind time.
     */
    class ShangJiaAdapter extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater;

        ShangJiaAdapter(Context context) {
            getLayoutInflater();
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_enterprise_list, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder vh = (ViewHolder) holder;
            // An empty headPic falls back to the default enterprise picture under
            // Constans.exhibitionurl.
            if (TextUtils.isEmpty(shangjiaArray.get(position).getHeadPic())) {
                Glide.with(HistoryMarketActivity.this)
                        .load(Constans.exhibitionurl + "qiyetuxiang.png")
                        .placeholder(R.color.img_loading)
                        .into(vh.headpic);
            } else {
                Glide.with(HistoryMarketActivity.this)
                        .load(Constans.merchantheadurl + shangjiaArray.get(position).getHeadPic())
                        .placeholder(R.color.img_loading)
                        .into(vh.headpic);
            }
            if(shangjiaArray.get(position).getIsTj() == 1){
                vh.headpic.setColorFilter(MyUtils.getColorFilter(1));
            }else {
                vh.headpic.setColorFilter(MyUtils.getColorFilter(0));
            }
            vh.mingcheng.setText(shangjiaArray.get(position).getMarketNm());
            vh.zhuying.setText("主营：" + shangjiaArray.get(position).getProduct());
            vh.shichang.setText(shangjiaArray.get(position).getTpNm());
            // The badge is chosen in this order: video count when isSort is 7, VR count when it is
            // 6, server distance when it is 2, otherwise the fallback branch. Server distance is
            // in metres. Example: "1500" becomes 1.5 km and shows as "≈1.5km"; under 1000 it shows
            // "<1km", and over 999000 it shows ">999km".
            if(isSort == 7 && shangjiaArray.get(position).getVideoCount() > 0){
                vh.imgVideo.setVisibility(View.VISIBLE);
                vh.videoNum.setVisibility(View.VISIBLE);
                vh.imgVideo.setImageResource(R.drawable.n_shipin);
                vh.videoNum.setText(shangjiaArray.get(position).getVideoCount()+"个");
            }else if(isSort == 6 && shangjiaArray.get(position).getVrCount() > 0){
                vh.imgVideo.setVisibility(View.VISIBLE);
                vh.videoNum.setVisibility(View.VISIBLE);
                vh.imgVideo.setImageResource(R.drawable.n_quanjing);
                vh.videoNum.setText(shangjiaArray.get(position).getVrCount()+"个");
            }else if(isSort == 2 && !TextUtils.isEmpty(shangjiaArray.get(position).getJuli())){
                // When both coordinates are empty, the distance text is hidden even though the
                // server sent a distance.
                if(TextUtils.isEmpty(shangjiaArray.get(position).getLongitude()) && TextUtils.isEmpty(shangjiaArray.get(position).getLatitude())){
                    vh.imgVideo.setVisibility(View.INVISIBLE);
                    vh.videoNum.setVisibility(View.INVISIBLE);
                }else {
                    vh.imgVideo.setVisibility(View.INVISIBLE);
                    vh.videoNum.setVisibility(View.VISIBLE);
                    vh.imgVideo.setImageResource(R.drawable.n_juli);
                    Double juli = Double.parseDouble(shangjiaArray.get(position).getJuli())/1000;
                    if(juli < 1){
                        vh.videoNum.setText("<1km");
                    }else if(juli > 999){
                        vh.videoNum.setText(">999km");
                    }else {
                        DecimalFormat df = new DecimalFormat(".##");
                        String d_format = df.format(juli);
                        vh.videoNum.setText("≈"+d_format + "km");
                    }
                }
            } else {
                vh.imgVideo.setVisibility(View.INVISIBLE);
                vh.videoNum.setVisibility(View.VISIBLE);

                // Fallback branch: certified merchants get a distance computed here from their
                // coordinates and the app's current location. A parse failure is swallowed and
                // leaves the text unchanged. Other merchants show an empty text.
                if(shangjiaArray.get(position).getIsTj() == 1){
                    try{
                        Double juli = MyUtils.distanceByLngLat(Double.parseDouble(shangjiaArray.get(position).getLongitude()),Double.parseDouble(shangjiaArray.get(position).getLatitude()),
                                StoneApplication.getInstance().getLon(),StoneApplication.getInstance().getLat());
                        vh.videoNum.setText(MyUtils.doubleToKilometre(juli));
                    }catch (Exception e){}
                }else {
                    vh.videoNum.setText("");
                }

            }
            // isTj 1 marks a certified merchant: up to three product thumbnails, the badge, red
            // name text and the certified label. Tapping a thumbnail opens ProductDetailActivity
            // with that product's id and tp "3".
            if(shangjiaArray.get(position).getIsTj() == 1){
                if(shangjiaArray.get(position).getComPro() != null && shangjiaArray.get(position).getComPro().size() > 0){

                    vh.gridView.setVisibility(View.VISIBLE);
                    GridViewAdapter adapter = new GridViewAdapter(shangjiaArray.get(position).getComPro());
                    vh.gridView.setAdapter(adapter);
                    vh.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                            Intent intent = new Intent(HistoryMarketActivity.this, ProductDetailActivity.class);
                            intent.putExtra("productdetail",shangjiaArray.get(position).getComPro().get(position1).getId()+"");
                            intent.putExtra("tp","3");
                            startActivity(intent);
                        }
                    });
                }else {
                    vh.gridView.setVisibility(View.GONE);

                }
                vh.biaoshi.setVisibility(View.VISIBLE);
                vh.mingcheng.setTextColor(getResources().getColor(R.color.color_cc3333));
                vh.tvRz.setText("商家已认证");
                vh.imgRz.setImageResource(R.drawable.n_rz_zhizhao);
                vh.headpic.setColorFilter(MyUtils.getColorFilter(1));
                vh.tvRz.setTextColor(getResources().getColor(R.color.color_019952));
            }
            // isTj 2 marks an ordinary merchant: the grid and badge are hidden and the name and
            // label are plain. Other isTj values fall into neither block.
            if(shangjiaArray.get(position).getIsTj() == 2){

                vh.gridView.setVisibility(View.GONE);
                vh.biaoshi.setVisibility(View.GONE);
                vh.imgRz.setImageResource(R.drawable.n_pt_zhizhao);
                vh.mingcheng.setTextColor(getResources().getColor(R.color.title_color));
                vh.tvRz.setText("商家未认证");
                vh.headpic.setColorFilter(MyUtils.getColorFilter(0));
                vh.tvRz.setTextColor(getResources().getColor(R.color.content_color));
            }

            // A tap first records the visit through setShangjiaBigData with the search keyword. It
            // then opens the certified or ordinary merchant page according to isTj, passing
            // marketId as qiyeID.
            vh.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyUtils.setShangjiaBigData(HistoryMarketActivity.this, shangjiaArray.get(position).getMarketId(),shangjiaArray.get(position).getMarketNm(),"全网~搜索", Constans.KeyNm, "",
                            shangjiaArray.get(position).getProvince(),shangjiaArray.get(position).getCity(),shangjiaArray.get(position).getArea(),shangjiaArray.get(position).getTpNm());
                    if (shangjiaArray.get(position).getIsTj() == 1) {
                        Intent intent = new Intent(HistoryMarketActivity.this, ShiChangQiYe.class);
                        intent.putExtra("qiyeID", shangjiaArray.get(position).getMarketId()+"");
                        startActivity(intent);
                    } else if (shangjiaArray.get(position).getIsTj() == 2) {
                        Intent intent = new Intent(HistoryMarketActivity.this, ShiChangpPuTongQiYe.class);
                        intent.putExtra("qiyeID", shangjiaArray.get(position).getMarketId()+"");
                        startActivity(intent);
                    }
                }
            });
        }
        @Override
        public int getItemCount() {
            return shangjiaArray.size();
        }



        /**
         * Holds the views of one merchant row, looked up once when the holder is created.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            private GridView gridView;
            private ImageView headpic,biaoshi,imgVideo,imgRz;
            private TextView mingcheng, zhuying, shichang,videoNum,tvRz;
            private LinearLayout linearLayout;

            private ViewHolder(View v) {
                super(v);
                headpic = (ImageView) v.findViewById(R.id.imageView_fragment_enterprise_listview_tupian);
                biaoshi = (ImageView) v.findViewById(R.id.iv_fragment_zhuye_jutishichang_listview_sfrz);
                mingcheng = (TextView) v.findViewById(R.id.textView_fragment_zhuye_jutishichang_listview_mingcheng);
                zhuying = (TextView) v.findViewById(R.id.textView_fragment_zhuye_jutishichang_listview_zhuying);
                shichang = (TextView) v.findViewById(R.id.tv_shichangshangjia_market);
                linearLayout = (LinearLayout) v.findViewById(R.id.llayout_all);
                videoNum = (TextView) v.findViewById(R.id.tv_video_num);
                imgVideo = (ImageView) v.findViewById(R.id.img_video_num);
                tvRz = (TextView) v.findViewById(R.id.tv_isrz);
                imgRz = (ImageView) v.findViewById(R.id.iv_renzheng);
                gridView = (GridView) v.findViewById(R.id.gridview_product);
            }
        }
    }

    /**
     * Product thumbnails for one certified merchant. getCount caps the grid at three items.
     */
    class GridViewAdapter extends BaseAdapter {

        private ArrayList<DiQuShiChangBean.DiQuShiChangBean_Item.ComPro> detailsList;
        GridViewAdapter(ArrayList<DiQuShiChangBean.DiQuShiChangBean_Item.ComPro> detailsList){
            this.detailsList = detailsList;

        }
        @Override
        public int getCount() {
            return detailsList.size() <= 3?detailsList.size():3;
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

            if(convertView == null){
                convertView = getLayoutInflater().inflate(R.layout.item_qiye_list_pic,null);
            }
            ImageView imageView = (ImageView) MyUtils.getViewFromVH(convertView,R.id.ima_gv_details);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each thumbnail is a square sized from the screen width. Example: a 1080 px screen
            // where Dp2Px(30) returns 90 gives (1080 - 90) * 2 / 9 = 220 px.
            int width = (MyUtils.getScreenWidth()-MyUtils.Dp2Px(30)) * 2 / 9;
            imageView.getLayoutParams().height = width;

            WeakReference<ImageView> relativeLayoutWeakReference = new WeakReference<>(imageView);

            ImageView iv = relativeLayoutWeakReference.get();

            Glide.with(HistoryMarketActivity.this)
                    .load(Constans.producturl+detailsList.get(position).getSmallPic())
                    .placeholder(R.color.img_loading)
                    .into(iv);
            return convertView;
        }
    }

    /**
     * Binds market rows: banner, name, resident count, address, distance, and a click that opens
     * the market detail page.
     */
    class ScmarketAdapter extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater;

        ScmarketAdapter(Context context) {
            getLayoutInflater();
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_market_history_list, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder vh = (ViewHolder) holder;

            WeakReference<ImageView> relativeLayoutWeakReference = new WeakReference<>(vh.banner);

            ImageView iv = relativeLayoutWeakReference.get();

            // An empty tpPic falls back to the default banner image under Constans.url.
            if (shichangList != null && !TextUtils.isEmpty(shichangList.get(position).getTpPic())) {
                Glide.with(HistoryMarketActivity.this)
                    .load(Constans.merchanturl + shichangList.get(position).getTpPic())
                        .dontAnimate()
                        .placeholder(R.color.img_loading)
                        .into(iv);
            } else {
                Glide.with(HistoryMarketActivity.this)
                        .load(Constans.url+"app/qybanner.jpg")
                        .placeholder(R.color.img_loading)
                        .dontAnimate()
                        .into(iv);
            }
            vh.name.setText(shichangList.get(position).getTpNm());
            vh.ruzhu.setText(shichangList.get(position).getIsCount()+"");
            vh.zhandi.setText("地址：" + shichangList.get(position).getAddress());
            // Same distance rules as merchant rows. Server distance in metres is used when isSort
            // is 2; otherwise the distance is computed here from the market's coordinates, and any
            // parse failure is swallowed.
            if(isSort == 2 && !TextUtils.isEmpty(shichangList.get(position).getJuli())){
                Double juli = Double.parseDouble(shichangList.get(position).getJuli())/1000;
                if(juli < 1){
                    vh.tvJuli.setText("<1km");
                }else if(juli > 999){
                    vh.tvJuli.setText(">999km");
                }else {
                    DecimalFormat df = new DecimalFormat(".##");
                    String d_format = df.format(juli);
                    vh.tvJuli.setText("≈"+d_format + "km");
                }
            }else {
                try{
                    Double juli = MyUtils.distanceByLngLat(Double.parseDouble(shichangList.get(position).getLongitude()),Double.parseDouble(shichangList.get(position).getLatitude()),
                            StoneApplication.getInstance().getLon(),StoneApplication.getInstance().getLat());
                    vh.tvJuli.setText(MyUtils.doubleToKilometre(juli));
                }catch (Exception e){}
            }
            // A tap records the visit through setMarketBigData, then opens XiangXiShiChang with
            // the market's tpId and the current search keyword.
            vh.marketclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyUtils.setMarketBigData(HistoryMarketActivity.this,shichangList.get(position).getTpId(),shichangList.get(position).getTpNm(),"全网~搜索", Constans.KeyNm,
                            shichangList.get(position).getProvince(),shichangList.get(position).getCity(),shichangList.get(position).getArea());
                    Intent intent = new Intent(HistoryMarketActivity.this, XiangXiShiChang.class);
                    intent.putExtra("shichangid",shichangList.get(position).getTpId()+"");
                    intent.putExtra("shichangsousuo", Constans.KeyNm);
                    startActivity(intent);
                }
            });
        }
        @Override
        public int getItemCount() {
            return shichangList.size();
        }



        /**
         * Holds the views of one market row, looked up once when the holder is created.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView banner;
            private TextView name, ruzhu, zhandi,tvJuli;
            private LinearLayout marketclick;

            public ViewHolder(View v) {
                super(v);
                name = (TextView) v.findViewById(R.id.tv_market_name);
                ruzhu = (TextView) v.findViewById(R.id.tv_ruzhushu);
                zhandi = (TextView) v.findViewById(R.id.tv_zhandigm);
                banner = (ImageView) v.findViewById(R.id.img_banner);
                tvJuli = (TextView) v.findViewById(R.id.tv_juli);
                marketclick = (LinearLayout) v.findViewById(R.id.ll_market_item);
            }
        }
    }
}
