/*
 * Tests the phone-and-password login against the test server: a success behind a gated action, the
 * session fields it stores, the client-side field checks, and the refusals. fromTheStart reaches
 * LoginActivity through the user centre while signed out. It is static, so other test classes can
 * use it too.
 */
package com.stone.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.activitysAndInnerFragments.stone.StoneDescribeActivity;
import com.stone.urtils.SPrefUtils;
import com.stone.usercenter.QiyeMaterialsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Logging in with phone and password behind a caller's login gate; refusals. */
public class LoginActivityTest extends AppTestBase {

    /**
     * Runs before each test, so LastShowTime is fresh by the time Screen.start launches the app.
     */
    @Before
    public void inForeground() {
        // The app was just in front: no come-back advertisement covers the caller.
        SPrefUtils.setLong("LastShowTime", System.currentTimeMillis());
    }

    /** From the start, signed out: 我的 → 账号设置 asks to log in. */
    static LoginActivity fromTheStart() {
        MainActivity main = Screen.start();
        Screen.tap(main, "我的");
        Screen.tap(main, "账号设置");
        return Screen.next(main, LoginActivity.class);
    }

    @Test
    public void loginBehindGateStoresSessionAndOpensTheGatedScreen() {
        MainActivity main = Screen.homeTab("石库");
        Screen.waitShown(main, "雅士白");
        Screen.tap(main, "雅士白");
        StoneDescribeActivity stone = Screen.next(main, StoneDescribeActivity.class);
        Screen.waitShown(stone, "南安雅石石业有限公司");
        // Signed out, this tap is the gate: it opens LoginActivity from the stone page instead of
        // the gated screen.
        Screen.tap(stone, "供应商入驻");
        LoginActivity login = Screen.next(stone, LoginActivity.class);
        Screen.type(login, "手机号/会员号", "13800000001");
        Screen.type(login, "密码", "123456");
        Screen.tap(login, "登录");
        waitFor(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The login screen hands RESULT_OK back to its caller and finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The seeded account 13800000001 must leave these ids in the preferences; the next tap
        // relies on the stored session.
        assertEquals(1, SPrefUtils.getInt("usrId", 0));
        assertEquals(2, SPrefUtils.getInt("tp", 0));
        assertEquals(1, SPrefUtils.getInt("merchantID", 0));
        assertEquals(1, SPrefUtils.getInt("marketId", 0));

        // Back on the caller, the same tap now passes the server's session check.
        Screen.tap(stone, "供应商入驻");
        Screen.next(stone, QiyeMaterialsActivity.class);
    }

    @Test
    public void passwordLoginLeavesNoPasswordInThePreferences() {
        LoginActivity login = fromTheStart();
        Screen.type(login, "手机号/会员号", "13800000001");
        Screen.type(login, "密码", "123456");
        Screen.tap(login, "登录");
        waitFor(login::isFinishing);
        // With an empty default, the check passes whether pwd is absent or stored as an empty
        // string.
        assertEquals("", SPrefUtils.getString("pwd", ""));
    }

    @Test
    public void missingFieldsAndWrongPasswordKeepTheScreen() {
        LoginActivity login = fromTheStart();
        // Field checks run on the client, phone first and then password. Their toasts appear at
        // once, with no waiting, since no request is sent.
        Screen.tap(login, "登录");
        assertEquals("请输入手机号或会员号", ShadowToast.getTextOfLatestToast());
        Screen.type(login, "手机号/会员号", "13800000001");
        Screen.tap(login, "登录");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        Screen.type(login, "密码", "654321");
        Screen.tap(login, "登录");
        // The wrong password needs the server's answer, so the test waits for the toast.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertTrue(SPrefUtils.getToken().isEmpty());
        // The default true makes this fail unless isLogin is actually stored as false.
        assertFalse(SPrefUtils.getBoolean("isLogin", true));
    }

    @Test
    public void thirdPartySignInIsRefusedWithoutSigningIn() {
        LoginActivity login = fromTheStart();
        // The third-party sign-in is refused with a toast; the screen stays open and no token is
        // stored.
        Screen.tap(login, "微信登录");
        waitFor(() -> "授权失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertTrue(SPrefUtils.getToken().isEmpty());
    }
}
