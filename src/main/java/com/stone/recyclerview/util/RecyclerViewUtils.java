package com.stone.recyclerview.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.HeaderAndFooterRecyclerViewAdapter;

/**
 * Puts a header view on the wrapping adapter of a list. The adapter must be set first; a list
 * with another adapter is left as it is.
 */
public class RecyclerViewUtils {

    /**
     * Header of a CustRecyclerView list wrapped in a HeaderAndFooterRecyclerViewAdapter.
     */
    public static void setHeaderView(RecyclerView recyclerView, View view) {
        if (recyclerView.getAdapter() instanceof HeaderAndFooterRecyclerViewAdapter) {
            ((HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter()).setHeaderView(view);
        }
    }

    /**
     * Header of a list wrapped in a FooterRecyclerViewAdapter.
     */
    public static void setHeaderView1(RecyclerView recyclerView, View view) {
        if (recyclerView.getAdapter() instanceof FooterRecyclerViewAdapter) {
            ((FooterRecyclerViewAdapter) recyclerView.getAdapter()).setHeaderView(view);
        }
    }
}
