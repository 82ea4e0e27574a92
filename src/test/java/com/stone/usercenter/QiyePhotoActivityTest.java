/*
 * Drives the enterprise album screens against the server: categories are added and deleted under
 * 相册分类, albums are made through the batch upload screen, and albums are edited or deleted from the
 * album list. The helpers chain in one order: albums signs in and opens the list, pick or batch go
 * on to the batch screen, fill types a name, accepts the category picker and submits, and edit
 * opens 大板仓库. Each test first reshapes the seeded rows in server.db (member, album, albumTp), so
 * the screens load that state when they open. Results are read from toasts, screen text and
 * finishing activities.
 */
package com.stone.usercenter;

import static com.scb.scb126.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.EditText;

import com.scb.scb126.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The enterprise's albums and album categories in the back office (企业管理 → 相册). */
public class QiyePhotoActivityTest extends BackOffice {

    /** Picks pictures in the gallery screen that `list` opened, then opens the batch upload screen. */
    private static QiyeBatchAddPhotoActivity pick(QiyePhotoActivity list, String... pictures) throws Exception {
        tap(list, "添加企业相册");
        // The gallery opened by the add button picks the named pictures before next takes the
        // batch screen started from list.
        BackOffice.pickMany(list, pictures);
        QiyeBatchAddPhotoActivity add = next(list, QiyeBatchAddPhotoActivity.class);
        settle();
        return add;
    }

    /** From the start, signed in: 企业管理 → 企业相册, once it shows `shown`. */
    private static QiyePhotoActivity albums(String shown) {
        signIn();
        QiyePhotoActivity list = backOffice("企业管理", "企业相册", QiyePhotoActivity.class);
        // Callers pass text that proves the list has loaded, an album name or a category line such
        // as 类别：展厅, so nothing is tapped on an empty list.
        waitShown(list, shown);
        return list;
    }

    /** The album 大板仓库 opened for editing from `list`. */
    private static QiyeAddPhotoActivity edit(QiyePhotoActivity list) {
        tap(list, "大板仓库");
        QiyeAddPhotoActivity edit = next(list, QiyeAddPhotoActivity.class);
        settle();
        return edit;
    }

    /** From the start, with no album limit: the batch upload screen for the pictures picked. */
    private static QiyeBatchAddPhotoActivity batch(String... pictures) throws Exception {
        server.db.table("member").get(0).put("qyXiangce", 0);
        // Storage permission is granted before the gallery is opened from the list.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return pick(albums("大板仓库"), pictures);
    }

    private static void fill(QiyeBatchAddPhotoActivity add, String name) {
        type(add, "相册名称", name);
        tap(add, "相册分类");
        // The picker shows in its own window, so 确定 is tapped in topWindow rather than in add.
        tap(topWindow(), "确定");
        tap(add, "提交");
    }

    @Test
    public void newCategoryAndBatchOfPicturesShowInTheOwnersLists() throws Exception {
        server.db.table("member").get(0).put("qyXiangce", 0);
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        QiyeManagerActivity m = fromUserCentre("企业管理", QiyeManagerActivity.class);
        tap(m, "相册分类");
        QiyePhotoTpActivity types = next(m, QiyePhotoTpActivity.class);
        waitShown(types, "厂区");
        // The new category 样板间 is added from the category list, which must show it once the form
        // has finished and control is back on the list.
        tap(types, "添加相册分类");
        QiyeAddPhotoTpActivity type = next(types, QiyeAddPhotoTpActivity.class);
        type(type, "分类名称", "样板间");
        tap(type, "保存");
        waitFor(type::isFinishing);
        back(types, type);
        waitShown(types, "样板间");

        tap(m, "企业相册");
        QiyePhotoActivity list = next(m, QiyePhotoActivity.class);
        waitShown(list, "大板仓库");
        // Two pictures are picked and one submit uploads one of them, so the first fill must leave
        // 剩余1张 with the screen open and the second empties the batch and finishes it.
        QiyeBatchAddPhotoActivity add = pick(list, "a", "b");
        fill(add, "展厅正面");
        waitFor(() -> "上传成功，剩余1张".equals(ShadowToast.getTextOfLatestToast()));
        // The name field is emptied after an upload, which is why the second fill types a fresh
        // name.
        assertEquals("", ((EditText) add.findViewById(R.id.et_photo_aname)).getText().toString());
        fill(add, "展厅侧面");
        waitFor(add::isFinishing);
        back(list, add);
        waitShown(list, "展厅侧面");
        // Both new albums sit beside the seeded 大板仓库.
        assertTrue(text(list).contains("展厅正面"));
        assertTrue(text(list).contains("大板仓库"));

        // A long press asks for confirmation in a top window; 确定 deletes the album and the list
        // drops it.
        longPress(list, "展厅正面");
        tap(topWindow(), "确定");
        waitFor(() -> !text(list).contains("展厅正面"));
    }

    @Test
    public void deletingACategoryTakesItsAlbums() {
        server.db.table("member").get(0).put("qyXiangce", 0);
        signIn();
        QiyeManagerActivity m = fromUserCentre("企业管理", QiyeManagerActivity.class);
        tap(m, "相册分类");
        QiyePhotoTpActivity types = next(m, QiyePhotoTpActivity.class);
        waitShown(types, "厂区");
        longPress(types, "厂区");
        tap(topWindow(), "确定");
        waitFor(() -> !text(types).contains("厂区"));

        // Only the category was deleted; a freshly opened album list must no longer show the album
        // that belonged to it.
        tap(m, "企业相册");
        QiyePhotoActivity list = next(m, QiyePhotoActivity.class);
        settle();
        assertFalse(text(list).contains("大板仓库"));   // the album that was in 厂区
    }

    @Test
    public void categoryFieldOfAnAlbumBeforeAnyCategoryExists() {
        // With albumTp emptied there is no category to pick, yet tapping the album's category
        // field must leave the edit screen open.
        server.db.table("albumTp").clear();
        QiyeAddPhotoActivity edit = edit(albums("大板仓库"));
        tap(edit, "厂区");
        assertFalse(edit.isFinishing());
    }

    @Test
    public void closingTheCategoryPickerKeepsTheAlbumsCategory() {
        server.db.table("album").get(0).fluentPut("tpId", 2).put("tpNm", "展厅");   // 大板仓库 is in the second category
        QiyePhotoActivity list = albums("类别：展厅");
        QiyeAddPhotoActivity edit = edit(list);
        tap(edit, "展厅");
        // 取消 closes the picker without a choice; after submitting, the reopened list must still
        // show 类别：展厅.
        tap(topWindow(), "取消");
        tap(edit, "提交");
        waitFor(edit::isFinishing);
        back(list, edit);
        settle();
        assertTrue(text(list).contains("类别：展厅"));
    }

    @Test
    public void uploadNeedsNameAndCategory() throws Exception {
        QiyeBatchAddPhotoActivity add = batch("a");
        // Checks run in order: an empty name is reported first, and only once a name is typed is
        // the missing category reported, with the screen still open.
        tap(add, "提交");
        assertEquals("请输入相册名称", ShadowToast.getTextOfLatestToast());
        type(add, "相册名称", "样板间");
        tap(add, "提交");
        assertEquals("请选择相册分类", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void aCroppedPictureLeavesTheBatchOnceUploaded() throws Exception {
        QiyeBatchAddPhotoActivity add = batch("a", "b");
        // Tapping the picture leads to the crop step; the cropped picture must still be counted as
        // one of the two uploaded.
        tap(add.findViewById(R.id.rl_qiye_photo_img));
        crop(add);
        fill(add, "展厅正面");
        // The wait needs only the 上传成功 prefix, and String.valueOf turns a missing toast into the
        // text "null" rather than throwing, so the exact count is left to the assert, which
        // reports the real text.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("上传成功"));
        assertEquals("上传成功，剩余1张", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void categoryFieldOfABatchBeforeAnyCategoryExists() throws Exception {
        server.db.table("albumTp").clear();
        QiyeBatchAddPhotoActivity add = batch("a");
        type(add, "相册名称", "样板间");
        // With no categories, tapping the category field sets nothing, so submitting is still
        // refused for the missing category.
        tap(add, "相册分类");
        tap(add, "提交");
        assertEquals("请选择相册分类", ShadowToast.getTextOfLatestToast());
    }
}
