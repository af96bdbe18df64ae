/*
 * Fetches the offered languages for LanguagesContract.View. The constructor gets UserInfoService
 * from RetrofitUtils. langList shows the loading state, sends the request, and then either passes
 * the list to view.onSuccess or shows the error message. The view must be non-null before langList
 * runs.
 */
package com.norvira.tika.ui.me.presenter;

import com.norvira.baselib.base.BaseObserver;
import com.norvira.baselib.base.BasePresenterImp;
import com.norvira.baselib.http.ChangeThread;
import com.norvira.baselib.http.RetrofitUtils;
import com.norvira.tika.ui.me.biz.UserInfoService;
import com.norvira.tika.ui.me.contract.LanguagesContract;
import com.norvira.tika.ui.me.entity.LanguagesEntity;

import java.util.List;

/**
 * Loads the languages the app offers.
 */
public class LangPresenter extends BasePresenterImp<LanguagesContract.View> implements LanguagesContract.Presenter {

    private UserInfoService userInfoService;

    public LangPresenter() {
        userInfoService = RetrofitUtils.getInstance().getService(UserInfoService.class);
    }

    @Override
    public void langList() {
        view.showLoading();
        // The request passes through the ChangeThread transformer and then through the view's
        // bindLifecycle before subscribe starts it.
        userInfoService.langList()
                .compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new BaseObserver<List<LanguagesEntity>>() {
                    @Override
                    public void onSuccess(List<LanguagesEntity> list) {
                        // The indicator is dismissed before the list reaches the view.
                        view.dismissLoading();
                        view.onSuccess(list);
                    }

                    // Either error path, with or without a server code, only shows the message
                    // text.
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
