// Stand-in for GSYVideoPlayer's standard player view (com.shuyu.gsyvideoplayer), which no registry
// here serves. Written from the app's callers: a FrameLayout that plays a URL with Android's
// MediaPlayer (through GSYVideoManager) on a SurfaceView. Caching while playing is not offered.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import java.io.File;
import java.util.Map;

/**
 * A video view: a title and back button on top, a play/pause button in the middle, a full-screen
 * button at the bottom, and a cover (the thumb view) shown until the video plays. setUp only keeps
 * the URL; startPlayLogic prepares it and it starts once prepared. Each change of state is
 * reported to the state listener.
 */
public class StandardGSYVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected SurfaceView surfaceView;
    protected FrameLayout thumbContainer;
    protected TextView titleTextView;
    protected ImageView backButton;
    protected ImageView fullscreenButton;
    protected ImageView startButton;

    protected String url;
    protected String title;
    protected Map<String, String> mapHeadData;
    protected boolean looping;
    protected int currentState = CURRENT_STATE_NORMAL;
    private GSYStateUiListener stateUiListener;
    private GSYSampleCallBack videoAllCallBack;
    private SurfaceHolder surfaceHolder;
    private int videoWidth;
    private int videoHeight;
    private boolean fullscreen;
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** A layout a subclass adds over the video, or 0 for none. */
    protected int getLayoutId() {
        // In this stub 0 adds no layout, and init builds the controls in code. GSYVideoPlayer's
        // standard player instead returns its own layout resource, which holds its controls,
        // including a seek bar that this view lacks.
        return 0;
    }

    protected void init(Context context) {
        if (getLayoutId() != 0) {
            inflate(context, getLayoutId(), this);
        }
        setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                if (isCurrent()) {
                    GSYVideoManager.instance().setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
                if (isCurrent()) {
                    GSYVideoManager.instance().setDisplay(null);
                }
            }
        });
        addView(surfaceView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int pad = dp(8);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        backButton.setPadding(pad, pad, pad, pad);
        addView(backButton, new LayoutParams(dp(40), dp(40), Gravity.TOP | Gravity.START));
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fullscreen) {
                    exitWindowFullscreen();
                } else if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setSingleLine();
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, dp(40), Gravity.TOP);
        titleParams.leftMargin = dp(44);
        titleTextView.setGravity(Gravity.CENTER_VERTICAL);
        addView(titleTextView, titleParams);
        startButton = new ImageView(context);
        addView(startButton, new LayoutParams(dp(56), dp(56), Gravity.CENTER));
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentState == CURRENT_STATE_PLAYING) {
                    onVideoPause();
                } else if (currentState == CURRENT_STATE_PAUSE) {
                    onVideoResume();
                } else {
                    startPlayLogic();
                }
            }
        });
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        fullscreenButton.setPadding(pad, pad, pad, pad);
        addView(fullscreenButton, new LayoutParams(dp(40), dp(40), Gravity.BOTTOM | Gravity.END));
        fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fullscreen) {
                    exitWindowFullscreen();
                } else {
                    startWindowFullscreen(getContext(), true, true);
                }
            }
        });
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    /** Keeps the video to play; a video playing in this view is stopped. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        // cacheWithPlay is ignored in this stub, unlike GSYVideoPlayer, where true caches the
        // video while it plays.
        if (isCurrent()) {
            release();
        }
        this.url = url;
        this.title = title;
        titleTextView.setText(title);
        return true;
    }

    /** As setUp, also keeping headers sent with the video request. */
    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        // In this stub, cachePath and cacheWithPlay are ignored and the URL is kept at once, as
        // setUp does. GSYVideoPlayer instead waits until play to do the real setup and uses
        // cachePath as the cache folder.
        this.mapHeadData = mapHeadData;
        return setUp(url, cacheWithPlay, title);
    }

    /** Prepares the video kept by setUp; it plays once prepared. */
    public void startPlayLogic() {
        setStateAndUi(CURRENT_STATE_PREPAREING);
        try {
            GSYVideoManager.instance().prepare(this, getContext(), url, mapHeadData, looping);
            if (surfaceHolder != null) {
                GSYVideoManager.instance().setDisplay(surfaceHolder);
            }
        } catch (Exception e) {
            GSYVideoManager.instance().releaseMediaPlayer();
            setStateAndUi(CURRENT_STATE_ERROR);
        }
    }

    /** Starts the video once the shared MediaPlayer has it prepared for this view. */
    public void onPrepared() {
        GSYVideoManager manager = GSYVideoManager.instance();
        if (!isCurrent() || !manager.isPrepared()) {
            return;
        }
        manager.getMediaPlayer().start();
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (videoAllCallBack != null) {
            videoAllCallBack.onPrepared(url, title, this);
        }
    }

    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
    }

    public void onError(int what, int extra) {
        GSYVideoManager.instance().releaseMediaPlayer();
        setStateAndUi(CURRENT_STATE_ERROR);
    }

    public void onVideoSizeChanged(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    public void onVideoPause() {
        if (currentState == CURRENT_STATE_PLAYING && isCurrent()) {
            GSYVideoManager.instance().getMediaPlayer().pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (currentState == CURRENT_STATE_PAUSE && isCurrent()) {
            GSYVideoManager.instance().getMediaPlayer().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    /** Stops this view's video and shows the cover again. */
    public void release() {
        if (isCurrent()) {
            GSYVideoManager.instance().releaseMediaPlayer();
        }
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (isCurrent() && GSYVideoManager.instance().getMediaPlayer() != null) {
            GSYVideoManager.instance().getMediaPlayer().setLooping(looping);
        }
    }

    public int getCurrentState() {
        return currentState;
    }

    public void setGSYStateUiListener(GSYStateUiListener listener) {
        stateUiListener = listener;
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        videoAllCallBack = callBack;
    }

    /** The cover shown until the video plays. */
    public void setThumbImageView(View view) {
        thumbContainer.removeAllViews();
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        thumbContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /**
     * Moves this view over the whole activity window, hiding the action bar and/or status bar as
     * asked. The back or full-screen button puts it back.
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // This stub moves the same view into the activity's content and returns it. GSYVideoPlayer
        // instead adds a second, newly built player view for full screen and returns that one.
        Activity activity = (Activity) context;
        ViewGroup content = activity.findViewById(android.R.id.content);
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        normalParent.removeView(this);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (actionBar && activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            ((AppCompatActivity) activity).getSupportActionBar().hide();
        }
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        fullscreen = true;
        return this;
    }

    private void exitWindowFullscreen() {
        Activity activity = (Activity) getContext();
        ((ViewGroup) getParent()).removeView(this);
        normalParent.addView(this, normalIndex, normalParams);
        if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            ((AppCompatActivity) activity).getSupportActionBar().show();
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        fullscreen = false;
    }

    protected void setStateAndUi(int state) {
        currentState = state;
        boolean showing = state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE;
        thumbContainer.setVisibility(showing ? GONE : VISIBLE);
        startButton.setVisibility(state == CURRENT_STATE_PREPAREING ? GONE : VISIBLE);
        startButton.setImageResource(state == CURRENT_STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        if (stateUiListener != null) {
            stateUiListener.onStateChanged(state);
        }
    }

    private boolean isCurrent() {
        return GSYVideoManager.instance().getCurrentPlayer() == this;
    }

    /** Sizes the video surface for GSYVideoType's show type once the video's size is known. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        LayoutParams lp = (LayoutParams) surfaceView.getLayoutParams();
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.MATCH_PARENT;
        if (videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0
                && GSYVideoType.getShowType() != GSYVideoType.SCREEN_MATCH_FULL) {
            float scaleX = (float) width / videoWidth;
            float scaleY = (float) height / videoHeight;
            float scale = GSYVideoType.getShowType() == GSYVideoType.SCREEN_TYPE_FULL
                    ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
            lp.width = Math.round(videoWidth * scale);
            lp.height = Math.round(videoHeight * scale);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
