package com.stone.Tools;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Plays the video of a list on its own. When scrolling stops, the first visible row whose player
 * (the view with id playId) has its centre between rangeTop and rangeBottom on screen starts
 * playing; the playing video is released once its player leaves that band.
 */
public class ScrollCalculatorHelper {

    private final int playId;
    private final int rangeTop;
    private final int rangeBottom;
    private int firstVisible;
    private int visibleCount;
    private StandardGSYVideoPlayer playingPlayer;

    public ScrollCalculatorHelper(int playId, int rangeTop, int rangeBottom) {
        this.playId = playId;
        this.rangeTop = rangeTop;
        this.rangeBottom = rangeBottom;
    }

    public void onScrollStateChanged(RecyclerView view, int scrollState) {
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            playVideo(view);
        }
    }

    /**
     * visibleCount is last minus first visible position.
     */
    public void onScroll(RecyclerView view, int firstVisibleItem, int lastVisibleItem, int visibleItemCount) {
        firstVisible = firstVisibleItem;
        visibleCount = visibleItemCount;
        if (playingPlayer != null && !isInRange(playingPlayer)) {
            GSYVideoManager.releaseAllVideos();
            playingPlayer = null;
        }
    }

    private void playVideo(RecyclerView view) {
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        for (int i = 0; i <= visibleCount; i++) {
            View item = layoutManager.findViewByPosition(firstVisible + i);
            View player = item == null ? null : item.findViewById(playId);
            if (player instanceof StandardGSYVideoPlayer && isInRange(player)) {
                if (player != playingPlayer) {
                    playingPlayer = (StandardGSYVideoPlayer) player;
                    playingPlayer.startPlayLogic();
                }
                return;
            }
        }
    }

    private boolean isInRange(View player) {
        int[] location = new int[2];
        player.getLocationOnScreen(location);
        int center = location[1] + player.getHeight() / 2;
        return player.isAttachedToWindow() && center >= rangeTop && center <= rangeBottom;
    }
}
