/*
 * Shows a picture for cropping, with buttons that rotate it by 90 degrees and a crop action that
 * saves the selection as a new JPEG and returns its path. The picture is decoded at half size from
 * the "repath" extra. It is pre-rotated by the EXIF orientation read from Constans.headUrl, which
 * AddMaterialsActivity sets to the same path as "repath". startCropper and closeCropper take a
 * View, the signature used by layout onClick attributes, and nothing in this class calls them.
 */
package com.stone.usercenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.scb.scb126.R;
import com.stone.camera.CropperImage;
import com.stone.cropper.CropImageView;
import com.stone.urtils.Constans;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CropImageActivity extends AppCompatActivity  {

    private CropImageView mCropImageView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title removal and fullscreen are set before setContentView, as the window requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_cropphoto);
        initUI();


    }

    private void initUI() {
        mCropImageView = (CropImageView) findViewById(R.id.CropImageView);
        mCropImageView.setGuidelines(2);
        //系统为我们提供了获取相机旋转角度的类，不用我们再自己判断旋转角度了
        int angle = 0;
        try {
            ExifInterface exif = new ExifInterface(Constans.headUrl);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;
            }
        } catch (IOException e) {
            // An unreadable file keeps angle 0, and the picture is still decoded below.
            Log.e("IOException", "旋转角度异常");
        }
        Matrix mat = new Matrix();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Each side is halved: a 4000×3000 photo decodes to 2000×1500, a quarter of the pixels.
        options.inSampleSize = 2;// 将图片缩小为原来的1/2

        mat.postRotate(angle);
        Bitmap bmp = BitmapFactory.decodeFile(getIntent().getStringExtra("repath"),options);
        // Applying the matrix gives an upright copy. With angle 90, a 2000×1500 bitmap becomes
        // 1500×2000.
        Bitmap bmp2 = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(),
                mat, true);
        try {
            mCropImageView.setImageBitmap(bmp2);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        findViewById(R.id.buttonRotateLeft).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Rotation here acts on the view's current image, after the EXIF correction
                // already applied.
                mCropImageView.rotateImage(-90);
            }
        });
        findViewById(R.id.buttonRotateRight).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCropImageView.rotateImage(90);
            }
        });

    }

    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            SystemStatusManager tintManager = new SystemStatusManager(this);
            // 激活状态栏
            tintManager.setStatusBarTintEnabled(true);

            tintManager.setStatusBarTintResource(R.color.top_bar);

        }
    }






    public void closeCropper(View v) {
        finish();
    }

    public void startCropper(View v) {
        CropperImage clipimage = mCropImageView.getCroppedImage();
        // Crops narrower than 450 or shorter than 300 are refused with a toast, and the screen
        // stays open for another try. For example, 600×280 fails on height.
        if(clipimage.getWidth()<450||clipimage.getHeight()<300){//截取的图片尺寸过小
            ToastUtils.showCustomToast(this, "图片太小,请重新截取");
        }else{
            File path = new File(Constans.DIR_IMAGE);
            if (!path.exists()) {
                path.mkdirs();
            }
            File file = new File(path, System.currentTimeMillis() + ".jpg");
            ByteArrayOutputStream baos = new ByteArrayOutputStream();//字节数组输出流
            Bitmap bitmap = clipimage.getBitmap();
            if (bitmap != null) {
                // Quality 100 keeps JPEG loss lowest. The bytes are buffered first and then
                // written in one call.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 将图片压缩为JPEG写入字节数组流
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    fos.write(baos.toByteArray());//将数据写入文件
                    fos.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // 清理资源
            if (bitmap != null) {
                // The bitmap is recycled only after its bytes are written, and it is not used
                // again.
                bitmap.recycle();
            }
            clipimage.setBitmap(null);
            // 返回到前一个页面
            Intent intent = new Intent();
            intent.putExtra("imgpath", file.getPath());
            // The result code is Constans.CLIP_PIC, not RESULT_OK. AddMaterialsActivity matches on
            // its request code and reads the "imgpath" extra.
            setResult(Constans.CLIP_PIC, intent);
            finish();
        }
    }

}
