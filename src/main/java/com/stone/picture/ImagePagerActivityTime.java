/*
 * Shows a swipeable full-screen gallery built from parallel string arrays in the launching intent
 * (image URLs, optional original URLs, names, introductions, publish times), one
 * ImageDetailOrgFragment per page, with the current page's name, introduction and time shown under
 * the pager. Tapping save checks the storage permission (asking for it if needed) and then runs
 * networkTask on a new thread. That task downloads the current image, overlays a downloaded
 * watermark and writes a JPEG into the save folder. It then posts to messageHandler, which hides
 * the progress bar on the main thread and toasts mSaveMessage. currentPosition and mSaveMessage
 * are the state the main thread and the worker share.
 */
package com.stone.picture;

import android.Manifest;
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
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
 * 大图浏览页面,显示图片名称、介绍和发布时间,并可保存带水印的图片
 */
public class ImagePagerActivityTime extends FragmentActivity implements View.OnClickListener {

    public static final String EXTRA_IMAGE_URLS = "image_urls";// 大图URL图片
    public static final String EXTRA_IMAGE_ORIGINALPIC = "originalPic_urls";// 原图URL图片
    /**
     * Start page index; defaults to 0 when the extra is absent.
     */
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_NAME = "image_name";// 图片名称
    public static final String EXTRA_IMAGE_CONTENT = "image_content";// 图片介绍
    /**
     * Publish-time array; an empty or null entry hides the time label for that page.
     */
    public static final String EXTRA_IMAGE_TIME = "image_time";

    private HackyViewPager mPager;
    private ImagePagerAdapter mAdapter;
    private int pagerPosition;
    private TextView indicator;
    private TextView tupianjieshao, tupianmingcheng, isView, tvTime;
    /**
     * True while the introduction is collapsed to zero lines; onClick flips it on each tap of the
     * expand control.
     */
    private boolean isExpend = false;
    /**
     * Index of the page on screen, updated by onPageSelected and read by networkTask on its worker
     * thread to pick which URL to save.
     */
    private int currentPosition;

    private static final String STATE_POSITION = "STATE_POSITION";
    /**
     * The name, introduction and time arrays are indexed with the same position as urls, so each
     * must be non-null and at least as long as urls.
     */
    private String[] urls, orgUrls, mingcheng, jieshao, shijian;// 大图URL图片,原图数组,图片对应的名称,图片对应的介绍,发布时间
    /**
     * mUrl and mOrgUrl are overwritten by the adapter on every page creation; mSaveMessage is
     * written by networkTask and read by messageHandler.
     */
    String mUrl, mOrgUrl, mSaveMessage;

    private ProgressBar progressBar;// 进度条

    /**
     * Holds the fragment created most recently, which with neighbour preloading can be a page next
     * to the visible one.
     */
    ImageDetailOrgFragment mImageDetailOrgFragment;

    // 1,展示大图
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 大图页面菜单(状态栏设置)
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }

        setContentView(R.layout.activity_picture_pagertime);
        // 大图页面单击事件
        findViewById(R.id.tv_dantu_fanhui).setOnClickListener(this);
        findViewById(R.id.tv_dantu_baocun).setOnClickListener(this);
        // 展开详细介绍的按钮
        findViewById(R.id.is_jieshao_more).setOnClickListener(this);
        isView = findViewById(R.id.is_view_content);

        // 接收数据
        Intent intent = getIntent();
        currentPosition = pagerPosition = intent.getIntExtra(EXTRA_IMAGE_INDEX, 0);
        // A restored position takes precedence over the intent index, so recreation returns to the
        // page last shown, and the labels below show that page.
        if (savedInstanceState != null) {
            currentPosition = pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }
        // 大图图片为必传参数
        urls = intent.getStringArrayExtra(EXTRA_IMAGE_URLS);

        // 大图图片名为必传参数
        mingcheng = intent.getStringArrayExtra(EXTRA_IMAGE_NAME);
        // 大图图片介绍为必传参数
        jieshao = intent.getStringArrayExtra(EXTRA_IMAGE_CONTENT);

        shijian = intent.getStringArrayExtra(EXTRA_IMAGE_TIME);

        // 大图原图判断,如果有原图,用原图,如果没有,用正常图片
        if (intent.getStringArrayExtra(EXTRA_IMAGE_ORIGINALPIC) != null && intent.getStringArrayExtra(EXTRA_IMAGE_ORIGINALPIC).length > 0) {
            orgUrls = intent.getStringArrayExtra(EXTRA_IMAGE_ORIGINALPIC);
        }

        progressBar = findViewById(R.id.loading);

        mPager = findViewById(R.id.pager_hacky);
        // Page count comes from urls alone; orgUrls, when present, is indexed with the same
        // positions.
        mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), urls, orgUrls);
        mPager.setAdapter(mAdapter);


        indicator = findViewById(R.id.indicator);
        tupianmingcheng = findViewById(R.id.indicator_mingcheng);
        tupianjieshao = findViewById(R.id.indicator_jieshao);
        tvTime = findViewById(R.id.tv_adddate);

        // Caps the introduction at ten lines, and the scrolling movement method lets longer text
        // scroll inside that box.
        tupianjieshao.setMaxLines(10);
        // 如果详细信息特别多,设置信息为可以滚动的
        tupianjieshao.setMovementMethod(new ScrollingMovementMethod());

        // The counter starts at 1 of N; for a nonzero start index, the setCurrentItem call at the
        // end of onCreate fires onPageSelected, which rewrites it.
        CharSequence text = getString(R.string.viewpager_indicator, 1, mPager.getAdapter().getCount());
        indicator.setText(text);
        tupianmingcheng.setText(mingcheng[pagerPosition]);
        if (jieshao[pagerPosition] != null && !jieshao[pagerPosition].equals("")) {
            tupianjieshao.setText(jieshao[pagerPosition]);
        } else {
            tupianjieshao.setText("暂无相关介绍！");
        }

        // TextUtils.isEmpty covers both null and "", so a page without a time hides the label
        // instead of showing the prefix alone.
        if (!TextUtils.isEmpty(shijian[pagerPosition])) {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText("发布时间：" + shijian[pagerPosition]);
        } else {
            tvTime.setVisibility(View.GONE);
        }


        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // Recorded before the labels are updated so that a save started after a swipe uses
                // the newly shown image.
                currentPosition = arg0;
                // Example: arg0 = 2 in a pager of 5 formats the counter as page 3 of 5.
                CharSequence text = getString(R.string.viewpager_indicator, arg0 + 1, mPager
                        .getAdapter().getCount());
                indicator.setText(text);
                tupianmingcheng.setText(mingcheng[arg0]);
                if (jieshao[arg0] != null && !jieshao[arg0].equals("")) {
                    tupianjieshao.setText(jieshao[arg0]);
                } else {
                    tupianjieshao.setText("暂无相关介绍！");
                }
                if (!TextUtils.isEmpty(shijian[arg0])) {
                    tvTime.setVisibility(View.VISIBLE);
                    tvTime.setText("发布时间：" + shijian[arg0]);
                } else {
                    tvTime.setVisibility(View.GONE);
                }
            }
        });

        // Run after the listener is attached so that a change away from page 0 reaches
        // onPageSelected and the labels match the page.
        mPager.setCurrentItem(pagerPosition);
        // Keeps one page on each side of the current one alive, so the adapter creates neighbours
        // ahead of swiping.
        mPager.setOffscreenPageLimit(1);
    }

    // 大图页面菜单(状态栏设置)
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus() {
        // The translucent flag needs KITKAT; on older releases the method does nothing, and
        // onCreate swallows any exception it throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.color_333333);
        }
    }

    // 点击返回键执行文件
    @Override
    public void onBackPressed() {
        // 跳出页面时隐藏请等待的Toast
        ToastUtils.hideCustomToast();

        // Sets the exit animation before the back press finishes the activity.
        overridePendingTransition(0, R.anim.zoom_exit);
        super.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pager's own current item, which onCreate reads back in preference to the
        // intent index.
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    /**
     * FragmentStatePagerAdapter drops fragments for pages that scroll out of range and keeps only
     * their saved state.
     */
    public class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public String[] fileList, orgUrl;

        public ImagePagerAdapter(FragmentManager fm, String[] fileList, String[] orgUrl) {
            super(fm);
            this.fileList = fileList;
            this.orgUrl = orgUrl;
        }

        @Override
        public int getCount() {
            // A missing URL array yields zero pages rather than an exception.
            return fileList == null ? 0 : fileList.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Called whenever the adapter needs a new fragment for a position, including after one
            // was dropped, so these shared fields track the latest creation, not the visible page.
            mUrl = fileList[position];
            if (orgUrl != null) {
                mOrgUrl = orgUrl[position];
            } else {
                mOrgUrl = "";
            }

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
     * 通过输入流来获取图片的二进制数据
     *
     * @param inStream 输入流,读取完毕后关闭
     * @return 返回byte[]类型
     * @throws Exception
     */
    public static byte[] readInputStream(InputStream inStream) throws Exception {

        // Reads the whole stream into memory in 4 KB chunks, then closes both streams, also when a
        // read fails.
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len = 0;
        try {
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
        } finally {
            outStream.close();
            inStream.close();
        }
        return outStream.toByteArray();
    }

    // 保存单个大图
    Runnable networkTask = new Runnable() {

        @Override
        public void run() {
            // 1,实体化返回的URL
            String url = urls[currentPosition];
            // 2,用URL创建大图实体目录的文件名
            String imageName = MyUtils.getFileNameFromUrl(url);
            // 4,生成实体文件
            File fileImage = null;
            // 5,保存图片的文件夹判断是否存在
            File dir = new File(Constans.DIR_IMAGE_SAVE);
            // mkdirs result is not checked; a failure shows up later as an exception when the file
            // is opened for writing.
            if (!dir.exists()) {
                dir.mkdirs();
                mSaveMessage = "文件已经存在";
            }
            try {
                // 5,生成实体文件
                fileImage = new File(Constans.DIR_IMAGE_SAVE, imageName);
                // 5,获取文件判断确定是继续下载还是不下载了
                if (fileImage.exists()) {
                    mSaveMessage = "文件已经存在";
                } else {
                    // 7,通过输入流来获取图片的二进制数据
                    byte[] data = readInputStream(new URL(url).openStream());
                    // 8,生成bitmap图文件
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    // 添加图片水印
                    byte[] data2 = null;
                    // The watermark image is chosen by decoded width: 1080 px wide fetches
                    // WATERIMAGE, while 800 px or less fetches WATERIMAGE1.
                    if (bitmap.getWidth() > 800) {
                        data2 = readInputStream(new URL(Constans.WATERIMAGE).openStream());
                    } else {
                        data2 = readInputStream(new URL(Constans.WATERIMAGE1).openStream());
                    }
                    Bitmap watermark = BitmapFactory.decodeByteArray(data2, 0, data2.length);
                    // Each save makes two network reads, the photo and a watermark, both fully
                    // buffered in memory by readInputStream.
                    Bitmap bmp = MyUtils.createWaterMaskBitmap(bitmap, watermark);
                    // 9,将加水印后的图片写入到实体文件中
                    FileOutputStream fos = new FileOutputStream(fileImage);
                    try {
                        // Always writes JPEG at quality 100, whatever format the source had; the
                        // stream is closed even if compress throws.
                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    } finally {
                        fos.close();
                    }
                    mSaveMessage = "保存成功";
                }

                // 发广播给系统去扫描文件夹
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                // Broadcasts the saved or existing file so the system media index can list it.
                Uri uri = Uri.fromFile(fileImage);
                intent.setData(uri);
                sendBroadcast(intent);

            } catch (FileNotFoundException e) {
                mSaveMessage = "保存失败";
                e.printStackTrace();
            } catch (IOException e1) {
                mSaveMessage = "保存失败";
                e1.printStackTrace();
            } catch (Exception e2) {
                mSaveMessage = "保存失败";
                e2.printStackTrace();
            }

            // Every Exception is caught above, so this message is sent after success or failure
            // alike and the progress bar is always hidden.
            messageHandler.sendMessage(messageHandler.obtainMessage());
        }
    };

    @Override
    public void onClick(View v) {
        // Three controls share this listener: back, save, and the introduction expand toggle.
        switch (v.getId()) {
            case R.id.tv_dantu_fanhui:
                // Finishes first, then hides the toast and sets the exit animation, matching
                // onBackPressed.
                finish();

                // 跳出页面时隐藏请等待的Toast
                ToastUtils.hideCustomToast();

                overridePendingTransition(0, R.anim.zoom_exit);
                break;
            case R.id.tv_dantu_baocun:
                // 检查是否拥有读写权限,无则申请
                if (ContextCompat.checkSelfPermission(ImagePagerActivityTime.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Request code 0 is what onRequestPermissionsResult checks before starting the
                    // save.
                    ActivityCompat.requestPermissions(
                            ImagePagerActivityTime.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                } else {
                    // The download runs off the main thread; the progress bar stays visible until
                    // messageHandler receives the task's message.
                    progressBar.setVisibility(View.VISIBLE);
                    Thread thread = new Thread(networkTask);
                    thread.start();
                }
                break;
            // 详细信息的展开和合并
            case R.id.is_jieshao_more:
                if ((!isExpend)) {
                    // setLines(0) sets both minimum and maximum lines to zero, collapsing the
                    // introduction.
                    tupianjieshao.setLines(0);
                    isView.setText("展开");
                    Drawable right1 = getResources().getDrawable(R.drawable.area_2);
                    right1.setBounds(0, 0, right1.getMinimumWidth(), right1.getMinimumHeight());
                    isView.setCompoundDrawables(null, null, right1, null);
                    isExpend = true;
                } else {
                    // Reverses the collapse: clearing the minimum and restoring the ten-line cap
                    // and scrolling from onCreate.
                    tupianjieshao.setMinLines(0);
                    tupianjieshao.setMaxLines(10);
                    tupianjieshao.setMovementMethod(new ScrollingMovementMethod());
                    isView.setText("关闭");
                    Drawable right2 = getResources().getDrawable(R.drawable.area_1);
                    right2.setBounds(0, 0, right2.getMinimumWidth(), right2.getMinimumHeight());
                    isView.setCompoundDrawables(null, null, right2, null);
                    isExpend = false;
                }
                break;
        }
    }

    // 保存结果提示
    private Handler messageHandler = new Handler() {
        // The no-argument Handler binds to the looper of the thread that builds the activity, so
        // this runs on the main thread even though networkTask sends from a worker.
        @Override
        public void handleMessage(Message msg) {
            progressBar.setVisibility(View.GONE);
            ToastUtils.showCustomToast(ImagePagerActivityTime.this, mSaveMessage);
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            // Starts the same save path as onClick only when every requested permission was
            // granted; otherwise it asks the user to enable storage access.
            if (MyUtils.verifyPermissions(grantResults)) {
                progressBar.setVisibility(View.VISIBLE);
                Thread thread = new Thread(networkTask);
                thread.start();
            } else {
                ToastUtils.showCustomToast(ImagePagerActivityTime.this, "请打开存储权限");
            }
        }
    }
}
