/*
 * Asks the server for an order's state and passes the reply to the attached view. verifyPay shows
 * a loading indicator and runs the request through the shared thread-switching and lifecycle
 * transformers. On success it dismisses the indicator before it hands over the entity. Either
 * error path shows the message instead.
 */
package com.norvira.mall.pay.presenter;

import com.norvira.baselib.base.BaseObserver;
import com.norvira.baselib.base.BasePresenterImp;
import com.norvira.baselib.http.ChangeThread;
import com.norvira.baselib.http.RetrofitUtils;
import com.norvira.mall.pay.biz.PayCallBackService;
import com.norvira.mall.pay.contract.PayCallBackContract;
import com.norvira.mall.pay.entity.PayCallBackEntity;

public class PayCallBackPresenter extends BasePresenterImp<PayCallBackContract.View> implements PayCallBackContract.Presenter {

    private PayCallBackService payCallBackService;

    /**
     * The service is obtained once from the shared Retrofit instance and reused for every
     * verifyPay call.
     */
    public PayCallBackPresenter() {
        payCallBackService = RetrofitUtils.getInstance().getService(PayCallBackService.class);
    }

    @Override
    public void verifyPay(String orderNum) {
        view.showLoading();
        payCallBackService.verifyPay(orderNum)
                .compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new BaseObserver<PayCallBackEntity>() {
                    @Override
                    public void onSuccess(PayCallBackEntity payCallBackEntity) {
                        view.dismissLoading();
                        view.onSuccess(payCallBackEntity);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Both error variants pass on only the message; the numeric code goes no
                        // further.
                        view.showErrorMsg(msg);
                    }

                    @Override
                    public void onError(String message) {
                        view.showErrorMsg(message);
                    }
                });
    }
}
