/*
 * Each test first edits the fake server's tables, preferences or statics and only then calls
 * Screen.start(), so the home page's first request already sees the changes. Banner taps reach the
 * visible ad through the ViewPager's child views, because the tests pick them by position rather
 * than by text. Each test checks the extras or the data of the intent that a tap started. The
 * hotline tests set both the server config and the static Constans.serviceTel, and the second one
 * answers the phone-permission request by hand.
 */
package com.stone.shouye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.activitysAndInnerFragments.renzhengqiye.MarblerezhengActivity;
import com.stone.jingzhuang.JingZhuangSanDi;
import com.stone.urtils.Constans;
import com.stone.urtils.SPrefUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The home tab's 推荐 page from the start, fed by one request, with the city from the server and its links. */
public class ShouyeFragmentTest extends AppTestBase {

    @Test
    public void feedShowsServerContentAndCityAndBannerOpensEnterprise() {
        // Not the first run, location allowed: the city comes from the server by address.
        SPrefUtils.setString("isPermission", "true");
        // Granting both location permissions lets the app's location path run without a permission
        // dialog, so the city can come from the server.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The first banner holds one ad, so its turning every 5 s can't change what the finger lands on.
        server.db.byId("ad", "adId", 2).put("slot", "home3");
        MainActivity main = Screen.start();
        Screen.waitShown(main, "泉州市");
        Screen.waitShown(main, "关于企业VIP续费的通知");

        Screen.tap(main, "水头石材产区全景");
        Intent vr = Screen.started(main, JingZhuangSanDi.class);
        // The panorama entry opens the web VR screen and passes the entry's title as webtitle.
        assertEquals("水头石材产区全景", vr.getStringExtra("webtitle"));

        // The pager's first child holds the current page, and that page's first child is the ad
        // view that receives the tap.
        View banner = ((ViewGroup) ((ViewGroup) main.findViewById(R.id.vp_shouyead1)).getChildAt(0)).getChildAt(0);
        Screen.tap(banner);
        assertEquals("1", Screen.started(main, MarblerezhengActivity.class).getStringExtra("qiyeID"));
    }

    @Test
    public void fifthBannerOpensTheEnterpriseWithItsTemplate() {
        // The fifth slot holds one ad, for enterprise 3 (template 1).
        server.db.byId("ad", "adId", 3).put("slot", "home2,home4");
        server.db.byId("ad", "adId", 21).put("slot", "home5");
        MainActivity main = Screen.start();
        Screen.waitShown(main, "关于企业VIP续费的通知");
        View banner = ((ViewGroup) ((ViewGroup) main.findViewById(R.id.vp_shouye5)).getChildAt(0)).getChildAt(0);
        Screen.tap(banner);
        assertEquals("3", Screen.started(main, MarblerezhengActivity.class).getStringExtra("qiyeID"));
    }

    @Test
    public void noServiceHotlineIsToldInsteadOfDialling() {
        // The number is blanked both in the server config and in the static cache, so no earlier
        // value can survive into this run.
        server.db.table("config").get(0).put("serviceTel", "");
        Constans.serviceTel = "";
        MainActivity main = Screen.start();
        Screen.waitShown(main, "客服");
        Screen.tap(main, "客服");
        Screen.tap(Screen.topWindow(), "客服热线");
        assertEquals("暂未开通客服热线!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serviceHotlineDialsOnceThePhonePermissionIsGranted() {
        MainActivity main = Screen.start();
        Screen.waitShown(main, "客服");
        Screen.tap(main, "客服");
        Screen.tap(Screen.topWindow(), "客服热线");
        // Tapping the hotline first asks for CALL_PHONE; the test grants it and feeds the result
        // back itself, because nothing answers the request on its own.
        ShadowActivity.PermissionsRequest r = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, r.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        main.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent dial = Screen.started(main);
        // The permission request is itself recorded as a started intent with
        // ACTION_REQUEST_PERMISSIONS, so those intents are skipped to reach the dial intent.
        while (dial != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(dial.getAction())) {
            dial = Screen.started(main);
        }
        assertNotNull(dial);
        // The dial intent carries "tel:" followed by the hotline number; a serviceTel of "123"
        // would give "tel:123".
        assertEquals("tel:" + Constans.serviceTel, dial.getDataString());
    }
}
