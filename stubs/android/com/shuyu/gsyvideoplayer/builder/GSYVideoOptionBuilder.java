// Stand-in for GSYVideoPlayer's option builder (com.shuyu.gsyvideoplayer), which no registry here
// serves. Written from the app's callers.
package com.shuyu.gsyvideoplayer.builder;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Collects a video URL and callback and applies them to a player.
 */
public class GSYVideoOptionBuilder {
    private String url;
    private GSYSampleCallBack callBack;

    public GSYVideoOptionBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(GSYSampleCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public void build(StandardGSYVideoPlayer player) {
        player.setUp(url, false, "");
        player.setVideoAllCallBack(callBack);
    }
}
