/*
 * Draws a white focus frame as eight lines, two per corner, forming L-shaped brackets at the four
 * corners of the view's bounds. The lines use a 2 dp stroke. Each arm's length scales with the
 * view's shorter side.
 */
package com.stone.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The focus frame over the camera preview: four corner brackets around the view's square.
 */
public class FocusView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FocusView(Context context) {
        this(context, null);
    }

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        // Scaled by screen density, so the stroke is 2 dp: 6 px at density 3.
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the stroke width is inset from each side so that the full line width stays inside
        // the view and is not clipped at its edges.
        float inset = mPaint.getStrokeWidth() / 2;
        float left = inset;
        float top = inset;
        float right = getWidth() - inset;
        float bottom = getHeight() - inset;
        // Each bracket arm is a quarter of the shorter side.
        float arm = Math.min(getWidth(), getHeight()) / 4f;
        // Example: on a 200x120 view, arm = 120 / 4 = 30, so each corner gets a 30 px horizontal
        // line and a 30 px vertical line.
        canvas.drawLine(left, top, left + arm, top, mPaint);
        canvas.drawLine(left, top, left, top + arm, mPaint);
        canvas.drawLine(right, top, right - arm, top, mPaint);
        canvas.drawLine(right, top, right, top + arm, mPaint);
        canvas.drawLine(left, bottom, left + arm, bottom, mPaint);
        canvas.drawLine(left, bottom, left, bottom - arm, mPaint);
        canvas.drawLine(right, bottom, right - arm, bottom, mPaint);
        canvas.drawLine(right, bottom, right, bottom - arm, mPaint);
    }
}
