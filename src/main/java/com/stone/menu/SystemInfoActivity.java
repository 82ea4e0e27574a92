/*
 * Shows one news item fetched by the "id" intent extra. initData posts the id, added to the base
 * map from MyUtils.getMap, to Constans.queryWebNewsDetail. A true "state" fills the title into two
 * views, a source/time line and the content. A false state or a network error shows a toast and
 * closes the screen. Both the back icon and the back key relaunch MainActivity with "panduan" =
 * "1" when this screen was opened with a "panduan" extra.
 */
package com.stone.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils;
import com.stone.Tools.volley.VolleyListener;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;
import com.seldalix.MainActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemInfoActivity extends Activity {
	private TextView tvTime, tvContent, tvTitle, tvBiaoti;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A failure in the status bar setup is ignored so the screen still opens.
		try {
			setTranslucentStatus();
		} catch (Exception e) {

		}
		setContentView(R.layout.activity_systeminfo);
		initUI();
		initData();
	}

	private void initUI() {
		findViewById(R.id.img_systeminfo_fanhui).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The presence of the "panduan" extra, not its value, decides whether MainActivity
				// is started before finishing.
				if (getIntent().getStringExtra("panduan") != null) {
					Intent intent = new Intent(SystemInfoActivity.this,
							MainActivity.class);
					intent.putExtra("panduan", "1");
					startActivity(intent);
				}

				finish();
			}
		});
		tvTime = (TextView) findViewById(R.id.tv_systeminfo_time);
		tvContent = (TextView) findViewById(R.id.textView_system_jianjie);
		tvTitle = (TextView) findViewById(R.id.tv_system_title);
		tvBiaoti = (TextView) findViewById(R.id.textview_systeminfo_biaoti);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors the back icon; finish is called here directly rather than leaving the key to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (getIntent().getStringExtra("panduan") != null) {
				Intent intent = new Intent(SystemInfoActivity.this,
						MainActivity.class);
				intent.putExtra("panduan", "1");
				startActivity(intent);
			}
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initData() {
		HashMap<String, String> map = MyUtils.getMap();
		map.put("id", getIntent().getStringExtra("id"));
		HTTPUtils.postVolley(this, Constans.queryWebNewsDetail, map, new VolleyListener() {

			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.getBoolean("state")) {
						tvTitle.setText(jsonObject.getString("title"));
						tvBiaoti.setText(jsonObject.getString("title"));
						// The source part is added only when "source" is non-empty. Example:
						// source "S", addtime "T" gives "来源：S  |  时间：T"; an empty source gives
						// "时间：T".
						if (!TextUtils.isEmpty(jsonObject.getString("source"))) {
							tvTime.setText("来源：" + jsonObject.getString("source") + "  |  " + "时间：" + jsonObject.getString("addtime"));
						} else {
							tvTime.setText("时间：" + jsonObject.getString("addtime"));
						}
						tvContent.setText(jsonObject.getString("content"));
					} else {
						ToastUtils.showCustomToast(SystemInfoActivity.this, jsonObject.getString("msg"));
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// On a network error a message is shown and the screen closes.
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtils.showCustomToast(SystemInfoActivity.this, "网络异常，请稍后重试");
				finish();
			}
		});
	}

	private void setTranslucentStatus() {
		// Only on KITKAT and later is the status bar made translucent and tinted with top_bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

			SystemStatusManager tintManager = new SystemStatusManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.top_bar);
		}
	}
}
