/*
 * Collects a feedback text and a category and posts them with the user's token, closing the screen
 * when the server reports success. The category comes from a bottom popup built in initPop; each
 * choice sets isType and tips, and tips serves as both the input hint and the toast shown for
 * empty input. dispatchTouchEvent hides the soft keyboard when a touch lands outside the focused
 * EditText.
 */
package com.stone.usercenter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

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
 * 添加反馈
 */
public class FeedbackAddActivity extends Activity implements OnClickListener {

	/**
	 * Sent as the isType parameter: 1 for a system message (the default) and 2 for direct
	 * cooperation, set by the popup items.
	 */
	private int isType = 1;// 针对不同问题
	private TextView mIsType;
	/**
	 * Serves as both the EditText hint and the toast shown when the content is empty.
	 */
	private String tips = "请输入您宝贵的意见";

	private PopupWindow selectPop;
	private View popView;

	private EditText mFeedback;// 问题内容

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setTranslucentStatus();
		} catch (Exception e) {
		}
		setContentView(R.layout.activity_feedback);

		// The popup listeners read mIsType and mFeedback, which initUI assigns right after this
		// and before any popup item can be clicked.
		initPop();
		initUI();
	}

	/**
	 * 修改系统底层的属性
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			SystemStatusManager tintManager = new SystemStatusManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.top_bar);// 通知栏所需颜色
		}
	}

	/**
	 * 初始化布局
	 */
	private void initUI() {

		Button mUp = (Button) findViewById(R.id.button_up);
		mUp.setOnClickListener(this);
		// 返回
		findViewById(R.id.iv_left).setOnClickListener(this);
		mFeedback = (EditText) findViewById(R.id.edt_feedback);
		// 请选择问题类型
		mIsType = (TextView) findViewById(R.id.edit_msg_tpnm);
		mIsType.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_left:
				finish();
				break;
			case R.id.button_up:
				setSubmit();
				break;
			case R.id.edit_msg_tpnm:// 类型
				// Shows the category popup anchored to the bottom of the window.
				selectPop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
				break;
		}
	}

	private void initPop() {
		popView = this.getLayoutInflater().inflate(R.layout.feedback_popupwindows, null);
		// 取消
		popView.findViewById(R.id.v_cancel_bg).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectPop.dismiss();
			}
		});
		// 系统
		popView.findViewById(R.id.item_popupwindows_system).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isType = 1;
				mIsType.setText("系统留言");
				tips = "请输入您宝贵的意见";
				mFeedback.setHint(tips);
				selectPop.dismiss();
			}
		});
		// 直营
		popView.findViewById(R.id.item_popupwindows_shop).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isType = 2;
				mIsType.setText("直营合作");
				tips = "请输入您直营合作的品种及联系方式";
				mFeedback.setHint(tips);
				selectPop.dismiss();
			}
		});
		// 取消
		popView.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectPop.dismiss();
			}
		});
		// 屏幕宽度
		selectPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		selectPop.setBackgroundDrawable(new BitmapDrawable());
		selectPop.setAnimationStyle(R.style.mydlgstyle);
	}

	// 点击空白键，键盘收起
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On a press, the keyboard is hidden if the touch falls outside the focused EditText; the
		// event is then dispatched normally so the touched view still receives it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				InputMethodManager mInputMethodManager = (InputMethodManager)
						getSystemService(Context.INPUT_METHOD_SERVICE);
				if (mInputMethodManager != null) {
					mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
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
	 * Returns true only when v is an EditText and the touch lies outside its rectangle in window
	 * coordinates. The comparisons are strict, so an edge counts as outside: with left 20 and
	 * width 300, right is 320, and a touch at x = 320 hides the keyboard.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = {0, 0};
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			return !(event.getX() > left) || !(event.getX() < right)
					|| !(event.getY() > top) || !(event.getY() < bottom);
		}
		return false;
	}

	/**
	 * 提交信息
	 */
	private void setSubmit() {
		String mContent = mFeedback.getText().toString();

		// Only zero-length text is refused, showing the current hint as a toast; whitespace-only
		// text is still sent.
		if (TextUtils.isEmpty(mContent)) {
			ToastUtils.showCustomToast(FeedbackAddActivity.this, tips);
			return;
		}

		HashMap<String, String> map = MyUtils.getMap();
		map.put("token", SPrefUtils.getToken());
		map.put("fbContent", mContent);
		map.put("isType", isType + "");

		HTTPUtils1.postVolley(FeedbackAddActivity.this, Constans.addWebFeedbackURL, map,
				new VolleyListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtils.showCustomToast(FeedbackAddActivity.this, "提交失败，请检查网络后重试！");
					}

					@Override
					public void onResponse(String response) {
						try {
							JSONObject returnonfig = new JSONObject(response);
							// On success, the server message is shown and the screen closes, which
							// makes FeedbackActivity reload its first page.
							if (returnonfig.getBoolean("state")) {
								ToastUtils.showCustomToast(FeedbackAddActivity.this, returnonfig
										.getString("msg") + "");
								finish();
							} else {
								ToastUtils.showCustomToast(FeedbackAddActivity.this, returnonfig
										.getString("msg") + "");
							}
						} catch (JSONException e) {
							// A response that is not JSON or lacks state or msg ends here.
							ToastUtils.showCustomToast(FeedbackAddActivity.this, "获取数据失败！");
						}
					}
				});
	}
}
