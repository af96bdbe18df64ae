/*
 * Presenter.langList requests the offered languages, and View.onSuccess receives them, each with
 * its code, English name and selected flag.
 */
package com.norvira.tika.ui.me.contract;

import com.norvira.baselib.base.BasePresenter;
import com.norvira.baselib.base.BaseView;
import com.norvira.tika.ui.me.entity.LanguagesEntity;

import java.util.List;

/**
 * Contract between the language picker and its presenter.
 */
public interface LanguagesContract {
    interface View extends BaseView {
        void onSuccess(List<LanguagesEntity> data);
    }

    interface Presenter extends BasePresenter<View> {
        void langList();
    }
}
