/*
 * Shows merchant search results for the keyword in Constans.KeyNm as a paged, pull-to-refresh list
 * with three filters: category, region and sort order. A filter pick, pull-to-refresh, sort tap or
 * setSearch call resets the paging counters and calls getData with refresh set. That call posts
 * the query and, on page one, also rebuilds the category and hot-region lists that the two popups
 * read. Reaching the bottom calls getData for the next page while fewer rows have arrived than the
 * server total. MerchantAdapter renders qiyeList, the row list all these paths share, and
 * GridViewAdapter shows up to three product thumbnails for a certified merchant.
 */
package com.stone.history.HistoryFragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.TextView;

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
import com.stone.base.CallBackFragment;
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
import com.stone.urtils.ToastUtils;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 描述：搜索企业 商家查询
 */
public class HistoryEnterpriseFragment extends CallBackFragment implements View.OnClickListener {


    /**
     * Empty-state view, shown when qiyeList is empty after a successful response, a failed state
     * or a processing exception.
     */
    private LinearLayout nodata;
    /**
     * Inflated once and kept for the fragment's life, so the list and filter labels survive view
     * recreation.
     */
    private View mLayout;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView mRecyclerView;
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;

    /**
     * Next page to request, starting at 1; onBottom increments it before a load-more and a failed
     * load-more decrements it back so the same page is retried.
     */
    private int pageNo = 1;
    /**
     * popupWindow is the region filter and typepop the category filter; both are rebuilt each time
     * their tab opens them.
     */
    private CommonPop sortPop, popupWindow, typepop;
    private TextView tvFenlei, tvPaixu, tvDiqu, toTop;
    /**
     * Running sum of vertical scroll deltas (dy), used only to fade the back-to-top button; set to
     * 0 when that button jumps to the top.
     */
    private int overallXScroll = 0;
    private ImageView imgFenlei, imgPaixu, imgDiqu;
    /**
     * Scroll distance over which the back-to-top button fades in, half the screen width in pixels,
     * taken once when the fragment is constructed.
     */
    private int height = MyUtils.getScreenWidth() / 2;
    /**
     * Region names from R.array.diqu, loaded in finishCreateView and shown in the all-regions
     * grid.
     */
    private String[] quanbushuzu;
    /**
     * Category labels and their ids as parallel lists. After a page-one refresh, index 0 is "所有"
     * with id 0 and the rest follow the server type list, so one grid position indexes both.
     */
    private ArrayList<String> fenleiList = new ArrayList<>();
    private ArrayList<Integer> tpIdList = new ArrayList<>();
    /**
     * Active filters, where empty or "所有" means no filter. city is sent as cityNm, area only
     * drives the region tab label, and tpNm only decides whether tpId is sent.
     */
    private String city = "", tpNm = "", area = "";
    private View popLine;
    /**
     * Rows currently displayed; MerchantAdapter reads it by position and each refresh replaces it.
     */
    private ArrayList<QiYe.Rows> qiyeList = new ArrayList<>();

    /**
     * Page size reported by the server, passed to the footer helper when the footer state changes.
     */
    private int REQUEST_COUNT;//行数
    /**
     * Server total compared with mCurrentCounter in onBottom; both are reset to 0 with pageNo
     * before every fresh query.
     */
    private int TOTAL_COUNTER;//总行数
    /**
     * Rows received so far across pages, counted before any ranking reorder.
     */
    private int mCurrentCounter;//当前行数
    private int tpId;
    /**
     * Sort tab toggle, true while isSort is 2.
     */
    private boolean boolSort;
    /**
     * Coordinates read from the application in finishCreateView.
     */
    private Double Lon, Lat;
    /**
     * Sort mode sent as isSort: 1 by default, 2 after the sort tab toggle. The adapter also checks
     * 5 and 6 to show video or VR counts.
     */
    private int isSort = 1; //排序
    /**
     * Hot regions from the last page-one refresh, shown in the region popup's hot grid.
     */
    private ArrayList<ZhuYe_WLremen.List> remenArrayList = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate only on the first call; later calls return the same view tree.
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.fragment_history_enterprise, container, false);
        }
        // The kept layout may still be attached to the previous container, and adding a view that
        // already has a parent throws IllegalStateException, so it is detached first.
        ViewGroup parent = (ViewGroup) mLayout.getParent();
        if (parent != null) {
            parent.removeView(mLayout);
        }
        return mLayout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Wires the views and listeners, then runs the first query from page 1.
        quanbushuzu = getResources().getStringArray(R.array.diqu);
        Lon = StoneApplication.getInstance().getLon();
        Lat = StoneApplication.getInstance().getLat();
        refreshLayout = (SwipeRefreshLayout) mLayout.findViewById(R.id.refreshlayout);
        nodata = (LinearLayout) mLayout.findViewById(R.id.is_no_data1);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        // Pull-to-refresh restarts paging from page 1 with the current filters.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(pageNo, true);
            }
        });
        mRecyclerView = (RecyclerView) mLayout.findViewById(R.id.recycleview_history);
        MerchantAdapter adapter = new MerchantAdapter();
        // The footer adapter wraps MerchantAdapter so RecyclerViewFootStateUtils can show Loading,
        // Normal or TheEnd below the rows.
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(getActivity(), adapter);
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
        // This one listener drives both the back-to-top fade and load-more.
        mRecyclerView.addOnScrollListener(onScrollListener);
        toTop = (TextView) mLayout.findViewById(R.id.img_totop);
        toTop.setText("返回\n顶部");
        toTop.setOnClickListener(this);
        popLine = mLayout.findViewById(R.id.popLine);
        mLayout.findViewById(R.id.ll_fenlei).setOnClickListener(this);
        mLayout.findViewById(R.id.ll_diqu).setOnClickListener(this);
        mLayout.findViewById(R.id.ll_paixu).setOnClickListener(this);
        tvFenlei = (TextView) mLayout.findViewById(R.id.tv_fenlei);
        tvPaixu = (TextView) mLayout.findViewById(R.id.tv_paixu);
        tvDiqu = (TextView) mLayout.findViewById(R.id.tv_diqu);
        imgFenlei = (ImageView) mLayout.findViewById(R.id.img_fenlei);
        imgDiqu = (ImageView) mLayout.findViewById(R.id.img_diqu);
        imgPaixu = (ImageView) mLayout.findViewById(R.id.img_paixu);


        // isPrepared comes from CallBackFragment and is set before the first load.
        isPrepared = true;
        pageNo = 1;
        mCurrentCounter = 0;
        TOTAL_COUNTER = 0;
        getData(pageNo, true);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_totop:
                // Resetting the accumulated offset makes the next scroll compute the button alpha
                // from zero again.
                mRecyclerView.scrollToPosition(0);
                overallXScroll = 0;
                break;
            case R.id.ll_fenlei:
                // Rapid repeated taps are dropped so a second popup is not built on top of an open
                // one.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                fenleiPopuWindow();
                break;
            case R.id.ll_diqu:
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                showPopupWindow();
                break;
            case R.id.ll_paixu:
                // Flips between isSort 2 and 1 and reloads from page 1; unlike the other two tabs
                // this one has no double-tap guard.
                if (!boolSort) {
                    boolSort = true;
                    tvPaixu.setText("综合排序");
                    isSort = 2;
                } else {
                    isSort = 1;
                    boolSort = false;
                    boolSort = false;
                    tvPaixu.setText("离我最近");
                }
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(1, true);
                break;

        }

    }

    @Override
    public void onDestroyView() {
        // Resets paging, filters, sort mode and tab labels so the recreated view starts unfiltered
        // with the default sort. mLayout itself is kept.
        super.onDestroyView();
        pageNo = 1;
        mCurrentCounter = 0;
        TOTAL_COUNTER = 0;
        qiyeList.clear();
        mFooterRecyclerViewAdapter.notifyDataSetChanged();
        city = "";
        tpNm = "";
        tpId = 0;
        area = "";
        isSort = 1;
        boolSort = false;
        // The shared static click marker in Constans is cleared along with the local state.
        Constans.history_enterprise_click = 0;
        tvFenlei.setText("分类");
        tvDiqu.setText("地区");
        tvPaixu.setText("离我最近");
    }

    @Override
    public void setSearch() {
        pageNo = 1;
        mCurrentCounter = 0;
        TOTAL_COUNTER = 0;
        getData(1, true);
    }

    /**
     * Builds the request from the current filters and posts it. The pageNo parameter shadows the
     * field, so the callback uses HistoryEnterpriseFragment.this.pageNo to change the field.
     * isRefresh means: replace the list, rebuild the filter sources on page one, apply ranking,
     * notify and scroll to the top.
     */
    private void getData(final int pageNo, final boolean isRefresh) {
        // With no keyword nothing is sent, the spinner is not started and the list is left as it
        // is.
        if (TextUtils.isEmpty(Constans.KeyNm)) {
            return;
        }
        if (isRefresh) {
            refreshLayout.setRefreshing(true);
        }
        HashMap<Object, Object> map = MyUtils.getMap();
        map.put("keyNm", Constans.KeyNm);
        // Under sort 2 the fields' coordinates are put here. The puts of the same keys further
        // down replace them with the application's current values, so Lon and Lat are sent in
        // every request.
        if (isSort == 2) {
            map.put("Lon", "" + Lon);
            map.put("Lat", "" + Lat);
        }
        // cityNm is sent only when a region other than "所有" is chosen.
        if (!city.equals("") && !city.equals("所有")) {
            map.put("cityNm", city);
        }
        // The tpNm key carries the numeric tpId, and only when a named category is chosen; picking
        // "所有" empties tpNm, so the key is left out.
        if (!tpNm.equals("") && !tpNm.equals("所有")) {
            map.put("tpNm", "" + tpId);
        }
        map.put("isSort", "" + isSort);
        map.put("pageNo", "" + pageNo);
        map.put("platform", "android");
        map.put("mapProvince", StoneApplication.getProvince());
        map.put("mapCity", StoneApplication.getCity());
        map.put("mapArea", StoneApplication.getArea());
        map.put("Lon", "" + StoneApplication.getInstance().getLon());
        map.put("Lat", "" + StoneApplication.getInstance().getLat());
        HTTPUtils1.postVolley(StoneApplication.getInstance(), Constans.queryWebAppMerchantIndex, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The spinner stops on any failure. A failed load-more rolls pageNo back, and the
                // footer returns to Normal so onBottom is not blocked by a stale Loading state.
                refreshLayout.setRefreshing(false);
                if (!isRefresh) {
                    HistoryEnterpriseFragment.this.pageNo--;
                }
                RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
            }

            @Override
            public void onResponse(String response) {
                refreshLayout.setRefreshing(false);
                try {
                    // The rows arrive as a nested JSON string and are parsed a second time into
                    // the list. Any exception here or below falls to the catch block.
                    QiYe commonBean = JSON.parseObject(response, QiYe.class);
                    ArrayList<QiYe.Rows> Arraylist = JSON.parseObject(commonBean.getRows(), new TypeReference<ArrayList<QiYe.Rows>>() {
                    });
                    if (commonBean.getState()) {
                        // A refresh empties the list and the filter sources before the new page is
                        // appended.
                        if (isRefresh) {
                            remenArrayList.clear();
                            fenleiList.clear();
                            tpIdList.clear();
                            qiyeList.clear();
                        }
                        qiyeList.addAll(Arraylist);
                        if (qiyeList.size() <= 0) {
                            nodata.setVisibility(View.VISIBLE);
                        } else {
                            nodata.setVisibility(View.GONE);
                        }
                        REQUEST_COUNT = commonBean.getPageSize();
                        TOTAL_COUNTER = commonBean.getTotal();
                        // Counts rows received, so with a page size of 20 two successful pages
                        // give 40 whatever the display order.
                        mCurrentCounter += Arraylist.size();
                        // Normal footer state lets the next onBottom fire.
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        if(isRefresh){
                            // Category and hot-region sources are rebuilt only on a page-one
                            // refresh, with "所有" and id 0 prepended so that index 0 clears the
                            // category filter.
                            if (pageNo == 1) {
                                ArrayList<LeiBie_QiYe.MerchantType> haslist = JSON.parseObject(commonBean.getTypeList(), new TypeReference<ArrayList<LeiBie_QiYe.MerchantType>>() {
                                });
                                ArrayList<ZhuYe_WLremen.List> remen = JSON.parseObject(commonBean.getHotAdd(), new TypeReference<ArrayList<ZhuYe_WLremen.List>>() {
                                });
                                remenArrayList.addAll(remen);
                                fenleiList.add("所有");
                                tpIdList.add(0);
                                for (int i = 0; i < haslist.size(); i++) {
                                    fenleiList.add(haslist.get(i).getTpNm());
                                    tpIdList.add(haslist.get(i).getTpId());
                                }
                                //按 rankingSort 把排名内的条目插到对应位置
                                if (isSort == 1) {
                                    ArrayList<QiYe.Rows> dataOutrang = new ArrayList<>();
                                    ArrayList<QiYe.Rows> dataInrang = new ArrayList<>();
                                    // Example with five rows A to E ranked 9, 2, 7, 1, 8: B and D
                                    // rank within 5, so in-range is [B, D] and out-of-range is [A,
                                    // C, E]. B goes to index 1, giving [A, B, C, E], then D to
                                    // index 0, giving [D, A, B, C, E]. Rank 0 also counts as in
                                    // range and lands at index 0, and Math.min turns an index past
                                    // the end into an append.
                                    for (int i = 0; i < Arraylist.size(); i++) {
                                        if (Arraylist.get(i).getRankingSort() <= Arraylist.size()) {
                                            dataInrang.add(Arraylist.get(i));
                                        } else {
                                            dataOutrang.add(Arraylist.get(i));
                                        }
                                    }
                                    if (dataOutrang.size() > 0) {
                                        for (int i = 0; i < dataInrang.size(); i++) {
                                            int rankingSort = dataInrang.get(i).getRankingSort() == 0 ? 0 : dataInrang.get(i).getRankingSort() - 1;
                                            dataOutrang.add(Math.min(rankingSort, dataOutrang.size()), dataInrang.get(i));
                                        }
                                        qiyeList.clear();
                                        qiyeList.addAll(dataOutrang);
                                    } else {
                                        qiyeList.clear();
                                        qiyeList.addAll(dataInrang);
                                    }
                                }
                            }
                            // Notify and scroll to the top only on refresh.
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                            mRecyclerView.scrollToPosition(0);
                        }
                        refreshLayoutListener.setRefreshing();
                    } else {
                        // A response with a false state empties the list, shows the empty view and
                        // toasts the server message.
                        qiyeList.clear();
                        mFooterRecyclerViewAdapter.notifyDataSetChanged();
                        nodata.setVisibility(View.VISIBLE);
                        ToastUtils.showCustomToast(getContext(), commonBean.getMsg());
                    }
                } catch (Throwable e) {
                    // On any exception the rows already loaded are kept, the footer returns to
                    // Normal and the empty view follows whether rows remain.
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    nodata.setVisibility(qiyeList.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    private RecyclerOnScrollListener onScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            overallXScroll = overallXScroll + dy;
            //返回顶部按钮的透明度随滑动距离变化
            if (overallXScroll <= 0) {
                toTop.setAlpha(0);
            } else if (overallXScroll > 0 && overallXScroll <= height) {
                // Example: screen width 1080 gives height 540, so a total scroll of 270 sets alpha
                // 0.5. Totals at or below 0 hide the button and totals above 540 show it fully.
                float scale = (float) overallXScroll / height;
                toTop.setAlpha(scale);
            } else {
                toTop.setAlpha(1);
            }
        }

        @Override
        public void onBottom() {
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            // While a load-more is in flight, further bottom hits are ignored so the same page is
            // not requested twice.
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            // Example: total 45 with 40 received requests the next page; at 45 the footer switches
            // to TheEnd and no request is made.
            if (mCurrentCounter < TOTAL_COUNTER) {
                //进行底部刷新
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                pageNo++;
                getData(pageNo, false);
            } else {
                //显示加载完毕
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * 分类pop
     */
    class TypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One cell per category label; a cell's position is also its index into tpIdList.
            return fenleiList.size();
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
        public View getView(int i, View view, ViewGroup viewGroup) {

            // A recycled cell is reused and only its text is replaced.
            if (view == null) {
                view = getActivity().getLayoutInflater().inflate(R.layout.search_gridview, null);
            }

            TextView tv_gridview_item = MyUtils.getViewFromVH(view, R.id.search_gridview);
            tv_gridview_item.setText(fenleiList.get(i));

            return view;
        }
    }

    /**
     * Builds a new category popup each time, highlights the category tab while it is open and
     * restores the tab on dismiss.
     */
    private void fenleiPopuWindow() {
        View inflate = getActivity().getLayoutInflater().inflate(R.layout.popuwindow_fenlei_gridview, null);
        inflate.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the dimmed background area closes the popup.
                typepop.dismiss();
            }
        });
        GridView gridView = (GridView) inflate.findViewById(R.id.diqu_remen_gridview);
        gridView.setNumColumns(3);
        TypeAdapter adapter = new TypeAdapter();
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A pick resets paging and takes tpNm and tpId from the same index. "所有" leaves
                // tpNm empty, so no category is sent. The pick then reloads and closes the popup,
                // and the dismiss listener updates the label.
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                if (fenleiList.get(i).equals("所有")) {
                    tpNm = "";
                } else {
                    tpNm = fenleiList.get(i);
                }
                tpId = tpIdList.get(i);
                getData(pageNo, true);
                typepop.dismiss();
            }
        });

        typepop = new CommonPop(inflate, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        typepop.setAnimationStyle(R.style.mydlgstyle);
        tvFenlei.setTextColor(getResources().getColor(R.color.color_019952));
        imgFenlei.setImageResource(R.drawable.n_marketup);
        typepop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches do not close the popup, but it is focusable, so the background view and
        // the back key close it.
        typepop.setOutsideTouchable(false);
        typepop.setFocusable(true);
        typepop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgFenlei.setImageResource(R.drawable.n_marketdown);
                tvFenlei.setTextColor(getResources().getColor(R.color.title_color));
                // The label shows the chosen category name, or "分类" when none is chosen.
                if (tpNm.equals("") || tpNm.equals("所有")) {
                    tvFenlei.setText("分类");
                } else {
                    tvFenlei.setText(tpNm);
                }
            }
        });
        typepop.showAsDropDown(popLine, 0, 0);

    }

    /**
     * Builds the region popup with a hot-region grid from the last page-one response and an
     * all-regions grid from the resource array.
     */
    private void showPopupWindow() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_qiye_diqu_shaixuan, null);
        view.findViewById(R.id.v_searchArea_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        GridView gridView_remen = (GridView) view.findViewById(R.id.diqu_remen_gridview);
        GridView gridView_quanbu = (GridView) view.findViewById(R.id.diqu_quanbu_gridview);
        AllAreaAdapter allAreaAdapter = new AllAreaAdapter(getActivity(), quanbushuzu);
        MarketHotAreaAdapter marketHotAreaAdapter = new MarketHotAreaAdapter(getActivity(), remenArrayList);
        gridView_quanbu.setAdapter(allAreaAdapter);
        gridView_remen.setAdapter(marketHotAreaAdapter);
        gridView_quanbu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // From the all-regions grid, city and area take the same name; choosing "所有" sends
                // no cityNm and resets the label to "地区".
                city = quanbushuzu[position];
                area = quanbushuzu[position];
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(pageNo, true);
                popupWindow.dismiss();
            }
        });
        gridView_remen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // From the hot grid, getReNm goes into the request while getReName goes to the
                // label.
                city = remenArrayList.get(position).getReNm();
                area = remenArrayList.get(position).getReName();
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(pageNo, true);
                popupWindow.dismiss();
            }
        });

        popupWindow = new CommonPop(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.mydlgstyle);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        imgDiqu.setImageResource(R.drawable.n_marketup);
        tvDiqu.setTextColor(getResources().getColor(R.color.color_019952));
        popupWindow.showAsDropDown(popLine, 0, 0);
        // The dismiss listener is attached after showing, which still works because dismissal
        // happens later on a user action.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgDiqu.setImageResource(R.drawable.n_marketdown);
                tvDiqu.setTextColor(getResources().getColor(R.color.title_color));
                // For example area "X" gives the label "X地区".
                if (area.equals("") || area.equals("所有")) {
                    tvDiqu.setText("地区");
                } else {
                    tvDiqu.setText(area + "地区");
                }

            }
        });
    }


    /**
     * 描述:商家列表
     */
    class MerchantAdapter extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater = getActivity().getLayoutInflater();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = mLayoutInflater.inflate(R.layout.item_enterprise_list, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder MerchantHolder = (ViewHolder) holder;
            ImageView headpic = new WeakReference<ImageView>(MerchantHolder.headpic).get();
            // Merchants without a head picture get the default image from the exhibition URL.
            if (TextUtils.isEmpty(qiyeList.get(position).getHeadPic())) {//用户没有头像时用默认的
                Glide.with(activity)
                        .load(Constans.exhibitionurl + "qiyetuxiang.png")
                        .placeholder(R.color.img_loading)
                        .into(headpic);
            } else {
                Glide.with(activity)
                        .load(Constans.merchantheadurl + qiyeList.get(position).getHeadPic())
                        .placeholder(R.color.img_loading)
                        .into(headpic);
            }
            // Color filter 1 for certified rows and 0 for the rest; the isRz 1 and 2 blocks below
            // set it again.
            if (qiyeList.get(position).getIsRz() == 1) {
                headpic.setColorFilter(MyUtils.getColorFilter(1));
            } else {
                headpic.setColorFilter(MyUtils.getColorFilter(0));
            }
            MerchantHolder.mingcheng.setText(qiyeList.get(position).getMerchantNm());
            MerchantHolder.zhuying.setText("主营：" + qiyeList.get(position).getProduct());
            if (TextUtils.isEmpty(qiyeList.get(position).getArea())) {
                MerchantHolder.shichang.setText(qiyeList.get(position).getProvince() + "-" + qiyeList.get(position).getCity());
            } else {
                MerchantHolder.shichang.setText(qiyeList.get(position).getProvince() + "-" + qiyeList.get(position).getCity() + "-" + qiyeList.get(position).getArea());
            }
            // The badge slot shows the video count under sort 6, the VR count under sort 5 and the
            // server distance under sort 2. Otherwise it shows a locally computed distance for
            // certified rows.
            if (isSort == 6 && qiyeList.get(position).getVideoCount() > 0) {
                MerchantHolder.imgVideo.setVisibility(View.VISIBLE);
                MerchantHolder.videoNum.setVisibility(View.VISIBLE);
                MerchantHolder.imgVideo.setImageResource(R.drawable.n_shipin);
                MerchantHolder.videoNum.setText(qiyeList.get(position).getVideoCount() + "个");
            } else if (isSort == 5 && qiyeList.get(position).getVrCount() > 0) {
                MerchantHolder.imgVideo.setVisibility(View.VISIBLE);
                MerchantHolder.videoNum.setVisibility(View.VISIBLE);
                MerchantHolder.imgVideo.setImageResource(R.drawable.n_quanjing);
                MerchantHolder.videoNum.setText(qiyeList.get(position).getVrCount() + "个");
            } else if (isSort == 2 && !TextUtils.isEmpty(qiyeList.get(position).getJuli())) {
                // With a distance string present but both coordinates empty, icon and text are
                // both hidden.
                if (TextUtils.isEmpty(qiyeList.get(position).getLongitude()) && TextUtils.isEmpty(qiyeList.get(position).getLatitude())) {
                    MerchantHolder.imgVideo.setVisibility(View.INVISIBLE);
                    MerchantHolder.videoNum.setVisibility(View.INVISIBLE);
                } else {
                    MerchantHolder.imgVideo.setVisibility(View.INVISIBLE);
                    MerchantHolder.videoNum.setVisibility(View.VISIBLE);
                    MerchantHolder.imgVideo.setImageResource(R.drawable.n_juli);
                    // juli is divided by 1000 and labelled km. Example: 1534 gives 1.534, which
                    // ".##" formats to "≈1.53km". Results under 1 show "<1km" and above 999 show
                    // ">999km".
                    Double distance = Double.parseDouble(qiyeList.get(position).getJuli()) / 1000;
                    if (distance < 1) {
                        MerchantHolder.videoNum.setText("<1km");
                    } else if (distance > 999) {
                        MerchantHolder.videoNum.setText(">999km");
                    } else {
                        DecimalFormat df = new DecimalFormat(".##");
                        String format = df.format(distance);
                        MerchantHolder.videoNum.setText("≈" + format + "km");
                    }
                }
            } else {

                MerchantHolder.imgVideo.setVisibility(View.INVISIBLE);
                MerchantHolder.videoNum.setVisibility(View.VISIBLE);
                // Only certified merchants show a distance computed locally from their
                // coordinates; a missing or non-numeric coordinate throws and the distance is
                // cleared.
                if (qiyeList.get(position).getIsRz() == 1) {

                    try {
                        Double distanceByLngLat = MyUtils.distanceByLngLat(Double.parseDouble(qiyeList.get(position).getLongitude()),
                                Double.parseDouble(qiyeList.get(position).getLatitude()),
                                StoneApplication.getInstance().getLon(),
                                StoneApplication.getInstance().getLat());
                        MerchantHolder.videoNum.setText(MyUtils.doubleToKilometre(distanceByLngLat));
                    } catch (Exception e) {
                        MerchantHolder.videoNum.setText("");
                    }

                } else {
                    MerchantHolder.videoNum.setText("");
                }

            }

            // Certified rows show up to three product thumbnails when comPro is non-empty, plus
            // the certified badge, a red name and the "企业已认证" text.
            if (qiyeList.get(position).getIsRz() == 1) {
                if (qiyeList.get(position).getComPro() != null && qiyeList.get(position).getComPro().size() > 0) {
                    MerchantHolder.gridView.setVisibility(View.VISIBLE);
                    GridViewAdapter gridViewAdapter = new GridViewAdapter(qiyeList.get(position).getComPro());
                    MerchantHolder.gridView.setAdapter(gridViewAdapter);
                    // A product tap opens the product detail, passing the product id and the
                    // merchant tp as strings.
                    MerchantHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                            Intent intent = new Intent(getContext(), EnterpriseProductDetailActivity.class);
                            intent.putExtra("productdetail", "" + qiyeList.get(position).getComPro().get(i).getId());
                            intent.putExtra("tp", "" + qiyeList.get(position).getTp());
                            startActivity(intent);
                        }
                    });
                } else {
                    MerchantHolder.gridView.setVisibility(View.GONE);
                }
                MerchantHolder.biaoshi.setVisibility(View.VISIBLE);
                MerchantHolder.mingcheng.setTextColor(getResources().getColor(R.color.color_cc3333));
                MerchantHolder.tvRz.setText("企业已认证");
                MerchantHolder.zhizhao.setImageResource(R.drawable.n_rz_zhizhao);
                MerchantHolder.tvRz.setTextColor(getResources().getColor(R.color.color_019952));
                headpic.setColorFilter(MyUtils.getColorFilter(1));
            }
            // isRz 2 uses the uncertified styling and hides the badge and product grid.
            if (qiyeList.get(position).getIsRz() == 2) {
                MerchantHolder.biaoshi.setVisibility(View.GONE);
                MerchantHolder.gridView.setVisibility(View.GONE);
                MerchantHolder.zhizhao.setImageResource(R.drawable.n_pt_zhizhao);
                MerchantHolder.mingcheng.setTextColor(getResources().getColor(R.color.title_color));
                MerchantHolder.tvRz.setText("企业未认证");
                MerchantHolder.tvRz.setTextColor(getResources().getColor(R.color.content_color));
                headpic.setColorFilter(MyUtils.getColorFilter(0));
            }
            MerchantHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // tp 3 rows are opened as a market page through the first scmarket entry,
                    // after a log call; with no market entry the tap does nothing. Any other tp is
                    // logged as an enterprise and opened with idKey, isRz and templateId.
                    if (qiyeList.get(position).getTp() == 3) {
                        if (qiyeList.get(position).getScmarket().size() > 0) {
                            MyUtils.setShangjiaBigData(getContext(), qiyeList.get(position).getScmarket().get(0).getMarketId(), //市场编号
                                    qiyeList.get(position).getMerchantNm(), //商户名称
                                    "企业~搜索", //模块名称
                                    Constans.KeyNm, //标题
                                    "", //位置
                                    qiyeList.get(position).getProvince(), qiyeList.get(position).getCity(), qiyeList.get(position).getArea(),
                                    ""); //备注
                            MyUtils.startActivityWithParams(getContext(), 3, qiyeList.get(position).getScmarket().get(0).getMarketId() + "", qiyeList.get(position).getScmarket().get(0).getIsTj(), 0);
                        }
                    } else {
                        //大数据
                        MyUtils.setEnterpriseBigData(getContext(), qiyeList.get(position).getIdKey(),
                                qiyeList.get(position).getMerchantNm(), //商户名称
                                "企业~搜索", //模块名称
                                Constans.KeyNm, //标题
                                "", //位置
                                qiyeList.get(position).getProvince(), qiyeList.get(position).getCity(), qiyeList.get(position).getArea());
                        MyUtils.startActivityWithParams(getContext(), 2, qiyeList.get(position).getIdKey() + "", qiyeList.get(position).getIsRz(), qiyeList.get(position).getTemplateId());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts only the merchant rows; the footer row is handled by the wrapping adapter.
            return qiyeList.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView headpic, biaoshi, zhizhao;
            private TextView mingcheng, zhuying, shichang, videoNum;
            private LinearLayout linearLayout;
            private ImageView imgVideo;
            private GridView gridView;
            private TextView tvRz;

            private ViewHolder(View v) {
                // Looks up each child view once per inflated item so binding does no further
                // searches.
                super(v);
                zhizhao = (ImageView) v.findViewById(R.id.iv_renzheng);
                headpic = (ImageView) v.findViewById(R.id.imageView_fragment_enterprise_listview_tupian);
                biaoshi = (ImageView) v.findViewById(R.id.iv_fragment_zhuye_jutishichang_listview_sfrz);
                mingcheng = (TextView) v.findViewById(R.id.textView_fragment_zhuye_jutishichang_listview_mingcheng);
                zhuying = (TextView) v.findViewById(R.id.textView_fragment_zhuye_jutishichang_listview_zhuying);
                shichang = (TextView) v.findViewById(R.id.tv_shichangshangjia_market);
                linearLayout = (LinearLayout) v.findViewById(R.id.llayout_all);
                videoNum = (TextView) v.findViewById(R.id.tv_video_num);
                imgVideo = (ImageView) v.findViewById(R.id.img_video_num);
                gridView = (GridView) v.findViewById(R.id.gridview_product);
                tvRz = (TextView) v.findViewById(R.id.tv_isrz);
            }
        }

    }

    /**
     * 产品GridView
     */
    class GridViewAdapter extends BaseAdapter {
        /**
         * Products of one merchant, handed in from that merchant's comPro list.
         */
        private ArrayList<QiYe.Rows.ComPro> detailsList;

        GridViewAdapter(ArrayList<QiYe.Rows.ComPro> detailsList) {
            this.detailsList = detailsList;
        }

        @Override
        public int getCount() {
            // At most three cells: five products give 3 cells, two products give 2.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_qiye_list_pic, null);
            }
            ImageView detailsImg = MyUtils.getViewFromVH(convertView, R.id.ima_gv_details);
            detailsImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each thumbnail height is two ninths of the screen width less 30dp. Example: width
            // 1080 and Dp2Px(30) returning 90 give 990 × 2 / 9 = 220 pixels.
            detailsImg.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(15 * 2)) * 2 / 9;
            ImageView imageView = new WeakReference<ImageView>(detailsImg).get();
            // Images load from Constans.producturl plus the product's small picture name, with a
            // placeholder color until loaded.
            Glide.with(activity)
                    .load(Constans.producturl + detailsList.get(position).getSmallPic())
                    .placeholder(R.color.img_loading)
                    .into(imageView);
            return convertView;
        }
    }

}
