/*
 * Each test drives the real app through the shared Screen helpers and the fake server from
 * AppTestBase. markets() opens the home tab's market page and waits for one known market to
 * appear, so that later taps do not race the first load. The tests then tap rows by their visible
 * text and check the extras on the intent that started the next screen. Favouriting is checked in
 * the server's favorite table instead of on screen, so the test polls until the request has
 * written a row.
 */
package com.stone.shouye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.activitysAndInnerFragments.market.XiangXiShiChang;
import com.stone.activitysAndInnerFragments.putongqiye.ShiChangpPuTongQiYe;
import com.stone.activitysAndInnerFragments.renzhengqiye.ShiChangQiYe;

import org.junit.Test;

/** The home tab's 市场 page lists markets; a market opens its detail with its shops; favourite it. */
public class MarketFragmentTest extends AppTestBase {

    /** The 市场 page, loaded. */
    private static MainActivity markets() {
        MainActivity main = Screen.homeTab("市场");
        Screen.waitShown(main, "云浮石材市场");
        return main;
    }

    @Test
    public void marketListOpensMarketWithItsShops() {
        MainActivity main = markets();
        Screen.tap(main, "水头石材城");
        XiangXiShiChang market = Screen.next(main, XiangXiShiChang.class);
        // The chosen market reaches its detail screen as the string extra shichangid, here "1" for
        // the market that was tapped.
        assertEquals("1", market.getIntent().getStringExtra("shichangid"));
        Screen.waitShown(market, "雅石石材门店");
        // A shop that the all-shops list shows elsewhere must be absent here, which shows that the
        // detail lists only this market's shops.
        assertNull(Screen.find(market.getWindow().getDecorView(), "华辉花岗岩门店"));
        Screen.tap(market, "雅石石材门店");
        assertEquals(ShiChangQiYe.class.getName(), Screen.started(market).getComponent().getClassName());

        // Favouriting needs a signed-in user, so the test signs in only after browsing as a guest.
        signIn();
        Screen.tap(market, "收藏");
        waitFor(() -> !server.db.table("favorite").isEmpty());
        // istype 4 and id 1 record the kind of item that was favourited and which market it was.
        assertEquals(4, server.db.table("favorite").get(0).getIntValue("istype"));
        assertEquals(1, server.db.table("favorite").get(0).getIntValue("id"));
    }

    @Test
    public void shopsModeFiltersByHotAreaAndOpensAShop() {
        MainActivity main = markets();
        Screen.tap(main, "所有市场");
        Screen.tap(Screen.topWindow(), "所有商家");
        Screen.waitShown(main, "华辉花岗岩门店");
        Screen.waitShown(main, "雅石石材门店");

        Screen.tap(main, "区域");
        Screen.tap(Screen.topWindow(), "云浮");
        waitFor(() -> !Screen.text(main).contains("雅石石材门店"));
        Screen.waitShown(main, "云浮");
        Screen.tap(main, "华辉花岗岩门店");
        assertEquals("2", Screen.started(main, ShiChangpPuTongQiYe.class).getStringExtra("qiyeID"));
    }
}
