// Stand-in for SmartRefreshLayout v1's load-more listener (com.scwang.smartrefresh.layout), which
// no registry here serves. Written from the app's callers.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Told when the content reaches its end (auto load-more) or is pulled up past the footer.
 */
public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
