package com.stone.usercenter;

import static com.scb.scb126.Screen.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.EditText;

import com.scb.scb126.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J56: the photo sets of the member's market stores in the back office (市场管理 → 图集管理). */
public class MendianPhotoActivityTest extends BackOffice {

    @Test
    public void photoSetUploadedForAStoreIsListedAndDeleted() throws Exception {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MendianPhotoActivity list = backOffice("市场管理", "门店图集", MendianPhotoActivity.class);
        waitShown(list, "门店展区");
        assertFalse(text(list).contains("雅士白台面"));

        click(list.findViewById(R.id.rl_usercenter_add), false);
        BackOffice.pickMany(list, "e");
        MendianBatchAddPhotoActivity add = next(list, MendianBatchAddPhotoActivity.class);
        ((EditText) add.findViewById(R.id.edit_mendian_photo_name)).setText("门店二楼");
        add.findViewById(R.id.edit_mendian_photo_tpnm).performClick();
        SelectMendianActivity store = next(add, SelectMendianActivity.class);
        waitShown(store, "雅石石材门店");
        click(row(store, R.id.select_mendian, "雅石石材门店").findViewById(R.id.rl_qiyemendian_layout), false);
        back(add, store);
        add.findViewById(R.id.tv_tijiao).performClick();
        waitFor(add::isFinishing);
        back(list, add);
        waitShown(list, "门店二楼");

        click(row(list, R.id.recycleview_qiye_product_tp, "门店二楼").findViewById(R.id.usercenter_item_clicks), true);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_daishangkexueyuan_queding).performClick();
        waitFor(() -> !text(list).contains("门店二楼"));
        assertTrue(text(list).contains("门店展区"));
    }
}
