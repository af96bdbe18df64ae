package com.norvira.tika.ui.home.contact;

import com.norvira.baselib.base.BasePresenter;
import com.norvira.baselib.base.BaseView;
import com.norvira.tika.ui.me.entity.PriceEntity;

/**
 * Contract between the photo purchase screen and its presenter.
 */
public interface BuyPhotoContract {
    interface View extends BaseView {
        void onPriceSuccess(PriceEntity priceEntity);

        void onSuccess(int pos);

        void onBalanceError();

    }

    interface Presenter extends BasePresenter<View> {
        void getPrice();

        /**
         * pos comes back in View.onSuccess, so the caller can tell which photo was bought.
         */
        void buyPhoto(String photoId, long toUserId, int pos);
    }
}
