/*
 * Checks that a photo taken from the camera screen comes back even though the screen was destroyed
 * and rebuilt while the camera app was in front. The test reaches the screen via 企业商圈 → 发布 → 录制
 * and builds CameraActivity from the intent it was started with. It taps 拍照 and serves bytes at
 * the capture intent's output Uri. Then it recreates the screen from saved state and hands the
 * camera result to the new instance. The result must be code 101, with a "path" extra naming a
 * file that holds those same bytes.
 */
package com.stone.video;

import static com.scb.scb126.Screen.topWindow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The camera screen (video tab 发布 → 录制): what the device camera took is handed back as a file. */
public class CameraActivityTest extends AppTestBase {

    @Test
    public void aPictureTakenWhileTheScreenWasRebuiltIsHandedBack() throws Exception {
        signIn();
        // The permissions are granted before MainActivity starts, so no permission prompt
        // interrupts the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        MainActivity main = Screen.start();
        Screen.denyLocation(main);
        Screen.tap(main, "企业商圈");
        Screen.settle();
        Screen.tap(main, "发布");
        waitFor(() -> Screen.text(topWindow()).contains("录制"));
        Screen.tap(topWindow(), "录制");
        // A one-element array lets the lambda below store the captured intent.
        Intent[] to = new Intent[1];
        waitFor(() -> (to[0] = Screen.started(main, CameraActivity.class)) != null);
        // Under Robolectric a started activity is only recorded, so CameraActivity is built by
        // hand from that intent.
        ActivityController<CameraActivity> c = Robolectric.buildActivity(CameraActivity.class, to[0]).setup();
        Screen.tap(c.get(), "拍照");
        Intent shot = shadowOf(c.get()).getNextStartedActivity();
        byte[] jpeg = "jpeg bytes of the picture".getBytes();
        // Registering the stream at the EXTRA_OUTPUT Uri stands in for the camera app writing the
        // photo there.
        shadowOf(c.get().getContentResolver()).registerInputStream((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT),
                new ByteArrayInputStream(jpeg));
        // while the camera app is in front, the system drops this screen and later builds it anew
        Bundle state = new Bundle();
        // Pause, stop, save state, destroy: the order the system follows when it drops a
        // background activity.
        c.pause().stop().saveInstanceState(state).destroy();
        // Only the original intent and the saved Bundle carry over to the new instance.
        CameraActivity again = Robolectric.buildActivity(CameraActivity.class, to[0]).setup(state).get();
        // The result carries no data Intent, so the rebuilt screen has to find the picture's
        // location itself.
        shadowOf(again).receiveResult(shot, Activity.RESULT_OK, null);
        assertEquals(101, shadowOf(again).getResultCode());
        // The file at "path" must hold exactly the bytes registered at the output Uri.
        assertArrayEquals(jpeg, Files.readAllBytes(Paths.get(shadowOf(again).getResultIntent().getStringExtra("path"))));
    }
}
