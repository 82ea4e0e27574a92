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
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.stone.picture.PicFloderList_Activity;
import com.stone.urtils.Constans;
import com.stone.urtils.SPrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;

/** J31: publishing a stone-circle post — type, area, a picture uploaded through OSS, and drafts. */
public class CommunityPublishActivityTest extends AppTestBase {

    /** A 64x64 PNG: a photo from the album. */
    private static final String PHOTO = "iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAIAAAAlC+aJAAAAS0lEQVR42u3PMQ0AAAwDoEqv9ErYvQQckD4XAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAYHLAB8+AWnmfUycAAAAAElFTkSuQmCC";

    private CommunityPublishActivity a;

    private void open() {
        a = Robolectric.buildActivity(CommunityPublishActivity.class).setup().get();
    }

    private static void pause() {
        try {
            Thread.sleep(850);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Fills the text, picks the type 石材求购 on SelectStoneCircleType and confirms the area wheel. */
    private void fill(String text) {
        ((EditText) a.findViewById(R.id.et_neirong)).setText(text);
        a.findViewById(R.id.rl_huati_type).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        SelectStoneCircleType types = Robolectric.buildActivity(SelectStoneCircleType.class, pick).setup().get();
        ListView list = types.findViewById(R.id.type_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        Screen.child(list, "石材求购").performClick();
        shadowOf(a).receiveResult(pick, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("石材求购", ((TextView) a.findViewById(R.id.tv_type)).getText().toString());

        a.findViewById(R.id.rl_publish_area).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_area_confirm).performClick();
    }

    @Test
    public void publishWithAPictureUploadedThroughOss() throws Exception {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open();
        fill("求购山西黑毛板200平");
        String area = ((TextView) a.findViewById(R.id.tv_publish_locatecity)).getText().toString();

        // The add cell → album; the album hands the chosen photo back in Constans.publish_pics.
        ViewGroup grid = a.findViewById(R.id.recycylerview);
        Screen.text(grid);
        grid.getChildAt(0).findViewById(R.id.iv_simple).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_Photo).performClick();
        Intent album = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(PicFloderList_Activity.class.getName(), album.getComponent().getClassName());
        File photo = File.createTempFile("photo", ".png");
        byte[] bytes = Base64.getDecoder().decode(PHOTO);
        Files.write(photo.toPath(), bytes);
        Constans.publish_pics.add(photo.getPath());
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, null);
        Screen.text(grid);
        assertEquals(2, grid.getChildCount());          // the photo and the add cell

        pause();
        a.findViewById(R.id.tv_right).performClick();
        waitFor(a::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        synchronized (server.db) {
            List<JSONObject> mine = server.db.where("topic", t -> "求购山西黑毛板200平".equals(t.getString("topicContent")));
            assertEquals(1, mine.size());
            JSONObject post = mine.get(0);
            assertEquals(18, post.getIntValue("tpId"));
            assertEquals(area, post.getString("area"));
            assertEquals(1, post.getJSONArray("picList").size());
            assertArrayEquals(bytes, server.db.file(post.getJSONArray("picList").getJSONObject(0).getString("pic")));
        }
    }

    @Test
    public void typeIsRequired() {
        signIn();
        open();
        ((EditText) a.findViewById(R.id.et_neirong)).setText("有荒料出售");
        pause();
        a.findViewById(R.id.tv_right).performClick();
        assertEquals("请选择类别", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void draftIsSavedAndReopened() {
        signIn();
        open();
        fill("雅士白边角料便宜处理");
        pause();
        a.findViewById(R.id.tv_adddrafts).performClick();
        assertEquals("保存成功,请在右上角草稿箱查看", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) a.findViewById(R.id.et_neirong)).getText().toString());
        assertTrue(SPrefUtils.getString("draftsArray", "").contains("雅士白边角料便宜处理"));

        a.findViewById(R.id.tv_drafts).performClick();
        Intent open = shadowOf(a).getNextStartedActivityForResult().intent;
        DraftsActivity drafts = Robolectric.buildActivity(DraftsActivity.class, open).setup().get();
        ViewGroup list = drafts.findViewById(R.id.recyclerview);
        Screen.child(list, "雅士白边角料便宜处理").findViewById(R.id.cricle_click).performClick();
        shadowOf(a).receiveResult(open, shadowOf(drafts).getResultCode(), shadowOf(drafts).getResultIntent());
        assertEquals("雅士白边角料便宜处理", ((EditText) a.findViewById(R.id.et_neirong)).getText().toString());
        assertEquals("石材求购", ((TextView) a.findViewById(R.id.tv_type)).getText().toString());
    }

    @Test
    public void aPictureThatCannotBeUploadedStopsThePost() {
        signIn();
        open();
        fill("大板清仓");
        Constans.publish_pics.add(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.jpg").getPath());
        pause();
        a.findViewById(R.id.tv_right).performClick();
        waitFor(() -> "上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        synchronized (server.db) {
            assertTrue(server.db.where("topic", t -> "大板清仓".equals(t.getString("topicContent"))).isEmpty());
        }
    }
}
