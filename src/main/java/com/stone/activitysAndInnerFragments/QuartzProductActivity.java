/*
 * Shows a two-column product grid fed by the same paged queryAppWebQuartzProducts request, with
 * pull-to-refresh, load-more and a fading back-to-top label. initUI builds the grid and loads page
 * one; getData appends each successful page to arrayList, which ProductAdapter displays through
 * FooterRecyclerViewAdapter. onBottom and getData share pageNo and the row counters to decide when
 * to ask for more and when to show the end footer. On refresh, pageNo and the counters are reset
 * as soon as the gesture starts, before the request is sent. Tapping a cell opens
 * EnterpriseProductDetailActivity for that row.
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

public class QuartzProductActivity extends Activity {
    private RecyclerView mRecyclerView;
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
    /**
     * Server total from the latest successful response; onRefresh sets it back to zero.
     */
    private int TOTAL_COUNTER;
    /**
     * Page size from the server, passed to the footer helper.
     */
    private int REQUEST_COUNT;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Accumulated vertical scroll in pixels, used only for the back-to-top fade.
     */
    private int overallXScroll = 0;

    /**
     * Rows received since the last refresh; onBottom loads more while it is below TOTAL_COUNTER.
     */
    private int mCurrentCounter;
    /**
     * Half the screen width: the scroll distance over which the back-to-top label goes from
     * invisible to opaque.
     */
    private int height = MyUtils.getScreenWidth() / 2;
    private TextView toTop;
    /**
     * Page last requested; raised by onBottom and lowered after a failed page load.
     */
    private int pageNo = 1;
    private ArrayList<QuartzProductBean.Rows> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Exceptions from the status bar tinting are swallowed so the content view is still set.
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_quartz_product);
        initUI();
    }

    private void setTranslucentStatus() {
        // The translucent status flag needs KitKat or later, so older versions skip tinting.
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
                QuartzProductActivity.this.finish();
            }
        });
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            //刷新动画开始后回调到这个方法
            @Override
            public void onRefresh() {
                // Counters are zeroed here rather than in onResponse, so the refresh response only
                // has to clear the rows and start adding from zero.
                pageNo = 1;
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                getData(pageNo, true);
            }
        });
        toTop = (TextView) findViewById(R.id.img_totop);
        toTop.setText("返回\n顶部");
        mRecyclerView = findViewById(R.id.recyclerview_webnews);
        ProductAdapter productAdapter = new ProductAdapter();
        // Wrapping the adapter adds a footer row after the products for load-more states.
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(this, productAdapter);
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        // The footer takes the full width of both columns; every product takes a single cell.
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
        getData(pageNo, true);
    }

    private RecyclerOnScrollListener onScrollListener = new RecyclerOnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Example: with a 720 px screen, height is 360, so 90 px of scrolling down gives alpha
            // 0.25.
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
            // A Loading footer means a page request is pending, so this bottom callback is
            // ignored.
            if (state == LoadingFooter.State.Loading) {
                return;
            }

            // Example: total 12 with 10 per page. After page one 10 < 12 asks for page 2; after it
            // 12 < 12 fails and the end footer shows.
            if (mCurrentCounter < TOTAL_COUNTER) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState(QuartzProductActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                pageNo = pageNo + 1;
                getData(pageNo, false);
            } else {
                //the end
                RecyclerViewFootStateUtils.setFooterViewState(QuartzProductActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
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
            // Even positions sit in the left column and odd in the right, so outer edges get 12 dp
            // and the inner edges 3 dp each.
            if (position % 2 == 0) {
                viewHolder.linearLayout.setPadding(MyUtils.Dp2Px(12), MyUtils.Dp2Px(12), MyUtils.Dp2Px(3), 0);
            } else {
                viewHolder.linearLayout.setPadding(MyUtils.Dp2Px(3), MyUtils.Dp2Px(12), MyUtils.Dp2Px(12), 0);
            }
            viewHolder.tvPname.setText(arrayList.get(position).getPname());
            viewHolder.tvName.setText(arrayList.get(position).getMerchantNm());
            int screenWidth = MyUtils.getScreenWidth();
            int width = screenWidth - MyUtils.Dp2Px(30);
            // Image height is the screen width less 30 dp, times three eighths, with integer
            // division.
            int imageHeight = width * 3 / 8;
            ViewGroup.LayoutParams params = viewHolder.imageView.getLayoutParams();
            params.height = imageHeight;
            Glide.with(QuartzProductActivity.this).load(Constans.producturl+arrayList.get(position).getSmallPic()).placeholder(R.color.img_loading).into(viewHolder.imageView);
            viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The detail screen gets tp as 2 and the row id as a string, read from the
                    // position this holder was bound with.
                    startActivity(new Intent(QuartzProductActivity.this, EnterpriseProductDetailActivity.class).putExtra("tp", "2").putExtra("productdetail", arrayList.get(position).getId()+""));
                }
            });
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }
    }

    private void getData(final int pageNumber, final boolean isRefresh) {
        // A refresh shows the swipe spinner; page loads rely on the footer for progress.
        if (isRefresh) refreshLayout.setRefreshing(true);
        HashMap<String, String> pamars = MyUtils.getMap();
        pamars.put("pageNo", "" + pageNumber);
        HTTPUtils1.postVolley(QuartzProductActivity.this, Constans.queryAppWebQuartzProducts, pamars, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An error stops the spinner and a failed next page can be requested again. Rows
                // and counters are unchanged.
                refreshLayout.setRefreshing(false);
                if (!isRefresh) {
                    // Undoing the page increment makes the next bottom reach request the same page
                    // again.
                    pageNo = pageNumber - 1;
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onResponse(String response) {
                refreshLayout.setRefreshing(false);
                QuartzProductBean quartzProduct = JSON.parseObject(response, QuartzProductBean.class);
                // If the server reports failure, its message is shown and the list and counters
                // stay unchanged.
                if (quartzProduct.isState()) {
                    // Rows arrive as an embedded JSON string, parsed separately into the row list.
                    ArrayList<QuartzProductBean.Rows> arrayList1 = JSON.parseObject(quartzProduct.getRows(), new TypeReference<ArrayList<QuartzProductBean.Rows>>() {
                    });
                    if (isRefresh) {
                        // The rows are cleared only once the refreshed first page has arrived, so
                        // earlier rows stay visible while it loads.
                        arrayList.clear();
                    }
                    arrayList.addAll(arrayList1);
                    TOTAL_COUNTER = quartzProduct.getTotal();
                    REQUEST_COUNT = quartzProduct.getPageSize();
                    // This running sum is what onBottom compares against the total, so it must
                    // grow with each appended page.
                    mCurrentCounter += arrayList1.size();
                    // Resetting the footer to Normal lets onBottom trigger the following page.
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    if (isRefresh)
                        mFooterRecyclerViewAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showCustomToast(QuartzProductActivity.this, quartzProduct.getMsg());
                }

            }
        });

    }
}
