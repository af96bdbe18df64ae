package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Stand-in for the SmartRefreshLayout library (not served): called when a refresh starts, by a
 * pull past the header or by autoRefresh. The listener ends it with finishRefresh.
 */
public interface OnRefreshListener {

    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
