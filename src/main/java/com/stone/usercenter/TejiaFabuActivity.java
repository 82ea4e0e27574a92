/*
 * Runs a form for publishing a special-price listing: the user fills in text fields, picks a
 * category, colour and unit from wheel popups, and attaches up to six pictures through a camera or
 * album chooser. Picture paths live in the shared static list Constans.publish_pics, and the local
 * picList mirrors it for the grid, with an extra "12345" entry as the add-picture tile. Categories
 * are loaded from the server when the screen opens, and the category picker stays closed until
 * that list has arrived. Publishing checks the required fields and prices, then shows a progress
 * dialog. An AsyncTask attaches the image files to a MyPostUtil off the main thread, and its
 * completion posts a message whose handler sends the request and handles the JSON reply.
 */
package com.stone.usercenter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.bean.StoneTypeBean;
import com.stone.menu.LoginActivity;
import com.stone.picture.ImagePagerActivity;
import com.stone.picture.PicFloderList_Activity;
import com.stone.urtils.Constans;
import com.stone.urtils.MyGridView;
import com.stone.urtils.MyPostUtil;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;
import com.stone.video.CameraActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布特价
 */
public class TejiaFabuActivity extends Activity implements View.OnClickListener {

    /**
     * Grid data source. It holds the same paths as Constans.publish_pics in the same order, plus a
     * trailing "12345" marker for the add tile while fewer than six pictures are chosen. Deleting
     * by position depends on both lists keeping this alignment.
     */
    private ArrayList<String> picList=new ArrayList<>();
    private static final int PERMISSON_REQUESTCODEXJ = 0; //  相机权限请求
    private static final int PERMISSON_REQUESTCODEXC = 1; //  相册权限请求
    private TextView tv_title,tvType,tvUnit;
    private MyGridView myGridView;
    private MyAdapter myAdapter;
    private PopupWindow mPopupWindow;
    /**
     * When true, the grid shows delete badges, and tapping a picture removes it instead of
     * previewing it. A long press toggles it, and opening the chooser clears it.
     */
    private boolean isDelModel;
    /**
     * Category id sent as "tpId" when publishing. It stays empty until a category is confirmed in
     * the wheel popup.
     */
    private String tpId="";
    private EditText editName,editOprice,editPrice,editGuige,editKucun,editRemo,editTell;
    private Dialog dialog;
    private MyPostUtil myPostUtil;
    private AsyncTask asyncTask;
    /**
     * Categories fetched by initSysFenlei. It stays empty if the request fails, and then
     * setSYSTypePop returns without showing anything.
     */
    private List<StoneTypeBean.StoneTypeItem> typeList=new ArrayList<>();
    private PopupWindow sysTypePop,colorPop,unitPop;
    /**
     * Pending category id and name that follow the wheel while the popup is open. They are copied
     * into tpId and tpNm only on confirm.
     */
    private String tempSysTpid="",tempSysTpnm="";
    private TextView tv_colour;
    /**
     * Colour names shown in the colour wheel; the selected entry is what gets sent as "colour".
     */
    public static String[] mTvTextRes = { "黄色","橙色", "红色","粉色", "灰色","白色", "黑色","棕色",
            "绿色","蓝色","紫色","其他"};
    private String color="";
    private String tpNm="";
    private String unit="";
    private String[] unitList={
            "平方米","平方厘米","平方英尺","立方","尊","座","张","幅","个","根","包","本","部","打","袋","单","刀","吊",
            "顶","对","吨","公斤","公升","罐","毫米","毫升","盒","架","件","节","具","卷","卡","棵","颗","克","块","款","米","厘米","立方","粒","辆","码","枚","面","盆","片","票","瓶","千克","升","束","双","台","套","条","桶","头","箱","盏","支","只","株","组"
    };
    /**
     * Pending colour and unit selections made on the wheels; the confirm button copies them into
     * color and unit.
     */
    private String tempColor="",tempUnit="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tinting the status bar is cosmetic, so any exception it throws is swallowed and the
        // screen still opens.
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }
        // These lists are static and outlive the activity, so they are cleared here to keep a
        // previous publish session's pictures from showing up in this form.
        Constans.current.clear();
        Constans.publish_pics.clear();
        setContentView(R.layout.activity_tejiafabu);
        iniUI();
    }



    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = getWindow();
            win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);// 通知栏所需颜色
        }
    }

    private void iniUI() {
        mapPop();
        tv_title = (TextView) findViewById(R.id.tv_title);
        editName = (EditText) findViewById(R.id.edit_name);
        editOprice = (EditText) findViewById(R.id.edit_oprice);
        editPrice = (EditText) findViewById(R.id.edit_price);
        editGuige = (EditText) findViewById(R.id.edit_guige);
        editKucun = (EditText) findViewById(R.id.edit_kucun);
        editRemo = (EditText) findViewById(R.id.edit_remo);
        editTell = (EditText) findViewById(R.id.edit_tell);
        tvType = (TextView) findViewById(R.id.tv_fenlei);
        tvUnit = (TextView) findViewById(R.id.tv_danwei);
        tv_title.setText("发布特价");
        tv_colour = (TextView) findViewById(R.id.edit_tejia_colour);
        tv_colour.setOnClickListener(this);
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.tv_publish).setOnClickListener(this);
        tvType.setOnClickListener(this);
        tvUnit.setOnClickListener(this);
        myGridView = (MyGridView) findViewById(R.id.gv_publish_pics);
        // Starts the grid with only the add tile, because no pictures are chosen yet.
        picList.add("12345");
        myAdapter= new MyAdapter();
        myGridView.setAdapter(myAdapter);
        // A long press anywhere, including on the add tile, flips delete mode, and
        // notifyDataSetChanged redraws every tile so the badges show or hide.
        myGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (isDelModel){
                    isDelModel=false;
                }else {
                    isDelModel=true;
                }
                myAdapter.notifyDataSetChanged();
                return true;
            }
        });
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the add tile opens the camera/album popup unless six pictures are
                // already chosen. Because the tile is dropped at six, this guard mainly protects
                // against a stale grid.
                if (picList.get(position).equals("12345")){
                    if (Constans.publish_pics.size()>=6){
                        ToastUtils.showCustomToast(TejiaFabuActivity.this,"最多只能选6张图片！");
                        return;
                    }
                    isDelModel=false;
                    myAdapter.notifyDataSetChanged();
                    // Sets shared picker state before the chooser opens: the tag 4, an empty
                    // tempList, and current preloaded with the already chosen paths.
                    // PicFloderList_Activity and CameraActivity read this state.
                    Constans.pic_tag=4;
                    Constans.current.clear();
                    Constans.tempList.clear();
                    if (Constans.publish_pics.size()>0){
                        Constans.current.addAll(Constans.publish_pics);
                    }
                    mPopupWindow.showAtLocation(new TextView(TejiaFabuActivity.this), Gravity.BOTTOM, 0, 0);
                }else if (isDelModel){
                    // Removes the same index from both lists; this only works because picList
                    // mirrors publish_pics with the tile last. For example, with 6 pictures and no
                    // tile, deleting one leaves 5 paths, and the tile is appended again.
                    Constans.publish_pics.remove(position);
                    picList.remove(position);
                    if (!picList.contains("12345")){
                        picList.add("12345");
                    }
                    myAdapter.notifyDataSetChanged();
                }else {
                    String[] ss;
                    if (picList.contains("12345")){
                        ss = new String[picList.size()-1];
                    }else {
                        ss = new String[picList.size()];
                    }
                    for (int i=0;i<picList.size();i++){
                        if (!picList.get(i).equals("12345")){
                            ss[i] = "file://" + picList.get(i);
                        }
                    }
                    Intent intent = new Intent(TejiaFabuActivity.this, ImagePagerActivity.class);
                    intent.putExtra("image_urls", ss);
                    intent.putExtra("image_index", position);
                    startActivity(intent);
                }
            }
        });
        // Starts the category fetch last, after the views and listeners it will later feed are in
        // place.
        initSysFenlei();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 获得当前得到焦点的View
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // On each finger-down, the keyboard is hidden if the focused view is an EditText and
            // the touch falls outside it. The event is still dispatched normally.
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(),0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 其余事件直接交给Window分发
        if (getWindow().superDispatchTouchEvent(ev)) {
            // Events other than ACTION_DOWN go straight to the window. If no view consumes them,
            // the activity's own onTouchEvent gets them.
            return true;
        }
        // 必须调用该方法，防止事件没有被触发
        return onTouchEvent(ev);
    }
    /**
     * 焦点在EditText上且点击位置在其范围之外时返回true，用于关闭键盘
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop ={0,0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside.
            // Example: an EditText at left 40, top 200, size 300×50 gives right 340 and bottom
            // 250. A touch at (100, 300) fails y < 250, so this returns true.
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    @Override
    public void onClick(View v) {
        // Routes taps on the title bar, the three wheel pickers and the publish button. Each
        // picker builds a new popup on every open.
        switch (v.getId()){
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_fenlei:
                setSYSTypePop();
                break;

            case R.id.tv_publish:
                publishTejia();
                break;
            case R.id.edit_tejia_colour:
                setColorPop();
                break;
            case R.id.tv_danwei:
                setUnitPop();
                break;
            default:
                break;
        }
    }

    /**
     * Requests the category list with type "4" and appends the returned items to typeList. A false
     * "state" shows the server message, while parse and network errors are silently ignored.
     */
    private void initSysFenlei() {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("type","4");
        HTTPUtils1.postVolley(this, Constans.queryStoneTypeOnly, map, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jb = new JSONObject(response);
                    if (jb.getBoolean("state")) {
                        StoneTypeBean stoneTypeBean=JSON.parseObject(response,StoneTypeBean.class);
                        // The list is only appended to, so it stays empty on any failure, which
                        // keeps the category popup from opening.
                        if (stoneTypeBean!=null&& stoneTypeBean.getProType().size()>0){
                           typeList.addAll(stoneTypeBean.getProType());
                        }

                    } else {
                        ToastUtils.showCustomToast(TejiaFabuActivity.this, jb.getString("msg"));
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * A new wheel popup is built on every open. tpId, tpNm and tvType change only on confirm.
     */
    private void setSYSTypePop() {
        if (typeList.isEmpty()){
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.wheel_popupwindows, null);
        WheelView wheelView = (WheelView) view.findViewById(R.id.id_fenlei);
        wheelView.setVisibleItems(6); // Number of items
        String[] ss=new String[typeList.size()];
        for (int i=0;i<typeList.size();i++){
            ss[i]=typeList.get(i).getTpNm();
        }
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, ss);
        adapter.setTextSize(14);
        adapter.setTextColor(R.color.color_333333);
        wheelView.setViewAdapter(adapter);
        // Seeds the pending selection from the wheel's current item, so confirming without
        // scrolling still selects a real category.
        int pos=wheelView.getCurrentItem();
        tempSysTpid=typeList.get(pos).getTpId()+"";
        tempSysTpnm=typeList.get(pos).getTpNm();
        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                tempSysTpid=typeList.get(newValue).getTpId()+"";
                tempSysTpnm=typeList.get(newValue).getTpNm();
            }
        });
        sysTypePop=new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sysTypePop.setBackgroundDrawable(new BitmapDrawable());
        sysTypePop.setAnimationStyle(R.style.mydlgstyle);
        view.findViewById(R.id.ll_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sysTypePop.dismiss();
            }
        });
        view.findViewById(R.id.rl_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the pending name is empty, the previous tpId and tpNm are kept. The label is
                // refreshed either way.
                if (!TextUtils.isEmpty(tempSysTpnm)){
                    tpId=tempSysTpid;
                    tpNm=tempSysTpnm;
                }
                tvType.setText(tpNm);
                sysTypePop.dismiss();
            }
        });
        sysTypePop.showAtLocation(new TextView(this), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Same popup layout as the category picker, but filled from mTvTextRes.
     */
    private void setColorPop() {
        View view = getLayoutInflater().inflate(R.layout.wheel_popupwindows, null);
        WheelView wheelView = (WheelView) view.findViewById(R.id.id_fenlei);
        wheelView.setVisibleItems(6); // Number of items
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, mTvTextRes);
        adapter.setTextSize(14);
        adapter.setTextColor(R.color.color_333333);
        wheelView.setViewAdapter(adapter);
        // Unlike the category picker, color itself is set to the wheel's current entry as soon as
        // the popup opens, even if the user dismisses it without confirming.
        int pos=wheelView.getCurrentItem();
        tempColor=mTvTextRes[pos];
        color=tempColor;
        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                tempColor=mTvTextRes[newValue];
            }
        });
        colorPop=new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        colorPop.setBackgroundDrawable(new BitmapDrawable());
        colorPop.setAnimationStyle(R.style.mydlgstyle);
        view.findViewById(R.id.ll_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorPop.dismiss();
            }
        });
        view.findViewById(R.id.rl_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(tempColor)){
                    color=tempColor;
                }
                tv_colour.setText(color);
                colorPop.dismiss();
            }
        });
        colorPop.showAtLocation(new TextView(this), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Unit wheel over unitList, built the same way as the colour popup.
     */
    private void setUnitPop() {
        View view = getLayoutInflater().inflate(R.layout.wheel_popupwindows, null);
        WheelView wheelView = (WheelView) view.findViewById(R.id.id_fenlei);
        wheelView.setVisibleItems(6); // Number of items
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, unitList);
        adapter.setTextSize(14);
        adapter.setTextColor(R.color.color_333333);
        wheelView.setViewAdapter(adapter);
        // unit is set to the current entry on open, and tempUnit is reset to empty. A confirm
        // without scrolling therefore keeps unitList[pos], while a scroll to index 3 followed by
        // confirm gives unitList[3].
        int pos=wheelView.getCurrentItem();
        unit=unitList[pos];
        tempUnit="";
        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                tempUnit=unitList[newValue];
            }
        });
        unitPop=new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        unitPop.setBackgroundDrawable(new BitmapDrawable());
        unitPop.setAnimationStyle(R.style.mydlgstyle);
        view.findViewById(R.id.ll_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unitPop.dismiss();
            }
        });
        view.findViewById(R.id.rl_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty tempUnit means the wheel was never scrolled, so the value chosen on
                // open is kept and shown.
                if (!TextUtils.isEmpty(tempUnit)){
                    unit=tempUnit;
                }
                tvUnit.setText(unit);
                unitPop.dismiss();
            }
        });
        unitPop.showAtLocation(new TextView(this), Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending publish message so handleMessage cannot post to the server after the
        // activity is gone.
        if (handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
        // Stops a picture-attaching task that is still running. A task that has already finished
        // will not post, because its message was removed above.
        if (asyncTask!=null&&asyncTask.getStatus()== AsyncTask.Status.RUNNING){
            asyncTask.cancel(true);
        }
        colorPop=null;
        sysTypePop=null;
        unitPop=null;
        myPostUtil=null;
    }

    private void publishTejia() {
        // Name, original price, current price and phone are required. The picture count and price
        // checks run only after all four are non-empty.
        if (!TextUtils.isEmpty(editPrice.getText().toString().trim())&&!TextUtils.isEmpty(editName.getText().toString().trim())&&
                !TextUtils.isEmpty(editTell.getText().toString().trim())&&!TextUtils.isEmpty(editOprice.getText().toString().trim())){
            // At least one picture must be attached before anything is sent.
            if (Constans.publish_pics.size()<=0){
                ToastUtils.showCustomToast(this,"请至少上传一张图片");
                return;
            }
            double pri,opri;
            try {
                pri=Double.parseDouble(editPrice.getText().toString());
                opri=Double.parseDouble(editOprice.getText().toString());
            } catch (NumberFormatException e) {
                ToastUtils.showCustomToast(this,"请输入正确的价格");
                return;
            }

            // The current price may equal the original price but must not exceed it. For example,
            // price 80 with original 100 passes, and price 120 with original 100 is rejected.
            BigDecimal b1=new BigDecimal(pri);
            BigDecimal b2=new BigDecimal(opri);
            if (b1.compareTo(b2)>0){
                ToastUtils.showCustomToast(this,"现价不能高于原价");
                return;
            }
            // A non-cancellable progress dialog stays up until the background task finishes and
            // handleMessage dismisses it.
            dialog = new Dialog(TejiaFabuActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View viewPro = LayoutInflater.from(TejiaFabuActivity.this).inflate(R.layout.item_progressbar, null);
            dialog.setContentView(viewPro);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setCanceledOnTouchOutside(false);
            if (dialog != null)
                dialog.show();
            // Text fields are added on the main thread. Unit and colour are read from their
            // labels, so an unconfirmed picker sends whatever the label currently shows.
            myPostUtil=new MyPostUtil();
            myPostUtil.pS("token", SPrefUtils.getToken());
            myPostUtil.pS("pname", editName.getText().toString().trim());
            myPostUtil.pS("tpId", tpId);
            myPostUtil.pS("price",editPrice.getText().toString().trim());
            myPostUtil.pS("oprice",editOprice.getText().toString().trim());
            myPostUtil.pS("unit",tvUnit.getText().toString().trim());
            myPostUtil.pS("tel",editTell.getText().toString().trim());
            myPostUtil.pS("modeSize",editGuige.getText().toString().trim());
            myPostUtil.pS("inventory",editKucun.getText().toString().trim());
            myPostUtil.pS("remo",editRemo.getText().toString().trim());
            myPostUtil.pS("colour",tv_colour.getText().toString().trim());
            // The task captures the builder through a final local, while handleMessage later posts
            // through the myPostUtil field. Both refer to this same instance unless publish runs
            // again.
            final MyPostUtil postUtil=myPostUtil;
            asyncTask=new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] params) {
                    // Converts each chosen path into a file part named file0, file1 and so on, in
                    // the order of publish_pics.
                    for (int i=0;i<Constans.publish_pics.size();i++){
                        postUtil.pF("file"+i, MyUtils.getImageFileFromPath(Constans.publish_pics.get(i)));
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Object o) {
                    // Switches back to the handler once all files are attached; the handler
                    // ignores the message value -1.
                    handler.sendEmptyMessage(-1);
                }
            }.execute();
        }else {
            ToastUtils.showCustomToast(this,"带*标记的为必填项");
        }
    }
    /**
     * Runs on the main thread after the files are attached. It dismisses the progress dialog, then
     * sends the prepared request.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (dialog != null)
                dialog.dismiss();
            // A reply with state true shows the message and closes the screen. A failure whose
            // message is exactly "请先登录系统" opens the login screen; any other failure is shown as a
            // toast. A null reply does nothing, and unparsable JSON shows "操作失败".
            myPostUtil.post(Constans.operWebProductDiscount, new MyPostUtil.OnJsonResultListener() {
                @Override
                public void returnJsonResult(String s, int req) {
                    if (s!=null){
                        try {
                            JSONObject jb=new JSONObject(s);
                            if (jb.getBoolean("state")){
                                ToastUtils.showCustomToast(TejiaFabuActivity.this,jb.getString("msg"));
                                finish();
                            }else {
                                if (jb.getString("msg").equals("请先登录系统")){
                                    startActivity(new Intent(TejiaFabuActivity.this,LoginActivity.class));
                                }else {
                                    ToastUtils.showCustomToast(TejiaFabuActivity.this,jb.getString("msg"));
                                }
                            }
                        } catch (JSONException e) {
                            Toast.makeText(TejiaFabuActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }, 1, TejiaFabuActivity.this, true);
        }
    };

    /**
     * Builds the camera/album chooser popup once, during setup; the add tile later only shows it
     * again.
     */
    private void mapPop() {
        View view=getLayoutInflater().inflate(R.layout.sex_popupwindows, null);
        view.findViewById(R.id.v_cancel_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.item_popupwindows_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera needs camera, storage and audio permissions. If any of them is
                // missing, all three are requested, and onRequestPermissionsResult starts the
                // camera once they are granted.
                if (ContextCompat.checkSelfPermission(
                        TejiaFabuActivity.this,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                        ||ContextCompat.checkSelfPermission(
                        TejiaFabuActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        ||ContextCompat.checkSelfPermission(
                        TejiaFabuActivity.this,
                        Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED ) {// 缺少相机、存储或录音权限时一并申请
                    String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO};
                    // The popup is dismissed right after the request. The grant callback calls
                    // dismiss again, which has no further effect on an already closed popup.
                    ActivityCompat.requestPermissions(TejiaFabuActivity.this, perms, PERMISSON_REQUESTCODEXJ);

                } else {
                    Intent intent3 = new Intent(TejiaFabuActivity.this, CameraActivity.class).putExtra("picture","picture");

                    startActivityForResult(intent3,100);
                }
                mPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(
                        TejiaFabuActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {// 没有写的权限，去申请写的权限，会弹出对话框
                    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(TejiaFabuActivity.this, perms, PERMISSON_REQUESTCODEXC);
                } else {
                    // Clears the shared headUrl before the album is opened with "quanxian" set to
                    // 2; its result comes back under TAKE_PIC_XC.
                    Constans.headUrl="";
                    Intent intent = new Intent(TejiaFabuActivity.this, PicFloderList_Activity.class);
                    intent.putExtra("quanxian", 2);
                    startActivityForResult(intent, Constans.TAKE_PIC_XC);
                }
                mPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow=new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.mydlgstyle);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each branch repeats what its popup button does once the permissions are granted. If they
        // are refused, it only shows a toast naming the needed permissions.
        if (requestCode==PERMISSON_REQUESTCODEXJ){
            if (MyUtils.verifyPermissions(grantResults)) {
                Intent intent3 = new Intent(TejiaFabuActivity.this, CameraActivity.class).putExtra("picture","picture");
                startActivityForResult(intent3,100);
                mPopupWindow.dismiss();
            } else {
                ToastUtils.showCustomToast(this, "请打开相机,读写存储,录音权限");
            }
        }
        if (requestCode==PERMISSON_REQUESTCODEXC){
            if (MyUtils.verifyPermissions(grantResults)) {
                Constans.headUrl="";
                Intent intent = new Intent(this, PicFloderList_Activity.class);
                intent.putExtra("quanxian", 2);
                startActivityForResult(intent, Constans.TAKE_PIC_XC);
                mPopupWindow.dismiss();
            } else {
                ToastUtils.showCustomToast(this, "请打开读写存储权限");
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101：相机拍照返回
        if (resultCode==101) {
            // The camera result is matched on resultCode 101, not on the request code. The
            // returned "path" is appended to the shared list.
            String path = data.getStringExtra("path");
            Constans.publish_pics.add(path);
            // The grid is rebuilt from the shared list, and the add tile is appended only while
            // fewer than six pictures are chosen. For example, 5 pictures give 6 tiles, and 6
            // pictures give 6 tiles with no add tile.
            if (Constans.publish_pics.size()>=6){
                picList.clear();
                picList.addAll(Constans.publish_pics);
            }else {
                picList.clear();
                picList.addAll(Constans.publish_pics);
                picList.add("12345");
            }
            myAdapter.notifyDataSetChanged();
        }
        // After the album returns, picList is rebuilt from whatever publish_pics holds, whatever
        // the resultCode, using the same six-picture rule as the camera path.
        if (requestCode==Constans.TAKE_PIC_XC){
            if (Constans.publish_pics.size()>=6){
                picList.clear();
                picList.addAll(Constans.publish_pics);
            }else {
                picList.clear();
                picList.addAll(Constans.publish_pics);
                picList.add("12345");
            }
            myAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Draws picList as image tiles. getItem and getItemId are not meaningful here, because the
     * grid listeners index picList directly.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return picList.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView==null){
                convertView=getLayoutInflater().inflate(R.layout.tejia_imageview,null);
            }
            ImageView iv_simple=MyUtils.getViewFromVH(convertView,R.id.iv_simple);
            ImageView iv_delpic=MyUtils.getViewFromVH(convertView,R.id.iv_delpic);
            // Each tile's height is one sixth of the screen width minus 60 dp. For example, a 1080
            // px screen with Dp2Px(60) equal to 180 gives (1080 − 180) / 6 = 150 px.
            int pxWid=(MyUtils.getScreenWidth()- MyUtils.Dp2Px(60))/6;
            iv_simple.getLayoutParams().height=pxWid;
            getResources().getDrawable(R.drawable.em_chat_error_item_bg);
            String pic=picList.get(position);
            // The "12345" marker shows the add icon and never a delete badge, so delete mode
            // cannot remove the add tile.
            if (pic.equals("12345")){
                iv_simple.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(TejiaFabuActivity.this).load(R.drawable.n_pic_add).into(iv_simple);
                iv_delpic.setVisibility(View.GONE);
            }else {
                if (isDelModel){
                    iv_delpic.setVisibility(View.VISIBLE);
                }else {
                    iv_delpic.setVisibility(View.GONE);
                }
                Glide.with(TejiaFabuActivity.this).load("file://"+pic).placeholder(R.color.img_loading).into(iv_simple);
            }
            return convertView;
        }
    }
}
