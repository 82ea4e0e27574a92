/*
 * Activity form that adds a new enterprise slab record or, when started with an "id" extra, edits
 * one whose current values arrive as intent extras. Categories load once from the server into a
 * list that backs a wheel picker. The linked stone library item is chosen in
 * SelectMaterialsActivity and read back from the static Constans.setPid and Constans.setPname. The
 * photo comes from the camera or an album screen, then passes through CropImageActivity, with the
 * static Constans.headUrl carrying the path between those steps. Submitting validates the form,
 * posts it with MyPostUtil, and on success returns result code 2008 to the caller.
 */
package com.stone.usercenter;

import android.Manifest;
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
 * Description:添加石材
 */
public class QiyeAddMaterialsActivity extends BaseActvity implements View.OnClickListener {

    private TextView tv_title;
    private EditText tv_name;
    private EditText tv_sort;
    private EditText tv_point;
    private TextView tv_tpnm,tv_pnm;
    private ImageView imgProduct;
    private PopupWindow mPopupWindow;
    /**
     * Path of the file the camera is told to write into; set in openCamera and checked when the
     * camera result comes back.
     */
    private String paths;
    private PopupWindow fenleiPop;// 分类选择的窗口
    private MyPostUtil myPostUtil;
    /**
     * tpNm and tpId hold the confirmed category; tpId must be non-empty for addMaterials to
     * submit.
     */
    private String tpNm="";
    private String sortId="";
    private String tpId="";
    private String pname="";
    private String pnm="";
    private String point="";
    /**
     * Server-side image name from the edit extras; it is shown by appending it to
     * Constans.producturl, and it is sent back as "pic" when no new image was cropped.
     */
    private String pic;
    private String pid="";
    private String id="";
    /**
     * Category currently under the wheel, not yet confirmed; copied to tpId and tpNm only when the
     * confirm button is pressed.
     */
    private String tempTpId, tempTpNm;
    /**
     * Local path of the cropped image; when non-empty it takes priority over pic for display and
     * is uploaded as a file on submit.
     */
    private String picUrl="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from the status bar setup is swallowed, so the layout still loads.
        try {
            setTranslucentStatus();
        }catch (Exception e){

        }
        setContentView(R.layout.activity_qiye_add_materials);
        getWindow().setFormat(PixelFormat.TRANSPARENT);
        // The photo source popup is built once here and reused on every tap of the image row.
        creatPop();
        initUI();
    }

    /**
     * Filled asynchronously by initFenleiData; until the response arrives it is empty and the
     * category picker does not open.
     */
    private ArrayList<QiYe_ProductTp.Rows> fenleiArray = new ArrayList<>();
    private void initUI() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.tv_tijiao).setOnClickListener(this);
        tv_name = (EditText)findViewById(R.id.edit_materials_pname);
        tv_sort = (EditText)findViewById(R.id.edit_materials_sort);
        tv_point = (EditText) findViewById(R.id.edit_materials_point);
        tv_tpnm = (TextView)findViewById(R.id.edit_materials_tpnm);
        tv_tpnm.setOnClickListener(this);
        tv_pnm = (TextView) findViewById(R.id.edit_materials_pnm);
        tv_pnm.setOnClickListener(this);

        imgProduct = (ImageView) findViewById(R.id.img_materials_pic);
        findViewById(R.id.rl_materials_img).setOnClickListener(this);

        // A non-empty "id" extra switches the screen into edit mode and prefills the fields from
        // the other extras.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("id"))){
            tv_title.setText("编辑企业板材");
            id = getIntent().getStringExtra("id");
            // The category is applied only when both name and id extras exist. tpNm is not set
            // here because addMaterials re-reads it from tv_tpnm.
            if(!TextUtils.isEmpty(getIntent().getStringExtra("tpNm"))&&!TextUtils.isEmpty(getIntent().getStringExtra("tpId")))
            {
                tv_tpnm.setText(getIntent().getStringExtra("tpNm"));
                tpId = getIntent().getStringExtra("tpId");
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("sortId"))) {
                // A stored sort value of "0" is shown as an empty box, and addMaterials turns an
                // empty box back into "0", so an unchanged edit round-trips.
                if(getIntent().getStringExtra("sortId").equals("0")){
                    tv_sort.setText("");
                }else {
                    tv_sort.setText(getIntent().getStringExtra("sortId"));
                }
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("pname"))) {
                tv_name.setText(getIntent().getStringExtra("pname"));
            }
            if(!TextUtils.isEmpty(getIntent().getStringExtra("point"))) {
                tv_point.setText(getIntent().getStringExtra("point"));;
            }
            if(!TextUtils.isEmpty(getIntent().getStringExtra("pnm"))&&!TextUtils.isEmpty(getIntent().getStringExtra("pid"))) {
                tv_pnm.setText(getIntent().getStringExtra("pnm"));
                pid = getIntent().getStringExtra("pid");
            }
            // The image is only stored here; onResume loads it into the view.
            if(!TextUtils.isEmpty(getIntent().getStringExtra("pic"))) {
                pic = getIntent().getStringExtra("pic");
            }
        }else {
            tv_title.setText("添加企业板材");
        }
        initFenleiData();
    }

    /**
     * Only one page is requested (page 1, size 50), and no further pages are fetched, so the wheel
     * lists at most what that page returns.
     */
    private void initFenleiData() {
        HashMap<String, String> mHashMap = MyUtils.getMap();
        mHashMap.put("pageNo", "1");
        mHashMap.put("pageSize", "50");
        mHashMap.put("token", SPrefUtils.getToken());
        HTTPUtils1.postVolley(this, Constans.queryQiYeProductTpWeb, mHashMap, new VolleyListener() {
            @Override
            public void onResponse(String json) {
                // Parse failures are swallowed and leave fenleiArray empty, which keeps the picker
                // closed.
                try{
                    QiYe_ProductTp productTp = JSON.parseObject(json, QiYe_ProductTp.class);
                    // A false state shows the server message, and no categories are added.
                    if (productTp.getState()) {
                        ArrayList<QiYe_ProductTp.Rows> array = JSON.parseObject(productTp.getRows(), new TypeReference<ArrayList<QiYe_ProductTp.Rows>>() {});
                        fenleiArray.addAll(array);
                    } else {
                        ToastUtils.showCustomToast(QiyeAddMaterialsActivity.this, productTp.getMsg());
                    }
                }catch(Throwable e){

                }
            }

            // Network errors are ignored, with the same result as an empty list.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.edit_materials_tpnm:
                setFenleiPop();
                break;
            case R.id.rl_materials_img:
                Constans.pic_tag = 1;
                mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_tijiao:
                addMaterials();
                break;
            case R.id.edit_materials_pnm:
                // The current pid is passed on. The chosen item does not come back in the result
                // intent but through the Constans statics read under request code 2.
                Intent intent=new Intent(QiyeAddMaterialsActivity.this,SelectMaterialsActivity.class);
                intent.putExtra("pid",pid);
                startActivityForResult(intent,2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared static path so a later screen using Constans.headUrl does not see this
        // screen's image.
        Constans.headUrl = "";
        picUrl="";
        fenleiPop=null;
        myPostUtil=null;
    }

    /**
     * Builds a new wheel and popup on every open, from whatever fenleiArray holds at that moment.
     */
    private void setFenleiPop() {
        View views = getLayoutInflater().inflate(R.layout.wheel_popupwindows, null);
        WheelView wheelView = (WheelView) views.findViewById(R.id.id_fenlei);
        wheelView.setVisibleItems(6);
        // Labels are built in list order, so a wheel index is also an index into fenleiArray; the
        // change listener and the seeding below rely on this.
        String[] strings = new String[fenleiArray.size()];
        for (int i = 0; i < fenleiArray.size(); i++) {
            strings[i] = fenleiArray.get(i).getTpNm();
        }
        ArrayWheelAdapter adapter = new ArrayWheelAdapter(this, strings);
        adapter.setTextSize(14);
        adapter.setTextColor(R.color.color_333333);
        wheelView.setViewAdapter(adapter);
        // Opening the picker only seeds the temp fields with the wheel's current row. tpId and
        // tpNm change on confirm. Indexing row 0 requires the category list to have loaded at
        // least one entry, so the picker is not opened while it is empty.
        if (fenleiArray.isEmpty()) {
            return;
        }
        int currentItem = wheelView.getCurrentItem();
        tempTpId = fenleiArray.get(currentItem).getTpId()+"";
        tempTpNm = fenleiArray.get(currentItem).getTpNm();
        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // newValue is the new wheel row, for example row 2 gives fenleiArray.get(2).
                tempTpId= fenleiArray.get(newValue).getTpId()+"";
                tempTpNm= fenleiArray.get(newValue).getTpNm();
            }
        });
        fenleiPop = new PopupWindow(views, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        fenleiPop.setBackgroundDrawable(new BitmapDrawable());
        fenleiPop.setAnimationStyle(R.style.mydlgstyle);
        views.findViewById(R.id.ll_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fenleiPop.dismiss();
            }
        });
        views.findViewById(R.id.rl_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming with no pending name keeps the previously confirmed category, and the
                // label is refreshed either way.
                if (!TextUtils.isEmpty(tempTpNm)) {
                    tpNm = tempTpNm;
                    tpId= tempTpId;
                }
                tv_tpnm.setText(tpNm);
                fenleiPop.dismiss();
            }
        });
        TextView tv = new TextView(this);
        fenleiPop.showAtLocation(tv, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including right after the crop result, and picks the image in
        // order: cropped local file, then server image, then the "add" placeholder.
        if (picUrl != null && !picUrl.equals("")) {
            Glide.with(this).load("file://"+picUrl).placeholder(R.color.img_loading).into(imgProduct);
        } else {
            if (pic != null && !pic.equals("")) {
                Glide.with(this).load(Constans.producturl + pic).placeholder(R.color.img_loading).into(imgProduct);
            } else {
                imgProduct.setImageResource(R.drawable.img_add);
            }
        }
    }

    /**
     * 拍照相关弹窗
     */
    private void creatPop() {
        View view = getLayoutInflater().inflate(R.layout.sex_popupwindows, null);
        view.findViewById(R.id.v_cancel_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.item_popupwindows_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera path needs both camera and storage permission; the request uses code
                // 0, which onRequestPermissionsResult maps back to openCamera.
                if (ActivityCompat.checkSelfPermission(QiyeAddMaterialsActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                        ActivityCompat.checkSelfPermission(QiyeAddMaterialsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    String[] strs = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(QiyeAddMaterialsActivity.this, strs, 0);
                } else {
                    openCamera();
                }
                mPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album path needs only storage permission and uses request code 1.
                if (ContextCompat.checkSelfPermission(QiyeAddMaterialsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    String[] strs = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(QiyeAddMaterialsActivity.this, strs, 1);
                } else {
                    // headUrl is cleared before the album opens, because the TAKE_PIC_XC result is
                    // judged by whether headUrl is non-empty afterwards; a stale value would
                    // trigger a crop of an old image.
                    Constans.headUrl = "";
                    Intent intent = new Intent(QiyeAddMaterialsActivity.this, PicFloderList_Activity.class);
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
        // The popup is created focusable (last argument true), unlike the category popup.
        mPopupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.mydlgstyle);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After the dialog, the action the user originally tapped is resumed if
        // MyUtils.verifyPermissions accepts the grant results; otherwise a toast asks for the
        // permissions.
        if (requestCode == 0) {
            if (MyUtils.verifyPermissions(grantResults)) {
                openCamera();
            } else {
                ToastUtils.showCustomToast(this, "请打开相机,存储权限");
            }
        }
        if (requestCode == 1) {
            if (MyUtils.verifyPermissions(grantResults)) {
                Constans.headUrl = "";
                Intent intent = new Intent(this, PicFloderList_Activity.class);
                startActivityForResult(intent, Constans.TAKE_PIC_XC);
            } else {
                ToastUtils.showCustomToast(this, "请打开存储权限");
            }
        }
    }
    private void openCamera(){
        Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        new File(Constans.DIR_IMAGE).mkdirs();
        // The file name is the current time in milliseconds plus ".jpg", so each capture gets a
        // new file in Constans.DIR_IMAGE.
        File out = new File(Constans.DIR_IMAGE, String.valueOf(System.currentTimeMillis()) + ".jpg");
        paths = out.getPath();
        // The target path is registered in MediaStore, and the returned content Uri is handed to
        // the camera as EXTRA_OUTPUT, so the photo is written to that path.
        ContentValues contentValues = new ContentValues(1);
        contentValues.put(MediaStore.Images.Media.DATA, out.getAbsolutePath());
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        intent1.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent1, Constans.TAKE_PIC_XJ);
        mPopupWindow.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 is handled whatever the resultCode is; the item is applied only when both
        // statics are non-empty.
        if(requestCode==2){
            if (!TextUtils.isEmpty(Constans.setPname)&&!TextUtils.isEmpty(Constans.setPid)){
                pid=Constans.setPid;
                tv_pnm.setText(Constans.setPname);
            }
        }
        if(requestCode==Constans.TAKE_PIC_XJ){
            // A camera result is sent to cropping only when it succeeded and a target path was
            // set; the path travels both in Constans.headUrl and as the "repath" extra.
            if (!TextUtils.isEmpty(paths)&& resultCode == RESULT_OK) {
                Constans.headUrl = paths;
                Intent intent = new Intent(this, CropImageActivity.class);
                intent.putExtra("repath",Constans.headUrl);
                startActivityForResult(intent, Constans.CLIP_PIC);
            }
        }
        if (requestCode == Constans.TAKE_PIC_XC) { // 相册选图
            // The album result is detected by a non-empty headUrl rather than by resultCode.
            if (!Constans.headUrl.equals("")) {
                Intent intent = new Intent(this, CropImageActivity.class);
                intent.putExtra("repath",Constans.headUrl);
                startActivityForResult(intent, Constans.CLIP_PIC);
            }
        }
        // Crop finished: headUrl is cleared so the next pick starts fresh.
        if(requestCode == Constans.CLIP_PIC){
            Constans.headUrl = "";
            if (data != null) {
                // picUrl changes only when result data exists, so a crop that returns no data
                // keeps any earlier cropped image.
                picUrl = data.getStringExtra("imgpath");
            }
            // onResume runs after this method and repeats the same priority, except that its final
            // fallback is the add icon rather than this grey colour.
            if (picUrl != null && !picUrl.equals("")) {
                Glide.with(this).load("file://"+picUrl).placeholder(R.color.img_loading).into(imgProduct);
            } else {
                if (pic != null && !pic.equals("")) {
                    Glide.with(this).load(Constans.producturl + pic).placeholder(R.color.img_loading).into(imgProduct);
                } else {
                    imgProduct.setImageResource(R.color.color_cccccc);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    private void addMaterials(){
        // Values are read from the views at submit time, so the fields hold only the last
        // submitted values, not live edits.
        sortId=tv_sort.getText().toString();
        pname=tv_name.getText().toString();
        point=tv_point.getText().toString();
        pnm=tv_pnm.getText().toString();
        tpNm=tv_tpnm.getText().toString();
        // An image is required only when adding; an edit without a new image reuses the existing
        // pic.
        if(id==null||"".equals(id)){
            if(picUrl==null||picUrl.equals("")){
                ToastUtils.showCustomToast(QiyeAddMaterialsActivity.this,"请上传相册图片");
                return;
            }
        }
        if(TextUtils.isEmpty(pname)){
            ToastUtils.showCustomToast(QiyeAddMaterialsActivity.this,"请输入板材名称");
            return;
        }
        // tpId can come from the edit extras or from a confirmed wheel choice; a typed label is
        // not possible because tv_tpnm is a TextView.
        if(TextUtils.isEmpty(tpNm)||TextUtils.isEmpty(tpId)){
            ToastUtils.showCustomToast(QiyeAddMaterialsActivity.this,"请选择板材分类");
            return;
        }
        if(TextUtils.isEmpty(pid)||TextUtils.isEmpty(pnm)){
            ToastUtils.showCustomToast(QiyeAddMaterialsActivity.this,"请选择关联石库板材");
            return;
        }
        // An empty sort box is sent as "0", matching the "0"-to-empty mapping in initUI.
        if(TextUtils.isEmpty(sortId)){
            sortId="0";
        }
        myPostUtil = new MyPostUtil();
        myPostUtil.pS("token",SPrefUtils.getToken());
        myPostUtil.pS("sortId", sortId);
        myPostUtil.pS("tpId", tpId);
        myPostUtil.pS("pname", pname);
        myPostUtil.pS("pid", pid);
        myPostUtil.pS("point", point);
        // id is sent only in edit mode.
        if(!TextUtils.isEmpty(id)){
            myPostUtil.pS("id", id);
        }
        // A new crop is uploaded as the "file" part; otherwise the existing image name is sent as
        // "pic".
        if(!TextUtils.isEmpty(picUrl)){
            File imageFileFromPath = MyUtils.getImageFileFromPath(picUrl);
            myPostUtil.pF("file", imageFileFromPath);
        }else {
            myPostUtil.pS("pic", pic);
        }

        myPostUtil.post(Constans.operWebUserMaterials, new MyPostUtil.OnJsonResultListener() {
            @Override
            public void returnJsonResult(String json, int code) {
                // A null response is ignored, and the screen stays open.
                if (json != null) {
                    try {
                        JSONObject obj = new JSONObject(json);
                        // On success the caller gets result code 2008 with isupload="yes", and the
                        // screen closes.
                        if (obj.getBoolean("state")) {
                            Intent intent=new Intent();
                            intent.putExtra("isupload","yes");
                            setResult(2008, intent);
                            finish();
                        }else {
                            // Only this exact server message opens the login screen; any other
                            // failure just shows its message.
                            if(obj.getString("msg").equals("请先登录系统")){
                                startActivity(new Intent(QiyeAddMaterialsActivity.this, LoginActivity.class));
                            }
                        }
                        // The server message is shown for success and failure alike.
                        ToastUtils.showCustomToast(QiyeAddMaterialsActivity.this,obj.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 1, this, true);

    }

    /**
     * 设置状态栏透明
     */
    private void setTranslucentStatus() {
        // The translucent status flag and the tint only apply on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //设置透明状态栏,这样才能让 ContentView 向上
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    /**
     * 监听 软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, the keyboard is hidden when the focused view is an EditText and the touch
        // falls outside it; the event then continues through normal dispatch.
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
        // For every other action, the event goes to the window first and falls back to
        // onTouchEvent if nothing consumed it.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }
    /**
     * Compares the touch point with the focused EditText's rectangle in window coordinates.
     * Example: a box at left 40, top 200, size 300x60 spans x 40..340 and y 200..260; a touch at
     * (100,230) returns false and keeps the keyboard, while (100,300) returns true. The
     * comparisons are strict, so a touch on the edge counts as outside.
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
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        // Returns false for a null or non-EditText focus, so the keyboard is left alone.
        return false;
    }
}
