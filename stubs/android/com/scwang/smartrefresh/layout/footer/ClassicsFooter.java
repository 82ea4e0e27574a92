// Stand-in for SmartRefreshLayout v1's classic footer (com.scwang.smartrefresh.layout), which no
// registry here serves. Written from the app's callers.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * The text line below the content that SmartRefreshLayout shows while it is pulled up or loading
 * more, and, once everything is loaded, REFRESH_FOOTER_NOTHING.
 */
public class ClassicsFooter extends android.widget.TextView {
    /** Shown when there is no more data; one text for every footer in the process. */
    public static String REFRESH_FOOTER_NOTHING = "没有更多数据了";

    private int finishDuration = 500;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextSize(14);
        setTextColor(0xFF666666);
    }

    /** How long, in ms, the footer stays after loading finished. */
    public void setFinishDuration(int finishDuration) {
        this.finishDuration = finishDuration;
    }

    public int getFinishDuration() {
        return finishDuration;
    }

    /** The footer's text colour, from a colour resource id. */
    public void setPrimaryColorId(int colorRes) {
        setTextColor(getResources().getColor(colorRes));
    }
}
