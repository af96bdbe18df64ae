/*
 * Buys a private photo for the viewer. payPrivateImg shows a loading state, serializes a
 * BuyPhotoEntity built from the URL, id and source to JSON, and posts it through the user info
 * service on a switched thread bound to the view's lifecycle. Success closes loading and notifies
 * the view, while coded failures close loading and are routed by code to a specific callback.
 */
package com.norvira.tika.ui.message.presenter;

import com.norvira.baselib.base.BaseNoDataObserver;
import com.norvira.baselib.base.BasePresenterImp;
import com.norvira.baselib.http.ChangeThread;
import com.norvira.baselib.http.RetrofitUtils;
import com.norvira.baselib.utils.JsonUtils;
import com.norvira.tika.ui.homepager.entity.BuyPhotoEntity;
import com.norvira.tika.ui.me.biz.UserInfoService;
import com.norvira.tika.ui.message.contract.ShowBigImgContract;

public class ShowBigImgPresenter extends BasePresenterImp<ShowBigImgContract.View> implements ShowBigImgContract.Presenter {

    private UserInfoService userInfoService;

    public ShowBigImgPresenter() {
        userInfoService = RetrofitUtils.getInstance().getService(UserInfoService.class);
    }

    @Override
    public void payPrivateImg(String photoUrl, long id, int source) {
        view.showLoading();
        userInfoService
                .buyPhoto(JsonUtils.entity2Json(new BuyPhotoEntity(photoUrl, id, source)))
                .compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new BaseNoDataObserver() {
                    @Override
                    public void onSuccess() {
                        view.dismissLoading();
                        view.payPrivateImgSuccess();
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        view.dismissLoading();

                        // Uses the same codes as the chat presenter's interceptor: 500105 goes to
                        // onVipError, 500103 to onBalanceError, and anything else is shown as
                        // text.
                        if (errorCode == 500105) {
                            view.onVipError(errorMsg);
                        } else if (errorCode == 500103) {
                            view.onBalanceError(errorMsg);
                        } else {
                            view.showErrorMsg(errorMsg);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        view.showErrorMsg(msg);
                    }
                });
    }
}
