/*
 * Hosts a Tencent X5 WebView that shows the page named by the intent extra "weburl", under a title
 * bar with a back button, a refresh icon and a network-error panel. onCreate finds the views and
 * calls initData, which configures the WebView, installs the chrome and web clients and loads the
 * URL. Links starting with tel: or sms: go to the system, app: links are mapped to native screens
 * (some only after a POST to queryAppWebVrInfo), and other links load in the same view. A load
 * error swaps the WebView for the error panel; tapping that panel or the refresh icon runs
 * refreshWebView, which clears cookies and cache and reruns initData.
 */
package com.stone.jingzhuang;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.market.XiangXiShiChang;
import com.stone.activitysAndInnerFragments.putongqiye.ShiChangpPuTongQiYe;
import com.stone.activitysAndInnerFragments.putongqiye.WuLiuPt;
import com.stone.activitysAndInnerFragments.renzhengqiye.ShiChangQiYe;
import com.stone.activitysAndInnerFragments.renzhengqiye.WuLiuRz;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SystemStatusManager;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks on the back button, the refresh icon and the error panel itself, so all three
 * views register this activity as their listener.
 */
public class JingZhuangSanDi extends Activity implements View.OnClickListener{

    private WebView webUs;
    private WebSettings mWebSettings;
    private String isurl;
    /**
     * Header title: taken from the "webtitle" extra when it is non-empty, otherwise filled from
     * the first non-empty page title; once set, later page titles never replace it.
     */
    private String istitle;
    private TextView webtitle;
    private ProgressBar mBar;
   private ImageView tv_web;
    private LinearLayout network;//网络异常时显示
    /**
     * Most recent loading dialog, kept so onDestroy can dismiss it; each initData call creates a
     * new one.
     */
    private Dialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status-bar styling is wrapped so that any exception it throws cannot abort onCreate.
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_weburljz);
        findViewById(R.id.imageview_activity_web_fanhui).setOnClickListener(this);

        webUs = (WebView) findViewById(R.id.web_url);
        webtitle = (TextView) findViewById(R.id.textview_activity_web_title);

        mBar = (ProgressBar) findViewById(R.id.progress_Bar);

        // Caps the title width at 14 ems.
        webtitle.setMaxEms(14);
        tv_web = (ImageView) findViewById(R.id.tv_web);
        tv_web.setImageResource(R.drawable.n_refresh);
        tv_web.setOnClickListener(this);
        network = (LinearLayout) findViewById(R.id.is_netWork);
        network.setOnClickListener(this);

        // Must run after the lookups above, because initData uses webUs, webtitle and network.
        initData();

    }

    /**
     * Runs once from onCreate and again on each refresh, so every step here must be repeatable on
     * the same WebView.
     */
    private void initData() {

        mWebSettings = webUs.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setBlockNetworkImage(false);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setLightTouchEnabled(true);
        mWebSettings.setUseWideViewPort(true);
        String u_a = mWebSettings.getUserAgentString();
        // Appends " shicaibaoApp/<versionName>" to the default user agent; if the version lookup
        // fails, getAppVersion returns "" and the suffix ends in "shicaibaoApp/".
        mWebSettings.setUserAgent(u_a + " shicaibaoApp/" + getAppVersion());
        mWebSettings.setSupportZoom(true);
        //允许缓存，设置缓存位置

        mWebSettings.setAppCacheEnabled(true);

        mWebSettings.setDomStorageEnabled(true);
        // 0 = 始终允许混合内容
        mWebSettings.setMixedContentMode(0);
        // An initial scale of 100 means 100 percent, so the page starts unzoomed.
        webUs. setInitialScale(100);//设置默认缩放
        webUs.setHapticFeedbackEnabled(false);

        webUs.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        // The app cache is stored in the directory given by Constans.FXTP_IMAGE.
        webUs.getSettings().setAppCachePath(Constans.FXTP_IMAGE);


        // An empty "weburl" extra leaves isurl as the empty string, and that is what gets loaded.
        if (getIntent().getStringExtra("weburl").equals("")) {
            isurl = "";
        } else {
            isurl = getIntent().getStringExtra("weburl");
        }

        // Only a non-empty extra title is kept, so the page title can fill an empty one later.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("webtitle"))) {
            istitle = getIntent().getStringExtra("webtitle");
        }

        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Page titles are only used while no title is known; on a refresh istitle is still
                // set, so the header keeps its first title.
                if (TextUtils.isEmpty(istitle)) {
                    if (!TextUtils.isEmpty(title)) {
                        istitle = title;
                        webtitle.setText(istitle);
                    }
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        };

        // Without an extra title, istitle is still null here, and onReceivedTitle fills the header
        // in later.
        webtitle.setText(istitle);



        webUs.setWebChromeClient(wvcc);

        // The load starts before the WebViewClient below is installed, so the loading dialog is
        // only created once that client is built.
        webUs.loadUrl(isurl);


        webUs.setWebViewClient(new WebViewClient() {

            // Creating this client creates and shows a new loading dialog right away. It is stored
            // both here, for onPageFinished, and in mLoadingDialog, for onDestroy.
            final Dialog creatDialog = mLoadingDialog = JingZhuangSanDi.creatDialog(JingZhuangSanDi.this);

            //当加载的网页需要重定向的时候就会回调这个函数告知我们应用程序是否需要接管控制网页加载, 如果应用程序接管, 返回true, 否则返回false
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Phone and SMS links go to the system handler; if no app can handle them, the
                // exception is swallowed and nothing happens.
                if (url.startsWith("tel:")||url.startsWith("sms:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }

                } else if (url.startsWith("app:")) {//跳转客户端自己打开的

                    try {


                        // Substring checks run in this order: qiye, shangjia, wuliu, shichang. The
                        // first match wins, and an app: link matching none of them does nothing.
                        if (url.contains("qiye")) {

                            int x = url.indexOf("comId=") + 6;
                            int y = url.length();
                            String id = url.substring(x, y);

                            HashMap<String, String> shangJiaXiangQing = MyUtils.getMap();

                            shangJiaXiangQing.put("platform", "android");
                            shangJiaXiangQing.put("version", getAppVersion());
                            shangJiaXiangQing.put("id", id);
                            // isCompany is "1" for the qiye and wuliu lookups and "0" for
                            // shangjia; the reply's shopInfo object chooses the screen.
                            shangJiaXiangQing.put("isCompany", "1");

                            HTTPUtils1.postVolley(JingZhuangSanDi.this, Constans.queryAppWebVrInfo, shangJiaXiangQing, new VolleyListener() {
                                @Override
                                public void onResponse(String response) {

                                    try {
                                        JSONObject jsonObject = new JSONObject(response);

                                        JSONObject shopInfo = jsonObject.getJSONObject("shopInfo");

                                        int isRz = shopInfo.getInt("isRz");
                                        // Passes 2, the idKey as a string, isRz and templateId to
                                        // the shared launcher; a missing key throws JSONException,
                                        // which is only printed.
                                        MyUtils.startActivityWithParams(JingZhuangSanDi.this, 2, shopInfo.getInt("idKey") + "", isRz, shopInfo.getInt("templateId"));

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }

                                // Request failures are ignored, so the tap simply has no visible
                                // effect.
                                @Override
                                public void onErrorResponse(VolleyError error) {

                                }
                            });


                        }
                    else if (url.contains("shangjia")) {//店铺

                            int x = url.indexOf("comId=") + 6;
                            int y = url.length();
                            String id = url.substring(x, y);

                            HashMap<String, String> shangJiaXiangQing = MyUtils.getMap();

                            shangJiaXiangQing.put("platform", "android");
                            shangJiaXiangQing.put("version", getAppVersion());
                            shangJiaXiangQing.put("id", id);
                            shangJiaXiangQing.put("isCompany", "0");

                            HTTPUtils1.postVolley(JingZhuangSanDi.this, Constans.queryAppWebVrInfo, shangJiaXiangQing, new VolleyListener() {
                                @Override
                                public void onResponse(String response) {

                                    try {
                                        JSONObject jsonObject = new JSONObject(response);

                                        JSONObject shopInfo = jsonObject.getJSONObject("shopInfo");

                                        int isRz = shopInfo.getInt("isRz");

                                        // isRz 1 opens ShiChangQiYe and isRz 2 opens
                                        // ShiChangpPuTongQiYe, each with the idKey as "qiyeID";
                                        // any other value opens nothing.
                                        if (isRz == 1) {
                                            Intent intent = new Intent(JingZhuangSanDi.this, ShiChangQiYe.class);
                                            intent.putExtra("qiyeID", shopInfo.getInt("idKey") + "");
                                            startActivity(intent);
                                        }

                                        if (isRz == 2) {
                                            Intent intent = new Intent(JingZhuangSanDi.this, ShiChangpPuTongQiYe.class);
                                            intent.putExtra("qiyeID", shopInfo.getInt("idKey") + "");
                                            startActivity(intent);
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onErrorResponse(VolleyError error) {

                                }
                            });

                        }
                        else if (url.contains("wuliu")) {//物流

                            int x = url.indexOf("comId=") + 6;
                            int y = url.length();
                            String id = url.substring(x, y);

                            HashMap<String, String> shangJiaXiangQing = MyUtils.getMap();

                            shangJiaXiangQing.put("platform", "android");
                            shangJiaXiangQing.put("version", getAppVersion());
                            shangJiaXiangQing.put("id", id);
                            shangJiaXiangQing.put("isCompany", "1");

                            HTTPUtils1.postVolley(JingZhuangSanDi.this, Constans.queryAppWebVrInfo, shangJiaXiangQing, new VolleyListener() {
                                @Override
                                public void onResponse(String response) {

                                    try {
                                        JSONObject jsonObject = new JSONObject(response);

                                        JSONObject shopInfo = jsonObject.getJSONObject("shopInfo");

                                        int isRz = shopInfo.getInt("isRz");

                                        // Same selection for logistics entries: isRz 1 opens
                                        // WuLiuRz, 2 opens WuLiuPt, and the idKey is passed as
                                        // "wlId".
                                        if (isRz == 1) {
                                            Intent intent = new Intent(JingZhuangSanDi.this, WuLiuRz.class);
                                            intent.putExtra("wlId", shopInfo.getInt("idKey") + "");
                                            startActivity(intent);

                                        }
                                        if (isRz == 2) {
                                            Intent intent = new Intent(JingZhuangSanDi.this, WuLiuPt.class);
                                            intent.putExtra("wlId", shopInfo.getInt("idKey") + "");
                                            startActivity(intent);

                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onErrorResponse(VolleyError error) {

                                }
                            });

                        } else if (url.contains("shichang")) {

                            // Market links need no request: the parsed id opens XiangXiShiChang
                            // directly, with an empty search extra.
                            int x = url.indexOf("comId=") + 6;
                            int y = url.length();
                            String id = url.substring(x, y);
                            Intent intent = new Intent(JingZhuangSanDi.this, XiangXiShiChang.class);
                            intent.putExtra("shichangid", id);
                            intent.putExtra("shichangsousuo", "");
                            startActivity(intent);
                        }


                    } catch (Exception e) {

                    }

                } else {
                    //点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
                    view.loadUrl(url);
                }
                // Returning true on every path means the WebView never navigates by itself;
                // ordinary links load only through the explicit view.loadUrl call above.
                return true;
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Dismisses the dialog created with this client each time a page finishes,
                // including pages loaded later by link clicks.
                creatDialog.dismiss();
            }


            @Override
            //加载失败时显示网络异常界面
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On a load error, the WebView is hidden and the tappable error panel is shown in
                // its place; refreshWebView reverses both.
                webUs.setVisibility(View.GONE);
                network.setVisibility(View.VISIBLE);


            }
        });

        // Downloads are not handled inside the WebView; MyDownloadStart passes them to another
        // app.
        webUs.setDownloadListener(new MyDownloadStart());
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed here in case the activity closes before any page finishes;
        // afterwards the WebView is stopped and destroyed.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
        webUs.stopLoading();
        webUs.destroy();
    }

    //返回键
    @Override
    public void onBackPressed() {
        // Back always closes the activity instead of stepping back through the WebView's history.
        finish();
    }

    /**
     * 设置通知栏颜色
     */
    private void setTranslucentStatus() {
        // Only on API 19 and above: makes the status bar translucent, then tints it with
        // R.color.top_bar through SystemStatusManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            win.setAttributes(winParams);

            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }

    }

    /**
     * 获取应用程序的版本名
     */
    private String getAppVersion() {
        try {
            // Reads versionName from the installed package; returns "" when the package lookup
            // fails.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    //下载监听
    class MyDownloadStart implements DownloadListener {

        /**
         * Opens the download URL with ACTION_VIEW so that another app handles the file; the other
         * parameters are not used.
         */
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * 弹出Dialog
     * @param mContext
     * @return
     */
    public static Dialog creatDialog(Context mContext) {
        // Builds a title-less dialog with a transparent background that outside taps cannot
        // cancel. It is already showing when returned, so the caller must dismiss it.
        Dialog mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_progressbar, null);
        mDialog.setContentView(v);
        Window dialogWindow = mDialog.getWindow();
        // 设置Dialog的背景透明
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        return mDialog;
    }

    /**
     * 重载WebView
     */
    private void refreshWebView(){

        // The sync manager instance is created before getInstance is called on it; then every
        // cookie is removed and the change is synced.
        CookieSyncManager.createInstance(this);
        //清除cookie
        CookieManager.getInstance().removeAllCookie();
        //同步
        CookieSyncManager.getInstance().sync();

        // Detaches both clients, turns JavaScript off and clears the cache, including disk files.
        // It then restores the WebView over the error panel, and initData turns JavaScript back
        // on, installs new clients and reloads the URL from the intent.
        webUs.setWebChromeClient(null);
        webUs.setWebViewClient(null);
        webUs.getSettings().setJavaScriptEnabled(false);
        webUs.clearCache(true);
        webUs.setVisibility(View.VISIBLE);
        network.setVisibility(View.GONE);
        initData();
    }

    @Override
    public void onClick(View v) {
        // Back finishes the activity; the refresh icon and the error panel both trigger a full
        // refresh.
        switch (v.getId()){

            case R.id.imageview_activity_web_fanhui:
                finish();
                break;

            case R.id.tv_web:
                refreshWebView();
                break;

            case R.id.is_netWork:
                refreshWebView();
                break;

        }
    }

}
