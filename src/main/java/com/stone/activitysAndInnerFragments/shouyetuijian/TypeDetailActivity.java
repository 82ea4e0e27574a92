/*
 * Shows five fixed stone categories as swipeable tabs, each a TypeDetailFragment. onCreate tints
 * the status bar, inflates the layout and calls initUI, which builds the adapter, binds the tab
 * strip and picks the starting page from the launching intent's string extras. The adapter
 * forwards the same extras so that each one reaches only its matching tab's fragment.
 */
package com.stone.activitysAndInnerFragments.shouyetuijian;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.scb.scb126.R;
import com.stone.urtils.SystemStatusManager;

/**
 * 石材类别详情Activity
 */
public class TypeDetailActivity extends AppCompatActivity {
	private SlidingTabLayout mytab;
	private ViewPager viewPager;
	/**
	 * Tab titles; their count sets the adapter's page count and the 1 to 5 range of the position
	 * argument.
	 */
	private String[] titleList = {"大理石", "花岗岩", "人造石", "雕刻", "机械"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Status bar failures are ignored so the screen still opens.
		try {
			setTranslucentStatus();
		} catch (Exception e) {

		}

		setContentView(R.layout.activity_magazine_list);
		initUI();
	}

	private void setTranslucentStatus() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			SystemStatusManager tintManager = new SystemStatusManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.top_bar);
		}
	}

	private void initUI() {
		mytab = (SlidingTabLayout) findViewById(R.id.mytab);
		viewPager = (ViewPager) findViewById(R.id.viewpager_home_main);
		findViewById(R.id.rl_fanhui).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TypeTabAdapter tabAdapter = new TypeTabAdapter(getSupportFragmentManager());
		viewPager.setAdapter(tabAdapter);
		// A limit of 4 with five pages keeps every page alive once it is created.
		viewPager.setOffscreenPageLimit(titleList.length - 1);
		mytab.setViewPager(viewPager);
		mytab.setCurrentTab(1);
		mytab.setCurrentTab(0);
		// The first non-empty extra wins, checked in this order: huagangyan, diaoke, quartz,
		// jixie. With none of these, or with only dalishi, page 0 stays selected. For example,
		// setting only quartz selects page 2.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("huagangyan"))) {
			viewPager.setCurrentItem(1);
		} else if (!TextUtils.isEmpty(getIntent().getStringExtra("diaoke"))) {
			viewPager.setCurrentItem(3);
		} else if (!TextUtils.isEmpty(getIntent().getStringExtra("quartz"))) {
			viewPager.setCurrentItem(2);
		} else if (!TextUtils.isEmpty(getIntent().getStringExtra("jixie"))) {
			viewPager.setCurrentItem(4);
		}
	}

	class TypeTabAdapter extends FragmentPagerAdapter {
		/**
		 * Sized from titleList, so there are always five pages.
		 */
		private Fragment[] fragments = new Fragment[titleList.length];

		public TypeTabAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			fragments[position] = new TypeDetailFragment();
			Bundle b = new Bundle();
			// Pages are numbered from 1 for the fragment: page 0 sends 1 and page 4 sends 5.
			b.putInt("position", position + 1);
			// Each extra goes only to its own page. For example, a quartz extra reaches page 2
			// alone, while the other pages get just their position.
			if (position == 0 && !TextUtils.isEmpty(getIntent().getStringExtra("dalishi"))) {
				b.putString("dalishi", getIntent().getStringExtra("dalishi"));
			}
			if (position == 1 && !TextUtils.isEmpty(getIntent().getStringExtra("huagangyan"))) {
				b.putString("huagangyan", getIntent().getStringExtra("huagangyan"));
			}
			if (position == 2 && !TextUtils.isEmpty(getIntent().getStringExtra("quartz"))) {
				b.putString("quartz", getIntent().getStringExtra("quartz"));
			}
			if (position == 3 && !TextUtils.isEmpty(getIntent().getStringExtra("diaoke"))) {
				b.putString("diaoke", getIntent().getStringExtra("diaoke"));
			}
			if (position == 4 && !TextUtils.isEmpty(getIntent().getStringExtra("jixie"))) {
				b.putString("jixie", getIntent().getStringExtra("jixie"));
			}
			fragments[position].setArguments(b);
			return fragments[position];
		}

		@Override
		public int getCount() {
			return fragments.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Titles come from the fixed array by index, matching the order the extras are checked
			// against.
			return titleList[position];
		}
	}
}
