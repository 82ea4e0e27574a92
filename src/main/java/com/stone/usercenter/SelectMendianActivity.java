/*
 * Shows a paged list of the user's stores fetched from queryWebUserMarket with the saved token,
 * and highlights the row whose id matches the "marketId" extra. Tapping a row stores its name and
 * id in static Constans fields and closes the screen, but only while a per-store count stays under
 * a limit read through SPrefUtils. The first load, pull-to-refresh, scrolling to the bottom and
 * returning from the add-store screen all call getData. Its callback fills arrayList1, which the
 * adapter reads directly. Paging compares mCurrentCounter with TOTAL_COUNTER, and onLoadFailed
 * undoes the page step when a load-more request fails.
 */
package com.stone.usercenter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.bean.ZhuYe_JuTiShiChang;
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

public class SelectMendianActivity extends BaseActvity implements View.OnClickListener {
    private TextView tv_right;
    private TextView tv_title;
    private MendianAdater mendianAdater;
    private RelativeLayout noData;
    private ShengJiDialog shengJiDialog;

    private CustRecyclerView mRecyclerView;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    /**
     * Rows received since the last reset, summed page by page; onBottom compares it with
     * TOTAL_COUNTER to decide whether another page exists.
     */
    private int mCurrentCounter;
    /**
     * Starts at 0, so before the first successful response onBottom treats the list as complete
     * and shows the end footer.
     */
    private int TOTAL_COUNTER = 0;
    /**
     * Page size reported by the server, passed to the footer helper.
     */
    private int REQUEST_COUNT;
    /**
     * Last page requested; onBottom raises it before a load-more request and onLoadFailed lowers
     * it again if that request fails.
     */
    private int pageNo = 1;
    /**
     * Backing list for the adapter; refresh responses clear it and every successful response
     * appends to it.
     */
    private ArrayList<ZhuYe_JuTiShiChang.Rows> arrayList1 = new ArrayList<>();
    /**
     * Stays null when the extra is missing or empty, so no row is highlighted.
     */
    private String marketId;
    /**
     * Server total used by onClick to decide whether another store may be added.
     */
    private int total = 0;



    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from the status bar setup is swallowed so the layout is still set.
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }
        setContentView(R.layout.select_shichang_mendian);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("marketId"))) {
            marketId = getIntent().getStringExtra("marketId");
        }
        initUI();
       shengJiDialog = new ShengJiDialog(this);

    }
    /**
     * 设置状态栏透明
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus() {
        // 透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Makes the status bar translucent, then SystemStatusManager paints a tint with the
            // top_bar colour behind it.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }


    private void initUI() {
        findViewById(R.id.iv_left).setOnClickListener(this);
        noData = (RelativeLayout) findViewById(R.id.is_no_data);
        noData.setOnClickListener(this);
        mRecyclerView = (CustRecyclerView) findViewById(R.id.select_mendian);
        mendianAdater = new MendianAdater(this);
        // The list adapter is wrapped so the loading footer can be attached under the rows.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(this, mendianAdater);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The scroll listener drives load-more, while the loading listener below drives
        // pull-to-refresh.
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRecyclerView.setLoadingListener(new CustRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting the counter and page makes the next response replace the list instead
                // of extending it.
                mCurrentCounter = 0;
                pageNo = 1;
                getData(pageNo, true, true);

            }
        });
        // The first page is loaded as a refresh, so the list is cleared before filling.
        getData(pageNo, true, true);
    }

    /**
     * Posts one page request. isRefresh makes the response clear the list and stops a failure from
     * rolling back pageNo. isNotify controls the full adapter notify after appending; load-more
     * passes false for both.
     */
    public void getData(int pageNo, final boolean isRefresh, final boolean isNotify) {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("pageNo", pageNo + "");
        map.put("token", SPrefUtils.getToken());


        HTTPUtils1.postVolley(this, Constans.queryWebUserMarket, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onLoadFailed(isRefresh);

            }

            @Override
            public void onResponse(String response) {
                // Clearing happens before parsing, so a refresh whose response then fails to parse
                // still leaves an empty list.
                if (isRefresh) {
                    arrayList1.clear();
                    mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                }
                try {
                    // The rows field is itself a JSON string and is parsed a second time into the
                    // row list; any exception here falls through to onLoadFailed.
                    ZhuYe_JuTiShiChang zhuYe_juTiShiChang = JSON.parseObject(response, ZhuYe_JuTiShiChang.class);
                    String row = zhuYe_juTiShiChang.getRows();
                    ArrayList<ZhuYe_JuTiShiChang.Rows> arrayList = JSON.parseObject(row,
                            new TypeReference<ArrayList<ZhuYe_JuTiShiChang.Rows>>() {
                            });
                    if (zhuYe_juTiShiChang.getState()) {
                        total = zhuYe_juTiShiChang.getTotal();
                        arrayList1.addAll(arrayList);
                        // This tests the accumulated list, not the new page, so an empty later
                        // page keeps the existing rows visible; an empty first page shows the
                        // no-data view.
                        if (arrayList1.size() > 0) {
                            noData.setVisibility(View.GONE);
                            mRecyclerView.refreshComplete();
                            REQUEST_COUNT = zhuYe_juTiShiChang.getPageSize();
                            TOTAL_COUNTER = zhuYe_juTiShiChang.getTotal();
                            // Example: total 25 and page size 10 gives counters of 10, 20 and 25,
                            // and at 25 onBottom shows the end footer instead of requesting page
                            // 4.
                            mCurrentCounter += arrayList.size();
                            if (isNotify) {
                                mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                            }
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        } else {
                            noData.setVisibility(View.VISIBLE);
                            mRecyclerView.refreshComplete();
                        }
                    } else {
                        // A not-logged-in message opens the login screen and closes this one; the
                        // message is still shown as a toast afterwards.
                        if (zhuYe_juTiShiChang.getMsg().equals("请先登录系统")) {
                            startActivity(new Intent(SelectMendianActivity.this, LoginActivity.class));
                            finish();
                        }
                        ToastUtils.showCustomToast(SelectMendianActivity.this, "" + zhuYe_juTiShiChang.getMsg());
                    }


                } catch (Throwable t) {
                    onLoadFailed(isRefresh);
                }

            }
        });
    }

    /**
     * On a failed load-more, decrementing pageNo makes the next scroll retry the same page.
     * Resetting the footer to Normal clears the Loading state that onBottom checks.
     */
    private void onLoadFailed(boolean isRefresh) {
        if (!isRefresh) {
            pageNo--;
        }
        mRecyclerView.refreshComplete();
        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
    }

    private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {

        @Override
        public void onBottom() {
            super.onBottom();

            // A Loading footer means a request is still in flight, so a second one is not started.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }

            if (mCurrentCounter < TOTAL_COUNTER) {
                // loading more
                RecyclerViewStateUtils.setFooterViewState(SelectMendianActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                // The page number is raised before the request; onLoadFailed undoes it if the
                // request fails.
                pageNo++;
                getData(pageNo, false, false);
            } else {
                //the end
                RecyclerViewStateUtils.setFooterViewState(SelectMendianActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.is_no_data:
                // An mdCount of 0 opens the add screen with no limit check. A positive mdCount
                // allows adding while total is below it, and a missing value (-1) or a reached
                // limit shows the upgrade dialog. Example: mdCount 3 with total 3 shows the
                // dialog.
                if (SPrefUtils.getInt("mdCount", -1) == 0) {
                    Intent intent = new Intent(SelectMendianActivity.this, MendianAddActivity.class);
                    startActivityForResult(intent, 1);
                } else if (SPrefUtils.getInt("mdCount", -1) > 0 && total < SPrefUtils.getInt("mdCount", -1)) {
                    Intent intent = new Intent(SelectMendianActivity.this, MendianAddActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                   shengJiDialog.VipDialog("门店个数已超出限制范围,<font color='#cc3333'><b>是否升级</b></font>?", 1);
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any return to this screen, whatever the request or result code, reloads from page 1 and
        // resets both counters.
        pageNo = 1;
        TOTAL_COUNTER = 0;
        mCurrentCounter = 0;
        getData(1, true, true);
    }

    private class MendianAdater extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater;

        MendianAdater(Context context) {
            getLayoutInflater();
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.select_qiyemendian_listview, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Rows are read from the activity's arrayList1, so the adapter has no list of its own.
            viewHolder.mingcheng.setText("门店：" + arrayList1.get(position).getMarketNm());
            viewHolder.dizhi.setText("市场：" + arrayList1.get(position).getTpNm());
            // marketId is parsed as an int and compared with the row id. Both branches set the
            // background and the image visibility because recycled holders keep the previous row's
            // state.
            if (!TextUtils.isEmpty(marketId) && Integer.parseInt(marketId) == arrayList1.get(position).getMarketId()) {
                viewHolder.rl.setBackgroundColor(getResources().getColor(R.color.bg_color));
                viewHolder.imageView1.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imageView1.setVisibility(View.GONE);
                viewHolder.rl.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
            }
            // The isPro extra picks the count checked: "1" uses getCpCount and "2" uses
            // getTjCount. getIsTj of 1 or 2 picks which preference key holds the limit. Any other
            // value of either leaves the tap with no effect.
            viewHolder.rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getIntent().getStringExtra("isPro").equals("1")) {
                        if (arrayList1.get(position).getIsTj() == 1) {
                            // A limit of 0 accepts the store outright. A positive limit accepts it
                            // while its count is below the limit, and otherwise the upgrade dialog
                            // is shown. Example: limit 5 accepts a count of 4 and rejects 5.
                            if (SPrefUtils.getInt("mdChanpinrz", -1) == 0) {
                                // The choice is handed on through static Constans fields rather
                                // than a result Intent, and then the screen closes.
                                Constans.setMaketNm = arrayList1.get(position).getMarketNm();
                                Constans.setMaketId = arrayList1.get(position).getMarketId() + "";
                                finish();
                            } else if (SPrefUtils.getInt("mdChanpinrz", -1) > 0 && arrayList1.get(position).getCpCount() < SPrefUtils.getInt("mdChanpinrz", -1)) {
                                Constans.setMaketNm = arrayList1.get(position).getMarketNm();
                                Constans.setMaketId = arrayList1.get(position).getMarketId() + "";
                                finish();
                            } else {
                                shengJiDialog.VipDialog("此门店产品个数已超出限制范围,<font color='#cc3333'><b>是否升级</b></font>?", 1);
                            }
                        }
                        if (arrayList1.get(position).getIsTj() == 2) {
                            if (SPrefUtils.getInt("mdChanpinpt", -1) == 0) {
                                Constans.setMaketNm = arrayList1.get(position).getMarketNm();
                                Constans.setMaketId = arrayList1.get(position).getMarketId() + "";
                                finish();
                            } else if (SPrefUtils.getInt("mdChanpinpt", -1) > 0 && arrayList1.get(position).getCpCount() < SPrefUtils.getInt("mdChanpinpt", -1)) {
                                Constans.setMaketNm = arrayList1.get(position).getMarketNm();
                                Constans.setMaketId = arrayList1.get(position).getMarketId() + "";
                                finish();
                            } else {
                                shengJiDialog.VipDialog("此门店产品个数已超出限制范围,<font color='#cc3333'><b>是否升级</b></font>?", 1);
                            }
                        }
                    }
                    if (getIntent().getStringExtra("isPro").equals("2")) {
                        if (arrayList1.get(position).getIsTj() == 1) {
                            // Same limit rule as the product branch, applied to the store's
                            // getTjCount with the mdTujirz limit.
                            if (SPrefUtils.getInt("mdTujirz", -1) == 0) {
                                Constans.setMaketNm = arrayList1.get(position).getMarketNm();
                                Constans.setMaketId = arrayList1.get(position).getMarketId() + "";
                                finish();
                            } else if (SPrefUtils.getInt("mdTujirz", -1) > 0 && arrayList1.get(position).getTjCount() < SPrefUtils.getInt("mdTujirz", -1)) {
                                Constans.setMaketNm = arrayList1.get(position).getMarketNm();
                                Constans.setMaketId = arrayList1.get(position).getMarketId() + "";
                                finish();
                            } else {
                                shengJiDialog.VipDialog("此门店图集个数已超出限制范围,<font color='#cc3333'><b>是否升级</b></font>?", 1);
                            }
                        }
                        if (arrayList1.get(position).getIsTj() == 2) {
                            // For getIsTj 2 the limit comes from mdTujipt instead; a missing value
                            // (-1) always leads to the upgrade dialog.
                            if (SPrefUtils.getInt("mdTujipt", -1) == 0) {
                                Constans.setMaketNm = arrayList1.get(position).getMarketNm();
                                Constans.setMaketId = arrayList1.get(position).getMarketId() + "";
                                finish();
                            } else if (SPrefUtils.getInt("mdTujipt", -1) > 0 && arrayList1.get(position).getTjCount() < SPrefUtils.getInt("mdTujipt", -1)) {
                                Constans.setMaketNm = arrayList1.get(position).getMarketNm();
                                Constans.setMaketId = arrayList1.get(position).getMarketId() + "";
                                finish();
                            } else {
                                shengJiDialog.VipDialog("此门店图集个数已超出限制范围,<font color='#cc3333'><b>是否升级</b></font>?", 1);
                            }
                        }
                    }


                }
            });
        }

        @Override
        public int getItemCount() {
            // The count follows the shared list, so it drops to 0 as soon as a refresh response
            // clears it.
            return arrayList1.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private TextView mingcheng;
            private TextView dizhi;
            private ImageView imageView1;
            private LinearLayout rl;

            private ViewHolder(View itemView) {
                super(itemView);
                // Each holder looks up its row views once when it is created, so binding only
                // updates them.
                rl = (LinearLayout) itemView.findViewById(R.id.rl_qiyemendian_layout);
                mingcheng = (TextView) itemView.findViewById(R.id.select_mingcheng);
                imageView1 = (ImageView) itemView.findViewById(R.id.imageView1);
                dizhi = (TextView) itemView.findViewById(R.id.select_dizhi);

            }
        }
    }


}
