// Stand-in for ShareSDK's one-click share panel (cn.sharesdk.onekeyshare), which no registry here
// serves. Written from the app's callers. Nothing is shared: the platforms can't be had here.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.framework.ShareSDK;

/**
 * Collects one share; show() logs and keeps it as ShareSDK.getLastShare() instead of sending it.
 */
public class OnekeyShare {
    private final HashMap<String, Object> params = new HashMap<>();
    private String platform;

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    /** The platform to share to; without one the user would choose. */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void show(Context context) {
        params.put("context", context.getClass().getName());
        ShareSDK.logShare(platform, params);
    }
}
