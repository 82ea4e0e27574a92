/*
 * Shows a VIP upgrade page in a com.tencent.smtt WebView loaded from ROOTHOST, with native rows to
 * request the upgrade and to dial a service number. Links inside the page open in the same view,
 * except tel: and sms: links, which go to system apps. Downloads go to an ACTION_VIEW intent. The
 * request row posts the stored token and either closes the screen on success or shows the server's
 * message. When that message is one specific text, it also opens the login screen.
 */
package com.stone.usercenter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.android.volley.VolleyError;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils;
import com.stone.Tools.volley.VolleyListener;
import com.stone.menu.LoginActivity;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;
import com.seldalix.BaseActvity;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/*

*用户中心 开通VIP
*
* */
public class VipUpActivity extends BaseActvity implements View.OnClickListener {
    private WebSettings mWebSettings;
    private WebView webUs;
    /**
     * The page address is fixed, with the query parameter id=2.
     */
    private String isurl = Constans.ROOTHOST + "vipuppage?id=2";
    private ProgressBar mBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_user_center_vipup);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        initUI();
    }

    private void initUI() {
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.rl_is_shenhe).setOnClickListener(this);
        findViewById(R.id.rl_is_bohao).setOnClickListener(this);
        mBar = (ProgressBar) this.findViewById(R.id.progress_Bar);
        webUs = (WebView) findViewById(R.id.vipup);
        mWebSettings = webUs.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setBlockNetworkImage(false);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setLightTouchEnabled(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setSupportZoom(true);
        // An initial scale of 100 together with a wide viewport shows the page at full size while
        // still allowing the zoom enabled above.
        webUs.setInitialScale(100);
        webUs.setHapticFeedbackEnabled(false);
        webUs.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webUs.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides only at exactly 100. Any lower value shows it and updates its
                // progress.
                if (newProgress == 100) {
                    mBar.setVisibility(View.INVISIBLE);
                } else {
                    mBar.setVisibility(View.VISIBLE);
                    mBar.setProgress(newProgress);
                }
            }
        });
        webUs.loadUrl(isurl);
        Log.e("webUs", isurl);
        webUs.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // tel: and sms: links go to system apps, and a missing handler is silently
                // ignored. Every other URL is loaded again in the same view. Returning true in
                // both branches keeps the WebView from handling the link itself.
                if (url.startsWith("tel:") || url.startsWith("sms:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

        });
        webUs.setDownloadListener(new MyDownloadStart());
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.rl_is_shenhe:
                tijiao();
                break;
            case R.id.rl_is_bohao:
                // ACTION_DIAL only opens the dialer with the number filled in. The number comes
                // from the stored "serviceTel" value, with a built-in fallback when that value is
                // missing.
                Intent phone_call = new Intent(Intent.ACTION_DIAL);
                phone_call.setData(Uri.parse("tel:" + SPrefUtils.getString("serviceTel", "4000000000")));
                startActivity(phone_call);
                break;
        }
    }

    private void tijiao() {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("token", SPrefUtils.getToken());
        HTTPUtils.postVolley(this, Constans.operWebUserVipUp, map, new VolleyListener() {
            @Override
            public void onResponse(String s) {
                // A null response is ignored, and a body that is not JSON only logs its stack
                // trace.
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.getBoolean("state")) {
                            ToastUtils.showCustomToast(VipUpActivity.this, "申请成功，请等待客服联系");
                            finish();
                        } else {
                            ToastUtils.showCustomToast(VipUpActivity.this, jsonObject.getString("msg"));
                            // The login screen opens only when the message matches this text
                            // exactly. This screen stays open underneath.
                            if (jsonObject.getString("msg").equals("请先登录系统")) {
                                startActivity(new Intent(VipUpActivity.this, LoginActivity.class));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    /*webview下载监听*/
    class MyDownloadStart implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // The download URL is passed to whichever app handles viewing it, and the WebView does
            // not download anything itself.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * On KitKat and later this makes the status bar translucent and tints it with the top_bar
     * colour, the same as in the template screen.
     */
    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
            win.setAttributes(winParams);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }
}
