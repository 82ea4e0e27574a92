package com.stone.urtils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One shared editor over the default preferences file; commitInstance writes pending edits and
 * returns the instance.
 */
public class SPUtils {
    private static SPUtils instance;
    private final SharedPreferences.Editor editor;

    private SPUtils(Context context) {
        editor = context.getSharedPreferences(context.getPackageName() + "_sp", Context.MODE_PRIVATE).edit();
    }

    public static synchronized SPUtils getInstance(Context context) {
        if (instance == null) {
            instance = new SPUtils(context.getApplicationContext());
        }
        return instance;
    }

    public SPUtils commitInstance() {
        editor.commit();
        return this;
    }
}
