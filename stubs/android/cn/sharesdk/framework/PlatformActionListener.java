// Stand-in for ShareSDK's platform listener (cn.sharesdk.framework), which no registry here serves.
// Written from the app's callers.
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Told how a platform action (Platform.ACTION_*) ended.
 */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
