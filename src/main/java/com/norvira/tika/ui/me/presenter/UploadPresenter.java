/*
 * Manages a user's media through UpdateService alone: listing one media type, uploading local
 * files, saving paths, choosing the main image and deleting an item. The upload (update) and the
 * save (updateSave) are separate requests: onSuccess hands the view an UpdateEntity, while
 * updateSave takes plain path strings. Requests whose answer has no data subscribe with NoData, so
 * they write only onSuccess; the list and the upload use BaseObserver and send both error
 * overloads to failed themselves. Values the view needs back, close and number, are captured by
 * the observers rather than stored in fields.
 */
package com.norvira.tika.ui.me.presenter;

import com.norvira.baselib.base.BaseNoDataObserver;
import com.norvira.baselib.base.BaseObserver;
import com.norvira.baselib.base.BasePresenterImp;
import com.norvira.baselib.entity.ImageEntity;
import com.norvira.baselib.http.ChangeThread;
import com.norvira.baselib.http.RetrofitUtils;
import com.norvira.baselib.utils.JsonUtils;
import com.norvira.tika.ui.me.biz.UpdateService;
import com.norvira.tika.ui.me.contract.UploadContract;
import com.norvira.tika.ui.me.entity.PhotoEntity;
import com.norvira.tika.ui.me.entity.UpdateEntity;
import com.norvira.tika.utils.UpdateUtils;

import java.util.List;

/**
 * Media of a user: the list of one media type, photo uploads and their saving, the main photo and
 * deletion. Every failure shows its message and calls view.onError().
 */
public class UploadPresenter extends BasePresenterImp<UploadContract.View> implements UploadContract.Presenter {

    private UpdateService updateService;

    public UploadPresenter() {
        updateService = RetrofitUtils.getInstance().getService(UpdateService.class);
    }

    @Override
    public void getMediaInfo(int mediaType, long userId) {
        // The service takes userId before mediaType, the reverse of this method's parameters; no
        // loading is shown for this read.
        updateService.getMediaInfo(userId, mediaType)
                .compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new BaseObserver<List<ImageEntity>>() {
                    @Override
                    public void onSuccess(List<ImageEntity> list) {
                        view.onGetMediaSuccess(list);
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                        failed(errorMsg);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        failed(errorMsg);
                    }
                });
    }

    /**
     * Local files go up as repeated "multipartFiles" parts; the answer holds their server paths.
     */
    @Override
    public void update(List<String> paths, int mediaType) {
        view.showLoading();
        // UpdateUtils.getUpdateList turns each local path into a part, and mediaType is sent
        // beside the parts.
        updateService.updateImages(mediaType, UpdateUtils.getUpdateList(paths))
                .compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new BaseObserver<UpdateEntity>() {
                    @Override
                    public void onSuccess(UpdateEntity updateEntity) {
                        view.dismissLoading();
                        view.onSuccess(updateEntity);
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                        failed(errorMsg);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        failed(errorMsg);
                    }
                });
    }

    @Override
    public void updateSave(List<String> images, int type) {
        view.showLoading();
        // The path list goes in with time 0, while the voice save in UpdateInfoPresenter passes
        // its own time argument.
        updateService.updateSave(JsonUtils.entity2Json(new PhotoEntity(images, 0, type)))
                .compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new NoData() {
                    @Override
                    public void onSuccess() {
                        view.dismissLoading();
                        view.onSaveSuccess();
                    }
                });
    }

    @Override
    public void setMainImage(Long id, boolean close) {
        view.showLoading();
        // close is never sent to the server; the observer holds it and returns it in
        // onSetMainSuccess.
        updateService.setMainImage(id)
                .compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new NoData() {
                    @Override
                    public void onSuccess() {
                        view.dismissLoading();
                        view.onSetMainSuccess(close);
                    }
                });
    }

    /**
     * number (the slot on screen) comes back in onDelSuccess.
     */
    @Override
    public void delSource(int number, Long id, int type) {
        view.showLoading();
        // delSource takes type before id, the reverse of this method's parameters.
        updateService.delSource(type, id)
                .compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new NoData() {
                    @Override
                    public void onSuccess() {
                        view.dismissLoading();
                        view.onDelSuccess(number);
                    }
                });
    }

    /**
     * Every error overload in this class ends here, so the code from onError(int, String) is
     * dropped.
     */
    private void failed(String errorMsg) {
        view.showErrorMsg(errorMsg);
        view.onError();
    }

    /**
     * An answer without data whose failures go to failed.
     */
    private abstract class NoData extends BaseNoDataObserver {
        /**
         * NoData is a non-static inner class so that it can reach failed and this presenter's
         * view; it is abstract, so each use must supply onSuccess.
         */
        @Override
        public void onError(int code, String errorMsg) {
            failed(errorMsg);
        }

        @Override
        public void onError(String errorMsg) {
            failed(errorMsg);
        }
    }
}
