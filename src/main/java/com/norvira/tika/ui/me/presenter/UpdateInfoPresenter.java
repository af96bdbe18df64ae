/*
 * Drives the profile edit screen with four independent requests: loading the profile, uploading a
 * voice recording, saving a media entry by path, and sending the edited fields. Each request shows
 * the view's loading first, and each success has its own view callback (onSuccess,
 * onUploadSuccess, onSaveSuccess, onUpdateSuccess). Profile reads and writes go through
 * userInfoService; the upload and the save go through updateService. uploadVoice answers with an
 * UpdateEntity, while updateSave takes a plain path, a time and a type, so recording a path such
 * as one returned by the upload is a separate, later call.
 */
package com.norvira.tika.ui.me.presenter;

import com.norvira.baselib.base.BaseNoDataObserver;
import com.norvira.baselib.base.BaseObserver;
import com.norvira.baselib.base.BasePresenterImp;
import com.norvira.baselib.entity.UserEntity;
import com.norvira.baselib.http.ChangeThread;
import com.norvira.baselib.http.RetrofitUtils;
import com.norvira.baselib.utils.JsonUtils;
import com.norvira.tika.ui.me.biz.UpdateService;
import com.norvira.tika.ui.me.biz.UserInfoService;
import com.norvira.tika.ui.me.contract.UpdateInfoContract;
import com.norvira.tika.ui.me.entity.PhotoEntity;
import com.norvira.tika.ui.me.entity.UpdateEntity;
import com.norvira.tika.ui.me.entity.UpdateInfoEntity;
import com.norvira.tika.utils.UpdateUtils;

import java.util.Collections;

/**
 * Loads the profile, uploads and saves the voice sign, and sends the profile update. Every
 * callback dismisses the loading shown at the start; failures go to showErrorMsg.
 */
public class UpdateInfoPresenter extends BasePresenterImp<UpdateInfoContract.View> implements UpdateInfoContract.Presenter {

    /**
     * Used for reading and writing the profile (getUserInfo and update).
     */
    private UserInfoService userInfoService;
    /**
     * Used for the file upload and the media save.
     */
    private UpdateService updateService;

    public UpdateInfoPresenter() {
        userInfoService = RetrofitUtils.getInstance().getService(UserInfoService.class);
        updateService = RetrofitUtils.getInstance().getService(UpdateService.class);
    }

    @Override
    public void getUserInfo(String userId) {
        view.showLoading();
        // This is the same profile request that MePresenter sends, here wrapped in the loading
        // indicator.
        userInfoService.getUserInfo(userId)
                .compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new BaseObserver<UserEntity>() {
                    @Override
                    public void onSuccess(UserEntity userEntity) {
                        view.dismissLoading();
                        view.onSuccess(userEntity);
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

    /**
     * The recording goes up as one "filePath" part; the answer holds its server path.
     */
    @Override
    public void uploadVoice(String path, int mediaType) {
        view.showLoading();
        // Collections.singletonList gives a one-element list because updateImages takes a list of
        // parts; UploadPresenter sends several parts to the same call.
        updateService.updateImages(mediaType, Collections.singletonList(UpdateUtils.getUpdateVideoVoicePart(path)))
                .compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new BaseObserver<UpdateEntity>() {
                    @Override
                    public void onSuccess(UpdateEntity updateEntity) {
                        view.dismissLoading();
                        view.onUploadSuccess(updateEntity);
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
    public void updateSave(String filePath, int time, int type) {
        view.showLoading();
        // time and type go into PhotoEntity next to the single path; UploadPresenter uses the List
        // form of PhotoEntity with time 0.
        updateService.updateSave(JsonUtils.entity2Json(new PhotoEntity(filePath, time, type)))
                .compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new BaseNoDataObserver() {
                    @Override
                    public void onSuccess() {
                        view.dismissLoading();
                        // onSaveSuccess carries nothing, because BaseNoDataObserver's onSuccess
                        // has no argument.
                        view.onSaveSuccess();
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
    public void update(String userId, UpdateInfoEntity entity) {
        view.showLoading();
        // The whole UpdateInfoEntity becomes the JSON body through JsonUtils.entity2Json, and
        // userId is passed alongside it.
        userInfoService.updateInfo(userId, JsonUtils.entity2Json(entity))
                .compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new BaseNoDataObserver() {
                    @Override
                    public void onSuccess() {
                        view.dismissLoading();
                        view.onUpdateSuccess();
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
