/*
 * Signs the user in with typed credentials or through a WeChat or QQ account from ShareSDK, and on
 * success copies the server's user record into SPrefUtils. The password path runs login on tap, or
 * by itself in onResume when stored credentials exist and no token does; the platform path sets
 * ptTp, asks ShareSDK for the account's profile, and passes the returned id and name to ptLogin.
 * Both replies go through saveUser, which writes isLogin only after every required field has been
 * read, and then done reports RESULT_OK and closes. A refusal from loginURL clears isLogin, which
 * also stops onResume from retrying.
 */
package com.stone.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.urtils.Constans;
import com.stone.urtils.MD5;
import com.stone.urtils.MyPostUtil;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * 登录: phone or member number with password (loginURL), or a WeChat/QQ account (ptloginURL).
 * On success the user fields are stored under the keys AutoLogin uses and the screen finishes
 * with RESULT_OK; callers then re-check the session.
 */
public class LoginActivity extends Activity implements View.OnClickListener, PlatformActionListener {
    private EditText phoneEdit, pwdEdit;
    private ImageView showPass;
    /**
     * Whether the password field shows plain text; flipped by the eye icon.
     */
    private boolean isShowPW;
    // ptTp as SettingActivity binds it: 3 WeChat, 4 QQ
    private int ptTp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
        setContentView(R.layout.screen_login);
        phoneEdit = findViewById(R.id.edit_login_phone);
        pwdEdit = findViewById(R.id.edit_login_pwd);
        showPass = findViewById(R.id.img_showpassword);
        showPass.setOnClickListener(this);
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_regist).setOnClickListener(this);
        findViewById(R.id.tv_forget).setOnClickListener(this);
        findViewById(R.id.tv_login_wechat).setOnClickListener(this);
        findViewById(R.id.tv_login_qq).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // RegistActivity and MerchantUpSetActivity leave isLogin with the account's phone and
        // password; with no token yet, the account is signed in with them.
        String tel = SPrefUtils.getString("TelOrNo", "");
        String pwd = SPrefUtils.getString("pwd", "");
        // Fields are prefilled only when isLogin is set and both stored values are present.
        if (SPrefUtils.getBoolean("isLogin", false) && !TextUtils.isEmpty(tel) && !TextUtils.isEmpty(pwd)) {
            phoneEdit.setText(tel);
            pwdEdit.setText(pwd);
            // A stored token means a session already exists, so nothing is sent.
            if (TextUtils.isEmpty(SPrefUtils.getToken())) {
                login();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_regist:
                startActivity(new Intent(this, RegistActivity.class));
                break;
            case R.id.tv_forget:
                startActivity(new Intent(this, ForgetpassActivity.class));
                break;
            case R.id.tv_login_wechat:
                // Kept in a field because the result comes back later through onComplete, where
                // ptLogin reads it; the last platform tapped wins.
                ptTp = 3;
                authorize(ShareSDK.getPlatform(Wechat.NAME));
                break;
            case R.id.tv_login_qq:
                ptTp = 4;
                authorize(ShareSDK.getPlatform(QZone.NAME));
                break;
            case R.id.img_showpassword:
                isShowPW = !isShowPW;
                pwdEdit.setInputType(isShowPW ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                showPass.setImageResource(isShowPW ? R.drawable.eye_on : R.drawable.eye_close);
                // Keeps the cursor after the last character once the input type has changed.
                pwdEdit.setSelection(pwdEdit.getText().length());
                break;
        }
    }

    private void login() {
        final String tel = phoneEdit.getText().toString().trim();
        final String pwd = pwdEdit.getText().toString().trim();
        // Both values are trimmed first, so whitespace-only input counts as empty.
        if (TextUtils.isEmpty(tel)) {
            ToastUtils.showCustomToast(this, "请输入手机号或会员号");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showCustomToast(this, "密码不能为空");
            return;
        }
        HashMap<String, String> map = MyUtils.getMap();
        map.put("TelOrNo", tel);
        // The password is sent through MD5.hex_md5, not as typed.
        map.put("pwd", MD5.hex_md5(pwd));
        map.put("isVision", "1");
        map.put("platform", "android");
        HTTPUtils1.postVolley(this, Constans.loginURL, map, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getBoolean("state")) {
                        saveUser(json);
                        // as AutoLogin: the reply's ptId/ptTp serve the silent re-login
                        SPrefUtils.setBoolean("ptLogin", true);
                        SPrefUtils.setString("ptId", json.getString("ptId"));
                        SPrefUtils.setString("ptTp", json.getInt("ptTp") + "");
                        SPrefUtils.setString("TelOrNo", tel);
                        // Clearing the stored password means the next onResume finds no pwd, so it
                        // neither prefills nor signs in again.
                        SPrefUtils.setString("pwd", "");
                        done();
                    } else {
                        // Clearing isLogin stops onResume from resending the rejected credentials
                        // each time the screen returns.
                        SPrefUtils.setBoolean("isLogin", false);
                        ToastUtils.showCustomToast(LoginActivity.this, json.getString("msg"));
                    }
                } catch (JSONException e) {
                    ToastUtils.showCustomToast(LoginActivity.this, "登录失败");
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showCustomToast(LoginActivity.this, "网络出错，请检查网络设置");
            }
        });
    }

    /**
     * Stores the user fields of a loginURL reply (usrTp, ImName, MarketCount) or a ptloginURL
     * reply (merchantTp, imName or ImName, marketCount or MarketCount) under the keys AutoLogin
     * writes.
     */
    private void saveUser(JSONObject json) throws JSONException {
        // getString and getInt throw on a missing key, so every key in these two lists is required
        // in the reply.
        for (String key : new String[]{"token", "usrTel", "usrNo", "usrBgPic", "usrHead", "usrName",
                "isLoginType", "serviceTel", "tips", "license", "identity1", "identity2"}) {
            SPrefUtils.setString(key, json.getString(key));
        }
        for (String key : new String[]{"usrId", "isSh", "messageBadge", "video", "isChongfa", "qyTejia",
                "qzPic", "appTemplate", "qyBanner", "qyDingwei", "qyJingzhuang", "allType", "qyLianxi",
                "isLianxi", "qyBancaifenlei", "qyBancai", "qyChanpin", "qyXiangcefenlei", "qyXiangce",
                "mdCount", "mdBannerpt", "mdLianxipt", "mdChanpinpt", "mdTujipt", "mdBannerrz",
                "mdLianxirz", "mdChanpinrz", "mdTujirz", "wlFuwu", "wlLuxian", "isDelete", "qyBaojia"}) {
            SPrefUtils.setInt(key, json.getInt(key));
        }
        // loginURL replies carry usrTp and ptloginURL replies merchantTp; e.g. a reply with usrTp
        // 5 stores tp 5 and skips the merchant block below.
        int tp = json.has("usrTp") ? json.getInt("usrTp") : json.getInt("merchantTp");
        SPrefUtils.setInt("tp", tp);
        // Either spelling is accepted; the capitalised key wins when both are present.
        SPrefUtils.setString("imName", json.getString(json.has("ImName") ? "ImName" : "imName"));
        SPrefUtils.setString("imPwd", json.getString(json.has("ImPwd") ? "ImPwd" : "imPwd"));
        if (json.has("evalid")) {
            SPrefUtils.setString("evalid", json.getString("evalid"));
        }
        // tp 5 stores no merchant fields, tp 4 stores them without MarketCount, and any other tp
        // stores both.
        if (tp != 5) {
            SPrefUtils.setInt("merchantID", json.getInt("merchantID"));
            SPrefUtils.setString("merchantNm", json.getString("merchantNm"));
            SPrefUtils.setString("product", json.getString("product"));
            SPrefUtils.setString("headpic", json.getString("headpic"));
            SPrefUtils.setInt("isRz", json.getInt("isRz"));
            if (tp != 4) {
                SPrefUtils.setInt("MarketCount", json.getInt(json.has("MarketCount") ? "MarketCount" : "marketCount"));
            }
        }
        // Only the first market is kept; an absent or empty list leaves any earlier marketId, isTj
        // and marketNm as they were.
        JSONArray markets = json.optJSONArray(json.has("MarketList") ? "MarketList" : "marketList");
        if (markets != null && markets.length() > 0) {
            JSONObject market = markets.getJSONObject(0);
            SPrefUtils.setInt("marketId", market.getInt("marketId"));
            SPrefUtils.setInt("isTj", market.getInt("isTj"));
            SPrefUtils.setString("marketNm", market.getString("marketNm"));
        }
        // Written last, so it is reached only when every required read above has succeeded.
        SPrefUtils.setBoolean("isLogin", true);
    }

    private void done() {
        ToastUtils.showCustomToast(this, "登录成功");
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Nothing happens when ShareSDK.getPlatform returns null.
     */
    private void authorize(Platform plat) {
        if (plat == null) {
            return;
        }
        plat.setPlatformActionListener(this);
        plat.SSOSetting(false);
        // showUser(null) asks for the authorised user's own profile; the result arrives in
        // onComplete with ACTION_USER_INFOR.
        plat.showUser(null);
    }

    @Override
    public void onComplete(final Platform platform, int action, HashMap<String, Object> res) {
        // Other action codes are ignored, so only the profile result starts a login.
        if (action != Platform.ACTION_USER_INFOR) {
            return;
        }
        // Moved to the UI thread because ptLogin and the toasts it shows work with views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The platform's user id is sent as ptId and its user name as memberNo.
                ptLogin(platform.getDb().getUserId(), platform.getDb().getUserName());
            }
        });
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showCustomToast(LoginActivity.this, "授权失败！");
            }
        });
    }

    @Override
    public void onCancel(Platform platform, int action) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showCustomToast(LoginActivity.this, "取消授权！");
            }
        });
    }

    private void ptLogin(final String ptId, final String memberNo) {
        MyPostUtil util = MyUtils.creat();
        util.pS("ptId", ptId);
        util.pS("ptTp", ptTp + "");
        util.pS("memberNo", memberNo);
        util.pS("platform", "android");
        util.pS("isVision", "1");
        util.post(Constans.ptloginURL, new MyPostUtil.OnJsonResultListener() {
            @Override
            public void returnJsonResult(String result, int requestCode) {
                // An empty result is dropped without any message.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getBoolean("state")) {
                        saveUser(json);
                        SPrefUtils.setBoolean("ptLogin", true);
                        // Unlike the password path, ptId and ptTp come from the platform and the
                        // tapped button rather than from the reply, and memberNo is stored as
                        // well.
                        SPrefUtils.setString("ptId", ptId);
                        SPrefUtils.setString("ptTp", ptTp + "");
                        SPrefUtils.setString("memberNo", memberNo);
                        done();
                    } else {
                        ToastUtils.showCustomToast(LoginActivity.this, json.getString("msg"));
                    }
                } catch (JSONException e) {
                    ToastUtils.showCustomToast(LoginActivity.this, "登录失败");
                }
            }
        }, 1, this, true);
    }
}
