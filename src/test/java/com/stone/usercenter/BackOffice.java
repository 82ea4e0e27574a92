package com.stone.usercenter;

import static com.scb.scb126.Screen.*;
import static org.junit.Assert.assertEquals;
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
import org.robolectric.Robolectric;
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
        waitFor(() -> main.findViewById(R.id.tv_setting_name) != null && ((TextView) main.findViewById(R.id.tv_setting_name)).length() > 0
                && find(main.getWindow().getDecorView(), entry) != null);
        tap(main, entry);
        return opened(main, cls);
    }

    /** The screen of class cls that `from` starts (at once, or once the server has answered), built with the app's Intent. */
    static <T extends Activity> T opened(Activity from, Class<T> cls) {
        Intent[] to = new Intent[1];
        waitFor(() -> (to[0] = started(from, cls)) != null);
        return Robolectric.buildActivity(cls, to[0]).setup().get();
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

    /** A person taps the field of screen a showing `shown` (its hint or its text) and types s (Screen.type for an activity). */
    static void enter(Activity a, String shown, String s) {
        type(a.getWindow().getDecorView(), shown, s);
    }

    /** A finger on the field or picker of screen a that shows `hint` as its hint (while it holds nothing) or as its text. */
    static void tapField(Activity a, String hint) {
        View root = a.getWindow().getDecorView();
        layout(root);
        TextView f = hinted(root, hint);
        if (f == null) {
            throw new AssertionError("no field shows " + hint + " in " + text(root));
        }
        tap(f);
    }

    private static TextView hinted(View v, String hint) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && (hint.contentEquals(((TextView) v).getText())
                || ((TextView) v).length() == 0 && hint.contentEquals(String.valueOf(((TextView) v).getHint())))) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView f = hinted(((ViewGroup) v).getChildAt(i), hint);
            if (f != null) {
                return f;
            }
        }
        return null;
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
