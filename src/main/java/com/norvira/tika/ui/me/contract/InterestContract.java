/*
 * Pairs one request with one callback: Presenter.interestList loads the interests, and
 * View.onSuccess receives the list, title rows and items together.
 */
package com.norvira.tika.ui.me.contract;

import com.norvira.baselib.base.BasePresenter;
import com.norvira.baselib.base.BaseView;
import com.norvira.tika.ui.me.entity.InterestsEntity;

import java.util.List;

/**
 * Contract between the interest picker and its presenter.
 */
public interface InterestContract {
    interface View extends BaseView {
        void onSuccess(List<InterestsEntity> list);
    }

    interface Presenter extends BasePresenter<View> {
        void interestList();
    }
}
