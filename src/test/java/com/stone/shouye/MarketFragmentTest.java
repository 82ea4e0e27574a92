package com.stone.shouye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.stone.activitysAndInnerFragments.market.XiangXiShiChang;
import com.stone.activitysAndInnerFragments.putongqiye.ShiChangpPuTongQiYe;
import com.stone.activitysAndInnerFragments.renzhengqiye.ShiChangQiYe;
import com.stone.urtils.SPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J11: the market tab lists markets; a market opens its detail with its shops; favourite it. */
public class MarketFragmentTest extends AppTestBase {

    @Before
    public void noStartAd() {
        SPrefUtils.setLong("LastShowTime", System.currentTimeMillis());
    }

    private AppCompatActivity host;

    private View shown(String text) {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MarketFragment f = new MarketFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        View root = f.getView();
        waitUntilShown(root, text);
        return root;
    }

    private static void waitUntilShown(View root, String text) {
        waitFor(() -> Screen.find(root, text) != null);
    }

    @Test
    public void marketListOpensMarketWithItsShops() {
        View root = shown("云浮石材市场");
        Screen.click(root, "水头石材城");
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(XiangXiShiChang.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("shichangid"));

        XiangXiShiChang market = Robolectric.buildActivity(XiangXiShiChang.class, open).setup().get();
        View page = market.getWindow().getDecorView();
        waitUntilShown(page, "雅石石材门店");
        assertNull(Screen.find(page, "华辉花岗岩门店"));
        Screen.click(page, "雅石石材门店");
        assertEquals(ShiChangQiYe.class.getName(), shadowOf(market).getNextStartedActivity().getComponent().getClassName());

        signIn();
        market.findViewById(R.id.ll_addfavorites).performClick();
        waitFor(() -> !server.db.table("favorite").isEmpty());
        assertEquals(4, server.db.table("favorite").get(0).getIntValue("istype"));
        assertEquals(1, server.db.table("favorite").get(0).getIntValue("id"));
    }

    /** The filter bar ignores a tap within 800 ms of the last one (CommonUtils.isFastDoubleClick). */
    private static void tapBar(View root, String text) throws InterruptedException {
        Thread.sleep(800);
        Screen.click(root, text);
    }

    @Test
    public void shopsModeFiltersByHotAreaAndOpensAShop() throws InterruptedException {
        View root = shown("水头石材城");
        tapBar(root, "所有市场");
        Screen.click(Screen.topWindow(), "所有商家");
        waitUntilShown(root, "华辉花岗岩门店");
        assertNotNull(Screen.find(root, "雅石石材门店"));

        tapBar(root, "区域");
        Screen.click(Screen.topWindow(), "云浮");
        waitFor(() -> Screen.find(root, "雅石石材门店") == null);
        assertEquals("云浮", ((TextView) root.findViewById(R.id.tv_quyu)).getText().toString());
        Screen.click(root, "华辉花岗岩门店");
        Intent shop = shadowOf(host).getNextStartedActivity();
        assertEquals(ShiChangpPuTongQiYe.class.getName(), shop.getComponent().getClassName());
        assertEquals("2", shop.getStringExtra("qiyeID"));
    }
}
