/*
 * Shows a paged list of machinery merchants for a second-level category, with an ad banner and a
 * three-part filter bar (category, region, sort) in a list header, plus a pinned copy of that bar
 * that appears once the header bar scrolls above a screen threshold. The selected filters live in
 * fields (Pid, city, area, isSort) that getData reads each time it builds a request. Every filter
 * change or pull-to-refresh resets pageNo and the counters, then reloads page 1 with isRefresh
 * true. Reaching the list bottom loads the next page instead. The response handler fills qiyeList,
 * which QiyeAdapter binds, and fills the hot-region list and banner ads used by the region popup
 * and the header. The category popup's second-level rows come from getTypeData, so until that
 * request succeeds the popup shows only its "所有" row.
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
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.NetworkImageHolderViewByRadius;
import com.stone.Tools.RecyclerViewNoBugLinearLayoutManager;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.putongqiye.LongxingshicaiActivity;
import com.stone.activitysAndInnerFragments.putongqiye.ShiChangpPuTongQiYe;
import com.stone.activitysAndInnerFragments.renzhengqiye.FragmentrezhengActivity;
import com.stone.activitysAndInnerFragments.renzhengqiye.ShiChangQiYe;
import com.stone.app.StoneApplication;
import com.stone.base.LazyFragment;
import com.stone.bean.ErJiFenLei_QiYe;
import com.stone.bean.JiXieTypeBean;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 功能：二级分类机械列表
 */

public class JixieFenleiFragment extends LazyFragment implements View.OnClickListener {
    /**
     * Hot regions shown in the region popup's top grid. They are filled only from the hotAdd part
     * of refresh responses, and the list is cleared as each refresh response arrives.
     */
    private ArrayList<ZhuYe_WLremen.List> remenArrayList = new ArrayList<>();//热门地区集合
    private SwipeRefreshLayout refreshLayout;
    /**
     * Page number sent to the server. onBottom increments it before a load-more request, and a
     * failed load-more rolls it back by one so the same page is asked for again.
     */
    private int pageNo = 1;//页码
    /**
     * Loaded from R.array.diqu in onCreateView. Picking an entry in the all-regions grid copies
     * the same string into both city and area.
     */
    private String[] quanbushuzu;//全部地区数组
    private ConvenientBanner banner;//轮播图
    private ArrayList<String> bannerImages = new ArrayList<>();
    /**
     * Sent as cityNm only when it is neither empty nor "所有". Otherwise the request carries no
     * region filter.
     */
    private String city = "";//当前搜索的省份城市
    private String area = "";//当前搜索的城市区域
    /**
     * Sent as isSort on every request. The sort toggle in onClick switches it between 1 and 2.
     * Value 2 also adds Lon/Lat to the request and makes rows show the server's distance.
     * QiyeAdapter additionally checks 5 and 6 to show video or panorama counts.
     */
    private int isSort = 1;
    private View headView;//加在开头的布局
    private RecyclerView mRecyclerView;
    /**
     * Rows received since the last reset. onBottom compares it with TOTAL_COUNTER to decide
     * whether another page exists. Every reload of page 1 zeroes both counters first.
     */
    private int mCurrentCounter;//当前的总数据
    /**
     * Page size reported by the server, passed to the footer helper when it switches the footer
     * state.
     */
    private int REQUEST_COUNT;//每页的数据
    private int TOTAL_COUNTER; // 总数据
    private TextView tvFenlei, tvPaixu, tvDiqu;//筛选框
    /**
     * Copies of the filter labels that live inside headView. Each label change is applied to both
     * sets so the pinned bar and the header bar always read the same.
     */
    private TextView htvFenlei, htvPaixu, htvDiqu;//筛选框h
    private CommonPop typepop;//pop
    private CommonPop sortPop;//pop排序
    private CommonPop popupWindow;//pop
    private ImageView imgFenlei, imgPaixu, imgDiqu;
    private ImageView himgFenlei, himgPaixu, himgDiqu;//箭头h
    /**
     * Flips on each sort tap. false goes with isSort 1 and true with isSort 2. Pull-to-refresh
     * puts it back to false.
     */
    private boolean boolSort;//排序，默认为false（离我最近），点击后变为true,再次点击变为false.
    private ArrayList<QiYe.Rows> qiyeList = new ArrayList<>();
    /**
     * Category id sent as tpNm. 0 means no category filter, and it is set to 0 by refresh and by
     * the "所有" row of the second-level list.
     */
    private int Pid = 0;
    /**
     * Second-level types from getTypeData. ErjiAdapter keeps a reference to this same list, so it
     * is refilled in place with clear and addAll rather than replaced.
     */
    private ArrayList<JiXieTypeBean.MerchantType> merchantTypeList = new ArrayList<>();
    /**
     * Label written to the category filter when its popup closes. It is set from the second- or
     * third-level pick, and an empty value is shown as "分类".
     */
    private String Fenlei = "";
    private TextView toTop;
    /**
     * Accumulates vertical scroll (dy) to drive the back-to-top fade. The toTop click sets it back
     * to 0.
     */
    private int overallXScroll = 0;
    private SanjiAdapter sanjiAdapter;
    private LinearLayout llIncludeHead;
    private View mLayout;
    /**
     * Anchor views for the popups. popLine is in the pinned bar and hpopLine in the header bar,
     * and the one used depends on which bar is visible.
     */
    private View popLine;//弹窗锚点
    private View hpopLine;//h
    /**
     * Screen y threshold in pixels, starting at 200. onScrollStateChanged lowers it to the pinned
     * bar's y when that is under 210. onScrolled compares the header bar against it, and
     * ScrollBannerY compares the banner against it.
     */
    private int scrollY = 200;
    private LinearLayout llHead;
    /**
     * Scroll distance over which the back-to-top button fades in: half the screen width, taken
     * once when the fragment object is created.
     */
    private int height = MyUtils.getScreenWidth() / 2;
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only once per fragment instance and reused, so the list, filters
        // and scroll state survive view recreation.
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.fragment_shouye_jixiefenlei, container, false);
        }
        // The region names are reloaded from resources on each call. The region popup's grid and
        // click handler index this array.
        quanbushuzu = getResources().getStringArray(R.array.diqu);
        // A reused view may still be attached to the container of an earlier view creation.
        // Android allows a view only one parent, so it is detached here before being returned.
        ViewGroup parent = (ViewGroup) mLayout.getParent();
        if (parent != null) {
            parent.removeView(mLayout);
        }
        return mLayout;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        // The pinned filter bar starts hidden. onScrolled shows it once the header's own bar
        // scrolls above scrollY.
        llIncludeHead = (LinearLayout) mLayout.findViewById(R.id.ll_include_head);

        llIncludeHead.setVisibility(View.GONE);
        //头部轮播
        headView = getActivity().getLayoutInflater().inflate(R.layout.jixiefenlei_header_layout, null);
        banner = (ConvenientBanner) headView.findViewById(R.id.top_banner);
        mRecyclerView = (RecyclerView) mLayout.findViewById(R.id.recycleview_enterpeise_sy);
        refreshLayout = (SwipeRefreshLayout) mLayout.findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        // Pull-to-refresh clears every filter (page, counters, region, category, sort), puts both
        // label sets back to their defaults, and reloads page 1 with isRefresh true.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;//页码
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                city = "";//当前搜索的省份城市
                Pid = 0;
                area = "";//当前搜索的城市区域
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
        toTop = (TextView) mLayout.findViewById(R.id.img_totop);
        toTop.setText("返回\n顶部");
        toTop.setOnClickListener(this);

        //头部筛选框
        tvFenlei = (TextView) mLayout.findViewById(R.id.tv_fenlei);
        tvPaixu = (TextView) mLayout.findViewById(R.id.tv_paixu);
        tvDiqu = (TextView) mLayout.findViewById(R.id.tv_diqu);
        imgFenlei = (ImageView) mLayout.findViewById(R.id.img_fenlei);
        imgDiqu = (ImageView) mLayout.findViewById(R.id.img_diqu);
        imgPaixu = (ImageView) mLayout.findViewById(R.id.img_paixu);
        // Both filter bars register the same three ids with this fragment, so onClick handles a
        // tap on either bar the same way.
        mLayout.findViewById(R.id.ll_fenlei).setOnClickListener(this);
        mLayout.findViewById(R.id.ll_paixu).setOnClickListener(this);
        mLayout.findViewById(R.id.ll_diqu).setOnClickListener(this);
        popLine = mLayout.findViewById(R.id.popLine);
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
        // QiyeAdapter is wrapped by FooterRecyclerViewAdapter, which also carries the header and
        // the loading footer. That is why data changes are announced through
        // mFooterRecyclerViewAdapter.
        QiyeAdapter mAdapter = new QiyeAdapter();
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(getActivity(), mAdapter);
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));

        // This listener triggers load-more at the bottom, switches the pinned bar, and fades the
        // back-to-top button.
        mRecyclerView.addOnScrollListener(onScrollListener);

        RecyclerViewUtils.setHeaderView1(mRecyclerView,headView);

        //网络请求
        isPrepared = true;
        lazyLoad();
    }
    @Override
    protected void lazyLoad() {
        // Both flags must hold: the views must exist because getData touches refreshLayout, and
        // the page must be visible so data is fetched only when it is shown.
        if (!isPrepared || !isVisible) {
            return;
        }
        getTypeData();
        getData(pageNo, true);
        // Clearing isPrepared makes later lazyLoad calls do nothing, so the initial requests run
        // once per view setup.
        isPrepared = false;
    }
    /**
     * 二级分类接口
     */
    private void getTypeData() {
        // The request is sent with only the base parameters from MyUtils.getMap. On a failed state
        // or a network error the list keeps its earlier contents.
        HashMap<String, String> map = MyUtils.getMap();

        HTTPUtils1.postVolley(getContext(), Constans.queryWebAppMerchineType, map, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                JiXieTypeBean jiXieTypeBean = JSON.parseObject(response, JiXieTypeBean.class);
                if (jiXieTypeBean.getState()) {
                    merchantTypeList.clear();
                    // The merchantType field is itself JSON text, so it is parsed a second time
                    // into the typed list.
                    ArrayList<JiXieTypeBean.MerchantType> merchantTypeList1 =
                            JSON.parseObject(jiXieTypeBean.getMerchantType(), new TypeReference<ArrayList<JiXieTypeBean.MerchantType>>() {
                            });
                    merchantTypeList.addAll(merchantTypeList1);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * 获取数据
     */
    private void getData(final int pageNo, final boolean isRefresh) {
        // The spinner call is posted to the view's message queue so it runs after pending layout.
        // It is shown only for page-1 reloads, not for load-more.
        if (isRefresh) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
        }
        HashMap<String, String> map = MyUtils.getMap();
        map.put("pageNo", pageNo + "");
        // Coordinates come from the application's stored location and are sent only with isSort 2.
        if (isSort == 2) {//离我最近，需要传经纬度
            map.put("Lon", StoneApplication.getInstance().getLon() + "");
            map.put("Lat", StoneApplication.getInstance().getLat() + "");
        }
        if (!city.equals("") && !city.equals("所有")) {
            map.put("cityNm", city);
        }

        if (Pid != 0) {
            map.put("tpNm", Pid + "");
        }
        // The location sent as mapProvince and mapCity prefers Constans.locatProvince and
        // Constans.locatCity when that city is non-empty. Otherwise it falls back to the
        // application's stored province and city.
        if (!(TextUtils.isEmpty(Constans.locatCity))) {
            map.put("mapProvince", Constans.locatProvince);
            map.put("mapCity", Constans.locatCity);
        } else {
            map.put("mapProvince", StoneApplication.getProvince());
            map.put("mapCity", StoneApplication.getCity());
        }
        map.put("platform", "android");
        map.put("isSort", isSort + "");
        HTTPUtils1.postVolley(getContext(), Constans.queryWebAppMerchineList, map, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                // The spinner is stopped for every response, whether or not the state is true.
                refreshLayout.setRefreshing(false);
                // The lists are cleared before the state is checked, so a refresh whose state is
                // false leaves an empty list on screen.
                if (isRefresh) {
                    remenArrayList.clear();
                    qiyeList.clear();
                    mFooterRecyclerViewAdapter.notifyDataSetChanged();
                }
                // rows and hotAdd are nested JSON text and are parsed from the outer object before
                // the state check.
                QiYe qiYe = JSON.parseObject(response, QiYe.class);
                ArrayList<QiYe.Rows> listBeans = JSON.parseObject(qiYe.getRows(), new TypeReference<ArrayList<QiYe.Rows>>() {
                });
                ArrayList<ZhuYe_WLremen.List> hotAddList = JSON.parseObject(qiYe.getHotAdd(), new TypeReference<ArrayList<ZhuYe_WLremen.List>>() {
                });
                if (qiYe.getState()) {
                    qiyeList.addAll(listBeans);
                    // Counters are updated for both refresh and load-more. For example, a total of
                    // 45 with 20 rows so far tells onBottom that more pages remain.
                    REQUEST_COUNT = qiYe.getPageSize();
                    TOTAL_COUNTER = qiYe.getTotal();
                    mCurrentCounter += listBeans.size();
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    // The list is scrolled to the top only on refresh. Ranking and
                    // the banner are applied only when the refresh is for page 1.
                    if (isRefresh) {
                        // The reordering and the banner below apply only to page 1. Refreshes
                        // always request page 1, so this holds for every refresh.
                        if (pageNo == 1) {
                            ArrayList<QiYe.Rows> names1 = new ArrayList<>();
                            ArrayList<QiYe.Rows> list2 = new ArrayList<>();
                            for(int i=0;i<listBeans.size();i++){
                                // A row is pinned when its rankingSort is at most the number of
                                // rows on the page. This includes 0. With 10 rows, a rank of 3 is
                                // pinned and a rank of 12 stays in list2 in its received order.
                                if(listBeans.get(i).getRankingSort()<=listBeans.size()){
                                    names1.add(listBeans.get(i));
                                }else{
                                    list2.add(listBeans.get(i));
                                }
                            }

                            //按排名位置把names1插入到其余列表中
                            if (list2.size() > 0) {
                                // Each pinned row is inserted at index rankingSort-1 (appended
                                // when that is past the end), and rank 0
                                // goes to index 0. Inserts are done in names1 order, so a later
                                // insert shifts earlier ones. For example, ranks 3 then 1 into 8
                                // rows put the rank-3 row at index 2, then the rank-1 row at index
                                // 0 pushes it to index 3.
                                for (int i = 0; i < names1.size(); i++) {
                                    list2.add(
                                            names1.get(i).getRankingSort()==0?0:
                                                    Math.min(names1.get(i).getRankingSort()-1, list2.size())
                                            , names1.get(i));
                                }
                                qiyeList.clear();
                                qiyeList.addAll(list2);
                            } else {
                                qiyeList.clear();
                                qiyeList.addAll(names1);
                            }
                            // adList is nested JSON text. A missing list leaves the banner as it
                            // was.
                            ArrayList<ErJiFenLei_QiYe.AdList> adlist = JSON.parseObject(qiYe.getAdList(), new TypeReference<ArrayList<ErJiFenLei_QiYe.AdList>>() {
                            });
                            if (adlist != null) {
                                setData(adlist);
                            }
                        }


                        // Hot regions are taken only on refresh, so the region popup reflects the
                        // latest page-1 response.
                        remenArrayList.addAll(hotAddList);

                        mFooterRecyclerViewAdapter.notifyDataSetChanged();
                        mRecyclerView.scrollToPosition(0);
                    }
                } else if (!isRefresh) {
                    JixieFenleiFragment.this.pageNo = pageNo - 1;
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors get the same rollback as a state-false load-more. A refresh that
                // fails keeps pageNo at 1.
                refreshLayout.setRefreshing(false);
                if (!isRefresh) {
                    JixieFenleiFragment.this.pageNo = pageNo - 1;
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }
        });

    }

    /**
     * Builds the banner from the ad list and routes a tap on an ad to a merchant, a market, or a
     * web page.
     */
    private void setData( ArrayList<ErJiFenLei_QiYe.AdList> AdList) {
        //轮播图
        if (AdList.size() < 1 || SPrefUtils.getInt("tuijianad", 0) >= 2) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
            // Height is one third of the screen width minus 24dp. On a 1080 px screen at density 3
            // that is (1080 - 72) / 3 = 336 px.
            banner.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) / 3;
            bannerImages.clear();
            for (int i = 0; i < AdList.size(); i++) {
                bannerImages.add(Constans.adlogourl + AdList.get(i).getPic());
            }
            //设置图片加载地址
            banner.setPages(new CBViewHolderCreator<NetworkImageHolderViewByRadius>() {
                @Override
                public NetworkImageHolderViewByRadius createHolder() {
                    return new NetworkImageHolderViewByRadius();
                }
            }, bannerImages).setPageIndicator(new int[]{R.drawable.shape_oval_indicator_black, R.drawable.shape_oval_indicator_red})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            // Auto-turning starts every 5000 ms only when there are at least two images and the
            // banner is not already turning.
            if (bannerImages.size() > 1 && !banner.isTurning()) {
                banner.startTurning(5000);
            }
            banner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (AdList.get(position).getMerchantId()>0) {
                        MyUtils.startActivityWithParams(getContext(), AdList.get(position).getMtp(), "" + AdList.get(position).getMerchantId(),
                                AdList.get(position).getIsRz(),AdList.get(position).getTemplateId());
                        if (AdList.get(position).getMtp() == 2) {
                            MyUtils.setEnterpriseBigData(getContext(), AdList.get(position).getMerchantId(),
                                    "", "机械~广告位", "", "", "", "", "");
                        }
                        if (AdList.get(position).getMtp() == 4) {
                            MyUtils.setWuliuBigData(getContext(), AdList.get(position).getMerchantId(),
                                    "", "机械~广告位", "", "", "", "", "");
                        }
                    } else if(AdList.get(position).getMarketId()>0){
                        MyUtils.setShangjiaBigData(getContext(), AdList.get(position).getMarketId(), "", "机械~广告位", "", "", "", "", "","");
                        MyUtils.startActivityWithParams(getContext(), 3, "" + AdList.get(position).getMarketId(),
                                AdList.get(position).getIsTj(),0);
                    }else {
                        //广告图
                        Uri uri = Uri.parse("http://" + AdList.get(position).getUrl());
                        Intent intent = new Intent(getContext(), WebUrlActivity.class);
                        intent.putExtra("weburl", uri + "");
                        startActivity(intent);
                    }
                }
            });
        }
    }
    /**
     * Before a filter popup opens, this scrolls the list so the filter bar moves up past the
     * banner. It runs only when the banner is visible and its top on screen is below scrollY. The
     * distance is the banner height plus 12dp, for example 336 + 36 = 372 px at density 3.
     */
    private void ScrollBannerY() {
        if (banner.getVisibility() == View.GONE) {
            return;
        }
        int[] location = new int[2];
        banner.getLocationOnScreen(location);
        int y = location[1];
        if (y>scrollY) {
            mRecyclerView.scrollBy(0, banner.getLayoutParams().height+MyUtils.Dp2Px(12));
        }
    }
    /**
     * 筛选框的单击
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_fenlei:
                // Rapid repeat taps are dropped for the two popup filters. The sort toggle has no
                // such check and reloads on every tap.
                if(CommonUtils.isFastDoubleClick())return;
                ScrollBannerY();
                fenleiPopupWindow();
                break;
            case R.id.ll_diqu:
                if(CommonUtils.isFastDoubleClick())return;
                ScrollBannerY();
                showPopupWindow();
                break;
            // Each tap flips between isSort 2 with label "综合排序" and isSort 1 with label "离我最近",
            // then reloads page 1.
            case R.id.ll_paixu:
                //排序：false-离我最近，true-综合，点击后变为false
                if (!boolSort) {
                    tvPaixu.setText("综合排序");
                    htvPaixu.setText("综合排序");
                    isSort = 2;
                    boolSort = true;
                } else {
                    isSort = 1;
                    boolSort = false;
                    tvPaixu.setText("离我最近");
                    htvPaixu.setText("离我最近");
                }

                pageNo = 1;//页码
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(1, true);
                break;
            // Jumps to the top and zeroes the scroll total that onScrolled uses to set the
            // button's alpha.
            case R.id.img_totop:
                mRecyclerView.scrollToPosition(0);
                overallXScroll = 0;
                break;
        }
    }


    /**
     * Builds a new two-column category popup on each open. The left column holds second-level
     * types from merchantTypeList, and the right column holds the chosen type's children.
     */
    private void fenleiPopupWindow() {
        View view = getLayoutInflater().inflate(R.layout.popuwindow_province_city, null);
        // The popup's background area closes it, because outside touches are turned off below.
        view.findViewById(R.id.v_searchArea_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typepop.dismiss();
            }
        });
        View layout = view.findViewById(R.id.ll_erjidiqu);
        // The list area is three fifths of the screen height, whatever the number of rows.
        layout.getLayoutParams().height = MyUtils.getScreenHeight() / 5 * 3;
        final ListView listView = (ListView) view.findViewById(R.id.listView_pop_province);
        final ListView listView1 = (ListView) view.findViewById(R.id.listView_pop_city);
        // The adapter is new on each open, so the highlight always starts on row 0 ("所有") rather
        // than the last choice.
        final ErjiAdapter erjiAdapter = new ErjiAdapter(merchantTypeList);
        listView.setAdapter(erjiAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 clears the category and reloads at once. Any other row only fills the
                // right column, and the reload waits for a pick there.
                if (position == 0) {
                    Fenlei = "分类";
                    Pid = 0;
                    pageNo = 1;
                    TOTAL_COUNTER = 0;
                    mCurrentCounter = 0;

                    getData(pageNo, true);
                    typepop.dismiss();
                } else {
                    // Row 0 is the "所有" row added by ErjiAdapter, so list row n maps to
                    // merchantTypeList index n - 1.
                    Fenlei = merchantTypeList.get(position - 1).getTpNm();
                    ArrayList<JiXieTypeBean.JiXieTypeBean_Rows> list = new ArrayList<>();
                    JiXieTypeBean.JiXieTypeBean_Rows rows = new JiXieTypeBean.JiXieTypeBean_Rows();
                    // A synthetic "所有" row is placed at index 0 of the third-level list, in front
                    // of the child types. It carries the second-level type's id as its PId.
                    rows.setTpNm("所有");
                    rows.setPId(merchantTypeList.get(position - 1).getTpId());
                    list.add(rows);
                    list.addAll(merchantTypeList.get(position - 1).getChildList());
                    sanjiAdapter = new SanjiAdapter(list);
                    listView1.setAdapter(sanjiAdapter);
                    sanjiAdapter.notifyDataSetChanged();
                }
                erjiAdapter.clickSelection(position);
                erjiAdapter.notifyDataSetChanged();
            }
        });
        // The popup is focusable, so it takes key and touch focus while shown, and it closes only
        // through a pick or the background view.
        typepop = new CommonPop(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        typepop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        typepop.setOutsideTouchable(false);  //设置外部是否触摸
        typepop.setFocusable(true);//使其聚集

        // While the popup is open, both category labels turn green and show an up arrow. The
        // dismiss listener restores them and writes Fenlei into both.
        tvFenlei.setTextColor(getResources().getColor(R.color.color_019952));
        imgFenlei.setImageResource(R.drawable.n_marketup);
        htvFenlei.setTextColor(getResources().getColor(R.color.color_019952));
        himgFenlei.setImageResource(R.drawable.n_marketup);
        //popupwindow弹出动画
        typepop.setAnimationStyle(R.style.mydlgstyle);  // 动画
        typepop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (Fenlei.equals("")) {
                    Fenlei = "分类";
                }
                tvFenlei.setTextColor(getResources().getColor(R.color.title_color));
                imgFenlei.setImageResource(R.drawable.n_marketdown);
                tvFenlei.setText(Fenlei);
                htvFenlei.setText(Fenlei);
                himgFenlei.setImageResource(R.drawable.n_marketdown);
                htvFenlei.setTextColor(getResources().getColor(R.color.title_color));

            }
        });
        // The popup drops from whichever filter bar is on screen: the header's anchor while the
        // pinned bar is hidden, otherwise the pinned bar's anchor.
        if (llIncludeHead.getVisibility() == View.GONE) {
            typepop.showAsDropDown(hpopLine, 0, 0);
        } else {
            typepop.showAsDropDown(popLine, 0, 0);
        }
    }

    /**
     * 显示popupWindow地区
     */
    private void showPopupWindow() {
        // Builds a new region popup on each open, with a hot-region grid from remenArrayList and
        // an all-regions grid from quanbushuzu.
        View view = getLayoutInflater().inflate(R.layout.fragment_qiye_diqu_shaixuan, null);
        view.findViewById(R.id.v_searchArea_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        //热门地区
        GridView diquRemen = (GridView) view.findViewById(R.id.diqu_remen_gridview);
        //全部地区
        GridView diquAll = (GridView) view.findViewById(R.id.diqu_quanbu_gridview);
        diquAll.setAdapter(new AllAreaAdapter(getContext(), quanbushuzu));
        diquRemen.setAdapter(new MarketHotAreaAdapter(getContext(), remenArrayList));
        diquAll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An all-regions pick uses the same string for the request filter (city) and for
                // the label (area), then reloads page 1.
                city = quanbushuzu[position];
                area = quanbushuzu[position];
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(pageNo, true);
                popupWindow.dismiss();
            }
        });
        diquRemen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A hot-region pick sends reNm as the filter but shows reName on the label.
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
        //popupwindow弹出动画
        popupWindow.setAnimationStyle(R.style.mydlgstyle);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);  //设置外部是否触摸
        popupWindow.setFocusable(true);//使其聚集

        imgDiqu.setImageResource(R.drawable.n_marketup);
        tvDiqu.setTextColor(getResources().getColor(R.color.color_019952));
        himgDiqu.setImageResource(R.drawable.n_marketup);
        htvDiqu.setTextColor(getResources().getColor(R.color.color_019952));
        // Anchor choice works as in the category popup. The dismiss listener is attached after
        // showing and still runs when the popup closes.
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
                // The label shows area followed by "地区", and falls back to "地区" when area is empty
                // or "所有".
                if (!(area.equals("")) && !area.equals("所有")) {
                    tvDiqu.setText(area + "地区");
                    htvDiqu.setText(area + "地区");
                } else {
                    tvDiqu.setText("地区");
                    htvDiqu.setText("地区");
                }
            }
        });
    }


    /**
     * Left column of the category popup. It shows a "所有" row at position 0 followed by the shared
     * merchantTypeList, and highlights one selected row.
     */
    class ErjiAdapter extends BaseAdapter {
        private ArrayList<JiXieTypeBean.MerchantType> arrayList;

        ErjiAdapter(ArrayList<JiXieTypeBean.MerchantType> arrayList) {
            this.arrayList = arrayList;
        }

        @Override
        public int getCount() {
            // One extra row for the "所有" entry at position 0, so an empty type list still yields
            // one row.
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

        /**
         * Starts at 0, so "所有" is highlighted until another row is clicked.
         */
        private int selectedPosition = 0;//选中的位置

        public void clickSelection(int position) {
            selectedPosition = position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = getLayoutInflater().inflate(R.layout.item_popuwindow_yijifenlei, null);
            TextView tv_bangId = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_fenlei_diqu);
            RelativeLayout rl = (RelativeLayout) MyUtils.getViewFromVH(convertView, R.id.area_bg);
            View fl = MyUtils.getViewFromVH(convertView, R.id.line_wl_03);
            ImageView logo = (ImageView) MyUtils.getViewFromVH(convertView, R.id.ico_wl_01);

            if (position == 0) {
                tv_bangId.setText("所有");
            } else {
                tv_bangId.setText(arrayList.get(position - 1).getTpNm());
            }

            // The selected row gets green text and a white background and divider. All others get
            // gray backgrounds, so the selection blends into the right column.
            if (selectedPosition == position) {
                tv_bangId.setTextColor(getResources().getColor(R.color.color_019952));
                rl.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
                fl.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
                logo.setImageResource(R.drawable.s_more);
            } else {
                tv_bangId.setTextColor(getResources().getColor(R.color.title_color));
                rl.setBackgroundColor(getResources().getColor(R.color.color_f9f9f9));
                logo.setImageResource(R.drawable.s_more);
                fl.setBackgroundColor(getResources().getColor(R.color.color_cccccc));
            }
            return convertView;
        }


    }

    /**
     * Right column of the category popup. Its list is built in fenleiPopupWindow with the
     * synthetic "所有" row first.
     */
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
            if (convertView == null)
                convertView = getLayoutInflater().inflate(R.layout.item_popuwindow_erjifenlei, null);
            TextView tv_bangId = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_erjifenlei_diqu);
            tv_bangId.setText(arrayList.get(position).getTpNm());
            // The click is handled on the text view and bound again on every getView, so the
            // listener always uses the current position.
            tv_bangId.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The "所有" row built in fenleiPopupWindow has no id of its own. Its PId is
                    // the parent id set there. Fenlei is left as the second-level name set when
                    // that level was picked.
                    if (arrayList.get(position).getTpNm().equals("所有")) {
                        Pid = arrayList.get(position).getPId();
                    } else {
                        Pid = arrayList.get(position).getTpId();
                        Fenlei = arrayList.get(position).getTpNm();
                    }
                    // A pick resets paging and counters, reloads page 1 with the new Pid, and
                    // closes the popup. The popup's dismiss listener then writes Fenlei to the
                    // labels.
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

    /**
     * Binds each row of qiyeList: head image, name, products, location, a badge chosen by isSort,
     * certification styling, and click routing.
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
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            final ViewHolder holder = (ViewHolder) viewHolder;
            // An empty headPic loads a default image from the exhibition path instead of the
            // merchant path.
            if (TextUtils.isEmpty(qiyeList.get(position).getHeadPic())) {
                Glide.with(activity).load(Constans.exhibitionurl + "qiyetuxiang.png")
                        .placeholder(R.color.img_loading)
                        .into(holder.headpic);
            } else {
                Glide.with(activity).load(Constans.merchantheadurl + qiyeList.get(position).getHeadPic())
                        .placeholder(R.color.img_loading)
                        .into(holder.headpic);
            }
            holder.mingcheng.setText(qiyeList.get(position).getMerchantNm());
            holder.zhuying.setText("主营：" + qiyeList.get(position).getProduct());
            // The location reads province-city, with "-area" appended only when area is non-empty.
            if (TextUtils.isEmpty(qiyeList.get(position).getArea())) {
                holder.shichang.setText(qiyeList.get(position).getProvince() + "-" + qiyeList.get(position).getCity());
            } else {
                holder.shichang.setText(qiyeList.get(position).getProvince() + "-" + qiyeList.get(position).getCity() + "-" + qiyeList.get(position).getArea());
            }
            // The badge is chosen in order: video count for isSort 6, panorama count for isSort 5,
            // server distance for isSort 2 when juli is set. Otherwise, certified rows get a
            // distance computed on the device.
            if (isSort == 6 && qiyeList.get(position).getVideoCount() > 0) {
                holder.imgVideo.setVisibility(View.VISIBLE);
                holder.videoNum.setVisibility(View.VISIBLE);
                holder.imgVideo.setImageResource(R.drawable.n_shipin);
                holder.videoNum.setText(qiyeList.get(position).getVideoCount() + "个");
            } else if (isSort == 5 && qiyeList.get(position).getVrCount() > 0) {
                holder.imgVideo.setVisibility(View.VISIBLE);
                holder.videoNum.setVisibility(View.VISIBLE);
                holder.imgVideo.setImageResource(R.drawable.n_quanjing);
                holder.videoNum.setText(qiyeList.get(position).getVrCount() + "个");
            } else if (isSort == 2 && !TextUtils.isEmpty(qiyeList.get(position).getJuli())) {
                // The distance is hidden only when both the longitude and the latitude are empty.
                if (TextUtils.isEmpty(qiyeList.get(position).getLongitude())
                        && TextUtils.isEmpty(qiyeList.get(position).getLatitude())) {
                    holder.imgVideo.setVisibility(View.INVISIBLE);
                    holder.videoNum.setVisibility(View.INVISIBLE);
                } else {
                    holder.imgVideo.setVisibility(View.INVISIBLE);
                    holder.videoNum.setVisibility(View.VISIBLE);
                    holder.imgVideo.setImageResource(R.drawable.n_juli);
                    // juli is in metres and is shown in km. 800 gives "<1km", 12500 gives
                    // "≈12.5km", and anything over 999 km gives ">999km".
                    Double dis = Double.parseDouble(qiyeList.get(position).getJuli()) / 1000;
                    if (dis < 1) {
                        holder.videoNum.setText("<1km");
                    } else if (dis > 999) {
                        holder.videoNum.setText(">999km");
                    } else {
                        String bisnes = new DecimalFormat(".##").format(dis);
                        holder.videoNum.setText("≈" + bisnes + "km");
                    }
                }
            } else {
                holder.imgVideo.setVisibility(View.INVISIBLE);
                holder.videoNum.setVisibility(View.VISIBLE);
                holder.videoNum.setText("");
                // Only certified rows (isRz 1) get a device-side distance from their stored
                // coordinates to the application's location. A parse failure is caught, leaving
                // the text empty.
                if (qiyeList.get(position).getIsRz() == 1) {
                    Double dis = 0.0;
                    try {
                        dis = MyUtils.distanceByLngLat(Double.parseDouble(qiyeList.get(position).getLongitude()), Double.parseDouble(qiyeList.get(position).getLatitude()), StoneApplication.getInstance().getLon(), StoneApplication.getInstance().getLat());
                        holder.videoNum.setText(MyUtils.doubleToKilometre(dis));
                    } catch (Exception e) {
                    }
                } else {
                    holder.videoNum.setText("");
                }
            }
            // Certified rows show up to three product thumbnails when comPro has items, a badge, a
            // red name, and a "企业已认证" label. Rows with isRz 2 hide these and use plain styling.
            if (qiyeList.get(position).getIsRz() == 1) {
                if (qiyeList.get(position).getComPro() != null &&
                        qiyeList.get(position).getComPro().size() > 0) {
                    holder.gridView.setVisibility(View.VISIBLE);
                    GridViewAdapter gridViewAdapter = new GridViewAdapter(qiyeList.get(position).getComPro());
                    holder.gridView.setAdapter(gridViewAdapter);
                    holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                            // A thumbnail tap routes like a row tap. Type 3 opens the first linked
                            // market, and anything else opens the merchant by idKey through
                            // MyUtils.startActivityWithParams.
                            if (qiyeList.get(position).getTp() == 3) {
                                if (qiyeList.get(position).getScmarket().size() > 0) {
                                    MyUtils.setShangjiaBigData(getContext(), qiyeList.get(position).getScmarket().get(0).getMarketId(),
                                            qiyeList.get(position).getMerchantNm(), "机械~列表", "", "", qiyeList.get(position).getProvince(), qiyeList.get(position).getCity(), qiyeList.get(position).getArea(), "");
                                    MyUtils.startActivityWithParams(getContext(), 3, "" + qiyeList.get(position).getScmarket().get(0).getMarketId(),
                                            qiyeList.get(position).getScmarket().get(0).getIsTj(),0);
                                }
                            } else {
                                MyUtils.setEnterpriseBigData(getContext(), qiyeList.get(position).getIdKey(),
                                        qiyeList.get(position).getMerchantNm(), "机械~列表", "", "", qiyeList.get(position).getProvince(), qiyeList.get(position).getCity(), qiyeList.get(position).getArea());
                                MyUtils.startActivityWithParams(getContext(), 2, "" + qiyeList.get(position).getIdKey(),
                                        qiyeList.get(position).getIsRz(),qiyeList.get(position).getTemplateId());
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
            // A row tap logs the click and then picks the screen. For type 3, isTj on the first
            // market chooses the certified or ordinary market screen. Otherwise isRz chooses the
            // certified or ordinary merchant screen, and the id is passed as the "qiyeID" string
            // extra.
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (qiyeList.get(position).getTp() == 3) {
                        if (qiyeList.get(position).getScmarket().size() > 0) {
                            MyUtils.setShangjiaBigData(getContext(), qiyeList.get(position).getScmarket().get(0).getMarketId(),
                                    qiyeList.get(position).getMerchantNm(), "机械~列表", "", "", qiyeList.get(position).getProvince(), qiyeList.get(position).getCity(), qiyeList.get(position).getArea(), "");
                            if (qiyeList.get(position).getScmarket().get(0).getIsTj() == 1) {//认证企业
                                Intent intent = new Intent(getContext(), ShiChangQiYe.class);
                                intent.putExtra("qiyeID", "" + qiyeList.get(position).getScmarket().get(0).getMarketId());
                                startActivity(intent);
                            }
                            if (qiyeList.get(position).getScmarket().get(0).getIsTj() == 2) {  //普通企业
                                Intent intent = new Intent(getContext(), ShiChangpPuTongQiYe.class);
                                intent.putExtra("qiyeID", "" + qiyeList.get(position).getScmarket().get(0).getMarketId());
                                startActivity(intent);
                            }
                        }
                    } else {
                        MyUtils.setEnterpriseBigData(getContext(), qiyeList.get(position).getIdKey(),
                                qiyeList.get(position).getMerchantNm(), "机械~列表", "", "", qiyeList.get(position).getProvince(), qiyeList.get(position).getCity(), qiyeList.get(position).getArea());

                        if (qiyeList.get(position).getIsRz() == 1) {//认证企业
                            Intent intent = new Intent(getContext(), FragmentrezhengActivity.class);
                            intent.putExtra("qiyeID", "" + qiyeList.get(position).getIdKey());
                            startActivity(intent);
                        }
                        if (qiyeList.get(position).getIsRz() == 2) {  //普通企业
                            Intent intent = new Intent(getContext(), LongxingshicaiActivity.class);
                            intent.putExtra("qiyeID", "" + qiyeList.get(position).getIdKey());
                            startActivity(intent);
                        }
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return qiyeList.size();
        }

        /**
         * Holds the row's views, looked up once when the holder is created, so binding does not
         * search the layout again.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView headpic;//企业头像
            private ImageView biaoshi;
            private TextView mingcheng;//名称
            private TextView zhuying;//产品
            private TextView shichang;//市场
            private TextView videoNum;//视频个数
            private ImageView imgVideo;//视频小图标
            private LinearLayout linearLayout;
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
     * Product thumbnails inside a certified merchant row.
     */
    class GridViewAdapter extends BaseAdapter {
        private ArrayList<QiYe.Rows.ComPro> detailsList;

        GridViewAdapter(ArrayList<QiYe.Rows.ComPro> detailsList) {
            this.detailsList = detailsList;
        }

        @Override
        public int getCount() {
            // Shows at most three thumbnails. For example, five products yield three cells and two
            // yield two.
            return detailsList.size() <=3?detailsList.size():3;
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

            ImageView ima_details = (ImageView) MyUtils.getViewFromVH(convertView, R.id.ima_gv_details);
            // Thumbnail height is two ninths of the screen width minus 36dp. On a 1080 px screen
            // at density 3 that is (1080 - 108) * 2 / 9 = 216 px.
            ima_details.getLayoutParams().height = (MyUtils.getScreenWidth()-MyUtils.Dp2Px(36)) *2 / 9;
            Glide.with(activity).load(Constans.producturl + (detailsList.get(position).getSmallPic()))
                    .placeholder(R.color.img_loading)
                    .into(ima_details);
            return convertView;
        }
    }

    /**
     * Shared scroll logic for the list: it records the pin threshold, loads more pages, toggles
     * the pinned filter bar, and fades the back-to-top button.
     */
    private RecyclerOnScrollListener onScrollListener = new RecyclerOnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            //是否置顶
            int[] location = new int[2];
            llIncludeHead.getLocationOnScreen(location);
            int y = location[1];
            if (y < 210) {
                scrollY = y;
            }
        }

        @Override
        public void onBottom() {
            // Bottom events that arrive while a page is still loading are ignored, so one page is
            // requested at a time.
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            // More data exists while fewer rows have arrived than the server's total. Otherwise
            // the footer switches to TheEnd and no request is sent.
            if (mCurrentCounter < TOTAL_COUNTER) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView,
                        REQUEST_COUNT, LoadingFooter.State.Loading, null);
                pageNo++;
                getData(pageNo, false);
            } else {
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView,
                        REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Guards against scroll events before finishCreateView has found the pinned bar.
            if (llIncludeHead == null) {
                return;
            }
            int[] location = new int[2];
            // Once the header's own filter bar rises above scrollY, the pinned bar is shown in its
            // place. Otherwise the pinned bar is hidden and its y is reset to 0.
            llHead.getLocationOnScreen(location);
            int y = location[1];
            if (y < scrollY) {
                llIncludeHead.setVisibility(View.VISIBLE);
            } else {
                llIncludeHead.setY(0);
                llIncludeHead.setVisibility(View.GONE);
            }
            // Summing dy tracks how far the list sits from the top. The total goes back down on
            // upward scrolls and is zeroed by the toTop click.
            overallXScroll = overallXScroll + dy;
            // At or below zero the button is fully transparent, and beyond height it is fully
            // opaque.
            if (overallXScroll <= 0) {
                toTop.setAlpha(0);
            } else if (overallXScroll > 0 && overallXScroll <= height) {
                // The alpha scales linearly with scroll distance over height, which is half the
                // screen width. On a 1080 px wide screen, height is 540, and a 270 px scroll gives
                // an alpha of 0.5.
                float percnet = (float) overallXScroll / (float) height;
                toTop.setAlpha(percnet);
            } else {
                toTop.setAlpha(1);
            }
        }
    };
}
