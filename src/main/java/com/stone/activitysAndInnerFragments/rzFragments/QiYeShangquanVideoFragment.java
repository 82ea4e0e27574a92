/*
 * Shows a paged, two-column grid of posts for the merchant whose "merId" comes from the host
 * activity's intent. finishCreateView wires the views and then calls lazyLoad, which fetches page
 * 1 once the fragment is both prepared and visible. Swipe-refresh resets the paging state and
 * reloads page 1, while the scroll listener's onBottom asks for the next page as long as fewer
 * items are loaded than the server's total. Every request goes through initData, whose callback
 * fills postList, updates the counters and sets the footer state; the adapter reads postList
 * directly.
 */
package com.stone.activitysAndInnerFragments.rzFragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.renzhengqiye.QiyeVRListActivity;
import com.stone.base.LazyFragment;
import com.stone.bean.PoastList;
import com.stone.bean.QiyeVRBean;
import com.stone.community.TopicDetailsActivity;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QiYeShangquanVideoFragment extends LazyFragment {
    /**
     * Page size from the last successful response, passed to the footer utility when it shows the
     * loading or end state.
     */
    private int REQUEST_COUNT;
    /**
     * Server-reported total item count; onBottom compares it with mCurrentCounter to decide
     * whether another page exists.
     */
    private int TOTAL_COUNTER;
    private int mCurrentCounter;
    private View mlayout;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Current page; onBottom raises it before requesting, and the error callback lowers it again
     * for load-more requests, so a failed page is retried on the next scroll.
     */
    private int pageNo=1;
    private RecyclerView mRecyclerView;
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
    private List<PoastList> postList=new ArrayList<>();
    private LinearLayout llNoData;
    private TextView toTop;
    private int scrollY=200;
    /**
     * Despite its name, this sums vertical dy values and drives the back-to-top button's alpha.
     */
    private int overallXScroll = 0;
    /**
     * Fade distance for the back-to-top button; it is the screen width, not the height.
     */
    private int height = MyUtils.getScreenWidth();//滑动的距离
    /**
     * Set when page 1 is requested and sent with every later request, so all pages of one listing
     * carry the same time value.
     */
    private String nowTime="";//请求第一页时记录的时间
    /**
     * Makes the switch to another ViewPager page on an empty result happen only once per fragment
     * instance.
     */
    private boolean isFirst;//无数据时只切换一次页面

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mlayout = inflater.inflate(R.layout.fragment_qiyevr, container, false);
        // Paging counters are reset whenever the view is recreated, so a rebuilt view starts again
        // from page 1.
        pageNo=1;
        mCurrentCounter = 0;
        TOTAL_COUNTER = 0;
        return mlayout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        refreshLayout = (SwipeRefreshLayout) mlayout.findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh must reset all three counters; otherwise onBottom would compare
                // against totals from the previous listing.
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                initData(pageNo,true);
            }
        });
        toTop = (TextView) mlayout.findViewById(R.id.img_totop);
        toTop.setText("返回\n顶部");
        toTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.scrollToPosition(0);
                // The accumulated offset is reset by hand so the fade starts again from zero after
                // the jump to the top.
                overallXScroll=0;
            }
        });
        llNoData = (LinearLayout) mlayout.findViewById(R.id.is_no_data1);
        mRecyclerView = (RecyclerView) mlayout.findViewById(R.id.recyclerview);
        VideoAdapter mAdapter = new VideoAdapter();
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(getContext(), mAdapter);
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        // Footer rows span both grid columns, and normal items take one column each.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mFooterRecyclerViewAdapter.isFooter(position)) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager) ;
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // Marks the views as ready, then tries to load at once in case the fragment is already
        // visible.
        isPrepared=true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        if (isPrepared && isVisible) {
            initData(pageNo,true);
            // Clearing the flag keeps the initial load from running again on later visibility
            // changes.
            isPrepared=false;
        }
    }
    private void initData(int pageNo,boolean isRefresh) {
        // The spinner is shown only for page-1 refreshes; load-more uses the footer's loading
        // state instead.
        if (refreshLayout!=null && isRefresh) {
            refreshLayout.setRefreshing(true);
        }
        if (pageNo==1){
            nowTime=MyUtils.getSysTime();
        }
        HashMap map1 = MyUtils.getMap();
        map1.put("id", getActivity().getIntent().getStringExtra("merId"));
        map1.put("t", "2");
        map1.put("platform" , "android");
        map1.put("pageNo", "" + pageNo);
        if (!TextUtils.isEmpty(nowTime)){
            map1.put("nowTime",nowTime);
        }
        HTTPUtils1.postVolley(getActivity(), Constans.queryAppWebVrVcr, map1, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (refreshLayout!=null) {
                    refreshLayout.setRefreshing(false);
                }
                if (!isRefresh) {
                    QiYeShangquanVideoFragment.this.pageNo--;
                }
                RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
            }

            @Override
            public void onResponse(String arg0) {
                if (refreshLayout!=null) {
                    refreshLayout.setRefreshing(false);
                }
                // The list is cleared before parsing, so a refresh whose response fails to parse
                // leaves the grid empty.
                if (isRefresh) {
                    postList.clear();
                    mFooterRecyclerViewAdapter.notifyDataSetChanged();
                }
                try {
                    QiyeVRBean object = JSON.parseObject(arg0, QiyeVRBean.class);
                    // "rows" is a JSON string parsed in a second pass; a missing or malformed
                    // value throws and lands in the catch below.
                    List<PoastList> postes = JSON.parseObject(object.getRows(),new TypeReference< ArrayList<PoastList>>() {});
                    if (object.isState()) {
                        REQUEST_COUNT = object.getPageSize();
                        TOTAL_COUNTER = object.getTotal();
                        postList.addAll(postes);
                        // Example: total 25, page size 10. After pages 1 to 3 the counter is 25,
                        // which is not below 25, so onBottom shows the end footer.
                        mCurrentCounter += postes.size();
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        if (isRefresh){
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                            // An empty first page switches the host activity's pager to index 2
                            // (only once, via isFirst) and shows the no-data layout.
                            if (postes.size()==0){
                               if (!isFirst) {
                                   ((QiyeVRListActivity) activity).setViewPager(2);
                                   isFirst=true;
                               }
                                llNoData.setVisibility(View.VISIBLE);
                            } else {
                                llNoData.setVisibility(View.GONE);
                            }
                        }
                    }else {
                        ToastUtils.showCustomToast(getActivity(),object.getMsg());
                    }
                }catch (Throwable t){
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }
        });
    }
    private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            overallXScroll = overallXScroll + dy;
            if (overallXScroll <= 0) {
                toTop.setAlpha(0);//改变返回顶部按钮透明度
            } else if (overallXScroll <= height) {
                // Example: with a 1080 px width and 540 px scrolled, the alpha is 0.5; past 1080
                // px it stays at 1.
                float scale = (float) overallXScroll / height;//这里定义渐变距离是屏幕宽度
                toTop.setAlpha(scale);
            } else {
                toTop.setAlpha(1f);
            }
        }

        @Override
        public void onBottom() {
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            // Ignores repeated bottom events while a page is loading, so the same page is not
            // requested twice.
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            // More data exists only while the loaded count is below the server total; otherwise
            // the end footer is shown.
            if (mCurrentCounter < TOTAL_COUNTER) {
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                pageNo++;
                initData(pageNo,false);
            } else {
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };
    class VideoAdapter extends RecyclerView.Adapter{
        private LayoutInflater mLayoutInflater;
        public VideoAdapter() {
            mLayoutInflater = getActivity().getLayoutInflater();
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_rzqyvideo_list, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder holder1= (ViewHolder) holder;
            // Odd positions are in the right column: each cell gets 12dp on its outer side and 3dp
            // on its inner side, leaving a 6dp gap between columns.
            if (position%2==1) {
                holder1.linearLayout.setPadding(MyUtils.Dp2Px(3), MyUtils.Dp2Px(12), MyUtils.Dp2Px(12), 0);
            }else {
                holder1.linearLayout.setPadding(MyUtils.Dp2Px(12), MyUtils.Dp2Px(12), MyUtils.Dp2Px(3), 0);
            }
            holder1.tvName.setText(postList.get(position).getMemberNm());
            // Keeps the first 10 characters of the topic time, so the value must be at least 10
            // characters long.
            holder1.tvTime.setText(postList.get(position).getTopicTime().substring(0, 10));
            holder1.tvType.setVisibility(View.GONE);
            // Sets a 16:9 image height from half of (screen width minus 30dp). Example: at 1080 px
            // and 3x density, (1080-90)/2=495, then 495*9/16=278 px with integer division.
            holder1.imgVideo.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(30)) / 2 * 9 / 16;
            // A non-empty picture path is appended to Constans.topicurl; posts without one show
            // the default drawable.
            if (!TextUtils.isEmpty(postList.get(position).getVideoPic())) {
                Glide.with(activity).load(Constans.topicurl + postList.get(position).getVideoPic())
                        .placeholder(R.color.img_loading)
                        .into(holder1.imgVideo);
            } else {
                Glide.with(activity).load(R.drawable.sydefaultht).into(holder1.imgVideo);
            }
            // The captured position indexes postList when the click happens, and the post's
            // topicId is passed to the detail screen.
            holder1.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //查看详情
                    Intent intent = new Intent(getContext(), TopicDetailsActivity.class);
                    intent.putExtra("topicId", postList.get(position).getTopicId());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return postList.size();
        }

        /**
         * Looks up the item's child views once, so each bind reuses them instead of searching the
         * layout again.
         */
        private class ViewHolder extends RecyclerView.ViewHolder{
            private LinearLayout linearLayout;
            private TextView tvName;
            private TextView tvTime;
            private TextView tvType;
            private ImageView imgVideo;
            public ViewHolder(View itemView) {
                super(itemView);
                linearLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_click);
                tvName = (TextView) itemView.findViewById(R.id.tv_name);
                tvTime = (TextView) itemView.findViewById(R.id.tv_time);
                tvType = (TextView) itemView.findViewById(R.id.tv_type);
                imgVideo = (ImageView) itemView.findViewById(R.id.video_pic);
            }
        }
    }
}
