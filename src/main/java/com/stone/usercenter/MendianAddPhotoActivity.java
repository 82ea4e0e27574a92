/*
 * A form screen that adds a new store photo album entry or edits an existing one, then posts it to
 * the server as a multipart request. Edit mode is chosen in initUI by a non-empty "id" extra, and
 * the form fields are prefilled from other Intent extras. The store and material pickers hand back
 * their choice through static Constans fields, which are read in onActivityResult. An image passes
 * through several steps: camera or album, then CropImageActivity, and the cropped local path ends
 * up in picUrl; Constans.headUrl carries the uncropped path between these steps. On a successful
 * submit the screen returns result code 2008 with isupload=yes and finishes.
 */
package com.stone.usercenter;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.view.Window;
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

public class MendianAddPhotoActivity extends BaseActvity implements View.OnClickListener {

    private TextView tv_title, tv_marketnm, tv_pnm;
    /**
     * picUrl holds the cropped local file and is non-empty only after a crop returns. pic is the
     * server-side image name, taken from the Intent when editing. Every field starts as "" so that
     * TextUtils.isEmpty checks treat unset values the same way.
     */
    private String picUrl = "", pic = "", marketNm = "", pname = "", remo = "", pnm = "", sortId = "", marketId = "", id = "";
    private EditText tv_pname, tv_remo, tv_sortid;
    private ImageView photoImg;
    /**
     * paths is set only by openCamera. pid starts as "" and is sent on every submit, even when no
     * material was picked.
     */
    private String paths, pid = "";
    private MyPostUtil myPostUtil;
    /**
     * Built once in creatPop during onCreate. The image row's click handler shows it without a
     * null check, so creatPop must run before any click.
     */
    private PopupWindow mPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A failure while tinting the status bar is swallowed, so the form still loads.
        super.onCreate(savedInstanceState);
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_usercenter_mendian_addphoto);
        creatPop();
        initUI();
    }

    /**
     * Binds the views and fills the form from the Intent when an "id" extra is present.
     */
    private void initUI() {
        findViewById(R.id.iv_left).setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);
        findViewById(R.id.tv_tijiao).setOnClickListener(this);
        tv_marketnm = findViewById(R.id.edit_mendian_photo_tpnm);
        tv_marketnm.setOnClickListener(this);
        tv_pnm = findViewById(R.id.edit_mendian_photo_panme);
        tv_pnm.setOnClickListener(this);
        tv_pname = findViewById(R.id.edit_mendian_photo_name);
        tv_sortid = findViewById(R.id.edit_mendian_photo_sort);
        tv_remo = findViewById(R.id.edit_mendian_photo_remo);
        photoImg = findViewById(R.id.img_mendian_photo_img);
        findViewById(R.id.rl_mendian_photo_img).setOnClickListener(this);
        //编辑
        if (!TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
            tv_title.setText("编辑门店图集");
            id = getIntent().getStringExtra("id");
            if (!TextUtils.isEmpty(getIntent().getStringExtra("pname"))) {
                tv_pname.setText(getIntent().getStringExtra("pname"));
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("remo"))) {
                tv_remo.setText(getIntent().getStringExtra("remo"));
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("sortId"))) {
                // A stored sort of "0" is shown as blank, because tijiao turns a blank sort back
                // into "0" on submit.
                if (getIntent().getStringExtra("sortId").equals("0")) {
                    tv_sortid.setText("");
                } else {
                    tv_sortid.setText(getIntent().getStringExtra("sortId"));
                }
            }
            // The store and the material are each prefilled only when both their id and their
            // display name are present, so the visible text never names something other than the
            // id that gets sent.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("marketId")) && !TextUtils.isEmpty(getIntent().getStringExtra("marketNm"))) {
                tv_marketnm.setText(getIntent().getStringExtra("marketNm"));
                marketId = getIntent().getStringExtra("marketId");
            }

            if (!TextUtils.isEmpty(getIntent().getStringExtra("pid")) && !TextUtils.isEmpty(getIntent().getStringExtra("pnamebz"))) {
                pid = getIntent().getStringExtra("pid");
                tv_pnm.setText(getIntent().getStringExtra("pnamebz"));
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("pic"))) {
                // The existing image is only remembered here; onResume draws it.
                pic = getIntent().getStringExtra("pic");
            }
        } else {
            tv_title.setText("添加门店图集");
        }
    }

    /**
     * The status bar tint is applied only on KITKAT (API 19) or later.
     */
    private void setTranslucentStatus() {
        // 判断版本是否在4.4以上，如果是则支持沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 激活状态栏
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);    // 激活状态栏设置
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-down, the keyboard is closed if the touch falls outside the focused
        // EditText; the event is then dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();      // 获得当前活动的View的
            if (isShouldHideInput(v, ev)) { // 判断用户点击的是否是输入框以外的区域
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); // 获取输入管理器
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);  // 收起键盘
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
     * 点击地方收起键盘
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            //当点击EditText的位置时，不隐藏软件盘
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它
                return false;
            } else {
                // 点击其他地方隐藏软件盘
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    //提交
    private void tijiao() {
        // Checks run in order: image, name, store. The first one that fails shows a toast and
        // stops the submit.
        pname = tv_pname.getText().toString();
        remo = tv_remo.getText().toString();
        sortId = tv_sortid.getText().toString();
        // A new image is required only when adding. An edit may keep its existing server image in
        // pic.
        if (id == null || "".equals(id)) {
            if (TextUtils.isEmpty(picUrl)) {
                ToastUtils.showCustomToast(this, "请上传图集图片");
                return;
            }
        }
        if (TextUtils.isEmpty(pname)) {
            ToastUtils.showCustomToast(this, "请输入图集名称");
            return;
        }
        if (TextUtils.isEmpty(marketId)) {
            ToastUtils.showCustomToast(this, "请选择所属门店");
            return;
        }
        // A blank sort is sent as "0".
        if (TextUtils.isEmpty(sortId)) {
            sortId = "0";
        }
        // A fresh MyPostUtil is built for each submit.
        myPostUtil = new MyPostUtil();
        String token = SPrefUtils.getToken();
        myPostUtil.pS("token", token);
        myPostUtil.pS("pname", pname);
        myPostUtil.pS("marketId", marketId);
        myPostUtil.pS("remo", remo);
        myPostUtil.pS("sortId", sortId);
        myPostUtil.pS("pid", pid);
        myPostUtil.pS("isProduct","2");
        // The id is sent only in edit mode.
        if (!TextUtils.isEmpty(id)) {
            myPostUtil.pS("id", id);
        }
        // When a crop produced a local file, it is uploaded as "file". Otherwise the existing
        // server image name is sent back as "pic".
        if (!TextUtils.isEmpty(picUrl)) {
            myPostUtil.pF("file", MyUtils.getImageFileFromPath(picUrl));
        } else {
            myPostUtil.pS("pic", pic);
        }
        myPostUtil.post(Constans.operWebUserScProduct, new MyPostUtil.OnJsonResultListener() {
            @Override
            public void returnJsonResult(String ret, int errorcode) {
                // A null reply is ignored without any toast. The server's msg is shown whether the
                // submit succeeded or failed.
                if (ret != null) {
                    try {
                        JSONObject JsonObject = new JSONObject(ret);
                        ToastUtils.showCustomToast(MendianAddPhotoActivity.this, JsonObject.getString("msg"));
                        if (JsonObject.getBoolean("state")) {
                            Intent intent = new Intent();
                            intent.putExtra("isupload", "yes");
                            // The result code 2008 and the isupload=yes extra are what the caller
                            // receives on success.
                            setResult(2008, intent);
                            finish();
                        } else {
                            // The login screen opens only when msg exactly equals the
                            // login-required text; this activity stays open behind it.
                            if (JsonObject.getString("msg").equals("请先登录系统")) {
                                Intent intent1 = new Intent(MendianAddPhotoActivity.this, LoginActivity.class);
                                startActivity(intent1);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showCustomToast(MendianAddPhotoActivity.this, "提交失败，请重试");
                    }
                }
            }
        },1,MendianAddPhotoActivity.this,true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            // Request code 1 is the store picker. It receives the current marketId and isPro "2",
            // and onActivityResult reads its choice from Constans.
            case R.id.edit_mendian_photo_tpnm:
                Intent intent = new Intent(MendianAddPhotoActivity.this, SelectMendianActivity.class);
                intent.putExtra("marketId", marketId);
                intent.putExtra("isPro","2");
                startActivityForResult(intent, 1);
                break;
            // Request code 2 is the material picker; it is given the current pid.
            case R.id.edit_mendian_photo_panme:
                Intent intent1 = new Intent(MendianAddPhotoActivity.this, SelectMaterialsActivity.class);
                intent1.putExtra("pid", pid);
                startActivityForResult(intent1, 2);
                break;
            case R.id.tv_tijiao:
                tijiao();
                break;
            case R.id.rl_mendian_photo_img:
                // Constans.pic_tag is set to 1 before the camera/album popup is shown.
                Constans.pic_tag = 1;
                mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // headUrl is static and outlives this activity, so it is reset here along with the local
        // state.
        Constans.headUrl = "";
        picUrl = "";
        myPostUtil = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The image is redrawn on every resume. A cropped local file comes first, then the server
        // image (Constans.producturl + pic), and finally the add placeholder.
        if (!picUrl.equals("") && picUrl != null) {
            Glide.with(MendianAddPhotoActivity.this).load("file://" + picUrl).placeholder(R.color.img_loading).into(photoImg);
        } else {
            if (pic != null && !pic.equals("")) {
                Glide.with(MendianAddPhotoActivity.this).load(Constans.producturl + pic).placeholder(R.color.img_loading).into(photoImg);
            } else {
                photoImg.setImageResource(R.drawable.img_add);
            }
        }
    }

    /**
     * Builds the bottom popup once. Its camera, album, cancel and background taps all dismiss it.
     */
    private void creatPop() {
        View view = getLayoutInflater().inflate(R.layout.sex_popupwindows, null);
        view.findViewById(R.id.v_cancel_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });
        //拍照
        view.findViewById(R.id.item_popupwindows_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The camera needs both CAMERA and WRITE_EXTERNAL_STORAGE. The request uses code
                // 0, which onRequestPermissionsResult maps back to openCamera.
                if (ActivityCompat.checkSelfPermission(MendianAddPhotoActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ActivityCompat
                        .checkSelfPermission(MendianAddPhotoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    String[] mPermissionList = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(MendianAddPhotoActivity.this, mPermissionList, 0);
                } else {
                    openCamera();
                }
                mPopupWindow.dismiss();
            }
        });
        //从相册中选择
        view.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The album needs only storage access, requested with code 1.
                if (ContextCompat.checkSelfPermission(MendianAddPhotoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(MendianAddPhotoActivity.this, mPermissionList, 1);
                } else {
                    // headUrl is cleared before the album picker starts. The TAKE_PIC_XC branch
                    // then crops only if headUrl became non-empty after this point.
                    Constans.headUrl = "";
                    Intent intent1 = new Intent(MendianAddPhotoActivity.this, PicFloderList_Activity.class);
                    startActivityForResult(intent1, Constans.TAKE_PIC_XC);
                }
                mPopupWindow.dismiss();
            }
        });
        //取消
        view.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });
        // The popup takes focus. A background drawable is set, which PopupWindow needs on older
        // platforms to dismiss on outside touches.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.mydlgstyle);
    }

    /* 处理权限申请结果*/
    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        // Codes 0 and 1 repeat the camera and album paths from the popup, but only once
        // MyUtils.verifyPermissions accepts grantResults; otherwise a toast names the missing
        // permission.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            if (MyUtils.verifyPermissions(grantResults)) {
                openCamera();
            } else {
                ToastUtils.showCustomToast(MendianAddPhotoActivity.this, "请打开相机,存储权限");
            }
        }
        if (requestCode == 1) {
            if (MyUtils.verifyPermissions(grantResults)) {
                Constans.headUrl = "";
                Intent intent1 = new Intent(MendianAddPhotoActivity.this, PicFloderList_Activity.class);
                startActivityForResult(intent1, Constans.TAKE_PIC_XC);
            } else {
                ToastUtils.showCustomToast(MendianAddPhotoActivity.this, "请打开存储权限");
            }
        }
    }

    /**
     * Creates Constans.DIR_IMAGE if needed and names the target file after the current millisecond
     * time plus ".jpg". It records the path in paths, then inserts a MediaStore row whose DATA
     * column is that path. The returned content Uri is passed as EXTRA_OUTPUT, so the camera
     * writes its photo there.
     */
    private void openCamera() {
        // 开启相机程序
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        new File(Constans.DIR_IMAGE).mkdirs();
        File file = new File(Constans.DIR_IMAGE, String.valueOf(System.currentTimeMillis()) + ".jpg");
        paths = file.getPath();
        ContentValues values = new ContentValues(1);
        values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
        Uri uri = MendianAddPhotoActivity.this.getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intentCamera, Constans.TAKE_PIC_XJ);
        mPopupWindow.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The branches below are checked one after another, and a request code matches at most one
        // of them.
        super.onActivityResult(requestCode, resultCode, data);
        // The store and material pickers are not checked for RESULT_OK. Their fields update
        // whenever both the static id and name are non-empty.
        if (requestCode == 1 && !TextUtils.isEmpty(Constans.setMaketId) && !TextUtils.isEmpty(Constans.setMaketNm)) {
            marketId = Constans.setMaketId;
            tv_marketnm.setText(Constans.setMaketNm);
        }
        if (requestCode == 2 && !TextUtils.isEmpty(Constans.setPname) && !TextUtils.isEmpty(Constans.setPid)) {
            pid = Constans.setPid;
            tv_pnm.setText(Constans.setPname);
        }
        // Only RESULT_OK counts. paths is set only by openCamera, so a cancelled capture or an empty
        // path never reaches the crop step.
        if (requestCode == Constans.TAKE_PIC_XJ && !TextUtils.isEmpty(paths) && resultCode == RESULT_OK) {
            Constans.headUrl = paths;
            Intent intent = new Intent(MendianAddPhotoActivity.this, CropImageActivity.class);
            intent.putExtra("repath", Constans.headUrl);
            startActivityForResult(intent, Constans.CLIP_PIC);
        }

        // The album branch also ignores resultCode. A crop starts only when headUrl holds a path.
        if (requestCode == Constans.TAKE_PIC_XC) {
            if (!Constans.headUrl.equals("")) {
                Intent intent = new Intent(MendianAddPhotoActivity.this, CropImageActivity.class);
                intent.putExtra("repath", Constans.headUrl);
                startActivityForResult(intent, Constans.CLIP_PIC);
            }
        }

        // After a crop, headUrl is cleared so that an old source path is not cropped again. picUrl
        // comes from the "imgpath" extra when data is present.
        if (requestCode == Constans.CLIP_PIC) {
            Constans.headUrl = "";
            if (data != null) {
                picUrl = data.getStringExtra("imgpath");
            }
            if (!picUrl.equals("") && picUrl != null) {
                Glide.with(MendianAddPhotoActivity.this).load("file://" + picUrl).placeholder(R.color.img_loading).into(photoImg);
            } else {
                if (pic != null && !pic.equals("")) {
                    Glide.with(MendianAddPhotoActivity.this).load(Constans.producturl + pic).placeholder(R.color.img_loading).into(photoImg);
                } else {
                    // With no image at all, this path shows a plain grey color, whereas onResume
                    // shows the add placeholder.
                    photoImg.setImageResource(R.color.color_cccccc);
                }
            }
        }
    }
}
