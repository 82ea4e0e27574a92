package com.stone.usercenter;

import static com.scb.scb126.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.scb.scb126.R;
import com.scb.scb126.Screen;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J54: the member's market stores in the back office (市场管理 → 门店管理). */
public class MendianLiebiaoActivityTest extends BackOffice {

    private MendianLiebiaoActivity open() {
        signIn();
        MendianLiebiaoActivity list = backOffice("市场管理", "市场门店", MendianLiebiaoActivity.class);
        waitShown(list, "雅石石材门店");
        return list;
    }

    private static void text(android.app.Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    @Test
    public void addedStoreIsListedAndItsFieldsEdit() {
        MendianLiebiaoActivity list = open();
        click(list.findViewById(R.id.rl_usercenter_add), false);
        MendianAddActivity add = next(list, MendianAddActivity.class);
        text(add, R.id.edit_mendian_name, "雅石二店");
        add.findViewById(R.id.tv_tijiao).performClick();
        assertEquals("请选择所属市场", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.edit_mendian_tpnm).performClick();
        SelectShichangActivity market = next(add, SelectShichangActivity.class);
        waitShown(market, "云浮石材市场");
        click(row(market, R.id.recycleview_qiye_product_tp, "云浮石材市场").findViewById(R.id.rel_select), false);
        assertTrue(market.isFinishing());
        back(add, market);
        text(add, R.id.edit_mendian_product, "中国黑");
        text(add, R.id.edit_mendian_mb, "13800000009");
        text(add, R.id.edit_mendian_address, "云浮石材市场D区2号");
        add.findViewById(R.id.tv_tijiao).performClick();
        waitFor(add::isFinishing);
        back(list, add);
        waitShown(list, "雅石二店");
        assertTrue(Screen.text(list).contains("市场：云浮石材市场"));

        click(row(list, R.id.recycleview_qiye_product_tp, "雅石二店").findViewById(R.id.itemClick), false);
        MendianEditActivity edit = next(list, MendianEditActivity.class);
        waitShown(edit, "中国黑");
        click(edit.findViewById(R.id.mendian_product), false);
        MendianEditItemActivity item = next(edit, MendianEditItemActivity.class);
        text(item, R.id.edit_info_content, "");
        item.findViewById(R.id.tv_tijiao).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        text(item, R.id.edit_info_content, "中国黑、山西黑");
        item.findViewById(R.id.tv_tijiao).performClick();
        waitFor(item::isFinishing);
        back(edit, item);
        waitShown(edit, "中国黑、山西黑");
    }

    @Test
    public void storeContactNeedsOneWayToReachTheStore() {
        MendianLiebiaoActivity list = open();
        click(row(list, R.id.recycleview_qiye_product_tp, "雅石石材门店").findViewById(R.id.itemClick), false);
        MendianEditActivity edit = next(list, MendianEditActivity.class);
        waitShown(edit, "编辑-更多手机/电话/地址");
        click(edit.findViewById(R.id.mendian_tellist), false);
        MendianTelActivity tels = next(edit, MendianTelActivity.class);
        waitShown(tels, "手机：13800000001");
        click(tels.findViewById(R.id.rl_usercenter_add), false);
        MendianAddTelActivity add = next(tels, MendianAddTelActivity.class);
        add.findViewById(R.id.tv_tijiao).performClick();
        assertEquals("手机/电话/地址至少填写一项", ShadowToast.getTextOfLatestToast());
        text(add, R.id.edit_userinfo_tel, "0595-86900088");
        add.findViewById(R.id.tv_tijiao).performClick();
        waitFor(add::isFinishing);
        back(tels, add);
        waitShown(tels, "电话：0595-86900088");
        assertTrue(Screen.text(tels).contains("手机：13800000001"));
    }

    @Test
    public void deletedStoreLeavesTheList() {
        MendianLiebiaoActivity list = open();
        click(row(list, R.id.recycleview_qiye_product_tp, "雅石石材门店").findViewById(R.id.itemClick), true);
        org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(R.id.dialog_daishangkexueyuan_queding).performClick();
        waitFor(() -> !Screen.text(list).contains("雅石石材门店"));
        assertFalse(server.db.table("scmarket").stream().anyMatch(s -> s.getIntValue("marketId") == 1));
    }
}
