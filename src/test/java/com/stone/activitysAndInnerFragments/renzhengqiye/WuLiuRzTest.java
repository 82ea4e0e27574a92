package com.stone.activitysAndInnerFragments.renzhengqiye;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.ImageView;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A certified logistics company's page lists its routes; a station's number is called after a confirm; a second follow tap unfollows. */
public class WuLiuRzTest extends AppTestBase {

    /** From the start: the home tab 物流, then the certified company 水头顺达石材物流. */
    private static WuLiuRz open() {
        MainActivity main = Screen.homeTab("物流");
        Screen.waitShown(main, "水头顺达石材物流");
        Screen.tap(main, "水头顺达石材物流");
        return Screen.next(main, WuLiuRz.class);
    }

    @Test
    public void routeStationIsCalledAfterConfirm() {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        WuLiuRz page = open();
        Screen.waitShown(page, "上海市");   // the routes tab opens first
        Screen.tap(page, "上海市");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Screen.tap(Screen.dialog(), "确定");
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:02156000101", call.getDataString());
        waitFor(() -> !server.db.table("smsNotice").isEmpty());
        assertEquals("02156000101", server.db.table("smsNotice").get(0).getString("tel"));
    }

    @Test
    public void addressWithOneCoordinateIsNotNavigated() {
        server.db.byId("tel", "id", 3).put("longitude", "");   // the station is marked by its latitude only
        WuLiuRz page = open();
        Screen.waitShown(page, "水头镇物流园8号");
        Screen.tap(page, "水头镇物流园8号");   // the address row
        Screen.tap(Screen.topWindow(), "水头镇物流园8号");   // in the address list
        assertEquals("该地址暂未标点,无法导航", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void secondFollowTapUnfollowsAndResetsTheIcon() {
        signIn();
        WuLiuRz page = open();
        Screen.waitShown(page, "上海市");
        Screen.tap(page, "关注");
        waitFor(() -> server.db.table("attention").size() == 1);
        Screen.tap(page, "关注");
        waitFor(() -> server.db.table("attention").isEmpty());
        Screen.settle();   // its answer, so its toast falls in this test
        assertEquals(R.drawable.n_attention, shadowOf(((ImageView) page.findViewById(R.id.img_guanzhu)).getDrawable()).getCreatedFromResId());
    }
}
