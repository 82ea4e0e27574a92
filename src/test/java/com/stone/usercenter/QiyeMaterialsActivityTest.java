package com.stone.usercenter;

import static com.scb.scb126.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.scb.scb126.R;
import com.stone.community.videoCommunity.VideoFloderListActivity;
import com.stone.urtils.Constans;
import com.stone.video.VideoPalyActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

/** J51: the enterprise's stone materials and products in the back office (企业管理 → 产品管理). */
public class QiyeMaterialsActivityTest extends BackOffice {

    private QiyeMaterialsActivity open() {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        QiyeMaterialsActivity list = backOffice("企业管理", "板材/产品管理", QiyeMaterialsActivity.class);
        waitShown(list, "雅士白荒料");
        return list;
    }

    private static void unlimited() {
        JSONObject m = server.db.table("member").get(0);
        m.put("qyBancai", 0);
        m.put("qyChanpin", 0);
    }

    @Test
    public void batchOfMaterialsIsUploadedLinkedToAStoneAndListed() throws Exception {
        unlimited();
        QiyeMaterialsActivity list = open();
        assertTrue(text(list).contains("雅士白大板"));

        click(list.findViewById(R.id.rl_usercenter_add_material), false);
        BackOffice.pickMany(list, "m1", "m2");
        QiyeBatchAddMaterialsActivity add = next(list, QiyeBatchAddMaterialsActivity.class);
        settle();
        for (String name : new String[]{"雅士白毛板", "雅士白光板"}) {
            ((EditText) add.findViewById(R.id.edit_materials_pname)).setText(name);
            Thread.sleep(850); // the category field drops a second tap within 800 ms (CommonUtils.isFastDoubleClick)
            add.findViewById(R.id.edit_materials_tpnm).performClick();
            popup(R.id.rl_queding);
            add.findViewById(R.id.edit_materials_pnm).performClick();
            SelectMaterialsActivity stone = next(add, SelectMaterialsActivity.class);
            waitShown(stone, "啡网纹");
            click(row(stone, R.id.recyclerview_chose_materials, "雅士白").findViewById(R.id.lay_gv_detials), false);
            assertTrue(stone.isFinishing());
            back(add, stone);
            add.findViewById(R.id.tv_tijiao).performClick();
            waitFor(() -> add.isFinishing() || "上传成功，剩余1张".equals(ShadowToast.getTextOfLatestToast()));
        }
        waitFor(add::isFinishing);
        back(list, add);
        waitShown(list, "雅士白光板");
        assertTrue(text(list).contains("雅士白毛板"));
        assertTrue(server.db.table("product").stream().anyMatch(p -> "雅士白毛板".equals(p.getString("pname"))
                && p.getIntValue("merchantId") == 1 && p.getIntValue("pid") == 1 && p.getIntValue("isQt") == 2));
    }

    @Test
    public void searchNarrowsTheListAndLongPressDeletes() {
        QiyeMaterialsActivity list = open();
        EditText search = list.findViewById(R.id.edittext_market);
        assertFalse(search.isShown());
        click(list.findViewById(R.id.img_search), false);
        assertTrue(search.isShown());
        search.setText("荒料");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitFor(() -> !text(list).contains("雅士白大板"));
        assertTrue(text(list).contains("雅士白荒料"));

        click(row(list, R.id.recycleview_qiye_product_tp, "雅士白荒料").findViewById(R.id.usercenter_item_clicks), true);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_daishangkexueyuan_queding).performClick();
        waitFor(() -> !text(list).contains("雅士白荒料"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void batchUploadChecksNameCategoryAndLinkedStone() throws Exception {
        unlimited();
        QiyeMaterialsActivity list = open();
        click(list.findViewById(R.id.rl_usercenter_add_material), false);
        BackOffice.pickMany(list, "m1");
        QiyeBatchAddMaterialsActivity add = next(list, QiyeBatchAddMaterialsActivity.class);
        settle();
        add.findViewById(R.id.tv_tijiao).performClick();
        assertEquals("请输入板材名称", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.edit_materials_pname)).setText("雅士白毛板");
        add.findViewById(R.id.tv_tijiao).performClick();
        assertEquals("请选择板材分类", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.edit_materials_tpnm).performClick();
        popup(R.id.rl_queding);
        add.findViewById(R.id.tv_tijiao).performClick();
        assertEquals("请选择关联石库板材", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void stoneMissingFromTheLibraryIsAddedFromThePicker() throws Exception {
        unlimited();
        QiyeMaterialsActivity list = open();
        click(list.findViewById(R.id.rl_usercenter_add_material), false);
        BackOffice.pickMany(list, "m1");
        QiyeBatchAddMaterialsActivity add = next(list, QiyeBatchAddMaterialsActivity.class);
        add.findViewById(R.id.edit_materials_pnm).performClick();
        SelectMaterialsActivity stones = next(add, SelectMaterialsActivity.class);
        ((EditText) stones.findViewById(R.id.edit_search_materials)).setText("蓝钻");
        waitFor(() -> stones.findViewById(R.id.is_nodate).isShown());
        click(stones.findViewById(R.id.is_nodate), false);
        AddMaterialsActivity sample = next(stones, AddMaterialsActivity.class);

        sample.findViewById(R.id.tv_tijiao).performClick();
        assertEquals("请上传标准板图片", ShadowToast.getTextOfLatestToast());
        click(sample.findViewById(R.id.rl_usermaterials_img), false);
        popup(R.id.item_popupwindows_Photo);
        BackOffice.pickOne(sample, "standard");
        BackOffice.crop(sample);
        ((EditText) sample.findViewById(R.id.edit_materials_pname)).setText("蓝钻");
        sample.findViewById(R.id.tv_tijiao).performClick();
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());
        click(sample.findViewById(R.id.edit_materials_tpnm), false);
        SelectXitongFenleiActivity type = next(sample, SelectXitongFenleiActivity.class);
        waitShown(type, "花岗岩");
        click(row(type, R.id.xitong_listview, "花岗岩").findViewById(R.id.rel_select), false);
        back(sample, type);
        sample.findViewById(R.id.tv_tijiao).performClick();
        assertEquals("请选择颜色", ShadowToast.getTextOfLatestToast());
        click(sample.findViewById(R.id.edit_materials_color), false);
        SelectColoursActivity colour = next(sample, SelectColoursActivity.class);
        pickRow(colour, R.id.xitong_listview, "蓝色");
        back(sample, colour);
        sample.findViewById(R.id.tv_tijiao).performClick();
        waitFor(sample::isFinishing);
        assertTrue(server.db.table("stone").stream().anyMatch(x -> "蓝钻".equals(x.getString("pname"))
                && x.getIntValue("tpId") == 2 && "蓝色".equals(x.getString("colour"))));
    }

    @Test
    public void videoIsAttachedThroughObjectStorageAndPlays() throws Exception {
        QiyeMaterialsActivity list = open();
        click(row(list, R.id.recycleview_qiye_product_tp, "雅士白大板").findViewById(R.id.tv_video_edit), false);
        popup(R.id.item_popupwindows_play);
        assertEquals("请先关联视频", ShadowToast.getTextOfLatestToast());

        click(row(list, R.id.recycleview_qiye_product_tp, "雅士白大板").findViewById(R.id.tv_video_edit), false);
        popup(R.id.item_popupwindows_add);
        popup(R.id.item_popupwindows_Photo);
        Intent videos = started(list);
        assertEquals(VideoFloderListActivity.class.getName(), videos.getComponent().getClassName());
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[4096]);
        Constans.headUrl = clip.getPath();
        shadowOf(list).receiveResult(videos, Activity.RESULT_OK, null);
        waitFor(() -> "视频上传成功".equals(ShadowToast.getTextOfLatestToast()));

        click(row(list, R.id.recycleview_qiye_product_tp, "雅士白大板").findViewById(R.id.tv_video_edit), false);
        popup(R.id.item_popupwindows_play);
        Intent play = started(list);
        assertEquals(VideoPalyActivity.class.getName(), play.getComponent().getClassName());
        String url = play.getStringExtra("videoPath");
        assertEquals(url, server.db.byId("product", "id", 1).getString("url"));
        assertEquals(4096, new URL(url).openStream().readAllBytes().length);
    }

    @Test
    public void editedProductShowsItsNewNameAndKeepsItsPicture() {
        QiyeMaterialsActivity list = open();
        click(row(list, R.id.recycleview_qiye_product_tp, "雅士白大板").findViewById(R.id.tv_edit), false);
        QiyeAddProductActivity edit = next(list, QiyeAddProductActivity.class);
        ((EditText) edit.findViewById(R.id.edit_qiye_product_pname)).setText("雅士白精选大板");
        edit.findViewById(R.id.tv_tijiao).performClick();
        waitFor(edit::isFinishing);
        back(list, edit);
        waitShown(list, "雅士白精选大板");
        assertEquals("p1.jpg", server.db.byId("product", "id", 1).getString("pic"));
    }

    @Test
    public void longPicturesAreAddedToTheOnesAlreadyThere() throws Exception {
        QiyeMaterialsActivity list = open();
        click(row(list, R.id.recycleview_qiye_product_tp, "雅士白大板").findViewById(R.id.tv_pic_edit), false);
        QiyeAddLongPicActivity pics = next(list, QiyeAddLongPicActivity.class);
        RecyclerView grid = pics.findViewById(R.id.recycylerview);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        text(pics);
        click(grid.getChildAt(1).findViewById(R.id.iv_simple), false);
        popup(R.id.item_popupwindows_Photo);
        BackOffice.pickMany(pics, "long1", "long2");
        text(pics);
        assertEquals(4, grid.getAdapter().getItemCount());
        click(pics.findViewById(R.id.tv_confirm), false);
        waitFor(pics::isFinishing);
        assertEquals(3, server.db.byId("product", "id", 1).getJSONArray("picList").size());
        assertEquals("p1b.jpg", server.db.byId("product", "id", 1).getJSONArray("picList").getJSONObject(0).getString("pic"));
    }

    @Test
    public void planLimitReachedAsksToUpgrade() {
        QiyeMaterialsActivity list = open();
        click(list.findViewById(R.id.rl_usercenter_add_product), false);
        assertNull(started(list));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertTrue(text(d.getWindow().getDecorView()).contains("超出限制"));
    }
}
