/*
 * Loads encyclopedia category names from the server and builds one tab per name, each hosting a
 * KnowTabFragment. The request starts on creation. Only a reply with a true state fills knowList
 * and creates the adapter and tab strip. A false state shows the server message, while network
 * errors and parse failures leave the pager empty.
 */
package com.stone.activitysAndInnerFragments.chanqumap.activitys;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.flyco.tablayout.SlidingTabLayout;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.bean.BaikeListBean;
import com.stone.shouye.KnowTabFragment;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;

import java.util.HashMap;

public class KnowListActivity extends AppCompatActivity {
    private ViewPager viewPager;
    private SlidingTabLayout mytab;
    /**
     * Category titles from the server, one per tab; null until a successful reply.
     */
    private String[] knowList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setTranslucentStatus();
        } catch (Exception e) {

        }
        // Reuses the magazine-list layout, which supplies the mytab and viewpager_home_main ids.
        setContentView(R.layout.activity_magazine_list);
        initUI();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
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
            public void onClick(View view) {
                finish();
            }
        });

        getData();
    }

    private void getData() {
        HashMap<String, String> map = MyUtils.getMap();
        // Only the base parameters from MyUtils.getMap are posted.
        HTTPUtils1.postVolley(this, Constans.queryAppWebKnowList, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    BaikeListBean baikeListBean = JSON.parseObject(response, BaikeListBean.class);
                    if (baikeListBean.getState()) {
                        knowList = baikeListBean.getKnowList();
                        KnowTabAdapter mVpAdapter = new KnowTabAdapter(getSupportFragmentManager());
                        viewPager.setAdapter(mVpAdapter);
                        // The limit equals the tab count, so every page stays alive.
                        viewPager.setOffscreenPageLimit(knowList.length);
                        mytab.setViewPager(viewPager);
                        // Selecting tab 1 and then tab 0 leaves the first tab current.
                        mytab.setCurrentTab(1);
                        mytab.setCurrentTab(0);
                    } else {
                        ToastUtils.showCustomToast(KnowListActivity.this, baikeListBean.getMsg());
                    }
                } catch (Throwable e) {

                }
            }
        });
    }

    class KnowTabAdapter extends FragmentPagerAdapter {
        /**
         * The array is sized from knowList when the adapter is constructed, so the adapter must be
         * built after knowList is assigned.
         */
        private Fragment[] fragments = new Fragment[knowList.length];

        public KnowTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            fragments[position] = new KnowTabFragment();
            Bundle args = new Bundle();
            // Category numbers start at 1, so tab 0 loads tp 1 and tab 2 loads tp 3.
            args.putInt("tp", position+1);
            fragments[position].setArguments(args);
            return fragments[position];
        }

        @Override
        public int getCount() {
            return knowList.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return knowList[position];
        }
    }
}
