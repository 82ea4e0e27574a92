// Stand-in for ShareSDK's per-platform account store (cn.sharesdk.framework), which no registry
// here serves. Written from the app's callers.
package cn.sharesdk.framework;

/**
 * The account signed in on a platform; empty until a sign-in completes.
 */
public class PlatformDb {
    String userId = "";
    String userName = "";
    String userIcon = "";

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }
}
