/*
 * Tests the template 1 certified page of merchant 1, reached through open(), which returns as soon
 * as the page starts. Each test waits for its own content. The first covers product rows, the news
 * tab and the related store list. The second signs in as that merchant and checks that it can't
 * message itself, that 地址 and 电话 open lists in a top window, and that calling a mobile starts a
 * call and stores an SMS notice for it. The last blanks one coordinate of the address and checks
 * that navigation is refused.
 */
package com.stone.activitysAndInnerFragments.renzhengqiye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.activitysAndInnerFragments.EnterpriseProductDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A certified enterprise's page (template 1): header, product tab, stores, contact. */
public class MarblerezhengActivityTest extends AppTestBase {

    /** From the start: the home tab 厂家, then the enterprise, its page open. */
    private static MarblerezhengActivity open() {
        MainActivity main = Screen.homeTab("厂家");
        Screen.waitShown(main, "南安雅石石业有限公司");
        Screen.tap(main, "南安雅石石业有限公司");
        // No wait here: the page's parts load separately, so each test waits for the text it
        // needs.
        return Screen.next(main, MarblerezhengActivity.class);
    }

    @Test
    public void pageWithProductsAndStores() {
        MarblerezhengActivity a = open();
        View root = a.getWindow().getDecorView();
        Screen.waitShown(a, "雅士白大板");
        // The product row is tapped on its image, and the detail screen receives the product's id
        // "1".
        Screen.tap(Screen.row(root, "雅士白大板").findViewById(R.id.imageview_fragment_qiye_longxing_qiyechangpin_gridview));
        assertEquals("1", Screen.started(a, EnterpriseProductDetailActivity.class).getStringExtra("productdetail"));

        Screen.tap(a, "新闻");
        Screen.waitShown(a, "雅石石业新展厅开放");

        // The store name is shown in the page's related-market section, and tapping it opens the
        // store list rather than the store itself.
        Screen.tap(a, "雅石石材门店");   // 相关市场
        QiYeMenDianActivity list = Screen.next(a, QiYeMenDianActivity.class);
        Screen.waitShown(list, "雅石石材门店");
        Screen.tap(list, "雅石石材门店");
        assertNotNull(Screen.started(list, ShiChangQiYe.class));
    }

    @Test
    public void ownerCannotMessageItselfAndCallsFromTheNumberList() {
        signIn();
        // CALL_PHONE is granted first, so tapping a number starts an ACTION_CALL intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MarblerezhengActivity a = open();
        Screen.waitShown(a, "13800000001");
        Screen.tap(a, "咨询");
        // The default signIn is merchant 1's own account, so 咨询 is refused with a toast.
        assertEquals("不能给自己发消息!", ShadowToast.getTextOfLatestToast());

        Screen.tap(a, "地址");
        assertNotNull(Screen.find(Screen.topWindow(), "福建省南安市水头镇石材城"));

        Screen.tap(a, "电话");
        // The number list holds both the landline and the mobile; it is ready once the landline
        // appears.
        waitFor(() -> Screen.find(Screen.topWindow(), "0595-86900001") != null);
        Screen.tap(Screen.topWindow(), "13800000001");
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000001", call.getData().toString());
        // After a call to the mobile, a reminder record with that number appears in smsNotice.
        waitFor(() -> !server.db.table("smsNotice").isEmpty());  // the called mobile gets a reminder
        assertEquals("13800000001", server.db.table("smsNotice").get(0).getString("stel"));
    }

    @Test
    public void addressWithOneCoordinateIsNotNavigated() {
        // Only the longitude is blanked, so the address still shows but can't be navigated to.
        server.db.byId("tel", "id", 1).put("longitude", "");   // the address is marked by its latitude only
        MarblerezhengActivity a = open();
        Screen.waitShown(a, "福建省南安市水头镇石材城");
        Screen.tap(a, "地址");
        Screen.tap(Screen.topWindow(), "福建省南安市水头镇石材城");   // in the address list
        assertEquals("该地址暂未标点,无法导航", ShadowToast.getTextOfLatestToast());
    }
}
