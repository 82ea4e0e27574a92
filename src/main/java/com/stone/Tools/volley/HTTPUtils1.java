/*
 * Sends requests through a single lazily created Volley queue. postVolley turns any map into a
 * String form. Both it and getVolley wrap the call in Utf8Request, which hands the body and any
 * errors to one VolleyListener.
 */
package com.stone.Tools.volley;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Form POST and plain GET through one Volley queue for the whole app. Bodies are read as UTF-8
 * whatever the server's content type says.
 */
public class HTTPUtils1 {
    private static RequestQueue queue;

    static synchronized RequestQueue getQueue(Context context) {
        if (queue == null) {
            // The application context keeps the long-lived queue from holding an activity.
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }

    private static class Utf8Request extends StringRequest {
        private final Map<String, String> params;

        Utf8Request(int method, String url, Map<String, String> params, VolleyListener listener) {
            // The same listener receives both success and error.
            super(method, url, listener, listener);
            this.params = params;
        }

        @Override
        protected Map<String, String> getParams() {
            // GET requests pass null here, so they send no form body.
            return params;
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            // Cache headers are still parsed from the response, so Volley's caching follows the
            // server's headers.
            return Response.success(new String(response.data, StandardCharsets.UTF_8),
                    HttpHeaderParser.parseCacheHeaders(response));
        }
    }

    /** Posts params (keys and values sent as their string forms) as a form. */
    public static void postVolley(Context context, String url, Map<?, ?> params, VolleyListener listener) {
        Map<String, String> form = new HashMap<String, String>();
        for (Map.Entry<?, ?> e : params.entrySet()) {
            // Null values become empty strings, so {pageNo=2, key=null} is sent as pageNo=2 and
            // key= with an empty value.
            form.put(String.valueOf(e.getKey()), e.getValue() == null ? "" : String.valueOf(e.getValue()));
        }
        getQueue(context).add(new Utf8Request(Request.Method.POST, url, form, listener));
    }

    public static void getVolley(Context context, String url, VolleyListener listener) {
        getQueue(context).add(new Utf8Request(Request.Method.GET, url, null, listener));
    }
}
