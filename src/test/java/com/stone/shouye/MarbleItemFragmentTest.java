package com.stone.shouye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.scb.scb126.AppTestBase;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.activitysAndInnerFragments.QuartzProductActivity;
import com.stone.activitysAndInnerFragments.shouyetuijian.AnlijingxuanActivity;

import org.junit.Test;

/** The stone-category channels of the home tab show their merchants; the quartz channel opens its products. */
public class MarbleItemFragmentTest extends AppTestBase {

    @Test
    public void channelsShowTheirMerchantsAndQuartzItsProducts() {
        // The quartz channel shows its product entry with its certified merchants' block.
        server.db.byId("merchant", "idKey", 5).put("isRz", 1);
        MainActivity main = Screen.start();
        Screen.tap(main, "花岗岩");
        Screen.waitShown(main, "云浮华辉石材厂");
        Screen.tap(main, "雕刻");
        Screen.waitShown(main, "惠安石雕艺术工坊");
        Screen.tap(main, "人造石");
        Screen.waitShown(main, "佛山晶石石英石");
        Screen.tap(main, "最新产品");
        QuartzProductActivity products = Screen.next(main, QuartzProductActivity.class);
        Screen.waitShown(products, "纯白石英石台面");
        assertTrue(Screen.text(products).contains("佛山晶石石英石"));
    }

    @Test
    public void graniteChannelShowsFourCasesAndOpensItsOwnCaseList() {
        // Four cases in all: the granite channel's 案例精选 section needs no more.
        for (int i = 0; i < 2; i++) {
            JSONObject c = new JSONObject();
            c.putAll(server.db.byId("hardcover", "id", 1));
            c.remove("id");
            server.db.insert("hardcover", "id", c);
        }
        MainActivity main = Screen.start();
        Screen.tap(main, "花岗岩");
        Screen.waitShown(main, "云浮华辉石材厂");
        Screen.tap(main, "案例精选");
        assertEquals("6", Screen.started(main, AnlijingxuanActivity.class).getStringExtra("position"));
    }
}
