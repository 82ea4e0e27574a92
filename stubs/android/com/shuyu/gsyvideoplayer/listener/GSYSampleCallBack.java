// Stand-in for GSYVideoPlayer's callback base (com.shuyu.gsyvideoplayer), which no registry here
// serves. Written from the app's callers.
package com.shuyu.gsyvideoplayer.listener;

import android.util.Log;

/**
 * Playback events of one player; subclasses override what they need.
 */
public class GSYSampleCallBack {
    /** The video at url is prepared and starts playing; objects[0] is its title. */
    public void onPrepared(String url, Object... objects) {
        Log.d("GSYVideoPlayer", "prepared " + url);
    }
}
