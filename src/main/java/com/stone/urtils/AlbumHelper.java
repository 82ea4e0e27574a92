package com.stone.urtils;

import android.content.ContentResolver;
import android.content.Context;

/** Shared access point to the device's media store for the album pickers. */
public class AlbumHelper {
    private static AlbumHelper instance;
    private ContentResolver contentResolver;

    public static synchronized AlbumHelper getHelper() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    public void init(Context context) {
        contentResolver = context.getContentResolver();
    }
}
