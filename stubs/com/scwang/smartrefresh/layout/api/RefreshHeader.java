package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for the SmartRefreshLayout library (not served): the view shown above the content
 * while pulling down and refreshing.
 */
public interface RefreshHeader extends RefreshInternal {
}
