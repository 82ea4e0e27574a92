/*
 * Draws a rule-of-thirds grid as a custom View: two vertical and two horizontal thin,
 * semi-transparent light-gray lines. The spacing comes from the widthPixels and heightPixels
 * values of Utils.getScreenWH, not from the view's own getWidth() and getHeight().
 */
package com.stone.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ReferenceLine extends View {
    private Paint mLinePaint;

    public ReferenceLine(Context context) {
        super(context);
        init();
    }

    public ReferenceLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ReferenceLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this method, so the paint exists before the first onDraw.
     */
    private void init() {
        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setColor(Color.parseColor("#45e0e0e0"));
        mLinePaint.setStrokeWidth(1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int screenWidth = Utils.getScreenWH(getContext()).widthPixels;
        int screenHeight = Utils.getScreenWH(getContext()).heightPixels;

        // Integer division sets the spacing: for 1080 by 1920 the spacings are 360 and 640, so
        // lines fall at x 360 and 720 and at y 640 and 1280. For a width of 1081, the check i < 2
        // is what stops a third line from being drawn at 1080.
        int columnSpace = screenWidth / 3;
        int rowSpace = screenHeight / 3;

        for (int i = 0, x = columnSpace; x < screenWidth && i < 2; i++, x += columnSpace) {
            canvas.drawLine(x, 0, x, screenHeight, mLinePaint);
        }

        for (int i = 0, y = rowSpace; y < screenHeight && i < 2; i++, y += rowSpace) {
            canvas.drawLine(0, y, screenWidth, y, mLinePaint);
        }
    }

}
