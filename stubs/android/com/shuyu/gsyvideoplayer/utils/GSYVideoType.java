// Stand-in for GSYVideoPlayer's show-type setting (com.shuyu.gsyvideoplayer), which no registry
// here serves. Written from the app's callers.
package com.shuyu.gsyvideoplayer.utils;

/**
 * How every player fits the video into its view; one setting for the whole process.
 */
public class GSYVideoType {
    /** Whole video inside the view, keeping its shape. */
    public static final int SCREEN_TYPE_DEFAULT = 0;
    /** View filled, keeping the video's shape and cutting off what sticks out. */
    public static final int SCREEN_TYPE_FULL = 1;
    /** View filled by stretching the video. */
    public static final int SCREEN_MATCH_FULL = 2;

    private static int showType = SCREEN_TYPE_DEFAULT;

    public static void setShowType(int type) {
        showType = type;
    }

    public static int getShowType() {
        return showType;
    }
}
