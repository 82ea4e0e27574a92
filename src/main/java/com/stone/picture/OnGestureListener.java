/*
 * Callbacks for drag deltas, fling start point and velocity, and scaling by a factor about a focus
 * point.
 */
package com.stone.picture;

/**
 * 手势监听器
 *
 */
public interface OnGestureListener {

    public void onDrag(float dx, float dy);

    public void onFling(float startX, float startY, float velocityX,
            float velocityY);

    public void onScale(float scaleFactor, float focusX, float focusY);
}
