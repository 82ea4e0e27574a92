package com.stone.usercenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.RequestQueue;
import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.menu.LoginActivity;
import com.stone.urtils.Constans;
import com.stone.urtils.SPrefUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J48: a personal user becomes a merchant; a member applies for VIP. */
public class MerchantUpSetActivityTest extends AppTestBase {
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    /** Runs the main looper until every request of the app's Volley queue has been answered. */
    private static void waitForAnswers(Runnable action) throws Exception {
        Method get = HTTPUtils1.class.getDeclaredMethod("getQueue", Context.class);
        get.setAccessible(true);
        RequestQueue queue = (RequestQueue) get.invoke(null, RuntimeEnvironment.getApplication());
        AtomicInteger open = new AtomicInteger();
        RequestQueue.RequestEventListener count = (request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                open.incrementAndGet();
            } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                open.decrementAndGet();
            }
        };
        queue.addRequestEventListener(count);
        action.run();
        waitFor(() -> open.get() == 0);
        queue.removeRequestEventListener(count);
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void personalUserRegistersAnEnterpriseAndLogsInAgain() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_login_phone)).setText("13800000003");
        ((EditText) login.findViewById(R.id.edit_login_pwd)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Constans.headUrl = "";

        MerchantUpActivity up = Robolectric.buildActivity(MerchantUpActivity.class).setup().get();
        up.findViewById(R.id.tv_merchant_up).performClick();
        Intent toForm = shadowOf(up).getNextStartedActivity();
        ActivityController<MerchantUpSetActivity> c = Robolectric.buildActivity(MerchantUpSetActivity.class, toForm);
        waitForAnswers(c::setup);
        MerchantUpSetActivity form = c.get();
        form.findViewById(R.id.tv_tijiao).performClick();
        assertEquals("请上传营业执照", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.rl_yyzz_img).performClick();
        popup().findViewById(R.id.item_popupwindows_Photo).performClick();
        Intent album = shadowOf(form).getNextStartedActivityForResult().intent;
        File licence = File.createTempFile("licence", ".png");
        Files.write(licence.toPath(), Base64.getDecoder().decode(PNG));
        Constans.headUrl = licence.getPath();
        c.pause();
        shadowOf(form).receiveResult(album, Activity.RESULT_OK, null);
        c.resume();
        form.findViewById(R.id.tv_tijiao).performClick();
        assertEquals("请输入企业名称", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.edit_reg_merchant_nm)).setText("厦门鹭石贸易有限公司");
        ((EditText) form.findViewById(R.id.edit_reg_merchant_product)).setText("花岗岩板材");
        ((EditText) form.findViewById(R.id.edit_reg_merchant_mobile)).setText("13800000003");
        ((EditText) form.findViewById(R.id.edit_reg_merchant_address)).setText("湖滨南路100号");
        form.findViewById(R.id.edit_reg_merchant_tp).performClick();
        popup().findViewById(R.id.tv_shicaiqiye).performClick();
        form.findViewById(R.id.edit_reg_merchant_area).performClick();
        popup().findViewById(R.id.tv_area_confirm).performClick();
        form.findViewById(R.id.tv_tijiao).performClick();
        waitFor(form::isFinishing);

        assertEquals(LoginActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SPrefUtils.getToken());
        JSONObject member = server.db.byId("member", "usrId", "3");
        assertEquals(2, member.getIntValue("usrTp"));
        JSONObject merchant = server.db.byId("merchant", "idKey", member.getString("merchantID"));
        assertEquals("厦门鹭石贸易有限公司", merchant.getString("merchantNm"));
        assertEquals("花岗岩板材", merchant.getString("product"));
    }

    @Test
    public void vipApplicationIsTakenOnce() {
        signIn();
        VipUpActivity vip = Robolectric.buildActivity(VipUpActivity.class).setup().get();
        vip.findViewById(R.id.rl_is_shenhe).performClick();
        waitFor(vip::isFinishing);
        assertEquals("申请成功，请等待客服联系", ShadowToast.getTextOfLatestToast());

        VipUpActivity again = Robolectric.buildActivity(VipUpActivity.class).setup().get();
        again.findViewById(R.id.rl_is_shenhe).performClick();
        waitFor(() -> "您已提交过申请，请等待客服联系".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.db.table("vipApply").size());
    }
}
