/*
 * Covers the enterprise's material and product list in the back office and the screens it opens.
 * These include batch upload of materials linked to a library stone, search and delete, and adding
 * a missing stone to the library. They also include attaching and playing a video, editing a
 * product or material, adding long detail pictures, and the plan limit. `open` signs in, grants
 * the storage permission and waits for the seeded 雅士白荒料 row. The long-picture tests share
 * `longPicsPicked`. Failure tests swap a stub handler with server.on and restore the returned one
 * in finally, so later tests meet the normal server.
 */
package com.stone.usercenter;

import static com.scb.scb126.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.scb.scb126.R;
import com.stone.community.videoCommunity.VideoFloderListActivity;
import com.stone.picture.PicFloderList_Activity;
import com.stone.urtils.Constans;
import com.stone.video.VideoPalyActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import stoneserver.Store;
import stoneserver.StubServer;

/** The enterprise's stone materials and products in the back office (企业管理 → 产品管理). */
public class QiyeMaterialsActivityTest extends BackOffice {

    private QiyeMaterialsActivity open() {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        QiyeMaterialsActivity list = backOffice("企业管理", "板材/产品管理", QiyeMaterialsActivity.class);
        waitShown(list, "雅士白荒料");
        return list;
    }

    /**
     * Sets qyBancai and qyChanpin to 0 on the first member; tests call it before `open` so the
     * values are in place at sign-in.
     */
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

        tap(list, "添加板材");
        // Two album files are picked before the batch screen opens, and the loop below fills one
        // of them per pass.
        BackOffice.pickMany(list, "m1", "m2");
        QiyeBatchAddMaterialsActivity add = next(list, QiyeBatchAddMaterialsActivity.class);
        settle();
        for (String name : new String[]{"雅士白毛板", "雅士白光板"}) {
            type(add, "板材名称", name);
            tap(add, "板材分类");
            tap(topWindow(), "确定");
            tap(add, "关联石库板材");
            SelectMaterialsActivity stone = next(add, SelectMaterialsActivity.class);
            waitShown(stone, "啡网纹");
            // Tapping a stone closes the picker at once, returning its choice to the batch screen.
            tap(stone, "雅士白");
            assertTrue(stone.isFinishing());
            back(add, stone);
            tap(add, "提交");
            // After the first submit the screen stays open and toasts that 1 is left; after the
            // second it finishes. The wait accepts either outcome.
            waitFor(() -> add.isFinishing() || "上传成功，剩余1张".equals(ShadowToast.getTextOfLatestToast()));
        }
        waitFor(add::isFinishing);
        back(list, add);
        waitShown(list, "雅士白光板");
        assertTrue(text(list).contains("雅士白毛板"));
        // The saved row carries merchantId 1, pid 1 and isQt 2.
        assertTrue(server.db.table("product").stream().anyMatch(p -> "雅士白毛板".equals(p.getString("pname"))
                && p.getIntValue("merchantId") == 1 && p.getIntValue("pid") == 1 && p.getIntValue("isQt") == 2));
    }

    @Test
    public void searchNarrowsTheListAndLongPressDeletes() {
        QiyeMaterialsActivity list = open();
        EditText search = list.findViewById(R.id.edittext_market);
        // The search box stays hidden until 搜索 is tapped.
        assertFalse(search.isShown());
        tap(list, "搜索");
        assertTrue(search.isShown());
        type(list, "请输入名称搜索", "荒料");
        // Typing 荒料 filters 雅士白大板 out, while 雅士白荒料 remains.
        waitFor(() -> !text(list).contains("雅士白大板"));
        assertTrue(text(list).contains("雅士白荒料"));

        longPress(list, "雅士白荒料");
        tap(topWindow(), "确定");
        waitFor(() -> !text(list).contains("雅士白荒料"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void batchUploadChecksNameCategoryAndLinkedStone() throws Exception {
        unlimited();
        QiyeMaterialsActivity list = open();
        tap(list, "添加板材");
        BackOffice.pickMany(list, "m1");
        QiyeBatchAddMaterialsActivity add = next(list, QiyeBatchAddMaterialsActivity.class);
        settle();
        // Submit checks name, then category, then linked stone, one toast at a time, and the
        // screen stays open throughout.
        tap(add, "提交");
        assertEquals("请输入板材名称", ShadowToast.getTextOfLatestToast());
        type(add, "板材名称", "雅士白毛板");
        tap(add, "提交");
        assertEquals("请选择板材分类", ShadowToast.getTextOfLatestToast());
        tap(add, "板材分类");
        tap(topWindow(), "确定");
        tap(add, "提交");
        assertEquals("请选择关联石库板材", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void stoneMissingFromTheLibraryIsAddedFromThePicker() throws Exception {
        unlimited();
        QiyeMaterialsActivity list = open();
        tap(list, "添加板材");
        BackOffice.pickMany(list, "m1");
        QiyeBatchAddMaterialsActivity add = next(list, QiyeBatchAddMaterialsActivity.class);
        tap(add, "关联石库板材");
        SelectMaterialsActivity stones = next(add, SelectMaterialsActivity.class);
        type(stones, "搜索板材名称", "蓝钻");
        // The no-data view must be showing before the add link under it is tapped.
        waitFor(() -> stones.findViewById(R.id.is_nodate).isShown());
        tap(stones, "石库中没有该板材，点击添加");
        AddMaterialsActivity sample = next(stones, AddMaterialsActivity.class);

        tap(sample, "提交");
        assertEquals("请上传标准板图片", ShadowToast.getTextOfLatestToast());
        tap(sample, "上传标准板图片");
        tap(topWindow(), "相册");
        BackOffice.pickOne(sample, "standard");
        // The standard picture passes through the crop screen before submit accepts it.
        BackOffice.crop(sample);
        type(sample, "名称", "蓝钻");
        tap(sample, "提交");
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());
        tap(sample, "分类");
        SelectXitongFenleiActivity type = next(sample, SelectXitongFenleiActivity.class);
        waitShown(type, "花岗岩");
        // The category row's text carries a › prefix; choosing 花岗岩 stores tpId 2, as checked
        // below.
        tap(type, "› 花岗岩");
        back(sample, type);
        tap(sample, "提交");
        assertEquals("请选择颜色", ShadowToast.getTextOfLatestToast());
        tap(sample, "颜色");
        SelectColoursActivity colour = next(sample, SelectColoursActivity.class);
        tap(colour, "蓝色");
        back(sample, colour);
        tap(sample, "提交");
        waitFor(sample::isFinishing);
        assertTrue(server.db.table("stone").stream().anyMatch(x -> "蓝钻".equals(x.getString("pname"))
                && x.getIntValue("tpId") == 2 && "蓝色".equals(x.getString("colour"))));
    }

    @Test
    public void videoIsAttachedThroughObjectStorageAndPlays() throws Exception {
        QiyeMaterialsActivity list = open();
        tap(row(list, R.id.recycleview_qiye_product_tp, "雅士白大板"), "视频");
        tap(topWindow(), "播放视频");
        assertEquals("请先关联视频", ShadowToast.getTextOfLatestToast());

        tap(row(list, R.id.recycleview_qiye_product_tp, "雅士白大板"), "视频");
        tap(topWindow(), "添加视频");
        tap(topWindow(), "相册");
        // The album screen's result carries no data, so the chosen clip reaches the list through
        // Constans.headUrl, set just before the result is delivered.
        Intent videos = started(list, VideoFloderListActivity.class);
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[4096]);
        Constans.headUrl = clip.getPath();
        shadowOf(list).receiveResult(videos, Activity.RESULT_OK, null);
        waitFor(() -> "视频上传成功".equals(ShadowToast.getTextOfLatestToast()));

        tap(row(list, R.id.recycleview_qiye_product_tp, "雅士白大板"), "视频");
        tap(topWindow(), "播放视频");
        // The player receives the same url that was stored on product 1, and reading it back
        // yields the 4096 bytes written to the clip.
        String url = started(list, VideoPalyActivity.class).getStringExtra("videoPath");
        assertEquals(url, server.db.byId("product", "id", 1).getString("url"));
        assertEquals(4096, new URL(url).openStream().readAllBytes().length);
    }

    @Test
    public void editedProductShowsItsNewNameAndKeepsItsPicture() {
        QiyeMaterialsActivity list = open();
        tap(row(list, R.id.recycleview_qiye_product_tp, "雅士白大板"), "编辑");
        QiyeAddProductActivity edit = next(list, QiyeAddProductActivity.class);
        // The name field is found by its current text, the product's old name.
        type(edit, "雅士白大板", "雅士白精选大板");
        tap(edit, "提交");
        waitFor(edit::isFinishing);
        back(list, edit);
        waitShown(list, "雅士白精选大板");
        // The picture name p1.jpg is unchanged after only the name was edited.
        assertEquals("p1.jpg", server.db.byId("product", "id", 1).getString("pic"));
    }

    @Test
    public void cancelledCategoryPickerKeepsTheMaterialsCategory() {
        // Material 101 is given tpId 2 and 工程板 before the list loads, so the edit form shows that
        // category.
        server.db.byId("product", "id", 101).fluentPut("tpId", 2).put("tpNm", "工程板");
        QiyeMaterialsActivity list = open();
        tap(row(list, R.id.recycleview_qiye_product_tp, "雅士白荒料"), "编辑");
        QiyeAddMaterialsActivity edit = next(list, QiyeAddMaterialsActivity.class);
        settle();
        tap(edit, "工程板");
        tap(topWindow(), "取消");
        tap(edit, "提交");
        waitFor(edit::isFinishing);
        assertEquals(2, server.db.byId("product", "id", 101).getIntValue("tpId"));
    }

    @Test
    public void longPicturesAreAddedToTheOnesAlreadyThere() throws Exception {
        QiyeMaterialsActivity list = open();
        tap(row(list, R.id.recycleview_qiye_product_tp, "雅士白大板"), "详情图");
        QiyeAddLongPicActivity pics = next(list, QiyeAddLongPicActivity.class);
        RecyclerView grid = pics.findViewById(R.id.recycylerview);
        // Two items mean the one stored picture plus the add tile.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        ImageView add = (ImageView) rows(grid, R.id.iv_simple).get(1); // the add tile, after the picture already there
        waitFor(() -> add.getDrawable() != null);
        tap(add);
        tap(topWindow(), "相册");
        BackOffice.pickMany(pics, "long1", "long2");
        // 4 items are the stored picture, the two picked ones and the add tile.
        assertEquals(4, grid.getAdapter().getItemCount());
        tap(pics, "确定");
        waitFor(pics::isFinishing);
        // 3 stored pictures are 1 old and 2 new; the old p1b.jpg stays first, so the new pictures
        // go after it.
        assertEquals(3, server.db.byId("product", "id", 1).getJSONArray("picList").size());
        assertEquals("p1b.jpg", server.db.byId("product", "id", 1).getJSONArray("picList").getJSONObject(0).getString("pic"));
    }

    /** The long-picture screen of the product 雅士白大板 with two new pictures picked from the album. */
    private QiyeAddLongPicActivity longPicsPicked() throws Exception {
        // Leaves the screen with two new pictures picked next to the one already stored, without
        // tapping 确定.
        QiyeMaterialsActivity list = open();
        tap(row(list, R.id.recycleview_qiye_product_tp, "雅士白大板"), "详情图");
        QiyeAddLongPicActivity pics = next(list, QiyeAddLongPicActivity.class);
        RecyclerView grid = pics.findViewById(R.id.recycylerview);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        ImageView add = (ImageView) rows(grid, R.id.iv_simple).get(1);
        waitFor(() -> add.getDrawable() != null);
        tap(add);
        tap(topWindow(), "相册");
        BackOffice.pickMany(pics, "long1", "long2");
        return pics;
    }

    /** A turned-down upload credential request closes the progress dialog and says the upload failed. */
    @Test
    public void turnedDownUploadTokenClosesTheDialogWithAMessage() throws Exception {
        QiyeAddLongPicActivity pics = longPicsPicked();
        // Store.fail makes the credential request answer with an error; `real` is the handler put
        // back in finally.
        StubServer.Handler real = server.on("getStsTokenByOSS", r -> Store.fail("系统繁忙"));
        try {
            tap(pics, "确定");
            settle();
        } finally {
            server.on("getStsTokenByOSS", real);
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("上传失败，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(pics.isFinishing());
        // picList still holds only its 1 stored picture, so nothing was saved.
        assertEquals(1, server.db.byId("product", "id", 1).getJSONArray("picList").size());
    }

    /** A submit of the long pictures that fails on the network closes the progress dialog and says so. */
    @Test
    public void failedSubmitOfLongPicturesClosesTheDialogWithAMessage() throws Exception {
        QiyeAddLongPicActivity pics = longPicsPicked();
        StubServer.Handler real = server.on("operWebUserProductDetail", r -> {
            throw new IllegalStateException("down");   // HTTP 500
        });
        try {
            tap(pics, "确定");
            // The wait is inside the try so the failing handler stays in place until the toast
            // appears.
            waitFor(() -> "提交失败，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.on("operWebUserProductDetail", real);
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(pics.isFinishing());
    }

    /** Five new long pictures are uploaded without the main thread stopping while their puts are started. */
    @Test
    public void severalLongPicturesUploadWithoutHoldingTheMainThread() throws Exception {
        QiyeAddLongPicActivity pics = longPicsPicked();
        RecyclerView grid = pics.findViewById(R.id.recycylerview);
        // Index 3 is the add tile, after 1 stored picture and 2 picked ones.
        ImageView add = (ImageView) rows(grid, R.id.iv_simple).get(3);
        tap(add);
        tap(topWindow(), "相册");
        BackOffice.pickMany(pics, "long3", "long4", "long5");
        // longestStall gets the request name, the tap and the finish condition, and returns the
        // longest main-thread stall in milliseconds, which must stay under 1000.
        long longest = longestStall("getStsTokenByOSS", () -> tap(pics, "确定"), pics::isFinishing);
        // 6 pictures are the 1 stored and the 5 picked.
        assertEquals(6, server.db.byId("product", "id", 1).getJSONArray("picList").size());
        assertTrue("the main thread stopped for " + longest + " ms", longest < 1000);
    }

    /** A picture whose upload fails closes the progress dialog and says the upload failed. */
    @Test
    public void failedPictureUploadClosesTheDialogWithAMessage() throws Exception {
        QiyeAddLongPicActivity pics = longPicsPicked();
        new File(Constans.publish_pics.get(1)).delete();   // the picked file is gone before the upload
        tap(pics, "确定");
        waitFor(() -> "上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(pics.isFinishing());
    }

    @Test
    public void planLimitReachedAsksToUpgrade() {
        QiyeMaterialsActivity list = open();
        tap(list, "添加产品");
        // No album screen is started; a dialog containing 超出限制 opens instead, since this test
        // leaves the plan fields as seeded.
        assertNull(started(list, PicFloderList_Activity.class));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(text(dialog()).contains("超出限制"));
    }

    @Test
    public void longPressOnARowOpensOnlyTheDeleteDialog() {
        QiyeMaterialsActivity list = open();
        longPress(list, "雅士白荒料");
        assertTrue(text(dialog()).contains("雅士白荒料"));
        // The long press must not also start the edit screen that a normal tap on the row would
        // open.
        assertNull(started(list, QiyeAddMaterialsActivity.class));
    }
}
