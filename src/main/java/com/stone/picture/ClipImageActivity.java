/*
 * Lets the user choose a region of one picture and writes that region out as a JPEG. onCreate
 * decodes the picture through load and hands it, with the ratio, to ClipView. ClipView fits the
 * picture in the view, keeps a frame of that ratio inside it and moves or resizes the frame on
 * drags and pinches. The confirm button asks ClipView.crop for the framed pixels and saves them.
 * The picture and frame rectangles are both in view pixels, so crop turns them into bitmap pixels
 * with one scale factor.
 */
package com.stone.picture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scb.scb126.R;
import com.stone.urtils.Constans;
import com.stone.urtils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Crops the picture at Constans.headUrl to the ratio "kuan":"gao" (1:1 for heads and logos, 16:9
 * for banners). The frame is moved by dragging and resized by pinching. The saved JPEG's path is
 * left in Constans.clip_picture (empty when cancelled) and returned as "imgpath".
 */
public class ClipImageActivity extends Activity implements View.OnClickListener {
    private ClipView clipView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared first, so a cancel or a failed load leaves no path from an earlier crop.
        Constans.clip_picture = "";
        setContentView(R.layout.screen_clip_image);
        ((TextView) findViewById(R.id.tv_title)).setText("裁剪");
        ((TextView) findViewById(R.id.tv_tijiao)).setText("确定");
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.tv_tijiao).setOnClickListener(this);
        Bitmap bitmap = load(Constans.headUrl);
        // load returns null when the file can't be decoded, and the screen then closes without
        // setting a result.
        if (bitmap == null) {
            ToastUtils.showCustomToast(this, "图片出错，请重新选择");
            finish();
            return;
        }
        // The ratio is width over height, and each extra defaults to 1: kuan 16 and gao 9 give
        // about 1.78, while no extras give 1.
        clipView = new ClipView(this, bitmap, getIntent().getIntExtra("kuan", 1) / (float) getIntent().getIntExtra("gao", 1));
        ((ViewGroup) findViewById(R.id.clip_container)).addView(clipView);
    }

    /** Decodes the picture at most 2048 px a side, turned upright by its EXIF orientation. */
    public static Bitmap load(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass reads only the size, so the sample size is chosen before any pixels are
        // allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // The sample size doubles until both sides fit: a 5000 x 3000 picture tries 1 (5000) and 2
        // (2500), then stops at 4 (1250 x 750).
        while (options.outWidth / options.inSampleSize > 2048 || options.outHeight / options.inSampleSize > 2048) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int angle = 0;
        // Any failure reading EXIF leaves angle at 0, so the picture is returned as decoded.
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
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
        } catch (Exception e) {
        }
        if (angle == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // Rotating needs a new bitmap; for 90 and 270 its width and height swap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_tijiao:
                File dir = new File(Constans.DIR_IMAGE);
                dir.mkdirs();
                // The name comes from the current time, so each crop gets its own file.
                File file = new File(dir, System.currentTimeMillis() + ".jpg");
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    clipView.crop().compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();
                } catch (Exception e) {
                    // On any failure the screen stays open, so the user can press confirm again.
                    ToastUtils.showCustomToast(this, "图片保存失败");
                    return;
                }
                // The path goes both to Constans.clip_picture and to the result extra, so callers
                // of either kind get the same file.
                Constans.clip_picture = file.getPath();
                setResult(RESULT_OK, new Intent().putExtra("imgpath", file.getPath()));
                finish();
                break;
        }
    }

    /** The picture fitted in the view, with a frame of fixed ratio over it. */
    static class ClipView extends View {
        private final Bitmap bitmap;
        private final float ratio;
        /**
         * Where the bitmap is drawn, in view pixels; it is set in onSizeChanged.
         */
        private final RectF image = new RectF();
        private final RectF frame = new RectF();
        private final Paint shade = new Paint();
        private final Paint border = new Paint();
        private final ScaleGestureDetector scaler;
        /**
         * The last touch position, used to turn each move event into a drag distance.
         */
        private float lastX, lastY;

        ClipView(Context context, Bitmap bitmap, float ratio) {
            super(context);
            this.bitmap = bitmap;
            this.ratio = ratio;
            shade.setColor(0x99000000);
            border.setColor(Color.WHITE);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(3);
            scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    // The width is scaled, capped at the widest frame that fits the picture, and
                    // floored at 60 px: on a 1000 x 600 picture with ratio 16/9, the cap is
                    // min(1000, 1067) = 1000.
                    float w = frame.width() * detector.getScaleFactor();
                    w = Math.max(Math.min(w, Math.min(image.width(), image.height() * ClipView.this.ratio)), 60);
                    float cx = frame.centerX(), cy = frame.centerY();
                    // The height follows from the width and the ratio, and the frame keeps its old
                    // centre until keepInside pushes it back.
                    frame.set(cx - w / 2, cy - w / ClipView.this.ratio / 2, cx + w / 2, cy + w / ClipView.this.ratio / 2);
                    keepInside();
                    invalidate();
                    return true;
                }
            });
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // A fit-inside scale: a 2048 x 1536 bitmap in a 1080 x 1600 view gets min(0.527,
            // 1.042) = 0.527, so it is drawn 1080 x 810 with 395 px above and below.
            float scale = Math.min(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
            float bw = bitmap.getWidth() * scale, bh = bitmap.getHeight() * scale;
            image.set((w - bw) / 2, (h - bh) / 2, (w + bw) / 2, (h + bh) / 2);
            // The starting frame is 90% of the largest frame of this ratio that fits the picture;
            // with ratio 1 in the example above, it is 0.9 x 810 = 729 px wide.
            float fw = Math.min(bw, bh * ratio) * 0.9f;
            frame.set(image.centerX() - fw / 2, image.centerY() - fw / ratio / 2,
                    image.centerX() + fw / 2, image.centerY() + fw / ratio / 2);
        }

        private void keepInside() {
            // Each axis moves by however far an edge sticks out: with frame.left at 10 and
            // image.left at 20, the frame shifts right by 10, and a frame already inside gets 0.
            frame.offset(Math.max(image.left - frame.left, 0) + Math.min(image.right - frame.right, 0),
                    Math.max(image.top - frame.top, 0) + Math.min(image.bottom - frame.bottom, 0));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(bitmap, null, image, null);
            // Four bands above, below, left and right of the frame shade the rest of the view and
            // leave the frame's area clear.
            canvas.drawRect(0, 0, getWidth(), frame.top, shade);
            canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shade);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, shade);
            canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shade);
            canvas.drawRect(frame, border);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The detector sees every event so that pinches are recognised, and drags are skipped
            // while a pinch runs.
            scaler.onTouchEvent(event);
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !scaler.isInProgress()) {
                frame.offset(event.getX() - lastX, event.getY() - lastY);
                keepInside();
                invalidate();
            }
            // When the first finger lifts, the second finger's position is kept instead, so the
            // next drag does not jump.
            int i = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
            lastX = event.getX(i);
            lastY = event.getY(i);
            // Returning true claims the gesture from ACTION_DOWN on, which is what brings the
            // later move events here.
            return true;
        }

        /** The part of the picture under the frame, at the picture's own resolution. */
        Bitmap crop() {
            // One scale serves both axes because onSizeChanged scales the bitmap evenly: 2048 px
            // across 1080 view px gives about 1.896, so a frame 100 px in from the image's left
            // edge starts at x 189.
            float s = bitmap.getWidth() / image.width();
            int x = Math.max((int) ((frame.left - image.left) * s), 0);
            int y = Math.max((int) ((frame.top - image.top) * s), 0);
            // Capping the size at the bitmap's far edges keeps float rounding from asking
            // createBitmap for pixels outside it.
            return Bitmap.createBitmap(bitmap, x, y, Math.min((int) (frame.width() * s), bitmap.getWidth() - x),
                    Math.min((int) (frame.height() * s), bitmap.getHeight() - y));
        }
    }
}
