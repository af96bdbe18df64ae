/*
 * Backs a card view with two HomeService calls. recommend loads a page of cards and switches
 * between the error view and the list. likeCard posts a like for one card and returns the server's
 * Boolean together with that card. Both calls switch threads through ChangeThread and are bound to
 * the view's lifecycle.
 */
package com.norvira.tika.ui.home.presenter;

import com.norvira.baselib.base.BaseObserver;
import com.norvira.baselib.base.BasePresenterImp;
import com.norvira.baselib.http.ChangeThread;
import com.norvira.baselib.http.RetrofitUtils;
import com.norvira.baselib.utils.JsonUtils;
import com.norvira.tika.ui.home.biz.HomeService;
import com.norvira.tika.ui.home.contact.HomeNearContract;
import com.norvira.tika.ui.home.entity.CardDataEntity;
import com.norvira.tika.ui.home.entity.LikeEntity;

import java.util.List;

public class HomeNearPresenter extends BasePresenterImp<HomeNearContract.View> implements HomeNearContract.Presenter {

    private HomeService homeService;

    public HomeNearPresenter() {
        homeService = RetrofitUtils.getInstance().getService(HomeService.class);
    }

    @Override
    public void recommend(int count, int page) {
        // A loading indicator is shown before the page request.
        view.showLoading();
        homeService.recommend(count, page).compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new BaseObserver<List<CardDataEntity>>() {
                    @Override
                    public void onSuccess(List<CardDataEntity> list) {
                        view.hideErrorView();
                        view.onSuccess(list);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Failures show the message and then the error view.
                        view.showErrorMsg(msg);
                        view.showErrorView();
                    }

                    @Override
                    public void onError(String msg) {
                        view.showErrorMsg(msg);
                        view.showErrorView();
                    }
                });
    }

    @Override
    public void likeCard(int type, final CardDataEntity cardDataEntity) {
        // The JSON body holds the given type, the card owner's user id and the card id; a null
        // card fails here before any request is made.
        homeService.like(JsonUtils.entity2Json(new LikeEntity(type, cardDataEntity.getUserId(), cardDataEntity.getId())))
                .compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        // The captured card goes back with the result, so the view knows which
                        // card the Boolean refers to.
                        view.onLikeSuccess(aBoolean, cardDataEntity);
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
}
