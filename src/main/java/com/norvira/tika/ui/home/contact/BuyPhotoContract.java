package com.norvira.tika.ui.home.contact;

import com.norvira.baselib.base.BasePresenter;
import com.norvira.baselib.base.BaseView;
import com.norvira.tika.ui.me.entity.PriceEntity;

/**
 * Contract between the photo purchase screen and its presenter.
 */
public interface BuyPhotoContract {
    interface View extends BaseView {
        void onPriceSuccess(PriceEntity userEntity);

        void onSuccess(int balance);

        void onBalanceError();

    }

    interface Presenter extends BasePresenter<View> {
        void getPrice();

        /**
         * The price is supplied by the caller, not fetched inside buyPhoto.
         */
        void buyPhoto(String url, long userId, int price);
    }
}
