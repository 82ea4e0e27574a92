/*
 * Shows a web page in an embedded WebView, with a title bar, a load progress bar, a refresh button
 * and one more button that either opens the page in an outside app or shares it. Intent extras
 * drive it: "weburl" is the page, "webtitle" fixes the title, "isshare" picks share over
 * open-externally, and "panduan" changes where back and the detail screens lead. initData sets up
 * the view and installs clients that pass tel: and sms: links to the system, turn app: links into
 * native detail screens, and load every other link in place. Screens started with request 202
 * bring the user to MainActivity when they return. Refresh clears cookies and cache, then runs
 * initData again.
 */
package com.stone.menu;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.sharesdk.tpl.ShareUtils;

import com.android.volley.VolleyError;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.market.XiangXiShiChang;
import com.stone.activitysAndInnerFragments.putongqiye.LongxingshicaiActivity;
import com.stone.activitysAndInnerFragments.putongqiye.ShiChangpPuTongQiYe;
import com.stone.activitysAndInnerFragments.putongqiye.WuLiuPt;
import com.stone.activitysAndInnerFragments.renzhengqiye.FragmentrezhengActivity;
import com.stone.activitysAndInnerFragments.renzhengqiye.MarblerezhengActivity;
import com.stone.activitysAndInnerFragments.renzhengqiye.ShiChangQiYe;
import com.stone.activitysAndInnerFragments.renzhengqiye.WuLiuRz;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;
import com.seldalix.MainActivity;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WebUrlActivity extends  Activity implements View.OnClickListener {
	private  WebSettings mWebSettings;
	private  WebView webUs;
	private String pageUrl;
	private ProgressBar mBar;
	private TextView webtitle;
	/**
	 * Holds the default title until replaced. onReceivedTitle swaps in the page's own title only
	 * while this still equals the default, so a "webtitle" extra or the first received title
	 * stays.
	 */
	private String pageTitle="网页链接";

	private ImageView imgShare;
	private ImageView imgRefresh;
	private View popView;
	private File file;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Any exception from status bar tinting is swallowed so the screen still opens.
		try {
			setTranslucentStatus();
		}catch (Exception e){

		}

		setContentView(R.layout.activity_weburl);
		findViewById(R.id.imageview_activity_web_fanhui).setOnClickListener(this);
		webUs=(WebView) findViewById(R.id.web_url);
		webtitle=(TextView) findViewById(R.id.textview_activity_web_title);
		imgShare = (ImageView) findViewById(R.id.tv_web);
		imgRefresh = (ImageView) findViewById(R.id.tv_refresh);
		imgRefresh.setVisibility(View.VISIBLE);
		imgRefresh.setOnClickListener(this);
		imgShare.setOnClickListener(this);
		// onClick tests this same "isshare" extra to pick the button's action, so the icon and the
		// action stay matched.
		if (TextUtils.isEmpty(getIntent().getStringExtra("isshare"))){
			imgShare.setImageResource(R.drawable.n_out);

		}else {
			imgShare.setImageResource(R.drawable.n_share);

		}

		mBar=(ProgressBar) findViewById(R.id.progress_Bar);
		// Must run after the views are found, because the clients it installs write to mBar and
		// webtitle.
		initData();
	}


	@SuppressLint("SetJavaScriptEnabled")
	private void initData(){
		mWebSettings=webUs.getSettings();
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setBlockNetworkImage(false);
		mWebSettings.setBuiltInZoomControls(true);
		mWebSettings.setLightTouchEnabled(true);
		
		mWebSettings.setUseWideViewPort(true);
		mWebSettings.setSupportZoom(true);
		
		String ua = mWebSettings.getUserAgentString();
		// Adds the app version name to the stock user agent; getAppVersion gives an empty string
		// if the lookup fails.
		mWebSettings.setUserAgent(ua +" shicaibaoApp/"+getAppVersion());
		// Compatibility mode lets an https page load some http resources instead of blocking all
		// of them.
		mWebSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		
		webUs.setInitialScale(100);
		webUs.setHapticFeedbackEnabled(false);
		webUs.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		if (getIntent().getStringExtra("weburl").equals("")){
			pageUrl="";
		}else{
			pageUrl=getIntent().getStringExtra("weburl");
		}
		if (!TextUtils.isEmpty(getIntent().getStringExtra("webtitle"))){
			pageTitle=getIntent().getStringExtra("webtitle");
		}
		WebChromeClient wvcc = new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// 显示进度
				if (newProgress == 100) {
					mBar.setVisibility(View.INVISIBLE);// 不显示
				} else {
					mBar.setVisibility(View.VISIBLE);// 显示
					mBar.setProgress(newProgress);
				}
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				if (!TextUtils.isEmpty(title)){
					if (pageTitle.equals("网页链接")){
						pageTitle=title;
						// Posts the update to the UI thread before touching the TextView.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								webtitle.setText(pageTitle);
							}
						});
					}
				}

			}

		};

		webtitle.setText(pageTitle);
		webUs.setWebChromeClient(wvcc);
		webUs.loadUrl(pageUrl);
		webUs.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Dial and message links go to the system; if no app can handle them the exception
				// is dropped and the link does nothing.
				if (url.startsWith("tel:") || url.startsWith("sms:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
					}
				} else if (url.startsWith("app:")) {
					// The app: link's target is found by keyword, checked in the order qiye,
					// shangjia, wuliu, shichang, so the first match wins. Any exception thrown
					// while parsing or starting a screen is swallowed and the link does nothing.
					try {
						//跳转企业详情
						if (url.contains("qiye")) {
							String comId = url.substring(url.indexOf("comId=") + 6, url.length());
							HashMap<String, String> params = MyUtils.getMap();
							params.put("platform", "android");
							params.put("version", getAppVersion());
							params.put("id", comId);
							params.put("isCompany", "1");
							// Gets the shop record from the server; the "shopInfo" object must
							// hold isRz, idKey and templateId, or the JSONException is only
							// printed.
							HTTPUtils1.postVolley(WebUrlActivity.this, Constans.queryAppWebShopInfo, params, new VolleyListener() {
								@Override
								public void onResponse(String response) {
									try {
                                        JSONObject jsobj = new JSONObject(response).getJSONObject("shopInfo");
										int shopType = jsobj.getInt("isRz");
										// With panduan "isAdver" the helper opens the shop and
										// this screen closes. Any other panduan value picks the
										// screen here, started for result 202. With no panduan the
										// helper opens the shop and this screen stays.
										if (!TextUtils.isEmpty(getIntent().getStringExtra("panduan"))) {
											if (getIntent().getStringExtra("panduan").equals("isAdver")){
												MyUtils.startActivityWithParams(WebUrlActivity.this, 2, jsobj.getInt("idKey") + "", shopType, jsobj.getInt("templateId"));
												finish();
											}else {
												// isRz 1 with templateId 1 opens
												// MarblerezhengActivity, and isRz 1 with any other
												// templateId opens FragmentrezhengActivity. isRz 2
												// opens LongxingshicaiActivity; any other isRz opens
												// nothing.
												if (shopType == 1) { //认证
													if (jsobj.getInt("templateId") == 1) {
														Intent intent = new Intent(WebUrlActivity.this, MarblerezhengActivity.class);
														intent.putExtra("qiyeID", jsobj.getInt("idKey") + "");
														startActivityForResult(intent, 202);
													} else {
														Intent intent = new Intent(WebUrlActivity.this, FragmentrezhengActivity.class);
														intent.putExtra("qiyeID", jsobj.getInt("idKey") + "");
														startActivityForResult(intent, 202);
													}
												} else if (shopType == 2) {
													Intent intent = new Intent(WebUrlActivity.this, LongxingshicaiActivity.class);
													intent.putExtra("qiyeID", jsobj.getInt("idKey") + "");
													startActivityForResult(intent, 202);
												}
											}
										}else {
											MyUtils.startActivityWithParams(WebUrlActivity.this, 2, jsobj.getInt("idKey") + "", shopType, jsobj.getInt("templateId"));
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}

								// Network errors are ignored, so the tap simply has no effect.
								@Override
								public void onErrorResponse(VolleyError error) {

								}
							});
							//商家：rz=1 认证，rz=2 普通
						} else if (url.contains("shangjia")) {
							String shType = url.substring(url.indexOf("rz=")+3, url.indexOf("rz=")+4);
							String comId = url.substring(url.indexOf("comId=") + 6, url.length());
							// With a panduan extra the screen is started for result 202, so coming
							// back leads to MainActivity; without one, coming back returns here.
							if (!TextUtils.isEmpty(getIntent().getStringExtra("panduan"))){
							if (shType.equals("1")) {
								Intent intent = new Intent(WebUrlActivity.this, ShiChangQiYe.class);
								intent.putExtra("qiyeID", comId);
								startActivityForResult(intent, 202);
							}
							if (shType.equals("2")) {
								Intent intent = new Intent(WebUrlActivity.this, ShiChangpPuTongQiYe.class);
								intent.putExtra("qiyeID", comId);
								startActivityForResult(intent, 202);
							}
							}else {
							if (shType.equals("1")) {
								Intent intent = new Intent(WebUrlActivity.this, ShiChangQiYe.class);
								intent.putExtra("qiyeID", comId);
								startActivity(intent);
							}
							if (shType.equals("2")) {
								Intent intent = new Intent(WebUrlActivity.this, ShiChangpPuTongQiYe.class);
								intent.putExtra("qiyeID", comId);
								startActivity(intent);
							}
							}
						//物流：rz=1 认证，rz=2 普通
						} else if (url.contains("wuliu")) {
							// Parsed the same way as shangjia links, but the id goes under "wlId"
							// and no result is requested.
							String shType = url.substring(url.indexOf("rz=")+3, url.indexOf("rz=")+4);
							String comId = url.substring(url.indexOf("comId=") + 6, url.length());
							if (shType.equals("1")) {
								Intent intent = new Intent(WebUrlActivity.this, WuLiuRz.class);
								intent.putExtra("wlId", comId);
								startActivity(intent);
							}
							if (shType.equals("2")) {
								Intent intent = new Intent(WebUrlActivity.this, WuLiuPt.class);
								intent.putExtra("wlId", comId);
								startActivity(intent);
							}
						} else if (url.contains("shichang")) {
							String comId = url.substring(url.indexOf("comId=")+6, url.length());
							Intent pdiIntent = new Intent(WebUrlActivity.this, XiangXiShiChang.class);
							pdiIntent.putExtra("shichangid", comId);
							pdiIntent.putExtra("shichangsousuo", "");
							startActivity(pdiIntent);
						}
					}catch (Exception e){

					}
				} else {
					// Returning true for every link means this code, not the WebView, decides
					// every navigation; ordinary links are reloaded in this same view.
					view.loadUrl(url);
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}


		});

		//下载交给外部浏览器处理
		webUs.setDownloadListener(new MyDownloadStart());

	}

	/**
	 * Hands each download URL to whatever app handles ACTION_VIEW, instead of downloading inside
	 * the WebView.
	 */
	class MyDownloadStart implements DownloadListener {

		public void onDownloadStart(String url, String userAgent,
									String contentDisposition, String mimetype, long contentLength) {

			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 202 is the request code used for the detail screens opened from app: links, whatever
		// their result code.
		if (requestCode == 202){
			Intent pdiIntent = new Intent(this, MainActivity.class);
			pdiIntent.putExtra("panduan", "1");
			startActivity(pdiIntent);
			finish();
		}
	}

	private String getAppVersion() {
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			// The version name goes into both the user agent and the shop info request.
			return info.versionName;
		} catch (NameNotFoundException e) {
			return "";
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
			// Detaches the view from its parent first, then stops loading, turns off JavaScript
			// and clears it before destroy() frees it.
			if (webUs != null) {
				ViewParent parent = webUs.getParent();
				if (parent != null) {
					((ViewGroup) parent).removeView(webUs);
				}
				
				webUs.stopLoading();
				webUs.getSettings().setJavaScriptEnabled(false);
				webUs.clearHistory();
				webUs.clearView();
				webUs.removeAllViews();
				webUs.destroy();
			}
	}


	@Override
	public void onBackPressed() {
		// Finishes the screen instead of going back through the WebView's page history.
		finish();
	}

	@SuppressLint("InlinedApi")
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus() {
		//透明状态栏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			SystemStatusManager tintManager=new SystemStatusManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.top_bar);
		}
	}
	/**
	 * Builds a title-less progress dialog with a transparent background, shows it and returns it,
	 * so the caller must keep it in order to dismiss it; touches outside it do not close it.
	 */
	public static Dialog creatDialog(Context c) {
		Dialog dialog = new Dialog(c);
		// 去掉dialog的标题
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置dialog属性
		dialog.setContentView(LayoutInflater.from(c).inflate(
				R.layout.item_progressbar, null));
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Any non-null panduan value, even an empty one, sends the user to MainActivity with
			// panduan "1" before this screen closes.
			if (getIntent().getStringExtra("panduan")!=null){
				Intent pdiIntent = new Intent(this, MainActivity.class);
				pdiIntent.putExtra("panduan", "1");
				startActivity(pdiIntent);
			}
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.imageview_activity_web_fanhui:
				// Mirrors the back key handling in onKeyDown; keep the two in step.
				if (getIntent().getStringExtra("panduan")!=null){
					Intent pdiIntent = new Intent(this, MainActivity.class);
					pdiIntent.putExtra("panduan", "1");
					startActivity(pdiIntent);
				}
				finish();
				break;
			case R.id.tv_web:
				if (TextUtils.isEmpty(getIntent().getStringExtra("isshare"))) {
					// Prefers the URL the view is showing now and falls back to the starting
					// pageUrl if the view has none yet.
					if (!TextUtils.isEmpty(webUs.getUrl())){
						Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(webUs.getUrl()));
						startActivity(intent);
					}else {
						Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(pageUrl));
						startActivity(intent);
					}
				}else {

					// Sharing waits for storage write permission; request code 3 resumes in
					// onRequestPermissionsResult. With no "sharepic" extra the image is a default
					// under Constans.url, and with no "subtitle" extra the page title is used as
					// the text.
					if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
							!= PackageManager.PERMISSION_GRANTED) {
						ActivityCompat.requestPermissions(this,
								new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
					} else {
						// 分享
						ShareUtils.newinstance(this, TextUtils.isEmpty(getIntent().getStringExtra("sharepic"))? Constans.url + "merchanthead/2015-09/qywbj.png":getIntent().getStringExtra("sharepic"),
								!TextUtils.isEmpty(getIntent().getStringExtra("subtitle")) ?getIntent().getStringExtra("subtitle"):pageTitle , pageTitle ,pageUrl ).initShare();
					}
				}
				break;
			case R.id.tv_refresh:
				refreshWebView();
				break;
		}

	}
	/**
	 * Clears every cookie in the cookie manager and the cache, including files on disk, and
	 * detaches both clients. initData then turns JavaScript back on and reloads the starting
	 * pageUrl, not the page the user has navigated to.
	 */
	private void refreshWebView() {
		// 清除 cookie 与缓存后重新加载
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		CookieSyncManager.getInstance().sync();
		webUs.setWebChromeClient(null);
		webUs.setWebViewClient(null);
		webUs.getSettings().setJavaScriptEnabled(false);
		webUs.clearCache(true);
		initData();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Repeats the share call from onClick when code 3 is granted; any change to its arguments
		// must be made in both places.
		if (requestCode == 3) {
			if (MyUtils.verifyPermissions(grantResults)) {//同意了权限
				ShareUtils.newinstance(this, TextUtils.isEmpty(getIntent().getStringExtra("sharepic"))? Constans.url + "merchanthead/2015-09/qywbj.png":getIntent().getStringExtra("sharepic"),
						!TextUtils.isEmpty(getIntent().getStringExtra("subtitle")) ?getIntent().getStringExtra("subtitle"):pageTitle , pageTitle ,pageUrl ).initShare();
			}else {
				ToastUtils.showCustomToast(this, "请打开存储权限");
			}
		}
	}

}
