/*
 * Fetches the wallet balance through a WalletService proxy from the shared RetrofitUtils instance
 * and passes it to the level view. loadLevel shows a loading state and subscribes on the threads
 * chosen by ChangeThread. Through bindLifecycle the request is tied to the view's lifecycle.
 */
package com.norvira.tika.ui.privilege.presenter;

import com.norvira.baselib.base.BaseObserver;
import com.norvira.baselib.base.BasePresenterImp;
import com.norvira.baselib.http.ChangeThread;
import com.norvira.baselib.http.RetrofitUtils;
import com.norvira.tika.ui.privilege.contract.LevelContract;
import com.norvira.tika.ui.wallet.biz.WalletService;
import com.norvira.tika.ui.wallet.entity.BalanceEntity;

public class LevelPresenter extends BasePresenterImp<LevelContract.View> implements LevelContract.Presenter {

    /**
     * Created once per presenter when the object is built, so every loadLevel call reuses the same
     * service proxy.
     */
    private WalletService walletService = RetrofitUtils.getInstance().getService(WalletService.class);

    @Override
    public void loadLevel() {
        view.showLoading();
        // Results are routed through BaseObserver, which splits the response into onSuccess or one
        // of its two onError overloads.
        walletService.loadBalance()
                .compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new BaseObserver<BalanceEntity>() {
                    @Override
                    public void onSuccess(BalanceEntity result) {
                        // Loading is dismissed before the balance is delivered, so the view is no
                        // longer in its loading state when it handles the result.
                        view.dismissLoading();
                        view.onSuccess(result);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // Coded server errors and plain message errors both end in showErrorMsg;
                        // the error code itself is not used.
                        view.showErrorMsg(errorMsg);
                    }

                    @Override
                    public void onError(String msg) {
                        view.showErrorMsg(msg);
                    }
                });
    }
}
