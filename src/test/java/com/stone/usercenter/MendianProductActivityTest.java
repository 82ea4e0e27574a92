package com.stone.usercenter;

import static com.scb.scb126.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.EditText;

import com.scb.scb126.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J55: the products of the member's market stores in the back office (市场管理 → 产品管理). */
public class MendianProductActivityTest extends BackOffice {

    private MendianProductActivity open() {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MendianProductActivity list = backOffice("市场管理", "门店产品", MendianProductActivity.class);
        settle();
        return list;
    }

    @Test
    public void productUploadedForAStoreIsListed() throws Exception {
        MendianProductActivity list = open();
        waitShown(list, "雅士白台面");
        assertFalse(text(list).contains("门店展区"));

        click(list.findViewById(R.id.rl_usercenter_add), false);
        BackOffice.pickMany(list, "d");
        MendianBatchAddProductActivity add = next(list, MendianBatchAddProductActivity.class);
        ((EditText) add.findViewById(R.id.edit_mendian_product_name)).setText("雅士白圆桌");
        add.findViewById(R.id.tv_tijiao).performClick();
        assertEquals("请选择所属门店", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.edit_mendian_product_tpnm).performClick();
        SelectMendianActivity store = next(add, SelectMendianActivity.class);
        waitShown(store, "雅石石材门店");
        click(row(store, R.id.select_mendian, "雅石石材门店").findViewById(R.id.rl_qiyemendian_layout), false);
        assertTrue(store.isFinishing());
        back(add, store);
        assertTrue(text(add).contains("雅石石材门店"));
        add.findViewById(R.id.tv_tijiao).performClick();
        waitFor(add::isFinishing);
        back(list, add);
        waitShown(list, "雅士白圆桌");
    }

    @Test
    public void withoutAStoreAddingAsksForOneFirst() {
        server.db.table("scmarket").forEach(s -> s.put("memberId", 0));
        MendianProductActivity list = open();
        click(list.findViewById(R.id.rl_usercenter_add), false);
        assertEquals("暂无门店，请先添加门店信息", ShadowToast.getTextOfLatestToast());
        assertNull(started(list));
    }
}
