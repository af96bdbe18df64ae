/*
 * Pairs a view that receives an order's state with a presenter that requests that state by order
 * number.
 */
package com.norvira.mall.pay.contract;

import com.norvira.baselib.base.BasePresenter;
import com.norvira.baselib.base.BaseView;
import com.norvira.mall.pay.entity.PayCallBackEntity;

public interface PayCallBackContract {
    interface View extends BaseView {
        void onSuccess(PayCallBackEntity payCallBackEntity);
    }

    interface Presenter extends BasePresenter<View> {
        void verifyPay(String orderNum);
    }
}
