/*
 * Exercises the enterprise product category list, its add and edit form, and the category picker
 * against the server. open signs in, reaches the list through the back office and waits for the
 * seeded 工程板; save fills whichever form the previous tap opened, saves it and returns to the list,
 * so it must follow a tap on 添加产品分类 or on a row. The picker test swaps the server's
 * queryWebProductTp handler and drives a pull-to-reload gesture through pullDown.
 */
package com.stone.usercenter;

import static com.scb.scb126.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.scb.scb126.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stoneserver.Store;
import stoneserver.StubServer;

/** The enterprise's product categories in the back office (企业管理 → 产品分类). */
public class QiyePrtoductTpActivityTest extends BackOffice {

    private QiyePrtoductTpActivity open() {
        signIn();
        QiyePrtoductTpActivity list = backOffice("企业管理", "产品分类", QiyePrtoductTpActivity.class);
        waitShown(list, "工程板");
        return list;
    }

    /** In the category form just opened, the name and sort fields (showing `shown`, `shownSort`) are typed over and saved. */
    private static void save(QiyePrtoductTpActivity list, String shown, String name, String shownSort, String sort) {
        // The form is looked up among activities started by list, so the caller must have just
        // tapped add or a row there.
        QiyeAddPrtoductTpActivity add = next(list, QiyeAddPrtoductTpActivity.class);
        // Fields are found by the text they show: a hint for a new category, or the current values
        // when editing, as in save(list, "异形板", "弧形板", "3", "4").
        type(add, shown, name);
        type(add, shownSort, sort);
        tap(add, "保存");
        waitFor(add::isFinishing);
        back(list, add);
    }

    @Test
    public void addedCategoryIsListedThenEditedThenDeleted() {
        QiyePrtoductTpActivity list = open();
        assertTrue(text(list).contains("大板"));

        tap(list, "添加产品分类");
        // A new category 异形板 with sort 3 must appear together with the line 排序：3.
        save(list, "分类名称", "异形板", "排序", "3");
        waitShown(list, "异形板");
        assertTrue(text(list).contains("排序：3"));

        tap(list, "异形板");
        // Editing finds the fields by the row's current values, renaming 异形板 to 弧形板 and moving
        // sort 3 to 4; the old name must be gone rather than listed twice.
        save(list, "异形板", "弧形板", "3", "4");
        waitShown(list, "弧形板");
        assertFalse(text(list).contains("异形板"));

        longPress(list, "弧形板");
        tap(topWindow(), "确定");
        waitFor(() -> !text(list).contains("弧形板"));
        // Deleting the one row leaves the seeded 工程板 in place.
        assertTrue(text(list).contains("工程板"));
    }

    @Test
    public void planLimitReachedAsksToUpgradeInsteadOfAdding() {
        // The limit is set to 2 while the list already shows 大板 and 工程板, so add must start no form
        // and show a dialog saying 超出限制.
        server.db.table("member").get(0).put("qyBancaifenlei", 2);
        QiyePrtoductTpActivity list = open();
        tap(list, "添加产品分类");
        assertNull(started(list, QiyeAddPrtoductTpActivity.class));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(text(dialog()).contains("超出限制"));
    }

    @Test
    public void emptyNameIsRefused() {
        QiyePrtoductTpActivity list = open();
        tap(list, "添加产品分类");
        QiyeAddPrtoductTpActivity add = next(list, QiyeAddPrtoductTpActivity.class);
        tap(add, "保存");
        assertEquals("请输入分类名称", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    /** In the category picker, a reload that the server turns down keeps the categories to pick from. */
    @Test
    public void pickerKeepsItsCategoriesWhenAReloadIsTurnedDown() {
        signIn();
        SelectChanpinFenleiActivity picker = Robolectric.buildActivity(SelectChanpinFenleiActivity.class).setup().get();
        waitShown(picker, "工程板");
        // server.on returns the handler it replaces; that handler is put back in finally, so the
        // failure covers only this reload even if the pull throws.
        StubServer.Handler real = server.on("queryWebProductTp", r -> Store.fail("系统繁忙"));
        try {
            pullDown(picker.findViewById(R.id.recycleview_qiye_product_tp));
            settle();
        } finally {
            server.on("queryWebProductTp", real);
        }
        // The refusal shows as its message in a toast, and the rows loaded before must stay so
        // that 工程板 can still be picked and returned as tpNm.
        assertEquals("系统繁忙", ShadowToast.getTextOfLatestToast());
        tap(picker, "› 工程板");   // the list takes this first touch after the pull as the end of its drag
        tap(picker, "› 工程板");
        assertEquals("工程板", shadowOf(picker).getResultIntent().getStringExtra("tpNm"));
    }

    /** A finger pulling the list down from its top and letting go, as a person does to reload it. */
    private static void pullDown(View list) {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        // The gesture starts 20 px below the list's top, at its horizontal middle.
        float y = at[1] + 20;
        long t = SystemClock.uptimeMillis();
        View root = list.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves 10 ms apart each go 30 px lower, so the finger is 600 px below the start at
        // 200 ms and lifts there at 210 ms.
        for (int i = 1; i <= 20; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * 30, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 210, MotionEvent.ACTION_UP, x, y + 600, 0));
    }
}
