/*
 * Runs a capture screen: a camera photo (or a picked image) is decoded, turned upright and shrunk
 * to about 1500 px, saved as a JPEG under Constans.DIR_IMAGE, and its path is passed to
 * ReCropPhotoActivity. A second layout with rotate buttons saves the region from mCropImageView
 * and opens ShiTuShaiXuanActivity with that file. showTakePhotoLayout and showCropperLayout swap
 * the two layouts and start or stop the preview, and mBitmap carries the decoded image from the
 * decode step into getData. FocusTask repeats every 1600 ms until onDestroy, and both back paths
 * delete the whole image directory before finishing.
 */
package com.stone.activitysAndInnerFragments.shitu;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.scb.scb126.R;
import com.stone.camera.CameraPreview;
import com.stone.camera.CropperImage;
import com.stone.camera.FocusView;
import com.stone.cropper.CropImageView;
import com.stone.picture.PicFloderList_Activity;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.StatusBarUtil;
import com.stone.urtils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;

/**
 * Captured JPEG bytes arrive through onCameraStopped, the CameraPreview listener callback
 * registered in initUI.
 */
public class TakePhotoActivity extends AppCompatActivity implements CameraPreview.OnCameraStatusListener, View.OnClickListener {
    private String TAG = "TakePhotoActivity";
    /**
     * 显示拍摄到的照片
     */
    private ImageView selectImg;
    /**
     * Self-reposting focus loop, started once in initUI and cancelled in onDestroy.
     */
    private FocusTask focusTask;
    private CameraPreview mCameraPreview;
    private RelativeLayout mTakePhotoLayout;
    private RelativeLayout mCropperLayout;
    private CropImageView mCropImageView;
    private FocusView mFoucsView;
    private ImageView imgFlash;
    /**
     * Tracks whether the preview's open() was last called from the flash button; onCameraStopped
     * resets it to false after a capture.
     */
    private boolean flash;
    private RelativeLayout rlXiangce;
    private RelativeLayout rlHelp;
    /**
     * Most recent decoded image; it is set to null before each decode, so a failed decode leaves
     * null for getData to report.
     */
    private Bitmap mBitmap;
    private TextView tvTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar styling is best effort; any exception is swallowed so the content view is
        // still set.
        try {
            StatusBarUtil.setRootViewFitsSystemWindows(this, false);
            StatusBarUtil.setTranslucentStatus(this);
            // If the dark status bar text cannot be applied, a semi-transparent black bar colour
            // is used instead.
            if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
                StatusBarUtil.setStatusBarColor(this, 0x55000000);
            }
        } catch (Exception e) {

        }
        setContentView(R.layout.activity_take_phote);
        // initUI needs the inflated layout, so it must follow setContentView.
        this.initUI();
    }

    private void initUI() {
        this.mCameraPreview = (CameraPreview) super.findViewById(R.id.cameraPreview);
        this.mFoucsView = (FocusView) super.findViewById(R.id.view_focus);
        this.mCropImageView = (CropImageView) super.findViewById(R.id.CropImageView);
        this.mCropperLayout = (RelativeLayout) super.findViewById(R.id.rl_cropimg);
        this.mTakePhotoLayout = (RelativeLayout) super.findViewById(R.id.rl_camera);
        this.imgFlash = (ImageView) super.findViewById(R.id.img_flash);
        this.selectImg = (ImageView) super.findViewById(R.id.selectimg);
        // Without this listener, takePicture results would never reach onCameraStopped.
        this.mCameraPreview.setOnCameraStatusListener(this);
        this.imgFlash.setOnClickListener(this);
        this.tvTips = (TextView) super.findViewById(R.id.tv_tips);
        this.rlXiangce = (RelativeLayout) super.findViewById(R.id.rl_xiangce);
        rlXiangce.setOnClickListener(this);
        this.rlHelp = (RelativeLayout) super.findViewById(R.id.rl_help);
        rlHelp.setOnClickListener(this);

        findViewById(R.id.rl_takephoto).setOnClickListener(this);
        findViewById(R.id.img_takephoto_back).setOnClickListener(this);
        // The rotate buttons turn the image in the crop view by 90° steps, left or right.
        findViewById(R.id.buttonRotateLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TakePhotoActivity.this.mCropImageView.rotateImage(-90);
            }
        });
        findViewById(R.id.buttonRotateRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TakePhotoActivity.this.mCropImageView.rotateImage(90);
            }
        });
        //开启对焦
        this.focusTask = new FocusTask(this.mCameraPreview);
        // The first focus cycle runs 1600 ms after start.
        this.focusTask.startLunbo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume switches back to the camera layout and restarts the preview, including on
        // return from the recrop, help or album screens.
        this.showTakePhotoLayout();
    }

    @Override
    protected void onDestroy() {
        if (this.focusTask != null) {
            this.focusTask.stopLunbo();
        }
        super.onDestroy();
    }

    @Override
    public void onCameraStopped(byte[] data) {
        // After a capture the flash is switched off and the icon is reset, so the next shot starts
        // with the flash off.
        if (flash) {
            imgFlash.setImageResource(R.drawable.tplightoff);
            mCameraPreview.close();
            flash = false;
        }
        // An empty capture is ignored and the current layout stays.
        if (data.length > 0) {
            mBitmap = null;
            try {
                // decodeByteArray returns null for data it cannot decode, so getHeight throws and
                // the catch below shows a toast while mBitmap stays null.
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                //压缩方法
                if (bitmap.getHeight() > 1500 && bitmap.getWidth() > 1500) {
                    Matrix matrix1 = new Matrix();
                    // Each factor is 1500 divided by the side, cut to 4 decimals: for 4000×3000
                    // this gives zoomw 0.375 and zoomh 0.5, s 0.75, zoom 0.375, so the result is
                    // 1500×1125, then 1125×1500 after rotation.
                    float zoomw = new BigDecimal(1500).divide(new BigDecimal(bitmap.getWidth()), 4, BigDecimal.ROUND_DOWN).floatValue();
                    float zoomh = new BigDecimal(1500).divide(new BigDecimal(bitmap.getHeight()), 4, BigDecimal.ROUND_DOWN).floatValue();
                    float zoom = 0;

                    float s = zoomw / zoomh;
                    // s equals height/width, so above 3.5 the image is very tall and is scaled to
                    // about 3000 px high: 2000×8000 gives zoomh 0.1875, s 4, zoom 0.375, so
                    // 750×3000.
                    if (s > 3.5) {
                        zoom = zoomh * 2;
                    } else if (zoomh / zoomw > 3.5) {
                        zoom = zoomw * 2;
                    } else {
                        zoom = zoomw < zoomh ? zoomw : zoomh;
                    }
                    matrix1.postScale(zoom, zoom);
                    // Landscape frames are turned 90° so that the stored image is always portrait;
                    // the rotation is applied after the scale.
                    if (bitmap.getWidth() > bitmap.getHeight()) {
                        matrix1.postRotate(90);
                    }
                    bitmap = Bitmap.createBitmap(bitmap
                            , 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix1, true);
                    try {
                        selectImg.setImageBitmap(bitmap);
                        mBitmap = bitmap;
                    } catch (Exception ex) {
                        Log.e(TAG, ex.getMessage());
                    }

                } else {
                    if (bitmap.getWidth() > bitmap.getHeight()) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(90);

                        // Same portrait rotation for small images, with no scaling.
                        bitmap = Bitmap.createBitmap(bitmap
                                , 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    }
                    selectImg.setImageBitmap(bitmap);
                    mBitmap = bitmap;
                }
            } catch (Exception e) {
                ToastUtils.showCustomToast(this, "图片出错，请重新选择或拍摄！");
            }
            // Runs even after a decode error; getData sees the null mBitmap and goes back to the
            // camera.
            this.showCropperLayout();
        }
    }

    /**
     * Leaves the crop layout and restarts the preview without saving anything.
     */
    public void closeCropper(View view) {
        this.showTakePhotoLayout();
    }

    public void startCropper(View view) {
        CropperImage croppedImage = mCropImageView.getCroppedImage();
        // Crops under 200 px on either side are rejected, and the crop layout stays open.
        if (croppedImage.getWidth() < 200 || croppedImage.getHeight() < 200) {
            ToastUtils.showCustomToast(this, "图片太小,请重新截取");
        } else {
            File parentFile = new File(Constans.DIR_IMAGE);
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            // Files are named by the current time in milliseconds, so each save gets a new name.
            File jpeg = new File(Constans.DIR_IMAGE, String.valueOf(System.currentTimeMillis()) + ".jpg");
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            if (croppedImage.getBitmap() != null) {
                // The bitmap is encoded at JPEG quality 100 into memory, then written in one go.
                croppedImage.getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, baos);
                // try-with-resources closes the stream; a write failure shows a toast and returns
                // while still on the crop layout.
                try (FileOutputStream fos = new FileOutputStream(jpeg)) {
                    fos.write(baos.toByteArray());
                    fos.flush();
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showCustomToast(this, "图片出错，请换一张重试");
                    return;
                }
            }
            // The cropped bitmap is recycled once written, and the reference is cleared so the
            // recycled bitmap is not reused.
            if (croppedImage.getBitmap() != null) {
                croppedImage.getBitmap().recycle();
            }
            croppedImage.setBitmap(null);
            // The next screen receives the saved file location in the "path" extra.
            startActivity(new Intent(this, ShiTuShaiXuanActivity.class)
                    .putExtra("path", jpeg.getPath()));
            // Resets to the camera layout before leaving, so the preview is live when the user
            // comes back.
            this.showTakePhotoLayout();
            super.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * 显示照相界面
     */
    private void showTakePhotoLayout() {
        this.mTakePhotoLayout.setVisibility(View.VISIBLE);
        this.mCropperLayout.setVisibility(View.GONE);
        this.tvTips.setText("请保证拍摄的板面清晰，无反光！");
        // The album and help listeners are restored here because showCropperLayout detaches them.
        this.rlXiangce.setOnClickListener(this);
        this.rlHelp.setOnClickListener(this);
        mCameraPreview.start();
    }

    /**
     * 显示裁剪界面
     */
    private void showCropperLayout() {
        this.mTakePhotoLayout.setVisibility(View.GONE);
        this.mCropperLayout.setVisibility(View.VISIBLE);
        this.tvTips.setText("请裁剪图像...");
        // While cropping, taps on album and help do nothing.
        rlXiangce.setOnClickListener(null);
        rlHelp.setOnClickListener(null);

        // The preview is stopped before getData starts the next activity.
        mCameraPreview.stop();
        getData();
    }

    private void getData() {
        // A null mBitmap means the capture or file decode failed, so the user is sent back to the
        // camera.
        if (mBitmap == null) {
            ToastUtils.showCustomToast(this, "图片错误，请重试拍照或选择");
            showTakePhotoLayout();
            return;
        }
        File parentFile = new File(Constans.DIR_IMAGE);
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        File jpeg = new File(Constans.DIR_IMAGE, String.valueOf(System.currentTimeMillis()) + ".jpg");
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 keeps the scaled and rotated pixels for ReCropPhotoActivity with as little
        // loss as JPEG allows.
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        try (FileOutputStream fos = new FileOutputStream(jpeg)) {
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            showTakePhotoLayout();
            ToastUtils.showCustomToast(this, "图片出错，请换一张重试");
            e.printStackTrace();
            return;
        }

        // ReCropPhotoActivity receives the saved file in the "repath" extra.
        Intent intent = new Intent(this, ReCropPhotoActivity.class);
        intent.putExtra("repath", jpeg.getPath());

        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_flash:
                // Each tap flips the flash: the icon changes and the preview's close() or open()
                // is called to match.
                if (flash) {
                    imgFlash.setImageResource(R.drawable.tplightoff);
                    mCameraPreview.close();
                    flash = false;
                } else {
                    imgFlash.setImageResource(R.drawable.tplighton);
                    mCameraPreview.open();
                    flash = true;
                }
                break;
            case R.id.img_takephoto_back:
                // Deletes everything under Constans.DIR_IMAGE, including every JPEG this screen
                // wrote, before finishing.
                MyUtils.DeleteFile(new File(Constans.DIR_IMAGE));
                finish();
                break;
            case R.id.rl_help:
                startActivity(new Intent(this, ShiTuHelpActivity.class));
                break;
            case R.id.rl_takephoto:
                if (this.mCameraPreview != null) {
                    // Asynchronous; the photo comes back through onCameraStopped.
                    this.mCameraPreview.takePicture();
                }
                break;
            case R.id.rl_xiangce:
                //选择相册
                Constans.pic_tag = 1;
                Constans.headUrl = "";
                startActivityForResult(new Intent(this, PicFloderList_Activity.class), Constans.TAKE_PIC_XC);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Same clean-up as the on-screen back button.
        MyUtils.DeleteFile(new File(Constans.DIR_IMAGE));
        finish();
    }

    /**
     * A Handler that posts itself as its own Runnable, so every focus cycle runs on the looper of
     * the thread that built it, here the UI thread in initUI.
     */
    private class FocusTask extends Handler implements Runnable {

        private CameraPreview mCameraPreview;

        FocusTask(CameraPreview mCameraPreview) {
            this.mCameraPreview = mCameraPreview;
        }

        public void stopLunbo() {
            // A null token removes every pending post of this runnable, which ends the loop.
            removeCallbacksAndMessages(null);
        }

        public void startLunbo() {
            // Pending posts are cleared first so repeated starts do not stack up parallel loops.
            stopLunbo();
            postDelayed(this, 1600);
        }

        @Override
        public void run() {
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(TakePhotoActivity.this.mFoucsView, "scaleX", new float[]{1.0f, 0.7f});
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(TakePhotoActivity.this.mFoucsView, "scaleY", new float[]{1.0f, 0.7f});
            // Alpha goes 1.0 to 0.4 three times, making the focus frame blink three times after it
            // shrinks.
            ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(TakePhotoActivity.this.mFoucsView, "alpha", new float[]{1.0f, 0.4f, 1.0f, 0.4f, 1.0f, 0.4f, 1.0f});
            AnimatorSet animatorSet = new AnimatorSet();
            // The X and Y shrink play together and the blink follows; setDuration applies to each
            // child, so each phase lasts 1600 ms.
            animatorSet.play(animatorX).with(animatorY).before(animatorAlpha);
            animatorSet.setDuration(1600);
            animatorSet.start();
            if (this.mCameraPreview != null) {
                // Autofocus is requested on every cycle, not only once.
                this.mCameraPreview.setAutoFocus();
            }
            // Reposting keeps the cycle going every 1600 ms until stopLunbo is called.
            postDelayed(this, 1600);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constans.TAKE_PIC_XC) {
            // The picked path is read from Constans.headUrl, not from the result Intent; an empty
            // value means nothing was picked.
            if (!TextUtils.isEmpty(Constans.headUrl)) {
                Intent intent = new Intent(this, ReCropPhotoActivity.class);
                intent.putExtra("repath", Constans.headUrl);

                startActivity(intent);
            } else {
                this.showTakePhotoLayout();
            }
        } else if (requestCode == 22) {
            // Request 22 gives a file path in the "imgpath" extra; degree stays 0 unless EXIF says
            // otherwise.
            int degree = 0;
            if (data != null) {
                String result = data.getStringExtra("imgpath");

                try {
                    ExifInterface exif = new ExifInterface(result);
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    // Only the 90, 180 and 270 EXIF rotations are handled; flipped or unknown
                    // orientations keep 0.
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            degree = 270;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            degree = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            degree = 90;
                            break;
                    }
                } catch (IOException e) {
                    // A failed EXIF read is only logged, and the image is used unrotated.
                    Log.e("IOException", "旋转角度异常");
                }

                BitmapFactory.Options opts = new BitmapFactory.Options();
                // A bounds-only decode reads the size without allocating pixels, so very large
                // files can be rejected cheaply.
                opts.inJustDecodeBounds = true;
                // 只读取尺寸，不加载像素
                BitmapFactory.decodeFile(result, opts);
                // Images over 5000 wide or 6000 tall are refused, and the current layout is left
                // unchanged.
                if (opts.outWidth > 5000 || opts.outHeight > 6000) {
                    ToastUtils.showCustomToast(this, "图片太大,请更换");
                    return;
                } else {
                    opts.inJustDecodeBounds = false;
                    mBitmap = null;

                    try {
                        Bitmap bitmap = BitmapFactory.decodeFile(result, opts);
                        int w = bitmap.getWidth();
                        int h = bitmap.getHeight();

                        Matrix matrix = new Matrix();
                        // Unlike the camera path, scaling starts when either side reaches 1500:
                        // 1600×1000 gives zoomw 0.9375, zoomh 1.5, zoom 0.9375, so the result is
                        // 1500×937.
                        if (w >= 1500 || h >= 1500) {
                            float zoomw = new BigDecimal(1500).divide(new BigDecimal(w), 4, BigDecimal.ROUND_DOWN).floatValue();
                            float zoomh = new BigDecimal(1500).divide(new BigDecimal(h), 4, BigDecimal.ROUND_DOWN).floatValue();
                            float zoom = 0;
                            float s = zoomw / zoomh;
                            if (s > 3.5) {
                                zoom = zoomh * 2;
                            } else if (zoomh / zoomw > 3.5) {
                                zoom = zoomw * 2;
                            } else {
                                zoom = zoomw < zoomh ? zoomw : zoomh;
                            }
                            matrix.postScale(zoom, zoom);
                        }
                        // The rotation comes only from EXIF; landscape images are not forced to
                        // portrait here.
                        matrix.postRotate(degree);
                        bitmap = Bitmap.createBitmap(bitmap
                                , 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        try {
                            selectImg.setImageBitmap(bitmap);
                            mBitmap = bitmap;
                        } catch (Exception ex) {
                            Log.e(TAG, ex.getMessage());
                        }
                    } catch (Exception e) {
                        ToastUtils.showCustomToast(this, "选择图片出错，请重新选择！");
                    }
                }
                // Like the camera path, this shows the crop layout even after a decode failure,
                // leaving the null check to getData.
                this.showCropperLayout();
            }
        } else {
            // Any other request code simply returns to the live camera.
            this.showTakePhotoLayout();
        }
    }
}
