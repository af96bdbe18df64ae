/*
 * Shows one centred word for each pull state, where the library's MaterialHeader draws a spinning
 * Material progress circle instead.
 */
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Stand-in for the SmartRefreshLayout library's MaterialHeader (not served): a plain header that
 * shows one word for the state of the pull, in the layout's primary colours.
 */
public class MaterialHeader extends TextView implements RefreshHeader {

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText("Pull to refresh");
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            setTextColor(colors[1]);
        }
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                setText("Pull to refresh");
                break;
            case ReleaseToRefresh:
                setText("Release to refresh");
                break;
            case Refreshing:
                setText("Refreshing");
                break;
            default:
                break;
        }
    }
}
