/*
 * Edits one company-profile field on the server, chosen by the integer "type" extra and prefilled
 * from the "content" extra. The same type value sets the title, hint and line limits in
 * isUpdateType, and picks the request parameter name in addProductTp. On a successful submit the
 * screen closes. dispatchTouchEvent hides the soft keyboard when a touch lands outside the focused
 * EditText.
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
import android.view.View.OnClickListener;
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

/**
 * 用户信息修改
 */
public class UserInfoUpdateActivity extends BaseActvity implements OnClickListener {
	private TextView tv_title;
	private int type;
	private EditText tv_content;
	private String content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setTranslucentStatus();
		} catch (Exception e) {
		}
		setContentView(R.layout.activity_usercenter_userinfo_update);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		// A missing or non-positive type becomes 0, which matches no case, so the title and hint
		// keep their layout defaults.
		if (getIntent().getIntExtra("type", 0) > 0) {
			type = getIntent().getIntExtra("type", 0);
		} else {
			type = 0;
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
		findViewById(R.id.tv_tijiao).setOnClickListener(this);
		tv_content = (EditText) findViewById(R.id.edit_info_content);
		isUpdateType();
	}

	private void isUpdateType() {// 按类型设置标题和输入提示
		switch (type) {
		case 10:
			tv_title.setText("编辑公司名称");
			tv_content.setHint("请输入公司名称");
			tv_content.setSingleLine(true);
			break;
		case 8:
			tv_title.setText("编辑手机网址");
			tv_content.setHint("请输入手机网址");
			tv_content.setSingleLine(true);
			break;
		case 7:
			tv_title.setText("编辑公司网址");
			tv_content.setHint("请输入公司网址");
			tv_content.setSingleLine(true);
			break;
		case 6:
			tv_title.setText("编辑公司邮箱");
			tv_content.setHint("请输入公司邮箱");
			tv_content.setSingleLine(true);
			break;
		case 5:
			tv_title.setText("编辑公司传真");
			tv_content.setHint("请输入公司传真");
			tv_content.setSingleLine(true);
			break;
		// Only types 1 and 2 allow several lines, capped at 2 and 20 lines; the others are
		// single-line.
		case 1:
			tv_title.setText("编辑主营产品");
			tv_content.setHint("请输入主营信息");
			tv_content.setSingleLine(false);
			tv_content.setMaxLines(2);
			break;
		case 2:
			tv_title.setText("编辑公司介绍");
			tv_content.setHint("请输入公司介绍");
			tv_content.setSingleLine(false);
			tv_content.setMaxLines(20);
			break;
		}
		// The prefilled text is applied after the line settings, so it is shown under the chosen
		// limits.
		tv_content.setText(content);
	}

	// 编辑点击事件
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
		// The text is trimmed and emoji-filtered before the emptiness check, so input of only
		// spaces is rejected as empty.
		content = tv_content.getText().toString().trim();
		content = MyUtils.Emojfilter(content);
		if (!TextUtils.isEmpty(content)) {
			HashMap<String, String> params = MyUtils.getMap();
			params.put("token", SPrefUtils.getToken());
			// The raw type is sent alongside the field-specific key chosen below.
			params.put("type", "" + type);

			switch (type) {
			case 1:
				params.put("product", content);
				break;
			// Type 9 sends "sortId"; isUpdateType has no case for it, so it opens with the default
			// title and hint.
			case 9:
				params.put("sortId", content);
				break;
			case 2:
				params.put("remo", content);
				break;
			case 5:
				params.put("fax", content);
				break;
			case 6:
				params.put("email", content);
				break;
			case 7:
				params.put("url", content);
				break;
			case 8:
				params.put("weburl", content);
				break;
			case 10:
				params.put("merchantNm", content);
				break;
			}

			HTTPUtils.postVolley(UserInfoUpdateActivity.this, Constans.operWebUserInfo, params, new VolleyListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							ToastUtils.showCustomToast(UserInfoUpdateActivity.this, "提交失败，请检查网络后重试");
						}

						@Override
						public void onResponse(String s) {
							if (s != null) {
								JSONObject json;
								try {
									json = new JSONObject(s);
									// The server message is toasted in every parsed outcome.
									// Success finishes the screen, while a login-required message
									// opens LoginActivity but leaves this screen open.
									if (json.getBoolean("state")) {
										finish();
									} else if (json.getString("msg").equals("请先登录系统")) {
										startActivity(new Intent(UserInfoUpdateActivity.this, LoginActivity.class));
									}
									ToastUtils.showCustomToast(
											UserInfoUpdateActivity.this, json.getString("msg"));
								} catch (JSONException e) {
									e.printStackTrace();
									// A response that is not valid JSON, or lacks "state" or
									// "msg", ends here with a generic failure toast.
									ToastUtils.showCustomToast(UserInfoUpdateActivity.this, "提交失败，请稍后重试");
								}
							}

						}
					});
		} else {
			ToastUtils.showCustomToast(UserInfoUpdateActivity.this, "内容不能为空");
		}
	}

	private void setTranslucentStatus() {
		// 更改状态栏背景
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			SystemStatusManager tintManager = new SystemStatusManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.top_bar);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN checks the keyboard and goes through the normal activity dispatch.
		// Every other action is offered to the window first and falls back to onTouchEvent.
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
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	/**
	 * Returns true only when the focused view is an EditText and the touch lies strictly outside
	 * its window rectangle, so a point on its border counts as outside. Example: an EditText with
	 * left 0, top 200, width 1080 and height 120 spans y 200 to 320, so a tap at y = 400 returns
	 * true.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if ((v != null) && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			v.getLocationInWindow(leftTop);
			int left = leftTop[0], top = leftTop[1], bottom = top + v.getHeight(), right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {

				return false;
			} else {
				return true;
			}
		}
		return false;
	}
}
