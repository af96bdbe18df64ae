/*
 * Loads a page of nearby cards through HomeService.getNearList for a HomeLocalContact view. The
 * view is held by this class itself, and is set and cleared through actualView and unActualView.
 * On success the error view is hidden and the LocalEntity is passed on. On failure the message and
 * the error view are shown.
 */
package com.norvira.tika.ui.home.presenter;

import com.norvira.baselib.base.BaseObserver;
import com.norvira.baselib.http.ChangeThread;
import com.norvira.baselib.http.RetrofitUtils;
import com.norvira.tika.ui.home.biz.HomeService;
import com.norvira.tika.ui.home.contact.HomeLocalContact;
import com.norvira.tika.ui.home.entity.LocalEntity;

public class LocalNearPresenter implements HomeLocalContact.NearPresenter {
    /**
     * Null until actualView runs and null again after unActualView; getList uses it to bind the
     * lifecycle and to deliver results.
     */
    private HomeLocalContact.View view;
    private HomeService homeService;

    public LocalNearPresenter() {
        homeService = RetrofitUtils.getInstance().getService(HomeService.class);
    }

    @Override
    public void getList(int count, int page) {
        // Needs actualView to have been called first, because bindLifecycle is called on view at
        // once.
        homeService.getNearList(count, page).compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new BaseObserver<LocalEntity>() {
                    @Override
                    public void onSuccess(LocalEntity localEntity) {
                        // The error view is hidden before the entity is delivered, so a later
                        // success clears an earlier failure.
                        view.hideErrorView();
                        view.onSuccess(localEntity);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // The error view (tap to retry) also covers the spinner, which only a
                        // later success ends.
                        view.showErrorMsg(msg);
                        view.showErrorView();
                    }

                    @Override
                    public void onError(String msg) {
                        view.showErrorMsg(msg);
                        view.showErrorView();
                    }
                });
    }

    @Override
    public void actualView(HomeLocalContact.View view) {
        this.view = view;
    }

    @Override
    public void unActualView() {
        // Drops the view reference; getList must not run again until actualView is called.
        this.view = null;
    }
}
