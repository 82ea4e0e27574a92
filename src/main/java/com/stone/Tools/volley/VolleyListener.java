package com.stone.Tools.volley;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Success and error callbacks of one request, both on the main thread.
 */
public abstract class VolleyListener implements Response.Listener<String>, Response.ErrorListener {
    @Override
    public abstract void onResponse(String response);

    @Override
    public abstract void onErrorResponse(VolleyError error);
}
