package com.stone.activitysAndInnerFragments.renzhengqiye;

import static org.junit.Assert.assertTrue;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.activitysAndInnerFragments.market.XiangXiShiChang;
import com.stone.menu.LoginActivity;

import org.junit.Test;

/** A certified market merchant's page shows its shop, contact and products; favouring it needs login. */
public class ShiChangQiYeTest extends AppTestBase {

    @Test
    public void shopPageShowsContactAndProductsAndFavouriteNeedsLogin() {
        MainActivity main = Screen.homeTab("市场");
        Screen.waitShown(main, "水头石材城");
        Screen.tap(main, "水头石材城");
        XiangXiShiChang market = Screen.next(main, XiangXiShiChang.class);
        Screen.waitShown(market, "雅石石材门店");
        Screen.tap(market, "雅石石材门店");
        ShiChangQiYe page = Screen.next(market, ShiChangQiYe.class);
        Screen.waitShown(page, "雅士白台面");   // its products
        assertTrue(Screen.text(page).contains("|雅石石材门店|"));
        assertTrue(Screen.text(page).contains("|地址|水头石材城A区18号|"));
        assertTrue(Screen.text(page).contains("|电话|13800000001|"));

        Screen.tap(page, "收藏");
        waitFor(() -> Screen.started(page, LoginActivity.class) != null);
        assertTrue(server.db.table("favorite").isEmpty());
    }
}
