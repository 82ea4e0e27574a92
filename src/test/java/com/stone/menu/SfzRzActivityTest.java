package com.stone.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.PopupWindow;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.stone.urtils.Constans;
import com.stone.urtils.SPrefUtils;
import com.stone.usercenter.CropImageActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J46: uploading the business licence and the ID card for verification. */
public class SfzRzActivityTest extends AppTestBase {
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    /** Taps the slot, picks a picture from the album and returns it from the cropper. */
    private static void pick(ActivityController<SfzRzActivity> c, int slot) throws Exception {
        SfzRzActivity rz = c.get();
        rz.findViewById(slot).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        Intent album = shadowOf(rz).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), Base64.getDecoder().decode(PNG));
        Constans.headUrl = photo.getPath();
        c.pause();
        shadowOf(rz).receiveResult(album, Activity.RESULT_OK, null);
        Intent crop = shadowOf(rz).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(photo.getPath(), crop.getStringExtra("repath"));
        shadowOf(rz).receiveResult(crop, Constans.CLIP_PIC, new Intent().putExtra("imgpath", photo.getPath()));
        c.resume();
    }

    @Test
    public void licenceUploadIsStoredAndMarksVerified() throws Exception {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<SfzRzActivity> c = Robolectric.buildActivity(SfzRzActivity.class).setup();
        Button licence = c.get().findViewById(R.id.button_zzrz);
        licence.performClick();
        assertEquals("请上传营业执照", ShadowToast.getTextOfLatestToast());

        pick(c, R.id.img_yyzz);
        licence.performClick();
        waitFor(() -> "已认证".equals(licence.getText().toString()));
        String stored = server.db.byId("member", "usrId", "1").getString("license");
        assertFalse(stored.isEmpty());
        assertEquals(stored, SPrefUtils.getString("license", ""));
    }

    @Test
    public void idCardNeedsBothSides() throws Exception {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<SfzRzActivity> c = Robolectric.buildActivity(SfzRzActivity.class).setup();
        Button id = c.get().findViewById(R.id.button_sfrz);
        pick(c, R.id.img_sfz_zm);
        id.performClick();
        assertEquals("请上传身份证正反面", ShadowToast.getTextOfLatestToast());

        pick(c, R.id.img_sfz_bm);
        id.performClick();
        waitFor(() -> "已认证".equals(id.getText().toString()));
        assertFalse(server.db.byId("member", "usrId", "1").getString("identity2").isEmpty());
    }
}
