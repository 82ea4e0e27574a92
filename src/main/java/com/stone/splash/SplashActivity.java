/*
 * Runs the app's launch screen. On the first run it shows an agreement dialog; accepting it
 * fetches the startup config and goes straight to MainActivity. On later runs jiemianshuju posts
 * the same request, stores the returned settings and splits the ads into adList1 and adList2.
 * initUI then shows one adList1 ad behind a countdown, and tapping that ad routes by its fields to
 * a market, web, home or enterprise screen. When the countdown ends or is skipped, setViewpager
 * pages adList2 ten per page through MyPagerAdapter. The callbacks share countDownTimer,
 * myPagerAdapter and yeshu, and leaving normally means starting another activity and then calling
 * finish.
 */
package com.stone.splash;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.smarx.notchlib.INotchScreen;
import com.smarx.notchlib.NotchScreenManager;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.putongqiye.LongxingshicaiActivity;
import com.stone.activitysAndInnerFragments.putongqiye.ShiChangpPuTongQiYe;
import com.stone.activitysAndInnerFragments.putongqiye.WuLiuPt;
import com.stone.activitysAndInnerFragments.renzhengqiye.FragmentrezhengActivity;
import com.stone.activitysAndInnerFragments.renzhengqiye.MarblerezhengActivity;
import com.stone.activitysAndInnerFragments.renzhengqiye.ShiChangQiYe;
import com.stone.activitysAndInnerFragments.renzhengqiye.WuLiuRz;
import com.stone.app.StoneApplication;
import com.stone.bean.SplashBean;
import com.stone.menu.WebUrlActivity;
import com.stone.urtils.AutoLogin;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.ToastUtils;
import com.seldalix.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 闪屏
 */
public class SplashActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    private LinearLayout network;
    private Dialog dialog;
    private ViewPager mBannerVp;
    private LinearLayout llIndicotor;
    private MyPagerAdapter myPagerAdapter;
    /**
     * Seconds between LunboTask page advances; startLunbo schedules nothing while this is zero or
     * less.
     */
    private int Timer;
    /**
     * LunboTask.run moves to the next page only while this is positive.
     */
    private int AutoRun;
    private LunboTask lunBoTask;
    private Button mBtnOk;
    /**
     * Holds one fifth of the pager height minus 38dp, which is handed to the current page fragment
     * as its row height.
     */
    private int screenHeight;
    /**
     * Countdown length in seconds, parsed from the response's loginTime.
     */
    private int showTime;
    private boolean isDragging;
    private ImageView imgSplash;
    private int adRowCount;
    /**
     * One string entry per page of ten list ads ("0", "1", ...); its size is the page count used
     * by the adapter and the indicator dots.
     */
    private ArrayList<String> yeshu = new ArrayList<>();
    private Button button;
    /**
     * Created in initUI and set to null each time it is cancelled, so the click handlers and
     * onDestroy cancel it at most once.
     */
    private CountDownTimer countDownTimer;
    /**
     * These four intents are built once in onCreate; renzheng and butong only add extras to them
     * before starting them.
     */
    private Intent renzhengIntent;
    private Intent putongIntent;
    private Intent ptwlIntent;
    private Intent rzwlIntent;
    private String s = "";
    private RelativeLayout reLayout;
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS
    };
    /**
     * 全局变量
     */
    private static final int PERMISSON_REQUESTCODE = 0;
    private boolean showBtn;
    /**
     * Set to false once an answer to the permission request contains any denial.
     */
    private boolean isNeedCheck = true; // 是否需要检测，防止不停的弹框
    /**
     * Bottom edge in pixels of the last notch rectangle reported; stays 0 on screens without a
     * notch.
     */
    private int buttonH;

    /**
     * Launch ads, filled by jiemianshuju; initUI shows one of them per launch.
     */
    private ArrayList<SplashBean.List> adList1 = new ArrayList<>();
    /**
     * List ads paged by setViewpager; when this is empty, setViewpager goes straight to
     * MainActivity.
     */
    private ArrayList<SplashBean.List> adList2 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView, or the framework throws, so the
        // window flags and notch setup come first.
        super.onCreate(savedInstanceState);

        // 隐藏状态栏和标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 初始化刘海屏
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        NotchScreenManager.getInstance().getNotchInfo(this, new INotchScreen.NotchScreenCallback() {
            @Override
            public void onResult(INotchScreen.NotchScreenInfo notchScreenInfo) {
                Log.i("tag", "Is this screen notch? " + notchScreenInfo.hasNotch);
                if (notchScreenInfo.hasNotch) {
                    // When several notch rectangles are reported, the loop keeps overwriting
                    // buttonH, so the last rectangle's bottom wins.
                    for (Rect rect : notchScreenInfo.notchRects) {
                        buttonH = rect.bottom;
                    }
                }
            }
        });
        setContentView(R.layout.activity_splash);


        network = (LinearLayout) findViewById(R.id.is_netWork);
        reLayout = (RelativeLayout) findViewById(R.id.rl_sy);
        mBtnOk = (Button) findViewById(R.id.btn_ok);
        mBannerVp = findViewById(R.id.BannerVp);
        button = (Button) findViewById(R.id.btn_enter);
        imgSplash = (ImageView) findViewById(R.id.img_spalsh);
        llIndicotor = (LinearLayout) findViewById(R.id.ll_indicotor);
        putongIntent = new Intent(SplashActivity.this, LongxingshicaiActivity.class);
        renzhengIntent = new Intent(SplashActivity.this, FragmentrezhengActivity.class);
        ptwlIntent = new Intent(SplashActivity.this, WuLiuPt.class);
        rzwlIntent = new Intent(SplashActivity.this, WuLiuRz.class);
        lunBoTask = new LunboTask();
        // Registers the height listener before any data arrives, so it can still act when the
        // pager first gets its real size after the ads load.
        onGlobalLayout();

        // "isFirst" stays empty until the agree button in showAgreementDialog writes "agree", so
        // the dialog appears on every launch until it is accepted.
        if (TextUtils.isEmpty(SPrefUtils.getString("isFirst", ""))) {
            showAgreementDialog();
        } else {
            jiemianshuju();
        }
    }

    /**
     * 设置viewpager的高
     */
    private void onGlobalLayout() {
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取屏幕的高度
                if (mBannerVp.getHeight() > 1000) {
                    try {
                        screenHeight = (mBannerVp.getHeight() - MyUtils.Dp2Px(38)) / 5;
                        // The pager stays hidden (0 px) until the list ads show it, and
                        // setViewpager builds the adapter in the same step, so the adapter exists
                        // here. Only where there are no list ads (on the way to MainActivity) is
                        // myPagerAdapter null; the catch swallows that.
                        SplashFragment fragment = (SplashFragment) myPagerAdapter.currentFragment;
                        fragment.changeHeight(screenHeight);
                    } catch (Exception e) {

                    }
                    // Removed only after the first qualifying pass, so changeHeight runs at most
                    // once per activity.
                    getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }


    /**
     * 检测模拟器
     */
    public boolean isEmulator() {
        boolean checkProperty = Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase().contains("vbox")
                || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.SERIAL.equalsIgnoreCase("unknown")
                || Build.SERIAL.equalsIgnoreCase("android")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
        if (checkProperty) return true;

        // 运营商名称为 android 视为模拟器
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String operatorName = telephonyManager.getNetworkOperatorName();
        checkProperty |= operatorName.toLowerCase().equals("android");
        if (checkProperty) return true;

        Intent intent = new Intent();
        intent.setData(Uri.parse("tel:123456"));
        intent.setAction(Intent.ACTION_DIAL);
        boolean canResolveActivity = intent.resolveActivity(getPackageManager()) != null;

        return !canResolveActivity || checkProperty;
    }


    /**
     * 请求权限兼容低版本
     *
     * @param permissions
     */
    private void checkPermissions(String... permissions) {
        // requestPermissions is called only when at least one permission is still needed; the
        // answer arrives in onRequestPermissionsResult under PERMISSON_REQUESTCODE.
        List<String> needRequestPermissonList = findDeniedPermissions(permissions);
        if (null != needRequestPermissonList
                && needRequestPermissonList.size() > 0) {
            ActivityCompat.requestPermissions(this,
                    needRequestPermissonList.toArray(new String[needRequestPermissonList.size()]),
                    PERMISSON_REQUESTCODE);

        }
    }

    /**
     * 获取权限集中需要申请权限的列表
     *
     * @param permissions
     * @return
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissonList = new ArrayList<String>();
        for (String perm : permissions) {
            // A permission is listed if it is not granted, or if the platform reports that a
            // rationale should be shown for it.
            if (ContextCompat.checkSelfPermission(this,
                    perm) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(
                    this, perm)) {
                needRequestPermissonList.add(perm);
            }
        }
        return needRequestPermissonList;
    }


    /**
     * 系统请求权限回调
     *
     * @param requestCode
     * @param permissions
     * @param paramArrayOfInt
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] paramArrayOfInt) {
        super.onRequestPermissionsResult(requestCode, permissions, paramArrayOfInt);
        if (requestCode == PERMISSON_REQUESTCODE) {
            // "isPermission" is written as "true" for any answer to this request code, whether
            // granted or denied.
            SPrefUtils.setString("isPermission", "true");
            if (!verifyPermissions(paramArrayOfInt)) {
                isNeedCheck = false;
            }
        }
    }

    /**
     * 显示提示信息
     */
    private void showMissingPermissionDialog() {
        // The dialog cannot be cancelled, so the user must pick a button: "取消" only closes it, and
        // "设置" opens this app's details page through startAppSettings.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("当前应用缺少必要权限。请点击\"设置\"-\"权限\"-打开所需权限。");

        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        builder.setPositiveButton("设置",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings();
                    }
                });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 检测是否说有的权限都已经授权
     *
     * @param grantResults
     * @return
     */
    private boolean verifyPermissions(int[] grantResults) {
        // An empty result array, as when the request is interrupted, leaves the loop unrun and
        // counts as all granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package: URI naming this app makes Settings open its own details page rather than the
        // general app list.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }


    /**
     * Called from jiemianshuju after a successful config response. The isFinishing check keeps a
     * closing activity from scheduling work. After 100 ms the runnable shows either one launch ad
     * with a countdown or, when adList1 is empty, goes directly to the list ads, and in both cases
     * it then starts AutoLogin.
     */
    private void initUI() {

        Handler handler = new Handler();
        if (isFinishing()) {
            return;
        }
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                mBtnOk.setVisibility(View.VISIBLE);
                if (adList1.size() > 0) {
                    // Rotates through the launch ads across launches. Example: with a stored value
                    // of 7 and 3 ads, index = 7 % 3 = 1 and 2 is stored, so the next launch shows
                    // ad 2, then ad 0.
                    int index = SPrefUtils.getInt("splAdIndex", 0) % adList1.size();
                    SPrefUtils.setInt("splAdIndex", index + 1);
                    button.setVisibility(View.GONE);
                    mBannerVp.setVisibility(View.GONE);
                    imgSplash.setVisibility(View.VISIBLE);
                    try {
                        // The larger xpic picture is used only on full-screen devices or API 24
                        // and up, and only when it is present; otherwise pic is loaded.
                        if ((MyUtils.isFullScreen() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                                && !TextUtils.isEmpty(adList1.get(index).getXpic())) {
                            //有大图时加载大图，否则加载小图
                            Glide.with(SplashActivity.this).load(Constans.adlogourl + adList1.get(index).getXpic()).into(imgSplash);
                        } else {
                            Glide.with(SplashActivity.this).load(Constans.adlogourl + adList1.get(index).getPic()).into(imgSplash);
                        }

                    } catch (Exception e) {

                    }
                    // When isBtn is not 1, mBtnOk gets no listener here, so it only shows the
                    // countdown until setViewpager assigns one.
                    if (Constans.isBtn == 1) {
                        //isBtn为1，需要展示 跳过按钮
                        mBtnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                    countDownTimer = null;
                                }
                                mBtnOk.setText("跳过");
                                setViewpager();
                            }
                        });
                    }
                    // Runs for showTime seconds with one tick per second; onFinish hands over to
                    // setViewpager.
                    countDownTimer = new CountDownTimer(showTime * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                            // Shows whole seconds left, rounded up. Example: with showTime 3 the
                            // first tick arrives near 2999 ms, and 2999 / 1000 + 1 gives "3秒".
                            String format = String.valueOf((int) (millisUntilFinished / 1000) + 1);
                            mBtnOk.setText(format + "秒");
                        }

                        @Override
                        public void onFinish() {
                            mBtnOk.setText("跳过");
                            setViewpager();

                        }
                    };
                    countDownTimer.start();
                    imgSplash.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancelling here keeps onFinish from calling setViewpager after the
                            // tap has already started another screen.
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                                countDownTimer = null;
                            }
                            String url = adList1.get(index).getUrl();
                            int merchantId = adList1.get(index).getMerchantId();
                            int isRz = adList1.get(index).getIsRz();
                            int marketId = adList1.get(index).getMarketId();
                            int mtp = adList1.get(index).getMtp();
                            // isTj is read only for market ads. The routing order is: a market id
                            // wins, then a non-empty url, then the merchant id, where 0 means the
                            // home screen.
                            int isTj = 0;
                            if (marketId > 0) {
                                isTj = adList1.get(index).getIsTj();
                            }
                            //如果行业市场不为0，就转向行业市场；如果行业市场为0，就判断url
                            if (marketId > 0) {
                                if (isTj == 1) {
                                    market(marketId);
                                } else {
                                    ptmarket(marketId);
                                }
                            } else {
                                //判断url，不能转网页就要是公司id
                                if (!url.equals("")) {
                                    wangye("http://" + url, index);
                                } else {
                                    //如果公司id为0,就是跳转首页，如果公司id不为0就要是企业
                                    if (merchantId == 0) {
                                        shouye();
                                    } else {
                                        // isRz 1 goes to renzheng and isRz 2 goes to butong; mtp,
                                        // and for renzheng also templateId, then pick the exact
                                        // screen.
                                        if (isRz == 1) {
                                            renzheng(merchantId, mtp, adList1.get(index).getTemplateId());
                                        }
                                        else if (isRz == 2) {
                                            butong(merchantId, mtp);
                                        }
                                    }
                                }


                            }


                        }
                    });


                } else {
                    //没有启动广告时显示背景图并进入广告列表
                    try {
                        // With no stored adBg, the load carries the colour placeholder and the
                        // pager gets the white banner background; otherwise the stored background
                        // picture is loaded.
                        if (TextUtils.isEmpty(SPrefUtils.getString("adBg", ""))) {
                            Glide.with(SplashActivity.this).load(SPrefUtils.getString("adBg", "")).placeholder(R.color.color_ededef).into(imgSplash);
                            mBannerVp.setBackground(getResources().getDrawable(R.drawable.splash_banner_bg_white));
                        } else {
                            Glide.with(SplashActivity.this).load(SPrefUtils.getString("adBg", "")).into(imgSplash);
                        }
                        mBannerVp.setVisibility(View.VISIBLE);
                        // With no launch ad there is no countdown, so the list ads, or
                        // MainActivity when there are none, follow at once.
                        setViewpager();
                    } catch (Exception e) {

                    }
                }
                //自动登录
                AutoLogin.autoLogin(SplashActivity.this);
            }
        }, 100);
    }


    /**
     * 第一次登录弹出隐私协议
     */

    private void showAgreementDialog() {
        // The anonymous listeners below reach the dialog through this one-element array.
        final Dialog[] ysDialog = {new Dialog(this, R.style.mydlgstyle)};
        ysDialog[0].setContentView(R.layout.yinsi_dialog);
        //展示协议内容
        WebView webUs = ysDialog[0].findViewById(R.id.web_url);
        WebSettings settings = webUs.getSettings();
        settings.setJavaScriptEnabled(true);// 支持js
        settings.setLoadWithOverviewMode(true);//自适应手机屏幕

        settings.setSupportZoom(false);      //不 支持缩放
        settings.setBuiltInZoomControls(true);//设置支持缩放

        settings.setDisplayZoomControls(false);//不 显示webview缩放按钮

        settings.setDefaultTextEncodingName("utf-8");//设置编码格式


        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        webUs.setHapticFeedbackEnabled(false);
        webUs.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // HTML body with two links built from Constans.guangyuURL, with Id=2 for the usage
        // agreement and Id=6 for the privacy policy.
        String xieyi = "<div style='word-wrap:break-word;font-size:13px;color:#666666;padding:0 20px;margin:0px;line-height:150%'>请你务必审慎阅读，充分理解\"服务协议\"和\"隐私政策\"各条款、包括但不限于：分享、发布、拨号等服务，我们需要手机您的设备信息，操作日志等个人信息。您可以阅读<a href='" + Constans.guangyuURL + "?Id=2' style='color:#ff6600;text-decoration:none' target='_blank'>《使用协议》</a>和 <a href='" + Constans.guangyuURL + "?Id=6' style='color:#ff6600;text-decoration:none' target='_blank'>《隐私政策》</a>了解详细信息。如您同意请点击\"同意\"开始接受我们的服务</div>";
        // A null base URL is used, and getHtmlData passes the body through unchanged.
        webUs.loadDataWithBaseURL(null, getHtmlData(xieyi), "text/html;charset=utf-8", "utf-8", null);
        ysDialog[0].setCanceledOnTouchOutside(false);
        ysDialog[0].findViewById(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The WebView is stopped and cleared before the dialog is dismissed.
                webUs.stopLoading();
                webUs.clearHistory();
                webUs.removeAllViews();

                ysDialog[0].dismiss();
                // Written before the request, so even if the request fails, the next launch skips
                // the dialog and goes through jiemianshuju.
                SPrefUtils.setString("isFirst", "agree");
                // Same parameters as jiemianshuju, so both paths receive the same kind of
                // response.
                HashMap<String, String> map = MyUtils.getMap();
                map.put("addRand", "1");
                map.put("adVersion", "1");
                map.put("platform", "android");
                map.put("scaleW", MyUtils.getScreenWidth() + "");
                map.put("scaleH", MyUtils.getScreenHeight() + "");
                HTTPUtils1.postVolley(SplashActivity.this, Constans.YiDaoYeURL, map, new VolleyListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            SplashBean splashBean = JSON.parseObject(response, SplashBean.class);
                            // Unlike jiemianshuju, this path neither reads isBtn nor the ad lists,
                            // so the launch right after agreeing shows no ads.
                            if (splashBean.getState()) {
                                SPrefUtils.setString("adJsonHome", response);
                                Constans.imServiceId = splashBean.getImServiceId();
                                Constans.imServiceName = splashBean.getImServiceName();
                                Constans.imServiceAvatar = splashBean.getImServiceAvatar();
                                SPrefUtils.setString("imMessageId", splashBean.getImMeessageId() + "");
                                Constans.dataUrl = splashBean.getDataUrl();
                                SPrefUtils.setString("adBg", splashBean.getAdBg());
                                SPrefUtils.setInt("adRowCount", splashBean.getAdRowCount());
                                Constans.androidKey = splashBean.getAndroidKey();
                                Constans.isOpen = splashBean.getIsOpen();
                                // initSDK runs before MainActivity in each outcome: stored
                                // settings, unreadable response, or network error.
                                StoneApplication.getInstance().initSDK();
                                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                                intent.putExtra("panduan", "1");
                                startActivity(intent);
                                finish();
                            }
                        } catch (Throwable throwable) {
                            // An unreadable response is treated like a network error: the SDK is
                            // still started and the app moves on.
                            StoneApplication.getInstance().initSDK();
                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                            intent.putExtra("panduan", "1");
                            startActivity(intent);
                            finish();


                        }

                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        StoneApplication.getInstance().initSDK();
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        intent.putExtra("panduan", "1");
                        startActivity(intent);
                        finish();
                    }
                });
            }
        });
        ysDialog[0].findViewById(R.id.btn_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                webUs.stopLoading();
                webUs.clearHistory();
                webUs.removeAllViews();

                ysDialog[0].dismiss();
                // Declining does not close the app directly; showThinkAboutDialog gives a second
                // choice.
                showThinkAboutDialog();
            }
        });
        ysDialog[0].show();
    }

    /**
     * 想一想弹窗
     */
    private void showThinkAboutDialog() {
        final Dialog[] thinkDialog = {new Dialog(this, R.style.mydlgstyle)};
        thinkDialog[0].setContentView(R.layout.thinkabout_dialog);

        thinkDialog[0].findViewById(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thinkDialog[0].dismiss();
                showAgreementDialog();
            }
        });

        thinkDialog[0].findViewById(R.id.btn_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thinkDialog[0].dismiss();
                finish();
            }
        });

        thinkDialog[0].setCanceledOnTouchOutside(false);
        thinkDialog[0].show();
    }

    private String getHtmlData(String bodyHTML) {
        return bodyHTML;
    }

    /**
     * Reached when the countdown finishes, when skip is tapped, or from initUI when there is no
     * launch ad. The isFinishing check stops a late timer or click from acting once the activity
     * is closing.
     */
    private void setViewpager() {
        if (isFinishing()) {
            return;
        }
        if (adList2 != null && adList2.size() > 0) {

            button.setVisibility(View.VISIBLE);
            // Once the list is shown, both mBtnOk and the enter button lead to MainActivity; each
            // cancels any leftover timer first.
            mBtnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    intent.putExtra("panduan", "1");
                    startActivity(intent);
                    finish();
                }
            });
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    intent.putExtra("panduan", "1");
                    startActivity(intent);
                    finish();
                }
            });


            imgSplash.setVisibility(View.VISIBLE);
            //把imgSplash设置为不可点击
            imgSplash.setClickable(false);
            try {
                if (TextUtils.isEmpty(SPrefUtils.getString("adBg", ""))) {
                    Glide.with(this).load(SPrefUtils.getString("adBg", "")).placeholder(R.color.color_ededef).into(imgSplash);
                    mBannerVp.setBackground(getResources().getDrawable(R.drawable.splash_banner_bg_white));
                } else {
                    Glide.with(this).load(SPrefUtils.getString("adBg", "")).into(imgSplash);
                }
            } catch (Exception e) {

            }

            mBannerVp.setVisibility(View.VISIBLE);

            //指引圆点初始化，每页10条
            llIndicotor.setVisibility(View.VISIBLE);
            // Groups list ads into pages of ten. Example: 23 ads give i / 10 = 0, 1 and 2, so
            // yeshu becomes "0", "1", "2" and there are 3 pages.
            yeshu.clear();
            for (int i = 0; i < adList2.size(); i++) {
                int x = i / 10;
                if (!yeshu.contains("" + x)) {
                    yeshu.add("" + x);
                }
            }
            // Dots are built only for more than one page; the first starts red and onPageSelected
            // recolours them.
            if (yeshu.size() > 1) {
                llIndicotor.removeAllViews();
                for (int i = 0; i < yeshu.size(); i++) {
                    ImageView imageView = new ImageView(this);

                    imageView.setPadding(5, 0, 5, 0);
                    if (i == 0) {
                        imageView.setImageResource(R.drawable.shape_oval_indicator_red);
                    } else {
                        imageView.setImageResource(R.drawable.shape_oval_indicator_black);
                    }
                    llIndicotor.addView(imageView);
                }
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            // yeshu must be filled before this point, because the adapter takes its page count and
            // page numbers from it.
            myPagerAdapter = new MyPagerAdapter(fragmentManager, adList2);
            mBannerVp.setAdapter(myPagerAdapter);
            mBannerVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Maps the selected page to its dot. Example: with 3 pages, position 4 gives 4
                    // % 3 = 1, so the second dot turns red.
                    int pos = position % yeshu.size();
                    for (int i = 0; i < yeshu.size(); i++) {
                        ImageView imageView = (ImageView) llIndicotor.getChildAt(i);
                        if (i == pos) {
                            imageView.setImageResource(R.drawable.shape_oval_indicator_red);
                        } else {
                            imageView.setImageResource(R.drawable.shape_oval_indicator_black);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {

            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            intent.putExtra("panduan", "1");
            startActivity(intent);
            finish();
        }

    }


    /**
     * Pages the list ads for mBannerVp. Each page is a SplashFragment given the whole list, its
     * page number from yeshu and a page size of 10. It also remembers the primary fragment so the
     * height listener can resize it.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        ArrayList<SplashBean.List> adList;
        FragmentManager fm;
        Fragment currentFragment;

        public MyPagerAdapter(FragmentManager fm, ArrayList<SplashBean.List> adList) {
            super(fm);
            this.fm = fm;
            this.adList = adList;

        }


        @Override
        public Fragment getItem(int position) {

            SplashFragment splashFragment = new SplashFragment();
            // The page number comes from yeshu; setData receives the full list with that number
            // and 10 per page.
            splashFragment.setData(adList, Integer.parseInt(yeshu.get(position % yeshu.size())), 10);

            return splashFragment;

        }

        @Override
        public int getCount() {
            // One page per yeshu entry, so the count follows the page grouping done in
            // setViewpager.
            return yeshu.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            SplashFragment fragment = (SplashFragment) super.instantiateItem(container, position);
            String tag = fragment.getTag();
            if (fragment != getItem(position)) {
                FragmentTransaction mCurTransaction = fm.beginTransaction();
                mCurTransaction.remove(fragment);
                fragment = (SplashFragment) getItem(position);
                mCurTransaction.add(container.getId(), fragment, tag);
                mCurTransaction.attach(fragment);
                mCurTransaction.commitAllowingStateLoss();
            }
            return fragment;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // onGlobalLayout reads this field to give the visible page its computed row height.
            currentFragment = (SplashFragment) object;
            super.setPrimaryItem(container, position, object);
        }
    }

    /**
     * A Handler that posts itself to auto-advance the pager every Timer seconds; stopLubo clears
     * every pending post, and onDestroy calls it.
     */
    private class LunboTask extends Handler implements Runnable {
        /* 停止轮播 */
        public void stopLubo() {
            removeCallbacksAndMessages(null);
        }

        /* 开始轮播 */
        public void startLunbo() {
            // Clearing first keeps repeated starts from stacking several self-posting callbacks.
            stopLubo();
            if (Timer > 0) {
                postDelayed(this, Timer * 1000);//延迟Timer秒,再次执行run方法
            }
        }

        @Override
        public void run() {
            if (AutoRun > 0 && mBannerVp.getAdapter() != null) {
                // Wraps around at the end. Example: with 3 pages and page 2 current, (2 + 1) % 3 =
                // 0 returns to the first page.
                mBannerVp.setCurrentItem((mBannerVp.getCurrentItem() + 1) % mBannerVp.getAdapter().getCount());
            }
            //在handler中post一个延迟的自己，不断地执行自己，以达到定时任务的效果
            postDelayed(this, Timer * 1000);//延迟Timer秒,再次执行自己
        }
    }


    /**
     * The market id is sent as the "qiyeID" string extra, with panduan "isGG", to the certified
     * market screen; ptmarket does the same for the ordinary one.
     */
    public void market(int qiyeID) {
        Intent intent = new Intent(SplashActivity.this, ShiChangQiYe.class);
        intent.putExtra("qiyeID", qiyeID + "");
        intent.putExtra("panduan", "isGG");
        startActivity(intent);
        finish();
    }

    public void ptmarket(int qiyeID) {
        Intent intent = new Intent(SplashActivity.this, ShiChangpPuTongQiYe.class);
        intent.putExtra("qiyeID", qiyeID + "");
        intent.putExtra("panduan", "isGG");
        startActivity(intent);
        finish();
    }

    /**
     * i is the adList1 index of the tapped ad; when that ad has a pic, its full address is added
     * as the share picture.
     */
    public void wangye(String url, int i) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(SplashActivity.this, WebUrlActivity.class);
        intent.putExtra("weburl", uri + "");
        intent.putExtra("panduan", "isGG");
        intent.putExtra("isshare", "yes");
        if (!TextUtils.isEmpty(adList1.get(i).getPic())) {
            intent.putExtra("sharepic", Constans.adlogourl + adList1.get(i).getPic());
        }

        startActivity(intent);
        finish();
    }

    public void shouye() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        intent.putExtra("panduan", "1");
        startActivity(intent);
        finish();
    }

    /**
     * mtp 2 opens an enterprise page, where templateId 1 selects MarblerezhengActivity; mtp 4
     * opens the logistics page with a "wlId" extra. Other mtp values start nothing.
     */
    public void renzheng(int id, int mtp, int templateId) {
        if (mtp == 2) {
            if (templateId == 1) {
                Intent intent = new Intent(SplashActivity.this, MarblerezhengActivity.class);
                intent.putExtra("qiyeID", id + "");
                intent.putExtra("panduan", "isGG");
                startActivity(intent);
            } else {
                // Reuses the intent built in onCreate; putExtra replaces any earlier values under
                // the same keys.
                renzhengIntent.putExtra("qiyeID", id + "");
                renzhengIntent.putExtra("panduan", "isGG");
                startActivity(renzhengIntent);
            }
            finish();
        }
        if (mtp == 4) {
            rzwlIntent.putExtra("wlId", id + "");
            rzwlIntent.putExtra("panduan", "isGG");
            startActivity(rzwlIntent);
            finish();
        }
    }

    /**
     * Same mtp split as renzheng, using the ordinary enterprise and logistics intents.
     */
    public void butong(int id, int mtp) {
        if (mtp == 2) {
            putongIntent.putExtra("qiyeID", id + "");
            putongIntent.putExtra("panduan", "isGG");
            startActivity(putongIntent);
            finish();
        }
        if (mtp == 4) {
            ptwlIntent.putExtra("wlId", id + "");
            ptwlIntent.putExtra("panduan", "isGG");
            startActivity(ptwlIntent);
            finish();
        }

    }

    /**
     * Without a network it shows the retry layout but does not return, so the request below is
     * still sent. A tap on the retry layout shows the loading dialog, created once and then
     * reused, and calls this method again.
     */
    private void jiemianshuju() {
        if (!MyUtils.isNetWorkAvilable()) {
            reLayout.setVisibility(View.GONE);
            network.setVisibility(View.VISIBLE);
            network.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog == null) {
                        dialog = MyUtils.creatDialog(SplashActivity.this);
                        dialog.show();
                    } else {
                        dialog.show();
                    }
                    jiemianshuju();
                }
            });

        }
        HashMap<String, String> map = MyUtils.getMap();
        map.put("addRand", "1");
        map.put("adVersion", "1");
        map.put("platform", "android");
        map.put("scaleW", MyUtils.getScreenWidth() + "");
        map.put("scaleH", MyUtils.getScreenHeight() + "");
        HTTPUtils1.postVolley(SplashActivity.this, Constans.YiDaoYeURL, map, new VolleyListener() {

            // A failed request swaps to the retry layout; each failure sets a new listener on it,
            // replacing the previous one.
            @Override
            public void onErrorResponse(VolleyError error) {
                reLayout.setVisibility(View.GONE);
                network.setVisibility(View.VISIBLE);
                network.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog == null) {
                            dialog = MyUtils.creatDialog(SplashActivity.this);
                            dialog.show();
                        } else {
                            dialog.show();
                        }
                        jiemianshuju();
                    }
                });
            }

            @Override
            public void onResponse(String response) {
                // Closes the loading dialog shown by a retry tap, if one was ever created.
                if (dialog != null) {
                    dialog.dismiss();
                }
                try {

                    SplashBean splashBean = JSON.parseObject(response, SplashBean.class);
                    if (splashBean.getState()) {
                        reLayout.setVisibility(View.VISIBLE);
                        network.setVisibility(View.GONE);
                        SPrefUtils.setString("adJsonHome", response);
                        Constans.imServiceId = splashBean.getImServiceId();
                        Constans.imServiceName = splashBean.getImServiceName();
                        Constans.imServiceAvatar = splashBean.getImServiceAvatar();
                        SPrefUtils.setString("imMessageId", splashBean.getImMeessageId() + "");
                        Constans.dataUrl = splashBean.getDataUrl();
                        SPrefUtils.setString("adBg", splashBean.getAdBg());
                        SPrefUtils.setInt("adRowCount", splashBean.getAdRowCount());
                        Constans.androidKey = splashBean.getAndroidKey();

                        Constans.isOpen = splashBean.getIsOpen();
                        Constans.isBtn = splashBean.getIsBtn();
                        // The ad lists arrive as JSON strings inside the response and are parsed
                        // separately into list items.
                        ArrayList<SplashBean.List> adList1 = JSON.parseObject(splashBean.getAdList1(), new TypeReference<ArrayList<SplashBean.List>>() {
                        });
                        ArrayList<SplashBean.List> adList2 = JSON.parseObject(splashBean.getAdList2(), new TypeReference<ArrayList<SplashBean.List>>() {
                        });
                        // 广告展示秒数
                        showTime = Integer.parseInt(splashBean.getLoginTime());
                        // The lists are appended to the fields, not swapped in, so the fields keep
                        // whatever they already held.
                        SplashActivity.this.adList1.addAll(adList1);
                        SplashActivity.this.adList2.addAll(adList2);
                        SPrefUtils.setInt("android", splashBean.getAndroid());
                        // Seeds the rotation with a random start from 0 to 9. Since initUI always
                        // stores index + 1, which is at least 1, this happens only until the first
                        // launch ad is shown.
                        if (SPrefUtils.getInt("splAdIndex", 0) == 0) {
                            SPrefUtils.setInt("splAdIndex", new Random().nextInt(10));
                        }
                        // A stored "android" value of 1 or less shows the ads through initUI; a
                        // larger value skips them and opens MainActivity.
                        if (SPrefUtils.getInt("android", 0) <= 1) {
                            initUI();
                        } else {
                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                            intent.putExtra("panduan", "1");
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        reLayout.setVisibility(View.GONE);
                        network.setVisibility(View.VISIBLE);
                        network.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (dialog == null) {
                                    dialog = MyUtils.creatDialog(SplashActivity.this);
                                    dialog.show();
                                } else {
                                    dialog.show();
                                }
                                jiemianshuju();
                            }
                        });
                        // When state is false, the server's message is shown as a toast alongside
                        // the retry layout.
                        ToastUtils.showCustomToast(StoneApplication.getInstance(), splashBean.getMsg());
                    }
                } catch (Throwable throwable) {
                    Log.e("Throwable", "onResponse: " + throwable.getMessage());
                    // An unreadable answer offers the same retry as a failed request.
                    onErrorResponse(null);
                }

            }

        });
    }


    @Override
    protected void onDestroy() {
        // Stops the pager's auto-advance posts and the countdown, so neither fires into a
        // destroyed activity or calls setViewpager afterwards.
        super.onDestroy();
        // 停掉轮播
        if (lunBoTask != null)
            lunBoTask.stopLubo();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

}
