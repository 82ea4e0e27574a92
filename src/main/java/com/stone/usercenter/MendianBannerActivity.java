/*
 * Lets a user view, add and delete the banner images of one market, identified by the marketId
 * intent extra. initUI builds the grid, the photo-source popup and the reusable delete dialog,
 * then getData fills bannerlist, which the adapter, the add-limit check and the delete reply all
 * read or change. Adding runs camera or album, then ClipImageActivity at 16:9, then an upload
 * whose success reloads the list, with image paths passed through static fields of Constans.
 * Adding and deleting are gated by limits and flags read from SPrefUtils; when a gate fails, an
 * upgrade dialog shows instead.
 */
package com.stone.usercenter;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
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
import com.stone.Tools.volley.HTTPUtils;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.bean.CommonBanner;
import com.stone.menu.LoginActivity;
import com.stone.picture.ClipImageActivity;
import com.stone.picture.ImagePagerActivity;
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

import org.json.JSONException;
import org.json.JSONObject;

public class MendianBannerActivity extends BaseActvity implements View.OnClickListener{
    private TextView tv_title;
    private GridView listview;
    private TypeAdapter typeAdapter;
    private PopupWindow mPopupWindow;
    private String paths;
    private Dialog dialog;
    private TextView sfbhTv, dhhmTv, tv_right;
    private ShengJiDialog shengJiDialog;
    /**
     * Single source for the grid: getData refills it, the delete reply removes from it, and the
     * add check compares its size to the stored limit.
     */
    private ArrayList<CommonBanner.banner> bannerlist = new ArrayList<>();
    /**
     * Stays null when the intent extra is missing or empty; it is sent as-is with the list and
     * upload requests.
     */
    private String marketId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Any failure while tinting the status bar is ignored so the screen still opens.
            setTranslucentStatus();
        }catch (Exception e){

        }
        setContentView(R.layout.activity_usercenter_banner);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        if(!TextUtils.isEmpty(getIntent().getStringExtra("marketId"))){
            marketId = getIntent().getStringExtra("marketId");
        }
        initUI();
        // Built after initUI, which is fine because it is only used from click handlers, and those
        // run after onCreate returns.
        shengJiDialog = new ShengJiDialog(this);
    }
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    /**
     * 实例化组件
     */
    private void initUI() {
        findViewById(R.id.iv_left).setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("门店横幅管理");
        TextView tv_shuoming = (TextView) findViewById(R.id.tv_usercenter_shuoming);
        tv_shuoming.setText(Html.fromHtml("提示：长按图片信息可删除相应的记录，客服热线：400-0000-000！"));
        TextView rl_add = (TextView) findViewById(R.id.tv_usercenter_add);
        rl_add.setText("添加横幅滚动");
        findViewById(R.id.rl_usercenter_add).setOnClickListener(this);
        listview = (GridView) findViewById(R.id.banner_gridtview);
        typeAdapter = new TypeAdapter();
        listview.setAdapter(typeAdapter);
        creatPop();
        getData();
        isDialog();
    }
    /**
     * Asynchronous; the list is replaced only inside the response callback, so callers must not
     * expect bannerlist to be updated on return.
     */
    public void getData() {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("token", SPrefUtils.getToken());
        map.put("marketId", marketId);
        HTTPUtils.postVolley(this, Constans.queryWebMarketBanner, map, new VolleyListener() {
            @Override
            public void onResponse(String data) {
                // The grid is emptied before parsing, so a parse failure or a false state leaves
                // it empty rather than showing the previous banners.
                bannerlist.clear();
                typeAdapter.notifyDataSetChanged();
                try{
                    CommonBanner commbanner = JSON.parseObject(data,CommonBanner.class);
                    String banners = commbanner.getBanner();
                    // The banner array comes back as a JSON string inside the outer object and is
                    // parsed a second time; if it is absent, the loop below throws and the catch
                    // shows the failure toast.
                    ArrayList<CommonBanner.banner> bannerList = JSON.parseObject(banners, new TypeReference<ArrayList<CommonBanner.banner>>() {
                    });
                    if(commbanner.getState()){
                        for(int i = 0; i < bannerList.size(); i++){
                            // Entries without a logo picture are dropped, so the grid and the
                            // add-limit count include only banners that have an image.
                            if(!TextUtils.isEmpty(bannerList.get(i).getLogoPic())){
                                bannerlist.add(bannerList.get(i));
                            }
                        }
                        typeAdapter.notifyDataSetChanged();
                    }
                }catch (Throwable throwable){
                    ToastUtils.showCustomToast(MendianBannerActivity.this, "数据加载失败");
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showCustomToast(MendianBannerActivity.this, "数据加载失败");
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.rl_usercenter_add:
                // isTj defaults to 2, so an intent without it follows the mdBannerpt branch; any
                // other value makes the tap do nothing.
                if(getIntent().getIntExtra("isTj", 2) == 1){
                    // A stored limit of 0 opens the picker whatever the count; a missing key reads
                    // as -1, which fails both tests and shows the upgrade dialog.
                    if(SPrefUtils.getInt("mdBannerrz", -1) == 0){
                        // Set before the picker opens; the value is kept in a static field shared
                        // with the picture screens.
                        Constans.pic_tag = 1;
                        mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                    }else if(SPrefUtils.getInt("mdBannerrz", -1) > 0 && bannerlist.size() < SPrefUtils.getInt("mdBannerrz", -1)){
                        Constans.pic_tag = 1;
                        mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                    }else {
                        shengJiDialog.VipDialog("该门店横幅个数已超出限制范围,<font color='#cc3333'><b>是否升级</b></font>?", 1);
                    }
                }
                if(getIntent().getIntExtra("isTj", 2) == 2){
                    if(SPrefUtils.getInt("mdBannerpt", -1) == 0){
                        Constans.pic_tag = 1;
                        mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                    }else if(SPrefUtils.getInt("mdBannerpt", -1) > 0 && bannerlist.size() < SPrefUtils.getInt("mdBannerpt", -1)){
                        Constans.pic_tag = 1;
                        mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                    }else {
                        shengJiDialog.VipDialog("该门店横幅个数已超出限制范围,<font color='#cc3333'><b>是否升级</b></font>?", 1);
                    }
                }
                break;
        }
    }
    /**
     * 删除横幅弹窗
     */
    public void isDialog() {
        // Built once in initUI; DeleteDialog refills its texts and re-attaches its buttons every
        // time it is shown.
        dialog = new Dialog(this, R.style.mydlgstyle);
        View v1 = LayoutInflater.from(this).inflate(R.layout.alert_dialog, null);
        sfbhTv = (TextView) v1.findViewById(R.id.dangedaohang);
        dhhmTv = (TextView) v1.findViewById(R.id.dangedaohang_neirong);
        dialog.setContentView(v1);
    }

    /**
     * 删除轮播图
     * @param tpId
     */
    public void DeleteDialog(final int tpId) {
        sfbhTv.setText("提示:用户操作提醒？");
        dhhmTv.setGravity(Gravity.CENTER);
        dhhmTv.setText(Html.fromHtml("删除横幅：<font color=#cc3333><b>是否删除</b></font>"));
        dialog.findViewById(R.id.dialog_daishangkexueyuan_queding)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        HashMap<String, String> map = MyUtils.getMap();
                        map.put("token", SPrefUtils.getToken());
                        map.put("id", tpId + "");
                        // The request is sent and the dialog is closed at once, without waiting
                        // for the reply; an error reply is ignored.
                        HTTPUtils1.postVolley(MendianBannerActivity.this,
                                Constans.deleteWebMarketBanner, map, new VolleyListener() {
                                    @Override
                                    public void onResponse(String data) {
                                        if (data != null) {
                                            try {
                                                JSONObject json = new JSONObject(data);
                                                // The server message is shown whether or not the
                                                // delete succeeded.
                                                ToastUtils.showCustomToast(
                                                        MendianBannerActivity.this,
                                                        String.valueOf(json.get("msg")));
                                                if (json.getBoolean("state")) {
                                                    // Removes by id, so a reload or another delete
                                                    // between opening the dialog and this reply does
                                                    // not remove the wrong banner.
                                                    for (int i = 0; i < bannerlist.size(); i++) {
                                                        if (bannerlist.get(i).getId() == tpId) {
                                                            bannerlist.remove(i);
                                                            break;
                                                        }
                                                    }
                                                    typeAdapter.notifyDataSetChanged();
                                                } else {
                                                    // When the failure message is the login-required
                                                    // text, the login screen opens; other failures only
                                                    // show the toast above.
                                                    if(json.getString("msg").equals("请先登录系统"))
                                                        startActivity(new Intent(MendianBannerActivity.this,LoginActivity.class));
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onErrorResponse(VolleyError error) {

                                    }
                                });
                        dialog.dismiss();
                    }
                });
        dialog.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the body text on cancel; the next DeleteDialog call sets it
                        // again.
                        dhhmTv.setText("");
                        dialog.dismiss();
                    }
                });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        dialog.show();
    }

    /**
     * 选择图片来源（拍照或相册）的弹窗
     */
    private void creatPop() {
        // The popup is built once and reused; each of its buttons dismisses it after acting.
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
                // Taking a photo needs both camera and storage write permission; if either is
                // missing both are requested with code 0, and onRequestPermissionsResult opens the
                // camera once they are granted.
                if (ActivityCompat.checkSelfPermission(MendianBannerActivity.this, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(MendianBannerActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                }else {
                    String[] permission = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(MendianBannerActivity.this, permission, 0);
                }
                mPopupWindow.dismiss();
            }
        });
        // 从相册选择
        view.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(MendianBannerActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    String[] permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    // Request code 1 here is matched in onRequestPermissionsResult, which then
                    // starts the album picker.
                    ActivityCompat.requestPermissions(MendianBannerActivity.this, permission, 1);
                } else {
                    // Cleared before picking, so an empty headUrl on return means no picture was
                    // chosen and onActivityResult skips clipping.
                    Constans.headUrl = "";
                    Intent intent = new Intent(MendianBannerActivity.this,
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
        // 创建PopupWindow实例,
        mPopupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        // A non-null background lets a touch outside the popup dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.mydlgstyle);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0:
                // Both cases resume the action that was waiting for permission; a refusal only
                // shows a toast.
                if (MyUtils.verifyPermissions(grantResults)) {
                    openCamera();
                } else {
                    ToastUtils.showCustomToast(this, "请打开相机,存储权限");
                }
                break;
            case 1:
                if (MyUtils.verifyPermissions(grantResults)) {
                    Constans.headUrl = "";
                    Intent intent = new Intent(this,
                            PicFloderList_Activity.class);
                    startActivityForResult(intent, Constans.TAKE_PIC_XC);
                } else {
                    ToastUtils.showCustomToast(this, "请打开存储权限");
                }
                break;
        }
    }

    /**
     * 打开相机拍照
     */
    private void openCamera() {
        // Each photo gets a new file named by the current time in milliseconds, and paths keeps it
        // so onActivityResult can hand it to the clip screen.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File dir = new File(Constans.DIR_IMAGE);
        dir.mkdirs();
        File file = new File(Constans.DIR_IMAGE, System.currentTimeMillis() + ".jpg");
        paths = file.getPath();
        // Set the image file name
        ContentValues values = new ContentValues(1);
        // A MediaStore row pointing at that file is inserted and its Uri passed as the output, so
        // the camera writes the full image there.
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        // Create the new Uri and add values to it in the album
        Uri uri = getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Set the image file output name
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, Constans.TAKE_PIC_XJ);
        mPopupWindow.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1 only reloads the banner list.
        if(requestCode == 1){
            getData();
        }
        if (requestCode == Constans.TAKE_PIC_XJ) {
            // The camera result is used only if a photo path was set and the camera returned
            // RESULT_OK; a cancel leaves headUrl unchanged.
            if(!TextUtils.isEmpty(paths)){
                if(resultCode == Activity.RESULT_OK){
                    Constans.headUrl = paths;
                    Intent i = new Intent(MendianBannerActivity.this,
                            ClipImageActivity.class);
                    // The kuan and gao extras give the clip screen a 16 to 9 width-to-height
                    // ratio.
                    i.putExtra("kuan", 16);
                    i.putExtra("gao", 9);
                    startActivityForResult(i, Constans.CLIP_PIC);
                }
            }
        }
        // The album picker reports the chosen file through Constans.headUrl rather than the result
        // intent, so a non-empty value means a picture was chosen.
        if (requestCode == Constans.TAKE_PIC_XC
                && !Constans.headUrl.equals("")) {
            Intent i = new Intent(MendianBannerActivity.this, ClipImageActivity.class);
            i.putExtra("kuan", 16);
            i.putExtra("gao", 9);
            startActivityForResult(i, Constans.CLIP_PIC);
        }
        if (requestCode == Constans.CLIP_PIC) {
            // Cleared so a later album return without a choice does not reuse this path.
            Constans.headUrl = "";
            // 实例化请求工具类
            if ((Constans.clip_picture != null) && (!Constans.clip_picture.equals(""))) {
                MyPostUtil post_image = new MyPostUtil();
                // 添加传递的参数
                post_image.pS("token", SPrefUtils.getToken());
                post_image.pS("marketId", marketId);
                // 添加传递的文件
                post_image.pF("file", MyUtils.getImageFileFromPath(Constans.clip_picture));
                post_image.post(Constans.operWebMarketBanner, new MyPostUtil.OnJsonResultListener() {

                    @Override
                    public void returnJsonResult(String result, int errorCode) {
                        try {
                            JSONObject json = new JSONObject(result);
                            // Only a successful upload reloads the list; the server message is
                            // shown either way.
                            if(json.getBoolean("state")){
                                getData();
                            }
                            ToastUtils.showCustomToast(MendianBannerActivity.this, json.getString("msg"));
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }

                    }
                }, 1, this, true);

            }
        }
    }

    /**
     * Reads bannerlist directly by position, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    class TypeAdapter extends BaseAdapter {
        public TypeAdapter() {
        }

        @Override
        public int getCount() {
            return bannerlist.size();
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
        public View getView(final int position, View convertView, final ViewGroup parent) {
            // A fresh cell is inflated for every position and convertView is not reused.
            View view = getLayoutInflater().inflate(R.layout.simple_imageview, null);
            ImageView iv = (ImageView) MyUtils.getViewFromVH(view, R.id.iv_simple);
            // 横幅按 32:9 的比例显示
            iv.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(30.0F)) * 9 / 32;
            Glide.with(MendianBannerActivity.this).load(Constans.merchanturl + bannerlist.get(position).getLogoPic()).placeholder(R.color.img_loading).into(iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes every banner URL plus the tapped position, so the pager opens on the
                    // tapped image and can swipe through the rest.
                    String[] urls = new String[bannerlist.size()];
                    for(int i = 0; i < bannerlist.size(); i++){
                        urls[i] = Constans.merchanturl + bannerlist.get(i).getLogoPic();
                    }
                    Intent img_intent = new Intent(MendianBannerActivity.this, ImagePagerActivity.class);
                    img_intent.putExtra("image_urls", urls);
                    img_intent.putExtra("image_index", position);
                    startActivity(img_intent);
                }
            });
            iv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A missing isDelete key reads as -1 and shows the upgrade dialog; any other
                    // stored value allows deletion.
                    if(SPrefUtils.getInt("isDelete", -1) != -1){
                        DeleteDialog(bannerlist.get(position).getId());
                    }else {
                        shengJiDialog.VipDialog("暂无此<font color='#cc3333'><b>删除权限</b></font>,是否升级!", 2);
                    }
                    // Returning true consumes the long press, so the click listener does not also
                    // open the pager.
                    return true;
                }
            });
            return view;
        }
    }
}
