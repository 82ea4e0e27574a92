/*
 * Shows a paged list of company videos fetched from the company-video endpoint with isType "2",
 * with pull-to-refresh and load-more at the bottom. initUI wires the SwipeRefreshLayout, the
 * layout manager and a footer-wrapping adapter, then requests page 1. The refresh listener and the
 * bottom-scroll listener both call getData, which replaces or appends entries in qyVideoList and
 * updates the shared pageNo, TOTAL_COUNT and mCurrentCount that decide whether another page
 * exists. The inner adapter reads that same list to bind title, merchant, time, avatar and a 16:9
 * thumbnail, and opens the player or the detail screen on tap.
 */
package com.stone.mainTabFragments.videosFragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.stone.base.BaseFragment;
import com.stone.bean.QiYeVcr;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.view.LoadingFooter1;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.ToastUtils;
import com.stone.video.VcrDetailsActivity;
import com.stone.video.VideoPalyActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class QiyeVideoFragment extends BaseFragment {

    private View mlayout;

    private RecyclerView mRecyclerView;

    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;

    /**
     * Server-reported total; onBottom compares it with mCurrentCount to choose between loading
     * another page and showing the end footer.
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

    /**
     * Must run after onCreateView, because every view lookup here goes through mlayout.
     */
    @Override
    public void initUI() {
        mRecyclerView = (RecyclerView) mlayout.findViewById(R.id.viewpager);

        refreshLayout = (SwipeRefreshLayout) mlayout.findViewById(R.id.refreshlayout);
        //设置主题颜色
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Counters restart with the page so mCurrentCount is rebuilt from zero; keeping
                // the old count would add the fresh rows on top of it and could hide remaining
                // pages.
                pageNo = 1;
                TOTAL_COUNT = 0;
                mCurrentCount = 0;
                getData(pageNo,true);
            }
        });



        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        QyVideoAdapter mAdapter = new QyVideoAdapter();
        // The item adapter is wrapped so a loading or end footer can follow the last video.
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(getContext(),mAdapter);

        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);

        mRecyclerView.addOnScrollListener(mScrollListener);

        //第一次加载数据
        getData(pageNo,true);
    }



    /**
     * Fires when the list reaches the bottom; a footer already in Loading means a page request is
     * in flight, so returning avoids a duplicate request.
     */
    private RecyclerOnScrollListener mScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onBottom() {
            LoadingFooter1.State state = RecyclerViewFootStateUtils.getFooterViewState1(mRecyclerView);
            if(state == LoadingFooter1.State.Loading) {
                return;
            }
            // For example, with 20 of 25 rows loaded, page 2 is requested; once 25 of 25 are
            // loaded, the footer switches to TheEnd instead.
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
     * The parameter hides the field of the same name, so the error path must write
     * QiyeVideoFragment.this.pageNo to roll the field back.
     */
    private void getData(final int pageNo , final boolean isRefresh) {
        HashMap map = MyUtils.getMap();
        map.put("mapCity", Constans.locatCity);
        map.put("pageNo",pageNo+"");
        map.put("isType","2");
        HTTPUtils1.postVolley(getContext(), Constans.queryWebAppCompanyVideoPage, map, new VolleyListener() {
            @Override
            public void onResponse(String result) {
                // The spinner is stopped first so it ends whatever the response holds.
                refreshLayout.setRefreshing(false);

                QiYeVcr vcr = JSON.parseObject(result, QiYeVcr.class);

                // The rows arrive as a JSON string inside the response and are parsed a second
                // time into the list type.
                ArrayList<QiYeVcr.Rows> rows = JSON.parseObject(vcr.getRows(), new TypeReference<ArrayList<QiYeVcr.Rows>>() {
                });
                // On a failed state the list is emptied and the server message is shown, even when
                // this was a load-more request.
                if (vcr.getState()) {
                    if (isRefresh) {
                        qyVideoList.clear();
                    }
                    qyVideoList.addAll(rows);
                    REQUEST_COUNT = vcr.getPageSize();
                    TOTAL_COUNT = vcr.getTotal();
                    // Counts accumulate across pages: with page size 10 and total 25, three pages
                    // give 10 + 10 + 5 = 25, so the next onBottom shows TheEnd.
                    mCurrentCount += rows.size();

                    // Resetting the footer to Normal clears the Loading guard so the next bottom
                    // scroll can request again.
                    RecyclerViewFootStateUtils.setFooterViewState1(mRecyclerView, LoadingFooter1.State.Normal);

                    // Only a refresh notifies the whole adapter and jumps back to the first item.
                    if (isRefresh) {
                        mFooterRecyclerViewAdapter.notifyDataSetChanged();
                        mRecyclerView.scrollToPosition(0);
                    }
                } else {
                    qyVideoList.clear();
                    mFooterRecyclerViewAdapter.notifyDataSetChanged();
                    ToastUtils.showCustomToast(getContext(), vcr.getMsg());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                refreshLayout.setRefreshing(false);
                // A failed load-more lowers pageNo so the next bottom scroll asks for the same
                // page, and resets the footer so the Loading guard does not block it; a failed
                // refresh leaves the current list as it is.
                if (!isRefresh) {
                    QiyeVideoFragment.this.pageNo--;
                    RecyclerViewFootStateUtils.setFooterViewState1(mRecyclerView, LoadingFooter1.State.Normal);
                }
            }
        });
    }


    class QyVideoAdapter extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater;

        public QyVideoAdapter() {
            this.mLayoutInflater = getActivity().getLayoutInflater();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new QyVideoAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.item_qiyevideo_list, parent, false));
        }

        @Override
        public int getItemCount() {
            return qyVideoList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;

            viewHolder.tvTitle.setText(qyVideoList.get(position).getVrtitle());
            viewHolder.tvName.setText(qyVideoList.get(position).getMerchantNm());
            viewHolder.tvTime.setText(qyVideoList.get(position).getAddtime());
            // An empty avatar name falls back to the default image under Constans.url.
            if (TextUtils.isEmpty(qyVideoList.get(position).getHeadPic())) {
                Glide.with(getContext()).load(Constans.url + "app/tx.png").dontAnimate().into(viewHolder.imgHead);
            } else {
                Glide.with(getContext()).load(Constans.merchantheadurl + qyVideoList.get(position).getHeadPic()).dontAnimate().into(viewHolder.imgHead);
            }
            ViewGroup.LayoutParams layoutParams = viewHolder.imgVideo.getLayoutParams();
            // Height is a 16:9 ratio of the screen width less 24dp, in integer math with the
            // multiply first: if the width is 1080px and Dp2Px(24) gives 72px, the height is 1008
            // * 9 / 16 = 567px.
            layoutParams.height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) * 9 / 16;
            Glide.with(getContext()).load(Constans.vr + qyVideoList.get(position).getPic()).placeholder(R.color.img_loading).into(viewHolder.imgVideo);

            // Each bind replaces the listeners, so a recycled holder opens the video for the
            // position it was last bound to.
            viewHolder.imgVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getContext(), VideoPalyActivity.class).putExtra("videoPath", qyVideoList.get(position).getUrl()));
                }
            });
            // The header area and the button area both open the detail screen with the same video
            // id.
            viewHolder.qiyeOnlick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getContext(), VcrDetailsActivity.class).putExtra("videoId", qyVideoList.get(position).getId()));
                }
            });

            viewHolder.rlButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getContext(), VcrDetailsActivity.class).putExtra("videoId", qyVideoList.get(position).getId()));
                }
            });

        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvTitle, tvName, tvTime;
            private ImageView imgVideo, imgHead;
            private RelativeLayout qiyeOnlick;
            private RelativeLayout rlButton;

            public ViewHolder(View itemView) {
                super(itemView);
                tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                tvName = (TextView) itemView.findViewById(R.id.tv_name);
                tvTime = (TextView) itemView.findViewById(R.id.tv_addtime);
                imgVideo = (ImageView) itemView.findViewById(R.id.video_pic);
                imgHead = (ImageView) itemView.findViewById(R.id.iv_userhead);
                qiyeOnlick = (RelativeLayout) itemView.findViewById(R.id.re_onclick);
                rlButton = (RelativeLayout) itemView.findViewById(R.id.rl_button);
            }
        }
    }
}
