/*
 * Shows a paged list of VR and video entries for the "tpId" taken from the launching intent,
 * fetched by HTTP POST and parsed with fastjson into arrayList, which backs VrAdapter inside a
 * FooterRecyclerViewAdapter. Pull-to-refresh resets pageNo and both counters, then reloads page 1
 * with isRefresh set, so the response callback clears the list before adding rows. Reaching the
 * bottom asks for the next page only while mCurrentCounter is below TOTAL_COUNTER and no load is
 * in flight. Tapping an item's image opens a web screen or a video player, depending on its
 * isType.
 */
package com.stone.activitysAndInnerFragments.market;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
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
import com.stone.bean.QiyeVRBean;
import com.stone.jingzhuang.JingZhuangSanDi;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.util.RecyclerViewStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;
import com.stone.video.VideoPalyActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class MarketVrListActivity extends Activity {
    private RecyclerView mRecyclerView;
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;

    /**
     * Sum of the row counts added since the last refresh; onBottom compares it with TOTAL_COUNTER
     * to decide whether another page exists.
     */
    private int mCurrentCounter;// 已加载条目的个数
    /**
     * Overwritten by the server total on each successful response; it stays 0 until then, so a
     * bottom scroll before the first response shows the end footer.
     */
    private int TOTAL_COUNTER;// 总计条目
    /**
     * Page size from the latest successful response, passed to the footer helper.
     */
    private int REQUEST_COUNT;//一页的条目

    /**
     * Page most recently requested: incremented before a load-more, decremented when that
     * load-more fails, and reset to 1 on refresh.
     */
    private int pageNo = 1;
    private ArrayList<QiyeVRBean.Rows> arrayList = new ArrayList<>();
    private TextView tvTitle;

    private SwipeRefreshLayout refreshLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from status bar tinting is swallowed, so the layout is still set and the
        // screen still opens.
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_marketvrlist);

        initUI();
    }

    /**
     * 设置顶部状态栏的颜色
     */
    private void setTranslucentStatus() {
        // FLAG_TRANSLUCENT_STATUS exists only from API 19 (KitKat), so older devices skip tinting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    private void initUI() {
        findViewById(R.id.imageView_vr_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Counters are reset together with the page so that onBottom's comparison starts
                // fresh against the new total.
                pageNo = 1;
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                getData(pageNo, true);
            }
        });
        tvTitle = (TextView) findViewById(R.id.textview_vrlist_mingcheng);
        tvTitle.setText("市场VR视频");
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        VrAdapter vrAdapter = new VrAdapter();
        // The RecyclerView gets the footer wrapper, not VrAdapter, so the data-change
        // notifications below go through the wrapper.
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(this, vrAdapter);

        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        mRecyclerView.addOnScrollListener(onScrollListener);
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        // The first load passes isRefresh as true, matching pageNo's starting value of 1.
        getData(1, true);
    }

    class VrAdapter extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater;

        VrAdapter() {
            getLayoutInflater();
            mLayoutInflater = LayoutInflater.from(MarketVrListActivity.this);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new Viewholder(mLayoutInflater.inflate(R.layout.market_vrlist_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            Viewholder viewholder = (Viewholder) viewHolder;
            //设置标题
            viewholder.tvName.setText(arrayList.get(position).getVrtitle());
            //设置VR图片
            ViewGroup.LayoutParams layoutParams = viewholder.imgVr.getLayoutParams();
            // Gives the image a 16:9 box inside the screen width minus 24dp of margins; if width
            // is 1080 and Dp2Px(24) is 72, then (1080 - 72) * 9 / 16 = 567. Multiplying before
            // dividing keeps integer precision.
            layoutParams.height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) * 9 / 16;
            WeakReference<ImageView> imageViewWeakReference = new WeakReference<>(viewholder.imgVr);
            Glide.with(MarketVrListActivity.this)
                    .load(Constans.vr + arrayList.get(position).getPic())
                    .placeholder(R.color.img_loading)
                    .into(imageViewWeakReference.get());

            viewholder.imgVr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isType 0 builds a detail URL from ROOTHOST and the item id, isType 2 plays
                    // the item's url as a video, and any other value opens the item's url as a web
                    // page.
                    if (arrayList.get(position).getIsType() == 0) {//查看VR详情
                        Uri uri = Uri.parse(Constans.ROOTHOST + "queryWebVrDetail?id=" +
                                arrayList.get(position).getId());
                        Intent zhanhuiguan = new Intent(MarketVrListActivity.this, JingZhuangSanDi.class);
                        zhanhuiguan.putExtra("webtitle", arrayList.get(position).getVrtitle());
                        // Concatenating with an empty string turns the Uri back into its string
                        // form for the extra.
                        zhanhuiguan.putExtra("weburl", uri + "");
                        startActivity(zhanhuiguan);
                    } else if (arrayList.get(position).getIsType() == 2) {//播放视频
                        startActivity(new Intent(MarketVrListActivity.this, VideoPalyActivity.class)
                                .putExtra("videoPath", arrayList.get(position).getUrl()));
                    } else {
                        //查看网页
                        Uri uri = Uri.parse(arrayList.get(position).getUrl());
                        Intent zhanhuiguan = new Intent(MarketVrListActivity.this, JingZhuangSanDi.class);
                        zhanhuiguan.putExtra("webtitle", arrayList.get(position).getVrtitle());
                        zhanhuiguan.putExtra("weburl", uri + "");
                        startActivity(zhanhuiguan);
                    }
                }
            });
            //设置类型
            if (arrayList.get(position).getIsType() == 2) {//视频
                viewholder.tvType.setText("视频");
            } else {
                viewholder.tvType.setText("VR");
            }
            //设置时间
            viewholder.tvTime.setText("时间：" + arrayList.get(position).getAddtime());
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        private class Viewholder extends RecyclerView.ViewHolder {
            private TextView tvName;
            private ImageView imgVr;
            private TextView tvType;
            private TextView tvTime;

            public Viewholder(View itemView) {
                super(itemView);
                tvName = (TextView) itemView.findViewById(R.id.tv_name);
                tvType = (TextView) itemView.findViewById(R.id.tv_area);
                imgVr = (ImageView) itemView.findViewById(R.id.img_vr);
                tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            }
        }
    }

    private void getData(int pageno, final boolean isRefresh) {
        HashMap<String, String> paramsMap = MyUtils.getMap();
        // tpId comes from the launching intent's extras and is re-read on every request, so
        // refresh and load-more query the same listing.
        paramsMap.put("tpId", getIntent().getStringExtra("tpId"));
        paramsMap.put("platform", "android");
        paramsMap.put("pageNo", pageno + "");
        HTTPUtils1.postVolley(MarketVrListActivity.this, Constans.queryWebAppMarketVrList, paramsMap, new
                VolleyListener() {

                    /**
                     * 请求成功执行的回调
                     */
                    @Override
                    public void onResponse(String response) {
                        // The spinner is stopped on both success and failure, whichever way the
                        // request ends.
                        refreshLayout.setRefreshing(false);
                        // On refresh the old rows are cleared before parsing, so a failed parse
                        // leaves the list empty rather than stale.
                        if (isRefresh) {
                            arrayList.clear();
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                        }
                        try {
                            QiyeVRBean qiyeVRBean = JSON.parseObject(response, QiyeVRBean.class);
                            // Rows arrive as a JSON string inside the outer object and are parsed
                            // a second time into typed rows; this happens before the state check.
                            ArrayList<QiyeVRBean.Rows> rows = JSON.parseObject(qiyeVRBean.getRows(), new TypeReference<ArrayList<QiyeVRBean.Rows>>() {
                            });
                            if (qiyeVRBean.isState()) {//请求成功
                                // Example: total 25 with page size 10 gives mCurrentCounter values
                                // of 10, 20 and 25 after three pages, and the next onBottom shows
                                // the end footer.
                                REQUEST_COUNT = qiyeVRBean.getPageSize();
                                TOTAL_COUNTER = qiyeVRBean.getTotal();
                                arrayList.addAll(rows);
                                mCurrentCounter += rows.size();
                                // Returning the footer to Normal lets the next onBottom call
                                // request again.
                                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                                // The refresh path notifies once the new rows are in, because the
                                // list was emptied and notified above.
                                if (isRefresh)
                                    mFooterRecyclerViewAdapter.notifyDataSetChanged();
                            } else {//请求失败
                                ToastUtils.showCustomToast(MarketVrListActivity.this, qiyeVRBean.getMsg());
                            }
                        } catch (Throwable e) {
                        }
                    }

                    /*
                     * 请求失败执行的回调
                     */
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        refreshLayout.setRefreshing(false);
                        // A failed load-more rolls pageNo back so the next bottom scroll requests
                        // the same page again; a refresh keeps page 1.
                        if (!isRefresh) {
                            pageNo--;
                        }
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    }
                });
    }

    /**
     * RecyclerView 滚动加载
     */
    private RecyclerOnScrollListener onScrollListener = new RecyclerOnScrollListener() {

        @Override
        public void onBottom() {
            //滑动到底部执行回调

            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            // Bottom callbacks are ignored while the footer shows Loading, so a page is not
            // requested twice.
            if (state == LoadingFooter.State.Loading) {
                return;
            }

            // While rows remain, the footer shows Loading and pageNo advances before the request;
            // otherwise the footer switches to the end state and nothing is fetched.
            if (mCurrentCounter < TOTAL_COUNTER) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState(MarketVrListActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                pageNo++;
                getData(pageNo, false);
            } else {
                //the end
                RecyclerViewFootStateUtils.setFooterViewState(MarketVrListActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };
}
