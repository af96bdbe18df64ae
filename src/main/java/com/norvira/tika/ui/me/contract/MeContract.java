/*
 * One round trip: getUserInfo takes the user id as a string, and the loaded profile arrives in
 * View.onSuccess as a UserEntity.
 */
package com.norvira.tika.ui.me.contract;

import com.norvira.baselib.base.BasePresenter;
import com.norvira.baselib.base.BaseView;
import com.norvira.baselib.entity.UserEntity;

/**
 * Contract between the Me tab and its presenter.
 */
public interface MeContract {
    interface View extends BaseView {
        void onSuccess(UserEntity userEntity);
    }

    interface Presenter extends BasePresenter<View> {
        void getUserInfo(String userId);
    }
}
