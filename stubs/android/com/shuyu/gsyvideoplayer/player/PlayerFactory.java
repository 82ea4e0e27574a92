// Stand-in for GSYVideoPlayer's player-kernel choice (com.shuyu.gsyvideoplayer), which no registry
// here serves. Written from the app's callers.
package com.shuyu.gsyvideoplayer.player;

/**
 * Which player kernel every video in the process uses.
 */
public class PlayerFactory {
    private static Class<? extends SystemPlayerManager> playManager = SystemPlayerManager.class;

    public static void setPlayManager(Class<? extends SystemPlayerManager> manager) {
        playManager = manager;
    }

    public static SystemPlayerManager getPlayManager() {
        try {
            return playManager.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
