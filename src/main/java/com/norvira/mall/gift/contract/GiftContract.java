/*
 * MVP contract for the gift screen: the presenter loads the list, validates and sends a gift, and
 * reports back through the View callbacks.
 */
package com.norvira.mall.gift.contract;

import com.norvira.baselib.base.BasePresenter;
import com.norvira.baselib.base.BaseView;
import com.norvira.baselib.entity.GiftListEntity;

public interface GiftContract {

    interface View extends BaseView {

        void onSuccessList(GiftListEntity entity);

        void onSuccessGive();

        /**
         * Separate callbacks let the screen handle the two special send failures GiftPresenter
         * singles out.
         */
        void onVipError(String errorMessage);

        void onBalanceError(String errorMessage);
    }

    interface Presenter extends BasePresenter<View> {

        void loadList();

        void giveGiftLoad(long giftId, long toUser);

        boolean checkoutGift(long giftId, long toUser);
    }
}
