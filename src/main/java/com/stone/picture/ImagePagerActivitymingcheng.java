/*
 * Shows a swipeable full-screen gallery of image URLs passed in the launching intent, with an
 * optional name per page and a play icon on pages that have a video URL. Each page is a fragment
 * built from the image, original-image and video entries at the same index, so the arrays act as
 * parallel lists. A page-change listener keeps currentPosition, the "n of total" indicator, the
 * name and the play icon in step with the visible page. The save button checks the storage
 * permission, then runs networkTask on a new thread, which downloads the current image, stamps a
 * downloaded watermark on it, writes a JPEG and hands the result text to messageHandler.
 * messageHandler hides the progress bar and shows the toast on the main thread.
 */
package com.stone.picture;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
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

/**
 * Activity that hosts the pager and owns the save flow. The save state (currentPosition,
 * mSaveMessage) is shared between the UI thread and the download thread.
 */
public class ImagePagerActivitymingcheng extends FragmentActivity implements View.OnClickListener {

    /**
     * Intent extra keys: the start page index, the image URL array, the per-page name array, the
     * optional original-image URL array and the optional video URL array.
     */
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_NAME = "image_name";
    public static final String EXTRA_IMAGE_ORIGINALPIC = "originalPic_urls";
    public static final String EXTRA_VIDEO_URLS = "video_urls";

    private HackyViewPager mPager;
    private int pagerPosition;
    private ProgressBar progressBar;
    private TextView tvSave;
    private TextView indicator;
    //显示图片名称
    private TextView tupianmingcheng;
    /**
     * Parallel arrays indexed by page position. Only urls decides the page count; the others are
     * read at the same index when present.
     */
    private String[] urls;
    private String[] videos;
    private String[] mingcheng;
    private String[] orgUrls;
    private ImageView imgPlay;
    private ImagePagerAdapter mAdapter;
    /**
     * Written by the adapter's getItem for the most recently built page, which with preloading may
     * be a neighbour rather than the visible page.
     */
    String mUrl;
    String mVideoUrl;
    String mOrgUrl;
    ImageDetailOrgFragment1 mImageDetailOrgFragment;

    /**
     * Set by onPageSelected and read by networkTask on the worker thread to choose which image to
     * save.
     */
    private int currentPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_picture_pagermingcheng);

        findViewById(R.id.tv_dantu_fanhui).setOnClickListener(this);
        tvSave = findViewById(R.id.tv_dantu_baocun);
        tvSave.setOnClickListener(this);

        Intent intent = getIntent();
        pagerPosition = intent.getIntExtra(EXTRA_IMAGE_INDEX, 0);
        // After recreation, the saved page overrides the index from the intent.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }
        currentPosition = pagerPosition;
        urls = intent.getStringArrayExtra(EXTRA_IMAGE_URLS);
        //图片名称
        mingcheng = intent.getStringArrayExtra(EXTRA_IMAGE_NAME);
        // orgUrls stays null when the extra is missing or empty, and the adapter then passes "" as
        // the original URL.
        if (intent.getStringArrayExtra(EXTRA_IMAGE_ORIGINALPIC) != null && intent.getStringArrayExtra(EXTRA_IMAGE_ORIGINALPIC).length > 0) {
            orgUrls = intent.getStringArrayExtra(EXTRA_IMAGE_ORIGINALPIC);
        }
        videos = intent.getStringArrayExtra(EXTRA_VIDEO_URLS);


        progressBar = findViewById(R.id.loading);
        mPager = findViewById(R.id.pager_hacky);
        mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), urls, orgUrls);
        mPager.setAdapter(mAdapter);
        indicator = findViewById(R.id.indicator);
        tupianmingcheng = findViewById(R.id.indicator_mingcheng);

        imgPlay = findViewById(R.id.img_play);
        if (videos != null && videos.length > 0 && !TextUtils.isEmpty(videos[0])) {
            imgPlay.setVisibility(View.VISIBLE);
        } else {
            imgPlay.setVisibility(View.INVISIBLE);
        }

        // Starts at page 1 of the count. If pagerPosition is not 0, the setCurrentItem call below
        // fires onPageSelected, which rewrites it; e.g. index 2 of 5 becomes "3" of 5.
        CharSequence text = getString(R.string.viewpager_indicator, 1, mPager.getAdapter().getCount());
        indicator.setText(text);

        if (mingcheng != null && mingcheng.length > 0) {
            // The name array must have an entry at pagerPosition, or this indexing throws.
            tupianmingcheng.setText(mingcheng[pagerPosition]);
        }

        // 更新下标
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                CharSequence text = getString(R.string.viewpager_indicator, position + 1, mPager
                        .getAdapter().getCount());
                indicator.setText(text);

                if (mingcheng != null && mingcheng.length > 0) {
                    tupianmingcheng.setText(mingcheng[position]);
                }

                // A non-null videos array must have an entry for every page, since it is indexed
                // by position without a length check.
                if (videos != null && !TextUtils.isEmpty(videos[position])) {
                    imgPlay.setVisibility(View.VISIBLE);
                } else {
                    imgPlay.setVisibility(View.INVISIBLE);
                }
            }

        });

        // The listener is registered first so that moving to a non-zero start page updates the
        // labels.
        mPager.setCurrentItem(pagerPosition);
        // Keeps one page built on each side of the visible one.
        mPager.setOffscreenPageLimit(1);

    }

    /**
     * Only on API 19 and above: makes the status bar translucent and tints it through
     * SystemStatusManager.
     */
    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.color_333333);
        }
    }

    @Override
    public void onBackPressed() {
        ToastUtils.hideCustomToast();
        // Replaces the default close transition with the zoom-out animation.
        overridePendingTransition(0, R.anim.zoom_exit);
        super.onBackPressed();
    }

    private static final String STATE_POSITION = "STATE_POSITION";

    /**
     * 保存当前页位置，重建时恢复到该页
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate so a recreated activity reopens on the same page.
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    /**
     * 保存图片
     */
    Runnable networkTask = new Runnable() {
        @Override
        public void run() {

            // Snapshots the index once, so a swipe during the download cannot make the file name
            // and the download use different pages.
            final int position = currentPosition;
            // The file name comes from the URL. If that file already exists in the save directory,
            // nothing is downloaded and the message reports it as existing.
            String fileName = MyUtils.getFileNameFromUrl(urls[position]);
            File mDir = new File(Constans.DIR_IMAGE_SAVE);
            if (!mDir.exists()) {
                mDir.mkdirs();
            }

            try {
                File file = new File(Constans.DIR_IMAGE_SAVE, fileName);
                if (!file.exists()) {
                    //网络获取图片
                    URL mUrl = new URL(urls[position]);
                    InputStream inStream = mUrl.openStream();

                    byte[] data = readInputStream(inStream);
                    // decodeByteArray returns null for undecodable data. The getWidth call then
                    // throws, and the generic catch reports the save as failed.
                    Bitmap mBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

                    //网络获取水印图片
                    byte[] data1;
                    // Picks the watermark by image width: a width of 1080 uses WATERIMAGE, while
                    // 800 or less uses WATERIMAGE1.
                    if (mBitmap.getWidth() > 800) {
                        URL waterUrl = new URL(Constans.WATERIMAGE);
                        InputStream inStream1 = waterUrl.openStream();
                        data1 = readInputStream(inStream1);
                    } else {
                        URL waterUrl = new URL(Constans.WATERIMAGE1);
                        InputStream inStream1 = waterUrl.openStream();
                        data1 = readInputStream(inStream1);
                    }
                    Bitmap mBitmap1 = BitmapFactory.decodeByteArray(data1, 0, data1.length);

                    mBitmap = MyUtils.createWaterMaskBitmap(mBitmap, mBitmap1);
                    // Closes the stream in finally, so the file handle is released even if
                    // compress throws. Quality 100 keeps maximum JPEG quality.
                    FileOutputStream outStream = new FileOutputStream(file);
                    try {
                        mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                    } finally {
                        outStream.close();
                    }
                    mSaveMessage = "保存成功";
                } else {
                    mSaveMessage = "文件已经存在";
                }
                //通知相册更新
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(file));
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
            // Sent on every path, success or failure, so the progress bar shown before the thread
            // started is always hidden.
            messageHandler.sendMessage(messageHandler.obtainMessage());
        }
    };
    /**
     * Written on the worker thread before the message is sent, and read by the handler on the main
     * thread.
     */
    String mSaveMessage;
    /**
     * Created with the no-argument constructor while the activity is constructed on the main
     * thread, so handleMessage runs on the main looper where views may be touched.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            progressBar.setVisibility(View.GONE);
            ToastUtils.showCustomToast(ImagePagerActivitymingcheng.this, mSaveMessage);
        }

    };

    /**
     * 从InputStream中读取数据，转换成byte[]
     */
    public static byte[] readInputStream(InputStream inputStream) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024 * 4];
        int n = 0;
        try {
            while ((n = inputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, n);
            }
        } finally {
            inputStream.close();
        }
        bos.close();
        return bos.toByteArray();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back button: closes the screen with the same hide-toast and zoom-out steps as the
            // system back key.
            case R.id.tv_dantu_fanhui:
                finish();
                ToastUtils.hideCustomToast();
                overridePendingTransition(0, R.anim.zoom_exit);
                break;

            case R.id.tv_dantu_baocun:
                // Without write permission, this only requests it. The save then resumes in
                // onRequestPermissionsResult once permission is granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    new Thread(networkTask).start();
                }

                break;

            default:
                break;
        }
    }

    private static final int REQUEST_EXTERNAL_STORAGE = 0;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE:
                // Starts the same save as the button when MyUtils.verifyPermissions accepts the
                // results; otherwise it asks the user to enable storage permission.
                if (MyUtils.verifyPermissions(grantResults)) {
                    progressBar.setVisibility(View.VISIBLE);
                    new Thread(networkTask).start();
                } else {
                    ToastUtils.showCustomToast(ImagePagerActivitymingcheng.this, "请打开存储权限");
                }
                break;

            default:
                break;
        }
    }

    /**
     * 适配器
     */
    public class ImagePagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Image URLs that define the pages, and the optional original-image URLs at matching
         * indexes.
         */
        public String[] fileList;
        public String[] orgUrl;

        public ImagePagerAdapter(FragmentManager fm, String[] fileList, String[] orgUrl) {
            super(fm);
            this.fileList = fileList;
            this.orgUrl = orgUrl;
        }

        @Override
        public int getCount() {
            // A null URL array gives an empty pager instead of throwing.
            return fileList == null ? 0 : fileList.length;
        }


        @Override
        public Fragment getItem(int position) {
            // Builds a fresh fragment for the page. Missing original or video arrays become "",
            // and non-null ones must be at least as long as fileList.
            mUrl = fileList[position];
            if (orgUrl == null) {
                mOrgUrl = "";
            } else {
                mOrgUrl = orgUrl[position];
            }

            if (videos == null) {
                mVideoUrl = "";
            } else {
                mVideoUrl = videos[position];
            }
            mImageDetailOrgFragment = ImageDetailOrgFragment1.newInstance(mUrl, mOrgUrl, mVideoUrl);
            return mImageDetailOrgFragment;
        }

        /**
         * These overrides only delegate to FragmentStatePagerAdapter, which saves and restores
         * fragment state across page destruction and activity recreation.
         */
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
}
