package com.stone.shouye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.activitysAndInnerFragments.QuartzProductActivity;
import com.stone.activitysAndInnerFragments.shouyetuijian.AnlijingxuanActivity;
import com.stone.recyclerview.HeaderAndFooterRecyclerViewAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stoneserver.Store;
import stoneserver.StubServer;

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

    /** A granite home answer without its production-area list still shows the channel's merchants. */
    @Test
    public void graniteChannelShowsItsMerchantsWithoutProductionAreas() {
        StubServer.Handler[] real = new StubServer.Handler[1];
        real[0] = server.on("queryAppWebGraniteHome", r -> ((JSONObject) real[0].handle(r)).fluentRemove("mapList"));
        try {
            MainActivity main = Screen.start();
            Screen.tap(main, "花岗岩");
            Screen.waitShown(main, "云浮华辉石材厂");
        } finally {
            server.on("queryAppWebGraniteHome", real[0]);
        }
    }

    /** A granite merchants page that the server turned down is asked for again at the list's end. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone's screen, which the list scrolls past
    public void graniteMerchantsPageOnAfterATurnedDownPage() {
        graniteMerchantsPageOnAfter(r -> Store.fail("系统繁忙"));
    }

    /** A granite merchants page answered by a page that can't be read is asked for again at the list's end. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone's screen, which the list scrolls past
    public void graniteMerchantsPageOnAfterAnUnreadablePage() {
        graniteMerchantsPageOnAfter(r -> "<html>系统维护中</html>");   // a page in place of the data
        assertEquals("数据加载失败", ShadowToast.getTextOfLatestToast());
    }

    /** Fifteen granite merchants: the channel's next page is answered by failing, then asked for again. */
    private void graniteMerchantsPageOnAfter(StubServer.Handler failing) {
        for (int i = 0; i < 14; i++) {
            JSONObject m = server.db.byId("merchant", "idKey", 2).clone();
            m.remove("idKey");
            m.put("merchantNm", "花岗岩石材厂" + i);
            server.db.insert("merchant", "idKey", m);
        }
        MainActivity main = Screen.start();
        Screen.tap(main, "花岗岩");
        RecyclerView list = granite(main.getSupportFragmentManager()).getView().findViewById(R.id.recyclerview);
        RecyclerView.Adapter<?> rows = ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getInnerAdapter();
        waitFor(() -> rows.getItemCount() == 5 + 10);   // five header rows and the first page
        nextPageFailsOnce(list, "queryAppWebGraniteHome", failing);
        assertEquals(5 + 15, rows.getItemCount());
    }

    private static GriateItemFragment granite(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            GriateItemFragment g = f instanceof GriateItemFragment ? (GriateItemFragment) f : granite(f.getChildFragmentManager());
            if (g != null) {
                return g;
            }
        }
        return null;
    }

    /** A quartz products page that failed to load is asked for again at the list's end, and its rows show. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone's screen, which the list scrolls past
    public void quartzProductsPageOnAfterAFailedPage() {
        for (int i = 0; i < 14; i++) {
            JSONObject p = server.db.byId("product", "id", 5).clone();
            p.remove("id");
            p.put("pname", "石英石" + i);
            server.db.insert("product", "id", p);
        }
        QuartzProductActivity products = Robolectric.buildActivity(QuartzProductActivity.class).setup().get();
        RecyclerView list = products.findViewById(R.id.recyclerview_webnews);
        RecyclerView.Adapter<?> rows = ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getInnerAdapter();
        waitFor(() -> rows.getItemCount() == 10);
        nextPageFailsOnce(list, "queryAppWebQuartzProducts");
        assertEquals(15, rows.getItemCount());
        Screen.swipe(list, 3000);
        assertTrue(Screen.text(products).contains("石英石13"));
    }
}
