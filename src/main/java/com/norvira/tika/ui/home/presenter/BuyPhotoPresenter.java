/*
 * Runs two server calls for buying a photo and reports back to the view. getPrice fetches a
 * PriceEntity for onPriceSuccess. buyPhoto posts the purchase and returns the caller's list
 * position to onSuccess. Both calls switch threads through ChangeThread, are tied to the view's
 * lifecycle, and show a loading indicator first. buyPhoto splits coded failures between
 * onBalanceError and a plain message.
 */
package com.norvira.tika.ui.home.presenter;

import com.norvira.baselib.base.BaseNoDataObserver;
import com.norvira.baselib.base.BaseObserver;
import com.norvira.baselib.base.BasePresenterImp;
import com.norvira.baselib.http.ChangeThread;
import com.norvira.baselib.http.RetrofitUtils;
import com.norvira.baselib.utils.JsonUtils;
import com.norvira.tika.ui.home.contact.BuyPhotoContract;
import com.norvira.tika.ui.homepager.entity.BuyPhotoEntity;
import com.norvira.tika.ui.me.biz.UserInfoService;
import com.norvira.tika.ui.me.entity.PriceEntity;

public class BuyPhotoPresenter extends BasePresenterImp<BuyPhotoContract.View> implements BuyPhotoContract.Presenter {

    /**
     * Retrofit service built once in the constructor and used by both calls.
     */
    private UserInfoService userInfoService;

    public BuyPhotoPresenter() {
        userInfoService = RetrofitUtils.getInstance().getService(UserInfoService.class);
    }

    @Override
    public void getPrice() {
        view.showLoading();
        userInfoService.getPrice().compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new BaseObserver<PriceEntity>() {
                    @Override
                    public void onSuccess(PriceEntity priceEntity) {
                        // Loading is dismissed before the price is handed over.
                        view.dismissLoading();
                        view.onPriceSuccess(priceEntity);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        view.showErrorMsg(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        view.showErrorMsg(msg);
                    }
                });
    }

    @Override
    public void buyPhoto(String photoId, long toUserId, int pos) {
        view.showLoading();
        // The request body is JSON of the photo id, its owner's id and a fixed source of 0.
        userInfoService.buyPhoto(JsonUtils.entity2Json(new BuyPhotoEntity(photoId, toUserId, 0)))
                .compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new BaseNoDataObserver() {
                    @Override
                    public void onSuccess() {
                        view.dismissLoading();
                        // Hands back the position the caller passed in, so the view can find the
                        // bought item.
                        view.onSuccess(pos);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Every buyPhoto outcome dismisses the loading indicator first.
                        view.dismissLoading();
                        // Code 500103 leads to onBalanceError; any other coded failure shows its
                        // message.
                        if (code == 500103) {
                            view.onBalanceError();
                        } else {
                            view.showErrorMsg(msg);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        view.dismissLoading();
                        view.showErrorMsg(msg);
                    }
                });
    }
}
