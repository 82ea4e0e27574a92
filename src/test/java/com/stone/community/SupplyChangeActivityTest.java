/*
 * Tests editing an own post on SupplyChangeActivity under Robolectric, against an in-process
 * server whose db the tests read and write while holding its lock. open() marks the member as
 * allowed to re-post, signs in and walks from the main screen to the edit screen. It returns once
 * the old text has loaded. pickPhotos and tile then drive the picture grid, whose last tile is the
 * add tile. Each test taps 完成 and checks the toast, whether the activity finishes and, when it
 * does, the stored topic row.
 */
package com.stone.community;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.urtils.Constans;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;


/** Editing an own post — text, its pictures (one removed, one added through OSS), kept title and type. */
public class SupplyChangeActivityTest extends AppTestBase {

    /** A 64x64 PNG: a photo from the album. */
    private static final String PHOTO = "iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAIAAAAlC+aJAAAAS0lEQVR42u3PMQ0AAAwDoEqv9ErYvQQckD4XAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAYHLAB8+AWnmfUycAAAAAElFTkSuQmCC";

    /** From the start: the 石材圈 tab → the own post's 点赞评论 → 重发 → 去修改 (the member may re-post). */
    private SupplyChangeActivity open() {
        // The db is also used by the server's own thread, so every access in these tests holds its
        // monitor; the flag is written before signIn and start.
        synchronized (server.db) {
            server.db.byId("member", "usrId", 1).put("isChongfa", 1);
        }
        signIn();
        MainActivity main = Screen.start();
        Screen.tap(main, "石材圈");
        waitFor(() -> main.findViewById(R.id.recycleview_stone_circle) != null);              // the tab's page is shown
        ViewGroup feed = main.findViewById(R.id.recycleview_stone_circle);
        // The feed fills from the server after the tab opens, so the post's text must be present
        // before its row can be found.
        waitFor(() -> Screen.text(feed).contains("雅士白A级大板到货"));
        Screen.settle();
        // Screen.child picks the row that holds this post's text, so the tap hits this post's 点赞评论
        // and not another row's.
        Screen.tap(Screen.child(feed, "雅士白A级大板到货"), "点赞评论");
        Screen.tap(Screen.topWindow(), "重发");
        // The confirm dialog opens only after the 重发 tap is handled; waiting on its text keeps 去修改
        // from being tapped too early.
        waitFor(() -> Screen.text(Screen.topWindow()).contains("是否修改置顶的信息?"));
        Screen.tap(Screen.topWindow(), "去修改");
        SupplyChangeActivity a = Screen.next(main, SupplyChangeActivity.class);
        EditText text = a.findViewById(R.id.et_neirong);
        // et_neirong is filled asynchronously; returning before the old text arrives would let
        // Screen.type, which finds a field by its current text, miss it.
        waitFor(() -> text.getText().toString().startsWith("雅士白A级大板到货"));
        return a;
    }

    /** The add tile → 相册; the album hands n photos back in Constans.publish_pics. */
    private static List<File> pickPhotos(SupplyChangeActivity a, int n) throws IOException {
        GridView pics = a.findViewById(R.id.gv_publish_pics);
        // The add tile is always the last adapter position, so with one old picture the count is 2
        // and the tap goes to position 1.
        Screen.tap(tile(pics, pics.getAdapter().getCount() - 1));   // the add tile
        Screen.tap(Screen.topWindow(), "相册");
        // The album is never launched; the Intent started for a result is kept so that a result
        // can be delivered to it.
        Intent album = shadowOf(a).getNextStartedActivityForResult().intent;
        List<File> photos = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            File photo = File.createTempFile("photo", ".png");
            // Each pick writes a fresh temp file with the same PNG bytes, so the upload sends real
            // content that can later be compared byte for byte.
            Files.write(photo.toPath(), Base64.getDecoder().decode(PHOTO));
            Constans.publish_pics.add(photo.getPath());
            photos.add(photo);
        }
        // The result carries null data because the picks travel in the static list above;
        // RESULT_OK makes the activity take them as if the album had closed.
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, null);
        return photos;
    }

    @Test
    public void editTextAndPictures() throws Exception {
        // Storage access is granted before the screen opens, so no permission request breaks into
        // the picture flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SupplyChangeActivity a = open();
        assertEquals("雅士白大板现货", ((TextView) a.findViewById(R.id.tv_biaoti)).getText().toString());
        assertEquals("石材供应", ((TextView) a.findViewById(R.id.tv_type)).getText().toString());
        // The content field is located by its current text, the old post, and its text is replaced
        // with the new one.
        Screen.type(a.getWindow().getDecorView(), "雅士白A级大板到货300平，18厚，欢迎来厂看板，电话13800000001。", "雅士白A级大板只剩100平");

        GridView pics = a.findViewById(R.id.gv_publish_pics);
        assertEquals(2, pics.getAdapter().getCount());       // the old picture and the add tile
        Screen.longPress(tile(pics, 0));                     // delete mode
        Screen.tap(tile(pics, 0));                           // removes the old picture
        // After the removal and one pick, the grid holds the new photo followed by the add tile.
        pickPhotos(a, 1);
        byte[] bytes = Base64.getDecoder().decode(PHOTO);

        Screen.tap(a, "完成");
        // Finishing is the sign that the save request has come back.
        waitFor(a::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        synchronized (server.db) {
            JSONObject post = server.db.byId("topic", "topicId", 1);
            assertEquals("雅士白A级大板只剩100平", post.getString("topicContent"));
            assertEquals("雅士白大板现货", post.getString("topicTitle"));
            assertEquals("石材供应", post.getString("tpNm"));
            JSONArray list = post.getJSONArray("picList");
            // One entry only: the old picture was removed, so the stored list is replaced, not
            // appended to.
            assertEquals(1, list.size());
            // pic holds the object key; server.db.file returns the bytes stored under it by the
            // upload.
            assertArrayEquals(bytes, server.db.file(list.getJSONObject(0).getString("pic")));
        }
    }

    /** Five added pictures are uploaded without the main thread stopping while their puts are started. */
    @Test
    public void severalPicturesUploadWithoutHoldingTheMainThread() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SupplyChangeActivity a = open();
        pickPhotos(a, 5);

        // longestStall runs the tap, waits until the activity is finishing and yields the longest
        // main-thread stop in milliseconds; the first argument names the OSS token request.
        long longest = longestStall("getStsTokenByOSS", () -> Screen.tap(a, "完成"), a::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        synchronized (server.db) {
            // Six pictures: the one old picture, kept this time, plus the five added.
            assertEquals(6, server.db.byId("topic", "topicId", 1).getJSONArray("picList").size());
        }
        assertTrue("the main thread stopped for " + longest + " ms", longest < 1000);
    }

    /** A picture whose upload fails closes the progress dialog and says the upload failed. */
    @Test
    public void failedPictureUploadClosesTheDialogWithAMessage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SupplyChangeActivity a = open();
        // The path is already queued in publish_pics, so the upload is attempted on a file that no
        // longer exists.
        pickPhotos(a, 1).get(0).delete();   // the picked file is gone before the upload
        Screen.tap(a, "完成");
        waitFor(() -> "上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The screen stays open, so the user can retry.
        assertFalse(a.isFinishing());
    }

    @Test
    public void emptyTextIsRefused() {
        SupplyChangeActivity a = open();
        // Replacing the loaded text with an empty string leaves et_neirong blank.
        Screen.type(a.getWindow().getDecorView(), "雅士白A级大板到货300平，18厚，欢迎来厂看板，电话13800000001。", "");
        Screen.tap(a, "完成");
        waitFor(() -> "内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        // Validation refuses the save before any request, so the activity stays open.
        assertFalse(a.isFinishing());
    }

    /** The picture tile at position i of the grid, once its picture has loaded. */
    private static View tile(GridView pics, int i) {
        // Tiles get their images asynchronously, and a GridView creates child views only when laid
        // out, so each poll lays it out again.
        waitFor(() -> {
            Screen.layout(pics);
            // Child views are indexed from the first visible position, so adapter position i is
            // child i minus that position.
            View t = pics.getChildAt(i - pics.getFirstVisiblePosition());
            return t != null && ((ImageView) t.findViewById(R.id.iv_simple)).getDrawable() != null;
        });
        // Looked up again because the lambda above cannot hand a view back to this method.
        return pics.getChildAt(i - pics.getFirstVisiblePosition());
    }
}
