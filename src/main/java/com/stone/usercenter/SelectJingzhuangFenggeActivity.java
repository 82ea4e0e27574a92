/*
 * Fetches the decoration styles from the server once, lists them, highlights the one whose id
 * equals the "styles" extra, and returns the tapped style's name and id with result code 4. The
 * response's state is read with org.json, and the full body is then mapped to a bean with
 * fastjson. The list stays empty until a good answer arrives; the adapter is created only then.
 */
package com.stone.usercenter;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.bean.JingZhuangStyleBean;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SystemStatusManager;
import com.seldalix.BaseActvity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectJingzhuangFenggeActivity extends BaseActvity implements View.OnClickListener{
	private TextView tv_title;
	private ListView listview;
	private TypeAdapter typeAdapter;
	/**
	 * Filled only by getData's callback; TypeAdapter reads it by position.
	 */
	private List<JingZhuangStyleBean.StyleItem> listypeBean=new ArrayList<JingZhuangStyleBean.StyleItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setTranslucentStatus();
		} catch (Exception e) {

		}
		setContentView(R.layout.activity_usercenter_select_xitongfenlei);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		initUI();
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus() {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			SystemStatusManager tintManager = new SystemStatusManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.top_bar);
		}

	}
	private void initUI(){
		findViewById(R.id.iv_left).setOnClickListener(this);
		tv_title=(TextView)findViewById(R.id.tv_title);
		tv_title.setText("选择系统分类");
		listview=(ListView)findViewById(R.id.xitong_listview);
		getData();
	}

	/**
	 * Sends only the base map from MyUtils.getMap, with no paging.
	 */
	public void getData() {
		HashMap<String, String> map = MyUtils.getMap();
		HTTPUtils1.postVolley(this, Constans.queryJingZhuangStyle, map, new VolleyListener() {
			// A network error is ignored, so the screen stays blank with just the title.
			@Override
			public void onErrorResponse(VolleyError arg0) {

			}

			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					// A missing or non-boolean state throws JSONException, which the catch below
					// swallows, leaving the list empty.
					if (jsonObject.getBoolean("state")) {
						JingZhuangStyleBean styleBean=JSON.parseObject(response,JingZhuangStyleBean.class);
						// An empty styles list sets no adapter, so nothing is shown.
						if(styleBean!=null&&styleBean.getStyles().size()>0){
							listypeBean.addAll(styleBean.getStyles());
							// The adapter is set only after the data is added, so its first
							// getCount already sees the rows.
							typeAdapter = new TypeAdapter();
							listview.setAdapter(typeAdapter);
						}

					}
				} catch (JSONException e) {

				}

			}
		});
	}
		@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;

		default:
			break;
		}
	}
	class TypeAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return listypeBean.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = getLayoutInflater().inflate(R.layout.activity_usercenter_select_fenlei, null);
			TextView tv_color_text = (TextView) MyUtils.getViewFromVH(view, R.id.fenlei_type);
			 ImageView img_color = (ImageView) MyUtils.getViewFromVH(view, R.id.fenlei_img);
			 LinearLayout rl_bg = (LinearLayout) MyUtils.getViewFromVH(view, R.id.rel_select);
			tv_color_text.setText("› "+listypeBean.get(position).getName());
			// The "styles" extra must be a numeric string; the row whose id equals it gets the
			// check mark and the shaded background.
			if(!TextUtils.isEmpty(getIntent().getStringExtra("styles"))&& Integer.parseInt(getIntent().getStringExtra("styles")) == listypeBean.get(position).getId()){
				img_color.setVisibility(View.VISIBLE);
				rl_bg.setBackgroundColor(getResources().getColor(R.color.bg_color));
			}else{
				img_color.setVisibility(View.GONE);
				rl_bg.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
			}
			// The click is set on the row's inner layout, not through the ListView, and it
			// captures this row's position.
			rl_bg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// setResult carries this intent back with code 4; the caller reads the name
					// and the id, which is sent as a string.
					Intent intent=new Intent(SelectJingzhuangFenggeActivity.this,QiyeAddJingZhuangVrActivity.class);
					intent.putExtra("stylesNm", listypeBean.get(position).getName());
					intent.putExtra("styles", listypeBean.get(position).getId()+"");
					setResult(4, intent);
					finish();
				}
			});
			return view;
		}

	}
}
