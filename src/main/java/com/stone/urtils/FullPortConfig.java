/*
 * Sets up a full-screen portrait one-tap login page on the phone-number auth helper, using the
 * mAuthHelper, mActivity and mContext fields inherited from BaseUIConfig. configAuthPage does
 * three things in order. First it installs a click listener that logs page events and reacts to
 * two of them. Next it replaces any registered custom views with a single switch view that opens
 * LoginActivity. Last it builds the page style from the Android version and the screen's
 * height-to-width ratio.
 */
package com.stone.urtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.scb.scb126.R;
import com.stone.menu.LoginActivity;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

//  全屏竖屏样式
public class FullPortConfig extends BaseUIConfig {
    /**
     * Log tag for every message the click listener writes; FullPortConfigLogin uses the same text,
     * so a tag filter cannot tell the two pages apart.
     */
    private final String TAG = "全屏竖屏样式";

    public FullPortConfig(Activity activity, PhoneNumberAuthHelper phoneNumberAuthHelper) {
        super(activity, phoneNumberAuthHelper);
    }

    @Override
    public void configAuthPage() {
        // s carries the event code and s1 a JSON payload, which is parsed before the switch. A
        // payload that is not valid JSON, or one missing a key that a case reads, throws
        // JSONException, and the empty catch drops the event without any log.
        mAuthHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String s, Context context, String s1) {
                try {
                    JSONObject jsonObj = new JSONObject(s1);
                    switch (s) {
                        case "700001":
                            Log.e(TAG, "点击了授权页默认切换其他登录方式");
                            break;
                        case "700003":
                            Log.e(TAG, "checkbox状态变为" + jsonObj.getBoolean("isChecked"));
                            break;
                        case "700004":
                            //返回协议的名称，以及协议的url
                            Log.e(TAG, "点击协议，name: " + jsonObj.getString("name") + ", url: " + jsonObj.getString("url"));
                            break;
                        case "700000":
                            Log.e(TAG, "点击了授权页默认返回按钮");
                            // Both the auth page and the hosting activity close on this event, the
                            // page first.
                            mAuthHelper.quitLoginPage();
                            mActivity.finish();
                            break;
                        case "700002":
                            // Only an explicit false shows the toast; a missing isChecked key
                            // throws and lands in the catch instead.
                            if (!jsonObj.getBoolean("isChecked")) {
                                Toast.makeText(mContext, R.string.custom_toast, Toast.LENGTH_SHORT).show();
                            }
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                }
            }
        });

        // Clearing both kinds of earlier registration means repeated calls end with only the one
        // switch view added next, not a growing stack of views.
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();
        // The view comes from initSwitchView(350) and is registered under the key switch_msg with
        // root view id 0.
        mAuthHelper.addAuthRegistViewConfig("switch_msg", new AuthRegisterViewConfig.Builder()
                .setView(initSwitchView(350))
                .setRootViewId(0)
                .setCustomInterface(new CustomInterface() {
                    @Override
                    public void onClick(Context context) {
                        // Request code 1002 routes LoginActivity's result back to mActivity's
                        // onActivityResult; the auth page is quit only after that activity has
                        // been started.
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        mActivity.startActivityForResult(intent, 1002);
                        mAuthHelper.quitLoginPage();
                    }
                }).build());

        //Android 8.0 使用 BEHIND，其余使用传感器竖屏
        int screenOrientation = Build.VERSION.SDK_INT == Build.VERSION_CODES.O ? ActivityInfo.SCREEN_ORIENTATION_BEHIND :
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        //获取屏幕高度
        double screenHeight = (double) (MyUtils.getScreenHeight() * 100);
        //获取屏幕宽度
        double screenWidth = (double) (MyUtils.getScreenWidth() * 100);
        // Scaling by 100 and dividing back leaves plain height over width. For a 2340 by 1080
        // screen this is 2.16666..., which the next line rounds half up to 2.1667. A zero width
        // makes the quotient non-finite, and the BigDecimal constructor rejects that with
        // NumberFormatException.
        BigDecimal bighei = new BigDecimal(screenHeight / 100 / (screenWidth / 100));
        double ratio = bighei.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
        // The privacy offset is the Px2Dp value of the screen height, halved, plus 60 when ratio
        // is above 1.7, otherwise plus 110. A ratio of 2.1667 therefore gets 60, and a ratio of
        // exactly 1.7 gets 110.
        mAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                //设置用户协议2
                .setAppPrivacyTwo("《石材宝使用协议》", "http://agreement.example/web/queryinstructionsweb?Id=2")
                .setAppPrivacyColor(Color.GRAY, Color.parseColor("#0195ff"))
                .setSwitchAccHidden(true)
                .setNavColor(Color.parseColor("#ffffff"))
                .setNavReturnImgPath("onekeyback")
                .setNavText("一键登录")
                .setPrivacyOffsetY(MyUtils.Px2Dp(MyUtils.getScreenHeight()) / 2 + (ratio > 1.7 ? 60 : 110))
                .setNavTextColor(Color.BLACK)
                .setWebNavColor(Color.WHITE)
                .setWebNavTextColor(Color.BLACK)
                .setNavReturnImgPath("one_close")
                .setLightColor(true)
                .setWebNavTextSize(20)
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setPageBackgroundPath("page_background_color")
                .setLogoImgPath("shicaibao")
                .setLogBtnBackgroundPath("login_btn_bg")
                .setScreenOrientation(screenOrientation)
                .create());
    }


}
