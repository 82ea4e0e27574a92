/*
 * Shows the detail screen for one map point. It reads the point id "mid" from the launching Intent
 * and posts it, with the app's stored latitude and longitude, to the detail endpoint. The reply
 * fills the header, the distance label and an optional ad banner. Below the header, a three-tab
 * pager hosts enterprise, product and encyclopedia fragments, and each one gets the same mid as an
 * argument. A banner tap opens a detail screen or a web page depending on the ad, and the apply
 * button passes mid and the point name to RuzhuActivity.
 */
package com.stone.activitysAndInnerFragments.chanqumap.activitys;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.flyco.tablayout.SlidingTabLayout;
import com.scb.scb126.R;
import com.stone.Tools.NetworkImageHolderViewByRadius;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.chanqumap.fragments.ChanquBaikeFragment;
import com.stone.activitysAndInnerFragments.chanqumap.fragments.ChanquPruductFragment;
import com.stone.activitysAndInnerFragments.chanqumap.fragments.ChanquQiYeFragment;
import com.stone.app.StoneApplication;
import com.stone.bean.ChangquDetailBean;
import com.stone.menu.WebUrlActivity;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class ChanquDetailActivity extends AppCompatActivity {
    private TextView tvTitle, tvPinzhong, tvDiqu, tvJuli, tvRuzhu;
    private LinearLayout llNoData;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private ConvenientBanner banner;
    private ViewPagerAdapter viewPagerAdapter;

    /**
     * Tab labels indexed by pager position; their order must match the fragment order in
     * ViewPagerAdapter.getItem.
     */
    private String[] titles = {"供应企业", "产品展示", "百科信息"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status-bar tinting is optional: any exception it throws is dropped so the layout still
        // loads.
        try {
            setTranslucentStatus();
        } catch (Exception e) {

        }
        setContentView(R.layout.activity_chanqudetail);
        // initUI must come after setContentView because it looks up every view by id and then
        // starts the network request.
        initUI();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus() {
        // On KitKat and later the translucent flag plus a tint resource colour the status bar; on
        // older versions nothing changes.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    private void initUI() {
        (findViewById(R.id.img_fanhui)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        tvTitle = (TextView) findViewById(R.id.tv_chanqu_title);
        tvPinzhong = (TextView) findViewById(R.id.tv_pinzhong);
        tvDiqu = (TextView) findViewById(R.id.tv_area);
        tvJuli = (TextView) findViewById(R.id.tv_juli);

        tvRuzhu = (TextView) findViewById(R.id.tv_ruzhu);
        // The newline splits the label over two lines.
        tvRuzhu.setText("申请\n入驻");
        banner = (ConvenientBanner) findViewById(R.id.banner_ad);//广告栏
        tabLayout = (SlidingTabLayout) findViewById(R.id.tablelayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager_chanqumap);

        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);
        // With three pages, a limit of 3 keeps every fragment alive, so switching tabs never
        // recreates one.
        viewPager.setOffscreenPageLimit(3);
        // The adapter is set before the tab strip is bound, because SlidingTabLayout reads its
        // titles and page count from the pager's adapter.
        tabLayout.setViewPager(viewPager);
        //获取产区相关信息（如广告，标点信息）
        getData();
    }

    /**
     * Refreshes the adapter, then posts the tab switch to the current thread's queue so it runs
     * after the refresh; pageNo should be 0 to 2. Any error is swallowed, including the one from
     * creating a Handler on a thread without a looper.
     */
    public void setViewPager(final int pageNo) {
        try {
            viewPagerAdapter.notifyDataSetChanged();
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    tabLayout.setCurrentTab(pageNo);
                    viewPager.setCurrentItem(pageNo);
                }
            });
        } catch (Throwable e) {
        }
    }

    //    =================================================================================================================
    // 网络请求获取数据
//    =================================================================================================================
    private void getData() {
        // MyUtils.getMap supplies the base parameters, and mid, the position and page 1 are added
        // to them. The coordinates go through string concatenation, so they are sent in Java's
        // plain double text form.
        HashMap<String, String> map = MyUtils.getMap();
        map.put("mid", getIntent().getStringExtra("mid"));
        map.put("lat", StoneApplication.getInstance().getLat() + "");
        map.put("lon", StoneApplication.getInstance().getLon() + "");
        map.put("pageNo", "1");
        HTTPUtils1.postVolley(this, Constans.queryAppWebMapDetail, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure only reveals the no-data view; the header keeps its layout
                // defaults.
                llNoData.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(String response) {
                try {
                    ChangquDetailBean chanquDetailBean = JSON.parseObject(response, ChangquDetailBean.class);
                    // A false state shows the server message and closes the screen. Any exception,
                    // including from setData, lands in the catch, which shows the no-data view.
                    if (chanquDetailBean.getState()) {
                        // The ad list arrives as a separate JSON string inside the reply and is
                        // parsed a second time into AdList items.
                        ArrayList<ChangquDetailBean.AdList> adList = JSON.parseObject(chanquDetailBean.getAdlist(), new TypeReference<ArrayList<ChangquDetailBean.AdList>>() {
                        });
                        setData(chanquDetailBean.getDetail(), adList);
                    } else {
                        ToastUtils.showCustomToast(ChanquDetailActivity.this, chanquDetailBean.getMsg());
                        finish();
                    }

                } catch (Throwable e) {
                    llNoData.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void setData(final ChangquDetailBean.ChangquDetailBeanDetail item, final ArrayList<ChangquDetailBean.AdList> adList) {
        // A null or empty ad list hides the banner; otherwise the banner is sized, filled and set
        // to rotate.
        if (null != adList && adList.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            // The banner height is a third of the screen width minus 24dp. For example, (1080 -
            // 72) / 3 = 336 px if Dp2Px(24) returns 72.
            int adheight = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) / 3;
            banner.getLayoutParams().height = adheight;
            ArrayList<String> adlist = new ArrayList<String>();
            if (adList.size() > 0) {
                for (int i = 0; i < adList.size(); i++) {
                    // Each image URL is the ad-logo base plus the ad's pic path, giving one banner
                    // page per ad.
                    adlist.add(Constans.adlogourl + adList.get(i).getPic());
                }
            } else {
                adlist.add(Constans.url + "app/mapad.jpg");
            }
            banner.setPages(
                    new CBViewHolderCreator<NetworkImageHolderViewByRadius>() {
                        @Override
                        public NetworkImageHolderViewByRadius createHolder() {
                            return new NetworkImageHolderViewByRadius();
                        }
                    }, adlist)
                    //设置指示器的方向
                    .setPageIndicator(new int[]{R.drawable.shape_oval_indicator_black, R.drawable.shape_oval_indicator_red})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

            // Pages advance automatically every 5000 ms.
            banner.startTurning(5000);
            banner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (adList.size() > 0) {
                        if (adList.get(position).getMerchantId() > 0) {//有商家id
                            if (adList.get(position).getMtp() == 2) {
                                MyUtils.setEnterpriseBigData(ChanquDetailActivity.this, adList.get(position).getMerchantId(), "", "首页~广告位1", "", "", "", "", "");
                                // Type 2 also passes the ad's template id, while type 4 passes 0.
                                MyUtils.startActivityWithParams(ChanquDetailActivity.this, 2, adList.get(position).getMerchantId() + "", adList.get(position).getIsRz(), adList.get(position).getTemplateId());
                            }
                            if (adList.get(position).getMtp() == 4) {
                                MyUtils.setWuliuBigData(ChanquDetailActivity.this, adList.get(position).getMerchantId(), "", "首页~广告位1", "", "", "", "", "");
                                MyUtils.startActivityWithParams(ChanquDetailActivity.this, 4, adList.get(position).getMerchantId() + "", adList.get(position).getIsRz(), 0);
                            }
                        } else if (adList.get(position).getMarketId() > 0) {
                            MyUtils.setShangjiaBigData(ChanquDetailActivity.this, adList.get(position).getMarketId(), "", "首页~广告位1", "", "", "", "", "", "");
                            MyUtils.startActivityWithParams(ChanquDetailActivity.this, 3, adList.get(position).getMarketId() + "", adList.get(position).getIsTj(), 0);
                        } else {
                            Uri uri = Uri.parse("http://" + adList.get(position).getUrl());
                            Intent intent = new Intent(ChanquDetailActivity.this, WebUrlActivity.class);
                            intent.putExtra("weburl", uri + "");
                            startActivity(intent);
                        }
                    }
                }
            });
        } else {
            banner.setVisibility(View.GONE);
        }
        tvDiqu.setText(item.getProvince() + "-" + item.getCity() + "-" + item.getArea());
        // The title and the variety label both show mapNm.
        tvTitle.setText(item.getMapNm());
        tvPinzhong.setText(item.getMapNm());
        // getJuli must be numeric text, or parseDouble throws and the caller's catch shows the
        // no-data view. Dividing by 1000 gives the km figure, so "2500" becomes 2.5.
        Double juli = Double.parseDouble(item.getJuli()) / 1000;
        // Below 1 the label reads "<1km" and above 999 it reads ">999km". Otherwise the value is
        // shown with at most two decimals, so 2.5 gives "≈2.5km".
        if (juli < 1) {
            tvJuli.setText("<1km");
        } else if (juli > 999) {
            tvJuli.setText(">999km");
        } else {
            DecimalFormat df = new DecimalFormat(".##");
            String juliNum = df.format(juli);
            tvJuli.setText("≈" + juliNum + "km");
        }
        // The apply button gets its listener only here, after a successful load.
        tvRuzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-empty mid makes RuzhuActivity show its enterprise variant, with mapNm as
                // the point name.
                startActivity(new Intent(ChanquDetailActivity.this, RuzhuActivity.class).putExtra("mid", getIntent().getStringExtra("mid")).putExtra("mapNm", item.getMapNm()));
            }
        });
    }

    // tablayout与viewpager配置
    class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Holds the fragment created most recently for each position. getCount returns this
         * array's length, so there are exactly three pages.
         */
        private Fragment[] fragments = new Fragment[3];

        public ViewPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it has no stored fragment for the
            // position. Positions are 0 to 2, and each new fragment receives mid in its arguments.
            switch (position) {
                case 0:
                    fragments[position] = new ChanquQiYeFragment();
                    break;
                case 1:
                    fragments[position] = new ChanquPruductFragment();
                    break;
                case 2:
                    fragments[position] = new ChanquBaikeFragment();
                    break;
            }
            Bundle args = new Bundle();
            args.putString("mid", getIntent().getStringExtra("mid"));
            fragments[position].setArguments(args);
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

}
