/*
 * Lets the user enter a service item's title, sort value, content and picture, then posts them to
 * the server. It creates a new item, or edits an existing one when an "id" extra is passed. The
 * picture comes from a bottom popup that offers the camera or PicFloderList_Activity, and either
 * source is sent to CropImageActivity; the cropped path comes back through onActivityResult. Image
 * paths are shared through static Constans fields: headUrl holds the uncropped path and
 * clip_picture the cropped one, and onDestroy clears both. The preview shows clip_picture first,
 * then the server image named by pic, then a placeholder.
 */
package com.stone.usercenter;

import android.Manifest;
import android.content.ContentValues;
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

public class WuliuAddServiceActivity extends BaseActvity implements View.OnClickListener {
    /**
     * Preview of the chosen picture, refreshed in onResume and after each crop result.
     */
    private ImageView photoImg;
    //popupwindows
    private PopupWindow mPopupWindow;
    private EditText tv_name, tv_sortid, tv_remo;

    private TextView tv_title;
    /**
     * id and pic are read from the intent in edit mode; title, sort and content are read from the
     * fields only when tijiao runs.
     */
    private String id, pic, title, sort, content;
    /**
     * File path the camera is told to write to, set in openCamera and read back when the
     * TAKE_PIC_XJ result arrives.
     */
    private String paths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from status bar tinting is swallowed so the layout still loads.
        try {
            //透明状态栏
            setTranslucentStatus();
        } catch (Exception e) {

        }
        setContentView(R.layout.activity_usercenter_wuliu_addservice);
        // The popup must exist before initUI wires rl_service_img, whose click handler shows
        // mPopupWindow.
        creatPop();
        initUI();

    }

    private void initUI() {
        findViewById(R.id.iv_left).setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);
        findViewById(R.id.tv_tijiao).setOnClickListener(this);
        tv_name = findViewById(R.id.edit_service_title);
        tv_sortid = findViewById(R.id.edit_service_sort);
        tv_remo = findViewById(R.id.edit_service_content);
        photoImg = findViewById(R.id.edit_service_img);
        findViewById(R.id.rl_service_img).setOnClickListener(this);
        // Edit mode depends only on a non-empty "id" extra. Each other extra is copied only when
        // it is non-empty, so a missing one leaves its field blank and pic null.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
            tv_title.setText("编辑服务项目");
            this.id = getIntent().getStringExtra("id");
            if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
                tv_name.setText(getIntent().getStringExtra("title"));
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("content"))) {
                tv_remo.setText(getIntent().getStringExtra("content"));
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("sort"))) {
                tv_sortid.setText(getIntent().getStringExtra("sort"));
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("pic"))) {
                // pic is not displayed here; onResume loads it as Constans.FuWuUrl + pic when no
                // cropped file exists.
                this.pic = getIntent().getStringExtra("pic");
            }
        } else {
            tv_title.setText("添加服务项目");
        }
    }

    private void setTranslucentStatus() {
        // FLAG_TRANSLUCENT_STATUS needs KITKAT, so older versions keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = getWindow();
            win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 创建状态栏的管理实例
            SystemStatusManager tintManager = new SystemStatusManager(this);
            // 激活状态栏设置
            tintManager.setStatusBarTintEnabled(true);
            // 设置一个颜色给系统栏
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, the keyboard is hidden when the focused EditText is not the touched area,
        // and the event still goes to super so the touched view receives it. Other actions try the
        // window first and fall back to onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

            }

            return super.dispatchTouchEvent(ev);

        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;

        }
        return onTouchEvent(ev);

    }

    /**
     * Compares the touch point with the focused view's bounds from getLocationInWindow. For
     * example, an EditText at (100,200) sized 300x80 covers x 100–400 and y 200–280, so a touch at
     * (50,250) returns true. The comparisons are strict, so a touch exactly on an edge also counts
     * as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom);

        }
        // Returns false when nothing is focused or the focus is not an EditText, which leaves the
        // keyboard as it is.
        return false;

    }

    private void tijiao() {
        title = tv_name.getText().toString();
        content = tv_remo.getText().toString();
        sort = tv_sortid.getText().toString();
        // Submission goes ahead when editing (non-empty id) or when a cropped picture exists. A
        // new item with no cropped picture only gets the upload prompt.
        if ((this.id != null && !"".equals(this.id)) || (Constans.clip_picture != null && !Constans.clip_picture.equals(""))) {
            if (TextUtils.isEmpty(title)) {
                ToastUtils.showCustomToast(this, "请输入标题");
                return;
            }
            // An empty sort is sent as "0", so a new item can be saved without one.
            if (TextUtils.isEmpty(sort)) {
                sort = "0";
            }
            MyPostUtil postUtil = new MyPostUtil();
            postUtil.pS("token", SPrefUtils.getToken());
            postUtil.pS("title", title);
            postUtil.pS("content", content);
            postUtil.pS("sort", sort);
            // Only edit mode adds id; a request without it carries title, content, sort and
            // picture alone.
            if (!TextUtils.isEmpty(this.id)) {
                postUtil.pS("id", this.id);
            }
            // A cropped picture is uploaded as the file part "file". Otherwise the pic value taken
            // from the intent is sent as "pic".
            if (Constans.clip_picture != null && !Constans.clip_picture.equals("")) {
                File file = MyUtils.getImageFileFromPath(Constans.clip_picture);
                postUtil.pF("file", file);
            } else {
                postUtil.pS("pic", this.pic);
            }
            postUtil.post(Constans.operWebUserLogisticsSerivce, new MyPostUtil.OnJsonResultListener() {
                @Override
                public void returnJsonResult(String data, int tag) {
                    try {
                        // A null response shows nothing. A body without "msg" or "state" throws
                        // JSONException, which is printed and told to the user.
                        if (data != null) {
                            JSONObject obj = new JSONObject(data);
                            ToastUtils.showCustomToast(WuliuAddServiceActivity.this, obj.getString("msg"));
                            // On success the screen closes, and onDestroy then clears the shared
                            // paths. On failure with the login message, LoginActivity opens and
                            // this screen stays underneath.
                            if (obj.getBoolean("state")) {
                                finish();
                            } else if (obj.getString("msg").equals("请先登录系统")) {
                                startActivity(new Intent(WuliuAddServiceActivity.this, LoginActivity.class));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showCustomToast(WuliuAddServiceActivity.this, "服务器返回数据异常");
                    }
                }
            }, 1, this, true);
        } else {
            ToastUtils.showCustomToast(WuliuAddServiceActivity.this, "请上传相册图片");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_tijiao:
                tijiao();
                break;
            case R.id.rl_service_img:
                // Sets the shared pic_tag to 1 each time the picker popup is opened from this
                // screen.
                Constans.pic_tag = 1;
                // 显示窗口
                mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0); // 设置layout在PopupWindow中显示的位置
                break;
            default:
                break;

        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared paths so a later screen does not pick up this screen's picture. A
        // leftover clip_picture would also let a later submit upload it.
        Constans.headUrl = "";
        Constans.clip_picture = "";
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume runs again after every returned activity, so the preview follows the latest
        // clip_picture. The order is: cropped file, then server image, then the img_add
        // placeholder.
        if (Constans.clip_picture != null && !Constans.clip_picture.equals("")) {
            Glide.with(this)
                    .load("file://" + Constans.clip_picture)
                    .placeholder(R.color.img_loading)
                    .into(photoImg);
        } else if (this.pic != null && !this.pic.equals("")) {
            Glide.with(this)
                    .load(Constans.FuWuUrl + this.pic)
                    .placeholder(R.color.img_loading)
                    .into(photoImg);
        } else {
            photoImg.setImageResource(R.drawable.img_add);
        }

    }

    private void creatPop() {
        // Inflated with no parent because the PopupWindow built below supplies its own container
        // and size.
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
                // The camera needs both CAMERA and WRITE_EXTERNAL_STORAGE. Request code 0 routes
                // the answer to onRequestPermissionsResult, which opens the camera once both are
                // granted.
                if (ActivityCompat.checkSelfPermission(WuliuAddServiceActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(WuliuAddServiceActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(WuliuAddServiceActivity.this, perms, 0);
                } else {
                    openCamera();
                }

                // The popup is dismissed whether the camera opened or permission was requested.
                mPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album uses request code 1. headUrl is cleared before launch so the
                // TAKE_PIC_XC result only starts a crop if a new path has been set since.
                if (ContextCompat.checkSelfPermission(WuliuAddServiceActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(WuliuAddServiceActivity.this, perms, 1);
                } else {
                    Constans.headUrl = "";
                    Intent intent = new Intent(
                            WuliuAddServiceActivity.this,
                            PicFloderList_Activity.class);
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
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,   // 设置宽度为全屏
                ViewGroup.LayoutParams.WRAP_CONTENT, // 设置高度为包裹内容
                true); // 设置可以获取焦点
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable()); //一定要设置背景，点击屏幕才会自动关闭弹窗。
        mPopupWindow.setAnimationStyle(R.style.mydlgstyle); // 设置进入退出动画效果

    }

    /**
     * Codes 0 and 1 match those sent from the popup. A grant repeats the action the user picked,
     * and a denial only shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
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
                Intent intent = new Intent(
                        this,
                        PicFloderList_Activity.class);
                startActivityForResult(intent, Constans.TAKE_PIC_XC);
            } else {
                ToastUtils.showCustomToast(this, "请打开存储权限");
            }
        }
    }

    /**
     * 调用相机方法
     */
    private void openCamera() {
        //调用系统相机
        Intent intentCamera = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // 创建图片存放目录
        File dirs = new File(Constans.DIR_IMAGE);
        dirs.mkdirs(); // 如果该目录已存在，则不创建
        // The timestamp file name gives each shot a new file, and its path is kept in paths for
        // the crop step.
        File out = new File(Constans.DIR_IMAGE, System.currentTimeMillis() + ".jpg");
        paths = out.getPath();
        // Inserting a row whose DATA column is this file gives a content URI. It is passed as
        // EXTRA_OUTPUT so the camera writes the full image there instead of returning a thumbnail.
        ContentValues contentValues = new ContentValues(1);
        contentValues.put(MediaStore.Images.Media.DATA,
                out.getAbsolutePath());
        // 将拍摄到的图片保存到指定的文件夹下
        Uri uri = getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                contentValues);
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intentCamera, Constans.TAKE_PIC_XJ);
        //关闭popupwindows
        mPopupWindow.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //显示相机返回
        if (requestCode == Constans.TAKE_PIC_XJ) {
            // A cancelled camera result or an empty paths skips cropping. Otherwise the path goes
            // to CropImageActivity as "repath", and clip_picture is cleared first so an older crop
            // is not shown or uploaded in its place.
            if (!TextUtils.isEmpty(paths) && resultCode == RESULT_OK) {
                Constans.headUrl = paths;
                Constans.clip_picture = "";
                // 将图片安卓图片裁剪框比例截取
                Intent cropImage = new Intent(
                        this,
                        CropImageActivity.class);
                cropImage.putExtra("repath", Constans.headUrl);
                startActivityForResult(cropImage, Constans.CLIP_PIC);
            }
        }
        //相册返回
        if (requestCode == Constans.TAKE_PIC_XC) {
            // The album result ignores resultCode and relies only on headUrl. Since headUrl was
            // cleared before launch, a pick that sets no path starts no crop.
            if (!Constans.headUrl.equals("")) {
                // 将图片安卓图片裁剪框比例截取
                Intent cropImage = new Intent(
                        this,
                        CropImageActivity.class);
                cropImage.putExtra("repath", Constans.headUrl);
                Constans.clip_picture = "";
                startActivityForResult(cropImage, Constans.CLIP_PIC);
            }

        }
        //裁剪成功返回
        if (requestCode == Constans.CLIP_PIC) {
            // headUrl is cleared once cropping returns. When data is null, clip_picture keeps the
            // empty value set before the crop started, so the preview falls back to pic or
            // color_cccccc. onResume, which runs after this, then applies its own fallback of
            // img_add.
            Constans.headUrl = "";
            if (data != null) {
                Constans.clip_picture = data.getStringExtra("imgpath");
            }
            if (Constans.clip_picture != null && !Constans.clip_picture.equals("")) {
                Glide.with(this)
                        .load("file://" + Constans.clip_picture)
                        .placeholder(R.color.img_loading)
                        .into(photoImg);
            } else if (this.pic != null && !this.pic.equals("")) {
                Glide.with(this)
                        .load(Constans.FuWuUrl + this.pic)
                        .placeholder(R.color.img_loading)
                        .into(photoImg);
            } else {
                photoImg.setImageResource(R.color.color_cccccc);
            }

        }

    }
}
