/*
 * Changes the signed-in account's phone number in two requests. The code button checks the number
 * and asks getCode to text it, keeping the returned session id in the static Constans.sessionid;
 * submit sends the token, number, code and that session id to updateTel. The number is read and
 * checked again by checkTel on each tap, so the one submitted is whatever the field holds at that
 * moment. On success the stored phone fields are updated and the screen closes.
 */
package com.stone.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.urtils.Constans;
import com.stone.urtils.KefuDialog;
import com.stone.urtils.MyCountTimer;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;

import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更换手机号: a new number confirmed by an SMS code (getCode, type 3) is sent to updateTel. On
 * success the stored "usrTel" (and "TelOrNo" when the account signs in by phone) follow it;
 * SettingActivity re-reads "usrTel" when this screen closes.
 */
public class UpdateTelActivity extends Activity implements View.OnClickListener {
    /**
     * Either 1 followed by ten digits, e.g. "13800000000", or 7 to 8 digits with an optional
     * country code and area prefix, e.g. "12345678" or "0571-12345678".
     */
    private static final Pattern PHONE = Pattern.compile("1([\\d]{10})|((\\+[0-9]{2,4})?\\(?[0-9]+\\)?-?)?[0-9]{7,8}");
    private EditText phoneEdit, codeEdit;
    private Button codeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
        setContentView(R.layout.screen_update_tel);
        ((TextView) findViewById(R.id.tv_title)).setText("更换手机号");
        phoneEdit = findViewById(R.id.edit_phone);
        codeEdit = findViewById(R.id.edit_code);
        codeButton = findViewById(R.id.btn_code);
        codeButton.setOnClickListener(this);
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.tv_tijiao).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read on every tap, the back button included, so both requests use the field's current
        // text.
        final String tel = phoneEdit.getText().toString().trim();
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.btn_code:
                if (!checkTel(tel)) {
                    return;
                }
                HashMap<String, String> map = MyUtils.getMap();
                map.put("tel", tel);
                map.put("type", "3");
                // checksign is derived from the number by MyUtils.getAppKey.
                map.put("checksign", MyUtils.getAppKey(tel));
                map.put("platfrom", "android_" + MyUtils.getAppVersionName());
                HTTPUtils1.postVolley(this, Constans.getCode, map, new VolleyListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.getBoolean("state")) {
                                ToastUtils.showCustomToast(UpdateTelActivity.this, json.getString("msg"));
                                // Kept in the static Constans.sessionid, which submit requires and
                                // sends back with the code.
                                Constans.sessionid = json.getString("sessinID");
                                new MyCountTimer(codeButton, 0xfff30008, 0xff969696).start();
                            } else {
                                // A refusal is shown in a KefuDialog instead of a toast, and no
                                // timer starts.
                                new KefuDialog(UpdateTelActivity.this, json.getString("msg"), false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
                break;
            case R.id.tv_tijiao:
                String code = codeEdit.getText().toString().trim();
                if (!checkTel(tel)) {
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showCustomToast(this, "请输入短信验证码");
                    return;
                }
                // sessionid is static, so any earlier successful getCode in this process satisfies
                // this check.
                if (TextUtils.isEmpty(Constans.sessionid)) {
                    ToastUtils.showCustomToast(this, "请先获取验证码");
                    return;
                }
                HashMap<String, String> params = MyUtils.getMap();
                params.put("token", SPrefUtils.getToken());
                params.put("tel", tel);
                params.put("code", code);
                params.put("sessionid", Constans.sessionid);
                HTTPUtils1.postVolley(this, Constans.updateTel, params, new VolleyListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // The server's message is shown whether or not the change succeeded.
                            ToastUtils.showCustomToast(UpdateTelActivity.this, json.getString("msg"));
                            if (json.getBoolean("state")) {
                                // Compared before usrTel is overwritten: TelOrNo follows the new
                                // number only when it held the old one, e.g. TelOrNo "13800000000"
                                // equal to usrTel moves to the new number, while a member number
                                // in TelOrNo is kept.
                                if (SPrefUtils.getString("TelOrNo", "").equals(SPrefUtils.getString("usrTel", ""))) {
                                    SPrefUtils.setString("TelOrNo", tel);
                                }
                                SPrefUtils.setString("usrTel", tel);
                                finish();
                            } else if (json.getString("msg").equals("请先登录系统")) {
                                startActivity(new Intent(UpdateTelActivity.this, LoginActivity.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
                break;
        }
    }

    /**
     * Empty input and a mismatch with PHONE get separate toasts; returns true only when the whole
     * string matches.
     */
    private boolean checkTel(String tel) {
        if (TextUtils.isEmpty(tel)) {
            ToastUtils.showCustomToast(this, "手机号码不能为空");
            return false;
        }
        if (!PHONE.matcher(tel).matches()) {
            ToastUtils.showCustomToast(this, "手机号码错误");
            return false;
        }
        return true;
    }
}
