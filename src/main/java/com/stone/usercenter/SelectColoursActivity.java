/*
 * Shows a fixed list of twelve colours with swatches, highlights the one named in the "colour"
 * extra, and on a tap stores the chosen name in the static Constans.setColour and closes. No
 * result intent is set; the choice travels only through that static field. No network is used; the
 * adapter reads the two static arrays by position.
 */
package com.stone.usercenter;

import android.annotation.TargetApi;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.scb.scb126.R;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SystemStatusManager;
import com.seldalix.BaseActvity;

public class SelectColoursActivity extends BaseActvity implements View.OnClickListener{
	/**
	 *    颜色资源：黄、橙、红、粉、灰、白、黑、棕、绿、蓝、紫、其他
	 */
	public  static String[] mTvTextRes = {
			"黄色",
			"橙色",
			"红色",
			"粉色",
			"灰色",
			"白色",
			"黑色",
			"棕色",
			"绿色",
			"蓝色",
			"紫色",
			"其他"
	};
	/**
	 * Paired by index with mTvTextRes: getView takes the swatch and the name from the same
	 * position, so both arrays must keep the same order and length.
	 */
	public  static int[] mTvDrawRes = {
			R.drawable.ys2,
			R.drawable.ys12,
			R.drawable.ys3,
			R.drawable.ys13,
			R.drawable.ys4,
			R.drawable.ys5,
			R.drawable.ys6,
			R.drawable.ys7,
			R.drawable.ys8,
			R.drawable.ys9,
			R.drawable.ys10,
			R.drawable.ys11,
	};
	private TextView tv_title;
	private ListView listview;
	private TypeAdapter typeAdapter;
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
		tv_title.setText("选择板材颜色");
		listview=(ListView)findViewById(R.id.xitong_listview);
		getData();
	}
	/**
	 * Builds the adapter straight from the static arrays.
	 */
	public void getData(){
		typeAdapter = new TypeAdapter();
		listview.setAdapter(typeAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes the name array directly, since the adapter's getItem
				// returns null.
				Constans.setColour=mTvTextRes[position];
				finish();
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
			return mTvTextRes.length;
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
			// Each call inflates a new row and fills it from the arrays at this position.
			View view = getLayoutInflater().inflate(R.layout.activity_usercenter_select_color, null);
			TextView tv_color_text = (TextView) MyUtils.getViewFromVH(view, R.id.color_name);
			 ImageView img_color = (ImageView) MyUtils.getViewFromVH(view, R.id.color_ico);
			 ImageView img_select = (ImageView) MyUtils.getViewFromVH(view, R.id.color_img);
			 LinearLayout rl_bg = (LinearLayout) MyUtils.getViewFromVH(view, R.id.rl_color_bg);
			// The match is an exact string comparison between the extra and the colour name, so
			// only a name spelled as in mTvTextRes is highlighted.
			if(!TextUtils.isEmpty(getIntent().getStringExtra("colour"))&& getIntent().getStringExtra("colour").equals( mTvTextRes[position])){
				img_select.setVisibility(View.VISIBLE);
				rl_bg.setBackgroundColor(getResources().getColor(R.color.bg_color));
			}else{
				img_select.setVisibility(View.GONE);
				rl_bg.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
			}
			img_color.setImageResource(mTvDrawRes[position]);
			tv_color_text.setText(mTvTextRes[position]);
			return view;
		}	
		
	}
}
