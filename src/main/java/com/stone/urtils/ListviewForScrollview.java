/*
 * ListView that sizes itself to the full height of its rows, so it can sit inside a ScrollView
 * while the outer view does the scrolling.
 */
package com.stone.urtils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListviewForScrollview extends ListView {

    public ListviewForScrollview(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ListviewForScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListviewForScrollview(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // A measure spec keeps its size in 30 bits, so Integer.MAX_VALUE >> 2 is the largest size
        // that fits; with AT_MOST, ListView measures its rows and reports their total height up to
        // that bound.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
