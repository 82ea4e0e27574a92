/*
 * Shows the details of one exhibition, identified by a numeric string passed in the starting
 * intent. onCreate tints the status bar, inflates the layout and parses the id. aboutUI then binds
 * every text view before shuju posts the id and writes the JSON reply into those views. The back
 * key and the back image both close the screen, and first reopen MainActivity when the intent
 * carried a "panduan" extra.
 */
package com.stone.activitysAndInnerFragments;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils;
import com.stone.Tools.volley.VolleyListener;
import com.stone.urtils.Constans;
import com.stone.urtils.MyTextView;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;
import com.seldalix.MainActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 展会
 * 
 */
public class ZhanHuiJuTi extends FragmentActivity implements OnClickListener {
	
	/**
	 * Parsed once in onCreate from the "zhanhuiID" string extra and sent as the request's exId.
	 */
	private int zhanghuiID;//展会ID

	private TextView biaoti;// 标题

	private TextView mingcheng;// 名称
	
	private TextView zhuban;// 主办
	
	private TextView chengban;// 承办

	private TextView dizhi;// 地址

	private TextView rqi;// 日期

	private MyTextView shuoming;// 说明

	private TextView liandang;// 联系单位

	private TextView liandizhi;// 联系地址

	private TextView lianchuanzhen;// 联系传真

	private TextView liandianhua;// 联系电话

	private TextView lianxiren;//  联系人

	private TextView lianyouxiang;//  邮箱

	private TextView lianwangzhi;//  网址
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Any failure while tinting the status bar is swallowed, so the screen still opens with
		// the default bar.
		try {
			setTranslucentStatus();
		} catch (Exception e) {}
		setContentView(R.layout.fragment_zhuye_zhanhui_juti);
		// The extra must be a decimal integer string. A missing extra or text such as "12a" makes
		// parseInt throw, and the activity fails to start.
		zhanghuiID = Integer.parseInt(getIntent().getStringExtra("zhanhuiID"));
		aboutUI();
	}

	/**
	 * 状态栏颜色设置
	 */
	private void setTranslucentStatus() {
		// The translucent status flag needs API 19 or higher. On older devices the status bar is
		// left as the system draws it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 透明状态栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// 创建状态栏的管理实例
			SystemStatusManager tintManager = new SystemStatusManager(this);
			// 激活状态栏
			tintManager.setStatusBarTintEnabled(true);
			// 设置一个颜色给系统栏
			tintManager.setStatusBarTintResource(R.color.top_bar);
		}
	}

	/**
	 * Must run after setContentView, because findViewById searches the inflated layout.
	 */
	private void aboutUI() {
		findViewById(R.id.imageViewfragment_zhuye_zhanhui_juti_fanhui).setOnClickListener(this);
		biaoti = (TextView) findViewById(R.id.textview_fragment_zhuye_zhanhui_juti_biaoti);
		mingcheng = (TextView) findViewById(R.id.textview_fragment_zhuye_zhanhui_juti_mingcheng);
		zhuban = (TextView) findViewById(R.id.textview_fragment_zhuye_zhanhui_juti_zhuban);
		chengban = (TextView) findViewById(R.id.textview_fragment_zhuye_zhanhui_juti_chengban);
		dizhi = (TextView) findViewById(R.id.textview_fragment_zhuye_zhanhui_juti_dizhi);
		rqi = (TextView) findViewById(R.id.textview_fragment_zhuye_zhanhui_juti_rqi);
		shuoming = (MyTextView) findViewById(R.id.textview_fragment_zhuye_zhanhui_juti_shuoming);

		liandang = (TextView) findViewById(R.id.textview_fragment_zhuye_zhanhui_juti_lianxidanwei);
		liandizhi = (TextView) findViewById(R.id.textview_fragment_zhuye_zhanhui_juti_lianxidizhi);
		lianchuanzhen = (TextView) findViewById(R.id.textview_fragment_zhuye_zhanhui_juti_lianxichuanzheng);
		liandianhua = (TextView) findViewById(R.id.textview_fragment_zhuye_zhanhui_juti_lianxidianhua);
		lianxiren = (TextView) findViewById(R.id.textview_fragment_zhuye_zhanhui_juti_lianxiren);
		lianyouxiang = (TextView) findViewById(R.id.textview_fragment_zhuye_zhanhui_juti_lianxiyouxiang);
		lianwangzhi = (TextView) findViewById(R.id.textview_fragment_zhuye_zhanhui_juti_lianxiwangzhi);
		// Requested only after every field is bound, because the response callback writes straight
		// into them.
		shuju(zhanghuiID);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Runs for every key, so a custom toast that is still showing is cleared before any key is
		// handled.
		ToastUtils.hideCustomToast();
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Any non-null "panduan" value counts, and the value itself is not read. MainActivity
			// is started with "panduan" set to "1" before this screen finishes.
			if(getIntent().getStringExtra("panduan") != null){
				Intent intent = new Intent(this,MainActivity.class);
				intent.putExtra("panduan", "1");
				startActivity(intent);//跳MainActivity
			}
			finish();
			// super.onKeyDown is skipped for the back key, so this branch alone decides what back
			// does.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View parm0) {
		switch (parm0.getId()) {
		case R.id.imageViewfragment_zhuye_zhanhui_juti_fanhui://返回
			// Same rule as the back key, except that the custom toast is not hidden here.
			if(getIntent().getStringExtra("panduan") != null){
				Intent intent = new Intent(this,MainActivity.class);
				intent.putExtra("panduan", "1");
				startActivity(intent);//跳MainActivity
			}
			finish();
			break;
		}
	}
	/**
	 * Posts the id to Constans.ZYneirongURL and fills the views from the reply. The error callback
	 * is empty, so a failed request leaves the layout's own texts in place.
	 */
	private void shuju(int id) {
		HashMap<String, String> map = MyUtils.getMap();
		map.put("exId", id + "");
		HTTPUtils.postVolley(this, Constans.ZYneirongURL, map, new VolleyListener() {
			@Override
			public void onResponse(String parm0) {
				try {
					JSONObject json = new JSONObject(parm0);
					// Each getString throws JSONException when its key is absent. The catch below
					// then stops filling: fields set before the missing key keep their new text
					// and those after it stay untouched.
					if (json.getBoolean("state")) {
						biaoti.setText(json.getString("exNm"));
						// The exhibition name fills both the header title and the name row.
						mingcheng.setText(json.getString("exNm"));
						
						// An empty organiser shows the placeholder "未填写" in the hint colour
						// instead of a blank row. The co-organiser below follows the same rule.
						if(!TextUtils.isEmpty(json.getString("zbUnit"))){
							zhuban.setText(json.getString("zbUnit"));
						}else {
							zhuban.setText("未填写");
							zhuban.setTextColor(getResources().getColor(R.color.hint_color));
						}
						if(!TextUtils.isEmpty(json.getString("cbUnit"))){
							chengban.setText(json.getString("cbUnit"));
						}else {
							chengban.setText("未填写");
							chengban.setTextColor(getResources().getColor(R.color.hint_color));
						}
						dizhi.setText(json.getString("exAddress"));
						// Start and end times are joined as sent, with no formatting: exStime "S"
						// and exEtime "E" show as "S至E".
						rqi.setText(json.getString("exStime") + "至" + json.getString("exEtime"));

						shuoming.setText(json.getString("exRemo"));

						// Each contact row is shown with a label prefix when its value is
						// non-empty and hidden otherwise. For example, lxTel "123" shows "电话：123",
						// and an empty lxTel removes the row from the layout.
						if (!TextUtils.isEmpty(json.getString("lxUnit"))) {
							liandang.setVisibility(View.VISIBLE);
							liandang.setText("公司：" + json.getString("lxUnit"));
						}else{
							liandang.setVisibility(View.GONE);
						}

						if (!TextUtils.isEmpty(json.getString("lxPerson"))) {
							lianxiren.setVisibility(View.VISIBLE);
							lianxiren.setText("联系人：" + json.getString("lxPerson"));
						}else {
							lianxiren.setVisibility(View.GONE);
						}

						if (!TextUtils.isEmpty(json.getString("lxTel"))) {
							liandianhua.setVisibility(View.VISIBLE);
							liandianhua.setText("电话：" + json.getString("lxTel"));
						}else{
							liandianhua.setVisibility(View.GONE);
						}

						if (!TextUtils.isEmpty(json.getString("lxFax"))) {
							lianchuanzhen.setVisibility(View.VISIBLE);
							lianchuanzhen.setText("传真：" + json.getString("lxFax"));
						}else{
							lianchuanzhen.setVisibility(View.GONE);
						}

						if (!TextUtils.isEmpty(json.getString("lxEmail"))) {
							lianyouxiang.setVisibility(View.VISIBLE);
							lianyouxiang.setText("邮箱：" + json.getString("lxEmail"));//邮箱
						}else {
							lianyouxiang.setVisibility(View.GONE);
						}

						if (!TextUtils.isEmpty(json.getString("lxAddress"))) {
							liandizhi.setVisibility(View.VISIBLE);
							liandizhi.setText("地址：" + json.getString("lxAddress"));
						}else{
							liandizhi.setVisibility(View.GONE);
						}

						if (!TextUtils.isEmpty(json.getString("url"))) {
							lianwangzhi.setVisibility(View.VISIBLE);
							lianwangzhi.setText("网址：" + json.getString("url"));
						}else{
							lianwangzhi.setVisibility(View.GONE);
						}
						
					} else {
						// When state is false, the server's msg text is shown as a toast and the
						// fields keep their layout texts.
						ToastUtils.showCustomToast(ZhanHuiJuTi.this, json.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onErrorResponse(VolleyError arg0) {
				
			}
		});
	}
}
