/*
 * Tests uploading verification pictures from the settings screen: a business licence on its own,
 * and an ID card that needs both sides. open grants storage permission and goes through
 * SettingActivityTest.openSettings. pick fills one picture slot without running the album or the
 * cropper. It fakes the album result with a temp file passed through Constans.headUrl, checks the
 * cropper was started with that path, and returns the path as the cropper's result. Uploads are
 * checked in the screen's row text and in the record of member usrId 1.
 */
package com.stone.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.stone.picture.PicFloderList_Activity;
import com.stone.urtils.Constans;
import com.stone.urtils.SPrefUtils;
import com.stone.usercenter.CropImageActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Uploading the business licence and the ID card for verification. */
public class SfzRzActivityTest extends AppTestBase {
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    /** 设置 → 实名及营业执照认证, signed in. */
    private static SfzRzActivity open() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingActivity setting = SettingActivityTest.openSettings();
        Screen.tap(setting, "实名及营业执照认证");
        return Screen.next(setting, SfzRzActivity.class);
    }

    /** Taps the slot's picture, picks a picture from the album and returns it from the cropper. */
    private static void pick(SfzRzActivity rz, int slot) throws Exception {
        // Tapping the slot's picture opens the popup whose 相册 entry starts the album.
        Screen.tap(rz.findViewById(slot));
        Screen.tap(Screen.topWindow(), "相册");
        Intent album = Screen.started(rz, PicFloderList_Activity.class);
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), Base64.getDecoder().decode(PNG));
        Constans.headUrl = photo.getPath();
        shadowOf(rz).receiveResult(album, Activity.RESULT_OK, null);
        Intent crop = Screen.started(rz, CropImageActivity.class);
        assertEquals(photo.getPath(), crop.getStringExtra("repath"));
        // The cropper's result arrives with Constans.CLIP_PIC as its result code and the file path
        // under imgpath.
        shadowOf(rz).receiveResult(crop, Constans.CLIP_PIC, new Intent().putExtra("imgpath", photo.getPath()));
    }

    @Test
    public void licenceUploadIsStoredAndMarksVerified() throws Exception {
        SfzRzActivity rz = open();
        Screen.tap(rz, "提交认证");
        // With no picture picked, submitting is refused on the client.
        assertEquals("请上传营业执照", ShadowToast.getTextOfLatestToast());

        pick(rz, R.id.img_yyzz);
        Screen.tap(rz, "提交认证");
        // endsWith, because the licence row is the last text on the screen.
        waitFor(() -> Screen.text(rz).endsWith("|营业执照|已认证|"));
        String stored = server.db.byId("member", "usrId", "1").getString("license");
        assertFalse(stored.isEmpty());
        // The preference must hold the same licence value that the server stored.
        assertEquals(stored, SPrefUtils.getString("license", ""));
    }

    @Test
    public void idCardNeedsBothSides() throws Exception {
        SfzRzActivity rz = open();
        pick(rz, R.id.img_sfz_zm);
        Screen.tap(rz, "提交实名");
        // With only the front picked, submitting is refused with a toast.
        assertEquals("请上传身份证正反面", ShadowToast.getTextOfLatestToast());

        pick(rz, R.id.img_sfz_bm);
        Screen.tap(rz, "提交实名");
        waitFor(() -> Screen.text(rz).contains("|身份证背面|已认证|"));
        // The back side is stored in identity2 once both sides are sent.
        assertFalse(server.db.byId("member", "usrId", "1").getString("identity2").isEmpty());
    }
}
