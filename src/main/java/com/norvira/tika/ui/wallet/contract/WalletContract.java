/*
 * Pairs the wallet screen with its presenter, and each Presenter request is answered through View
 * callbacks. loadBalance answers through onSuccess, exchangeGold through onExchangeSuccess or
 * onBalanceError, and goldLevel through onGoldLevelSuccess.
 */
package com.norvira.tika.ui.wallet.contract;

import com.norvira.baselib.base.BasePresenter;
import com.norvira.baselib.base.BaseView;
import com.norvira.tika.ui.me.entity.GoldLevelEntity;
import com.norvira.tika.ui.wallet.entity.BalanceEntity;

public interface WalletContract {

    interface View extends BaseView {
        void onSuccess(BalanceEntity balanceEntity);

        void onExchangeSuccess(BalanceEntity balanceEntity);

        void onGoldLevelSuccess(GoldLevelEntity goldLevelEntity);
        void onBalanceError();
    }

    interface Presenter extends BasePresenter<View> {
        //加载钱包信息
        void loadBalance();

        //交换金币
        void exchangeGold(int money);

        //加载金币等级
        void goldLevel();
    }
}
