/*
 * Drop-down popup that positions itself below its anchor on API level 24 only, by computing window
 * coordinates and calling showAtLocation; all other levels use the PopupWindow behaviour.
 */
package com.stone.urtils;

import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 描述: Nougat 7.0 上 showAsDropDown 的显示位置问题，重写父类
 */

public class CommonPop extends PopupWindow {
    public CommonPop(View vie, int width, int height) {
        // The false argument makes the popup non-focusable.
        super(vie, width, height, false);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            // y is the anchor's top in its window plus its height plus yoff, e.g. top 200, height
            // 50, yoff 10 gives 260; x is xoff from the window's left edge, not from the anchor.
            showAtLocation(anchor, Gravity.NO_GRAVITY, xoff, location[1] + anchor.getHeight() + yoff);
        } else {
            super.showAsDropDown(anchor, xoff, yoff);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            showAtLocation(anchor, Gravity.NO_GRAVITY, 0, location[1] + anchor.getHeight() + 0);
        } else {
            super.showAsDropDown(anchor);
        }
    }


}
