package com.stone.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.picture.ClipImageActivity;
import com.stone.picture.PicFloderList_Activity;
import com.stone.splash.AdvertisementViewActivity;
import com.stone.urtils.Constans;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Set;

/** Base of the back-office tests: steps they share, following the app from screen to screen and reading what it shows. */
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

    /** Opens the back office page QiyeManagerActivity shows for isShow (as UserCenterFragment opens it). */
    static QiyeManagerActivity manager(int isShow) {
        return Robolectric.buildActivity(QiyeManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QiyeManagerActivity.class).putExtra("isShow", isShow))
                .setup().get();
    }

    /** Starts the screen that `from` has just started, with the app's own Intent. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent i = started(from);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /**
     * The next screen the app started, or null; the advertisement the application shows when it
     * comes to the front (StoneApplication) is passed over.
     */
    static Intent started(Activity from) {
        Intent i;
        do {
            i = shadowOf(from).getNextStartedActivity();
        } while (i != null && i.getComponent() != null
                && i.getComponent().getClassName().equals(AdvertisementViewActivity.class.getName()));
        return i;
    }

    /** Hands the finished child's result back to the screen that started it for a result. */
    static void back(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
    }

    /** Lays the screen out and returns the texts of its shown TextViews, joined by "|". */
    static String shown(Activity a) {
        return shown(a.getWindow().getDecorView());
    }

    static String shown(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        StringBuilder b = new StringBuilder();
        collect(root, b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            b.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), b);
            }
        }
    }

    /** The row view of the list whose text shows `text` (after a layout pass). */
    static View row(Activity a, int listId, String text) {
        ViewGroup list = a.findViewById(listId);
        shown(a);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shown(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + " in " + shown(list));
    }

    /** Taps the row of the AdapterView listId that shows text, as the list's item click. */
    static void pickRow(Activity a, int listId, String text) {
        AdapterView<?> list = a.findViewById(listId);
        View row = row(a, listId, text);
        int pos = list.getPositionForView(row);
        list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
    }

    /** A user's tap (or long press) on v: it must be on screen as tall as a finger's touch (10 px at least). */
    static void tap(View v, boolean longPress) {
        assertTrue("not shown: " + v, v.isShown() && v.getWidth() > 0 && v.getHeight() >= 10);
        if (longPress) {
            v.performLongClick();
        } else {
            v.performClick();
        }
    }

    /** Taps a view of the latest popup: a menu entry, or the confirm button of a wheel (its first entry chosen). */
    static void popup(int id) {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        shown(p.getContentView());
        tap(p.getContentView().findViewById(id), false);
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
        clickText(c, "确定");
        assertTrue(c.isFinishing());
        back(from, c);
    }

    /** In the clip screen `from` has just opened, the user accepts the proposed frame. */
    static void clip(Activity from) {
        ClipImageActivity c = next(from, ClipImageActivity.class);
        shown(c);
        c.findViewById(R.id.tv_tijiao).performClick();
        assertTrue(c.isFinishing());
        back(from, c);
    }

    /** Clicks the shown view whose text is `text`. */
    static void clickText(Activity a, String text) {
        shown(a);
        View v = find(a.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("nothing shows " + text + " in " + shown(a));
        }
        tap(v, false);
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Waits until the app's Volley requests have all been answered and their answers handed over. */
    static void settle() {
        AppTestBase.waitFor(() -> {
            try {
                Field f = HTTPUtils1.class.getDeclaredField("queue");
                f.setAccessible(true);
                RequestQueue q = (RequestQueue) f.get(null);
                if (q == null) {
                    return true;
                }
                Field c = RequestQueue.class.getDeclaredField("mCurrentRequests");
                c.setAccessible(true);
                Set<?> open = (Set<?>) c.get(q);
                synchronized (open) {
                    return open.isEmpty();
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Waits for the list's rows to show text. */
    static void waitShown(Activity a, String text) {
        AppTestBase.waitFor(() -> shown(a).contains(text));
    }
}
