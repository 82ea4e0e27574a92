package com.stone.usercenter;

import static com.scb.scb126.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.scb.scb126.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J52: the enterprise's product categories in the back office (企业管理 → 产品分类). */
public class QiyePrtoductTpActivityTest extends BackOffice {

    private QiyePrtoductTpActivity open() {
        signIn();
        QiyePrtoductTpActivity list = backOffice("企业管理", "产品分类", QiyePrtoductTpActivity.class);
        waitShown(list, "工程板");
        return list;
    }

    private static void save(QiyePrtoductTpActivity list, String name, String sort) {
        QiyeAddPrtoductTpActivity add = next(list, QiyeAddPrtoductTpActivity.class);
        ((EditText) add.findViewById(R.id.edit_tp_name)).setText(name);
        ((EditText) add.findViewById(R.id.edit_tp_sort)).setText(sort);
        add.findViewById(R.id.tv_tijiao).performClick();
        waitFor(add::isFinishing);
        back(list, add);
    }

    @Test
    public void addedCategoryIsListedThenEditedThenDeleted() {
        QiyePrtoductTpActivity list = open();
        assertTrue(text(list).contains("大板"));

        click(list.findViewById(R.id.rl_usercenter_add), false);
        save(list, "异形板", "3");
        waitShown(list, "异形板");
        assertTrue(text(list).contains("排序：3"));

        click(row(list, R.id.recycleview_qiye_product_tp, "异形板").findViewById(R.id.item_clicks), false);
        save(list, "弧形板", "4");
        waitShown(list, "弧形板");
        assertFalse(text(list).contains("异形板"));

        click(row(list, R.id.recycleview_qiye_product_tp, "弧形板").findViewById(R.id.item_clicks), true);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_daishangkexueyuan_queding).performClick();
        waitFor(() -> !text(list).contains("弧形板"));
        assertTrue(text(list).contains("工程板"));
    }

    @Test
    public void planLimitReachedAsksToUpgradeInsteadOfAdding() {
        server.db.table("member").get(0).put("qyBancaifenlei", 2);
        QiyePrtoductTpActivity list = open();
        click(list.findViewById(R.id.rl_usercenter_add), false);
        assertNull(started(list));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertTrue(text(d.getWindow().getDecorView()).contains("超出限制"));
    }

    @Test
    public void emptyNameIsRefused() {
        QiyePrtoductTpActivity list = open();
        click(list.findViewById(R.id.rl_usercenter_add), false);
        QiyeAddPrtoductTpActivity add = next(list, QiyeAddPrtoductTpActivity.class);
        add.findViewById(R.id.tv_tijiao).performClick();
        assertEquals("请输入分类名称", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }
}
