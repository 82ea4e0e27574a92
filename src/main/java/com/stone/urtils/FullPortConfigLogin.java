/*
 * Builds the same full-screen portrait one-tap page as FullPortConfig, with three differences. It
 * clears the XML and view registrations and leaves them empty, so the page has no switch view. It
 * hides the login button toast. Its privacy offsets are 30 or 80 instead of 60 or 110. The click
 * listener matches FullPortConfig's case for case.
 */
package com.stone.urtils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.scb.scb126.R;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

//  全屏竖屏样式
public class FullPortConfigLogin extends BaseUIConfig {
    /**
     * Same tag text as FullPortConfig, so log output from the two pages shares one tag.
     */
    private final String TAG = "全屏竖屏样式";

    public FullPortConfigLogin(Activity activity, PhoneNumberAuthHelper phoneNumberAuthHelper) {
        super(activity, phoneNumberAuthHelper);
    }

    @Override
    public void configAuthPage() {
        // The payload in s1 is parsed before the code in s is checked. Invalid JSON, or a case
        // reading a missing key, throws JSONException, and the empty catch drops the event
        // silently.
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
                            // Closes the auth page, then finishes mActivity, so this event ends
                            // both.
                            mAuthHelper.quitLoginPage();
                            mActivity.finish();
                            break;
                        case "700002":
                            // The toast appears only when isChecked is present and false; an
                            // absent key throws into the catch.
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

        // After these two calls nothing is registered on this page, unlike FullPortConfig, which
        // adds a switch view at this point.
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();

        //Android 8.0 使用 BEHIND，其余使用传感器竖屏
        int screenOrientation = Build.VERSION.SDK_INT == Build.VERSION_CODES.O ? ActivityInfo.SCREEN_ORIENTATION_BEHIND :
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        //获取屏幕高度
        double screenHeight = (double) (MyUtils.getScreenHeight() * 100);
        //获取屏幕宽度
        double screenWidth = (double) (MyUtils.getScreenWidth() * 100);
        // The factors of 100 cancel, so this is height over width. A 2340 by 1080 screen gives
        // 2.16666..., rounded half up to 2.1667 on the next line. A zero width yields a non-finite
        // value that the BigDecimal constructor rejects.
        BigDecimal bighei = new BigDecimal(screenHeight / 100 / (screenWidth / 100));
        double ratio = bighei.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
        // The privacy offset is half the Px2Dp value of the screen height plus 30 when ratio is
        // above 1.7, else plus 80. This is 30 less than FullPortConfig in both branches, and a
        // ratio of exactly 1.7 takes 80.
        mAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                //设置用户协议2
                .setAppPrivacyTwo("《石材宝使用协议》", "http://agreement.example/web/queryinstructionsweb?Id=2")
                .setAppPrivacyColor(Color.GRAY, Color.parseColor("#0195ff"))
                .setSwitchAccHidden(true)
                .setLogBtnToastHidden(true)
                .setNavColor(Color.parseColor("#ffffff"))
                .setNavReturnImgPath("onekeyback")
                .setPrivacyOffsetY(MyUtils.Px2Dp(MyUtils.getScreenHeight()) / 2 + (ratio > 1.7 ? 30 : 80))
                .setNavText("一键登录")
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
