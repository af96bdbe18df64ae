/*
 * Pairs a main-screen view that adds nothing to BaseView with a presenter that uploads a push
 * token and preloads VIP and price data.
 */
package com.norvira.tika.ui.main.contract;

import com.norvira.baselib.base.BasePresenter;
import com.norvira.baselib.base.BaseView;

public interface MainContract {

    interface View extends BaseView{

    }

    interface Presenter extends BasePresenter<View>{

        void pushFcmToken(String token);

        void loadVipList();

        void loadPrice();

    }
}
