/*
 * Fetches the interest list for InterestContract.View. The constructor gets UserInfoService from
 * RetrofitUtils. interestList shows the loading state, sends the request, and then either hands
 * the list to the view or shows the error message. The view must be non-null before interestList
 * runs, since it is used before the request starts.
 */
package com.norvira.tika.ui.me.presenter;

import com.norvira.baselib.base.BaseObserver;
import com.norvira.baselib.base.BasePresenterImp;
import com.norvira.baselib.http.ChangeThread;
import com.norvira.baselib.http.RetrofitUtils;
import com.norvira.tika.ui.me.biz.UserInfoService;
import com.norvira.tika.ui.me.contract.InterestContract;
import com.norvira.tika.ui.me.entity.InterestsEntity;

import java.util.List;

/**
 * Loads every interest the app offers, with the user's picks marked.
 */
public class InterestListPresenter extends BasePresenterImp<InterestContract.View> implements InterestContract.Presenter {

    private UserInfoService userInfoService;

    public InterestListPresenter() {
        userInfoService = RetrofitUtils.getInstance().getService(UserInfoService.class);
    }

    @Override
    public void interestList() {
        view.showLoading();
        // The request passes through the ChangeThread transformer and then through the view's
        // bindLifecycle before subscribe starts it.
        userInfoService.interestList()
                .compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new BaseObserver<List<InterestsEntity>>() {
                    @Override
                    public void onSuccess(List<InterestsEntity> list) {
                        // Loading is dismissed before the list is delivered, so the view gets the
                        // data with the indicator already gone.
                        view.dismissLoading();
                        view.onSuccess(list);
                    }

                    // Both error overloads, with a server code and without, only show the message;
                    // the code itself is not used.
                    @Override
                    public void onError(int code, String errorMsg) {
                        view.showErrorMsg(errorMsg);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        view.showErrorMsg(errorMsg);
                    }
                });
    }
}
