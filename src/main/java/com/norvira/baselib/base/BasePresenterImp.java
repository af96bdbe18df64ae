/*
 * Holds the bound view in a field from actualView until unActualView, after which it is null.
 */
package com.norvira.baselib.base;

public class BasePresenterImp<V extends BaseView> implements BasePresenter<V> {

    protected V view;

    @Override
    public void actualView(V view) {
        this.view = view;
    }

    @Override
    public void unActualView() {
        this.view = null;
    }
}
