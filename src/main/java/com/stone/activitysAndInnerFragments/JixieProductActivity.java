/*
 * Shows a two-column grid of products fetched page by page from the queryAppWebQuartzProducts
 * endpoint, with pull-to-refresh, load-more at the bottom and a back-to-top label that fades in as
 * the list scrolls. initUI wires the views and makes the first request. getData posts a page
 * number and, on success, appends rows to arrayList, which ProductAdapter reads through
 * FooterRecyclerViewAdapter. The scroll listener and getData share pageNo and the row counters:
 * onBottom asks for the next page only while fewer rows are held than the server total, and a
 * failed page request moves pageNo back. Tapping a cell opens ProductDetailActivity for that row.
 */
package com.stone.activitysAndInnerFragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.stone.bean.QuartzProductBean;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class JixieProductActivity extends Activity {
    private RecyclerView mRecyclerView;
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
    /**
     * Total row count reported by the server in the latest successful response; zero until one
     * arrives.
     */
    private int TOTAL_COUNTER;
    /**
     * Page size from the server, handed to the footer helper when its state changes.
     */
    private int REQUEST_COUNT;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Running sum of vertical scroll deltas in pixels, despite the X in its name; drives the
     * back-to-top fade.
     */
    private int overallXScroll = 0;
    private TextView tvTitle;
    /**
     * Rows received so far; compared with TOTAL_COUNTER to decide whether another page exists.
     */
    private int mCurrentCounter;
    /**
     * Scroll distance over which the back-to-top label fades in, half the screen width.
     */
    private int height = MyUtils.getScreenWidth() / 2;
    private TextView toTop;
    /**
     * Last page number requested; onBottom raises it and onErrorResponse lowers it again after a
     * failed page.
     */
    private int pageNo = 1;
    /**
     * Rows shown by ProductAdapter; getData is the only code that changes it.
     */
    private ArrayList<QuartzProductBean.Rows> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from the status bar tinting is ignored, so the layout is still set and the
        // screen still opens.
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_quartz_product);
        initUI();
    }

    private void setTranslucentStatus() {
        // The translucent status flag exists from KitKat on; older versions keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    private void initUI() {
        findViewById(R.id.imageview_activity_regist_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JixieProductActivity.this.finish();
            }
        });
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            //刷新动画开始后回调到这个方法
            @Override
            public void onRefresh() {
                // Counters restart at page one once the new first page arrives. The old rows
                // stay on screen until then and are replaced by it.
                getData(1, true);
            }
        });
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("机械产品");
        toTop = (TextView) findViewById(R.id.img_totop);
        toTop.setText("返回\n顶部");
        mRecyclerView = findViewById(R.id.recyclerview_webnews);
        ProductAdapter productAdapter = new ProductAdapter();
        // The product adapter is wrapped so a loading footer can follow the last product row.
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(this, productAdapter);
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        // A footer spans both columns and each product takes one cell, so products pair up two per
        // row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mFooterRecyclerViewAdapter.isFooter(position)) {
                    return gridLayoutManager.getSpanCount();
                }
                return 1;
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addOnScrollListener(onScrollListener);
        // The first load runs as a refresh so the spinner shows and the adapter is notified when
        // rows arrive.
        getData(pageNo, true);
    }

    private RecyclerOnScrollListener onScrollListener = new RecyclerOnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Example with a 1080 px wide screen, so height is 540: after 270 px of downward
            // scrolling the alpha is 0.5, from 540 px on it stays 1, and scrolling back to the top
            // makes it 0.
            overallXScroll = overallXScroll + dy;
            if (overallXScroll <= 0) {
                toTop.setAlpha(0);
            } else if (overallXScroll > 0 && overallXScroll <= height) {
                toTop.setAlpha((float) overallXScroll / (float) height);
            } else {
                toTop.setAlpha(1);
            }
        }

        @Override
        public void onBottom() {
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            // A load already in flight shows the Loading footer, so repeated bottom callbacks do
            // not send duplicate requests.
            if (state == LoadingFooter.State.Loading) {
                return;
            }

            // Example: total 25 with 10 rows per page. After two pages 20 < 25, so page 3 is
            // requested; after it 25 < 25 fails and the end footer shows.
            if (mCurrentCounter < TOTAL_COUNTER) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState(JixieProductActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                pageNo = pageNo + 1;
                getData(pageNo, false);
            } else {
                //the end
                RecyclerViewFootStateUtils.setFooterViewState(JixieProductActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    class ProductAdapter extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater = getLayoutInflater();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_quart_product, parent, false));
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView imageView;
            private TextView tvName;
            private LinearLayout linearLayout;
            private TextView tvPname;

            public ViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.ima_shangquan);
                tvName = (TextView) itemView.findViewById(R.id.tv_merchantname);
                linearLayout = (LinearLayout) itemView.findViewById(R.id.ll_qiyeshangquan);
                tvPname = (TextView) itemView.findViewById(R.id.tv_title);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ProductAdapter.ViewHolder viewHolder = (ViewHolder) holder;
            // Even positions are the left column and odd the right: 12 dp on the outer edge and 3
            // dp on the inner, giving a 6 dp gap between the columns.
            if (position % 2 == 0) {
                viewHolder.linearLayout.setPadding(MyUtils.Dp2Px(12), MyUtils.Dp2Px(12), MyUtils.Dp2Px(3), 0);
            } else {
                viewHolder.linearLayout.setPadding(MyUtils.Dp2Px(3), MyUtils.Dp2Px(12), MyUtils.Dp2Px(12), 0);
            }
            viewHolder.tvPname.setText(arrayList.get(position).getPname());
            viewHolder.tvName.setText(arrayList.get(position).getMerchantNm());
            int screenWidth = MyUtils.getScreenWidth();
            int width = screenWidth - MyUtils.Dp2Px(30);
            // Image height is three eighths of the screen width less 30 dp. If Dp2Px(30) returns
            // 90 on a 1080 px screen, 990 * 3 / 8 gives 371 after integer division.
            int imageHeight = width * 3 / 8;
            ViewGroup.LayoutParams params = viewHolder.imageView.getLayoutParams();
            params.height = imageHeight;
            Glide.with(JixieProductActivity.this).load(Constans.producturl+arrayList.get(position).getSmallPic()).placeholder(R.color.img_loading).into(viewHolder.imageView);
            viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener reads the row at the position the holder was bound with and
                    // passes its id as a string, with tp set to 2.
                    startActivity(new Intent(JixieProductActivity.this, ProductDetailActivity.class).putExtra("tp", "2").putExtra("productdetail", arrayList.get(position).getId()+""));
                }
            });
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }
    }

    private void getData(final int pageNumber, final boolean isRefresh) {
        // Only refreshes show the swipe spinner; page loads show progress through the footer
        // instead.
        if (isRefresh) refreshLayout.setRefreshing(true);
        HashMap<String, String> pamars = MyUtils.getMap();
        pamars.put("pageNo", "" + pageNumber);
        HTTPUtils1.postVolley(JixieProductActivity.this, Constans.queryAppWebQuartzProducts, pamars, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the spinner stops and a failed next page can be requested
                // again. The list and the row counters stay as they were.
                refreshLayout.setRefreshing(false);
                if (!isRefresh) {
                    // Stepping pageNo back lets the next onBottom ask for the same page again.
                    pageNo = pageNumber - 1;
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onResponse(String response) {
                refreshLayout.setRefreshing(false);
                QuartzProductBean quartzProduct = JSON.parseObject(response, QuartzProductBean.class);
                // When state is false no rows are touched and the server message is shown as a
                // toast.
                if (quartzProduct.isState()) {
                    // The rows come as a JSON string inside the response and are parsed a second
                    // time into the list type.
                    ArrayList<QuartzProductBean.Rows> arrayList1 = JSON.parseObject(quartzProduct.getRows(), new TypeReference<ArrayList<QuartzProductBean.Rows>>() {
                    });
                    // A refresh drops the old rows only now that the new first page has arrived,
                    // so a failed refresh leaves the list as it was.
                    if (isRefresh) {
                        arrayList.clear();
                        pageNo = 1;
                        mCurrentCounter = 0;
                    }
                    arrayList.addAll(arrayList1);
                    // Both values are taken from every successful response, so the latest page
                    // decides whether onBottom keeps loading.
                    TOTAL_COUNTER = quartzProduct.getTotal();
                    REQUEST_COUNT = quartzProduct.getPageSize();
                    // Counts rows received so far, which a successful refresh zeroes before its
                    // first page.
                    mCurrentCounter += arrayList1.size();
                    // The footer returns to Normal so onBottom can start the next load.
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    if (isRefresh)
                        mFooterRecyclerViewAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showCustomToast(JixieProductActivity.this, quartzProduct.getMsg());
                }

            }
        });

    }
}
