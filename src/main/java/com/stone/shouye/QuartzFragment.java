/*
 * Shows a paged list of enterprises under three fixed header rows. The first header holds an ad
 * banner, a category grid and a brand carousel, the second featured merchants and special offers,
 * and the third a case showcase. getData posts one request carrying the page number, location and
 * sort type. The first load also refills every header list, and each success updates the
 * enterprise list, the paging counters and the footer state. The scroll listener fades the
 * back-to-top button and asks for the next page at the bottom while fewer rows than the total are
 * loaded. LunBoTask2 advances the brand pager every 6 seconds and is stopped on refresh and when
 * the view is destroyed.
 */
package com.stone.shouye;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scb.scb126.R;
import com.stone.Tools.NetworkImageHolderViewByRadius;
import com.stone.Tools.RecyclerViewNoBugLinearLayoutManager;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.QuartzProductActivity;
import com.stone.activitysAndInnerFragments.TejiaActivity;
import com.stone.activitysAndInnerFragments.shouyetuijian.AnlijingxuanActivity;
import com.stone.activitysAndInnerFragments.shouyetuijian.MarbleTejiaActivity;
import com.stone.activitysAndInnerFragments.shouyetuijian.TodayRecommendActivity;
import com.stone.activitysAndInnerFragments.shouyetuijian.TypeDetailActivity;
import com.stone.app.StoneApplication;
import com.stone.base.LazyFragment;
import com.stone.bean.QiYe;
import com.stone.bean.QuartzBean;
import com.stone.bean.ShouYe;
import com.stone.bean.TeJiaListBean;
import com.stone.jingzhuang.jingzhuangDetailsActivity;
import com.stone.menu.BrandAdActivity;
import com.stone.menu.WebUrlActivity;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.shouye.bannnerFragment.HorizontalScrollAdapter;
import com.stone.urtils.CommonUtils;
import com.stone.urtils.Constans;
import com.stone.urtils.MyGridView;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.ToastUtils;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 石材页面
 */
public class QuartzFragment extends LazyFragment {
    /**
     * Kept across onCreateView calls so the same inflated layout and its views are reused when the
     * fragment's view is created again.
     */
    private View mLayout;

    /**
     * Its spinner is turned on in getData only for refresh loads and turned off when the request
     * completes, whether it succeeds or fails.
     */
    private SwipeRefreshLayout refreshLayout;
    /**
     * Holds the three header rows followed by one row per enterprise in qiyeList, through the
     * footer-wrapping adapter.
     */
    private RecyclerView mRecyclerView;
    /**
     * Hidden at the top of the list; its alpha is driven by the accumulated scroll distance in
     * mOnScrollListener.
     */
    private TextView toTop;
    /**
     * Wraps quartzAdatper to add the loading footer, so data-set changes are announced on this
     * wrapper and not on the inner adapter.
     */
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
    /**
     * Reads the fragment's lists directly, so it shows whatever those lists hold at bind time.
     */
    private QuartzAdatper quartzAdatper;
    // 请求的页码，起始为1
    private int pageNo = 1;
    /**
     * Taken from the response's pageSize after each successful load; onBottom uses it to size the
     * footer.
     */
    private int REQUEST_COUNT;// 每页大小
    /**
     * Total number of rows the server reports; it is reset to 0 on refresh and on lazy load, which
     * stops load-more until a response arrives.
     */
    private int TOTAL_COUNT;// 总条数
    /**
     * Sum of the rows received on each page since the last reset, compared with TOTAL_COUNT to
     * decide whether another page exists.
     */
    private int mCurrentCount;// 已加载item总数

    /**
     * Rebuilt from adList1 each time the first header is bound, as full image URLs made by
     * prefixing each ad's pic with Constans.adlogourl.
     */
    private ArrayList<String> bannerImg1 = new ArrayList<>();
    /**
     * Ads for the top banner, replaced only on a first load (isFirst).
     */
    private ArrayList<ShouYe.List2> adList1 = new ArrayList<>();
    /**
     * Ads for the brand carousel, split into pages of 3 * adrowCount items.
     */
    private ArrayList<ShouYe.List2> adList2 = new ArrayList<>();
    /**
     * Category entries for the grid in the first header; an entry named "更多" opens the full
     * category view.
     */
    private ArrayList<QuartzBean.GTypeList> typeList = new ArrayList<>();
    /**
     * Case entries; the showcase in the third header needs at least three and uses only the first
     * three.
     */
    private ArrayList<QuartzBean.HardCover> hardcoverList = new ArrayList<>();
    /**
     * Featured merchants for the grid in the second header, filled from the response's qiyeList
     * field.
     */
    private ArrayList<QiYe.Rows> merchantList = new ArrayList<>();
    /**
     * Special-offer items listed horizontally in the second header.
     */
    private ArrayList<TeJiaListBean.Rows> tejiaList = new ArrayList<>();
    /**
     * Paged enterprise rows shown after the three headers; adapter position p shows element p - 3.
     */
    private ArrayList<QiYe.Rows> qiyeList = new ArrayList<>();
    /**
     * One string per carousel page, holding the group index ("0", "1", ...); its size is the
     * number of pages and of indicator dots.
     */
    private ArrayList<String> shuliang = new ArrayList<>();
    /**
     * Number of rows on each carousel page, taken from the response on a first load; it sets both
     * the page size (3 per row) and the carousel height.
     */
    private int adrowCount;

    /**
     * Sort mode sent to the server and used by list rows: 2 sends longitude and latitude and shows
     * distance, 5 shows VR counts, 6 shows video counts.
     */
    private int isSort = 2;//排序类型

    /**
     * Created the first time the brand carousel is bound, so it stays null if that section has
     * never been shown.
     */
    private LunBoTask2 lunBoTask2;

    /**
     * Inflates the layout only once and returns the cached view on later calls.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mLayout == null) {
            mLayout = inflater.inflate(
                    R.layout.fragment_griate_item, container, false);
        }
        // A view can have only one parent, so the cached layout is detached from its previous
        // container before it is returned; adding it again would throw IllegalStateException.
        ViewGroup parent = (ViewGroup) mLayout.getParent();
        if (parent != null) {
            parent.removeView(mLayout);
        }
        return mLayout;
    }

    /**
     * Removes pending carousel posts so the handler stops paging a ViewPager whose view is being
     * torn down.
     */
    @Override
    public void onDestroyView() {
        if (lunBoTask2 != null) {
            lunBoTask2.stopLunbo();
        }
        super.onDestroyView();
    }

    /**
     * Wires the views and adapters, then marks the fragment prepared and calls lazyLoad, which
     * loads only if the fragment is also visible.
     */
    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        mRecyclerView = (RecyclerView) mLayout.findViewById(R.id.recyclerview);
        refreshLayout = (SwipeRefreshLayout) mLayout.findViewById(R.id.refreshlayout);
        // Tints the pull-to-refresh spinner.
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        // Pull-to-refresh restarts from page 1 and reloads the headers as well as the list.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The counters are reset before the request so onBottom sees mCurrentCount ==
                // TOTAL_COUNT == 0 and cannot start a load-more while the refresh is in flight.
                pageNo = 1;
                mCurrentCount = 0;
                TOTAL_COUNT = 0;
                // The carousel is stopped here because the first header is bound again after the
                // refresh, which restarts it.
                if (lunBoTask2 != null) {
                    lunBoTask2.stopLunbo();
                }
                getData(pageNo, true, true);
            }
        });

        // The label is split over two lines so it fits the round button.
        toTop = (TextView) mLayout.findViewById(R.id.img_totop);
        toTop.setText("返回\n顶部");
        toTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scroll accumulator is reset with the jump because scrollToPosition does not
                // pass the skipped distance to onScrolled as one dy.
                mRecyclerView.scrollToPosition(0);
                overallXScroll = 0;
            }
        });


        // The enterprise adapter is wrapped by the footer adapter, and the layout manager from
        // com.stone.Tools is used in place of the plain LinearLayoutManager.
        quartzAdatper = new QuartzAdatper();
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(getContext(), quartzAdatper);
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // Set only once the views exist, so an earlier visibility change cannot start a load
        // against missing views.
        isPrepared = true;
        lazyLoad();
    }

    /**
     * Loads the first page with headers only when the view is prepared and the fragment is
     * visible.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        // Paging starts over, as on pull-to-refresh.
        pageNo = 1;
        mCurrentCount = 0;
        TOTAL_COUNT = 0;
        getData(pageNo, true, true);
        // Cleared after loading so later visibility changes do not reload; only finishCreateView
        // sets it again.
        isPrepared = false;
    }

    private int scrollY = 200;

    /**
     * Despite the name, it sums the vertical dy values, so it tracks how far the list is scrolled
     * down from the top.
     */
    private int overallXScroll = 0;
    /**
     * The fade distance for the back-to-top button is one screen width, even though the field is
     * named height.
     */
    private int height = MyUtils.getScreenWidth();

    /**
     * Fades the back-to-top button while scrolling and pages in more enterprises when the list
     * reaches the bottom.
     */
    private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // dy is positive when scrolling down and negative when scrolling up, so the sum
            // returns to 0 at the top.
            overallXScroll = overallXScroll + dy;
            if (overallXScroll <= 0) {
                toTop.setAlpha(0);
            } else if (overallXScroll <= height) { //滑动距离在屏幕宽度以内时透明度渐变
                // Alpha grows linearly with distance, for example 540 px scrolled on a 1080 px
                // wide screen gives 0.5.
                float scale = (float) overallXScroll / height;
                toTop.setAlpha(scale);
            } else {
                toTop.setAlpha(1);
            }

        }

        // With pageSize 10 and total 25, pages 1 and 2 bring mCurrentCount to 10 and 20 and each
        // starts the next load; after page 3 it reaches 25 and the footer shows the end.
        @Override
        public void onBottom() {
            // 正在加载时不重复请求
            if (RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView) == LoadingFooter.State.Loading) {
                return;
            } else if (mCurrentCount < TOTAL_COUNT) {
                //第一页加上3个头部
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageNo == 1 ? REQUEST_COUNT + 3 : REQUEST_COUNT, LoadingFooter.State.Loading, null);
                // The page number is advanced before the request, and restoreFooterAfterFailure
                // rolls it back if the request fails.
                pageNo += 1;
                getData(pageNo, false, false);
            } else {
                // Every row is loaded, so the footer is switched to its end state and no request
                // is sent.
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * The pageNo parameter shadows the field and is the page this request asks for. isRefresh
     * shows the spinner, clears the list and notifies the adapter, and isFirst sends refresh=1 and
     * refills every header list.
     */
    private void getData(int pageNo, final boolean isRefresh, final boolean isFirst) {
        if (refreshLayout != null) {
            if (isRefresh) {
                refreshLayout.setRefreshing(true);
            }
        }
        // Starts from the common parameter map supplied by MyUtils.getMap.
        HashMap<String, String> params = MyUtils.getMap();
        params.put("pageNo", pageNo + "");
        // Coordinates are sent only for sort mode 2, which is the mode the rows render as
        // distances.
        if (isSort == 2) {
            params.put("Lon", StoneApplication.getInstance().getLon() + "");
            params.put("Lat", StoneApplication.getInstance().getLat() + "");
        }
        // The refresh flag tells the server whether this is a first load (1) or a later page (2).
        if (isFirst) {
            params.put("refresh", "1");
        } else {
            params.put("refresh", "2");
        }
        // Sent as a fixed value on every request.
        params.put("tpNm", "368");
        // A region chosen by the user, held in Constans.locatCity and Constans.locatProvince,
        // takes priority over the province and city from StoneApplication.
        if (!TextUtils.isEmpty(Constans.locatCity)) {//选择了地区传所选省市
            params.put("mapProvince", Constans.locatProvince);
            params.put("mapCity", Constans.locatCity);
        } else {
            params.put("mapProvince", StoneApplication.getProvince());
            params.put("mapCity", StoneApplication.getCity());
        }
        // The sort mode goes with every request so the server orders rows the same way the rows
        // are rendered.
        params.put("isSort", isSort + "");
        params.put("platform", "android");
        // Both callbacks first stop the spinner, so it never stays on after the request ends.
        HTTPUtils1.postVolley(getContext(), Constans.queryAppWebQuartzIndex, params, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure leaves all lists unchanged, resets the footer and rolls a
                // load-more page number back.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                restoreFooterAfterFailure(pageNo, isRefresh);
                ToastUtils.showCustomToast(getContext(), "网络出错，请检查网络设置");
            }

            @Override
            public void onResponse(String response) {
                // The spinner is stopped before parsing, so it is off even if parsing fails.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                // Any exception while parsing or applying the response puts the footer and a
                // load-more page number back and shows a message.
                try {
                    // The outer bean carries each list as nested JSON that is parsed again below
                    // into typed lists.
                    QuartzBean quartzBean = JSON.parseObject(response, QuartzBean.class);
                    // A false state shows the server's message and changes no data.
                    if (quartzBean.getState()) {
                        // The header lists are replaced only on a first load, so later pages never
                        // touch the header sections.
                        if (isFirst) {
                            ArrayList<ShouYe.List2> adList1 = JSON.parseObject(quartzBean.getAdList1(), new TypeReference<ArrayList<ShouYe.List2>>() {
                            });
                            ArrayList<ShouYe.List2> adList2 = JSON.parseObject(quartzBean.getAdList2(), new TypeReference<ArrayList<ShouYe.List2>>() {
                            });
                            ArrayList<QiYe.Rows> qiyeList = JSON.parseObject(quartzBean.getQiyeList(), new TypeReference<ArrayList<QiYe.Rows>>() {
                            });
                            ArrayList<QuartzBean.GTypeList> typeList = JSON.parseObject(quartzBean.getTypeList(), new TypeReference<ArrayList<QuartzBean.GTypeList>>() {
                            });
                            ArrayList<QuartzBean.HardCover> hardcoverList = JSON.parseObject(quartzBean.getHardcoverList(), new TypeReference<ArrayList<QuartzBean.HardCover>>() {
                            });
                            ArrayList<TeJiaListBean.Rows> tejiaList = JSON.parseObject(quartzBean.getTejiaList(), new TypeReference<ArrayList<TeJiaListBean.Rows>>() {
                            });

                            // The fragment's fields are cleared and refilled in place because the
                            // adapters hold references to these same list objects; a list that
                            // parsed to null makes addAll throw, which the catch below handles.
                            QuartzFragment.this.adList1.clear();
                            QuartzFragment.this.adList1.addAll(adList1);
                            QuartzFragment.this.adList2.clear();
                            QuartzFragment.this.adList2.addAll(adList2);
                            QuartzFragment.this.typeList.clear();
                            QuartzFragment.this.typeList.addAll(typeList);
                            QuartzFragment.this.merchantList.clear();
                            QuartzFragment.this.merchantList.addAll(qiyeList);
                            QuartzFragment.this.tejiaList.clear();
                            QuartzFragment.this.tejiaList.addAll(tejiaList);
                            QuartzFragment.this.hardcoverList.clear();
                            QuartzFragment.this.hardcoverList.addAll(hardcoverList);
                            // Read only on a first load, together with the brand ads it sizes.
                            adrowCount = quartzBean.getAdListRow();

                        }

                        // The enterprise rows for the requested page.
                        ArrayList<QiYe.Rows> qiyeList = JSON.parseObject(quartzBean.getRows(), new TypeReference<ArrayList<QiYe.Rows>>() {
                        });
                        // A refresh drops every earlier row before this page is added.
                        if (isRefresh) {
                            QuartzFragment.this.qiyeList.clear();
                        }
                        // On page 1, rows with a ranking are moved to their ranked slots. A row
                        // counts as ranked when its rankingSort is at most the number of rows on
                        // the page, so rank 0 counts too.
                        if (pageNo == 1) {
                            ArrayList<QiYe.Rows> hasSortList = new ArrayList<>();
                            ArrayList<QiYe.Rows> notSortList = new ArrayList<>();
                            // Unranked rows keep the server order; ranked rows are set aside to be
                            // inserted afterwards.
                            for (int j = 0; j < qiyeList.size(); j++) {//重新对有排序的数据进行位置调整
                                if (qiyeList.get(j).getRankingSort() <= qiyeList.size()) {
                                    hasSortList.add(qiyeList.get(j));
                                } else {
                                    notSortList.add(qiyeList.get(j));
                                }
                            }
                            // With unranked rows present, each ranked row is inserted at index
                            // rankingSort - 1 (0 for rank 0), capped at the current size. For rows
                            // A rank 1, B rank 3 and C, D, E unranked this gives [C,D,E], then
                            // [A,C,D,E], then [A,C,B,D,E].
                            if (notSortList.size() > 0) {
                                for (int j = 0; j < hasSortList.size(); j++) {
                                    // Ranked rows are inserted in the order received, so a later
                                    // insertion can shift one placed earlier.
                                    notSortList.add(Math.min(hasSortList.get(j).getRankingSort() == 0 ? (0) : (hasSortList.get(j).getRankingSort() - 1), notSortList.size()), hasSortList.get(j));
                                }
                                QuartzFragment.this.qiyeList.clear();
                                QuartzFragment.this.qiyeList.addAll(notSortList);
                            } else {
                                // When every row is ranked they keep the server order.
                                QuartzFragment.this.qiyeList.clear();
                                QuartzFragment.this.qiyeList.addAll(hasSortList);
                            }
                        } else {
                            // Later pages are appended after the rows already shown.
                            QuartzFragment.this.qiyeList.addAll(qiyeList);
                        }
                        // The counters are updated only after the rows are stored. mCurrentCount
                        // counts rows received, not qiyeList's size.
                        TOTAL_COUNT = quartzBean.getTotal();
                        mCurrentCount += qiyeList.size();
                        REQUEST_COUNT = quartzBean.getPageSize();
                        // The footer returns to normal so the next bottom scroll can request more.
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        // Only a refresh rebinds the whole list.
                        if (isRefresh) {
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtils.showCustomToast(getContext(), quartzBean.getMsg());
                    }
                } catch (Throwable e) {
                    // Any exception while parsing or applying the response is handled like a
                    // network failure.
                    restoreFooterAfterFailure(pageNo, isRefresh);
                    ToastUtils.showCustomToast(getContext(), "获取数据失败");
                }
            }
        });
    }

    /**
     * Moves a failed load-more back to the previous page so the next bottom scroll asks for the
     * same page again. For example, onBottom raises pageNo to 3 and page 3 fails, so pageNo goes
     * back to 2. The page is left alone for refreshes, or when pageNo has already moved past the
     * requested page.
     */
    private void restoreFooterAfterFailure(int requestedPage, boolean isRefresh) {
        if (!isRefresh && pageNo == requestedPage) {
            pageNo--;
        }
        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
    }

    /**
     * Positions 0, 1 and 2 are the three header rows and every later position is an enterprise
     * row, so the item count is always qiyeList.size() + 3.
     */
    class QuartzAdatper extends RecyclerView.Adapter {
        /**
         * View type values returned by getItemViewType; every position from 3 on uses
         * ITEM_VIEW_TUIJIAN.
         */
        private static final int ITEM_VIEW_HEAD1 = 10;
        private static final int ITEM_VIEW_HEAD2 = 11;
        private static final int ITEM_VIEW_HEAD3 = 12;
        private static final int ITEM_VIEW_TUIJIAN = 15;

        /**
         * Obtained from the fragment when the adapter is built.
         */
        private LayoutInflater mLayoutInflater;

        QuartzAdatper() {
            mLayoutInflater = getLayoutInflater();
        }

        /**
         * Picks the layout from the view type; any type other than the three headers gets the
         * enterprise row layout.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == ITEM_VIEW_HEAD1) {
                return new Header1Holder(mLayoutInflater.inflate(
                        R.layout.fragment_diaoke_header_item1, parent, false));
            } else if (viewType == ITEM_VIEW_HEAD2) {
                return new Header2Holder(mLayoutInflater.inflate(
                        R.layout.fragment_quartz_header_item2, parent, false));
            } else if (viewType == ITEM_VIEW_HEAD3) {
                return new Header3Holder(mLayoutInflater.inflate(
                        R.layout.fragment_quartz_header_item3, parent, false));
            }
            // Every position from 3 on uses this row layout.
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_enterprise_list, parent, false));
        }

        /**
         * Binds one of the three header sections or an enterprise row. Header sections are hidden
         * when their data is missing, so empty lists give a collapsed header rather than an error.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            // The first header holds the ad banner, the category grid and the brand carousel.
            if (viewHolder.getItemViewType() == ITEM_VIEW_HEAD1) {//轮播图 分类 banner
                final Header1Holder holder = (Header1Holder) viewHolder;
                // The banner is hidden when there are no ads or when the stored "tuijianad"
                // preference is above 1.
                if (adList1.size() < 1 || SPrefUtils.getInt("tuijianad", 0) > 1) {
                    holder.banner1.setVisibility(View.GONE);
                } else {
                    holder.banner1.setVisibility(View.VISIBLE);
                    // URLs are rebuilt on every bind, so the banner always reflects the current
                    // adList1.
                    bannerImg1.clear();
                    for (int i = 0; i < adList1.size(); i++) {
                        bannerImg1.add(Constans.adlogourl + adList1.get(i).getPic());
                    }
                    // Height is a third of the screen width minus 24 dp; for 1080 px with 24 dp =
                    // 72 px this is 1008 / 3 = 336 px.
                    holder.banner1.getLayoutParams().height = (int) ((MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) / 3.00);
                    // Pages get rounded network images from NetworkImageHolderViewByRadius, with
                    // the red dot marking the current page.
                    holder.banner1.setPages(
                            new CBViewHolderCreator<NetworkImageHolderViewByRadius>() {
                                @Override
                                public NetworkImageHolderViewByRadius createHolder() {
                                    return new NetworkImageHolderViewByRadius();
                                }
                            }, bannerImg1)
                            //设置指示器图片
                            .setPageIndicator(new int[]{R.drawable.shape_oval_indicator_black, R.drawable.shape_oval_indicator_red})
                            //设置指示器的方向，水平居中
                            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

                    // Turning starts only if the banner is idle, so rebinding does not restart its
                    // 5-second interval.
                    if (!holder.banner1.isTurning()) {
                        holder.banner1.startTurning(5000);
                    }
                    // A click passes the tapped index to adClick, which picks the target from that
                    // ad's fields.
                    holder.banner1.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            adClick(adList1, position);
                        }
                    });
                }
                // The category grid is hidden when there are no categories.
                if (typeList.size() < 1) {//分类gridview
                    holder.typeGridView.setVisibility(View.GONE);
                } else {
                    holder.typeGridView.setVisibility(View.VISIBLE);
                    holder.typeGridView.setFocusableInTouchMode(false);
                    holder.typeGridView.requestFocus();
                    // A new adapter is set on each bind, wrapping the shared typeList.
                    TypeAdapter typeAdapter = new TypeAdapter(typeList);
                    holder.typeGridView.setAdapter(typeAdapter);
                    // The "更多" entry opens the category view with "全部"; any other entry passes its
                    // own name.
                    holder.typeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (typeList.get(position).getTpNm().equals("更多")) {
                                startActivity(new Intent(getContext(), TypeDetailActivity.class).putExtra("quartz", "全部"));
                            } else {
                                startActivity(new Intent(getContext(), TypeDetailActivity.class).putExtra("quartz", typeList.get(position).getTpNm()));
                            }
                        }
                    });
                }

                // The brand carousel follows the same hiding rule as the top banner, using
                // adList2.
                if (adList2.size() < 1 || SPrefUtils.getInt("tuijianad", 0) > 1) {//人造石品牌推荐
                    holder.llPinpaituijian.setVisibility(View.GONE);
                } else {
                    holder.llPinpaituijian.setVisibility(View.VISIBLE);
                    // Tapping the section opens the brand ad list with adType "34".
                    holder.llPinpaituijian.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, BrandAdActivity.class);
                            intent.putExtra("adType", "34");
                            startActivity(intent);
                        }
                    });
                    // Height is adrowCount rows of (screen width - 24 dp) * 4 / 5 / 3, with
                    // integer division at each step; for 1008 px this is 4032 / 5 = 806, / 3 =
                    // 268, and 536 px for 2 rows.
                    holder.rlPinpai.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) * 4 / 5 / 3 * adrowCount;
                    holder.vpTuijian.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) * 4 / 5 / 3 * adrowCount;
                    // The carousel task is created once and is bound to the ViewPager of the
                    // holder being bound.
                    if (lunBoTask2 == null) {
                        lunBoTask2 = new LunBoTask2(holder.vpTuijian);
                    }
                    // The task is pointed at the pager of the holder now being bound, because a
                    // new holder can replace the one it was created with.
                    lunBoTask2.BannerVp2 = holder.vpTuijian;
                    // Groups the ads into pages: with adrowCount 2 each page holds 6, so 14 ads
                    // give groups 0, 1 and 2 and three pages.
                    shuliang.clear();
                    // Items per carousel page: three per row times adrowCount rows.
                    int vrNumPerVp = 3 * adrowCount;//每组3*adrowCount个
                    for (int k = 0; k < adList2.size(); k++) {
                        // Integer division puts ads 0 to 5 in group 0, ads 6 to 11 in group 1 and
                        // so on when vrNumPerVp is 6.
                        int groupId = k / vrNumPerVp;
                        if (!shuliang.contains(groupId + "")) {
                            shuliang.add(groupId + "");
                        }
                    }
                    //添加指示点
                    holder.llIndicator.removeAllViews();
                    // One indicator dot per page, with the first shown red as the starting page.
                    for (int j = 0; j < shuliang.size(); j++) {
                        ImageView imageView = new ImageView(getActivity());
                        imageView.setPadding(5, 0, 5, 0);
                        if (j == 0) {
                            imageView.setImageResource(R.drawable.shape_oval_indicator_red);
                        } else
                            imageView.setImageResource(R.drawable.shape_oval_indicator_black);
                        holder.llIndicator.addView(imageView);
                    }
                    // The pager is only filled when at least one page exists.
                    if (shuliang.size() > 0) {
                        try {
                            // The last argument is the item width: (screen width - 36 dp) * 4 /
                            // 15.
                            HorizontalScrollAdapter adapter = new HorizontalScrollAdapter(getActivity(), adList2, shuliang, 3 * adrowCount, (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) * 4 / 15);
                            holder.vpTuijian.setAdapter(adapter);
                            // A listener is added on each bind to move the red dot and to start or
                            // stop auto-paging with the user's touch.
                            holder.vpTuijian.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                    // The dot update is skipped whenever
                                    // CommonUtils.isFastDoublePage() returns true.
                                    if (CommonUtils.isFastDoublePage()) {
                                        return;
                                    }
                                    // The modulo maps any page position onto a dot index, for
                                    // example position 4 with 3 pages gives dot 1.
                                    int index = position % shuliang.size();
                                    for (int j = 0; j < shuliang.size(); j++) {
                                        ImageView imageView = (ImageView) holder.llIndicator.getChildAt(j);
                                        if (j == index) {
                                            imageView.setImageResource(R.drawable.shape_oval_indicator_red);
                                        } else
                                            imageView.setImageResource(R.drawable.shape_oval_indicator_black);
                                    }
                                }

                                @Override
                                public void onPageSelected(int position) {
                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {
                                    // The pager coming to rest restarts the timer and a drag
                                    // stops it. Settling leaves it as it is.
                                    switch (state) {
                                        case ViewPager.SCROLL_STATE_IDLE:
                                            lunBoTask2.startLunbo();
                                            break;
                                        case ViewPager.SCROLL_STATE_DRAGGING:
                                            lunBoTask2.stopLunbo();
                                            break;
                                    }
                                }
                            });
                            // Auto-paging starts only when there is more than one page.
                            if (shuliang.size() > 1 && lunBoTask2 != null) {
                                lunBoTask2.startLunbo();
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            } else if (viewHolder.getItemViewType() == ITEM_VIEW_HEAD2) {
                // The second header holds the featured merchant grid, the special offers and a
                // link to the latest products.
                Header2Holder header2Holder = (Header2Holder) viewHolder;
                // The whole section is hidden when there are no featured merchants or when the
                // "tuijianad" preference is above 1, and the offers then stay hidden with it.
                if (merchantList.size() < 1 || SPrefUtils.getInt("tuijianad", 0) > 1) {
                    header2Holder.llYouxuan.setVisibility(View.GONE);
                } else {
                    // The section title opens the recommended enterprise list with position 25 and
                    // the given title.
                    header2Holder.rlYouxuan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getContext(), TodayRecommendActivity.class).putExtra("position", 25).putExtra("title", "人造石企业"));}
                    });
                    header2Holder.llYouxuan.setVisibility(View.VISIBLE);
                    // A new grid adapter is built on each bind from the shared merchantList.
                    QiyeAdapter qiyeAdapter = new QiyeAdapter(merchantList);
                    header2Holder.myGridView.setAdapter(qiyeAdapter);
                    // Each tap records a tracking event through MyUtils, then opens the page
                    // through MyUtils.startActivityWithParams.
                    header2Holder.myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Type 3 merchants open their first market entry as type 3; a type 3
                            // merchant with no market entries does nothing.
                            if (merchantList.get(position).getTp() == 3) {//是商家站
                                if (merchantList.get(position).getScmarket().size() > 0) {
                                    MyUtils.setShangjiaBigData(getContext(), merchantList.get(position).getScmarket().get(0).getMarketId(),
                                            merchantList.get(position).getMerchantNm(), "人造石~优选", "", "", merchantList.get(position).getProvince(),
                                            merchantList.get(position).getCity(), merchantList.get(position).getArea(), "");
                                    MyUtils.startActivityWithParams(getContext(), 3, merchantList.get(position).getScmarket().get(0).getMarketId() + "",
                                            merchantList.get(position).getScmarket().get(0).getIsTj(), 0);
                                }
                            } else {
                                // Any other type opens as an enterprise page (type 2) using its
                                // idKey, certification flag and template id.
                                MyUtils.setEnterpriseBigData(getContext(), merchantList.get(position).getIdKey(),
                                        merchantList.get(position).getMerchantNm(), "人造石~优选", "", "", merchantList.get(position).getProvince(),
                                        merchantList.get(position).getCity(), merchantList.get(position).getArea());
                                MyUtils.startActivityWithParams(getContext(), 2, merchantList.get(position).getIdKey() + "",
                                        merchantList.get(position).getIsRz(), merchantList.get(position).getTemplateId());
                            }
                        }
                    });
                    // The offers use a horizontal list that reads tejiaList directly.
                    TejiaAdatper tejiaAdatper = new TejiaAdatper();
                    header2Holder.tejiaRecyclerView.setAdapter(tejiaAdatper);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    header2Holder.tejiaRecyclerView.setLayoutManager(layoutManager);
                    // The offers title opens the special offers screen with mposition 25.
                    header2Holder.rlTejia.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getContext(), MarbleTejiaActivity.class).putExtra("mposition", 25));
                        }
                    });
                    // Opens the latest products screen.
                    header2Holder.tvProduct.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getContext(), QuartzProductActivity.class));
                        }
                    });
                }
            } else if (viewHolder.getItemViewType() == ITEM_VIEW_HEAD3) {//典型案例精选
                // The third header holds the case showcase and the link to the full enterprise
                // list.
                Header3Holder header3Holder = (Header3Holder) viewHolder;
                // The showcase needs at least three cases and is hidden otherwise.
                if (hardcoverList.size() < 3) {//典型案例精选
                    header3Holder.llAnlijx.setVisibility(View.GONE);
                } else {
                    header3Holder.llAnlijx.setVisibility(View.VISIBLE);
                    // The first three cases fill the large left image and the two top images, in
                    // that order.
                    Glide.with(activity).load(Constans.hardcover + hardcoverList.get(0).getPic()).placeholder(R.color.img_loading).into(header3Holder.imgLeft);
                    Glide.with(activity).load(Constans.hardcover + hardcoverList.get(1).getPic()).placeholder(R.color.img_loading).into(header3Holder.imgTopLeft);
                    Glide.with(activity).load(Constans.hardcover + hardcoverList.get(2).getPic()).placeholder(R.color.img_loading).into(header3Holder.imgTopRight);
                    // Sizes come from W = screen width - 30 dp: left is W / 3 * 2 wide and W / 9 *
                    // 4 + 6 dp high. For W = 990 px this is 660 by 440 + 18 = 458 px.
                    header3Holder.imgLeft.getLayoutParams().width = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(30)) / 3 * 2;
                    header3Holder.imgLeft.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(30)) / 9 * 4 + MyUtils.Dp2Px(6);
                    // The two top images are each W / 3 wide and W / 9 * 2 high, 330 by 220 px for
                    // W = 990.
                    header3Holder.imgTopLeft.getLayoutParams().width = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(30)) / 3;
                    header3Holder.imgTopLeft.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(30)) / 9 * 2;
                    header3Holder.imgTopRight.getLayoutParams().width = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(30)) / 3;
                    header3Holder.imgTopRight.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(30)) / 9 * 2;
                    // Each image opens the detail page of its own case, passing that case's id as
                    // "hid".
                    header3Holder.imgLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getContext(),jingzhuangDetailsActivity.class).putExtra("hid",hardcoverList.get(0).getId()));
                        }
                    });
                    header3Holder.imgTopLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getContext(),jingzhuangDetailsActivity.class).putExtra("hid",hardcoverList.get(1).getId()));
                        }
                    });
                    header3Holder.imgTopRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getContext(),jingzhuangDetailsActivity.class).putExtra("hid",hardcoverList.get(2).getId()));
                        }
                    });
                    // The showcase title opens the full case list with position "25".
                    header3Holder.rlAnli.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getContext(), AnlijingxuanActivity.class).putExtra("position", "25"));
                        }
                    });
                }
                // The link to the full enterprise list is shown only when at least one enterprise
                // row is loaded.
                if (qiyeList.size() > 0) {
                    header3Holder.rlChangjia.setVisibility(View.VISIBLE);
                    // Opens the recommended enterprise list, adding isMore 2 to the extras used by
                    // the second header's link.
                    header3Holder.rlChangjia.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getContext(), TodayRecommendActivity.class).putExtra("position", 25)
                                    .putExtra("title", "人造石企业").putExtra("isMore", 2));
                        }
                    });
                } else
                    header3Holder.rlChangjia.setVisibility(View.GONE);
            } else {
                // An enterprise row. Adapter position p maps to qiyeList index p - 3, since the
                // three headers come first.
                final ViewHolder holder = (ViewHolder) viewHolder;
                // The head picture is read back through a WeakReference right after it is created,
                // so headpic is the same ImageView as holder.headpic.
                WeakReference<ImageView> headpicWR = new WeakReference<ImageView>(holder.headpic);
                ImageView headpic = headpicWR.get();
                // An empty head picture falls back to a shared default image under
                // Constans.exhibitionurl.
                if (TextUtils.isEmpty(qiyeList.get(position - 3).getHeadPic())) {
                    Glide.with(activity).load(Constans.exhibitionurl + "qiyetuxiang.png").placeholder(R.color.img_loading).into(headpic);
                } else {
                    Glide.with(activity).load(Constans.merchantheadurl + qiyeList.get(position - 3).getHeadPic()).placeholder(R.color.img_loading).into(headpic);
                }
                // Name, main products and location come straight from the row; the area is
                // appended only when present.
                holder.mingcheng.setText(qiyeList.get(position - 3).getMerchantNm());
                holder.zhuying.setText("主营：" + qiyeList.get(position - 3).getProduct());
                if (TextUtils.isEmpty(qiyeList.get(position - 3).getArea())) {
                    holder.shichang.setText(qiyeList.get(position - 3).getProvince() + "-" + qiyeList.get(position - 3).getCity());
                } else {
                    holder.shichang.setText(qiyeList.get(position - 3).getProvince() + "-" + qiyeList.get(position - 3).getCity() + "-" + qiyeList.get(position - 3).getArea());
                }
                // The badge beside the location depends on the sort mode: video count for 6, VR
                // count for 5 and distance for 2. Otherwise both badge views are hidden.
                if (isSort == 6 && qiyeList.get(position - 3).getVideoCount() > 0) {
                    holder.imgVideo.setVisibility(View.VISIBLE);
                    holder.videoNum.setVisibility(View.VISIBLE);
                    holder.imgVideo.setImageResource(R.drawable.n_shipin);
                    holder.videoNum.setText(qiyeList.get(position - 3).getVideoCount() + "个");
                } else if (isSort == 5 && qiyeList.get(position - 3).getVrCount() > 0) {
                    holder.imgVideo.setVisibility(View.VISIBLE);
                    holder.videoNum.setVisibility(View.VISIBLE);
                    holder.imgVideo.setImageResource(R.drawable.n_quanjing);
                    holder.videoNum.setText(qiyeList.get(position - 3).getVrCount() + "个");
                } else if (isSort == 2 && !TextUtils.isEmpty(qiyeList.get(position - 3).getJuli())) {//处理距离排序
                    // The distance is hidden only when both longitude and latitude are empty.
                    if (TextUtils.isEmpty(qiyeList.get(position - 3).getLongitude()) && TextUtils.isEmpty(qiyeList.get(position - 3).getLatitude())) {//没有经纬度时不显示距离
                        holder.imgVideo.setVisibility(View.INVISIBLE);
                        holder.videoNum.setVisibility(View.INVISIBLE);
                    } else {
                        holder.imgVideo.setVisibility(View.INVISIBLE);
                        holder.videoNum.setVisibility(View.VISIBLE);
                        holder.imgVideo.setImageResource(R.drawable.n_juli);
                        // The distance is parsed as a number and divided by 1000 for display as
                        // km, so a non-numeric value throws here.
                        Double juli = Double.parseDouble(qiyeList.get(position - 3).getJuli());
                        juli = juli / 1000;
                        // For example, 500 gives 0.5 and "<1km", 12500 gives 12.5 and "≈12.5km",
                        // and 1200000 gives 1200 and ">999km".
                        if (juli < 1) {
                            holder.videoNum.setText("<1km");
                        } else if (juli > 999) {
                            holder.videoNum.setText(">999km");
                        } else {
                            // The ".##" pattern keeps at most two decimals and drops trailing
                            // zeros.
                            DecimalFormat f = new DecimalFormat(".##");
                            String juliText = f.format(juli);
                            holder.videoNum.setText("≈" + juliText + "km");
                        }
                    }
                } else {
                    holder.imgVideo.setVisibility(View.INVISIBLE);
                    holder.videoNum.setVisibility(View.INVISIBLE);
                }
                // Certified rows (isRz 1) show up to three product pictures, the certification
                // badge, a red name and a green label, with color filter 1 on the head picture.
                if (qiyeList.get(position - 3).getIsRz() == 1) {//认证
                    // The product grid is shown only when the row has products.
                    if (qiyeList.get(position - 3).getComPro() != null && qiyeList.get(position - 3).getComPro().size() > 0) {
                        holder.gridView.setVisibility(View.VISIBLE);
                        GridViewAdapter gridViewAdapter = new GridViewAdapter(qiyeList.get(position - 3).getComPro());
                        holder.gridView.setAdapter(gridViewAdapter);
                        // Tapping a product picture opens the same page as tapping the row, with
                        // the tracking label "企业~首页".
                        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                                if (qiyeList.get(position - 3).getTp() == 3) {//是商家站
                                    if (qiyeList.get(position - 3).getScmarket().size() > 0) {
                                        MyUtils.setShangjiaBigData(getContext(), qiyeList.get(position - 3).getScmarket().get(0).getMarketId(),
                                                qiyeList.get(position - 3).getMerchantNm(), "企业~首页", "", "", qiyeList.get(position - 3).getProvince(),
                                                qiyeList.get(position - 3).getCity(), qiyeList.get(position - 3).getArea(), "");
                                        MyUtils.startActivityWithParams(getContext(), 3, qiyeList.get(position - 3).getScmarket().get(0).getMarketId() + "",
                                                qiyeList.get(position - 3).getScmarket().get(0).getIsTj(), 0);
                                    }
                                } else {
                                    MyUtils.setEnterpriseBigData(getContext(),qiyeList.get(position - 3).getIdKey(),
                                            qiyeList.get(position - 3).getMerchantNm(), "企业~首页", "", "", qiyeList.get(position - 3).getProvince(),
                                            qiyeList.get(position - 3).getCity(), qiyeList.get(position - 3).getArea());
                                    MyUtils.startActivityWithParams(getContext(), 2, qiyeList.get(position - 3).getIdKey() + "",
                                            qiyeList.get(position - 3).getIsRz(), qiyeList.get(position - 3).getTemplateId());
                                }

                            }
                        });
                    } else {
                        holder.gridView.setVisibility(View.GONE);
                    }
                    // The certification marks are set on every bind of a certified row so the
                    // holder shows the right state.
                    holder.biaoshi.setVisibility(View.VISIBLE);
                    holder.mingcheng.setTextColor(getResources().getColor(R.color.color_cc3333));
                    holder.tvRz.setText("企业已认证");
                    holder.imgRz.setImageResource(R.drawable.n_rz_zhizhao);
                    holder.tvRz.setTextColor(getResources().getColor(R.color.color_019952));
                    headpic.setColorFilter(MyUtils.getColorFilter(1));//颜色过滤
                }
                // Uncertified rows (isRz 2) hide the badge and product grid and use plain colors
                // with color filter 0.
                if (qiyeList.get(position - 3).getIsRz() == 2) {//未认证
                    holder.biaoshi.setVisibility(View.GONE);
                    holder.gridView.setVisibility(View.GONE);
                    holder.mingcheng.setTextColor(getResources().getColor(R.color.title_color));
                    holder.tvRz.setText("企业未认证");
                    holder.imgRz.setImageResource(R.drawable.n_pt_zhizhao);
                    holder.tvRz.setTextColor(getResources().getColor(R.color.content_color));
                    headpic.setColorFilter(MyUtils.getColorFilter(0));//颜色过滤
                }
                // Tapping the row follows the same type 3 market or type 2 enterprise rule as the
                // featured merchant grid.
                holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (qiyeList.get(position - 3).getTp() == 3) {//是商家站
                            if (qiyeList.get(position - 3).getScmarket().size() > 0) {
                                MyUtils.setShangjiaBigData(getContext(), qiyeList.get(position - 3).getScmarket().get(0).getMarketId(),
                                        qiyeList.get(position - 3).getMerchantNm(), "企业~首页", "", "", qiyeList.get(position - 3).getProvince(),
                                        qiyeList.get(position - 3).getCity(), qiyeList.get(position - 3).getArea(), "");
                                MyUtils.startActivityWithParams(getContext(), 3, qiyeList.get(position - 3).getScmarket().get(0).getMarketId() + "",
                                        qiyeList.get(position - 3).getScmarket().get(0).getIsTj(), 0);
                            }
                        } else {
                            MyUtils.setEnterpriseBigData(getContext(),qiyeList.get(position - 3).getIdKey(),
                                    qiyeList.get(position - 3).getMerchantNm(), "企业~首页", "", "", qiyeList.get(position - 3).getProvince(),
                                    qiyeList.get(position - 3).getCity(), qiyeList.get(position - 3).getArea());
                            MyUtils.startActivityWithParams(getContext(), 2, qiyeList.get(position - 3).getIdKey() + "",
                                    qiyeList.get(position - 3).getIsRz(), qiyeList.get(position - 3).getTemplateId());
                        }
                    }
                });
            }
        }

        /**
         * The three header rows are always counted, so they are bound even before any enterprise
         * row has loaded.
         */
        @Override
        public int getItemCount() {
            return qiyeList.size() + 3;
        }

        /**
         * Fixed positions: 0, 1 and 2 are the headers, and every later position is an enterprise
         * row.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0)
                return ITEM_VIEW_HEAD1;
            else if (position == 1)
                return ITEM_VIEW_HEAD2;
            else if (position == 2)
                return ITEM_VIEW_HEAD3;
            else
                return ITEM_VIEW_TUIJIAN;

        }

        /**
         * Views of one enterprise row.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView headpic, biaoshi, imgVideo, imgRz;
            private TextView mingcheng, zhuying, shichang, videoNum, tvRz;
            private LinearLayout linearLayout;
            private GridView gridView;

            /**
             * Finds each child view once, when the holder is created.
             */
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
                imgRz = (ImageView) view.findViewById(R.id.iv_renzheng);
                tvRz = (TextView) view.findViewById(R.id.tv_isrz);
            }
        }

        /**
         * Views of the first header: banner, category grid and brand carousel with its indicator.
         */
        private class Header1Holder extends RecyclerView.ViewHolder {
            private ConvenientBanner banner1;
            private MyGridView typeGridView;
            private ViewPager vpTuijian;
            private RelativeLayout rlPinpai;
            private LinearLayout llIndicator, llPinpaituijian, linearLayout;

            public Header1Holder(View itemView) {
                super(itemView);
                banner1 = (ConvenientBanner) itemView.findViewById(R.id.vp_marblead1);
                typeGridView = (MyGridView) itemView.findViewById(R.id.gridview_fenlei);
                vpTuijian = (ViewPager) itemView.findViewById(R.id.vp_vrlist);
                rlPinpai = (RelativeLayout) itemView.findViewById(R.id.rl_viewpager);
                llIndicator = (LinearLayout) itemView.findViewById(R.id.ll_indicator);
                llPinpaituijian = (LinearLayout) itemView.findViewById(R.id.ll_pinpaituijian);
                linearLayout = itemView.findViewById(R.id.refreshlayout_marble);
            }
        }

        /**
         * Views of the second header: featured merchant grid, offers list and their title links.
         */
        private class Header2Holder extends RecyclerView.ViewHolder {
            private LinearLayout llYouxuan;
            private MyGridView myGridView;
            private RecyclerView tejiaRecyclerView;
            private RelativeLayout rlYouxuan, rlTejia;
            private TextView tvProduct;

            public Header2Holder(View itemView) {
                super(itemView);
                llYouxuan = (LinearLayout) itemView.findViewById(R.id.ll_yxqiye);
                myGridView = (MyGridView) itemView.findViewById(R.id.grid_diqu);
                tejiaRecyclerView = (RecyclerView) itemView.findViewById(R.id.listview_tejia);
                rlYouxuan = itemView.findViewById(R.id.rl_youxuanqiye);
                rlTejia = itemView.findViewById(R.id.rl_tejia);
                tvProduct = itemView.findViewById(R.id.tv_zuixinchanpin);
            }
        }

        /**
         * Views of the third header: the three case images, the showcase title and the enterprise
         * list link.
         */
        private class Header3Holder extends RecyclerView.ViewHolder {
            private RelativeLayout rlAnli;
            private LinearLayout llAnlijx;
            private RoundedImageView imgTopLeft, imgTopRight, imgLeft;
            private RelativeLayout rlChangjia;

            public Header3Holder(View itemView) {
                super(itemView);
                rlAnli = itemView.findViewById(R.id.rl_anli);
                llAnlijx = (LinearLayout) itemView.findViewById(R.id.ll_anli);
                imgTopLeft = (RoundedImageView) itemView.findViewById(R.id.anli_topleft_img);
                imgTopRight = (RoundedImageView) itemView.findViewById(R.id.anli_topright_img);
                imgLeft = (RoundedImageView) itemView.findViewById(R.id.anli_left_img);
                rlChangjia = itemView.findViewById(R.id.ll_changjia);
            }
        }
    }

    /**
     * A Handler that posts itself as its own Runnable to page the brand carousel every 6 seconds.
     * It is built with the no-argument Handler constructor, so it runs on the looper of the thread
     * that creates it.
     */
    private class LunBoTask2 extends Handler implements Runnable {
        /**
         * Reassigned on each bind of the carousel so paging follows the pager currently on screen.
         */
        private ViewPager BannerVp2;

        LunBoTask2(ViewPager viewPager) {
            this.BannerVp2 = viewPager;
        }

        /**
         * Passing null removes every callback and message queued on this handler, including the
         * self-post that keeps paging going.
         */
        public void stopLunbo() {
            removeCallbacksAndMessages(null);
        }

        /**
         * Stops first so at most one paging post is pending, then schedules the next page in 6
         * seconds.
         */
        public void startLunbo() {
            stopLunbo();
            postDelayed(this, 6000);
        }

        /**
         * Advances one page and reschedules itself, so paging continues until stopLunbo is called.
         */
        @Override
        public void run() {
            // A pager without an adapter is skipped, but the next post is still scheduled.
            if (BannerVp2.getAdapter() != null) {
                // The modulo wraps from the last page back to the first, for example page 2 of 3
                // goes to 0.
                int page = (BannerVp2.getCurrentItem() + 1) % BannerVp2.getAdapter().getCount();
                BannerVp2.setCurrentItem(page);
            }
            postDelayed(this, 6000);
        }
    }

    /**
     * Opens the target of a tapped ad, checked in order: market, then web address, then merchant
     * page.
     */
    private void adClick(final ArrayList<ShouYe.List2> adList, final int position) {
        // A positive marketId opens that market as type 3 after a tracking event with the label
        // "人造石~广告位1".
        if (adList.get(position).getMarketId() > 0) {//是市场
            MyUtils.setShangjiaBigData(getContext(), adList.get(position).getMarketId(), "",
                    "人造石~广告位1", "", "", "", "", "", "");
            MyUtils.startActivityWithParams(getContext(), 3, adList.get(position).getMarketId() + "", adList.get(position).getIsTj(), 0);
        } else {
            if (!adList.get(position).getUrl().equals("")) {//判断是不是有网址
                Uri uri = Uri.parse("http://" + adList.get(position).getUrl());
                Intent intent = new Intent(getContext(), WebUrlActivity.class);
                intent.putExtra("weburl", uri + "");
                startActivity(intent);
            } else {
                // Otherwise the merchant page is opened using the ad's mtp as the page type.
                MyUtils.startActivityWithParams(getContext(), adList.get(position).getMtp(), adList.get(position).getMerchantId() + "",
                        adList.get(position).getIsRz(), adList.get(position).getTemplateId());
                // Tracking is sent only for mtp 2 (enterprise) and mtp 4, each through its own
                // MyUtils call.
                if (adList.get(position).getMtp() == 2) {//传大数据
                    MyUtils.setEnterpriseBigData(getContext(), adList.get(position).getMerchantId(), "",
                            "人造石~广告位1", "", "", "", "", "");
                }
                if (adList.get(position).getMtp() == 4) {//传大数据
                    MyUtils.setWuliuBigData(getContext(), adList.get(position).getMerchantId(), "",
                            "人造石~广告位1", "", "", "", "", "");
                }
            }

        }
    }

    /**
     * Grid adapter for the categories; it reads the list it is given and returns no item or id
     * objects.
     */
    class TypeAdapter extends BaseAdapter {
        /**
         * The same list object as the fragment's typeList, so it sees any later changes to it.
         */
        private ArrayList<QuartzBean.GTypeList> typeLists;

        TypeAdapter(ArrayList<QuartzBean.GTypeList> typeLists) {
            super();
            this.typeLists = typeLists;
        }

        /**
         * One cell per category, with no cap.
         */
        @Override
        public int getCount() {
            return typeLists.size();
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
         * Inflates a cell only when no view is given for reuse, then fills its image and name.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(
                        R.layout.item_griate_typegridview, null);
            }
            // Child views are looked up through MyUtils.getViewFromVH.
            ImageView image = (ImageView) MyUtils.getViewFromVH(convertView,
                    R.id.imageview_fragment_qiye_longxing_qiyechangpin_gridview);
            TextView text = (TextView) MyUtils.getViewFromVH(convertView,
                    R.id.textView_fragment_qiye_longxing_qiyechangpin_gridview);

            // The "更多" entry's pic is used as the full image address, while other entries are
            // prefixed with Constans.merchantheadurl.
            if (typeLists.get(position).getTpNm().equals("更多")) {
                Glide.with(activity).load(typeLists.get(position).getPic()).placeholder(R.color.img_loading).into(image);

            } else {
                Glide.with(activity).load(Constans.merchantheadurl + typeLists.get(position).getPic()).placeholder(R.color.img_loading).into(image);
            }
            text.setText(typeLists.get(position).getTpNm());
            return convertView;
        }
    }

    /**
     * Grid adapter for the featured merchants: a banner picture and a name for each merchant.
     */
    class QiyeAdapter extends BaseAdapter {
        private ArrayList<QiYe.Rows> qiyeList;

        QiyeAdapter(ArrayList<QiYe.Rows> qiyeList) {
            super();
            this.qiyeList = qiyeList;
        }

        @Override
        public int getCount() {
            return qiyeList.size();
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
         * Fills one merchant cell, reusing convertView when one is given.
         */
        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_quartz_qiye, null);
            }
            ImageView imageView = (ImageView) MyUtils.getViewFromVH(convertView, R.id.ima_gv_details);
            // Banner height is (screen width - 70 dp) * 9 / 32.
            imageView.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(70)) * 9 / 32;
            // An empty banner uses a default picture under Constans.IMGROOT.
            if (TextUtils.isEmpty(qiyeList.get(i).getBanner())) {
                Glide.with(activity).load(Constans.IMGROOT + "upload/app/qybanner_s.jpg").placeholder(R.color.img_loading).into(imageView);
            } else {
                // The banner field is a comma-separated list and only the first entry is shown.
                String urls[] = qiyeList.get(i).getBanner().split(",");
                // Splitting a string made only of commas, such as ",", gives an empty array, so
                // this check falls back to the default picture.
                if (urls.length > 0) {
                    Glide.with(activity).load(Constans.merchanturl + urls[0]).placeholder(R.color.img_loading).into(imageView);
                } else {
                    Glide.with(activity).load(Constans.IMGROOT + "upload/app/qybanner_s.jpg").placeholder(R.color.img_loading).into(imageView);
                }
            }
            TextView tvname = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_gv_detailes);
            tvname.setText(qiyeList.get(i).getMerchantNm());
            return convertView;
        }
    }

    /**
     * Grid adapter for the product pictures of a certified enterprise row.
     */
    class GridViewAdapter extends BaseAdapter {
        private ArrayList<QiYe.Rows.ComPro> detailsList;

        GridViewAdapter(ArrayList<QiYe.Rows.ComPro> detailsList) {
            super();
            this.detailsList = detailsList;
        }

        /**
         * Shows at most three pictures, for example 5 products give 3 cells and 2 products give 2.
         */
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

        /**
         * Fills one product cell with a center-cropped small picture.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(
                        R.layout.item_qiye_list_pic, null);
            }
            ImageView imageView = (ImageView) MyUtils.getViewFromVH(convertView,
                    R.id.ima_gv_details);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Cell height is (screen width - 30 dp) * 2 / 9, for example 990 * 2 / 9 = 220 px.
            imageView.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(30)) * 2 / 9;
            WeakReference<ImageView> imgWeak = new WeakReference<ImageView>(imageView);
            ImageView img = imgWeak.get();
            // dontAnimate turns off Glide's transition animation when the picture loads into the
            // cell.
            Glide.with(activity).load(Constans.producturl + detailsList.get(position).getSmallPic()).placeholder(R.color.img_loading).dontAnimate().into(img);
            return convertView;
        }
    }

    /**
     * Horizontal list adapter for the special offers, reading tejiaList directly.
     */
    class TejiaAdatper extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater;

        TejiaAdatper() {
            mLayoutInflater = getLayoutInflater();
        }

        /**
         * Every offer uses the same item layout.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_quartz_tejia, parent, false));
        }

        /**
         * Fills one offer cell with its picture, name, price, publish date and discount.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder holder1 = (ViewHolder) holder;

            // Cells are square, (screen width - 30 dp) / 3 on each side, so three fit across the
            // screen.
            holder1.relativeLayout.getLayoutParams().width = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(30)) / 3;
            holder1.imageView.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(30)) / 3;
            WeakReference<ImageView> imgWeak = new WeakReference<ImageView>(holder1.imageView);
            ImageView img = imgWeak.get();
            // Pictures are loaded from Constans.discount plus the item's small picture path.
            Glide.with(activity).load(Constans.discount + tejiaList.get(position).getSmallPic()).placeholder(R.color.img_loading).into(img);
            holder1.tvName.setText(tejiaList.get(position).getPname());
            holder1.tvPrice.setText("¥" + tejiaList.get(position).getPrice());
            // A tap records a tracking event labeled "特价~首页" and opens the offer by its id.
            holder1.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyUtils.setDisscountBigData(getContext(), tejiaList.get(position).getId(),
                            tejiaList.get(position).getPname(), "特价~首页", "",
                            tejiaList.get(position).getProvince(), tejiaList.get(position).getCity(), tejiaList.get(position).getArea());
                    startActivity(new Intent(getContext(), TejiaActivity.class).putExtra("tejia", tejiaList.get(position).getId()));
                }
            });
            // Only the first 10 characters of the add date are shown. A shorter or null date
            // throws, is caught, and leaves the text as it was.
            try {
                holder1.tvTime.setText("发布：" + tejiaList.get(position).getAddDate().substring(0, 10));
            } catch (Exception e) {
            }
            // A discount is shown only when an original price exists and differs, as a string,
            // from the current price.
            if (!TextUtils.isEmpty(tejiaList.get(position).getOprice()) && !tejiaList.get(position).getOprice().equals(tejiaList.get(position).getPrice())) {
                holder1.tvZhekou.setVisibility(View.VISIBLE);
                float oprice = Float.parseFloat(tejiaList.get(position).getOprice());
                float price = Float.parseFloat(tejiaList.get(position).getPrice());
                // A current price of 0 hides the discount.
                if (price != 0) {
                    // The discount is price / original price * 10 with one decimal, for example
                    // 150 / 200 * 10 gives "≈ 7.5折".
                    DecimalFormat f = new DecimalFormat("0.0");
                    holder1.tvZhekou.setText("≈ " + f.format(price / oprice * 10) + "折");
                } else {
                    holder1.tvZhekou.setVisibility(View.GONE);
                }
            } else {
                holder1.tvZhekou.setText("无折扣");
                holder1.tvZhekou.setVisibility(View.GONE);
            }
        }

        /**
         * One cell per special offer.
         */
        @Override
        public int getItemCount() {
            return tejiaList.size();
        }

        /**
         * Views of one offer cell.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView imageView;
            private TextView tvPrice, tvZhekou, tvTime, tvName;
            private LinearLayout relativeLayout;

            public ViewHolder(View view) {
                super(view);
                imageView = (ImageView) view.findViewById(R.id.ima_gv_details);
                tvName = (TextView) view.findViewById(R.id.tv_name);
                tvPrice = (TextView) view.findViewById(R.id.tv_price);
                tvTime = (TextView) view.findViewById(R.id.tv_addtime);
                tvZhekou = (TextView) view.findViewById(R.id.tv_zhekou);
                relativeLayout = (LinearLayout) view.findViewById(R.id.lay_gv_detials);
            }
        }
    }

}
