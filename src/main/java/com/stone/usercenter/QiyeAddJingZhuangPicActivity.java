/*
 * Runs a form screen that creates a new hardcover picture group or, when an "id" extra is present,
 * edits an existing one. The form holds a name, remark, space type, style, colour, a list of
 * material labels and up to six pictures. In edit mode the stored materials and pictures are
 * fetched and merged into the local state. Picture paths from the camera and gallery screens come
 * back through the static Constans.publish_pics list. The grid list picList is rebuilt from kept
 * server pictures, then local files, then an add cell. Submitting validates the fields, attaches
 * the files on a background task, and lets the Handler send the post.
 */
package com.stone.usercenter;

import android.Manifest;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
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
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.nex3z.flowlayout.FlowLayout;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.bean.JingZhuangStoneAndPic;
import com.stone.bean.JingZhuangStyleBean;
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
import com.seldalix.BaseActvity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加精装组图
 */

public class QiyeAddJingZhuangPicActivity extends BaseActvity implements View.OnClickListener{
    private TextView tv_title;
    /**
     * Bottom sheet offering camera, gallery and cancel. It is built once by mapPop and shown when
     * the add cell of the grid is tapped.
     */
    private PopupWindow mPopupWindow;
    /**
     * Adapter for the picture grid; it draws one cell for each entry of picList, so every change
     * to picList must be followed by notifyDataSetChanged.
     */
    private MyAdapter myAdapter;
    private MyGridView myGridView;
    /**是否进入编辑删除模式*/
    private boolean isDelModel;
    /**
     * Request code for the camera permission group; onRequestPermissionsResult matches it to
     * launch the camera after a grant.
     */
    private static final int PERMISSON_REQUESTCODEXJ = 0;
    /**
     * Request code for the storage permission that the gallery path needs.
     */
    private static final int PERMISSON_REQUESTCODEXC = 1;
    /**
     * Stays empty in add mode. initUI copies the "id" extra here in edit mode. When it is
     * non-empty, addMaterials also sends every server picture and this id.
     */
    private String id = "";
    /**
     * Created fresh by each call to addMaterials and read later by the Handler after the file
     * attachments finish, so it must be set before that message arrives; onDestroy clears it.
     */
    private MyPostUtil myPostUtil;
    /**
     * Progress dialog shown while submitting; the Handler dismisses it before sending the post.
     */
    private Dialog dialog;
    /**
     * Wheel pickers for space type, style and colour; each open builds a new window, so these only
     * hold the most recent one.
     */
    private PopupWindow stylePop, sysTypePop, colorPop;
    private EditText tv_name, tv_point;
    private TextView tv_tpnm,tv_style ,tv_colour;
    /**
     * Holds one label per chosen material plus the green "选取用料" label that opens the material
     * picker.
     */
    private FlowLayout flowlayout;
    /**精装用料*/
    private ArrayList<JingZhuangStoneAndPic.SysHardcoverStone> stoneList = new ArrayList<>();
    /**精装图片*/
    private ArrayList<JingZhuangStoneAndPic.SysHardcoverPic> mypicList = new ArrayList<>();
    /**存放发布时的图片列表*/
    private ArrayList<String> picList = new ArrayList<>();
    /**
     * tpId, styles and colour are the committed values sent on submit. The temp* fields follow the
     * wheel position and are copied over only when a picker's confirm button is pressed. tpNm and
     * styleNm are the names shown after confirm.
     */
    private String tpId="",tempSysTpid="", tempSysTpnm = "", styles = "",
            tempColor="", colour="", tempStyles="", styleNm="", tempStyleNm="", tpNm = "";
    /**空间分类*/
    private List<StoneTypeBean.StoneTypeItem> typeList = new ArrayList<>();
    /**
     * Style choices filled by initStyleData; setStylesPop does nothing while this is still empty.
     */
    private List<JingZhuangStyleBean.StyleItem> styleList = new ArrayList<>();
    /**
     * Background task that attaches picture files before posting; onDestroy cancels it if it is
     * still running.
     */
    private AsyncTask asyncTask;
    /**
     * Receives the single message sent when the file attachment task ends and performs the actual
     * post on the main thread, using the fields and files already added to myPostUtil.
     */
    private Handler handler=new Handler(){

        @Override
        public void handleMessage(Message msg) {

            // The progress dialog is dismissed before the post is issued, not after the reply.
            if(dialog != null) {
                dialog.dismiss();
            }
            myPostUtil.post(Constans.operWebMerHardCoverPic, new MyPostUtil.OnJsonResultListener() {

                @Override
                public void returnJsonResult(String jsonStr, int which) {

                    // A null reply does nothing: no message is shown and the screen stays open.
                    if(jsonStr!=null){
                        try {
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            boolean bRet = jsonObject.getBoolean("state");
                            // On success the server's message is shown and the screen closes,
                            // returning to the caller.
                            if(bRet){
                                ToastUtils.showCustomToast(QiyeAddJingZhuangPicActivity.this,jsonObject.getString("msg"));
                                QiyeAddJingZhuangPicActivity.this.finish();
                            } else {
                                // Only this exact server message redirects to the login screen;
                                // any other failure message is shown as a toast.
                                if(jsonObject.getString("msg").equals("请先登录系统")) {
                                    startActivity(new Intent(QiyeAddJingZhuangPicActivity.this, LoginActivity.class));
                                }else {
                                    ToastUtils.showCustomToast(QiyeAddJingZhuangPicActivity.this,jsonObject.getString("msg"));
                                }
                            }
                        } catch (JSONException e) {
                            // Covers replies that are not JSON or lack the "state" or "msg" keys.
                            Toast.makeText(QiyeAddJingZhuangPicActivity.this,"操作失败",Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            },1,QiyeAddJingZhuangPicActivity.this,true);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Failures while tinting the status bar are ignored so the screen still opens.
        try {
            setTranslucentStatus();
        }catch (Exception ignored){}

        setContentView(R.layout.activity_qiye_add_jingzhuangpic);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // Constans.current and Constans.publish_pics are static lists shared with the picture
        // picker screens. Clearing them keeps pictures chosen on an earlier screen out of this
        // form.
        Constans.current.clear();

        Constans.publish_pics.clear();
        if(!TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
            // Fetches the stored materials and pictures with isType "2". The reply is handled by
            // creatStoneList and myAdapter, which exist only after initUI below has run.
            getStoneListData(getIntent().getStringExtra("id"),"2");
        }
        initUI();
    }

    /**
     * mapPop runs first so mPopupWindow already exists by the time the grid can be clicked.
     */
    private void initUI() {
        mapPop();
        tv_title = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.tv_tijiao).setOnClickListener(this);
        tv_name = (EditText) findViewById(R.id.edit_qiye_jingzhuang_hname);
        tv_point = (EditText) findViewById(R.id.edit_qiye_jingzhuang_remo);
        tv_tpnm = (TextView) findViewById(R.id.edit_qiye_jingzhuang_tpnm);
        tv_tpnm.setOnClickListener(this);
        tv_style = (TextView) findViewById(R.id.edit_qiye_jingzhuang_style);
        tv_style.setOnClickListener(this);
        tv_colour = (TextView) findViewById(R.id.edit_qiye_jingzhuang_colour);
        tv_colour.setOnClickListener(this);
        myGridView = (MyGridView) findViewById(R.id.gv_publish_pics);
        flowlayout = (FlowLayout) findViewById(R.id.flowlayout);
        findViewById(R.id.rl_qiye_product_img).setOnClickListener(this);

        // Edit mode prefills the fields from the extras. tpId is taken only when both the type
        // name and id extras are present, and styles only when both style extras are present.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("id"))){
            tv_title.setText("编辑精装组图");
            id = getIntent().getStringExtra("id");

            if(!TextUtils.isEmpty(getIntent().getStringExtra("hname"))) {
                tv_name.setText(getIntent().getStringExtra("hname"));
                // Puts the cursor after the prefilled name.
                tv_name.setSelection(getIntent().getStringExtra("hname").length());
            }
            if(!TextUtils.isEmpty(getIntent().getStringExtra("tpNm"))) {
                if(!TextUtils.isEmpty(getIntent().getStringExtra("tpId"))) {
                    tpId = getIntent().getStringExtra("tpId");
                    tv_tpnm.setText(getIntent().getStringExtra("tpNm"));
                }
            }
            if(!TextUtils.isEmpty(getIntent().getStringExtra("stylesNm"))) {
                if(!TextUtils.isEmpty(getIntent().getStringExtra("styles"))) {
                    styles = getIntent().getStringExtra("styles");
                    tv_style.setText(getIntent().getStringExtra("stylesNm"));
                }
            }
            if(!TextUtils.isEmpty(getIntent().getStringExtra("colour"))) {
                colour = getIntent().getStringExtra("colour");
                tv_colour.setText(colour);
            }
            if(!TextUtils.isEmpty(getIntent().getStringExtra("remo"))) {
                tv_point.setText(getIntent().getStringExtra("remo"));
            }
        } else {
            // Add mode seeds the material row with the add label and picList with the add cell, so
            // the grid starts with one tappable cell. In edit mode creatStoneList does this once
            // the data arrives.
            tv_title.setText("添加精装组图");

            TextView tv1 = buildLabel("选取用料",0,0);
            flowlayout.addView(tv1);
            picList.add("12345");
        }

        myAdapter = new MyAdapter();
        myGridView.setAdapter(myAdapter);
        // A long press on a picture toggles delete mode for the whole grid; the add cell ignores
        // it. Returning true consumes the press so no click follows.
        myGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                if(!picList.get(position).equals("12345")) {
                    if (isDelModel) {
                        isDelModel = false;
                    } else {
                        isDelModel = true;
                    }
                    myAdapter.notifyDataSetChanged();
                }
                return true;
            }
        });
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // "12345" marks the add cell. Tapping it is refused once six local pictures are
                // held. Otherwise it sets pic_tag to 4 for the picker and counts kept server
                // pictures into Constans.isTejia. For example, three server pictures with one
                // oldpic of "0" give 2. It then copies the local paths into Constans.current and
                // opens the sheet.
                if (picList.get(position).equals("12345")) {
                    if (Constans.publish_pics.size()>=6){
                        ToastUtils.showCustomToast(QiyeAddJingZhuangPicActivity.this, "最多只能选6张图片！");
                        return;
                    }
                    isDelModel = false;
                    myAdapter.notifyDataSetChanged();
                    Constans.pic_tag = 4;
                    Constans.current.clear();
                    Constans.isTejia = 0;
                    for (int i = 0; i < mypicList.size(); i++) {
                        if(mypicList.get(i).getOldpic()!=null){
                            if(!mypicList.get(i).getOldpic().equals("0")){
                                Constans.isTejia++;
                            }
                        }
                    }
                    if (Constans.publish_pics.size() > 0) {
                        Constans.current.addAll(Constans.publish_pics);
                    }

                    mPopupWindow.showAtLocation(new TextView(QiyeAddJingZhuangPicActivity.this), Gravity.BOTTOM, 0, 0);
                }else {
                    if(isDelModel) {
                        if(Constans.publish_pics.contains(picList.get(position).replace("file://",""))){
                            Constans.publish_pics.remove(picList.get(position).replace("file://",""));
                        } else {
                            for (int i = 0; i < mypicList.size(); i++) {
                                if(picList.get(position).replace(Constans.hardcover,"").equals(mypicList.get(i).getSmallPic())){
                                    mypicList.get(i).setOldpic("0");
                                }
                            }
                        }
                        // Removing a cell from a full grid brings the add cell back. For example,
                        // six pictures with no add cell become five pictures plus the add cell.
                        picList.remove(position);
                        if(!picList.contains("12345")) {
                            picList.add("12345");
                        }
                        myAdapter.notifyDataSetChanged();
                    } else {
                        // Builds the viewer's URL array without the add cell. Every rebuild
                        // appends the add cell last, so each picture's index still equals its grid
                        // position. For example, [a, b, 12345] gives a two-entry array, and
                        // tapping b opens the viewer at index 1.
                        String[] urls;
                        if(picList.contains("12345")) {
                            urls = new String[picList.size() - 1];
                        } else {
                            urls = new String[picList.size()];
                        }
                        for (int i = 0; i < picList.size() ; i++) {
                            if(!picList.get(i).equals("12345")) {
                                urls[i] = picList.get(i);
                            }
                        }
                        Intent intent = new Intent(QiyeAddJingZhuangPicActivity.this, ImagePagerActivity.class);
                        intent.putExtra("image_urls", urls);
                        intent.putExtra("image_index", position);
                        startActivity(intent);
                    }
                }
            }
        });
        initSysFenlei();
        initStyleData();
    }

    /**
     * Posts the group id and isType to fetch the stored materials and pictures. A network error or
     * any exception while handling the reply shows a load failure and closes the screen. A reply
     * with state false leaves both lists empty but still rebuilds the view.
     */
    private void getStoneListData(String id, String isType) {
        HashMap<String,String> params = MyUtils.getMap();
        params.put("id", id+"");
        params.put("isType", isType+"");
        HTTPUtils1.postVolley(this, Constans.queryWebMerHardCoverStoneOrPicList, params, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showCustomToast(QiyeAddJingZhuangPicActivity.this, "数据加载失败");
                finish();
            }

            @Override
            public void onResponse(String jsonStr) {
                // Both lists are cleared first so the reply replaces, rather than adds to, earlier
                // contents.
                stoneList.clear();
                mypicList.clear();
                try{
                    JingZhuangStoneAndPic jingZhuangStoneAndPic = JSON.parseObject(jsonStr, JingZhuangStoneAndPic.class);
                    if(jingZhuangStoneAndPic.getState()) {
                        if (jingZhuangStoneAndPic.getStoneList() != null) {
                            if (jingZhuangStoneAndPic.getStoneList().size() > 0) {
                                stoneList.addAll(jingZhuangStoneAndPic.getStoneList());
                            }
                        }
                        if (jingZhuangStoneAndPic.getPicList() != null) {
                            if (jingZhuangStoneAndPic.getPicList().size() > 0) {
                                mypicList.addAll(jingZhuangStoneAndPic.getPicList());
                            }
                        }
                    }
                    creatStoneList();
                    myAdapter.notifyDataSetChanged();
                } catch (Throwable e) {
                    ToastUtils.showCustomToast(QiyeAddJingZhuangPicActivity.this, "数据加载失败");
                    finish();
                }
            }
        });
    }

    /**
     * 生成用料标签
     */
    private TextView buildLabel(String labelName, int type, final int pos) {

        TextView tv = new TextView(QiyeAddJingZhuangPicActivity.this);
        tv.setText(labelName);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv.setPadding(MyUtils.Dp2Px(9), MyUtils.Dp2Px(6),
                MyUtils.Dp2Px(9), MyUtils.Dp2Px(6));
        if (type==0){
            tv.setTextColor(getResources().getColor(R.color.color_ffffff));
            tv.setBackgroundResource(R.drawable.bg_green_area);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(QiyeAddJingZhuangPicActivity.this,SelectMaterialsActivity.class);
                    startActivityForResult(intent, 2);
                }
            });
        } else {
            tv.setTextColor(getResources().getColor(R.color.content_color));
            tv.setBackgroundResource(R.drawable.bg_grey);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // pos was captured when the label was built; creatStoneList then rebuilds
                    // every label, so the captured indexes match stoneList again after each
                    // removal.
                    stoneList.remove(pos);
                    creatStoneList();
                }
            });
        }
        return tv;
    }

    @Override
    public void onClick(View v) {
        // Routes the header buttons and the three picker fields; clicks from other views fall
        // through with no effect.
        switch (v.getId()){
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_tijiao:
                addMaterials();
                break;
            case R.id.edit_qiye_jingzhuang_tpnm:
                setSYSTypePop();
                break;
            case R.id.edit_qiye_jingzhuang_style:
                setStylesPop();
                break;
            case R.id.edit_qiye_jingzhuang_colour:
                setColorPop();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pending Handler messages are removed so a post cannot start after the screen is gone. A
        // running upload task is cancelled. The static picture state shared with the picker
        // screens is reset.
        super.onDestroy();

        if(handler!=null) {
            handler.removeCallbacksAndMessages(null);
        }

        if(asyncTask!=null){
            if(asyncTask.getStatus()==AsyncTask.Status.RUNNING) {
                asyncTask.cancel(true);
            }
        }
        Constans.isTejia = 0;
        Constans.publish_pics.clear();
        myPostUtil = null;
        stylePop = null;
        sysTypePop = null;
        colorPop = null;
    }

    /**
     * Loads the style choices with only the base parameters from MyUtils.getMap. Network errors
     * and parse failures are silent, which leaves styleList empty. The list is appended to, not
     * cleared, so it relies on running once from initUI.
     */
    public void initStyleData() {
        HashMap<String, String> params = MyUtils.getMap();
        HTTPUtils1.postVolley(this, Constans.queryJingZhuangStyle, params, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(String jsonStr) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    boolean bRet = jsonObject.getBoolean("state");
                    if (bRet) {
                        try {
                            JingZhuangStyleBean sysFirmStyleBean = JSON.parseObject(jsonStr, JingZhuangStyleBean.class);
                            if (sysFirmStyleBean != null) {
                                if (sysFirmStyleBean.getStyles().size() > 0) {
                                    styleList.addAll(sysFirmStyleBean.getStyles());
                                }
                            }
                        } catch (Throwable e) {

                        }
                    }
                } catch (JSONException e) {

                }
            }
        });
    }

    //获得一级空间分类
    private void initSysFenlei() {
        // Requests only first-level space types by passing type "3". A state of false shows the
        // server's message, and other failures are silent, which leaves typeList empty.
        HashMap<String, String> params = MyUtils.getMap();
        params.put("type", "3");
        HTTPUtils1.postVolley(this, Constans.queryStoneTypeOnly, params, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(String jsonStr) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    boolean bRet = jsonObject.getBoolean("state");
                    if(bRet){
                        StoneTypeBean stoneTypeBean = JSON.parseObject(jsonStr, StoneTypeBean.class);
                        if(stoneTypeBean!=null){
                            if(stoneTypeBean.getProType().size()>0){
                                typeList.addAll(stoneTypeBean.getProType());
                            }
                        }
                    } else {
                        ToastUtils.showCustomToast(QiyeAddJingZhuangPicActivity.this,jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {

                }
            }
        });
    }

    /**
     * Returns without a popup until initSysFenlei has loaded types. Each call inflates a new wheel
     * filled with the type names in typeList order, so wheel index n maps to typeList entry n.
     */
    private void setSYSTypePop() {
        if(typeList.isEmpty()) {
            return;
        }
        View contentView = getLayoutInflater().inflate(R.layout.wheel_popupwindows, null);
        WheelView wheelView = (WheelView) contentView.findViewById(R.id.id_fenlei);
        wheelView.setVisibleItems(6);

        String[] strings = new String[typeList.size()];
        for (int i = 0; i < typeList.size(); i++) {
            strings[i] = typeList.get(i).getTpNm();
        }

        ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter<String>(this,strings);
        arrayWheelAdapter.setTextSize(14);
        arrayWheelAdapter.setTextColor(R.color.color_333333);
        wheelView.setViewAdapter(arrayWheelAdapter);
        // Opening the wheel preselects the first entry into the temporary values; tpId, tpNm and
        // tv_tpnm change only on confirm. This requires initSysFenlei to have already filled typeList.
        int pos = wheelView.getCurrentItem();
        tempSysTpid = typeList.get(pos).getTpId()+"";
        tempSysTpnm = typeList.get(pos).getTpNm();

        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                // Each wheel step updates only the temporary id and name.
                tempSysTpid = typeList.get(newValue).getTpId()+"";
                tempSysTpnm = typeList.get(newValue).getTpNm();
            }
        });
        sysTypePop = new PopupWindow(contentView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        sysTypePop.setBackgroundDrawable(new BitmapDrawable());
        sysTypePop.setAnimationStyle(R.style.mydlgstyle);

        // Tapping the popup's backdrop closes it without committing the wheel choice.
        contentView.findViewById(R.id.ll_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sysTypePop.dismiss();
            }
        });

        // Commits the temporary type only if its name is non-empty, then shows tpNm. Because the
        // first entry is preselected on open, confirming without scrolling commits typeList entry
        // 0.
        contentView.findViewById(R.id.rl_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!TextUtils.isEmpty(tempSysTpnm)){
                    tpId = tempSysTpid;
                    tpNm = tempSysTpnm;
                }
                tv_tpnm.setText(tpNm);
                sysTypePop.dismiss();
            }
        });

        sysTypePop.showAtLocation(new TextView(QiyeAddJingZhuangPicActivity.this), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Same flow as setSYSTypePop, over styleList; returns silently while styles are not loaded.
     */
    private void setStylesPop() {
        if(styleList.isEmpty()) {
            return;
        }
        View contentView = getLayoutInflater().inflate(R.layout.wheel_popupwindows, null);
        WheelView wheelView = (WheelView) contentView.findViewById(R.id.id_fenlei);
        wheelView.setVisibleItems(6);

        String[] strings = new String[styleList.size()];
        for (int i = 0; i < styleList.size(); i++) {
            strings[i] = styleList.get(i).getName();
        }

        ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter<String>(this,strings);
        arrayWheelAdapter.setTextSize(14);
        arrayWheelAdapter.setTextColor(R.color.color_333333);
        wheelView.setViewAdapter(arrayWheelAdapter);
        // As with the space type, the first style preselects the temporary values; styles and
        // styleNm change only on confirm, and styleList must already be loaded.
        int pos = wheelView.getCurrentItem();
        tempStyles = styleList.get(pos).getId()+"";
        tempStyleNm = styleList.get(pos).getName();

        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                tempStyleNm = styleList.get(newValue).getName();
                tempStyles = styleList.get(newValue).getId()+"";
            }
        });
        stylePop = new PopupWindow(contentView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        stylePop.setBackgroundDrawable(new BitmapDrawable());
        stylePop.setAnimationStyle(R.style.mydlgstyle);

        contentView.findViewById(R.id.ll_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                stylePop.dismiss();
            }
        });

        // Commits the temporary style when its name is non-empty and shows the committed name.
        contentView.findViewById(R.id.rl_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!TextUtils.isEmpty(tempStyleNm)){
                    styles = tempStyles;
                    styleNm = tempStyleNm;
                }
                tv_style.setText(styleNm);
                stylePop.dismiss();
            }
        });

        stylePop.showAtLocation(new TextView(QiyeAddJingZhuangPicActivity.this), Gravity.BOTTOM, 0, 0);
    }

    /**
     * The colour list is built in, so this picker needs no loaded data. Opening it writes the
     * first colour into colour itself as well as tempColor. addMaterials rereads colour from
     * tv_colour, so the shown text is what gets sent.
     */
    private void setColorPop() {
        View contentView = getLayoutInflater().inflate(R.layout.wheel_popupwindows, null);
        WheelView wheelView = (WheelView) contentView.findViewById(R.id.id_fenlei);
        wheelView.setVisibleItems(6);

        ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter<String>(this,mTvTextRes);
        arrayWheelAdapter.setTextSize(14);
        arrayWheelAdapter.setTextColor(R.color.color_333333);
        wheelView.setViewAdapter(arrayWheelAdapter);
        int pos = wheelView.getCurrentItem();
        colour = mTvTextRes[pos];
        tempColor = colour;

        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                tempColor = mTvTextRes[newValue];
            }
        });
        colorPop = new PopupWindow(contentView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        colorPop.setBackgroundDrawable(new BitmapDrawable());
        colorPop.setAnimationStyle(R.style.mydlgstyle);

        contentView.findViewById(R.id.ll_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                colorPop.dismiss();
            }
        });

        contentView.findViewById(R.id.rl_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Confirm copies the wheel colour into colour and shows it.
                if(!TextUtils.isEmpty(tempColor)){
                    colour = tempColor;
                }
                tv_colour.setText(colour);
                colorPop.dismiss();
            }
        });

        colorPop.showAtLocation(new TextView(QiyeAddJingZhuangPicActivity.this), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Colour names for the colour wheel; the chosen name string itself is sent as the colour
     * value.
     */
    public static String[] mTvTextRes = new String[]{
            "黄色",
            "橙色",
            "红色",
            "粉色",
            "灰色",
            "白色",
            "黑色",
            "棕色",
            "绿色",
            "蓝色",
            "紫色",
            "其他",
    };

    /**
     * Builds the picture source sheet once; its buttons close it after starting the camera, the
     * gallery or a permission request.
     */
    private void mapPop(){
        final View itemView = getLayoutInflater().inflate(R.layout.sex_popupwindows, null);
        itemView.findViewById(R.id.v_cancel_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mPopupWindow.dismiss();
            }
        });
        itemView.findViewById(R.id.item_popupwindows_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera path needs camera, storage write and audio recording permissions
                // together. With all granted it starts CameraActivity with request 100. Otherwise
                // it asks for all three, and onRequestPermissionsResult launches the camera if
                // they are granted.
                if((ContextCompat.checkSelfPermission(QiyeAddJingZhuangPicActivity.this,
                        Manifest.permission.CAMERA)) == PackageManager.PERMISSION_GRANTED
                        && (ContextCompat.checkSelfPermission(QiyeAddJingZhuangPicActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) == PackageManager.PERMISSION_GRANTED
                        && (ContextCompat.checkSelfPermission(QiyeAddJingZhuangPicActivity.this,
                        Manifest.permission.RECORD_AUDIO)) == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(new Intent(QiyeAddJingZhuangPicActivity.this, CameraActivity.class).putExtra("picture", "picture"), 100);
                } else {
                    String permissions[] = new String[3];
                    permissions[0] = Manifest.permission.CAMERA;
                    permissions[1] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                    permissions[2] = Manifest.permission.RECORD_AUDIO;
                    ActivityCompat.requestPermissions(QiyeAddJingZhuangPicActivity.this, permissions, PERMISSON_REQUESTCODEXJ);
                }
                mPopupWindow.dismiss();
            }
        });
        itemView.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ContextCompat.checkSelfPermission(QiyeAddJingZhuangPicActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // Clears Constans.headUrl before opening the folder picker with quanxian 2 and
                    // request TAKE_PIC_XC.
                    Constans.headUrl = "";
                    Intent intent = new Intent(QiyeAddJingZhuangPicActivity.this, PicFloderList_Activity.class);
                    intent.putExtra("quanxian",2);
                    startActivityForResult(intent,Constans.TAKE_PIC_XC);
                } else {
                    String permissions[] = new String[1];
                    permissions[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                    ActivityCompat.requestPermissions(QiyeAddJingZhuangPicActivity.this, permissions, PERMISSON_REQUESTCODEXC);
                }
                mPopupWindow.dismiss();
            }
        });
        itemView.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow = new PopupWindow(itemView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.mydlgstyle);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == PERMISSON_REQUESTCODEXJ) {
            if (MyUtils.verifyPermissions(grantResults)) {
                startActivityForResult(new Intent(QiyeAddJingZhuangPicActivity.this, CameraActivity.class).putExtra("picture", "picture"), 100);
                mPopupWindow.dismiss();
            } else {
                ToastUtils.showCustomToast(this, "请打开相机,读写存储,录音权限");
            }
        }
        if (requestCode == PERMISSON_REQUESTCODEXC) {
            if (MyUtils.verifyPermissions(grantResults)) {
                Constans.headUrl = "";
                Intent intent = new Intent(QiyeAddJingZhuangPicActivity.this, PicFloderList_Activity.class);
                intent.putExtra("quanxian",2);
                startActivityForResult(intent,Constans.TAKE_PIC_XC);
                mPopupWindow.dismiss();
            } else {
                ToastUtils.showCustomToast(this, "请打开读写存储权限");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Codes 1 and 3 read results left in static Constans fields, while code 4 reads intent
        // extras and needs non-null data.
        if(requestCode == 1){
            tpId = Constans.sysTpid;
            tv_tpnm.setText(Constans.sysTpnm);
        }
        if(requestCode == 4  && data != null){
            styles = data.getStringExtra("styles");
            tv_style.setText(data.getStringExtra("stylesNm"));
        }
        if(requestCode == 3){
            colour = Constans.setColour;
            tv_colour.setText(Constans.setColour);
        }
        // Code 2 returns from the material picker. A stone is appended only when both the name and
        // id are non-empty, and the id must parse as an int. The labels are rebuilt either way.
        if(requestCode == 2) {
            if (!TextUtils.isEmpty(Constans.setPname) && !TextUtils.isEmpty(Constans.setPid)) {
                JingZhuangStoneAndPic.SysHardcoverStone stone = new JingZhuangStoneAndPic.SysHardcoverStone();
                stone.setPid(Integer.parseInt(Constans.setPid));
                stone.setPname(Constans.setPname);
                stoneList.add(stone);
            }
            creatStoneList();
        }
        if (resultCode == 101) {
            String path = data.getStringExtra("path");

            Constans.publish_pics.add(path);
            if(Constans.isTejia+Constans.publish_pics.size()>=6){
                picList.clear();
                for (int i = 0; i <mypicList.size() ; i++) {
                    if(mypicList.get(i).getOldpic()!=null){
                        if(!mypicList.get(i).getOldpic().equals("0")) {
                            picList.add(Constans.hardcover + mypicList.get(i).getSmallPic());
                        }
                    }
                }
                for (int i = 0; i < Constans.publish_pics.size(); i++) {
                    picList.add("file://"+Constans.publish_pics.get(i));
                }
            } else {
                picList.clear();
                for (int i = 0; i <mypicList.size() ; i++) {
                    if(mypicList.get(i).getOldpic()!=null){
                        if(!mypicList.get(i).getOldpic().equals("0")) {
                            picList.add(Constans.hardcover + mypicList.get(i).getSmallPic());
                        }
                    }
                }
                for (int i = 0; i < Constans.publish_pics.size(); i++) {
                    picList.add("file://"+Constans.publish_pics.get(i));
                }
                picList.add("12345");
            }
            myAdapter.notifyDataSetChanged();
        }
        // The gallery result adds no path here. It rebuilds the grid from whatever
        // Constans.publish_pics holds on return, with the same six-picture cap as the camera
        // branch.
        if(requestCode == Constans.TAKE_PIC_XC){
            if(Constans.isTejia+Constans.publish_pics.size()>=6){
                picList.clear();
                for (int i = 0; i <mypicList.size() ; i++) {
                    if(mypicList.get(i).getOldpic()!=null){
                        if(!mypicList.get(i).getOldpic().equals("0")) {
                            picList.add(Constans.hardcover + mypicList.get(i).getSmallPic());
                        }
                    }
                }
                for (int i = 0; i < Constans.publish_pics.size(); i++) {
                    picList.add("file://"+Constans.publish_pics.get(i));
                }
            } else {
                picList.clear();
                for (int i = 0; i <mypicList.size() ; i++) {
                    if(mypicList.get(i).getOldpic()!=null){
                        if(!mypicList.get(i).getOldpic().equals("0")) {
                            picList.add(Constans.hardcover + mypicList.get(i).getSmallPic());
                        }
                    }
                }
                for (int i = 0; i < Constans.publish_pics.size(); i++) {
                    picList.add("file://"+Constans.publish_pics.get(i));
                }
                picList.add("12345");
            }
            myAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the material labels and shows the add label only while there are fewer than six
     * stones. It then rebuilds picList as kept server pictures, then local files, then the add
     * cell when fewer than six entries exist. A null oldpic counts as kept here, since
     * "0".equals(null) is false, while the counts in the grid click and onActivityResult skip
     * null.
     */
    private void creatStoneList(){
        flowlayout.removeAllViews();
        for (int i = 0; i < stoneList.size(); i++) {
            TextView tv = buildLabel(stoneList.get(i).getPname(),stoneList.get(i).getPid(),i);
            flowlayout.addView(tv);
        }
        if(stoneList.size()<6){
            TextView tv1 = buildLabel("选取用料",0,stoneList.size());
            flowlayout.addView(tv1);
        }
        picList.clear();
        for (int i = 0; i < mypicList.size(); i++) {
            if(!"0".equals(mypicList.get(i).getOldpic())) {
                picList.add(Constans.hardcover+mypicList.get(i).getSmallPic());
            }
        }
        for (int i = 0; i < Constans.publish_pics.size(); i++) {
            picList.add("file://"+Constans.publish_pics.get(i));
        }
        if(picList==null)
        {
            picList.add("12345");
        } else if(picList.size()<6){
            picList.add("12345");
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first missing one: name, space type,
     * style, colour, then at least one picture. colour is reread from tv_colour so the shown text
     * is sent.
     */
    private void addMaterials() {
        String hname = tv_name.getText().toString();
        String remo = tv_point.getText().toString();
        String tpnm = tv_tpnm.getText().toString();
        String stylesnm = tv_style.getText().toString();
        colour = tv_colour.getText().toString();

        if(TextUtils.isEmpty(hname)){
            ToastUtils.showCustomToast(this, "请输入案例名称");
            return;
        }
        if(TextUtils.isEmpty(tpnm) || TextUtils.isEmpty(tpId)){
            ToastUtils.showCustomToast(this, "请选择空间分类");
            return;
        }
        if(TextUtils.isEmpty(styles) || TextUtils.isEmpty(stylesnm)){
            ToastUtils.showCustomToast(this, "请选择案例风格");
            return;
        }
        if(TextUtils.isEmpty(colour)){
            ToastUtils.showCustomToast(this, "请选择案例颜色");
            return;
        }
        // The add cell is always present below six pictures, so a size of 1 means it is the only
        // entry. For example, one picture plus the add cell gives 2 and passes.
        if(picList.size()<=1){
            ToastUtils.showCustomToast(this, "请至少上传一张图片");
            return;
        }
        // The dialog has no title and a transparent background and ignores outside touches; it
        // stays up until the Handler dismisses it.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //setContentView之前调用
        View progressBar = LayoutInflater.from(this).inflate(R.layout.item_progressbar, null);
        dialog.setContentView(progressBar);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        if(dialog!=null){
            dialog.show();
        }//显示一个动画
        myPostUtil = new MyPostUtil();

        // Text fields are added first; the picture files are attached later by the background
        // task.
        myPostUtil.pS("token", SPrefUtils.getToken());
        myPostUtil.pS("hname",hname);
        myPostUtil.pS("tpId", tpId+"");
        myPostUtil.pS("styles", styles+"");
        myPostUtil.pS("colour", colour);
        myPostUtil.pS("remo", remo);

        // Edit mode sends every server picture by its mypicList index, including those marked with
        // oldpic "0", together with the group id.
        if(!TextUtils.isEmpty(id)) {
            for (int i = 0; i < mypicList.size(); i++) {
                myPostUtil.pS("picList["+i+"].oldpic", ""+mypicList.get(i).getOldpic());
                myPostUtil.pS("picList["+i+"].pic", ""+mypicList.get(i).getPic());
                myPostUtil.pS("picList["+i+"].smallPic", ""+mypicList.get(i).getSmallPic());
                myPostUtil.pS("picList["+i+"].originalPic", ""+mypicList.get(i).getOriginalPic());
            }
            myPostUtil.pS("id", id);
        }
        // Stones with pid 0 are skipped, but the index keeps each stone's list position. For
        // example, a pid 0 at index 0 followed by pid 7 sends only "stoneList[1].pid" = 7.
        for (int i = 0; i < stoneList.size(); i++) {
            if(stoneList.get(i).getPid()!=0) {
                myPostUtil.pS("stoneList["+i+"].pid", ""+stoneList.get(i).getPid());
            }
        }
        // The background task works on a final reference and a copy of the local paths, so later
        // changes to Constans.publish_pics do not affect the files being attached.
        final MyPostUtil postUtil = myPostUtil;
        final List<String> pics = new ArrayList<String>(Constans.publish_pics);
        asyncTask = new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] arg0) {

                // Each local picture is attached as "file0", "file1" and so on, in the order of
                // publish_pics, off the main thread.
                for (int i = 0; i < pics.size(); i++) {
                    postUtil.pF("file"+i, MyUtils.getImageFileFromPath(pics.get(i)));
                }
                return null;
            }
            @Override
            protected void onPostExecute(Object o) {
                // onPostExecute runs on the main thread; the message content is not read, it only
                // triggers the post in the Handler.
                handler.sendEmptyMessage(-1);
            }
        };
        asyncTask.execute();
    }

    /**
     * Makes the status bar translucent and tints it with the top bar colour, only on KitKat and
     * later.
     */
    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // 设置状态栏全透明
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);

            tintManager.setStatusBarTintResource(R.color.top_bar);//设置状态栏的背景
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On each touch down, hides the keyboard when the touch falls outside the focused
        // EditText, then dispatches normally. Other actions take the same window-then-onTouchEvent
        // path that Activity uses by default.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if(isShouldHideInput(v,event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(),0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        if(getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    /**
     * Returns true only when v is an EditText and the touch lies outside its rectangle in the
     * window. Points on the edges count as outside. For example, a field at left 20, top 100,
     * width 200, height 50 spans x 20 to 220; a touch at x 250, y 120 returns true.
     */
    public  boolean isShouldHideInput(View v,MotionEvent event) {

        if(v!=null && (v instanceof EditText)) {
            int[] l = {0,0};
            v.getLocationInWindow(l);
            int left=l[0],top=l[1],bottom = top+v.getHeight(),
                    right = left+v.getWidth();
            if(event.getX()>left && event.getX()<right
                    && event.getY()>top && event.getY()<bottom) {
                return false;
            }else {
                return true;
            }
        }
        return false;
    }

    /**
     * getItem and getItemId return fixed values; cells are looked up by position in picList only.
     */
    class MyAdapter extends BaseAdapter{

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

            if (convertView == null) {
                convertView = getLayoutInflater().inflate(
                        R.layout.tejia_imageview, null);
            }
            ImageView iv = (ImageView) MyUtils.getViewFromVH(convertView,
                    R.id.iv_simple);
            ImageView deliv = (ImageView)MyUtils.getViewFromVH(convertView, R.id.iv_delpic);
            // Sizes the image height to a sixth of the screen width minus 60dp. For example, a
            // 1080px screen with Dp2Px(60) at 180 gives 900 / 6 = 150px.
            iv.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(60)) / 6;

            Drawable drawable = getResources().getDrawable(R.drawable.em_chat_error_item_bg);
            String url = picList.get(position);
            if(url.equals("12345")) {
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(QiyeAddJingZhuangPicActivity.this).load(R.drawable.n_pic_add).into(iv);
                deliv.setVisibility(View.GONE);
            } else {
                if(isDelModel) {
                    deliv.setVisibility(View.VISIBLE);
                } else {
                    deliv.setVisibility(View.GONE);
                }
                Glide.with(QiyeAddJingZhuangPicActivity.this)
                        .load(url).placeholder(R.color.img_loading).into(iv);
            }
            return convertView;
        }

    }
}
