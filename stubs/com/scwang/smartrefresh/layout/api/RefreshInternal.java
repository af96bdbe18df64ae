package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Stand-in for the SmartRefreshLayout library (not served): what the layout needs from a header
 * or footer view.
 */
public interface RefreshInternal {

    @NonNull
    View getView();

    void setPrimaryColors(@ColorInt int... colors);

    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);
}
