/*
 * Pages a RecyclerView with a PagerSnapHelper attached in every constructor. When scrolling goes
 * idle it asks the helper which child is snapped and maps that child to its adapter position. If
 * the position differs from mCurrentPosition, it updates the field and tells each listener the old
 * and new positions.
 */
package com.stone.Tools.recyclerviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView that moves one page (item) at a time: scrolling always settles with one item
 * snapped into place, and each settle on a different item is reported to the
 * OnPageChangedListeners.
 */
public class RecyclerViewPager extends RecyclerView {

    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private final List<OnPageChangedListener> mOnPageChangedListeners = new ArrayList<>();
    private int mCurrentPosition;

    public RecyclerViewPager(Context context) {
        super(context);
        mSnapHelper.attachToRecyclerView(this);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSnapHelper.attachToRecyclerView(this);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mSnapHelper.attachToRecyclerView(this);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // A new adapter starts again at position 0, so settling on 0 afterwards is not reported.
        mCurrentPosition = 0;
    }

    public void addOnPageChangedListener(OnPageChangedListener listener) {
        mOnPageChangedListeners.add(listener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || getLayoutManager() == null) {
            return;
        }
        View snapView = mSnapHelper.findSnapView(getLayoutManager());
        if (snapView == null) {
            return;
        }
        int position = getChildAdapterPosition(snapView);
        // A snapped view without an adapter position is ignored, and settling again on the current
        // page sends nothing.
        if (position != NO_POSITION && position != mCurrentPosition) {
            int oldPosition = mCurrentPosition;
            mCurrentPosition = position;
            // Listeners are called over a copy, so one that adds a listener during the callback
            // does not disturb the loop.
            for (OnPageChangedListener listener : new ArrayList<>(mOnPageChangedListeners)) {
                listener.OnPageChanged(oldPosition, position);
            }
        }
    }

    public interface OnPageChangedListener {
        void OnPageChanged(int oldPosition, int newPosition);
    }
}
