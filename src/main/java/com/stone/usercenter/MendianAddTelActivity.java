/*
 * Adds or edits one phone, telephone and address entry of a store: an Intent with a non-empty "id"
 * switches to edit mode and pre-fills the fields, while "marketId" names the store in both modes.
 * A location result received under Constans.MARKET_LOCATION fills the address and coordinates.
 * Submitting checks that at least one contact field is filled and posts the fields with
 * HTTPUtils.postVolley to operWebMarketTelList, closing on success. Tapping outside a focused
 * input hides the keyboard.
 */
package com.stone.usercenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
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

public class MendianAddTelActivity extends BaseActvity implements View.OnClickListener {
    private TextView tv_title, tv_tijiao;
    private EditText tv_mb, tv_tel, tv_add, tv_sort;
    /**
     * Submit copies the form into these strings; longitude and latitude start empty and are
     * changed only by edit-mode extras or a location result.
     */
    private String tel, mb, address, sortid, marketId, id;
    private String longitude = "", latitude = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_usercenter_mendian_addtel);
        // A translucent pixel format is set for the window after the layout is inflated.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        initUI();
    }

    private void initUI(){
        tv_title = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.iv_left).setOnClickListener(this);
        tv_tijiao = (TextView) findViewById(R.id.tv_tijiao);
        tv_tijiao.setOnClickListener(this);
        tv_mb = (EditText) findViewById(R.id.edit_userinfo_mb);
        tv_tel = (EditText) findViewById(R.id.edit_userinfo_tel);
        tv_add = (EditText) findViewById(R.id.edit_userinfo_add);
        findViewById(R.id.img_getlocation).setOnClickListener(this);
        tv_sort = (EditText) findViewById(R.id.edit_userinfo_sort);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("marketId"))) {
            marketId = getIntent().getStringExtra("marketId");
        }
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
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("step"))) {
                tv_sort.setText(getIntent().getStringExtra("step"));
            }
            // Saved coordinates are kept only when an address was pre-filled and both values are
            // present, so an entry without an address starts with empty coordinates.
            if (!TextUtils.isEmpty(tv_add.getText().toString().trim())) {
                if (!TextUtils.isEmpty(getIntent().getStringExtra("longitude")) && !TextUtils.isEmpty(getIntent().getStringExtra("latitude"))) {
                    longitude = getIntent().getStringExtra("longitude");
                    latitude = getIntent().getStringExtra("latitude");
                }
            }
        } else {
            tv_title.setText("添加手机/电话/地址");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_tijiao:
                addTel();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code MARKET_LOCATION carries a location result. Its address overwrites the address field together
        // with longitude and latitude.
        if (requestCode == Constans.MARKET_LOCATION && data != null) {
            longitude = data.getStringExtra("longitude");
            latitude = data.getStringExtra("latitude");
            address = data.getStringExtra("address");
            tv_add.setText(address);
        }
    }

    /**
     * Reads the four fields, validates them, builds the request map from MyUtils.getMap, and posts
     * it; the response decides whether to close or go to login.
     */
    private void addTel() {
        tel = tv_tel.getText().toString();
        mb = tv_mb.getText().toString();
        address = tv_add.getText().toString();
        sortid = tv_sort.getText().toString();
        // Validation rejects the entry only when mobile, telephone and address are all empty; any
        // one of them is enough.
        if (TextUtils.isEmpty(tel) && TextUtils.isEmpty(mb) && TextUtils.isEmpty(address)) {
            ToastUtils.showCustomToast(this, "手机/电话/地址至少填写一项");
            return;
        }
        // An empty sort field is sent as "0".
        if (TextUtils.isEmpty(sortid)) {
            sortid = "0";
        }
        HashMap<String, String> map = MyUtils.getMap();
        map.put("mobile", "" + mb);
        map.put("tel", "" + tel);
        map.put("step", "" + sortid);
        map.put("address", "" + address);
        map.put("token", SPrefUtils.getToken());
        // Coordinates are sent only with a non-empty address, so an entry with only numbers
        // carries no location.
        if (!TextUtils.isEmpty(address)) {
            map.put("longitude", "" + longitude);
            map.put("latitude", "" + latitude);
        }
        map.put("marketId", marketId);
        // Adding a key "id" turns the request into an edit of that entry; without it a new entry
        // is created.
        if (id != null && !id.equals("")) {
            map.put("id", id);
        }
        HTTPUtils.postVolley(this, Constans.operWebMarketTelList, map, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // On success the screen closes, and the server's msg is still toasted
                        // afterwards; the exact "please log in first" message also opens the login
                        // screen.
                        if (jsonObject.getBoolean("state")) {
                            finish();
                        } else if (jsonObject.getString("msg").equals("请先登录系统")) {
                            startActivity(new Intent(MendianAddTelActivity.this, LoginActivity.class));
                        }
                        ToastUtils.showCustomToast(MendianAddTelActivity.this, jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showCustomToast(MendianAddTelActivity.this, "提交失败");
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors show a separate message asking the user to check the
                // network and retry.
                ToastUtils.showCustomToast(MendianAddTelActivity.this, "提交失败，请检查网络后重试");
            }
        });
    }

    /**
     * 设置状态花透明
     */
    private void setTranslucentStatus() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only touch-down can hide the keyboard, and it still goes through normal dispatch so the
        // tapped view reacts.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager im = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (im != null) {
                    im.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            // Events other than ACTION_DOWN bypass the activity's own dispatch and go straight to
            // the window, falling back to onTouchEvent when no view takes them.
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有 TouchEvent 了
        if (getWindow().superDispatchTouchEvent(ev))
            return true;
        return onTouchEvent(ev);
    }

    /**
     * Returns true only for a focused EditText touched outside its window rectangle. Example: a
     * field at (0,500) sized 720x80 covers y 500..580, so a touch at y 600 returns true. Touches
     * exactly on an edge count as outside because the comparisons are strict.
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
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}
