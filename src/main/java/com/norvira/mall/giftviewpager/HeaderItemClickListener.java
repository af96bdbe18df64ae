/*
 * Generic click callback that passes the clicked view and the item bound to it.
 */
package com.norvira.mall.giftviewpager;

import android.view.View;

public interface HeaderItemClickListener<T> {
    void onItemClick(View v, T obj);
}
