package com.stone.usercenter;

import static com.scb.scb126.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.TextView;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.seldalix.MainActivity;
import com.stone.picture.ClipImageActivity;
import com.stone.picture.PicFloderList_Activity;
import com.stone.urtils.Constans;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Base of the back-office tests: the pickers' hand-over reset, and the gallery and crop steps they share. */
abstract class BackOffice extends AppTestBase {

    /** The pickers hand their choices over in Constans; each test starts as a fresh app does, with none. */
    @Before
    public void noPickedValues() {
        Constans.headUrl = "";
        Constans.clip_picture = "";
        Constans.publish_pics.clear();
        Constans.current.clear();
        Constans.isTejia = 0;
        Constans.setPid = null;
        Constans.setPname = null;
        Constans.setMaketId = null;
        Constans.setMaketNm = null;
        Constans.sysTpid = null;
        Constans.sysTpnm = null;
        Constans.setColour = null;
    }

    /** From the start: the bottom tab 我的, once it shows who is signed in, then its entry showing `entry`. */
    static <T extends Activity> T fromUserCentre(String entry, Class<T> cls) {
        MainActivity main = start();
        tap(main, "我的");
        waitFor(() -> ((TextView) main.findViewById(R.id.tv_setting_name)).length() > 0);
        tap(main, entry);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return next(main, cls);
    }

    /** From the start: 我的 → the back office page `page` (企业管理, 市场管理 …) → its entry `entry`. */
    static <T extends Activity> T backOffice(String page, String entry, Class<T> cls) {
        QiyeManagerActivity m = fromUserCentre(page, QiyeManagerActivity.class);
        tap(m, entry);
        return next(m, cls);
    }

    /** A long press on what shows s on screen a (Screen.longPress for an activity, as Screen.tap has). */
    static void hold(Activity a, String s) {
        longPress(a.getWindow().getDecorView(), s);
    }

    /** A picture file on the device, as the gallery picker hands its path back. */
    static String picture(String name) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
        Bitmap bm = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        bm.eraseColor(Color.GRAY);
        try (FileOutputStream o = new FileOutputStream(f)) {
            bm.compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        return f.getPath();
    }

    /** In the gallery screen `from` has just opened, the user picks these pictures (Constans.publish_pics). */
    static void pickMany(Activity from, String... names) throws IOException {
        Intent g = started(from);
        assertEquals(PicFloderList_Activity.class.getName(), g.getComponent().getClassName());
        Constans.publish_pics.clear();
        for (String n : names) {
            Constans.publish_pics.add(picture(n));
        }
        shadowOf(from).receiveResult(g, Activity.RESULT_OK, null);
    }

    /** In the gallery screen `from` has just opened, the user picks one picture (Constans.headUrl). */
    static void pickOne(Activity from, String name) throws IOException {
        Intent g = started(from);
        assertEquals(PicFloderList_Activity.class.getName(), g.getComponent().getClassName());
        Constans.headUrl = picture(name);
        shadowOf(from).receiveResult(g, Activity.RESULT_OK, null);
    }

    /** In the crop screen `from` has just opened, the user accepts the proposed frame. */
    static void crop(Activity from) {
        CropImageActivity c = next(from, CropImageActivity.class);
        click(c.getWindow().getDecorView(), "确定");
        assertTrue(c.isFinishing());
        back(from, c);
    }

    /** In the clip screen `from` has just opened, the user accepts the proposed frame. */
    static void clip(Activity from) {
        ClipImageActivity c = next(from, ClipImageActivity.class);
        layout(c.getWindow().getDecorView());
        c.findViewById(R.id.tv_tijiao).performClick();
        assertTrue(c.isFinishing());
        back(from, c);
    }
}
