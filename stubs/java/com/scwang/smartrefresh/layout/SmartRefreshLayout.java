package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by any registry): hands
 * on to the served 3.0.0-alpha layout, which wraps one scrolling child, calls the refresh listener
 * when pulled down at the top and the load-more listener when pulled up at the end, and keeps the
 * static default header and footer creators. It adds the 1.x RefreshLayout type that the 1.x
 * listeners and creators receive.
 */
public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
