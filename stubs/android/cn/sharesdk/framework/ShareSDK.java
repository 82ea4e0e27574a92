// Stand-in for ShareSDK (cn.sharesdk.framework), which no registry here serves. Written from the
// app's callers. Nothing is shared and nobody is signed in: the platforms' apps and servers can't
// be had here.
package cn.sharesdk.framework;

import android.util.Log;

import java.util.HashMap;

/**
 * Hands out one Platform per name, remembers the last share that would have been sent, and holds
 * the test hook that lets a platform's sign-in succeed.
 */
public class ShareSDK {
    private static final HashMap<String, Platform> platforms = new HashMap<>();
    static final HashMap<String, PlatformDb> testUsers = new HashMap<>();
    private static HashMap<String, Object> lastShare;

    public static Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }

    /** Test hook: from now on a sign-in on platformName completes as this user. */
    public static void setTestUser(String platformName, String userId, String userName, String userIcon) {
        PlatformDb db = new PlatformDb();
        db.userId = userId;
        db.userName = userName;
        db.userIcon = userIcon;
        testUsers.put(platformName, db);
    }

    /** Logs and keeps what would be shared; platformName is null when the user was to choose. */
    public static void logShare(String platformName, HashMap<String, Object> params) {
        HashMap<String, Object> share = new HashMap<>(params);
        share.put("platform", platformName);
        lastShare = share;
        Log.i("ShareSDK", "would share: " + share);
    }

    /** The last share that would have been sent (with its "platform"), or null. */
    public static HashMap<String, Object> getLastShare() {
        return lastShare;
    }
}
