/*
 * Shows a two-tab screen with a message list and a consultation list, and clears the stored
 * message badge count when it opens. onCreate sets a tinted translucent status bar, loads the
 * layout and then calls initUI, which builds two list fragments that differ only by a "tag"
 * argument. The inner adapter serves those prebuilt fragments and the outer titles to the
 * ViewPager, and the sliding tab bar follows the pager.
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
import com.stone.conversion.MyMessageListFragment;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;

/**
 * 我的消息、咨询
 */

public class MyMessageActivity extends FragmentActivity {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Filled once in initUI and handed to the adapter, so the adapter and the activity share the
     * same array.
     */
    private Fragment[] fragments;
    /**
     * Its length sizes the fragment array, and only slots 0 and 1 are filled, so this needs
     * exactly two entries, in the same order as the fragments.
     */
    private String[] titles = {"我的消息", "我的咨询"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置沉浸式状态栏
        try {
            // Any exception from the status bar setup is dropped, so the layout still loads
            // without the tint.
            setTranslucentStatus();
        } catch (Exception e) {
        }

        // initUI looks up iv_left, viewpager and tablelayout, so this layout must contain all
        // three ids.
        setContentView(R.layout.activity_myfavorites);

        initUI();
    }

    private void setTranslucentStatus() {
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
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Opening this screen resets the saved message badge count to zero.
        SPrefUtils.setInt("messageBadge", 0);

        viewPager = ((ViewPager) findViewById(R.id.viewpager));
        tabLayout = ((SlidingTabLayout) findViewById(R.id.tablelayout));

        fragments = new Fragment[titles.length];

        fragments[0] = new MyMessageListFragment();
        Bundle bundle1 = new Bundle();
        // Both tabs use the same fragment class, which tells them apart by this value: 1 for
        // messages, 2 for consultations.
        bundle1.putInt("tag", 1);
        fragments[0].setArguments(bundle1);
        fragments[1] = new MyMessageListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("tag", 2);
        fragments[1].setArguments(bundle2);

        MyAdapter myadapter = new MyAdapter(getSupportFragmentManager(), fragments);

        viewPager.setAdapter(myadapter);
        tabLayout.setViewPager(viewPager);
        // Selecting tab 1 first makes the switch to tab 0 a real change of selection, so the
        // screen ends on the first tab.
        tabLayout.setCurrentTab(1);
        tabLayout.setCurrentTab(0);

    }

    class MyAdapter extends FragmentPagerAdapter {
        private Fragment[] fragments;

        MyAdapter(FragmentManager fm, Fragment[] fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance, so a position outside the array throws.
            return this.fragments[position];
        }

        @Override
        public int getCount() {
            return this.fragments.length;
        }

        public void destoryFragments() {
            this.fragments = null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the activity's titles, so tab labels stay in step with the fragment order.
            return titles[position];
        }
    }
}
