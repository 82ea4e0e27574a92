/*
 * A thin front over RecyclerViewStateUtils. The plain methods pass straight through to it. The
 * methods ending in 1 translate between LoadingFooter1.State and LoadingFooter.State by constant
 * name, so the two enums must keep the same constant names or valueOf throws. Reading and writing
 * both go through the wrapper adapter's single footer view.
 */
package com.stone.recyclerview.util;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.stone.recyclerview.view.LoadingFooter;
import com.stone.recyclerview.view.LoadingFooter1;

/**
 * Load-more footer of the lists wrapped in a FooterRecyclerViewAdapter. The methods ending in 1
 * use the dark LoadingFooter1 of the video lists.
 */
public class RecyclerViewFootStateUtils {

    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        return RecyclerViewStateUtils.getFooterViewState(recyclerView);
    }

    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        RecyclerViewStateUtils.setFooterViewState(recyclerView, state);
    }

    public static void setFooterViewState(Activity instance, RecyclerView recyclerView, int pageSize,
                                          LoadingFooter.State state, View.OnClickListener errorListener) {
        RecyclerViewStateUtils.setFooterViewState(instance, recyclerView, pageSize, state, errorListener);
    }

    public static LoadingFooter1.State getFooterViewState1(RecyclerView recyclerView) {
        LoadingFooter footer = RecyclerViewStateUtils.getLoadingFooter(recyclerView);
        // A plain LoadingFooter, or no footer at all, reads as Normal here even while a plain
        // footer shows Loading; only a LoadingFooter1 reports its real state.
        return footer instanceof LoadingFooter1 ? ((LoadingFooter1) footer).getFooterState() : LoadingFooter1.State.Normal;
    }

    public static void setFooterViewState1(RecyclerView recyclerView, LoadingFooter1.State state) {
        // Sets whatever footer is present, light or dark, because the state is mapped by name onto
        // LoadingFooter.State; this overload never adds a footer.
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.valueOf(state.name()));
    }

    public static void setFooterViewState1(Activity instance, RecyclerView recyclerView, int pageSize,
                                           LoadingFooter1.State state, View.OnClickListener errorListener) {
        // true makes obtainFooter create a dark LoadingFooter1 when the list has no footer; an
        // existing plain footer is reused as it is.
        LoadingFooter footer = RecyclerViewStateUtils.obtainFooter(instance, recyclerView, pageSize, true);
        if (footer != null) {
            footer.setState(LoadingFooter.State.valueOf(state.name()));
            // Only the error footer is tappable; every other state clears the listener, so an old
            // retry handler cannot fire.
            footer.setOnClickListener(state == LoadingFooter1.State.NetWorkError ? errorListener : null);
            // The adapter's last position is the footer row, so this brings the footer into view.
            recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
        }
    }
}
