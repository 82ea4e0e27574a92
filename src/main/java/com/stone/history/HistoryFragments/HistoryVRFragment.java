/*
 * Lists VR search results for the current keyword in a paged, pull-to-refresh list, and opens a
 * web page or a video when an item is tapped. finishCreateView wires the views and loads page 1.
 * Pull-to-refresh and setSearch reset the page and counters and reload. getData posts the keyword,
 * page number and location, then replaces or extends vrList from the reply. The scroll listener
 * fades in the back-to-top button and, on reaching the bottom, asks for the next page while fewer
 * rows have been loaded than the server's total. The adapter reads vrList directly, so the list
 * and the counters are the shared state that every path updates.
 */
package com.stone.history.HistoryFragments;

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
import com.stone.base.CallBackFragment;
import com.stone.bean.QiyeVRBean;
import com.stone.jingzhuang.JingZhuangSanDi;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.video.VideoPalyActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class HistoryVRFragment extends CallBackFragment {

    private View mLayout;
    private RecyclerView mRecyclerView;
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
    /**
     * Page size reported by the server, passed to the footer helper when its state changes.
     */
    private int REQUEST_COUNT;
    /**
     * Total row count reported by the server; onBottom compares mCurrentCounter against it to
     * decide whether another page exists.
     */
    private int TOTAL_COUNTER;
    /**
     * Rows received since the last reset, summed over pages.
     */
    private int mCurrentCounter;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout nodata;
    /**
     * Page to request next; raised before a load-more and lowered again if that load fails, so the
     * same page is retried.
     */
    private int pageNo = 1;

    /**
     * Running sum of vertical scroll (dy) since the top, used only for the back-to-top button's
     * alpha.
     */
    private int overallXScroll = 0;
    /**
     * Scroll distance over which the back-to-top button fades in: half the screen width.
     */
    private int height = MyUtils.getScreenWidth() / 2;
    private TextView toTop;
    /**
     * Backing list for VRAdapter, cleared on refresh and appended to on load-more.
     */
    private ArrayList<QiyeVRBean.Rows> vrList = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.fragment_history_vr, container, false);
        }
        ViewGroup parent = (ViewGroup) mLayout.getParent();
        if (parent != null) {
            //不能直接用getParent().removeAllView()，这样会移除所有已存在的View。
            parent.removeView(mLayout);//因为这个布局，我们在第一次显示的时候，已经创建了，为了防止重复加载，当Fragment显示的时候，会重复执行onCreateView
        }
        return mLayout;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        refreshLayout = (SwipeRefreshLayout)mLayout.findViewById(R.id.refreshlayout);
        nodata = (LinearLayout) mLayout.findViewById(R.id.is_no_data1);

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(pageNo,true);
            }
        });

        mRecyclerView = (RecyclerView) mLayout.findViewById(R.id.recycleview_history);
        VRAdapter adapter = new VRAdapter(getActivity());
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(getActivity(), adapter);
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
        mRecyclerView.addOnScrollListener(onScrollListener);

        toTop = (TextView) mLayout.findViewById(R.id.img_totop);
        toTop.setText("返回\n顶部");
        toTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.scrollToPosition(0);
                // Resets the scroll sum so the button's alpha is measured from the top again.
                overallXScroll = 0;
            }
        });
        isPrepared = true;
        refreshLayout.setRefreshing(true);
        // Initial load of page 1, with the spinner already showing.
        getData(pageNo,true);
    }


    @Override
    public void setSearch() {
        // Same reset as pull-to-refresh, run when the search keyword changes.
        pageNo = 1;
        mCurrentCounter = 0;
        TOTAL_COUNTER = 0;
        getData(pageNo,true);
    }

    // 查询接口
    private void getData(int pagenum, final boolean isRefresh) {
        // With no keyword no request is sent, and only the spinner is stopped.
        if(TextUtils.isEmpty(Constans.KeyNm)) {
            refreshLayout.setRefreshing(false);
            return;
        }
        if(isRefresh) refreshLayout.setRefreshing(true);
        HashMap<String, String> map = MyUtils.getMap();
        map.put("keyNm", Constans.KeyNm);
        map.put("pageNo", pagenum+"");
        map.put("mapProvince", StoneApplication.getProvince());
        map.put("mapCity", StoneApplication.getCity());
        map.put("mapArea", StoneApplication.getArea());
        map.put("Lon", StoneApplication.getInstance().getLon()+"");
        map.put("Lat", StoneApplication.getInstance().getLat()+"");
        HTTPUtils1.postVolley(StoneApplication.getInstance(), Constans.queryWebVrSearchAll, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                refreshLayout.setRefreshing(false);
                if (!isRefresh) {
                    // A failed load-more rolls back the page so the next bottom event requests the
                    // same page again.
                    pageNo--;
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onResponse(String s) {
                refreshLayout.setRefreshing(false);
                try {
                    QiyeVRBean vrBean = JSON.parseObject(s, QiyeVRBean.class);
                    // A refresh replaces the list, while a load-more appends to it.
                    if(isRefresh) vrList.clear();
                    // The rows arrive as a JSON string inside the reply and are parsed a second
                    // time into the item list.
                    ArrayList<QiyeVRBean.Rows> datas = JSON.parseObject(vrBean.getRows(), new TypeReference<ArrayList<QiyeVRBean.Rows>>() {
                    });
                    vrList.addAll(datas);
                    if (vrList.size() <= 0)
                        nodata.setVisibility(View.VISIBLE);
                    else
                        nodata.setVisibility(View.GONE);

                    REQUEST_COUNT = vrBean.getPageSize();
                    TOTAL_COUNTER = vrBean.getTotal();
                    // Example: with a total of 25 and pages of 10, after pages 1 and 2 the counter
                    // is 20 < 25, so page 3 is fetched; it brings the counter to 25 and the next
                    // bottom event shows the end footer.
                    mCurrentCounter += datas.size();
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    if(isRefresh) {
                        // Only the refresh path notifies the adapter here.
                        mFooterRecyclerViewAdapter.notifyDataSetChanged();
                    }
                    refreshLayoutListener.setRefreshing();
                } catch (Throwable t) {
                    // A failed parse is handled like a failed request: a load-more gives its page
                    // number back.
                    if (!isRefresh) {
                        pageNo--;
                    }
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }
        });
    }


    private RecyclerOnScrollListener onScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            overallXScroll = overallXScroll + dy;//累加y值
            // The button fades in over the first `height` pixels of scroll, which is half the
            // screen width. For example, a width of 1080 gives 540, and a scroll of 270 gives a
            // scale of 0.5, which is the button's alpha.
            if (overallXScroll <= 0) {
                toTop.setAlpha(0);
            } else if (overallXScroll > 0 && overallXScroll <= height) {
                float scale = (float) overallXScroll / height;
                toTop.setAlpha(scale);
            } else {
                toTop.setAlpha(1f);
            }
        }

        @Override
        public void onBottom() {

            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            // Ignores bottom events while a page is already loading, so one page is not requested
            // twice.
            if (state == LoadingFooter.State.Loading) {
                return;
            }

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


    class VRAdapter extends RecyclerView.Adapter {

        private LayoutInflater mLayoutInflater;

        VRAdapter(Context context) {
            getLayoutInflater();
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder viewHolder = new ViewHolder(mLayoutInflater.inflate(R.layout.item_history_vr, parent, false));
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvTitle.setText(vrList.get(position).getVrtitle());
            String address = vrList.get(position).getAddress();
            // Hides the address view when it is empty, so a recycled row does not keep the
            // previous item's address.
            if (!TextUtils.isEmpty(address)) {
                viewHolder.tvAddress.setVisibility(View.VISIBLE);
                viewHolder.tvAddress.setText(vrList.get(position).getAddress());
            } else {
                viewHolder.tvAddress.setVisibility(View.GONE);
            }
            Glide.with(activity).load(Constans.vr + vrList.get(position).getPic()).placeholder(R.color.img_loading).into(viewHolder.imageView);
            viewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isType 0 opens a detail page built from ROOTHOST and the item id. Type 2
                    // plays the item's url as a video. Any other value opens the item's url in the
                    // same web view activity.
                    if (vrList.get(position).getIsType() == 0) {
                        Uri uri = Uri.parse(Constans.ROOTHOST + "queryWebVrDetail?id=" + vrList.get(position).getId());
                        Intent intentWebview = new Intent(getActivity(), JingZhuangSanDi.class);
                        intentWebview.putExtra("webtitle", vrList.get(position).getVrtitle()); //webview 标题
                        intentWebview.putExtra("weburl", uri + ""); //webview 网络链接
                        startActivity(intentWebview);
                    } else if (vrList.get(position).getIsType() == 2) {
                        startActivity(new Intent(getActivity(), VideoPalyActivity.class)
                                .putExtra("videoPath", vrList.get(position).getUrl()));
                    } else {
                        Uri uri = Uri.parse(vrList.get(position).getUrl());
                        Intent intentWebview = new Intent(getActivity(), JingZhuangSanDi.class);
                        intentWebview.putExtra("webtitle", vrList.get(position).getVrtitle()); //webview 标题
                        intentWebview.putExtra("weburl", uri + ""); //webview 网络链接
                        startActivity(intentWebview);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return vrList.size();
        }


        private class ViewHolder extends RecyclerView.ViewHolder {

            private ImageView imageView;
            private TextView tvTitle;
            private TextView tvAddress;
            private RelativeLayout relativeLayout;

            public ViewHolder(View view) {
                super(view);
                imageView = (ImageView) view.findViewById(R.id.stone_image);
                tvTitle = (TextView) view.findViewById(R.id.stone_name);
                tvAddress = (TextView) view.findViewById(R.id.stone_oname);
                relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_itemclick);
            }
        }

    }

}
