/*
 * Shows the photo the user picked for stone recognition and, below it, one swipeable results page
 * per stone category fetched from the server. onCreate reads the image path and an optional JSON
 * string from the launching intent, binds views in initUI, then getData requests the category
 * list. setData builds the pager only when that request succeeds, because the adapter sizes its
 * page array from the filled tpNmList. Retaking or tapping the photo opens ReCropPhotoActivity,
 * and the path it returns redraws the image and makes the visible page reload with it. The
 * purchase button asks the server whether the stored token is logged in, then opens
 * ShiTuPublishActivity or the login screen.
 */
package com.stone.activitysAndInnerFragments.shitu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.bean.StoneTypeBean;
import com.stone.menu.LoginActivity;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.StatusBarUtil;
import com.stone.urtils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShiTuMainActitity extends AppCompatActivity implements View.OnClickListener {

    private RoundedImageView selectImageView;
    private MyShiTuAdapter shiTuAdapter;
    /**
     * Local file path of the photo. It is null when the intent carried no non-empty "path", and
     * each result from the crop screen replaces it.
     */
    public String imgPath;
    /**
     * Holds only the last listener passed to setCropListener.
     */
    private CropListener cropListener;
    private SlidingTabLayout mytab;
    private ViewPager viewPager;
    /**
     * tpNmList and tpIdList are parallel lists. Index 0 is the "全部" entry with id 0, and index i+1
     * holds category i from listypeBean, so one page position indexes both lists directly.
     */
    private ArrayList<String> tpNmList = new ArrayList<String>();
    private ArrayList<Integer> tpIdList = new ArrayList<Integer>();
    private List<StoneTypeBean.StoneTypeItem> listypeBean = new ArrayList<>();
    /**
     * Optional JSON handed in by the caller; only the first page receives it.
     */
    private String jsonStr;
    /**
     * Cleared whenever resetImgView shows a new image.
     */
    public boolean isReport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure while styling the status bar is swallowed, so the layout below is still set.
        try {
            StatusBarUtil.setRootViewFitsSystemWindows(this, false);
            //设置状态栏透明
            StatusBarUtil.setTranslucentStatus(this);
            if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
                //如果不支持设置深色风格 为了兼容总不能让状态栏白白的看不清, 于是设置一个状态栏颜色为半透明,
                //这样半透明+白=灰, 状态栏的文字能看得清

                StatusBarUtil.setStatusBarColor(this, 0x55000000);

            }
        } catch (Exception e) {

        }
        setContentView(R.layout.activity_shitumain);
        // Extras are taken only when non-empty, so a missing or blank value leaves the field null.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("path"))) {
            imgPath = getIntent().getStringExtra("path");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("jsonStr"))) {
            jsonStr = getIntent().getStringExtra("jsonStr");
        }
        // initUI must run before getData, because the response handler reaches mytab and viewPager
        // through setData.
        initUI();
        getData();
    }

    public void setCropListener(CropListener listener) {
        cropListener = listener;
    }

    public interface CropListener {
        void Croped();
    }

    /**
     * Requests the category list with type 1, fills the two parallel lists and then builds the
     * pager. When state is false or the request fails, no pages are created.
     */
    private void getData() {
        HashMap<String, String> postMap = MyUtils.getMap();
        postMap.put("type", String.valueOf(1));
        HTTPUtils1.postVolley(this, Constans.queryStoneTypeOnly, postMap, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean state = jsonObject.getBoolean("state");
                    if (state) {
                        StoneTypeBean bean = JSON.parseObject(response, StoneTypeBean.class);
                        // A null bean or an empty type list still yields one page, the "全部" entry
                        // added below.
                        if (null != bean && bean.getProType().size() > 0) {
                            listypeBean.addAll(bean.getProType());
                        }

                        tpNmList.add("全部");
                        tpIdList.add(0);
                        // Example: two returned categories A and B give tpNmList [全部, A, B] and
                        // tpIdList [0, idA, idB].
                        for (int i = 0; i < listypeBean.size(); i++) {
                            tpNmList.add(listypeBean.get(i).getTpNm());
                            tpIdList.add(listypeBean.get(i).getTpId());
                        }
                        setData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Only a malformed body or a missing state key reaches here, and the user is
                    // told that loading failed.
                    ToastUtils.showCustomToast(ShiTuMainActitity.this, "数据加载失败");
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    private void initUI() {
        selectImageView = (RoundedImageView) findViewById(R.id.st_img);
        if (!TextUtils.isEmpty(imgPath)) {
            Glide.with(this).load("file://" + imgPath).placeholder(R.color.img_loading).into(selectImageView);

        }
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_qiugou).setOnClickListener(this);
        findViewById(R.id.tv_retake).setOnClickListener(this);
        selectImageView.setOnClickListener(this);
        mytab = (SlidingTabLayout) findViewById(R.id.mytab);
        viewPager = (ViewPager) findViewById(R.id.viewpager_st_main);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;

            case R.id.tv_retake:
                // Both the retake button and a tap on the photo open the crop screen with the
                // current path under request code 22. The result comes back through
                // onActivityResult.
                intent = new Intent(ShiTuMainActitity.this, ReCropPhotoActivity.class).putExtra("repath", imgPath);
                startActivityForResult(intent, 22);
                break;
            case R.id.st_img:
                intent = new Intent(ShiTuMainActitity.this, ReCropPhotoActivity.class).putExtra("repath", imgPath);
                startActivityForResult(intent, 22);
                break;
            case R.id.tv_qiugou:
                //先判断是否已登录
                HashMap<String, String> postMap = MyUtils.getMap();
                // The stored token is sent to the login-check endpoint. The publish screen opens
                // only on a true state; otherwise the user is sent to LoginActivity.
                postMap.put("token", SPrefUtils.getToken());
                HTTPUtils1.postVolley(ShiTuMainActitity.this, Constans.islogin, postMap, new VolleyListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            if(json.getBoolean("state")){
                                // 已经登录
                                startActivity(new Intent(ShiTuMainActitity.this, ShiTuPublishActivity.class).putExtra("selectimg", imgPath));
                            }else{
                                //没有登录
                                ToastUtils.showCustomToast(ShiTuMainActitity.this, "请先登录");
                                startActivity(new Intent(ShiTuMainActitity.this, LoginActivity.class));
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON leaves the user on this screen with no
                            // message.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });

                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity that supplies data replaces imgPath with its "imgpath" extra.
        if (null != data) {
            imgPath = data.getStringExtra("imgpath");
            resetImgView();
            // The current page is reloaded only once the pager exists. Before getData succeeds
            // there is no adapter, and only the image changes.
            if (shiTuAdapter != null && shiTuAdapter.currentFragment != null)
                ((ShiTuItemFragment) shiTuAdapter.currentFragment).getDataWithImgPath();
        }
    }


    private void setData() {
        // Must be called after both lists are filled, since the adapter fixes its page count from
        // tpNmList when it is built.
        shiTuAdapter = new MyShiTuAdapter(getSupportFragmentManager());

        viewPager.setAdapter(shiTuAdapter);
        // Keeps every page alive. With 5 categories the lists hold 6 entries and the limit is 5,
        // so all 6 fragments stay loaded while swiping.
        viewPager.setOffscreenPageLimit(tpIdList.size() - 1);
        mytab.setViewPager(viewPager);
        // Selecting page 1 and then page 0 forces a real tab change, so the tab strip ends on the
        // "全部" page.
        mytab.setCurrentTab(1);
        mytab.setCurrentTab(0);

    }

    /**
     * Reloads the preview from imgPath through Glide and resets isReport. An empty path leaves the
     * old image shown but still resets the flag.
     */
    public void resetImgView() {
        if (!TextUtils.isEmpty(imgPath)) {
            Glide.with(this).load("file://" + imgPath).placeholder(R.color.img_loading).into(selectImageView);
        }
        isReport = false;
    }

    /**
     * Creates one ShiTuItemFragment per category and remembers which page the pager currently
     * shows.
     */
    class MyShiTuAdapter extends FragmentPagerAdapter {

        /**
         * Sized once from tpNmList when the adapter is built. getCount reports this length, so
         * later additions to the lists would not add pages.
         */
        private Fragment[] fragments = new Fragment[tpNmList.size()];
        /**
         * Set by setPrimaryItem; onActivityResult uses it to reload the visible page.
         */
        Fragment currentFragment;

        public MyShiTuAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each call creates a new fragment. The page's tpId goes into its arguments, and
            // position 0 also receives jsonStr.
            fragments[position] = new ShiTuItemFragment();
            Bundle bundle = new Bundle();
            if (position == 0) {
                bundle.putString("jsonStr", jsonStr);
            }
            bundle.putInt("tpId", tpIdList.get(position));
            fragments[position].setArguments(bundle);
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Every page is a ShiTuItemFragment, so this cast holds for all positions.
            currentFragment = (ShiTuItemFragment) object;
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tpNmList.get(position);
        }
    }


}
