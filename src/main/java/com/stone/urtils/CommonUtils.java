/*
 * Static debounce checks. Two of them compare the time since the last accepted tap with a shared
 * in-memory timestamp. The other two compare the current time with a persisted "lastClickTime"
 * preference that nothing here writes.
 */
package com.stone.urtils;

public class CommonUtils {
    private static long lastClickTime;

    /**
     * 判断是否快速点击了两次页面、防止同一个页面重复多次跳转
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A rejected tap does not move lastClickTime, so the window counts from the last accepted
        // tap: accepted at 1000 ms, a tap at 1700 is rejected and one at 1850 is accepted. A zero
        // difference (same millisecond) is accepted.
        if (0L < timeD && timeD < 800L) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 判断是否快速点击了两次页面、防止同一个页面重复多次跳转
     */
    public static boolean isFastDoublePage() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0L < timeD && timeD < 300L) {
            return true;
        }
        //TODO lastClickTime是全局的
        lastClickTime = time;
        return false;
    }


    /**
     * 判断是否快速点了过一周操作
     */
    public static boolean isLastOneWeek() {
        long currentTimeis = System.currentTimeMillis();
        long clickTimeis = SPrefUtils.getLong("lastClickTime", 0);
        long timeD = currentTimeis - clickTimeis;
        // The product 604,800,000 fits in int; the stored default of 0 or a future timestamp makes
        // this false.
        return 0L < timeD && timeD < (7 * 24 * 60 * 60 * 1000);

    }

    /**
     * 判断是否快速点了过一天操作
     */
    public static boolean isLastOneDay() {
        long currentTimeis = System.currentTimeMillis();
        long clickTimeis = SPrefUtils.getLong("lastClickTime", 0);
        long timeD = currentTimeis - clickTimeis;
        return 0L < timeD && timeD < (24 * 60 * 60 * 1000);

    }
}
