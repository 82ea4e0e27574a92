/*
 * Shows a paged, pull-to-refresh list of encyclopedia entries for one map region, with a header
 * filled from the server's detail record. initUI wires the views and requests the first page.
 * getData posts mid and pageNo, appends the parsed entries to the shared rows list and stores the
 * counters that the scroll listener's onBottom reads to choose between loading the next page and
 * marking the end. A refresh resets the page and counters before asking for page 1, whose
 * successful response replaces rows. A failed load-more request rolls pageNo back so the same page
 * is asked for again.
 */
package com.stone.activitysAndInnerFragments.chanqumap.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.stone.bean.BaikeListBean;
import com.stone.jingzhuang.JingZhuangSanDi;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.util.RecyclerViewUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SystemStatusManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 产区地图中的百科内容（图文列表）
 */

public class BaikeListActivity extends Activity {

    private View headView;
    private TextView tvPinzhong, tvDiqu, isData;
    /**
     * Category labels taken from refresh responses only; onBindViewHolder indexes them with each
     * row's 1-based isType.
     */
    private String[] knowList;
    private RecyclerView mRecyclerView;
    private TextView tvTitle;
    private RecyclerOnScrollListener onScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Running sum of vertical scroll that drives the back-to-top fade; the button's click
            // handler resets it to 0 after jumping to the first item.
            overallXScroll = overallXScroll + dy;//dy是移上去的负数，移下来的整数
            //回到顶部透明度计算

            if (overallXScroll <= 0) {
                toTop.setAlpha(0);
            } else if (overallXScroll > 0 && overallXScroll <= height) {
                // Alpha rises linearly over the first height pixels, e.g. screen width 1080 gives
                // height 540, so 270 pixels scrolled gives alpha 0.5.
                float hmAlpha = (float) overallXScroll / (float) height;
                toTop.setAlpha(hmAlpha);
            } else {
                toTop.setAlpha(1.0f);
            }
        }

        @Override
        public void onBottom() {
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            // Returns while a page request is in flight so one bottom reach cannot send duplicate
            // requests for the same page.
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            // More pages exist while the loaded count is below the server total, e.g. total 25
            // with page size 10 loads pages 2 and 3, then 25 is not below 25 and the end branch
            // runs; before any response both counters are 0, so the end branch runs.
            if (mCurrentCounter < TOTAL_COUNTER) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState(BaikeListActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                // Incremented before the request; onErrorResponse decrements it again if this load
                // fails.
                pageNo = pageNo + 1;
                getData(pageNo, false);
            } else {
                //the end
                if (REQUEST_COUNT > TOTAL_COUNTER) {
                    //数据不满页不显示footerview
                    mFooterRecyclerViewAdapter.removeFooterView(mFooterRecyclerViewAdapter.getFooterView());
                } else {
                    // Reached when the total is at least one page size; with page size 10 and
                    // total 7 the branch above removes the footer instead of showing the end
                    // state.
                    RecyclerViewFootStateUtils.setFooterViewState(BaikeListActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                }
            }
        }
    };
    private int pageNo = 1;
    private TextView toTop;
    private int overallXScroll = 0;
    /**
     * Fade distance is half the screen width, computed once when the activity object is built.
     */
    private int height = MyUtils.getScreenWidth() / 2;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Number of rows received since the last refresh, compared with TOTAL_COUNTER in onBottom.
     */
    private int mCurrentCounter;
    /**
     * Total row count reported by the server; overwritten by every successful response.
     */
    private int TOTAL_COUNTER;
    /**
     * Page size reported by the server; also zeroed on refresh until the next response arrives.
     */
    private int REQUEST_COUNT;
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
    /**
     * Shared by getData, which fills and clears it, and the adapter and click handlers, which read
     * it by position.
     */
    private ArrayList<BaikeListBean.Rows> rows = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Any failure while tinting the status bar is swallowed so the layout is still set and
            // the list still loads.
            setTranslucentStatus();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_baikelist);
        initUI();
    }

    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);//通知栏所需颜色
        }
    }

    private void initUI() {
        // Inflated without a parent; it is attached as the list header further down through
        // RecyclerViewUtils.
        headView = getLayoutInflater().inflate(R.layout.baikelist_header, null);
        findViewById(R.id.rl_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //回到顶部
        toTop = (TextView) findViewById(R.id.img_totop);
        toTop.setText("返回\n顶部");
        toTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.scrollToPosition(0);
                overallXScroll = 0;
            }
        });
        tvPinzhong = (TextView) headView.findViewById(R.id.tv_pinzhong);
        tvDiqu = (TextView) headView.findViewById(R.id.tv_diqu);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Counters are zeroed before the request so onBottom treats the list as empty
                // until page 1 arrives and clears rows.
                pageNo = 1;
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                REQUEST_COUNT = 0;
                try {
                    getData(pageNo, true);
                } catch (Exception e) {
                }
            }
        });
        isData = (TextView) headView.findViewById(R.id.is_no_data);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        //设置列表
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_baike);
        BaikeAdatper baikeAdatper = new BaikeAdatper(BaikeListActivity.this);
        // The plain adapter is wrapped so the list can carry a loading footer, whose state
        // RecyclerViewFootStateUtils changes.
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(BaikeListActivity.this, baikeAdatper);
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(BaikeListActivity.this));
        mRecyclerView.addOnScrollListener(onScrollListener);
        //添加头部
        RecyclerViewUtils.setHeaderView1(mRecyclerView, headView);

        // The first load is a refresh so the spinner shows and knowList and the header are filled
        // before rows are bound.
        getData(pageNo, true);
    }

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
        public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
            ViewHolder holder = (BaikeAdatper.ViewHolder) holder1;
            // isType is 1-based, so isType 2 shows knowList[1] in brackets; knowList must already
            // be set from a refresh response.
            holder.tvType.setText("[" + knowList[rows.get(position).getIsType() - 1] + "]");
            holder.tvTitle.setText(rows.get(position).getTitle());
            holder.tvTag.setText(rows.get(position).getTags());
            // Entries without a picture show a shared default image from Constans.url; others load
            // from the service base URL.
            if (TextUtils.isEmpty(rows.get(position).getPic())) {
                Glide.with(BaikeListActivity.this).load(Constans.url + "app/bk.jpg").placeholder(R.color.img_loading).into(holder.imageView);
            } else {
                Glide.with(BaikeListActivity.this).load(Constans.FuWuUrl + rows.get(position).getPic()).placeholder(R.color.img_loading).into(holder.imageView);
            }
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry's toId is passed as the id query parameter, and the resulting URL
                    // and title open the JingZhuangSanDi screen.
                    Uri uri = Uri.parse(Constans.queryAppWebMapKnowDetail + "?id=" + rows.get(position).getToId());
                    Intent intent = new Intent(BaikeListActivity.this, JingZhuangSanDi.class);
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
            private TextView tvTitle, tvType, tvTag;
            private ImageView imageView;
            private RelativeLayout linearLayout;

            public ViewHolder(View itemView) {
                super(itemView);
                tvType = (TextView) itemView.findViewById(R.id.tv_baiketype);
                tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                tvTag = (TextView) itemView.findViewById(R.id.tv_tag);
                linearLayout = (RelativeLayout) itemView.findViewById(R.id.linerlayout);
                imageView = (ImageView) itemView.findViewById(R.id.tv_xiangqing);
            }
        }
    }

    private void getData(final int pageNo, final boolean isRefresh) {
        if (isRefresh) {
            refreshLayout.setRefreshing(true);
        }
        HashMap<String, String> map = MyUtils.getMap();
        // The region id comes from the launching intent and is sent with every page request.
        map.put("mid", getIntent().getStringExtra("mid"));
        map.put("pageNo", pageNo + "");
        HTTPUtils1.postVolley(BaikeListActivity.this, Constans.queryAppWebMapDetail, map, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                // The spinner is stopped before parsing, so a response that fails to parse still
                // ends the refresh animation.
                refreshLayout.setRefreshing(false);
                try {
                    BaikeListBean bkLBean = JSON.parseObject(response, BaikeListBean.class);
                    // When state is false nothing changes: rows, counters and footer state stay as
                    // they were.
                    if (bkLBean.getState()) {
                        ArrayList<BaikeListBean.Rows> disease = JSON.parseObject(bkLBean.getRows(), new TypeReference<ArrayList<BaikeListBean.Rows>>() {
                        });
                        if (isRefresh) {
                            rows.clear();
                        }
                        // Load-more responses are appended after existing rows, while refresh
                        // responses replace them because rows was cleared just above.
                        rows.addAll(disease);
                        mCurrentCounter += disease.size();
                        TOTAL_COUNTER = bkLBean.getTotal();
                        REQUEST_COUNT = bkLBean.getPageSize();
                        // Footer goes back to Normal so the next onBottom is not blocked by the
                        // Loading check.
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        if (isRefresh) {
                            // knowList, the header and the empty-state label are updated only by
                            // refresh responses; load-more pages reuse the labels from the last
                            // refresh.
                            knowList = bkLBean.getKnowList();
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                            setData(bkLBean.getDetail());
                            // The empty-state label sits in the header, so it stays visible above
                            // an empty list.
                            if (rows.size() < 1) {
                                isData.setVisibility(View.VISIBLE);
                            } else {
                                isData.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Throwable e) {
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                refreshLayout.setRefreshing(false);
                if (!isRefresh) {
                    // The parameter shadows the field, so the field is set explicitly; e.g. a
                    // failed page 3 sets the field back to 2, and the next bottom reach requests
                    // page 3 again.
                    BaikeListActivity.this.pageNo = pageNo - 1;
                }
                RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
            }
        });
    }

    /**
     * 给头部填数据
     */
    private void setData(BaikeListBean.BaikeListBeanDetail detail) {
        tvPinzhong.setText(detail.getProduct());
        tvTitle.setText(detail.getMapNm() + "百科");
        // Location is joined with hyphens as province-city-area.
        tvDiqu.setText(detail.getProvince() + "-" + detail.getCity() + "-" + detail.getArea());
    }
}
