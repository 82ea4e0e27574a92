// Stand-in for GSYVideoPlayer's system player kernel (com.shuyu.gsyvideoplayer), which no registry
// here serves. Written from the app's callers: Android's own MediaPlayer.
package com.shuyu.gsyvideoplayer.player;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

/**
 * Makes the Android MediaPlayer that plays the videos.
 */
public class SystemPlayerManager {
    public MediaPlayer createPlayer() {
        MediaPlayer player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                .build());
        return player;
    }
}
