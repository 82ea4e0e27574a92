/*
 * Lets a user reset a password by phone in two steps: getyanzheng requests an SMS code from
 * Constans.getCode and stores the returned session id in the shared static Constans.sessionid.
 * tijiao then validates the form and posts the phone, the MD5-hashed password, the code and that
 * session id. tijiao refuses to submit while Constans.sessionid is empty, so a code is normally
 * requested first. The reset reply arrives in returnJsonResult under method id 1; on success the
 * new password is saved under "pwd", RESULT_OK is set and the screen closes. A tap outside the
 * focused input hides the soft keyboard.
 */
package com.stone.menu;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils;
import com.stone.Tools.volley.VolleyListener;
import com.stone.urtils.Constans;
import com.stone.urtils.KefuDialog;
import com.stone.urtils.MD5;
import com.stone.urtils.MyCountTimer;
import com.stone.urtils.MyPostUtil;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码的界面
 */
public class ForgetpassActivity extends Activity implements View.OnClickListener, MyPostUtil.OnJsonResultListener {
  private EditText phoneEditText;
  private EditText verificationEditText;
  private EditText setpassEditText;
  private Button yanzhengButton;
  /**
   * Whether the new-password field currently shows its text; each tap on the eye icon flips it and
   * swaps the icon.
   */
  private boolean showPW = false;
  private ImageView showPassWord;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    try {
      setTranslucentStatus();
    } catch (Exception ignored) {
    }
    setContentView(R.layout.activity_forgetpass);

    forgetpassUI();
  }

  @TargetApi(Build.VERSION_CODES.KITKAT)
  private void setTranslucentStatus() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      //透明状态栏
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      SystemStatusManager tintManager = new SystemStatusManager(this);
      //激活状态栏
      tintManager.setStatusBarTintEnabled(true);
      tintManager.setStatusBarTintResource(R.color.top_bar);
    }
  }

  private void forgetpassUI() {
    findViewById(R.id.imageview_activity_forgetpass_fanhui).setOnClickListener(this);
    findViewById(R.id.button_activity_forgetpass_Submit).setOnClickListener(this);
    findViewById(R.id.button_activity_forgetpass_verification).setOnClickListener(this);
    yanzhengButton = (Button) findViewById(R.id.button_activity_forgetpass_verification);
    phoneEditText = (EditText) findViewById(R.id.edittext_activity_forgetpass_phone);
    verificationEditText = (EditText) findViewById(R.id.edittext_activity_forgetpass_verification);
    setpassEditText = (EditText) findViewById(R.id.edittext_activity_forgetpass_setpassword);
    showPassWord = findViewById(R.id.img_showpassword);
    showPassWord.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.imageview_activity_forgetpass_fanhui:
        finish();
        break;
      case R.id.button_activity_forgetpass_verification:
        getyanzheng();
        break;
      case R.id.button_activity_forgetpass_Submit:
        tijiao();
        break;
      case R.id.img_showpassword:
        // Changing the input type moves the cursor to the start, so it is put back at the end of
        // any existing text.
        if (showPW) {
          setpassEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
          showPassWord.setImageResource(R.drawable.eye_close);
          if (setpassEditText.getText().length() > 0) {
            setpassEditText.setSelection(setpassEditText.getText().length());
          }
          showPW = false;
        } else {
          // visible-password variation of the text class, so the text is shown in plain form
          setpassEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
          showPassWord.setImageResource(R.drawable.eye_on);
          if (setpassEditText.getText().length() > 0) {
            setpassEditText.setSelection(setpassEditText.getText().length());
          }
          showPW = true;
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void returnJsonResult(String json, int MethodName) {
    // An empty response is ignored without any message.
    if (TextUtils.isEmpty(json)) {
      return;
    }
    // 1 is the method id tijiao passes to post, so only the password-reset reply is handled here.
    if (MethodName == 1) {
      try {
        JSONObject jsonObject = new JSONObject(json);
        if (jsonObject.getBoolean("state")) {
          // The stored value is the same trimmed text that tijiao hashed and sent.
          SPrefUtils.setString("pwd", setpassEditText.getText().toString().trim());
          ToastUtils.showCustomToast(ForgetpassActivity.this, jsonObject.getString("msg") + "密码修改成功");
          setResult(RESULT_OK);
          finish();
        } else {
          ToastUtils.showCustomToast(ForgetpassActivity.this, jsonObject.getString("msg") + "");
          // getString throws when "isType" is missing, which lands in the catch below and shows
          // the generic failure toast after the server message.
          if (jsonObject.getString("isType").equals("1")) {
            new KefuDialog(ForgetpassActivity.this, jsonObject.getString("msg"), false);
            return;
          }
        }

      } catch (JSONException e) {
        ToastUtils.showCustomToast(ForgetpassActivity.this, "获取数据失败");
      }
    }
  }

  private void tijiao() {
    String phoneString = phoneEditText.getText().toString().trim();
    String yanzhengString = verificationEditText.getText().toString().trim();
    String setpassString = setpassEditText.getText().toString().trim();

    // Checks run in order and stop at the first failure: empty phone, phone format, empty code,
    // empty password, then missing session id.
    if (TextUtils.isEmpty(phoneString)) {
      ToastUtils.showCustomToast(ForgetpassActivity.this, "手机号码不能为空");
      return;
    }

    // 验证手机号码
    String rule = "1([\\d]{10})|((\\+[0-9]{2,4})?\\(?[0-9]+\\)?-?)?[0-9]{7,8}";
    Pattern p = Pattern.compile(rule);
    Matcher m = p.matcher(phoneString);

    if (!m.matches()) {
      ToastUtils.showCustomToast(ForgetpassActivity.this, "请填写正确的手机号码");
      return;
    } else if (TextUtils.isEmpty(yanzhengString)) {
      ToastUtils.showCustomToast(ForgetpassActivity.this, "验证号码不能为空");
      return;
    } else if (TextUtils.isEmpty(setpassString)) {
      ToastUtils.showCustomToast(ForgetpassActivity.this, "密码不能为空");
      return;
    } else if (TextUtils.isEmpty(Constans.sessionid)) {
      ToastUtils.showCustomToast(ForgetpassActivity.this, "请先获取验证码");
      return;
    }
    MyPostUtil myPostUtil = MyUtils.creat();
    myPostUtil.pS("tel", phoneString);
    // The password is sent only as its MD5 hex string; the code and session id are sent as entered
    // and stored.
    myPostUtil.pS("pwd", MD5.hex_md5(setpassString));
    myPostUtil.pS("code", yanzhengString);
    myPostUtil.pS("sessionid", Constans.sessionid);
    myPostUtil.post(Constans.updateUserPwdURL, this, 1, this, true);
  }

  private void getyanzheng() {
    String phoneString = phoneEditText.getText().toString().trim();
    if (TextUtils.isEmpty(phoneString)) {
      ToastUtils.showCustomToast(ForgetpassActivity.this, "手机号码不能为空");
      return;
    }

    // 验证手机号码
    String rule = "1([\\d]{10})|((\\+[0-9]{2,4})?\\(?[0-9]+\\)?-?)?[0-9]{7,8}";
    Pattern p = Pattern.compile(rule);
    Matcher m = p.matcher(phoneString);

    if (!m.matches()) {
      ToastUtils.showCustomToast(ForgetpassActivity.this, "请填写正确的手机号码！");
      return;
    }
    HashMap<String, String> params = MyUtils.getMap();
    params.put("tel", phoneString);
    params.put("type", "1");
    // checksign is derived from the phone number by MyUtils.getAppKey, and platfrom reports the
    // app version name.
    params.put("checksign", MyUtils.getAppKey(phoneString));
    params.put("platfrom", "android_" + MyUtils.getAppVersionName());

    HTTPUtils.postVolley(ForgetpassActivity.this, Constans.getCode, params, new VolleyListener() {

      @Override
      public void onErrorResponse(VolleyError error) {

      }

      @Override
      public void onResponse(String json) {
        try {
          JSONObject jsonObject = new JSONObject(json);
          if (jsonObject.getBoolean("state")) {
            ToastUtils.showCustomToast(ForgetpassActivity.this, jsonObject.getString("msg"));
            // The value under "sessinID" becomes the session id that tijiao requires and sends.
            Constans.sessionid = jsonObject.getString("sessinID");
            // The countdown on the code button, given two colour values, starts only after a
            // successful code request.
            new MyCountTimer(yanzhengButton, 0xfff30008, 0xff969696).start();
          } else {
            new KefuDialog(ForgetpassActivity.this, jsonObject.getString("msg"), false);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }

      }
    });

  }

  /**
   * On each ACTION_DOWN, hides the keyboard when the press lands outside the focused EditText,
   * then dispatches the event normally.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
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
    // 必不可少，否则所有的组件都不会有 TouchEvent 了
    if (getWindow().superDispatchTouchEvent(ev)) {
      return true;
    }
    return onTouchEvent(ev);
  }

  /**
   * Returns true when v is an EditText and the event point lies outside its bounds from
   * getLocationInWindow; the comparisons are strict, so a point exactly on an edge counts as
   * outside. For a field at (40, 200) sized 600x120, a tap at (300, 250) returns false and one at
   * (300, 400) returns true.
   */
  public boolean isShouldHideInput(View v, MotionEvent event) {
    if (v instanceof EditText) {
      int[] leftTop = { 0, 0 };
      //获取输入框当前的location位置
      v.getLocationInWindow(leftTop);
      int left = leftTop[0];
      int top = leftTop[1];
      int bottom = top + v.getHeight();
      int right = left + v.getWidth();
      return !(event.getX() > left) || !(event.getX() < right) || !(event.getY() > top) || !(event.getY() < bottom);
    }
    return false;
  }
}
