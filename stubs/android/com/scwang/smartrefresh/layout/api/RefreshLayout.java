// Stand-in for SmartRefreshLayout v1's layout interface (com.scwang.smartrefresh.layout), which no
// registry here serves. Written from the app's callers.
package com.scwang.smartrefresh.layout.api;

/**
 * What a refresh or load-more listener may tell the layout that called it.
 */
public interface RefreshLayout {
    void finishLoadMore();

    void finishLoadMoreWithNoMoreData();

    void setNoMoreData(boolean noMoreData);
}
