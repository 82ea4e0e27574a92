/*
 * Draws a fitted picture under a movable, resizable crop rectangle held in view coordinates.
 * ensureCropRect recomputes the picture's on-screen bounds before every draw, touch and crop, and
 * creates the default rectangle whenever it has been cleared. A new bitmap, a rotation or a size
 * change clears it. ACTION_DOWN fixes a touch mode from the touch position, and each move applies
 * the finger's delta through drag under clamps. getCroppedImage scales the rectangle back to
 * bitmap pixels.
 */
package com.stone.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.stone.camera.CropperImage;

/**
 * Shows a picture, fitted into the view, under a crop rectangle. Dragging inside the rectangle
 * moves it, dragging near an edge or corner resizes it; it always stays on the picture.
 * getCroppedImage returns the part of the picture under it at full resolution.
 */
public class CropImageView extends ImageView {

    /**
     * Used only by onDraw to decide when the two-by-two thirds lines are shown.
     */
    public static final int GUIDELINES_OFF = 0;
    public static final int GUIDELINES_ON_TOUCH = 1;
    public static final int GUIDELINES_ON = 2;

    /**
     * Edge flags are separate bits, so a corner combines two of them, for example
     * EDGE_LEFT|EDGE_TOP = 3; MOVE is a bit of its own, and 0 means no drag.
     */
    private static final int EDGE_LEFT = 1;
    private static final int EDGE_TOP = 2;
    private static final int EDGE_RIGHT = 4;
    private static final int EDGE_BOTTOM = 8;
    private static final int MOVE = 16;

    private Bitmap mBitmap;
    private int mGuidelines = GUIDELINES_ON_TOUCH;
    /**
     * The crop rectangle and the picture's bounds, in view coordinates.
     */
    private final RectF mCropRect = new RectF();
    private final RectF mImageRect = new RectF();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGuidelinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSurroundPaint = new Paint();
    /**
     * mHandleRadius (24 dp) is how close a touch must be to an edge to grab it; mMinSize (40 dp)
     * is the smallest side that resizing allows.
     */
    private float mHandleRadius;
    private float mMinSize;
    private int mTouchMode;
    /**
     * The last pointer position; each move event applies the difference from it.
     */
    private float mLastX;
    private float mLastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // FIT_CENTER makes the image matrix map the picture into the view, and ensureCropRect
        // reads that matrix to find the picture's bounds.
        setScaleType(ScaleType.FIT_CENTER);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStrokeWidth(2 * density);
        mGuidelinePaint.setStyle(Paint.Style.STROKE);
        mGuidelinePaint.setColor(Color.parseColor("#AAFFFFFF"));
        mGuidelinePaint.setStrokeWidth(density);
        mSurroundPaint.setColor(Color.parseColor("#B0000000"));
        mHandleRadius = 24 * density;
        mMinSize = 40 * density;
    }

    /**
     * GUIDELINES_OFF, GUIDELINES_ON_TOUCH (while dragging) or GUIDELINES_ON.
     */
    public void setGuidelines(int guidelines) {
        mGuidelines = guidelines;
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        mBitmap = bm;
        super.setImageBitmap(bm);
        // Clearing the rectangle makes the next ensureCropRect give the new picture its default
        // crop.
        mCropRect.setEmpty();
    }

    /**
     * Turns the picture by degrees (positive is clockwise); the crop rectangle starts over.
     */
    public void rotateImage(int degrees) {
        if (mBitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Through setImageBitmap, the rotated copy becomes the new picture and the crop is reset.
        setImageBitmap(Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true));
    }

    /**
     * The picture under the crop rectangle; an empty CropperImage when there is no picture.
     */
    public CropperImage getCroppedImage() {
        if (mBitmap == null || !ensureCropRect()) {
            return new CropperImage(null);
        }
        // scale converts view pixels to bitmap pixels. Example: a 2000 px-wide bitmap shown 500 px
        // wide gives scale 4; with the crop's left edge at 60 and the picture's at 10, x = 50 * 4
        // = 200.
        float scale = mBitmap.getWidth() / mImageRect.width();
        int x = Math.max(0, Math.round((mCropRect.left - mImageRect.left) * scale));
        int y = Math.max(0, Math.round((mCropRect.top - mImageRect.top) * scale));
        // The clamps keep the region inside the bitmap even after rounding pushes it one pixel
        // past an edge.
        int width = Math.min(mBitmap.getWidth() - x, Math.round(mCropRect.width() * scale));
        int height = Math.min(mBitmap.getHeight() - y, Math.round(mCropRect.height() * scale));
        return new CropperImage(Bitmap.createBitmap(mBitmap, x, y, width, height));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // View coordinates from the old size no longer fit, so the crop is rebuilt on the next
        // draw.
        mCropRect.setEmpty();
    }

    /**
     * Updates the picture's bounds and, if unset, puts the crop rectangle 10% inside them.
     * False while the picture has no size on screen yet.
     */
    private boolean ensureCropRect() {
        if (getDrawable() == null) {
            return false;
        }
        // The drawable's own size, mapped through the image matrix, gives the picture's displayed
        // rectangle; the padding is added afterwards because the matrix works inside the padded
        // content area.
        mImageRect.set(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        getImageMatrix().mapRect(mImageRect);
        mImageRect.offset(getPaddingLeft(), getPaddingTop());
        // Before layout the mapped size can be zero, and callers then skip drawing, touch handling
        // and cropping.
        if (mImageRect.width() <= 0 || mImageRect.height() <= 0) {
            return false;
        }
        if (mCropRect.isEmpty()) {
            mCropRect.set(mImageRect);
            // The default crop is inset 10% on each side: a 500x400 picture gets insets of 50 and
            // 40, leaving a 400x320 rectangle.
            mCropRect.inset(mImageRect.width() / 10, mImageRect.height() / 10);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null || !ensureCropRect()) {
            return;
        }
        RectF crop = mCropRect;
        // Four dark bands cover the picture outside the crop: full-width bands above and below it,
        // and side bands spanning only the crop's height, so they never overlap.
        canvas.drawRect(mImageRect.left, mImageRect.top, mImageRect.right, crop.top, mSurroundPaint);
        canvas.drawRect(mImageRect.left, crop.bottom, mImageRect.right, mImageRect.bottom, mSurroundPaint);
        canvas.drawRect(mImageRect.left, crop.top, crop.left, crop.bottom, mSurroundPaint);
        canvas.drawRect(crop.right, crop.top, mImageRect.right, crop.bottom, mSurroundPaint);
        if (mGuidelines == GUIDELINES_ON || (mGuidelines == GUIDELINES_ON_TOUCH && mTouchMode != 0)) {
            for (int i = 1; i < 3; i++) {
                // With i = 1 and 2 the lines fall at one and two thirds of the crop's width and
                // height.
                float x = crop.left + crop.width() * i / 3;
                float y = crop.top + crop.height() * i / 3;
                canvas.drawLine(x, crop.top, x, crop.bottom, mGuidelinePaint);
                canvas.drawLine(crop.left, y, crop.right, y, mGuidelinePaint);
            }
        }
        canvas.drawRect(crop, mBorderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null || !ensureCropRect()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch outside the grab area returns false, so the gesture is not consumed and
                // later events of it do not arrive here.
                mTouchMode = touchModeAt(x, y);
                if (mTouchMode == 0) {
                    return false;
                }
                // Stops a scrolling parent from taking over the gesture while the rectangle is
                // being dragged; ACTION_UP or ACTION_CANCEL releases it.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                drag(x - mLastX, y - mLastY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchMode = 0;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // The position is stored after every handled event, including ACTION_DOWN, so the first
        // move's delta is measured from where the finger went down.
        mLastX = x;
        mLastY = y;
        invalidate();
        return true;
    }

    private int touchModeAt(float x, float y) {
        RectF crop = mCropRect;
        // Touches more than the handle radius outside the rectangle grab nothing.
        if (x < crop.left - mHandleRadius || x > crop.right + mHandleRadius
                || y < crop.top - mHandleRadius || y > crop.bottom + mHandleRadius) {
            return 0;
        }
        int mode = 0;
        // Left is tested before right and top before bottom, so on a narrow crop the first edge
        // wins: at the 40 dp minimum width, a touch 20 dp from both sides is within 24 dp of each
        // and grabs the left edge.
        if (Math.abs(x - crop.left) < mHandleRadius) {
            mode |= EDGE_LEFT;
        } else if (Math.abs(x - crop.right) < mHandleRadius) {
            mode |= EDGE_RIGHT;
        }
        if (Math.abs(y - crop.top) < mHandleRadius) {
            mode |= EDGE_TOP;
        } else if (Math.abs(y - crop.bottom) < mHandleRadius) {
            mode |= EDGE_BOTTOM;
        }
        // Inside the rectangle but away from every edge, the whole rectangle moves.
        return mode == 0 ? MOVE : mode;
    }

    private void drag(float dx, float dy) {
        RectF crop = mCropRect;
        if (mTouchMode == MOVE) {
            // The delta is clamped so the rectangle stops at the picture's bounds: with 15 px left
            // between the crop's left edge and the picture's, a dx of -40 becomes -15.
            dx = Math.max(mImageRect.left - crop.left, Math.min(mImageRect.right - crop.right, dx));
            dy = Math.max(mImageRect.top - crop.top, Math.min(mImageRect.bottom - crop.bottom, dy));
            crop.offset(dx, dy);
            return;
        }
        if ((mTouchMode & EDGE_LEFT) != 0) {
            // Each edge stays within the picture and at least mMinSize from the opposite edge:
            // with right at 300 and a minimum size of 120 px, left cannot pass 180.
            crop.left = Math.max(mImageRect.left, Math.min(crop.right - mMinSize, crop.left + dx));
        }
        if ((mTouchMode & EDGE_RIGHT) != 0) {
            crop.right = Math.min(mImageRect.right, Math.max(crop.left + mMinSize, crop.right + dx));
        }
        if ((mTouchMode & EDGE_TOP) != 0) {
            crop.top = Math.max(mImageRect.top, Math.min(crop.bottom - mMinSize, crop.top + dy));
        }
        if ((mTouchMode & EDGE_BOTTOM) != 0) {
            crop.bottom = Math.min(mImageRect.bottom, Math.max(crop.top + mMinSize, crop.bottom + dy));
        }
    }
}
