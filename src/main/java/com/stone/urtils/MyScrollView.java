/*
 * Extends ScrollView so that one registered listener receives the current vertical scroll offset
 * each time the framework calls computeScroll.
 */
package com.stone.urtils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView的扩展类，用于监听ScrollView滚动事件的变化。
 */
public class MyScrollView extends ScrollView {
    //滚动监听器
    private OnScrollListener listener;
    //设置监听器
    public void setOnScrollListener(OnScrollListener li){
        // Only one listener is kept: a later call replaces the earlier one, and passing null stops
        // the callbacks.
        listener = li;
    }

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void computeScroll() {
        // The superclass runs first so that getScrollY already includes any scroll step in
        // progress when the listener reads it.
        super.computeScroll();
        if (listener!=null) {
            listener.onScroll(getScrollY());
        }
    }

    /**
     * 滚动监听器的接口，用setOnScrollListener添加滚动监听器。
     */
    public interface OnScrollListener{
        public void onScroll(int scrollY);
    }
}
