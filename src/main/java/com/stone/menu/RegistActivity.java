/*
 * Registers a user account by phone number, SMS verification code and password, and first requests
 * that code from the server. onCreate lays out the screen and wires every clickable view to the
 * single onClick switch. The code request stores the server's session id in the shared static
 * Constans.sessionid. testhttp refuses to register until that field is set, so a code request must
 * succeed before registration. After registration the screen either saves the login to preferences
 * and closes, or hands the returned token to RegistMerchantActivity. Touches outside a focused
 * EditText hide the soft keyboard.
 */
package com.stone.menu;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistActivity extends Activity implements View.OnClickListener{
	private EditText phoneEditText;
	private Button button;
	private String msgString;
	private EditText msgEditText;
	private EditText setpassEditText;
	private CheckBox checkBox;
	/**
	 * Refilled from the inputs on each click, and read later by the network callbacks, which save
	 * or forward whatever the field holds when the response arrives.
	 */
	private String phoneString;
	private String passString;
	/**
	 * Starts false, so the first tap on the eye icon reveals the password.
	 */
	private boolean isShowPW;
	private ImageView showPass;//显示密码
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any exception from the status bar tinting is swallowed, so the layout below is still
		// set.
		try {
			setTranslucentStatus();
		} catch (Exception e) {
		}
		setContentView(R.layout.activity_regist);
		registUI();
	}
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			// Translucent status bar
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			SystemStatusManager tintManager = new SystemStatusManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.top_bar);// 设置上方状态栏的颜色
		}
	}
	/**
	 * Must run after setContentView, because every lookup here reads the inflated activity_regist
	 * layout.
	 */
	private void registUI() {
		findViewById(R.id.imageview_activity_regist_fanhui).setOnClickListener(this);
		findViewById(R.id.button_activity_regist_regist).setOnClickListener(this);
		findViewById(R.id.button_activity_regist_login).setOnClickListener(this);
		findViewById(R.id.tv_shiyongxieyi).setOnClickListener(this);
		showPass = (ImageView)findViewById(R.id.img_showpassword);
		showPass.setOnClickListener(this);
		phoneEditText = (EditText)findViewById(R.id.edittext_activity_regist_phone);
		setpassEditText = (EditText)findViewById(R.id.edittext_activity_regist_setpassword);
		msgEditText = (EditText)findViewById(R.id.edittext_activity_regist_number);
		
		button = (Button)findViewById(R.id.btn_regist);
		checkBox = (CheckBox)findViewById(R.id.checkbox);
		button.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both buttons run the same validation and request, and differ only in the flag that picks
		// the success branch in testhttp.
		case R.id.button_activity_regist_regist:
			testhttp(false);//不是商家
			break;
		case R.id.button_activity_regist_login:
			testhttp(true);
			break;
		case R.id.tv_shiyongxieyi:
			MyUtils.openActivity(this, AboutActivity.class, 2);
			break;
		case R.id.imageview_activity_regist_fanhui:
			finish();
			break;
		case R.id.btn_regist:
			
			phoneString = phoneEditText.getText().toString().trim();
			if (TextUtils.isEmpty(phoneString)) {
				ToastUtils.showCustomToast(RegistActivity.this, "手机号码不能为空");
			}else {
				// Accepts "1" plus exactly ten digits, or an optional "+2–4 digits", bracketed
				// area code and dash, then 7–8 digits. "13800138000" passes by the first branch,
				// while "12345" fails because it is too short for either. Unlike testhttp, this
				// path does not check the agreement checkbox.
				Pattern pattern = Pattern.compile("1([\\d]{10})|((\\+[0-9]{2,4})?\\(?[0-9]+\\)?-?)?[0-9]{7,8}");
				Matcher matcher = pattern.matcher(phoneString);
				if (!matcher.matches()) {
					ToastUtils.showCustomToast(RegistActivity.this, "手机号码错误");
				}else {
//					发送验证码
					HashMap<String, String> map = MyUtils.getMap();
					map.put("tel", phoneString);
					map.put("type", "2");
					map.put("checksign", MyUtils.getAppKey(phoneString));
					map.put("platfrom", "android" + "_" + MyUtils.getAppVersionName());
					HTTPUtils1.postVolley(RegistActivity.this, Constans.getCode, map, new VolleyListener() {
						@Override
						public void onResponse(String response) {
							try {
								JSONObject jsonObject = new JSONObject(response);
								if (jsonObject.getBoolean("state")) {
									ToastUtils.showCustomToast(RegistActivity.this, jsonObject.getString("msg"));
									// The server's key is spelled "sessinID". Storing it here is
									// what unlocks the sessionid check in testhttp.
									Constans.sessionid = jsonObject.getString("sessinID");
									
									// The countdown is only started after the server reports
									// success, so a failed request leaves the button usable.
									MyCountTimer myCountTimer = new MyCountTimer(button,0xfff30008, 0xff969696);
									myCountTimer.start();
								}else {
									new KefuDialog(RegistActivity.this, jsonObject.getString("msg"), false);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
						}
						
						@Override
						public void onErrorResponse(VolleyError error) {
							
						}
					});
				}
				
			}
			
			break;
		case R.id.img_showpassword:
			// Both branches reset the caret to the end of the text after changing the input type,
			// and skip this when the field is empty.
			if (isShowPW) { // 隐藏密码
				setpassEditText.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				showPass.setImageResource(R.drawable.eye_close);
				if (setpassEditText.getText().length() > 0)
					setpassEditText.setSelection(setpassEditText.getText().length());
				isShowPW = false;
			} else { // 显示密码
				setpassEditText.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				showPass.setImageResource(R.drawable.eye_on);
				if (setpassEditText.getText().length() > 0)
					setpassEditText.setSelection(setpassEditText.getText().length());
				isShowPW = true;
			}
			break;

		default:
			break;
		}
	}
	/**
	 * 点击软键盘以外的地方隐藏键盘
	 */
	    @Override
	    public boolean dispatchTouchEvent(MotionEvent ev) {
	        // Only ACTION_DOWN is checked for hiding the keyboard, so one tap hides it once, and
	        // the event is still passed on normally.
	        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
	            View v = getCurrentFocus();
	            if (isShouldHideInput(v, ev)) {
	                 
	                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	                if(imm != null) {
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
	     * Compares the touch point against the focused EditText's rectangle from
	     * getLocationInWindow. The inequalities are strict, so a touch exactly on an edge counts
	     * as outside and hides the keyboard. For example, a view at left 20 and width 100 keeps
	     * the keyboard for x from 21 to 119.
	     */
	    public  boolean isShouldHideInput(View v, MotionEvent event) {
	        if (v != null && (v instanceof EditText)) {
	            int[] l = { 0, 0 };
	            v.getLocationInWindow(l);
	            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
	                    + v.getWidth();
	            if (event.getX() > left && event.getX() < right
	                    && event.getY() > top && event.getY() < bottom) {
	                // 点击EditText的事件，忽略它。
	                return false;
	            } else {
	                return true;
	            }
	        }
	        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditText上，和用户用轨迹球选择其他的焦点
	        return false;
	    }
	/**
	 * The checks run in a fixed order and show only the first failing message: agreement, empty
	 * phone, phone format, code, password, then session id.
	 */
	private void testhttp(final Boolean isMerchant) {
		phoneString = phoneEditText.getText().toString().trim();
		passString = setpassEditText.getText().toString().trim();
		msgString = msgEditText.getText().toString().trim();
		if (!checkBox.isChecked()) {
			ToastUtils.showCustomToast(RegistActivity.this, "请同意使用协议");
		}else if (TextUtils.isEmpty(phoneString)) {
			ToastUtils.showCustomToast(RegistActivity.this, "手机号码不能为空");

		}else {
			
			Pattern pattern = Pattern.compile("1([\\d]{10})|((\\+[0-9]{2,4})?\\(?[0-9]+\\)?-?)?[0-9]{7,8}");
			Matcher matcher = pattern.matcher(phoneString);
			if (!matcher.matches()) {
				ToastUtils.showCustomToast(RegistActivity.this, "手机号码错误");

			}else if (TextUtils.isEmpty(msgString)) {
				ToastUtils.showCustomToast(RegistActivity.this, "请输入短信验证码");

			}else if (TextUtils.isEmpty(passString)) {
				ToastUtils.showCustomToast(RegistActivity.this, "密码不能为空");

			}else if (TextUtils.isEmpty(Constans.sessionid)) {
				ToastUtils.showCustomToast(RegistActivity.this, "请先获取验证码");

			}else {
				HashMap<String, String> map = MyUtils.getMap();
					map.put("tel", phoneString);
					map.put("pwd", passString);
					map.put("isvision", "1");
					map.put("code", msgString);
					map.put("sessionid", Constans.sessionid);
					// Sends the session id from the code request together with the typed code, so
					// the server can match the two.
					HTTPUtils.postVolley(RegistActivity.this, Constans.registURL, map, new VolleyListener() {
						@Override
						public void onResponse(String response) {
							try {
								JSONObject jsonObject = new JSONObject(response);
								if (jsonObject.getBoolean("state")) {
									// With the flag false, the phone number and password are saved
									// as the login in preferences and the screen closes.
									if (!isMerchant) {
										ToastUtils.showCustomToast(RegistActivity.this, jsonObject.getString("msg2"));
										SPrefUtils.setBoolean("isLogin", true);
										SPrefUtils.setString("TelOrNo", phoneString);
										SPrefUtils.setString("pwd", passString);
										finish();
									}else {
										// With the flag true, the token from the response and the
										// credentials go to the next screen, and this screen
										// finishes.
										Intent intent = new Intent(RegistActivity.this, RegistMerchantActivity.class);
										intent.putExtra("token", jsonObject.get("token").toString());
										intent.putExtra("userAc", phoneString);
										intent.putExtra("passWord", passString);
										startActivity(intent);
										finish();
									}
								}else {
									ToastUtils.showCustomToast(RegistActivity.this, jsonObject.getString("msg"));

									// The dialog is shown on top of the toast only when isType is
									// "1". If the key is missing, the JSONException is caught
									// below.
									if(jsonObject.getString("isType").equals("1")){
										new KefuDialog(RegistActivity.this, jsonObject.getString("msg"), false);
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						@Override
						public void onErrorResponse(VolleyError error) {
						}
					});
			}
		}
	}
}
