/*
 * Shows and edits the signed-in user's profile: avatar, nickname, masked phone number, push switch
 * and third-party account binding. Values are read from SPrefUtils at startup and again in
 * onResume. Rows that need a session first post the token to Constans.islogin, then open a screen
 * or dialog, or send the user to LoginActivity. Binding runs from ShareSDK authorization through
 * the Handler into handleMessage, saves the platform icon to a file, then posts it in bangding.
 * The avatar change runs popup, camera or picker, ClipImageActivity, then upMyHead, passing state
 * through request codes and the static Constans fields headUrl, ispic_tag and clip_picture.
 */
package com.stone.menu;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.picture.ClipImageActivity;
import com.stone.picture.PicFloderList_Activity;
import com.stone.urtils.Constans;
import com.stone.urtils.MyPostUtil;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;
import com.stone.usercenter.UserReceiverActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置界面
 */

public class SettingActivity extends Activity implements View.OnClickListener, PlatformActionListener, Handler.Callback {
    private TextView tvTitle;
    private LinearLayout llBaseSetting;
    private TextView nickName,phone;
    private TextView tvBangding,tvBd;
    private final String [] ptType = {"本平台", "微博", "微信", "QQ"};
    private Switch swPush;
    /**
     * These codes tag Handler messages, but 2, 3 and 4 also serve as permission request codes for
     * the Weibo, WeChat and QQ bind buttons. They must therefore stay distinct from
     * PERMISSON_REQUESTCODEXJ and PERMISSON_REQUESTCODEXC (0 and 1), or onRequestPermissionsResult
     * would run two branches for one request.
     */
    private static final int MSG_SMSSDK_CALLBACK = 1;
    private static final int MSG_AUTH_CANCEL = 2;// 取消授权
    private static final int MSG_AUTH_ERROR = 3;// 授权失败
    private static final int MSG_AUTH_COMPLETE = 4;// 授权成功
    /**
     * Created in initView on the main thread, so handleMessage runs on the main looper whatever
     * thread ShareSDK uses to call onComplete, onError or onCancel.
     */
    private Handler handler;
    /**
     * Platform user id taken from the platform's local db in handleMessage, and sent as ptId by
     * bangding.
     */
    private String ptloginID;//授权ID
    private ImageView avatar;
    /**
     * Platform icon written as a JPEG just before bangding; bangding deletes it once the server's
     * reply parses.
     */
    private File file;
    /**
     * Bind state: 2 for Weibo, 3 for WeChat, 4 for QQ while a bind runs or after it succeeds, and
     * 1 after a cancel, error, failed bind or unbind. The bound check tests 1 < ptTp < 6, so 0
     * from a failed parse also counts as unbound.
     */
    private int ptTp;
    private String memberNo;
    private PopupWindow mPopupWindow;
    /**
     * File path of the camera output, set by openCamera and read when the TAKE_PIC_XJ result
     * arrives.
     */
    private String paths;
    // 请求相机权限的requestCode
    private static final int PERMISSON_REQUESTCODEXJ = 0;
    private static final int PERMISSON_REQUESTCODEXC = 1;//相册权限

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar tinting is best effort: any exception from it is swallowed so the layout
        // still loads.
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }
        // Must come before initView, which looks up every view in this layout.
        setContentView(R.layout.activity_app_setting);
        initView();
    }

    private void initView() {
        handler = new Handler(this);
        tvTitle = (TextView)findViewById(R.id.tv_title);
        tvTitle.setText("编辑");
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.ll_avatar).setOnClickListener(this);
        findViewById(R.id.ll_nickname).setOnClickListener(this);
        findViewById(R.id.ll_phone).setOnClickListener(this);
        findViewById(R.id.ll_password).setOnClickListener(this);
        findViewById(R.id.tv_yingyezhizhao).setOnClickListener(this);
        findViewById(R.id.tv_receiver).setOnClickListener(this);
        swPush = (Switch)findViewById(R.id.switch_push);
        // Each toggle posts at once with no debounce, and the server's msg field is shown as a
        // toast. A network error is ignored, so the switch stays toggled with no feedback.
        swPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Maps the switch to the server's values: checked sends 1, unchecked sends 2.
                int msgState = 1;
                if(isChecked){
                    msgState = 1;
                }else{
                    msgState = 2;
                }
                //自定义map,传入json参数.
                HashMap<String, String> map = MyUtils.getMap();
                map.put("token", SPrefUtils.getToken());
                map.put("messagePush", msgState + "");
                HTTPUtils.postVolley(SettingActivity.this,
                        Constans.operWebMessagePush, map, new VolleyListener() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    ToastUtils.showCustomToast(SettingActivity.this, jsonObject.getString("msg"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                            }
                        });
            }
        });
        tvBangding = (TextView) findViewById(R.id.ll_bangding);
        tvBd = (TextView) findViewById(R.id.tv_bangding);
        try {
            // Stored as a string with default "1". If the stored value doesn't parse, ptTp keeps
            // its field default 0, which the range check below treats as unbound.
            ptTp = Integer.parseInt(SPrefUtils.getString("ptTp", "1"));
        } catch (Exception e) {
        }
        tvBangding.setClickable(true);
        tvBangding.setOnClickListener(this);
        // Values 2 to 5 count as bound. For example, a stored "3" shows the bound label, while "1"
        // or an unparsable value shows the prompt to bind.
        if(ptTp > 1 && ptTp < 6){
            tvBangding.setText("微博/微信/QQ");
            tvBd.setText("已绑定");
        }else{
            tvBangding.setText("绑定微博/微信/QQ");
            tvBd.setText("");
        }
        llBaseSetting = (LinearLayout) findViewById(R.id.ll_base_setting);
        avatar = (ImageView) findViewById(R.id.img_avatar);
        phone = (TextView)findViewById(R.id.tv_phone);
        nickName = (TextView)findViewById(R.id.tv_nickname);
        // An empty usrHead means no uploaded avatar, so the bundled drawable is shown. Otherwise
        // the stored relative path is appended to Constans.memberurl.
        if(TextUtils.isEmpty(SPrefUtils.getString("usrHead",""))){
            Glide.with(this)
                    .load(R.drawable.tx)
                    .into(avatar);
        }else{
            Glide.with(this)
                    .load(Constans.memberurl + SPrefUtils.getString("usrHead",""))
                    .placeholder(R.color.img_loading)
                    .into(avatar);
        }
        nickName.setText(SPrefUtils.getString("usrName",""));
        if(MyUtils.isEmptyString(SPrefUtils.getString("usrTel",""))){
            phone.setText("未绑定");
        }else{
            // The regex masks the middle four digits of an 11-digit number; for example,
            // 13812345678 becomes 138****5678. Text that doesn't match three, four and four digits
            // is shown unchanged.
            phone.setText(SPrefUtils.getString("usrTel","")
                    .replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        }
        // The avatar popup is built once here and reused on every avatar tap, so mPopupWindow is
        // non-null before any click can reach it.
        creatPop();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus() {
        // On API 19 and later it makes the status bar translucent and lets SystemStatusManager
        // paint R.color.top_bar behind it; older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = getWindow();
            win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);//通知栏所需颜色
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads avatar, name and phone from preferences each time the screen returns, so
        // changes saved by other screens appear here. dontAnimate stops Glide's crossfade from
        // flashing on every resume.
        if(avatar!=null){
            if(TextUtils.isEmpty(SPrefUtils.getString("usrHead",""))){
                Glide.with(this)
                        .load(R.drawable.tx)
                        .into(avatar);
            }else{
                Glide.with(this)
                        .load(Constans.memberurl + SPrefUtils.getString("usrHead",""))
                        .placeholder(R.color.img_loading)
                        .dontAnimate()
                        .into(avatar);
            }
        }
        if(nickName!=null){
            nickName.setText(SPrefUtils.getString("usrName",""));
        }
        if(phone!=null){
            if(MyUtils.isEmptyString(SPrefUtils.getString("usrTel",""))){
                phone.setText("未绑定");
            }else{
                phone.setText(SPrefUtils.getString("usrTel","")
                        .replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every row except back and binding first posts the token to Constans.islogin. Only state
        // true in the reply opens the target; false shows a login toast and opens LoginActivity. A
        // network error or unparsable reply leaves the tap with no visible effect.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_nickname:
                // The nickname row opens the edit dialog only after the server confirms the
                // session.
                HashMap<String, String> map = MyUtils.getMap();
                map.put("token", SPrefUtils.getToken());
                HTTPUtils1.postVolley(this,
                        Constans.islogin, map, new VolleyListener() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    boolean state = jsonObject.getBoolean("state");
                                    if (state) {
                                        showDialog();
                                    }else{
                                        ToastUtils.showCustomToast(SettingActivity.this, "请先登录");
                                        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError volleyError) {

                            }
                        });
                break;
            // The password row opens AlterPassWordActivity once the session is confirmed.
            case R.id.ll_password:
                HashMap<String, String> maps = MyUtils.getMap();
                maps.put("token", SPrefUtils.getToken());
                HTTPUtils1.postVolley(this,
                        Constans.islogin, maps, new VolleyListener() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    boolean state = jsonObject.getBoolean("state");
                                    if (state) {
                                        startActivity(new Intent(SettingActivity.this, AlterPassWordActivity.class));
                                    }else{
                                        ToastUtils.showCustomToast(SettingActivity.this, "请先登录");
                                        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError volleyError) {

                            }
                        });
                break;
            // The phone row starts UpdateTelActivity with request code 78; onActivityResult then
            // re-reads usrTel and refreshes the masked number.
            case R.id.ll_phone:
                HashMap<String, String> map1 = MyUtils.getMap();
                map1.put("token", SPrefUtils.getToken());
                HTTPUtils1.postVolley(this,
                        Constans.islogin, map1, new VolleyListener() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    boolean state = jsonObject.getBoolean("state");
                                    if (state) {
                                        Intent intent =new Intent(SettingActivity.this,UpdateTelActivity.class);
                                        startActivityForResult(intent,78);
                                    }else{
                                        ToastUtils.showCustomToast(SettingActivity.this, "请先登录");
                                        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError volleyError) {

                            }
                        });

                break;
            // The receiver row also uses request code 78, so returning from it refreshes the phone
            // text the same way.
            case R.id.tv_receiver:
                HashMap<String, String> map2 = MyUtils.getMap();
                map2.put("token", SPrefUtils.getToken());
                HTTPUtils1.postVolley(this,
                        Constans.islogin, map2, new VolleyListener() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    boolean state = jsonObject.getBoolean("state");
                                    if (state) {
                                        Intent intent =new Intent(SettingActivity.this,UserReceiverActivity.class);
                                        startActivityForResult(intent,78);
                                    }else{
                                        ToastUtils.showCustomToast(SettingActivity.this, "请先登录");
                                        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError volleyError) {

                            }
                        });
                break;
            // The licence row opens SfzRzActivity once the session is confirmed.
            case R.id.tv_yingyezhizhao:
                HashMap<String, String> map10 = MyUtils.getMap();
                map10.put("token", SPrefUtils.getToken());
                HTTPUtils1.postVolley(this,
                        Constans.islogin, map10, new VolleyListener() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    boolean state = jsonObject.getBoolean("state");
                                    if (state) {
                                        startActivity(new Intent(SettingActivity.this, SfzRzActivity.class));
                                    }else{
                                        ToastUtils.showCustomToast(SettingActivity.this, "请先登录");
                                        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError volleyError) {

                            }
                        });
                break;
            case R.id.ll_bangding:
                // Uses the same 2 to 5 range as initView: a bound account gets a confirm-to-unbind
                // dialog, anything else gets the platform picker.
                if(ptTp > 1 && ptTp < 6){
                    final Dialog dlg1 = new Dialog(SettingActivity.this, R.style.mydlgstyle);

                    View view1 = getLayoutInflater().inflate(R.layout.alert_dialog, null);
                    dlg1.setContentView(view1);
                    TextView textView = (TextView) view1.findViewById(R.id.dangedaohang_neirong);
                    textView.setText("是否取消绑定?");
                    // Confirm posts the token to Constans.ptquxiao and closes the dialog right
                    // after sending, without waiting for the reply.
                    dlg1.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HashMap<String, String> map1 = MyUtils.getMap();
                            map1.put("token", SPrefUtils.getToken());
                            HTTPUtils1.postVolley(SettingActivity.this,
                                    Constans.ptquxiao, map1, new VolleyListener() {
                                        @Override
                                        public void onResponse(String response) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(response);
                                                boolean state = jsonObject.getBoolean("state");
                                                if (state) {
                                                    // On success the in-memory and stored bind type both
                                                    // return to 1, so the next tap on this row opens the
                                                    // picker again.
                                                    ptTp = 1;
                                                    SPrefUtils.setString("ptTp","1");
                                                    // A phone account signs in again with its member number.
                                                    SPrefUtils.setString("ptId", SPrefUtils.getString("usrNo", ""));
                                                    // The labels are updated inside runOnUiThread; when
                                                    // the callback already runs on the main thread, this
                                                    // is a direct call.
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            tvBangding.setText("绑定微博/微信/QQ");
                                                            tvBd.setText("");
                                                        }
                                                    });
                                                }
                                                // The server's msg is shown whether the unbind
                                                // succeeded or not.
                                                ToastUtils.showCustomToast(SettingActivity.this, jsonObject.getString("msg"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onErrorResponse(VolleyError volleyError) {
                                        }
                                    });
                            dlg1.dismiss();
                        }
                    });
                    //-----------取消-------------
                    dlg1.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dlg1.dismiss();
                        }
                    });

                    dlg1.show();


                }else{
                    // Picker with one row per platform. Each platform needs write storage
                    // permission, because handleMessage later saves the platform icon under
                    // Constans.FXTP_IMAGE.
                    final Dialog dlg = new Dialog(SettingActivity.this, R.style.mydlgstyle);
                    View view = getLayoutInflater().inflate(R.layout.bangding_list_dialog, null);
                    view.findViewById(R.id.ll_weibo).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Without the permission, this requests it with code
                                // MSG_AUTH_CANCEL (2), which onRequestPermissionsResult maps back
                                // to Weibo. The dialog stays open in that case.
                                if (ContextCompat.checkSelfPermission(SettingActivity.this,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    // 没有权限。
                                    // 请求权限
                                    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                    ActivityCompat.requestPermissions(SettingActivity.this, perms, MSG_AUTH_CANCEL);
                                } else {
                                    // ptTp is set before authorizing because bangding reads it
                                    // only after the asynchronous ShareSDK and Glide steps have
                                    // finished.
                                    ptTp = 2;
                                    Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
                                    authorize(sina);
                                    dlg.dismiss();
                                }

                            }
                    });
                    view.findViewById(R.id.ll_wechat).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ContextCompat.checkSelfPermission(SettingActivity.this,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    // 没有权限。
                                    // 请求权限
                                    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                    // Request code MSG_AUTH_ERROR (3) is mapped back to WeChat
                                    // when the permission result arrives.
                                    ActivityCompat.requestPermissions(SettingActivity.this, perms, MSG_AUTH_ERROR);
                                } else {
                                    ptTp = 3;
                                    authorize(ShareSDK.getPlatform(Wechat.NAME));
                                    dlg.dismiss();
                                }
                            }
                    });
                    view.findViewById(R.id.ll_qq).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ContextCompat.checkSelfPermission(SettingActivity.this,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    // 没有权限。
                                    // 请求权限
                                    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                    // Request code MSG_AUTH_COMPLETE (4) is mapped back to QQ when
                                    // the permission result arrives.
                                    ActivityCompat.requestPermissions(SettingActivity.this, perms, MSG_AUTH_COMPLETE);
                                } else {
                                    ptTp = 4;
                                    authorize(ShareSDK.getPlatform(QZone.NAME));
                                    dlg.dismiss();
                                }
                            }
                    });
                    //-----------取消-------------
                    view.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dlg.dismiss();
                            }
                    });

                    dlg.setContentView(view);
                    dlg.show();
                }
                break;
            case R.id.ll_avatar:
                // Skips the login check when the activity is already closing.
                if(isFinishing()){
                    return;
                }
                //自定义map,传入json参数.
                HashMap<String, String> map6 = MyUtils.getMap();
                map6.put("token", SPrefUtils.getToken());
                HTTPUtils1.postVolley(this, Constans.islogin, map6, new VolleyListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean state = jsonObject.getBoolean("state");
                            if (state) {
                                // ispic_tag = 1 selects the 1:1 crop in onActivityResult and
                                // allows the CLIP_PIC result to be uploaded by upMyHead.
                                Constans.pic_tag = 1;
                                Constans.ispic_tag = 1;
                                // Shows the reusable popup at the bottom of the window with no
                                // offset.
                                mPopupWindow.showAtLocation(
                                        new TextView(SettingActivity.this),
                                        Gravity.BOTTOM,
                                        0,
                                        0);
                            }else{
                                ToastUtils.showCustomToast(SettingActivity.this, "请先登录");
                                startActivity(new Intent(SettingActivity.this,  LoginActivity.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                });
                break;
        }
    }

    /**
     * 授权
     *
     * @param plat 授权平台
     */
    private void authorize(Platform plat) {
        // A null platform, for example one that isn't registered with ShareSDK, ends the bind
        // silently and leaves ptTp at the value the caller set.
        if (plat == null) {
            return;
        }
        // Registers this activity as the listener, then requests the user's profile. The outcome
        // returns through onComplete, onError or onCancel with action ACTION_USER_INFOR, the only
        // action those callbacks act on.
        plat.setPlatformActionListener(this);
        plat.SSOSetting(false);
        plat.showUser(null);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // Packs the platform name and the result map into an Object[] so handleMessage can unpack
        // them on the main thread; other actions are ignored.
        if (action == Platform.ACTION_USER_INFOR) {
            Message msg = new Message();
            msg.what = MSG_AUTH_COMPLETE;
            msg.obj = new Object[]{platform.getName(), res};
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // Only user-info failures reset the bind, but the throwable is printed for every action.
        if (action == Platform.ACTION_USER_INFOR) {
            handler.sendEmptyMessage(MSG_AUTH_ERROR);
        }
        throwable.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (action == Platform.ACTION_USER_INFOR) {
            handler.sendEmptyMessage(MSG_AUTH_CANCEL);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        final Platform platform;
        switch(msg.what) {
            case MSG_SMSSDK_CALLBACK:
                // arg2 equal to 0 shows a failure toast; any other arg2 does nothing.
                if (msg.arg2 == 0) {
                    ToastUtils.showCustomToast(SettingActivity.this, "操作失败！");
                }
                break;
            case MSG_AUTH_CANCEL:
                // A cancelled or failed authorization returns the in-memory bind type to 1,
                // leaving the stored preference as it was.
                ptTp = 1;
                ToastUtils.showCustomToast(SettingActivity.this, "取消授权！");
                break;
            case MSG_AUTH_ERROR:
                ptTp = 1;
                ToastUtils.showCustomToast(SettingActivity.this, "授权失败！");
                break;
            case MSG_AUTH_COMPLETE:
                // objs[0] is the platform name and objs[1] the result map, in the order onComplete
                // packed them.
                Object[] objs = (Object[]) msg.obj;
                String platName = (String) objs[0];
                HashMap<String, Object> res = (HashMap<String, Object>) objs[1];
                platform = ShareSDK.getPlatform(platName);
                // Id and display name come from the platform's own db after showUser has filled
                // it; the id later becomes ptId.
                ptloginID = platform.getDb().getUserId();
                memberNo = platform.getDb().getUserName();
                // The icon is loaded into a CustomTarget rather than a view, so the drawable can
                // be written to disk before binding.
                Glide.with(this)
                        .load(platform.getDb().getUserIcon())
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                // Creates the icon folder on first use, because FileOutputStream
                                // fails when the parent directory is missing.
                                if(!new File(Constans.FXTP_IMAGE).exists()){
                                    new File(Constans.FXTP_IMAGE).mkdirs();
                                }
                                //创建保存图片的文件
                                String photoFileName = MyUtils.getFileName();
                                file = new File(Constans.FXTP_IMAGE, photoFileName);

                                try {
                                    // The bitmap is written as JPEG at quality 80. An IO failure
                                    // is logged and the bind below still runs.
                                    FileOutputStream stream = new FileOutputStream(file);
                                    ((BitmapDrawable) resource).getBitmap().compress(Bitmap.CompressFormat.JPEG, 80, stream);
                                    stream.flush();
                                    stream.close();
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                if(file != null){
                                    // bangding runs only after the icon file step, because its
                                    // reply handler deletes that file.
                                    bangding();
                                }
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }
                        });
                break;
        }
        return false;
    }

    /**
     * Sends token, ptId and ptTp to bind the third-party account. On state true the row shows as
     * bound and both are stored. On state false ptTp goes back to 1 in memory and in preferences.
     * A parseable response also deletes the saved icon file, whatever the state.
     */
    private void bangding() {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("token", SPrefUtils.getToken());
        // ptloginID is the platform user id from handleMessage, and ptTp is sent as a decimal
        // string; for example, a WeChat bind sends "3".
        map.put("ptId", ptloginID);
        map.put("ptTp", ptTp + "");
        HTTPUtils1.postVolley(this,
                Constans.ptbinding, map, new VolleyListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean state = jsonObject.getBoolean("state");
                            if (state) {
                                // AutoLogin signs in again with the stored ptId and ptTp together.
                                SPrefUtils.setString("ptTp", ptTp + "");
                                SPrefUtils.setString("ptId", ptloginID);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvBangding.setText("微博/微信/QQ");
                                        tvBd.setText("已绑定");
                                    }
                                });
                            }else{
                                ptTp = 1;
                                SPrefUtils.setString("ptTp","1");
                            }
                            // The file is deleted after a parsed reply whatever the state. Because
                            // Throwable is caught, a failure while parsing, storing or deleting is
                            // only logged.
                            if(file.exists()){
                                file.delete();
                            }
                            ToastUtils.showCustomToast(SettingActivity.this, jsonObject.getString("msg"));
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A network error resets only the in-memory value; the stored ptTp keeps
                        // whatever it held before.
                        ptTp = 1;
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 78 is shared by the phone and receiver screens. The masked number is refreshed only
        // when usrTel is non-empty, so an empty value leaves the current text.
        if(requestCode == 78){
            if (!SPrefUtils.getString("usrTel","").equals("")){
                phone.setText(SPrefUtils.getString("usrTel","")
                        .replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
            }
        }
        // Camera result: paths was set by openCamera, and the crop starts only on RESULT_OK.
        // Constans.headUrl receives the photo path for ClipImageActivity.
        if(requestCode == Constans.TAKE_PIC_XJ){
            if(!TextUtils.isEmpty(paths)){
                if(resultCode == Activity.RESULT_OK){
                    // ispic_tag 1 passes kuan 1 and gao 1 for a square crop; any other value
                    // passes 16 and 9.
                    if(Constans.ispic_tag == 1){
                        Constans.headUrl=paths;
                        Intent intent1 = new Intent(SettingActivity.this, ClipImageActivity.class);
                        intent1.putExtra("kuan", 1);
                        intent1.putExtra("gao", 1);
                        startActivityForResult(intent1, Constans.CLIP_PIC);
                    }else{
                        Constans.headUrl=paths;
                        Intent intent1 = new Intent(SettingActivity.this, ClipImageActivity.class);
                        intent1.putExtra("kuan", 16);
                        intent1.putExtra("gao", 9);
                        startActivityForResult(intent1, Constans.CLIP_PIC);
                    }
                }
            }
        }
        // Picker result: no resultCode check is made. headUrl was cleared to an empty string
        // before the picker opened, so a non-empty value means something stored a new path after
        // that.
        if(requestCode == Constans.TAKE_PIC_XC){
            if(!TextUtils.isEmpty(Constans.headUrl)){
                if(Constans.ispic_tag == 1){
                    Intent intent1 = new Intent(SettingActivity.this, ClipImageActivity.class);
                    intent1.putExtra("kuan", 1);
                    intent1.putExtra("gao", 1);
                    startActivityForResult(intent1, Constans.CLIP_PIC);
                }else{
                    Intent intent1 = new Intent(SettingActivity.this, ClipImageActivity.class);
                    intent1.putExtra("kuan", 16);
                    intent1.putExtra("gao", 9);
                    startActivityForResult(intent1, Constans.CLIP_PIC);
                }
            }
        }
        // Crop result: only an avatar edit (ispic_tag 1) with a non-empty Constans.clip_picture
        // path is uploaded.
        if(requestCode == Constans.CLIP_PIC){
            if(Constans.ispic_tag == 1){
                if(Constans.clip_picture!=null){
                    if(!Constans.clip_picture.equals("")){
                        upMyHead(Constans.clip_picture);
                    }
                }
            }
        }
    }

    /**
     * Nickname dialog. It stays open on an invalid entry or a server refusal, and closes on
     * success or cancel.
     */
    private void showDialog(){
        final   Dialog dlg = new Dialog(SettingActivity.this,R.style.mydlgstyle);
        dlg.setContentView(R.layout.shouji_dialog);
        TextView title= (TextView)dlg.findViewById(R.id.is_update_title);
        final EditText shouji_text= (EditText)dlg.findViewById(R.id.et_shoujihaoma);
        title.setText("提示:用户昵称设置？");
        shouji_text.setHint("请输入您更改的昵称");
        shouji_text.setRawInputType(InputType.TYPE_CLASS_TEXT);

        dlg. findViewById(R.id.btn_shouji_zhengque).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed name must be 1 to 19 characters: "  Tom " passes as "Tom", while an
                // empty or 20-character entry does nothing.
                if(shouji_text.getText().toString().trim().length()<20&&shouji_text.getText().toString().trim().length()>0){
                    //自定义map,传入json参数.
                    HashMap<String, String> map = MyUtils.getMap();
                    map.put("token", SPrefUtils.getToken());
                    map.put("userNm", shouji_text.getText().toString().trim());
                    HTTPUtils1.postVolley(SettingActivity.this,
                            Constans.nichengURL, map,new VolleyListener() {
                                @Override
                                public void onResponse(String response) {
                                    try {
                                        JSONObject jsonObject =new JSONObject(response);
                                        boolean state = jsonObject.getBoolean("state");
                                        if (state) {
                                            // The new name is stored and shown only after the
                                            // server accepts it; a refusal shows the server's msg
                                            // instead.
                                            SPrefUtils.setString("usrName", shouji_text.getText().toString().trim()+"");
                                            nickName.setText(shouji_text.getText().toString().trim());
                                            ToastUtils.showCustomToast(SettingActivity.this,"昵称修改成功");
                                            dlg.dismiss();
                                        }else {
                                            ToastUtils.showCustomToast(SettingActivity.this,jsonObject.getString("msg"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                }
                            });

                }

            }
        });
        dlg.findViewById(R.id.btn_shouji_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dlg.dismiss();
            }
        });
        dlg.show();
    }
    /**
     * 上传头像
     */
    private void upMyHead(String urls) {
        //创建上传post
        MyPostUtil myPostUtil = MyUtils.creat();
        //添加参数
        myPostUtil.pS("token", SPrefUtils.getToken());
        //添加图片
        myPostUtil.pF("file", MyUtils.getImageFileFromPath(urls));
        //开始上传
        myPostUtil.post(Constans.updateHeadURL,
                new MyPostUtil.OnJsonResultListener() {
                    @Override
                    public void returnJsonResult(String content, int code) {
                        // A reply that isn't valid JSON, or lacks state or msg, is dropped with no
                        // message.
                        try {
                            JSONObject jsonObject =new JSONObject(content);
                            if(jsonObject.getBoolean("state")){
                                // Only an avatar edit updates the view; the server's headPic is a
                                // path relative to Constans.memberurl.
                                if(Constans.ispic_tag == 1){
                                    Glide.with(SettingActivity.this)
                                            .load(Constans.memberurl + jsonObject.getString("headPic"))
                                            .placeholder(R.color.img_loading)
                                            .dontAnimate()
                                            .into(avatar);
                                    // Stored so initView and onResume load the new avatar next
                                    // time.
                                    SPrefUtils.setString("usrHead",jsonObject.getString("headPic"));
                                    // Resetting to 0 stops a later crop result from being uploaded
                                    // as the avatar until the avatar row is tapped again.
                                    Constans.ispic_tag = 0;
                                }
                            }
                            // msg is shown for both success and failure.
                            ToastUtils.showCustomToast(SettingActivity.this,""+jsonObject.getString("msg"));
                        } catch (JSONException e) {
                        }
                    }
                },1,this,true);
    }
    /**
     * Builds the avatar source popup with a camera, album, cancel and background-dismiss action.
     */
    private void creatPop(){
        View contentView = this.getLayoutInflater().inflate(R.layout.sex_popupwindows, null);
        contentView.findViewById(R.id.v_cancel_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.item_popupwindows_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera needs both CAMERA and write storage. Otherwise request code 0 is
                // used, and onRequestPermissionsResult opens the camera once both are granted.
                if (ContextCompat.checkSelfPermission(SettingActivity.this, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(SettingActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    if(!new File(Constans.FXTP_IMAGE).exists()){
                        new File(Constans.FXTP_IMAGE).mkdirs();
                    }
                    openCamera();
                } else {
                    // 不具有获取权限，需要进行权限申请
                    ActivityCompat.requestPermissions(SettingActivity.this, new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSON_REQUESTCODEXJ);
                }
            }
        });
        // The album needs only write storage; a missing grant is requested with code 1.
        contentView.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(SettingActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // 没有权限。
                    // 请求权限
                    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(SettingActivity.this, perms, PERMISSON_REQUESTCODEXC);
                }else{
                    if(!new File(Constans.FXTP_IMAGE).exists()){
                        new File(Constans.FXTP_IMAGE).mkdirs();
                    }
                    // Cleared before the picker opens, so the TAKE_PIC_XC branch can tell a new
                    // selection from a stale path.
                    Constans.headUrl="";
                    Intent intent = new Intent(SettingActivity.this, PicFloderList_Activity.class);
                    startActivityForResult(intent, Constans.TAKE_PIC_XC);
                }
                // The popup closes in both branches, including while the permission request is
                // pending.
                mPopupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        // Full width and as tall as its content, matching the bottom placement used in onClick.
        mPopupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Gives the popup a background, which older Android versions need before a PopupWindow
        // reacts to back presses and outside touches.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.mydlgstyle);
    }
    /**
     * Each request code is checked separately: 0 and 1 continue the camera and album flows, and 2,
     * 3 and 4 continue the Weibo, WeChat and QQ bind that asked for storage.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSON_REQUESTCODEXJ) { // 请求权限的返回
            // Only when every requested permission is granted does the flow continue; otherwise a
            // toast names the missing permissions.
            if (MyUtils.verifyPermissions(grantResults)) {
                if(!new File(Constans.FXTP_IMAGE).exists()){
                    new File(Constans.FXTP_IMAGE).mkdirs();
                }
                openCamera();
            } else {
                ToastUtils.showCustomToast(SettingActivity.this, "请打开相机,读写存储权限");
            }
        }
        if (requestCode == PERMISSON_REQUESTCODEXC) { // 请求权限的返回
            if (MyUtils.verifyPermissions(grantResults)) {
                if(!new File(Constans.FXTP_IMAGE).exists()){
                    new File(Constans.FXTP_IMAGE).mkdirs();
                }
                // Same clear-then-pick order as the popup's album button, so the picker result
                // check behaves identically.
                Constans.headUrl="";
                Intent intent = new Intent(SettingActivity.this, PicFloderList_Activity.class);
                startActivityForResult(intent, Constans.TAKE_PIC_XC);
            }else {
                ToastUtils.showCustomToast(SettingActivity.this, "请打开读写存储权限");
            }
        }
        // ptTp is set again here because the bind button that asked for permission returned before
        // setting it.
        if (requestCode == MSG_AUTH_CANCEL) {
            if (MyUtils.verifyPermissions(grantResults)) {
                ptTp = 2;
                authorize(ShareSDK.getPlatform(SinaWeibo.NAME));
            } else {
                ToastUtils.showCustomToast(SettingActivity.this, "请打开存储权限");
            }
        }
        if (requestCode == MSG_AUTH_ERROR) {
            if (MyUtils.verifyPermissions(grantResults)) {
                ptTp = 3;
                authorize(ShareSDK.getPlatform(Wechat.NAME));
            } else {
                ToastUtils.showCustomToast(SettingActivity.this, "请打开存储权限");
            }
        }
        if (requestCode == MSG_AUTH_COMPLETE) {
            if (MyUtils.verifyPermissions(grantResults)) {
                ptTp = 4;
                authorize(ShareSDK.getPlatform(QZone.NAME));
            } else {
                ToastUtils.showCustomToast(SettingActivity.this, "请打开存储权限");
            }
        }
    }
    //打开相机
    private void openCamera(){
        // 跳转到系统的拍照界面
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 指定照片存储位置为sd卡本目录下
        new File(Constans.DIR_IMAGE).mkdirs();
        // The file name uses the current time in milliseconds plus .jpg, so each capture gets its
        // own file.
        File tempFile = new File(Constans.DIR_IMAGE, String.valueOf(System.currentTimeMillis()) + ".jpg");
        // Kept in a field because the camera result reaches onActivityResult, not this method.
        paths = tempFile.getPath();
        // 从文件中创建uri
        ContentValues contentValues = new ContentValues(1);
        // Registers the target path in MediaStore. The returned content Uri is handed to the
        // camera app as EXTRA_OUTPUT, so the photo is written to that path.
        contentValues.put(MediaStore.Images.Media.DATA, tempFile.getAbsolutePath());
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, Constans.TAKE_PIC_XJ);
        // The popup closes only after the camera intent has been sent.
        mPopupWindow.dismiss();
    }
}
