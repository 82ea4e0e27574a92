package com.stone.activitysAndInnerFragments.chanqumap.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.stone.urtils.Constans;
import com.stone.urtils.SPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J14: applying to join a production area needs name, phone and the SMS code sent to that phone. */
public class RuzhuActivityTest extends AppTestBase {

    @Before
    public void noStartAd() {
        SPrefUtils.setLong("LastShowTime", System.currentTimeMillis());
        Constans.sessionid = "";
    }

    private static void type(RuzhuActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String submit(RuzhuActivity a) {
        a.findViewById(R.id.button_ruzhu).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void applyWithSmsCode() {
        Intent i = new Intent().putExtra("mid", "1").putExtra("mapNm", "水头石材产区");
        RuzhuActivity a = Robolectric.buildActivity(RuzhuActivity.class, i).setup().get();
        assertEquals("请输入姓名", submit(a));
        type(a, R.id.edittext_name, "王五");
        assertEquals("手机号码不能为空", submit(a));
        type(a, R.id.edittext_phone, "13900000009");
        assertEquals("请输入短信验证码", submit(a));
        type(a, R.id.edittext_number, "123456");
        assertEquals("请先获取验证码", submit(a));

        type(a, R.id.edittext_phone, "12345");
        a.findViewById(R.id.btn_regist).performClick();
        assertEquals("手机号码错误", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edittext_phone, "13900000009");
        a.findViewById(R.id.btn_regist).performClick();
        waitFor(() -> server.lastCode("13900000009") != null && !Constans.sessionid.isEmpty());

        assertEquals("验证码错误或已失效", submitAndWait(a));
        type(a, R.id.edittext_number, server.lastCode("13900000009"));
        submitAndWait(a);
        assertTrue(a.isFinishing());
        JSONObject check = server.db.table("mapCheck").get(0);
        assertEquals("2", check.getString("isType"));
        assertEquals("1", check.getString("mid"));
        assertEquals("王五", check.getString("mName"));
    }

    private static String submitAndWait(RuzhuActivity a) {
        ShadowToast.reset();
        a.findViewById(R.id.button_ruzhu).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
