package com.scb.scb126;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** What a user sees of a view tree after a layout pass: its visible texts, and the view holding one. */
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
