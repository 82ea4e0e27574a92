/*
 * Wraps a bitmap and records its width and height when constructed, using 0 for both when it is
 * null.
 */
package com.stone.camera;

import android.graphics.Bitmap;

/**
 * A cropped picture and its size in pixels.
 */
public class CropperImage {
    private Bitmap bitmap;
    private final int width;
    private final int height;

    public CropperImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Read once here; setBitmap later replaces only the bitmap and leaves both sizes as they
        // were.
        this.width = bitmap == null ? 0 : bitmap.getWidth();
        this.height = bitmap == null ? 0 : bitmap.getHeight();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
