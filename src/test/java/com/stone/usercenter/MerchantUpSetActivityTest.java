/*
 * Tests of a personal user upgrading to a merchant, and of a member's VIP application, run against
 * the test server's member, merchant and vipApply tables. The upgrade form is built through an
 * ActivityController from the intent the upgrade screen started, so the test can pause and resume
 * it around a picked licence. waitForAnswers counts the app's Volley requests, so setup returns
 * only after all the requests it queued have been answered. pickLicence writes a PNG to a temp
 * file, puts its path in Constans.headUrl and answers the album request with RESULT_OK.
 */
package com.stone.usercenter;

import static com.scb.scb126.Screen.next;
import static com.scb.scb126.Screen.started;
import static com.scb.scb126.Screen.tap;
import static com.scb.scb126.Screen.topWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.RequestQueue;
import com.scb.scb126.AppTestBase;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.menu.LoginActivity;
import com.stone.urtils.Constans;
import com.stone.urtils.SPrefUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A personal user becomes a merchant; a member applies for VIP. */
public class MerchantUpSetActivityTest extends AppTestBase {
    /** 我的's VIP card button, as the code draws it (开通企业VIP over 了解更多权益). */
    private static final String VIP = "开通企业VIP\n了解更多权益";
    /**
     * Base64 of the PNG image that is written out as the picked licence.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    /** The licence picked hands over in Constans.headUrl; each case starts as a fresh app does, with none. */
    @Before
    public void noLicencePicked() {
        Constans.headUrl = "";
    }

    /** Runs the main looper until every request of the app's Volley queue has been answered. */
    private static void waitForAnswers(Runnable action) throws Exception {
        // getQueue is not public in HTTPUtils1, so it is reached by reflection and invoked with no
        // receiver, with the application as context, to get the queue the app's requests go
        // through.
        Method get = HTTPUtils1.class.getDeclaredMethod("getQueue", Context.class);
        get.setAccessible(true);
        RequestQueue queue = (RequestQueue) get.invoke(null, RuntimeEnvironment.getApplication());
        AtomicInteger open = new AtomicInteger();
        // Each queued request adds one and each finished one subtracts one, so the count returns
        // to 0 once the requests started during the action have all finished.
        RequestQueue.RequestEventListener count = (request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                open.incrementAndGet();
            } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                open.decrementAndGet();
            }
        };
        // The listener is added before the action runs, so requests the action queues at once are
        // counted.
        queue.addRequestEventListener(count);
        action.run();
        waitFor(() -> open.get() == 0);
        // Removing the listener keeps later requests from changing this counter.
        queue.removeRequestEventListener(count);
    }

    /** From the start, signed in as the personal user 13800000003: 开通企业VIP → 立即升级, once its answers are in. */
    private static ActivityController<MerchantUpSetActivity> form() throws Exception {
        signIn("13800000003");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        MerchantUpActivity up = BackOffice.fromUserCentre(VIP, MerchantUpActivity.class);
        tap(up, "立即升级");
        // The controller is built from the intent the upgrade screen started, so the form gets the
        // extras the app would give it; setup then creates, starts and resumes it inside
        // waitForAnswers.
        ActivityController<MerchantUpSetActivity> c = Robolectric.buildActivity(MerchantUpSetActivity.class, started(up, MerchantUpSetActivity.class));
        waitForAnswers(c::setup);
        return c;
    }

    /** 上传营业执照 → 相册, and a picture picked there comes back. */
    private static void pickLicence(ActivityController<MerchantUpSetActivity> c) throws Exception {
        MerchantUpSetActivity form = c.get();
        tap(form, "上传营业执照");
        tap(topWindow(), "相册");
        // The album request's intent is kept so it can be answered below.
        Intent album = shadowOf(form).getNextStartedActivityForResult().intent;
        File licence = File.createTempFile("licence", ".png");
        Files.write(licence.toPath(), Base64.getDecoder().decode(PNG));
        // The path is set before the result arrives, because the form takes the picked licence
        // from Constans.headUrl.
        Constans.headUrl = licence.getPath();
        // Pausing before the result and resuming after it follows the way an activity receives a
        // result from a screen that was in front of it.
        c.pause();
        shadowOf(form).receiveResult(album, Activity.RESULT_OK, null);
        c.resume();
    }

    @Test
    public void personalUserRegistersAnEnterpriseAndLogsInAgain() throws Exception {
        ActivityController<MerchantUpSetActivity> c = form();
        MerchantUpSetActivity form = c.get();
        tap(form, "提交");
        // With no licence, submit is refused before the empty name is reported.
        assertEquals("请上传营业执照", ShadowToast.getTextOfLatestToast());

        pickLicence(c);
        tap(form, "提交");
        assertEquals("请输入企业名称", ShadowToast.getTextOfLatestToast());

        Screen.type(form, "企业名称", "厦门鹭石贸易有限公司");
        Screen.type(form, "主营范围", "花岗岩板材");
        Screen.type(form, "手机号码", "13800000003");
        Screen.type(form, "详细地址", "湖滨南路100号");
        Screen.tap(form, "企业类型");
        tap(topWindow(), "石材企业");
        Screen.tap(form, "所在地区");
        // The region picker is confirmed as it opens, with no choice made.
        tap(topWindow(), "确定");
        tap(form, "提交");
        waitFor(form::isFinishing);

        // After the upgrade the user is sent to login with the stored token cleared, and the
        // server records user 3 as usrTp 2, linked to a merchant row that holds the typed name and
        // range.
        assertNotNull(started(form, LoginActivity.class));
        assertEquals("", SPrefUtils.getToken());
        JSONObject member = server.db.byId("member", "usrId", "3");
        assertEquals(2, member.getIntValue("usrTp"));
        JSONObject merchant = server.db.byId("merchant", "idKey", member.getString("merchantID"));
        assertEquals("厦门鹭石贸易有限公司", merchant.getString("merchantNm"));
        assertEquals("花岗岩板材", merchant.getString("product"));
    }

    @Test
    public void storedCityWithoutAreaIsSentWithoutArea() throws Exception {
        // A merchant with a province and a city but an empty area is linked to user 3 before the
        // form opens, so the form loads it.
        JSONObject mer = server.db.insert("merchant", "idKey", new JSONObject(true).fluentPut("merchantNm", "东莞鹭石石材行")
                .fluentPut("province", "广东").fluentPut("city", "东莞市").fluentPut("area", ""));
        server.db.byId("member", "usrId", "3").put("merchantID", mer.getIntValue("idKey"));
        ActivityController<MerchantUpSetActivity> c = form();
        MerchantUpSetActivity form = c.get();
        // With an empty area, the region shows as province-city with no third part.
        Screen.waitShown(form, "广东-东莞市");
        pickLicence(c);
        Screen.type(form, "主营范围", "花岗岩板材");
        Screen.type(form, "手机号码", "13800000003");
        Screen.type(form, "详细地址", "东城街道100号");
        Screen.tap(form, "企业类型");
        tap(topWindow(), "石材企业");
        tap(form, "提交");
        waitFor(form::isFinishing);

        // Submitting keeps the stored city and leaves the area empty.
        assertEquals("东莞市", mer.getString("city"));
        assertEquals("", mer.getString("area"));
    }

    @Test
    public void vipApplicationIsTakenOnce() {
        server.db.byId("merchant", "idKey", "1").put("isRz", 0);
        signIn();
        MainActivity main = Screen.start();
        VipUpActivity vip = BackOffice.fromUserCentre(main, VIP, VipUpActivity.class);
        tap(vip, "申请开通");
        waitFor(vip::isFinishing);
        assertEquals("申请成功，请等待客服联系", ShadowToast.getTextOfLatestToast());

        // Tapping the VIP card again opens a fresh apply screen; its second application is
        // refused, and the table keeps one row.
        tap(main, VIP);
        VipUpActivity again = next(main, VipUpActivity.class);
        tap(again, "申请开通");
        waitFor(() -> "您已提交过申请，请等待客服联系".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.db.table("vipApply").size());
    }
}
