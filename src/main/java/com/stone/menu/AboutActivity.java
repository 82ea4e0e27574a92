/*
 * Shows a web page in a Tencent smtt WebView, with a title bar, a load progress bar and a back
 * button that finishes the activity. The "Id" extra selects the page: ids 1, 2, 5 and 6 set a
 * fixed title and load guangyuURL with that Id as a query parameter. Without an Id, the title and
 * address come from the "webtitle" and "weburl" extras.
 */
package com.stone.menu;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scb.scb126.R;
import com.stone.urtils.Constans;
import com.stone.urtils.SystemStatusManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 使用协议界面
 *
 */
public class AboutActivity extends Activity implements View.OnClickListener {

    private TextView tvTitle;// 标题栏
    private WebSettings mWebSettings; // webview的设置的对象
    private String pageId;
    private ProgressBar mBar; //  进度条

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failure in status bar tinting is swallowed, so the layout still loads.
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_about);
        abouttUI();
    }

    private void setTranslucentStatus() {
        // Translucent status and tinting apply only on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);//状态栏颜色
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    private void abouttUI() {
        this.pageId = getIntent().getStringExtra("Id");

        findViewById(R.id.iv_left).setOnClickListener(this);
        tvTitle = (TextView) this.findViewById(R.id.tv_title);
        mBar = (ProgressBar) findViewById(R.id.progress_Bar);
        WebView mWebView = (WebView) findViewById(R.id.web_aboultus);
        mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        final String userAgent = mWebSettings.getUserAgentString();
        // The app's version name is appended to the user agent so pages can tell they run inside
        // the app; if the lookup fails, the suffix ends with an empty version.
        mWebSettings.setUserAgent(userAgent + " shicaibaoApp/" + getAppVersion());
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setLightTouchEnabled(true); // 激活移动设备
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setSupportZoom(true); // 设置可以缩放.
        mWebView.setInitialScale(100);
        mWebView.setHapticFeedbackEnabled(false);
        mWebView.getSettings().setCacheMode(
                WebSettings.LOAD_DEFAULT);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // The bar is hidden once progress reaches 100 and shown with the current value at
                // any other value.
                if (newProgress == 100) {
                    // 网页加载完成
                    mBar.setVisibility(View.INVISIBLE);
                } else {
                    // 加载中
                    mBar.setVisibility(View.VISIBLE);
                    mBar.setProgress(newProgress);
                }
            }
        });


        // An Id other than 1, 2, 5 or 6 leaves the title unset and loads no page.
        if (pageId != null) {
            if (pageId.equals("1")) {
                tvTitle.setText("关于我们");
                String urlString = Constans.guangyuURL + "?Id=" + this.pageId;
                mWebView.loadUrl(urlString);

            } else if (pageId.equals("2")) {
                tvTitle.setText("使用协议");
                String urlString = Constans.guangyuURL + "?Id=" + this.pageId;
                mWebView.loadUrl(urlString);

            } else if (pageId.equals("5")) {
                tvTitle.setText("直营条款");
                String urlString = Constans.guangyuURL + "?Id=" + this.pageId;
                mWebView.loadUrl(urlString);
            } else if (pageId.equals("6")) {
                tvTitle.setText("隐私政策");
                String urlString = Constans.guangyuURL + "?Id=" + this.pageId;
                mWebView.loadUrl(urlString);
            }
        } else {
            // This branch relies on the caller passing both webtitle and weburl.
            tvTitle.setText(getIntent().getStringExtra("webtitle"));
            String urlString = getIntent().getStringExtra("weburl");
            mWebView.loadUrl(urlString);

        }

    }

    private String getAppVersion() {
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // An empty string is returned when the package info could not be read.
        if (packageInfo != null) {
            return packageInfo.versionName;
        } else {
            return "";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;

            default:
                break;
        }
    }

}
