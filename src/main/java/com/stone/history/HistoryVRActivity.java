/*
 * Shows a paged, pull-to-refresh list of VR entries fetched from the server, with load-more at the
 * bottom and a back-to-top button whose opacity follows the scroll distance. onCreate calls
 * initUI, which resets the paging counters and requests page 1. getData posts the query and writes
 * rows into vrList, which VRAdapter reads directly through a FooterRecyclerViewAdapter wrapper
 * whose footer state is set via RecyclerViewFootStateUtils. The scroll listener's onBottom
 * compares mCurrentCounter with TOTAL_COUNTER to either request pageNo + 1 or show the end footer.
 * Tapping a row opens a web viewer or a video player, depending on the row's type.
 */
package com.stone.history;

import android.annotation.TargetApi;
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
import android.view.WindowManager;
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
import com.stone.bean.QiyeVRBean;
import com.stone.jingzhuang.JingZhuangSanDi;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.video.VideoPalyActivity;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("ALL")
public class HistoryVRActivity extends Activity {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView mRecyclerView;
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;

    private int pageNo = 1;
    /**
     * Page size reported by the server; it is only passed on to the footer state calls.
     */
    private int REQUEST_COUNT;
    /**
     * Total row count reported by the server; for example, with a total of 25 and pages of 10,
     * pages 1 and 2 bring mCurrentCounter to 20 < 25, so page 3 is requested, and after it the
     * counter reaches 25 and the end footer is shown.
     */
    private int TOTAL_COUNTER;
    private int mCurrentCounter;
    private TextView toTop;
    /**
     * Running sum of vertical scroll deltas (dy) in pixels, despite its name; it drives the
     * back-to-top fade and is zeroed when that button is tapped.
     */
    private int overallXScroll = 0;
    /**
     * Scroll distance over which the button fades in: half the screen width, taken once when the
     * activity is constructed.
     */
    private int height = MyUtils.getScreenWidth() / 2;
    private LinearLayout nodata;
    /**
     * Rows shared by getData, which fills it, and VRAdapter, which reads it by position; a refresh
     * replaces its contents and later pages append to it.
     */
    private ArrayList<QiyeVRBean.Rows> vrList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any failure while tinting the status bar is ignored, so the layout is still set and the
        // list still loads.
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }

        setContentView(R.layout.activity_history_vr);

        initUI();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus() {
        // FLAG_TRANSLUCENT_STATUS needs KitKat, and the tint manager then paints the area behind
        // the status bar with the top_bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);// 通知栏所需颜色
        }
    }

    private void initUI() {

        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((TextView) findViewById(R.id.tv_history_stone_title)).setText(getIntent().getStringExtra("title"));

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshlayout);
        nodata = (LinearLayout) findViewById(R.id.is_no_data1);
        // 为SwipeRefreshLayout设置监听事件

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));

        // Pull-to-refresh zeroes the page and both counters before reloading page 1, so onBottom's
        // comparison starts again from an empty list.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(pageNo, true);
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.recycleview_history);
        VRAdapter vrAdapter = new VRAdapter(HistoryVRActivity.this);

        // The wrapper, not vrAdapter, is the adapter set on the RecyclerView and the one notified
        // after a refresh.
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(HistoryVRActivity.this, vrAdapter);
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(HistoryVRActivity.this));

        mRecyclerView.addOnScrollListener(onScrollListener);

        toTop = (TextView) findViewById(R.id.img_totop);
        toTop.setText("返回\n顶部");
        // Jumps to the first row and restarts the fade measurement from zero.
        toTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.scrollToPosition(0);
                overallXScroll = 0;
            }
        });

        // Initial load, with the same reset the refresh listener performs.
        pageNo = 1;
        mCurrentCounter = 0;
        TOTAL_COUNTER = 0;
        getData(pageNo, true);
    }

    /**
     * When isRefresh is true this is a first page or refresh: it shows the spinner, clears the list when
     * the response arrives and notifies the whole adapter. If KeyNm is empty, no request is sent.
     */
    private void getData(int pageNo, final boolean isRefresh) {
        if (TextUtils.isEmpty(Constans.KeyNm)) {
            return;
        }

        // A next page shows no spinner; onBottom has already put the footer into the Loading state
        // instead.
        if (isRefresh)
            refreshLayout.setRefreshing(true);
        // The request carries the keyword, the page number and the location values held by
        // StoneApplication.
        HashMap<String, String> map = MyUtils.getMap();
        map.put("keyNm", Constans.KeyNm);
        map.put("pageNo", "" + pageNo);
        map.put("mapProvince", StoneApplication.getProvince());
        map.put("mapCity", StoneApplication.getCity());
        map.put("mapArea", StoneApplication.getArea());
        map.put("Lon", "" + StoneApplication.getInstance().getLon());
        map.put("Lat", "" + StoneApplication.getInstance().getLat());
        HTTPUtils1.postVolley(StoneApplication.getInstance(), Constans.queryWebVrSearchAll, map, new VolleyListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                refreshLayout.setRefreshing(false);
                // A failed next page can be requested again.
                if (!isRefresh) {
                    // Here pageNo is the parameter, and the assignment targets the field; a failed
                    // page 3 sets the field back to 2, so the next bottom event increments it to 3
                    // again, and the footer returns to Normal so onBottom's Loading check does not
                    // block that retry.
                    HistoryVRActivity.this.pageNo = pageNo - 1;
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onResponse(String response) {
                // The spinner is stopped before parsing, so a failure that the catch below ignores
                // cannot leave it spinning.
                refreshLayout.setRefreshing(false);
                try {
                    QiyeVRBean vrBean = JSON.parseObject(response, QiyeVRBean.class);
                    if (isRefresh) {
                        // Clearing happens only after a refresh response arrives, so the old rows
                        // stay visible until the new page 1 replaces them.
                        vrList.clear();
                    }
                    // The rows come as a JSON string inside the outer bean and are parsed a second
                    // time into a typed list.
                    ArrayList<QiyeVRBean.Rows> lists = JSON.parseObject(vrBean.getRows(), new TypeReference<ArrayList<QiyeVRBean.Rows>>() {
                    });
                    vrList.addAll(lists);

                    // The empty view depends on the whole accumulated list, not just this page, so
                    // an empty later page keeps it hidden.
                    if (vrList.size() <= 0) {
                        nodata.setVisibility(View.VISIBLE);
                    } else {
                        nodata.setVisibility(View.GONE);
                    }

                    REQUEST_COUNT = vrBean.getPageSize();
                    TOTAL_COUNTER = vrBean.getTotal();

                    // The count of rows received so far; callers zero it before a refresh, so
                    // after page 1 it equals that page's size.
                    mCurrentCounter = mCurrentCounter + lists.size();

                    // Resetting the footer to Normal is what lets the next onBottom call pass its
                    // Loading guard.
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);

                    // A refresh may have changed every row, so the whole wrapper is redrawn.
                    if (isRefresh) {
                        mFooterRecyclerViewAdapter.notifyDataSetChanged();
                    }
                } catch (Throwable e) {
                }
            }
        });
    }

    private RecyclerOnScrollListener onScrollListener = new RecyclerOnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            overallXScroll += dy;
            // fade the back-to-top button in over the first half screen of scrolling
            if (overallXScroll <= 0) {
                toTop.setAlpha(0f);
            } else if (overallXScroll > 0 && overallXScroll <= height) {
                // For example, with a 1080 px wide screen, height is 540, so after 270 px of
                // downward scroll the alpha is 270 / 540 = 0.5.
                float scale = (float) overallXScroll / height;
                toTop.setAlpha(scale);
            } else {
                toTop.setAlpha(1f);
            }
        }

        @Override
        public void onBottom() {

            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            // While a page is still loading, further bottom events are dropped, so the same page
            // is not requested twice.
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            // loading more
            if (mCurrentCounter < TOTAL_COUNTER) {
                // The footer switches to Loading before the page number is incremented and the
                // request is sent.
                RecyclerViewFootStateUtils.setFooterViewState(HistoryVRActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                pageNo++;
                getData(pageNo, false);
            } else {
                //the end
                RecyclerViewFootStateUtils.setFooterViewState(HistoryVRActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };


    /**
     * Binds each vrList entry to an item_history_vr row; its item count is the list size, and the
     * footer row comes from the wrapper.
     */
    class VRAdapter extends RecyclerView.Adapter {

        private LayoutInflater mLayoutInflater;

        VRAdapter(Context mContext) {
            getLayoutInflater();
            this.mLayoutInflater = LayoutInflater.from(mContext);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_history_vr, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            ViewHolder holder = (ViewHolder) viewHolder;

            holder.tvTitle.setText(vrList.get(position).getVrtitle());
            // The address view is hidden for an empty address, so a recycled row does not keep a
            // previous row's address.
            if (!TextUtils.isEmpty(vrList.get(position).getAddress())) {
                holder.tvAddress.setVisibility(View.VISIBLE);
                holder.tvAddress.setText(vrList.get(position).getAddress());
            } else {
                holder.tvAddress.setVisibility(View.GONE);
            }
            // The image URL is Constans.vr followed by the row's pic value, with a solid color
            // shown while it loads.
            Glide.with(HistoryVRActivity.this)
                    .load(Constans.vr + vrList.get(position).getPic())
                    .placeholder(R.color.img_loading)
                    .into(holder.imageView);
            // Type 0 opens JingZhuangSanDi on the detail page built from ROOTHOST and the row id,
            // type 2 plays the row url in VideoPalyActivity, and any other type opens the row url
            // itself in JingZhuangSanDi.
            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (vrList.get(position).getIsType() == 0) {
                        Uri uri = Uri.parse(Constans.ROOTHOST + "queryWebVrDetail?id=" + vrList.get(position).getId());
                        Intent intent = new Intent(HistoryVRActivity.this, JingZhuangSanDi.class);
                        intent.putExtra("webtitle", vrList.get(position).getVrtitle());
                        intent.putExtra("weburl", "" + uri);
                        startActivity(intent);
                    } else if (vrList.get(position).getIsType() == 2) {
                        startActivity(new Intent(HistoryVRActivity.this, VideoPalyActivity.class)
                                .putExtra("videoPath", vrList.get(position).getUrl()));
                    } else {
                        Uri uri = Uri.parse(vrList.get(position).getUrl());
                        Intent intent = new Intent(HistoryVRActivity.this, JingZhuangSanDi.class);
                        intent.putExtra("webtitle", vrList.get(position).getVrtitle());
                        intent.putExtra("weburl", "" + uri);
                        startActivity(intent);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return vrList.size();
        }

        /**
         * Looks up the four child views once per inflated row, so binding does no view searches.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView imageView;
            private TextView tvTitle;
            private TextView tvAddress;
            private RelativeLayout relativeLayout;

            public ViewHolder(View itemView) {
                super(itemView);

                imageView = (ImageView) itemView.findViewById(R.id.stone_image);
                tvTitle = (TextView) itemView.findViewById(R.id.stone_name);
                tvAddress = (TextView) itemView.findViewById(R.id.stone_oname);
                relativeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_itemclick);
            }
        }
    }
}
