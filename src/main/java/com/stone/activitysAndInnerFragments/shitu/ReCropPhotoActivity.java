/*
 * Loads the image named by the "repath" extra into a crop view. The user can rotate it in
 * 90-degree steps and then crop it. The checks run in order: onCreate rejects oversized or
 * unreadable files before any bitmap is shown, and crop() rejects small selections before writing
 * anything to disk. Once the crop is saved as a JPEG, getCallingActivity decides the path: the
 * file path goes back to the caller, or the file is uploaded and the reply is passed on.
 */
package com.stone.activitysAndInnerFragments.shitu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.scb.scb126.R;
import com.stone.camera.CropperImage;
import com.stone.cropper.CropImageView;
import com.stone.picture.ClipImageActivity;
import com.stone.urtils.Constans;
import com.stone.urtils.MyPostUtil;
import com.stone.urtils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Crops the photo "repath" for the photo search. Started for a result it returns the crop as
 * "imgpath"; started from TakePhotoActivity it searches with the crop (queryWebStoneImg) and opens
 * the results in ShiTuMainActitity.
 */
public class ReCropPhotoActivity extends AppCompatActivity implements View.OnClickListener {
    private CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.screen_recrop_photo);
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.tv_crop).setOnClickListener(this);
        findViewById(R.id.buttonRotateLeft).setOnClickListener(this);
        findViewById(R.id.buttonRotateRight).setOnClickListener(this);
        cropImageView = findViewById(R.id.CropImageView);
        cropImageView.setGuidelines(CropImageView.GUIDELINES_ON);
        String path = getIntent().getStringExtra("repath");
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // A bounds-only decode reads the size without allocating pixels. For a file that cannot be
        // decoded, both sizes are -1, which passes the size check and is then caught by the null
        // test below.
        BitmapFactory.decodeFile(path, bounds);
        // Width and height are limited separately: 5000 by 6000 passes, while 5001 by 100 is
        // rejected.
        if (bounds.outWidth > 5000 || bounds.outHeight > 6000) {
            ToastUtils.showCustomToast(this, "图片太大,请更换");
            // finish() does not end onCreate, so this return is what keeps the load from running
            // on a rejected file.
            finish();
            return;
        }
        Bitmap bitmap = ClipImageActivity.load(path);
        if (bitmap == null) {
            ToastUtils.showCustomToast(this, "图片出错，请换一张重试");
            finish();
            return;
        }
        cropImageView.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.buttonRotateLeft:
                cropImageView.rotateImage(-90);
                break;
            case R.id.buttonRotateRight:
                cropImageView.rotateImage(90);
                break;
            case R.id.tv_crop:
                crop();
                break;
        }
    }

    private void crop() {
        CropperImage cropped = cropImageView.getCroppedImage();
        // Both sides must be at least 200 pixels. A 199 by 800 crop is refused and the screen
        // stays open for another try.
        if (cropped.getWidth() < 200 || cropped.getHeight() < 200) {
            ToastUtils.showCustomToast(this, "图片太小,请重新截取");
            return;
        }
        File dir = new File(Constans.DIR_IMAGE);
        // The mkdirs result is ignored. If the folder is still missing, opening the stream throws
        // and the catch branch reports the error.
        dir.mkdirs();
        // The current time in milliseconds names the file, so each crop gets a new file instead of
        // replacing the last one.
        final File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            cropped.getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (Exception e) {
            ToastUtils.showCustomToast(this, "图片出错，请换一张重试");
            return;
        }
        // getCallingActivity is non-null only when this screen was started for a result. That
        // caller gets the path, and no upload happens.
        if (getCallingActivity() != null) {
            setResult(RESULT_OK, new Intent().putExtra("imgpath", file.getPath()));
            finish();
            return;
        }
        MyPostUtil post = new MyPostUtil();
        // The saved crop is sent as the multipart field named "file".
        post.pF("file", file);
        post.post(Constans.queryWebStoneImg, new MyPostUtil.OnJsonResultListener() {
            @Override
            public void returnJsonResult(String json, int requestCode) {
                // A null or empty reply counts as a network failure. The activity stays open so
                // the user can crop again.
                if (TextUtils.isEmpty(json)) {
                    ToastUtils.showCustomToast(ReCropPhotoActivity.this, "网络出错，请检查网络设置");
                    return;
                }
                // The results screen receives both the local crop path and the raw reply text, and
                // this screen then closes.
                startActivity(new Intent(ReCropPhotoActivity.this, ShiTuMainActitity.class)
                        .putExtra("path", file.getPath()).putExtra("jsonStr", json));
                finish();
            }
        }, 1, this, true);
    }
}
