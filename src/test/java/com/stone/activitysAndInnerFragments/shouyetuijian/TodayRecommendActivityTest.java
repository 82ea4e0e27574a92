/*
 * Tests two screens reached from the home tab's 大理石 page. marble() loads that page. today() opens
 * its 优选企业 list, and types() opens the type browser through the grid's 更多; each waits until the
 * seeded merchant 南安雅石石业有限公司 is shown. The tests cover the area filter and its empty-state view,
 * opening a merchant, and narrowing by type. rankedMerchants() edits the stub merchant table
 * before any screen loads, so merchants promoted with a rankingSort appear next to an ordinary
 * one.
 */
package com.stone.activitysAndInnerFragments.shouyetuijian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.activitysAndInnerFragments.renzhengqiye.MarblerezhengActivity;

import org.junit.Test;

/** The marble channel's recommended merchants (their area filter) and the type/merchant browser, from the home tab. */
public class TodayRecommendActivityTest extends AppTestBase {

    /** The home tab's 大理石 page, loaded; returns the main screen. */
    private static MainActivity marble() {
        MainActivity main = Screen.homeTab("大理石");
        Screen.waitShown(main, "优选企业");
        return main;
    }

    /** From the 大理石 page: its 优选企业, the recommended merchants loaded. */
    private static TodayRecommendActivity today() {
        MainActivity main = marble();
        Screen.tap(main, "优选企业");
        TodayRecommendActivity today = Screen.next(main, TodayRecommendActivity.class);
        Screen.waitShown(today, "南安雅石石业有限公司");
        return today;
    }

    /** From the 大理石 page: its type grid's 更多, the type browser's merchants loaded. */
    private static TypeDetailActivity types() {
        MainActivity main = marble();
        // Limiting the tap to the type grid picks that grid's 更多 cell rather than any other view
        // on the page with the same text.
        Screen.tap(main.findViewById(R.id.gridview_fenlei), "更多");
        TypeDetailActivity types = Screen.next(main, TypeDetailActivity.class);
        Screen.waitShown(types, "南安雅石石业有限公司");
        return types;
    }

    @Test
    public void recommendedMerchantsFilterByAreaAndOpenOne() {
        TodayRecommendActivity today = today();
        assertEquals("大理石企业", ((android.widget.TextView) today.findViewById(R.id.tv_history_stone_title)).getText().toString());

        Screen.tap(today, "地区");
        Screen.tap(Screen.topWindow(), "云浮");
        // Choosing 云浮 empties the list and shows the no-data view in its place. The area button
        // now reads 云浮地区, which is the text the next tap looks for.
        AppTestBase.waitFor(() -> !Screen.text(today).contains("南安雅石石业有限公司"));
        assertEquals(View.VISIBLE, today.findViewById(R.id.is_no_data1).getVisibility());
        Screen.tap(today, "云浮地区");
        Screen.tap(Screen.topWindow(), "水头");
        Screen.waitShown(today, "南安雅石石业有限公司");
        // With 水头 chosen, the merchant comes back and the no-data view is hidden again.
        assertEquals(View.GONE, today.findViewById(R.id.is_no_data1).getVisibility());

        Screen.tap(today, "南安雅石石业有限公司");
        // A recommended merchant opens the certified-merchant screen, with its id passed as the
        // string extra qiyeID.
        assertEquals("1", Screen.started(today, MarblerezhengActivity.class).getStringExtra("qiyeID"));
    }

    @Test
    public void typeBrowserListsTheTabsMerchantsByType() {
        TypeDetailActivity types = types();
        // A type on the left narrows the right-hand merchants to that type.
        Screen.tap(types.findViewById(R.id.listview_type), "花岗岩");
        AppTestBase.waitFor(() -> !Screen.text(types).contains("南安雅石石业有限公司"));
        assertFalse(Screen.text(types).contains("云浮华辉石材厂"));
    }

    /** Page one: 南安雅石 promoted to rank 3 and another merchant to rank 1, beside one ordinary merchant. */
    private static void rankedMerchants() {
        // Merchant 1's rankingSort is set before the copies below are taken, so each copy starts
        // at 3 until its own fluentPut overrides it.
        server.db.byId("merchant", "idKey", 1).put("rankingSort", 3);
        // Each new merchant is a copy of merchant 1 with idKey cleared, so insert gives it a fresh
        // key, plus a new name and rankingSort. Copying keeps every other field of a merchant the
        // screens can already show.
        JSONObject promoted = JSONObject.parseObject(server.db.byId("merchant", "idKey", 1).toJSONString());
        server.db.insert("merchant", "idKey", promoted.fluentPut("idKey", null).fluentPut("merchantNm", "水头鑫磊石业").fluentPut("rankingSort", 1));
        JSONObject ordinary = JSONObject.parseObject(server.db.byId("merchant", "idKey", 1).toJSONString());
        server.db.insert("merchant", "idKey", ordinary.fluentPut("idKey", null).fluentPut("merchantNm", "南安宏达石材").fluentPut("rankingSort", 50));
    }

    @Test
    public void promotedMerchantsRankedPastTheOrdinaryOnesAreListed() {
        rankedMerchants();
        TodayRecommendActivity today = today();
        // The '|' on both sides makes each check match a whole entry, not part of a longer name.
        assertTrue(Screen.text(today).contains("|水头鑫磊石业|"));
        assertTrue(Screen.text(today).contains("|南安宏达石材|"));
    }

    @Test
    public void typeBrowserListsPromotedMerchantsRankedPastTheOrdinaryOnes() {
        rankedMerchants();
        TypeDetailActivity types = types();
        assertTrue(Screen.text(types).contains("|水头鑫磊石业|"));
        assertTrue(Screen.text(types).contains("|南安宏达石材|"));
    }
}
