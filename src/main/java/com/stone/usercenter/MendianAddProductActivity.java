/*
 * Adds or edits one store product: an Intent with a non-empty "id" switches to edit mode and
 * pre-fills the name, description, sort order, store, pid choice and existing picture name. A
 * picture comes from the camera or a folder picker and always passes through CropImageActivity;
 * the cropped file path ends up in picUrl. Store and pid choices open picker screens and read the
 * choice back from static Constans fields rather than from the result Intent. The static
 * Constans.headUrl carries the raw image path from capture to crop and is reset after cropping and
 * on destroy. Submitting posts the form with MyPostUtil, attaches the cropped file or keeps the
 * old picture name, and on success returns result 2008 and closes.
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

public class MendianAddProductActivity extends BaseActvity implements View.OnClickListener {
    /**
     * Server-side picture name of the product being edited; it is only sent back as "pic" when no
     * new cropped image exists, and it is shown by prefixing Constans.producturl.
     */
    private String pic = "";
    private PopupWindow mPopupWindow;
    private TextView tv_title;
    private String marketNm = "", pname = "", remo = "", pnm = "", sortId = "";
    private TextView tv_marketnm, tv_pnm;
    private EditText tv_pname, tv_sortid, tv_remo;//产品名称|排序|描述
    private ImageView photoImg;
    /**
     * paths holds the file the camera was told to write to, so onActivityResult can hand it to the
     * cropper; marketId and pid stay empty until chosen or pre-filled, and submit checks marketId.
     */
    private String paths, marketId = "", id = "", pid = "";
    private MyPostUtil myPostUtil;

    /**
     * Local path of the cropped image; a non-empty value both allows submitting a new product and
     * makes the upload carry a file part.
     */
    private String picUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Status bar styling is optional, so any exception here is swallowed and the screen
            // still opens.
            setTranslucentStatus();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_usercenter_mendian_addproduct);
        creatPop();
        initUI();
    }

    /**
     * 获取组件&赋值
     */
    private void initUI() {
        findViewById(R.id.iv_left).setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.tv_tijiao).setOnClickListener(this);

        tv_marketnm = (TextView) findViewById(R.id.edit_mendian_product_tpnm);
        tv_marketnm.setOnClickListener(this);

        tv_pnm = (TextView) findViewById(R.id.edit_mendian_product_panme);
        tv_pnm.setOnClickListener(this);

        tv_pname = (EditText) findViewById(R.id.edit_mendian_product_name);
        tv_sortid = (EditText) findViewById(R.id.edit_mendian_product_sort);
        tv_remo = (EditText) findViewById(R.id.edit_mendian_product_remo);

        photoImg = (ImageView) findViewById(R.id.img_mendian_product_img);
        findViewById(R.id.rl_mendian_product_img).setOnClickListener(this);
        // Edit mode depends only on a non-empty "id" extra; every other extra is optional, and a
        // missing one leaves its field blank.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
            tv_title.setText("编辑门店产品");
            id = getIntent().getStringExtra("id");
            if (!TextUtils.isEmpty(getIntent().getStringExtra("pname"))) {
                tv_pname.setText(getIntent().getStringExtra("pname"));
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("remo"))) {
                tv_remo.setText(getIntent().getStringExtra("remo"));
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("sortId"))) {
                // A stored sort order of "0" is shown as an empty field; tijiao turns an empty
                // field back into "0", so the value survives an edit unchanged.
                if (getIntent().getStringExtra("sortId").equals("0")) {
                    tv_sortid.setText("");
                } else {
                    tv_sortid.setText(getIntent().getStringExtra("sortId"));
                }
            }
            // Store id and name are taken only as a pair, so the label never shows a store whose
            // id is unknown.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("marketId"))
                    && !TextUtils.isEmpty(getIntent().getStringExtra("marketNm"))) {
                tv_marketnm.setText(getIntent().getStringExtra("marketNm"));
                marketId = getIntent().getStringExtra("marketId");
            }
            // pid is likewise set only together with its display name "pnamebz".
            if (!TextUtils.isEmpty(getIntent().getStringExtra("pid")) &&
                    !TextUtils.isEmpty(getIntent().getStringExtra("pnamebz"))) {
                pid = getIntent().getStringExtra("pid");
                tv_pnm.setText(getIntent().getStringExtra("pnamebz"));
            }
            // Only the name is stored here; onResume loads the picture from it.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("pic"))) {
                pic = getIntent().getStringExtra("pic");
            }
        } else {
            tv_title.setText("添加门店产品");
        }
    }

    /**
     * 设置状态花透明
     */
    private void setTranslucentStatus() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touch-down is the only event that can hide the keyboard; it is still passed on normally
        // so the tapped view gets its click.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager im = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (im != null) {
                    im.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            // Events other than ACTION_DOWN skip the activity's own dispatch and go straight to
            // the window, falling back to onTouchEvent when no view consumes them.
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有 TouchEvent 了
        if (getWindow().superDispatchTouchEvent(ev))
            return true;
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * rectangle. Example: a field at (40,200) sized 300x60 spans x 40..340 and y 200..260, so a
     * tap at (100,300) returns true and the keyboard is hidden. Edges count as outside because the
     * comparisons are strict.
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
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the three text fields, validates, and posts the product; the response callback closes
     * the screen on success or opens login when the server asks for it.
     */
    private void tijiao() {
        pname = tv_pname.getText().toString();
        remo = tv_remo.getText().toString();
        sortId = tv_sortid.getText().toString();
        // A new product needs a cropped picture, while an edit may keep its old one. Example: with
        // no id and an empty picUrl, nothing is checked or sent and the user is asked to upload a
        // picture.
        if ((id != null && !"".equals(id)) || !TextUtils.isEmpty(picUrl)) {
            if (TextUtils.isEmpty(pname)) {
                ToastUtils.showCustomToast(this, "请输入产品名称");
                return;
            }
            if (TextUtils.isEmpty(marketId)) {
                ToastUtils.showCustomToast(this, "请选择所属门店");
                return;
            }
            // An empty sort field is sent as "0".
            if (TextUtils.isEmpty(sortId)) {
                sortId = "0";
            }
            myPostUtil = new MyPostUtil();
            String token = SPrefUtils.getToken();
            myPostUtil.pS("token", token);
            myPostUtil.pS("pname", pname);
            myPostUtil.pS("marketId", marketId);
            myPostUtil.pS("remo", remo);
            myPostUtil.pS("sortId", sortId);
            // pid is always sent, as an empty string when nothing was chosen.
            myPostUtil.pS("pid", pid);
            myPostUtil.pS("isProduct", "1");
            if (!TextUtils.isEmpty(id)) {
                myPostUtil.pS("id", id);
            }
            // A new cropped image is uploaded as the "file" part; otherwise the old picture name
            // is resent so the server keeps the existing image.
            if (!TextUtils.isEmpty(picUrl)) {
                myPostUtil.pF("file", MyUtils.getImageFileFromPath(picUrl));
            } else {
                myPostUtil.pS("pic", pic);
            }
            myPostUtil.post(Constans.operWebUserScProduct, new MyPostUtil.OnJsonResultListener() {
                @Override
                public void returnJsonResult(String s, int TAG) {
                    if (s != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            ToastUtils.showCustomToast(MendianAddProductActivity.this, jsonObject.getString("msg"));
                            // On success the caller gets result code 2008 with "isupload" set to
                            // "yes". The server's msg is toasted in either case, and only the
                            // exact "please log in first" message leads to the login screen.
                            if (jsonObject.getBoolean("state")) {
                                Intent intent = new Intent();
                                intent.putExtra("isupload", "yes");
                                setResult(2008, intent);
                                finish();
                            } else if (jsonObject.getString("msg").equals("请先登录系统")) {
                                startActivity(new Intent(MendianAddProductActivity.this, LoginActivity.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, 1, this, true);
        } else {
            ToastUtils.showCustomToast(this, "请上传产品图片");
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
            case R.id.rl_mendian_product_img:
                // Sets the shared Constans.pic_tag to 1 before the photo source popup is shown.
                Constans.pic_tag = 1;
                mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.edit_mendian_product_panme:
                // Request code 2 belongs to the pid picker, and its answer is read in
                // onActivityResult from Constans.setPname and Constans.setPid.
                Intent intent1 = new Intent(this, SelectMaterialsActivity.class);
                intent1.putExtra("pid", pid);
                startActivityForResult(intent1, 2);
                break;
            case R.id.edit_mendian_product_tpnm:
                // Request code 1 belongs to the store picker and passes the current marketId and
                // isPro "1"; the choice comes back through Constans.setMaketId and
                // Constans.setMaketNm.
                Intent intent = new Intent(this, SelectMendianActivity.class);
                intent.putExtra("marketId", marketId);
                intent.putExtra("isPro", "1");
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // headUrl is shared static state, so it is reset here to keep a later screen from picking
        // up this screen's leftover path.
        Constans.headUrl = "";
        picUrl = "";
        myPostUtil = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onActivityResult, so the preview is redrawn from the newest state:
        // local cropped file first, then the server picture, else the add-image drawable.
        if (picUrl != null && !picUrl.equals("")) {
            Glide.with(this).load("file://" + picUrl).placeholder(R.color.img_loading).into(photoImg);
        } else if (pic != null && !pic.equals("")) {
            Glide.with(this).load(Constans.producturl + pic).placeholder(R.color.img_loading).into(photoImg);
        } else {
            photoImg.setImageResource(R.drawable.img_add);
        }
    }

    private void creatPop() {
        // Builds the bottom photo source popup once; onClick only shows it. The background and
        // cancel views simply dismiss it.
        View view = getLayoutInflater().inflate(R.layout.sex_popupwindows, null);
        view.findViewById(R.id.v_cancel_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });
        //拍照
        view.findViewById(R.id.item_popupwindows_camera).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                // The camera path needs both camera and storage permission; if either is missing,
                // both are requested under code 0 and onRequestPermissionsResult opens the camera
                // once they are granted.
                if (ActivityCompat.checkSelfPermission(MendianAddProductActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(MendianAddProductActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(MendianAddProductActivity.this, permissions, 0);
                }
                mPopupWindow.dismiss();
            }
        });
        //相册
        view.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                // The gallery path needs only storage permission, which is requested under code 1;
                // these codes belong to the permission callback and do not clash with the picker
                // request codes.
                if (ContextCompat.checkSelfPermission(MendianAddProductActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // 申请相册权限
                    String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(MendianAddProductActivity.this, permissions, 1);
                } else {
                    // headUrl is cleared before the picker opens, so a path left from an earlier
                    // pick cannot be cropped again when the picker returns without a choice.
                    Constans.headUrl = "";
                    Intent intent = new Intent(MendianAddProductActivity.this, PicFloderList_Activity.class);
                    startActivityForResult(intent, Constans.TAKE_PIC_XC);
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

        // The popup is focusable and fills the width; the drawable set next gives it a background.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // An empty BitmapDrawable serves as the popup background.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.mydlgstyle);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // verifyPermissions is applied to the grant results; on success the same action the user
        // tapped is retried, otherwise a toast asks for the permissions.
        if (requestCode == 0) {                                                     //相机使用权限不足
            if (MyUtils.verifyPermissions(grantResults)) {
                openCamera();
            } else {
                ToastUtils.showCustomToast(this, "请打开相机,存储权限");
            }
        }
        if (requestCode == 1) {                                                     //相册使用权限不足
            if (MyUtils.verifyPermissions(grantResults)) {
                Constans.headUrl = "";
                Intent intent = new Intent(this, PicFloderList_Activity.class);
                startActivityForResult(intent, Constans.TAKE_PIC_XC);
            } else {
                ToastUtils.showCustomToast(this, "请打开存储权限");
            }
        }
    }

    /**
     * Creates Constans.DIR_IMAGE if needed and names the file by the current millisecond time,
     * e.g. 1700000000000 gives "1700000000000.jpg". It registers that path in MediaStore to get a
     * content Uri for EXTRA_OUTPUT and keeps the plain path in paths for the crop step.
     */
    private void openCamera() {
        Intent capture;
        capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File dir;
        dir = new File(Constans.DIR_IMAGE);
        dir.mkdirs();
        File file = new File(Constans.DIR_IMAGE, String.valueOf(System.currentTimeMillis()) + ".jpg");
        paths = file.getPath();

        ContentValues contentValues = new ContentValues(1);
        contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        // The camera app writes to this content Uri, which maps to the file path stored in the
        // DATA column.
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

        capture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(capture, Constans.TAKE_PIC_XJ);
        mPopupWindow.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For codes 1 and 2, resultCode is ignored; the selection is applied only when both static
        // values are non-empty, so a cancelled picker keeps the current choice.
        if (requestCode == 1 && !TextUtils.isEmpty(Constans.setMaketId) && !TextUtils.isEmpty(Constans.setMaketNm)) {
            marketId = Constans.setMaketId;
            tv_marketnm.setText(Constans.setMaketNm);
        }
        if (requestCode == 2 && !TextUtils.isEmpty(Constans.setPname) && !TextUtils.isEmpty(Constans.setPid)) {
            pid = Constans.setPid;
            tv_pnm.setText(Constans.setPname);
        }
        //拍照执行
        if (requestCode == Constans.TAKE_PIC_XJ) {
            // The camera path is cropped only when the capture reported RESULT_OK; the cropper
            // receives the file through the "repath" extra.
            if (!TextUtils.isEmpty(paths) && resultCode == RESULT_OK) {
                Constans.headUrl = paths;
                Intent intent = new Intent(this, CropImageActivity.class);
                intent.putExtra("repath", Constans.headUrl);
                startActivityForResult(intent, Constans.CLIP_PIC);
            }
        }
        //从相册中选择获取图片
        if (requestCode == Constans.TAKE_PIC_XC) {
            // After the gallery picker, a non-empty headUrl means a picture was chosen and is sent
            // to the cropper.
            if (!Constans.headUrl.equals("")) {
                Intent intent = new Intent(this, CropImageActivity.class);
                intent.putExtra("repath", Constans.headUrl);
                startActivityForResult(intent, Constans.CLIP_PIC);
            }
        }
        //裁剪图片结束
        if (requestCode == Constans.CLIP_PIC) {
            // headUrl has done its job once cropping ends, and picUrl takes the cropped path from
            // "imgpath" when a result Intent exists.
            Constans.headUrl = "";
            if (data != null) {
                picUrl = data.getStringExtra("imgpath");
            }
            // The same display priority as onResume applies, except that with neither picture a
            // plain grey color is shown.
            if (picUrl != null && !picUrl.equals("")) {
                Glide.with(this).load("file://" + picUrl).placeholder(R.color.img_loading).into(photoImg);
            } else if (pic != null && !pic.equals("")) {
                Glide.with(this).load(Constans.producturl + pic).placeholder(R.color.img_loading).into(photoImg);
            } else {
                photoImg.setImageResource(R.color.color_cccccc);
            }
        }
    }
}
