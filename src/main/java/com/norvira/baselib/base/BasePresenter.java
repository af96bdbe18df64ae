package com.norvira.baselib.base;

/**
 * T is the view type. actualView binds the view and unActualView releases it.
 */
public interface BasePresenter<T> {

    /**
     * 绑定view
     *
     * @param view
     */
    void actualView(T view);

    /**
     * 解绑view
     */
    void unActualView();
}
