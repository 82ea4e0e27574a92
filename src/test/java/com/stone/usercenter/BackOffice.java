package com.stone.usercenter;

import static com.scb.scb126.Screen.*;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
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
        return fromUserCentre(start(), entry, cls);
    }

    /** On the main screen: the bottom tab 我的, once it shows who is signed in, then its entry showing `entry`. */
    static <T extends Activity> T fromUserCentre(MainActivity main, String entry, Class<T> cls) {
        tap(main, "我的");
        waitFor(() -> main.findViewById(R.id.tv_setting_name) != null && ((TextView) main.findViewById(R.id.tv_setting_name)).length() > 0
                && shows(main.getWindow().getDecorView(), entry));
        tap(main, entry);
        return next(main, cls);
    }

    /** Whether v or a view in it that is not hidden shows the text s (on screen, or a swipe away). */
    private static boolean shows(View v, String s) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof TextView && s.contentEquals(((TextView) v).getText())) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), s)) {
                return true;
            }
        }
        return false;
    }

    /** From the start: 我的 → the back office page `page` (企业管理, 市场管理 …) → its entry `entry`. */
    static <T extends Activity> T backOffice(String page, String entry, Class<T> cls) {
        QiyeManagerActivity m = fromUserCentre(page, QiyeManagerActivity.class);
        tap(m, entry);
        return next(m, cls);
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
        Intent g = started(from, PicFloderList_Activity.class);
        assertNotNull(g);
        Constans.publish_pics.clear();
        for (String n : names) {
            Constans.publish_pics.add(picture(n));
        }
        shadowOf(from).receiveResult(g, Activity.RESULT_OK, null);
    }

    /** In the gallery screen `from` has just opened, the user picks one picture (Constans.headUrl). */
    static void pickOne(Activity from, String name) throws IOException {
        Intent g = started(from, PicFloderList_Activity.class);
        assertNotNull(g);
        Constans.headUrl = picture(name);
        shadowOf(from).receiveResult(g, Activity.RESULT_OK, null);
    }

    /** In the crop screen `from` has just opened, the user accepts the proposed frame. */
    static void crop(Activity from) {
        CropImageActivity c = next(from, CropImageActivity.class);
        tap(c, "确定");
        assertTrue(c.isFinishing());
        back(from, c);
    }

    /** In the clip screen `from` has just opened, the user accepts the proposed frame. */
    static void clip(Activity from) {
        ClipImageActivity c = next(from, ClipImageActivity.class);
        tap(c, "确定");
        assertTrue(c.isFinishing());
        back(from, c);
    }
}
