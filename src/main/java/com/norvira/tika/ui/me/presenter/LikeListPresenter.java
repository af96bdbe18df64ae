/*
 * Fetches the visitor list and the like lists page by page, and sends a like for one row.
 * getVisitorList and getLikeList both go through load, which passes each page to view.onSuccess
 * with a type tag so one view can tell which list arrived. like uses homeService instead and
 * reports back with the row position. Each request applies ChangeThread.changeThread() and then
 * view.bindLifecycle() before subscribing, and both onError overloads end in view.showErrorMsg.
 */
package com.norvira.tika.ui.me.presenter;

import com.norvira.baselib.base.BaseObserver;
import com.norvira.baselib.base.BasePresenterImp;
import com.norvira.baselib.entity.BaseEntity;
import com.norvira.baselib.http.ChangeThread;
import com.norvira.baselib.http.RetrofitUtils;
import com.norvira.baselib.utils.JsonUtils;
import com.norvira.tika.ui.home.biz.HomeService;
import com.norvira.tika.ui.home.entity.LikeEntity;
import com.norvira.tika.ui.me.biz.UserInfoService;
import com.norvira.tika.ui.me.contract.LikeListContract;
import com.norvira.tika.ui.me.entity.LikeListEntity;

import java.util.List;

import io.reactivex.Observable;

/**
 * Loads the like lists and the visitors page by page, and likes or dislikes a user of a row.
 */
public class LikeListPresenter extends BasePresenterImp<LikeListContract.View> implements LikeListContract.Presenter {

    /**
     * Serves the visitor list and the like lists; homeService is used only by like.
     */
    private UserInfoService userInfoService;
    private HomeService homeService;

    public LikeListPresenter() {
        userInfoService = RetrofitUtils.getInstance().getService(UserInfoService.class);
        homeService = RetrofitUtils.getInstance().getService(HomeService.class);
    }

    @Override
    public void getVisitorList(int page, int size) {
        // Visitors carry the fixed tag 4 into load, so a visitor page arrives as
        // view.onSuccess(data, 4).
        load(userInfoService.visitorList(page, size), 4);
    }

    @Override
    public void getLikeList(long userId, int type, int page, int size) {
        // The like-list type doubles as the tag: getLikeList(7, 2, 1, 20) ends in
        // view.onSuccess(data, 2).
        load(userInfoService.likeList(userId, type, page, size), type);
    }

    private void load(Observable<BaseEntity<List<LikeListEntity>>> list, int type) {
        list.compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new BaseObserver<List<LikeListEntity>>() {
                    @Override
                    public void onSuccess(List<LikeListEntity> data) {
                        view.onSuccess(data, type);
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
    public void like(long userId, int type, int position) {
        view.showLoading();
        // The body is the JSON that JsonUtils.entity2Json builds from LikeEntity(type, userId,
        // "").
        homeService.like(JsonUtils.entity2Json(new LikeEntity(type, userId, "")))
                .compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean matched) {
                        view.dismissLoading();
                        // The server's Boolean is not read; the view gets the row and whether type
                        // was 1, so type 1 gives true and any other type gives false.
                        view.onLikeSuccess(position, type == 1);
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
