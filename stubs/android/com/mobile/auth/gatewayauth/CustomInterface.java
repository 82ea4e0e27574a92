// Stand-in for the Aliyun phone-number auth SDK's custom-view listener
// (com.mobile.auth.gatewayauth), which no registry here serves. Written from the app's callers.
package com.mobile.auth.gatewayauth;

import android.content.Context;

/**
 * Told when a view the app added to the sign-in page is tapped.
 */
public interface CustomInterface {
    void onClick(Context context);
}
