/*
 * Callback that fills one cell's ViewHolder with a data item of type T; GiftAdapter implements it.
 */
package com.norvira.mall.giftviewpager;

public interface ConvertView<T> {
    void setConvertView(ViewHolder holder, T t);
}
