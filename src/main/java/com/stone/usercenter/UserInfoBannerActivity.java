/*
 * Manages a company's banner images. It loads the list from the server and shows it in a grid,
 * adds a banner from the camera or gallery, and deletes one on long press. Adding runs through a
 * chain of activity results: camera or gallery picker, then ClipImageActivity with a 16:9 ratio,
 * then an upload of the cropped file followed by a reload through getData. Paths pass between
 * these steps through the paths field and the static Constans.headUrl and Constans.clip_picture,
 * so the steps depend on that order. Saved preferences set the limits: "qyBanner" controls how
 * many banners may be added and "isDelete" whether deletion is allowed, and shengJiDialog offers
 * an upgrade when a limit blocks the user.
 */
package com.stone.usercenter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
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

/**
 * 企业横幅管理
 */
public class UserInfoBannerActivity extends BaseActvity implements
        OnClickListener {

    private TextView tv_title, tv_right;
    /**
     * Holds only entries with a non-empty logo picture; the grid adapter, the image pager and the
     * delete callback all read or change this list directly.
     */
    private ArrayList<CommonBanner.banner> bannerlist = new ArrayList<CommonBanner.banner>();// 横幅
    private GridView listview;
    private TypeAdapter typeAdapter;
    private Dialog dialog;// 用来显示提示框布局dialog对象化
    private PopupWindow mPopupWindow;//添加图片窗口
    /**
     * Shown through VipDialog when adding or deleting is not allowed.
     */
    private ShengJiDialog shengJiDialog;// 升级
    // text控件初始化
    private TextView sfbhTv, dhhmTv;
    /**
     * Set by openCamera to the file the camera should write, and checked when the camera result
     * comes back.
     */
    private String paths;//拍摄图片返回路径

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 状态栏着色
        try {
            // Any exception from the status bar setup is swallowed, so it cannot stop the screen
            // from opening.
            setTranslucentStatus();
        } catch (Exception e) {

        }
        setContentView(R.layout.activity_usercenter_banner);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // 初始化UI
        initUI();
        // 提示弹框
        shengJiDialog = new ShengJiDialog(this);
    }

    // 状态栏着色
    private void setTranslucentStatus() {
        Window window = this.getWindow();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams winParams = window.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
            window.setAttributes(winParams);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    private void initUI() {
        findViewById(R.id.iv_left).setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("企业横幅管理");
        TextView tv_usercenter_shuoming = findViewById(R.id.tv_usercenter_shuoming);
        tv_usercenter_shuoming.setText(Html.fromHtml("提示：长按图片信息可删除相应的记录，客服热线：400-123-4567！"));
        TextView tv_usercenter_add = findViewById(R.id.tv_usercenter_add);
        tv_usercenter_add.setText("添加横幅滚动");
        findViewById(R.id.rl_usercenter_add).setOnClickListener(this);
        listview = findViewById(R.id.banner_gridtview);

        typeAdapter = new TypeAdapter();
        listview.setAdapter(typeAdapter);

        // The popup has to exist before any click can show it, and isDialog builds the dialog that
        // DeleteDialog fills in on each long press.
        creatPop();

        getData();
        isDialog();
    }

    /**
     * 获取数据
     */
    public void getData() {
        HashMap<String, String> map = (HashMap<String, String>) MyUtils.getMap();
        map.put("token", SPrefUtils.getToken());
        HTTPUtils1.postVolley(UserInfoBannerActivity.this,
                Constans.queryWebUserBanner, map, new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtils.showCustomToast(UserInfoBannerActivity.this, "数据加载失败");
                    }

                    @Override
                    public void onResponse(String response) {
                        // The grid is emptied before parsing, so a failed or rejected response
                        // leaves an empty grid instead of stale banners.
                        bannerlist.clear();
                        typeAdapter.notifyDataSetChanged();
                        try {
                            // Parsing takes two steps: the outer object gives state, msg and a
                            // banner field that is itself a JSON string holding the array of
                            // items.
                            CommonBanner model = JSON.parseObject(response,
                                    CommonBanner.class);
                            String banner = model.getBanner();
                            ArrayList<CommonBanner.banner> itemList = JSON.parseObject(
                                    banner,
                                    new TypeReference<ArrayList<CommonBanner.banner>>() {
                                    });
                            if (model.getState()) {
                                for (int i = 0; i < itemList.size(); i++) {
                                    // Items without a logo picture are dropped, so the grid count
                                    // can be lower than the server's item count.
                                    if (!TextUtils.isEmpty(itemList.get(i).getLogoPic())) {
                                        bannerlist.add(itemList.get(i));
                                    }
                                }
                                typeAdapter.notifyDataSetChanged();
                            } else {
                                // The login-required message opens the login screen and closes
                                // this one; every rejection also shows msg as a toast.
                                if (model.getMsg().equals("请先登录系统")) {
                                    startActivity(new Intent(UserInfoBannerActivity.this, LoginActivity.class));
                                    finish();
                                }
                                ToastUtils.showCustomToast(UserInfoBannerActivity.this, model.getMsg());
                            }
                        } catch (Throwable ignored) {
                            // Any failure while parsing or building the list ends here as a
                            // load-failure toast, including a null from either parse step.
                            ToastUtils.showCustomToast(UserInfoBannerActivity.this, "数据加载失败");
                        }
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
                // A qyBanner value of 0 allows adding with no count check. A positive value N
                // allows adding while fewer than N banners are shown: with N=3, two banners open
                // the picker and three show the upgrade prompt. A missing key (-1) or any other
                // negative value always shows the prompt.
                if (SPrefUtils.getInt("qyBanner", -1) == 0) {// 个数
                    // The static pic_tag is set to 1 each time the picker is opened from this
                    // screen.
                    Constans.pic_tag = 1;
                    mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                } else if (SPrefUtils.getInt("qyBanner", -1) > 0
                        && bannerlist.size() < SPrefUtils.getInt("qyBanner", -1)) {
                    Constans.pic_tag = 1;
                    mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                } else {
                    shengJiDialog.VipDialog("横幅个数已超出限制范围,<font color='#cc3333'><b>是否升级</b></font>?",
                            1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 长按弹出提示框
     */
    public void isDialog() {
        // -------------------------------dialog布局控件及获取方式-----------------
        dialog = new Dialog(this, R.style.mydlgstyle);
        // Built once; the title and body views are kept in fields so DeleteDialog can refill them
        // each time.
        View mdialogView = LayoutInflater.from(this).inflate(R.layout.alert_dialog, null);
        // text控件初始化
        sfbhTv = mdialogView.findViewById(R.id.dangedaohang);
        dhhmTv = mdialogView.findViewById(R.id.dangedaohang_neirong);
        dialog.setContentView(mdialogView);
    }

    /**
     * 显示长按删除弹框
     */
    public void DeleteDialog(final int tpId) {
        // Each call replaces the confirm and cancel listeners, so confirm always deletes the tpId
        // from the latest long press.
        sfbhTv.setText("提示:用户操作提醒？");
        dhhmTv.setGravity(Gravity.CENTER);
        // 填充信息
        dhhmTv.setText(Html.fromHtml("删除横幅：<font color=#cc3333><b>是否删除</b></font>"));
        // 确定删除
        View queding = dialog.findViewById(R.id.dialog_daishangkexueyuan_queding);
        queding.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final HashMap<String, String> map = (HashMap<String, String>) MyUtils.getMap();
                map.put("token", SPrefUtils.getToken());
                // The banner id is sent as its decimal string.
                map.put("id", tpId + "");
                // 网络删除
                HTTPUtils1.postVolley(UserInfoBannerActivity.this, Constans.deleteWebUserBanner, map,
                        new VolleyListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                ToastUtils.showCustomToast(UserInfoBannerActivity.this, "删除失败，请检查网络");
                            }

                            @Override
                            public void onResponse(String response) {
                                if (response != null) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        ToastUtils.showCustomToast(UserInfoBannerActivity.this, String.valueOf(jsonObject.get("msg")));
                                        // On success the first local entry with a matching id is
                                        // removed and the grid is refreshed without reloading from
                                        // the server; msg is shown for every parsed response.
                                        if (jsonObject.getBoolean("state")) {
                                            for (int i = 0; i < bannerlist.size(); i++) {
                                                if (bannerlist.get(i).getId() == tpId) {
                                                    bannerlist.remove(i);
                                                    break;
                                                }
                                            }
                                            typeAdapter.notifyDataSetChanged();
                                        } else {
                                            if (jsonObject.getString("msg").equals("请先登录系统")) {
                                                startActivity(new Intent(UserInfoBannerActivity.this, LoginActivity.class));
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                // The dialog closes as soon as the request is queued, not when it returns.
                dialog.dismiss();
            }
        });

        // 取消删除
        View quxiao = dialog.findViewById(R.id.dialog_daishangkexueyuan_quxiao);
        quxiao.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears the body text; DeleteDialog sets it again before the next show.
                dhhmTv.setText("");
                dialog.dismiss();
            }
        });

        dialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        dialog.show();
    }

    /**
     * 选择图片的窗口
     */
    private void creatPop() {
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 导入布局
        View popupWindows = getLayoutInflater().inflate(R.layout.sex_popupwindows, null);
        // 点空白 -> 取消
        popupWindows.findViewById(R.id.v_cancel_bg).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 取消弹框
                mPopupWindow.dismiss();
            }
        });
        //  打开相机
        popupWindows.findViewById(R.id.item_popupwindows_camera).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否有拍摄的权限
                if (ActivityCompat.checkSelfPermission(UserInfoBannerActivity.this,
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(UserInfoBannerActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    String[] permissionArray = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(UserInfoBannerActivity.this, permissionArray, 0);
                }
                // The popup closes in both branches, whether or not permission was already held.
                mPopupWindow.dismiss();
            }
        });
        // 打开相册
        popupWindows.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The gallery only needs storage permission, requested under code 1.
                // Constans.headUrl is cleared before the picker starts, so an old path cannot be
                // taken as a new selection when the TAKE_PIC_XC result arrives.
                if (ContextCompat.checkSelfPermission(UserInfoBannerActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    String[] permissionArray = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    //申请权限
                    ActivityCompat.requestPermissions(UserInfoBannerActivity.this, permissionArray, 1);
                } else {
                    Constans.headUrl = "";
                    Intent intent = new Intent(UserInfoBannerActivity.this, PicFloderList_Activity.class);
                    startActivityForResult(intent, Constans.TAKE_PIC_XC);
                }
                mPopupWindow.dismiss();
            }
        });
        // 取消完成
        popupWindows.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 取消弹框
                mPopupWindow.dismiss();
            }
        });
        // The true flag makes the popup focusable; with the background drawable set next, back
        // presses and outside touches can close it.
        mPopupWindow = new PopupWindow(popupWindows, width, height, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.mydlgstyle);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            // After the grant result is checked with MyUtils.verifyPermissions, the step the
            // original click wanted runs now; a denial only shows a toast.
            if (MyUtils.verifyPermissions(grantResults)) {
                openCamera();
            } else {
                ToastUtils.showCustomToast(this, "请打开相机,存储权限");
            }
        }
        if (requestCode == 1) {
            if (MyUtils.verifyPermissions(grantResults)) {
                //打开图库
                Constans.headUrl = "";
                Intent intent = new Intent(this, PicFloderList_Activity.class);
                startActivityForResult(intent, Constans.TAKE_PIC_XC);
            } else {
                ToastUtils.showCustomToast(this, "请打开存储权限");
            }
        }
    }

    /**
     * 开启照相机
     */
    private void openCamera() {
        Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //创建拍照后的文件
        (new File(Constans.DIR_IMAGE)).mkdirs();
        // The file is named after the current time in milliseconds, so each photo gets a new name
        // inside Constans.DIR_IMAGE, which mkdirs creates first if needed.
        File file = new File(Constans.DIR_IMAGE, String.valueOf(System.currentTimeMillis()) + ".jpg");
        //获取绝对路径
        paths = file.getPath();
        //传递路径
        ContentValues contentValues = new ContentValues(1);
        contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        // Inserting the path into MediaStore gives a content Uri the camera app writes to, while
        // paths keeps the plain file path for the crop step.
        Uri uri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        intent1.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent1, Constans.TAKE_PIC_XJ); // 采用ForResult打开
        mPopupWindow.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result under request code 1 reloads the banner list.
        if (requestCode == 1) {
            getData();
        }
        //相机返回
        if (requestCode == Constans.TAKE_PIC_XJ) {
            // The camera result moves on only when a file path was prepared and the user confirmed
            // the shot. The crop screen gets the 16:9 ratio through the "kuan" and "gao" extras
            // and reads its source from Constans.headUrl.
            if (!TextUtils.isEmpty(paths) && resultCode == Activity.RESULT_OK) {
                Constans.headUrl = paths;
                //跳移动界面
                Intent intent = new Intent(this, ClipImageActivity.class);
                intent.putExtra("kuan", 16);
                intent.putExtra("gao", 9);
                startActivityForResult(intent, Constans.CLIP_PIC);
            }
        }
        //图库返回
        if (requestCode == Constans.TAKE_PIC_XC) {
            // The gallery picker is expected to leave the chosen path in Constans.headUrl; an
            // empty value means nothing was chosen. The result code is not checked here.
            if (!Constans.headUrl.equals("")) {
                //跳移动界面
                Intent intent = new Intent(this, ClipImageActivity.class);
                intent.putExtra("kuan", 16);
                intent.putExtra("gao", 9);
                startActivityForResult(intent, Constans.CLIP_PIC);
            }
        }
        //移动返回
        if (requestCode == Constans.CLIP_PIC) {
            // headUrl is reset on every crop return so the next pick starts clean, and the upload
            // happens only when a cropped file path exists.
            Constans.headUrl = "";
            if (Constans.clip_picture != null && !Constans.clip_picture.equals("")) {
                MyPostUtil mMyPostUtil = new MyPostUtil();
                mMyPostUtil.pS("token", SPrefUtils.getToken());
                mMyPostUtil.pF("file", MyUtils.getImageFileFromPath(Constans.clip_picture));
                // The cropped file is posted with the token. A true state calls getData so the new
                // banner appears with the server's data, and msg is shown for every parsed
                // response.
                mMyPostUtil.post(Constans.operWebUserBanner, new MyPostUtil.OnJsonResultListener() {
                    @Override
                    public void returnJsonResult(String jsonStr, int flag) {
                        try {
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            if (jsonObject.getBoolean("state")) {
                                getData();
                            }
                            ToastUtils.showCustomToast(UserInfoBannerActivity.this, jsonObject.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, 1, this, true);
            }
        }
    }

    /**
     * Grid adapter that reads banners by position from bannerlist; getItem returns null and
     * getItemId returns 0 for every row.
     */
    class TypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return bannerlist.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call; convertView is not reused.
            View view = getLayoutInflater().inflate(R.layout.simple_imageview, null);
            ImageView iv = (ImageView) MyUtils.getViewFromVH(view, R.id.iv_simple);
            // The height is half the width left after 30dp, times 9/16, matching the 16:9 crop.
            // Example: a 1080px screen at density 3 leaves 1080−90=990, and 990×9/32 = 278px.
            int w = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(30)) * 9 / 32;
            iv.getLayoutParams().height = w;
            Glide.with(UserInfoBannerActivity.this).load(Constans.merchanturl + bannerlist.get(position).getLogoPic()).placeholder(R.color.img_loading).into(iv);
            //点击大图
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pager gets the full URL of every banner and opens at the tapped
                    // position.
                    String[] imgs = new String[bannerlist.size()];
                    for (int i = 0; i < bannerlist.size(); i++) {
                        imgs[i] = Constans.merchanturl + bannerlist.get(i).getLogoPic();
                    }
                    Intent intent = new Intent(UserInfoBannerActivity.this, ImagePagerActivity.class);
                    intent.putExtra("image_urls", imgs);
                    intent.putExtra("image_index", position);
                    startActivity(intent);
                }
            });

            // 长按图片-> 信息
            iv.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Any isDelete value other than -1, which is also the default when the key is
                    // missing, allows deletion; otherwise the upgrade prompt is shown.
                    if (SPrefUtils.getInt("isDelete", -1) != -1) {
                        DeleteDialog(bannerlist.get(position).getId());
                    } else {
                        shengJiDialog.VipDialog("暂无此<font color='#cc3333'><b>删除权限</b></font>,是否升级!",
                                2);
                    }
                    // Returning true consumes the long press, so it does not also trigger the
                    // click that opens the pager.
                    return true;
                }
            });
            return view;
        }
    }
}
