/*
 * Shows the signed-in user's stores as a paged list with a header row for adding a store, and
 * handles adding, editing and deleting them. getData posts the page number and token to the list
 * endpoint and puts the returned rows into arrayList1. MendianAdater renders arrayList1 directly,
 * so that list is the state shared by the network callbacks and the views. The scroll listener
 * asks for the next page while fewer rows are loaded than the server's total. A finished add or
 * edit screen, or a successful delete, resets the counters and reloads from page one.
 */
package com.stone.usercenter;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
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
import com.stone.bean.ZhuYe_JuTiShiChang;
import com.stone.menu.LoginActivity;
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

/**门店列表页面
 */
public class MendianLiebiaoActivity extends BaseActvity implements View.OnClickListener{

    private CustRecyclerView mRecyclerView;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private MendianAdater mendianAdater;
    private View headView;
    private ShengJiDialog shengJiDialog;
    private TextView tvAdd;
    private TextView tvInstruction;
    private TextView tv_title;
    /**
     * One-based page number of the latest request; raised before a load-more and lowered again if
     * that request fails.
     */
    private int pageNo=1;  //页码
    /**
     * Backing list read by the adapter on every bind; cleared on refresh and appended to on each
     * successful page.
     */
    private ArrayList<ZhuYe_JuTiShiChang.Rows> arrayList1  =new ArrayList<>();
    /**
     * Server-reported total row count, compared with the stored store limit when the add row is
     * tapped.
     */
    private int total=0;
    private TextView sfbhTv,dhhmTv;
    private Dialog dialog;
    /**
     * Page size from the last successful response, passed to the footer state helper.
     */
    private int REQUEST_COUNT;//请求个数

    /**
     * Sum of the row counts received since the last reset; compared with TOTAL_COUNTER to decide
     * whether more pages exist.
     */
    private int mCurrentCounter;  //当前界面个数
    private int TOTAL_COUNTER;   //总个数


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failure while tinting the status bar is ignored so the layout still loads.
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_usercenter_query);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);// 半透明
        // initUI already sends the first page request, but shengJiDialog is only needed later by
        // click handlers, so creating it afterwards is enough.
        initUI();
        shengJiDialog = new ShengJiDialog(this);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus() {
        // The translucent status flag exists only from KitKat on; the bar is then tinted with the
        // top bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    private void initUI() {
        findViewById(R.id.iv_left).setOnClickListener(this);
        tv_title=findViewById(R.id.tv_title);
        tv_title.setText("市场门店管理");

        // The header is inflated without a parent and is attached as the list's header view
        // further down.
        headView = this.getLayoutInflater().inflate(
                R.layout.usercenterhead, null);
        tvAdd = (TextView) headView.findViewById(R.id.tv_usercenter_add);
        tvInstruction = (TextView) headView.findViewById(R.id.tv_usercenter_shuoming);

        tvAdd.setText("添加市场门店");
        headView.findViewById(R.id.rl_usercenter_add).setOnClickListener(this);
        tvInstruction.setText(Html
                .fromHtml("提示：长按可删除门店及分类下的所有产品、图集信息，请谨慎操作，客服热线：400-000-0000！"));

        mRecyclerView =  findViewById(R.id.recycleview_qiye_product_tp);
        mendianAdater = new MendianAdater(this);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(this, mendianAdater);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addOnScrollListener(mOnScrollListener);

        // Pull-to-refresh zeroes the loaded count and restarts at page one; TOTAL_COUNTER is
        // overwritten by the next successful response.
        mRecyclerView.setLoadingListener(new CustRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mCurrentCounter=0;
                pageNo = 1;
                getData(pageNo,true,true);
            }
        });

        RecyclerViewUtils.setHeaderView(mRecyclerView, headView);
        getData(pageNo,true,true);

        // Builds the reusable delete dialog once, which DeleteDialog needs before it can run.
        isDialog();
    }

    private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {

        @Override
        public void onBottom() {
            super.onBottom();
            LoadingFooter.State state1 = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // While a page is already loading, reaching the bottom again is ignored, so the same
            // next page is not requested twice.
            if(state1 == LoadingFooter.State.Loading) {
                return;
            }
            // With a total of 25 and pages of 10, the loaded count is 20 after two pages, so page
            // 3 is requested; after it the count is 25, no longer below 25, and the footer shows
            // the end state.
            if (mCurrentCounter < TOTAL_COUNTER) {
                // loading more
                RecyclerViewStateUtils.setFooterViewState(MendianLiebiaoActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                // The page number is raised before the request; both failure paths in getData
                // lower it again so the next scroll retries the same page.
                pageNo++;

                getData(pageNo,false,false);
            } else {
                //the end
                RecyclerViewStateUtils.setFooterViewState(MendianLiebiaoActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }

    };

    /**
     * pageNo
     * @param pageNo  页码
     * @param isRefresh  是否刷新
     * @param isNotify   是否notify
     */
    public void getData(int pageNo,final  boolean isRefresh,final boolean isNotify){
        // isRefresh clears the list before adding rows and decides whether a failure rolls back
        // pageNo; isNotify decides whether the adapter is told to redraw.
        HashMap map = MyUtils.getMap();
        map.put("pageNo",pageNo+"");
        map.put("token",SPrefUtils.getToken());
        HTTPUtils1.postVolley(this, Constans.queryWebUserMarket, map, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                // The list is cleared as soon as any response arrives, before the body is parsed.
                if(isRefresh){
                    arrayList1.clear();
                }

                try {
                    ZhuYe_JuTiShiChang zhuYe_juTiShiChang= JSON.parseObject(response, ZhuYe_JuTiShiChang.class);

                    // The rows field holds JSON text, which is parsed a second time into a list of
                    // row objects.
                    ArrayList<ZhuYe_JuTiShiChang.Rows> rowsArrayList = JSON.parseObject(zhuYe_juTiShiChang.getRows(), new TypeReference<ArrayList<ZhuYe_JuTiShiChang.Rows>>(){});
                    if(zhuYe_juTiShiChang.getState()){
                        total=zhuYe_juTiShiChang.getTotal();
                        arrayList1.addAll(rowsArrayList);
                        mRecyclerView.refreshComplete();
                        // Page size and total are taken again from every successful page, so they
                        // follow the server's latest values.
                        REQUEST_COUNT=zhuYe_juTiShiChang.getPageSize();
                        TOTAL_COUNTER=zhuYe_juTiShiChang.getTotal();
                        mCurrentCounter+=rowsArrayList.size();
                        if (isNotify) {
                            mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                        }
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView,LoadingFooter.State.Normal);
                    }else {
                        // When the server's message is the not-logged-in text, the login screen
                        // opens and this screen closes; the message is shown as a toast in every
                        // failed-state case.
                        if (zhuYe_juTiShiChang.getMsg().equals("请先登录系统")) {
                            startActivity(new Intent(MendianLiebiaoActivity.this,LoginActivity.class));
                            finish();
                        }
                        ToastUtils.showCustomToast(MendianLiebiaoActivity.this,zhuYe_juTiShiChang.getMsg().toString());

                    }

                }catch (Throwable throwable){
                    // Catching Throwable covers malformed JSON and missing rows; for a load-more
                    // the page number is rolled back so the next scroll asks for the same page
                    // again.
                    if(!isRefresh){
                        MendianLiebiaoActivity.this.pageNo--;
                    }
                    mRecyclerView.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView,LoadingFooter.State.Normal);
                }


            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network error is handled like a parse failure: the page is rolled back and the
                // refresh and footer loading states are ended.
                if(!isRefresh){
                    MendianLiebiaoActivity.this.pageNo--;
                }
                mRecyclerView.refreshComplete();
                RecyclerViewStateUtils.setFooterViewState(mRecyclerView,LoadingFooter.State.Normal);
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_left:
                finish();
                break;
            case R.id.rl_usercenter_add:
                // mdCount 0 always allows adding; a positive limit allows it only while total is
                // below it, so limit 3 with total 2 opens the add screen and total 3 shows the
                // upgrade dialog; a missing value (-1) always shows the dialog.
                if(SPrefUtils.getInt("mdCount",-1)==0){
                    startActivityForResult(new Intent(this,MendianAddActivity.class),1);
                }else if(SPrefUtils.getInt("mdCount",-1)>0 && total<SPrefUtils.getInt("mdCount",-1)){
                    startActivityForResult(new Intent(this,MendianAddActivity.class),1);
                }else {
                    shengJiDialog.VipDialog("门店个数已超出限制范围,<font color='#cc3333'><b>是否升级</b></font>?",1);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        pageNo=1;
        mCurrentCounter=0;
        TOTAL_COUNTER=0;
        getData(1,true,true);
    }

    /**
     * Wrapped by the header and footer adapter, so positions here count only store rows and index
     * arrayList1 directly.
     */
    private class MendianAdater extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater;

        MendianAdater(Context context) {
            getLayoutInflater();
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_usercenter_mendian, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder holder1 = (ViewHolder) holder;
            holder1.market_nm.setText(arrayList1.get(position).getMarketNm());
            holder1.market_product.setText("市场："+ arrayList1.get(position).getTpNm());
            // The address is province-city, with -area appended only when the area is not empty.
            if(TextUtils.isEmpty(arrayList1.get(position).getArea())){
                holder1.market_address.setText(arrayList1.get(position).getProvince() + "-" + arrayList1.get(position).getCity());
            }else {
                holder1.market_address.setText(arrayList1.get(position).getProvince() + "-" + arrayList1.get(position).getCity() + "-" + arrayList1.get(position).getArea());
            }
//            根据 isTj 显示标识和名称颜色
            if(arrayList1.get(position).getIsTj()==1){
                holder1.market_isrz_img.setVisibility(View.VISIBLE);
                holder1.market_nm.setTextColor(getResources().getColor(R.color.color_cc3333));
            }else {
                holder1.market_isrz_img.setVisibility(View.GONE);
                holder1.market_nm.setTextColor(getResources().getColor(R.color.title_color));
            }

            // Without a head picture, a default image from the exhibition base URL is loaded;
            // otherwise the picture path is appended to the merchant head base URL.
            if(TextUtils.isEmpty(arrayList1.get(position).getHeadPic())){
                Glide.with(MendianLiebiaoActivity.this).load(Constans.exhibitionurl+"qiyetuxiang.png")
                        .placeholder(R.color.img_loading)
                        .into(holder1.market_headpic);
            }else {
                Glide.with(MendianLiebiaoActivity.this)
                        .load(Constans.merchantheadurl + arrayList1.get(position).getHeadPic())
                        .placeholder(R.color.img_loading)
                        .into(holder1.market_headpic);
            }

            // The listener captures the position at bind time; returning true consumes the long
            // press so the normal click does not also fire.
            holder1.itemClick.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Delete is offered only when the isDelete preference exists (not -1);
                    // otherwise the upgrade dialog is shown for the delete permission.
                    if(SPrefUtils.getInt("isDelete",-1)!=-1){
                        DeleteDialog(position,arrayList1.get(position).getMarketNm(),arrayList1.get(position).getMarketId());
                    }else {
                        shengJiDialog.VipDialog("暂无此<font color='#cc3333'><b>删除权限</b></font>,是否升级!",2);
                    }
                    return true;
                }
            });

            // The edit screen receives the name, id and type name as strings and is started with
            // request code 1, so returning from it triggers a reload.
            holder1.itemClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MendianLiebiaoActivity.this,MendianEditActivity.class);
                    intent.putExtra("marketNm",arrayList1.get(position).getMarketNm());
                    intent.putExtra("marketId",arrayList1.get(position).getMarketId()+"");
                    intent.putExtra("tpNm",arrayList1.get(position).getTpNm()+"");
                    startActivityForResult(intent,1);
                }
            });
        }



        @Override
        public int getItemCount() {
            return arrayList1.size();
        }

        /**
         * Caches the item's views once so binding only sets text, images and listeners.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {

            private TextView market_nm,market_product,market_address;
            private ImageView market_headpic,market_isrz_img;
            private LinearLayout itemClick;

            private ViewHolder(View itemView) {
                super(itemView);

                market_nm=itemView.findViewById(R.id.tv_usercenter_mendian_name);
                market_product=itemView.findViewById(R.id.tv_usercenter_mendian_product);
                market_address=itemView.findViewById(R.id.tv_usercenter_mendian_address);
                market_isrz_img=itemView.findViewById(R.id.tv_usercenter_mendian_ico);
                market_headpic=itemView.findViewById(R.id.ima_usercenter_mendian);
                itemClick=itemView.findViewById(R.id.itemClick);
            }
        }
    }

    /*
    初始化删除确认对话框
     */
    public void isDialog() {
        // A single dialog and its two text views are built once and reused by every delete
        // confirmation.
        dialog = new Dialog(this, R.style.mydlgstyle);
        View la = LayoutInflater.from(this).inflate(R.layout.alert_dialog, null);
        sfbhTv=la.findViewById(R.id.dangedaohang);
        dhhmTv=la.findViewById(R.id.dangedaohang_neirong);
        dialog.setContentView(la);
    }

    /*
    删除门店确认对话框
     */
    public void DeleteDialog(final int position, String Nm,final int tpId) {

        sfbhTv.setText("提示:用户操作提醒？");
        dhhmTv.setGravity(Gravity.CENTER);
        dhhmTv.setText(Html.fromHtml("删除门店："+"<font color=#cc3333><b>"+Nm+"</b></font>"));
        // The confirm listener is replaced on each call, so it always deletes the row most
        // recently long-pressed.
        dialog.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap map = MyUtils.getMap();
                map.put("token", SPrefUtils.getToken());
                map.put("id", "" + tpId);

                HTTPUtils1.postVolley(MendianLiebiaoActivity.this, Constans.deleteWebUserMarket, map, new VolleyListener() {
                    @Override
                    public void onResponse(String s) {
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                ToastUtils.showCustomToast(MendianLiebiaoActivity.this, String.valueOf(jsonObject.get("msg")));
                                // On success the paging state is reset and page one reloaded; on
                                // failure with the not-logged-in message the login screen opens
                                // but this screen stays.
                                if (jsonObject.getBoolean("state")) {
                                    pageNo=1;
                                    TOTAL_COUNTER=0;
                                    mCurrentCounter=0;
                                    getData(pageNo,true,true);
                                } else {
                                    if (jsonObject.getString("msg").equals("请先登录系统")) {
                                        startActivity(new Intent(MendianLiebiaoActivity.this,LoginActivity.class));
                                    }
                                }

                            } catch (JSONException e) {
                                // A malformed reply is only logged; the list is left as it was.
                                e.printStackTrace();
                            }

                        }

                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        ToastUtils.showCustomToast(MendianLiebiaoActivity.this, "删除失败，请检查网络");
                    }
                });
                // The dialog closes right away, without waiting for the delete request to finish.
                dialog.dismiss();

            }
        });
        dialog.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling clears the content text so an old store name is not left in the
                // dialog.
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
