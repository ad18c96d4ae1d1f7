package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout: the served 3.0.0-alpha interface under its
 * 1.x name, implemented by com.scwang.smartrefresh.layout.SmartRefreshLayout.
 */
public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
