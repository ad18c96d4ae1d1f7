package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Stand-in for SmartRefreshLayout 1.x's OnLoadMoreListener: a 1.x listener that the served
 * 3.0.0-alpha layout accepts as its own; the layout it passes is the 1.x SmartRefreshLayout.
 */
public interface OnLoadMoreListener extends com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {

    void onLoadMore(RefreshLayout refreshLayout);

    @Override
    default void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // The cast throws ClassCastException unless the layout is the 1.x SmartRefreshLayout; in
        // 1.x the listener only ever gets a 1.x layout.
        onLoadMore((RefreshLayout) refreshLayout);
    }
}
