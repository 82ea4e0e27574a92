/*
 * Shows the signed-in user's logistics service entries in a paged list and lets the user add,
 * edit, preview or delete them. getData posts a page number and the token, parses the reply into
 * arrayList1, and the inner adapter reads that list directly by position. First load,
 * pull-to-refresh and any return from the add/edit screen request page 1 and replace the list.
 * onBottom requests the next page and appends to it. mCurrentCounter, TOTAL_COUNTER and
 * REQUEST_COUNT are shared between getData and onBottom to decide whether more pages remain, and
 * the "wlFuwu" and "isDelete" preferences decide whether adding or deleting is allowed or the
 * upgrade dialog shows instead.
 */
package com.stone.usercenter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.bean.WuLiuFuWuBean;
import com.stone.menu.LoginActivity;
import com.stone.picture.ImagePagerActivityneirong;
import com.stone.recyclerview.CustRecyclerView;
import com.stone.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewStateUtils;
import com.stone.recyclerview.util.RecyclerViewUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;
import com.seldalix.BaseActvity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物流服务管理
 */
@SuppressLint("NewApi")
public class WuliuServciceActivity extends BaseActvity implements View.OnClickListener{

    /**
     * Built once in isDialog and reused by every DeleteDialog call; sfbhTv and dhhmTv are its
     * title and message views.
     */
    private Dialog dialog;
    private TextView sfbhTv, dhhmTv;

    private TextView tv_title, tvAdd, tvInstruction;
    private View headView;
    private CustRecyclerView mRecyclerView;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private WuLiuServiceAdater wuLiuServiceAdater;
    /**
     * Rows backing the adapter; getData adds to it and the delete callback removes from it, both
     * on the positions the adapter binds.
     */
    private ArrayList<WuLiuFuWuBean.rows> arrayList1 = new ArrayList<WuLiuFuWuBean.rows>();
    /**
     * pageNo is the last page requested: onBottom pre-increments it and onLoadFailed rolls it
     * back. total holds the server's total count and is what the add limit in onClick compares
     * against.
     */
    private int pageNo = 1, total = 0;
    /**
     * Page size from the last reply, passed to the footer helper in onBottom.
     */
    private int REQUEST_COUNT;
    /**
     * Rows loaded so far, compared with TOTAL_COUNTER. With a total of 25 and a page size of 10,
     * the count is 20 after pages 1 and 2, so onBottom loads page 3; after that it is 25 and the
     * footer shows TheEnd.
     */
    private int mCurrentCounter;
    private int TOTAL_COUNTER;
    private ShengJiDialog shengJiDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from status-bar tinting is swallowed, so the screen still sets its
        // content.
        try {

            setTranslucentStatus();
        }catch (Exception e){

        }
        setContentView(R.layout.activity_usercenter_query);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Must run after setContentView, because initUI looks up views in that layout.
        initUI();

        shengJiDialog = new ShengJiDialog(WuliuServciceActivity.this);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus() {
        // 判断版本是否在4.4以上，否则没有沉浸式体验
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The translucent flag lets content draw under the status bar; SystemStatusManager
            // then paints a tint view there in the top_bar color.
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            // 设置状态栏颜色
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    private void initUI() {
        findViewById(R.id.iv_left).setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("物流服务管理");
        LayoutInflater inflater = getLayoutInflater();
        // Inflated without a parent; it is attached to the list later through
        // RecyclerViewUtils.setHeaderView.
        headView = inflater.inflate(R.layout.usercenterhead, null);
        tvAdd = (TextView) headView.findViewById(R.id.tv_usercenter_add);
        tvInstruction = (TextView)headView.findViewById(R.id.tv_usercenter_shuoming);
        tvAdd.setText("添加服务项目");
        headView.findViewById(R.id.rl_usercenter_add).setOnClickListener(this);
        tvInstruction.setText(Html.fromHtml("提示：长按信息可删除记录，客服热线：400-0000-000！"));

        mRecyclerView = (CustRecyclerView) findViewById(R.id.recycleview_qiye_product_tp);
        wuLiuServiceAdater = new WuLiuServiceAdater(this);
        // The wrapper holds the header and the loading footer around the inner adapter. Full
        // reloads notify the wrapper, while deletions notify the inner adapter.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(this, wuLiuServiceAdater);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRecyclerView.setLoadingListener(new CustRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // Resets the counter together with the page, so the replaced list and
                // mCurrentCounter stay in step.
                mCurrentCounter = 0;
                pageNo = 1;
                getData(pageNo, true, true);
            }
        });
        RecyclerViewUtils.setHeaderView(mRecyclerView, headView);
        // Initial load of page 1. isDialog then prepares the delete dialog before any row can be
        // long-pressed.
        getData(pageNo, true, true);
        isDialog();
    }

    /**
     * isRefresh clears the list before appending, and isNotify decides whether the wrapper is told
     * to redraw everything; onBottom passes false for both.
     */
    public void getData(int pageNo, final boolean isRefresh, final boolean isNotify) {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("pageNo", pageNo + "");
        map.put("token", SPrefUtils.getToken());
        HTTPUtils1.postVolley(this, Constans.queryWebUserLogisticsService, map, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                // A refresh empties the list once a successful response is parsed, so the new first
                // page replaces the old rows. A load-more call keeps them and appends.
                try {
                    // The rows are parsed out of the envelope's getRows() value before the state
                    // check. A reply whose rows cannot be parsed therefore lands in the catch, not
                    // the else branch.
                    WuLiuFuWuBean wuLiuFuWuBean = JSON.parseObject(response, WuLiuFuWuBean.class);

                    ArrayList<WuLiuFuWuBean.rows> companyProductBean = JSON.parseObject(wuLiuFuWuBean.getRows(), new TypeReference<ArrayList<WuLiuFuWuBean.rows>>() {
                    });
                    if (wuLiuFuWuBean.isState()) {
                        // The server total is stored twice: total serves the add limit and
                        // TOTAL_COUNTER serves paging.
                        total = wuLiuFuWuBean.getTotal();
                        if (isRefresh) {
                            arrayList1.clear();
                        }
                        arrayList1.addAll(companyProductBean);
                        mRecyclerView.refreshComplete();
                        REQUEST_COUNT = wuLiuFuWuBean.getPageSize();
                        TOTAL_COUNTER = wuLiuFuWuBean.getTotal();
                        // Accumulates across pages. Every page-1 caller resets it first, except
                        // the initial load, which starts from the field default of 0.
                        mCurrentCounter += companyProductBean.size();
                        if (isNotify) {
                            mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                        }
                        // Resetting the footer from Loading is what allows onBottom to start
                        // another page.
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    } else {
                        // Only this exact message text opens LoginActivity and closes this screen;
                        // the toast still shows the message. A null message throws here and is
                        // handled by the catch as a failed load.
                        if (wuLiuFuWuBean.getMsg().equals("请先登录系统")) {
                            //检测用户登录状态
                            Intent intentLogin = new Intent(WuliuServciceActivity.this, LoginActivity.class);
                            startActivity(intentLogin);
                            finish();
                        }
                        ToastUtils.showCustomToast(WuliuServciceActivity.this, wuLiuFuWuBean.getMsg().toString());
                    }

                } catch (Throwable e) {
                    // Catching Throwable treats parse errors and null fields the same way as a
                    // network error.
                    onLoadFailed(isRefresh);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                onLoadFailed(isRefresh);
            }
        });
    }

    /**
     * Ends the refresh indicator and resets the footer. For a load-more it undoes onBottom's
     * ++pageNo, so the next scroll retries the same page.
     */
    private void onLoadFailed(boolean isRefresh) {
        mRecyclerView.refreshComplete();
        if (!isRefresh) {
            pageNo--;
        }
        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        ToastUtils.showCustomToast(WuliuServciceActivity.this, "数据加载失败，请稍后重试");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.rl_usercenter_add:
                // A limit of 0 allows unlimited adds, and a positive limit allows adds while total
                // is below it. With a limit of 5, a total of 4 opens the add screen but a total of
                // 5 shows the upgrade dialog, as does a missing or negative value. Request code 1
                // makes onActivityResult reload.
                if (SPrefUtils.getInt("wlFuwu", -1) == 0) {
                    startActivityForResult(new Intent(this, WuliuAddServiceActivity.class), 1);
                } else if (SPrefUtils.getInt("wlFuwu", -1) > 0 && total < SPrefUtils.getInt("wlFuwu", -1)) {
                    startActivityForResult(new Intent(this, WuliuAddServiceActivity.class), 1);
                } else {
                    shengJiDialog.VipDialog("服务个数已超出限制范围,<font color='#cc3333'><b>是否升级</b></font>?",1);
                }
                break;
        }
    }


    /**
     * Binds rows of arrayList1 by adapter position; the header and footer are supplied by the
     * wrapper.
     */
    private class WuLiuServiceAdater extends RecyclerView.Adapter {

        private LayoutInflater mLayoutInflater;

        WuLiuServiceAdater(Context context) {
            mLayoutInflater = getLayoutInflater();
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = mLayoutInflater.inflate(R.layout.item_usercenter_pic, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder vh = (ViewHolder) holder;
            vh.serviceNm.setText(arrayList1.get(position).getTitle());
            vh.serviceSub.setVisibility(View.GONE);
            vh.serviceSort.setText("排序："+arrayList1.get(position).getSort());
            // The list shows the small picture, while the tap preview loads the full picture; both
            // are prefixed with FuWuUrl.
            Glide.with(WuliuServciceActivity.this).
                    load(Constans.FuWuUrl + arrayList1.get(position).getSmallPic())
                    .placeholder(R.color.img_loading).into(vh.servicePic);
            //点击图片预览大图
            vh.servicePic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer gets one-element arrays with empty name and content and starts at
                    // index 0.
                    String[] urls = {Constans.FuWuUrl + arrayList1.get(position).getPic()};
                    String[] microblog_name = {""};
                    String[] microblog_content = {""};
                    Intent intent = new Intent(WuliuServciceActivity.this, ImagePagerActivityneirong.class);
                    intent.putExtra("image_urls", urls);
                    intent.putExtra("image_name", microblog_name);
                    intent.putExtra("image_index", 0);
                    intent.putExtra("image_content", microblog_content);
                    startActivity(intent);
                }
            });
            vh.itemClick.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Any stored value other than -1 permits deletion; an unset key returns -1 and
                    // shows upgrade dialog type 2 instead.
                    if (SPrefUtils.getInt("isDelete", -1) != -1) {
                        DeleteDialog(position,arrayList1.get(position).getTitle(),arrayList1.get(position).getId());
                    }else{
                        shengJiDialog.VipDialog("暂无此<font color='#cc3333'><b>删除权限</b></font>,是否升级!",2);
                    }
                    // Returning true consumes the long press, so the item's click listener does
                    // not also fire.
                    return true;
                }
            });
                vh.itemClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The add screen is reused for editing, prefilled with this row; sort and
                        // id are sent as strings. Request code 1 triggers a reload on return.
                        Intent intnet = new Intent(WuliuServciceActivity.this,WuliuAddServiceActivity.class);
                        intnet.putExtra("title",arrayList1.get(position).getTitle());
                        intnet.putExtra("sort",arrayList1.get(position).getSort()+"");
                        intnet.putExtra("content",arrayList1.get(position).getContent()+"");
                        intnet.putExtra("pic",arrayList1.get(position).getPic());
                        intnet.putExtra("id",arrayList1.get(position).getId()+"");
                        startActivityForResult(intnet, 1);
                    }
                });
        }

        @Override
        public int getItemCount() {
            return arrayList1.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private TextView serviceNm, serviceSub, serviceSort;
            private ImageView servicePic;
            private LinearLayout itemClick;

            private ViewHolder(View view) {
                super(view);

                serviceNm = (TextView) view.findViewById(R.id.usercenter_item_title);
                serviceSub = (TextView) view.findViewById(R.id.usercenter_item_subnm);
                servicePic = (ImageView) view.findViewById(R.id.usercenter_item_pic);
                serviceSort = (TextView) view.findViewById(R.id.usercenter_item_sort);
                itemClick= (LinearLayout) view.findViewById(R.id.usercenter_item_clicks);
            }
        }
    }

    private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onBottom() {
            super.onBottom();

            // A page request is still in flight, so a second bottom event must not send a
            // duplicate.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }

            if (mCurrentCounter < TOTAL_COUNTER) {
                // loading more
                RecyclerViewStateUtils.setFooterViewState(WuliuServciceActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                // Pre-increments so the request and the stored pageNo agree; onLoadFailed
                // decrements on failure.
                getData(++pageNo, false, false);

            } else {
                //the end
                RecyclerViewStateUtils.setFooterViewState(WuliuServciceActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };


    /**
     * Reloads from page 1 for any request or result code, including a cancelled add or edit, and
     * clears both counters so paging restarts.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        pageNo = 1;
        TOTAL_COUNTER = 0;
        mCurrentCounter = 0;
        getData(pageNo, true, true);
    }

    public void isDialog() {
        dialog = new Dialog(this, R.style.mydlgstyle);
        View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog, null);
        sfbhTv = (TextView) view.findViewById(R.id.dangedaohang);
        dhhmTv = (TextView) view.findViewById(R.id.dangedaohang_neirong);
        dialog.setContentView(view);
    }

    /**
     * Reuses the single dialog and replaces both button listeners on each call, so they capture
     * the current row's position and id.
     */
    public void DeleteDialog(final int position, String title, final int id) {
        sfbhTv.setText("提示:用户操作提醒？");
        dhhmTv.setGravity(Gravity.CENTER);
        dhhmTv.setText(Html.fromHtml("删除服务：<font color=#cc3333><b>" + title + "</b></font>"));
        // Confirm posts the deletion and dismisses the dialog at once, without waiting for the
        // reply.
        dialog.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = MyUtils.getMap();
                map.put("token", SPrefUtils.getToken());
                map.put("id", id + "");
                HTTPUtils1.postVolley(WuliuServciceActivity.this, Constans.deleteWebUserLogisticsService, map, new VolleyListener() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                ToastUtils.showCustomToast(WuliuServciceActivity.this,String.valueOf(jsonObject.get("msg")));
                                // On success the row is removed at its bound position. If 5 rows
                                // exist and position 1 is deleted, 4 remain and rows 1 to 3 are
                                // rebound (range start 1, count 3); deleting the last row makes
                                // position equal to size, so the range step is skipped.
                                if (jsonObject.getBoolean("state")){
                                    arrayList1.remove(position);
                                    mHeaderAndFooterRecyclerViewAdapter.getInnerAdapter().notifyItemRemoved(position);
                                    if (position != arrayList1.size()) {
                                        mHeaderAndFooterRecyclerViewAdapter.getInnerAdapter().notifyItemRangeChanged(position, arrayList1.size() - position);
                                    }
                                } else {
                                    // A not-logged-in reply opens LoginActivity but, unlike
                                    // getData, leaves this screen open.
                                    if (jsonObject.getString("msg").equals("请先登录系统")){
                                        Intent intentlogin = new Intent(WuliuServciceActivity.this, LoginActivity.class);
                                        startActivity(intentlogin);
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancel clears the message before closing; the next DeleteDialog sets it again
                // anyway.
                dhhmTv.setText("");
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });
        dialog.show();
    }
}
