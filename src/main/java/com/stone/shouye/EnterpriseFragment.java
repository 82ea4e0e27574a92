/*
 * Shows a paged list of enterprise rows on a home tab, with an ad banner and a filter bar for
 * category, area and sort order. Every load goes through getData, which builds the request from
 * the filter fields (city, tpNm, tpId, isSort) and, on success, fills qiyeList and the paging
 * counters. A page-1 refresh also rebuilds the category and hot-area lists that the filter popups
 * read. The filter bar exists twice: once inside the list header and once as an overlay on the
 * fragment layout. The scroll listener shows the overlay when the header copy scrolls off, and
 * both copies' labels are always set together. Picking a filter or pulling to refresh resets
 * paging to page 1 and reloads with the refresh flag set; reaching the bottom asks for the next
 * page.
 */
package com.stone.shouye;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.NetworkImageHolderViewByRadius;
import com.stone.Tools.RecyclerViewNoBugLinearLayoutManager;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.app.StoneApplication;
import com.stone.base.LazyFragment;
import com.stone.bean.LeiBie_QiYe;
import com.stone.bean.QiYe;
import com.stone.bean.ZhuYe_WLremen;
import com.stone.history.AllAreaAdapter;
import com.stone.history.MarketHotAreaAdapter;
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
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.ToastUtils;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Both copies of the filter bar share this class as their click listener; the header copy and the
 * overlay copy use the same view ids, so one switch in onClick serves both.
 */
public class EnterpriseFragment extends LazyFragment implements View.OnClickListener {

    private View headView;
    private ConvenientBanner banner;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView mRecyclerView;
    private RecyclerViewNoBugLinearLayoutManager linearLayoutManager;
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
    private View mLayout;
    /**
     * Hot areas from the hotAdd field of a page-1 refresh response, shown as the top grid of the
     * area popup; cleared on every successful refresh.
     */
    private ArrayList<ZhuYe_WLremen.List> remenArrayList = new ArrayList<>();
    /**
     * The full area list from the diqu string array, loaded once in finishCreateView and shown as
     * the lower grid of the area popup.
     */
    private String[] quanbushuzu;
    /**
     * Page that was last requested; incremented before a load-more call and given back by
     * restoreAfterFailedLoad when that call fails.
     */
    private int pageNo = 1;
    private CommonPop popupWindow;
    private ArrayList<String> bannerImages = new ArrayList<>();
    private TextView tvFenlei, tvPaixu, tvDiqu, htvFenlei, htvPaixu, htvDiqu;
    private ImageView imgFenlei, imgPaixu, imgDiqu, himgDiqu, himgFenlei, himgPaixu;
    private LinearLayout llFenlei, llPaixu, llDiqu, llHead, llIncludeHead;
    private View popLine,hpopLine;
    private CommonPop typepop;
    /**
     * Page size reported by the last successful response; it is passed to the footer helper
     * whenever the footer state changes on reaching the bottom.
     */
    private int REQUEST_COUNT;
    /**
     * Total row count from the server; onBottom keeps loading more only while mCurrentCounter, the
     * number of rows received so far, is below it.
     */
    private int TOTAL_COUNTER;
    private int mCurrentCounter;
    /**
     * city is what gets sent to the server as cityNm, while area is only used for the area label;
     * a hot-area pick sets them from two different fields, and an all-area pick sets both to the
     * same string.
     */
    private String city = "";//市
    private String tpNm = "";//分类名
    /**
     * Category id sent with the request; it is taken from tpIdList at the same index the user
     * tapped in fenleiList.
     */
    private int tpId;//分类id
    private String area = "";//地区
    /**
     * Sent to the server as isSort and also read by the row binder to decide which badge a row
     * shows; the sort toggle in onClick only switches it between 1 and 2.
     */
    private int isSort = 1;//默认：离我最近(1) 2（综合排序） 视频数(6)  VR(5)
    private ArrayList<QiYe.Rows> qiyeList = new ArrayList<>();
    /**
     * fenleiList and tpIdList are parallel lists: index 0 is the "所有" entry with id 0, followed by
     * each type from typeList in response order, so a grid position maps to both a name and an id.
     */
    private ArrayList<String> fenleiList = new ArrayList<>();
    private ArrayList<Integer> tpIdList = new ArrayList<>();
    /**
     * Tracks which of the two sort labels is showing; true means isSort is 2.
     */
    private boolean boolSort;
    private TextView toTop;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated layout is kept across view recreation, so a later onCreateView returns the
        // same tree instead of inflating again.
        if (mLayout == null) {
            // 加载对应的ui文件
            mLayout = inflater.inflate(R.layout.fragment_shouye_enterprise, container, false);
        }

        // 处理重复加载异常
        ViewGroup parent = (ViewGroup) mLayout.getParent();
        // A view that still has a parent cannot be added to a new container, so the kept layout is
        // detached from its old parent before it is returned.
        if (parent != null) {
            parent.removeView(mLayout);
        }

        return mLayout;
    }

    @Override
    public void finishCreateView(Bundle state) {

        llIncludeHead = (LinearLayout) mLayout.findViewById(R.id.ll_include_head);
        // The overlay copy of the filter bar starts hidden; onScrolled shows it only after the
        // header copy has scrolled past the threshold.
        llIncludeHead.setVisibility(View.GONE);

        // Inflated without a parent because it is attached to the RecyclerView as a header view
        // further down, not to this layout.
        headView = getActivity().getLayoutInflater().inflate(R.layout.enterprise_header_layout, null);
        quanbushuzu = getResources().getStringArray(R.array.diqu);

        refreshLayout = mLayout.findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A pull to refresh clears every filter and the paging counters, and resets both
                // filter bars' labels, before reloading page 1.
                pageNo = 1;
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                city = "";
                tpNm = "";
                tpId = 0;
                area = "";
                isSort = 1;

                tvFenlei.setText("分类");
                htvFenlei.setText("分类");
                tvDiqu.setText("地区");
                htvDiqu.setText("地区");
                tvPaixu.setText("离我最近");
                htvPaixu.setText("离我最近");
                boolSort = false;
                tvPaixu.setTextColor(getResources().getColor(R.color.content_color));
                htvPaixu.setTextColor(getResources().getColor(R.color.content_color));

                getData(pageNo, true);
            }
        });
        banner = (ConvenientBanner) headView.findViewById(R.id.top_banner);
        mRecyclerView = (RecyclerView) mLayout.findViewById(R.id.recycleview_enterpeise_sy);
        // The row adapter is wrapped in FooterRecyclerViewAdapter, which supplies the header and
        // the loading footer that the helper utilities read and change.
        QiyeAdapter mField = new QiyeAdapter();
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(getActivity(), mField);
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addOnScrollListener(onScrollListener);
        RecyclerViewUtils.setHeaderView1(mRecyclerView, headView);
        toTop = (TextView) mLayout.findViewById(R.id.img_totop);
        toTop.setText("返回\n顶部");
        toTop.setOnClickListener(this);

        popLine = mLayout.findViewById(R.id.popLine);
        llFenlei = (LinearLayout) mLayout.findViewById(R.id.ll_fenlei);
        llDiqu = (LinearLayout) mLayout.findViewById(R.id.ll_diqu);
        llPaixu = (LinearLayout) mLayout.findViewById(R.id.ll_paixu);
        llFenlei.setOnClickListener(this);
        llDiqu.setOnClickListener(this);
        llPaixu.setOnClickListener(this);
        tvFenlei = (TextView) mLayout.findViewById(R.id.tv_fenlei);
        tvPaixu = (TextView) mLayout.findViewById(R.id.tv_paixu);
        tvDiqu = (TextView) mLayout.findViewById(R.id.tv_diqu);
        imgFenlei = (ImageView) mLayout.findViewById(R.id.img_fenlei);
        imgDiqu = (ImageView) mLayout.findViewById(R.id.img_diqu);
        imgPaixu = (ImageView) mLayout.findViewById(R.id.img_paixu);

        // The header copy's handlers are attached after the overlay copy's; the ids are the same,
        // so both end up in the same onClick cases.
        headView.findViewById(R.id.ll_fenlei).setOnClickListener(this);
        headView.findViewById(R.id.ll_diqu).setOnClickListener(this);
        headView.findViewById(R.id.ll_paixu).setOnClickListener(this);
        htvFenlei = (TextView) headView.findViewById(R.id.tv_fenlei);
        htvPaixu = (TextView) headView.findViewById(R.id.tv_paixu);
        htvDiqu = (TextView) headView.findViewById(R.id.tv_diqu);
        himgFenlei = (ImageView) headView.findViewById(R.id.img_fenlei);
        himgDiqu = (ImageView) headView.findViewById(R.id.img_diqu);
        himgPaixu = (ImageView) headView.findViewById(R.id.img_paixu);

        llHead = (LinearLayout) headView.findViewById(R.id.ll_include_head);
        hpopLine = headView.findViewById(R.id.popLine);

        // Marks the views as ready; lazyLoad only fetches once this flag is set and the fragment
        // is also visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Runs the first load only when the views exist and the page is visible; isPrepared is set
        // true only in finishCreateView, so each created view gets at most one automatic load.
        if (!isPrepared || !isVisible) {
            return;
        }
        getData(pageNo, true);

        // Clearing the flag stops later visibility changes from reloading the list; after this,
        // only refresh, filters and paging trigger loads.
        isPrepared = false;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.img_totop:
                mRecyclerView.scrollToPosition(0);
                // Resets the scroll total used to fade the button; the alpha itself changes only
                // on the next onScrolled call.
                overallXScroll = 0;
                break;
            case R.id.ll_fenlei://分类
                // A rapid second tap is ignored so that two popups are not built and shown on top
                // of each other.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // Scrolls the banner out of the way first, so the popup anchors under a filter bar
                // that is near the top of the screen.
                ScrollBannerY();
                fenleiPopuWindow();
                break;
            case R.id.ll_diqu:
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                ScrollBannerY();
                showPopupWindow();
                break;
            case R.id.ll_paixu://离我最近(1)  综合排序(2)
                // Each tap flips between sort 1 and sort 2; sort 2 also makes getData send the
                // device's Lon and Lat.
                if (!boolSort) {
                    boolSort = true;
                    isSort = 2;
                    tvPaixu.setText("综合排序");
                    htvPaixu.setText("综合排序");
                } else {
                    boolSort = false;
                    tvPaixu.setText("离我最近");
                    htvPaixu.setText("离我最近");
                    isSort = 1;
                }
                // Changing the sort starts paging over, so counters from the old order do not
                // decide whether more pages exist.
                pageNo = 1;
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                getData(1, true);
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paging counters are reset when the view is destroyed, while mLayout and the lists are
        // kept, so the next load begins at page 1.
        pageNo = 1;
        TOTAL_COUNTER = 0;
        mCurrentCounter = 0;
    }

    //recyclerview滑动监听
    private int scrollY = 200;
    /**
     * overallXScroll sums the dy values from onScrolled and drives the fade-in of the back-to-top
     * button; scrollY, just above, is the on-screen Y threshold for pinning the filter bar,
     * starting at 200 px.
     */
    private int overallXScroll = 0;
    /**
     * The fade distance is one screen width in pixels, taken once when the fragment is
     * constructed.
     */
    private int height = MyUtils.getScreenWidth();
    private RecyclerOnScrollListener onScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            //创建一个数组，用来存放控件的XY轴坐标
            int[] location = new int[2];
            // On each scroll state change, the threshold takes the overlay bar's on-screen Y
            // whenever that value is under 210, so it follows where the pinned bar actually sits.
            llIncludeHead.getLocationOnScreen(location);
            if (location[1] < 210) {
                scrollY = location[1];
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (llIncludeHead == null) {
                return;
            }
            int[] location = new int[2];
            // When the header copy of the bar rises above the threshold, the overlay copy is shown
            // in its place; otherwise the overlay is reset to Y 0 and hidden.
            llHead.getLocationOnScreen(location);
            if (location[1] < scrollY) {
                llIncludeHead.setVisibility(View.VISIBLE);
            } else {
                llIncludeHead.setY(0);
                llIncludeHead.setVisibility(View.GONE);
            }

            // Alpha is scroll total divided by screen width, clamped to 0..1; for example, with a
            // 1080 px width, a total of 540 gives 0.5, and anything over 1080 gives 1.
            overallXScroll = overallXScroll + dy;//累加y值
            if (overallXScroll <= 0) {
                toTop.setAlpha(0);
            } else if (overallXScroll > 0 && overallXScroll <= height) {
                // 按滑动距离渐显返回顶部按钮
                float scale = (float) overallXScroll / height;
                toTop.setAlpha(scale);
            } else {
                toTop.setAlpha(1);
            }
        }

        @Override
        public void onBottom() {
            // A footer that is already Loading means a page request is in flight, so a second
            // bottom event does nothing.
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            // With a total of 45 and pages of 20, bottoms after page 1 (20) and page 2 (40)
            // request pages 2 and 3; once 45 rows have arrived, the next bottom sets the footer to
            // TheEnd.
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


    /**
     * Only acts while the banner is visible. If the banner's top is still below the threshold, the
     * list is scrolled by the banner's height plus 12 dp, which brings the header filter bar up
     * toward the pinned position.
     */
    private void ScrollBannerY() {
        if (banner.getVisibility() == View.GONE) {
            return;
        }
        int[] bannerlocation = new int[2];
        banner.getLocationOnScreen(bannerlocation);
        if (bannerlocation[1] > scrollY) {
            int height = banner.getLayoutParams().height + MyUtils.Dp2Px(12);
            mRecyclerView.scrollBy(0, height);

        }
    }

    /**
     * The pageNo parameter shadows the field, and the response callbacks use this parameter; the
     * field itself is changed only by the callers and by restoreAfterFailedLoad.
     */
    private void getData(final int pageNo, final boolean isRefresh) {

        if (isRefresh) {
            // The spinner is turned on through post, so it is set from the view's message queue
            // rather than directly within this call.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
        }
        // Starts from the shared base map from MyUtils.getMap and adds the page and filter keys to
        // it.
        HashMap params = MyUtils.getMap();
        params.put("pageNo", pageNo + "");
        // Coordinates are sent only for sort 2; for the default sort 1, no Lon or Lat is added.
        if (isSort == 2) {
            params.put("Lon", StoneApplication.getInstance().getLon() + "");
            params.put("Lat", StoneApplication.getInstance().getLat() + "");
        }
        // An empty city or the "所有" entry means no area filter, so cityNm is left out.
        if (!city.equals("") && !city.equals("所有")) {
            params.put("cityNm", city);
        }
        if (!tpNm.equals("") && !tpNm.equals("所有")) {
            // The category filter is sent as the numeric tpId under the tpNm key, and only when a
            // named category is selected.
            params.put("tpNm", tpId + "");
        }
        // The located city and province are used when a located city is set; otherwise the values
        // stored on the application are sent.
        if (!TextUtils.isEmpty(Constans.locatCity)) {
            params.put("mapProvince", Constans.locatProvince);
            params.put("mapCity", Constans.locatCity);
        } else {
            params.put("mapProvince", StoneApplication.getProvince());
            params.put("mapCity", StoneApplication.getCity());
        }
        params.put("platform", "android");
        params.put("isSort", isSort + "");

        HTTPUtils1.postVolley(StoneApplication.getInstance(), Constans.queryWebAppMerchantIndex, params, new VolleyListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // A network error only stops the spinner; the current list stays, and for a
                // load-more the page number is given back.
                refreshLayout.setRefreshing(false);
                restoreAfterFailedLoad(isRefresh);
            }

            @Override
            public void onResponse(String response) {
                refreshLayout.setRefreshing(false);
                try {
                    // The response wraps rows, typeList, adList and hotAdd as JSON strings, so
                    // each one is parsed a second time into its own list type.
                    QiYe bean = JSON.parseObject(response, QiYe.class);
                    ArrayList<QiYe.Rows> qiyelist = JSON.parseObject(bean.getRows(), new TypeReference<ArrayList<QiYe.Rows>>() {
                    });
                    // A false state clears the list and shows the server's message; the paging
                    // counters are left as they were.
                    if (bean.getState()) {
                        // Only a refresh clears the old rows and the popup source lists; a
                        // load-more appends to what is there.
                        if (isRefresh) {
                            remenArrayList.clear();
                            fenleiList.clear();
                            tpIdList.clear();
                            qiyeList.clear();
                        }

                        // Counters advance on every successful page; mCurrentCounter counts rows
                        // as received, before any reordering.
                        qiyeList.addAll(qiyelist);
                        REQUEST_COUNT = bean.getPageSize();
                        TOTAL_COUNTER = bean.getTotal();
                        mCurrentCounter += qiyelist.size();
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        // For a load-more, rows are added to qiyeList here, but the notify and the
                        // scroll to the top below run only for a refresh.
                        if (isRefresh) {
                            if (pageNo == 1) {
                                try {
                                    ArrayList<LeiBie_QiYe.MerchantType> leibielist = JSON.parseObject(bean.getTypeList(), new TypeReference<ArrayList<LeiBie_QiYe.MerchantType>>() {
                                    });
                                    ArrayList<LeiBie_QiYe.AdList> AdList = JSON.parseObject(bean.getAdList(), new TypeReference<ArrayList<LeiBie_QiYe.AdList>>() {
                                    });
                                    ArrayList<ZhuYe_WLremen.List> hotList = JSON.parseObject(bean.getHotAdd(), new TypeReference<ArrayList<ZhuYe_WLremen.List>>() {
                                    });
                                    remenArrayList.addAll(hotList);
                                    // The "所有" entry with id 0 is put first, so grid position 0
                                    // always clears the category filter.
                                    fenleiList.add("所有");
                                    tpIdList.add(0);
                                    for (int i = 0; i < leibielist.size(); i++) {
                                        fenleiList.add(leibielist.get(i).getTpNm());
                                        tpIdList.add(leibielist.get(i).getTpId());
                                    }
                                    // For the default nearest sort, a refreshed page 1 is
                                    // reordered so that rows with a ranking are moved to fixed
                                    // slots among the rows without one.
                                    if (isSort != 2) {//1：离我最近
                                        ArrayList<QiYe.Rows> notSortList = new ArrayList<>();
                                        ArrayList<QiYe.Rows> hasSortList = new ArrayList<>();
                                        for (int i = 0; i < qiyelist.size(); i++) {
                                            // A row counts as ranked when its rankingSort is at
                                            // most the page size, which includes 0; higher values
                                            // go to the unranked list in server order.
                                            if (qiyelist.get(i).getRankingSort() <= qiyelist.size()) {
                                                hasSortList.add(qiyelist.get(i));
                                            } else {
                                                notSortList.add(qiyelist.get(i));
                                            }
                                        }
                                        if (notSortList.size() > 0) {
                                            // 按排名插入到对应位置
                                            for (int i = 0; i < hasSortList.size(); i++) {
                                                // Each ranked row is inserted at rank minus 1 (rank
                                                // 0 goes to index 0), capped at the list end, in the
                                                // order the ranked rows arrived. Ranks 9, 2, 7, 1, 8
                                                // for rows A to E give unranked [A, C, E]; inserting
                                                // B at 1 gives [A, B, C, E], then D at 0 gives [D,
                                                // A, B, C, E].
                                                notSortList.add(Math.min(hasSortList.get(i).getRankingSort() == 0 ? 0 : hasSortList.get(i).getRankingSort()-1, notSortList.size()), hasSortList.get(i));
                                            }
                                            qiyeList.clear();
                                            qiyeList.addAll(notSortList);
                                        } else {
                                            qiyeList.clear();
                                            qiyeList.addAll(hasSortList);
                                        }
                                    }
                                    // The banner is rebuilt only from a page-1 refresh. Any error
                                    // while parsing or reordering in this block is swallowed, and
                                    // the adapter is still notified below.
                                    setData(AdList);
                                } catch (Throwable e) {
                                }
                            }
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                            mRecyclerView.scrollToPosition(0);
                        }
                    } else {
                        // The whole list is emptied when state is false, even for a load-more
                        // request.
                        qiyeList.clear();
                        mFooterRecyclerViewAdapter.notifyDataSetChanged();
                        ToastUtils.showCustomToast(getContext(), bean.getMsg());
                    }
                } catch (Throwable e) {
                    restoreAfterFailedLoad(isRefresh);
                }
            }
        });
    }

    private void restoreAfterFailedLoad(boolean isRefresh) {
        // A failed load-more gives back its page number and frees the footer for the next bottom event.
        if (!isRefresh) {
            pageNo--;
            RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        }
    }

    /**
     * Hides the banner when there are no ads or when the stored tuijianad count is above 1;
     * otherwise it fills the banner with one image URL per ad, built from the ad image base URL
     * and the ad's pic name.
     */
    private void setData(final ArrayList<LeiBie_QiYe.AdList> AdList) {


        if (AdList.size() < 1 || SPrefUtils.getInt("tuijianad", 0) > 1) {
            banner.setVisibility(View.GONE);
            return;
        }

        banner.setVisibility(View.VISIBLE);
        // The banner height is a third of the screen width minus 24 dp of margins; at 1080 px and
        // a density of 3, that is (1080 − 72) / 3 = 336 px.
        banner.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(12*2)) / 3;

        bannerImages.clear();
        for (int i = 0; i < AdList.size(); i++) {
            bannerImages.add(Constans.adlogourl + AdList.get(i).getPic());
        }
        banner.setPages(new CBViewHolderCreator<NetworkImageHolderViewByRadius>() {
            @Override
            public NetworkImageHolderViewByRadius createHolder() {
                return new NetworkImageHolderViewByRadius();
            }
        }, bannerImages).setPageIndicator(new int[]{R.drawable.shape_oval_indicator_black, R.drawable.shape_oval_indicator_red})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        //开始自动翻页
        if (!banner.isTurning()) {
            // The 5000 ms auto-turn starts only if it is not already running, so repeated
            // refreshes do not restart it.
            banner.startTurning(5000);
        }
        // The listener captures this call's ad list, so each refresh that rebuilds the banner also
        // replaces the click targets.
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                if (AdList.get(position).getMerchantId() > 0) {
                    MyUtils.startActivityWithParams(getContext(), AdList.get(position).getMtp(), AdList.get(position).getMerchantId() + "", AdList.get(position).getIsRz(), AdList.get(position).getTemplateId());

                    // Click statistics are only recorded for mtp 2 and mtp 4 merchants.
                    if (AdList.get(position).getMtp() == 2) {
                        MyUtils.setEnterpriseBigData(getContext(), AdList.get(position).getMerchantId(), "", "厂家~广告位", "", "", "", "", "");
                    }
                    if (AdList.get(position).getMtp() == 4) {
                        MyUtils.setWuliuBigData(getContext(), AdList.get(position).getMerchantId(), "", "厂家~广告位", "", "", "", "", "");
                    }
                } else if (AdList.get(position).getMarketId() > 0) {
                    MyUtils.setShangjiaBigData(getContext(), AdList.get(position).getMarketId(), "", "厂家~广告位", "", "", "", "", "", "");
                    MyUtils.startActivityWithParams(getContext(), 3, AdList.get(position).getMarketId() + "", AdList.get(position).getIsTj(),0);
                } else {
                    String url = "http://" + AdList.get(position).getUrl();
                    Uri uri = Uri.parse(url);
                    Intent intent1 = new Intent(getContext(), WebUrlActivity.class);
                    intent1.putExtra("weburl", uri + "");
                    startActivity(intent1);
                }
            }
        });
    }

    /**
     * Builds a new category popup each time it is opened; its grid reads fenleiList, so it shows
     * the categories from the last page-1 refresh.
     */
    private void fenleiPopuWindow() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.popuwindow_fenlei_gridview, null);
        // Outside touches are switched off, so the dimmed background view inside the layout is
        // what closes the popup.
        view.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typepop.dismiss();
            }
        });
        GridView mGridView = (GridView) view.findViewById(R.id.diqu_remen_gridview);
        mGridView.setNumColumns(3);
        mGridView.setAdapter(new TypeAdapter());
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Picking a category restarts paging from page 1 with the new filter, then closes
                // the popup.
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                // Choosing "所有" stores an empty tpNm, so getData skips the category key, while
                // tpId becomes 0 from index 0.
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
        // Both copies of the category label are highlighted and their arrows flipped while the
        // popup is open; the dismiss listener puts them back.
        tvFenlei.setTextColor(getResources().getColor(R.color.color_019952));
        imgFenlei.setImageResource(R.drawable.n_marketup);
        htvFenlei.setTextColor(getResources().getColor(R.color.color_019952));
        himgFenlei.setImageResource(R.drawable.n_marketup);

        typepop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        typepop.setOutsideTouchable(false); //设置是否允许在外点击使其消失
        typepop.setFocusable(true); //设置此参数获得焦点，否则无法点击
        // On close, the label shows the chosen category name, or the default "分类" when none is
        // set.
        typepop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgFenlei.setImageResource(R.drawable.n_marketdown);
                tvFenlei.setTextColor(getResources().getColor(R.color.title_color));
                himgFenlei.setImageResource(R.drawable.n_marketdown);
                htvFenlei.setTextColor(getResources().getColor(R.color.title_color));
                if (tpNm.equals("") || tpNm.equals("所有")) {
                    tvFenlei.setText("分类");
                    htvFenlei.setText("分类");
                } else {
                    tvFenlei.setText(tpNm);
                    htvFenlei.setText(tpNm);
                }
            }
        });

        // The popup drops down from whichever filter bar copy is on screen: the header's line when
        // the overlay is hidden, or the overlay's line otherwise.
        if (llIncludeHead.getVisibility() == View.GONE) {
            typepop.showAsDropDown(hpopLine, 0, 0);
        } else {
            typepop.showAsDropDown(popLine, 0, 0);
        }
    }

    /**
     * Grid adapter over fenleiList for the category popup; item and id lookups are not used, since
     * clicks go by position.
     */
    class TypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return fenleiList.size();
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
            // Recycled cells are reused and only inflated when none is given; the text is set on
            // every call.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.search_gridview, null);
            }
            TextView textView = (TextView) MyUtils.getViewFromVH(convertView, R.id.search_gridview);
            textView.setText(fenleiList.get(position));
            return convertView;
        }
    }


    /**
     * Builds a new area popup with a hot-area grid and a full-area grid; both picks restart paging
     * from page 1 and then close the popup.
     */
    private void showPopupWindow() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_qiye_diqu_shaixuan, null);
        view.findViewById(R.id.v_searchArea_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        GridView hotDiquGridView = (GridView) view.findViewById(R.id.diqu_remen_gridview);
        GridView allDiquGridView = (GridView) view.findViewById(R.id.diqu_quanbu_gridview);

        allDiquGridView.setAdapter(new AllAreaAdapter(getActivity(), quanbushuzu));
        hotDiquGridView.setAdapter(new MarketHotAreaAdapter(getActivity(), remenArrayList));

        allDiquGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // For the full list, the same string fills both city and area; if it is "所有",
                // getData sends no cityNm.
                city = quanbushuzu[position];
                area = quanbushuzu[position];
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(pageNo, true);
                popupWindow.dismiss();
            }
        });
        hotDiquGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Hot picks send getReNm as the city filter but show getReName in the label.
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
        popupWindow.setOutsideTouchable(false); //设置是否允许在外点击使其消失
        popupWindow.setFocusable(true); //设置此参数获得焦点，否则无法点击
        imgDiqu.setImageResource(R.drawable.n_marketup);
        tvDiqu.setTextColor(getResources().getColor(R.color.color_019952));
        himgDiqu.setImageResource(R.drawable.n_marketup);
        htvDiqu.setTextColor(getResources().getColor(R.color.color_019952));

        // Uses the same anchor rule as the category popup. The dismiss listener is attached after
        // the popup is shown, which still comes before any dismiss.
        if (llIncludeHead.getVisibility() == View.GONE) {
            popupWindow.showAsDropDown(hpopLine, 0, 0);
        } else {
            popupWindow.showAsDropDown(popLine, 0, 0);
        }

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgDiqu.setImageResource(R.drawable.n_marketdown);
                tvDiqu.setTextColor(getResources().getColor(R.color.title_color));
                himgDiqu.setImageResource(R.drawable.n_marketdown);
                htvDiqu.setTextColor(getResources().getColor(R.color.title_color));

                // The area label becomes the chosen name followed by "地区", or just "地区" when no
                // area or "所有" is chosen.
                if (area.equals("") || area.equals("所有")) {
                    tvDiqu.setText("地区");
                    htvDiqu.setText("地区");
                } else {
                    tvDiqu.setText(area + "地区");
                    htvDiqu.setText(area + "地区");
                }
            }
        });
    }

    /**
     * Binds qiyeList rows. The isRz value picks the styling, isSort picks the badge, and tp
     * decides whether a tap opens a market page or a merchant page.
     */
    class QiyeAdapter extends RecyclerView.Adapter {

        private LayoutInflater mLayoutInflater;

        QiyeAdapter() {
            this.mLayoutInflater = getActivity().getLayoutInflater();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_enterprise_list, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
            ViewHolder holder = (ViewHolder) holder1;
            // The weak reference is read back at once, so image is simply the holder's head
            // picture view for this bind.
            WeakReference<ImageView> imageViewWeakReference = new WeakReference<>(holder.headpic);
            ImageView image = imageViewWeakReference.get();
            // Rows without a head picture load a fixed default image from the exhibition base URL.
            if (TextUtils.isEmpty(qiyeList.get(position).getHeadPic())) {
                Glide.with(activity).load(Constans.exhibitionurl + "qiyetuxiang.png").placeholder(R.color.img_loading).into(image);
            } else {
                Glide.with(activity).load(Constans.merchantheadurl + qiyeList.get(position).getHeadPic()).placeholder(R.color.img_loading).into(image);
            }
            holder.mingcheng.setText(qiyeList.get(position).getMerchantNm());
            holder.zhuying.setText("主营：" + qiyeList.get(position).getProduct());

            // The location line is province-city, with "-area" added only when the row has an
            // area.
            if (TextUtils.isEmpty(qiyeList.get(position).getArea())) {
                holder.shichang.setText(qiyeList.get(position).getProvince() + "-" + qiyeList.get(position).getCity());
            } else {
                holder.shichang.setText(qiyeList.get(position).getProvince() + "-" + qiyeList.get(position).getCity() + "-" + qiyeList.get(position).getArea());
            }


            // The badge shows the video count for sort 6, the VR count for sort 5, or the server
            // distance for sort 2, each only when that value is present; any other case falls to
            // the final branch.
            if (isSort == 6 && qiyeList.get(position).getVideoCount() > 0) { //按视频数
                    holder.imgVideo.setVisibility(View.VISIBLE);
                    holder.videoNum.setVisibility(View.VISIBLE);
                    holder.imgVideo.setImageResource(R.drawable.n_shipin);
                    holder.videoNum.setText(qiyeList.get(position).getVideoCount() + "个");
            } else if (isSort == 5 && qiyeList.get(position).getVrCount() > 0) { //按VR
                holder.imgVideo.setVisibility(View.VISIBLE);
                holder.videoNum.setVisibility(View.VISIBLE);
                holder.imgVideo.setImageResource(R.drawable.n_quanjing);
                holder.videoNum.setText(qiyeList.get(position).getVrCount() + "个");
            } else if (isSort == 2 && !TextUtils.isEmpty(qiyeList.get(position).getJuli())) {  //按距离

                // Even with a distance value, the badge is hidden when the row has neither
                // longitude nor latitude.
                if (TextUtils.isEmpty(qiyeList.get(position).getLongitude()) && TextUtils.isEmpty(qiyeList.get(position).getLatitude())) {
                    holder.imgVideo.setVisibility(View.INVISIBLE);
                    holder.videoNum.setVisibility(View.INVISIBLE);
                } else {
                    holder.imgVideo.setVisibility(View.VISIBLE);
                    holder.videoNum.setVisibility(View.VISIBLE);
                    holder.imgVideo.setImageResource(R.drawable.n_juli);
                    // juli is in metres and divided by 1000: "500" shows "<1km", "1500" shows
                    // "≈1.5km", "12000" shows "≈12km", and anything over 999 km shows ">999km".
                    Double juli = Double.parseDouble(qiyeList.get(position).getJuli());
                    juli = juli / 1000;
                    if (juli < 1) {
                        holder.videoNum.setText("<1km");
                    }else if(juli > 999){
                        holder.videoNum.setText(">999km");
                    }else {
                        // The ".##" pattern keeps at most two decimals and drops trailing zeros,
                        // so whole kilometres print with no decimal point.
                        DecimalFormat df = new DecimalFormat(".##");//保留小数点后2位
                        String str = df.format(juli);
                        holder.videoNum.setText("≈" + str + "km");
                    }

                }

            } else {
                // In this branch the badge icon is hidden but the text view stays visible, so a
                // computed distance appears without an icon.
                holder.imgVideo.setVisibility(View.INVISIBLE);
                holder.videoNum.setVisibility(View.VISIBLE);
                if (qiyeList.get(position).getIsRz() == 1) {
                    try {
                        // Outside sorts 2, 5 and 6, only certified rows (isRz 1) get a distance,
                        // computed locally from the row's coordinates and the device's.
                        // Unparseable coordinates clear the text.
                        Double juli = MyUtils.distanceByLngLat(Double.parseDouble(qiyeList.get(position).getLongitude()), Double.parseDouble(qiyeList.get(position).getLatitude()), StoneApplication.getInstance().getLon(), StoneApplication.getInstance().getLat());
                        holder.videoNum.setText(MyUtils.doubleToKilometre(juli));

                    } catch (Exception e) {
                        holder.videoNum.setText("");
                    }
                } else {
                    holder.videoNum.setText("");
                }
            }


            // Certified rows get the product grid, the highlight mark, a red name, the certified
            // label and colour filter 1. Certified styling and the uncertified styling below are
            // each set only for isRz 1 or 2.
            if (qiyeList.get(position).getIsRz() == 1) {
                if(qiyeList.get(position).getComPro()!=null&&qiyeList.get(position).getComPro().size()>0){
                    holder.gridView.setVisibility(View.VISIBLE);
                    // A new grid adapter is created on every bind, and it shows at most three of
                    // the row's product pictures.
                    GridViewAdapter gridViewAdapter = new GridViewAdapter(qiyeList.get(position).getComPro());
                    holder.gridView.setAdapter(gridViewAdapter);
                    holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()  {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int pos2, long id) {
                            // Tapping a product picture routes the same way as tapping the row: tp
                            // 3 opens the first scmarket entry as a market page, and does nothing
                            // when there is none; every other tp opens the merchant page.
                            if (qiyeList.get(position).getTp() == 3) {
                                if (qiyeList.get(position).getScmarket().size() > 0) {
                                    MyUtils.setShangjiaBigData(getContext(), qiyeList.get(position).getScmarket().get(0).getMarketId(), qiyeList.get(position).getMerchantNm(), "企业~首页", "", "", qiyeList.get(position).getProvince(), qiyeList.get(position).getCity(), qiyeList.get(position).getArea(), "");
                                    MyUtils.startActivityWithParams(getContext(), 3, qiyeList.get(position).getScmarket().get(0).getMarketId() + "", qiyeList.get(position).getScmarket().get(0).getIsTj(), 0);
                                }
                            } else {
                                MyUtils.setEnterpriseBigData(getContext(), qiyeList.get(position).getIdKey(), qiyeList.get(position).getMerchantNm(), "企业~首页", "", "", qiyeList.get(position).getProvince(), qiyeList.get(position).getCity(), qiyeList.get(position).getArea());
                                MyUtils.startActivityWithParams(getContext(), 2, qiyeList.get(position).getIdKey() + "", qiyeList.get(position).getIsRz(), qiyeList.get(position).getTemplateId());
                            }
                        }
                    });
                }else {
                    holder.gridView.setVisibility(View.GONE);
                }

                holder.biaoshi.setVisibility(View.VISIBLE);
                holder.mingcheng.setTextColor(getResources().getColor(R.color.color_cc3333));

                holder.tvRz.setText("企业已认证");
                holder.imgRz.setImageResource(R.drawable.n_rz_zhizhao);
                holder.tvRz.setTextColor(getResources().getColor(R.color.color_019952));
                image.setColorFilter(MyUtils.getColorFilter(1));
            }

            // Uncertified rows hide the mark and the product grid, use the plain title colour and
            // the uncertified label, and get colour filter 0.
            if (qiyeList.get(position).getIsRz() == 2) {
                holder.biaoshi.setVisibility(View.GONE);
                holder.gridView.setVisibility(View.GONE);
                holder.mingcheng.setTextColor(getResources().getColor(R.color.title_color));

                holder.tvRz.setText("企业未认证");
                holder.imgRz.setImageResource(R.drawable.n_pt_zhizhao);
                holder.tvRz.setTextColor(getResources().getColor(R.color.content_color));
                image.setColorFilter(MyUtils.getColorFilter(0));
            }
            // The listener captures this bind's position, so it reads whatever row is at that
            // index in qiyeList when the tap happens.
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (qiyeList.get(position).getTp() == 3) {
                        if (qiyeList.get(position).getScmarket().size() > 0) {
                            MyUtils.setShangjiaBigData(getContext(), qiyeList.get(position).getScmarket().get(0).getMarketId(), qiyeList.get(position).getMerchantNm(), "企业~首页", "", "", qiyeList.get(position).getProvince(), qiyeList.get(position).getCity(), qiyeList.get(position).getArea(), "");
                            MyUtils.startActivityWithParams(getContext(), 3, qiyeList.get(position).getScmarket().get(0).getMarketId() + "", qiyeList.get(position).getScmarket().get(0).getIsTj(), 0);
                        }
                    } else {
                        MyUtils.setEnterpriseBigData(getContext(), qiyeList.get(position).getIdKey(), qiyeList.get(position).getMerchantNm(), "企业~首页", "", "", qiyeList.get(position).getProvince(), qiyeList.get(position).getCity(), qiyeList.get(position).getArea());
                        MyUtils.startActivityWithParams(getContext(), 2, qiyeList.get(position).getIdKey() + "", qiyeList.get(position).getIsRz(), qiyeList.get(position).getTemplateId());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes straight from qiyeList, which is why every change to that list has
            // to be followed by an adapter notify to show up.
            return qiyeList.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {

            private ImageView headpic;
            private TextView mingcheng;
            private TextView zhuying;
            private TextView shichang;
            private ImageView biaoshi, imgVideo,imgRz;
            private TextView videoNum,tvRz;
            private LinearLayout linearLayout;
            private GridView gridView;

            private ViewHolder(View itemView) {
                super(itemView);
                headpic = itemView.findViewById(R.id.imageView_fragment_enterprise_listview_tupian);
                biaoshi = itemView.findViewById(R.id.iv_fragment_zhuye_jutishichang_listview_sfrz);
                mingcheng = itemView.findViewById(R.id.textView_fragment_zhuye_jutishichang_listview_mingcheng);
                zhuying = itemView.findViewById(R.id.textView_fragment_zhuye_jutishichang_listview_zhuying);
                shichang = itemView.findViewById(R.id.tv_shichangshangjia_market);
                linearLayout = (LinearLayout) itemView.findViewById(R.id.llayout_all);
                videoNum = (TextView) itemView.findViewById(R.id.tv_video_num);
                imgVideo = (ImageView) itemView.findViewById(R.id.img_video_num);
                gridView = (GridView) itemView.findViewById(R.id.gridview_product);
                imgRz=itemView.findViewById(R.id.iv_renzheng);
                tvRz=itemView.findViewById(R.id.tv_isrz);
            }
        }
    }

    /**
     * Shows up to three product thumbnails for one row, each loaded from the product image base
     * URL and that product's small picture name.
     */
    class GridViewAdapter extends BaseAdapter {

        private ArrayList<QiYe.Rows.ComPro> detailsList;

        GridViewAdapter(ArrayList<QiYe.Rows.ComPro> detailsList) {
            this.detailsList = detailsList;

        }

        @Override
        public int getCount() {

            // Lists longer than three are cut to their first three items; shorter lists show all
            // their items.
            return detailsList.size() <=3 ? detailsList.size() : 3;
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
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_qiye_list_pic, null);
            }
            ImageView imagePic = (ImageView) MyUtils.getViewFromVH(convertView, R.id.ima_gv_details);
            imagePic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Thumbnail height is two ninths of the screen width minus 30 dp; at 1080 px and a
            // density of 3, that is (1080 − 90) × 2 / 9 = 220 px.
            imagePic.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(15 * 2)) * 2 / 9;

            WeakReference<ImageView> reference = new WeakReference<>(imagePic);
            ImageView imageView = reference.get();
            // Animations are turned off so that reused cells swap images without a fade.
            Glide.with(activity).load(Constans.producturl + detailsList.get(position).getSmallPic()).placeholder(R.color.img_loading).dontAnimate().into(imageView);

            return convertView;
        }
    }
}
