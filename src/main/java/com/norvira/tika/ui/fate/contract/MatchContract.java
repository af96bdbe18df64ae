package com.norvira.tika.ui.fate.contract;

import com.norvira.baselib.base.BasePresenter;
import com.norvira.baselib.base.BaseView;
import com.norvira.tika.ui.message.entity.CallEntity;

/**
 * Pairs a presenter that starts a video or voice call to a user with a view that receives the call
 * result or one of three separate errors, for balance, silver balance and VIP.
 */
public interface MatchContract {


    /**
     * Presenter
     */
    interface Presenter extends BasePresenter<View> {
        void goCallVideoVoice(long userId, int type);
    }

    /**
     * View
     */
    interface View extends BaseView {


        void callVideoSuccess(CallEntity callEntity);


        void onBalanceError(String errorMsg);

        void onSilverBalanceError(String errorMsg);

        void onVipError(String errorMsg);
    }
}
