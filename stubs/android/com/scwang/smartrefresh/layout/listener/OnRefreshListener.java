// Stand-in for SmartRefreshLayout v1's refresh listener (com.scwang.smartrefresh.layout), which no
// registry here serves. Written from the app's callers.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Told when the user pulls the content down past the header (or autoRefresh is called).
 */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
