/*
 * Loads one merchant's videos from the server a page at a time and shows them in a two-column
 * grid, with a loading footer that spans the full width. The merchant id comes from the host
 * activity's intent extra "merId". Pulling to refresh resets the counters and reloads page 1.
 * Reaching the bottom asks for the next page while fewer rows have arrived than the server's
 * total. Each successful response is appended to arrayList, which the adapter reads directly. A
 * failed load-more rolls the page number back, and a "back to top" label fades in as the list
 * scrolls down.
 */
package com.stone.activitysAndInnerFragments.rzFragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.stone.bean.QiYeVcr;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.ToastUtils;
import com.stone.video.VideoPalyActivity;

import java.util.ArrayList;
import java.util.Map;

/**
 * 认证企业-视频
 */
public class QiyeVideoFragment extends LazyFragment {

    private SwipeRefreshLayout refreshLayout;
    private View mlayout;
    private LinearLayout llNoData;
    private RecyclerView mRecyclerView;
    private VideoAdapter videoAdapter;
    /**
     * pageNo is the page last requested. mCurrentCounter counts the rows received so far and
     * TOTAL_COUNTER holds the server's total; comparing the two decides whether another page
     * exists. REQUEST_COUNT is the server's page size, which is passed on to the footer helper.
     */
    private int pageNo=1,TOTAL_COUNTER,mCurrentCounter,REQUEST_COUNT;
    /**
     * Backing list read directly by VideoAdapter. A refresh response clears it and each successful
     * response appends to it.
     */
    private ArrayList<QiYeVcr.Rows> arrayList=new ArrayList<>();
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
    private String dataUrl;
    private boolean isMore=true;
    /**
     * Set after the first empty refresh, so the host activity's pager is switched to index 1 only
     * once.
     */
    private boolean isFirst;
    private TextView toTop;
    private int scrollY = 200;
    /**
     * Despite its name, this sums the vertical scroll deltas (dy). The top button zeroes it, and
     * its value sets the label's alpha.
     */
    private int overallXScroll = 0;
    /**
     * Scroll distance, equal to the screen width, over which the top label fades from transparent
     * to opaque.
     */
    private int height = MyUtils.getScreenWidth();
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mlayout=inflater.inflate(R.layout.fragment_qiyevr,container,false);
        // A recreated view starts again from page 1 with empty counters.
        pageNo=1;
        mCurrentCounter=0;
        TOTAL_COUNTER=0;
        return mlayout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        refreshLayout= (SwipeRefreshLayout) mlayout.findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The counters are reset here, but the old rows stay visible until the response
                // arrives and clears the list.
                QiyeVideoFragment.this.pageNo=1;
                QiyeVideoFragment.this.mCurrentCounter=0;
                QiyeVideoFragment.this.TOTAL_COUNTER=0;
                QiyeVideoFragment.this.initData(QiyeVideoFragment.this.pageNo,true);
            }
        });
        toTop = (TextView) mlayout.findViewById(R.id.img_totop);
        toTop.setText("返回\n顶部");
        toTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRecyclerView.scrollToPosition(0);
                // scrollToPosition does not report the distance it jumped through dy, so the
                // accumulated offset is zeroed by hand to hide the label again.
                overallXScroll = 0;
            }
        });
        llNoData= (LinearLayout) mlayout.findViewById(R.id.is_no_data1);
        mRecyclerView= (RecyclerView) mlayout.findViewById(R.id.recyclerview);
        videoAdapter=new VideoAdapter();
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(getContext(), videoAdapter);
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The footer takes both columns and each video takes one; with 5 videos, the
                // footer sits at position 5 and gets span 2.
                return mFooterRecyclerViewAdapter.isFooter(position) ? 2 : 1;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // lazyLoad runs the first request only when this flag and isVisible are both true, and
        // then clears the flag so it runs once.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        if (isPrepared && isVisible) {
            initData(pageNo,true);
            isPrepared = false;
        }
    }

    /**
     * The pageNo parameter shadows the field. isRefresh=true shows the spinner and replaces the
     * list; false appends a page.
     */
    private void initData(int pageNo, final boolean isRefresh) {
        if (refreshLayout != null && isRefresh)
            refreshLayout.setRefreshing(true);
        Map<String, String> params = MyUtils.getMap();
        params.put("id", getActivity().getIntent().getStringExtra("merId"));
        params.put("t", "1");
        params.put("platform", "android");
        params.put("pageNo", pageNo+"");
        HTTPUtils1.postVolley(getActivity(), Constans.queryAppWebVrVcr, params, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                if (refreshLayout!=null){
                    refreshLayout.setRefreshing(false);
                }
                // Rolling back a failed load-more means the next bottom event asks for the same
                // page again.
                if (!isRefresh) {
                    QiyeVideoFragment.this.pageNo--;
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }
            @Override
            public void onResponse(String s) {
                if (refreshLayout!=null){
                    refreshLayout.setRefreshing(false);
                }
                // Old rows are dropped before parsing, so page 1 replaces them rather than adding
                // to them.
                if (isRefresh)
                    arrayList.clear();
                try {
                    QiYeVcr qiYeVcr = JSON.parseObject(s, QiYeVcr.class);
                    // The rows field arrives as a JSON string and is parsed a second time into the
                    // item list; this happens before the state flag is checked.
                    ArrayList<QiYeVcr.Rows> arrayList1 = JSON.parseObject(qiYeVcr.getRows(),new TypeReference< ArrayList<QiYeVcr.Rows>>() {});
                    if (qiYeVcr.getState()) {
                        REQUEST_COUNT = qiYeVcr.getPageSize();
                        TOTAL_COUNTER = qiYeVcr.getTotal();
                        arrayList.addAll(arrayList1);
                        mCurrentCounter += arrayList1.size();
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        if (isRefresh){
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                            // An empty first page switches the host activity's pager to index 1
                            // (only the first time) and shows the no-data view.
                            if (arrayList1.size() == 0) {
                                if (!isFirst) {
                                    ((QiyeVRListActivity)activity).setViewPager(1);
                                    isFirst=true;
                                }
                                llNoData.setVisibility(View.VISIBLE);
                            } else
                                llNoData.setVisibility(View.GONE);
                        }
                    }else {
                        ToastUtils.showCustomToast(getContext(), qiYeVcr.getMsg());
                    }
                } catch (Throwable e) {
                    // A parse failure on load-more also rolls the page back; on a refresh only the
                    // footer is reset and a toast is shown.
                    if (!isRefresh)
                        QiyeVideoFragment.this.pageNo--;
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    ToastUtils.showCustomToast(getContext(), "数据加载失败");
                }
            }
        });
    }

    private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onBottom() {
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            // Bottom events are ignored while a request is in flight, so pageNo is not bumped
            // twice for one load.
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            // Example: with a total of 25 and a page size of 10, after two pages 20 < 25, so page
            // 3 is requested. After 25 rows the footer shows TheEnd.
            if (QiyeVideoFragment.this.mCurrentCounter < QiyeVideoFragment.this.TOTAL_COUNTER) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState(QiyeVideoFragment.this.getActivity(), mRecyclerView, QiyeVideoFragment.this.REQUEST_COUNT, LoadingFooter.State.Loading, null);
                QiyeVideoFragment.this.pageNo++;
                QiyeVideoFragment.this.initData(QiyeVideoFragment.this.pageNo,false);
            } else {
                //the end
                RecyclerViewFootStateUtils.setFooterViewState(QiyeVideoFragment.this.getActivity(), mRecyclerView, QiyeVideoFragment.this.REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            overallXScroll += dy;
            // Alpha is 0 at or above the top, scales linearly up to one screen width, and stays 1
            // beyond it. Example: with a width of 1080 px and 540 px scrolled, alpha is 0.5.
            if (overallXScroll <= 0) {
                toTop.setAlpha(0);
            } else if (overallXScroll <= height) {
                // fade in over the first screen width of scrolling
                float s = (float) overallXScroll / (float) height;
                toTop.setAlpha(s);
            } else {
                toTop.setAlpha(1);
            }
        }
    };

    /**
     * Binds arrayList only. The footer row is added by the FooterRecyclerViewAdapter wrapper, so
     * getItemCount leaves it out.
     */
    class VideoAdapter extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater;
        public VideoAdapter() {
            mLayoutInflater =getActivity().getLayoutInflater();
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_rzqyvideo_list,parent,false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            VideoAdapter.ViewHolder holder1= (ViewHolder) holder;
            // In the two-span grid, odd positions fall in the right column. Mirrored padding gives
            // 12dp outer edges and a 3dp+3dp gap between the columns.
            if (position%2==1){
                holder1.linearLayout.setPadding(MyUtils.Dp2Px(3),MyUtils.Dp2Px(12),MyUtils.Dp2Px(12),0);
            }else {
                holder1.linearLayout.setPadding(MyUtils.Dp2Px(12),MyUtils.Dp2Px(12),MyUtils.Dp2Px(3),0);
            }
            holder1.tvName.setText(arrayList.get(position).getMerchantNm());
            // Type 0 hides the tag, type 1 shows a green "视频号" tag, and any other value shows an
            // orange "宣传片" tag.
            if (arrayList.get(position).getType()==0){
                holder1.tvType.setVisibility(View.GONE);
            }else if (arrayList.get(position).getType()==1){
                holder1.tvType.setVisibility(View.VISIBLE);
                holder1.tvType.setBackground(getResources().getDrawable(R.drawable.bg_green));
                holder1.tvType.setText("视频号");
            }else {
                holder1.tvType.setVisibility(View.VISIBLE);
                holder1.tvType.setBackground(getResources().getDrawable(R.drawable.bg_orange));
                holder1.tvType.setText("宣传片");
            }
            // Shows the first 10 characters of addtime. A string shorter than 10 characters makes
            // substring throw StringIndexOutOfBoundsException.
            holder1.tvTime.setText(arrayList.get(position).getAddtime().substring(0,10));
            // Half the usable width (screen minus 30dp), scaled 9/16, using integer division.
            // Example: a 1080 px screen at 3x density gives (1080-90)/2=495, and 495*9/16=278.
            holder1.imgVideo.getLayoutParams().height= (MyUtils.getScreenWidth()-MyUtils.Dp2Px(30))/2*9/16;
            Glide.with(activity).load(Constans.vr+arrayList.get(position).getSmallPic())
                    .placeholder(R.color.img_loading)
                    .into(holder1.imgVideo);
            holder1.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is captured when the item is bound; the item's url is passed to the
                    // player as "videoPath".
                    startActivity(new Intent(getContext(), VideoPalyActivity.class).putExtra("videoPath",arrayList.get(position).getUrl()));
                }
            });
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder{
            private LinearLayout linearLayout;
            private ImageView  imgVideo;
            private TextView tvName,tvType,tvTime;
            public ViewHolder(View view) {
                super(view);
                linearLayout=view.findViewById(R.id.ll_item_click);
                tvName = view.findViewById(R.id.tv_name);
                tvTime =view.findViewById(R.id.tv_time);
                tvType = view.findViewById(R.id.tv_type);
                imgVideo = view.findViewById(R.id.video_pic);
            }
        }

    }

}
