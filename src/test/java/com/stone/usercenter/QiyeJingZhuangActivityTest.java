/*
 * Exercises the back-office list of hardcover cases. `open` signs in and waits for the seeded
 * case. The tests then add a picture case and a 3D case through their add screens, toggle a case's
 * pin mark, and edit a seeded case's materials. The add tests set qyJingzhuang to 0 on the first
 * member and grant the storage permission before reaching the album. Saved cases are checked in
 * the stub server's hardcover table.
 */
package com.stone.usercenter;

import static com.scb.scb126.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.scb.scb126.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The enterprise's hardcover cases in the back office (我的 → 精装案例). */
public class QiyeJingZhuangActivityTest extends BackOffice {

    private QiyeJingZhuangActivity open() {
        signIn();
        QiyeJingZhuangActivity list = fromUserCentre("精装案例管理", QiyeJingZhuangActivity.class);
        waitShown(list, "雅士白客厅背景墙");
        return list;
    }

    @Test
    public void pictureCaseIsAddedAndListed() throws Exception {
        // Set on the first member before `open` signs in, as the 3D test does too.
        server.db.table("member").get(0).put("qyJingzhuang", 0);
        QiyeJingZhuangActivity list = open();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(list, "添加精装组图");
        QiyeAddJingZhuangPicActivity add = next(list, QiyeAddJingZhuangPicActivity.class);
        settle();
        type(add, "案例名称", "雅士白餐厅地面");
        // Each picker is opened and confirmed with whatever it offers first, so only the picture
        // check is left to fail.
        for (String picker : new String[]{"空间分类", "案例风格", "案例颜色"}) {
            tap(add, picker);
            tap(topWindow(), "确定");
        }
        tap(add, "提交");
        // With every field but the pictures filled, submit stops at this toast.
        assertEquals("请至少上传一张图片", ShadowToast.getTextOfLatestToast());

        GridView grid = add.findViewById(R.id.gv_publish_pics);
        // The grid needs a layout pass before it has child views; child 0 is the tile that opens
        // the album.
        layout(grid);
        tap(grid.getChildAt(0));
        tap(topWindow(), "相册");
        BackOffice.pickMany(add, "f", "g");
        assertEquals(3, grid.getAdapter().getCount());
        tap(add, "提交");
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
        tap(list, "添加精装3D");
        QiyeAddJingZhuangVrActivity add = next(list, QiyeAddJingZhuangVrActivity.class);
        settle();
        type(add, "案例名称", "雅士白卫浴全景");
        for (String picker : new String[]{"空间分类", "案例风格", "案例颜色"}) {
            tap(add, picker);
            tap(topWindow(), "确定");
        }
        String[] faces = {"前", "后", "左", "右", "上", "下"};
        for (int i = 0; i < faces.length; i++) {
            tap(add, "提交");
            assertEquals("请上传3D图片", ShadowToast.getTextOfLatestToast());
            tap(add, faces[i]);
            tap(topWindow(), "相册");
            BackOffice.pickOne(add, "face" + i);
            BackOffice.clip(add);
        }
        tap(add, "提交");
        waitFor(add::isFinishing);
        back(list, add);
        waitShown(list, "雅士白卫浴全景");
        JSONObject h = server.db.table("hardcover").stream()
                .filter(x -> "雅士白卫浴全景".equals(x.getString("hname"))).findFirst().get();
        // Each of the six stored face fields must be non-empty; the field name is the assertion
        // message, so a failure names the missing face.
        for (String side : new String[]{"forePic", "laterPic", "leftPic", "rightPic", "topPic", "bottomPic"}) {
            assertFalse(side, h.getString(side).isEmpty());
        }
    }

    @Test
    public void pinningACaseTogglesItsMark() {
        QiyeJingZhuangActivity list = open();
        // The row is located by case name in the list's RecyclerView. Tapping 置顶 turns its label
        // into 已置顶, and tapping that label again removes the mark.
        tap(row(list, R.id.recycleview_qiye_product_tp, "雅士白客厅背景墙"), "置顶");
        waitShown(list, "已置顶");
        tap(row(list, R.id.recycleview_qiye_product_tp, "雅士白客厅背景墙"), "已置顶");
        waitFor(() -> !text(list).contains("已置顶"));
        assertFalse(text(list).contains("已置顶"));
    }

    @Test
    public void removingAMaterialLeavesTheCasePicturesAsTheyWere() {
        // ispid is set to 0 on case 1 before the list loads.
        server.db.byId("hardcover", "id", 1).put("ispid", 0);
        QiyeJingZhuangActivity list = open();
        tap(list, "雅士白客厅背景墙");
        QiyeAddJingZhuangPicActivity edit = next(list, QiyeAddJingZhuangPicActivity.class);
        waitFor(() -> texts(edit).contains("雅士白"));
        GridView grid = edit.findViewById(R.id.gv_publish_pics);
        // The grid shows 2 entries, and it must still show 2 after the material name is tapped off
        // the screen.
        assertEquals(2, grid.getAdapter().getCount());
        tap(edit, "雅士白");
        assertFalse(texts(edit).contains("雅士白"));
        assertEquals(2, grid.getAdapter().getCount());
    }
}
