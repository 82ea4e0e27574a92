package com.stone.Tools.volley;

import android.content.Context;

import java.util.Map;

/**
 * Older entry point for form POSTs; shares HTTPUtils1's queue and behaviour.
 */
public class HTTPUtils {
    public static void postVolley(Context context, String url, Map<?, ?> params, VolleyListener listener) {
        HTTPUtils1.postVolley(context, url, params, listener);
    }
}
