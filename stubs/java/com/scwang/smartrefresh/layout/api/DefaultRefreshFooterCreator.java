package com.scwang.smartrefresh.layout.api;

import android.content.Context;

/**
 * Stand-in for SmartRefreshLayout 1.x's DefaultRefreshFooterCreator: a 1.x creator that the served
 * 3.0.0-alpha layout accepts as its own creator; the layout it passes is the 1.x SmartRefreshLayout.
 */
public interface DefaultRefreshFooterCreator extends com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator {

    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);

    @Override
    default com.scwang.smart.refresh.layout.api.RefreshFooter createRefreshFooter(
            Context context, com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
        // The cast throws ClassCastException unless the layout is the 1.x SmartRefreshLayout; in
        // 1.x the creator only ever gets a 1.x layout.
        return createRefreshFooter(context, (RefreshLayout) layout);
    }
}
