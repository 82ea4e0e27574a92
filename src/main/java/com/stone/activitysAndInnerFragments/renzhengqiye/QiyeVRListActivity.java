/*
 * Shows three fragments (video, business-district video and panorama) in a ViewPager joined to a
 * SlidingTabLayout whose tab labels come from titles. initUI creates each fragment once and the
 * pager adapter serves them by index from list. setViewPager lets other code switch to a given
 * page once the current message has been handled.
 */
package com.stone.activitysAndInnerFragments.renzhengqiye;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.scb.scb126.R;
import com.stone.activitysAndInnerFragments.rzFragments.QiYeShangquanVideoFragment;
import com.stone.activitysAndInnerFragments.rzFragments.QiyeVRFragment;
import com.stone.activitysAndInnerFragments.rzFragments.QiyeVideoFragment;
import com.stone.urtils.SystemStatusManager;

import java.util.ArrayList;
import java.util.List;

public class QiyeVRListActivity extends AppCompatActivity {

    private List<Fragment> list;
    private FragmentPagerAdapter adapter;
    private ViewPager viewPager;
    private SlidingTabLayout mytab;
    /**
     * Labels match the order of list by index; getPageTitle reads titles[position], so both must
     * have the same length.
     */
    private String[] titles = {"视频", "商圈视频", "全景"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_qiyevrlist);
        initUI();
    }

    private void initUI() {
        findViewById(R.id.imageView_vr_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        viewPager = (ViewPager) findViewById(R.id.viewpager_vr);
        mytab = (SlidingTabLayout) findViewById(R.id.mytab);
        list = new ArrayList<>();

        QiyeVideoFragment fragment1 = new QiyeVideoFragment();
        QiYeShangquanVideoFragment fragment2 = new QiYeShangquanVideoFragment();
        QiyeVRFragment fragment3 = new QiyeVRFragment();
        list.add(fragment1);
        list.add(fragment2);
        list.add(fragment3);
        adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return list.get(i);
            }

            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        };
        // A limit of 3 covers both other pages, so no fragment is torn down when the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        mytab.setViewPager(viewPager);
        // 先切到第二个标签，再切回第一个
        mytab.setCurrentTab(1);
        mytab.setCurrentTab(0);
    }

    /**
     * The adapter is notified first. The tab and pager change is then posted to run after the
     * current message, so it uses the refreshed adapter. pageNo must be 0 to 2.
     */
    public void setViewPager(final int pageNo) {
        try {
            adapter.notifyDataSetChanged();
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mytab.setCurrentTab(pageNo);
                    // The tab strip and the pager are both set, so the highlighted tab and the
                    // shown page agree.
                    viewPager.setCurrentItem(pageNo);
                }
            });
        } catch (Throwable e) {
        }
    }

    /**
     * The window is given a translucent status bar tinted with top_bar on KitKat and later;
     * onCreate ignores any exception this throws.
     */
    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
