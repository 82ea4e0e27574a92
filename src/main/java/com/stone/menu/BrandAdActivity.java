/*
 * Shows a paged, three-column grid of ad images for the ad type passed in the "adType" intent
 * extra, loaded from Constans.brandadUrl. initData posts one page request. Its response either
 * replaces the shared brandArrayList (refresh) or appends to it (load more), and updates the
 * counters that onScrollListener reads to decide whether another page exists. Pull-to-refresh
 * always requests page 1, while reaching the bottom requests the next page; a failed request goes
 * through resetLoadState so paging can retry. BrandAdater renders brandArrayList inside a
 * header-and-footer wrapper and sends each tap to a merchant, market or web page.
 */
package com.stone.menu;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.bean.BrandAdBean;
import com.stone.recyclerview.CustRecyclerView;
import com.stone.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.stone.recyclerview.HeaderSpanSizeLookup;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class BrandAdActivity extends Activity {

    private CustRecyclerView mRecyclerView;
    /**
     * Page size reported by the last successful response; it stays 0 until then and is handed to
     * RecyclerViewStateUtils whenever onBottom changes the footer state.
     */
    private int REQUEST_COUNT;

    /**
     * Last page requested; onBottom advances it before a load-more request, a successful refresh
     * sets it back to 1, and resetLoadState steps it back when a load-more fails.
     */
    private int pageNo = 1;
    private ArrayList<BrandAdBean.rows> brandArrayList = new ArrayList<BrandAdBean.rows>();
    private String adtype;

    /**
     * Rows received so far versus the server's total; while mCurrentCounter is below
     * TOTAL_COUNTER, reaching the bottom fetches another page. With a total of 25 and a page size
     * of 10, pages 1 to 3 give counts 10, 20 and 25, after which the footer shows TheEnd.
     */
    private int mCurrentCounter = 0;
    private int TOTAL_COUNTER = 0;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status-bar styling is optional, so any exception from it is swallowed rather than
        // stopping the screen from opening.
        try {
            setTranslucentStatus();
        }catch (Exception ignored){}
        setContentView(R.layout.activity_brandad);
        // adtype is read before initView and the first request because both the request parameters
        // and the adapter's layout choices depend on it.
        adtype = getIntent().getStringExtra("adType");
        initView();
        initData(pageNo,true,true);
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recycle_ad);
        findViewById(R.id.imageview_activity_brand_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The plain grid adapter is wrapped so a footer can be attached; the RecyclerView is given
        // the wrapper, not BrandAdater itself.
        BrandAdater brandAdater = new BrandAdater(this);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(this, brandAdater);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        // HeaderSpanSizeLookup receives the wrapper and the span count of 3 so it can decide, per
        // position, how many columns a row spans.
        gridLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup((HeaderAndFooterRecyclerViewAdapter) mRecyclerView.getAdapter(), gridLayoutManager.getSpanCount()));
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addOnScrollListener(onScrollListener);
        mRecyclerView.setLoadingListener(new CustRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh asks for page 1 with isRefresh true, so a successful response clears the
                // list and resets the page and row counters.
                initData(1,true,true);
            }
        });
    }

    private RecyclerOnScrollListener onScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onBottom() {
            // A load in progress leaves the footer in Loading, so returning here keeps repeated
            // bottom events from sending duplicate page requests.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            if (mCurrentCounter < TOTAL_COUNTER) {
                // loading more
                RecyclerViewStateUtils.setFooterViewState(BrandAdActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                pageNo = pageNo + 1;
                // isNotify is false here, so the response appends rows without calling
                // notifyDataSetChanged on the wrapper.
                initData(pageNo,false,false);
            } else {
                //the end
                RecyclerViewStateUtils.setFooterViewState(BrandAdActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);

            }
        }
    };

    /**
     * The pageNo parameter shadows the field; the callbacks work with the requested page, while
     * the field itself changes only on a successful refresh or in resetLoadState.
     */
    private void initData(final int pageNo, final boolean isRefresh, final boolean isNotify) {
        HashMap<String, String> params = MyUtils.getMap();
        params.put("pageNo", pageNo + "");
        params.put("adType", adtype);
        HTTPUtils1.postVolley(BrandAdActivity.this, Constans.brandadUrl, params, new VolleyListener() {
            @Override
            public void onResponse(String json) {
                BrandAdBean brandAdBean = JSON.parseObject(json, BrandAdBean.class);
                // The rows arrive as a JSON string inside the outer object, so they are parsed a
                // second time into a list of rows.
                ArrayList<BrandAdBean.rows> brandAdBeanList = JSON.parseObject(brandAdBean.getRows(), new TypeReference<ArrayList<BrandAdBean.rows>>() {
                });
                if (brandAdBean.isState()) {
                    // Old rows are discarded only after a successful refresh response, so a failed
                    // refresh leaves the current grid in place.
                    if (isRefresh) {
                        brandArrayList.clear();
                        BrandAdActivity.this.pageNo = 1;
                        mCurrentCounter = 0;
                    }
                    brandArrayList.addAll(brandAdBeanList);
                    REQUEST_COUNT = brandAdBean.getPageSize();
                    mRecyclerView.refreshComplete();
                    TOTAL_COUNTER = brandAdBean.getTotal();
                    // The counter grows by the rows actually returned, which can be fewer than the
                    // page size on the last page.
                    mCurrentCounter += brandAdBeanList.size();
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    if (isNotify) {
                        mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.showCustomToast(BrandAdActivity.this, brandAdBean.getMsg());
                    // Both a server-side failure here and a network error below end in
                    // resetLoadState.
                    resetLoadState(pageNo, isRefresh);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                resetLoadState(pageNo, isRefresh);
            }
        });
    }

    /**
     * Stops the refresh indicator, returns the footer to Normal and, for a failed load-more, rolls
     * pageNo back one page. For example, if page 3 fails, pageNo becomes 2, so the next bottom
     * event requests page 3 again; a refresh or a page-1 request leaves pageNo untouched.
     */
    private void resetLoadState(int requestedPage, boolean isRefresh) {
        mRecyclerView.refreshComplete();
        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        if (!isRefresh && requestedPage > 1) {
            pageNo = requestedPage - 1;
        }
    }

    /**
     * Runs only on KitKat or newer: makes the status bar translucent, then colours it with
     * R.color.top_bar through SystemStatusManager.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            //激活状态栏
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    /**
     * Grid adapter that reads brandArrayList directly, so its item count and bound rows follow the
     * activity's current list.
     */
    class BrandAdater extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater;

        BrandAdater(Context context) {
            this.mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mLayoutInflater.inflate(R.layout.item_adpic, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Titles are shown only for ad types "39" and "40"; every other type hides the text
            // view.
            if (adtype.equals("39")||adtype.equals("40")){
                viewHolder.textView.setVisibility(View.VISIBLE);
                viewHolder.textView.setText(brandArrayList.get(position).getTitle());
            }else {
                viewHolder.textView.setVisibility(View.GONE);
            }
            // The base is the screen width minus 36dp, the sum of the 12dp, 6dp+6dp and 12dp
            // horizontal padding set below, so one third of it is a column's width. On a 1080px
            // screen where 36dp is 108px, the base is 972px: 4/15 gives 259px, 2/9 gives 216px and
            // 1/3 gives 324px, that is 4/5, 2/3 or the full column width, with integer division
            // truncating.
            if (adtype.equals("21")||adtype.equals("34")||adtype.equals("28")){
                viewHolder.adpicImageView.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36f))*4/15;
            }else {
                if (adtype.equals("39")||adtype.equals("40")){
                    viewHolder.adpicImageView.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36f))*2/9;
                }else{
                    viewHolder.adpicImageView.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36f))/3;
                }
            }
            // Padding depends on the column: position 0 gives (0+1)%3 = 1 for the left column,
            // position 1 gives 2 for the middle, position 2 gives 0 for the right, and the pattern
            // repeats every three items.
            switch ((position+1)%3){
                case 1:
                    viewHolder.adLinearLayout.setPadding(MyUtils.Dp2Px(12f),MyUtils.Dp2Px(6f),0,0);
                    break;
                case 2:
                    viewHolder.adLinearLayout.setPadding(MyUtils.Dp2Px(6f),MyUtils.Dp2Px(6f),MyUtils.Dp2Px(6f),0);
                    break;
                case 0:
                    viewHolder.adLinearLayout.setPadding(0,MyUtils.Dp2Px(6f),MyUtils.Dp2Px(12f),0);
                    break;
            }
            // The image URL is the row's pic value appended to Constans.adlogourl; the placeholder
            // colour shows until the image loads.
            Glide.with(BrandAdActivity.this)
                    .load(Constans.adlogourl + brandArrayList.get(position).getPic())
                    .placeholder(R.color.img_loading)
                    .into(viewHolder.adpicImageView);
            viewHolder.adLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (brandArrayList.get(position).getMerchantId() > 0) {
                        MyUtils.startActivityWithParams(BrandAdActivity.this, brandArrayList.get(position).getMtp(), brandArrayList.get(position).getMerchantId() + "", brandArrayList.get(position).getIsRz(),brandArrayList.get(position).getTemplateId());
                    } else if (brandArrayList.get(position).getMarketId() > 0) {
                        MyUtils.startActivityWithParams(BrandAdActivity.this, 3, brandArrayList.get(position).getMarketId() + "", brandArrayList.get(position).getIsTj(),0);
                    } else {
                        Uri uri = Uri.parse("http://" + brandArrayList.get(position).getUrl());
                        Intent intent = new Intent(BrandAdActivity.this, WebUrlActivity.class);
                        intent.putExtra("weburl", uri + "");
                        startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return brandArrayList.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout adLinearLayout;
            private ImageView adpicImageView;
            private TextView textView;

            public ViewHolder(View itemView) {
                super(itemView);
                adLinearLayout = itemView.findViewById(R.id.adpic_linearLayout);
                adpicImageView = itemView.findViewById(R.id.ad_pic);
                textView = itemView.findViewById(R.id.tv_title);
            }
        }
    }
}
