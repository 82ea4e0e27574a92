/*
 * Shows a paged, pull-to-refresh list of knowledge entries for one map item, whose id arrives as
 * the "mid" argument. Once the views exist and the fragment is visible, lazyLoad fetches page 1.
 * Swiping down resets the counters and fetches page 1 again. Reaching the bottom requests the next
 * page while the loaded count is below the server total. Each response fills the shared rows list
 * that BaikeAdatper renders, with type labels taken from the first page's knowList. Tapping an
 * entry opens its detail page in a web-view activity.
 */
package com.stone.activitysAndInnerFragments.chanqumap.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.stone.app.StoneApplication;
import com.stone.base.LazyFragment;
import com.stone.bean.BaikeListBean;
import com.stone.jingzhuang.JingZhuangSanDi;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ChanquBaikeFragment extends LazyFragment {

    /**
     * Inflated only on the first onCreateView call and returned again by every later call.
     */
    private View mLayout;
    private RecyclerView mRecyclerView;
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
    private BaikeAdatper baikeAdatper;

    /**
     * Page being requested: starts at 1, is raised by the scroll listener, and is lowered again
     * when a load-more request fails.
     */
    private int pageNo = 1;
    private String mid = "";
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout llNoData;
    /**
     * Page size, server total and rows received so far, as last reported by the server; onBottom
     * compares mCurrentCounter with TOTAL_COUNTER to decide whether more pages exist.
     */
    private int REQUEST_COUNT;
    private int TOTAL_COUNTER;
    private int mCurrentCounter;
    /**
     * Type names from a page-1 response; a row's isType picks its label from here, counting from
     * 1.
     */
    private String[] knowList ;

    /**
     * Backing list for BaikeAdatper, cleared on refresh and appended to on load-more.
     */
    private ArrayList<BaikeListBean.Rows> rows = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.fragment_chanqu_commen, container, false);
        }
        // The fragment must be created with arguments holding "mid", because getArguments() is
        // dereferenced here on every call.
        mid= getArguments().getString("mid");

        // A reused layout may still be attached to the container of an earlier view, and a view
        // can have only one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) mLayout.getParent();
        if (parent != null) {
            parent.removeView(mLayout);
        }
        return mLayout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView = (RecyclerView) mLayout.findViewById(R.id.recyclerview);
        refreshLayout = (SwipeRefreshLayout) mLayout.findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        // Pull-to-refresh restarts paging: clearing the counters resets the bottom check, and
        // isRefresh=true makes the response replace rows instead of appending to them.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(pageNo, true);
            }
        });
        llNoData = (LinearLayout) mLayout.findViewById(R.id.is_no_data1);
        baikeAdatper = new BaikeAdatper(getContext());
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(getContext(), baikeAdatper);
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        mRecyclerView.addOnScrollListener(mOnScrollListener);

        // Marks the views as ready; lazyLoad fetches only if the fragment is also visible,
        // otherwise this call does nothing.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Clearing isPrepared after the fetch makes this initial load happen once; later pages
        // come from scrolling and refreshing.
        if (!isPrepared || !isVisible) {
            return;
        }
        getData(pageNo, true);
        isPrepared = false;
    }

    /**
     * Requests one page of entries for this map item.
     */
    private void getData(int pageNo, final boolean isRefresh) {
        // Only a refresh shows the swipe spinner; load-more progress is shown by the list footer
        // instead.
        if (refreshLayout != null && isRefresh) {
            refreshLayout.setRefreshing(true);
        }
        HashMap<String, String> getMap = MyUtils.getMap();
        getMap.put("mid", mid);
        getMap.put("pageNo", pageNo + "");
        // The product tab calls the same endpoint with t=2; this list sends 3.
        getMap.put("t", "3");
        HTTPUtils1.postVolley(getContext(), Constans.queryAppWebMapDetail, getMap, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                // A failed load-more undoes the increment made in onBottom, so the next bottom
                // event asks for the same page again; a failed refresh leaves pageNo unchanged.
                if (!isRefresh) {
                    ChanquBaikeFragment.this.pageNo--;
                }
                // Putting the footer back to Normal from Loading lets onBottom issue a new
                // request.
                RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
            }

            @Override
            public void onResponse(String response) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                try {
                    BaikeListBean baikeListBean = JSON.parseObject(response, BaikeListBean.class);
                    if (baikeListBean.getState()) {
                        // The rows field is itself a JSON string, so it is parsed a second time
                        // into the row list.
                        ArrayList<BaikeListBean.Rows> rowsArrayList = JSON.parseObject(baikeListBean.getRows(), new TypeReference<ArrayList<BaikeListBean.Rows>>() {
                        });
                        if (isRefresh) {
                            rows.clear();
                        }
                        rows.addAll(rowsArrayList);
                        // Example: total 25 and page size 10 give counter values 10, 20 and 25; at
                        // 25 onBottom shows the end footer instead of loading.
                        mCurrentCounter += rowsArrayList.size();
                        TOTAL_COUNTER = baikeListBean.getTotal();
                        REQUEST_COUNT = baikeListBean.getPageSize();
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        // Only a refresh notifies the adapter and toggles the empty view, which
                        // appears when the refreshed page has no rows.
                        if (isRefresh) {
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                            if (rowsArrayList.size() == 0) {
                                llNoData.setVisibility(View.VISIBLE);
                            } else {
                                llNoData.setVisibility(View.GONE);
                            }
                        }
                        // pageNo here is the method parameter, not the field, so knowList is
                        // replaced only by a response to a page-1 request.
                        if (pageNo == 1) {
                            knowList = baikeListBean.getKnowList();
                        }
                    } else {
                        // A false state leaves rows and counters untouched and only shows the
                        // server message.
                        ToastUtils.showCustomToast(StoneApplication.getInstance(), baikeListBean.getMsg());
                    }
                } catch (Throwable e) {
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }
        });
    }

    /**
     * Renders rows inside FooterRecyclerViewAdapter; the positions passed here are used directly
     * as indexes into rows.
     */
    class BaikeAdatper extends RecyclerView.Adapter {

        private LayoutInflater mLayoutInflater;

        BaikeAdatper(Context context) {
            getLayoutInflater();
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_baikelist, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // isType counts from 1: a row with isType 1 shows knowList[0] wrapped in square
            // brackets.
            viewHolder.tvType.setText("["+knowList[rows.get(position).getIsType()-1]+"]");
            viewHolder.tvTitle.setText(rows.get(position).getTitle());
            viewHolder.tvTag.setText(rows.get(position).getTags());
            // A row with an empty picture gets a default image from the base url, others prefix
            // their path with FuWuUrl; both show the img_loading colour until loaded.
            if(TextUtils.isEmpty(rows.get(position).getPic())){
                Glide.with(getContext()).load(Constans.url+"app/bk.jpg").placeholder(R.color.img_loading).into(viewHolder.imageView);
            }else{
                Glide.with(getContext()).load(Constans.FuWuUrl + rows.get(position).getPic()).placeholder(R.color.img_loading).into(viewHolder.imageView);
            }
            // The click builds the detail URL from the row id and passes it, with the row title,
            // to JingZhuangSanDi as "weburl" and "webtitle".
            viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse(Constans.queryAppWebMapKnowDetail + "?id=" + rows.get(position).getId());
                    Intent intent = new Intent(getContext(), JingZhuangSanDi.class);
                    intent.putExtra("webtitle", rows.get(position).getTitle());
                    intent.putExtra("weburl", uri + "");
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvType;
            private TextView tvTitle;
            private RelativeLayout linearLayout;
            private ImageView imageView;
            private TextView tvTag;//标签

            public ViewHolder(View itemView) {
                super(itemView);
                // Views are looked up once when the holder is created, so binding does no
                // findViewById calls.
                tvType = (TextView) itemView.findViewById(R.id.tv_baiketype);
                tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                tvTag = (TextView)itemView.findViewById(R.id.tv_tag);
                linearLayout = (RelativeLayout)itemView.findViewById(R.id.linerlayout);
                imageView = (ImageView) itemView.findViewById(R.id.tv_xiangqing);
            }
        }
    }

    /**
     * Drives load-more: at the bottom it does nothing while a load is in flight, requests the next
     * page while fewer rows than the total have arrived, and otherwise shows the end footer.
     */
    private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {

        @Override
        public void onBottom() {
            // 底部的时候，显示加载更多
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            // The footer is set to Loading before the request, so repeated bottom events are
            // ignored until the response or error resets it to Normal.
            if (mCurrentCounter < TOTAL_COUNTER) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                pageNo++;
                getData(pageNo, false);
            } else {
                //the end
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };
}
