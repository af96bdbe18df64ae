/*
 * Pairs media requests with callbacks. update uploads local paths, and onSuccess returns the
 * server paths, which updateSave then stores as media of a PhotoEntity type. getMediaInfo,
 * setMainImage and delSource answer through onGetMediaSuccess, onSetMainSuccess and onDelSuccess.
 * The last two callbacks take the same close flag and number as their requests, so the view can
 * act on the right call.
 */
package com.norvira.tika.ui.me.contract;

import com.norvira.baselib.base.BasePresenter;
import com.norvira.baselib.base.BaseView;
import com.norvira.baselib.entity.ImageEntity;
import com.norvira.tika.ui.me.entity.UpdateEntity;

import java.util.List;

/**
 * Contract between the media screens (photo grid, photo and video tabs) and the upload presenter.
 */
public interface UploadContract {
    interface View extends BaseView {
        /**
         * Carries no code or message, so the view can only react to the fact that a request
         * failed.
         */
        void onError();

        void onSuccess(UpdateEntity updateEntity);

        void onSaveSuccess();

        void onGetMediaSuccess(List<ImageEntity> list);

        void onSetMainSuccess(boolean close);

        void onDelSuccess(int number);
    }

    interface Presenter extends BasePresenter<View> {
        void getMediaInfo(int mediaType, long userId);

        void update(List<String> paths, int mediaType);

        void updateSave(List<String> images, int type);

        void setMainImage(Long id, boolean close);

        void delSource(int number, Long id, int type);
    }
}
