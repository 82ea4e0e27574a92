/*
 * Shows one paged feed of topic posts in a lazily loaded fragment, with four sort tabs and more
 * pages loaded as the list reaches its bottom. finishCreateView wires the views and calls
 * lazyLoad, which fetches page 1 only once the fragment is both prepared and visible. getData
 * posts the current tab code, page and position id, then merges the parsed rows into postList,
 * which RecommendAdapter renders through a footer-wrapping adapter. The tab bar exists twice, once
 * as the list header and once as a pinned copy that the scroll listener shows, so every tab change
 * recolors both. pageNo, mCurrentCount and TOTAL_COUNT together decide whether the footer asks for
 * another page.
 */
package com.stone.activitysAndInnerFragments.shouyetuijian;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.app.StoneApplication;
import com.stone.base.LazyFragment;
import com.stone.bean.PoastList;
import com.stone.bean.RecommendListBean;
import com.stone.community.TopicDetailsActivity;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.util.RecyclerViewUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecommendTabFragment extends LazyFragment implements View.OnClickListener {
    /**
     * Total row count from the last successful response. A refresh or tab change resets it to 0,
     * so onBottom shows the end state until a new total arrives.
     */
    private int TOTAL_COUNT;
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
    /**
     * Page size from the last response, handed to the footer helper whenever its state is set to
     * Loading or TheEnd.
     */
    private int REQUEST_COUNT;
    private TextView toTop, tvqiye, tvChanqu, tvShichang, tvDiqu, htvqiye, htvChanqu, htvShichang, htvDiqu;
    private ImageView imgqiye, imgChanqu, imgShichang, imgDiqu, himgqiye, himgChanqu, himgShichang, himgDiqu;
    private View headView, mLayout;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Page last requested; onBottom raises it before a load-more, and it is stepped back when that
     * request fails.
     */
    private int pageNo = 1;
    private LinearLayout llIncludeHead;
    /**
     * Rows received since the last reset; onBottom compares it with TOTAL_COUNT to decide whether
     * another page exists.
     */
    private int mCurrentCount;
    /**
     * Despite its name, this is a running sum of vertical scroll deltas, and it drives the
     * back-to-top button's opacity.
     */
    private int overallXScroll = 0;
    /**
     * Scroll distance in pixels at which the back-to-top button becomes fully opaque: half the
     * screen width, e.g. 540 on a 1080-pixel-wide screen.
     */
    private int height = MyUtils.getScreenWidth() / 2;
    private LinearLayout llHead;
    /**
     * Screen y in pixels below which the header tab bar counts as scrolled away and the pinned
     * copy is shown.
     */
    private int scrollY = 200;
    /**
     * Rows backing RecommendAdapter; cleared only when a refresh succeeds, and appended to on each
     * successful page.
     */
    private List<PoastList> postList = new ArrayList<>();
    /**
     * Code of the selected tab, sent as isSort: 1 for the tab labeled 推荐, 2 for 最新, 3 for 附近 and 4
     * for 关注.
     */
    private int isSort;
    /**
     * Value of the id argument, sent as position in every request.
     */
    private int id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is kept when the view is recreated. Detaching it from its previous
        // parent below lets it be returned again; otherwise adding a view that already has a
        // parent would throw.
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.fragment_sy_vr, container, false);
        }
        ViewGroup parent = (ViewGroup) mLayout.getParent();
        // Arguments must be set; if the id key is missing it reads as 0.
        id = getArguments().getInt("id");
        if (parent != null) {
            parent.removeView(mLayout);
        }
        return mLayout;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        // Starts on tab code 1, which matches the 推荐 label highlighted below.
        isSort = 1;
        llIncludeHead = (LinearLayout) mLayout.findViewById(R.id.ll_include_head);
        // The pinned tab bar stays hidden until the scroll listener sees the header copy pass
        // above scrollY.
        llIncludeHead.setVisibility(View.GONE);
        // Inflated without a parent so it can be attached as the RecyclerView's header.
        headView = getActivity().getLayoutInflater().inflate(R.layout.vr_header_layout, null);
        refreshLayout = (SwipeRefreshLayout) mLayout.findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 1 with cleared counters; the rows are
                // replaced only when the response succeeds.
                pageNo = 1;
                mCurrentCount = 0;
                TOTAL_COUNT = 0;
                getData(pageNo, true);
            }
        });
        mRecyclerView = (RecyclerView) mLayout.findViewById(R.id.recyclerview_vr);
        tvqiye = (TextView) mLayout.findViewById(R.id.tv_qiye);
        imgqiye = (ImageView) mLayout.findViewById(R.id.img_qiye);
        // Each tab has one view in the pinned bar (mLayout) and one in the list header (headView),
        // and both are kept in the same state.
        htvqiye = (TextView) headView.findViewById(R.id.tv_qiye);
        himgqiye = (ImageView) headView.findViewById(R.id.img_qiye);
        tvqiye.setText("附近");
        htvqiye.setText("附近");
        toTop = (TextView) mLayout.findViewById(R.id.img_totop);
        toTop.setText("返回\n顶部");
        toTop.setOnClickListener(this);
        tvChanqu = (TextView) mLayout.findViewById(R.id.tv_chanqu);
        tvChanqu.setText("推荐");
        imgChanqu = (ImageView) mLayout.findViewById(R.id.img_chanqu);
        htvChanqu = (TextView) headView.findViewById(R.id.tv_chanqu);
        htvChanqu.setText("推荐");
        himgChanqu = (ImageView) headView.findViewById(R.id.img_chanqu);
        tvShichang = (TextView) mLayout.findViewById(R.id.tv_shichang);
        tvShichang.setText("最新");
        imgShichang = (ImageView) mLayout.findViewById(R.id.img_shichang);
        htvShichang = (TextView) headView.findViewById(R.id.tv_shichang);
        htvShichang.setText("最新");
        himgShichang = (ImageView) headView.findViewById(R.id.img_shichang);
        tvDiqu = (TextView) mLayout.findViewById(R.id.tv_quyu);
        tvDiqu.setText("关注");
        htvDiqu = (TextView) headView.findViewById(R.id.tv_quyu);
        htvDiqu.setText("关注");
        imgDiqu = (ImageView) mLayout.findViewById(R.id.img_quyu);
        himgDiqu = (ImageView) headView.findViewById(R.id.img_quyu);
        // Both copies of each tab share this click handler, so a tap on either copy behaves the
        // same.
        headView.findViewById(R.id.ll_qiye).setOnClickListener(this);
        headView.findViewById(R.id.ll_chanqu).setOnClickListener(this);
        headView.findViewById(R.id.ll_quyu).setOnClickListener(this);
        headView.findViewById(R.id.ll_shichang).setOnClickListener(this);
        mLayout.findViewById(R.id.ll_qiye).setOnClickListener(this);
        mLayout.findViewById(R.id.ll_chanqu).setOnClickListener(this);
        mLayout.findViewById(R.id.ll_quyu).setOnClickListener(this);
        mLayout.findViewById(R.id.ll_shichang).setOnClickListener(this);
        llHead = (LinearLayout) headView.findViewById(R.id.ll_include_head);
        // Initial colors: only the 推荐 pair is highlighted, matching isSort 1. The 关注 pair keeps
        // its colors as inflated.
        tvqiye.setTextColor(getResources().getColor(R.color.title_color));
        imgqiye.setImageResource(R.drawable.n_marketdown);
        htvqiye.setTextColor(getResources().getColor(R.color.title_color));
        himgqiye.setImageResource(R.drawable.n_marketdown);

        tvShichang.setTextColor(getResources().getColor(R.color.title_color));
        imgShichang.setImageResource(R.drawable.n_marketdown);
        htvShichang.setTextColor(getResources().getColor(R.color.title_color));
        himgShichang.setImageResource(R.drawable.n_marketdown);

        tvChanqu.setTextColor(getResources().getColor(R.color.color_019952));
        imgChanqu.setImageResource(R.drawable.n_marketdown_1);
        htvChanqu.setTextColor(getResources().getColor(R.color.color_019952));
        himgChanqu.setImageResource(R.drawable.n_marketdown_1);

        RecommendAdapter recommendAdapter = new RecommendAdapter();
        // RecommendAdapter is wrapped so a loading footer can show below the rows; data-change
        // notifications go through the wrapper.
        FooterRecyclerViewAdapter adapter = mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(getActivity(), recommendAdapter);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addOnScrollListener(onScrollListener);
        RecyclerViewUtils.setHeaderView1(mRecyclerView, headView);
        // Marks the views as ready, then tries the first load. If the fragment is not visible yet,
        // lazyLoad does nothing for now.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Loads at most once per preparation: clearing isPrepared makes later calls do nothing
        // until finishCreateView sets it again.
        if (isPrepared && isVisible) {
            refreshLayout.setRefreshing(true);
            getData(pageNo, true);
            isPrepared = false;
        }
    }

    private RecyclerOnScrollListener onScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (llIncludeHead == null) {
                return;
            }
            // Compares the header tab bar's screen position with scrollY. For example, with the
            // header at y 150 the pinned copy shows; at y 300 it hides and its translation is
            // reset to 0.
            int[] xy = new int[2];
            llHead.getLocationOnScreen(xy);
            if (xy[1] < scrollY) {
                llIncludeHead.setVisibility(View.VISIBLE);
            } else {
                llIncludeHead.setY(0);
                llIncludeHead.setVisibility(View.GONE);
            }
            overallXScroll = overallXScroll + dy;// 累加y值
            // Opacity example: with height 540, a total of 270 gives alpha 0.5, and any total over
            // 540 gives 1.
            if (overallXScroll <= 0) {
                toTop.setAlpha(0);
            } else if (overallXScroll > 0 && overallXScroll <= height) {
                // fade in the back-to-top button over the first half screen of scrolling
                float scale = (float) overallXScroll / height;
                toTop.setAlpha(scale);
            } else {
                toTop.setAlpha(1);
            }
        }

        @Override
        public void onBottom() {
            // The footer shows Loading while a request is in flight, so repeated bottom events
            // never request the same page twice.
            if (RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView) == LoadingFooter.State.Loading) {
                return;
            }
            // Example: total 25, page size 10. After pages 1 and 2 mCurrentCount is 20, so page 3
            // is requested; after it, 25 is not less than 25 and the footer shows the end.
            if (mCurrentCount < TOTAL_COUNT) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT,
                        LoadingFooter.State.Loading, null);
                pageNo++;
                getData(pageNo, false);
            } else {
                //the end
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT,
                        LoadingFooter.State.TheEnd, null);
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Each tab case highlights its own text and arrow pair in both bars and dims the other
        // three pairs. It then stores its isSort code and reloads page 1 with cleared counters.
        switch (v.getId()) {
            case R.id.ll_chanqu:
                tvqiye.setTextColor(getResources().getColor(R.color.title_color));
                imgqiye.setImageResource(R.drawable.n_marketdown);
                htvqiye.setTextColor(getResources().getColor(R.color.title_color));
                himgqiye.setImageResource(R.drawable.n_marketdown);

                tvShichang.setTextColor(getResources().getColor(R.color.title_color));
                imgShichang.setImageResource(R.drawable.n_marketdown);
                htvShichang.setTextColor(getResources().getColor(R.color.title_color));
                himgShichang.setImageResource(R.drawable.n_marketdown);

                tvChanqu.setTextColor(getResources().getColor(R.color.color_019952));
                imgChanqu.setImageResource(R.drawable.n_marketdown_1);
                htvChanqu.setTextColor(getResources().getColor(R.color.color_019952));
                himgChanqu.setImageResource(R.drawable.n_marketdown_1);

                tvDiqu.setTextColor(getResources().getColor(R.color.title_color));
                htvDiqu.setTextColor(getResources().getColor(R.color.title_color));
                imgDiqu.setImageResource(R.drawable.n_marketdown);
                himgDiqu.setImageResource(R.drawable.n_marketdown);
                isSort = 1;
                pageNo = 1;
                mCurrentCount = 0;
                TOTAL_COUNT = 0;
                refreshLayout.setRefreshing(true);
                getData(pageNo, true);
                break;
            case R.id.img_totop:
                mRecyclerView.scrollToPosition(0);
                // Jumping to the top reports no scroll distance to onScrolled, so the running
                // total and the button opacity are reset here by hand.
                overallXScroll = 0;
                toTop.setAlpha(0);
                break;
            case R.id.ll_qiye:
                tvqiye.setTextColor(getResources().getColor(R.color.color_019952));
                imgqiye.setImageResource(R.drawable.n_marketdown_1);
                himgqiye.setImageResource(R.drawable.n_marketdown_1);
                htvqiye.setTextColor(getResources().getColor(R.color.color_019952));

                tvShichang.setTextColor(getResources().getColor(R.color.title_color));
                imgShichang.setImageResource(R.drawable.n_marketdown);
                htvShichang.setTextColor(getResources().getColor(R.color.title_color));
                himgShichang.setImageResource(R.drawable.n_marketdown);

                tvChanqu.setTextColor(getResources().getColor(R.color.title_color));
                imgChanqu.setImageResource(R.drawable.n_marketdown);
                htvChanqu.setTextColor(getResources().getColor(R.color.title_color));
                tvDiqu.setTextColor(getResources().getColor(R.color.title_color));
                htvDiqu.setTextColor(getResources().getColor(R.color.title_color));
                imgDiqu.setImageResource(R.drawable.n_marketdown);
                himgDiqu.setImageResource(R.drawable.n_marketdown);
                himgChanqu.setImageResource(R.drawable.n_marketdown);
                // Tab code 3 makes getData add location names to the request.
                isSort = 3;
                pageNo = 1;
                mCurrentCount = 0;
                TOTAL_COUNT = 0;
                refreshLayout.setRefreshing(true);
                getData(pageNo, true);
                break;
            case R.id.ll_quyu:
                tvqiye.setTextColor(getResources().getColor(R.color.title_color));
                imgqiye.setImageResource(R.drawable.n_marketdown);
                htvqiye.setTextColor(getResources().getColor(R.color.title_color));
                himgqiye.setImageResource(R.drawable.n_marketdown);

                tvChanqu.setTextColor(getResources().getColor(R.color.title_color));
                imgChanqu.setImageResource(R.drawable.n_marketdown);
                htvChanqu.setTextColor(getResources().getColor(R.color.title_color));
                himgChanqu.setImageResource(R.drawable.n_marketdown);

                tvShichang.setTextColor(getResources().getColor(R.color.title_color));
                imgShichang.setImageResource(R.drawable.n_marketdown);
                htvShichang.setTextColor(getResources().getColor(R.color.title_color));
                himgShichang.setImageResource(R.drawable.n_marketdown);
                tvDiqu.setTextColor(getResources().getColor(R.color.color_019952));
                htvDiqu.setTextColor(getResources().getColor(R.color.color_019952));
                imgDiqu.setImageResource(R.drawable.n_marketdown_1);
                himgDiqu.setImageResource(R.drawable.n_marketdown_1);
                // Tab code 4 makes getData add the stored user id; an empty result then shows a
                // hint toast.
                isSort = 4;
                pageNo = 1;
                mCurrentCount = 0;
                TOTAL_COUNT = 0;
                getData(1, true);
                refreshLayout.setRefreshing(true);
                break;
            case R.id.ll_shichang:
                tvqiye.setTextColor(getResources().getColor(R.color.title_color));
                imgqiye.setImageResource(R.drawable.n_marketdown);
                htvqiye.setTextColor(getResources().getColor(R.color.title_color));
                himgqiye.setImageResource(R.drawable.n_marketdown);

                tvChanqu.setTextColor(getResources().getColor(R.color.title_color));
                imgChanqu.setImageResource(R.drawable.n_marketdown);
                htvChanqu.setTextColor(getResources().getColor(R.color.title_color));
                himgChanqu.setImageResource(R.drawable.n_marketdown);

                tvShichang.setTextColor(getResources().getColor(R.color.color_019952));
                imgShichang.setImageResource(R.drawable.n_marketdown_1);
                htvShichang.setTextColor(getResources().getColor(R.color.color_019952));
                himgShichang.setImageResource(R.drawable.n_marketdown_1);

                tvDiqu.setTextColor(getResources().getColor(R.color.title_color));
                htvDiqu.setTextColor(getResources().getColor(R.color.title_color));
                imgDiqu.setImageResource(R.drawable.n_marketdown);
                himgDiqu.setImageResource(R.drawable.n_marketdown);

                isSort = 2;
                pageNo = 1;
                mCurrentCount = 0;
                TOTAL_COUNT = 0;
                refreshLayout.setRefreshing(true);
                getData(pageNo, true);
                break;
        }
    }

    /**
     * Builds the request for one page of the current tab and sends it. isRefresh decides whether a
     * success replaces postList or appends to it, and whether a failure undoes the pageNo step.
     * The pageNo parameter shadows the field, so the callbacks use
     * RecommendTabFragment.this.pageNo.
     */
    private void getData(int pageNo, final boolean isRefresh) {
        HashMap<String, String> params = MyUtils.getMap();
        params.put("position", id + "");
        params.put("pageNo", pageNo + "");
        params.put("isSort", isSort + "");
        // The three location names come either all from Constans, when its city is non-empty, or
        // all from StoneApplication; they are never mixed between sources.
        if (isSort == 3) {
            if (!TextUtils.isEmpty(Constans.locatCity)) {
                params.put("cityNm", Constans.locatCity);
                params.put("provinceNm", Constans.locatProvince);
                params.put("areaNm", Constans.locatArea);
            } else {
                params.put("cityNm", StoneApplication.getCity());
                params.put("provinceNm", StoneApplication.getProvince());
                params.put("areaNm", StoneApplication.getArea());
            }
        }
        if (isSort == 4) {
            // When no usrId is stored, the value sent is "-1".
            params.put("merchantId", SPrefUtils.getInt("usrId", -1) + "");
        }
        HTTPUtils1.postVolley(getContext(), Constans.queryAppWebTopicPositionIndex, params,
                new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request stops the spinner. Rows and counters are left as
                        // they were; a failed load-more steps pageNo back and resets the footer.
                        refreshLayout.setRefreshing(false);
                        if (!isRefresh) {
                            // Undoing the increment from onBottom makes the next bottom event
                            // retry the same page.
                            RecommendTabFragment.this.pageNo--;
                            RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        refreshLayout.setRefreshing(false);
                        // Any exception thrown while parsing or applying the response leaves
                        // the rows and counters as they were; a failed load-more steps pageNo
                        // back and resets the footer.
                        try {
                            // tpPage is itself a JSON string, so it is parsed a second time into
                            // the row list.
                            RecommendListBean homePage = JSON.parseObject(response, RecommendListBean.class);
                            // When state is false, the only effect is a toast with the server's
                            // message.
                            if (homePage.getState()) {
                                List<PoastList> list = JSON.parseObject(homePage.getTpPage(), new TypeReference<ArrayList<PoastList>>() {
                                });
                                // On the 关注 tab an empty page shows a hint. If this was a refresh,
                                // the list is still cleared below, so the feed ends up empty.
                                if (isSort == 4 && list.size() == 0) {
                                    ToastUtils.showCustomToast(getContext(), "没有数据，请多关注");
                                }

                                // Clearing happens here, after a successful parse, so the old rows
                                // stay visible when a refresh fails.
                                if (isRefresh) {
                                    postList.clear();
                                }
                                postList.addAll(list);

                                TOTAL_COUNT = homePage.getTotal();
                                REQUEST_COUNT = homePage.getPageSize();
                                // This line only adds to the count, so callers that start over
                                // reset mCurrentCount to 0 before requesting.
                                mCurrentCount = mCurrentCount + list.size();
                                // set the state
                                RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                                // notify the adapter
                                mFooterRecyclerViewAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showCustomToast(getActivity(), homePage.getMsg());
                            }
                        } catch (Throwable e) {
                            if (!isRefresh) {
                                RecommendTabFragment.this.pageNo--;
                                RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            }
                            if (getActivity() != null) {
                                ToastUtils.showCustomToast(getActivity(), "数据加载失败");
                            }
                        }
                    }
                });
    }

    /**
     * Maps each postList row to one of four layouts by how much media it carries. getItemCount
     * counts only rows; the footer is added by FooterRecyclerViewAdapter.
     */
    class RecommendAdapter extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater = getActivity().getLayoutInflater();
        private static final int ITEM_VIEW_TYPE_NOPIC = 0;
        private static final int ITEM_VIEW_TYPE_ONEPIC = 1;
        private static final int ITEM_VIEW_TYPE_BIGPIC = 2;
        private static final int ITEM_VIEW_TYPE_THREEPIC = 3;
        //定义一个getItemViewType方法用来判断
        @Override
        public int getItemViewType(int position) {
            //根据position获取相应数据
            if (!TextUtils.isEmpty(postList.get(position).getVideoUrl())) {
                // A video URL wins over pictures: a row with a video and five pictures still gets
                // the big-picture layout.
                return ITEM_VIEW_TYPE_BIGPIC;
            }
            if (postList.get(position).getPicList() != null && postList.get(position).getPicList().size() > 0) {
                // One or two pictures use the single-image layout, which shows only the first.
                // Three or more use the three-image layout, which shows the first three.
                if (postList.get(position).getPicList().size() <= 2) {
                    return ITEM_VIEW_TYPE_ONEPIC;
                } else {
                    return ITEM_VIEW_TYPE_THREEPIC;
                }
            } else {
                return ITEM_VIEW_TYPE_NOPIC;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each view type inflates its own layout, and an unknown type falls through to the
            // text-only holder.
            if (viewType == ITEM_VIEW_TYPE_THREEPIC) {
                return new ThreePicHolder(mLayoutInflater.inflate(R.layout.item_webnews_threepic, parent, false));
            } else if (viewType == ITEM_VIEW_TYPE_ONEPIC) {
                return new OnePicHolder(mLayoutInflater.inflate(R.layout.item_webnews_onepic, parent, false));
            } else if (viewType == ITEM_VIEW_TYPE_BIGPIC) {
                return new BigPicHolder(mLayoutInflater.inflate(R.layout.item_webnews_bigpic, parent, false));
            } else {
                return new ViewHolder(mLayoutInflater.inflate(R.layout.item_webnews, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (holder.getItemViewType() == ITEM_VIEW_TYPE_ONEPIC) {
                OnePicHolder holder1 = (OnePicHolder) holder;
                holder1.tvTime.setText(postList.get(position).getTopicTime());
                holder1.tvSource.setText(postList.get(position).getTopicTitle());
                holder1.tvTitle.setText(postList.get(position).getTopicContent());
                // Thumbnail width is a third of the screen width minus 36dp, and its height is two
                // thirds of that width. With a 1080-pixel screen and Dp2Px(36) = 108, that gives
                // 324 by 216.
                holder1.imageView.getLayoutParams().width = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) / 3;
                holder1.imageView.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) * 2 / 9;
                // Picture paths are relative and prefixed with Constans.url; the placeholder color
                // shows until Glide has loaded the image.
                Glide.with(activity).load(Constans.url + postList.get(position).getPicList().get(0).getPicMini()).placeholder(R.color.img_loading).into(holder1.imageView);
                // Each bind sets a fresh listener that captures this position and opens
                // TopicDetailsActivity with the row's topicId and an empty search extra.
                holder1.linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getContext(), TopicDetailsActivity.class);
                        intent.putExtra("topicId", postList.get(position).getTopicId());
                        intent.putExtra("search", "");
                        startActivity(intent);
                    }
                });
            } else if (holder.getItemViewType() == ITEM_VIEW_TYPE_BIGPIC) {
                BigPicHolder holder1 = (BigPicHolder) holder;
                holder1.tvTime.setText(postList.get(position).getTopicTime());
                holder1.tvSource.setText(postList.get(position).getTopicTitle());
                holder1.tvTitle.setText(postList.get(position).getTopicContent());
                holder1.imgPlay.setVisibility(View.VISIBLE);
                // Cover height is half of the screen width minus 24dp, e.g. (1080 − 72) / 2 = 504
                // pixels when Dp2Px(24) is 72.
                holder1.imageView.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) / 2;
                // The video cover path is prefixed with Constans.topicurl rather than
                // Constans.url.
                Glide.with(activity).load(Constans.topicurl + postList.get(position).getVideoPic()).placeholder(R.color.img_loading).into(holder1.imageView);
                holder1.linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getContext(), TopicDetailsActivity.class);
                        intent.putExtra("topicId", postList.get(position).getTopicId());
                        intent.putExtra("search", "");
                        startActivity(intent);
                    }
                });
            } else if (holder.getItemViewType() == ITEM_VIEW_TYPE_THREEPIC) {
                ThreePicHolder holder1 = (ThreePicHolder) holder;
                holder1.tvTime.setText(postList.get(position).getTopicTime());
                holder1.tvSource.setText(postList.get(position).getTopicTitle());
                holder1.tvTitle.setText(postList.get(position).getTopicContent());
                // All three thumbnails use the same one-third-width sizing as the single-image
                // layout.
                holder1.imageView1.getLayoutParams().width = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) / 3;
                holder1.imageView1.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) * 2 / 9;
                holder1.imageView2.getLayoutParams().width = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) / 3;
                holder1.imageView2.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) * 2 / 9;
                holder1.imageView3.getLayoutParams().width = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) / 3;
                holder1.imageView3.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) * 2 / 9;
                Glide.with(activity).load(Constans.url + postList.get(position).getPicList().get(0).getPicMini()).placeholder(R.color.img_loading).into(holder1.imageView1);
                Glide.with(activity).load(Constans.url + postList.get(position).getPicList().get(1).getPicMini()).placeholder(R.color.img_loading).into(holder1.imageView2);
                Glide.with(activity).load(Constans.url + postList.get(position).getPicList().get(2).getPicMini()).placeholder(R.color.img_loading).into(holder1.imageView3);
                holder1.linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getContext(), TopicDetailsActivity.class);
                        intent.putExtra("topicId", postList.get(position).getTopicId());
                        intent.putExtra("search", "");
                        startActivity(intent);
                    }
                });
            } else {
                ViewHolder holder1 = (ViewHolder) holder;
                holder1.tvTime.setText(postList.get(position).getTopicTime());
                holder1.tvSource.setText(postList.get(position).getTopicTitle());
                // The subtitle is cleared on every bind so a recycled view never keeps old text.
                holder1.tvSubTitle.setText("");
                holder1.tvTitle.setText(postList.get(position).getTopicContent());
                holder1.linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getContext(), TopicDetailsActivity.class);
                        intent.putExtra("topicId", postList.get(position).getTopicId());
                        intent.putExtra("search", "");
                        startActivity(intent);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return postList.size();
        }

        /**
         * Text-only holder; the other three holders add image views to the same title, source,
         * time and click-target ids.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvTitle, tvSource, tvTime, tvSubTitle;
            private LinearLayout linearLayout;

            public ViewHolder(View itemView) {
                super(itemView);
                tvTitle = (TextView) itemView.findViewById(R.id.textview_webnews_title);
                tvSource = (TextView) itemView.findViewById(R.id.textview_source);
                tvTime = (TextView) itemView.findViewById(R.id.textview_time_webnews);
                tvSubTitle = (TextView) itemView.findViewById(R.id.tv_subtitle);
                linearLayout = (LinearLayout) itemView.findViewById(R.id.ll_webnews);
            }
        }

        private class OnePicHolder extends RecyclerView.ViewHolder {
            private TextView tvTitle, tvSource, tvTime;
            private RoundedImageView imageView;
            private LinearLayout linearLayout;

            public OnePicHolder(View itemView) {
                super(itemView);
                tvTitle = (TextView) itemView.findViewById(R.id.textview_webnews_title);
                tvSource = (TextView) itemView.findViewById(R.id.textview_source);
                tvTime = (TextView) itemView.findViewById(R.id.textview_time_webnews);
                imageView = (RoundedImageView) itemView.findViewById(R.id.imageview);
                linearLayout = (LinearLayout) itemView.findViewById(R.id.ll_webnews);
            }
        }

        private class BigPicHolder extends RecyclerView.ViewHolder {
            private TextView tvTitle, tvSource, tvTime;
            private RoundedImageView imageView;
            private LinearLayout linearLayout;
            /**
             * Play icon, made visible on every bind of a video row.
             */
            private ImageView imgPlay;

            public BigPicHolder(View itemView) {
                super(itemView);
                tvTitle = (TextView) itemView.findViewById(R.id.textview_webnews_title);
                tvSource = (TextView) itemView.findViewById(R.id.textview_source);
                tvTime = (TextView) itemView.findViewById(R.id.textview_time_webnews);
                imageView = (RoundedImageView) itemView.findViewById(R.id.imageview);
                imgPlay = (ImageView) itemView.findViewById(R.id.img_play);
                linearLayout = (LinearLayout) itemView.findViewById(R.id.ll_webnews);
            }
        }

        private class ThreePicHolder extends RecyclerView.ViewHolder {
            private TextView tvTitle, tvSource, tvTime;
            private RoundedImageView imageView1, imageView2, imageView3;
            private LinearLayout linearLayout;

            public ThreePicHolder(View itemView) {
                super(itemView);
                tvTitle = (TextView) itemView.findViewById(R.id.textview_webnews_title);
                tvSource = (TextView) itemView.findViewById(R.id.textview_source);
                tvTime = (TextView) itemView.findViewById(R.id.textview_time_webnews);
                imageView1 = (RoundedImageView) itemView.findViewById(R.id.imageview1);
                imageView2 = (RoundedImageView) itemView.findViewById(R.id.imageview2);
                imageView3 = (RoundedImageView) itemView.findViewById(R.id.imageview3);
                linearLayout = (LinearLayout) itemView.findViewById(R.id.ll_webnews);
            }
        }
    }
}
