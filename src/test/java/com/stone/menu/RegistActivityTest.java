package com.stone.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.stone.urtils.Constans;
import com.stone.urtils.SPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J07: registering with the SMS code the server issued, and the form's checks. */
public class RegistActivityTest extends AppTestBase {
    private RegistActivity regist;

    @Before
    public void open() {
        Constans.sessionid = "";
        regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
    }

    private void fill(String tel, String code, String pwd) {
        ((EditText) regist.findViewById(R.id.edittext_activity_regist_phone)).setText(tel);
        ((EditText) regist.findViewById(R.id.edittext_activity_regist_number)).setText(code);
        ((EditText) regist.findViewById(R.id.edittext_activity_regist_setpassword)).setText(pwd);
    }

    private String submit() {
        regist.findViewById(R.id.button_activity_regist_regist).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registerWithSmsCodeThenLoginSignsTheNewAccountIn() {
        fill("13900000009", "", "");
        regist.findViewById(R.id.btn_regist).performClick();
        waitFor(() -> !Constans.sessionid.isEmpty());
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        String code = server.lastCode("13900000009");

        fill("13900000009", code, "abc123");
        ((CheckBox) regist.findViewById(R.id.checkbox)).setChecked(true);
        regist.findViewById(R.id.button_activity_regist_regist).performClick();
        waitFor(regist::isFinishing);
        assertEquals("注册成功，13900000009已登录", ShadowToast.getTextOfLatestToast());
        assertNotNull(server.db.byId("member", "usrTel", "13900000009"));

        // LoginActivity, opened again, signs the new account in with what registering left.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(login::isFinishing);
        assertEquals("13900000009", SPrefUtils.getString("usrTel", ""));
        assertEquals(5, SPrefUtils.getInt("tp", 0));
        assertFalse(SPrefUtils.getToken().isEmpty());
    }

    @Test
    public void formChecksComeBeforeAnyRequest() {
        assertEquals("请同意使用协议", submit());
        ((CheckBox) regist.findViewById(R.id.checkbox)).setChecked(true);
        assertEquals("手机号码不能为空", submit());
        fill("12345", "1", "x");
        assertEquals("手机号码错误", submit());
        fill("13900000009", "", "x");
        assertEquals("请输入短信验证码", submit());
        fill("13900000009", "123456", "");
        assertEquals("密码不能为空", submit());
        fill("13900000009", "123456", "x");
        assertEquals("请先获取验证码", submit());
    }

    @Test
    public void wrongCodeIsRefusedAndRegisteredPhoneGetsNoCode() {
        fill("13800000001", "", "");
        regist.findViewById(R.id.btn_regist).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("该手机号已注册", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dangedaohang_neirong)).getText().toString());

        fill("13900000009", "", "");
        regist.findViewById(R.id.btn_regist).performClick();
        waitFor(() -> !Constans.sessionid.isEmpty());
        String wrong = server.lastCode("13900000009").equals("111111") ? "222222" : "111111";
        fill("13900000009", wrong, "abc123");
        ((CheckBox) regist.findViewById(R.id.checkbox)).setChecked(true);
        regist.findViewById(R.id.button_activity_regist_regist).performClick();
        waitFor(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(regist.isFinishing());
        assertTrue(server.db.where("member", m -> "13900000009".equals(m.getString("usrTel"))).isEmpty());
    }
}
