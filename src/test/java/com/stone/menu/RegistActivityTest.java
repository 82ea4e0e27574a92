/*
 * Tests registration: a code requested from the test server, the form's client-side checks,
 * refusals and the code button's countdown. Each test clears Constans.sessionid and builds its own
 * LoginActivity controller from the intent main started. This way the login screen can be stopped
 * and restarted by hand; RegistActivity is then opened from it. Getting a code sets sessionid, and
 * the tests wait on that. Fields are found by what they show.
 */
package com.stone.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.urtils.Constans;
import com.stone.urtils.MyCountTimer;
import com.stone.urtils.SPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Registering with the SMS code the server issued, and the form's checks. */
public class RegistActivityTest extends AppTestBase {
    private RegistActivity regist;
    private View form;
    /**
     * Maps a field's hint to the text typed into it last. Empty means the hint is still what
     * shows.
     */
    private final Map<String, String> shown = new HashMap<>();

    /** The login screen the form is opened from, from the start (我的 → 账号设置, signed out). */
    private ActivityController<LoginActivity> loginScreen;

    @Before
    public void open() {
        // Cleared because the tests wait for it to become non-empty as the sign that a code
        // request was answered.
        Constans.sessionid = "";
        MainActivity main = Screen.start();
        Screen.tap(main, "我的");
        Screen.tap(main, "账号设置");
        Intent[] to = new Intent[1];
        waitFor(() -> (to[0] = Screen.started(main, LoginActivity.class)) != null);
        // Built from the captured intent rather than taken from Screen.next, so the test owns the
        // login screen's lifecycle.
        loginScreen = Robolectric.buildActivity(LoginActivity.class, to[0]).setup();
        Screen.tap(loginScreen.get(), "注册");
        regist = Screen.next(loginScreen.get(), RegistActivity.class);
        form = regist.getWindow().getDecorView();
    }

    private void fill(String tel, String code, String pwd) {
        enter("请输入手机号码", tel);
        enter("请输入短信验证码", code);
        enter("请设置密码", pwd);
    }

    /** Types s into the field with that hint, found by what it shows now. */
    private void enter(String hint, String s) {
        String now = shown.getOrDefault(hint, "");
        // Example: the first phone entry finds the field by its hint. After 13900000009 is typed,
        // the next call looks for 13900000009 instead. Typing "" leaves the hint showing again,
        // and shown then stores "", so the next lookup goes back to the hint.
        Screen.type(form, now.isEmpty() ? hint : now, s);
        shown.put(hint, s);
    }

    private String submit() {
        Screen.tap(regist, "注册");
        // Reads the toast right after the tap, so it only suits checks that are answered without a
        // request.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registerWithSmsCodeThenLoginSignsTheNewAccountIn() {
        enter("请输入手机号码", "13900000009");
        Screen.tap(regist, "获取验证码");
        waitFor(() -> !Constans.sessionid.isEmpty());
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // lastCode gives the code the test server issued for that number.
        String code = server.lastCode("13900000009");

        fill("13900000009", code, "abc123");
        // The agreement must be ticked, or submitting is refused.
        Screen.tap(regist, "我已阅读并同意");
        Screen.tap(regist, "注册");
        waitFor(regist::isFinishing);
        assertEquals("注册成功，13900000009已登录", ShadowToast.getTextOfLatestToast());
        assertNotNull(server.db.byId("member", "usrTel", "13900000009"));

        // Back on the login screen, it signs the new account in with what registering left.
        loginScreen.pause().stop().restart().start().resume();
        waitFor(loginScreen.get()::isFinishing);
        assertEquals("13900000009", SPrefUtils.getString("usrTel", ""));
        // The new account stores tp 5, where the seeded account stores 2.
        assertEquals(5, SPrefUtils.getInt("tp", 0));
        assertFalse(SPrefUtils.getToken().isEmpty());
    }

    @Test
    public void formChecksComeBeforeAnyRequest() {
        // The toasts show the order of checks: agreement, empty phone, phone format, code,
        // password, then whether a code was requested. Each failure stops the submit on the
        // client.
        assertEquals("请同意使用协议", submit());
        Screen.tap(regist, "我已阅读并同意");
        assertEquals("手机号码不能为空", submit());
        // 12345 fails the phone format even with the other fields filled.
        fill("12345", "1", "x");
        assertEquals("手机号码错误", submit());
        fill("13900000009", "", "x");
        assertEquals("请输入短信验证码", submit());
        fill("13900000009", "123456", "");
        assertEquals("密码不能为空", submit());
        fill("13900000009", "123456", "x");
        // Fields that pass every check still fail while sessionid is empty, because no code was
        // requested.
        assertEquals("请先获取验证码", submit());
        Screen.tap(regist, "《使用协议》");
        assertEquals(AboutActivity.class.getName(), Screen.started(regist).getComponent().getClassName());
    }

    @Test
    public void phoneWithTextAroundTheDigitsGetsNoCode() {
        // Digits with text around them are rejected, so the phone check takes the whole string.
        enter("请输入手机号码", "tel 13900000009");
        Screen.tap(regist, "获取验证码");
        assertEquals("手机号码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongCodeIsRefusedAndRegisteredPhoneGetsNoCode() {
        enter("请输入手机号码", "13800000001");
        Screen.tap(regist, "获取验证码");
        // The dialog's texts are read joined by |, so the exact string also fixes the order of its
        // buttons.
        waitFor(() -> Screen.text(Screen.dialog()).equals("提示|该手机号已注册|取消|客服热线|"));
        Screen.tap(Screen.dialog(), "取消");
        enter("请输入手机号码", "13900000009");
        Screen.tap(regist, "获取验证码");
        waitFor(() -> !Constans.sessionid.isEmpty());
        // Picks a six-digit code that is sure to differ from the one issued.
        String wrong = server.lastCode("13900000009").equals("111111") ? "222222" : "111111";
        fill("13900000009", wrong, "abc123");
        Screen.tap(regist, "我已阅读并同意");
        Screen.tap(regist, "注册");
        waitFor(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(regist.isFinishing());
        // A refused code must leave no member record for the number.
        assertTrue(server.db.where("member", m -> "13900000009".equals(m.getString("usrTel"))).isEmpty());
    }

    @Test
    public void codeButtonCountsDownGreyThenTurnsRedAgain() {
        enter("请输入手机号码", "13900000009");
        Screen.tap(regist, "获取验证码");
        waitFor(() -> !Constans.sessionid.isEmpty());
        TextView button = regist.findViewById(R.id.btn_regist);
        // While counting down after the code is sent, the button takes this text colour.
        assertEquals(0xff969696, button.getCurrentTextColor());
        // idleFor runs the clock for MyCountTimer.TIME_COUNT, after which the label and colour
        // must return.
        idleFor(MyCountTimer.TIME_COUNT);
        assertEquals("获取验证码", button.getText().toString());
        assertEquals(0xfff30008, button.getCurrentTextColor());
    }
}
