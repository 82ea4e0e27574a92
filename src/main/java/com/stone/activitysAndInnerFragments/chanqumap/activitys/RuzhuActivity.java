/*
 * Collects a name, phone number and SMS code and submits an application to join, in one of two
 * modes chosen by whether the Intent carries a non-empty mid. The code button checks the phone
 * format, requests an SMS code and stores the returned session id in the shared static
 * Constans.sessionid. The submit button will not post until that id is set. With mid, the form
 * shows the point name from mapNm and posts isType 2 along with mid and mapNm; without it, the
 * point row is hidden and isType 1 is posted.
 */
package com.stone.activitysAndInnerFragments.chanqumap.activitys;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.volley.VolleyError;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.urtils.Constans;
import com.stone.urtils.KefuDialog;
import com.stone.urtils.MyCountTimer;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RuzhuActivity extends Activity {
    private EditText edName, edPhone, edNumber;
    private Button button;
    /**
     * The phone text as last read by either button handler; each handler reads it again from the
     * field before using it.
     */
    private String phoneString;
    private RelativeLayout rlBiaodian;
    private TextView tvTitle, tvBiaodian;
    private View lines;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setTranslucentStatus();
        } catch (Exception e) {

        }
        setContentView(R.layout.activity_ruzhu);
        initUI();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    private void initUI() {
        (findViewById(R.id.imageview_fanhui)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rlBiaodian = (RelativeLayout) findViewById(R.id.rl_biaodian);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvBiaodian = (TextView) findViewById(R.id.tv_rzbiaodian);
        edName = (EditText) findViewById(R.id.edittext_name);
        lines = findViewById(R.id.lines);
        edPhone = (EditText) findViewById(R.id.edittext_phone);
        edNumber = (EditText) findViewById(R.id.edittext_number);
        button = (Button) findViewById(R.id.btn_regist);

        // An absent or empty mid selects the point-application mode in the else branch.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("mid"))) {
            rlBiaodian.setVisibility(View.VISIBLE);
            lines.setVisibility(View.VISIBLE);
            tvTitle.setText("申请企业入驻");
            tvBiaodian.setText(getIntent().getStringExtra("mapNm"));
        } else {
            rlBiaodian.setVisibility(View.GONE);
            lines.setVisibility(View.GONE);
            tvTitle.setText("申请标点入驻");
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneString = edPhone.getText().toString().trim();
                if (!TextUtils.isEmpty(phoneString)) {
                    // find() passes if any part of the text matches one of two forms. The first is
                    // a 1 followed by ten digits. The second is seven or eight digits, optionally
                    // preceded by a +code of two to four digits, an area number in optional
                    // brackets and a dash.
                    Pattern pMobile = Pattern
                            .compile("1([\\d]{10})|((\\+[0-9]{2,4})?\\(?[0-9]+\\)?-?)?[0-9]{7,8}");//手机
                    Matcher mMobile = pMobile.matcher(phoneString);
                    if (mMobile.find()) {
                        HashMap<String, String> map = MyUtils.getMap();
                        // Only the digits of the phone text are sent, and the checksign is derived
                        // from those same digits.
                        map.put("tel", MyUtils.getNumbers(phoneString));
                        map.put("type", "4");
                        map.put("checksign", MyUtils.getAppKey(MyUtils.getNumbers(phoneString)));
                        map.put("platfrom", "android" + "_" + MyUtils.getAppVersionName());
                        HTTPUtils1.postVolley(RuzhuActivity.this, Constans.getCode, map, new VolleyListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                ToastUtils.showCustomToast(RuzhuActivity.this, "网络错误，请稍后重试");
                            }

                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jo = new JSONObject(response);
                                    if (jo.getBoolean("state")) {
                                        ToastUtils.showCustomToast(RuzhuActivity.this, jo.getString("msg"));
                                        // The reply key is read as sessinID, exactly as written.
                                        // Its value is kept in the static Constans.sessionid so
                                        // postData can send it with the code.
                                        Constans.sessionid = jo.getString("sessinID");
                                        new MyCountTimer(button, -851960, -6908266).start();
                                    } else {
                                        // A false state shows the server message in a KefuDialog
                                        // instead of a toast.
                                        new KefuDialog(RuzhuActivity.this, jo.getString("msg"), false);
                                    }
                                } catch (JSONException e) {
                                    // Malformed JSON is only logged and the user gets no message.
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        ToastUtils.showCustomToast(RuzhuActivity.this, "手机号码错误");
                    }
                } else {
                    ToastUtils.showCustomToast(RuzhuActivity.this, "手机号码不能为空");
                }
            }
        });
        findViewById(R.id.button_ruzhu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postData();
            }
        });
    }

    /*申请入驻，申请标点*/
    private void postData() {
        // The checks run in the order name, phone, code, session id. The first empty one shows its
        // toast and stops the submit before any request is made.
        String nameString = edName.getText().toString().trim();
        String numberString = edNumber.getText().toString().trim();
        phoneString = edPhone.getText().toString().trim();
        if (TextUtils.isEmpty(nameString)) {
            ToastUtils.showCustomToast(RuzhuActivity.this, "请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(phoneString)) {
            ToastUtils.showCustomToast(RuzhuActivity.this, "手机号码不能为空");
            return;
        }
        if (TextUtils.isEmpty(numberString)) {
            ToastUtils.showCustomToast(RuzhuActivity.this, "请输入短信验证码");
            return;
        }
        if (TextUtils.isEmpty(Constans.sessionid)) {
            ToastUtils.showCustomToast(RuzhuActivity.this, "请先获取验证码");
            return;
        }
        HashMap<String, String> map = MyUtils.getMap();
        // This is the same mid test as in initUI, so the posted isType always matches the mode
        // shown on screen.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("mid"))) {
            map.put("isType", "2");
            map.put("mid", getIntent().getStringExtra("mid"));
            map.put("mapNm", getIntent().getStringExtra("mapNm"));
        } else {
            map.put("isType", "1");
        }
        map.put("code", numberString);
        // The stored session id from the last successful code request is sent together with the
        // entered code.
        map.put("sessionid", Constans.sessionid);

        map.put("mName", nameString);
        map.put("tel", MyUtils.getNumbers(phoneString));

        HTTPUtils1.postVolley(this, Constans.operAppWebMapCheck, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtils.showCustomToast(RuzhuActivity.this, "网络错误，请稍后重试");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    // Success closes the screen. The server message is shown as a toast in both
                    // outcomes, because the toast call comes after the if.
                    if (jo.getBoolean("state")) {
                        finish();
                    }
                    ToastUtils.showCustomToast(RuzhuActivity.this, jo.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
