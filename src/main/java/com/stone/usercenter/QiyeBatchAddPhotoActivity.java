/*
 * Runs a screen that uploads a batch of already-chosen local images one at a time into a user
 * album. It copies the paths in Constans.publish_pics into picList and shows the current one
 * (picUrl) large, with all of them in a horizontal thumbnail strip. The user fills in name, sort
 * order and description, picks a category from a wheel popup loaded from the server, and can pick
 * a material and crop the image. Each successful submit removes the current path and moves to the
 * next. The last one finishes the screen with result code 2008. Category, material and crop
 * results flow back through fields and through static values on Constans that other screens also
 * read.
 */
package com.stone.usercenter;

import android.Manifest;
import android.content.ContentValues;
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

public class QiyeBatchAddPhotoActivity extends BaseActvity implements OnClickListener {
    /**
     * Chooser popup built by creatPop; openCamera dismisses it, so that popup must exist before
     * the camera flow runs.
     */
    private PopupWindow mPopupWindow;
    /**
     * Path of the file the camera was asked to write; onActivityResult reads it after TAKE_PIC_XJ
     * returns.
     */
    private String paths;

    private TextView tv_title;
    /**
     * Path of the picList entry being edited; the thumbnail strip compares entries against it by
     * string equality to mark the selection.
     */
    private String picUrl = "";//图片地址
    /**
     * Cropped copy of picUrl; when non-empty it is shown, re-cropped and uploaded instead of
     * picUrl, and it is reset whenever the current image changes.
     */
    private String clipUrl = "";
    private ImageView photoImg;
    /**
     * Sent as the "pic" value only when picUrl is empty; nothing shown here assigns it beyond its
     * initial empty string.
     */
    private String pic = "";
    private MyPostUtil myPostUtil;
    private String tpNm = "";//分类名称
    private TextView tv_tpnm,tv_pname;
    private EditText tv_anme;
    private EditText tv_remo;
    private EditText tv_sortid;
    private String aname = "";//相册名称
    private String remo = "";//描述
    private String sortId = "";//排序
    private String tpId = "";//分类id
    /**
     * Stays empty unless set elsewhere; while empty a local image is required, and it is sent only
     * when non-empty.
     */
    private String id = "";
    /**
     * Material id from SelectMaterialsActivity, sent with every upload and cleared after each
     * successful one.
     */
    private String pid = "";

    private PopupWindow fenleiPop;

    private PicAdapter picAdapter;
    private RecyclerView recyclerView;
    /**
     * Local paths still waiting to be uploaded, in the order Constans.publish_pics supplied them;
     * the adapter and picUrl both index into it.
     */
    private ArrayList<String> picList = new ArrayList<>();
    /**
     * Categories from the server, in the order the wheel shows their names, so a wheel index is
     * also an index into this list.
     */
    private ArrayList<QiYe_ProductTp.Rows> fenleiArray = new ArrayList<QiYe_ProductTp.Rows>();

    /**
     * With nothing selected, the screen shows a toast and finishes before initUI, so no view or
     * request is ever set up; otherwise the first path becomes the current image.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Failures of the status-bar tinting are swallowed so they cannot stop the screen from
            // opening.
            setTranslucentStatus();
        } catch (Exception e) {

        }
        setContentView(R.layout.activity_qiye_batch_addphoto);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        if (Constans.publish_pics.size() == 0) {
            ToastUtils.showCustomToast(this, "请先选择要上传的图片");
            finish();
        } else {
            picList.addAll(Constans.publish_pics);
            picUrl = picList.get(0);

            initUI();
        }
    }

    private void initUI() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("相册批量上传");
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.tv_tijiao).setOnClickListener(this);
        tv_anme = (EditText) findViewById(R.id.et_photo_aname);
        tv_sortid = (EditText) findViewById(R.id.et_photo_sort);
        tv_remo = (EditText) findViewById(R.id.et_photo_content);
        photoImg = (ImageView) findViewById(R.id.qiye_photo_img);
        tv_tpnm = (TextView) findViewById(R.id.tv_photo_tpNm);
        tv_tpnm.setOnClickListener(this);
        tv_pname = (TextView) findViewById(R.id.tv_photo_pname);
        tv_pname.setOnClickListener(this);
        findViewById(R.id.rl_qiye_photo_img).setOnClickListener(this);
        Glide.with(this).load("file://" + picUrl)
                .placeholder(R.color.img_loading)
                .into(photoImg);
        recyclerView=findViewById(R.id.recyclerview);
        // The strip height is one thumbnail height plus 30dp; for a 1080px screen at density 3,
        // (1080-126)/3 = 318, then 318*4/5 = 254 in integer math, plus 90 gives 344px.
        recyclerView.getLayoutParams().height=(MyUtils.getScreenWidth()-MyUtils.Dp2Px(42))/3*4/5+MyUtils.Dp2Px(30);
        picAdapter=new PicAdapter();
        recyclerView.setAdapter(picAdapter);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        initFenleiData();
    }

    private void initFenleiData() {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("pageNo", "1");
        map.put("pageSize", "50");
        map.put("token", SPrefUtils.getToken());
        // Loads up to 50 categories from page 1 with the saved token; the wheel can only offer
        // what arrives here.
        HTTPUtils1.postVolley(this, Constans.queryWebAlbumTp, map, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                try {
                    QiYe_ProductTp result = JSON.parseObject(response, QiYe_ProductTp.class);
                    if (result.getState()) {
                        // The rows payload is parsed a second time into a typed list and appended,
                        // so each call adds to fenleiArray rather than replacing it.
                        ArrayList<QiYe_ProductTp.Rows> clickList = JSON.parseObject(result.getRows(), new TypeReference<ArrayList<QiYe_ProductTp.Rows>>() {
                        });
                        fenleiArray.addAll(clickList);
                    } else {
                        ToastUtils.showCustomToast(QiyeBatchAddPhotoActivity.this, result.getMsg());
                    }
                } catch (Throwable e) {
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * Back reports the same result as the title-bar back arrow: code 2008 with isupload set to
     * "yes".
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("isupload", "yes");
        QiyeBatchAddPhotoActivity.this.setResult(2008, intent);
        QiyeBatchAddPhotoActivity.this.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                Intent intent = new Intent();
                intent.putExtra("isupload", "yes");
                QiyeBatchAddPhotoActivity.this.setResult(2008, intent);
                QiyeBatchAddPhotoActivity.this.finish();
                break;
            case R.id.rl_qiye_photo_img://剪切
                // Cropping starts from the earlier crop when one exists, so crops can be stacked.
                intent = new Intent(this, CropImageActivity.class);
                intent.putExtra("repath", TextUtils.isEmpty(clipUrl) ? picUrl : clipUrl);
                startActivityForResult(intent, Constans.CLIP_PIC);
                break;
            case R.id.tv_tijiao:
                addQiyePhoto();
                break;
            case R.id.tv_photo_tpNm:
                setFenleiPop();
                break;
            case R.id.tv_photo_pname:
                // Request code 2 is matched in onActivityResult, which reads the choice from
                // Constans.setPid and Constans.setPname rather than from the returned intent.
                intent = new Intent(QiyeBatchAddPhotoActivity.this, SelectMaterialsActivity.class);
                intent.putExtra("pid",pid);
                startActivityForResult(intent, 2);
                break;
            default:
                break;
        }

    }

    /**
     * Wheel choice held until the user confirms; tpId and tpNm change only in the confirm handler.
     */
    private String tempTpNm;
    private String tepmTpId;

    /**
     * Builds a fresh wheel popup on every tap from the current fenleiArray, and returns silently
     * while the category list is still empty.
     */
    private void setFenleiPop() {
        if (fenleiArray.isEmpty()) {
            return;
        }
        View inflate = getLayoutInflater().inflate(R.layout.wheel_popupwindows, null);
        WheelView id_fenlei = (WheelView) inflate.findViewById(R.id.id_fenlei);
        id_fenlei.setVisibleItems(6);//同时显示6项
        String[] str = new String[fenleiArray.size()];
        for (int i = 0; i < fenleiArray.size(); i++) {
            str[i] = fenleiArray.get(i).getTpNm();
        }

        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<>(this, str);
        adapter.setTextSize(14);
        adapter.setTextColor(R.color.color_333333);
        id_fenlei.setViewAdapter(adapter);
        int currentItem = id_fenlei.getCurrentItem();

        // A freshly built wheel reports item 0, so the temporary pair is seeded with the first
        // category before the user scrolls.
        tepmTpId = fenleiArray.get(currentItem).getTpId() + "";
        tempTpNm = fenleiArray.get(currentItem).getTpNm();
        id_fenlei.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                // newValue is a wheel index, valid here because the names array was filled from
                // fenleiArray in the same order.
                tepmTpId = fenleiArray.get(newValue).getTpId() + "";
                tempTpNm = fenleiArray.get(newValue).getTpNm();

            }
        });
        fenleiPop = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fenleiPop.setBackgroundDrawable(new BitmapDrawable());
        fenleiPop.setAnimationStyle(R.style.mydlgstyle);
        // Tapping the outer area closes the popup without confirming, so the earlier category
        // stays.
        inflate.findViewById(R.id.ll_popup).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fenleiPop.dismiss();
            }
        });
        inflate.findViewById(R.id.rl_queding).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen pair is copied only when the held name is non-empty; the label is
                // rewritten from tpNm either way.
                if (!TextUtils.isEmpty(tempTpNm)) {
                    tpId = tepmTpId;
                    tpNm = tempTpNm;

                }
                tv_tpnm.setText(tpNm);
                fenleiPop.dismiss();
            }
        });
        // A new unattached TextView serves as the anchor, with the popup placed at the bottom of
        // the screen.
        fenleiPop.showAtLocation(new TextView(this), Gravity.BOTTOM, 0, 0);
    }


    /**
     * 添加或者修改相册
     */
    private void addQiyePhoto() {
        // The category name is taken from the label, not the field. tpId and the label change
        // only on confirm, so a popup closed without confirming keeps the earlier choice.
        tpNm = tv_tpnm.getText().toString();
        // Checks run in order: an image when id is empty, then the album name, then both category
        // name and id; the first failure shows a toast and sends nothing. An empty sort order is
        // sent as "0".
        sortId = tv_sortid.getText().toString();
        remo = tv_remo.getText().toString();
        aname = tv_anme.getText().toString();

        if (id == null || "".equals(id)) {
            if (picUrl == null || picUrl.equals("")) {
                ToastUtils.showCustomToast(this, "请上传相册图片");
                return;
            }
        }
        if (TextUtils.isEmpty(aname)) {
            ToastUtils.showCustomToast(this, "请输入相册名称");
            return;
        }
        if (TextUtils.isEmpty(tpNm) || TextUtils.isEmpty(tpId)) {
            ToastUtils.showCustomToast(this, "请选择相册分类");
            return;
        }

        if (TextUtils.isEmpty(sortId)) {
            sortId = "0";
        }

        myPostUtil = new MyPostUtil();
        myPostUtil.pS("token", SPrefUtils.getToken());
        myPostUtil.pS("aname", aname);
        myPostUtil.pS("tpId", tpId);
        myPostUtil.pS("remo", remo);
        myPostUtil.pS("sortId", sortId);
        myPostUtil.pS("pid", pid);

        if (!TextUtils.isEmpty(id)) {
            myPostUtil.pS("id", id);
        }
        // A local image is sent as a file, using the cropped copy when one exists; only with no
        // local path is the pic string sent.
        if (picUrl != null && !picUrl.equals("")) {
            myPostUtil.pF("file", MyUtils.getImageFileFromPath(TextUtils.isEmpty(clipUrl) ? picUrl : clipUrl));
        } else {
            myPostUtil.pS("pic", pic);
        }
        myPostUtil.post(Constans.operWebUserAlbum, new MyPostUtil.OnJsonResultListener() {
                    @Override
                    public void returnJsonResult(String result, int returnCode) {
                        // A null result is ignored, and malformed JSON is only logged, so the form
                        // stays as it was.
                        if (result != null) {

                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                boolean state = jsonObject.getBoolean("state");
                                if (state) {
                                    // With more than one image left, the first entry equal to
                                    // picUrl is removed and the next one becomes current. For
                                    // example, 3 images leave 2 after success, the toast reports
                                    // 2, and picList.get(0) is shown. A crop never changes picUrl,
                                    // so the right entry is still removed.
                                    if (picList.size()!=1){
                                        for (int i=0;i<picList.size();i++){
                                            if (picList.get(i).equals(picUrl)){
                                                picList.remove(i);
                                                break;
                                            }
                                        }
                                        ToastUtils.showCustomToast(QiyeBatchAddPhotoActivity.this,"上传成功，剩余"+picList.size()+"张");
                                        clipUrl="";
                                        picUrl=picList.get(0);
                                        Glide.with(QiyeBatchAddPhotoActivity.this).load("file://" + picUrl)
                                                .placeholder(R.color.img_loading)
                                                .into(photoImg);
                                        picAdapter.notifyDataSetChanged();

                                        // The form is cleared for the next image; tpId is kept,
                                        // but the next submit reads the category name from the
                                        // now-empty label, so the category must be confirmed
                                        // again.
                                        sortId="";
                                        tv_sortid.setText(sortId);
                                        aname="";
                                        tv_anme.setText(aname);
                                        remo="";
                                        tv_remo.setText(remo);
                                        pid="";
                                        tv_pname.setText("");
                                        tpNm="";
                                        tv_tpnm.setText("");
                                    }else {
                                        // The last image is not removed; the screen closes with
                                        // the same 2008 result as back.
                                        Intent intent = new Intent();
                                        intent.putExtra("isupload", "yes");
                                        QiyeBatchAddPhotoActivity.this.setResult(2008, intent);
                                        QiyeBatchAddPhotoActivity.this.finish();
                                    }

                                } else {
                                    // When the server message is the login-required text, the
                                    // login screen is opened, and the message is shown as a toast
                                    // either way.
                                    if (jsonObject.getString("msg").equals("请先登录系统")) {
                                        startActivity(new Intent(QiyeBatchAddPhotoActivity.this, LoginActivity.class));
                                    }
                                    ToastUtils.showCustomToast(QiyeBatchAddPhotoActivity.this, jsonObject.getString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }

                , 1, QiyeBatchAddPhotoActivity.this, true);

    }

    /**
     * Only on KitKat and later is the status bar made translucent and tinted with the top_bar
     * color.
     */
    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            SystemStatusManager tintManager = new SystemStatusManager(QiyeBatchAddPhotoActivity.this);
            tintManager.setStatusBarTintEnabled(true);

            tintManager.setStatusBarTintResource(R.color.top_bar);//通知栏所需颜色
        }
    }

    /**
     * On a press, a focused EditText loses the soft keyboard when the touch lands outside its
     * bounds, then normal dispatch follows. Other actions go to the window first and fall back to
     * onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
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
     * Bounds use strict comparisons in window coordinates. An EditText at left 40, top 200, 600
     * wide and 100 high spans x 40–640 and y 200–300, so a touch at (700, 250) returns true.
     * Non-EditText or null focus always returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Constans.headUrl is static and shared with the picker and crop flow, so it is cleared
        // here to keep a stale path from reaching a later screen.
        Constans.headUrl = "";
        picUrl = "";
        fenleiPop = null;
        myPostUtil = null;
    }

    /**
     * Builds the chooser popup: camera needs CAMERA and WRITE_EXTERNAL_STORAGE (request code 0),
     * the gallery needs only storage (request code 1), and the other two buttons just dismiss it.
     */
    private void creatPop() {
        View menuView = getLayoutInflater().inflate(R.layout.sex_popupwindows, null);
        menuView.findViewById(R.id.v_cancel_bg).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        menuView.findViewById(R.id.item_popupwindows_camera).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = ActivityCompat.checkSelfPermission(QiyeBatchAddPhotoActivity.this, Manifest.permission.CAMERA);
                int j = ActivityCompat.checkSelfPermission(QiyeBatchAddPhotoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // A result of 0 is PackageManager.PERMISSION_GRANTED.
                if (i == 0 && j == 0) {//允许拍照
                    openCamera();
                } else {
                    String[] str = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(QiyeBatchAddPhotoActivity.this, str, 0);//请求拍照权限

                }
                mPopupWindow.dismiss();
            }
        });
        menuView.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int k = ContextCompat.checkSelfPermission(QiyeBatchAddPhotoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (k != PackageManager.PERMISSION_GRANTED) {
                    String[] str = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(QiyeBatchAddPhotoActivity.this, str, 1);//请求相册权限
                } else {
                    // Cleared before the picker starts so that onActivityResult crops only a path
                    // set during this pick.
                    Constans.headUrl = "";
                    Intent intent = new Intent(QiyeBatchAddPhotoActivity.this, PicFloderList_Activity.class);
                    startActivityForResult(intent, Constans.TAKE_PIC_XC);
                }
                mPopupWindow.dismiss();
            }
        });
        menuView.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.mydlgstyle);

    }

    //权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request codes 0 and 1 match the requests made from the chooser popup; once granted, the
        // same action the tap would have run is started.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            boolean state = MyUtils.verifyPermissions(grantResults);
            if (state) {//允许
                openCamera();
            } else {
                ToastUtils.showCustomToast(this, "请打开相机,存储权限");
            }
        }
        if (requestCode == 1) {
            boolean state = MyUtils.verifyPermissions(grantResults);
            if (state) {//允许
                Constans.headUrl = "";
                Intent intent = new Intent(this, PicFloderList_Activity.class);
                startActivityForResult(intent, Constans.TAKE_PIC_XC);
            } else {
                ToastUtils.showCustomToast(this, "请打开存储权限");
            }
        }
    }


    /**
     * The photo file is named from the current time in milliseconds under Constans.DIR_IMAGE. A
     * MediaStore row pointing at that path supplies the content URI the camera writes to, and
     * paths keeps the plain path for the crop step.
     */
    private void openCamera() {
        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
        File dir = new File(Constans.DIR_IMAGE);
        dir.mkdirs();
        File file = new File(Constans.DIR_IMAGE, String.valueOf(System.currentTimeMillis()) + ".jpg");
        paths = file.getPath();
        ContentValues values = new ContentValues(1);
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        Uri uri = this.getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(getImageByCamera, Constans.TAKE_PIC_XJ);
        mPopupWindow.dismiss();
    }

    /**
     * Every returned request flows into the crop screen; the crop result becomes clipUrl, and the
     * preview is then refreshed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            // Material choice is applied only when both static name and id are non-empty, so a
            // cancelled pick keeps the earlier one.
            if (!TextUtils.isEmpty(Constans.setPname) && !TextUtils.isEmpty(Constans.setPid)) {
                pid = Constans.setPid;
                tv_pname.setText(Constans.setPname);
            }
        }
        // The camera result is used only on RESULT_OK with a recorded path; that path goes to the
        // crop screen through Constans.headUrl.
        if (requestCode == Constans.TAKE_PIC_XJ && !TextUtils.isEmpty(paths) && resultCode == RESULT_OK) {
            Constans.headUrl = paths;
            Intent intent = new Intent(this, CropImageActivity.class);
            intent.putExtra("repath", Constans.headUrl);
            startActivityForResult(intent, Constans.CLIP_PIC);
        }
        //相册
        if (requestCode == Constans.TAKE_PIC_XC && !Constans.headUrl.equals("")) {
            Intent intent = new Intent(this, CropImageActivity.class);
            intent.putExtra("repath", Constans.headUrl);
            startActivityForResult(intent, Constans.CLIP_PIC);
        }
        if (requestCode == Constans.CLIP_PIC) {
            Constans.headUrl = "";
            if (data != null) {
                // A missing "imgpath" extra sets clipUrl to null, which the isEmpty checks treat
                // like empty.
                clipUrl = data.getStringExtra("imgpath");
            }
            // Preview preference: the crop, then the current local image, then the remote pic
            // under Constans.albumurl, and otherwise a plain border color.
            String shown = TextUtils.isEmpty(clipUrl) ? picUrl : clipUrl;
            if (shown != null && !shown.equals("")) {
                Glide.with(this).load("file://" + shown)
                        .placeholder(R.color.img_loading)
                        .into(photoImg);
            } else {
                if (pic != null && !pic.equals("")) {
                    Glide.with(this).load(Constans.albumurl + pic)
                            .placeholder(R.color.img_loading)
                            .into(photoImg);
                } else {
                    photoImg.setImageResource(R.color.border_color);
                }
            }
        }

    }

    /**
     * Thumbnail strip over picList; it reads picUrl to mark the current image and sets picUrl when
     * a thumbnail is tapped.
     */
    class PicAdapter extends RecyclerView.Adapter{
        private LayoutInflater mLayoutInflater = getLayoutInflater();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_qiye_batchaddmaterials, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder=(ViewHolder)holder;
            // Each thumbnail is a third of the screen width less 42dp, with height at 4/5 of that;
            // 318px wide gives 254px high in integer math.
            viewHolder.imageView.getLayoutParams().width=(MyUtils.getScreenWidth()-MyUtils.Dp2Px(42))/3;
            viewHolder.imageView.getLayoutParams().height=(MyUtils.getScreenWidth()-MyUtils.Dp2Px(42))/3*4/5;
            viewHolder.shaowImg.getLayoutParams().width=(MyUtils.getScreenWidth()-MyUtils.Dp2Px(42))/3;
            viewHolder.shaowImg.getLayoutParams().height=(MyUtils.getScreenWidth()-MyUtils.Dp2Px(42))/3*4/5;
            // The current image hides its shadow overlay and shows the text label; every other
            // thumbnail shows the shadow. Equal paths are all marked.
            if (picList.get(position).equals(picUrl)){
                viewHolder.shaowImg.setVisibility(View.GONE);
                viewHolder.textView.setVisibility(View.VISIBLE);
            }else {
                viewHolder.shaowImg.setVisibility(View.VISIBLE);
                viewHolder.textView.setVisibility(View.GONE);
            }
            Glide.with(QiyeBatchAddPhotoActivity.this).load("file://"+picList.get(position)).into(viewHolder.imageView);
            viewHolder.linearLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Choosing another image drops any crop, since the crop belonged to the
                    // earlier image, then redraws the whole strip to move the marker.
                    clipUrl = "";
                    picUrl=picList.get(position);
                    notifyDataSetChanged();
                    Glide.with(QiyeBatchAddPhotoActivity.this).load("file://"+picUrl)
                            .placeholder(R.color.img_loading)
                            .into(photoImg);
                }
            });
        }

        @Override
        public int getItemCount() {
            return picList.size();
        }
        class ViewHolder extends RecyclerView.ViewHolder{
            private ImageView imageView,shaowImg;
            private TextView textView;
            private LinearLayout linearLayout;
            public ViewHolder(View itemView) {
                super(itemView);
                linearLayout=itemView.findViewById(R.id.rl_item_chanpin);
                imageView=itemView.findViewById(R.id.imageview);
                shaowImg=itemView.findViewById(R.id.imageview_shdow);
                textView=itemView.findViewById(R.id.textview);
            }
        }
    }
}
