package com.stone.community;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.stone.urtils.Constans;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

/** J32: editing an own post — text, its pictures (one removed, one added through OSS), kept title and type. */
public class SupplyChangeActivityTest extends AppTestBase {

    /** A 64x64 PNG: a photo from the album. */
    private static final String PHOTO = "iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAIAAAAlC+aJAAAAS0lEQVR42u3PMQ0AAAwDoEqv9ErYvQQckD4XAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAYHLAB8+AWnmfUycAAAAAElFTkSuQmCC";

    private SupplyChangeActivity open() {
        SupplyChangeActivity a = Robolectric.buildActivity(SupplyChangeActivity.class,
                new Intent().putExtra("topicId", "1")).setup().get();
        EditText text = a.findViewById(R.id.et_neirong);
        waitFor(() -> text.getText().toString().startsWith("雅士白A级大板到货"));
        return a;
    }

    private static void pause() {
        try {
            Thread.sleep(850);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void editTextAndPictures() throws Exception {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SupplyChangeActivity a = open();
        assertEquals("雅士白大板现货", ((TextView) a.findViewById(R.id.tv_biaoti)).getText().toString());
        assertEquals("石材供应", ((TextView) a.findViewById(R.id.tv_type)).getText().toString());
        ((EditText) a.findViewById(R.id.et_neirong)).setText("雅士白A级大板只剩100平");

        GridView pics = a.findViewById(R.id.gv_publish_pics);
        assertEquals(2, pics.getAdapter().getCount());       // the old picture and the add tile
        pics.getOnItemLongClickListener().onItemLongClick(pics, null, 0, 0);   // delete mode
        pics.performItemClick(null, 0, 0);                   // removes the old picture
        pics.performItemClick(null, pics.getAdapter().getCount() - 1, 0);      // the add tile
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_Photo).performClick();
        Intent album = shadowOf(a).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("photo", ".png");
        byte[] bytes = Base64.getDecoder().decode(PHOTO);
        Files.write(photo.toPath(), bytes);
        Constans.publish_pics.add(photo.getPath());
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, null);

        pause();
        a.findViewById(R.id.tv_right).performClick();
        waitFor(a::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        synchronized (server.db) {
            JSONObject post = server.db.byId("topic", "topicId", 1);
            assertEquals("雅士白A级大板只剩100平", post.getString("topicContent"));
            assertEquals("雅士白大板现货", post.getString("topicTitle"));
            assertEquals("石材供应", post.getString("tpNm"));
            JSONArray list = post.getJSONArray("picList");
            assertEquals(1, list.size());
            assertArrayEquals(bytes, server.db.file(list.getJSONObject(0).getString("pic")));
        }
    }

    @Test
    public void emptyTextIsRefused() {
        signIn();
        SupplyChangeActivity a = open();
        ((EditText) a.findViewById(R.id.et_neirong)).setText("");
        a.findViewById(R.id.tv_right).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }
}
