/*
 * Lets the user type free-text cooperation details and submit them as a feedback entry. setSubmit
 * rejects empty text, posts the token, the text and a fixed isType, then closes the screen when
 * the reply's state is true, or otherwise shows the server message. Separately, dispatchTouchEvent
 * hides the soft keyboard when a touch starts outside the focused text box.
 */
package com.stone.usercenter;

import android.annotation.TargetApi;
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

public class ZhiYingFeedbackAddActivity extends Activity implements View.OnClickListener{

    private EditText mFeedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Any exception from status-bar tinting is swallowed, so the screen still sets its
            // content.
            setTranslucentStatus();
        }catch (Exception e){

        }
        setContentView(R.layout.activity_zhiying_feedback);
        initUI();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus() {
        // 判断版本是否在4.4以上，否则没有沉浸式体验
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            // 设置状态栏颜色
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    private void initUI() {
        Button mUp = (Button) findViewById(R.id.button_up);
        mUp.setOnClickListener(this);
        findViewById(R.id.iv_left).setOnClickListener(this);
        mFeedback = (EditText) findViewById(R.id.edt_feedback);
        // The multi-line hint tells the user which details to include, since the text is sent as a
        // single field.
        mFeedback.setHint("请输入品种名称"+"\n"+"请输入品种产地"+"\n"+"请输入品种价格"+"\n"+"请输入您联系方式");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_left:
                finish();
                break;
            case R.id.button_up:
                setSubmit();
                break;
        }
    }


    /**
     * Only ACTION_DOWN can hide the keyboard, and it then dispatches normally. Other actions go to
     * the window first and fall back to onTouchEvent, the same order the Activity itself uses.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v is non-null here, because isShouldHideInput returns false for a null view.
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
     * 判断是否需要隐藏输入法
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Compares the touch point with the box's window location. The inequalities are strict, so
        // a touch exactly on an edge counts as outside: a box at left 20 and width 300 keeps the
        // keyboard open only for x between 21 and 319.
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
                //点击位置如果是编辑框的区域，忽略它，不收起键盘
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void setSubmit() {
        String token = SPrefUtils.getToken();
       String fbConteng = mFeedback.getText().toString();
        // TextUtils.isEmpty checks only for null or zero length, so whitespace-only text is still
        // sent.
        if (TextUtils.isEmpty(fbConteng)){
            ToastUtils.showCustomToast(this,"请输入合作信息");
            return;
        }
        HashMap<String ,String > hashMap = MyUtils.getMap();
        hashMap.put("token",token);
        hashMap.put("fbContent",fbConteng);
        hashMap.put("isType","2");
        HTTPUtils1.postVolley(this, Constans.addWebFeedbackURL, hashMap, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Success shows the message and closes the screen, while a false state keeps
                    // the text so the user can edit and resend.
                    if (jsonObject.getBoolean("state")){
                        ToastUtils.showCustomToast(ZhiYingFeedbackAddActivity.this, ""+jsonObject.getString("msg"));
                        finish();
                    }else {
                        ToastUtils.showCustomToast(ZhiYingFeedbackAddActivity.this, ""+jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON, or that lacks "state" or "msg", ends up here.
                    ToastUtils.showCustomToast(ZhiYingFeedbackAddActivity.this, "获取数据失败！");
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showCustomToast(ZhiYingFeedbackAddActivity.this, "提交失败，请检查网络后重试");
            }
        });
    }
}
