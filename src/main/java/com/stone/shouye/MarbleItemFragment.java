/*
 * Builds one home tab: a RecyclerView whose first four rows are fixed header blocks and whose
 * remaining rows are a paged merchant list. getData posts a single form to
 * Constans.queryAppWebMarbleIndex. The parsed JSON refills the fragment's shared ArrayList fields,
 * and TuijianAdapter reads those same fields when it binds, so the lists must be filled before
 * notifyDataSetChanged runs. A first load or a pull-to-refresh asks for header data plus page one,
 * a sort tab asks for page one only, and reaching the bottom asks for the next page. LunBoTask2
 * drives the brand pager's autoplay and is stopped on refresh and in onDestroy.
 */
package com.stone.shouye;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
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
import com.stone.activitysAndInnerFragments.TejiaActivity;
import com.stone.activitysAndInnerFragments.magazine.MagazineDetailActivity;
import com.stone.activitysAndInnerFragments.magazine.MarbleMagazineActivity;
import com.stone.activitysAndInnerFragments.shouyetuijian.AnlijingxuanActivity;
import com.stone.activitysAndInnerFragments.shouyetuijian.MarbleTejiaActivity;
import com.stone.activitysAndInnerFragments.shouyetuijian.TodayRecommendActivity;
import com.stone.activitysAndInnerFragments.shouyetuijian.TypeDetailActivity;
import com.stone.activitysAndInnerFragments.stone.PinZhongTuijianActivity;
import com.stone.activitysAndInnerFragments.stone.StoneDescribeActivity;
import com.stone.app.StoneApplication;
import com.stone.base.LazyFragment;
import com.stone.bean.MarbleBean;
import com.stone.bean.QiYe;
import com.stone.bean.ShouYe;
import com.stone.bean.TeJiaListBean;
import com.stone.menu.BrandAdActivity;
import com.stone.menu.WebUrlActivity;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.shouye.bannnerFragment.GridBannerFragment;
import com.stone.shouye.bannnerFragment.HorizontalScrollAdapter;
import com.stone.urtils.CommonUtils;
import com.stone.urtils.Constans;
import com.stone.urtils.ListviewForScrollview;
import com.stone.urtils.MyGridView;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.ToastUtils;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class MarbleItemFragment extends LazyFragment {
    /**
     * Page most recently requested, starting at 1. onBottom increments it before asking for the
     * next page. A failed load-more request sets it back by one, so the same page is asked for
     * again on the next bottom event.
     */
    private int pageNo = 1;
    private RecyclerView mRecyclerView;
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
    /**
     * Count of merchant rows received since the last reset to page one. onBottom compares it with
     * TOTAL_COUNT to choose between loading more and showing the end footer. It adds the raw size
     * of each response, not the size of qiyeList, so the page-one reordering does not affect it.
     */
    private int mCurrentCount;
    private TuijianAdapter tuijianAdapter;
    private View mLayout;
    /**
     * Server-reported total and page size from the last successful response. Every reset sets
     * TOTAL_COUNT to 0. Until a response arrives, mCurrentCount < TOTAL_COUNT is 0 < 0, which is
     * false, so a bottom event in that window shows the end footer instead of requesting page two.
     */
    private int TOTAL_COUNT;
    private int REQUEST_COUNT;
    private ArrayList<String> bannerImg1 = new ArrayList<>();
    private ArrayList<String> bannerImg2 = new ArrayList<>();
    /**
     * One string per page of the brand ad pager, holding that page's index as text ("0", "1",
     * ...). onBindViewHolder rebuilds it. The page listener and MyPagerAdapter map a pager
     * position onto it with modulo.
     */
    private ArrayList<String> shuliang = new ArrayList<>();
    private ArrayList<MarbleBean.TopicList> lastList = new ArrayList<>();
    private ArrayList<MarbleBean.GTypeList> typeLists = new ArrayList<>();
    private ArrayList<ShouYe.List2> adList1 = new ArrayList<>();
    private ArrayList<ShouYe.List2> adList2 = new ArrayList<>();
    private ArrayList<MarbleBean.StoneListPic> stoneList = new ArrayList<>();
    private ArrayList<MarbleBean.HardCover> hardcoverList = new ArrayList<>();
    private ArrayList<MarbleBean.BookList> bookList = new ArrayList<>();
    private ArrayList<TeJiaListBean.Rows> discountList = new ArrayList<>();
    private ArrayList<QiYe.Rows> merchantList = new ArrayList<>();
    private ArrayList<QiYe.Rows> qiyeList = new ArrayList<>();
    /**
     * Sort code sent as the isSort parameter and checked when a merchant row is bound, to choose
     * the badge on the right. finishCreateView sets 2 and setClickColor sets the tab index plus
     * one, so the two tabs give 1 and 2.
     */
    private int isSort;
    /**
     * Set to 5 in finishCreateView and sent as the position parameter on every request. The header
     * blocks pass the same literal 5 to the screens they open.
     */
    private int mPosition;
    private LunBoTask2 lunBoTask2;
    /**
     * Rows per page of the brand ad pager, taken from getAdListRow on a header load. Each row
     * holds three ads, so a page holds adrowCount * 3 of them, and the pager height scales with
     * this value.
     */
    private int adrowCount;
    private SwipeRefreshLayout refreshLayout;
    private TextView toTop;
    private TextView[] textViews;
    private View[] underlines;
    private int isQiye = 1;
    private int scrollY = 200;
    /**
     * Running sum of the dy values from onScrolled, used only to fade the back-to-top button. The
     * toTop click sets it back to 0 after jumping, so the fade starts again from transparent.
     */
    private int overallXScroll = 0;
    /**
     * Screen width in pixels, read once when the fragment object is constructed. It is the scroll
     * distance over which toTop goes from transparent to fully opaque.
     */
    private int height = MyUtils.getScreenWidth();
    /**
     * Time stamp taken from MyUtils.getSysTime whenever page one is requested and sent with every
     * later page. All pages of one listing therefore share one nowTime. It stays empty, and is not
     * sent, until the first request.
     */
    private String nowTime = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated only once and then kept. Later onCreateView calls return the
        // same tree, so the RecyclerView, its adapters and the loaded lists outlive a recreation
        // of the fragment's view.
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.fragment_marble_item, container, false);
        }
        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) mLayout.getParent();
        if (parent != null) {
            parent.removeView(mLayout);
        }
        return mLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // LunBoTask2 reposts itself every 6 s for as long as it runs, so its pending posts are
        // removed here before the fragment goes away.
        if (lunBoTask2 != null) {
            lunBoTask2.stopLunbo();
        }
        super.onDestroy();
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Wires the views and adapters once, then sets isPrepared and calls lazyLoad itself. The
        // first load starts here if the fragment is already visible. Otherwise lazyLoad returns
        // early and loads on a later call.
        mPosition = 5;
        isSort = 2;
        mRecyclerView = (RecyclerView) mLayout.findViewById(R.id.recyclerview);
        refreshLayout = (SwipeRefreshLayout) mLayout.findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh zeroes the paging counters and stops the ad autoplay, then
                // reloads with header data. The autoplay starts again when the refreshed first
                // header row is rebound and its pager has more than one page.
                pageNo = 1;
                mCurrentCount = 0;
                TOTAL_COUNT = 0;
                if (lunBoTask2 != null) {
                    lunBoTask2.stopLunbo();
                }
                getData(pageNo, true, true);
            }
        });
        toTop = (TextView) mLayout.findViewById(R.id.img_totop);
        toTop.setText("返回\n顶部");
        toTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the first header row without animation. It then zeroes the scroll sum,
                // so the next onScrolled fades the button from fully transparent again.
                mRecyclerView.scrollToPosition(0);
                overallXScroll = 0;
            }
        });
        // The footer adapter wraps TuijianAdapter. RecyclerViewFootStateUtils reads and sets the
        // footer state on this RecyclerView, and onBottom depends on that state to keep requests
        // from overlapping.
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        tuijianAdapter = new TuijianAdapter();
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(getContext(), tuijianAdapter);
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Loads only when the views are wired (isPrepared) and the fragment is visible. Clearing
        // isPrepared after the request means later visibility changes never reload, which leaves
        // refresh, the sort tabs and paging as the only triggers.
        if (!isPrepared || !isVisible) {
            return;
        }
        pageNo = 1;
        mCurrentCount = 0;
        TOTAL_COUNT = 0;
        getData(pageNo, true, true);
        isPrepared = false;// 只加载一次
    }

    /**
     * Colours tab i and shows only its underline. It then maps i to isSort (0 gives 1, 1 gives 2)
     * and reloads page one without header data. textViews and underlines are arrays assigned when
     * a Head4Holder is created, so this must not run before that header row has been built.
     */
    private void setClickColor(int i) {
        for (int j = 0; j < textViews.length; j++) {
            if (j == i) {
                textViews[j].setTextColor(getResources().getColor(R.color.color_019952));
            } else {
                textViews[j].setTextColor(getResources().getColor(R.color.title_color));
            }
        }
        for (int j = 0; j < underlines.length; j++) {
            if (j == i) {
                underlines[j].setVisibility(View.VISIBLE);
            } else {
                underlines[j].setVisibility(View.GONE);
            }
        }
        isSort = i + 1;
        pageNo = 1;
        TOTAL_COUNT = 0;
        mCurrentCount = 0;
        // isFirst false sends refresh=2, so the header lists keep their current contents.
        // isRefresh true clears qiyeList and rebinds everything once the response arrives.
        getData(pageNo, true, false);
    }

    /**
     * The pageNo parameter shadows the field. The callbacks use the parameter to roll the field
     * back when a load-more request fails. isRefresh drives the spinner, the clearing of qiyeList
     * and the full notify. isFirst decides whether the header lists are parsed.
     */
    private void getData(final int pageNo, final boolean isRefresh, final boolean isFirst) {
        if (refreshLayout != null) {
            if (isRefresh) {
                refreshLayout.setRefreshing(true);
            }
        }
        if(pageNo==1){
            nowTime = MyUtils.getSysTime();
        }
        HashMap<String,String>map=MyUtils.getMap();
        map.put("isSort", isSort+"");//排序方式
        map.put("pageNo", pageNo+"");
        map.put("position", mPosition+"");
        //1 含头部数据的加载 2 仅列表加载
        map.put("refresh", isFirst?""+1:""+2);
        map.put("Lon",StoneApplication.getInstance().getLon()+"");
        map.put("Lat",StoneApplication.getInstance().getLat()+"");
        // When Constans.locatCity is non-empty, Constans supplies both the province and the city.
        // Otherwise both come from StoneApplication, so the two values always come from the same
        // source.
        if(!TextUtils.isEmpty(Constans.locatCity)) {
            map.put("mapProvince", Constans.locatProvince);
            map.put("mapCity", Constans.locatCity);
        }else{
            map.put("mapProvince",StoneApplication.getProvince());
            map.put("mapCity",StoneApplication.getCity());
        }
        if(!TextUtils.isEmpty(nowTime)){
            map.put("nowTime", nowTime);
        }
        Log.e("map",map.toString());
        HTTPUtils1.postVolley(getContext(), Constans.queryAppWebMarbleIndex, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                // Only a load-more request (isRefresh false) moves pageNo back, because onBottom
                // has already advanced it. Refreshes keep it at 1. Example: page 3 fails, the
                // field returns to 2, and the next bottom event asks for page 3 again. Setting the
                // footer back to Normal releases onBottom's Loading guard.
                if (!isRefresh) {
                    MarbleItemFragment.this.pageNo = pageNo - 1;
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
                ToastUtils.showCustomToast(getContext(), "网络出错，请检查网络设置");
            }

            @Override
            public void onResponse(String s) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                try {
                    // Anything thrown from here on is caught at the end of this method, which
                    // resets the footer and informs the user. Steps already done before the throw
                    // stay done.
                    MarbleBean resuleBean = JSON.parseObject(s, MarbleBean.class);
                    // A false state skips all parsing, so no list, counter or view changes on this
                    // path.
                    if (resuleBean.getState()) {
                        // Header lists are parsed into locals first and then copied into the
                        // fields with clear and addAll. The field objects keep their identity, and
                        // the adapters created in onBindViewHolder hold references to these same
                        // lists.
                        if(isFirst){
                            ArrayList<ShouYe.List2> adList = JSON.parseObject(resuleBean.getAdList1(), new TypeReference<ArrayList<ShouYe.List2>>() {
                            });
                            ArrayList<ShouYe.List2> adList2 = JSON.parseObject(resuleBean.getAdList2(), new TypeReference<ArrayList<ShouYe.List2>>() {
                            });
                            ArrayList<MarbleBean.StoneListPic>stoneList = JSON.parseObject(resuleBean.getStoneList(), new TypeReference<ArrayList<MarbleBean.StoneListPic>>() {
                            });
                            ArrayList<MarbleBean.GTypeList>typeLists = JSON.parseObject(resuleBean.getTypeList(), new TypeReference<ArrayList<MarbleBean.GTypeList>>() {
                            });
                            ArrayList<MarbleBean.HardCover>hardcoverList = JSON.parseObject(resuleBean.getHardcoverList(), new TypeReference<ArrayList<MarbleBean.HardCover>>() {
                            });
                            ArrayList<MarbleBean.BookList>bookList = JSON.parseObject(resuleBean.getBookList(), new TypeReference<ArrayList<MarbleBean.BookList>>() {
                            });
                            ArrayList<TeJiaListBean.Rows>discountList = JSON.parseObject(resuleBean.getDiscountList(), new TypeReference<ArrayList<TeJiaListBean.Rows>>() {
                            });
                            ArrayList<QiYe.Rows> merchantList = JSON.parseObject(resuleBean.getQiyeList(), new TypeReference<ArrayList<QiYe.Rows>>() {
                            });
                            // adList1 here is the field, while adList2, stoneList, typeLists and
                            // the other header lists are shadowed by locals of the same name.
                            // Those fields therefore need the MarbleItemFragment.this prefix.
                            adList1.clear();
                            adList1.addAll(adList);
                            MarbleItemFragment.this.adList2.clear();
                            MarbleItemFragment.this.adList2.addAll(adList2);
                            MarbleItemFragment.this.stoneList.clear();
                            MarbleItemFragment.this.stoneList.addAll(stoneList);
                            MarbleItemFragment.this.typeLists.clear();
                            MarbleItemFragment.this.typeLists.addAll(typeLists);
                            // Adds one more type after the server's types, named 更多. Its pic is a
                            // full URL built from Constans.url, which TypeAdapter loads without a
                            // prefix. A click on it opens the type screen with 全部.
                            MarbleBean.GTypeList gTypeList = new MarbleBean.GTypeList();
                            gTypeList.setPic(Constans.url+"app/more.png");
                            gTypeList.setTpNm("更多");
                            MarbleItemFragment.this.typeLists.add(gTypeList);
                            MarbleItemFragment.this.merchantList.clear();
                            MarbleItemFragment.this.merchantList.addAll(merchantList);
                            MarbleItemFragment.this.hardcoverList.clear();
                            MarbleItemFragment.this.hardcoverList.addAll(hardcoverList);
                            MarbleItemFragment.this.bookList.clear();
                            MarbleItemFragment.this.bookList.addAll(bookList);
                            MarbleItemFragment.this.discountList.clear();
                            MarbleItemFragment.this.discountList.addAll(discountList);
                            adrowCount = resuleBean.getAdListRow();
                        }
                        // Merchant rows for the requested page. They are parsed on every
                        // successful response, whether or not header data came with it.
                        ArrayList<QiYe.Rows> list = JSON.parseObject(resuleBean.getRows(), new TypeReference<ArrayList<QiYe.Rows>>() {});
                        if (isRefresh) {
                            qiyeList.clear();
                        }
                        // Page one is reordered by getRankingSort. Rows whose rank is at most the
                        // page's row count go to haoLists. In server order, each is inserted into
                        // the other rows (zhanweiLists) at index rank - 1 (0 for rank 0), capped
                        // at the list end, and a later insert at a lower index pushes earlier ones
                        // down. Example with five rows A2 B9 C1 D7 E8: haoLists is A, C and
                        // zhanweiLists is B, D, E. A goes to index 1, giving B, A, D, E. C then
                        // goes to index 0, giving C, B, A, D, E.
                        if (pageNo == 1) {
                            ArrayList<QiYe.Rows> haoLists = new ArrayList<>();
                            ArrayList<QiYe.Rows> zhanweiLists = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getRankingSort() <= list.size()) {
                                    haoLists.add(list.get(i));
                                } else {
                                    zhanweiLists.add(list.get(i));
                                }
                            }
                            if (zhanweiLists.size() > 0) {
                                for (int i = 0; i < haoLists.size(); i++) {
                                    zhanweiLists.add(Math.min(haoLists.get(i).getRankingSort() == 0 ? 0 : haoLists.get(i).getRankingSort() - 1, zhanweiLists.size()), haoLists.get(i));
                                }
                                qiyeList.clear();
                                qiyeList.addAll(zhanweiLists);
                            } else {
                                qiyeList.clear();
                                qiyeList.addAll(haoLists);
                            }
                        } else {
                            // Later pages are appended in the order received, with no ranking
                            // step.
                            qiyeList.addAll(list);
                        }
                        // mCurrentCount adds the raw row count. Example: with a total of 45 and
                        // pages of 20, 20 and 5 rows, the count reaches 45 after page three, and
                        // the next bottom event shows the end footer instead of requesting page
                        // four.
                        TOTAL_COUNT = resuleBean.getTotal();
                        REQUEST_COUNT = resuleBean.getPageSize();
                        mCurrentCount += list.size();
                        // Setting the footer back to Normal releases onBottom's Loading guard, so
                        // the next bottom event can ask for another page.
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        // Only a refresh triggers the full rebind. That rebind also re-runs the
                        // four header blocks, which rebuilds the banners, indicators and grid
                        // adapters from the fields.
                        if (isRefresh) {
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A false state shows the server's msg, and the lists and counters keep
                        // their previous values.
                        ToastUtils.showCustomToast(getContext(), resuleBean.getMsg());
                    }
                } catch (Throwable throwable) {
                    if (!isRefresh) {
                        MarbleItemFragment.this.pageNo = pageNo - 1;
                    }
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    ToastUtils.showCustomToast(getContext(), "数据加载失败");
                }
            }
        });
    }

    //    RecyclerView滚动监听
    private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Adds dy to the sum and maps it to toTop's alpha: 0 at or above the top, a linear
            // fade up to one screen width, and 1 beyond that. Example: on a screen 1080 px wide,
            // 270 px scrolled gives 270 / 1080 = 0.25.
            overallXScroll = overallXScroll + dy;
            if (overallXScroll <= 0) {
                toTop.setAlpha(0);
            } else if (overallXScroll <= height) {
                float scale = (float) overallXScroll / height;
                toTop.setAlpha(scale);
            } else {
                toTop.setAlpha(1);
            }
        }

        @Override
        public void onBottom() {
            // A footer already in Loading means a page request is still in flight. A second bottom
            // event is ignored, so pageNo is not advanced twice.
            final LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            // More rows remain while mCurrentCount < TOTAL_COUNT. The count passed with the footer
            // state is REQUEST_COUNT plus 4 on page one, the same 4 as the header rows that
            // getItemCount adds, and REQUEST_COUNT alone on later pages.
            if (mCurrentCount < TOTAL_COUNT) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageNo == 1 ? (REQUEST_COUNT + 4) : REQUEST_COUNT, LoadingFooter.State.Loading, null);
                // pageNo is advanced before the request is sent. Both the error path and the
                // exception path in getData undo this step for load-more requests.
                pageNo = pageNo + 1;
                getData(pageNo, false, false);
            } else {
                //the end
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * Positions 0 to 3 are fixed header rows, each bound from the fragment's shared lists.
     * Positions from 4 on map to qiyeList at position - 4. Example: with 10 merchants getItemCount
     * is 14, and position 4 shows qiyeList.get(0).
     */
    class TuijianAdapter extends RecyclerView.Adapter {

        private LayoutInflater mLayoutInflater;
        private static final int ITEM_VIEW_HEAD1 = 0;//列表头
        private static final int ITEM_VIEW_HEAD2 = 1;//品种推荐、特价推荐
        private static final int ITEM_VIEW_HEAD3 = 2;//优选企业
        private static final int ITEM_VIEW_HEAD4 = 3;//案例精选
        private static final int ITEM_VIEW_TUIJIAN = 4;
        TuijianAdapter() {
            // Takes its inflater from getActivity(), so the adapter must be built while the
            // fragment is attached, as finishCreateView does.
            mLayoutInflater = getActivity().getLayoutInflater();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == ITEM_VIEW_HEAD1) {
                return new Head1Holder(mLayoutInflater.inflate(R.layout.fragment_marble_header_item1, parent, false));
            }else if (viewType == ITEM_VIEW_HEAD2) {
                return new Head2Holder(mLayoutInflater.inflate(R.layout.fragment_marble_header_item2, parent, false));
            }else if (viewType == ITEM_VIEW_HEAD3) {
                return new Head3Holder(mLayoutInflater.inflate(R.layout.fragment_marble_header_item3, parent, false));
            }else if (viewType == ITEM_VIEW_HEAD4) {
                return new Head4Holder(mLayoutInflater.inflate(R.layout.fragment_marble_header_item4, parent, false));
            }else{
                return new ViewHolder(mLayoutInflater.inflate(R.layout.item_enterprise_list,parent,false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder.getItemViewType() == ITEM_VIEW_HEAD1) {
                Head1Holder head1Holder = (Head1Holder) holder;
                head1Holder.itemView.setTag("header");

                // The top banner shows when adList1 has entries and the stored int tuijianad is 0
                // or 1 (0 when unset). The brand block below uses the opposite test on the same
                // key, together with adList2.
                if (adList1.size() >= 1 && SPrefUtils.getInt("tuijianad", 0) <= 1) {//大理石轮播图
                    head1Holder.banner1.setVisibility(View.VISIBLE);
                    // bannerImg1 is rebuilt from adList1 on every bind, each picture prefixed with
                    // Constans.adlogourl. The banner height set below is one third of (screen
                    // width - 24 dp). Example at density 3: (1080 - 72) / 3 = 336 px.
                    bannerImg1.clear();
                    for (int i = 0; i < adList1.size(); i++) {
                        bannerImg1.add(Constans.adlogourl + adList1.get(i).getPic());
                    }
                    //设置全屏大小显示的广告轮播
                    head1Holder.banner1.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) / 3;
                    head1Holder.banner1.setPages(new CBViewHolderCreator<NetworkImageHolderViewByRadius>() {
                        @Override
                        public NetworkImageHolderViewByRadius createHolder() {
                            return new NetworkImageHolderViewByRadius();
                        }
                    }, bannerImg1)
                            //设置两个点图片作为翻页指示器，不设置则没有指示器，可以根据自己需求自行配合自己的指示器,不需要圆点指示器可用不设
                            .setPageIndicator(new int[]{R.drawable.shape_oval_indicator_black, R.drawable.shape_oval_indicator_red})
                            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

                    // startTurning is called only when the banner is not already turning, so
                    // binding the header again does not start a second 5 s cycle.
                    if (!head1Holder.banner1.isTurning())
                        head1Holder.banner1.startTurning(5000);
                    head1Holder.banner1.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            adClick(adList1, position);
                        }
                    });
                } else {
                    head1Holder.banner1.setVisibility(View.GONE);
                }
                //分类
                if (typeLists != null && typeLists.size() > 0) {
                    head1Holder.typeGridView.setVisibility(View.VISIBLE);
                    head1Holder.typeGridView.setFocusableInTouchMode(false);
                    head1Holder.typeGridView.requestFocus();
                    TypeAdapter typeAdapter = new TypeAdapter(typeLists);
                    head1Holder.typeGridView.setAdapter(typeAdapter);
                    // After any successful header load the grid holds at least the 更多 entry.
                    // Clicking it sends 全部 to TypeDetailActivity, and any other cell sends its own
                    // getTpNm.
                    head1Holder.typeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (typeLists.get(position).getTpNm().equals("更多")) {
                                startActivity(new Intent(getContext(), TypeDetailActivity.class).putExtra("dalishi", "全部"));
                            } else {
                                startActivity(new Intent(getContext(), TypeDetailActivity.class).putExtra("dalishi", typeLists.get(position).getTpNm()));
                            }
                        }
                    });
                } else {
                    head1Holder.typeGridView.setVisibility(View.GONE);
                }
                //品牌推荐
                if (adList2.size() == 0 || SPrefUtils.getInt("tuijianad", 0) > 1) {
                    head1Holder.linearLayout.setVisibility(View.GONE);
                } else {
                    head1Holder.linearLayout.setVisibility(View.VISIBLE);
                    // LunBoTask2 is created once, for the ViewPager of the first Head1Holder that
                    // reaches this branch, and later binds reuse it. It is a Handler built here
                    // during binding on the main thread, so its posts run on the main looper.
                    if (lunBoTask2 == null) {
                        lunBoTask2 = new LunBoTask2(head1Holder.vpTuijian);
                    }
                    head1Holder.rlPinpai.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, BrandAdActivity.class);
                            intent.putExtra("adType","21");
                            startActivity(intent);
                        }
                    });

                    // Pager height is adrowCount rows, each 4/5 of a third of (screen width - 24
                    // dp), with integer division at every step. Example: 1008 * 4 = 4032, / 5 =
                    // 806, / 3 = 268, and 2 rows give 536 px.
                    head1Holder.vpTuijian.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) * 4 / 5 / 3 * adrowCount;
                    shuliang.clear();
                    for (int i = 0; i < adList2.size(); i++) {
                        // Ad i lands on page i / (adrowCount * 3), and each page index is added
                        // only once. Example: 14 ads with 2 rows per page (6 ads): ads 0 to 5 give
                        // 0, 6 to 11 give 1, and 12 to 13 give 2, so shuliang is 0, 1, 2.
                        int dianshu = i / (adrowCount * 3);
                        if (!shuliang.contains(dianshu + "")) {
                            shuliang.add(dianshu + "");
                        }
                    }
                    //初始化指示器
                    head1Holder.llIndicator.removeAllViews();
                    // Dots are rebuilt from scratch, one per page, with the first red and the rest
                    // black. Removing the old dots first keeps the child count equal to
                    // shuliang.size(), which onPageScrolled relies on when it casts each child.
                    for (int i = 0; i < shuliang.size(); i++) {
                        ImageView imageView = new ImageView(getActivity());
                        imageView.setPadding(5, 0, 5, 0);
                        if (i == 0) {
                            imageView.setImageResource(R.drawable.shape_oval_indicator_red);
                        } else {
                            imageView.setImageResource(R.drawable.shape_oval_indicator_black);
                        }
                        head1Holder.llIndicator.addView(imageView);
                    }

                    if (shuliang.size() > 0) {
                        try {
                            // HorizontalScrollAdapter gets the full ad list, the page indexes,
                            // adrowCount * 3 ads per page and a cell size of 4/15 of (screen width
                            // - 36 dp). Example: (1080 - 108) * 4 / 15 = 259 px.
                            HorizontalScrollAdapter scrollAdapter = new HorizontalScrollAdapter(getActivity(), adList2, shuliang, adrowCount*3,
                                    (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) * 4 / 15);
                            head1Holder.vpTuijian.setAdapter(scrollAdapter);
                            // Old page listeners are removed before this one is added, so repeated
                            // binds leave only one listener on the pager.
                            head1Holder.vpTuijian.clearOnPageChangeListeners();
                            head1Holder.vpTuijian.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int i, float v, int i1) {
                                    // Calls that CommonUtils.isFastDoublePage reports as too quick
                                    // are skipped. Otherwise the pager position modulo the page
                                    // count picks the red dot. Example: position 5 with 3 pages
                                    // lights dot 2.
                                    if (CommonUtils.isFastDoublePage()) {
                                        return;
                                    }
                                    int newPopsition = i % shuliang.size();
                                    for (int i2 = 0; i2 < shuliang.size(); i2++) {
                                        ImageView imageView = (ImageView) head1Holder.llIndicator.getChildAt(i2);
                                        if (i2 == newPopsition) {
                                            imageView.setImageResource(R.drawable.shape_oval_indicator_red);
                                        } else {
                                            imageView.setImageResource(R.drawable.shape_oval_indicator_black);
                                        }
                                    }
                                }

                                @Override
                                public void onPageSelected(int i) {
                                }

                                @Override
                                public void onPageScrollStateChanged(int i) {
                                    // The pager coming to rest restarts the 6 s autoplay, and a
                                    // drag stops it. Settling leaves it as it is.
                                    switch (i) {
                                        case ViewPager.SCROLL_STATE_IDLE:
                                            lunBoTask2.startLunbo();
                                            break;
                                        case ViewPager.SCROLL_STATE_DRAGGING:
                                            lunBoTask2.stopLunbo();
                                            break;
                                    }
                                }
                            });
                            // Autoplay starts here only with two or more pages. The listener above
                            // can still call startLunbo once a drag comes to rest.
                            if (shuliang.size() > 1) {
                                if (lunBoTask2 != null) {
                                    lunBoTask2.startLunbo();
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }

            } else if (holder.getItemViewType() == ITEM_VIEW_HEAD2) {
                // Each block is hidden when its list is empty. Every bind sets a new adapter, and
                // for discounts a new horizontal LinearLayoutManager, so the block always reflects
                // the fields' current contents.
                final Head2Holder head2Holder = (Head2Holder) holder;
                head2Holder.itemView.setTag("header");
                if (stoneList.size() > 0) {
                    //拼种推荐
                    head2Holder.pinzhongGridView.setFocusableInTouchMode(false);
                    head2Holder.pinzhongGridView.requestFocus();
                    head2Holder.llpinzhong.setVisibility(View.VISIBLE);
                    head2Holder.rlPinzhong.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getContext(), PinZhongTuijianActivity.class).putExtra("position", 5));
                        }
                    });
                    PicAdapter picAdapter = new PicAdapter(stoneList);
                    head2Holder.pinzhongGridView.setAdapter(picAdapter);
                } else {
                    head2Holder.llpinzhong.setVisibility(View.GONE);
                }
                //特价推荐
                if(discountList.size()>0) {
                    head2Holder.lltejia.setVisibility(View.VISIBLE);
                    head2Holder.tejiaListView.setFocusableInTouchMode(false);
                    head2Holder.tejiaListView.requestFocus();
                    TejiaAdapter tejiaAdapter = new TejiaAdapter(discountList);
                    head2Holder.tejiaListView.setAdapter(tejiaAdapter);
                    LinearLayoutManager lm = new LinearLayoutManager(getContext());
                    lm.setOrientation(LinearLayoutManager.HORIZONTAL);
                    head2Holder.tejiaListView.setLayoutManager(lm);
                    head2Holder.rltejia.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getContext(), MarbleTejiaActivity.class).putExtra("mposition", 5));
                        }
                    });
                }else{
                    head2Holder.lltejia.setVisibility(View.GONE);
                }
            }else if (holder.getItemViewType() == ITEM_VIEW_HEAD3) {
                final Head3Holder head3Holder = (Head3Holder) holder;
                head3Holder.itemView.setTag("header");
                //（大理石优选企业）
                if (merchantList.size() > 0) {
                    head3Holder.llYouxuan.setVisibility(View.VISIBLE);
                    head3Holder.rlYouxuan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getContext(), TodayRecommendActivity.class).putExtra("position", 5).putExtra("title", "大理石企业"));
                        }
                    });
                    head3Holder.listview.setFocusableInTouchMode(false);
                    head3Holder.listview.requestFocus();
                    YouxuanQiyeAdapter youxuanQiyeAdapter = new YouxuanQiyeAdapter(merchantList);
                    head3Holder.listview.setAdapter(youxuanQiyeAdapter);
                    head3Holder.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Merchants whose getTp() is 3 open through their first scmarket
                            // entry, as type 3 with that marketId and its isTj, and only when that
                            // list is non-empty. All others open as type 2 by getIdKey, with isRz
                            // and templateId. Each path first records the data with the matching
                            // MyUtils call.
                            if (merchantList.get(position).getTp() == 3) {
                                if (merchantList.get(position).getScmarket().size() > 0) {
                                    MyUtils.setShangjiaBigData(getContext(), merchantList.get(position).getScmarket().get(0).getMarketId(),
                                            merchantList.get(position).getMerchantNm(), "花岗岩~优选", "", "",
                                            merchantList.get(position).getProvince(), merchantList.get(position).getCity(),
                                            merchantList.get(position).getArea(), "");
                                    MyUtils.startActivityWithParams(getContext(), 3, merchantList.get(position).getScmarket().get(0).getMarketId() + ""
                                            , merchantList.get(position).getScmarket().get(0).getIsTj(), 0);
                                }
                            } else {
                                MyUtils.setEnterpriseBigData(getContext(), merchantList.get(position).getIdKey(),
                                        merchantList.get(position).getMerchantNm(), "花岗岩~优选", "", "",
                                        merchantList.get(position).getProvince(), merchantList.get(position).getCity(),
                                        merchantList.get(position).getArea());
                                MyUtils.startActivityWithParams(getContext(), 2, merchantList.get(position).getIdKey() + ""
                                        , merchantList.get(position).getIsRz(), merchantList.get(position).getTemplateId());
                            }
                        }
                    });
                } else {
                    head3Holder.llYouxuan.setVisibility(View.GONE);
                }
                //大理石书刊
                if (bookList.size() > 0) {
                    head3Holder.llMagazine.setVisibility(View.VISIBLE);
                    head3Holder.rlMagazine.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getContext(), MarbleMagazineActivity.class));
                        }
                    });
                    head3Holder.magazineListView.setFocusableInTouchMode(false);
                    head3Holder.magazineListView.requestFocus();
                    BookAdapter bookAdapter=new BookAdapter(bookList);
                    head3Holder.magazineListView.setAdapter(bookAdapter);
                    LinearLayoutManager lm = new LinearLayoutManager(getContext());
                    lm.setOrientation(LinearLayoutManager.HORIZONTAL);
                    head3Holder.magazineListView.setLayoutManager(lm);
                    // Row height is 4/9 of (screen width - 36 dp). Example: 972 * 4 / 9 = 432 px.
                    // BookAdapter makes each cover 3 dp shorter than this.
                    head3Holder.magazineListView.getLayoutParams().height =(MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) * 4 / 9;
                } else {
                    head3Holder.llMagazine.setVisibility(View.GONE);
                }
            } else if (holder.getItemViewType() == ITEM_VIEW_HEAD4) {
                final Head4Holder head4Holder = (Head4Holder) holder;
                head4Holder.itemView.setTag("header");
                // The whole block, including the two sort tabs and the more link, shows only when
                // hardcoverList has at least one entry. Only the first entry's picture is used.
                if (hardcoverList.size() > 0) {
                    head4Holder.linearLayout.setVisibility(View.VISIBLE);
                    head4Holder.ll_anlijx.setVisibility(View.VISIBLE);
                    head4Holder.llAnlijx.getLayoutParams().width = MyUtils.getScreenWidth() - MyUtils.Dp2Px(24);
                    // Both images are (screen width - 24 dp) wide, with a height at a 16:9 ratio.
                    // Example: 1008 px wide gives 1008 * 9 / 16 = 567 px high.
                    head4Holder.llAnlijx.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) * 9 / 16;
                    Glide.with(activity).load(Constans.hardcover + hardcoverList.get(0).getPic()).placeholder(R.color.img_loading).into(head4Holder.llAnlijx);//大理石案例
                    head4Holder.imgali.getLayoutParams().width = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24));
                    head4Holder.imgali.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) * 9 / 16;
                    Glide.with(activity).load(Constans.url + "app/case.png").placeholder(R.color.img_loading).into(head4Holder.imgali);
                    head4Holder.ll_anlijx.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getContext(), AnlijingxuanActivity.class).putExtra("position", "5"));
                        }
                    });
                    // The two tabs call setClickColor with 0 and 1, which become isSort 1 and 2.
                    // Neither reloads the header data.
                    head4Holder.rlZuixin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setClickColor(0);
                        }
                    });
                    head4Holder.rlFujin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setClickColor(1);
                        }
                    });
                    head4Holder.rlTuijianMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getContext(), TodayRecommendActivity.class).putExtra("position", 5).putExtra("title", "大理石企业").putExtra("isMore", 2));
                        }
                    });
                } else {
                    head4Holder.ll_anlijx.setVisibility(View.GONE);
                    head4Holder.linearLayout.setVisibility(View.GONE);
                }
            } else {
                    // Every field of a merchant row reads qiyeList.get(position - 4), the offset
                    // past the four header rows. headpic is the holder's own ImageView, since the
                    // holder still references it when get() is called.
                    final ViewHolder viewHolder = (ViewHolder) holder;
                    ImageView headpic = new WeakReference<>(viewHolder.headpic).get();
                    // A missing head picture falls back to a fixed image under
                    // Constans.exhibitionurl. Otherwise the name is prefixed with
                    // Constans.merchantheadurl.
                    if (TextUtils.isEmpty(qiyeList.get(position-4).getHeadPic())) {
                        Glide.with(activity).load(Constans.exhibitionurl + "qiyetuxiang.png").placeholder(R.color.img_loading).into(headpic);
                    } else {
                        Glide.with(activity).load(Constans.merchantheadurl + qiyeList.get(position-4).getHeadPic()).placeholder(R.color.img_loading).into(headpic);
                    }
                    viewHolder.mingcheng.setText(qiyeList.get(position-4).getMerchantNm());
                    viewHolder.zhuying.setText("主营：" + qiyeList.get(position-4).getProduct());
                    if (TextUtils.isEmpty(qiyeList.get(position-4).getArea())) {
                        // The location line joins province and city with a dash, and adds the area
                        // only when it is non-empty.
                        viewHolder.shichang.setText(qiyeList.get(position-4).getProvince() + "-" + qiyeList.get(position-4).getCity());
                    } else {
                        viewHolder.shichang.setText(qiyeList.get(position-4).getProvince() + "-" + qiyeList.get(position-4).getCity() + "-" + qiyeList.get(position-4).getArea());
                    }
                    // The right-hand badge depends on isSort. A value of 6 shows a video count, 5
                    // a VR count, and 2 a distance from getJuli, each only when that value is
                    // positive or non-empty. Every other case falls to the last branch.
                    if (isSort == 6 && qiyeList.get(position-4).getVideoCount() > 0) {
                        viewHolder.imgVideo.setVisibility(View.VISIBLE);
                        viewHolder.videoNum.setVisibility(View.VISIBLE);
                        viewHolder.imgVideo.setImageResource(R.drawable.n_shipin);
                        viewHolder.videoNum.setText(qiyeList.get(position-4).getVideoCount() + "个");
                    } else if (isSort == 5 && qiyeList.get(position-4).getVrCount() > 0) {
                        viewHolder.imgVideo.setVisibility(View.VISIBLE);
                        viewHolder.videoNum.setVisibility(View.VISIBLE);
                        viewHolder.imgVideo.setImageResource(R.drawable.n_quanjing);
                        viewHolder.videoNum.setText(qiyeList.get(position-4).getVrCount() + "个");
                    } else if (isSort == 2 && !TextUtils.isEmpty(qiyeList.get(position-4).getJuli())) {
                        // With both coordinates empty the badge is hidden, even though getJuli has
                        // text.
                        if (TextUtils.isEmpty(qiyeList.get(position-4).getLongitude()) && TextUtils.isEmpty(qiyeList.get(position-4).getLatitude())) {
                            viewHolder.imgVideo.setVisibility(View.INVISIBLE);
                            viewHolder.videoNum.setVisibility(View.INVISIBLE);
                        } else {
                            viewHolder.imgVideo.setVisibility(View.INVISIBLE);
                            viewHolder.videoNum.setVisibility(View.VISIBLE);
                            viewHolder.imgVideo.setImageResource(R.drawable.n_juli);
                            // getJuli is read as metres and shown in km. Under 1 km the text is
                            // <1km, over 999 it is >999km, and otherwise DecimalFormat .## keeps
                            // at most two decimals. Example: 2345.6 m gives 2.3456 km and the text
                            // ≈2.35km.
                            double juli = Double.parseDouble(qiyeList.get(position-4).getJuli());
                            juli = juli / 1000;
                            if (juli < 1) {
                                viewHolder.videoNum.setText("<1km");
                            } else if (juli > 999) {
                                viewHolder.videoNum.setText(">999km");
                            } else {
                                DecimalFormat decimalFormat = new DecimalFormat(".##");
                                String juliText = decimalFormat.format(juli);
                                viewHolder.videoNum.setText("≈" + juliText + "km");
                            }

                        }
                    } else {
                        viewHolder.imgVideo.setVisibility(View.INVISIBLE);
                        viewHolder.videoNum.setVisibility(View.VISIBLE);
                        // Only certified rows (isRz 1) get a distance computed on the device, from
                        // their coordinates to the current location. A parse failure clears the
                        // text. All other rows get an empty badge.
                        if (qiyeList.get(position-4).getIsRz() == 1) {
                            try {
                                Double lati = Double.parseDouble(qiyeList.get(position-4).getLatitude());//维度
                                Double longi = Double.parseDouble(qiyeList.get(position-4).getLongitude());//经度
                                double distance = MyUtils.distanceByLngLat(longi, lati, StoneApplication.getInstance().getLon(), StoneApplication.getInstance().getLat());
                                viewHolder.videoNum.setText(MyUtils.doubleToKilometre(distance));
                            } catch (Exception e) {
                                viewHolder.videoNum.setText("");
                            }
                        } else {
                            viewHolder.videoNum.setText("");
                        }
                    }
                    // isRz 1 rows show up to three product thumbnails, the mark image, a red name
                    // and the certified text. isRz 2 rows hide the thumbnails and the mark and use
                    // the plain colours. Because holders are recycled, each of these branches sets
                    // every one of those views.
                    if (qiyeList.get(position-4).getIsRz() == 1) {
                        if (qiyeList.get(position-4).getComPro() != null && qiyeList.get(position-4).getComPro().size() > 0) {
                            viewHolder.gridView.setVisibility(View.VISIBLE);
                            GridViewAdapter gridViewAdapter = new GridViewAdapter(qiyeList.get(position-4).getComPro());
                            viewHolder.gridView.setAdapter(gridViewAdapter);
                            // Tapping a product thumbnail opens the merchant, not the product,
                            // with the same routing as a row tap and the label 企业~首页.
                            viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                                    if (qiyeList.get(position-4).getTp() == 3) {
                                        if (qiyeList.get(position-4).getScmarket().size() > 0) {
                                            MyUtils.setShangjiaBigData(getContext(), qiyeList.get(position-4).getScmarket().get(0).getMarketId(),
                                                    qiyeList.get(position-4).getMerchantNm(), "企业~首页", "", "",
                                                    qiyeList.get(position-4).getProvince(), qiyeList.get(position-4).getCity(),
                                                    qiyeList.get(position-4).getArea(), "");
                                            MyUtils.startActivityWithParams(getContext(), 3, qiyeList.get(position-4).getScmarket().get(0).getMarketId() + ""
                                                    , qiyeList.get(position-4).getScmarket().get(0).getIsTj(), 0);
                                        }
                                    } else {
                                        MyUtils.setEnterpriseBigData(getContext(), qiyeList.get(position-4).getIdKey(),
                                                qiyeList.get(position-4).getMerchantNm(), "企业~首页", "", "",
                                                qiyeList.get(position-4).getProvince(), qiyeList.get(position-4).getCity(),
                                                qiyeList.get(position-4).getArea());
                                        MyUtils.startActivityWithParams(getContext(), 2, qiyeList.get(position-4).getIdKey() + ""
                                                , qiyeList.get(position-4).getIsRz(), qiyeList.get(position-4).getTemplateId());
                                    }
                                }
                            });
                        } else {
                            viewHolder.gridView.setVisibility(View.GONE);
                        }
                        viewHolder.biaoshi.setVisibility(View.VISIBLE);
                        viewHolder.mingcheng.setTextColor(getResources().getColor(R.color.color_cc3333));
                        viewHolder.tvRz.setText("企业已认证");
                        viewHolder.imgRz.setImageResource(R.drawable.n_rz_zhizhao);
                        viewHolder.tvRz.setTextColor(getResources().getColor(R.color.color_019952));
                        headpic.setColorFilter(MyUtils.getColorFilter(1));
                    }

                    if (qiyeList.get(position-4).getIsRz() == 2) {
                        viewHolder.biaoshi.setVisibility(View.GONE);
                        viewHolder.gridView.setVisibility(View.GONE);
                        viewHolder.mingcheng.setTextColor(getResources().getColor(R.color.title_color));
                        viewHolder.tvRz.setText("企业未认证");
                        viewHolder.imgRz.setImageResource(R.drawable.n_pt_zhizhao);
                        viewHolder.tvRz.setTextColor(getResources().getColor(R.color.content_color));
                        headpic.setColorFilter(MyUtils.getColorFilter(0));
                    }
                    // Tapping the whole row opens the merchant. getTp() 3 goes through the first
                    // scmarket entry when one exists, and any other value opens by getIdKey as
                    // type 2.
                    viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (qiyeList.get(position-4).getTp() == 3) {
                                if (qiyeList.get(position-4).getScmarket().size() > 0) {
                                    MyUtils.setShangjiaBigData(getContext(), qiyeList.get(position-4).getScmarket().get(0).getMarketId(),
                                            qiyeList.get(position-4).getMerchantNm(), "企业~大理石页面", "", "",
                                            qiyeList.get(position-4).getProvince(), qiyeList.get(position-4).getCity(),
                                            qiyeList.get(position-4).getArea(), "");
                                    MyUtils.startActivityWithParams(getContext(), 3, qiyeList.get(position-4).getScmarket().get(0).getMarketId() + ""
                                            , qiyeList.get(position-4).getScmarket().get(0).getIsTj(), 0);
                                }
                            } else {
                                MyUtils.setEnterpriseBigData(getContext(), qiyeList.get(position-4).getIdKey(),
                                        qiyeList.get(position-4).getMerchantNm(), "企业~大理石页面", "", "",
                                        qiyeList.get(position-4).getProvince(), qiyeList.get(position-4).getCity(),
                                        qiyeList.get(position-4).getArea());
                                MyUtils.startActivityWithParams(getContext(), 2, qiyeList.get(position-4).getIdKey() + ""
                                        , qiyeList.get(position-4).getIsRz(), qiyeList.get(position-4).getTemplateId());
                            }
                        }
                    });


            }
        }

        @Override
        public int getItemCount() {
            // The four header rows are always counted, so they exist, possibly with every block
            // hidden, even before any data arrives.
            return qiyeList.size()+4;
        }

        @Override
        public int getItemViewType(int position) {
            if(position==0){
                return ITEM_VIEW_HEAD1;
            }else if(position==1){
                return ITEM_VIEW_HEAD2;
            }else if(position==2){
                return ITEM_VIEW_HEAD3;
            }else if(position==3) {
                return ITEM_VIEW_HEAD4;
            }else{
                return ITEM_VIEW_TUIJIAN;
            }
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView headpic;  // 头像
            private ImageView biaoshi;  //认证标识
            private TextView mingcheng; //企业名称
            private TextView zhuying; //主营
            private TextView shichang; //市场
            private LinearLayout linearLayout;
            private TextView videoNum;//视频，全景数
            private ImageView imgVideo;
            private GridView gridView;
            private ImageView imgRz;
            private TextView tvRz;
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
         * linearLayout here is the brand ad block, the one shown or hidden by adList2 and the
         * tuijianad setting.
         */
        private class Head1Holder extends RecyclerView.ViewHolder {
            private ConvenientBanner banner1;
            private LinearLayout llIndicator;
            private ViewPager vpTuijian;
            private RelativeLayout rlPinpai;
            private LinearLayout linearLayout;
            private MyGridView typeGridView;
            public Head1Holder(View view) {
                super(view);
                llIndicator = (LinearLayout) view.findViewById(R.id.ll_indicotor1);
                banner1 = (ConvenientBanner) view.findViewById(R.id.vp_marblead1);
                vpTuijian = (ViewPager) view.findViewById(R.id.vp_marblevp1);
                rlPinpai = (RelativeLayout) view.findViewById(R.id.rl_pinpaituijian);
                linearLayout = (LinearLayout) view.findViewById(R.id.refreshlayout_marble);
                typeGridView=view.findViewById(R.id.gridview_fenlei);
            }
        }
        private class Head2Holder extends RecyclerView.ViewHolder {
            private MyGridView pinzhongGridView; //拼种推荐
            private RecyclerView tejiaListView; //特价推荐
            private RelativeLayout rlPinzhong;
            private LinearLayout llpinzhong;
            private LinearLayout lltejia;
            private RelativeLayout rltejia;
            private LinearLayout linearLayout;

            public Head2Holder(View view) {
                super(view);
                pinzhongGridView = (MyGridView) view.findViewById(R.id.gv_pinzhongtuijian);
                tejiaListView = (RecyclerView) view.findViewById(R.id.recyclerview_tejia);
                rlPinzhong = (RelativeLayout) view.findViewById(R.id.rl_pinzhongtuijian);
                llpinzhong = (LinearLayout) view.findViewById(R.id.llpinzhongtuijian);
                lltejia = (LinearLayout) view.findViewById(R.id.ll_jinritejia);
                rltejia = (RelativeLayout) view.findViewById(R.id.rl_jinritejia);
                linearLayout = (LinearLayout) view.findViewById(R.id.refreshlayout_marble);
            }
        }
        private class Head3Holder extends RecyclerView.ViewHolder {
            private LinearLayout llYouxuan;  //大理石企业
            private RelativeLayout rlMagazine;
            private ListviewForScrollview listview; //优选企业
            private RelativeLayout rlYouxuan;
            private RecyclerView magazineListView;
            private LinearLayout llMagazine;

            public Head3Holder(View view) {
                super(view);
                llYouxuan = (LinearLayout) view.findViewById(R.id.ll_yxqiye);
                rlMagazine = (RelativeLayout) view.findViewById(R.id.rl_magazine);
                listview = (ListviewForScrollview) view.findViewById(R.id.listview_youxuan);
                rlYouxuan = (RelativeLayout) view.findViewById(R.id.rl_youxuanqiye);
                magazineListView = (RecyclerView) view.findViewById(R.id.listview_magazine);
                llMagazine = (LinearLayout) view.findViewById(R.id.ll_magazine);
            }
        }
        private class Head4Holder extends RecyclerView.ViewHolder {
            private TextView tvZuixin;
            private TextView tvFujin;
            private View lineZuixin;
            private View lineFujin;
            private RelativeLayout rlZuixin;
            private RelativeLayout rlFujin;

            private TextView tvGuanzhu;
            private TextView tvTuijian;
            private View lineGuanzhu;
            private View lineTuijian;
            private RelativeLayout rlGuanzhu;
            private RelativeLayout rlTuijian;

            private ImageView imgali;
            private LinearLayout ll_anlijx;
            private RoundedImageView llAnlijx;
            private RelativeLayout rlTuijianMore;
            private LinearLayout linearLayout;
            public Head4Holder(View view) {
                super(view);
                tvZuixin = (TextView) view.findViewById(R.id.tv_zuixin);
                tvFujin = (TextView) view.findViewById(R.id.tv_fujin);
                lineZuixin = view.findViewById(R.id.view_zuixin);
                lineFujin = view.findViewById(R.id.view_fujin);
                // Creating this holder replaces the fragment's textViews and underlines arrays,
                // which setClickColor walks. The tabs it recolours are those of the most recently
                // built Head4Holder.
                textViews = new TextView[]{tvZuixin, tvFujin};
                underlines = new View[]{lineZuixin, lineFujin};
                rlZuixin = (RelativeLayout) view.findViewById(R.id.rl_zuixin);
                rlFujin = (RelativeLayout) view.findViewById(R.id.rl_fujin);
                imgali = (ImageView) view.findViewById(R.id.img_anli);
                ll_anlijx = (LinearLayout) view.findViewById(R.id.ll_anlijx);
                llAnlijx = (RoundedImageView) view.findViewById(R.id.ll_anli);
                rlTuijianMore = (RelativeLayout) view.findViewById(R.id.ll_title_more);
                linearLayout = (LinearLayout) view.findViewById(R.id.refreshlayout_marble);
            }
        }
    }

    private void adClick(ArrayList<ShouYe.List2> adList, int adPosition) {
        if (adList.get(adPosition).getMarketId() > 0) {
            MyUtils.setShangjiaBigData(getContext(), adList.get(adPosition).getMarketId(), "", "首页~广告位3", "", "", "", "", "", "");
            MyUtils.startActivityWithParams(getContext(), 3, adList.get(adPosition).getMarketId() + ""
                    , adList.get(adPosition).getIsTj(), 0);
        } else if (!adList.get(adPosition).getUrl().equals("")) {
            Uri uri = Uri.parse("http://" + adList.get(adPosition).getUrl());
            Intent intent = new Intent(getContext(), WebUrlActivity.class);
            intent.putExtra("weburl", uri + "");
            startActivity(intent);
        } else {
            MyUtils.startActivityWithParams(getContext(), adList.get(adPosition).getMtp(), adList.get(adPosition).getMerchantId() + "", adList.get(adPosition).getIsRz(), adList.get(adPosition).getTemplateId());
            if (adList.get(adPosition).getMtp() == 2) {
                MyUtils.setEnterpriseBigData(getContext(), adList.get(adPosition).getMerchantId(),
                        "", "大理石~广告位1", "", "", "", "", "");
            }
            if (adList.get(adPosition).getMtp() == 4) {
                MyUtils.setWuliuBigData(getContext(), adList.get(adPosition).getMerchantId(),
                        "", "大理石~广告位1", "", "", "", "", "");
            }
        }
    }

    /**
     * A fragment pager with a count of Integer.MAX_VALUE / 2, whose position wraps over shuliang.
     * Example: position 7 with 3 pages builds a GridBannerFragment for page index 1, showing adRow
     * * 3 ads per page.
     */
    class MyPagerAdapter extends FragmentStatePagerAdapter {
        private ArrayList<ShouYe.List2> adList = new ArrayList<>();
        private int adRow;

        public MyPagerAdapter(FragmentManager fm, ArrayList<ShouYe.List2> adList, int adRow) {
            super(fm);
            this.adList = adList;
            this.adRow = adRow;
        }

        @Override
        public Fragment getItem(int position) {
            if (shuliang != null) {
                GridBannerFragment f = new GridBannerFragment();
                int number = adRow * 3;
                f.setData(adList, Integer.parseInt(shuliang.get(position % shuliang.size())), number);
                return f;
            }
            return null;
        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE / 2;
        }
    }

    //拼种
    class PicAdapter extends BaseAdapter {
        /**
         * Holds a reference to the fragment's stoneList, so its count follows whatever that list
         * contains when the grid lays out.
         */
        private ArrayList<MarbleBean.StoneListPic> picList;

        PicAdapter(ArrayList<MarbleBean.StoneListPic> picList) {
            this.picList = picList;
        }

        @Override
        public int getCount() {
            return picList.size();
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
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_stone_chanpin, null);
            }
            final ImageView product = (ImageView) MyUtils.getViewFromVH(convertView, R.id.imageview_fragment_qiye_longxing_qiyechangpin_gridview);
            TextView title = (TextView) MyUtils.getViewFromVH(convertView, R.id.textView_fragment_qiye_longxing_qiyechangpin_gridview);
            title.setText(picList.get(position).getPname());
            // Image height is 2/9 of (screen width - 36 dp). Example: 972 * 2 / 9 = 216 px.
            product.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) * 2 / 9;
            Glide.with(activity).load(Constans.producturl + picList.get(position).getSmallPic()).placeholder(R.color.img_loading).into(product);
            convertView.findViewById(R.id.rl_item_chanpin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyUtils.setStoneBigData(getContext(), picList.get(position).getId(), picList.get(position).getPname(), "大理石首页", "",
                            picList.get(position).getCaddr(), "", picList.get(position).getColour());
                    // The tapped product's id is stored in Constans.mPid and also passed as pid to
                    // StoneDescribeActivity.
                    Constans.mPid = picList.get(position).getId();
                    Intent intent = new Intent(activity, StoneDescribeActivity.class);
                    intent.putExtra("pid", picList.get(position).getId());
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }

    /**
     * 大理石分类
     */
    class TypeAdapter extends BaseAdapter {
        private ArrayList<MarbleBean.GTypeList> typeLists;

        TypeAdapter(ArrayList<MarbleBean.GTypeList> typeLists) {
            this.typeLists = typeLists;
        }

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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_griate_typegridview, null);
            }
            final ImageView product = (ImageView) MyUtils.getViewFromVH(convertView, R.id.imageview_fragment_qiye_longxing_qiyechangpin_gridview);
            TextView title = (TextView) MyUtils.getViewFromVH(convertView, R.id.textView_fragment_qiye_longxing_qiyechangpin_gridview);

            // The 更多 entry's pic is already a full URL, so only the server's types get the
            // Constans.merchantheadurl prefix.
            if(typeLists.get(position).getTpNm().equals("更多")){
                Glide.with(activity).load(typeLists.get(position).getPic()).placeholder(R.color.img_loading).into(product);
            }else{
                Glide.with(activity).load(Constans.merchantheadurl + typeLists.get(position).getPic()).placeholder(R.color.img_loading).into(product);
            }
            title.setText(typeLists.get(position).getTpNm());
            return convertView;
        }
    }

    //优选企业
    class YouxuanQiyeAdapter extends BaseAdapter {
        private ArrayList<QiYe.Rows> merchantList = new ArrayList<>();

        YouxuanQiyeAdapter(ArrayList<QiYe.Rows> merchantList) {
            this.merchantList = merchantList;
        }

        @Override
        public int getCount() {
            return merchantList.size();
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
                convertView = getActivity().getLayoutInflater().inflate(R.layout.fragment_diaoke_qiye_item, null);
            }
            final RoundedImageView headpic = (RoundedImageView) MyUtils.getViewFromVH(convertView, R.id.ima_wuliu_headpic1);
            TextView tv_name = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_name1);
            ImageView imgRz = (ImageView) MyUtils.getViewFromVH(convertView, R.id.img_rz1);
            TextView tvContent = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_content1);
            TextView tvDizhi = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_dizhi1);
            if (TextUtils.isEmpty(merchantList.get(position).getHeadPic())) {
                Glide.with(activity).load(Constans.exhibitionurl + "qiyetuxiang.png").placeholder(R.color.img_loading).into(headpic);
            } else {
                Glide.with(activity).load(Constans.merchantheadurl + merchantList.get(position).getHeadPic()).placeholder(R.color.img_loading).into(headpic);
            }
            // isRz 1 shows the mark and the red name. Every other value uses the plain colour and
            // hides the mark.
            if (merchantList.get(position).getIsRz() == 1) {
                tv_name.setTextColor(getResources().getColor(R.color.color_cc3333));
                imgRz.setVisibility(View.VISIBLE);
            } else {
                tv_name.setTextColor(getResources().getColor(R.color.title_color));
                imgRz.setVisibility(View.GONE);
            }
            tv_name.setText(merchantList.get(position).getMerchantNm());
            tvContent.setText("主营：" + merchantList.get(position).getProduct());
            if (TextUtils.isEmpty(merchantList.get(position).getArea())) {
                tvDizhi.setText(merchantList.get(position).getProvince() + "-" + merchantList.get(position).getCity());
            } else {
                tvDizhi.setText(merchantList.get(position).getProvince() + "-" + merchantList.get(position).getCity() + "-" + merchantList.get(position).getArea());
            }
            return convertView;
        }
    }

    //企业产品
    class GridViewAdapter extends BaseAdapter {
        private ArrayList<QiYe.Rows.ComPro> detailsList;

        GridViewAdapter(ArrayList<QiYe.Rows.ComPro> detailsList) {
            this.detailsList = detailsList;
        }

        @Override
        public int getCount() {
            // Shows at most three products. Example: five products give three cells, and two give
            // two.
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
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_qiye_list_pic, null);
            }
            final ImageView product = (ImageView) MyUtils.getViewFromVH(convertView, R.id.ima_gv_details);
            product.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Thumbnail height is 2/9 of (screen width - 30 dp). Example: (1080 - 90) * 2 / 9 =
            // 220 px.
            product.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(30)) * 2 / 9;
            final ImageView finalHeadpic = new WeakReference<>(product).get();
            Glide.with(activity).load(Constans.producturl + detailsList.get(position).getSmallPic()).placeholder(R.color.img_loading).
                    dontAnimate().into(finalHeadpic);
            return convertView;
        }
    }


    class BookAdapter extends RecyclerView.Adapter {

        private ArrayList<MarbleBean.BookList> bookList;
        private LayoutInflater mLayoutInflater;

        BookAdapter(ArrayList<MarbleBean.BookList> bookList) {
            this.bookList = bookList;
            mLayoutInflater = getActivity().getLayoutInflater();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_marble_magazine, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // Each cover is one third of (screen width - 36 dp) wide and 4/9 of it high, each
            // minus 3 dp. Example at density 3: 972 / 3 - 9 = 315 px wide and 432 - 9 = 423 px
            // high.
            viewHolder.imageView.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) * 4 / 9 - MyUtils.Dp2Px(3);
            viewHolder.imageView.getLayoutParams().width = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) / 3 - MyUtils.Dp2Px(3);
            Glide.with(activity).load(Constans.adlogourl + bookList.get(position).getSmallPic()).placeholder(R.color.img_loading).
                    into(viewHolder.imageView);
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole book list is sent as a JSON string together with the tapped index,
                    // so MagazineDetailActivity receives every book rather than just one.
                    String list = JSON.toJSONString(bookList);
                    startActivity(new Intent(getContext(), MagazineDetailActivity.class).putExtra("position", position).putExtra("booklist", list));
                }
            });
        }

        @Override
        public int getItemCount() {
            return bookList.size();
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView imageView;

            public ViewHolder(View view) {
                super(view);
                imageView = (ImageView) view.findViewById(R.id.imageview_fragment_qiye_longxing_qiyechangpin_gridview);
            }
        }
    }


    /**
     * 特价推荐
     */
    class TejiaAdapter extends RecyclerView.Adapter{
        private LayoutInflater mLayoutInflater;
        private ArrayList<TeJiaListBean.Rows> discountList ;

        TejiaAdapter(ArrayList<TeJiaListBean.Rows>list) {
            mLayoutInflater = getActivity().getLayoutInflater();
            this.discountList = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.marble_tejia_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder viewHolder= (ViewHolder) holder;
            Glide.with(activity).load(Constans.discount + discountList.get(position).getSmallPic()).placeholder(R.color.img_loading).into(viewHolder.imageView);
            viewHolder.tvName.setText(discountList.get(position).getPname());
            viewHolder.tvPrice.setText("¥" + discountList.get(position).getPrice());
            // Card width is one third of (screen width - 36 dp) less 3 dp. The image height is
            // computed from that third without the 3 dp. Example: 972 / 3 = 324, / 5 = 64, * 4 =
            // 256 px.
            viewHolder.llDiscount.getLayoutParams().width = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) / 3 - MyUtils.Dp2Px(3);
            viewHolder.imageView.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) / 3 / 5 * 4;//控制宽高比为5：4

            viewHolder.llDiscount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the item's data first, then opens TejiaActivity with the item's id.
                    MyUtils.setDisscountBigData(getContext(), discountList.get(position).getId(), discountList.get(position).getPname(),
                            "特价~大理石", "", discountList.get(position).getProvince(),
                            discountList.get(position).getCity(), discountList.get(position).getArea());
                    startActivity(new Intent(getContext(), TejiaActivity.class).putExtra("tejia", discountList.get(position).getId()));
                }
            });
        }
        @Override
        public int getItemCount() {
            return discountList.size();
        }
        private class ViewHolder extends RecyclerView.ViewHolder {
            private RoundedImageView imageView;
            private TextView tvName;
            private TextView tvPrice;
            private LinearLayout llDiscount;
            public ViewHolder(View view) {
                super(view);
                imageView = (RoundedImageView) view.findViewById(R.id.ima_gv_details);
                tvName = (TextView) view.findViewById(R.id.tv_name);
                tvPrice = (TextView) view.findViewById(R.id.tv_price);
                llDiscount = (LinearLayout) view.findViewById(R.id.lay_gv_detials);
            }
        }
    }

    /**
     * A Handler that is also its own Runnable. startLunbo clears any pending post and schedules
     * run after 6 s. run moves the pager one item forward, wrapping at the adapter's count, and
     * schedules itself again. It keeps going until stopLunbo removes every pending callback and
     * message.
     */
    private class LunBoTask2 extends Handler implements Runnable {

        private ViewPager BannerVp2;

        LunBoTask2(ViewPager banner) {
            BannerVp2 = banner;
        }

        /*
         * 停止轮播图切换
         */
        public void stopLunbo() {
            removeCallbacksAndMessages(null);
        }

        /*
         * 开始轮播图切换
         */
        public void startLunbo() {
            // Clearing first means repeated startLunbo calls, from header rebinds and from the
            // pager coming to rest, still leave only one pending post.
            stopLunbo();
            postDelayed(this, 6000);
        }

        @Override
        public void run() {
            if (BannerVp2.getAdapter() != null) {
                // Example: item 4 in a 5-item adapter wraps to 0. With no adapter set the move is
                // skipped, but the next post is still scheduled.
                BannerVp2.setCurrentItem((BannerVp2.getCurrentItem() + 1) % BannerVp2.getAdapter().getCount());
            }
            postDelayed(this, 6000);
        }
    }
}
