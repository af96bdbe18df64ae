package com.scwang.smartrefresh.layout.api;

import androidx.annotation.ColorRes;

/**
 * Stand-in for the SmartRefreshLayout library (not served): the layout as its listeners and the
 * default creators see it.
 */
public interface RefreshLayout {

    /**
     * Colours for the header and footer: the first is the background, the second the text.
     */
    RefreshLayout setPrimaryColorsId(@ColorRes int... primaryColorId);

    /**
     * Ends a load-more; does nothing when none is running.
     */
    RefreshLayout finishLoadMore();
}
