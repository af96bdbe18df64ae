package com.scwang.smartrefresh.layout.api;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Stand-in for the SmartRefreshLayout library (not served): makes the footer of every layout
 * that has none in its XML.
 */
public interface DefaultRefreshFooterCreator {

    @NonNull
    RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout);
}
