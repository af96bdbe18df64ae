package com.scwang.smartrefresh.layout.constant;

/**
 * Stand-in for the SmartRefreshLayout library (not served): the states the stand-in layout goes
 * through. Only the ones it uses.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    PullUpToLoad,
    ReleaseToLoad,
    Loading
}
