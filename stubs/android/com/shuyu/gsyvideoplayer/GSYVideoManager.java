// Stand-in for GSYVideoPlayer's shared manager (com.shuyu.gsyvideoplayer), which no registry here
// serves. Written from the app's callers: one MediaPlayer shared by all player views.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;

import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.Map;

/**
 * Only one video plays at a time: the manager holds the one MediaPlayer and the player view it
 * plays for. Preparing a video for another view releases the view that played before.
 */
public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private StandardGSYVideoPlayer current;
    private boolean needMute;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** Pauses the video that is playing. */
    public static void onPause() {
        if (INSTANCE.current != null) {
            INSTANCE.current.onVideoPause();
        }
    }

    /** Resumes the paused video. */
    public static void onResume() {
        if (INSTANCE.current != null) {
            INSTANCE.current.onVideoResume();
        }
    }

    /** Stops the video and returns its view to its not-started state. */
    public static void releaseAllVideos() {
        if (INSTANCE.current != null) {
            INSTANCE.current.release();
        }
        INSTANCE.releaseMediaPlayer();
    }

    /** Silences (or unsilences) the video playing now and every later one. */
    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
        applyVolume();
    }

    /** The player view the MediaPlayer plays for, or null. */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        return current;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public boolean isPrepared() {
        return prepared;
    }

    /**
     * Starts preparing url for player. The player's onPrepared runs once the MediaPlayer is ready;
     * its onAutoCompletion when a video that does not loop ends; its onError on a failure.
     */
    public void prepare(final StandardGSYVideoPlayer player, Context context, String url,
                        Map<String, String> headers, boolean looping) throws Exception {
        if (current != null && current != player) {
            current.release();
        }
        releaseMediaPlayer();
        current = player;
        final MediaPlayer mp = PlayerFactory.getPlayManager().createPlayer();
        mediaPlayer = mp;
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer m) {
                if (m == mediaPlayer) {
                    prepared = true;
                    applyVolume();
                    player.onPrepared();
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer m) {
                if (m == mediaPlayer && !m.isLooping()) {
                    player.onAutoCompletion();
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer m, int what, int extra) {
                if (m == mediaPlayer) {
                    player.onError(what, extra);
                }
                return true;
            }
        });
        mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer m, int width, int height) {
                player.onVideoSizeChanged(width, height);
            }
        });
        mp.setDataSource(context, Uri.parse(url), headers);
        mp.setLooping(looping);
        mp.prepareAsync();
    }

    /** The surface the video is drawn on (null when the player's surface is gone). */
    public void setDisplay(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
        prepared = false;
        current = null;
    }

    private void applyVolume() {
        if (mediaPlayer != null && prepared) {
            float volume = needMute ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }
}
