/*
 * Sends a multipart/form-data POST with HttpURLConnection on a new thread and hands the result
 * back through a main-looper Handler. Callers fill the two ordered maps with pS and pF and then
 * call post. send reads those maps on the worker thread, so they should not be changed after post
 * is called. All string parts are written first, then all file parts, each in insertion order, and
 * a closing boundary ends the body.
 */
package com.stone.urtils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Multipart form POST: collect string parts with pS and file parts with pF, then post. The reply
 * body (UTF-8) reaches the listener on the main thread together with the caller's request code;
 * a failed request delivers null.
 */
public class MyPostUtil {
    public interface OnJsonResultListener {
        void returnJsonResult(String json, int requestCode);
    }

    /**
     * A fixed separator between parts. The same text goes into the Content-Type header and around
     * every part, so it must not appear inside any part's content.
     */
    private static final String BOUNDARY = "----StoneFormBoundary7MA4YWxkTrZu0gW";
    /**
     * Linked maps keep the parts in the order they were added; putting the same name twice
     * replaces the earlier value.
     */
    private final Map<String, String> strings = new LinkedHashMap<String, String>();
    private final Map<String, File> files = new LinkedHashMap<String, File>();

    public void pS(String name, String value) {
        strings.put(name, value);
    }

    public void pF(String name, File file) {
        files.put(name, file);
    }

    /** showDialog puts up a progress dialog over an Activity context until the reply arrives. */
    public void post(final String url, final OnJsonResultListener listener, final int requestCode,
                     Context context, boolean showDialog) {
        final ProgressDialog dialog;
        // A ProgressDialog needs an Activity window, so any other context gets no dialog even when
        // showDialog is set.
        if (showDialog && context instanceof Activity) {
            dialog = new ProgressDialog(context);
            dialog.setMessage("加载中...");
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            dialog = null;
        }
        // Bound to the main looper explicitly, so post may be called from any thread and the
        // listener still runs on the main thread.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The blocking network call runs here, off the main thread.
                final String result = send(url);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog may already have been dismissed, e.g. by the back key, so it
                        // is checked before dismissing.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // result is null on any failure, so listeners must handle null.
                        listener.returnJsonResult(result, requestCode);
                    }
                });
            }
        }).start();
    }

    private String send(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Timeouts in milliseconds: 15 s to connect and 60 s between reads of the reply.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(60000);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            for (Map.Entry<String, String> e : strings.entrySet()) {
                // Each string part is a boundary line, a disposition header, a blank line, the
                // value and a CRLF; a null value is sent as an empty string.
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                        + "\"\r\n\r\n" + (e.getValue() == null ? "" : e.getValue()) + "\r\n").getBytes(StandardCharsets.UTF_8));
            }
            // One 8 KB buffer serves both copying the files and reading the reply.
            byte[] buf = new byte[8192];
            for (Map.Entry<String, File> e : files.entrySet()) {
                File f = e.getValue();
                // File parts carry the file's own name and a generic binary content type.
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                        + "\"; filename=\"" + f.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                        .getBytes(StandardCharsets.UTF_8));
                InputStream in = new FileInputStream(f);
                try {
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    in.close();
                }
                // The CRLF ends the file bytes before the next boundary line.
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            // The closing boundary carries a trailing -- to mark the end of the form.
            out.write(("--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            out.close();
            // Any status other than 200, including other 2xx codes, gives null without the body
            // being read.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            int n;
            while ((n = in.read(buf)) != -1) {
                body.write(buf, 0, n);
            }
            in.close();
            return new String(body.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Disconnecting in finally releases the connection on every path, including the early
            // null return.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
