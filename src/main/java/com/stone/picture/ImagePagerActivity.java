/*
 * Full-screen pager over picture links passed in string-array extras. onCreate reads the arrays,
 * restores or takes the start index, and gives the pager an adapter whose pages come from page().
 * currentPosition follows the selected page, is saved across recreation, and tells save which
 * picture to fetch. Saving first checks the storage permission, then downloads, watermarks and
 * writes the file on a worker thread and reports back on the main thread.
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
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.scb.scb126.R;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

/**
 * 大图浏览: pages through "image_urls" from "image_index". "mini_urls" (thumbnails) are shown
 * while a picture loads; "originalPic_urls" replace a picture by its original. The current
 * picture can be saved with the watermark, as in the other image pagers.
 */
public class ImagePagerActivity extends FragmentActivity implements View.OnClickListener {
    protected String[] urls, minis, orgUrls, videos;
    private HackyViewPager mPager;
    private TextView indicator;
    private ProgressBar progressBar;
    private int currentPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A translucent status bar with a dark tint, on KitKat and above where the flag exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.color_333333);
        }
        setContentView(R.layout.screen_image_pager);
        findViewById(R.id.tv_dantu_fanhui).setOnClickListener(this);
        findViewById(R.id.tv_dantu_baocun).setOnClickListener(this);
        indicator = findViewById(R.id.indicator);
        progressBar = findViewById(R.id.loading);
        Intent intent = getIntent();
        urls = intent.getStringArrayExtra("image_urls");
        minis = intent.getStringArrayExtra("mini_urls");
        orgUrls = intent.getStringArrayExtra("originalPic_urls");
        videos = intent.getStringArrayExtra("video_urls");
        // A saved position wins over the intent's, so recreating the screen keeps the page being
        // viewed.
        currentPosition = savedInstanceState != null ? savedInstanceState.getInt("position")
                : intent.getIntExtra("image_index", 0);

        mPager = findViewById(R.id.pager_hacky);
        mPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                // No urls means no pages.
                return urls == null ? 0 : urls.length;
            }

            @Override
            public Fragment getItem(int position) {
                // The state adapter can drop pages that are out of view and later build them again
                // through page().
                return page(position);
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Kept so that save and onSaveInstanceState know which picture is shown.
                currentPosition = position;
                indicator.setText(getString(R.string.viewpager_indicator, position + 1, mPager.getAdapter().getCount()));
            }
        });
        // Filled here for the starting page, while the listener covers later swipes: index 2 of
        // five pictures passes 3 and 5 to viewpager_indicator.
        indicator.setText(getString(R.string.viewpager_indicator, currentPosition + 1, mPager.getAdapter().getCount()));
        mPager.setCurrentItem(currentPosition);
        // Keeps one page on each side loaded.
        mPager.setOffscreenPageLimit(1);
    }

    /** The page for one picture: its thumbnail first when there is one, else the original. */
    protected Fragment page(int position) {
        if (minis != null && position < minis.length) {
            // The thumbnail goes in as url and the full picture as orgUrl, so the page shows the
            // thumbnail until the full picture loads.
            return ImageDetailOrgFragment.newInstance(minis[position], urls[position]);
        }
        // Without thumbnails, orgUrls supplies the replacement, or an empty string so that only
        // url is loaded.
        return ImageDetailOrgFragment.newInstance(urls[position], orgUrls == null ? "" : orgUrls[position]);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", currentPosition);
    }

    @Override
    public void onBackPressed() {
        // Hides any toast from a save so that it does not outlast the screen.
        ToastUtils.hideCustomToast();
        super.onBackPressed();
        // Follows super, which finishes the activity: no animation for the screen coming back, and
        // zoom_exit for this one leaving.
        overridePendingTransition(0, R.anim.zoom_exit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dantu_fanhui:
                onBackPressed();
                break;
            case R.id.tv_dantu_baocun:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // After the user answers, onRequestPermissionsResult either saves or asks for
                    // storage access.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                } else {
                    save();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (MyUtils.verifyPermissions(grantResults)) {
            save();
        } else {
            ToastUtils.showCustomToast(this, "请打开存储权限");
        }
    }

    /** Downloads the current picture, adds the watermark and saves it to the picture folder. */
    private void save() {
        progressBar.setVisibility(View.VISIBLE);
        // The link is taken now, so a swipe during the download doesn't change which picture is
        // saved.
        final String url = urls[currentPosition];
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String message;
                try {
                    File dir = new File(Constans.DIR_IMAGE_SAVE);
                    dir.mkdirs();
                    File file = new File(dir, MyUtils.getFileNameFromUrl(url));
                    // The file name comes from the link, so saving the same picture twice reports
                    // it instead of downloading it again.
                    if (file.exists()) {
                        message = "文件已经存在";
                    } else {
                        byte[] data = ImagePagerActivitymingcheng.readInputStream(new URL(url).openStream());
                        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        // Pictures over 800 px wide get WATERIMAGE: a 1080-wide picture gets
                        // WATERIMAGE, while a 640-wide one gets WATERIMAGE1.
                        byte[] mark = ImagePagerActivitymingcheng.readInputStream(new URL(bitmap.getWidth() > 800
                                ? Constans.WATERIMAGE : Constans.WATERIMAGE1).openStream());
                        bitmap = MyUtils.createWaterMaskBitmap(bitmap, BitmapFactory.decodeByteArray(mark, 0, mark.length));
                        FileOutputStream out = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.close();
                        message = "保存成功";
                    }
                    // The media scan runs for new and existing files alike.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                } catch (Exception e) {
                    // Any failure in downloading, decoding or writing ends with the failure
                    // message.
                    message = "保存失败";
                }
                final String shown = message;
                // Views may only be changed on the main thread, so the result is posted to its
                // looper.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        ToastUtils.showCustomToast(ImagePagerActivity.this, shown);
                    }
                });
            }
        }).start();
    }
}
