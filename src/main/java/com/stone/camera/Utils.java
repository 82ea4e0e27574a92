package com.stone.camera;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen helpers of the camera screens.
 */
public class Utils {

    /**
     * The screen's metrics; widthPixels and heightPixels give its size.
     */
    public static DisplayMetrics getScreenWH(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
