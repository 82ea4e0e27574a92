/*
 * Tests of the store product list. One test uploads a product for the seeded store and sees it
 * listed. The other shows that adding is refused when the member owns no store. The open() helper
 * signs in, grants storage write permission before any picture is picked, and settles the list's
 * first requests before a test acts.
 */
package com.stone.usercenter;

import static com.scb.scb126.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.stone.picture.PicFloderList_Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The products of the member's market stores in the back office (市场管理 → 产品管理). */
public class MendianProductActivityTest extends BackOffice {

    private MendianProductActivity open() {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MendianProductActivity list = backOffice("市场管理", "门店产品", MendianProductActivity.class);
        // Lets the list's pending requests be answered; each test then waits for the texts it
        // needs.
        settle();
        return list;
    }

    @Test
    public void productUploadedForAStoreIsListed() throws Exception {
        MendianProductActivity list = open();
        waitShown(list, "雅士白台面");
        // The seeded photo set's name must not show, since this list holds products only.
        assertFalse(text(list).contains("门店展区"));

        tap(list, "添加门店产品");
        BackOffice.pickMany(list, "d");
        MendianBatchAddProductActivity add = next(list, MendianBatchAddProductActivity.class);
        type(add, "产品名称", "雅士白圆桌");
        tap(add, "提交");
        // With only the name typed, submit is refused until a store is picked.
        assertEquals("请选择所属门店", ShadowToast.getTextOfLatestToast());

        tap(add, "所属门店");
        SelectMendianActivity store = next(add, SelectMendianActivity.class);
        waitShown(store, "雅石石材门店");
        tap(store, "门店：雅石石材门店");
        assertTrue(store.isFinishing());
        back(add, store);
        // The chosen store's name now shows on the add form.
        assertTrue(text(add).contains("雅石石材门店"));
        tap(add, "提交");
        waitFor(add::isFinishing);
        back(list, add);
        waitShown(list, "雅士白圆桌");
    }

    @Test
    public void withoutAStoreAddingAsksForOneFirst() {
        // Every store is moved to memberId 0 before sign-in, so the signed-in member owns none.
        server.db.table("scmarket").forEach(s -> s.put("memberId", 0));
        MendianProductActivity list = open();
        tap(list, "添加门店产品");
        assertEquals("暂无门店，请先添加门店信息", ShadowToast.getTextOfLatestToast());
        // The picture folder screen is never started when there is no store.
        assertNull(started(list, PicFloderList_Activity.class));
    }
}
