package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for the SmartRefreshLayout library (not served): the view shown below the content
 * while pulling up and loading more.
 */
public interface RefreshFooter extends RefreshInternal {
}
