/*
 * Tests the production-area map, and supplies two entry helpers that other tests reuse: open()
 * reaches the map with its list loaded, and area() goes on to an area's detail page. The filter
 * test checks that choosing a city needs a province first. It then checks that choosing 福建 drops
 * other provinces' areas and that the area page lists only its own merchants and links its
 * encyclopedia entries. The market tab test checks that markets replace areas and that the header
 * leads to the point application form.
 */
package com.stone.activitysAndInnerFragments.chanqumap.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.jingzhuang.JingZhuangSanDi;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The production-area map lists areas by province and opens an area's detail; markets on the second tab. */
public class MarketMapActivityTest extends AppTestBase {

    /** From the start to the map, its areas listed. */
    static MarketMapActivity open() {
        MainActivity main = Screen.start();
        Screen.tap(main, "地图");
        MarketMapActivity a = Screen.next(main, MarketMapActivity.class);
        // Callers tap list rows right away, so open() waits until an area from the server is on
        // screen.
        Screen.waitShown(a, "云浮石材产区");
        return a;
    }

    /** From the start to an area's detail page. */
    static ChanquDetailActivity area(String name) {
        MarketMapActivity a = open();
        Screen.tap(a, name);
        ChanquDetailActivity area = Screen.next(a, ChanquDetailActivity.class);
        // area() returns only once a merchant row of the detail page is shown.
        Screen.waitShown(area, "南安雅石石业有限公司");
        return area;
    }

    @Test
    public void provinceFilterThenAreaDetail() {
        MarketMapActivity a = open();
        Screen.tap(a, "城市");
        // Tapping 城市 before any province only shows a toast.
        assertEquals("请先选择省份", ShadowToast.getTextOfLatestToast());
        Screen.tap(a, "福建");
        // The filter counts as applied once the 广东 area disappears; the count line is then
        // asserted exactly as the app composes it.
        waitFor(() -> !Screen.text(a).contains("云浮石材产区"));
        assertTrue(Screen.text(a).contains("已为您检索到1福建个产区"));
        Screen.tap(a, "水头石材产区");
        ChanquDetailActivity area = Screen.next(a, ChanquDetailActivity.class);
        Screen.waitShown(area, "南安雅石石业有限公司");
        assertTrue(Screen.text(area).startsWith("返回|水头石材产区|"));
        // The detail page lists only this area's merchants, so the 云浮 factory must be absent.
        assertNull(Screen.find(area.getWindow().getDecorView(), "云浮华辉石材厂"));

        Screen.tap(area, "百科信息");
        Screen.waitShown(area, "水头石材产区简介");
        Screen.tap(area, "水头石材产区简介");
        // From the area page an entry opens JingZhuangSanDi rather than WebUrlActivity, yet it
        // carries the same entry URL as the encyclopedia screens.
        Intent know = Screen.started(area, JingZhuangSanDi.class);
        assertEquals(server.root() + "web/queryAppWebMapKnowDetail?id=1", know.getStringExtra("weburl"));
    }

    @Test
    public void marketTabListsMarketsAndTheHeaderOffersAPointApplication() {
        MarketMapActivity a = open();
        Screen.tap(a, "石材市场");
        waitFor(() -> Screen.text(a).contains("水头石材城") && Screen.text(a).contains("云浮石材市场"));
        // After the switch the area rows are gone, so the tab replaces the list rather than adding
        // to it.
        assertNull(Screen.find(a.getWindow().getDecorView(), "水头石材产区"));
        Screen.tap(a, "入驻");
        RuzhuActivity apply = Screen.next(a, RuzhuActivity.class);
        assertTrue(Screen.text(apply).startsWith("返回|申请标点入驻|"));
    }
}
