package com.stone.app;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class PushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public static boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        String packageName = context.getPackageName();
        List<ActivityManager.RecentTaskInfo> taskInfo = activityManager.getRecentTasks(Integer.MAX_VALUE, 1);
        if (taskInfo == null || taskInfo.isEmpty()) {
            return false;
        } else {
            if (taskInfo.get(0).baseIntent.toString().contains(packageName)) {
                return true;
            } else {
                return false;
            }
        }
    }
}
