package com.stone.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The wrapper of the lists on plain RecyclerViews: the inner adapter's rows, a header set by
 * RecyclerViewUtils.setHeaderView1 and the load-more footer of RecyclerViewFootStateUtils.
 */
@SuppressWarnings("rawtypes")
public class FooterRecyclerViewAdapter extends HeaderAndFooterRecyclerViewAdapter {

    public FooterRecyclerViewAdapter(Context context, RecyclerView.Adapter innerAdapter) {
        super(context, innerAdapter);
    }
}
