/*
 * Walks the point application form's checks in the order it makes them: name, phone, SMS code,
 * then whether a code was requested. It then requests a code for a valid phone, submits a wrong
 * code and finally the code the server recorded. The submit helper resets the toast before each
 * tap, so each assertion reads the answer to that tap alone. A successful submit finishes the
 * activity and leaves one mapCheck record for the area.
 */
package com.stone.activitysAndInnerFragments.chanqumap.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.scb.scb126.AppTestBase;
import com.scb.scb126.Screen;
import com.stone.urtils.Constans;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Applying to join a production area needs name, phone and the SMS code sent to that phone. */
public class RuzhuActivityTest extends AppTestBase {

    @Before
    public void noSession() {
        // The session id is cleared first, so the wait after 获取验证码 can tell that the code request
        // set a new one.
        Constans.sessionid = "";
    }

    private static String submit(RuzhuActivity a) {
        ShadowToast.reset();
        Screen.tap(a, "申请入驻");
        // Without the reset, a toast from an earlier tap would satisfy this wait and be returned
        // as this tap's answer.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void applyWithSmsCode() {
        ChanquDetailActivity area = MarketMapActivityTest.area("水头石材产区");
        Screen.tap(area, "申请\n入驻");
        RuzhuActivity a = Screen.next(area, RuzhuActivity.class);
        View form = a.getWindow().getDecorView();
        assertTrue(Screen.text(a).contains("入驻标点|水头石材产区|"));
        // An empty form fails on the name first; each later assertion fills one more field and
        // expects the next check's message.
        assertEquals("请输入姓名", submit(a));
        Screen.type(form, "请输入姓名", "王五");
        assertEquals("手机号码不能为空", submit(a));
        Screen.type(form, "请输入手机号码", "13900000009");
        assertEquals("请输入短信验证码", submit(a));
        Screen.type(form, "请输入短信验证码", "123456");
        // All fields are filled, but no code has been requested yet, so the form asks for one
        // first.
        assertEquals("请先获取验证码", submit(a));

        // The phone field is found by the number it now shows and replaced with a five-digit
        // number.
        Screen.type(form, "13900000009", "12345");
        Screen.tap(a, "获取验证码");
        // The short number is rejected at once with a toast, with no wait for a server answer.
        assertEquals("手机号码错误", ShadowToast.getTextOfLatestToast());
        Screen.type(form, "12345", "13900000009");
        Screen.tap(a, "获取验证码");
        // Both conditions are needed: the server has recorded a code for the phone, and the
        // request has set the session id.
        waitFor(() -> server.lastCode("13900000009") != null && !Constans.sessionid.isEmpty());

        // The typed 123456 is not the code the server sent, so the server's answer is shown.
        assertEquals("验证码错误或已失效", submit(a));
        Screen.type(form, "123456", server.lastCode("13900000009"));
        Screen.tap(a, "申请入驻");
        // A successful application closes the form, so the test waits for it to finish before
        // reading the store.
        waitFor(a::isFinishing);
        JSONObject check = server.db.table("mapCheck").get(0);
        // isType "2" and mid "1" tie the record to area 1, the 水头 area the form was opened from.
        assertEquals("2", check.getString("isType"));
        assertEquals("1", check.getString("mid"));
        assertEquals("王五", check.getString("mName"));
    }
}
