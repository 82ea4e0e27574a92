/*
 * Shows a paged, pull-to-refresh list of prize-exchange activities fetched from a server, and
 * opens a detail screen when an item is tapped. onCreate builds the UI, and that setup triggers
 * the first page request. Swiping down resets the counters and reloads page 1, while reaching the
 * bottom asks for the next page if fewer rows are loaded than the server's reported total.
 * getData's callback fills the shared arrayList, which the inner adapter reads, wrapped by a
 * footer adapter. pageNo is raised before a load-more request and lowered by loadMoreFailed, so a
 * failed page is asked for again.
 */
package com.stone.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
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
import com.stone.bean.ExchangPrizesListBean;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 兑换有奖列表页
 */
public class ExchangPrizesListActivity extends Activity {
    private SwipeRefreshLayout refreshLayout;
    private TextView tvTitle;
    private RecyclerView mRecyclerView;
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
    /**
     * mCurrentCounter counts rows received since the last refresh, TOTAL_COUNTER holds the
     * server's total and REQUEST_COUNT its page size; onBottom compares the first two to decide
     * whether another page exists.
     */
    private int mCurrentCounter,TOTAL_COUNTER,REQUEST_COUNT;
    /**
     * Pages are numbered from 1; the refresh handler sets this back to 1.
     */
    private int pageNo=1;
    private ArrayList<ExchangPrizesListBean.ERows> arrayList=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar tinting is cosmetic, so any exception from it is swallowed and layout setup
        // still runs.
        try {
            setTranslucentStatus();
        }catch (Exception e){}
        setContentView(R.layout.activity_exchangeprizes_list);
        initUI();
    }
    /**
     * On API 19 and above, makes the status bar translucent and paints the top bar color behind it
     * through the tint manager.
     */
    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);//通知栏所需颜色
        }
    }
    private void initUI() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle=(TextView) findViewById(R.id.tv_title);
        tvTitle.setText("兑换奖品");

        mRecyclerView=(RecyclerView) findViewById(R.id.recycleview_stone_tuijian);
        refreshLayout=(SwipeRefreshLayout)findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With both counters at zero, onBottom finds no further page until the first
                // page's response sets the new total.
                pageNo=1;
                mCurrentCounter=0;
                TOTAL_COUNTER=0;
                getData(pageNo,true);
            }
        });

        // The row adapter is wrapped so the footer adapter can show a loading or end footer after
        // the data rows.
        ListAdapter adapter=new ListAdapter(this);
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(this, adapter);
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        //设置布局管理器
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        //添加滑动事件监听
        mRecyclerView.addOnScrollListener(onScrollListener);

        // The first load counts as a refresh, so the spinner shows and the list starts empty.
        getData(pageNo,true);
    }
    /**
     * Posts the page number and stored token to the activity-list endpoint. index is the page to
     * fetch; isRefresh chooses between replacing and appending rows, and decides whether a failure
     * must undo the page increment through loadMoreFailed.
     */
    private void getData(final int index,final boolean isRefresh){
        if(isRefresh){
            refreshLayout.setRefreshing(true);
        }
        HashMap map = MyUtils.getMap();
        map.put("pageNo", index+"");
        map.put("token", SPrefUtils.getToken());
        HTTPUtils1.postVolley(this, Constans.queryWebActivityList, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                // The spinner stops on every outcome; only a load-more failure needs the page
                // counter rolled back.
                refreshLayout.setRefreshing(false);
                if(!isRefresh){
                    loadMoreFailed();
                }
            }

            @Override
            public void onResponse(String response) {
                refreshLayout.setRefreshing(false);
                try {
                    ExchangPrizesListBean etBean= JSON.parseObject(response, ExchangPrizesListBean.class);
                    // On a refresh the old rows are dropped once the response parses, even when
                    // its state flag then reports failure.
                    if(isRefresh){
                        arrayList.clear();
                    }
                    if (etBean.isState()) {
                        // The rows field is itself a JSON string, so it is parsed a second time
                        // into the row list.
                        ArrayList<ExchangPrizesListBean.ERows> list = JSON.parseObject(etBean.getRows(),new TypeReference< ArrayList<ExchangPrizesListBean.ERows>>(){});
                        arrayList.addAll(list);
                        // Example: with total 25 and page size 10, pages 1 to 3 bring
                        // mCurrentCounter to 10, 20 and 25; at 25 onBottom shows the end footer
                        // instead of requesting page 4.
                        REQUEST_COUNT = etBean.getPageSize();//每次请求的个数
                        TOTAL_COUNTER = etBean.getTotal();//总数
                        mCurrentCounter += list.size();
                        mFooterRecyclerViewAdapter.notifyDataSetChanged();
                        // An appended page resets the footer from Loading to Normal so the next
                        // bottom event can load again.
                        if(!isRefresh){
                            RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        }
                    } else {
                        if(!isRefresh){
                            loadMoreFailed();
                        }
                        mFooterRecyclerViewAdapter.notifyDataSetChanged();
                        ToastUtils.showCustomToast(ExchangPrizesListActivity.this, etBean.getMsg());
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    if(!isRefresh){
                        loadMoreFailed();
                    }
                    mFooterRecyclerViewAdapter.notifyDataSetChanged();
                }
            }
        });
    }
    /**
     * onBottom raised pageNo before requesting, so a failed request for page 3 leaves pageNo at 2
     * and the next scroll asks for page 3 again. Setting the footer back to Normal stops onBottom
     * from treating the request as still pending.
     */
    private void loadMoreFailed() {
        pageNo--;
        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
    }
    private RecyclerOnScrollListener onScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onBottom() {
            // A Loading footer means a page request is still in flight, so repeated bottom events
            // are ignored until the response resets the footer.
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            // More rows exist on the server than have been received, so the footer switches to
            // Loading before the next page is requested.
            if (mCurrentCounter < TOTAL_COUNTER) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState(ExchangPrizesListActivity.this, mRecyclerView,REQUEST_COUNT, LoadingFooter.State.Loading, null);
                pageNo++;
                getData(pageNo,false);
            } else {
                //the end
                RecyclerViewFootStateUtils.setFooterViewState(ExchangPrizesListActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    class ListAdapter extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater;

        ListAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_exchangeprizes_list, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // 三列宽度的图片高度
            viewHolder.imgPrizes.getLayoutParams().height = (MyUtils.getScreenWidth()-MyUtils.Dp2Px(24))/3;
            Glide.with(ExchangPrizesListActivity.this)
                    .load(Constans.FuWuUrl+arrayList.get(position).getPic())
                    .placeholder(R.color.img_loading)
                    .into(viewHolder.imgPrizes);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            try {
                // Start and end values carry only a date, so midnight is appended to match the
                // pattern; the result of comparing them with the current time picks one of three
                // status images (0, 1, anything else).
                Date svalidTime = format.parse(arrayList.get(position).getSvalid()+" 00:00:00");
                Date evalidTime = format.parse(arrayList.get(position).getEvalid()+" 00:00:00");
                int result = MyUtils.isEffectiveDate(new Date(), svalidTime, evalidTime);
                if(result==0) {
                    viewHolder.imgStatus.setImageResource(R.drawable.start1);
                }else if(result==1) {
                    viewHolder.imgStatus.setImageResource(R.drawable.start2);
                }else {
                    viewHolder.imgStatus.setImageResource(R.drawable.start3);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            viewHolder.rlClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // The tapped row's id is passed to the detail screen as the "id" extra.
                   startActivity(new Intent(ExchangPrizesListActivity.this,ExchangePrizesDetailActivity.class).putExtra("id",arrayList.get(position).getId()));
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts only data rows; the footer row is supplied by the wrapping adapter.
            return arrayList.size();
        }

        /**
         * Caches the prize image, the status image and the clickable frame that onBindViewHolder
         * sets for each row.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView imgPrizes,imgStatus;
            private TextView tvTitle,tvName,tvTime,tvCount;
            private FrameLayout rlClick;
            public ViewHolder(View itemView) {
                super(itemView);
                imgPrizes=(ImageView)itemView.findViewById(R.id.img_prizes);
                imgStatus=(ImageView)itemView.findViewById(R.id.img_status);
                rlClick=(FrameLayout) itemView.findViewById(R.id.fl_img);
            }
        }
    }
}
