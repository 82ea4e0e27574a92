// Stand-in for GSYVideoPlayer's state listener (com.shuyu.gsyvideoplayer), which no registry here
// serves. Written from the app's callers.
package com.shuyu.gsyvideoplayer.listener;

/**
 * Told each new state of a player (StandardGSYVideoPlayer.CURRENT_STATE_*).
 */
public interface GSYStateUiListener {
    void onStateChanged(int state);
}
