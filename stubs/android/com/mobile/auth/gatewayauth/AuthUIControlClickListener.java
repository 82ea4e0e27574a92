// Stand-in for the Aliyun phone-number auth SDK's page-control listener
// (com.mobile.auth.gatewayauth), which no registry here serves. Written from the app's callers.
package com.mobile.auth.gatewayauth;

import android.content.Context;

/**
 * Told the code of a control tapped on the sign-in page and its details as JSON.
 */
public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String jsonString);
}
