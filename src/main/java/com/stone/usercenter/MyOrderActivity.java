/*
 * Shows orders in two swipeable tabs, one for goods orders and one for sample orders. onCreate
 * sets a tinted translucent status bar, loads the shared layout and wires the back button, pager
 * and tab bar in initUI. The inner adapter builds a MyOrderFragment for a position only when the
 * pager asks for it, passing a "goodsType" derived from that position.
 */
package com.stone.usercenter;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.scb.scb126.R;
import com.stone.urtils.SystemStatusManager;

public class MyOrderActivity extends FragmentActivity {

	private SlidingTabLayout tabLayout;
	private ViewPager viewPager;
	/**
	 * The adapter sizes its array from this and uses it for tab labels, so the order here sets
	 * each tab's goodsType.
	 */
	private String[] titles = { "商品订单", "样品订单"  };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//设置沉浸式状态栏
		try{
		// Any exception from the status bar setup is ignored, so the screen still opens untinted.
		setTranslucentStatus();
		}catch(Exception e){
		}
		
		setContentView(R.layout.activity_myfavorites);

		initUI();
	}

	  private void setTranslucentStatus(){
	    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	    		Window window = getWindow();
	    		window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	    		SystemStatusManager tintManager = new SystemStatusManager(
	    				this);
	    		tintManager.setStatusBarTintEnabled(true);
	    		tintManager.setStatusBarTintResource(R.color.top_bar);

	    	}
	    }
	  
	private void initUI() {
		findViewById(R.id.iv_left).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		viewPager = ((ViewPager) findViewById(R.id.viewpager));
		tabLayout = ((SlidingTabLayout) findViewById(R.id.tablelayout));

		MyNewsAdapter adapter = new MyNewsAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		tabLayout.setViewPager(viewPager);
		// Selecting tab 1 before tab 0 makes the final call a real change, so the first tab ends
		// up selected.
		tabLayout.setCurrentTab(1);
		tabLayout.setCurrentTab(0);
	}

	class MyNewsAdapter extends FragmentPagerAdapter {
		private Fragment[] fragments;

		public MyNewsAdapter(FragmentManager fm) {
			super(fm);
			// Slots start empty and are filled only as getItem is called.
			fragments = new Fragment[titles.length];
		}

		@Override
		public int getCount() {
			return fragments.length;
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls getItem only when its fragment manager holds no fragment
			// for that position, so the array keeps the most recent instance.
			fragments[position] = new MyOrderFragment();
			Bundle bundle = new Bundle();
			// Position 0 gives goodsType 1 (goods orders) and position 1 gives goodsType 2 (sample
			// orders).
			bundle.putInt("goodsType", position+1);
			fragments[position].setArguments(bundle);
			return fragments[position];
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}
	}

}
