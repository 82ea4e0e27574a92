/*
 * Shows a paged merchant list fetched from the server, with a category popup, a region popup and a
 * sort toggle above it. Each filter handler stores its choice in fragment fields, resets pageNo,
 * mCurrentCounter and TOTAL_COUNTER, then calls getData with a refresh flag. getData builds POST
 * parameters from those fields, and its response handler replaces or appends rows in qiyeList,
 * which MerchantAdapter reads directly through the footer-wrapping adapter. Scrolling drives both
 * the fading back-to-top button and the next-page request, which only goes out while the rows
 * received are fewer than the server's total. Category data comes from a separate request made
 * once in finishCreateView, and the category popup shows whatever has arrived by the time it
 * opens.
 */
package com.stone.history.HistoryFragments;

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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.stone.app.StoneApplication;
import com.stone.base.CallBackFragment;
import com.stone.bean.JiXieTypeBean;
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
 * Fragment hosting the merchant list. The inflated layout is kept in mLayout and reused when the
 * view is recreated, while onDestroyView puts the filters, labels and rows back to their defaults
 * so the reused view starts clean.
 */
public class HistoryMerchineFragment extends CallBackFragment implements View.OnClickListener {
    private RecyclerView mRecyclerView;  //展示信息
    private TextView tvFenlei, tvPaixu, tvDiqu;
    private ImageView imgFenlei, imgDiqu, imgPaixu;
    private TextView toTop;
    private SwipeRefreshLayout refreshLayout;
    private View popLine;
    /**
     * 1-based page index sent as pageNo. onBottom increments it before a next-page request, and a
     * failed next-page request rolls it back by one.
     */
    private int pageNo = 1;
    //热门
    private ArrayList<ZhuYe_WLremen.List> remenArrayList = new ArrayList<>();
    /**
     * city is sent as cityNm unless it is empty or "所有"; area is only used to build the region tab
     * label when the region popup closes.
     */
    private String city = "", area = "";
    /**
     * Region names from R.array.diqu; a tap on the all-regions grid uses its position to index
     * this array.
     */
    private String[] quanbushuzu;
    //----地区
    private CommonPop popupWindow;
    private CommonPop sortPop;
    //排序标准
    private int isSort = 1;
    private View mLayout;
    /**
     * Captured once in finishCreateView and sent by getData. The default distance branch in
     * onBindViewHolder reads the application's current location instead.
     */
    private Double Lon, Lat;
    private ArrayList<QiYe.Rows> qiyeList = new ArrayList<>();
    //---------------分类-
    private SanjiAdapter sanjiAdapter;
    /**
     * Text shown on the category tab after the category popup closes; an empty value is shown as
     * "分类".
     */
    private String Fenlei = "";  //标签
    /**
     * Category id sent as tpNm; 0 means no category filter, and getData then omits the parameter.
     */
    private int Pid;    //二级
    private ArrayList<JiXieTypeBean.MerchantType> merchantTypeList = new ArrayList<>();
    /**
     * true while isSort is 2 through the ll_paixu toggle, so the next press knows which mode to
     * switch to.
     */
    private boolean boolSort;  //距离排序

    private CommonPop typepop;
    /**
     * Rows received since the last reset. onBottom compares it with TOTAL_COUNTER to decide
     * between loading another page and showing the end footer.
     */
    private int mCurrentCounter;
    private int TOTAL_COUNTER;
    /**
     * Page size reported by the server; it is only passed on to the footer state helper.
     */
    private int REQUEST_COUNT;
    private LinearLayout nodata;
    /**
     * Wraps MerchantAdapter to add the loading footer, and every refresh notification goes through
     * this wrapper.
     */
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only once per fragment instance and kept across view recreation.
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.fragment_history_enterprise, container, false);
        }
        // A reused view can still be attached to its old container, and Android refuses to add a
        // view that already has a parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) mLayout.getParent();
        if (parent != null) {
            parent.removeView(mLayout);
        }
        return mLayout;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        // Sets up views and listeners, then issues the category request and the first list
        // request. getTypeData is not awaited, so the two responses can arrive in either order.
        quanbushuzu = getResources().getStringArray(R.array.diqu);
        Lon = StoneApplication.getInstance().getLon();
        Lat = StoneApplication.getInstance().getLat();
        refreshLayout = (SwipeRefreshLayout) mLayout.findViewById(R.id.refreshlayout);
        nodata = (LinearLayout) mLayout.findViewById(R.id.is_no_data1);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        // Pull-to-refresh restarts paging from page 1; zeroing both counters keeps onBottom from
        // comparing against the old total until the new response sets it.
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
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(getActivity(), adapter);
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        // The adapter is set before the layout manager; both are in place before getData can
        // deliver rows.
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
        mRecyclerView.addOnScrollListener(onScrollListener);
        tvFenlei = (TextView) mLayout.findViewById(R.id.tv_fenlei);
        tvPaixu = (TextView) mLayout.findViewById(R.id.tv_paixu);
        tvDiqu = (TextView) mLayout.findViewById(R.id.tv_diqu);
        toTop = (TextView) mLayout.findViewById(R.id.img_totop);
        toTop.setText("返回\n顶部");
        toTop.setOnClickListener(this);
        imgFenlei = (ImageView) mLayout.findViewById(R.id.img_fenlei);
        imgDiqu = (ImageView) mLayout.findViewById(R.id.img_diqu);
        imgPaixu = (ImageView) mLayout.findViewById(R.id.img_paixu);
        mLayout.findViewById(R.id.ll_fenlei).setOnClickListener(this);
        mLayout.findViewById(R.id.ll_paixu).setOnClickListener(this);
        mLayout.findViewById(R.id.ll_diqu).setOnClickListener(this);
        popLine = mLayout.findViewById(R.id.popLine);
        // Category types load in the background; if this request fails, the category popup shows
        // only the "所有" row.
        getTypeData();
        isPrepared = true;
        pageNo = 1;
        mCurrentCounter = 0;
        TOTAL_COUNTER = 0;
        getData(1, true);
    }

    @Override
    public void onClick(View v) {
        // Dispatches the filter tabs and the back-to-top button by view id.
        switch (v.getId()) {
            case R.id.ll_fenlei:
                // The category and region tabs ignore rapid repeat taps so that two popups are not
                // built at once; the sort tab toggles without this guard.
                if (CommonUtils.isFastDoubleClick()) return;
                //分类
                fenleiPopupWindow();
                break;
            case R.id.ll_paixu:
                //排序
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
                getData(1, true);
                break;
            case R.id.ll_diqu:
                if (CommonUtils.isFastDoubleClick()) return;
                showPopupWindow();
                break;
            case R.id.img_totop:
                // The running scroll offset cannot follow a jump, so it is reset to 0 and the fade
                // starts again from the top.
                mRecyclerView.scrollToPosition(0);
                overallXScroll = 0;
                break;
        }
    }

    /**
     * Despite its name, this accumulates vertical dy from onScrolled as the list's approximate
     * scroll offset.
     */
    private int overallXScroll = 0;
    /**
     * Fade span for the back-to-top button: half the screen width, computed once when the fragment
     * is constructed.
     */
    private int height = MyUtils.getScreenWidth() / 2;
    private RecyclerOnScrollListener onScrollListener = new RecyclerOnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Alpha follows the offset linearly up to the span. For example, with a 1080 px wide
            // screen the span is 540, so at 270 px scrolled the alpha is 0.5, and from 541 px on
            // it is fully opaque.
            overallXScroll = overallXScroll + dy;
            if (overallXScroll <= 0) {   //回到顶部时隐藏按钮
                toTop.setAlpha(0f);
            } else if (overallXScroll > 0 && overallXScroll <= height) { //滑动距离小于半屏宽度时，按钮透明度渐变
                float scale = (float) overallXScroll / height;
                toTop.setAlpha(scale);
            } else {    //超过半屏宽度完全显示
                toTop.setAlpha(1f);
            }
        }

        @Override
        public void onBottom() {
            // Skips if a page is already loading, so repeated bottom callbacks during one request
            // do not skip pages.
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            // Example: with a total of 45 and 20 rows received, the footer switches to Loading and
            // page 2 is requested as an append; once 45 rows are in, the footer shows TheEnd
            // instead.
            if (mCurrentCounter < TOTAL_COUNTER) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                pageNo++;
                getData(pageNo, false);
            } else {
                //the end
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets paging, filters and tab labels because mLayout survives and would otherwise come
        // back showing the old state. The location fields and boolSort are left as they are.
        pageNo = 1;
        mCurrentCounter = 0;
        TOTAL_COUNTER = 0;
        city = "";
        Fenlei = "";
        Pid = 0;
        area = "";
        isSort = 1;
        tvFenlei.setText("分类");
        tvDiqu.setText("地区");
        tvPaixu.setText("离我最近");
        // The rows are cleared and the adapter notified so that a reused RecyclerView does not
        // bind from a stale list.
        qiyeList.clear();
        mFooterRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void setSearch() {
        pageNo = 1;
        mCurrentCounter = 0;
        TOTAL_COUNTER = 0;
        getData(1, true);
    }

    //分类--------------
    private void getTypeData() {
        // Fetches the machine category tree. Errors are ignored, which leaves merchantTypeList as
        // it was.
        HashMap<String, String> params = MyUtils.getMap();
        HTTPUtils1.postVolley(getContext(), Constans.queryWebAppMerchineType, params, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(String response) {
                JiXieTypeBean qiyeBean = JSON.parseObject(response, JiXieTypeBean.class);
                // When the state is false the previous list is kept. The merchantType field holds
                // a JSON string that is parsed a second time into the typed list.
                if (qiyeBean.getState()) {
                    merchantTypeList.clear();
                    ArrayList<JiXieTypeBean.MerchantType> jiXieTypeBeans = JSON.parseObject(qiyeBean.getMerchantType(), new TypeReference<ArrayList<JiXieTypeBean.MerchantType>>() {
                    });
                    merchantTypeList.addAll(jiXieTypeBeans);
                }
            }
        });
    }

    //请求数据
    private void getData(final int pageNo, final boolean isRefresh) {
        // With no keyword nothing is requested, and because the refresh spinner has not been
        // started yet, there is nothing to stop.
        if (TextUtils.isEmpty(Constans.KeyNm)) {
            return;
        }
        if (isRefresh) {
            refreshLayout.setRefreshing(true);
        }
        // Sends the location captured in Lon and Lat together with the application's province,
        // city and area, plus the optional city and category filters and the sort code.
        HashMap<String, String> params = MyUtils.getMap();
        params.put("keyNm", Constans.KeyNm);
        params.put("Lon", Lon + "");
        params.put("Lat", Lat + "");
        params.put("mapProvince", StoneApplication.getProvince());
        params.put("mapCity", StoneApplication.getCity());
        params.put("mapArea", StoneApplication.getArea());
        // An empty city or "所有" means all regions, so cityNm is left out.
        if (!city.equals("") && !city.equals("所有")) {
            params.put("cityNm", city);
        }
        if (Pid != 0) {
            params.put("tpNm", Pid + "");
        }
        params.put("isSort", isSort + "");
        params.put("platform", "android");
        params.put("pageNo", pageNo + "");
        HTTPUtils1.postVolley(StoneApplication.getInstance(), Constans.queryWebAppMerchineList, params, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any failure stops the spinner. A failed refresh leaves the rows as they were.
                refreshLayout.setRefreshing(false);
                // A failed next page can be requested again.
                if (!isRefresh) {
                    // Example: onBottom raised pageNo from 2 to 3 and page 3 failed, so it goes
                    // back to 2 and the Normal footer lets the next bottom callback ask for page 3
                    // again.
                    HistoryMerchineFragment.this.pageNo = pageNo - 1;
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onResponse(String respose) {
                refreshLayout.setRefreshing(false);
                // On a refresh both lists are cleared before parsing, so the new rows replace the
                // old ones instead of adding to them.
                if (isRefresh) {
                    remenArrayList.clear();
                    qiyeList.clear();
                }
                // Any exception from parsing or filling the lists is swallowed, and the list is
                // left in whatever state it had reached.
                try {
                    QiYe qiyeBean = JSON.parseObject(respose, QiYe.class);
                    ArrayList<QiYe.Rows> rows_list = JSON.parseObject(qiyeBean.getRows(), new TypeReference<ArrayList<QiYe.Rows>>() {
                    });
                    ArrayList<ZhuYe_WLremen.List> listArrayList = JSON.parseObject(qiyeBean.getHotAdd(), new TypeReference<ArrayList<ZhuYe_WLremen.List>>() {
                    });
                    if (qiyeBean.getState()) {
                        qiyeList.addAll(rows_list);

                        // The empty view depends on the whole list after appending, so an empty
                        // later page does not hide rows that are already shown.
                        if (qiyeList.size() <= 0) {
                            nodata.setVisibility(View.VISIBLE);
                        } else {
                            nodata.setVisibility(View.GONE);
                        }
                        // The counter grows by the rows actually received, while the total and the
                        // page size are taken from each response.
                        mCurrentCounter += rows_list.size();
                        TOTAL_COUNTER = qiyeBean.getTotal();
                        REQUEST_COUNT = qiyeBean.getPageSize();
                        // Only a refresh re-sorts, notifies the adapter and scrolls back to the
                        // top here; appended pages do not go through this block.
                        if (isRefresh) {
                            remenArrayList.addAll(listArrayList);  //热门添加在最后排序前
                            ArrayList<QiYe.Rows> topList = new ArrayList<QiYe.Rows>();   //排名置顶
                            ArrayList<QiYe.Rows> nomlList = new ArrayList<QiYe.Rows>();
                            // Pinning applies only to the first page in sort mode 1. A row counts
                            // as pinned when its rankingSort is no greater than the number of rows
                            // on the page; for example, with 10 rows, rank 2 is pinned and rank 15
                            // is not.
                            if (pageNo == 1 && isSort == 1) {
                                for (int i = 0; i < rows_list.size(); i++) {
                                    //排名序号不大于数组长度的为置顶
                                    if (rows_list.get(i).getRankingSort() <= rows_list.size()) {
                                        topList.add(rows_list.get(i));
                                    } else {
                                        nomlList.add(rows_list.get(i));
                                    }
                                }
                                //数组置顶-----
                                if (nomlList.size() > 0) {
                                    // Each pinned row is inserted at index rank − 1, capped at the
                                    // current list size, and rank 0 goes to index 0. Example: 8
                                    // unpinned rows and a pinned row of rank 3 puts it third. Rows
                                    // are inserted in topList order, so later inserts can shift
                                    // earlier ones.
                                    for (int i = 0; i < topList.size(); i++) {
                                        nomlList.add(Math.min(topList.get(i).getRankingSort() == 0 ? 0 : topList.get(i).getRankingSort() - 1, nomlList.size()), topList.get(i));
                                    }
                                    // Replacing qiyeList is valid here because the refresh cleared
                                    // it, so it held only this page's rows.
                                    qiyeList.clear();
                                    qiyeList.addAll(nomlList);
                                } else {
                                    qiyeList.clear();
                                    qiyeList.addAll(topList);
                                }
                            }
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                            mRecyclerView.scrollToPosition(0);
                        }
                        refreshLayoutListener.setRefreshing();
                        // Putting the footer back to Normal lets onBottom request the next page.
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    } else {
                        // A false state shows the empty view and the server's message, and leaves
                        // the counters as they were.
                        nodata.setVisibility(View.VISIBLE);
                        ToastUtils.showCustomToast(StoneApplication.getInstance(), qiyeBean.getMsg());
                    }
                } catch (Throwable t) {
                }
            }
        });
    }

    //----------------------分类
    private void fenleiPopupWindow() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.popuwindow_province_city, null);
        view.findViewById(R.id.v_searchArea_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typepop.dismiss();
            }
        });
        // The list area is three fifths of the screen height, using integer division; for example,
        // 1920 / 5 * 3 = 1152 px.
        view.findViewById(R.id.ll_erjidiqu).getLayoutParams().height = MyUtils.getScreenHeight() / 5 * 3;
        final ListView provinceListview = (ListView) view.findViewById(R.id.listView_pop_province);    //父类
        final ListView cityListview = (ListView) view.findViewById(R.id.listView_pop_city);  //子类
        final ErjiAdapter erjiAdapter = new ErjiAdapter(merchantTypeList);
        provinceListview.setAdapter(erjiAdapter);   //行业分类
        //Fenlei---------------
        provinceListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 clears the category filter, reloads at once and closes the popup, while a
                // parent row only fills the child list and waits for a choice there.
                if (position == 0) {
                    //所有
                    Fenlei = "分类";
                    Pid = 0;
                    pageNo = 1;
                    TOTAL_COUNTER = 0;
                    mCurrentCounter = 0;
                    getData(pageNo, true);
                    typepop.dismiss();
                } else {
                    //选中
                    Fenlei = merchantTypeList.get(position - 1).getTpNm();
                    //赋值二级----
                    JiXieTypeBean.JiXieTypeBean_Rows rows = new JiXieTypeBean.JiXieTypeBean_Rows();
                    rows.setTpNm("所有");
                    rows.setPId(merchantTypeList.get(position - 1).getTpId());
                    ArrayList<JiXieTypeBean.JiXieTypeBean_Rows> rowsArrayList = new ArrayList<JiXieTypeBean.JiXieTypeBean_Rows>();
                    rowsArrayList.add(rows);
                    rowsArrayList.addAll(merchantTypeList.get(position - 1).getChildList());
                    sanjiAdapter = new SanjiAdapter(rowsArrayList);
                    cityListview.setAdapter(sanjiAdapter);
                    sanjiAdapter.notifyDataSetChanged();
                }
                // The highlight lives in this adapter, which is rebuilt each time the popup opens,
                // so it starts back at "所有".
                erjiAdapter.clickSelection(position);
                erjiAdapter.notifyDataSetChanged();
            }
        });
        // A focusable popup with a transparent background; taps on the dimmed area are handled by
        // the v_searchArea_bg click listener, which dismisses it.
        typepop = new CommonPop(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        typepop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        typepop.setOutsideTouchable(false);
        typepop.setFocusable(true);
        // The tab is highlighted while the popup is open, and the dismiss listener restores its
        // colour and arrow and applies the Fenlei label.
        tvFenlei.setTextColor(getResources().getColor(R.color.color_019952));
        imgFenlei.setImageResource(R.drawable.n_marketup);
        typepop.setAnimationStyle(R.style.mydlgstyle);
        typepop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (Fenlei.equals("")) {
                    Fenlei = "分类";
                }
                tvFenlei.setTextColor(getResources().getColor(R.color.title_color));
                imgFenlei.setImageResource(R.drawable.n_marketdown);
                tvFenlei.setText(Fenlei);
            }
        });
        typepop.showAsDropDown(popLine, 0, 0);
    }

    //     父级分类窗
    class ErjiAdapter extends BaseAdapter {
        private ArrayList<JiXieTypeBean.MerchantType> arrayList;
        /**
         * Selected row in adapter positions, where 0 is "所有".
         */
        private int selectedPosition = 0;

        ErjiAdapter(ArrayList<JiXieTypeBean.MerchantType> arrayList) {
            this.arrayList = arrayList;
        }

        @Override
        public int getCount() {
            // One extra row for "所有"; for example, 5 types give 6 rows.
            return arrayList.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        void clickSelection(int position) {
            selectedPosition = position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_popuwindow_yijifenlei, null);
            }
            TextView tv = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_fenlei_diqu);
            RelativeLayout linearLayout = (RelativeLayout) MyUtils.getViewFromVH(convertView, R.id.area_bg);
            View line = MyUtils.getViewFromVH(convertView, R.id.line_wl_03);
            ImageView img = (ImageView) MyUtils.getViewFromVH(convertView, R.id.ico_wl_01);
            if (position == 0) {
                tv.setText("所有");
            } else {
                tv.setText(arrayList.get(position - 1).getTpNm());
            }
            // Both branches set the text colour, background, divider and icon, so a recycled row
            // never keeps another row's highlight.
            if (selectedPosition == position) {
                //选中颜色
                tv.setTextColor(getResources().getColor(R.color.color_019952));
                linearLayout.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
                line.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
                img.setImageResource(R.drawable.s_more);
            } else {
                //默认颜色
                tv.setTextColor(getResources().getColor(R.color.title_color));
                linearLayout.setBackgroundColor(getResources().getColor(R.color.color_f9f9f9));
                img.setImageResource(R.drawable.s_more);
                line.setBackgroundColor(getResources().getColor(R.color.color_cccccc));
            }
            return convertView;
        }
    }

    //----三级窗
    class SanjiAdapter extends BaseAdapter {
        private ArrayList<JiXieTypeBean.JiXieTypeBean_Rows> arrayList = new ArrayList<>();

        SanjiAdapter(ArrayList<JiXieTypeBean.JiXieTypeBean_Rows> arrayList) {
            this.arrayList = arrayList;
        }

        @Override
        public int getCount() {
            return arrayList.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_popuwindow_erjifenlei, null);
            }
            TextView textView = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_erjifenlei_diqu);
            textView.setText(arrayList.get(position).getTpNm());
            // The listener is replaced on every bind and captures this row's position, so a
            // recycled view always acts for the row it currently shows.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The "所有" child selects the whole parent. Its PId is the parent's id, set
                    // when the parent was clicked, and Fenlei keeps the parent name set then too.
                    if (arrayList.get(position).getTpNm().equals("所有")) {
                        Pid = arrayList.get(position).getPId();   //父级
                    } else {
                        // A specific child becomes the filter through its own tpId, and its name
                        // becomes the tab label.
                        Pid = arrayList.get(position).getTpId();
                        Fenlei = arrayList.get(position).getTpNm();
                    }
                    // Any child choice restarts paging from page 1 and closes the popup.
                    pageNo = 1;
                    TOTAL_COUNTER = 0;
                    mCurrentCounter = 0;
                    getData(pageNo, true);
                    typepop.dismiss();
                }
            });
            return convertView;
        }
    }

    //-------------------------地区
    private void showPopupWindow() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_qiye_diqu_shaixuan, null);
        view.findViewById(R.id.v_searchArea_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        GridView midu = (GridView) view.findViewById(R.id.diqu_remen_gridview);
        GridView gridView = (GridView) view.findViewById(R.id.diqu_quanbu_gridview);
        gridView.setAdapter(new AllAreaAdapter(getContext(), quanbushuzu));
        midu.setAdapter(new MarketHotAreaAdapter(getContext(), remenArrayList));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // city and area get the same name. If that name is "所有", getData sends no cityNm
                // and the tab label falls back to "地区".
                city = quanbushuzu[position];
                area = quanbushuzu[position];
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(pageNo, true);
                popupWindow.dismiss();
            }
        });
        //热门
        midu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For a hot area, city takes reNm, which is sent as cityNm, and area takes reName,
                // which becomes the tab label.
                city = remenArrayList.get(position).getReNm();
                area = remenArrayList.get(position).getReName();
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(pageNo, true);
                popupWindow.dismiss();
            }
        });

        popupWindow = new CommonPop(view, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.mydlgstyle);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        imgDiqu.setImageResource(R.drawable.n_marketup);
        tvDiqu.setTextColor(getResources().getColor(R.color.color_019952));
        popupWindow.showAsDropDown(popLine);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgDiqu.setImageResource(R.drawable.n_marketdown);
                tvDiqu.setTextColor(getResources().getColor(R.color.title_color));
                // The label shows the chosen area followed by "地区", or just "地区" when no area or
                // "所有" is chosen.
                if (!area.equals("") && !area.equals("所有")) {
                    tvDiqu.setText(area + "地区");
                } else {
                    tvDiqu.setText("地区");
                }
            }
        });
    }

    //---------------------------------排序
    class SortAdapter extends BaseAdapter {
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.search_listview, null);
            }
            TextView tv = (TextView) MyUtils.getViewFromVH(convertView, R.id.search_listview);
            tv.setText(sortList[position]);
            ImageView image = (ImageView) MyUtils.getViewFromVH(convertView, R.id.img_selected);
            image.setVisibility(View.GONE);
            return convertView;
        }
    }

    /**
     * Builds a sort choice popup whose row taps set isSort and reload from page 1; closing it
     * updates the sort tab label from isSort.
     */
    private void sortPopuwindow() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.popuwindow_fenlei_listview, null);
        view.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortPop.dismiss();
            }
        });
        ListView listView = (ListView) view.findViewById(R.id.diqu_remen_listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows map to sort codes with 4 skipped: positions 0, 1 and 2 give 1, 2 and 3,
                // position 3 gives 5 and position 4 gives 6.
                if (position < 3) {
                    isSort = position + 1;
                } else {
                    isSort = position + 2;
                }
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(pageNo, true);
                sortPop.dismiss();
            }
        });
        sortPop = new CommonPop(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        sortPop.setAnimationStyle(R.style.mydlgstyle);
        tvPaixu.setTextColor(getResources().getColor(R.color.color_019952));
        imgPaixu.setImageResource(R.drawable.n_marketup);
        sortPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        sortPop.setOutsideTouchable(false);
        sortPop.setFocusable(true);
        sortPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgPaixu.setImageResource(R.drawable.n_marketdown);
                tvPaixu.setTextColor(getResources().getColor(R.color.title_color));
                // Sort codes 2, 3, 5 and 6 have their own labels, and any other code shows "默认排序".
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
        sortPop.showAsDropDown(popLine);
    }


    /**
     * Binds rows of qiyeList directly, so any change to that list must be followed by a notify on
     * mFooterRecyclerViewAdapter.
     */
    class MerchantAdapter extends RecyclerView.Adapter {
        /**
         * The inflater is taken when the adapter is built in finishCreateView, which needs the
         * fragment to be attached to an activity.
         */
        private LayoutInflater mLayoutInflater = getActivity().getLayoutInflater();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_enterprise_list, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder viewHolder = (ViewHolder) holder;

            ImageView headpic = new WeakReference<>(viewHolder.headpic).get();
            // A row with no headPic loads a shared default image; otherwise the file name is
            // appended to the merchant image URL.
            if (TextUtils.isEmpty(qiyeList.get(position).getHeadPic())) {
                Glide.with(activity).load(Constans.exhibitionurl + "qiyetuxiang.png").placeholder(R.color.img_loading).into(headpic);
            } else {
                Glide.with(activity).load(Constans.merchantheadurl + qiyeList.get(position).getHeadPic()).placeholder(R.color.img_loading).into(headpic);
            }
            // The head picture's colour filter depends on isRz, and the status blocks below apply
            // it again for values 1 and 2.
            if (qiyeList.get(position).getIsRz() == 1)
                headpic.setColorFilter(MyUtils.getColorFilter(1));
            else
                headpic.setColorFilter(MyUtils.getColorFilter(0));
            viewHolder.mingcheng.setText(qiyeList.get(position).getMerchantNm());
            viewHolder.zhuying.setText("主营：" + qiyeList.get(position).getProduct());
            // Location text is "province-city", with "-area" added only when an area is present.
            if (TextUtils.isEmpty(qiyeList.get(position).getArea())) {
                viewHolder.shichang.setText(qiyeList.get(position).getProvince() + "-" + qiyeList.get(position).getCity());
            } else {
                viewHolder.shichang.setText(qiyeList.get(position).getProvince() + "-" + qiyeList.get(position).getCity() + "-" +
                        qiyeList.get(position).getArea());
            }
            // The badge is chosen in order: video count in mode 6, panorama count in mode 5,
            // server distance in mode 2, and otherwise the default branch. A mode only shows its
            // count when that count is above zero.
            if (isSort == 6 && qiyeList.get(position).getVideoCount() > 0) {
                //视频
                viewHolder.imgVideo.setVisibility(View.VISIBLE);
                viewHolder.videoNum.setVisibility(View.VISIBLE);
                viewHolder.imgVideo.setImageResource(R.drawable.n_shipin);
                viewHolder.videoNum.setText(qiyeList.get(position).getVideoCount() + "个");
            } else if (isSort == 5 && qiyeList.get(position).getVrCount() > 0) {
                //全景
                viewHolder.imgVideo.setVisibility(View.VISIBLE);
                viewHolder.videoNum.setVisibility(View.VISIBLE);
                viewHolder.imgVideo.setImageResource(R.drawable.n_quanjing);
                viewHolder.videoNum.setText(qiyeList.get(position).getVrCount() + "个");
            } else if (isSort == 2 && !TextUtils.isEmpty(qiyeList.get(position).getJuli())) {
                //含有距离
                if (TextUtils.isEmpty(qiyeList.get(position).getLongitude()) && TextUtils.isEmpty(qiyeList.get(position).getLatitude())) {
                    viewHolder.imgVideo.setVisibility(View.INVISIBLE);
                    viewHolder.videoNum.setVisibility(View.INVISIBLE);
                } else {
                    //含有经纬度
                    viewHolder.imgVideo.setVisibility(View.INVISIBLE);
                    viewHolder.videoNum.setVisibility(View.VISIBLE);
                    viewHolder.imgVideo.setImageResource(R.drawable.n_juli);
                    // juli is divided by 1000 and shown in km. For example, "800" gives "<1km",
                    // "1534" gives 1.534 and then "≈1.53km" through the ".##" format, and
                    // "1200000" gives ">999km".
                    Double distance = Double.valueOf(Double.parseDouble(qiyeList.get(position).getJuli())) / (double) 1000;
                    if (distance < (double) 1) {
                        viewHolder.videoNum.setText("<1km");
                    } else if (distance > 999) {
                        viewHolder.videoNum.setText(">999km");
                    } else {
                        String pingGuo = new DecimalFormat(".##").format(distance);
                        viewHolder.videoNum.setText("≈" + pingGuo + "km");
                    }
                }
            } else {
                //默认距离
                viewHolder.imgVideo.setVisibility(View.INVISIBLE);
                viewHolder.videoNum.setVisibility(View.VISIBLE);
                // Default branch: certified rows compute the distance from their own coordinates
                // to the application's current location; an unparsable coordinate skips setting
                // the text.
                if (qiyeList.get(position).getIsRz() == 1) {
                    //认证---经纬度距离
                    try {
                        Double distance = MyUtils.distanceByLngLat(Double.parseDouble(qiyeList.get(position).getLongitude()), Double.parseDouble(qiyeList.get(position).getLatitude()),
                                StoneApplication.getInstance().getLon(), StoneApplication.getInstance().getLat());
                        String distanceText = MyUtils.doubleToKilometre(distance);
                        viewHolder.videoNum.setText(distanceText);
                    } catch (Exception ex) {

                    }
                } else {
                    //未认证
                    viewHolder.videoNum.setText("");
                }
            }

            // Only isRz values 1 and 2 restyle the status icons, name colour and label; other
            // values leave the views as they were last bound.
            if (qiyeList.get(position).getIsRz() == 1) {
                //认证
                viewHolder.zhizhao.setImageResource(R.drawable.n_rz_zhizhao);
                viewHolder.biaoshi.setImageResource(R.drawable.rzqiye);
                viewHolder.mingcheng.setTextColor(getResources().getColor(R.color.color_cc3333));
                viewHolder.tvRz.setText("企业已认证");
                viewHolder.tvRz.setTextColor(getResources().getColor(R.color.color_019952));
                headpic.setColorFilter(MyUtils.getColorFilter(1));
                // The product thumbnail grid appears only for certified rows that have at least
                // one product.
                if (qiyeList.get(position).getComPro() != null && qiyeList.get(position).getComPro().size() > 0) {
                    viewHolder.gridView.setVisibility(View.VISIBLE);
                    GridViewAdapter adapter = new GridViewAdapter(qiyeList.get(position).getComPro());
                    viewHolder.gridView.setAdapter(adapter);
                    // Grid taps are forwarded to the row's click handler, so tapping a thumbnail
                    // opens the same page as tapping the row.
                    viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            viewHolder.linearLayout.performClick();
                        }
                    });
                } else {
                    viewHolder.gridView.setVisibility(View.GONE);
                }
            }
            if (qiyeList.get(position).getIsRz() == 2) {
                //未认证
                viewHolder.mingcheng.setTextColor(getResources().getColor(R.color.color_333333));
                viewHolder.biaoshi.setImageResource(R.drawable.ptqiye);
                viewHolder.tvRz.setText("企业未认证");
                viewHolder.zhizhao.setImageResource(R.drawable.n_pt_zhizhao);
                viewHolder.tvRz.setTextColor(getResources().getColor(R.color.color_999999));
                viewHolder.gridView.setVisibility(View.GONE);
                headpic.setColorFilter(MyUtils.getColorFilter(0));
            }
            // Rows with isCount below 1 and tp equal to 2 pass their data to
            // MyUtils.setEnterpriseBigData and open type 2 with idKey; all other rows use the
            // first scmarket entry and open type 3 with its marketId.
            viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (qiyeList.get(position).getIsCount() < (long) 1 && qiyeList.get(position).getTp() == (long) 2) {
                        MyUtils.setEnterpriseBigData(getContext(), qiyeList.get(position).getIdKey(), qiyeList.get(position).getMerchantNm(),
                                "机械~搜索", Constans.KeyNm, "", qiyeList.get(position).getProvince(), qiyeList.get(position).getCity(), qiyeList.get(position).getArea());
                        MyUtils.startActivityWithParams(getContext(), 2, qiyeList.get(position).getIdKey() + "", qiyeList.get(position).getIsRz(), qiyeList.get(position).getTemplateId());
                    } else {
                        // This branch reads scmarket entry 0, so such a row needs at least one
                        // market entry.
                        MyUtils.setShangjiaBigData(getContext(), qiyeList.get(position).getScmarket().get(0).getMarketId(), qiyeList.get(position).getMerchantNm(),
                                "机械~搜索", Constans.KeyNm, "", qiyeList.get(position).getProvince(), qiyeList.get(position).getCity(), qiyeList.get(position).getArea(), "");
                        MyUtils.startActivityWithParams(getContext(), 3, qiyeList.get(position).getScmarket().get(0).getMarketId() + "", qiyeList.get(position).getScmarket().get(0).getIsTj(), 0);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return qiyeList.size();
        }

        /**
         * Looks up each row view once when the holder is created, so binding does not repeat
         * findViewById.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView zhizhao, headpic, biaoshi;
            private TextView mingcheng, zhuying, shichang;
            private LinearLayout linearLayout;
            private TextView videoNum;
            private ImageView imgVideo;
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

    /**
     * Product thumbnails for one certified row, capped at three.
     */
    class GridViewAdapter extends BaseAdapter {
        private ArrayList<QiYe.Rows.ComPro> detailsList = new ArrayList<QiYe.Rows.ComPro>();

        GridViewAdapter(ArrayList<QiYe.Rows.ComPro> detailsList) {
            this.detailsList = detailsList;
        }

        @Override
        public int getCount() {
            // For example, 5 products show 3 thumbnails and 2 products show 2.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_qiye_list_pic, null);
            }
            ImageView img = (ImageView) MyUtils.getViewFromVH(convertView, R.id.ima_gv_details);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Height is (screen width − 30 dp in px) × 13 / 69 in integer arithmetic. For example,
            // 1080 px wide at 3 px per dp gives 990 × 13 / 69 = 186 px.
            img.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(30)) * 13 / 69;
            ImageView picView = new WeakReference<>(img).get();
            // The small picture file name is appended to the product image URL, with a placeholder
            // colour shown while it loads.
            Glide.with(activity).load(Constans.producturl + detailsList.get(position).getSmallPic()).placeholder(R.color.img_loading).into(picView);
            return convertView;
        }
    }


}
