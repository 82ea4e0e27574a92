/*
 * Shows a swipeable full-screen gallery of images passed in as parallel Intent arrays, with a
 * caption, a description, an optional source link and an optional 3D panorama link for each page.
 * onCreate reads the arrays, fills the captions for the start page and registers a page listener
 * that refreshes them on each swipe. ImagePagerAdapter builds one ImageDetailOrgFragment per page
 * from the display and original URL arrays. The save button checks the storage permission, then
 * runs networkTask on a new thread; the task downloads the current image, watermarks it, writes it
 * as JPEG and has messageHandler report the result on the main thread. The source link goes
 * through tiaozhuan to a market, enterprise, logistics or web page, chosen by per-image ids and
 * flags.
 */
package com.stone.picture;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.scb.scb126.R;
import com.stone.activitysAndInnerFragments.putongqiye.LongxingshicaiActivity;
import com.stone.activitysAndInnerFragments.putongqiye.ShiChangpPuTongQiYe;
import com.stone.activitysAndInnerFragments.putongqiye.WuLiuPt;
import com.stone.activitysAndInnerFragments.renzhengqiye.FragmentrezhengActivity;
import com.stone.activitysAndInnerFragments.renzhengqiye.ShiChangQiYe;
import com.stone.activitysAndInnerFragments.renzhengqiye.WuLiuRz;
import com.stone.jingzhuang.JingZhuangSanDi;
import com.stone.menu.WebUrlActivity;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImagePagerActivityJingZhuang extends FragmentActivity
        implements View.OnClickListener {

    /**
     * Intent extra keys a caller uses to pass the per-image arrays; each array is read by index
     * with the pager position, so every array must hold at least as many entries as the image URL
     * array.
     */
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_ORIGINALPIC = "originalPic_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_CONTENT = "image_content";
    public static final String EXTRA_IMAGE_NAME = "image_name";
    public static final String EXTRA_QUANJING_ID = "quanjingid";
    public static final String EXTRA_TPNM = "tpnm";
    public static final String EXTRA_ISRZ = "isrz";
    public static final String EXTRA_MARKETID = "marketId";
    public static final String EXTRA_MERCHANTID = "merchantId";
    public static final String EXTRA_SOURCE = "source";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TP = "tp";
    public static final String EXTRA_HAS_QUANJING = "hasquanjing";
    /**
     * Bundle key for the pager position saved across recreation; on restore it takes precedence
     * over EXTRA_IMAGE_INDEX.
     */
    private static final String STATE_POSITION = "STATE_POSITION";
    ImageDetailOrgFragment mImageDetailOrgFragment;
    /**
     * mUrl, mOrgUrl and mImageDetailOrgFragment are overwritten by the adapter each time it
     * creates a page, so they hold the last page built, which may be an off-screen neighbour
     * rather than the visible one. mSaveMessage carries the save result from the worker thread to
     * messageHandler.
     */
    String mUrl, mOrgUrl, mSaveMessage;
    /**
     * Starts false; the description toggle in onClick flips it on each tap, and true is the state
     * in which the description is set to zero lines.
     */
    private boolean isExpend = false;
    private HackyViewPager mPager;
    private ImagePagerAdapter mAdapter;
    private int pagerPosition;
    private String[] urls;
    private String[] orgUrls;
    private TextView indicator;
    private TextView tupianmingcheng;
    private TextView tupianjieshao;
    /**
     * Tracks the page shown now; written by onPageSelected and read once by networkTask to pick
     * which image to save.
     */
    private int currentPosition;
    /**
     * Parallel per-image arrays indexed by page position, filled straight from the Intent in
     * onCreate.
     */
    private String[] jieshao;
    private String[] mingcheng;
    private String[] id;
    private String[] tpnm;
    private int[] isrz;
    private int[] merchantId;
    private int[] marketId;
    private int[] tp;
    private String[] url;
    private String[] source;
    private String[] hasqj;
    private TextView tvQuanjing;
    private TextView tvSource;
    private ProgressBar progressBar;
    private TextView isView;

    /**
     * Runs on a plain background thread, so it does network and disk work off the main thread and
     * reports back only through messageHandler.
     */
    Runnable networkTask = new Runnable() {
        @Override
        public void run() {
            // 在这里进行 http request.网络请求相关操作
            final int position = currentPosition;
            String fileName = MyUtils.getFileNameFromUrl(urls[position]);
            File appDir = new File(Constans.DIR_IMAGE_SAVE);
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            try {
                File file = new File(Constans.DIR_IMAGE_SAVE, fileName);
                // An existing file with the same name is not downloaded again; the media scan
                // below still runs for it.
                if (file.exists()) {
                    mSaveMessage = "文件已经存在";
                } else {
                    byte[] mByte = readInputStream(new URL(urls[position]).openStream());

                    Bitmap bitmap1 = BitmapFactory.decodeByteArray(mByte, 0, mByte.length);
                    byte[] markByte;
                    // The watermark image is chosen by source width: a 1200-pixel-wide photo takes
                    // WATERIMAGE, while one 800 pixels wide or narrower takes WATERIMAGE1.
                    if (bitmap1.getWidth() > 800) {
                        markByte = readInputStream(new URL(Constans.WATERIMAGE).openStream());
                    } else {
                        markByte = readInputStream(new URL(Constans.WATERIMAGE1).openStream());
                    }
                    Bitmap bitmap2 = BitmapFactory.decodeByteArray(markByte, 0, markByte.length);
                    Bitmap target = MyUtils.createWaterMaskBitmap(bitmap1, bitmap2);
                    FileOutputStream fout = new FileOutputStream(file);
                    try {
                        // Quality 100 is the highest JPEG quality; the finally block closes the
                        // stream even when compress throws.
                        target.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                    } finally {
                        fout.close();
                    }
                    mSaveMessage = "保存成功";
                }
                // Asks the media scanner to index the file so it appears in gallery apps; this is
                // skipped when any step above throws, since control jumps to a catch.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                sendBroadcast(intent);
            } catch (FileNotFoundException e) {
                mSaveMessage = "保存失败";
                e.printStackTrace();
            } catch (IOException e) {
                mSaveMessage = "保存失败";
                e.printStackTrace();
            } catch (Exception e) {
                mSaveMessage = "保存失败";
                e.printStackTrace();
            }
            // The message carries no data; the handler reads mSaveMessage, which is set on every
            // path above before this line runs.
            messageHandler.sendMessage(messageHandler.obtainMessage());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Failures while tinting the status bar are swallowed so the screen still opens.
            setTranslucentStatus();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_picture_pagerjingzhuang);
        findViewById(R.id.tv_dantu_fanhui).setOnClickListener(this);
        findViewById(R.id.tv_dantu_baocun).setOnClickListener(this);
        findViewById(R.id.is_jieshao_more).setOnClickListener(this);
        isView = findViewById(R.id.is_view_content);
        tvQuanjing = findViewById(R.id.textview_3d_quanjing);
        tvSource = findViewById(R.id.textview_source);
        Intent intent = getIntent();
        pagerPosition = intent.getIntExtra(EXTRA_IMAGE_INDEX, 0);
        // After recreation the saved position replaces the Intent index, so the user returns to
        // the page they were on.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }
        currentPosition = pagerPosition;
        urls = intent.getStringArrayExtra(EXTRA_IMAGE_URLS);
        mingcheng = intent.getStringArrayExtra(EXTRA_IMAGE_NAME);
        jieshao = intent.getStringArrayExtra(EXTRA_IMAGE_CONTENT);
        id = intent.getStringArrayExtra(EXTRA_QUANJING_ID);
        tpnm = intent.getStringArrayExtra(EXTRA_TPNM);
        isrz = intent.getIntArrayExtra(EXTRA_ISRZ);
        merchantId = intent.getIntArrayExtra(EXTRA_MERCHANTID);
        marketId = intent.getIntArrayExtra(EXTRA_MARKETID);
        tp = intent.getIntArrayExtra(EXTRA_TP);
        url = intent.getStringArrayExtra(EXTRA_URL);
        source = intent.getStringArrayExtra(EXTRA_SOURCE);
        if (intent.getStringArrayExtra(EXTRA_IMAGE_ORIGINALPIC) != null && intent.getStringArrayExtra(EXTRA_IMAGE_ORIGINALPIC).length > 0) {
            orgUrls = intent.getStringArrayExtra(EXTRA_IMAGE_ORIGINALPIC);
        }
        if (intent.getStringArrayExtra(EXTRA_HAS_QUANJING) != null && intent.getStringArrayExtra(EXTRA_HAS_QUANJING).length > 0) {
            hasqj = intent.getStringArrayExtra(EXTRA_HAS_QUANJING);
        }
        // An empty or missing flag entry for the start page hides the 3D panorama link; otherwise
        // the link opens JingZhuangSanDi with a detail URL built from the page's id.
        if (hasqj[pagerPosition] == null || hasqj[pagerPosition].equals("")) {
            tvQuanjing.setVisibility(View.GONE);
        } else {
            tvQuanjing.setVisibility(View.VISIBLE);
            tvQuanjing.setText(tpnm[pagerPosition] + "-3D全景");

            tvQuanjing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // pagerPosition is read at click time, and this listener is replaced by
                    // onPageSelected on every swipe, so it only applies while the start page is
                    // still shown.
                    Uri uri = Uri.parse(Constans.ROOTHOST + "queryWebHardCoverDetail?id=" + id[pagerPosition]);
                    Intent intent = new Intent(ImagePagerActivityJingZhuang.this, JingZhuangSanDi.class);
                    intent.putExtra("webtitle", tpnm[pagerPosition]);
                    intent.putExtra("weburl", uri + "");
                    startActivity(intent);
                }
            });
        }
        progressBar = findViewById(R.id.loading);
        mPager = findViewById(R.id.pager_hacky);
        mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), urls, orgUrls);
        mPager.setAdapter(mAdapter);
        indicator = findViewById(R.id.indicator);
        tupianmingcheng = findViewById(R.id.indicator_mingcheng);
        tupianjieshao = findViewById(R.id.indicator_jieshao);
        tupianjieshao.setMaxLines(10);
        tupianjieshao.setMovementMethod(new ScrollingMovementMethod());

        // Shows 1 as the page number even for a later start index; in that case setCurrentItem
        // below selects a different page, which fires onPageSelected and rewrites this text with
        // the right number.
        CharSequence text = getString(R.string.viewpager_indicator, 1, mPager.getAdapter().getCount());
        indicator.setText(text);
        tupianmingcheng.setText(mingcheng[pagerPosition]);
        // These start-page fills are needed because no page-change callback fires when the pager
        // starts on page 0.
        if (jieshao[pagerPosition] == null || jieshao[pagerPosition].equals("")) {
            tupianjieshao.setText("暂无相关介绍！");
        } else {
            tupianjieshao.setText(jieshao[pagerPosition]);
        }
        if (TextUtils.isEmpty(source[pagerPosition])) {
            tvSource.setVisibility(View.GONE);
        } else {
            tvSource.setVisibility(View.VISIBLE);
            tvSource.setText("来源:" + source[pagerPosition]);
            tvSource.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // source is passed twice, once as the web title and once as the analytics
                    // label.
                    tiaozhuan(marketId[pagerPosition], url[pagerPosition], source[pagerPosition], merchantId[pagerPosition], tp[pagerPosition], isrz[pagerPosition], mingcheng[pagerPosition], source[pagerPosition]);
                }
            });
        }
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(final int position) {
                // Each selection refreshes every per-page view and replaces both click listeners
                // so they capture this position.
                currentPosition = position;
                CharSequence text = getString(R.string.viewpager_indicator, position + 1, mPager
                        .getAdapter().getCount());
                indicator.setText(text);
                tupianmingcheng.setText(mingcheng[position]);

                if (jieshao[position] == null || jieshao[position].equals("")) {
                    tupianjieshao.setText("暂无相关介绍！");
                } else {
                    tupianjieshao.setText(jieshao[position]);
                }
                if (TextUtils.isEmpty(source[position])) {
                    tvSource.setVisibility(View.GONE);
                } else {
                    tvSource.setVisibility(View.VISIBLE);
                    tvSource.setText("来源:" + source[position]);
                    tvSource.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // position is final and captured, so this click always acts on the
                            // page that was selected when the listener was set.
                            tiaozhuan(marketId[position], url[position], source[position], merchantId[position], tp[position], isrz[position], mingcheng[position], source[position]);
                        }
                    });
                }

                if (hasqj[position] == null || hasqj[position].equals("")) {
                    tvQuanjing.setVisibility(View.GONE);
                } else {
                    tvQuanjing.setVisibility(View.VISIBLE);
                    tvQuanjing.setText(mingcheng[position] + "3D全景");
                    tvQuanjing.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Uri uri = Uri.parse(Constans.ROOTHOST + "queryWebHardCoverDetail?id=" + id[position]);
                            Intent intent = new Intent(ImagePagerActivityJingZhuang.this, JingZhuangSanDi.class);
                            intent.putExtra("webtitle", mingcheng[position]);
                            intent.putExtra("weburl", uri + "");
                            startActivity(intent);
                        }
                    });
                }
            }

        });
        // Moves to the requested start page, so with index 3 of 5 the indicator reads 4 of the
        // total.
        mPager.setCurrentItem(pagerPosition);
        //预加载数量
        mPager.setOffscreenPageLimit(1);
    }

    /**
     * Chooses a destination from the image's ids: a positive marketId opens a market page whose
     * class depends on isrz, 1 or 2; isrz values other than 1 or 2 open nothing. Otherwise a
     * non-empty url opens a web page, and an empty url falls back to an enterprise page for tp 2
     * or a logistics page for tp 4, again split by isrz.
     */
    private void tiaozhuan(int marketId, String url, String source, int merchantId, int tp, int isrz, String mingcheng, String source1) {
        if (marketId > 0) {//市场
            // Records an analytics event before navigating; it is sent whenever the market branch
            // is taken, even if no page opens.
            MyUtils.setShangjiaBigData(ImagePagerActivityJingZhuang.this, marketId, source1, "精装~首页", mingcheng, "", "", "", "", "");
            if (isrz == 1) {
                Intent intent = new Intent(ImagePagerActivityJingZhuang.this, ShiChangQiYe.class);
                intent.putExtra("qiyeID", marketId + "");
                startActivity(intent);
            }
            if (isrz == 2) {
                Intent intent = new Intent(ImagePagerActivityJingZhuang.this, ShiChangpPuTongQiYe.class);
                intent.putExtra("qiyeID", marketId + "");
                startActivity(intent);
            }
        } else {//企业
            if (!url.equals("")) {
                Uri uri = Uri.parse("http://" + url);
                Intent intent = new Intent(ImagePagerActivityJingZhuang.this, WebUrlActivity.class);
                intent.putExtra("webtitle", source);
                intent.putExtra("weburl", uri + "");
                startActivity(intent);
            } else {
                MyUtils.setEnterpriseBigData(ImagePagerActivityJingZhuang.this, marketId, source1, "精装~首页", mingcheng, "", "", "", "");
                if (tp == 2) {
                    if (isrz == 1) {
                        Intent intent = new Intent(ImagePagerActivityJingZhuang.this, FragmentrezhengActivity.class);
                        intent.putExtra("qiyeID", merchantId + "");
                        startActivity(intent);
                    }
                    if (isrz == 2) {
                        Intent intent = new Intent(ImagePagerActivityJingZhuang.this, LongxingshicaiActivity.class);
                        intent.putExtra("qiyeID", merchantId + "");
                        startActivity(intent);
                    }
                } else if (tp == 4) {
                    MyUtils.setWuliuBigData(ImagePagerActivityJingZhuang.this, marketId, source1, "精装~首页", mingcheng, "", "", "", "");
                    if (isrz == 1) {
                        Intent intent = new Intent(ImagePagerActivityJingZhuang.this, WuLiuRz.class);
                        intent.putExtra("wlId", merchantId + "");
                        startActivity(intent);
                    }
                    if (isrz == 2) {
                        Intent intent = new Intent(ImagePagerActivityJingZhuang.this, WuLiuPt.class);
                        intent.putExtra("wlId", merchantId + "");
                        startActivity(intent);
                    }
                }
            }

        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus() {
        // Only KitKat and later support the translucent status flag; older versions keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.color_333333);//通知栏所需颜色
        }
    }

    @Override
    public void onBackPressed() {
        ToastUtils.hideCustomToast();
        // Replaces the default exit animation with a zoom-out; it must be set before the activity
        // finishes for it to apply.
        overridePendingTransition(0, R.anim.zoom_exit);
        super.onBackPressed();
    }

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            progressBar.setVisibility(View.GONE);
            ToastUtils.showCustomToast(ImagePagerActivityJingZhuang.this, mSaveMessage);
        }

    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the live pager item, not pagerPosition, which keeps only the start index.
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    /**
     * A state-saving adapter destroys off-screen fragments and keeps only their saved state, which
     * limits memory for long galleries. It indexes fileList and orgUrl with the same position, so
     * orgUrl must be at least as long as fileList.
     */
    public class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public String[] fileList;
        public String[] orgUrl;

        public ImagePagerAdapter(FragmentManager fm, String[] fList, String[] org) {
            super(fm);
            this.fileList = fList;
            this.orgUrl = org;
        }

        @Override
        public int getCount() {
            // A null URL array yields an empty pager rather than an exception.
            return fileList == null ? 0 : fileList.length;
        }

        @Override
        public Fragment getItem(int position) {
            mUrl = fileList[position];
            mOrgUrl = orgUrl[position];
            mImageDetailOrgFragment = ImageDetailOrgFragment.newInstance(mUrl, mOrgUrl);
            return mImageDetailOrgFragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            super.restoreState(state, loader);
        }

    }

    /**
     * Reads the whole stream into memory in chunks of up to 4096 bytes; a 10,000-byte image takes
     * at least three reads. The input stream is closed even if a read throws, and the caller owns
     * the returned array.
     */
    public static byte[] readInputStream(InputStream inputStream) throws Exception {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024 * 4];
        int n = 0;
        try {
            while ((n = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, n);
            }
            // Closing a ByteArrayOutputStream has no effect, so toByteArray below still returns
            // the collected bytes.
            byteArrayOutputStream.close();
        } finally {
            inputStream.close();
        }
        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.is_jieshao_more:
                // When collapsed, this restores a 10-line cap with scrolling; otherwise
                // setLines(0) pins both the minimum and maximum line counts to zero so the
                // description takes no text lines. The label text and arrow drawable change to
                // match.
                if (isExpend) {
                    tupianjieshao.setMinLines(0);//设置行
                    tupianjieshao.setMaxLines(10);//设置行

                    tupianjieshao.setMovementMethod(new ScrollingMovementMethod());//滚动
                    isView.setText("关闭");
                    Drawable drawable = getResources().getDrawable(R.drawable.area_1);
                    // setCompoundDrawables draws nothing unless the drawable has bounds, so they
                    // are set to its natural size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    isView.setCompoundDrawables(null, null, drawable, null);
                    isExpend = false;
                } else {
                    tupianjieshao.setLines(0);
                    isView.setText("展开");
                    Drawable drawable = getResources().getDrawable(R.drawable.area_2);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    isView.setCompoundDrawables(null, null, drawable, null);
                    isExpend = true;
                }
                break;
            case R.id.tv_dantu_baocun:
                // Request code 0 is matched in
                // onRequestPermissionsResult, which starts the save once the permission is
                // granted.
                if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    new Thread(networkTask).start();
                }
                break;
            case R.id.tv_dantu_fanhui:
                // Same exit path as onBackPressed: the toast is hidden and the zoom-out transition
                // is applied.
                finish();
                ToastUtils.hideCustomToast();
                overridePendingTransition(0, R.anim.zoom_exit);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            // Storage permission result: save the image once it has been granted
            if (MyUtils.verifyPermissions(grantResults)) {
                progressBar.setVisibility(View.VISIBLE);
                new Thread(networkTask).start();
            } else {
                // A denial shows a toast asking the user to turn on storage permission, and
                // nothing is saved.
                ToastUtils.showCustomToast(this, "请打开存储权限");
            }
        }
    }
}
