/*
 * Shows recommendation categories loaded from the server as swipeable tabs, one
 * RecommendTabFragment per category. onCreate tints the status bar, inflates the layout and calls
 * initUI, which wires the back button and starts getData. Tabs appear only once the POST response
 * arrives: the parsed categories fill mPosition, and the pager adapter is built from that list
 * afterwards. The incoming "position" extra is both sent to the server and used to pick the first
 * page shown.
 */
package com.stone.activitysAndInnerFragments.shouyetuijian;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.flyco.tablayout.SlidingTabLayout;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.bean.RecommendListBean;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SystemStatusManager;

import java.util.ArrayList;
import java.util.HashMap;

public class RecommendMoreActivity extends AppCompatActivity {
	private SlidingTabLayout mytab;
	private ViewPager viewPager;
	/**
	 * Filled once by the response; the adapter reads it for its page count at construction and for
	 * each page's id and title.
	 */
	private ArrayList<RecommendListBean.RPosition> mPosition = new ArrayList<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Status bar styling failures are swallowed so the screen still opens.
		try {
			setTranslucentStatus();
		} catch (Exception e) {

		}

		setContentView(R.layout.activity_recommend_list);
		initUI();
	}

	private void setTranslucentStatus() {
		// Only on API 19 and above; older devices keep the default status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			SystemStatusManager tintManager = new SystemStatusManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.top_bar);
		}
	}
	private void initUI() {
		mytab=(SlidingTabLayout)findViewById(R.id.mytab);
		viewPager = (ViewPager) findViewById(R.id.viewpager_home_main);
		findViewById(R.id.rl_fanhui).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getData();
	}

	private void getData() {
		// 获取推荐分类列表
		HashMap<String, String> hashMap = MyUtils.getMap();
		// A missing extra defaults to 5 and is sent as text, e.g. "5".
		hashMap.put("position", getIntent().getIntExtra("position",5)+"");
		HTTPUtils1.postVolley(this, Constans.queryAppWebTopicPositionIndex, hashMap, new VolleyListener() {
			@Override
			public void onResponse(String response) {
				try {
					RecommendListBean bean = JSON.parseObject(response, RecommendListBean.class);
					// When state is false nothing is bound and the pager keeps no adapter.
					if(bean.getState())
					{
						// The position field holds a JSON array as a string, so it is parsed a
						// second time into category objects.
						ArrayList<RecommendListBean.RPosition> list = JSON.parseObject(bean.getPosition(), new TypeReference<ArrayList<RecommendListBean.RPosition>>(){});
						mPosition.addAll(list);
						// Must come after addAll: the adapter sizes its fragment array from
						// mPosition when constructed, so building it earlier would give zero
						// pages.
						RecommendTabAdatper tabAdapter=new RecommendTabAdatper(getSupportFragmentManager());
						viewPager.setAdapter(tabAdapter);
						// Keeps every loaded page alive instead of only the neighbours.
						viewPager.setOffscreenPageLimit(mPosition.size());
						mytab.setViewPager(viewPager);
						mytab.setCurrentTab(1);
						mytab.setCurrentTab(0);
						// The page index is the extra minus 5: the default 5 gives page 0, and 7
						// gives page 2.
						if(getIntent().getIntExtra("position",5)>0)
						{
							viewPager.setCurrentItem(getIntent().getIntExtra("position",5)-5);
						}
					}
				} catch (Throwable e) {
					// Any failure while parsing or binding is logged and leaves the screen without
					// tabs.
					Log.e("RecommendMoreActivity", "failed to load recommend categories", e);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {

			}
		});
	}

	class RecommendTabAdatper extends FragmentPagerAdapter {
		/**
		 * Length is fixed at construction, so getCount ignores entries added to mPosition later.
		 */
		private Fragment[] fragments=new Fragment[mPosition.size()];

		public RecommendTabAdatper(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Each call makes a new fragment and passes the category's id as "id";
			// FragmentPagerAdapter calls this only for pages it has not already attached.
			fragments[position]= new RecommendTabFragment();
			Bundle b = new Bundle();
			b.putInt("id", mPosition.get(position).getId());
			fragments[position].setArguments(b);
			return fragments[position];
		}

		@Override
		public int getCount() {
			return fragments.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mPosition.get(position).getName();
		}
	}
}
