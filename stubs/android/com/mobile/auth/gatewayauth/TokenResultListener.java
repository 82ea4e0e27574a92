// Stand-in for the Aliyun phone-number auth SDK's result listener (com.mobile.auth.gatewayauth),
// which no registry here serves. Written from the app's callers.
package com.mobile.auth.gatewayauth;

/**
 * Gets each result as TokenRet JSON (see TokenRet.fromJson).
 */
public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
