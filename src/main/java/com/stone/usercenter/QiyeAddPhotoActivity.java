/*
 * Collects the fields for one enterprise album entry and posts them to the server, either as a new
 * entry or as an edit when the launching intent carries a non-empty "id". The album categories are
 * fetched once into fenleiArray and picked from a wheel popup; the material comes back from
 * SelectMaterialsActivity through static fields on Constans. The image comes from the camera or a
 * picker, always passes through CropImageActivity, and lands in picUrl. Constans.headUrl is shared
 * state between these screens: it is cleared before the picker is launched, read on return, and
 * cleared after cropping and in onDestroy.
 */
package com.stone.usercenter;

import android.Manifest;
import android.app.ActionBar;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.bean.QiYe_ProductTp;
import com.stone.menu.LoginActivity;
import com.stone.picture.PicFloderList_Activity;
import com.stone.urtils.Constans;
import com.stone.urtils.MyPostUtil;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;
import com.seldalix.BaseActvity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加企业相册
 */
public class QiyeAddPhotoActivity extends BaseActvity implements View.OnClickListener {
    private TextView tv_title,tv_tpnm,tv_pname;
    private EditText tv_anme,tv_sortid,tv_remo;
    private ImageView photoImg;
    /**
     * Local path of the image cropped in this session. When it is non-empty, a new file is
     * uploaded and shown; when it is empty, the existing server name in pic is kept.
     */
    private String picUrl = "";
    /**
     * Server-side image name taken from the edit intent. It is displayed by prefixing
     * Constans.albumurl and is re-sent unchanged when no new image is chosen.
     */
    private String pic="";
    private String tpNm = "";
    private String aname = "";
    private String remo="";
    private String sortId="";
    /**
     * Category id sent on submit. It is set from the intent in edit mode, or when the wheel
     * selection is confirmed.
     */
    private String tpId="";
    /**
     * A non-empty value means edit mode: the image becomes optional and the id is included in the
     * post.
     */
    private String id="";
    private String pid="";
    private MyPostUtil myPostUtil;
    /**
     * Filled by initFenleiData; the wheel's item index maps directly to a position in this list.
     */
    private ArrayList<QiYe_ProductTp.Rows> fenleiArray = new ArrayList<>();
    private PopupWindow fenleiPop;
    /**
     * Output file path of the last camera launch; the camera result is handled only when it is
     * non-empty.
     */
    private String paths;
    private PopupWindow mPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Any exception from status bar tinting is swallowed, so the layout still loads.
            setTranslucentStatus();
        }catch (Exception e){}
        setContentView(R.layout.activity_usercenter_qiye_addphoto);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // The image-source popup is built once here and reused by every tap on the image row.
        creatPop();
        initUI();
    }
    private void initUI(){
        tv_title=(TextView)findViewById(R.id.tv_title);
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.tv_tijiao).setOnClickListener(this);
        tv_anme=(EditText)findViewById(R.id.et_photo_aname);
        tv_sortid=(EditText)findViewById(R.id.et_photo_sort);
        tv_remo=(EditText)findViewById(R.id.et_photo_content);
        photoImg=(ImageView)findViewById(R.id.qiye_photo_img);
        tv_tpnm=(TextView)findViewById(R.id.tv_photo_tpNm);
        tv_tpnm.setOnClickListener(this);
        tv_pname=(TextView)findViewById(R.id.tv_photo_pname);
        tv_pname.setOnClickListener(this);
        findViewById(R.id.rl_qiye_photo_img).setOnClickListener(this);
        // Edit mode: the form is pre-filled from the intent extras with the same names that are
        // posted on submit.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("id"))){
            id=getIntent().getStringExtra("id");
            tv_title.setText("编辑企业相册");
            if (!TextUtils.isEmpty(getIntent().getStringExtra("tpId"))){
                tv_tpnm.setText(getIntent().getStringExtra("tpNm"));
                tpId=getIntent().getStringExtra("tpId");
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("sortId"))){
                // A stored sort of "0" shows as an empty field, and addQiyePhoto turns an empty
                // field back into "0", so the value round-trips unchanged.
                if (getIntent().getStringExtra("sortId").equals("0")){
                    tv_sortid.setText("");
                }else {
                    tv_sortid.setText(getIntent().getStringExtra("sortId"));
                }
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("remo"))){
                tv_remo.setText(getIntent().getStringExtra("remo"));
            }
            // pid is copied only when a material name is present, which keeps the label and the id
            // paired.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("pname"))){
                tv_pname.setText(getIntent().getStringExtra("pname"));
                pid=getIntent().getStringExtra("pid");
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("pic"))){
                pic=getIntent().getStringExtra("pic");
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("aname"))){
                tv_anme.setText(getIntent().getStringExtra("aname"));
            }
        }else {
            tv_title.setText("添加企业相册");
        }
        // Categories are loaded in both add and edit modes, because the wheel needs them either
        // way.
        initFenleiData();
    }
    private void initFenleiData(){
        HashMap<String, String> map = MyUtils.getMap();

        // Only the first page of up to 50 categories is requested, so any category beyond the 50th
        // never appears in the wheel.
        map.put("pageNo", "1");
        map.put("pageSize", "50");
        map.put("token",SPrefUtils.getToken());
        HTTPUtils1.postVolley(this, Constans.queryWebAlbumTp, map, new VolleyListener() {
            @Override
            public void onResponse(String arg0) {
                try {
                    QiYe_ProductTp pt = JSON.parseObject(arg0, QiYe_ProductTp.class);
                    // On a failed state the server message is shown and the list stays empty, so
                    // setFenleiPop later returns without opening.
                    if (pt.getState()) {
                        ArrayList<QiYe_ProductTp.Rows> rows = JSON.parseObject(pt.getRows(),
                                new TypeReference<ArrayList<QiYe_ProductTp.Rows>>() {
                                });
                        fenleiArray.addAll(rows);
                    } else {
                        ToastUtils.showCustomToast(QiyeAddPhotoActivity.this, pt.getMsg());
                    }
                } catch (Throwable e) {

                }
            }

            @Override
            public void onErrorResponse(VolleyError arg0) {

            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Request code 2 is matched in onActivityResult, which reads the chosen material from
            // Constans.setPid and Constans.setPname rather than from the result intent.
            case R.id.tv_photo_pname://材料
                Intent intent = new Intent(QiyeAddPhotoActivity.this, SelectMaterialsActivity.class);
                intent.putExtra("pid",pid);
                startActivityForResult(intent,2);
                break;
            case R.id.rl_qiye_photo_img://上传相册图片
                Constans.pic_tag=1;
                mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.iv_left:finish();break;
            case R.id.tv_photo_tpNm:setFenleiPop();break;
            case R.id.tv_tijiao:addQiyePhoto();break;
        }
    }

    private String tepmTpId;
    private String tempTpNm;
    private void setFenleiPop(){
        // Nothing opens while the category list is empty, whether it has not loaded yet or its
        // load failed.
        if (fenleiArray.isEmpty()){
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.wheel_popupwindows, null);
        WheelView wheelView = (WheelView) view.findViewById(R.id.id_fenlei);
        wheelView.setVisibleItems(6);
        // Labels are built in the same order as fenleiArray, so a wheel index picks the matching
        // tpId; for example, index 3 reads fenleiArray.get(3).
        String[] fenleiItems = new String[fenleiArray.size()];
        for (int i=0;i<fenleiArray.size();i++){
            fenleiItems[i] = fenleiArray.get(i).getTpNm();
        }
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, fenleiItems);
        adapter.setTextSize(14);
        adapter.setTextColor(R.color.color_333333);
        wheelView.setViewAdapter(adapter);
        int currentItem = wheelView.getCurrentItem();
        // The temp pair starts at the wheel's starting item and then follows scrolling. tpId and
        // tpNm change only on confirm.
        tepmTpId = ""+ fenleiArray.get(currentItem).getTpId();
        tempTpNm = fenleiArray.get(currentItem).getTpNm();
        wheelView.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                tepmTpId = ""+ fenleiArray.get(newValue).getTpId();
                tempTpNm = fenleiArray.get(newValue).getTpNm();
            }
        });
        // A new popup is built on every open and replaces the previous fenleiPop reference.
        fenleiPop = new PopupWindow(view,ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.WRAP_CONTENT);
        fenleiPop.setBackgroundDrawable(new BitmapDrawable());
        fenleiPop.setAnimationStyle(R.style.mydlgstyle);

        view.findViewById(R.id.ll_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fenleiPop.dismiss();
            }
        });
        view.findViewById(R.id.rl_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming copies the temporary pair only when a name is present; otherwise the
                // earlier tpId and tpNm stay, and the label is reset to tpNm.
                if (!TextUtils.isEmpty(tempTpNm)){
                    tpId = tepmTpId;
                    tpNm = tempTpNm;
                }
                tv_tpnm.setText(tpNm);
                fenleiPop.dismiss();
            }
        });
        fenleiPop.showAtLocation(new TextView(this), Gravity.BOTTOM, 0, 0);

    }

    private void addQiyePhoto(){
        // Form values are read at submit time, so the category check below tests the label text
        // rather than tpId.
        tpNm=tv_tpnm.getText().toString();
        sortId=tv_sortid.getText().toString();
        remo=tv_remo.getText().toString();
        aname=tv_anme.getText().toString();
        // The image is required only when creating; an edit can keep the existing server image.
        if (id==null||"".equals(id)){
            if (picUrl==null||picUrl.equals("")){
                ToastUtils.showCustomToast(QiyeAddPhotoActivity.this,"请上传相册图片");
                return;
            }
        }
        if (TextUtils.isEmpty(aname)){
            ToastUtils.showCustomToast(QiyeAddPhotoActivity.this,"请输入相册名称");
            return;
        }
        if (TextUtils.isEmpty(tpNm)){
            ToastUtils.showCustomToast(QiyeAddPhotoActivity.this,"请选择相册分类");
            return;
        }
        // An empty sort field is sent as "0".
        if (TextUtils.isEmpty(sortId)){
            sortId="0";
        }
        myPostUtil=new MyPostUtil();
        myPostUtil.pS("token", SPrefUtils.getToken());
        myPostUtil.pS("aname", aname);
        myPostUtil.pS("tpId",tpId);
        myPostUtil.pS("remo",remo);
        myPostUtil.pS("sortId",sortId);
        myPostUtil.pS("pid",pid);
        // The id goes out only in edit mode; without it the same endpoint receives a new entry.
        if (!TextUtils.isEmpty(id)){
            myPostUtil.pS("id",id);
        }
        // A freshly cropped image is sent as a file; otherwise the old server image name is
        // re-sent in the pic parameter.
        if (picUrl!=null&&!picUrl.equals("")){
            myPostUtil.pF("file", MyUtils.getImageFileFromPath(picUrl));
        }else {
            myPostUtil.pS("pic",pic);
        }

        myPostUtil.post(Constans.operWebUserAlbum, new MyPostUtil.OnJsonResultListener() {
            @Override
            public void returnJsonResult(String state, int flag) {
                // A null response is ignored, with no message shown.
                if (state!=null){
                    try{
                        JSONObject jsonObject=new JSONObject(state);
                        ToastUtils.showCustomToast(QiyeAddPhotoActivity.this, jsonObject.getString("msg"));
                        // On success the screen returns result code 2008 with isupload="yes" and
                        // closes. The caller can use this to know the list changed.
                        if (jsonObject.getBoolean("state")){
                            Intent intent=new Intent();
                            intent.putExtra("isupload","yes");
                            setResult(2008,intent);
                            finish();
                        }else if (jsonObject.getString("msg").equals("请先登录系统")){
                            startActivity(new Intent(QiyeAddPhotoActivity.this,LoginActivity.class));
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }

                }

            }
        },1,QiyeAddPhotoActivity.this,true);
    }
    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = getWindow();
            win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);//通知栏所需颜色
        }
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each ACTION_DOWN the keyboard is hidden when the touch falls outside the focused
        // EditText, and the event is still dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }


    /**
     * Compares the touch point with the focused EditText's rectangle in window coordinates. For
     * example, a field at (20,100) of size 300x50: a touch at (50,120) is inside and returns
     * false, while (50,200) is outside and returns true. The comparisons are strict, so a touch
     * exactly on an edge counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        // Null focus, or focus on a view that is not an EditText, never hides the keyboard.
        return false;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared static path is cleared, so a later screen does not pick up this screen's
        // pending image.
        Constans.headUrl = "";
        picUrl="";
        fenleiPop=null;
        myPostUtil=null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including after the pickers. The display order is a
        // fresh local crop first, then the server image, then the add-image placeholder.
        if (picUrl==null||picUrl.equals("")){
            if (pic != null && !pic.equals("")) {
                Glide.with(this).load(Constans.albumurl+pic).placeholder(R.color.img_loading).into(photoImg);
            } else {
                photoImg.setImageResource(R.drawable.img_add);
            }
        }else {
            Glide.with(this).load("file://"+picUrl).placeholder(R.color.img_loading).into(photoImg);
        }

    }
    private void creatPop(){
        View view=getLayoutInflater().inflate(R.layout.sex_popupwindows,null);
        view.findViewById(R.id.v_cancel_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.item_popupwindows_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera path needs both camera and storage permission. If either is missing,
                // both are requested under code 0, and onRequestPermissionsResult opens the camera
                // once they are granted.
                if (ActivityCompat.checkSelfPermission(QiyeAddPhotoActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED&&
                        ActivityCompat.checkSelfPermission(QiyeAddPhotoActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    String[] permissions = new String[2];
                    permissions[0] = Manifest.permission.CAMERA;
                    permissions[1] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                    ActivityCompat.requestPermissions(QiyeAddPhotoActivity.this, permissions, 0);
                }
                mPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker needs storage permission only; it is requested under code 1, which
                // relaunches the picker when granted.
                if (ContextCompat.checkSelfPermission(QiyeAddPhotoActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
                    String[] permissions = new String[1];
                    permissions[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                    ActivityCompat.requestPermissions(QiyeAddPhotoActivity.this, permissions, 1);
                }else{
                    // The shared path is cleared before the picker starts, so an older path cannot
                    // satisfy the non-empty check in onActivityResult.
                    Constans.headUrl = "";
                    Intent intent = new Intent(QiyeAddPhotoActivity.this, PicFloderList_Activity.class);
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
        // The popup is focusable and has a background set, so a back press or a tap outside
        // dismisses it.
        mPopupWindow=new PopupWindow(view,ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.WRAP_CONTENT,true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.mydlgstyle);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 0 came from the camera option and code 1 from the picker option;
        // MyUtils.verifyPermissions decides from grantResults whether to proceed or show a toast.
        if (requestCode==0){
            if (MyUtils.verifyPermissions(grantResults)){
                openCamera();
            }else {
                ToastUtils.showCustomToast(this,"请打开相机,存储权限");
            }
        }
        if (requestCode==1){
            if (MyUtils.verifyPermissions(grantResults)){
                Constans.headUrl = "";
                Intent intent = new Intent(this, PicFloderList_Activity.class);
                startActivityForResult(intent, Constans.TAKE_PIC_XC);
            }else {
                ToastUtils.showCustomToast(this,"请打开存储权限");
            }
        }
    }
    /**
     * 使用系统照相机 打开相机
     */
    private void openCamera() {
        // The photo file is named by the current time in milliseconds under Constans.DIR_IMAGE.
        // Its path is kept in paths for the result handler, and a MediaStore row with that path
        // supplies the content URI the camera writes to.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File dir = new File(Constans.DIR_IMAGE);
        dir.mkdirs();
        File file = new File(Constans.DIR_IMAGE, String.valueOf(System.currentTimeMillis())+".jpg");
        paths = file.getPath();
        ContentValues contentValues = new ContentValues(1);
        contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        Uri uriForCameraPhoto = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForCameraPhoto);
        startActivityForResult(intent, Constans.TAKE_PIC_XJ);
        mPopupWindow.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The material result is read from static fields regardless of resultCode; nothing changes
        // unless both the name and the id are non-empty.
        if (requestCode==2){
            if (!TextUtils.isEmpty(Constans.setPname)&&!TextUtils.isEmpty(Constans.setPid)){
                pid = Constans.setPid;
                tv_pname.setText(Constans.setPname);
            }
        }
        // 相机拍照返回
        if (requestCode == Constans.TAKE_PIC_XJ  && !TextUtils.isEmpty(paths)) {
            if (resultCode == RESULT_OK) {
                Constans.headUrl =  paths;
                Intent intent = new Intent(this,CropImageActivity.class);
                intent.putExtra("repath",Constans.headUrl);
                startActivityForResult(intent,Constans.CLIP_PIC);
            }
        }
        // 相册选择返回
        if (requestCode == Constans.TAKE_PIC_XC && !Constans.headUrl.equals("")) {
            Intent intent = new Intent(this,CropImageActivity.class);
            intent.putExtra("repath",Constans.headUrl);
            startActivityForResult(intent,Constans.CLIP_PIC);
        }
        // After cropping, the shared path is cleared and picUrl takes the "imgpath" extra. When
        // data is null, picUrl keeps its earlier value, and the view follows the same
        // local-then-server order as onResume, but with a border-colour fallback instead of the
        // add-image drawable.
        if (requestCode == Constans.CLIP_PIC) {
            Constans.headUrl = "";
            if (data!=null){
                picUrl = data.getStringExtra("imgpath");
            }
            if (picUrl==null||picUrl.equals("")){
                if (pic != null && !pic.equals("")) {
                    Glide.with(this).load(Constans.albumurl+pic).placeholder(R.color.img_loading).into(photoImg);
                } else {
                    photoImg.setImageResource(R.color.border_color);
                }
            }else {
                Glide.with(this).load("file://"+picUrl).placeholder(R.color.img_loading).into(photoImg);
            }
        }
    }

}
