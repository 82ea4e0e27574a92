/*
 * Drives the stone-circle publish screen against the stub server. open() reaches it from the 石材圈
 * tab, fill() types the text and sets the type and area, and pickPhotos() feeds photo files back
 * as the album's result. The field a holds the screen between these helpers, so open() must run
 * first. The tests check the stored post and its uploaded file, a refused upload credential, the
 * main thread staying responsive with five uploads, the required type, drafts with and without a
 * title, and a picture file that does not exist.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.picture.PicFloderList_Activity;
import com.stone.urtils.Constans;
import com.stone.urtils.SPrefUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;

import stoneserver.Store;
import stoneserver.StubServer;

/** Publishing a stone-circle post — type, area, a picture uploaded through OSS, and drafts. */
public class CommunityPublishActivityTest extends AppTestBase {

    /** A 64x64 PNG: a photo from the album. */
    private static final String PHOTO = "iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAIAAAAlC+aJAAAAS0lEQVR42u3PMQ0AAAwDoEqv9ErYvQQckD4XAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAYHLAB8+AWnmfUycAAAAAElFTkSuQmCC";

    /**
     * Set by open() and used by the other helpers and the tests. It is null until open() has run.
     */
    private CommunityPublishActivity a;

    /** From the start: the 石材圈 tab → 发布 (which asks the server whether the member is signed in). */
    private void open() {
        MainActivity main = Screen.start();
        Screen.tap(main, "石材圈");
        waitFor(() -> Screen.text(main).contains("长期求购中国黑荒料"));
        Screen.settle();
        Screen.tap(main, "发布");
        a = Screen.next(main, CommunityPublishActivity.class);
    }

    /** Types the text, picks the type 石材求购 on SelectStoneCircleType and confirms the area wheel. */
    private void fill(String text) {
        Screen.type(a.getWindow().getDecorView(), "请填写内容", text);
        Screen.tap(a, "请选择分类");
        SelectStoneCircleType types = Screen.next(a, SelectStoneCircleType.class);
        waitFor(() -> Screen.text(types).contains("› 石材求购"));
        Screen.tap(types, "› 石材求购");
        // Going back hands the chosen type to a, and the check below confirms it arrived in
        // tv_type.
        Screen.back(a, types);
        assertEquals("石材求购", ((TextView) a.findViewById(R.id.tv_type)).getText().toString());

        // The area button is found by whatever city text it currently shows. Confirming the wheel
        // sets the area that publish later stores, as the first test checks.
        Screen.tap(a, ((TextView) a.findViewById(R.id.tv_publish_locatecity)).getText().toString());
        Screen.tap(Screen.topWindow(), "确定");
    }

    /** The add cell → 相册; the album (tested in PicFloderList_ActivityTest) hands n photos back in Constans.publish_pics. */
    private void pickPhotos(int n) throws IOException {
        ViewGroup grid = a.findViewById(R.id.recycylerview);
        ImageView add = grid.getChildAt(0).findViewById(R.id.iv_simple);
        // Waits until the add cell's image is set before tapping it.
        waitFor(() -> add.getDrawable() != null);
        Screen.tap(add);
        Screen.tap(Screen.topWindow(), "相册");
        Intent album = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(PicFloderList_Activity.class.getName(), album.getComponent().getClassName());
        // Each photo is a fresh temp file holding the same PNG bytes, so n picks give n distinct
        // paths.
        for (int i = 0; i < n; i++) {
            File photo = File.createTempFile("photo", ".png");
            Files.write(photo.toPath(), Base64.getDecoder().decode(PHOTO));
            Constans.publish_pics.add(photo.getPath());
        }
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, null);
    }

    @Test
    public void publishWithAPictureUploadedThroughOss() throws Exception {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open();
        fill("求购山西黑毛板200平");
        String area = ((TextView) a.findViewById(R.id.tv_publish_locatecity)).getText().toString();

        pickPhotos(1);
        byte[] bytes = Base64.getDecoder().decode(PHOTO);
        assertEquals(2, Screen.rows(a.findViewById(R.id.recycylerview), R.id.iv_simple).size());   // the photo and the add cell

        Screen.tap(a, "发布");
        waitFor(a::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The reads hold server.db's monitor, so they do not interleave with any other code that
        // locks it.
        synchronized (server.db) {
            List<JSONObject> mine = server.db.where("topic", t -> "求购山西黑毛板200平".equals(t.getString("topicContent")));
            assertEquals(1, mine.size());
            JSONObject post = mine.get(0);
            // tpId 18 is the type 石材求购 chosen in fill().
            assertEquals(18, post.getIntValue("tpId"));
            assertEquals(area, post.getString("area"));
            assertEquals(1, post.getJSONArray("picList").size());
            // The file stored on the server has exactly the PHOTO bytes, so the picture passed
            // through the upload unchanged.
            assertArrayEquals(bytes, server.db.file(post.getJSONArray("picList").getJSONObject(0).getString("pic")));
        }
    }

    /** A turned-down upload credential request closes the progress dialog and says the request failed. */
    @Test
    public void turnedDownUploadTokenClosesTheDialogWithAMessage() throws Exception {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open();
        fill("求购山西黑毛板200平");
        pickPhotos(1);

        // server.on returns the handler it replaces. The finally block puts it back, so the
        // refusal does not outlast this tap even if the tap throws.
        StubServer.Handler real = server.on("getStsTokenByOSS", r -> Store.fail("系统繁忙"));
        try {
            Screen.tap(a, "发布");
            Screen.settle();
        } finally {
            server.on("getStsTokenByOSS", real);
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("请求失败，请检查网络", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    /** Five pictures are uploaded without the main thread stopping while their puts are started. */
    @Test
    public void severalPicturesUploadWithoutHoldingTheMainThread() throws Exception {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open();
        fill("求购山西黑毛板300平");
        pickPhotos(5);

        // longestStall takes the request name, the action and the stop condition, and returns a
        // time in milliseconds. That time is checked against the 1000 ms bound at the end.
        long longest = longestStall("getStsTokenByOSS", () -> Screen.tap(a, "发布"), a::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        synchronized (server.db) {
            List<JSONObject> mine = server.db.where("topic", t -> "求购山西黑毛板300平".equals(t.getString("topicContent")));
            // All five pictures end up in the single post's picList.
            assertEquals(5, mine.get(0).getJSONArray("picList").size());
        }
        assertTrue("the main thread stopped for " + longest + " ms", longest < 1000);
    }

    @Test
    public void typeIsRequired() {
        signIn();
        open();
        Screen.type(a.getWindow().getDecorView(), "请填写内容", "有荒料出售");
        // Without a type, publishing stops at the type check and the screen stays open.
        Screen.tap(a, "发布");
        waitFor(() -> "请选择类别".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
    }

    @Test
    public void draftIsSavedAndReopened() {
        signIn();
        open();
        fill("雅士白边角料便宜处理");
        Screen.tap(a, "存草稿");
        waitFor(() -> "保存成功,请在右上角草稿箱查看".equals(ShadowToast.getTextOfLatestToast()));
        // Saving a draft clears the content field. The draft is kept in shared preferences under
        // draftsArray, as text containing the content.
        assertEquals("", ((EditText) a.findViewById(R.id.et_neirong)).getText().toString());
        assertTrue(SPrefUtils.getString("draftsArray", "").contains("雅士白边角料便宜处理"));

        Screen.tap(a, "草稿箱");
        DraftsActivity drafts = Screen.next(a, DraftsActivity.class);
        // Tapping a draft hands it back to the publish screen, which restores both the content and
        // the type.
        Screen.tap(drafts, "雅士白边角料便宜处理");
        Screen.back(a, drafts);
        assertEquals("雅士白边角料便宜处理", ((EditText) a.findViewById(R.id.et_neirong)).getText().toString());
        assertEquals("石材求购", ((TextView) a.findViewById(R.id.tv_type)).getText().toString());
    }

    @Test
    public void aPictureThatCannotBeUploadedStopsThePost() {
        signIn();
        open();
        fill("大板清仓");
        // The path names a file that was never written, so its upload fails and no topic is
        // stored.
        Constans.publish_pics.add(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.jpg").getPath());
        Screen.tap(a, "发布");
        waitFor(() -> "上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        synchronized (server.db) {
            assertTrue(server.db.where("topic", t -> "大板清仓".equals(t.getString("topicContent"))).isEmpty());
        }
    }

    @Test
    public void aReopenedDraftKeepsItsTitle() {
        signIn();
        open();
        fill("雅士白荒料到货");
        Screen.tap(a, "请输入标题");
        // The title is typed into a dialog, which is found by its prompt 请输入标题内容:.
        View box = Screen.topWindow();
        Screen.type(box, "请输入标题内容:", "雅士白到货");
        Screen.tap(box, "确定");
        Screen.tap(a, "存草稿");
        waitFor(() -> "保存成功,请在右上角草稿箱查看".equals(ShadowToast.getTextOfLatestToast()));

        Screen.tap(a, "草稿箱");
        DraftsActivity drafts = Screen.next(a, DraftsActivity.class);
        Screen.tap(drafts, "雅士白荒料到货");
        Screen.back(a, drafts);
        assertEquals("雅士白到货", ((TextView) a.findViewById(R.id.tv_biaoti)).getText().toString());
        // The area is confirmed once more before the reopened draft is published.
        Screen.tap(a, ((TextView) a.findViewById(R.id.tv_publish_locatecity)).getText().toString());
        Screen.tap(Screen.topWindow(), "确定");
        Screen.tap(a, "发布");
        waitFor(a::isFinishing);
        synchronized (server.db) {
            List<JSONObject> mine = server.db.where("topic", t -> "雅士白荒料到货".equals(t.getString("topicContent")));
            assertEquals(1, mine.size());
            // The title survives the draft round trip and is stored as topicTitle.
            assertEquals("雅士白到货", mine.get(0).getString("topicTitle"));
        }
    }
}
