package com.stone.Tools.mzbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * One page of an MZBannerView: createView builds the page's view, onBind fills it with the
 * page's data.
 */
public interface MZViewHolder<T> {

    View createView(Context context);

    void onBind(Context context, int position, T data);
}
