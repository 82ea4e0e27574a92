/*
 * Shows magazine categories as swipeable tabs, one MagazineTabFragment per category. onCreate
 * tints the status bar, and initUI wires the back button and posts a single page-1 request whose
 * typeList becomes the tab set. Only after that response does MagazineTabAdapter get built,
 * passing each category's tpId to its fragment, before the SlidingTabLayout is bound to the
 * ViewPager. An optional "book" intent extra picks the starting tab.
 */
package com.stone.activitysAndInnerFragments.magazine;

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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.flyco.tablayout.SlidingTabLayout;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.bean.MagazineListBean;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class MarbleMagazineActivity extends AppCompatActivity {
    private ViewPager viewPager;
    private SlidingTabLayout mytab;

    private ArrayList<MagazineListBean.TypeList> typeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure while tinting is swallowed so the layout still loads.
        try {
            setTranslucentStatus();
        } catch (Exception e) {

        }
        setContentView(R.layout.activity_magazine_list);
        initUI();
    }

    private void setTranslucentStatus() {
        // FLAG_TRANSLUCENT_STATUS exists only from KitKat, so older devices keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.
                    FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);//通知栏所需颜色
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
        getData();
    }

    private void getData() {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("pageNo", "1");
        // No tpId is sent; this response is used only for its category list.
        HTTPUtils1.postVolley(this, Constans.queryAppWebBookList, map,
                new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            MagazineListBean magazineListBean = JSON.parseObject(response, MagazineListBean.class);
                            ArrayList<MagazineListBean.TypeList> rList = JSON.parseObject(magazineListBean.getTypeList(), new TypeReference<ArrayList<MagazineListBean.TypeList>>() {
                            });
                            if (magazineListBean.getState()) {

                                typeList.clear();
                                typeList.addAll(rList);
                                // The adapter must be created after typeList is filled, because
                                // its fragment array is sized at construction.
                                MagazineTabAdapter adapter = new MagazineTabAdapter(getSupportFragmentManager());
                                viewPager.setAdapter(adapter);

                                // Keeps every category page alive, so switching tabs does not
                                // reload a category.
                                viewPager.setOffscreenPageLimit(typeList.size());
                                mytab.setViewPager(viewPager);
                                mytab.setCurrentTab(1);
                                mytab.setCurrentTab(0);

                                if (!TextUtils.isEmpty(getIntent().getStringExtra("book"))) {
                                    try {
                                        // "book" is 1-based: "3" gives tab index 2, while "1", "0"
                                        // or a negative value fall back to tab 0; a non-numeric
                                        // value throws and is ignored.
                                        int formIndexCode = Integer.parseInt(getIntent().getStringExtra("book")) - 1;
                                        mytab.setCurrentTab((formIndexCode > 0) ? formIndexCode: 0);
                                    } catch (Exception e) {

                                    }
                                }
                            } else {
                                ToastUtils.showCustomToast(MarbleMagazineActivity.this, magazineListBean.getMsg());
                            }
                        } catch (Throwable throwable) {
                        }
                    }
                });
    }

    class MagazineTabAdapter extends FragmentPagerAdapter {

        //标签页Fragment数组
        private Fragment[] fragments = new Fragment[typeList.size()];

        public MagazineTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // FragmentPagerAdapter calls getItem only when no fragment exists yet for a position;
            // each call here builds a new fragment and records it in the array.
            fragments[position] = new MagazineTabFragment();
            Bundle bundle = new Bundle();
            // Read back in MagazineTabFragment.onCreateView to select the category to load.
            bundle.putInt("tpId", typeList.get(position).getTpId());
            fragments[position].setArguments(bundle);
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        /**
         * 获取页面标题
         */
        @Override
        public CharSequence getPageTitle(int position) {
            // Tab labels come from the category names in the same order as the pages.
            return typeList.get(position).getTpNm();
        }
    }
}
