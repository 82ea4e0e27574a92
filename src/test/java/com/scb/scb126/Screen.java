package com.scb.scb126;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.RequestQueue;
import com.seldalix.MainActivity;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.splash.AdvertisementViewActivity;
import com.stone.splash.SplashActivity;
import com.stone.urtils.CommonUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * What a person sees of a screen and does on it: a layout pass, the texts on screen, list rows, the
 * screens a tap started, and taps that are touches (a finger down and up through the window at the
 * centre of what shows a given text or picture).
 */
public final class Screen {
    private Screen() {
    }

    // ---- The start

    /** From the launcher: SplashActivity, its first-run agreement answered 同意 by touch, on to MainActivity, its privacy notice answered 同意. */
    public static MainActivity start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        tap(agreement.getWindow().getDecorView(), "同意");
        AppTestBase.waitFor(splash::isFinishing);
        MainActivity main = next(splash, MainActivity.class);
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != agreement && privacy != null && privacy.isShowing() && find(dialog(), "同意") != null) {
            tap(dialog(), "同意");
        }
        return main;
    }

    /** The system's location request that main makes after the privacy notice, answered 拒绝. */
    public static void denyLocation(Activity main) {
        ShadowActivity.PermissionsRequest r = shadowOf(main).getLastRequestedPermission();
        int[] denied = new int[r.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        main.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, denied);
    }

    /** From the start, the home tab titled `tab` tapped. */
    public static MainActivity homeTab(String tab) {
        MainActivity main = start();
        tap(main, tab);
        return main;
    }

    /** The window of the dialog shown last. */
    public static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    // ---- Seeing

    /**
     * Lays out the window that root is in at the display's size (a phone's width, and tall enough
     * that long lists show and bind all their rows: robolectric.properties), as the window's own
     * layout pass does, so what is found stays where a touch lands; views keep their places in it.
     */
    public static void layout(View root) {
        root = root.getRootView();
        DisplayMetrics d = root.getResources().getDisplayMetrics();
        root.measure(View.MeasureSpec.makeMeasureSpec(d.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(d.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, d.widthPixels, d.heightPixels);
        scroll(root);
        scroll(root);
    }

    /** Lets each view move its scroll on, as drawing a frame does (a pager turning to the tab tapped, then coming to rest). */
    private static void scroll(View v) {
        v.computeScroll();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                scroll(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    public static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** The texts on screen under root, after a layout pass, in tree order. */
    public static List<String> texts(View root) {
        layout(root);
        List<String> out = new ArrayList<>();
        collect(root, root, out);
        return out;
    }

    /** The texts on screen, joined with '|' (each followed by one). */
    public static String text(Activity a) {
        return text(a.getWindow().getDecorView());
    }

    public static String text(View root) {
        StringBuilder b = new StringBuilder();
        for (String s : texts(root)) {
            b.append(s).append('|');
        }
        return b.toString();
    }

    /** The on-screen TextView showing exactly s (its text, or the hint of an empty field), after a layout pass, or null. */
    public static TextView find(View root, String s) {
        layout(root);
        return first(root, s, TextView.class);
    }

    /** The direct child of parent (e.g. a list row) whose on-screen texts contain text, or null. */
    public static View child(ViewGroup parent, String text) {
        layout(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            List<String> shown = new ArrayList<>();
            collect(parent.getChildAt(i), parent, shown);
            if (String.join("|", shown).contains(text)) {
                return parent.getChildAt(i);
            }
        }
        return null;
    }

    /** The row of the list listId whose texts contain text; fails if none. */
    public static View row(Activity a, int listId, String text) {
        layout(a.getWindow().getDecorView());
        ViewGroup list = a.findViewById(listId);
        View row = child(list, text);
        if (row == null) {
            throw new AssertionError("no row shows " + text + " in " + text(list));
        }
        return row;
    }

    /** The list row (child of a RecyclerView or AdapterView) showing exactly s; fails if not shown. */
    public static View row(View root, String s) {
        View v = shown(root, s);
        while (!(v.getParent() instanceof RecyclerView || v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The row view at an adapter position of a RecyclerView (headers count), after a layout pass. */
    public static View row(Activity a, int recyclerId, int position) {
        layout(a.getWindow().getDecorView());
        RecyclerView rv = a.findViewById(recyclerId);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Each row's view of the given id, the list laid out tall enough for all its rows. */
    public static List<View> rows(ViewGroup list, int id) {
        List<View> out = new ArrayList<>();
        if (list == null) {
            return out;
        }
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v != null) {
                out.add(v);
            }
        }
        return out;
    }

    /** Like rows, but each row's whole view (the list's child holding a view of that id). */
    public static List<View> items(ViewGroup list, int id) {
        List<View> out = new ArrayList<>();
        for (View v : rows(list, id)) {
            while (v.getParent() != list) {
                v = (View) v.getParent();
            }
            out.add(v);
        }
        return out;
    }

    /** The root view of the window shown last (a popup or dialog). */
    public static View topWindow() {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        return windows.get(windows.size() - 1);
    }

    // ---- Touching

    public static void tap(Activity a, String s) {
        tap(a.getWindow().getDecorView(), s);
    }

    /** A finger on what shows s under root (a window's view or a part of it), as a person taps a label. */
    public static void tap(View root, String s) {
        pause();
        touch(shown(root, s), false, s);
    }

    /** A finger on v, a picture (or field) that the screen shows. */
    public static void tap(View v) {
        pause();
        touch(v, false, null);
    }

    public static void type(Activity a, String hint, String s) {
        type(a.getWindow().getDecorView(), hint, s);
    }

    /** A person taps the field showing `hint` (its hint, or its text) under root and types s into it, in place of what it held. */
    public static void type(View root, String hint, String s) {
        pause();
        EditText field = (EditText) shown(root, hint, EditText.class);
        touch(field, false, hint);
        field.setText(s);
    }

    public static void longPress(Activity a, String s) {
        longPress(a.getWindow().getDecorView(), s);
    }

    public static void longPress(View root, String s) {
        pause();
        touch(shown(root, s), true, s);
    }

    public static void longPress(View v) {
        pause();
        touch(v, true, null);
    }

    /**
     * Taps are a moment apart: what the last one started (a page turning, a layout pass) has run its
     * course, and the app's double-tap guard sees the last tap long past.
     */
    private static void pause() {
        try {
            Field last = CommonUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        idle(700);
    }

    /**
     * Sends a finger down and up through v's window at the centre of the part of v that is on screen,
     * so the view under the finger gets it, as on a device.
     */
    private static void touch(View v, boolean longPress, String label) {
        View root = v.getRootView();
        layout(root);
        Rect r = onScreen(v, root);
        String what = (label != null ? "\"" + label + "\"" : "a picture") + " (" + where(v) + ")";
        assertTrue("not on screen: " + what, v.isShown() && r != null && showsSomething(v));
        assertTrue("under the status bar: " + what, r.exactCenterY() > statusBar(root));
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0);
        down.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        boolean taken = root.dispatchTouchEvent(down);
        if (!taken) {
            throw new AssertionError("nothing under " + what + " takes the touch");
        }
        // The clock moves in small steps while the finger is down: a check that the tap's own check
        // posts (a list row's long-press) comes due before the finger lifts.
        for (int held = 0; longPress && held < ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100; held += 20) {
            idle(20);
        }
        MotionEvent up = MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                r.exactCenterX(), r.exactCenterY(), 0);
        up.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        root.dispatchTouchEvent(up);
        idle(ViewConfiguration.getPressedStateDuration() + 50);
    }

    /**
     * The height of the status bar's strip over the top of root's window where the window lies under a
     * bar it tints (FLAG_TRANSLUCENT_STATUS), else 0: on a phone the bar takes the touches in it, and a
     * finger centred on its lower edge lands half on it.
     */
    private static int statusBar(View root) {
        boolean under = root.getLayoutParams() instanceof WindowManager.LayoutParams
                && (((WindowManager.LayoutParams) root.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        return under && root.getRootWindowInsets() != null ? root.getRootWindowInsets().getInsets(WindowInsets.Type.statusBars()).top : 0;
    }

    private static void idle(long ms) {
        AppTestBase.idleFor(ms);
    }

    /** Whether v shows a person something: a text, a picture, or a child that does. */
    private static boolean showsSomething(View v) {
        if (v.getVisibility() != View.VISIBLE || v.getWidth() == 0 || v.getHeight() == 0) {
            return false;
        }
        if (v instanceof TextView && (((TextView) v).getText().length() > 0 || ((TextView) v).getHint() != null)
                || v instanceof ImageView && ((ImageView) v).getDrawable() != null || v.getBackground() != null) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (showsSomething(((ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The ids from v up to its window, and the layout that declares the most of them (the first among them). */
    private static String where(View v) {
        List<String> ids = new ArrayList<>();
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if ((c.getId() >>> 24) == 0x7f) {
                ids.add(c.getResources().getResourceEntryName(c.getId()));
            }
        }
        String best = "?";
        int most = 0;
        File[] files = new File("src/main/res/layout").listFiles();
        for (int i = 0; files != null && !ids.isEmpty() && i < files.length; i++) {
            try {
                String xml = new String(Files.readAllBytes(files[i].toPath()), "UTF-8");
                int n = 0;
                for (String id : ids) {
                    n += xml.contains("@+id/" + id + "\"") ? 1 : 0;
                }
                if (xml.contains("@+id/" + ids.get(0) + "\"") && n > most) {
                    most = n;
                    best = files[i].getName();
                }
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        return "ids " + String.join(" < ", ids) + "; layout " + best;
    }

    /** The view showing s on screen; one scrolled out of its strip or list is first brought in, as a person swipes to it. */
    private static View shown(View root, String s) {
        return shown(root, s, TextView.class);
    }

    private static View shown(View root, String s, Class<? extends TextView> kind) {
        layout(root);
        View v = first(root, s, kind);
        for (TextView away : v == null ? showing(root, s, kind) : new ArrayList<TextView>()) {
            swipeTo(away);
            layout(root);
            if (onScreen(away, root) != null) {
                v = away;
                break;
            }
        }
        if (v == null) {
            throw new AssertionError("not shown: " + s + " in " + text(root));
        }
        return v;
    }

    /** Each scrolling parent of v (a tab strip, a list, a scroll view) brings the part holding v into view. */
    private static void swipeTo(View v) {
        Rect r = new Rect(0, 0, v.getWidth(), v.getHeight());
        for (View child = v; child.getParent() instanceof ViewGroup; child = (View) child.getParent()) {
            ViewGroup parent = (ViewGroup) child.getParent();
            Rect content = new Rect(r);
            content.offset(child.getScrollX(), child.getScrollY());
            parent.requestChildRectangleOnScreen(child, content, true);
            r.offset(child.getLeft() - parent.getScrollX(), child.getTop() - parent.getScrollY());
        }
    }

    /** The first view of that kind showing text on screen under root, or null. */
    private static TextView first(View root, String text, Class<? extends TextView> kind) {
        for (TextView t : showing(root, text, kind)) {
            if (onScreen(t, root) != null) {
                return t;
            }
        }
        return null;
    }

    /** The views of that kind showing text under root that are not hidden, on screen or scrolled away. */
    private static List<TextView> showing(View root, String text, Class<? extends TextView> kind) {
        List<TextView> out = new ArrayList<>();
        collect(root, text, kind, out);
        return out;
    }

    private static void collect(View v, String text, Class<? extends TextView> kind, List<TextView> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (kind.isInstance(v) && shows((TextView) v, text)) {
            out.add((TextView) v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), text, kind, out);
        }
    }

    /** Whether t shows text: as its text, or as the hint of a field that holds nothing. */
    private static boolean shows(TextView t, String text) {
        return text.contentEquals(t.getText()) || t.length() == 0 && t.getHint() != null && text.contentEquals(t.getHint());
    }

    /** The part of v inside every ancestor's bounds up to root, in root's coordinates; null if none (scrolled away, clipped). */
    private static Rect onScreen(View v, View root) {
        Rect r = new Rect(0, 0, v.getWidth(), v.getHeight());
        for (View c = v; c != root; c = (View) c.getParent()) {
            View p = (View) c.getParent();
            r.offset(c.getLeft() - p.getScrollX(), c.getTop() - p.getScrollY());
            if (!r.intersect(0, 0, p.getWidth(), p.getHeight())) {
                return null;
            }
        }
        return r.isEmpty() ? null : r;
    }

    private static void collect(View v, View root, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && onScreen(v, root) != null) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), root, out);
            }
        }
    }

    // ---- Following

    /** The next screen of class c that a started, skipping others (e.g. the app's resume ad); null if none. */
    public static Intent started(Activity a, Class<?> c) {
        Intent i;
        while ((i = shadowOf(a).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && c.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    /** The next screen the app started, or null; the ad StoneApplication shows on coming back is passed over. */
    public static Intent started(Activity from) {
        Intent i;
        do {
            i = shadowOf(from).getNextStartedActivity();
        } while (i != null && i.getComponent() != null
                && i.getComponent().getClassName().equals(AdvertisementViewActivity.class.getName()));
        return i;
    }

    /**
     * Follows the tap: the screen of class cls that `from` starts (at once, or once the server has
     * answered), built with the app's own Intent and shown once its window is up (a pager laid out
     * before that stays empty); other screens it started on the way are passed over.
     */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent[] to = new Intent[1];
        AppTestBase.waitFor(() -> (to[0] = started(from, cls)) != null);
        T a = Robolectric.buildActivity(cls, to[0]).setup().get();
        AppTestBase.waitFor(a.getWindow().getDecorView()::isAttachedToWindow);
        return a;
    }

    /** Hands the finished child's result back to the screen that started it for a result. */
    public static void back(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
    }

    /** Waits until the app's Volley requests have all been answered and their answers handed over. */
    public static void settle() {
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

    /** Waits for the screen to show text. */
    public static void waitShown(Activity a, String text) {
        AppTestBase.waitFor(() -> text(a).contains(text));
    }

    /** Scrolls list to its last row and lets it come to rest, as a person reaching the end of a page does. */
    public static void scrollToEnd(RecyclerView list) {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        idle(3000);
    }

    /** A finger's swipe moving the list by dy, left to come to rest. */
    public static void swipe(RecyclerView list, int dy) {
        list.smoothScrollBy(0, dy);
        idle(3000);
    }

    /**
     * The reload that pulling the page down starts: the spinner's settling animation ends by calling
     * the layout's listener, and this host draws no frames to run that animation, so the listener is
     * called as its end does.
     */
    public static void pullToRefresh(SwipeRefreshLayout layout) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
