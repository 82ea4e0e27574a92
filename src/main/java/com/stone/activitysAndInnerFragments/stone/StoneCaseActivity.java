/*
 * Shows a paged list of case items for one stone, loaded from the server with pull-to-refresh and
 * load-more on scroll. initData posts the page request, and its callbacks merge the rows into
 * pic_list, which TujiAdapter reads directly. The scroll listener's onBottom compares
 * mCurrentCounter with TOTAL_COUNTER to decide whether to ask for the next page. pageNo, the
 * counters and pic_list are shared between the refresh listener, the scroll listener and the
 * response callbacks. initUI must assign refreshLayout and the adapter before its first initData
 * call, because the callbacks use both.
 */
package com.stone.activitysAndInnerFragments.stone;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.RecyclerViewNoBugLinearLayoutManager;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.app.StoneApplication;
import com.stone.bean.JingZhuangBeans;
import com.stone.jingzhuang.jingzhuangDetailsActivity;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *  石材案例精选
 */

public class StoneCaseActivity extends Activity {

    private TextView tvTitle;
    private RecyclerView mRecyclerView;
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;



    /**
     * Stone id read from the intent; it is only sent when Constans.mPid is 0.
     */
    private int mPid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from the status bar setup is swallowed, so the layout is still set and the
        // screen still opens.
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_stone_detail);
        initUI();
    }

    private void initUI() {
        // Defaults to 0 when the intent carries no "pid" extra.
        mPid = getIntent().getIntExtra("pid", 0);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        // If the "title" extra is missing, string concatenation turns the null into the text
        // "null" before the suffix.
        tvTitle.setText(getIntent().getStringExtra("title") + "案例精选");

        findViewById(R.id.ima_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout = ((SwipeRefreshLayout) findViewById(R.id.refreshlayout));
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the counters makes the next onBottom comparison start over from the
                // fresh first page.
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0 ;
                initData(pageNo, true, true);
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_stone_detail);
        // The inner adapter is wrapped so a loading footer can follow the rows; change
        // notifications go to the wrapper.
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(this, new TujiAdapter());
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        mRecyclerView.addOnScrollListener(onScrollListener);

        // First load asks for page 1 as a refresh, so the spinner shows and the list is redrawn
        // from the top.
        initData(pageNo, true,true);
    }

    /**
     * Rows received since the last refresh; onBottom compares it with TOTAL_COUNTER.
     */
    private int mCurrentCounter;
    private int pageNo = 1;
    // 总共的数量
    private int TOTAL_COUNTER ;
    // 每页的数量
    private int REQUEST_COUNT ;
    private ArrayList<JingZhuangBeans.Jingzhuang_ItemBeans> pic_list = new ArrayList<>();
    private SwipeRefreshLayout refreshLayout;

    /**
     * The pageNo parameter shadows the field, which is why the error callback writes
     * StoneCaseActivity.this.pageNo. isRefresh replaces the list and shows the spinner; isNofity
     * scrolls to the top and redraws.
     */
    private void initData(int pageNo, final boolean isRefresh , final boolean isNofity) {
        // The spinner is turned on through post so it runs after layout, and is skipped when a
        // pull gesture already shows it.
        if (isRefresh && !refreshLayout.isRefreshing()) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
        }
        HashMap map = MyUtils.getMap();
        // A nonzero Constans.mPid takes priority over the id from the intent.
        if (Constans.mPid == 0) {
            map.put("id", "" + mPid);
        } else {
            map.put("id", "" + Constans.mPid);
        }
        map.put("t", "5");
        map.put("pageNo", "" + pageNo);
        HTTPUtils1.postVolley(StoneApplication.getInstance(), Constans.queryWebAppStoneDetail, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                refreshLayout.setRefreshing(false);
                // A failed load-more steps pageNo back so the next bottom reach asks for the same
                // page again. For example, page 3 fails, pageNo returns to 2, and the next
                // onBottom raises it to 3 again. The footer returns to Normal so onBottom is not
                // blocked.
                if (!isRefresh) {
                    StoneCaseActivity.this.pageNo--;
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onResponse(String s) {
                refreshLayout.setRefreshing(false);
                // An empty body leaves the current list and counters unchanged.
                if (TextUtils.isEmpty(s)) {
                    ToastUtils.showCustomToast(StoneCaseActivity.this, "获取数据失败");
                    return;
                }
                JingZhuangBeans jingZhuangBeans = JSON.parseObject(s, JingZhuangBeans.class);
                if (jingZhuangBeans.isState()) {
                    List<JingZhuangBeans.Jingzhuang_ItemBeans> rows = jingZhuangBeans.getRows();
                    // On refresh, the old rows are dropped before the new page is appended, so
                    // page 1 replaces the list rather than adding to it.
                    if(isRefresh){
                        pic_list.clear();//刷新后清空原数据
                    }
                    if (rows != null) {
                        pic_list.addAll(rows);
                    }
                    // For example, with total 25 and pageSize 10, the counter goes 10, 20, 25.
                    // After that, onBottom shows TheEnd instead of asking for more.
                    mCurrentCounter += rows == null ? 0 : rows.size();
                    TOTAL_COUNTER = jingZhuangBeans.getTotal();
                    REQUEST_COUNT = jingZhuangBeans.getPageSize();
                    // The footer returns to Normal so the next onBottom call is not ignored as
                    // still loading.
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    if(isNofity) {
                        mRecyclerView.scrollToPosition(0);
                        mFooterRecyclerViewAdapter.notifyDataSetChanged();
                    }
                    // Checked after merging, so the toast appears only when no rows exist at all.
                    if(pic_list.size()<=0){
                        ToastUtils.showCustomToast(StoneCaseActivity.this,"暂无案例信息！");
                    }
                } else {
                    // When the server reports failure, the list is emptied and its message shown.
                    pic_list.clear();
                    mFooterRecyclerViewAdapter.notifyDataSetChanged();
                    ToastUtils.showCustomToast(StoneCaseActivity.this, "" + jingZhuangBeans.getMsg());
                }
            }
        });
    }

    private RecyclerOnScrollListener onScrollListener = new RecyclerOnScrollListener() {

        @Override
        public void onBottom() {
            // Ignores repeated bottom events while a page request is still in flight.
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }

            // More rows exist on the server than have been received, so the next page is
            // requested.
            if (mCurrentCounter < TOTAL_COUNTER) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState(StoneCaseActivity.this, mRecyclerView,
                        REQUEST_COUNT,
                        LoadingFooter.State.Loading,
                        null);
                pageNo++;
                initData(pageNo, false,false);
            } else {
                RecyclerViewFootStateUtils.setFooterViewState(StoneCaseActivity.this, mRecyclerView,
                        REQUEST_COUNT,
                        LoadingFooter.State.TheEnd,
                        null);
            }
        }
    };

    /**
     * Binds items straight from pic_list, so the list and the adapter must be changed together
     * before a redraw.
     */
    class TujiAdapter extends RecyclerView.Adapter {

        private LayoutInflater mLayoutInflater = getLayoutInflater();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_quanjing_pic, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder hd = (ViewHolder) holder;
            final JingZhuangBeans.Jingzhuang_ItemBeans jingzhuang_ItemBeans = pic_list.get(position);
            hd.name.setText("" + jingzhuang_ItemBeans.getHname());

            hd.tpnm.setText("类别："+ jingzhuang_ItemBeans.getTpNm());

            // 16:9
            hd.pic.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) * 9 / 16 + MyUtils.Dp2Px(10);

            // The holder still holds hd.pic strongly, so get() returns that same view.
            ImageView imageView = new WeakReference<>(hd.pic).get();
            // Both branches set the visibility because recycled rows keep the last state they were
            // given.
            if(jingzhuang_ItemBeans.getIspid()==1){
                hd.isPlay.setVisibility(View.VISIBLE);           //设置播放图标显示
            }else{
                hd.isPlay.setVisibility(View.GONE);
            }
            // The image URL is Constans.hardcover followed by the item's pic path, and a colour
            // placeholder shows until it loads.
            Glide.with(StoneCaseActivity.this).load(Constans.hardcover + jingzhuang_ItemBeans.getPic()).
                    placeholder(R.color.img_loading).into(imageView);

            hd.jingzhuangClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen receives the item id under the "hid" key.
                    startActivity(new Intent(StoneCaseActivity.this, jingzhuangDetailsActivity.class).putExtra("hid", jingzhuang_ItemBeans.getId()));
                }
            });
        }

        @Override
        public int getItemCount() {
            return pic_list.size();
        }

        /**
         * Looks up each row's views once so binding does not search the layout again.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout jingzhuangClick;
            private ImageView pic;
            private ImageView isPlay;
            private TextView name;
            private TextView tpnm;
            public ViewHolder(View itemView) {
                super(itemView);
                jingzhuangClick = ((LinearLayout) itemView.findViewById(R.id.is_jingzhuang_click));
                pic = ((ImageView) itemView.findViewById(R.id.img_quanjing_pic));
                name = ((TextView) itemView.findViewById(R.id.tv_quanjing_name));
                tpnm = ((TextView) itemView.findViewById(R.id.tv_vr_tpmn));
                isPlay = ((ImageView) itemView.findViewById(R.id.is_play));
            }
        }
    }

    /**
     * Below KitKat nothing changes. Otherwise the status bar is made translucent and tinted with
     * the top_bar colour.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        SystemStatusManager manager = new SystemStatusManager(this);
        manager.setStatusBarTintEnabled(true);
        manager.setStatusBarTintResource(R.color.top_bar);
    }

}
