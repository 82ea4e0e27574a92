/*
 * Shows company videos of type "1" from the same endpoint as a two-column grid, with
 * pull-to-refresh and load-more at the bottom. initUI wires the refresh layout, a
 * GridLayoutManager and a footer-wrapping adapter, then requests page 1. The refresh listener and
 * the bottom-scroll listener both call getData, which replaces or appends entries in qyVideoList
 * and updates the shared pageNo, TOTAL_COUNT and mCurrentCount. Parsing is wrapped so that any
 * error thrown while handling a response is caught and ignored. Each grid cell shows merchant
 * name, province-city and a small thumbnail, and a tap plays the video.
 */
package com.stone.mainTabFragments.videosFragments;

import android.content.Intent;
import android.os.Bundle;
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
import com.stone.base.BaseFragment;
import com.stone.bean.QiYeVcr;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.view.LoadingFooter1;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.ToastUtils;
import com.stone.video.VideoPalyActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class SPHVideoFragment extends BaseFragment {

    private View mlayout;

    private RecyclerView mRecyclerView;
    
    
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;

    /**
     * Server-reported total; onBottom compares it with mCurrentCount to decide whether a further
     * page exists.
     */
    private int TOTAL_COUNT;//总数
    //每次从接口获取的数量
    //下拉刷新，加载获取条数是一样的
    private int REQUEST_COUNT;
    private int mCurrentCount;//当前已经加载的数量
    /**
     * Page most recently requested: raised before a load-more request and lowered again if that
     * request fails.
     */
    private int pageNo = 1;

    private SwipeRefreshLayout refreshLayout;

    private ArrayList<QiYeVcr.Rows> qyVideoList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_* attributes are not resolved against
        // the container.
        mlayout = getActivity().getLayoutInflater().inflate(R.layout.fragment_dyvideo, null);
        return mlayout;
    }

    @Override
    public void initUI() {
        mRecyclerView = (RecyclerView) mlayout.findViewById(R.id.viewpager);

        refreshLayout = (SwipeRefreshLayout) mlayout.findViewById(R.id.refreshlayout);
        //设置主题颜色
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Counters restart with the page so mCurrentCount is rebuilt from zero rather than
                // added to the previous count.
                pageNo = 1;
                TOTAL_COUNT = 0;
                mCurrentCount = 0;
                getData(pageNo,true);
            }
        });
        
        

        // Two columns, which onBindViewHolder relies on when it picks padding by whether the
        // position is odd or even.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        VideoAdapter mAdapter = new VideoAdapter();
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(getContext(),mAdapter);

        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);

        mRecyclerView.addOnScrollListener(mScrollListener);

        //第一次加载数据
        getData(pageNo ,true);
    }



    /**
     * A footer already in Loading means a request is in flight, so returning prevents asking for
     * the same page twice.
     */
    private RecyclerOnScrollListener mScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onBottom() {
            LoadingFooter1.State state = RecyclerViewFootStateUtils.getFooterViewState1(mRecyclerView);
            if(state == LoadingFooter1.State.Loading) {
                return;
            }
            // For example, with 20 of 25 rows loaded, page 2 is requested; once 25 of 25 are
            // loaded, the footer switches to TheEnd.
            if (mCurrentCount < TOTAL_COUNT) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState1(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter1.State.Loading, null);
                pageNo++;
                getData(pageNo,false);
            } else {
                RecyclerViewFootStateUtils.setFooterViewState1(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter1.State.TheEnd, null);
            }
        }
    };

    /**
     * The parameter hides the field of the same name, so the error path writes
     * SPHVideoFragment.this.pageNo to roll the field back.
     */
    private void getData(final int pageNo, final boolean isRefresh) {
        HashMap map = MyUtils.getMap();
        map.put("mapCity", Constans.locatCity);
        map.put("pageNo",pageNo+"");
        map.put("isType","1");
        HTTPUtils1.postVolley(getContext(), Constans.queryWebAppCompanyVideoPage, map, new VolleyListener() {
            @Override
            public void onResponse(String result) {
                refreshLayout.setRefreshing(false);
                // Any error thrown while parsing or applying the response ends the callback with
                // no change to the list; the spinner has already been stopped above.
                try {
                    QiYeVcr qiYeVcr = JSON.parseObject(result, QiYeVcr.class);
                    // The rows arrive as a JSON string inside the response and are parsed a second
                    // time into the list type.
                    ArrayList<QiYeVcr.Rows> rows = JSON.parseObject(qiYeVcr.getRows(),
                            new TypeReference<ArrayList<QiYeVcr.Rows>>() {
                            });

                    if (qiYeVcr.getState()) {
                        if (isRefresh) {
                            qyVideoList.clear();
                        }
                        qyVideoList.addAll(rows);
                        REQUEST_COUNT = qiYeVcr.getPageSize();
                        TOTAL_COUNT = qiYeVcr.getTotal();
                        // Counts accumulate across pages, so with page size 10 and total 25 the
                        // third page brings mCurrentCount to 25 and the next bottom scroll shows
                        // TheEnd.
                        mCurrentCount += rows.size();

                        RecyclerViewFootStateUtils.setFooterViewState1(mRecyclerView, LoadingFooter1.State.Normal);

                        // Only a refresh notifies the whole adapter and jumps back to the first
                        // item.
                        if (isRefresh) {
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                            mRecyclerView.scrollToPosition(0);
                        }
                    } else {
                        // On a failed state the list is emptied and the server message is shown,
                        // whatever kind of request this was.
                        qyVideoList.clear();
                        mFooterRecyclerViewAdapter.notifyDataSetChanged();
                        ToastUtils.showCustomToast(getContext(), qiYeVcr.getMsg());
                    }

                }catch (Throwable e){
                   return;
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                refreshLayout.setRefreshing(false);
                // A failed load-more lowers pageNo so the same page is retried and resets the
                // footer so the Loading guard does not block the retry.
                if (!isRefresh) {
                    SPHVideoFragment.this.pageNo--;
                    RecyclerViewFootStateUtils.setFooterViewState1(mRecyclerView, LoadingFooter1.State.Normal);
                }
            }
        });
    }


    class VideoAdapter extends RecyclerView.Adapter{
        private LayoutInflater mLayoutInflater;

        public VideoAdapter() {
            this.mLayoutInflater= getActivity().getLayoutInflater();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_sphvideo_list, parent, false));
        }

        @Override
        public int getItemCount() {
            return qyVideoList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder=(ViewHolder)holder;

            // Odd positions sit in the right column and get a 3dp inner left and a 12dp outer
            // right edge; even positions get the mirror, so the outer edges are 12dp and the
            // gutter between the two cells is 3 + 3 = 6dp.
            if (position%2==1){
                viewHolder.linearLayout.setPadding(MyUtils.Dp2Px(3),MyUtils.Dp2Px(12),MyUtils.Dp2Px(12),0);
            }else {
                viewHolder.linearLayout.setPadding(MyUtils.Dp2Px(12),MyUtils.Dp2Px(12),MyUtils.Dp2Px(3),0);
            }
            viewHolder.tvName.setText(qyVideoList.get(position).getMerchantNm());
            viewHolder.tvAddress.setText(qyVideoList.get(position).getProvince()+"-"+qyVideoList.get(position).getCity());
            ViewGroup.LayoutParams layoutParams=viewHolder.imgVideo.getLayoutParams();

            // The 30dp is the horizontal padding of both columns (12 + 3 + 3 + 12), and the
            // division by 2 runs before the 16:9 scaling: if the width is 1080px and Dp2Px(30)
            // gives 90px, then 990 / 2 = 495 and 495 * 9 / 16 = 278px.
            layoutParams.height=(MyUtils.getScreenWidth()- MyUtils.Dp2Px(30))/2*9/16;

            Glide.with(getContext()).load(Constans.vr+qyVideoList.get(position).getSmallPic()).placeholder(R.color.img_loading).into(viewHolder.imgVideo);
            // The listener is replaced on every bind, so the whole cell plays the video for the
            // position it was last bound to.
            viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getContext(), VideoPalyActivity.class).putExtra("videoPath",qyVideoList.get(position).getUrl()));
                }
            });
        }

        private class ViewHolder extends RecyclerView.ViewHolder{
            private LinearLayout linearLayout;
            private TextView tvName,tvAddress;
            private ImageView imgVideo;

            public ViewHolder(View itemView) {
                super(itemView);
                linearLayout=(LinearLayout) itemView.findViewById(R.id.ll_item_click);
                tvName=(TextView)itemView.findViewById(R.id.tv_name);
                tvAddress=(TextView)itemView.findViewById(R.id.tv_address);
                imgVideo=(ImageView) itemView.findViewById(R.id.video_pic);
            }
        }
    }
}
