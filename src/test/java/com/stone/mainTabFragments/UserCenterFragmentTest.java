package com.stone.mainTabFragments;

import static com.scb.scb126.Screen.started;
import static com.scb.scb126.Screen.tap;
import static com.scb.scb126.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.menu.LoginActivity;
import com.stone.urtils.Constans;
import com.stone.usercenter.MyFavoritesActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stoneserver.StubServer;

/** The user centre (bottom tab 我的) signed out and signed in. */
public class UserCenterFragmentTest extends AppTestBase {

    private MainActivity main;

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void openUserCentre() {
        main = Screen.start();
        tap(main, "我的");
        waitFor(() -> main.findViewById(R.id.tv_setting_name) != null && text(R.id.tv_setting_name).length() > 0);
    }

    @Test
    public void signedOutShowsLoginRowAndSendsEntriesToLogin() {
        openUserCentre();
        assertEquals("登录/注册", text(R.id.tv_setting_name));
        assertEquals("–", text(R.id.tv_shoucang));
        assertFalse(texts(main).contains("企业管理"));

        tap(main, "收藏");
        assertNotNull(started(main, LoginActivity.class));
        tap(main, "兑换有奖");
        assertNotNull(started(main, LoginActivity.class));
        tap(main, "消息中心");
        waitFor(() -> started(main, LoginActivity.class) != null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signedInShowsProfileCountersAndMerchantEntries() {
        signIn();
        openUserCentre();
        waitFor(() -> "4".equals(text(R.id.tv_dongtai)));
        assertEquals("林先生", text(R.id.tv_setting_name));
        assertEquals("0", text(R.id.tv_shoucang));
        assertEquals("0", text(R.id.tv_guanzhu));
        assertEquals("认证第5年", text(R.id.tv_setting_isType));
        assertTrue(texts(main).contains("企业管理"));
        assertTrue(texts(main).contains("关于企业VIP续费的通知"));

        tap(main, "关注");
        assertEquals("guanzhu", started(main, MyFavoritesActivity.class).getStringExtra("shoucang"));
    }

    /**
     * Holds the login check that ask makes until the user has left the app (是否退出石材宝? answered
     * 确定, and the system ends the finished screen with its tabs), then answers it.
     */
    private void loginCheckAnsweredAfterLeaving(Runnable ask) {
        Screen.settle();
        CountDownLatch asked = new CountDownLatch(1), answer = new CountDownLatch(1);
        StubServer.Handler[] real = new StubServer.Handler[1];
        real[0] = server.on("islogin", r -> {
            asked.countDown();
            answer.await(10, TimeUnit.SECONDS);
            return real[0].handle(r);
        });
        try {
            ask.run();
            waitFor(() -> asked.getCount() == 0);
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            tap(Screen.dialog(), "确定");
            assertTrue(main.isFinishing());
            ActivityController<?> c = ReflectionHelpers.getField(shadowOf(main), "controller");
            c.pause().stop().destroy();
            answer.countDown();
            Screen.settle();                         // the late answer is handed over
        } finally {
            answer.countDown();
            server.on("islogin", real[0]);
        }
    }

    @Test
    public void loginCheckAnsweredAfterLeavingTheAppLeavesItRunning() {
        openUserCentre();
        tap(main, "首页");
        loginCheckAnsweredAfterLeaving(() -> tap(main, "我的"));   // the tab checks the login again
    }

    @Test
    public void messageCentreCheckAnsweredAfterLeavingTheAppOpensNothing() {
        openUserCentre();
        loginCheckAnsweredAfterLeaving(() -> tap(main, "消息中心"));
        assertNull(started(main, LoginActivity.class));
    }

    @Test
    public void hotlineDialsOnceThePhonePermissionIsGranted() {
        openUserCentre();
        tap(main.findViewById(R.id.img_tel));
        tap(Screen.topWindow(), "客服热线");
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, started(main).getAction());
        ShadowActivity.PermissionsRequest r = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, r.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        main.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent dial = started(main);
        assertNotNull(dial);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + Constans.serviceTel, dial.getDataString());
    }
}
