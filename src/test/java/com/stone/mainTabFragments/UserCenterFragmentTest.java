/*
 * Checks the 我的 tab of the main screen, signed out and signed in. openUserCentre starts the app,
 * taps the tab and waits until the name row has text; it keeps the activity in main for text(),
 * which reads a TextView by id. The tests check the signed-out placeholders and their redirects to
 * login, and the signed-in profile, counters and merchant entries. They also check that login
 * checks answered after leaving the app start nothing, and that the hotline dials only once the
 * phone permission is granted.
 */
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;



/** The user centre (bottom tab 我的) signed out and signed in. */
public class UserCenterFragmentTest extends AppTestBase {

    private MainActivity main;

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void openUserCentre() {
        main = Screen.start();
        tap(main, "我的");
        // The name row is filled once the tab has loaded, so a non-empty name marks the page as
        // ready.
        waitFor(() -> main.findViewById(R.id.tv_setting_name) != null && text(R.id.tv_setting_name).length() > 0);
    }

    @Test
    public void signedOutShowsLoginRowAndSendsEntriesToLogin() {
        openUserCentre();
        assertEquals("登录/注册", text(R.id.tv_setting_name));
        // Signed out, the favourites counter shows a dash rather than a number.
        assertEquals("–", text(R.id.tv_shoucang));
        assertFalse(texts(main).contains("企业管理"));

        tap(main, "收藏");
        assertNotNull(started(main, LoginActivity.class));
        tap(main, "兑换有奖");
        assertNotNull(started(main, LoginActivity.class));
        tap(main, "消息中心");
        // The message centre opens login only after a check that completes later, so it is
        // awaited, unlike the two entries above.
        waitFor(() -> started(main, LoginActivity.class) != null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signedInShowsProfileCountersAndMerchantEntries() {
        signIn();
        openUserCentre();
        // The dynamic counter reaching 4 marks the profile as loaded before the other fields are
        // read.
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

    @Test
    public void loginCheckAnsweredAfterLeavingTheAppLeavesItRunning() {
        openUserCentre();
        tap(main, "首页");
        loginCheckAnsweredAfterLeaving(main, () -> tap(main, "我的"));   // the tab checks the login again
    }

    @Test
    public void messageCentreCheckAnsweredAfterLeavingTheAppOpensNothing() {
        openUserCentre();
        loginCheckAnsweredAfterLeaving(main, () -> tap(main, "消息中心"));
        assertNull(started(main, LoginActivity.class));
    }

    @Test
    public void hotlineDialsOnceThePhonePermissionIsGranted() {
        openUserCentre();
        tap(main.findViewById(R.id.img_tel));
        tap(Screen.topWindow(), "客服热线");
        // The first tap only requests CALL_PHONE; the dial intent comes after the permission
        // result.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, started(main).getAction());
        ShadowActivity.PermissionsRequest r = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, r.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Robolectric does not deliver the permission result on its own, so the callback is called
        // by hand with the request's code and a granted result.
        main.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent dial = started(main);
        assertNotNull(dial);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + Constans.serviceTel, dial.getDataString());
    }
}
