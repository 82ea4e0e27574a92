/*
 * Shows a server-backed, searchable and paged list of markets and lets the user pick one. getData
 * posts the page number and the search text, parses the reply into arrayList, and the inner
 * adapter draws that list through a header/footer wrapper. Pull-to-refresh and typing reset the
 * paging counters and reload page 1, and reaching the bottom asks for the next page. A request
 * sequence number makes only the newest request's reply count. Tapping a row either posts the
 * choice through postMarket, when a "marketId" extra is present, or hands the name and id back to
 * the caller and finishes.
 */
package com.stone.usercenter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.bean.ZhuYe_SCSouSuo;
import com.stone.menu.LoginActivity;
import com.stone.recyclerview.CustRecyclerView;
import com.stone.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;
import com.seldalix.BaseActvity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paging state here is shared by the scroll listener, the refresh callbacks and getData, and
 * arrayList is the single list the adapter reads.
 */
public class SelectShichangActivity extends BaseActvity implements View.OnClickListener {

    private TextView tv_title;
    private EditText editText;
    /**
     * Page last requested. onBottom raises it before a load and onLoadFailed lowers it again after
     * a failed load-more, so a retry asks for the same page.
     */
    private int pageNo = 1;
    private CustRecyclerView mRecyclerView;
    private PhotoTpAdater photoTpAdater;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;

    /**
     * Page size reported by the server, passed on to the footer state helper.
     */
    private int REQUEST_COUNT;
    /**
     * Rows received since the last reset. With a total of 25 and pages of 10, the counter is 20
     * after two pages, so onBottom loads page 3; after that it is 25 and the footer shows the end.
     */
    private int mCurrentCounter;
    private int TOTAL_COUNTER;
    /**
     * Raised on every getData call; each callback keeps its own copy and drops its reply if a
     * newer request has started since, so typing two letters quickly applies only the second
     * search.
     */
    private int mRequestSeq;
    /**
     * Set only when the "tpid" extra is non-empty, otherwise it stays null.
     */
    private String tpId;//市场编号

    private ArrayList<ZhuYe_SCSouSuo.ZhuYe_SCSouSuo_itemBeans> arrayList = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Status bar tinting is wrapped so that any exception from it does not stop the
            // activity from being created.
            setTranslucentStatus();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_usercenter_select_shichang);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("tpid"))) {//获取跳转该页面时的市场id
            tpId = getIntent().getStringExtra("tpid");
        }
        // Must run after setContentView, because it looks views up in that layout.
        initUI();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus() {
        // The translucent status flag needs KitKat; on older versions the window is left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            // OR-ing the bit keeps the window's other flags.
            winParams.flags |= bits;
            win.setAttributes(winParams);
            SystemStatusManager mTintManager = new SystemStatusManager(this);
            // 激活状态栏
            mTintManager.setStatusBarTintEnabled(true);
            //设置状态栏颜色
            mTintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }


    private void initUI() {
        findViewById(R.id.iv_left).setOnClickListener(this);
        tv_title = ((TextView) findViewById(R.id.tv_title));
        tv_title.setText("选择所属市场");
        editText = (EditText) findViewById(R.id.edit_search__market);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only non-empty text starts a search, so clearing the field leaves the current
                // list as it is. The counters are reset so the reply replaces the list rather than
                // extending it.
                if (charSequence.length() > 0) {
                    mCurrentCounter = 0;
                    TOTAL_COUNTER = 0;
                    pageNo = 1;
                    getData(pageNo, true, true);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // 获取mRecyclerView
        mRecyclerView = (CustRecyclerView) findViewById(R.id.recycleview_qiye_product_tp);
        // 设置adapter
        photoTpAdater = new PhotoTpAdater(this);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(this, photoTpAdater);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // 设置layout管理器
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // RecyclerView滚动监听事件
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // Pull-to-refresh resets paging the same way a new search does.
        mRecyclerView.setLoadingListener(new CustRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                pageNo = 1;
                getData(pageNo, true, true);
            }
        });
        // First load: page 1 with the still-empty search text.
        getData(pageNo, true, true);
    }


    private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onBottom() {

            super.onBottom();

            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // While a page is already loading, further bottom events are ignored so the same page
            // is not requested twice.
            if (state == LoadingFooter.State.Loading) {
                return;
            }

            if (mCurrentCounter < TOTAL_COUNTER) {
                // loading more
                RecyclerViewStateUtils.setFooterViewState(SelectShichangActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                // pageNo moves forward before the request, and isRefresh is false, so the reply's
                // rows are appended to arrayList.
                pageNo++;
                getData(pageNo, false, false);
            } else {
                // the end
                RecyclerViewStateUtils.setFooterViewState(SelectShichangActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }

        }
    };

    /**
     * isRefresh clears arrayList before the new rows are added, and isNotify tells the adapter to
     * redraw everything. Every failure path goes through onLoadFailed.
     */
    public void getData(final int page, final boolean isRefresh, final boolean isNotify) {

        HashMap map = MyUtils.getMap();
        map.put("pageNo", "" + page);//当前页数
        map.put("isVision", "1");

        // blurNm carries the current search text as the server-side filter.
        map.put("blurNm", editText.getText().toString());//搜索

        final int seq = ++mRequestSeq;
        HTTPUtils1.postVolley(this, Constans.ZYshichan1URL, map, new VolleyListener() {
            @Override
            public void onResponse(String result) {
                // A stale reply is dropped before it can touch the list or the counters.
                if (seq != mRequestSeq) {
                    return;
                }
                // The list is cleared inside the callback, so old rows stay visible until the
                // newer reply arrives.
                if (isRefresh) {
                    arrayList.clear();
                }
                try {
                    ZhuYe_SCSouSuo zhuYe_SCSouSuo = JSON.parseObject(result, ZhuYe_SCSouSuo.class);
                    if (zhuYe_SCSouSuo != null && zhuYe_SCSouSuo.getState()) {
                        List<ZhuYe_SCSouSuo.ZhuYe_SCSouSuo_itemBeans> update = zhuYe_SCSouSuo.getRows();
                        arrayList.addAll(update);
                        mRecyclerView.refreshComplete();
                        // Page size and total are overwritten from each reply, while
                        // mCurrentCounter accumulates across pages.
                        REQUEST_COUNT = zhuYe_SCSouSuo.getPageSize();
                        TOTAL_COUNTER = zhuYe_SCSouSuo.getTotal();
                        mCurrentCounter += update.size();
                        if (isNotify) {
                            mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                        }
                        // Putting the footer back to Normal lets onBottom fire again.
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    } else {
                        ToastUtils.showCustomToast(SelectShichangActivity.this, zhuYe_SCSouSuo.getMsg());
                        onLoadFailed(isRefresh);
                    }
                } catch (Throwable e) {
                    onLoadFailed(isRefresh);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (seq != mRequestSeq) {
                    return;
                }
                onLoadFailed(isRefresh);
            }
        });
    }

    /**
     * On a failed load-more the page number is rolled back; on a refresh it stays at 1. Both paths
     * stop the refresh indicator and reset the footer.
     */
    private void onLoadFailed(boolean isRefresh) {
        if (!isRefresh) {
            pageNo--;
        }
        mRecyclerView.refreshComplete();
        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
    }

    private class PhotoTpAdater extends RecyclerView.Adapter {

        private LayoutInflater mLayoutInflater;

        PhotoTpAdater(Context context) {
            getLayoutInflater();
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_usercenter_item_select_market, parent, false));

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder viewhodel = (ViewHolder) holder;
            viewhodel.tv_shichangnm.setText("" + arrayList.get(position).getTpNm());
            viewhodel.tv_shichangadd.setText("地址：" + arrayList.get(position).getAddress());
            // Highlights the row whose id equals the integer value of the "tpId" extra. Because
            // views are recycled, both branches set the visibility and the background explicitly;
            // otherwise a reused row would keep the previous row's look.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("tpId"))) {
                if (Integer.parseInt(getIntent().getStringExtra("tpId")) == arrayList.get(position).getTpId()) {
                    viewhodel.img_shichang.setVisibility(View.VISIBLE);
                    viewhodel.rel_select.setBackgroundColor(getResources().getColor(R.color.bg_color));
                } else {
                    viewhodel.img_shichang.setVisibility(View.GONE);
                    viewhodel.rel_select.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
                }
            } else {
                viewhodel.img_shichang.setVisibility(View.GONE);
                viewhodel.rel_select.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
            }
            viewhodel.tvNum.setText(arrayList.get(position).getNum());
            viewhodel.tvGuimo.setText(arrayList.get(position).getZdgm());
            // The position is captured per bind, so each click reads the row that is bound at that
            // moment.
            viewhodel.rel_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(getIntent().getStringExtra("marketId"))) {
                        postMarket(arrayList.get(position).getTpId());
                    } else {
                        // With no "marketId" extra, the row's name and its id as a string go back
                        // to the caller with result code 1.
                        Intent intent = new Intent();
                        intent.putExtra("tpNm", arrayList.get(position).getTpNm());
                        intent.putExtra("tpId", "" + arrayList.get(position).getTpId());
                        setResult(1, intent);
                        finish();
                    }
                }
            });
        }



        @Override
        public int getItemCount() {
            return arrayList.size();
        }


        /**
         * Holds the row's views so that binding does not repeat findViewById.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {

            TextView tv_shichangnm, tv_shichangadd, tvNum, tvGuimo;
            ImageView img_shichang;
            LinearLayout rel_select;

            private ViewHolder(View itemView) {
                super(itemView);
                tv_shichangnm = (TextView) itemView.findViewById(R.id.shichang_name);
                tv_shichangadd = (TextView) itemView.findViewById(R.id.shichang_address);
                img_shichang = (ImageView) itemView.findViewById(R.id.shichang_img);
                rel_select = (LinearLayout) itemView.findViewById(R.id.rel_select);
                tvGuimo = itemView.findViewById(R.id.tv_zhandigm);
                tvNum = itemView.findViewById(R.id.tv_ruzhushu);
            }
        }
    }

    /**
     * Sends the token, the "marketId" extra, type "12" and the chosen tpId. On a true state the
     * screen closes; if the message equals the login prompt, LoginActivity opens instead. The
     * server message is shown as a toast in either case.
     */
    private void postMarket(final int tpId) {
        HashMap map = MyUtils.getMap();
        map.put("token", SPrefUtils.getToken());
        map.put("marketId", getIntent().getStringExtra("marketId"));
        map.put("type", "12");
        map.put("tpId", "" + tpId);
        HTTPUtils1.postVolley(this, Constans.operWebUserMarket, map, new VolleyListener() {
            @Override
            public void onResponse(String result) {
                if (result != null) {
                    try {
                        JSONObject json = new JSONObject(result);
                        if (json.getBoolean("state")) {
                            finish();
                        } else if (json.getString("msg").equals("请先登录系统")) {
                            startActivity(new Intent(SelectShichangActivity.this, LoginActivity.class));
                        }
                        ToastUtils.showCustomToast(SelectShichangActivity.this, "" + json.getString("msg"));
                    } catch (JSONException e) {
                        // A malformed reply is only logged; network errors are likewise ignored,
                        // so the screen stays open.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled; it closes the screen without setting a result.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }

    }
}
