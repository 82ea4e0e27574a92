/*
 * Opens a market's detail page from the home tab 市场 through open(), which waits for the header to
 * be ready. The tests then check that the floating header icon leads to a panorama list whose rows
 * open the viewer with a detail URL. They also edit market 2 in the store beforehand to check an
 * empty introduction and blank coordinates.
 */
package com.stone.activitysAndInnerFragments.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.jingzhuang.JingZhuangSanDi;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A market's detail: its panorama list, and the notice when it has no introduction. */
public class XiangXiShiChangTest extends AppTestBase {

    /** From the start: the home tab 市场, then the market of that name, its header filled. */
    private static XiangXiShiChang open(String name) {
        MainActivity main = Screen.homeTab("市场");
        Screen.waitShown(main, name);
        Screen.tap(main, name);
        XiangXiShiChang a = Screen.next(main, XiangXiShiChang.class);
        // The header's introduction view gets its click listener only after the market loads;
        // tapping 市场简介 earlier would reach no handler.
        waitFor(() -> a.findViewById(R.id.tv_jianjie) != null && a.findViewById(R.id.tv_jianjie).hasOnClickListeners());
        return a;
    }

    @Test
    public void panoramaListOpensTheViewer() {
        XiangXiShiChang a = open("水头石材城");
        // The floating header image is tapped by its id, since it has no text to find it by.
        Screen.tap(a.findViewById(R.id.img_head_xuanfu));
        MarketVrListActivity l = Screen.next(a, MarketVrListActivity.class);
        Screen.waitShown(l, "水头石材城全景");
        Screen.tap(Screen.row(l.getWindow().getDecorView(), "水头石材城全景").findViewById(R.id.img_vr));
        Intent viewer = Screen.started(l, JingZhuangSanDi.class);
        // The viewer gets the panorama's detail URL, with id 12 for this market's panorama.
        assertEquals(server.root() + "web/queryWebVrDetail?id=12", viewer.getStringExtra("weburl"));
    }

    @Test
    public void marketWithoutIntroduction() {
        // Market 2's introduction is blanked before the page loads, so the tap gives the
        // no-introduction toast.
        server.db.byId("market", "tpId", 2).put("remo", "");
        XiangXiShiChang a = open("云浮石材市场");
        Screen.tap(a, "市场简介");
        assertEquals("该市场暂无简介!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void navigationOnAMarketNotYetMarkedKeepsThePage() {
        // With both coordinates blank, 导航 has nowhere to go, and the page must still be open
        // afterwards.
        server.db.byId("market", "tpId", 2).fluentPut("longitude", "").fluentPut("latitude", "");
        XiangXiShiChang a = open("云浮石材市场");
        Screen.tap(a, "导航");
        assertFalse(a.isFinishing());
    }
}
