/*
 * Shows one merchant's message history as a paged list with pull-to-refresh and load-more. getData
 * posts token, pageNo and merchantId, then appends the parsed rows to arrayList, or replaces them
 * when refreshing, and updates the counters. ListAdatper renders arrayList inside a
 * FooterRecyclerViewAdapter whose footer shows loading state. The scroll listener's onBottom
 * requests the next page while fewer rows are loaded than the server's total, and the refresh
 * listener resets pageNo and the counters to start again from page 1.
 */
package com.stone.conversion;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.scb.scb126.R;
import com.stone.Tools.RecyclerViewNoBugLinearLayoutManager;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.base.LazyFragment;
import com.stone.bean.ConversitionListBean;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class MyConversitionListFragment extends LazyFragment {
    private View mLayout;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout refreshLayout;
    //用于RecyclerView的footView
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;

    /**
     * Rows loaded so far across pages; compared with TOTAL_COUNTER to decide whether another page
     * exists.
     */
    private int mCurrentCounter;
    /**
     * Page size from the last successful response, passed to the footer helper.
     */
    private int REQUEST_COUNTER;
    private int TOTAL_COUNTER;
    /**
     * Last page requested; raised before a load-more request and lowered again if that request
     * fails.
     */
    private int pageNo = 1;


    /**
     * Backing list for ListAdatper; getItemCount and every bind read it.
     */
    private ArrayList<ConversitionListBean.Rows> arrayList = new ArrayList<>();
    private String qiyeID = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == mLayout) {
            mLayout = inflater.inflate(R.layout.fragment_message_list, container,
                    false);
        }
        // Merchant id read from the "qiyeID" argument and sent as "merchantId" with every page
        // request.
        qiyeID = getArguments().getString("qiyeID");

        ViewGroup parent = (ViewGroup) mLayout.getParent();
        if (parent != null) {
            parent.removeView(mLayout);
        }

        return mLayout;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        mRecyclerView = (RecyclerView) mLayout.findViewById(R.id.recyclerview);
        refreshLayout = (SwipeRefreshLayout) mLayout.findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With TOTAL_COUNTER at 0 until the response arrives, a bottom event during
                // refresh shows the end footer instead of loading another page.
                pageNo = 1;
                // 刷新状态
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                getData(pageNo, true);
            }
        });
        //recycleView适配器对象
        ListAdatper listAdatper = new ListAdatper();
        // The list adapter is wrapped, so data changes are notified through
        // mFooterRecyclerViewAdapter.
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(getContext(), listAdatper);
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        mRecyclerView.addOnScrollListener(onScrollListener);
        // First load goes through the refresh path so the spinner shows.
        getData(pageNo, true);
    }


    class ListAdatper extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater;

        public ListAdatper() {
            mLayoutInflater = getLayoutInflater();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            ViewHolder holder = new ViewHolder(mLayoutInflater.inflate(R.layout.item_conversition_list, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int postition) {
            ViewHolder vh = (ViewHolder) holder;
            // Only the first row gets 12dp top padding; the else branch resets it because holders
            // are recycled.
            if (postition == 0) {
                vh.relativeLayout.setPadding(0, MyUtils.Dp2Px(12), 0, 0);
            } else {
                vh.relativeLayout.setPadding(0, 0, 0, 0);
            }
            vh.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is converted to a String and passed as "id" to the detail screen.
                    startActivity(new Intent(getActivity(), ConversitionDetailActivity.class).putExtra("id", arrayList.get(postition).getId() + ""));
                }
            });
            vh.tvTime.setText(arrayList.get(postition).getAddDate());
            vh.tvContent.setText(arrayList.get(postition).getMessage());

            vh.tvReply.setText(Html.fromHtml("消息<b>(" + arrayList.get(postition).getReplayCount() + "</b>)"));
            int noRead = 0;
            // A row whose userId equals the stored "usrId" is the user's own inquiry: it reads the
            // unread count from userReader and shows "me→merchant"; any other row uses
            // merchantReader and shows "merchant→me".
            if (arrayList.get(postition).getUserId() == SPrefUtils.getInt("usrId", -1)) {
                vh.tvSource.setText("我的咨询");
                vh.tvMerchantNm.setText(Html.fromHtml("我→<span style='color:#ff0000;'>" + arrayList.get(postition).getMerchantNm() + "</span>"));
                noRead = arrayList.get(postition).getUserReader();
            } else {
                vh.tvSource.setText("我的消息");
                noRead = arrayList.get(postition).getMerchantReader();
                vh.tvMerchantNm.setText(Html.fromHtml("<span style='color:#ff0000;'>" + arrayList.get(postition).getMerchantNm() + "</span>→我"));
            }
            // Unread rows get the red dot, but the count is shown only when there are replies,
            // e.g. noRead 3 with replayCount 0 gives a red dot and "未读(0)".
            if (noRead > 0) {
                vh.imgDian.setImageDrawable(getResources().getDrawable(R.drawable.conversitiondian_red));
                if (arrayList.get(postition).getReplayCount() > 0){
                    vh.tvUnread.setText(Html.fromHtml("未读(<b><span style='color:#ff0000;'>" + noRead + "</span></b>)"));
                }else {
                    vh.tvUnread.setText(Html.fromHtml("未读(<b>" + 0 + "</b>)"));
                }
            } else {
                vh.imgDian.setImageDrawable(getResources().getDrawable(R.drawable.conversitiondian));
                vh.tvUnread.setText(Html.fromHtml("未读(<b>" + 0 + "</b>)"));
            }
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }


        private class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvTime, tvSource, tvContent, tvReply, tvUnread, tvMerchantNm;
            private LinearLayout relativeLayout;
            private ImageView imgDian;


            public ViewHolder(View itemView) {
                super(itemView);
                imgDian = (ImageView) itemView.findViewById(R.id.img_dian);
                tvSource = (TextView) itemView.findViewById(R.id.tv_tubiao);
                tvTime = (TextView) itemView.findViewById(R.id.tv_time);
                tvContent = (TextView) itemView.findViewById(R.id.tv_content);
                tvReply = (TextView) itemView.findViewById(R.id.tv_reply);
                tvUnread = (TextView) itemView.findViewById(R.id.tv_unread);
                relativeLayout = (LinearLayout) itemView.findViewById(R.id.relativelayout);
                tvMerchantNm = (TextView) itemView.findViewById(R.id.tv_merchantNm);
            }
        }
    }


    //RecyclerView滚动监听
    private RecyclerOnScrollListener onScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onBottom() {
            // Skipping while the footer shows Loading keeps repeated bottom events from requesting
            // the same page twice.
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }

            // Example: total 25, 20 loaded, so page 2 is requested; once 25 are loaded the footer
            // shows the end.
            if (mCurrentCounter < TOTAL_COUNTER) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNTER, LoadingFooter.State.Loading, null);
                pageNo += 1;
                getData(pageNo, false);
            } else {
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNTER, LoadingFooter.State.TheEnd, null);
            }
        }
    };


    //获取消息列表信息
    private void getData(final int page, final boolean isRefresh) {
        // Only a refresh shows the spinner; load-more shows progress in the footer instead.
        if (isRefresh) {
            refreshLayout.setRefreshing(true);
        }

        HashMap<String, String> map = MyUtils.getMap();
        map.put("token", SPrefUtils.getToken());
        map.put("pageNo", page + "");
        map.put("merchantId", qiyeID);
        HTTPUtils1.postVolley(getContext(), Constans.queryWebMessageHistoryPage, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                // A failed load-more undoes the page increment and re-enables the footer; a failed
                // refresh keeps the rows already shown.
                if (!isRefresh) {
                    pageNo -= 1;
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onResponse(String arg0) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                ConversitionListBean conversitionListBean = JSON.parseObject(arg0, ConversitionListBean.class);
                if (conversitionListBean.getState()) {
                    // The rows field is itself parsed a second time into the list of row beans.
                    ArrayList<ConversitionListBean.Rows> rows = JSON.parseObject(conversitionListBean.getRows(), new TypeReference<ArrayList<ConversitionListBean.Rows>>() {
                    });
                    // A refresh replaces the list, while load-more appends.
                    if (isRefresh) {
                        arrayList.clear();
                    }
                    arrayList.addAll(rows);
                    // The loaded count accumulates, while the total and page size are overwritten
                    // with the latest server values.
                    mCurrentCounter += rows.size();
                    TOTAL_COUNTER = conversitionListBean.getTotal();
                    REQUEST_COUNTER = conversitionListBean.getPageSize();

                    // Putting the footer back to Normal lets the next onBottom request another
                    // page.
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    if (mFooterRecyclerViewAdapter != null) {
                        mFooterRecyclerViewAdapter.notifyDataSetChanged();
                    }

                } else {
                    ToastUtils.showCustomToast(getContext(), conversitionListBean.getMsg());
                }
            }
        });
    }
}
