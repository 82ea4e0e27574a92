package com.stone.activitysAndInnerFragments.market;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.jingzhuang.JingZhuangSanDi;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** J11: a market's detail: its panorama list, and the notice when it has no introduction. */
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // as wide as Screen lays windows out, so a layout pass mid-tap keeps them
public class XiangXiShiChangTest extends AppTestBase {

    /** A person looks before the next tap: the tab strip and the pager have come to rest. */
    private static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** From the start: the home tab 市场, then the market of that name. */
    private static XiangXiShiChang open(String name) {
        MainActivity main = Screen.start();
        Screen.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不同意");  // first-run location notice
        pause();
        Screen.tap(main, "市场");
        pause();
        Screen.waitShown(main, name);
        Screen.tap(main, name);
        XiangXiShiChang a = Screen.next(main, XiangXiShiChang.class);
        waitFor(() -> a.findViewById(R.id.tv_jianjie).hasOnClickListeners());  // the header is filled
        return a;
    }

    @Test
    public void panoramaListOpensTheViewer() {
        XiangXiShiChang a = open("水头石材城");
        Screen.tap(a.findViewById(R.id.img_head_xuanfu));
        MarketVrListActivity l = Screen.next(a, MarketVrListActivity.class);
        Screen.waitShown(l, "水头石材城全景");
        Screen.tap(Screen.row(l.getWindow().getDecorView(), "水头石材城全景").findViewById(R.id.img_vr));
        Intent viewer = Screen.started(l, JingZhuangSanDi.class);
        assertEquals(server.root() + "web/queryWebVrDetail?id=12", viewer.getStringExtra("weburl"));
    }

    @Test
    public void marketWithoutIntroduction() {
        server.db.byId("market", "tpId", 2).put("remo", "");
        XiangXiShiChang a = open("云浮石材市场");
        Screen.tap(a, "市场简介");
        assertEquals("该市场暂无简介!", ShadowToast.getTextOfLatestToast());
    }
}
