/*
 * Edits one text field of a store, chosen by the integer "type" extra, with initial text from the
 * "content" extra and the store id from "marketId". isUpdateType sets the title, hint and line
 * limits for that type. On submit, addProductTp posts the token, type, marketId and the
 * emoji-filtered text under a key that depends on the type to Constans.operWebUserMarket. The
 * screen closes when the server reports success.
 */
package com.stone.usercenter;

import android.annotation.TargetApi;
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

public class MendianEditItemActivity extends BaseActvity implements View.OnClickListener {
    private TextView tv_title, tv_right;
    private EditText tv_content;
    /**
     * Handled values are 1, 2, 4 to 8, 10 and 11. For any other value no title or hint is set, and
     * no content key is added to the request.
     */
    private int type;
    private String content;
    private String marketId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setTranslucentStatus();
        } catch (Exception e) {

        }
        setContentView(R.layout.activity_usercenter_userinfo_update);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // A missing or non-positive extra gives 0.
        if (getIntent().getIntExtra("type", 0) > 0) {
            type = getIntent().getIntExtra("type", 0);
        } else {
            type = 0;
        }
        // marketId is set only from a non-empty extra; otherwise it stays null.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("marketId"))) {
            marketId = getIntent().getStringExtra("marketId");
        } else {
            content = "";
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("content"))) {
            content = getIntent().getStringExtra("content");
        } else {
            content = "";
        }
        initUI();

    }

    private void initUI() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.iv_left).setOnClickListener(this);
        tv_right = (TextView) findViewById(R.id.tv_tijiao);
        tv_right.setOnClickListener(this);
        tv_content = (EditText) findViewById(R.id.edit_info_content);
        isUpdateType();
    }

    /**
     * Shapes the single text box for the chosen field: multi-line for the main products (up to 5
     * lines) and for the introduction (up to 30 lines), single-line for the rest. The prefilled
     * text is set after the switch, so it shows for every type.
     */
    private void isUpdateType() {

        switch (type) {
            case 1://主营产品
                tv_title.setText("编辑主营产品");
                tv_content.setHint("请输入主营信息");
                tv_content.setSingleLine(false);
                tv_content.setMaxLines(5);
                break;
            case 2://门店介绍
                tv_title.setText("编辑门店介绍");
                tv_content.setHint("请输入门店介绍");
                tv_content.setSingleLine(false);
                tv_content.setMaxLines(30);
                break;
            case 4://门店手机
                tv_title.setText("编辑门店手机");
                tv_content.setHint("请输入门店手机");
                tv_content.setSingleLine(true);
                break;
            case 5://门店传真
                tv_title.setText("编辑门店传真");
                tv_content.setHint("请输入门店传真");
                tv_content.setSingleLine(true);
                break;
            case 6://门店邮箱
                tv_title.setText("编辑门店邮箱");
                tv_content.setHint("请输入门店邮箱");
                tv_content.setSingleLine(true);
                break;
            case 7://门店网址
                tv_title.setText("编辑门店网址");
                tv_content.setHint("请输入门店网址");
                tv_content.setSingleLine(true);
                break;
            case 8://门店手机版网址
                tv_title.setText("编辑手机版网址");
                tv_content.setHint("请输入门店手机版网址");
                tv_content.setSingleLine(true);
                break;
            case 10://门店名称
                tv_title.setText("编辑门店名称");
                tv_content.setHint("请输入门店名称");
                tv_content.setSingleLine(true);
                break;
            case 11://门店地址
                tv_title.setText("编辑门店地址");
                tv_content.setHint("请输入门店地址");
                tv_content.setSingleLine(true);
                break;
        }
        tv_content.setText(content);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_tijiao:
                addProductTp();
                break;
        }
    }

    private void addProductTp() {
        // The empty check runs on the filtered text, so input that filters down to nothing is
        // rejected.
        content = MyUtils.Emojfilter(tv_content.getText().toString());

        if (TextUtils.isEmpty(content)) {
            ToastUtils.showCustomToast(this, "内容不能为空");
            return;
        }
        HashMap<String, String> params = MyUtils.getMap();
        params.put("token", SPrefUtils.getToken());
        params.put("type", type + "");
        params.put("marketId", marketId);

        // Each case sends the text under its own key, and the cases match those in isUpdateType.
        switch (type) {
            case 1://主营产品
                params.put("product", content);
                break;
            case 2://门店介绍
                params.put("remo", content);
                break;
            case 4://门店手机
                params.put("tel", content);
                break;
            case 5://门店传真
                params.put("fax", content);
                break;
            case 6://门店邮箱
                params.put("email", content);
                break;
            case 7://门店网址
                params.put("url", content);
                break;
            case 8://门店手机版网址
                params.put("weburl", content);
                break;
            case 10://门店名称
                params.put("marketNm", content);
                break;
            case 11://门店地址
                params.put("address", content);
                break;
        }
        HTTPUtils.postVolley(this, Constans.operWebUserMarket, params, new VolleyListener() {
            @Override
            public void onResponse(String result) {
                // A null reply is ignored and leaves the screen as it is.
                if (result != null) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        if (obj.getBoolean("state")) {
                            // On success the screen finishes, and the server message is still
                            // shown by the toast below.
                            finish();
                        } else {
                            // A not-logged-in reply opens the login screen and keeps this screen
                            // open.
                            if (obj.getString("msg").equals("请先登录系统")) {
                                startActivity(new Intent(MendianEditItemActivity.this, LoginActivity.class));
                            }
                        }
                        ToastUtils.showCustomToast(MendianEditItemActivity.this, obj.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A reply that is not valid JSON keeps the entered text on screen.
                        ToastUtils.showCustomToast(MendianEditItemActivity.this, "提交失败，请稍后重试");
                    }
                }
            }

            // A network error leaves the screen open with its text.
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showCustomToast(MendianEditItemActivity.this, "提交失败，请检查网络后重试");
            }
        });
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // create our manager instance after the content view is set
            SystemStatusManager tintManager = new SystemStatusManager(this);
            // enable status bar tint
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Same keyboard handling as in the batch upload screen: an ACTION_DOWN outside the focused
        // EditText hides the keyboard before normal dispatch.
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
     * True only when the focused view is an EditText and the touch falls outside its bounds in the
     * window, with the edges counted as outside.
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
