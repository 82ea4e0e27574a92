/*
 * Shows a vertically scrolling feed made of two fixed header rows (ad banners, a type grid, a
 * paged ad pager, an enterprise grid, a product grid) followed by a paged list of enterprise rows.
 * A single POST request per page fills the fragment's lists: a refresh replaces every header list
 * and the rows, while a later page only appends rows. The response callback writes to these lists
 * and the nested adapters read them while binding. Loading starts once both the view is built and
 * the fragment is visible, via finishCreateView and lazyLoad. The scroll listener fades the
 * back-to-top button and, at the bottom, requests the next page, with restorePage rolling the page
 * number back when a load fails.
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
import com.bumptech.glide.RequestBuilder;
import com.scb.scb126.R;
import com.stone.Tools.NetworkImageHolderViewByRadius;
import com.stone.Tools.RecyclerViewNoBugLinearLayoutManager;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.EnterpriseProductDetailActivity;
import com.stone.activitysAndInnerFragments.JixieProductActivity;
import com.stone.activitysAndInnerFragments.shouyetuijian.TodayRecommendActivity;
import com.stone.activitysAndInnerFragments.shouyetuijian.TypeDetailActivity;
import com.stone.app.StoneApplication;
import com.stone.base.LazyFragment;
import com.stone.bean.JixieItemBean;
import com.stone.bean.QiYe;
import com.stone.bean.QuartzBean;
import com.stone.bean.QuartzProductBean;
import com.stone.bean.ShouYe;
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

// 机械设备
public class JixieItemFragment extends LazyFragment {

    /**
     * Page size as reported by the last successful response; the footer helper is handed it when
     * the footer state changes.
     */
    private int REQUEST_COUNT;
    /**
     * Total row count reported by the server; compared with mCurrentCount to decide whether
     * another page exists.
     */
    private int TOTAL_COUNT;
    /**
     * Rows received so far, summed over every successful page since the last reset to zero.
     */
    private int mCurrentCount;
    private View mLayout;
    private RecyclerView mRecyclerView;
    /**
     * Page currently requested or last loaded; onBottom raises it before the request and
     * restorePage lowers it again after a failure.
     */
    private int pageNo = 1;
    private SwipeRefreshLayout refreshLayout;
    private TextView toTop;
    private int scrollY = 200;
    /**
     * Accumulates vertical scroll (dy), not horizontal, and drives the back-to-top alpha.
     */
    private int overallXScroll = 0;
    /**
     * Scroll distance over which the back-to-top button fades in; it is the screen width, not a
     * height.
     */
    private int height = MyUtils.getScreenWidth();
    /**
     * Scroll listener shared by the fade and the paging logic; it relies on toTop and
     * mRecyclerView being set in finishCreateView before any scroll happens.
     */
    private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            super.onScrolled(rv, dx, dy);

            // The sum is only reset by the back-to-top click, so it tracks the offset from the top
            // as long as every scroll reports its dy here.
            overallXScroll = overallXScroll + dy;//累加y值

            if (overallXScroll <= 0) {//回到顶部时完全透明
                toTop.setAlpha(0);

            } else if (overallXScroll <= height) { //滑动距离小于屏幕宽度时，透明度渐变

                // Linear fade: with a width of 1080 px and 540 px scrolled, the alpha becomes 0.5.
                float scale = (float) overallXScroll / height;

                toTop.setAlpha(scale);
            } else {
                toTop.setAlpha(1);//大于屏幕宽度后，设置为不透明
            }

        }

        @Override
        public void onBottom() {
            // While the footer already shows Loading a page request is in flight, so repeated
            // bottom events are ignored instead of sending duplicate requests.
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            // Example: total 45, page size 20; after pages 1 and 2 mCurrentCount is 40, so page 3
            // is requested, after which 45 is not below 45 and the end footer appears.
            if (mCurrentCount < TOTAL_COUNT) {
                // While pageNo is still 1 the count passed is the page size plus 2, the same
                // offset the adapter uses for its two header rows.
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageNo == 1 ? REQUEST_COUNT + 2 : REQUEST_COUNT, LoadingFooter.State.Loading, null);
                // The page number is advanced before the request; on failure restorePage puts it
                // back so the same page is asked for again.
                pageNo++;
                getData(pageNo, false);
            } else {
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is inflated once and kept, so returning to this fragment reuses the built
        // view and its loaded lists.
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.fragment_griate_item, container, false);
        }
        //缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) mLayout.getParent();
        if (parent != null) {
            parent.removeView(mLayout);
        }
        return mLayout;
    }

    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
    private LunBoTask2 lunBoTask2;
    private ArrayList<ShouYe.List2> adList1 = new ArrayList<>();
    private ArrayList<ShouYe.List2> adList2 = new ArrayList<>();
    private ArrayList<ShouYe.List2> adList3 = new ArrayList<>();
    private ArrayList<QiYe.Rows> dataArray = new ArrayList<>();
    private ArrayList<QuartzBean.GTypeList> typeList = new ArrayList<>();
    private ArrayList<QiYe.Rows> qiyeList = new ArrayList<>();
    private ArrayList<QuartzProductBean.Rows> productList = new ArrayList<>();
    private ArrayList<String> bannerImg1 = new ArrayList<>();
    private ArrayList<String> bannerImg2 = new ArrayList<>();
    private ArrayList<String> shuliang = new ArrayList<>();
    private int adrowCount = 2;
    /**
     * Looks up the views, wires refresh, back-to-top and the adapter chain, then marks the view
     * ready and tries the first load; lazyLoad depends on isPrepared being set here first.
     */
    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView = (RecyclerView) mLayout.findViewById(R.id.recyclerview);
        //刷新
        refreshLayout = (SwipeRefreshLayout) mLayout.findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh restarts paging from page 1 and forgets the counts, so the
                // response rebuilds every list from scratch.
                pageNo = 1;
                mCurrentCount = 0;
                TOTAL_COUNT = 0;
                // The ad pager stops auto-scrolling during the refresh; it is restarted when the
                // first header is bound again with data.
                if (lunBoTask2 != null) {
                    lunBoTask2.stopLunbo();
                }
                getData(pageNo, true);
            }
        });
        toTop = (TextView) mLayout.findViewById(R.id.img_totop);
        toTop.setText("返回\n顶部");
        toTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the first row; the scroll sum is zeroed by hand so later scrolls fade
                // the button in from zero again.
                mRecyclerView.scrollToPosition(0);
                overallXScroll = 0;
            }
        });
        //这边的recyclerviewAdapter 继承自RecyclerView.Adapter
        JixieItemAdapter adapter = new JixieItemAdapter();
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(getContext(), adapter);

        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        //准备就绪
        isPrepared = true;
        lazyLoad();
    }

    /**
     * Runs only when the view is built (isPrepared) and the fragment is visible (isVisible);
     * clearing isPrepared after the first load makes later calls do nothing, while pull-to-refresh
     * still reloads.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        } else {//是否已被加载过一次，第二次就不再去请求数据了
            pageNo = 1;
            mCurrentCount = 0;
            TOTAL_COUNT = 0;
            getData(1, true);
            isPrepared = false;
        }

    }

    //获取推荐数据
    private void getData(final int pageNo, final boolean isRefresh) {
        // The spinner is shown only for a refresh; a load-more relies on the footer instead.
        if (refreshLayout != null) {
            if (isRefresh) {
                refreshLayout.setRefreshing(true);
            }
        }
        HashMap<String, String> map = MyUtils.getMap();
        // The refresh flag tells the server whether this is a full reload ("1") or a further page
        // ("2").
        if (isRefresh) {
            map.put("refresh", "1");
        } else {
            map.put("refresh", "2");
        }
        map.put("pageNo", "" + pageNo);
        map.put("Lon", "" + StoneApplication.getInstance().getLon());
        map.put("Lat", "" + StoneApplication.getInstance().getLat());
        // A located city, when present, takes precedence over the province and city stored in the
        // application object.
        if (!TextUtils.isEmpty(Constans.locatCity)) {
            map.put("mapProvince", Constans.locatProvince);
            map.put("mapCity", Constans.locatCity);
        } else {
            map.put("mapProvince", StoneApplication.getProvince());
            map.put("mapCity", StoneApplication.getCity());
        }
        map.put("isSort", "2");
        map.put("platform", "android");
        map.put("isType", "1");
        HTTPUtils1.postVolley(getContext(), Constans.queryWebAppMerchineHome, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                ToastUtils.showCustomToast(getContext(), "网络出错，请检查网络设置");
                // Only a load-more rolls the page back; a failed refresh leaves the lists as they
                // were before.
                if (!isRefresh) {
                    restorePage(pageNo);
                }
            }

            @Override
            public void onResponse(String response) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                // A parse failure of a later page gives its page number back. The refresh
                // indicator has already been turned off above.
                try {
                    JixieItemBean stoneEntity = JSON.parseObject(response, JixieItemBean.class);
                    // When the state flag is false nothing below runs, so the lists and counters
                    // keep their previous values.
                    if (stoneEntity.getState()) {
                        if (isRefresh) {
                            // The six header lists are parsed only on refresh, and all are parsed
                            // before any list is cleared, so a parse exception here leaves the old
                            // header contents in place.
                            ArrayList<ShouYe.List2> adlist1 = JSON.parseObject(stoneEntity.getAdList1(), new TypeReference<ArrayList<ShouYe.List2>>() {
                            });
                            ArrayList<ShouYe.List2> adlist2 = JSON.parseObject(stoneEntity.getAdList2(), new TypeReference<ArrayList<ShouYe.List2>>() {
                            });
                            ArrayList<ShouYe.List2> adlist3 = JSON.parseObject(stoneEntity.getAdList3(), new TypeReference<ArrayList<ShouYe.List2>>() {
                            });
                            ArrayList<QiYe.Rows> qiyes = JSON.parseObject(stoneEntity.getQiyeList(), new TypeReference<ArrayList<QiYe.Rows>>() {
                            });
                            ArrayList<QuartzBean.GTypeList> typelist = JSON.parseObject(stoneEntity.getTypeList(), new TypeReference<ArrayList<QuartzBean.GTypeList>>() {
                            });
                            ArrayList<QuartzProductBean.Rows> products = JSON.parseObject(stoneEntity.getProductList(), new TypeReference<ArrayList<QuartzProductBean.Rows>>() {
                            });
                            adList1.clear();
                            adList1.addAll(adlist1);
                            adList2.clear();
                            adList2.addAll(adlist2);
                            adList3.clear();
                            adList3.addAll(adlist3);
                            qiyeList.clear();
                            qiyeList.addAll(qiyes);
                            typeList.clear();
                            typeList.addAll(typelist);
                            productList.clear();
                            productList.addAll(products);

                        }
                        // Rows of this page, used both for the pinning below and for the running
                        // count.
                        ArrayList<QiYe.Rows> list = JSON.parseObject(stoneEntity.getRows(), new TypeReference<ArrayList<QiYe.Rows>>() {
                        });
                        // A refresh drops the old rows; page 1 then replaces dataArray again
                        // anyway in both branches below.
                        if (isRefresh) {
                            dataArray.clear();
                        }
                        // On page 1 a row counts as pinned when its rankingSort is at most the
                        // page's row count: with 10 rows, 3 is pinned and 15 is not; 0 also counts
                        // as pinned.
                        if (pageNo == 1) {
                            ArrayList<QiYe.Rows> topArr = new ArrayList<>();
                            ArrayList<QiYe.Rows> bottomArr = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getRankingSort() <= list.size()) {
                                    topArr.add(list.get(i));
                                } else {
                                    bottomArr.add(list.get(i));
                                }
                            }
                            // With no unpinned rows every row is pinned, and the rows are kept in
                            // the order received without any reordering.
                            if (bottomArr.size() > 0) {
                                for (int i = 0; i < topArr.size(); i++) {
                                    // Each pinned row is inserted into the unpinned list at
                                    // rankingSort - 1, with 0 treated as the first slot and a slot
                                    // past the end treated as the end. Inserts
                                    // run in topArr order, so a later insert shifts earlier ones:
                                    // A at 1 gives [B, A, C], then D at 0 gives [D, B, A, C].
                                    bottomArr.add(Math.min((topArr.get(i).getRankingSort()) == 0 ? 0 : (topArr.get(i).getRankingSort()) - 1, bottomArr.size()), topArr.get(i));
                                }
                                dataArray.clear();
                                dataArray.addAll(bottomArr);
                            } else {
                                dataArray.clear();
                                dataArray.addAll(topArr);
                            }

                        } else {
                            // Later pages are appended as received, with no pinning.
                            dataArray.addAll(list);
                        }
                        // The total and page size are overwritten on every success, while the
                        // running count grows by this page's row count.
                        TOTAL_COUNT = stoneEntity.getTotal();
                        mCurrentCount += list.size();
                        REQUEST_COUNT = stoneEntity.getPageSize();
                        // Putting the footer back to Normal lets onBottom request another page.
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        if (isRefresh) {
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                        }
                    }


                } catch (Throwable e) {
                    if (!isRefresh) {
                        restorePage(pageNo);
                    }
                }

            }
        });
    }


    /**
     * Positions 0 and 1 are always the two header rows, and row data starts at position 2, so
     * every row lookup uses dataArray index position - 2.
     */
    class JixieItemAdapter extends RecyclerView.Adapter {//RecyclerView

        private LayoutInflater mLayoutInflater;
        private static final int ITEM_VIEW_HEAD1 = 10;//头布局
        private static final int ITEM_VIEW_HEAD2 = 11;//头布局
        private static final int ITEM_VIEW_TUIJIAN = 15;//普通条目


        public JixieItemAdapter() {
            // Takes the fragment's inflater, so the adapter must be built while the fragment is
            // attached, as it is in finishCreateView.
            mLayoutInflater = JixieItemFragment.this.getLayoutInflater();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            if (viewType == ITEM_VIEW_HEAD1) {
                return new Header1Holder(mLayoutInflater.inflate(R.layout.fragment_jixie_header_item1, parent, false));
            } else if (viewType == ITEM_VIEW_HEAD2) {
                return new Header2Holder(mLayoutInflater.inflate(R.layout.fragment_jixie_header_item2, parent, false));
            } else {
                return new ViewHolder(mLayoutInflater.inflate(R.layout.item_enterprise_list, parent, false));
            }
        }

        /**
         * Every bind rebuilds the section it covers: header sections are shown or hidden by list
         * size, and row holders are refilled from dataArray.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            if (holder.getItemViewType() == ITEM_VIEW_HEAD1) {
                final Header1Holder viewHolder = (Header1Holder) holder;

                // Each ad section is hidden when its list is empty or when the stored "tuijianad"
                // value is above 1; the type grid and the enterprise-header section do not use
                // this check.
                if (adList1.size() < 1 || (SPrefUtils.getInt("tuijianad", 0) > 1)) {
                    viewHolder.banner1.setVisibility(View.GONE);
                } else {
                    viewHolder.banner1.setVisibility(View.VISIBLE);
                    bannerImg1.clear();

                    for (int i = 0; i < adList1.size(); i++) {
                        bannerImg1.add(Constans.adlogourl + adList1.get(i).getPic());
                    }

                    // The banner is a third of the padded width: with a 1080 px screen and
                    // Dp2Px(24) giving 72, the height is 1008 / 3 = 336 px.
                    int width = MyUtils.getScreenWidth() - MyUtils.Dp2Px(24);//图片宽度
                    int height = width / 3;
                    viewHolder.banner1.getLayoutParams().height = height;
                    viewHolder.banner1.setPages(new CBViewHolderCreator<NetworkImageHolderViewByRadius>() {
                        @Override
                        public NetworkImageHolderViewByRadius createHolder() {
                            return new NetworkImageHolderViewByRadius();
                        }
                    }, bannerImg1)
                            .setPageIndicator(new int[]{R.drawable.shape_oval_indicator_black, R.drawable.shape_oval_indicator_red})
                            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                    // Checking isTurning keeps a rebind from restarting the 5-second auto-turn
                    // that is already running.
                    if (!viewHolder.banner1.isTurning()) {
                        viewHolder.banner1.startTurning(5000);
                    }

                    viewHolder.banner1.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            adClick(adList1, position);

                        }
                    });
                }

                //分类
                if (typeList.size() < 1) {
                    viewHolder.typeGridView.setVisibility(View.GONE);
                } else {
                    viewHolder.typeGridView.setVisibility(View.VISIBLE);
                    viewHolder.typeGridView.setFocusableInTouchMode(false);
                    viewHolder.typeGridView.requestFocus();
                    // A new adapter over the shared typeList is set on every bind, so the grid
                    // always shows the current list.
                    TypeAdapter typeAdapter = new TypeAdapter(typeList);
                    viewHolder.typeGridView.setAdapter(typeAdapter);
                    viewHolder.typeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // The entry named "更多" opens the detail screen with "全部" instead of
                            // its own name.
                            if (typeList.get(i).getTpNm().equals("更多")) {
                                startActivity(new Intent(getContext(), TypeDetailActivity.class).putExtra("jixie", "全部"));

                            } else {
                                startActivity(new Intent(getContext(), TypeDetailActivity.class).putExtra("jixie", typeList.get(i).getTpNm()));
                            }
                        }
                    });
                }

                //大品牌招商
                if (adList2.size() < 1 || (SPrefUtils.getInt("tuijianad", 0) > 1)) {
                    viewHolder.llPinpaituijian.setVisibility(View.GONE);
                } else {
                    viewHolder.llPinpaituijian.setVisibility(View.VISIBLE);
                    viewHolder.llPinpaituijian.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, BrandAdActivity.class);
                            intent.putExtra("adType", "34");
                            startActivity(intent);
                        }
                    });
                    // Integer math truncates at each step: with 1008 px padded width and two rows,
                    // 4032 / 5 = 806, 806 / 3 = 268, times 2 gives 536 px.
                    viewHolder.rlPinpai.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) * 4 / 5 / 3 * adrowCount;
                    viewHolder.vpTuijian.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) * 4 / 5 / 3 * adrowCount;

                    //开启轮询消息
                    if (lunBoTask2 == null) lunBoTask2 = new LunBoTask2(viewHolder.vpTuijian);
                    shuliang.clear();
                    // Builds one entry per pager page, with 3 * adrowCount ads per page: with 6
                    // per page, 13 ads give the indices "0", "1" and "2"; the contains check keeps
                    // each index once.
                    for (int i = 0; i < adList2.size(); i++) {
                        int ii = i / (3 * adrowCount);
                        if (!shuliang.contains("" + ii)) {
                            shuliang.add("" + ii);
                        }
                    }

                    ////////////////小圆点//////////////////////////////
                    viewHolder.llIndicator.removeAllViews();
                    for (int i = 0; i < shuliang.size(); i++) {
                        ImageView indicatorView = new ImageView(getActivity());
                        indicatorView.setPadding(5, 0, 5, 0);
                        if (i == 0) {
                            indicatorView.setImageResource(R.drawable.shape_oval_indicator_red);
                        } else {
                            indicatorView.setImageResource(R.drawable.shape_oval_indicator_black);
                        }
                        viewHolder.llIndicator.addView(indicatorView);
                    }
                    if (shuliang.size() > 0) {

                        try {
                            // Hands the adapter all ads, the page list, 6 ads per page and an item
                            // width of (screen width - 36 dp) * 4 / 15.
                            HorizontalScrollAdapter adapter2 = new HorizontalScrollAdapter(getActivity(), adList2, shuliang, 3 * adrowCount, (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) * 4 / 15);
                            viewHolder.vpTuijian.setAdapter(adapter2);
                            // Clearing first keeps rebinding from stacking a new listener on top
                            // of the old ones.
                            viewHolder.vpTuijian.clearOnPageChangeListeners();

                            viewHolder.vpTuijian.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int i, float v, int i1) {
                                    // When isFastDoublePage returns true the dots are not updated
                                    // for this scroll event.
                                    if (CommonUtils.isFastDoublePage()) {
                                        return;
                                    }
                                    // The modulo keeps the index within the dot count, so a page
                                    // index at or past the count maps back onto an existing dot.
                                    int index = i % shuliang.size();//将索引控制在页数以内
                                    for (int j = 0; j < shuliang.size(); j++) {
                                        ImageView indicatorView = (ImageView) viewHolder.llIndicator.getChildAt(j);
                                        if (j == index) {
                                            indicatorView.setImageResource(R.drawable.shape_oval_indicator_red);
                                        } else {
                                            indicatorView.setImageResource(R.drawable.shape_oval_indicator_black);
                                        }
                                    }

                                }

                                @Override
                                public void onPageSelected(int i) {
                                }

                                @Override
                                public void onPageScrollStateChanged(int i) {
                                    // Only the idle and dragging states change the auto-scroll:
                                    // returning to idle restarts it and dragging stops it. Any
                                    // other state leaves it as it is.
                                    switch (i) {
                                        case ViewPager.SCROLL_STATE_IDLE://开启
                                            // lunBoTask2 is never null here, since it is created
                                            // above before this listener is attached.
                                            lunBoTask2.startLunbo();
                                            break;
                                        case ViewPager.SCROLL_STATE_DRAGGING://暂停
                                            lunBoTask2.stopLunbo();
                                            break;
                                }
                                }
                            });

                            // Auto-scroll starts only when there is more than one page; a single
                            // page stays still.
                            if (shuliang.size() > 1 && lunBoTask2 != null)
                                lunBoTask2.startLunbo();

                        } catch (Exception e) {

                        }
                    }
                }


            } else if (holder.getItemViewType() == ITEM_VIEW_HEAD2) {
                final Header2Holder holder1 = (Header2Holder) holder;
                // The enterprise grid follows the same empty-list and "tuijianad" rule as the
                // other ad sections.
                if (qiyeList.size() < 1 || (SPrefUtils.getInt("tuijianad", 0) > 1)) {
                    holder1.llYouxuan.setVisibility(View.GONE);
                } else {
                    holder1.llYouxuan.setVisibility(View.VISIBLE);
                    holder1.rlYouxuan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getContext(), TodayRecommendActivity.class).putExtra("position", 8).putExtra("title", "机械企业"));
                        }
                    });
                    QiyeAdapter adapter1 = new QiyeAdapter();
                    holder1.youxuanGrid.setAdapter(adapter1);
                    holder1.youxuanGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // Entries with tp 3 open their first market entry and do nothing when
                            // that list is empty; every other tp opens the enterprise by idKey,
                            // certification flag and template.
                            if (qiyeList.get(i).getTp() == 3) {
                                if (qiyeList.get(i).getScmarket().size() > 0) {
                                    MyUtils.setShangjiaBigData(getContext(), qiyeList.get(i).getScmarket().get(0).getMarketId(), qiyeList.get(i).getMerchantNm(), "人造石~优选", "", "", qiyeList.get(i).getProvince(), qiyeList.get(i).getCity(), qiyeList.get(i).getArea(), "");
                                    MyUtils.startActivityWithParams(getContext(), 3, "" + qiyeList.get(i).getScmarket().get(0).getMarketId(), qiyeList.get(i).getScmarket().get(0).getIsTj(), 0);
                                }
                            } else {
                                MyUtils.setEnterpriseBigData(getContext(), qiyeList.get(i).getIdKey(), qiyeList.get(i).getMerchantNm(), "人造石~优选", "", "", qiyeList.get(i).getProvince(), qiyeList.get(i).getCity(), qiyeList.get(i).getArea());
                                MyUtils.startActivityWithParams(getContext(), 2, "" + qiyeList.get(i).getIdKey(), qiyeList.get(i).getIsRz(), qiyeList.get(i).getTemplateId());
                            }

                        }
                    });
                }

                if (productList.size() < 1 || (SPrefUtils.getInt("tuijianad", 0) > 1)) {
                    holder1.llProduct.setVisibility(View.GONE);
                } else {
                    holder1.llProduct.setVisibility(View.VISIBLE);
                    holder1.rlProduct.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getActivity(), JixieProductActivity.class));
                        }
                    });
                    // The product grid gets a new adapter over productList on each bind.
                    ProductAdapter adapter2 = new ProductAdapter();
                    holder1.productGrid.setAdapter(adapter2);
                }
                if (adList3.size() < 1 || (SPrefUtils.getInt("tuijianad", 0) > 1)) {
                    holder1.banner.setVisibility(View.GONE);
                } else {
                    holder1.banner.setVisibility(View.VISIBLE);
                    bannerImg2.clear();

                    for (int i = 0; i < adList3.size(); i++) {
                        bannerImg2.add(Constans.adlogourl + adList3.get(i).getPic());
                    }

                    int width = MyUtils.getScreenWidth() - MyUtils.Dp2Px(24);//图片宽度
                    // This second banner is a quarter of the padded width, a shorter strip than
                    // the first banner's third.
                    int height = width / 4;
                    holder1.banner.getLayoutParams().height = height;
                    holder1.banner.setPages(new CBViewHolderCreator<NetworkImageHolderViewByRadius>() {
                        @Override
                        public NetworkImageHolderViewByRadius createHolder() {
                            return new NetworkImageHolderViewByRadius();
                        }
                    }, bannerImg2)
                            .setPageIndicator(new int[]{R.drawable.shape_oval_indicator_black, R.drawable.shape_oval_indicator_red})
                            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                    if (!holder1.banner.isTurning()) {
                        holder1.banner.startTurning(5000);
                    }

                    holder1.banner.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            adClick(adList3, position);

                        }
                    });
                }

                // The section header for the enterprise rows is shown only when at least one row
                // is loaded.
                if (dataArray.size() > 0) {
                    holder1.llChangjia.setVisibility(View.VISIBLE);
                    holder1.rlChangjia.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getContext(), TodayRecommendActivity.class).putExtra("position", 8).putExtra("title", "机械企业"));
                        }
                    });
                } else {
                    holder1.llChangjia.setVisibility(View.GONE);
                }


            } else {
                final ViewHolder viewHolder = (ViewHolder) holder;
                ImageView headpic = new WeakReference<>(viewHolder.headpic).get();
                // An empty head picture falls back to a default image under the exhibition URL;
                // otherwise the merchant head URL is prefixed.
                if (TextUtils.isEmpty(dataArray.get(position - 2).getHeadPic())) {
                    Glide.with(activity).load(Constans.exhibitionurl + "qiyetuxiang.png").placeholder(R.color.img_loading)
                            .into(headpic);
                } else {
                    Glide.with(activity).load(Constans.merchantheadurl + dataArray.get(position - 2).getHeadPic()).placeholder(R.color.img_loading)
                            .into(headpic);
                }

                viewHolder.mingcheng.setText(dataArray.get(position - 2).getMerchantNm());
                viewHolder.zhuying.setText("主营：" + dataArray.get(position - 2).getProduct());
                // Without an area the location reads "province-city"; with one it reads
                // "province-city-area".
                if (TextUtils.isEmpty(dataArray.get(position - 2).getArea())) {
                    viewHolder.shichang.setText(dataArray.get(position - 2).getProvince() + "-" +
                            dataArray.get(position - 2).getCity());
                } else {
                    viewHolder.shichang.setText(dataArray.get(position - 2).getProvince() + "-" +
                            dataArray.get(position - 2).getCity() + "-" + dataArray.get(position - 2).getArea());
                }
                // Distance text appears only when a distance value exists and at least one of
                // longitude or latitude is non-empty; the icon stays invisible in every branch.
                if (!TextUtils.isEmpty(dataArray.get(position - 2).getJuli())) {
                    if (!TextUtils.isEmpty(dataArray.get(position - 2).getLongitude()) || !TextUtils.isEmpty(dataArray.get(position - 2).getLatitude())) {
                        viewHolder.imgVideo.setVisibility(View.INVISIBLE);
                        viewHolder.videoNum.setVisibility(View.VISIBLE);
                        viewHolder.imgVideo.setImageResource(R.drawable.n_juli);
                        // The value is divided by 1000 before display: "2345.6" gives 2.3456,
                        // which the ".##" pattern formats as "≈2.35km"; values below 1 show "<1km"
                        // and above 999 show ">999km".
                        Double juli = Double.parseDouble(dataArray.get(position - 2).getJuli()) / 1000;
                        if (juli < 1) {
                            viewHolder.videoNum.setText("<1km");
                        } else if (juli > 999) {
                            viewHolder.videoNum.setText(">999km");
                        } else {
                            DecimalFormat f = new DecimalFormat(".##");
                            String text = f.format(juli);
                            viewHolder.videoNum.setText("≈" + text + "km");
                        }
                    } else {
                        viewHolder.imgVideo.setVisibility(View.INVISIBLE);
                        viewHolder.videoNum.setVisibility(View.INVISIBLE);
                    }
                } else {
                    viewHolder.imgVideo.setVisibility(View.INVISIBLE);
                    viewHolder.videoNum.setVisibility(View.INVISIBLE);
                }

                // Certified rows (isRz 1) get the picture strip, badge and highlighted styling;
                // uncertified rows (isRz 2) get the plain styling. Any other value runs neither
                // block, so the holder keeps whatever styling it last had.
                if (dataArray.get(position - 2).getIsRz() == 1) {

                    if (dataArray.get(position - 2).getComPro() != null && dataArray.get(position - 2).getComPro().size() > 0) {
                        viewHolder.gridView.setVisibility(View.VISIBLE);
                        ArrayList<QiYe.Rows.ComPro> detailsList = dataArray.get(position - 2).getComPro();
                        GridViewAdapter adapter1 = new GridViewAdapter(detailsList);
                        viewHolder.gridView.setAdapter(adapter1);
                        // Tapping a picture follows the same route as tapping the whole row below.
                        viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                if (dataArray.get(position - 2).getTp() == 3) {
                                    if (dataArray.get(position - 2).getScmarket().size() > 0) {
                                        MyUtils.setShangjiaBigData(getContext(), dataArray.get(position - 2).getScmarket().get(0).getMarketId(), dataArray.get(position - 2).getMerchantNm(), "企业~首页", "", "", dataArray.get(position - 2).getProvince(), dataArray.get(position - 2).getCity(), dataArray.get(position - 2).getArea(), "");
                                        MyUtils.startActivityWithParams(getContext(), 3, "" + dataArray.get(position - 2).getScmarket().get(0).getMarketId(), dataArray.get(position - 2).getScmarket().get(0).getIsTj(), 0);
                                    }
                                } else {
                                    MyUtils.setEnterpriseBigData(getContext(), dataArray.get(position - 2).getIdKey(), dataArray.get(position - 2).getMerchantNm(), "企业~首页", "", "", dataArray.get(position - 2).getProvince(), dataArray.get(position - 2).getCity(), dataArray.get(position - 2).getArea());
                                    MyUtils.startActivityWithParams(getContext(), 2, "" + dataArray.get(position - 2).getIdKey(), dataArray.get(position - 2).getIsRz(), dataArray.get(position - 2).getTemplateId());
                                }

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
                    headpic.setColorFilter(MyUtils.getColorFilter(1));
                }
                if (dataArray.get(position - 2).getIsRz() == 2) {
                    viewHolder.biaoshi.setVisibility(View.GONE);
                    viewHolder.gridView.setVisibility(View.GONE);
                    viewHolder.mingcheng.setTextColor(getResources().getColor(R.color.title_color));
                    viewHolder.tvRz.setText("企业未认证");
                    viewHolder.zhizhao.setImageResource(R.drawable.n_pt_zhizhao);
                    viewHolder.tvRz.setTextColor(getResources().getColor(R.color.content_color));
                    headpic.setColorFilter(MyUtils.getColorFilter(0));
                }
                // The listener reads dataArray at click time using the position captured at bind,
                // with the same tp 3 market route and enterprise fallback as the grid above.
                viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dataArray.get(position - 2).getTp() == 3) {
                            if (dataArray.get(position - 2).getScmarket().size() > 0) {
                                MyUtils.setShangjiaBigData(getContext(), dataArray.get(position - 2).getScmarket().get(0).getMarketId(), dataArray.get(position - 2).getMerchantNm(), "企业~首页", "", "", dataArray.get(position - 2).getProvince(), dataArray.get(position - 2).getCity(), dataArray.get(position - 2).getArea(), "");
                                MyUtils.startActivityWithParams(getContext(), 3, "" + dataArray.get(position - 2).getScmarket().get(0).getMarketId(), dataArray.get(position - 2).getScmarket().get(0).getIsTj(), 0);
                            }
                        } else {
                            MyUtils.setEnterpriseBigData(getContext(), dataArray.get(position - 2).getIdKey(), dataArray.get(position - 2).getMerchantNm(), "企业~首页", "", "", dataArray.get(position - 2).getProvince(), dataArray.get(position - 2).getCity(), dataArray.get(position - 2).getArea());
                            MyUtils.startActivityWithParams(getContext(), 2, "" + dataArray.get(position - 2).getIdKey(), dataArray.get(position - 2).getIsRz(), dataArray.get(position - 2).getTemplateId());
                        }

                    }
                });
            }


        }

        @Override
        public int getItemCount() {
            // The two headers are counted even when there are no rows, so both header rows are
            // always laid out.
            return dataArray.size() + 2;
        }


        /**
         * Only the first two positions are headers; every other position is an enterprise row.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return ITEM_VIEW_HEAD1;
            } else if (position == 1) {
                return ITEM_VIEW_HEAD2;
            }
            return ITEM_VIEW_TUIJIAN;
        }

        /**
         * Holds the first header's views: top banner, type grid, and the paged ad section with its
         * pager, dots and container.
         */
        protected class Header1Holder extends RecyclerView.ViewHolder {
            private ConvenientBanner banner1;
            private MyGridView typeGridView;
            private LinearLayout llPinpaituijian;
            private ViewPager vpTuijian;
            private LinearLayout llIndicator;
            private RelativeLayout rlPinpai;

            public Header1Holder(View itemView) {
                super(itemView);
                banner1 = (ConvenientBanner) itemView.findViewById(R.id.vp_marblead1);
                typeGridView = (MyGridView) itemView.findViewById(R.id.gridview_fenlei);
                llPinpaituijian = (LinearLayout) itemView.findViewById(R.id.ll_pinpaituijian);
                vpTuijian = (ViewPager) itemView.findViewById(R.id.vp_jixie);
                llIndicator = (LinearLayout) itemView.findViewById(R.id.ll_indicator);
                rlPinpai = (RelativeLayout) itemView.findViewById(R.id.rl_viewpager);
            }
        }

        /**
         * Holds the second header's views: the enterprise grid, product grid, second banner, and
         * the section links.
         */
        protected class Header2Holder extends RecyclerView.ViewHolder {
            private LinearLayout llChangjia;
            private LinearLayout llYouxuan;
            private RelativeLayout rlYouxuan;
            private LinearLayout llProduct;
            private RelativeLayout rlProduct;
            private RelativeLayout rlChangjia;

            private MyGridView youxuanGrid;
            private MyGridView productGrid;
            private ConvenientBanner banner;
            public Header2Holder(View itemView) {
                super(itemView);
                llChangjia = (LinearLayout) itemView.findViewById(R.id.ll_changjia);
                llYouxuan = (LinearLayout) itemView.findViewById(R.id.ll_youxuan);
                rlYouxuan = (RelativeLayout) itemView.findViewById(R.id.rl_anli);
                llProduct = (LinearLayout) itemView.findViewById(R.id.ll_product);
                rlProduct = (RelativeLayout) itemView.findViewById(R.id.rl_product);
                rlChangjia = (RelativeLayout) itemView.findViewById(R.id.rl_changjia);
                youxuanGrid=(MyGridView)itemView.findViewById(R.id.grid_yuxuan);
                productGrid=(MyGridView)itemView.findViewById(R.id.grid_product);
                banner=(ConvenientBanner)itemView.findViewById(R.id.banner_ad2);
            }
        }

        /**
         * Holds one enterprise row's views, including the distance label and the up-to-three
         * picture strip.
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

            private ViewHolder(View itemView) {
                super(itemView);
                headpic = (ImageView) itemView.findViewById(R.id.imageView_fragment_enterprise_listview_tupian);
                biaoshi = (ImageView) itemView.findViewById(R.id.iv_fragment_zhuye_jutishichang_listview_sfrz);
                mingcheng = (TextView) itemView.findViewById(R.id.textView_fragment_zhuye_jutishichang_listview_mingcheng);
                zhuying = (TextView) itemView.findViewById(R.id.textView_fragment_zhuye_jutishichang_listview_zhuying);
                shichang = (TextView) itemView.findViewById(R.id.tv_shichangshangjia_market);
                linearLayout = (LinearLayout) itemView.findViewById(R.id.llayout_all);
                videoNum = (TextView) itemView.findViewById(R.id.tv_video_num);
                imgVideo = (ImageView) itemView.findViewById(R.id.img_video_num);
                gridView= (GridView) itemView.findViewById(R.id.gridview_product);
                tvRz= (TextView) itemView.findViewById(R.id.tv_isrz);
                zhizhao= (ImageView) itemView.findViewById(R.id.iv_renzheng);
            }
        }
    }

    /**
     * Grid adapter for the enterprise header section, reading qiyeList directly; only getCount and
     * getView carry data.
     */
    class QiyeAdapter extends BaseAdapter {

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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_banner_eight, null);
            }
            ImageView img = (ImageView) MyUtils.getViewFromVH(convertView, R.id.img_banner);
            // Image height is a fifth of the screen width less 48 dp.
            int width = MyUtils.getScreenWidth() - MyUtils.Dp2Px(48);//图片宽度
            int height = width / 5;
            img.getLayoutParams().height = height;
            // An empty head picture falls back to a fixed default banner under the image root.
            if (TextUtils.isEmpty(qiyeList.get(position).getHeadPic())) {
                Glide.with(activity).load(Constans.IMGROOT + "upload/app/qybanner_s.jpg").placeholder(R.color.img_loading)
                        .into(img);
            } else {
                Glide.with(activity).load(Constans.merchantheadurl + qiyeList.get(position).getHeadPic()).placeholder(R.color.img_loading)
                        .into(img);
            }

            return convertView;
        }
    }
    /**
     * Grid adapter for the type entries, reading the list passed in, which is the fragment's
     * typeList.
     */
    class TypeAdapter extends BaseAdapter {
        private ArrayList<QuartzBean.GTypeList> typeLists;

        TypeAdapter(ArrayList<QuartzBean.GTypeList> lists) {
            typeLists = lists;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_griate_typegridview, null);
            }
            ImageView icon = (ImageView) MyUtils.getViewFromVH(convertView, R.id.imageview_fragment_qiye_longxing_qiyechangpin_gridview);
            TextView tv = (TextView) MyUtils.getViewFromVH(convertView, R.id.textView_fragment_qiye_longxing_qiyechangpin_gridview);
            // The "更多" entry's picture is loaded as given, while every other entry gets the
            // merchant head URL prefix.
            if (typeLists.get(position).getTpNm().equals("更多")) {

                Glide.with(activity).load(typeLists.get(position).getPic()).placeholder(R.color.img_loading)
                        .into(icon);
            } else {
                Glide.with(activity).load(Constans.merchantheadurl + typeLists.get(position).getPic()).placeholder(R.color.img_loading)
                        .into(icon);
            }
            tv.setText(typeLists.get(position).getTpNm());

            return convertView;
        }
    }

    /**
     * Grid adapter for the product header section, reading productList directly.
     */
    class ProductAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return productList.size();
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
                convertView = getLayoutInflater().inflate(R.layout.item_stone_chanpin, null);
            }
            ImageView icon = (ImageView) MyUtils.getViewFromVH(convertView, R.id.imageview_fragment_qiye_longxing_qiyechangpin_gridview);
            TextView tv = (TextView) MyUtils.getViewFromVH(convertView, R.id.textView_fragment_qiye_longxing_qiyechangpin_gridview);
            tv.setText(productList.get(position).getPname());
            // Icon height is two ninths of the screen width less 36 dp.
            icon.getLayoutParams().height = (MyUtils.getScreenWidth() -  MyUtils.Dp2Px(36)) * 2 / 9;
            Glide.with(activity).load(Constans.producturl + productList.get(position).getSmallPic()).placeholder(R.color.img_loading)
                    .into(icon);
            // Tapping a product opens its detail screen with tp "2" and the product id as a
            // string.
            convertView.findViewById(R.id.rl_item_chanpin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getContext(), EnterpriseProductDetailActivity.class).putExtra("tp", "2").putExtra("productdetail", "" + productList.get(position).getId()));
                }
            });
            return convertView;
        }
    }

    //    产品展示grid图片适配器
    class GridViewAdapter extends BaseAdapter {
        private ArrayList<QiYe.Rows.ComPro> detailsList;

        GridViewAdapter(ArrayList<QiYe.Rows.ComPro> list) {
            detailsList = list;
        }

        @Override
        public int getCount() {
            // Caps the count at three, so a row with five pictures shows only the first three.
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
            ImageView img = (ImageView) MyUtils.getViewFromVH(convertView, R.id.ima_gv_details);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Picture height is two ninths of the screen width less 30 dp, matching the row's
            // grid.
            img.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(30)) * 2 / 9;
            ImageView headpic = new WeakReference<>(img).get();
            // dontAnimate skips the transition so reused cells do not flash when rebound.
            Glide.with(activity).load(Constans.producturl + detailsList.get(position).getSmallPic()).placeholder(R.color.img_loading)
                    .dontAnimate()
                    .into(headpic);
            return convertView;
        }
    }

    //轮播数据跟新任务
    private class LunBoTask2 extends Handler implements Runnable {
        private ViewPager BannerVp2;

        LunBoTask2(ViewPager BannerVp) {
            this.BannerVp2 = BannerVp;
        }

        /**
         * Removes every pending post, so the pager stops advancing until startLunbo is called
         * again.
         */
        public void stopLunbo() {
            this.removeCallbacksAndMessages(null);
        }

        /**
         * Clearing first leaves at most one pending post, so repeated starts do not speed up the
         * scroll.
         */
        public void startLunbo() {
            stopLunbo();
            postDelayed(this, 6000);
        }

        @Override
        public void run() {
            if (BannerVp2.getAdapter() != null) {
                // Advances one page and wraps to the first: with 3 pages, page 2 goes to page 0.
                int currentIndex = (BannerVp2.getCurrentItem() + 1) % BannerVp2.getAdapter().getCount();
                BannerVp2.setCurrentItem(currentIndex);
            }
            // Reposts itself every 6 seconds, even when the pager has no adapter yet, until
            // stopLunbo is called.
            postDelayed(this, 6000);
        }
    }
    /**
     * Rolls the page number back only when it still equals the failed page: if page 3 fails while
     * pageNo is 3 it becomes 2 and the next bottom event asks for page 3 again, but after a
     * refresh has reset pageNo to 1 a late failure leaves it alone.
     */
    private void restorePage(int failedPage) {
        if (pageNo == failedPage) {
            pageNo = failedPage - 1;
        }
        // Setting the footer back to Normal keeps onBottom from ignoring later bottom events as if
        // a load were still running.
        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the self-reposting task so it does not keep driving the pager after the fragment
        // is destroyed.
        if (lunBoTask2 != null) {
            lunBoTask2.stopLunbo();
        }
    }

    private void adClick(ArrayList<ShouYe.List2> adlist, int position) {
        if (adlist.get(position).getMarketId() > 0) {

            MyUtils.setShangjiaBigData(getContext(), adlist.get(position).getMarketId(), "", "人造石~广告位1", "", "", "", "", "", "");
            MyUtils.startActivityWithParams(getContext(), 3, "" + adlist.get(position).getMarketId(), adlist.get(position).getIsTj(), 0);

        } else {
            if (!adlist.get(position).getUrl().equals("")) {
                Uri uri = Uri.parse("http://" + adlist.get(position).getUrl());
                Intent intent = new Intent(getContext(), WebUrlActivity.class);
                intent.putExtra("weburl", uri + "");
                startActivity(intent);
            } else {
                MyUtils.startActivityWithParams(getContext(), adlist.get(position).getMtp(), "" + adlist.get(position).getMerchantId(), adlist.get(position).getIsRz(), adlist.get(position).getTemplateId());
                // Tracking is recorded after navigation and only for mtp 2 and 4; other mtp values
                // are opened without it.
                if (adlist.get(position).getMtp() == 2) {
                    MyUtils.setEnterpriseBigData(getContext(), adlist.get(position).getMerchantId(), "", "机械~广告位1", "", "", "", "", "");
                }
                if (adlist.get(position).getMtp() == 4) {
                    MyUtils.setWuliuBigData(getContext(), adlist.get(position).getMerchantId(), "", "机械~广告位1", "", "", "", "", "");
                }


            }

        }
    }
}
