/*
 * One test uploads a store photo set from the back office and deletes it again. It grants storage
 * write permission first, picks pictures through BackOffice.pickMany and ties the set to the
 * seeded store on the store picker screen. Each reload is waited for by the text it should show.
 */
package com.stone.usercenter;

import static com.scb.scb126.Screen.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The photo sets of the member's market stores in the back office (市场管理 → 图集管理). */
public class MendianPhotoActivityTest extends BackOffice {

    @Test
    public void photoSetUploadedForAStoreIsListedAndDeleted() throws Exception {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MendianPhotoActivity list = backOffice("市场管理", "门店图集", MendianPhotoActivity.class);
        waitShown(list, "门店展区");
        // The seeded product's name must not show, since this list holds photo sets only.
        assertFalse(text(list).contains("雅士白台面"));

        tap(list, "添加门店图集");
        BackOffice.pickMany(list, "e");
        MendianBatchAddPhotoActivity add = next(list, MendianBatchAddPhotoActivity.class);
        type(add, "图集名称", "门店二楼");
        tap(add, "所属门店");
        SelectMendianActivity store = next(add, SelectMendianActivity.class);
        waitShown(store, "雅石石材门店");
        tap(store, "门店：雅石石材门店");
        back(add, store);
        tap(add, "提交");
        waitFor(add::isFinishing);
        back(list, add);
        waitShown(list, "门店二楼");

        longPress(list, "门店二楼");
        tap(topWindow(), "确定");
        waitFor(() -> !text(list).contains("门店二楼"));
        // The seeded set outlives the delete, so only the long-pressed set was removed.
        assertTrue(text(list).contains("门店展区"));
    }
}
