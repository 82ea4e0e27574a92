package com.stone.recyclerview.util;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.stone.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.recyclerview.view.LoadingFooter1;

/**
 * Reads and sets the load-more footer of a list whose adapter is a
 * HeaderAndFooterRecyclerViewAdapter.
 */
public class RecyclerViewStateUtils {

    /**
     * The footer's state; Normal while the list has no footer.
     */
    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        LoadingFooter footer = getLoadingFooter(recyclerView);
        return footer == null ? LoadingFooter.State.Normal : footer.getState();
    }

    /**
     * Sets the state of the footer, if there is one, and refreshes the list, so that rows
     * appended to the inner adapter's data since the last notify are shown.
     */
    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        LoadingFooter footer = getLoadingFooter(recyclerView);
        if (footer != null) {
            footer.setState(state);
        }
        if (recyclerView.getAdapter() instanceof HeaderAndFooterRecyclerViewAdapter) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Shows the footer in the given state and scrolls to it, adding it first if the list has
     * none. A list whose inner adapter holds fewer than pageSize rows is a single page and gets
     * no footer. errorListener is called on a tap of the NetWorkError footer.
     */
    public static void setFooterViewState(Activity instance, RecyclerView recyclerView, int pageSize,
                                          LoadingFooter.State state, View.OnClickListener errorListener) {
        LoadingFooter footer = obtainFooter(instance, recyclerView, pageSize, false);
        if (footer != null) {
            footer.setState(state);
            footer.setOnClickListener(state == LoadingFooter.State.NetWorkError ? errorListener : null);
            recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
        }
    }

    /**
     * The list's footer, or a new one added to it: a LoadingFooter1 when dark is set. Null when
     * the activity is finishing, the adapter is no wrapper, or the rows fill less than a page.
     */
    static LoadingFooter obtainFooter(Activity instance, RecyclerView recyclerView, int pageSize, boolean dark) {
        if (instance == null || instance.isFinishing()
                || !(recyclerView.getAdapter() instanceof HeaderAndFooterRecyclerViewAdapter)) {
            return null;
        }
        HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();
        if (adapter.getInnerAdapter().getItemCount() < pageSize) {
            return null;
        }
        LoadingFooter footer = getLoadingFooter(recyclerView);
        if (footer == null) {
            footer = dark ? new LoadingFooter1(instance) : new LoadingFooter(instance);
            adapter.addFooterView(footer);
        }
        return footer;
    }

    static LoadingFooter getLoadingFooter(RecyclerView recyclerView) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            View footer = ((HeaderAndFooterRecyclerViewAdapter) adapter).getFooterView();
            if (footer instanceof LoadingFooter) {
                return (LoadingFooter) footer;
            }
        }
        return null;
    }
}
