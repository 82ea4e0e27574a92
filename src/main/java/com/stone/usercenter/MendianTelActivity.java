/*
 * Lists a market's contact entries (mobile, phone, address and sort step) fetched from the server
 * for the `marketId` passed in the Intent, and lets the user add, edit or delete them. `getData`
 * clears `tellists`, refills it from the response and sets a new `TypeAdapter` that reads rows
 * straight from that list. Adding goes through quota checks kept in `SPrefUtils`. Tapping a row
 * opens `MendianAddTelActivity` for editing, and a long press opens the shared confirm dialog
 * built by `isDialog`. Every return from `MendianAddTelActivity` calls `getData` again, so the
 * list is always reloaded from the server rather than patched locally after add or edit.
 */
package com.stone.usercenter;

import android.annotation.TargetApi;
import android.app.Dialog;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.bean.ShangjiaXiangQing;
import com.stone.menu.LoginActivity;
import com.stone.urtils.Constans;
import com.stone.urtils.KefuDialog;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;
import com.seldalix.BaseActvity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MendianTelActivity extends BaseActvity implements View.OnClickListener {

    /**
     * Single backing list for the adapter: cleared and refilled on each fetch, pruned by id after
     * a successful delete, and compared against the add quotas.
     */
    private ArrayList<ShangjiaXiangQing.tellist> tellists=new ArrayList<>();
    private ListView listview;
    private TypeAdapter typeAdapter;
    private ShengJiDialog shengJiDialog;
    private TextView tv_title,tv_add;
    private View headView;
    /**
     * Stays null when the extra is missing or empty, and is then sent as-is in the list request
     * and the add Intent.
     */
    private  String marketId;
    private Dialog dialog;
    private TextView sfbhTv, dhhmTv;
    private String lat;
    private String lon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tint failures are swallowed so the screen still opens without the coloured status bar.
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }

        setContentView(R.layout.activity_usercenter_tellist);

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        if(!TextUtils.isEmpty(getIntent().getStringExtra("marketId"))){
            marketId=getIntent().getStringExtra("marketId");
        }
        initUI();
         shengJiDialog=new ShengJiDialog(MendianTelActivity.this);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            final SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);

        }
    }

    private void initUI() {
        findViewById(R.id.iv_left).setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("手机/电话/地址管理");
        // Inflated with no parent and added as a list header before any adapter is set; the
        // adapter only arrives later in the fetch callback.
        headView = getLayoutInflater().inflate(R.layout.usercenterhead, null);
        tv_add = (TextView) headView.findViewById(R.id.tv_usercenter_add);
        tv_add.setText("添加联系方式");
        TextView tv_shuoming = (TextView) headView.findViewById(R.id.tv_usercenter_shuoming);
        tv_shuoming.setText(Html.fromHtml("提示：长按信息可删除记录，客服热线：400-0000-000！"));
        headView.findViewById(R.id.rl_usercenter_add).setOnClickListener(this);
        listview = (ListView) findViewById(R.id.xitong_listview);
        listview.addHeaderView(headView);
        // The fetch is asynchronous, so `isDialog` still runs before any row exists to long-press,
        // which `DeleteDialog` relies on.
        getData();
        isDialog();

    }

    public void getData() {
        HashMap<String, String> hashMap = MyUtils.getMap();
        hashMap.put("token", SPrefUtils.getToken());
        hashMap.put("marketId", marketId);
        HTTPUtils1.postVolley(this, Constans.queryWebMarketTelList, hashMap, new VolleyListener() {
            @Override
            public void onResponse(String s) {
                // Clearing and notifying first means stale rows disappear even when the state is
                // false or parsing throws; on the first load `typeAdapter` is still null, so there
                // is nothing to notify.
                tellists.clear();
                if (typeAdapter != null) {
                    typeAdapter.notifyDataSetChanged();
                }
                try{
                    ShangjiaXiangQing xiangQing = JSON.parseObject(s,ShangjiaXiangQing.class);
                    // `tellist` comes back as a JSON string, so it is parsed a second time into
                    // the row list.
                    ArrayList<ShangjiaXiangQing.tellist> hulist=JSON.parseObject(xiangQing.getTellist(),new TypeReference<ArrayList<ShangjiaXiangQing.tellist>>(){});
                    if (xiangQing.getState()){
                        tellists.addAll(hulist);
                        // A fresh adapter is set on every successful fetch instead of notifying
                        // the old one.
                        typeAdapter=new TypeAdapter();
                        listview.setAdapter(typeAdapter);
                    }else{
                        // For the server's login-required message the login screen is opened and
                        // this one finished; the toast below is still shown.
                        if(xiangQing.getMsg().equals("请先登录系统")){
                            startActivity(new Intent(MendianTelActivity.this, LoginActivity.class));
                            finish();
                        }
                        ToastUtils.showCustomToast(MendianTelActivity.this, xiangQing.getMsg().toString());
                    }
                }catch (Throwable ignored){ }
            }

            // Network errors are ignored, and the list keeps whatever it held before.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left: // 返回
                finish();
                break;
            case R.id.rl_usercenter_add://添加
                // `isLianxi` defaults to 0, so an unset value takes the quota path; only -1 falls
                // to the branch that allows adding just the first entry.
                if(SPrefUtils.getInt("isLianxi",0) != -1){
                    // `isTj` (default 2) picks the quota key: 1 uses `mdLianxirz` and 2 uses
                    // `mdLianxipt`, while any other value does nothing. A quota of 0 means no
                    // limit, a positive n allows n entries, and an unset or negative value shows
                    // the upgrade dialog. For example, with a quota of 3 and three rows, 3 >= 3
                    // shows the dialog; with two rows the add screen opens.
                    if(getIntent().getIntExtra("isTj",2)==1){
                        if(SPrefUtils.getInt("mdLianxirz",-1)==0){
                            Intent intent = new Intent(this, MendianAddTelActivity.class);
                            intent.putExtra("marketId",marketId);
                            // The result triggers `onActivityResult`, which refetches the list.
                            startActivityForResult(intent,1);
                        }else if(SPrefUtils.getInt("mdLianxirz",-1)>0){
                            if(tellists.size()>=SPrefUtils.getInt("mdLianxirz",-1)){
                                shengJiDialog.VipDialog("联系个数已超出限制范围,<font color='#cc3333'><b>是否升级</b></font>?",1);
                            }else{
                                Intent intent = new Intent(this, MendianAddTelActivity.class);
                                intent.putExtra("marketId",marketId);
                                startActivityForResult(intent,1);
                            }
                        }else{
                            shengJiDialog.VipDialog("联系个数已超出限制范围,<font color='#cc3333'><b>是否升级</b></font>?",1);
                        }
                    }
                    if(getIntent().getIntExtra("isTj",2)==2){
                        if(SPrefUtils.getInt("mdLianxipt",-1)==0){
                            Intent intent = new Intent(this, MendianAddTelActivity.class);
                            intent.putExtra("marketId",marketId);
                            startActivityForResult(intent,1);
                        }else  if(SPrefUtils.getInt("mdLianxipt",-1)>0) {
                            if(tellists.size()>=SPrefUtils.getInt("mdLianxipt",-1)){
                                shengJiDialog.VipDialog("联系个数已超出限制范围,<font color='#cc3333'><b>是否升级</b></font>?",1);
                            }else{
                                Intent intent = new Intent(this, MendianAddTelActivity.class);
                                intent.putExtra("marketId",marketId);
                                startActivityForResult(intent,1);
                            }
                        }else{
                            shengJiDialog.VipDialog("联系个数已超出限制范围,<font color='#cc3333'><b>是否升级</b></font>?",1);
                        }
                    }
                }else{
                    // Without the contact permission, an entry can only be added while the list is
                    // empty.
                    if (tellists.size() == 0) {
                        Intent intent = new Intent(this, MendianAddTelActivity.class);
                        intent.putExtra("marketId",marketId);
                        startActivityForResult(intent,1);
                    } else {
                        new KefuDialog(this, "暂无修改权限,请联系客服", false);
                    }
                }
                break;
        }

    }

    public void isDialog() {
        // Built once and reused by every `DeleteDialog` call; `sfbhTv` and `dhhmTv` stay null
        // until this runs.
        dialog = new Dialog(this, R.style.mydlgstyle);
        View vPopupWindow = LayoutInflater.from(this).inflate(R.layout.alert_dialog, null);
        //设置标题
        sfbhTv = (TextView) vPopupWindow.findViewById(R.id.dangedaohang);
        dhhmTv = (TextView) vPopupWindow.findViewById(R.id.dangedaohang_neirong);
        dialog.setContentView(vPopupWindow);
    }

    /**
     * tpId is the server id sent for deletion, and the row with that id is removed on success. Both
     * listeners are reattached on every call, so confirm always uses the latest row.
     */
    public void DeleteDialog(final int tpId){
        sfbhTv.setText("提示:用户操作提醒？");
        dhhmTv.setGravity(Gravity.CENTER);
        dhhmTv.setText( Html.fromHtml("删除电话：" + "<font color=#cc3333><b>是否删除</b></font>"));

        dialog.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> hashmap = MyUtils.getMap();
                hashmap.put("token", SPrefUtils.getToken());
                // The id is sent as a decimal string, for example 42 becomes "42".
                hashmap.put("id",tpId+"");
                HTTPUtils1.postVolley(MendianTelActivity.this, Constans.deleteWebMarketTelList, hashmap, new VolleyListener() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            try {
                                //解析得到的json数据
                                JSONObject jsonObject = new JSONObject(response);
                                // The server's message is toasted for both success and failure.
                                ToastUtils.showCustomToast(MendianTelActivity.this, jsonObject.get("msg") + "");
                                boolean isSuccess = jsonObject.getBoolean("state");
                                if (isSuccess){
                                    // Only the first row with a matching id is removed. If none
                                    // matches, for instance after a refetch, nothing is removed,
                                    // but the adapter is still notified.
                                    for (int i = 0; i < tellists.size(); i++) {
                                        if (tellists.get(i).getId() == tpId) {
                                            tellists.remove(i);
                                            break;
                                        }
                                    }
                                    // The adapter is non-null here because this dialog is only
                                    // reached from a row's long press.
                                    typeAdapter.notifyDataSetChanged();
                                }else{
                                    // Unlike `getData`, this path opens the login screen without
                                    // finishing this activity.
                                    if(jsonObject.getString("msg").equals("请先登录系统")){
                                        startActivity(new Intent(MendianTelActivity.this, LoginActivity.class));
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        ToastUtils.showCustomToast(MendianTelActivity.this, "删除失败，请检查网络");
                    }
                });
                // Dismissed as soon as the request is sent, before any response arrives.
                dialog.dismiss();
            }
        });


        dialog.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text is harmless because the next `DeleteDialog` call sets it
                // again.
                dhhmTv.setText("");
                dialog.dismiss();
            }
        });
        // The empty listener replaces any earlier one set on the shared dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {


            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refetches for every request and result code, including a cancelled edit.
        getData();
    }

    /**
     * Rows are read directly from `tellists` by position, so `getCount` follows that list's size.
     */
    class TypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return tellists.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call; `convertView` is not reused.
            View view = getLayoutInflater().inflate(R.layout.item_usercenter_tellist, null);
            TextView is_mobile = (TextView) MyUtils.getViewFromVH(view, R.id.is_mobile);
            TextView is_tel = (TextView) MyUtils.getViewFromVH(view, R.id.is_tel);
            TextView is_address = (TextView) MyUtils.getViewFromVH(view, R.id.is_address);
            TextView is_tel_NO = (TextView) MyUtils.getViewFromVH(view, R.id.is_tel_NO);
            LinearLayout is_tel_clicks = (LinearLayout) MyUtils.getViewFromVH(view, R.id.is_tel_clicks);
            is_tel_NO.setText("排序："+tellists.get(position).getStep());
            is_mobile.setText("手机：" + tellists.get(position).getMobile());
            is_tel.setText("电话：" + tellists.get(position).getTel());
            is_address.setText("地址：" + tellists.get(position).getAddress());
            // `position` is captured, so the listeners read whatever row sits at that index when
            // they fire.
            is_tel_clicks.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // `isDelete` defaults to -1, so an unset value denies deletion and shows
                    // upgrade dialog mode 2.
                    if(SPrefUtils.getInt("isDelete",-1)!=-1){
                        DeleteDialog(tellists.get(position).getId());
                    }else{
                        shengJiDialog.VipDialog("暂无此<font color='#cc3333'><b>删除权限</b></font>,是否升级!",2);
                    }
                    // Returning true consumes the long press, so the tap listener does not also
                    // fire.
                    return true;
                }
            });
            is_tel_clicks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(SPrefUtils.getInt("isLianxi",0) != -1){
                        Intent intent = new Intent(MendianTelActivity.this, MendianAddTelActivity.class);
                        // Numeric fields are turned into strings with +"" so the edit screen
                        // receives every field as a string extra.
                        intent.putExtra("id",tellists.get(position).getId()+"");
                        intent.putExtra("mobile",tellists.get(position).getMobile());
                        intent.putExtra("tel",tellists.get(position).getTel()+"");
                        intent.putExtra("address",tellists.get(position).getAddress());
                        intent.putExtra("step",tellists.get(position).getStep()+"");
                        intent.putExtra("longitude",tellists.get(position).getLongitude()+"");
                        intent.putExtra("latitude",tellists.get(position).getLatitude()+"");
                        // Uses the row's own market id rather than the activity's `marketId`
                        // field.
                        intent.putExtra("marketId",tellists.get(position).getMarketId()+"");
                        startActivityForResult(intent,1);
                    }else{
                        new KefuDialog(MendianTelActivity.this, "暂无修改权限,请联系客服", false);
                    }
                }
            });
            return view;
        }
    }
}
