/*
 * Collects a new stone slab entry (a cropped picture, a name, a category, a colour and optional
 * point, origin and price) and posts it with the user's token as a multipart request. The picture
 * moves through static fields in Constans: the camera or album pick sets Constans.headUrl,
 * CropImageActivity is started with that path, and the returned crop path is kept in
 * Constans.clip_picture, which submission reads. Category and colour are chosen on other screens,
 * and their picks are read back from Constans fields when those screens return. A successful post
 * stores the new id and the typed name in Constans and closes the screen.
 */
package com.stone.usercenter;

import android.Manifest;
import android.app.Activity;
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.scb.scb126.R;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 石材样板图.
 * 人员的样板图添加
 */
public class AddMaterialsActivity extends BaseActvity implements View.OnClickListener {
    private TextView tv_title,tv_colour,tv_tpnm;
    private EditText tv_name,tv_caddr,tv_price,tv_point;
    private ImageView imgProductUser;
    private PopupWindow mPopupWindow;
    /**
     * Path of the file the camera was told to write to. openCamera sets it, and it is used only
     * when the camera returns RESULT_OK.
     */
    private String paths;
    /**
     * tpId is filled only from Constans.sysTpid after the category picker returns. It is passed
     * back to that picker as the "tpId" extra, and submission refuses to send while it is empty.
     */
    private String tpNm="",tpId="";
    /**
     * Copies of the form text, refreshed from the views at submission. colour is also set when the
     * colour picker returns and is sent to that picker as the "colour" extra.
     */
    private String pname="",point="",colour="",price="",caddr="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Status-bar tinting is best effort: any exception is swallowed so the layout is still
            // set.
            setTranslucentStatus();
        } catch (Exception localException) {
        }
        setContentView(R.layout.activity_qiye_add_biaozhuanban);
        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // The popup is built before the click listeners are wired, so mPopupWindow is non-null by
        // the time the image area can be tapped.
        creatPop();
        initUI();
    }

    private void initUI(){
        tv_title = (TextView) findViewById(R.id.tv_title);
        this.findViewById(R.id.iv_left).setOnClickListener(this);
        tv_title.setText("添加石库板材");

        this.findViewById(R.id.tv_tijiao).setOnClickListener(this);
        tv_name=(EditText) this.findViewById(R.id.edit_materials_pname);
        tv_point=(EditText) this.findViewById(R.id.edit_materials_point);
        tv_tpnm=(TextView) this.findViewById(R.id.edit_materials_tpnm);
        tv_tpnm.setOnClickListener(this);
        tv_colour=(TextView) this.findViewById(R.id.edit_materials_color);
        tv_colour.setOnClickListener(this);
        tv_caddr=(EditText) this.findViewById(R.id.edit_materials_caddr);
        tv_price=(EditText) this.findViewById(R.id.edit_materials_price);

        this.imgProductUser=(ImageView) this.findViewById(R.id.img_usermaterials_pic);
        this.findViewById(R.id.rl_usermaterials_img).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:// 返回
                finish();
                break;
            case R.id.tv_tijiao:// 提交
                addMaterialsUser();
                break;
            case R.id.rl_usermaterials_img:// 上传板材图
                Constans.pic_tag = 1;
                // 显示选择相机或者相册窗口
                mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.edit_materials_tpnm:
                //选择系统分类
                Intent tpnm=new Intent(AddMaterialsActivity.this,SelectXitongFenleiActivity.class);
                tpnm.putExtra("tpId",tpId);
                tpnm.putExtra("sysType","1");
                startActivityForResult(tpnm,1);
                break;
            case R.id.edit_materials_color:
                //选择颜色
                Intent colour=new Intent(AddMaterialsActivity.this,SelectColoursActivity.class);
                colour.putExtra("colour",this.colour);
                // Request code 2 sends the return to the colour branch of onActivityResult.
                startActivityForResult(colour,2);
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared picture paths. Without this, a new instance of this screen would find
        // the old crop in Constans.clip_picture and pass the picture check without a new upload.
        Constans.headUrl = "";
        Constans.clip_picture = "";
    }

    /**
     * 模拟Android切换形象弹出的对话框,选择相机或者相册
     */
    private void creatPop() {
        // Builds the camera/album/cancel sheet once. The last constructor argument makes it
        // focusable, and each item dismisses it after acting.
        View popView = getLayoutInflater()
                .inflate(R.layout.sex_popupwindows, null);
        popView.findViewById(R.id.v_cancel_bg).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mPopupWindow.dismiss();
                    }
                });
        popView.findViewById(R.id.item_popupwindows_camera).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // 拍照
                        if (ActivityCompat.checkSelfPermission(AddMaterialsActivity.this,
                                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                                || ActivityCompat.checkSelfPermission(
                                AddMaterialsActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            String[] array = new String[]{Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            ActivityCompat.requestPermissions(AddMaterialsActivity.this, array, 0);
                        } else {
                            openCamera();
                        }

                        // Dismissed in both branches, so the sheet is gone while the permission
                        // dialog or the camera is showing.
                        mPopupWindow.dismiss();

                    }
                });
        popView.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // 从相册选择图片
                        if (ContextCompat.checkSelfPermission(AddMaterialsActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            String[] array = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            // The album needs storage only and uses permission code 1.
                            ActivityCompat.requestPermissions(AddMaterialsActivity.this, array, 1);
                        } else {
                            // Clearing headUrl first means the album branch of onActivityResult
                            // goes on to cropping only if headUrl is set again before the album
                            // screen returns.
                            Constans.headUrl = "";
                            Intent in = new Intent(AddMaterialsActivity.this,
                                    PicFloderList_Activity.class);
                            startActivityForResult(in, Constans.TAKE_PIC_XC);
                        }

                        mPopupWindow.dismiss();
                    }
                });
        popView.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 取消按钮
                        mPopupWindow.dismiss();
                    }
                });
        mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.mydlgstyle);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission codes 0 and 1 arrive here, on a separate channel from the activity request
        // codes 1 and 2 handled in onActivityResult. Each branch repeats what its sheet item would
        // have done once MyUtils.verifyPermissions accepts the grant results.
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
                Intent in = new Intent(AddMaterialsActivity.this, PicFloderList_Activity.class);
                startActivityForResult(in, Constans.TAKE_PIC_XC);
            } else {
                ToastUtils.showCustomToast(this, "请打开存储权限");
            }
        }
    }

    /**
     * Reserves a JPEG named by System.currentTimeMillis() under Constans.DIR_IMAGE and registers
     * it in MediaStore with the DATA column set to its absolute path. The returned content URI
     * goes to the camera as EXTRA_OUTPUT, so the photo lands in the file remembered in paths.
     */
    private void openCamera() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        File path = new File(Constans.DIR_IMAGE);
        // The result of mkdirs is ignored; a folder that already exists is fine.
        path.mkdirs();
        File file = new File(path, System.currentTimeMillis() + ".jpg");
        paths = file.getPath();
        ContentValues contentValues = new ContentValues(1);
        contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, Constans.TAKE_PIC_XJ);
        mPopupWindow.dismiss();
    }

    /*
     * 处理分类、颜色选择以及拍照、相册、截图的返回结果
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The category and colour branches check neither resultCode nor data. They copy whatever
        // Constans.sysTpid/sysTpnm or Constans.setColour hold at that moment.
        if(requestCode==1){
            tpId=Constans.sysTpid;
            tv_tpnm.setText(Constans.sysTpnm);
        }
        if(requestCode==2){
            colour=Constans.setColour;
            tv_colour.setText(Constans.setColour);
        }
        // Camera return: continues only with RESULT_OK and a reserved path. The photo becomes
        // headUrl and is sent to the cropper as "repath". clip_picture is emptied so that a crop
        // closed without a result leaves no picture.
        if (requestCode == Constans.TAKE_PIC_XJ && !TextUtils.isEmpty(paths) && resultCode== Activity.RESULT_OK) {
            Constans.headUrl = paths;
            Constans.clip_picture = "";
            Intent in = new Intent(this, CropImageActivity.class);
            in.putExtra("repath", Constans.headUrl);
            startActivityForResult(in, Constans.CLIP_PIC);
        }
        // Album return: resultCode is not checked. Cropping starts only when headUrl became
        // non-empty while the album screen was open.
        if (requestCode == Constans.TAKE_PIC_XC && !Constans.headUrl.equals("")) {
            Constans.clip_picture = "";
            Intent in = new Intent(this, CropImageActivity.class);
            in.putExtra("repath", Constans.headUrl);
            startActivityForResult(in, Constans.CLIP_PIC);
        }
        // The cropper finishes with result code Constans.CLIP_PIC and an "imgpath" extra. If it
        // closes without a result, data is null and clip_picture keeps the empty value set before
        // cropping, so the grey colour is shown instead of a picture.
        if (requestCode == Constans.CLIP_PIC) {
            Constans.headUrl = "";
            if (data != null) {
                Constans.clip_picture = data.getStringExtra("imgpath");
            }
            if (!Constans.clip_picture.equals("") && Constans.clip_picture != null) {
                Glide.with(this).load("file://"+Constans.clip_picture).placeholder(R.color.img_loading).into(imgProductUser);
            } else {
                imgProductUser.setImageResource(R.color.color_cccccc);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 提交
     */
    private void addMaterialsUser() {
        // Validation stops at the first missing item, in this order: cropped picture, name,
        // category (both the shown text and tpId), colour. Point, origin and price may be empty
        // and are still sent.
        pname=tv_name.getText().toString();
        point=tv_point.getText().toString();
        tpNm=tv_tpnm.getText().toString();
        colour=tv_colour.getText().toString();
        caddr=tv_caddr.getText().toString();
        price=tv_price.getText().toString();

        if (Constans.clip_picture == null || Constans.clip_picture.equals("")) {
            ToastUtils.showCustomToast(this, "请上传标准板图片");
            return;
        } else {
            if (TextUtils.isEmpty(pname)){
                ToastUtils.showCustomToast(this, "请输入名称");
                return;
            }else{
                if (TextUtils.isEmpty(tpNm)||TextUtils.isEmpty(tpId)){
                    ToastUtils.showCustomToast(this, "请选择分类");
                    return;
                }else{
                    if (TextUtils.isEmpty(colour)){
                        ToastUtils.showCustomToast(this, "请选择颜色");
                        return;
                    }else{
                        // Text fields go through pS, and the cropped image file goes through pF
                        // under the key "file". The token comes from SPrefUtils.
                        MyPostUtil myPostUtil = new MyPostUtil();
                        myPostUtil.pS("token",SPrefUtils.getToken());
                        myPostUtil.pS("tpId",tpId);
                        myPostUtil.pS("pname",pname);
                        myPostUtil.pS("point",point);
                        myPostUtil.pS("colour",colour);
                        myPostUtil.pS("caddr",caddr);
                        myPostUtil.pS("price",price);
                        myPostUtil.pF("file",MyUtils.getImageFileFromPath(Constans.clip_picture));//文件

                        myPostUtil.post(Constans.operWebMaterialsByUser, new MyPostUtil.OnJsonResultListener() {
                            @Override
                            public void returnJsonResult(String jsonResult, int requestCode) {
                                try {
                                    // A null result shows nothing and leaves the form as it is.
                                    if (jsonResult!=null){
                                        JSONObject json=new JSONObject(jsonResult);
                                        if (json.getBoolean("state")){
                                            // The id is turned into a string before it is stored,
                                            // so that it and the typed name are in the shared
                                            // fields before the screen closes.
                                            Constans.setPid=json.getInt("id")+"";
                                            Constans.setPname=tv_name.getText().toString();
                                            ToastUtils.showCustomToast(AddMaterialsActivity.this, json.getString("msg"));
                                            finish();
                                        }else{
                                            // Only this exact server message opens LoginActivity.
                                            // Any other failure just shows its msg.
                                            if (json.getString("msg").equals("请先登录系统")){
                                                startActivity(new Intent(AddMaterialsActivity.this, LoginActivity.class));
                                            }
                                        }
                                        ToastUtils.showCustomToast(AddMaterialsActivity.this, json.getString("msg"));
                                    }
                                } catch (JSONException e) {
                                    // Malformed JSON is only logged; the user sees no toast.
                                    e.printStackTrace();
                                }
                            }
                        }, 1,this,true);
                    }
                }
            }
        }
    }


    private void setTranslucentStatus() {
        // The translucent flag and tint exist only from KITKAT on; on older versions the status
        // bar is left as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            SystemStatusManager tintManager = new SystemStatusManager(this);
            // 激活状态栏
            tintManager.setStatusBarTintEnabled(true);

            tintManager.setStatusBarTintResource(R.color.top_bar);

        }
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each ACTION_DOWN, the keyboard is hidden if an EditText has focus and the touch falls
        // outside it. The event is then dispatched normally either way, so the tapped view still
        // gets it.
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
        // Reached only for non-DOWN events that no view in the window consumed.
        return onTouchEvent(ev);
    }
    /**
     * Compares the touch with the focused EditText's bounds in window coordinates, using strict
     * inequalities. Example: a box at left 40, top 200, 600 wide and 100 high keeps the keyboard
     * for x in (40, 640) and y in (200, 300). A touch at exactly x = 40 counts as outside. A null
     * or non-EditText focus returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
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
        return false;
    }
}
