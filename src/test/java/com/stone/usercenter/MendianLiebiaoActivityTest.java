/*
 * Tests of the member's store list and of its add, edit, item and contact screens, each reached by
 * tapping visible texts from the back office. The helpers open() and tels() sign in and wait until
 * the seeded store, marketId 1, or its mobile contact shows, so every test acts on loaded data.
 * Two tests delete that store from the server's scmarket table partway through. They check that
 * the edit and contact screens then report it missing and stop acting on it.
 */
package com.stone.usercenter;

import static com.scb.scb126.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.scb.scb126.Screen;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The member's market stores in the back office (市场管理 → 门店管理). */
public class MendianLiebiaoActivityTest extends BackOffice {

    /**
     * Returns the list only after the seeded store's row has loaded, since a tap before that would
     * find no row.
     */
    private MendianLiebiaoActivity open() {
        signIn();
        MendianLiebiaoActivity list = backOffice("市场管理", "市场门店", MendianLiebiaoActivity.class);
        waitShown(list, "雅石石材门店");
        return list;
    }

    /** From the start: the store 雅石石材门店's contacts (编辑-更多手机/电话/地址), once they show. */
    private MendianTelActivity tels() {
        MendianLiebiaoActivity list = open();
        tap(list, "雅石石材门店");
        MendianEditActivity edit = next(list, MendianEditActivity.class);
        waitShown(edit, "编辑-更多手机/电话/地址");
        tap(edit, "编辑-更多手机/电话/地址");
        MendianTelActivity tels = next(edit, MendianTelActivity.class);
        waitShown(tels, "手机：13800000001");
        return tels;
    }

    @Test
    public void addedStoreIsListedAndItsFieldsEdit() {
        MendianLiebiaoActivity list = open();
        tap(list, "添加市场门店");
        MendianAddActivity add = next(list, MendianAddActivity.class);
        type(add, "门店名称", "雅石二店");
        tap(add, "提交");
        assertEquals("请选择所属市场", ShadowToast.getTextOfLatestToast());

        // The market is picked on its own screen, which closes itself as soon as a market is
        // tapped.
        tap(add, "所属市场");
        SelectShichangActivity market = next(add, SelectShichangActivity.class);
        waitShown(market, "云浮石材市场");
        tap(market, "云浮石材市场");
        assertTrue(market.isFinishing());
        back(add, market);
        type(add, "主营产品", "中国黑");
        type(add, "手机", "13800000009");
        type(add, "地址", "云浮石材市场D区2号");
        tap(add, "提交");
        waitFor(add::isFinishing);
        back(list, add);
        waitShown(list, "雅石二店");
        // The list row shows the chosen market behind a 市场： prefix.
        assertTrue(Screen.text(list).contains("市场：云浮石材市场"));

        tap(list, "雅石二店");
        MendianEditActivity edit = next(list, MendianEditActivity.class);
        waitShown(edit, "中国黑");
        tap(edit, "主营产品");
        MendianEditItemActivity item = next(edit, MendianEditItemActivity.class);
        // The item field opens holding the current value, so it is found by that text and cleared;
        // once empty it is found by its hint, as the next type call does.
        type(item, "中国黑", "");
        tap(item, "提交");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        type(item, "请输入主营信息", "中国黑、山西黑");
        tap(item, "提交");
        waitFor(item::isFinishing);
        back(edit, item);
        waitShown(edit, "中国黑、山西黑");
    }

    @Test
    public void storeContactNeedsOneWayToReachTheStore() {
        MendianTelActivity tels = tels();
        tap(tels, "添加联系方式");
        MendianAddTelActivity add = next(tels, MendianAddTelActivity.class);
        tap(add, "提交");
        // Giving the telephone alone below is enough to pass this rule.
        assertEquals("手机/电话/地址至少填写一项", ShadowToast.getTextOfLatestToast());
        type(add, "电话", "0595-86900088");
        tap(add, "提交");
        waitFor(add::isFinishing);
        back(tels, add);
        waitShown(tels, "电话：0595-86900088");
        // Adding a contact keeps the existing mobile entry on the list.
        assertTrue(Screen.text(tels).contains("手机：13800000001"));
    }

    @Test
    public void storeGoneElsewhereLeavesItsRowsUntouchable() {
        MendianLiebiaoActivity list = open();
        // The row is deleted on the server after the list has loaded, leaving a stale row on
        // screen to tap.
        server.db.table("scmarket").removeIf(s -> s.getIntValue("marketId") == 1); // deleted on another device
        tap(list, "雅石石材门店");
        MendianEditActivity edit = next(list, MendianEditActivity.class);
        waitFor(() -> "该门店不存在".equals(ShadowToast.getTextOfLatestToast()));
        tap(edit, "主营产品");
        // After the not-found toast, the edit rows open nothing, so no item screen is started.
        assertNull(started(edit, MendianEditItemActivity.class));
    }

    @Test
    public void contactsReloadedForAStoreGoneElsewhereLeaveTheList() {
        MendianTelActivity tels = tels();
        tap(tels, "添加联系方式");
        MendianAddTelActivity add = next(tels, MendianAddTelActivity.class);
        server.db.table("scmarket").removeIf(s -> s.getIntValue("marketId") == 1); // deleted on another device
        // Going back from the add screen makes the contact list reload, and that reload is when it
        // learns the store is gone.
        add.onBackPressed();
        back(tels, add);
        waitFor(() -> "该门店不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The reloaded contact list drops the rows it showed before.
        assertFalse(Screen.text(tels).contains("手机：13800000001"));
    }

    @Test
    public void deletedStoreLeavesTheList() {
        MendianLiebiaoActivity list = open();
        longPress(list, "雅石石材门店");
        tap(topWindow(), "确定");
        waitFor(() -> !Screen.text(list).contains("雅石石材门店"));
        // The long-press delete removes the store on the server, not only its row on screen.
        assertFalse(server.db.table("scmarket").stream().anyMatch(s -> s.getIntValue("marketId") == 1));
    }
}
