package com.scb.scb126;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.stone.menu.LoginActivity;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What a user sees: list rows after a layout pass, the popup on top, the screens opened. */
public final class ScreenProbe {
    private ScreenProbe() {
    }

    /** Signs another seed member (password 123456) in through LoginActivity, as AppTestBase.signIn does. */
    public static void signInAs(String tel) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_login_phone)).setText(tel);
        ((EditText) login.findViewById(R.id.edit_login_pwd)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        AppTestBase.waitFor(login::isFinishing);
    }

    /**
     * Taps a button that drops taps coming within 800 ms of the app's previous one
     * (CommonUtils.isFastDoubleClick), after that much time, as a user's separate tap.
     */
    public static void tap(View button) {
        try {
            Thread.sleep(850);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        button.performClick();
    }

    /** Lays list out tall enough for all its rows and returns each row's view of the given id. */
    public static List<View> rows(ViewGroup list, int id) {
        List<View> out = new ArrayList<>();
        if (list == null) {
            return out;
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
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

    /** Scrolls list to its last row and lets it come to rest, as a user reaching the end of a page does. */
    public static void scrollToEnd(RecyclerView list) {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** The root view of the window shown last (a popup or dialog). */
    public static View topWindow() {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        return windows.get(windows.size() - 1);
    }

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
}
