/*
 * Hosts two tabs in a ViewPager with a SlidingTabLayout: MyFavoritesFragment first and
 * MyAttentionsFragment second. onCreate tints the status bar, ignoring any failure, sets the
 * layout and then calls initUI, which builds the fragments, adapter and tabs. A non-empty
 * "shoucang" intent extra opens the second tab.
 */
package com.stone.usercenter;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.scb.scb126.R;
import com.stone.urtils.SystemStatusManager;

public class MyFavoritesActivity extends FragmentActivity{
  private Fragment[] fragments;
  /**
   * Tab titles by position; they must line up with the fragments array built in initUI.
   */
  private String[] titles = {"我的收藏","我的关注"};
  private ViewPager viewPager;
  private SlidingTabLayout tabLayout;
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Exceptions from status-bar tinting are swallowed so the screen still loads.
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_myfavorites);
        initUI();
    }

  private void setTranslucentStatus() {
        // The translucent-status flag needs API 19 (KITKAT); on older versions no tint is applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }
 private void initUI() {
        View iv_left = findViewById(R.id.iv_left);
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tablelayout);
        fragments = new Fragment[2];
        fragments[0] = new MyFavoritesFragment();
        fragments[1] = new MyAttentionsFragment();
        MyAdapter myAdapter = new MyAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(myAdapter);
        tabLayout.setViewPager(viewPager);
        // These two calls leave tab 0 selected; the intent check below may then move to tab 1.
        tabLayout.setCurrentTab(1);
        tabLayout.setCurrentTab(0);
        String shoucang=this.getIntent().getStringExtra("shoucang");
        // Any non-empty "shoucang" value switches to the attentions page.
        if(!TextUtils.isEmpty(shoucang)){
            viewPager.setCurrentItem(1);
        }

    }
    /**
     * Returns fragments from the array it was given, and takes titles from the outer titles array
     * by the same index.
     */
    class MyAdapter extends FragmentPagerAdapter {
        private Fragment[] fragments;
          MyAdapter(FragmentManager manager , Fragment[] fragments) {
            super(manager);
            this.fragments = fragments;
        }
        @Override public Fragment getItem(int i) {
            return fragments[i];
        }
        @Override public int getCount() {
            return fragments.length;
        }
        public void destoryFragments(){
            fragments = null;
        }
        @Override public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

}
