// Stand-in for the Aliyun phone-number auth SDK (com.mobile.auth.gatewayauth), which no registry
// here serves. Written from the app's callers. One-tap sign-in needs the carrier's network, which
// can't be had here: every request reports that one-tap is not available, unless a test has given
// a token (setTestToken). It never signs anyone in by itself.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.util.Log;

import com.mobile.auth.gatewayauth.model.TokenRet;

import java.util.LinkedHashMap;

/**
 * Process-wide helper. Results go to the TokenResultListener as TokenRet JSON, before the call
 * returns: CODE_UNAVAILABLE through onTokenFailed; with a test token, CODE_ENV_AVAILABLE for the
 * environment check, and for getLoginToken CODE_PAGE_OPENED then CODE_SUCCESS with the token.
 */
public class PhoneNumberAuthHelper {
    public static final String CODE_SUCCESS = "600000";
    public static final String CODE_PAGE_OPENED = "600001";
    /** This stand-in's own codes. */
    public static final String CODE_ENV_AVAILABLE = "600900";
    public static final String CODE_UNAVAILABLE = "600901";
    private static final String TAG = "PhoneNumberAuthHelper";

    private static PhoneNumberAuthHelper instance;
    private static String testToken;

    private TokenResultListener listener;
    private final Reporter reporter = new Reporter();
    private String authSDKInfo;
    private AuthUIConfig authUIConfig;
    private AuthUIControlClickListener uiClickListener;
    private final LinkedHashMap<String, AuthRegisterViewConfig> viewConfigs = new LinkedHashMap<>();
    private boolean loginPageShown;

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    /** Test hook: the token a one-tap sign-in yields; null (the default) makes one-tap unavailable. */
    public static void setTestToken(String token) {
        testToken = token;
    }

    public Reporter getReporter() {
        return reporter;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    /** The app's key for the SDK. */
    public void setAuthSDKInfo(String info) {
        authSDKInfo = info;
    }

    public void checkEnvAvailable(int type) {
        if (testToken == null) {
            report(false, CODE_UNAVAILABLE, "one-tap sign-in is not available here (type " + type + ")", null);
        } else {
            report(true, CODE_ENV_AVAILABLE, "one-tap sign-in is available", null);
        }
    }

    public void getLoginToken(Context context, int timeout) {
        if (testToken == null || authSDKInfo == null) {
            report(false, CODE_UNAVAILABLE, "one-tap sign-in is not available here", null);
            return;
        }
        loginPageShown = true;
        report(true, CODE_PAGE_OPENED, "sign-in page opened", null);
        report(true, CODE_SUCCESS, "token obtained", testToken);
    }

    public void quitLoginPage() {
        loginPageShown = false;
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

    public boolean isLoginPageShown() {
        return loginPageShown;
    }

    private void report(boolean success, String code, String msg, String token) {
        String json = new TokenRet(code, msg, token).toJsonString();
        reporter.log((success ? "success " : "failed ") + json);
        if (listener == null) {
            return;
        }
        if (success) {
            listener.onTokenSuccess(json);
        } else {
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
