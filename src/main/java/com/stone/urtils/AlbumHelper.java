package com.stone.urtils;

import android.content.Context;

/** The album pickers' shared helper, one per process. */
public class AlbumHelper {
    private static AlbumHelper instance;

    public static synchronized AlbumHelper getHelper() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    public void init(Context context) {
    }
}
