/*
 * Builds the footer row in code as a horizontal, centred LinearLayout holding a small ProgressBar
 * and a TextView, sized as a full-width RecyclerView row. setState is the one place that switches
 * visibility, padding and text. The constructor ends by calling it with Normal, so a new footer
 * takes no height. mState only records the last state for getState, which the footer helpers read
 * to decide what to show.
 */
package com.stone.recyclerview.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The load-more row at the end of a list: a spinner with "加载中…" while a page loads, "没有更多了"
 * once every row is shown, a retry hint after a network error, and nothing (no height) in the
 * Normal state.
 */
public class LoadingFooter extends LinearLayout {

    public enum State {
        Normal, TheEnd, Loading, NetWorkError
    }

    private State mState = State.Normal;
    private final ProgressBar mProgressBar;
    /**
     * Protected so that LoadingFooter1 can recolour the text after this constructor runs.
     */
    protected final TextView mTextView;
    private final int mVerticalPadding;

    public LoadingFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        float density = getResources().getDisplayMetrics().density;
        // 12 dp in pixels, e.g. 36 px at density 3; it is applied only in states other than
        // Normal.
        mVerticalPadding = (int) (12 * density);

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(mProgressBar);
        mTextView = new TextView(context);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTextView.setTextColor(Color.parseColor("#999999"));
        LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Leaves an 8 dp gap between the spinner and the text.
        textParams.leftMargin = (int) (8 * density);
        addView(mTextView, textParams);
        // Starts collapsed: both children are GONE and there is no padding.
        setState(State.Normal);
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        mState = state;
        // Normal hides both children and removes the padding, so the row has zero height. The
        // early return skips the text switch, which has no Normal case.
        if (state == State.Normal) {
            mProgressBar.setVisibility(View.GONE);
            mTextView.setVisibility(View.GONE);
            setPadding(0, 0, 0, 0);
            return;
        }
        setPadding(0, mVerticalPadding, 0, mVerticalPadding);
        // The spinner shows only while Loading; TheEnd and NetWorkError show text alone.
        mProgressBar.setVisibility(state == State.Loading ? View.VISIBLE : View.GONE);
        mTextView.setVisibility(View.VISIBLE);
        switch (state) {
            case Loading:
                mTextView.setText("加载中…");
                break;
            case TheEnd:
                mTextView.setText("没有更多了");
                break;
            case NetWorkError:
                mTextView.setText("网络不给力，点击重试");
                break;
        }
    }
}
