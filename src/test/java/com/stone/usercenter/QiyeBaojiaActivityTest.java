/*
 * Covers the merchant's quote list and its add/edit screen. Each test signs in, opens
 * QiyeBaojiaActivity from the user centre, and reaches QiyeAddBaojiaActivity either through the
 * add button or by tapping a listed quote. The add screen holds a RecyclerView of price rows.
 * `choose` and `price` act on its last row, found by counting adapter items, so a row appended by
 * 增加一行报价 becomes their target. Results are checked on screen texts, toasts and the stub server's
 * offer table.
 */
package com.stone.usercenter;

import static com.scb.scb126.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.scb.scb126.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The merchant publishes, edits and deletes price quotes (报价管理). */
public class QiyeBaojiaActivityTest extends BackOffice {

    @Test
    public void addedQuoteShowsInListWithItsPriceRange() {
        signIn();
        QiyeBaojiaActivity list = fromUserCentre("报价管理", QiyeBaojiaActivity.class);
        // The seeded quote shows its range as ¥280-420 once the list has loaded.
        waitFor(() -> texts(list).contains("¥280-420"));

        tap(list, "添加报价信息");
        QiyeAddBaojiaActivity add = next(list, QiyeAddBaojiaActivity.class);
        waitFor(() -> texts(add).contains("等级"));
        type(add, "石材名称", "芝麻白");
        choose(add, "等级", "A级");
        choose(add, "厚度", "20mm");
        choose(add, "加工类型", "抛光");
        price(add, "100", "150");
        // The row shows min and max joined with a dash behind ¥, so 100 and 150 give ¥100-150.
        assertTrue(texts(add).contains("¥100-150"));
        tap(add, "提交");
        waitFor(add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // Returning to the list lets it reload and pick up the new quote.
        back(list, add);
        waitFor(() -> texts(list).contains("芝麻白"));
        assertTrue(texts(list).contains("¥100-150"));
    }

    @Test
    public void submitAndAddRowNeedEveryColumnOfTheLastRow() {
        signIn();
        QiyeBaojiaActivity list = fromUserCentre("报价管理", QiyeBaojiaActivity.class);
        tap(list, "添加报价信息");
        QiyeAddBaojiaActivity add = next(list, QiyeAddBaojiaActivity.class);
        waitFor(() -> texts(add).contains("等级"));
        // Each submit reports only the first missing field, in a fixed order: name, grade,
        // thickness, processing type, price.
        tap(add, "提交");
        assertEquals("请输入相册名称", ShadowToast.getTextOfLatestToast());
        type(add, "石材名称", "芝麻白");
        tap(add, "提交");
        assertEquals("请填写等级", ShadowToast.getTextOfLatestToast());
        choose(add, "等级", "A级");
        // The add-row button runs the same check on the last row and stops at thickness here.
        tap(add, "增加一行报价");
        assertEquals("请填写厚度", ShadowToast.getTextOfLatestToast());
        choose(add, "厚度", "18mm");
        tap(add, "提交");
        assertEquals("请填写加工类型", ShadowToast.getTextOfLatestToast());
        choose(add, "加工类型", "火烧");
        tap(add, "提交");
        assertEquals("请填写价格", ShadowToast.getTextOfLatestToast());
        // An empty minimum with a maximum of 150 is refused inside the price dialog itself.
        price(add, "", "150");
        assertEquals("请输入价格区间", ShadowToast.getTextOfLatestToast());
        // The offer table still holds its 2 seeded rows, so none of the refused submits saved
        // anything.
        assertEquals(2, server.db.table("offer").size());

        price(add, "120", "150");
        tap(add, "增加一行报价");
        // With every column of row 0 filled, the add-row button appends a second row.
        assertEquals(2, rows(add));
    }

    @Test
    public void editDeletesAPriceRowAndListDeletesAQuote() {
        signIn();
        QiyeBaojiaActivity list = fromUserCentre("报价管理", QiyeBaojiaActivity.class);
        waitFor(() -> texts(list).contains("¥280-420"));
        tap(list, "雅士白");
        QiyeAddBaojiaActivity edit = next(list, QiyeAddBaojiaActivity.class);
        // The tapped quote's id reaches the edit screen as the String extra baojia, here "1".
        assertEquals("1", edit.getIntent().getStringExtra("baojia"));
        waitFor(() -> texts(edit).contains("B级"));
        assertTrue(texts(edit).contains("雅士白"));

        // Long-pressing a price row asks to delete it; once confirmed, the B级 row leaves the form.
        longPress(edit, "B级");
        tap(topWindow(), "确定");
        waitFor(() -> !texts(edit).contains("B级"));
        tap(edit, "提交");
        waitFor(edit::isFinishing);
        back(list, edit);
        // Without the B级 row, the list's range for this quote changes from ¥280-420 to ¥360-420.
        waitFor(() -> texts(list).contains("¥360-420"));

        longPress(list, "雅士白");
        tap(topWindow(), "确定");
        waitFor(() -> !texts(list).contains("雅士白"));
        // The offer id is looked up as the String "1", the same form the edit screen received.
        assertEquals(null, server.db.byId("offer", "id", "1"));
    }

    @Test
    public void deletingAQuoteAtAFullQuotaLetsTheNextBeAdded() {
        // Setting qyBaojia to 1 on the first member before sign-in puts the merchant, who already
        // has the seeded quote, at the limit.
        server.db.table("member").get(0).put("qyBaojia", 1);
        signIn();
        QiyeBaojiaActivity list = fromUserCentre("报价管理", QiyeBaojiaActivity.class);
        waitFor(() -> texts(list).contains("雅士白"));
        longPress(list, "雅士白");
        tap(topWindow(), "确定");
        waitFor(() -> !texts(list).contains("雅士白"));
        tap(list, "添加报价信息");
        // A non-null result means tapping add started the add screen again after the delete.
        assertNotNull(started(list, QiyeAddBaojiaActivity.class));
    }

    @Test
    public void processingTypesTickedInOneRowStayOutOfTheNext() {
        signIn();
        QiyeBaojiaActivity list = fromUserCentre("报价管理", QiyeBaojiaActivity.class);
        waitFor(() -> texts(list).contains("雅士白"));
        tap(list, "雅士白");
        QiyeAddBaojiaActivity edit = next(list, QiyeAddBaojiaActivity.class);
        waitFor(() -> texts(edit).contains("B级"));
        // Ticking 火烧 next to 抛光 in row 0 makes that row show both, joined by a comma.
        tap(row(edit, R.id.recyclerview_baojia, 0), "抛光");
        tap(topWindow(), "火烧");
        tap(topWindow(), "确定");
        assertTrue(texts(row(edit, R.id.recyclerview_baojia, 0)).contains("抛光,火烧"));

        // Row 1 is opened and confirmed without changes and must still show its own 抛光 after the
        // ticks in row 0.
        tap(row(edit, R.id.recyclerview_baojia, 1), "抛光");
        tap(topWindow(), "确定");
        assertTrue(texts(row(edit, R.id.recyclerview_baojia, 1)).contains("抛光"));
    }

    /**
     * Counts the price rows from the adapter; rows(a) - 1 is the index the helpers below use for
     * the last row.
     */
    private static int rows(QiyeAddBaojiaActivity a) {
        return ((RecyclerView) a.findViewById(R.id.recyclerview_baojia)).getAdapter().getItemCount();
    }

    /** In the last price row, taps the column showing `column`, picks `option` in its popup and confirms. */
    private static void choose(QiyeAddBaojiaActivity a, String column, String option) {
        // The row is found again on each call, so after a new row is added the helpers fill that
        // one.
        tap(row(a, R.id.recyclerview_baojia, rows(a) - 1), column);
        tap(topWindow(), option);
        tap(topWindow(), "确定");
    }

    /** Opens the price dialog of the last row and confirms min and max. */
    private static void price(QiyeAddBaojiaActivity a, String min, String max) {
        tap(row(a, R.id.recyclerview_baojia, rows(a) - 1), "价格");
        // Both fields live in the price dialog, the top window, and are found by their hints.
        type(topWindow(), "最低价", min);
        type(topWindow(), "最高价", max);
        tap(topWindow(), "确认");
    }
}
