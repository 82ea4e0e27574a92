package com.stone.activitysAndInnerFragments.renzhengqiye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.activitysAndInnerFragments.market.XiangXiShiChang;
import com.stone.menu.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A certified market merchant's page shows its shop, contact and products; favouring it needs login; a second follow tap unfollows. */
public class ShiChangQiYeTest extends AppTestBase {

    /** From the start: the home tab 市场, the market 水头石材城, then its shop 雅石石材门店, its products shown. */
    private static ShiChangQiYe open() {
        MainActivity main = Screen.homeTab("市场");
        Screen.waitShown(main, "水头石材城");
        Screen.tap(main, "水头石材城");
        XiangXiShiChang market = Screen.next(main, XiangXiShiChang.class);
        Screen.waitShown(market, "雅石石材门店");
        Screen.tap(market, "雅石石材门店");
        ShiChangQiYe page = Screen.next(market, ShiChangQiYe.class);
        Screen.waitShown(page, "雅士白台面");   // its products
        return page;
    }

    @Test
    public void shopPageShowsContactAndProductsAndFavouriteNeedsLogin() {
        ShiChangQiYe page = open();
        assertTrue(Screen.text(page).contains("|雅石石材门店|"));
        assertTrue(Screen.text(page).contains("|地址|水头石材城A区18号|"));
        assertTrue(Screen.text(page).contains("|电话|13800000001|"));

        Screen.tap(page, "收藏");
        waitFor(() -> Screen.started(page, LoginActivity.class) != null);
        assertTrue(server.db.table("favorite").isEmpty());
    }

    @Test
    public void secondFollowTapUnfollowsAndResetsTheIcon() {
        server.db.byId("scmarket", "marketId", 1).put("merchantId", 2);   // the button shows for merchant ids above 1
        ShiChangQiYe page = open();
        signIn();
        Screen.tap(page, "关注");
        waitFor(() -> server.db.table("attention").size() == 1);
        Screen.tap(page, "关注");
        waitFor(() -> server.db.table("attention").isEmpty());
        Screen.settle();   // its answer, so its toast falls in this test
        assertEquals(R.drawable.n_attention, shadowOf(((ImageView) page.findViewById(R.id.img_guanzhu)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void addressWithOneCoordinateIsNotNavigated() {
        server.db.byId("tel", "id", 2).put("longitude", "");   // the address is marked by its latitude only
        ShiChangQiYe page = open();
        Screen.tap(page, "地址");
        Screen.tap(Screen.topWindow(), "水头石材城A区18号");   // in the address list
        assertEquals("该商家暂未标点,无法导航", ShadowToast.getTextOfLatestToast());
    }
}
