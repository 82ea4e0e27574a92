/*
 * Lets a signed-in user change their password. alterJson checks the three fields and posts the
 * token with the old and new passwords to updateMemberPwdURL under request type 1, and the reply
 * comes back through returnJsonResult. On success the stored preferences are cleared and
 * LoginActivity opens. The forgot-password link starts ForgetpassActivity with request code 2, and
 * this screen closes when that returns RESULT_OK. A touch outside the focused EditText hides the
 * soft keyboard.
 */
package com.stone.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.scb.scb126.R;
import com.stone.urtils.Constans;
import com.stone.urtils.MyPostUtil;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 *修改密码界面
 */
public class AlterPassWordActivity extends Activity implements View.OnClickListener,MyPostUtil.OnJsonResultListener{

    private EditText oldPsw,newPsw,surePsw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, which is why it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 禁止标题

        try {
            // A failure in status bar tinting is swallowed, so the screen still opens.
            setTranslucentStatus();
        } catch (Exception e) {
        }

        setContentView(R.layout.activity_alter_pass_word);
        initUI();
    }

    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);//状态栏颜色
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    private void initUI() {

        findViewById(R.id.button_activity_regist_udatede).setOnClickListener(this);
        findViewById(R.id.imageview_activity_regist_fanhui)
                .setOnClickListener(this);
        findViewById(R.id.tv_forget).setOnClickListener(this);
        oldPsw = (EditText) findViewById(R.id.edt_alter_oldpsw);
        newPsw = (EditText) findViewById(R.id.edt_alter_newpsw);
        surePsw = (EditText) findViewById(R.id.edt_alter_surepsw);
        findViewById(R.id.tv_showpassword).setOnClickListener(this);
    }

    // 点击显示密码时，把原始密码、新密码以及确认密码的输入框变成明文
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.button_activity_regist_udatede:

                alterJson();
                break;
            case R.id.imageview_activity_regist_fanhui:
                finish();
                break;
            case R.id.tv_forget:
                Intent intent=new Intent(AlterPassWordActivity.this, ForgetpassActivity.class);
                startActivityForResult(intent,2);
                break;
            // This branch only switches the fields to plain text; nothing here switches them back
            // to masked.
            case R.id.tv_showpassword:
                oldPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());// 显示密码
                // Each cursor is moved to the end of its text after the display change; empty
                // fields are skipped.
                if (oldPsw.getText().length() > 0) {
                    oldPsw.setSelection(oldPsw.getText().length());
                }

                newPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());// 显示密码
                if (newPsw.getText().length() > 0) {
                    newPsw.setSelection(newPsw.getText().length());
                }

                surePsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());// 显示密码
                if (surePsw.getText().length() > 0) {
                    surePsw.setSelection(surePsw.getText().length());
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A password reset done through the forgot-password screen with RESULT_OK makes this
        // screen unnecessary, so it closes.
        if((requestCode==2)&&(resultCode==RESULT_OK)){
            finish();
        }
    }

    private void alterJson() {

        // 获取输入的密码
        String oldpsw = oldPsw.getText().toString();
        String newpsw = newPsw.getText().toString();
        String sure = surePsw.getText().toString();
        // Checks run in order, and the first failure shows its message and stops; for example, a
        // new password "abc" with confirmation "abd" passes the empty checks and fails the match
        // check.
        if(TextUtils.isEmpty(oldpsw)){
            ToastUtils.showCustomToast(AlterPassWordActivity.this, "请输入您的原始密码");
            return;
        }
        if(TextUtils.isEmpty(newpsw)){
            ToastUtils.showCustomToast(AlterPassWordActivity.this, "请输入您的新密码");
            return;
        }
        if(TextUtils.isEmpty(sure)){
            ToastUtils.showCustomToast(AlterPassWordActivity.this, "请输入您的确认新密码");
            return;
        }
        if(!newpsw.equals(sure)){
            ToastUtils.showCustomToast(AlterPassWordActivity.this, "请确认你的新密码");
            return;
        }

        MyPostUtil mp = MyUtils.creat();
        mp.pS("token", SPrefUtils.getToken());
        mp.pS("oldpwd", String.valueOf(oldpsw));
        mp.pS("newpwd", String.valueOf(newpsw));
        // Type 1 tags this request, and returnJsonResult only handles that type.
        mp.post(Constans.updateMemberPwdURL, this, 1, this, true);

    }

    @Override
    public void returnJsonResult(String jsonStr, int type) {

        // An empty reply is reported as a failed fetch before any parsing.
        if (MyUtils.isEmptyString(jsonStr)) {
            ToastUtils.showCustomToast(AlterPassWordActivity.this, "获取数据失败！");
            return;
        }
        if (type == 1) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                // getBoolean throws JSONException when "state" is absent, and that exception lands
                // in the catch below with the same failure message.
                boolean isLogin = jsonObject.getBoolean("state");
                if (isLogin) {
                    ToastUtils.showCustomToast(AlterPassWordActivity.this, jsonObject.getString("msg"));
                    // Stored preferences are cleared before the login screen opens, and this
                    // screen finishes so the user cannot go back to it.
                    SPrefUtils.clear();// 清空SP存储信息
                    // 跳转到登录界面
                    Intent intent = new Intent(this,
                            LoginActivity.class);
                    startActivity(intent);
                    AlterPassWordActivity.this.finish();

                } else {
                    ToastUtils.showCustomToast(AlterPassWordActivity.this, jsonObject.getString("msg"));
                }
            } catch (JSONException e) {
                ToastUtils.showCustomToast(AlterPassWordActivity.this, "获取数据失败！");
            }
        }
    }


    /**
     * 获取按下事件后，判断点击处是否在当前获得焦点的EditText区域内。
     * 如果不是，关闭键盘，反之，不关闭。
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the press is checked for keyboard hiding, and it is still passed to super, so the
        // touched view receives it as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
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
     * Returns true only for a focused EditText when the touch falls outside its on-screen
     * rectangle. With an EditText at (40, 200) that is 600 by 100, a touch at y 350 lies below
     * bottom 300 and returns true. The bounds are strict, so a touch exactly on an edge also
     * counts as outside. Any other view, or null, returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left
                            + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }
}
