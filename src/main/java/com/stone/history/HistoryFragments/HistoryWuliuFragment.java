/*
 * Shows logistics listings that match the search keyword in Constans.KeyNm, optionally narrowed by
 * an origin and a destination picked from province and city popups. getData posts a paged request
 * and fills arrayList1, which WuLiuJuTiAdater renders inside a FooterRecyclerViewAdapter. Reaching
 * the bottom loads the next page while mCurrentCounter is below TOTAL_COUNTER. A successful page-1
 * refresh also stores the hot-area list and calls initProvinceDatas, which builds the popup arrays
 * from an XML asset; until that has run, both popups refuse to open. Picking a city sets
 * stringStart or stringEnd, resets the paging counters and reloads page 1.
 */
package com.stone.history.HistoryFragments;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.stone.activitysAndInnerFragments.putongqiye.WuLiuPt;
import com.stone.activitysAndInnerFragments.renzhengqiye.WuLiuRz;
import com.stone.app.StoneApplication;
import com.stone.base.CallBackFragment;
import com.stone.bean.StoneAdBean;
import com.stone.bean.ZhuYe_WLjuti;
import com.stone.bean.ZhuYe_WLremen;
import com.stone.locatecity.CityModel;
import com.stone.locatecity.ProvinceModel;
import com.stone.locatecity.XmlParserHandler;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.CommonPop;
import com.stone.urtils.CommonUtils;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.ToastUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * 搜索页的物流
 */

public class HistoryWuliuFragment extends CallBackFragment implements View.OnClickListener {
    /**
     * Page most recently requested. onBottom increments it before asking for the next page, and
     * restoreLoadMore steps it back when that load fails.
     */
    private int pageNo = 1;
    private SwipeRefreshLayout refreshLayout;
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;


    /**
     * Hot areas from the response's hotAdd field, refilled only on a page-1 refresh. CityAdapter
     * reads it by row position for the "热门地区" entry, relying on initProvinceDatas having built
     * that entry's names from this same list in the same order.
     */
    private ArrayList<ZhuYe_WLremen.List> remenArrayList = new ArrayList<>();//热门
    /**
     * Rows shown in the list. A refresh clears it, and a load-more appends to it.
     */
    private ArrayList<ZhuYe_WLjuti.Rows> arrayList1 = new ArrayList<>();//具体数据
    private RecyclerView mRecyclerView;
    private LinearLayout nodata;
    private TextView tvChufadi, tvMudidi;//选择城市
    private ImageView imgChufadi, imgMudidi;//选择城市
    private String stringStart;
    private String stringEnd;
    private View mLayout;//fragment的view
    private View popLine;//popu分割线
    private TextView toTop;
    /**
     * Running sum of vertical scroll deltas (dy), despite the name. It drives the fade-in of the
     * back-to-top button.
     */
    private int overallXScroll = 0;
    /**
     * Scroll distance over which the back-to-top button fades from invisible to opaque: half the
     * screen width.
     */
    private int height = MyUtils.getScreenWidth() / 2;

    /**
     * Rows received since the last reset. It adds up across pages and is compared with
     * TOTAL_COUNTER to decide whether more pages exist.
     */
    private int mCurrentCounter;

    /**
     * Page size reported by the server. It is passed to the footer utility when the footer state
     * changes.
     */
    private int REQUEST_COUNT;

    /**
     * Total number of matching rows reported by the server. It is zeroed before every page-1
     * reload.
     */
    private int TOTAL_COUNTER;

    /**
     * Origin popup. showPopupWindow builds a new one on each open, and a city tap or a background
     * tap dismisses it.
     */
    private CommonPop startPopuWindow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated layout is kept for the fragment's lifetime. A recreated view reuses it
        // instead of inflating again.
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.fragment_history_wuliu, container, false);
        }
        // A reused layout may still be attached to its old container. It is removed first because
        // Android refuses to add a view that already has a parent.
        ViewGroup parent = (ViewGroup) mLayout.getParent();
        if (parent != null) {
            parent.removeView(mLayout);
        }
        return mLayout;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        // Binds views and listeners, then loads page 1. This runs against the kept mLayout, so
        // every call rebinds the same views.
        refreshLayout = mLayout.findViewById(R.id.refreshlayout);
        nodata = mLayout.findViewById(R.id.is_no_data1);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh restarts paging from scratch, so counters from earlier pages
                // cannot end load-more too early.
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(pageNo, true);
            }
        });
        mRecyclerView = mLayout.findViewById(R.id.recycleview_history);
        WuLiuJuTiAdater adapter = new WuLiuJuTiAdater();
        // The row adapter is wrapped so a loading/end footer can follow the rows. Change
        // notifications go to this wrapper.
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(HistoryWuliuFragment.this.getActivity(), adapter);
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(HistoryWuliuFragment.this.getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(onScrollListener);
        //始发地，目的地
        mLayout.findViewById(R.id.ll_chufadi).setOnClickListener(this);
        mLayout.findViewById(R.id.ll_mudidi).setOnClickListener(this);
        popLine = mLayout.findViewById(R.id.popLine);
        tvChufadi = (TextView) mLayout.findViewById(R.id.tv_chufadi);
        tvMudidi = (TextView) mLayout.findViewById(R.id.tv_mudidi);
        imgChufadi = (ImageView) mLayout.findViewById(R.id.img_chufadi);
        imgMudidi = (ImageView) mLayout.findViewById(R.id.img_mudidi);
        //回到顶部
        toTop = (TextView) mLayout.findViewById(R.id.img_totop);
        toTop.setText("返回\n顶部");
        toTop.setOnClickListener(this);
        isPrepared = true;
        getData(pageNo, true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_totop) {
            // The offset is zeroed to match the jump to the first item, so later dy sums measure
            // from the top again.
            mRecyclerView.scrollToPosition(0);
            overallXScroll = 0;
        } else if (id == R.id.ll_chufadi) {
            // The double-click guard keeps a fast second tap from building and showing a second
            // popup.
            if (CommonUtils.isFastDoubleClick()) return;
            showPopupWindow();
        } else if (id == R.id.ll_mudidi) {
            if (CommonUtils.isFastDoubleClick()) return;
            setEndPopuWindow();
        }
    }

    @Override
    public void onDestroyView() {
        // Resets paging, both filters, their labels and the rows, so a view recreated from the
        // kept layout starts empty and unfiltered. The hot list and province arrays are kept.
        super.onDestroyView();
        pageNo = 1;
        mCurrentCounter = 0;
        TOTAL_COUNTER = 0;
        stringStart = "";
        stringEnd = "";
        tvChufadi.setText("起始地");
        tvMudidi.setText("目的地");
        arrayList1.clear();
        mFooterRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void setSearch() {
        // Called for a new search. It reloads page 1 with the current keyword and keeps the
        // current origin and destination filters.
        pageNo = 1;
        mCurrentCounter = 0;
        TOTAL_COUNTER = 0;
        getData(1, true);
    }

    /**
     * 获取网络数据
     */
    private void getData(final int pageNo, final boolean isRefresh) {
        // With no keyword, no request is made and the refresh spinner is stopped. The list
        // keeps whatever it showed before.
        if (TextUtils.isEmpty(Constans.KeyNm)) {
            refreshLayout.setRefreshing(false);
            return;
        }
        // Only a refresh shows the spinner. A load-more shows its progress in the footer instead.
        if (isRefresh) {
            refreshLayout.setRefreshing(true);
        }
        // Origin and destination are sent only when non-empty, so an empty filter means no filter
        // on that side.
        HashMap map = MyUtils.getMap();
        map.put("keyNm", Constans.KeyNm);
        map.put("platform", "android");
        map.put("mapProvince", StoneApplication.getProvince());
        map.put("mapCity", StoneApplication.getCity());
        map.put("mapArea", StoneApplication.getArea());
        map.put("Lon", StoneApplication.getInstance().getLon() + "");
        map.put("Lat", StoneApplication.getInstance().getLat() + "");
        if (!TextUtils.isEmpty(stringStart)) {
            map.put("sourceNm", stringStart);
        }
        if (!TextUtils.isEmpty(stringEnd)) {
            map.put("addrNm", stringEnd);
        }
        // Here pageNo is the method parameter, which hides the field. The callbacks below
        // therefore see the page this request asked for, not a later value of the field.
        map.put("pageNo", pageNo + "");
        HTTPUtils1.postVolley(StoneApplication.getInstance(), Constans.queryWebAppLogisticsIndex, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // After a failed load-more, restoreLoadMore rolls back the page. A failed refresh
                // leaves the list as it was.
                refreshLayout.setRefreshing(false);
                if (!isRefresh) {
                    restoreLoadMore(pageNo);
                }
            }

            @Override
            public void onResponse(String response) {
                refreshLayout.setRefreshing(false);
                // Any parse or UI failure is caught, and a failed load-more rolls back its page.
                // The list and counters then stay as they were before this response.
                try {
                    // The rows, hot areas and ads come back as JSON array strings inside the outer
                    // object, so each one is parsed a second time.
                    ZhuYe_WLjuti zhuYe_WLjuti = JSON.parseObject(response, ZhuYe_WLjuti.class);
                    ArrayList<ZhuYe_WLjuti.Rows> list1 = JSON.parseObject(zhuYe_WLjuti.getRows(), new TypeReference<ArrayList<ZhuYe_WLjuti.Rows>>() {
                    });
                    ArrayList<ZhuYe_WLremen.List> list2 = JSON.parseObject(zhuYe_WLjuti.getHotAdd(), new TypeReference<ArrayList<ZhuYe_WLremen.List>>() {
                    });
                    ArrayList<StoneAdBean.AdList> list3 = JSON.parseObject(zhuYe_WLjuti.getAdList(), new TypeReference<ArrayList<StoneAdBean.AdList>>() {
                    });
                    if (zhuYe_WLjuti.getState()) {
                        if (isRefresh) {
                            arrayList1.clear();
                        }
                        arrayList1.addAll(list1);
                        // The empty view appears only when page 1 returns nothing. For example, a
                        // refresh with 0 rows shows it, while a page-3 load with 0 rows keeps it
                        // hidden.
                        if (arrayList1.size() > 0 || pageNo != 1) {
                            nodata.setVisibility(View.GONE);
                        } else {
                            nodata.setVisibility(View.VISIBLE);
                        }
                        // Page size and total are overwritten on each response, while the row
                        // count keeps adding up. With total 45 and pages of 20, the count goes 20,
                        // 40, 45, and after that onBottom shows the end footer.
                        REQUEST_COUNT = zhuYe_WLjuti.getPageSize();
                        TOTAL_COUNTER = zhuYe_WLjuti.getTotal();
                        mCurrentCounter += list1.size();
                        // The hot list and province arrays are rebuilt only on a page-1 refresh.
                        // Rebuilding after refilling remenArrayList keeps the hot-area names in
                        // line with the list CityAdapter reads.
                        if (isRefresh && pageNo == 1) {
                            remenArrayList.clear();
                            remenArrayList.addAll(list2);
                            initProvinceDatas();
                        }
                        if (isRefresh) {
                            // A refresh replaces the whole list, so it notifies the full data set
                            // and scrolls back to the first row.
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                            mRecyclerView.scrollToPosition(0);
                        }
                        refreshLayoutListener.setRefreshing();
                        // Setting the footer back to Normal is needed because onBottom ignores
                        // bottom events while the footer shows Loading.
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    } else {
                        // When the server reports failure, the list is emptied, the empty view is
                        // shown and the server's message is shown as a toast.
                        arrayList1.clear();
                        mFooterRecyclerViewAdapter.notifyDataSetChanged();
                        nodata.setVisibility(View.VISIBLE);
                        ToastUtils.showCustomToast(getContext(), zhuYe_WLjuti.getMsg());
                    }
                } catch (Throwable throwable) {
                    // A failed refresh needs nothing more here, since the spinner was already
                    // stopped above.
                    if (!isRefresh) {
                        restoreLoadMore(pageNo);
                    }
                }
            }
        });
    }

    /**
     * Steps the page back by one so the next bottom event requests the failed page again. For
     * example, page 3 fails, pageNo becomes 2, and the next onBottom asks for 3. The footer
     * returns to Normal so onBottom is not blocked.
     */
    private void restoreLoadMore(int failedPageNo) {
        pageNo = failedPageNo - 1;
        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
    }

    private RecyclerOnScrollListener onScrollListener = new RecyclerOnScrollListener() {

        @Override
        public void onBottom() {
            // A bottom event that arrives while a page is still loading is dropped, which prevents
            // duplicate requests for the same page.
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }

            if (mCurrentCounter < TOTAL_COUNTER) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                // The field is incremented before the request. restoreLoadMore undoes this if the
                // request fails.
                pageNo++;
                getData(pageNo, false);
            } else {
                //the end
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            super.onScrolled(view, dx, dy);
            // Alpha rises linearly with distance. With a screen width of 1080 the ramp is 540, so
            // an offset of 270 gives 0.5 and anything past 540 gives 1.
            overallXScroll = overallXScroll + dy;
            if (overallXScroll <= 0) {
                toTop.setAlpha(0);
            } else if (overallXScroll > 0 && overallXScroll <= height) {
                float percent = (float) overallXScroll / height;
                toTop.setAlpha(percent);
            } else if (overallXScroll > height) {
                toTop.setAlpha(1);
            }
        }
    };

    /**
     * Binds one row per arrayList1 entry. getItemCount reads the list directly, so the adapter has
     * no copy of its own.
     */
    class WuLiuJuTiAdater extends RecyclerView.Adapter {

        private LayoutInflater mLayoutInflater;

        WuLiuJuTiAdater() {
            // getActivity() must be non-null here. The adapter is only built in finishCreateView,
            // while the fragment is attached.
            mLayoutInflater = getActivity().getLayoutInflater();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.fragment_zhuye_wuliu_juti_listview, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder mViewHolder = (ViewHolder) holder;
            // An empty head picture falls back to a fixed default image. Otherwise the merchant
            // image path is appended to the base URL.
            if (TextUtils.isEmpty(arrayList1.get(position).getHeadPic())) {
                Glide.with(activity).load(Constans.exhibitionurl + "qiyetuxiang.png").placeholder(R.color.img_loading).into(mViewHolder.headpic);
            } else {
                Glide.with(activity).load(Constans.merchantheadurl + arrayList1.get(position).getHeadPic()).placeholder(R.color.img_loading).into(mViewHolder.headpic);
            }
            mViewHolder.mingcheng.setText(arrayList1.get(position).getWlNm());
            // isTj 1 marks a recommended entry with red text, a badge and colour filter 1. isTj 2
            // gives normal text, no badge and filter 0.
            if (arrayList1.get(position).getIsTj() == 1) {
                mViewHolder.mingcheng.setTextColor(getResources().getColor(R.color.color_cc3333));
                mViewHolder.tuijian.setVisibility(View.VISIBLE);
                mViewHolder.headpic.setColorFilter(MyUtils.getColorFilter(1));
            } else if (arrayList1.get(position).getIsTj() == 2) {
                mViewHolder.tuijian.setVisibility(View.GONE);
                mViewHolder.mingcheng.setTextColor(getResources().getColor(R.color.title_color));
                mViewHolder.headpic.setColorFilter(MyUtils.getColorFilter(0));
            }
            // The area is appended only when present, giving for example "A-B" or "A-B-C".
            if (TextUtils.isEmpty(arrayList1.get(position).getArea())) {
                mViewHolder.dizhi.setText(arrayList1.get(position).getProvince() + "-" + arrayList1.get(position).getCity());
            } else {
                mViewHolder.dizhi.setText(arrayList1.get(position).getProvince() + "-" + arrayList1.get(position).getCity() + "-" + arrayList1.get(position).getArea());
            }
            mViewHolder.zhuying.setText(arrayList1.get(position).getProduct());
            //点击进入详情
            mViewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //大数据
                    MyUtils.setWuliuBigData(getContext(), arrayList1.get(position).getWlId(), arrayList1.get(position).getWlNm(),
                            "物流~搜索", Constans.KeyNm, "", arrayList1.get(position).getProvince(),
                            arrayList1.get(position).getCity(), arrayList1.get(position).getArea());
                    // Recommended entries (isTj 1) open WuLiuRz and all others open WuLiuPt. Both
                    // receive the id as the string extra "wlId".
                    if (arrayList1.get(position).getIsTj() == 1) {
                        Intent intenta = new Intent(getContext(), WuLiuRz.class);
                        intenta.putExtra("wlId", String.valueOf(arrayList1.get(position).getWlId()));
                        startActivity(intenta);
                    } else {
                        Intent intenta = new Intent(getContext(), WuLiuPt.class);
                        intenta.putExtra("wlId", String.valueOf(arrayList1.get(position).getWlId()));
                        startActivity(intenta);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return arrayList1.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * Views of one row, found once per holder so each bind skips the lookups.
             */
            private TextView mingcheng, zhuying, dizhi;
            private ImageView tuijian;
            private ImageView headpic;
            private LinearLayout linearLayout;

            private ViewHolder(View view) {
                super(view);
                mingcheng = (TextView) view.findViewById(R.id.textView_fragment_zhuye_wuliu_juti_listview_mingcheng);
                zhuying = (TextView) view.findViewById(R.id.tv_wuliu_content);
                dizhi = (TextView) view.findViewById(R.id.iv_wuliu_dizhi);
                tuijian = (ImageView) view.findViewById(R.id.textView_fragment_zhuye_wuliu_juti_listview_tuijin);
                headpic = (ImageView) view.findViewById(R.id.ima_wuliu_headpic);
                linearLayout = (LinearLayout) view.findViewById(R.id.LinearLayout1);
            }
        }
    }

    //始发地选择城市
    private void showPopupWindow() {


        // Returns until a page-1 refresh has run initProvinceDatas, since the province column
        // needs mProvinceDatas.
        if (mProvinceDatas == null) return;
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.popuwindow_province_city, null);
        // Dim background area. Tapping it dismisses the popup, which then runs the dismiss
        // listener below.
        view.findViewById(R.id.v_searchArea_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPopuWindow.dismiss();
            }
        });

        View li = view.findViewById(R.id.ll_erjidiqu);
        // Caps the two-column picker at half the screen height.
        li.getLayoutParams().height = MyUtils.getScreenHeight() / 2;
        ListView lv_group = (ListView) view.findViewById(R.id.listView_pop_province);
        final ListView lv_chirld = (ListView) view.findViewById(R.id.listView_pop_city);
        // The province column starts with row 0 selected, so the city column first shows the
        // entries for "全部".
        final ProvinceAdapter adapter1 = new ProvinceAdapter(mProvinceDatas);
        lv_group.setAdapter(adapter1);
        cityAdapter = new CityAdapter(mProvinceDatas[0]);
        lv_chirld.setAdapter(cityAdapter);

        // Choosing a province highlights it and replaces the city column with a new adapter for
        // that province.
        lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                adapter1.clearSelection(position);
                adapter1.notifyDataSetChanged();
                cityAdapter = new CityAdapter(mProvinceDatas[position]);
                lv_chirld.setAdapter(cityAdapter);
                cityAdapter.notifyDataSetChanged();

            }
        });
        // A new popup is built on every open, with a full-width and content-high layout.
        startPopuWindow = new CommonPop(view, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 需要设置一下此参数，点击外边可消失
        startPopuWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches do not dismiss this popup. The background view above handles dismissal
        // instead.
        startPopuWindow.setOutsideTouchable(false);
        // 设置此参数获得焦点，否则无法点击
        startPopuWindow.setFocusable(true);
        //tvdizhi向上按钮
        tvChufadi.setTextColor(getResources().getColor(R.color.color_019952));
        // Green text and the up arrow mark the origin picker as open. The dismiss listener
        // restores both.
        imgChufadi.setImageResource(R.drawable.n_marketup);
        //设置pop的弹出和退出动画
        startPopuWindow.setAnimationStyle(R.style.mydlgstyle);
        // Runs on every dismissal, including one without a pick. It shows the current origin, or
        // the placeholder when none is set.
        startPopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                tvChufadi.setTextColor(getResources().getColor(R.color.title_color));
                imgChufadi.setImageResource(R.drawable.n_marketdown);
                if (stringStart == null || stringStart.equals("")) {
                    tvChufadi.setText("起始地");
                } else {
                    tvChufadi.setText("起始地：" + stringStart);
                }
            }
        });
        //设置pop的弹出位置
        startPopuWindow.showAsDropDown(popLine, 0, 0);

    }

    /**
     * Province column shared by both popups. It highlights one row, and getItem and getItemId
     * return dummy values that nothing shown here uses.
     */
    class ProvinceAdapter extends BaseAdapter {
        private int selectedPosition = 0;// 选中的位置
        String[] province = null;

        ProvinceAdapter(String[] province) {
            this.province = province;
        }

        @Override
        public int getCount() {
            return province.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Despite the name, this sets the highlighted row. The caller must notify the adapter
         * afterwards for the change to show.
         */
        public void clearSelection(int position) {
            selectedPosition = position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused. Each bind sets every colour again, so a recycled row does
            // not keep its old highlight.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(
                        R.layout.item_popuwindow_yijifenlei, null);
            }
            TextView tv_province = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_fenlei_diqu);
            RelativeLayout rlbg = (RelativeLayout) MyUtils.getViewFromVH(convertView, R.id.area_bg);
            View viewLine = MyUtils.getViewFromVH(convertView, R.id.line_wl_03);
            ImageView img_icol_01 = (ImageView) MyUtils.getViewFromVH(convertView, R.id.ico_wl_01);
            tv_province.setText(province[position]);

            // The selected row gets green text on white with a white divider. Other rows get
            // normal text on the page background with a border-coloured divider.
            if (selectedPosition == position) {
                tv_province.setTextColor(getResources().getColor(R.color.color_019952));
                rlbg.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
                viewLine.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
                img_icol_01.setImageResource(R.drawable.s_more);
            } else {
                tv_province.setTextColor(getResources().getColor(R.color.title_color));
                rlbg.setBackgroundColor(getResources().getColor(R.color.bg_color));
                //右侧的小箭头
                img_icol_01.setImageResource(R.drawable.s_more);
                viewLine.setBackgroundColor(getResources().getColor(R.color.border_color));
            }

            return convertView;
        }

    }

    /**
     * City column for the origin picker, filled from mCitisDatasMap by the province key. An
     * unknown key yields one blank row instead of an empty list.
     */
    class CityAdapter extends BaseAdapter {
        private String[] cities = null;

        private String province;

        CityAdapter(String province) {
            super();
            this.province = province;
            cities = mCitisDatasMap.get(province);
            if (cities == null) {
                cities = new String[]{""};
            }
        }

        @Override
        public int getCount() {
            return cities.length;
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
            TextView tv_cities = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_erjifenlei_diqu);
            // For the hot-area entry, the row position indexes remenArrayList directly. Its colour
            // string goes to Color.parseColor, which throws IllegalArgumentException on text it
            // cannot read.
            if (province.equals("热门地区") && !TextUtils.isEmpty(remenArrayList.get(position).getReColor())) {
                tv_cities.setTextColor(Color.parseColor(remenArrayList.get(position).getReColor()));
            }
            tv_cities.setText(cities[position]);
            tv_cities.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //全部和省直接显示在起始地上
                    if (cities[position] == "全部" || cities[position].equals(province)) {
                        stringStart = province;
                    } else {
                        if (province.equals("全部")) {
                            stringStart = "";
                        } else if (province.equals("热门地区")) {
                            stringStart = remenArrayList.get(position).getReNm();
                        } else {
                            stringStart = cities[position];
                        }
                    }
                    // Dismissing first updates the label through the dismiss listener. Then page 1
                    // reloads with the new origin.
                    startPopuWindow.dismiss();
                    //重新刷新
                    pageNo = 1;
                    mCurrentCounter = 0;
                    TOTAL_COUNTER = 0;
                    getData(pageNo, true);
                }
            });
            return convertView;
        }
    }

    /**
     * City adapter of the open origin popup. It is replaced each time a province is picked.
     */
    private CityAdapter cityAdapter;

    //目的地选择
    private void setEndPopuWindow() {
        // Returns until initProvinceDatas has filled endProvinceDatas. Otherwise it mirrors the
        // origin popup, but without the hot-area entry and writing to stringEnd.
        if (endProvinceDatas == null) return;
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.popuwindow_province_city, null);
        view.findViewById(R.id.v_searchArea_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endPopuWindow.dismiss();
            }
        });
        View li = view.findViewById(R.id.ll_erjidiqu);
        li.getLayoutParams().height = MyUtils.getScreenHeight() / 2;
        ListView lv_group = (ListView) view.findViewById(R.id.listView_pop_province);
        final ListView lv_chirld = (ListView) view.findViewById(R.id.listView_pop_city);
        // The same ProvinceAdapter class is used here, over the destination province list.
        final ProvinceAdapter adapter1 = new ProvinceAdapter(endProvinceDatas);
        lv_group.setAdapter(adapter1);
        cityAdapterEnd = new CityAdapterEnd(endProvinceDatas[0]);
        lv_chirld.setAdapter(cityAdapterEnd);

        lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                adapter1.clearSelection(position);
                adapter1.notifyDataSetChanged();
                cityAdapterEnd = new CityAdapterEnd(endProvinceDatas[position]);
                lv_chirld.setAdapter(cityAdapterEnd);
                cityAdapterEnd.notifyDataSetChanged();

            }
        });
        endPopuWindow = new CommonPop(view, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 需要设置一下此参数，点击外边可消失
        endPopuWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // As with the origin popup, outside touches are ignored and the background view dismisses
        // the popup.
        endPopuWindow.setOutsideTouchable(false);
        // 设置此参数获得焦点，否则无法点击
        endPopuWindow.setFocusable(true);
        //tvdizhi向上按钮
        tvMudidi.setTextColor(getResources().getColor(R.color.color_019952));
        imgMudidi.setImageResource(R.drawable.n_marketup);
        endPopuWindow.setAnimationStyle(R.style.mydlgstyle);
        // Shows the chosen destination after any dismissal, or the placeholder when none is set.
        endPopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                tvMudidi.setTextColor(getResources().getColor(R.color.title_color));
                imgMudidi.setImageResource(R.drawable.n_marketdown);
                if (stringEnd == null || stringEnd.equals("")) {
                    tvMudidi.setText("目的地");
                } else {
                    tvMudidi.setText("目的地：" + stringEnd);
                }
            }
        });
        endPopuWindow.showAsDropDown(popLine, 0, 0);
    }

    /**
     * Destination popup, built again on each open.
     */
    private CommonPop endPopuWindow;

    /**
     * City adapter of the open destination popup, replaced on each province pick.
     */
    private CityAdapterEnd cityAdapterEnd;

    /**
     * City column for the destination picker. It reads endCitisDatasMap, has no hot-area colouring
     * and writes stringEnd. An unknown key yields one blank row.
     */
    class CityAdapterEnd extends BaseAdapter {
        private String[] cities = null;

        private String province;

        CityAdapterEnd(String province) {
            super();
            this.province = province;
            cities = endCitisDatasMap.get(province);
            if (cities == null) {
                cities = new String[]{""};
            }

        }

        @Override
        public int getCount() {
            return cities.length;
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
            TextView tv_cities = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_erjifenlei_diqu);

            tv_cities.setText(cities[position]);
            tv_cities.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //全部和省直接显示在目的地上
                    if (cities[position] == "全部" || cities[position].equals(province)) {
                        stringEnd = province;
                    } else {
                        if (province.equals("全部")) {
                            stringEnd = "";
                        } else {
                            stringEnd = cities[position];
                        }
                    }
                    // The label updates through the dismiss listener, then page 1 reloads with the
                    // new destination.
                    endPopuWindow.dismiss();
                    //重新刷新
                    pageNo = 1;
                    mCurrentCounter = 0;
                    TOTAL_COUNTER = 0;
                    getData(pageNo, true);
                }
            });
            return convertView;
        }
    }

    //---------------------------------------以下为城市数据---------------------------------------
    protected String mCurrentProviceName;

    /**
     * 起始地一级列表数据，省列表前加“全部”和“热门地区”
     */
    protected String[] mProvinceDatas;
    /**
     * 目的地一级列表数据，省列表前加“全部”
     */
    protected String[] endProvinceDatas;
    /**
     * key - 省 value - 市
     */
    protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
    /**
     * Destination city lists. They hold the same "全部" and per-province arrays as the origin map
     * but have no "热门地区" key.
     */
    protected Map<String, String[]> endCitisDatasMap = new HashMap<String, String[]>();

    /**
     * 解析省市区的XML数据
     */

    protected void initProvinceDatas() {
        // Parses the province and city asset with SAX through XmlParserHandler, then builds both
        // picker lists from the result.
        AssetManager asset = getContext().getAssets();
        InputStream input;
        try {
            input = asset.open("province_data.xml");
            // 创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser parser = spf.newSAXParser();
            XmlParserHandler handler = new XmlParserHandler();
            parser.parse(input, handler);
            input.close();
            // 获取解析出来的数据
            List<ProvinceModel> provinceList = handler.getDataList();
            // 初始化默认选中的省
            if (provinceList != null && !provinceList.isEmpty()) {
                // The first parsed province is remembered as the default.
                mCurrentProviceName = provinceList.get(0).getName();
            }
            // The origin list holds "全部" and "热门地区" before the provinces, and the destination list
            // holds only "全部". With 34 provinces that gives 36 and 35 entries, with province i at
            // index i+2 and i+1.
            mProvinceDatas = new String[provinceList.size() + 2];
            endProvinceDatas = new String[provinceList.size() + 1];
            mProvinceDatas[0] = "全部";
            endProvinceDatas[0] = "全部";
            String[] quanbu = {"全部地区"};
            // Hot-area names are copied from remenArrayList as it stands now. This is why the
            // caller refills that list before calling.
            String[] remen = new String[remenArrayList.size()];
            mProvinceDatas[1] = "热门地区";

            mCitisDatasMap.put("全部", quanbu);
            endCitisDatasMap.put("全部", quanbu);

            for (int i = 0; i < remenArrayList.size(); i++) {
                remen[i] = remenArrayList.get(i).getReName();
            }
            mCitisDatasMap.put("热门地区", remen);
            for (int i = 0; i < provinceList.size(); i++) {
                // 遍历所有省的数据
                mProvinceDatas[i + 2] = provinceList.get(i).getName();
                endProvinceDatas[i + 1] = provinceList.get(i).getName();
                List<CityModel> cityList = provinceList.get(i).getCityList();
                // Each province's city list starts with "全部". A province with 3 cities gets an
                // array of length 4.
                String[] cityNames = new String[cityList.size() + 1];
                cityNames[0] = "全部";
                for (int j = 0; j < cityList.size(); j++) {
                    // 遍历省下面的所有市的数据
                    cityNames[j + 1] = cityList.get(j).getName();
                }
                // Both maps point to the same city array object for a province.
                mCitisDatasMap.put(provinceList.get(i).getName(), cityNames);
                endCitisDatasMap.put(provinceList.get(i).getName(), cityNames);
            }
        } catch (Throwable e) {
            // Any failure is only printed. If it happens before the arrays are assigned, they keep
            // their earlier values, or stay null on the first run, and then the popups keep
            // returning early.
            e.printStackTrace();
        }

    }

}
