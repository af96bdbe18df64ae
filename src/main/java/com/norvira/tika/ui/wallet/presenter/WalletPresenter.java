/*
 * Runs the wallet requests on behalf of a WalletContract.View. Each method shows loading, takes
 * the matching WalletService observable, applies ChangeThread.changeThread() and then the view's
 * bindLifecycle() transformer, and subscribes a BaseObserver that routes the result back. Every
 * onSuccess dismisses loading before handing the payload to the view. Errors go to showErrorMsg,
 * and exchangeGold adds its own handling for coded failures.
 */
package com.norvira.tika.ui.wallet.presenter;

import com.norvira.baselib.base.BaseObserver;
import com.norvira.baselib.base.BasePresenterImp;
import com.norvira.baselib.http.ChangeThread;
import com.norvira.baselib.http.RetrofitUtils;
import com.norvira.tika.ui.me.entity.GoldLevelEntity;
import com.norvira.tika.ui.wallet.biz.WalletService;
import com.norvira.tika.ui.wallet.contract.WalletContract;
import com.norvira.tika.ui.wallet.entity.BalanceEntity;

public class WalletPresenter extends BasePresenterImp<WalletContract.View> implements WalletContract.Presenter {

    /**
     * Obtained once in the constructor from RetrofitUtils; all three requests use it.
     */
    private WalletService walletService;

    public WalletPresenter() {
        walletService = RetrofitUtils.getInstance().getService(WalletService.class);
    }

    @Override
    public void loadBalance() {
        // view is dereferenced immediately, so a view has to be attached before any of these
        // calls.
        view.showLoading();
        walletService.loadBalance()
                .compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new BaseObserver<BalanceEntity>() {
                    @Override
                    public void onSuccess(BalanceEntity balanceEntity) {
                        view.dismissLoading();
                        view.onSuccess(balanceEntity);
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                        view.showErrorMsg(errorMsg);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        view.showErrorMsg(errorMsg);
                    }
                });
    }

    @Override
    public void exchangeGold(int money) {
        view.showLoading();
        // The int amount widens to the long path parameter, so exchangeGold(100) requests
        // /api/trade/wallet/gold/exchange/100.
        walletService.exchangeGold(money)
                .compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new BaseObserver<BalanceEntity>() {
                    @Override
                    public void onSuccess(BalanceEntity balanceEntity) {
                        view.dismissLoading();
                        view.onExchangeSuccess(balanceEntity);
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                        // Any coded error dismisses loading. Code 500103 reaches the view as
                        // onBalanceError; other codes show their message.
                        view.dismissLoading();
                        if (code == 500103) {
                            view.onBalanceError();
                        } else {
                            view.showErrorMsg(errorMsg);
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // An error without a code shows the message but, unlike the coded branch,
                        // does not call dismissLoading.
                        view.showErrorMsg(errorMsg);
                    }
                });
    }

    @Override
    public void goldLevel() {
        view.showLoading();
        // Follows the same flow as loadBalance and delivers GoldLevelEntity through
        // onGoldLevelSuccess; its errors only show the message.
        walletService.goldLevel()
                .compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new BaseObserver<GoldLevelEntity>() {
                    @Override
                    public void onSuccess(GoldLevelEntity goldLevelEntity) {
                        view.dismissLoading();
                        view.onGoldLevelSuccess(goldLevelEntity);
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                        view.showErrorMsg(errorMsg);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        view.showErrorMsg(errorMsg);
                    }
                });
    }
}
