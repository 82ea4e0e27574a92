/*
 * Shows a full-screen grid of advertisement images taken from JSON cached in SPrefUtils, and
 * closes itself when there is nothing to show. initUI parses the cached "adJsonHome" string into
 * adList2 and sets the background. It attaches MyGridViewAdatper and registers a global-layout
 * listener that fixes the cell height once the container is laid out. After 500 ms a countdown
 * button appears; the 5-second timer, tapping that button, the enter button or an ad each finish
 * the activity. An ad tap first opens a market, web or merchant screen, chosen from the ad's
 * market id, url, merchant id, isRz and mtp fields. onDestroy clears the pending delayed start and
 * cancels the timer.
 */
package com.stone.splash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.smarx.notchlib.NotchScreenManager;
import com.stone.activitysAndInnerFragments.putongqiye.LongxingshicaiActivity;
import com.stone.activitysAndInnerFragments.putongqiye.ShiChangpPuTongQiYe;
import com.stone.activitysAndInnerFragments.putongqiye.WuLiuPt;
import com.stone.activitysAndInnerFragments.renzhengqiye.FragmentrezhengActivity;
import com.stone.activitysAndInnerFragments.renzhengqiye.MarblerezhengActivity;
import com.stone.activitysAndInnerFragments.renzhengqiye.ShiChangQiYe;
import com.stone.activitysAndInnerFragments.renzhengqiye.WuLiuRz;
import com.stone.bean.SplashBean;
import com.stone.menu.WebUrlActivity;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;

import java.util.ArrayList;

public class AdvertisementViewActivity extends AppCompatActivity {
    private GridView mGridView;
    private ImageView bgImageView;
    private LinearLayout relativeLayout;
    private Button mButton;
    /**
     * Despite its name, this is the pixel height given to each grid cell's image; it stays 0 until
     * the layout listener computes it.
     */
    private int screenHeight;
    /**
     * Ads parsed from the second-level JSON in getAdList2; the adapter and click routing both
     * index into it by grid position.
     */
    private ArrayList<SplashBean.List> adList2 = new ArrayList<>();
    private ArrayList<SplashBean.List> adList1 = new ArrayList<>();
    /**
     * Read from preferences at start and written back one higher at the end of initUI, so it
     * counts how many times initUI has run.
     */
    private int adSort = 0;
    private int imgSort = 0;
    private MyGridViewAdatper myGridViewAdatper;
    private int buttonH;
    /**
     * Carries the 500 ms delayed countdown start; onDestroy removes it.
     */
    private Handler handler = new Handler();
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Full-screen and notch display are set before setContentView so the layout is measured
        // against the whole display, which the height calculation relies on.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        setContentView(R.layout.activity_advertisement);
        initUI();
    }

    @Override
    protected void onDestroy() {
        // If the activity closes within the first 500 ms, removing the queued runnable keeps the
        // countdown from being created after destruction.
        handler.removeCallbacksAndMessages(null);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }


    private void initUI() {
        relativeLayout = findViewById(R.id.relativelayout);
        bgImageView = findViewById(R.id.img_spalsh);
        mGridView = findViewById(R.id.gridview_nine);
        mButton = findViewById(R.id.btn_ok);
        findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mGridView.setFocusable(false);//禁用焦点器
        adSort = SPrefUtils.getInt("adSort", 0);
        String adListJson = SPrefUtils.getString("adJsonHome", "");
        // finish() only requests closing; initUI keeps running with adList2 empty and reaches the
        // empty-list branch below.
        if (TextUtils.isEmpty(adListJson)) {
            finish();
        } else {
            SplashBean splashBean = JSON.parseObject(adListJson, SplashBean.class);
            // getAdList2 is itself a JSON string, so it is parsed a second time into the list of
            // ads.
            if (splashBean.getState()) {
                ArrayList<SplashBean.List> adlist = JSON.parseObject(splashBean.getAdList2(), new TypeReference<ArrayList<SplashBean.List>>() {
                });
                adList2.addAll(adlist);
            } else {
                finish();
            }
        }
        relativeLayout.setVisibility(View.VISIBLE);
        if (adList2.size() > 0) {
            // A stored background URL is loaded directly; otherwise the container gets the white
            // drawable and the image view shows only the placeholder color.
            if (!TextUtils.isEmpty(SPrefUtils.getString("adBg", ""))) {
                Glide.with(this).load(SPrefUtils.getString("adBg", "")).into(bgImageView);
            } else {
                relativeLayout.setBackground(getResources().getDrawable(R.drawable.splash_banner_bg_white));

                Glide.with(this).load(SPrefUtils.getString("adBg", ""))
                        .placeholder(R.color.color_ededef)
                        .into(bgImageView);

            }
            myGridViewAdatper = new MyGridViewAdatper();
            mGridView.setAdapter(myGridViewAdatper);
            // The adapter first binds with cell height 0; the listener refreshes it once the real
            // container height is known.
            onGlobalLayout();
        } else {
            finish();
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                mButton.setVisibility(View.VISIBLE);
                // Runs 5000 ms with a tick each 1000 ms, then finishes the activity.
                countDownTimer = new CountDownTimer(5000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Integer division plus one gives the label, e.g. 4999 ms left → 4 + 1 =
                        // "5秒", 999 ms → "1秒".
                        String time = String.valueOf((int) (millisUntilFinished / 1000) + 1);
                        mButton.setText(time + "秒");
                        // The same finish-on-tap listener is set again on every tick, so a tap at
                        // any point closes the activity.
                        mButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onFinish() {
                        finish();
                    }
                }.start();
            }
        }, 500);
        // The incremented count is stored right away, even when the activity is already finishing.
        SPrefUtils.setInt("adSort", ++adSort);
    }

    // 获取view的高度
    private void onGlobalLayout() {
        // Registered on the decor view so it fires after full window layouts, when relativeLayout
        // has a measured height.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Callbacks while the container is 1000 px or shorter are ignored and the listener
                // stays registered for the next layout pass.
                if (relativeLayout.getHeight() > 1000) {
                    try {
                        // Five rows share the height left after a 38 dp margin, e.g. if the
                        // container is 1914 px and Dp2Px(38) gives 114, each cell is (1914 − 114)
                        // / 5 = 360 px.
                        screenHeight = (relativeLayout.getHeight() - MyUtils.Dp2Px(38)) / 5;
                        myGridViewAdatper.notifyDataSetChanged();
                    } catch (Exception e) {
                    }

                    // Removed after the first qualifying pass so later layouts do not recompute
                    // the height or refresh the grid again.
                    getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);

                }
            }
        });
    }

    /**
     * Reports at most 10 cells, never more than adList2 holds. getView reads adList2.get(pos) for
     * each one.
     */
    class MyGridViewAdatper extends BaseAdapter {

        @Override
        public int getCount() {
            return Math.min(10, adList2.size());
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int pos, View view, ViewGroup viewGroup) {

            if (view == null) {
                // Recycled views skip inflation; only the image's height, URL and click listener
                // are rebound below.
                view = getLayoutInflater().inflate(R.layout.item_banner_splash, null);
            }
            ImageView imageView = (ImageView) MyUtils.getViewFromVH(view, R.id.img_banner);
            // Setting the height on every bind lets cells pick up screenHeight after
            // notifyDataSetChanged.
            imageView.getLayoutParams().height = screenHeight;
            String img_url = Constans.adlogourl + adList2.get(pos).getPic();
            String xImgUrl ;
            // The alternate picture is used only when MyUtils.isFullScreen() is true and the ad
            // has a non-empty xpic; both URLs are prefixed with Constans.adlogourl.
            if (MyUtils.isFullScreen()&&!TextUtils.isEmpty(adList2.get(pos).getXpic())){
                xImgUrl= Constans.adlogourl + adList2.get(pos).getXpic();
            }else {
                xImgUrl=img_url;
            }



            Glide.with(AdvertisementViewActivity.this).load(xImgUrl).placeholder(R.color.img_loading).into(imageView);

            // Routing priority: a positive market id wins, then a non-empty url, then the merchant
            // id.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = adList2.get(pos).getUrl();
                    int qiyeID = adList2.get(pos).getMerchantId();
                    int leibie = adList2.get(pos).getIsRz();
                    int marketId = adList2.get(pos).getMarketId();
                    int mType = adList2.get(pos).getMtp();
                    int isTj = 0;
                    // isTj only matters for market ads; for other ads it stays 0.
                    if (marketId > 0) {
                        isTj = adList2.get(pos).getIsTj();
                    }

                    // isTj 1 opens ShiChangQiYe, any other value ShiChangpPuTongQiYe; the market
                    // id goes as a string extra under "qiyeID".
                    if (marketId > 0) {
                        if (isTj == 1) {
                            Intent it = new Intent(AdvertisementViewActivity.this, ShiChangQiYe.class);
                            it.putExtra("qiyeID", marketId + "");
                            startActivity(it);
                            finish();
                        } else {
                            Intent it = new Intent(AdvertisementViewActivity.this, ShiChangpPuTongQiYe.class);
                            it.putExtra("qiyeID", marketId + "");
                            startActivity(it);
                            finish();
                        }
                    } else if (!(url.equals(""))) {
                        String httpUrl = "http://" + url;
                        Uri uri = Uri.parse(httpUrl);
                        Intent it = new Intent(AdvertisementViewActivity.this, WebUrlActivity.class);
                        it.putExtra("weburl", uri + "");
                        it.putExtra("panduan", "isAdver");
                        startActivity(it);
                        finish();
                    } else {
                        // An ad with no market, no url and merchant id 0 just closes the activity.
                        if (qiyeID == 0) {
                            finish();
                        } else {
                            // isRz 1 with mtp 2 picks a screen by template id; with mtp 4 it opens
                            // WuLiuRz under the "wlId" extra. Other mtp values start nothing and
                            // leave the activity open.
                            if (leibie == 1) {
                                if (mType == 2) {
                                    if (adList2.get(pos).getTemplateId() == 1) {
                                        Intent it = new Intent(AdvertisementViewActivity.this, MarblerezhengActivity.class);
                                        it.putExtra("qiyeID", qiyeID + "");
                                        startActivity(it);
                                        finish();
                                    } else {
                                        Intent it = new Intent(AdvertisementViewActivity.this, FragmentrezhengActivity.class);
                                        it.putExtra("qiyeID", qiyeID + "");
                                        startActivity(it);
                                        finish();
                                    }

                                }

                                if (mType == 4) {
                                    Intent it = new Intent(AdvertisementViewActivity.this, WuLiuRz.class);
                                    it.putExtra("wlId", qiyeID + "");
                                    startActivity(it);
                                    finish();
                                }

                            }
                            // isRz 2 with mtp 2 opens LongxingshicaiActivity, with mtp 4 WuLiuPt;
                            // other combinations start nothing.
                            if (leibie == 2) {
                                if (mType == 2) {
                                    Intent it = new Intent(AdvertisementViewActivity.this, LongxingshicaiActivity.class);
                                    it.putExtra("qiyeID", qiyeID + "");
                                    startActivity(it);
                                    finish();
                                }

                                if (mType == 4) {
                                    Intent it = new Intent(AdvertisementViewActivity.this, WuLiuPt.class);
                                    it.putExtra("wlId", qiyeID + "");
                                    startActivity(it);
                                    finish();
                                }
                            }
                        }
                    }

                }
            });
            return view;
        }
    }
}
