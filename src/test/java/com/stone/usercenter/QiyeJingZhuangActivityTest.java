package com.stone.usercenter;

import static com.scb.scb126.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.scb.scb126.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J58: the enterprise's hardcover cases in the back office (我的 → 精装案例). */
public class QiyeJingZhuangActivityTest extends BackOffice {

    private QiyeJingZhuangActivity open() {
        signIn();
        QiyeJingZhuangActivity list = Robolectric.buildActivity(QiyeJingZhuangActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QiyeJingZhuangActivity.class)).setup().get();
        waitShown(list, "雅士白客厅背景墙");
        return list;
    }

    @Test
    public void pictureCaseIsAddedAndListed() throws Exception {
        server.db.table("member").get(0).put("qyJingzhuang", 0);
        QiyeJingZhuangActivity list = open();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(list.findViewById(R.id.rl_usercenter_add_product), false);
        QiyeAddJingZhuangPicActivity add = next(list, QiyeAddJingZhuangPicActivity.class);
        settle();
        ((EditText) add.findViewById(R.id.edit_qiye_jingzhuang_hname)).setText("雅士白餐厅地面");
        add.findViewById(R.id.edit_qiye_jingzhuang_tpnm).performClick();
        popup(R.id.rl_queding);
        add.findViewById(R.id.edit_qiye_jingzhuang_style).performClick();
        popup(R.id.rl_queding);
        add.findViewById(R.id.edit_qiye_jingzhuang_colour).performClick();
        popup(R.id.rl_queding);
        add.findViewById(R.id.tv_tijiao).performClick();
        assertEquals("请至少上传一张图片", ShadowToast.getTextOfLatestToast());

        GridView grid = add.findViewById(R.id.gv_publish_pics);
        text(add);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        popup(R.id.item_popupwindows_Photo);
        BackOffice.pickMany(add, "f", "g");
        text(add);
        assertEquals(3, grid.getAdapter().getCount());
        add.findViewById(R.id.tv_tijiao).performClick();
        waitFor(add::isFinishing);
        back(list, add);
        waitShown(list, "雅士白餐厅地面");
        assertTrue(server.db.table("hardcover").stream().anyMatch(h -> "雅士白餐厅地面".equals(h.getString("hname"))
                && h.getIntValue("merchantId") == 1 && h.getJSONArray("picList").size() == 2));
    }

    @Test
    public void threeDCaseNeedsAllSixFaces() throws Exception {
        server.db.table("member").get(0).put("qyJingzhuang", 0);
        QiyeJingZhuangActivity list = open();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(list.findViewById(R.id.rl_usercenter_add_material), false);
        QiyeAddJingZhuangVrActivity add = next(list, QiyeAddJingZhuangVrActivity.class);
        settle();
        ((EditText) add.findViewById(R.id.edit_qiye_jingzhuang_hname)).setText("雅士白卫浴全景");
        for (int id : new int[]{R.id.edit_qiye_jingzhuang_tpnm, R.id.edit_qiye_jingzhuang_style, R.id.edit_qiye_jingzhuang_colour}) {
            add.findViewById(id).performClick();
            popup(R.id.rl_queding);
        }
        int[] faces = {R.id.img_qiye_forePic, R.id.img_qiye_laterPic, R.id.img_qiye_leftPic,
                R.id.img_qiye_rightPic, R.id.img_qiye_topPic, R.id.img_qiye_bottomPic};
        for (int i = 0; i < faces.length; i++) {
            add.findViewById(R.id.tv_tijiao).performClick();
            assertEquals("请上传3D图片", ShadowToast.getTextOfLatestToast());
            text(add);
            click(add.findViewById(faces[i]), false);
            popup(R.id.item_popupwindows_Photo);
            BackOffice.pickOne(add, "face" + i);
            BackOffice.clip(add);
        }
        add.findViewById(R.id.tv_tijiao).performClick();
        waitFor(add::isFinishing);
        back(list, add);
        waitShown(list, "雅士白卫浴全景");
        JSONObject h = server.db.table("hardcover").stream()
                .filter(x -> "雅士白卫浴全景".equals(x.getString("hname"))).findFirst().get();
        for (String side : new String[]{"forePic", "laterPic", "leftPic", "rightPic", "topPic", "bottomPic"}) {
            assertFalse(side, h.getString(side).isEmpty());
        }
    }

    @Test
    public void pinningACaseTogglesItsMark() {
        QiyeJingZhuangActivity list = open();
        click(row(list, R.id.recycleview_qiye_product_tp, "雅士白客厅背景墙").findViewById(R.id.usercenter_item_sort), false);
        waitShown(list, "已置顶");
        click(row(list, R.id.recycleview_qiye_product_tp, "雅士白客厅背景墙").findViewById(R.id.usercenter_item_sort), false);
        waitFor(() -> !text(list).contains("已置顶"));
        assertFalse(text(list).contains("已置顶"));
    }
}
