package com.stone.urtils;

import android.content.Context;
import android.widget.Toast;

/**
 * One toast at a time: a new message replaces the one showing.
 */
public class ToastUtils {
    private static Toast toast;

    public static void showCustomToast(Context context, String msg) {
        hideCustomToast();
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void hideCustomToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
