/*
 * Shows one of six management or settings sections, picked by the integer "isShow" intent extra,
 * and sends each row tap to another screen, a login screen, sharing, cache clearing, logout or an
 * app update. The update path runs getUpdate, then updateDialog, then either a storage-permission
 * request, a browser fallback or DownLoadDialog. DownLoadDialog starts downloadApkThread, which
 * writes the APK on a background thread and posts progress and completion to DLHandler on the main
 * thread. installApk then starts the installer only when the downloaded archive's package name and
 * signature set match the installed app. The fields versionUrl, appUrl, progress and cancelUpdate
 * are shared by the dialogs, the permission callback, the download thread and the handler.
 */
package com.stone.usercenter;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import cn.sharesdk.tpl.ShareUtils;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.UserHomePagerActivity;
import com.stone.community.CommunityPublishActivity;
import com.stone.jingzhuang.JingZhuangSanDi;
import com.stone.menu.AboutActivity;
import com.stone.menu.LoginActivity;
import com.stone.urtils.CommonUtils;
import com.stone.urtils.Constans;
import com.stone.urtils.MyPostUtil;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;
import com.seldalix.BaseActvity;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public class QiyeManagerActivity extends BaseActvity implements View.OnClickListener {
    private View popView;
    /**
     * Name of the downloaded APK inside Constans.FXTP_IMAGE. The download thread writes it and
     * installApk reads it back, so both build the path from this same name.
     */
    private final String updateFile = "com.scb.scb126.apk";
    /**
     * Message codes for DLHandler. DOWNLOAD refreshes the bar from the progress field, and
     * DOWNLOAD_FINISH closes the dialog and starts the install.
     */
    private static final int DOWNLOAD = 1;
    private static final int DOWNLOAD_FINISH = 2;
    /**
     * Fallback user id for the video row when no "usrId" preference is stored.
     */
    private static final int DEFAULT = 10;
    private TextView tv_title;
    private LinearLayout llqiye, llshichang, llwuliu, llquanzi, llguanyu, llshezhi;
    /**
     * Section selector read from the intent. Values 1 to 6 each pick a section in initUI. The
     * default 99 matches no branch, so visibility stays as the layout declares and the title is
     * left unchanged.
     */
    private int isShow = 0;
    private TextView llexit;
    private File file;
    /**
     * Filled from the update response before the update dialog appears. appUrl is the direct APK
     * address for the in-app download, and versionUrl is the page opened in a browser when that
     * download cannot run.
     */
    private String versionUrl, versionContent, appUrl;
    private Dialog updateDialog;
    private Dialog downLoadDl;
    private ProgressBar mProgress;
    /**
     * Percentage written by the download thread and read by DLHandler when a DOWNLOAD message
     * arrives.
     */
    private int progress;
    private TextView tvbanben;
    /**
     * Set by the cancel button and polled by the download loop after each buffer is written.
     * DownLoadDialog resets it before each new download.
     */
    private boolean cancelUpdate = false;
    private Switch swTuijian;
    private RelativeLayout rlTuijian;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failure while tinting the status bar is swallowed so the layout below still loads.
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_usercenter_qiyemanager);
        isShow = getIntent().getIntExtra("isShow", 99);
        initUI();
    }

    private void initUI() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.iv_left).setOnClickListener(this);
        llqiye = (LinearLayout) findViewById(R.id.qiye_manager);
        llshichang = (LinearLayout) findViewById(R.id.shichang_manager);
        llwuliu = (LinearLayout) findViewById(R.id.wuliu_manager);
        llquanzi = (LinearLayout) findViewById(R.id.shangquan_manager);
        llguanyu = (LinearLayout) findViewById(R.id.guanyu_manager);
        llshezhi = (LinearLayout) findViewById(R.id.shezhi_manager);
        tvbanben = (TextView) findViewById(R.id.tv_banbenhao);
        rlTuijian= (RelativeLayout) findViewById(R.id.rl_tuijianad);
        // The recommendation toggle row appears only when the stored "android" value is above 1.
        // swTuijian is bound and wired only in this branch.
        if (SPrefUtils.getInt("android",0)>1){
            rlTuijian.setVisibility(View.VISIBLE);
            swTuijian= (Switch) findViewById(R.id.switch_ad);
            // The switch shows the inverse of the stored flag. For example, a stored 2 gives an
            // unchecked switch, while 0 or a missing value gives a checked one.
            if (SPrefUtils.getInt("tuijianad",0)>1)
                swTuijian.setChecked(false);
            else
                swTuijian.setChecked(true);
            swTuijian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                   // Checked stores 0 and unchecked stores 2, which round-trips with the
                   // greater-than-1 test used when the row is built.
                   if (isChecked)
                       SPrefUtils.setInt("tuijianad",0);
                    else
                       SPrefUtils.setInt("tuijianad",2);
                }
            });
        }else{
            rlTuijian.setVisibility(View.GONE);
        }
        findViewById(R.id.qiye_cp_fenlei).setOnClickListener(this);
        findViewById(R.id.qiye_cp_guanli).setOnClickListener(this);
        findViewById(R.id.qiye_xc_fenlei).setOnClickListener(this);
        findViewById(R.id.qiye_xc_guanli).setOnClickListener(this);
        findViewById(R.id.guanyu_liuyan).setOnClickListener(this);
        findViewById(R.id.shichang_md_guanli).setOnClickListener(this);
        findViewById(R.id.shichang_tj_guanli).setOnClickListener(this);
        findViewById(R.id.shichang_cp_guanli).setOnClickListener(this);
        findViewById(R.id.wuliu_lx_guanli).setOnClickListener(this);
        findViewById(R.id.wuliu_fw_guanli).setOnClickListener(this);
        findViewById(R.id.guanyu_jieshao).setOnClickListener(this);
        findViewById(R.id.guanyu_xieyi).setOnClickListener(this);
        findViewById(R.id.guanyu_yinsi).setOnClickListener(this);
        findViewById(R.id.guanyu_tiaokuan).setOnClickListener(this);
        findViewById(R.id.guanyu_map).setOnClickListener(this);
        findViewById(R.id.shangquan_fabu).setOnClickListener(this);
        findViewById(R.id.shipin_guanli).setOnClickListener(this);
        findViewById(R.id.shangquan_guanli).setOnClickListener(this);
        findViewById(R.id.shezhi_fenxiang).setOnClickListener(this);
        findViewById(R.id.shezhi_gengxin).setOnClickListener(this);
        findViewById(R.id.shezhi_menusort).setOnClickListener(this);
        findViewById(R.id.shezhi_huancun).setOnClickListener(this);
        findViewById(R.id.shezhi_zhuxiao).setOnClickListener(this);
        llexit = (TextView) findViewById(R.id.shezhi_exit);
        // The logout row stays visible only while a non-empty token is stored.
        if (!MyUtils.isEmptyString(SPrefUtils.getToken()))
            llexit.setOnClickListener(this);
        else
            llexit.setVisibility(View.GONE);
        // A view set to GONE receives no taps, so the visibility chosen above still decides
        // whether logout is reachable.
        findViewById(R.id.shezhi_exit).setOnClickListener(this);

        //  传递过来的
        if (isShow == 1) {
            llqiye.setVisibility(View.VISIBLE);
            llshichang.setVisibility(View.GONE);
            llwuliu.setVisibility(View.GONE);
            llquanzi.setVisibility(View.GONE);
            llguanyu.setVisibility(View.GONE);
            llshezhi.setVisibility(View.GONE);
            tv_title.setText("企业管理");
        } else if (isShow == 2) {
            llshichang.setVisibility(View.VISIBLE);
            llqiye.setVisibility(View.GONE);
            llwuliu.setVisibility(View.GONE);
            llquanzi.setVisibility(View.GONE);
            llguanyu.setVisibility(View.GONE);
            llshezhi.setVisibility(View.GONE);
            tv_title.setText("市场管理");
        } else if (isShow == 3) {
            llwuliu.setVisibility(View.VISIBLE);
            llqiye.setVisibility(View.GONE);
            llshichang.setVisibility(View.GONE);
            llquanzi.setVisibility(View.GONE);
            llguanyu.setVisibility(View.GONE);
            llshezhi.setVisibility(View.GONE);
            tv_title.setText("物流管理");
        } else if (isShow == 4) {
            llquanzi.setVisibility(View.VISIBLE);
            llqiye.setVisibility(View.GONE);
            llshichang.setVisibility(View.GONE);
            llwuliu.setVisibility(View.GONE);
            llguanyu.setVisibility(View.GONE);
            llshezhi.setVisibility(View.GONE);
            tv_title.setText("商圈(供求)管理");
        } else if (isShow == 5) {
            llguanyu.setVisibility(View.VISIBLE);
            llquanzi.setVisibility(View.GONE);
            llqiye.setVisibility(View.GONE);
            llshichang.setVisibility(View.GONE);
            llwuliu.setVisibility(View.GONE);
            llshezhi.setVisibility(View.GONE);
            tv_title.setText("关于我们");
        } else if (isShow == 6) {
            llguanyu.setVisibility(View.GONE);
            llquanzi.setVisibility(View.GONE);
            llqiye.setVisibility(View.GONE);
            llshichang.setVisibility(View.GONE);
            llwuliu.setVisibility(View.GONE);
            llshezhi.setVisibility(View.VISIBLE);
            tvbanben.setText("版本号 " + MyUtils.getAppVersionName());
            tv_title.setText("设置");
        }
    }

    @Override
    public void onClick(View v) {
        // Rows that need an account compare the stored token with an empty string and open
        // LoginActivity in that case. The about rows, map, video, supply-management and settings
        // rows run without that check.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.qiye_cp_fenlei:
                if (SPrefUtils.getToken() == "")
                    startActivity(new Intent(QiyeManagerActivity.this, LoginActivity.class));
                else
                    startActivity(new Intent(QiyeManagerActivity.this, QiyePrtoductTpActivity.class));
                break;
            case R.id.qiye_cp_guanli:
                if (SPrefUtils.getToken() == "")
                    startActivity(new Intent(QiyeManagerActivity.this, LoginActivity.class));
                else
                    startActivity(new Intent(QiyeManagerActivity.this, QiyeMaterialsActivity.class));
                break;
            case R.id.qiye_xc_fenlei:
                if (SPrefUtils.getToken() == "")
                    startActivity(new Intent(QiyeManagerActivity.this, LoginActivity.class));
                else
                    startActivity(new Intent(QiyeManagerActivity.this, QiyePhotoTpActivity.class));
                break;
            case R.id.qiye_xc_guanli:
                if (SPrefUtils.getToken() == "")
                    startActivity(new Intent(QiyeManagerActivity.this, LoginActivity.class));
                else
                    startActivity(new Intent(QiyeManagerActivity.this, QiyePhotoActivity.class));
                break;
            case R.id.shichang_tj_guanli:
                if (SPrefUtils.getToken() == "")
                    startActivity(new Intent(QiyeManagerActivity.this, LoginActivity.class));
                else
                    startActivity(new Intent(QiyeManagerActivity.this, MendianPhotoActivity.class));
                break;
            case R.id.shichang_md_guanli:
                if (SPrefUtils.getToken() == "")
                    startActivity(new Intent(QiyeManagerActivity.this, LoginActivity.class));
                else
                    startActivity(new Intent(QiyeManagerActivity.this, MendianLiebiaoActivity.class));
                break;
            case R.id.shichang_cp_guanli:
                if (SPrefUtils.getToken() == "")
                    startActivity(new Intent(QiyeManagerActivity.this, LoginActivity.class));
                else
                    startActivity(new Intent(QiyeManagerActivity.this, MendianProductActivity.class));
                break;
            case R.id.wuliu_lx_guanli:
                if (SPrefUtils.getToken() == "")
                    startActivity(new Intent(QiyeManagerActivity.this, LoginActivity.class));
                else
                    startActivity(new Intent(QiyeManagerActivity.this, WuliuRouteActivity.class));
                break;
            case R.id.wuliu_fw_guanli:
                if (SPrefUtils.getToken() == "")
                    startActivity(new Intent(QiyeManagerActivity.this, LoginActivity.class));
                else
                    startActivity(new Intent(QiyeManagerActivity.this, WuliuServciceActivity.class));
                break;
            case R.id.guanyu_liuyan:
                if (SPrefUtils.getToken() == "")
                    startActivity(new Intent(QiyeManagerActivity.this, LoginActivity.class));
                else
                    startActivity(new Intent(QiyeManagerActivity.this, FeedbackActivity.class));
                break;
            case R.id.guanyu_jieshao:
                // The int argument selects which page AboutActivity shows: 1, 2, 6 and 5 for the
                // four about rows.
                MyUtils.openActivity(this, AboutActivity.class, 1);
                break;
            case R.id.guanyu_xieyi:
                MyUtils.openActivity(this, AboutActivity.class, 2);
                break;
            case R.id.guanyu_yinsi:
                MyUtils.openActivity(this, AboutActivity.class, 6);
                break;
            case R.id.guanyu_tiaokuan:
                MyUtils.openActivity(this, AboutActivity.class, 5);
                break;
            case R.id.guanyu_map:
                // The map page address from Constans is parsed and turned back into a string for
                // the "weburl" extra, with an empty "webtitle".
                Uri uri = Uri.parse(com.stone.urtils.Constans.queryWebAppMapPager);
                Intent intent = new Intent(this, JingZhuangSanDi.class);
                intent.putExtra("webtitle", "");
                intent.putExtra("weburl", uri + "");
                startActivity(intent);
                break;
            case R.id.shangquan_fabu:
                if (SPrefUtils.getToken() == "")
                    startActivity(new Intent(QiyeManagerActivity.this, LoginActivity.class));
                else
                    startActivity(new Intent(QiyeManagerActivity.this, CommunityPublishActivity.class));
                break;
            case R.id.shipin_guanli:
                Intent intent1=new Intent(this,UserHomePagerActivity.class);
                // memberId is the stored usrId as text, or "10" from DEFAULT when none is stored.
                // After exit() the stored value is -1, so "-1" would be sent.
                intent1.putExtra("memberId",""+SPrefUtils.getInt("usrId",DEFAULT));
                intent1.putExtra("isVideo","isVideo");
                startActivity(intent1);
                break;
            case R.id.shangquan_guanli:
                startActivity(new Intent(this, SupplyBatchDeleteActivity.class));
                break;
            case R.id.shezhi_fenxiang:
                // Ignores a rapid second tap so sharing is not opened twice.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // Sharing needs storage permission. Without it, request code 3 is used, and
                // sharing continues in onRequestPermissionsResult once the permission is granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                } else {
                    // Shares a fixed image under Constans.url, the app name and description
                    // strings, and the download page under Constans.ROOT.
                    ShareUtils.newinstance(this, Constans.url + "merchanthead/2015-09/qywbj.png", getString(R.string.app_content),
                            getString(R.string.app_name), Constans.ROOT + "web/wapdl").initShare();
                }
                break;
            case R.id.shezhi_gengxin:
                getUpdate();
                break;
            case R.id.shezhi_menusort:
                // NEW_TASK together with CLEAR_TASK makes MenuSortActivity the only activity in a
                // fresh task. This screen also finishes itself.
                startActivity(new Intent(this, MenuSortActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
                break;
            case R.id.shezhi_huancun:
                // The size is measured before clearing starts, so the toast reports how much is
                // about to be removed. The clearing itself finishes later, on a background thread.
                ToastUtils.showCustomToast(this,"成功清除"+getCacheSize(this));
                clearImageDiskCache(QiyeManagerActivity.this);
                break;
            case R.id.shezhi_zhuxiao:
                // No account deletion happens here; the row only shows an instruction toast.
                ToastUtils.showCustomToast(this,"请点击个人中心页面左上角联系客服或拨打电话400-000-0000申请注销账号");
                break;
            case R.id.shezhi_exit:
                // Logout waits for the user to confirm in a dialog.
                setWechatDlgm();

                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Two request codes are handled here: 3 resumes sharing, and 1 resumes the update started
        // from updateDialog.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 3) {
            if (MyUtils.verifyPermissions(grantResults)) {
                ShareUtils.newinstance(this, Constans.url + "merchanthead/2015-09/qywbj.png", getString(R.string.app_content),
                        getString(R.string.app_name), Constans.ROOT + "web/wapdl").initShare();
            } else {
                ToastUtils.showCustomToast(this, "请打开存储权限");
            }
        }
        // Mirrors the confirm branch in updateDialog. With no appUrl or no mounted external
        // storage, versionUrl opens in a browser; otherwise the in-app download starts. A denied
        // permission does nothing.
        if (requestCode == 1) {
            if (MyUtils.verifyPermissions(grantResults)) {
                if (TextUtils.isEmpty(appUrl) ||
                        !Environment.getExternalStorageState().equals(
                                android.os.Environment.MEDIA_MOUNTED)) {  //判断SD卡是否存在，并且是否具有读写权限
                    // A failure to launch a viewer, including a null versionUrl making Uri.parse
                    // throw, is swallowed.
                    try {
                        Uri uri = Uri.parse(versionUrl);
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(it);
                    } catch (Exception e) {
                    }
                    return;
                } else {
                    DownLoadDialog();
                }
            }
        }
    }

    /**
     * Kept in a field so the button listeners can dismiss the dialog that showed them.
     */
    private Dialog wechatDlgm;

    private void setWechatDlgm() {
        wechatDlgm = new Dialog(this, R.style.mydlgstyle);
        wechatDlgm.setContentView(R.layout.alert_dialog);
        TextView tv1, tv2;
        tv1 = (TextView) wechatDlgm
                .findViewById(R.id.dangedaohang);
        tv2 = (TextView) wechatDlgm
                .findViewById(R.id.dangedaohang_neirong);
        tv1.setText("提示:用户操作提醒？");
        tv2.setGravity(Gravity.CENTER);
        tv2.setText("是否要退出登录");
        wechatDlgm.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // exit() finishes the activity first, and the dialog is dismissed right
                        // after.
                        exit();
                        wechatDlgm.dismiss();
                    }
                });
        wechatDlgm.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        wechatDlgm.dismiss();
                    }
                });
        wechatDlgm.show();
    }

    private void exit() {
        // The quit request's listener ignores the result. The local login state below is cleared
        // whether or not the request succeeds.
        MyPostUtil post = MyUtils.creat();
        post.pS("token", SPrefUtils.getToken());
        post.post(Constans.quitURL, new MyPostUtil.OnJsonResultListener() {
            @Override
            public void returnJsonResult(String results, int which) {
            }
        }, 1, QiyeManagerActivity.this, false);
        // Resets every stored login value: strings to empty, usrId to -1, ptTp to "0", login flags
        // to false and the message badge to 0.
        SPrefUtils.setString("token", "");
        SPrefUtils.setString("usrTel", "");
        SPrefUtils.setString("TelOrNo", "");
        SPrefUtils.setString("pwd", "");
        SPrefUtils.setInt("usrId", -1);
        SPrefUtils.setString("ptTp", "0");
        SPrefUtils.setBoolean("ptLogin", false);
        SPrefUtils.setBoolean("isLogin", false);
        SPrefUtils.setBoolean("isOneKeyLogin", false);
        SPrefUtils.setInt("messageBadge", 0);
        // Closes this screen after logout.
        QiyeManagerActivity.this.finish();
    }

    private void getUpdate() {
        HashMap<String, String> map = MyUtils.getMap();
        // The request sends "verSion" as "0". The reply is read as a JSON object with a boolean
        // "state" and a "version" object holding versionName, versionUrl, versionContent and
        // appUrl.
        map.put("verSion", 0 + "");
        HTTPUtils1.postVolley(QiyeManagerActivity.this, Constans.updateVersionURL, map, new VolleyListener() {
            // Network errors are ignored, so the user gets no feedback.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jb = new JSONObject(response);
                    if (jb.getBoolean("state")) {
                        String appVer = getAppVersion();
                        jb = jb.getJSONObject("version");
                        String ver = jb.getString("versionName");
                        // Versions are compared as numbers. For example, installed "2.5" against
                        // server "2.6" gives 2.5 < 2.6, so the update dialog opens.
                        if (Double.parseDouble(appVer) < Double.parseDouble(ver)) {
                            versionUrl = jb.getString("versionUrl");
                            versionContent = jb.getString("versionContent");
                            appUrl = jb.getString("appUrl");
                            // The fields are stored before the dialog opens, because its buttons
                            // and the permission callback read them later.
                            updateDialog(jb.getString("versionContent"));
                        }else{
                            ToastUtils.showCustomToast(QiyeManagerActivity.this,"暂无更新版本");
                        }
                    } else {
                        // A false "state" means the server reported nothing to offer.
                        ToastUtils.showCustomToast(QiyeManagerActivity.this, "目前无版本更新");
                    }
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns the installed versionName, or an empty string when the package lookup fails.
     */
    private String getAppVersion() {
        String version = "";
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    /**
     * The title argument is the version description text shown in the dialog body.
     */
    private void updateDialog(String title) {
        updateDialog = new Dialog(this, R.style.mydlgstyle);
        updateDialog.setContentView(R.layout.update_dialog);
        TextView tv = (TextView) updateDialog.findViewById(R.id.textView1);
        tv.setText(title);
        updateDialog.findViewById(R.id.btn_updateconfire).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
                // Confirm has three outcomes. A missing permission requests code 1, and the flow
                // continues in onRequestPermissionsResult. No appUrl or unmounted storage opens
                // versionUrl in a browser. Otherwise the in-app download starts.
                if (ContextCompat.checkSelfPermission(QiyeManagerActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(QiyeManagerActivity.this, perms,1);
                }else if (TextUtils.isEmpty(appUrl) ||
                        !Environment.getExternalStorageState().equals(
                                android.os.Environment.MEDIA_MOUNTED)) {  //判断SD卡是否存在，并且是否具有读写权限
                    try {
                        Uri uri = Uri.parse(versionUrl);
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(it);
                    } catch (Exception e) {
                    }
                    return;
                } else {
                    DownLoadDialog();
                }
            }
        });
        // The second button only closes the dialog, with no further action.
        updateDialog.findViewById(R.id.btn_updatesure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
            }
        });
        updateDialog.show();
    }

    /**
     * Builds the progress dialog with a cancel button that raises cancelUpdate. The flag is reset
     * just before the thread starts, so an earlier cancel cannot stop the new download.
     */
    private void DownLoadDialog() {
        downLoadDl = new Dialog(this, R.style.mydlgstyle);
        downLoadDl.setContentView(R.layout.update_download);
        mProgress = (ProgressBar) downLoadDl.findViewById(R.id.update_progress);
        downLoadDl.findViewById(R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downLoadDl.dismiss();
                cancelUpdate = true;
            }
        });
        downLoadDl.show();
        downLoadDl.setCanceledOnTouchOutside(false);//點擊Dialog外部區域不關閉Dialog
        cancelUpdate = false;
        downloadApk();
    }

    /**
     * Created with no Looper argument while the activity is being built on the main thread, so it
     * is bound to the main looper. This lets the download thread update the progress bar and start
     * the install safely.
     */
    private Handler DLHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD:
                    mProgress.setProgress(progress);
                    break;
                case DOWNLOAD_FINISH:
                    downLoadDl.dismiss();
                    installApk();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 下載apk
     */
    private void downloadApk() {
        // Each call starts a separate download thread.
        Thread thr = new downloadApkThread();
        thr.start();
    }

    /**
     * apk下載線程
     */
    private class downloadApkThread extends Thread {
        @Override
        public void run() {
            URL url = null;
            InputStream ins = null;
            FileOutputStream outStream = null;
            try {
                // Callers reach this thread only after checking that appUrl is not empty.
                url = new URL(appUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // HttpURLConnection returns -1 here when the server sends no content length.
                int length = conn.getContentLength();
                ins = conn.getInputStream();
                // mkdir creates only the last folder level, so the parent of Constans.FXTP_IMAGE
                // must already exist.
                File file = new File(Constans.FXTP_IMAGE);
                if (!file.exists()) {
                    file.mkdir();
                }

                File ApkFile = new File(Constans.FXTP_IMAGE, updateFile);
                // Opening the stream replaces any APK left by an earlier download.
                outStream = new FileOutputStream(ApkFile);
                byte[] buffer = new byte[1024];
                int count = 0;
                do {
                    // read returns -1 at the end of the stream. Progress is computed and posted
                    // before that end check. For example, with a length of 4096, a count of 1024
                    // gives (1024/4096)*100 = 25.
                    int numRead = ins.read(buffer);
                    count += numRead;

                    progress = (int) (((float) count / length) * 100);
                    DLHandler.sendEmptyMessage(DOWNLOAD);

                    // End of data posts DOWNLOAD_FINISH, and the handler then closes the dialog
                    // and calls installApk.
                    if (numRead <= 0) {
                        // 下载完成通知安装
                        DLHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                        break;
                    }
                    outStream.write(buffer, 0, numRead);
                    // A cancel stops the loop after the current write without posting
                    // DOWNLOAD_FINISH, so no install is attempted and the partial file stays on
                    // disk.
                    if (cancelUpdate) {
                        break;
                    }
                } while (true);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Both streams are closed however the loop ends, whether by finishing, cancelling
                // or throwing. Output is closed first.
                closeQuietly(outStream);
                closeQuietly(ins);
            }
        }
    }

    /**
     * Accepts null because a stream may never have been opened, and ignores errors while closing.
     */
    private void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * 安裝apk
     */
    private void installApk() {
        try {
            File file = new File(Constans.FXTP_IMAGE, updateFile);
            // When no downloaded file exists, nothing happens.
            if (!file.exists()) {
                return;
            }
            // An archive that fails the package and signature check is deleted and never offered
            // to the installer.
            if (!isSignedLikeInstalledApp(file)) {
                file.delete();
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            Uri contentUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                contentUri= FileProvider.getUriForFile(this,"com.scb.scb126"+".provider",file);
            } else {
                contentUri=Uri.fromFile(file);
            }
            intent.setDataAndType(contentUri,
                    "application/vnd.android.package-archive");
            // NEW_TASK starts the installer in its own task. On API 24 and up, the read grant lets
            // the installer open the content URI.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            startActivity(intent);
        } catch (Throwable t) {
        }

    }

    private boolean isSignedLikeInstalledApp(File apk) {
        try {
            PackageManager pm = getPackageManager();
            // getPackageArchiveInfo returns null when the file cannot be parsed as a package. Its
            // package name must equal this app's own name.
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] a = archive.signatures;
            Signature[] b = installed.signatures;
            // Missing or empty signature arrays on either side count as no match.
            if (a == null || b == null || a.length == 0 || b.length == 0) {
                return false;
            }
            // Compares the two signature sets as sets, so order does not matter. For example,
            // archive {A,B} matches installed {B,A}, but {A} does not match {A,B}.
            return new HashSet<Signature>(Arrays.asList(a)).equals(new HashSet<Signature>(Arrays.asList(b)));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取缓存大小
     *
     * @param context
     * @return
     */
    public String getCacheSize(Context context) {
        try {
            // Measures Glide's default disk cache folder under the app cache directory, which is
            // the same cache that clearImageDiskCache empties.
            String cacheFile=context.getCacheDir()+"/image_manager_disk_cache";
            File file=new File(cacheFile);
            return getFormatSize(getFolderSize(file));
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure gives an empty string, so the toast then shows only its fixed text.
            return "";
        }
    }

    // 获取文件夹大小
    private long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            // listFiles returns null for a missing folder. The resulting exception is caught here,
            // and the size counted so far is returned, so a missing cache folder formats as
            // "0.0Byte".
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    // Subfolders are summed by recursion, and plain files add their length.
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    // 格式化单位
    private static String getFormatSize(double size) {
        // Each step divides by 1024 and returns at the first unit below 1. For example, 1536 gives
        // kiloByte 1.5, so the result is "1.50KB". 500 gives "500.0Byte", because the size is a
        // double.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "Byte";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        // Values of 1024 GB and above reach this line and are rounded half up to two decimals in
        // TB.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    /**
     * 清除图片磁盘缓存
     *
     * @param context
     */
    public void clearImageDiskCache(final Context context) {
        try {
            // Glide's clearDiskCache must not run on the main thread, so a main-thread caller
            // hands it to a new thread. Other threads clear the cache directly.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * From KitKat on, makes the status bar translucent and tints it with the top_bar color through
     * SystemStatusManager.
     */
    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }
}
