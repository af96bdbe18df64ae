/*
 * Pairs a level presenter that loads balance data with a view that receives the resulting
 * BalanceEntity in onSuccess.
 */
package com.norvira.tika.ui.privilege.contract;

import com.norvira.baselib.base.BasePresenter;
import com.norvira.baselib.base.BaseView;
import com.norvira.tika.ui.wallet.entity.BalanceEntity;

public interface LevelContract {
    interface View extends BaseView {
        void onSuccess(BalanceEntity balanceEntity);
    }

    interface Presenter extends BasePresenter<View> {

        void loadLevel();

    }
}
