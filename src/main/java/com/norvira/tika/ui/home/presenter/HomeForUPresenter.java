/*
 * Fetches a page of cards through HomeService.recommendForU and hands the list to the view. Any
 * failure only switches the view to its error view. It shows no loading dialog and no message
 * text.
 */
package com.norvira.tika.ui.home.presenter;

import com.norvira.baselib.base.BaseObserver;
import com.norvira.baselib.base.BasePresenterImp;
import com.norvira.baselib.http.ChangeThread;
import com.norvira.baselib.http.RetrofitUtils;
import com.norvira.tika.ui.home.biz.HomeService;
import com.norvira.tika.ui.home.contact.HomeNearContract;
import com.norvira.tika.ui.home.entity.CardDataEntity;

import java.util.List;

public class HomeForUPresenter extends BasePresenterImp<HomeNearContract.View> implements HomeNearContract.ForUPresenter {
    private HomeService homeService;

    public HomeForUPresenter() {
        homeService = RetrofitUtils.getInstance().getService(HomeService.class);
    }

    @Override
    public void recommendForU(int count, int page) {
        // The call is tied to the view's lifecycle via bindLifecycle.
        homeService.recommendForU(count, page).compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new BaseObserver<List<CardDataEntity>>() {
                    @Override
                    public void onSuccess(List<CardDataEntity> list) {
                        // The error view is hidden before the list is delivered, so a later
                        // success clears an earlier failure.
                        view.hideErrorView();
                        view.onSuccess(list);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Both error forms show the error view without the message text.
                        view.showErrorView();
                    }

                    @Override
                    public void onError(String msg) {
                        view.showErrorView();
                    }
                });
    }
}
