package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Stand-in for the SmartRefreshLayout library (not served): called when a load-more starts, by
 * scrolling the content to its end or pulling up past the footer. The listener ends it with
 * finishLoadMore.
 */
public interface OnLoadMoreListener {

    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
