/*
 * Edits one logistics route in a form. onCreate fills the five fields from the intent when an "id"
 * is present. The submit click requires the start and destination names, posts all fields with the
 * saved token to operWebUserLogisticsLuXian and reads the JSON reply. A true "state" closes the
 * screen, a login-required message opens LoginActivity, and the server's "msg" is toasted in both
 * cases; an unreadable reply gets a fixed error toast instead.
 */
package com.stone.usercenter;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.scb.scb126.R;
import com.seldalix.BaseActvity;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.menu.LoginActivity;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a logistics route (start and destination stations with their phones, sort order), or edits
 * the one WuliuRouteActivity passes with "id" (operWebUserLogisticsLuXian).
 */
public class WuliuAddRouteActivity extends BaseActvity implements View.OnClickListener {
    private EditText sourceNm, sourceTel, addrNm, addrTel, step;
    /**
     * Null or empty when adding a route; otherwise it is the id of the route being edited.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
        setContentView(R.layout.screen_wuliu_add_route);
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.tv_tijiao).setOnClickListener(this);
        sourceNm = findViewById(R.id.edit_source_nm);
        sourceTel = findViewById(R.id.edit_source_tel);
        addrNm = findViewById(R.id.edit_addr_nm);
        addrTel = findViewById(R.id.edit_addr_tel);
        step = findViewById(R.id.edit_step);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        // Edit mode copies every field as passed; a missing extra leaves its field empty.
        if (!TextUtils.isEmpty(id)) {
            sourceNm.setText(intent.getStringExtra("sourceNm"));
            sourceTel.setText(intent.getStringExtra("sourceTel"));
            addrNm.setText(intent.getStringExtra("addrNm"));
            addrTel.setText(intent.getStringExtra("addrTel"));
            step.setText(intent.getStringExtra("step"));
        }
        ((TextView) findViewById(R.id.tv_title)).setText(TextUtils.isEmpty(id) ? "添加路线" : "编辑路线");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_tijiao:
                String from = sourceNm.getText().toString().trim();
                String to = addrNm.getText().toString().trim();
                String sort = step.getText().toString().trim();
                // Only the two place names are required; the two phone numbers may be sent empty.
                if (TextUtils.isEmpty(from)) {
                    ToastUtils.showCustomToast(this, "请输入出发地");
                    return;
                }
                if (TextUtils.isEmpty(to)) {
                    ToastUtils.showCustomToast(this, "请输入目的地");
                    return;
                }
                HashMap<String, String> map = MyUtils.getMap();
                map.put("token", SPrefUtils.getToken());
                map.put("sourceNm", from);
                // The phone fields are trimmed but not otherwise checked.
                map.put("sourceTel", sourceTel.getText().toString().trim());
                map.put("addrNm", to);
                map.put("addrTel", addrTel.getText().toString().trim());
                // An empty sort order goes out as "0"; typed text is sent unchanged, even if it is
                // not a number.
                map.put("step", TextUtils.isEmpty(sort) ? "0" : sort);
                if (!TextUtils.isEmpty(id)) {
                    // id is present only in edit mode, so adding a route posts no id field at all.
                    map.put("id", id);
                }
                HTTPUtils1.postVolley(this, Constans.operWebUserLogisticsLuXian, map, new VolleyListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.getBoolean("state")) {
                                finish();
                            } else if (json.getString("msg").equals("请先登录系统")) {
                                startActivity(new Intent(WuliuAddRouteActivity.this, LoginActivity.class));
                            }
                            // The message is toasted whatever the state, after any finish or login
                            // start.
                            ToastUtils.showCustomToast(WuliuAddRouteActivity.this, json.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Reached when the reply is not JSON or lacks "state" or "msg"; the
                            // form stays open for another try.
                            ToastUtils.showCustomToast(WuliuAddRouteActivity.this, "服务器返回数据异常");
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
                break;
        }
    }
}
