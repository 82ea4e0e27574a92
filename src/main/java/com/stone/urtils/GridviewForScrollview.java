/*
 * A GridView whose measured height covers every row, since it measures height with an AT_MOST
 * limit far larger than any real content.
 */
package com.stone.urtils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GridviewForScrollview extends GridView {
    public GridviewForScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GridviewForScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridviewForScrollview(Context context) {
        super(context);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // 高度按内容完全展开，以便嵌套在 ScrollView 中显示全部条目
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        // The shift keeps the size inside the 30 bits that a MeasureSpec leaves for size; its top
        // two bits hold the mode.
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
