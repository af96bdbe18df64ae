/*
 * Requests one user's profile through UserInfoService and, on success, passes the UserEntity to
 * view.onSuccess. No loading is shown. Both error overloads only call L.e with the message, adding
 * the code where one is given, so the view is never called on failure.
 */
package com.norvira.tika.ui.me.presenter;

import com.norvira.baselib.base.BaseObserver;
import com.norvira.baselib.base.BasePresenterImp;
import com.norvira.baselib.entity.UserEntity;
import com.norvira.baselib.http.ChangeThread;
import com.norvira.baselib.http.RetrofitUtils;
import com.norvira.baselib.utils.L;
import com.norvira.tika.ui.me.biz.UserInfoService;
import com.norvira.tika.ui.me.contract.MeContract;

/**
 * Loads the signed-in user's profile for the Me tab; a failure keeps what the tab shows.
 */
public class MePresenter extends BasePresenterImp<MeContract.View> implements MeContract.Presenter {

    private UserInfoService userInfoService;

    public MePresenter() {
        // Only getUserInfo uses this service here, and it takes the user id as a String.
        userInfoService = RetrofitUtils.getInstance().getService(UserInfoService.class);
    }

    @Override
    public void getUserInfo(String userId) {
        userInfoService.getUserInfo(userId)
                .compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new BaseObserver<UserEntity>() {
                    @Override
                    public void onSuccess(UserEntity userEntity) {
                        view.onSuccess(userEntity);
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                        // The code goes before the message in the text given to L.e; the other
                        // overload has no code to add.
                        L.e(MePresenter.class, "load user info failed: " + code + " " + errorMsg);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        L.e(MePresenter.class, "load user info failed: " + errorMsg);
                    }
                });
    }
}
