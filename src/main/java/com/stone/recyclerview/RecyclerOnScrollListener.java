package com.stone.recyclerview;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener of the paged lists. When scrolling comes to rest with the last row on screen
 * (an empty load-more footer counts once it lies within the bottom edge), onBottom is
 * called; lists override it to request their next page.
 */
public class RecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private static final String TAG = "RecyclerOnScroll";

    /**
     * Adapter position of the last visible row, updated on every scroll.
     */
    private int lastVisibleItemPosition = RecyclerView.NO_POSITION;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager != null
                && layoutManager.getChildCount() > 0
                && (lastVisibleItemPosition >= layoutManager.getItemCount() - 1 || endsOnScreen(recyclerView, layoutManager))) {
            onBottom();
        }
    }

    /** True when the last row (e.g. a load-more footer with no height) lies within the list's bottom edge. */
    private static boolean endsOnScreen(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        View last = layoutManager.findViewByPosition(layoutManager.getItemCount() - 1);
        return last != null && layoutManager.getDecoratedBottom(last) <= recyclerView.getHeight();
    }

    /**
     * Called when the list has stopped at its last row.
     */
    public void onBottom() {
        Log.d(TAG, "onBottom");
    }
}
