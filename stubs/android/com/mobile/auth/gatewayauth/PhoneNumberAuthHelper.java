// Stand-in for the Aliyun phone-number auth SDK (com.mobile.auth.gatewayauth), which no registry
// here serves. Written from the app's callers. One-tap sign-in needs the carrier's network, which
// can't be had here: every request reports that one-tap is not available. It never signs anyone in.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.util.Log;

import com.mobile.auth.gatewayauth.model.TokenRet;

import java.util.LinkedHashMap;

/**
 * Process-wide helper. Results go to the TokenResultListener as TokenRet JSON, before the call
 * returns: CODE_UNAVAILABLE through onTokenFailed.
 */
public class PhoneNumberAuthHelper {
    /** This stand-in's own code. */
    public static final String CODE_UNAVAILABLE = "600901";
    private static final String TAG = "PhoneNumberAuthHelper";

    private static PhoneNumberAuthHelper instance;

    private TokenResultListener listener;
    private final Reporter reporter = new Reporter();
    private AuthUIConfig authUIConfig;
    private AuthUIControlClickListener uiClickListener;
    private final LinkedHashMap<String, AuthRegisterViewConfig> viewConfigs = new LinkedHashMap<>();

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public Reporter getReporter() {
        return reporter;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    /** The app's key for the SDK: no carrier is asked here, so it is not used. */
    public void setAuthSDKInfo(String info) {
    }

    public void checkEnvAvailable(int type) {
        unavailable("one-tap sign-in is not available here (type " + type + ")");
    }

    public void getLoginToken(Context context, int timeout) {
        unavailable("one-tap sign-in is not available here");
    }

    /** No sign-in page is ever opened here, so there is none to close. */
    public void quitLoginPage() {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        authUIConfig = config;
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        uiClickListener = listener;
    }

    public void addAuthRegistViewConfig(String viewId, AuthRegisterViewConfig config) {
        viewConfigs.put(viewId, config);
    }

    public void removeAuthRegisterViewConfig() {
        viewConfigs.clear();
    }

    public void removeAuthRegisterXmlConfig() {
        // Views from XML layouts are not taken by this stand-in, so there are none to drop.
        reporter.log("removeAuthRegisterXmlConfig: no XML views registered");
    }

    private void unavailable(String msg) {
        String json = new TokenRet(CODE_UNAVAILABLE, msg, null).toJsonString();
        reporter.log("failed " + json);
        if (listener != null) {
            listener.onTokenFailed(json);
        }
    }

    /** Logging of the helper's results. */
    public static class Reporter {
        private boolean loggerEnable;

        public void setLoggerEnable(boolean enable) {
            loggerEnable = enable;
        }

        void log(String message) {
            if (loggerEnable) {
                Log.d(TAG, message);
            }
        }
    }
}
