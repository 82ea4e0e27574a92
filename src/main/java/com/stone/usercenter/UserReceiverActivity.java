/*
 * Shows the user's saved receiving addresses from the server, one page at a time, and lets the
 * user add, edit, pick or delete one. getData posts a page number and the login token, then fills
 * arrayList1, the list that ReceiverAdater reads. It also updates the counters that the scroll
 * listener checks before asking for the next page. Pull-to-refresh, returning from the add/edit
 * screen and a successful delete all reload page 1 and replace the list; reaching the bottom
 * appends the next page. When started with a non-empty "zhiying" extra, tapping a row returns that
 * address to the caller instead of opening the editor.
 */
package com.stone.usercenter;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.bean.UserCenterReceiver;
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

//点击收货地址
public class UserReceiverActivity extends BaseActvity implements View.OnClickListener {
    private TextView tv_title,tvAdd,tvInstruction;
    private View headView;

    private CustRecyclerView mRecyclerView;

    /**
     * REQUEST_COUNT holds the page size from the last successful response and is passed to the
     * footer utility. TOTAL_COUNTER is the server's total and mCurrentCounter is the number of
     * rows loaded so far. Example: total 25 with page size 10 gives counters 10 and then 20, both
     * below 25, so page 3 is requested; after it the counter is 25 and the footer shows the end.
     */
    private int REQUEST_COUNT;
    private int TOTAL_COUNTER;
    private int mCurrentCounter;

    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;

    private ReceiverAdater receiverAdater;
    /**
     * Built once in isDialog; sfbhTv and dhhmTv are its title and message views, rewritten by
     * every DeleteDialog call.
     */
    private Dialog dialog;
    private TextView sfbhTv,dhhmTv;
    /**
     * Last page requested, starting at 1; getData's parameter of the same name shadows it, so its
     * error handler writes back through UserReceiverActivity.this.
     */
    private int pageNo = 1;
    /**
     * Backing list for the adapter; rows are appended in server order and cleared when a refresh
     * response arrives.
     */
    private ArrayList<UserCenterReceiver.Rows> arrayList1 = new ArrayList<UserCenterReceiver.Rows>();
    private int total = 0;
    private ShengJiDialog shengJiDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from the status-bar setup is swallowed so the layout is still set.
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_usercenter_query);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        initUI();
        shengJiDialog = new ShengJiDialog(this);
    }
    //初始化状态栏
    private void setTranslucentStatus() {
        // The translucent flag and tint are applied only from KitKat on; older versions keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }
    //初始化控件
    private void initUI() {
        findViewById(R.id.iv_left).setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("我的收货地址");

        // The header holds the add-address row and the hint line; it is attached to the list
        // through RecyclerViewUtils.setHeaderView below.
        headView =getLayoutInflater().inflate(R.layout.usercenterhead,null);
        tvAdd = headView.findViewById(R.id.tv_usercenter_add);
        tvInstruction =headView.findViewById(R.id.tv_usercenter_shuoming);
        tvAdd.setText("添加新地址");
        headView.findViewById(R.id.rl_usercenter_add).setOnClickListener(this);
        tvInstruction.setText(Html.fromHtml("提示：长按信息可删除记录，客服热线：400-0000-000！"));

        mRecyclerView = (CustRecyclerView) findViewById(R.id.recycleview_qiye_product_tp);
        receiverAdater = new ReceiverAdater(this);
        // The address adapter is wrapped so a header and a loading footer can be added;
        // notifications go to the wrapper.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(this,receiverAdater);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // Pull-to-refresh resets the row counter and the page to 1; the old rows are cleared when
        // the response arrives, because isRefresh is true.
        mRecyclerView.setLoadingListener(new CustRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mCurrentCounter=0;
                pageNo=1;
                getData(pageNo,true,true);
            }
        });
        RecyclerViewUtils.setHeaderView(mRecyclerView,headView);
        // The first load is started before isDialog runs; the dialog only has to exist before a
        // long press can call DeleteDialog.
        getData(pageNo,true,true);
        isDialog();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_left:
                // In pick mode with no addresses loaded, the caller gets result code 1 with an
                // empty "receiver"; with addresses present the screen just finishes without
                // setting a result.
                if(!TextUtils.isEmpty(getIntent().getStringExtra("zhiying"))){
                    Intent intent = new Intent();
                    if(arrayList1.size()<=0){
                        intent.putExtra("receiver", "");  
                        setResult(1, intent);  
                    }
                    finish();
                }else{
                    finish();
                }
                break;
            case R.id.rl_usercenter_add:
                 Intent i = new Intent(this,UserReceiverAddActivity.class);
                 // Request code 1; onActivityResult reloads whatever the returned codes are.
                 startActivityForResult(i, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returning screen triggers a full reload of page 1, so added or edited addresses
        // appear.
        pageNo=1;
        TOTAL_COUNTER=0;
        mCurrentCounter=0;
        getData(1,true,true);
    }

    /**
     * isRefresh clears the list before appending and decides whether a failed request rolls the
     * page number back; isNotify decides whether the wrapper adapter is notified on success.
     * Load-more passes false for both.
     */
    public void getData(final int pageNo, final boolean isRefresh, final boolean isNotify) {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("pageNo", pageNo + "");
        map.put("token", SPrefUtils.getToken());
        HTTPUtils1.postVolley(UserReceiverActivity.this, Constans.queryWebReceiverList, map, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                // The clear happens before parsing, so a refresh whose response fails to parse or
                // reports failure leaves the list empty.
                if(isRefresh){
                    arrayList1.clear();
                }
                try {
                    UserCenterReceiver userCenterReceiver = JSON.parseObject(response, UserCenterReceiver.class);
                    // The rows field is itself a JSON string, parsed a second time into the row
                    // list.
                    ArrayList<UserCenterReceiver.Rows> rows = JSON.parseObject(userCenterReceiver.getRows(), new TypeReference<ArrayList<UserCenterReceiver.Rows>>() {
                    });
                    // On success the counters are updated: the page size becomes REQUEST_COUNT and
                    // mCurrentCounter grows by this page's row count.
                    if (userCenterReceiver.getState()) {
                        total = userCenterReceiver.getTotal();
                        arrayList1.addAll(rows);
                        mRecyclerView.refreshComplete();
                        REQUEST_COUNT = userCenterReceiver.getPageSize();
                        TOTAL_COUNTER =userCenterReceiver.getTotal();
                        mCurrentCounter += rows.size();
                        // When isNotify is false, as for load-more, this handler does not notify
                        // the wrapper adapter.
                        if (isNotify) {
                            mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                        }
                        // Resetting the footer to Normal lets onBottom request again.
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    } else {
                        mRecyclerView.refreshComplete();
                        mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                        // On this login message the login screen is opened and this one finished;
                        // the toast is still shown after.
                        if(userCenterReceiver.getMsg().equals("请先登录系统")){
                            startActivity(new Intent(UserReceiverActivity.this,LoginActivity.class));
                            finish();
                        }
                        ToastUtils.showCustomToast(UserReceiverActivity.this, userCenterReceiver.getMsg().toString());
                    }
                } catch (Throwable e) {
                    mRecyclerView.refreshComplete();
                    mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mRecyclerView.refreshComplete();
                // A failed load-more steps the page back, so the next bottom reach asks for the
                // same page: a failing page 3 sets the field to 2, and onBottom raises it to 3
                // again.
                if (!isRefresh) {
                    UserReceiverActivity.this.pageNo = pageNo - 1;
                }
                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
            }
        });
    }

    public void isDialog(){
        dialog = new Dialog(this, R.style.mydlgstyle);
        View inflate1 = LayoutInflater.from(this).inflate(R.layout.alert_dialog, null);
        sfbhTv = inflate1.findViewById(R.id.dangedaohang);
        dhhmTv=inflate1.findViewById(R.id.dangedaohang_neirong);
        dialog .setContentView(inflate1);
    }
    /**
     * s is shown in bold red in the message and id is sent to the delete endpoint. The button
     * listeners are set again on each call, so they capture the current id.
     */
    public void DeleteDialog(final int position,String s,final int id){
        sfbhTv.setText("提示:用户操作提醒？");
        dhhmTv.setGravity(Gravity.CENTER);
        dhhmTv.setText(Html.fromHtml("删除：<font color=#cc3333><b>"+s+"</b></font>收货地址"));
        dialog.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = MyUtils.getMap();
                map.put("token", SPrefUtils.getToken());
                map.put("id", id + "");
                // Sends the token and the address id; the dialog is dismissed right after posting,
                // without waiting for the reply.
                HTTPUtils1.postVolley(UserReceiverActivity.this, Constans.deleteWebReceiverList, map, new VolleyListener() {
                    @Override
                    public void onResponse(String s) {
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                ToastUtils.showCustomToast(UserReceiverActivity.this, String.valueOf(jsonObject.get("msg")));
                                // The server message is toasted first in every case. On success
                                // page 1 is reloaded from scratch so the removed row disappears;
                                // on the login message the login screen opens but this activity
                                // stays.
                                if (jsonObject.getBoolean("state")) {
                                    pageNo=1;
                                    TOTAL_COUNTER=0;
                                    mCurrentCounter=0;
                                    getData(pageNo,true,true);
                                } else if (jsonObject.getString("msg").equals("请先登录系统")) {
                                    startActivity(new Intent(UserReceiverActivity.this, LoginActivity.class));
                                }
                            } catch (JSONException e) {
                                // A reply that is not valid JSON is only logged.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                });
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel empties the message before closing.
                dhhmTv.setText("");
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        dialog.show();
    }
    /**
     * Reads arrayList1 directly, so its item count is always the list size.
     */
    private class ReceiverAdater extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater;
        ReceiverAdater(Context context) {
            getLayoutInflater();
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_usercenter_receiver, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
             viewHolder.receiverName.setText(arrayList1.get(position).getReceiverName());
             viewHolder.receiverMobile.setText(arrayList1.get(position).getReceiverMobile());
             // Joins province, city, area and detailed address with single spaces.
             viewHolder.receiverAddress.setText(arrayList1.get(position).getReceiverProvince()+" "+arrayList1.get(position).getReceiverCity()+" "+arrayList1.get(position).getReceiverArea()+" "+arrayList1.get(position).getReceiverAddress());
             // Only isDefault equal to 1 shows the marker. Both branches set visibility because
             // holders are recycled.
             if(arrayList1.get(position).getIsDefault()==1){
                 viewHolder.isDefault.setVisibility(View.VISIBLE);
             }else{
                 viewHolder.isDefault.setVisibility(View.GONE);
             }

            viewHolder.itemClick.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Deleting is allowed only when the "isDelete" preference holds a value other
                    // than -1; if it is missing, the upgrade dialog is shown instead. Returning
                    // true consumes the long press.
                    if(SPrefUtils.getInt("isDelete",-1)!=-1){
                        DeleteDialog(position,arrayList1.get(position).getReceiverName(),arrayList1.get(position).getId());
                    }else{
                        shengJiDialog.VipDialog("暂无此<font color='#cc3333'><b>删除权限</b></font>,是否升级!",2);
                    }
                    return true;
                }
            });
            viewHolder.itemClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pick mode returns the row to the caller; otherwise the row opens in the
                    // add/edit screen for editing.
                    if(!TextUtils.isEmpty(getIntent().getStringExtra("zhiying"))){
                        Intent intent = new Intent();
                        // The whole row is serialized as JSON and returned with result code 1.
                        intent.putExtra("receiver", JSON.toJSONString(arrayList1.get(position)));
                        setResult(1, intent);
                        finish();
                    }else{
                        Intent i = new Intent(UserReceiverActivity.this,UserReceiverAddActivity.class);
                        // Each field goes to the editor as a string extra, together with the id,
                        // so the editor can update this record.
                        i.putExtra("receiverProvince",arrayList1.get(position).getReceiverProvince());
                        i.putExtra("receiverArea",arrayList1.get(position).getReceiverArea()+"");
                        i.putExtra("receiverName",arrayList1.get(position).getReceiverName()+"");
                        i.putExtra("receiverMobile",arrayList1.get(position).getReceiverMobile()+"");
                        i.putExtra("receiverAddress",arrayList1.get(position).getReceiverAddress()+"");
                        i.putExtra("receiverCity",arrayList1.get(position).getReceiverCity()+"");
                        i.putExtra("isDefault",arrayList1.get(position).getIsDefault()+"");
                        i.putExtra("id",arrayList1.get(position).getId()+"");
                        // Request code 1 means the list reloads from page 1 when the editor
                        // returns.
                        startActivityForResult(i, 1);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return arrayList1.size();
        }

        /**
         * Caches the row's views; itemClick is the row container that carries both the click and
         * the long-press listeners.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
             private TextView receiverAddress,isDefault,receiverMobile,receiverName;
            private LinearLayout itemClick;
              private ViewHolder(View itemView) {
                  super(itemView);
                  receiverAddress=itemView.findViewById(R.id.receiver_address);
                  isDefault=itemView.findViewById(R.id.receiver_default);
                  receiverMobile=itemView.findViewById(R.id.receiver_mobile);
                  receiverName=itemView.findViewById(R.id.receiver_name);
                  itemClick=itemView.findViewById(R.id.item_clicks);
            }
        }
    }
    private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onBottom() {
            super.onBottom();
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);

            // While a page request is in flight the footer is in Loading, so repeated bottom
            // events are ignored and no duplicate page is requested.
            if(state == LoadingFooter.State.Loading) {
                return;
            }
            // More rows remain: the footer shows Loading and the next page is appended, without a
            // refresh and without a notify from getData.
            if (mCurrentCounter < TOTAL_COUNTER) {
                RecyclerViewStateUtils.setFooterViewState(UserReceiverActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                pageNo++;
                getData(pageNo,false,false);
            } else {
                // Every row has been loaded, so the footer shows the end state and no request is
                // sent.
                RecyclerViewStateUtils.setFooterViewState(UserReceiverActivity.this, mRecyclerView,REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };
}
