/*
 * Lets the user add a new mobile/telephone/address entry or edit an existing one, then posts it to
 * the server. initUI picks add or edit mode from the "id" intent extra and fills in the fields.
 * onActivityResult can replace the address and coordinates, and addTel reads the fields, builds
 * the request map and closes the screen when the server reports success. The latitude and
 * longitude fields are shared by the prefill, the location result and the submission, and they are
 * sent only with a non-empty address. dispatchTouchEvent hides the keyboard when a tap lands
 * outside the focused input.
 */
package com.stone.usercenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils;
import com.stone.Tools.volley.VolleyListener;
import com.stone.menu.LoginActivity;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;
import com.seldalix.BaseActvity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoAddTelActivity extends BaseActvity implements OnClickListener {
    private TextView tv_title, tv_tijiao;
    private EditText tv_tel, tv_mb, tv_sort, tv_add;
    /**
     * id stays null in add mode; addTel puts it in the request only when it is non-empty, which is
     * what separates an update from a create.
     */
    private String tel, mb, address, sortid, id;
    /**
     * They start as empty strings, so a submission with an address but no known location sends
     * empty coordinates rather than nulls.
     */
    private String latitude = "", longitude = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 状态栏着色
        try {
            // Any exception from the status bar setup is swallowed, so a failure there cannot stop
            // the screen from opening.
            setTranslucentStatus();
        } catch (Exception ignored) {
        }
        setContentView(R.layout.activity_usercenter_userinfo_addtel);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // 初始化UI
        initUI();
    }

    private void initUI() {
        tv_title = findViewById(R.id.tv_title);
        findViewById(R.id.iv_left).setOnClickListener(this);
        tv_tijiao = findViewById(R.id.tv_tijiao);
        tv_tijiao.setOnClickListener(this);
        findViewById(R.id.img_getlocation).setOnClickListener(this);

        tv_mb = findViewById(R.id.edit_userinfo_mb);
        tv_tel = findViewById(R.id.edit_userinfo_tel);
        tv_add = findViewById(R.id.edit_userinfo_add);
        tv_sort = findViewById(R.id.edit_userinfo_sort);

        // Edit mode is used only when the caller passes a non-empty "id"; otherwise every field
        // stays blank and the title reads as an add screen.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
            id = getIntent().getStringExtra("id");
            tv_title.setText("编辑手机/电话/地址");
            if (!TextUtils.isEmpty(getIntent().getStringExtra("mobile"))) {
                tv_mb.setText(getIntent().getStringExtra("mobile"));
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("tel"))) {
                tv_tel.setText(getIntent().getStringExtra("tel"));
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("address"))) {
                tv_add.setText(getIntent().getStringExtra("address"));
                // Coordinates are copied only when an address is present and both longitude and
                // latitude are non-empty, so a half-filled pair leaves both at their empty
                // defaults.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("longitude")) && !TextUtils.isEmpty(getIntent().getStringExtra("latitude"))) {
                    longitude = getIntent().getStringExtra("longitude");
                    latitude = getIntent().getStringExtra("latitude");
                }
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("step"))) {
                tv_sort.setText(getIntent().getStringExtra("step"));
            }
        } else {
            tv_title.setText("添加手机/电话/地址");
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left://返回
                finish();
                break;
            case R.id.tv_tijiao://提交
                addTel();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For a result under request code 55 that carries data, the coordinates and the address
        // text are replaced together; a null data intent keeps the old values.
        if (requestCode == 55) {
            if (data != null) {
                longitude = data.getStringExtra("longitude");
                latitude = data.getStringExtra("latitude");
                tv_add.setText(data.getStringExtra("address"));
            }
        }
    }

    /**
     * 提交手机/电话/地址
     */
    private void addTel() {
        tel = tv_tel.getText().toString();
        mb = tv_mb.getText().toString();
        address = tv_add.getText().toString();
        sortid = tv_sort.getText().toString();

        //判空
        if (TextUtils.isEmpty(tel) && TextUtils.isEmpty(mb)) {
            ToastUtils.showCustomToast(this, "手机/电话/地址至少填写一项");
            return;
        }
        // A blank sort field is sent as step=0.
        if (TextUtils.isEmpty(sortid)) {
            sortid = "0";
        }

        // Starts from the common parameter map from MyUtils and adds the form fields plus the
        // stored login token.
        final HashMap<String, String> map = (HashMap<String, String>) MyUtils.getMap();
        map.put("mobile", mb);
        map.put("tel", tel);
        map.put("step", sortid);
        map.put("address", address);
        map.put("token", SPrefUtils.getToken());
        // Coordinates go with the request only when the address is non-empty; with a blank address
        // the longitude and latitude keys are left out even if they were set earlier.
        if (!TextUtils.isEmpty(address)) {
            map.put("longitude", longitude);
            map.put("latitude", latitude);
        }
        if (id != null && !id.equals("")) {
            map.put("id", id);
        }

        HTTPUtils.postVolley(UserInfoAddTelActivity.this, Constans.operWebUserTelList, map, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                // A null response is ignored. A parsed one first either closes the screen on
                // success or opens the login screen when msg is the login-required text, and then
                // always shows msg as a toast.
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getBoolean("state")) {
                            finish();
                        } else {
                            if (jsonObject.getString("msg").equals("请先登录系统")) {
                                startActivity(new Intent(UserInfoAddTelActivity.this, LoginActivity.class));
                            }
                        }
                        ToastUtils.showCustomToast(UserInfoAddTelActivity.this, jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showCustomToast(UserInfoAddTelActivity.this, "提交失败");
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showCustomToast(UserInfoAddTelActivity.this, "提交失败，请检查网络后重试");
            }
        });
    }

    /**
     * 状态栏着色
     */
    private void setTranslucentStatus() {
        Window window = this.getWindow();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams winParams = window.getAttributes();
            int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags = winParams.flags | bits;
            window.setAttributes(winParams);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each ACTION_DOWN the keyboard is hidden if the touch falls outside the focused
        // EditText, and the event still goes through normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the touch point lies strictly outside its
     * rectangle in window coordinates; null or any other view gives false. Example: a field at
     * left 40, top 300, 600 wide and 120 high spans x 40–640; a tap at (700, 350) fails x < 640,
     * so the result is true.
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
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }


}
