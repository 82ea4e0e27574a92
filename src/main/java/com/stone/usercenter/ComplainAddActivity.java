/*
 * Sends a free-text feedback message to Constans.addWebFeedbackURL through Volley, together with
 * the stored token and a fixed type of "3". The screen closes only when the server replies with
 * state true. A failed reply, a non-JSON reply or a network error each show a toast and keep the
 * typed text. As in the other user-center screens, a touch outside the focused text box hides the
 * soft keyboard.
 */
package com.stone.usercenter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户反馈
 */
public class ComplainAddActivity extends Activity implements View.OnClickListener {
    /**
     * Toast text shown when the box is empty on submit.
     */
    private String tips="请输入您宝贵的意见";
    private EditText mFeedback;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Status-bar tinting is best effort; any exception is swallowed so the layout is still
            // set.
            setTranslucentStatus();
        } catch (Exception localException) {
        }
        this.setContentView(R.layout.activity_complain);
        initUI();
    }

    private void setTranslucentStatus(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            SystemStatusManager tintManager = new SystemStatusManager(this);
            // 激活状态栏
            tintManager.setStatusBarTintEnabled(true);

            tintManager.setStatusBarTintResource(R.color.top_bar);

        }
    }

    private void initUI() {
        Button btn=(Button) this.findViewById(R.id.button_up);
        btn.setOnClickListener(this);
        this.findViewById(R.id.iv_left).setOnClickListener(this);
        mFeedback = (EditText) this.findViewById(R.id.edt_feedback);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_up:
                setSubmit();
                break;
            case R.id.iv_left:// 返回
                finish();
                break;
        }
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN, the keyboard is hidden when the touch misses the focused EditText. The
        // event is still passed on, so buttons keep working.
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
     * Strict bounds in window coordinates: a box at left 40, top 200, 600×100 keeps the keyboard
     * only for x in (40, 640) and y in (200, 300). A null or non-EditText focus returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 提交反馈意见
     */
    private void setSubmit() {
        // The variable named username holds the feedback text. If it is empty, only the tip is
        // shown and nothing is sent.
        String username=mFeedback.getText().toString();
        if (TextUtils.isEmpty(username)){
            ToastUtils.showCustomToast(this,tips);
        }else{
            // The map comes from MyUtils.getMap, and isType is fixed to "3" for this screen.
            HashMap<String, String> map = MyUtils.getMap();
            map.put("token",SPrefUtils.getToken());
            map.put("fbContent",username);
            map.put("isType","3");
            HTTPUtils1.postVolley(
                    this,
                    Constans.addWebFeedbackURL,
                    map, new VolleyListener() {
                        // A network error keeps the screen and its text open for another try.
                        @Override
                        public void onErrorResponse(VolleyError arg0) {
                            ToastUtils.showCustomToast(ComplainAddActivity.this, "提交失败，请检查网络后重试");
                        }
                        @Override
                        public void onResponse(String data) {
                            try {
                                JSONObject json=new JSONObject(data);
                                // state true shows the server msg and closes. state false shows
                                // msg and keeps the text for editing.
                                if (json.getBoolean("state")){
                                    ToastUtils.showCustomToast(ComplainAddActivity.this, "" + json.getString("msg"));
                                    ComplainAddActivity.this.finish();
                                }else{
                                    ToastUtils.showCustomToast(ComplainAddActivity.this,""+json.getString("msg"));
                                }
                            } catch (JSONException e) {
                                // Any reply that is not JSON with a boolean "state" and a "msg"
                                // ends here.
                                ToastUtils.showCustomToast(ComplainAddActivity.this, "获取数据失败！");
                            }
                        }
                    });
        }
    }
}
