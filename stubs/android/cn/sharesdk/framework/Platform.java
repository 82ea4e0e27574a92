// Stand-in for ShareSDK's Platform (cn.sharesdk.framework), which no registry here serves. Written
// from the app's callers.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * One share / sign-in platform. Results reach the listener on the main thread, after the call
 * returns. A share is only logged (ShareSDK.getLastShare) and reported as an error. A sign-in
 * (showUser) is reported as an error, unless ShareSDK.setTestUser gave a user for this platform.
 */
public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean disableSSO;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** true: sign in through the platform's web page instead of its app. */
    public void SSOSetting(boolean disableSSO) {
        this.disableSSO = disableSSO;
    }

    /** Asks for the signed-in user's own info (account null). */
    public void showUser(String account) {
        final PlatformDb user = ShareSDK.testUsers.get(name);
        final PlatformActionListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l == null) {
                    return;
                }
                if (user == null) {
                    l.onError(Platform.this, ACTION_USER_INFOR, new UnsupportedOperationException(
                            name + " sign-in (" + (disableSSO ? "web" : "app") + ") is not available here"));
                    return;
                }
                db.userId = user.userId;
                db.userName = user.userName;
                db.userIcon = user.userIcon;
                HashMap<String, Object> res = new HashMap<>();
                res.put("id", user.userId);
                res.put("nickname", user.userName);
                res.put("icon", user.userIcon);
                l.onComplete(Platform.this, ACTION_USER_INFOR, res);
            }
        });
    }

    public void share(ShareParams params) {
        ShareSDK.logShare(name, params.params);
        final PlatformActionListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onError(Platform.this, ACTION_SHARE, new UnsupportedOperationException(name + " sharing is not available here"));
                }
            }
        });
    }

    /** What one share sends. */
    public static class ShareParams {
        final HashMap<String, Object> params = new HashMap<>();

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setActivity(android.app.Activity activity) {
            params.put("activity", activity.getClass().getName());
        }
    }
}
