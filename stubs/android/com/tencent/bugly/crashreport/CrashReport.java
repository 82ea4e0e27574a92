package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Bugly crash-report SDK: its report server can't be reached from here, so
 * initialising only notes the app id in the log and no report is ever sent.
 */
public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.i("CrashReport", "crash reports off (stand-in), app id " + appId + ", debug " + isDebug);
    }
}
