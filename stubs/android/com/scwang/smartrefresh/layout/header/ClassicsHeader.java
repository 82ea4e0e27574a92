// Stand-in for SmartRefreshLayout v1's classic header (com.scwang.smartrefresh.layout), which no
// registry here serves. Written from the app's callers.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * The text line above the content that SmartRefreshLayout shows while it is pulled or refreshing.
 */
public class ClassicsHeader extends android.widget.TextView {

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextSize(14);
        setTextColor(0xFF666666);
    }
}
