package com.scb.scb126;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** What a user sees of a view tree after a layout pass: its visible texts, the view holding one, tapping it. */
public final class Shown {
    private Shown() {
    }

    /** Lays the view out on a 1080 px wide screen and joins its visible texts with '|'. */
    public static String text(View v) {
        layout(v);
        StringBuilder b = new StringBuilder();
        collect(v, b);
        return b.toString();
    }

    /** The direct child of parent (e.g. a list row) whose visible texts contain text, or null. */
    public static View child(ViewGroup parent, String text) {
        layout(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            StringBuilder b = new StringBuilder();
            collect(parent.getChildAt(i), b);
            if (b.toString().contains(text)) {
                return parent.getChildAt(i);
            }
        }
        return null;
    }

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, Math.max(v.getMeasuredHeight(), 1));
    }

    /** Lays root out on a tall screen (lists and grids of weight bind all their rows) and returns the visible TextView showing exactly s, or null. */
    public static TextView find(View root, String s) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 20000);
        return text(root, s);
    }

    /** The list row (child of a RecyclerView or AdapterView) showing exactly s, after a layout pass; fails if not shown. */
    public static View row(View root, String s) {
        View v = shown(root, s);
        while (!(v.getParent() instanceof RecyclerView || v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Taps s as a user does: the nearest clickable view or list row holding it, after a layout pass; fails if not shown. */
    public static void tap(View root, String s) {
        View v = shown(root, s);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int pos = list.getPositionForView(v);
                list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
                return;
            }
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View shown(View root, String s) {
        View v = find(root, s);
        if (v == null) {
            throw new AssertionError("not shown: " + s);
        }
        return v;
    }

    /** The first visible TextView under root whose text equals s, or null (no layout pass). */
    private static TextView text(View root, String s) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && s.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = text(((ViewGroup) root).getChildAt(i), s);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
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
}
