/*
 * Opens the edit form of a listed enterprise product from the back office and checks its category
 * pickers. A cancelled picker must leave the stored category ids as they were. An empty category
 * table must give a message instead of closing the screen.
 */
package com.stone.usercenter;

import static com.scb.scb126.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.scb.scb126.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Editing one of the enterprise's products (企业管理 → 板材/产品管理 → 编辑). */
public class QiyeAddProductActivityTest extends BackOffice {

    /** The edit form of the listed product `name`, once its category lists have loaded. */
    private static QiyeAddProductActivity edit(String name) {
        signIn();
        QiyeMaterialsActivity list = backOffice("企业管理", "板材/产品管理", QiyeMaterialsActivity.class);
        waitShown(list, name);
        tap(row(list, R.id.recycleview_qiye_product_tp, name), "编辑");
        QiyeAddProductActivity edit = next(list, QiyeAddProductActivity.class);
        // Lets the category lists load, so the caller's taps on category fields find their data.
        settle();
        return edit;
    }

    @Test
    public void cancelledCategoryPickersKeepTheProductsCategories() {
        QiyeAddProductActivity edit = edit("啡网纹工程板");
        tap(edit, "工程板");
        tap(topWindow(), "取消");
        tap(edit, "大理石");
        tap(topWindow(), "取消");
        tap(edit, "提交");
        waitFor(edit::isFinishing);
        // Product 2 started with tpId 2 and sysTpid 1, and both must survive the two cancelled
        // pickers.
        assertEquals(2, server.db.byId("product", "id", 2).getIntValue("tpId"));
        assertEquals(1, server.db.byId("product", "id", 2).getIntValue("sysTpid"));
    }

    @Test
    public void enterpriseWithoutProductCategoriesCanStillTapTheField() {
        // Emptying productTp before the form opens leaves the enterprise with no product
        // categories, so tapping the field can only toast.
        server.db.table("productTp").clear();
        QiyeAddProductActivity edit = edit("雅士白大板");
        tap(edit, "大板");
        assertEquals("暂无产品分类", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }
}
