package com.stone.urtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.stone.app.StoneApplication;

/**
 * The app's settings and session (token, user and merchant fields, flags) in one
 * SharedPreferences file. initSp must run first (StoneApplication.onCreate).
 */
public class SPrefUtils {
    private static SharedPreferences sp;

    public static void initSp(StoneApplication app) {
        sp = app.getSharedPreferences("stone_config", Context.MODE_PRIVATE);
    }

    /** The login token, "" when signed out (always the "" literal, so callers may compare with ==). */
    public static String getToken() {
        String token = sp.getString("token", "");
        return TextUtils.isEmpty(token) ? "" : token;
    }

    public static String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public static void setString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public static void setInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public static void setLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /** Forgets everything stored, including the session. */
    public static void clear() {
        sp.edit().clear().apply();
    }
}
