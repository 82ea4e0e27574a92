package com.scb.scb126;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** What a screen shows: a layout pass over a view tree, then the texts that are on screen. */
public final class Screen {
    private Screen() {
    }

    /** Lays the tree out at the screen's width and a tall height, so long lists show many rows. */
    public static void layout(View root) {
        int width = root.getResources().getDisplayMetrics().widthPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, 4000);
    }

    /** The row view at an adapter position of a RecyclerView (headers count), after a layout pass. */
    public static View row(Activity a, int recyclerId, int position) {
        layout(a.getWindow().getDecorView());
        RecyclerView rv = a.findViewById(recyclerId);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The on-screen TextView showing this text, or null. */
    public static TextView find(View root, String text) {
        layout(root);
        return first(root, root, text);
    }

    private static TextView first(View v, View root, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && onScreen(v, root)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView f = first(((ViewGroup) v).getChildAt(i), root, text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Whether some of v lies inside every ancestor's bounds up to root (pages scrolled away don't). */
    private static boolean onScreen(View v, View root) {
        Rect r = new Rect(0, 0, v.getWidth(), v.getHeight());
        for (View c = v; c != root; c = (View) c.getParent()) {
            View p = (View) c.getParent();
            r.offset(c.getLeft() - p.getScrollX(), c.getTop() - p.getScrollY());
            if (!r.intersect(0, 0, p.getWidth(), p.getHeight())) {
                return false;
            }
        }
        return !r.isEmpty();
    }

    public static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    public static List<String> texts(View root) {
        layout(root);
        List<String> out = new ArrayList<>();
        collect(root, root, out);
        return out;
    }

    private static void collect(View v, View root, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && onScreen(v, root)) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), root, out);
            }
        }
    }
}
