/*
 * Four requests, each with its own callback: getUserInfo answers in onSuccess, update in
 * onUpdateSuccess, uploadVoice in onUploadSuccess and updateSave in onSaveSuccess. A voice is kept
 * in two steps: upload the file, then pass the returned filePath to updateSave with its time and a
 * type as in PhotoEntity, such as 4 for a voice sign.
 */
package com.norvira.tika.ui.me.contract;

import com.norvira.baselib.base.BasePresenter;
import com.norvira.baselib.base.BaseView;
import com.norvira.baselib.entity.UserEntity;
import com.norvira.tika.ui.me.entity.UpdateEntity;
import com.norvira.tika.ui.me.entity.UpdateInfoEntity;

/**
 * Contract between the profile edit screen and its presenter.
 */
public interface UpdateInfoContract {
    interface View extends BaseView {
        void onSuccess(UserEntity userEntity);

        void onUpdateSuccess();

        void onUploadSuccess(UpdateEntity entity);

        void onSaveSuccess();
    }

    interface Presenter extends BasePresenter<View> {
        void getUserInfo(String userId);

        void uploadVoice(String path, int mediaType);

        void updateSave(String filePath, int time, int type);

        void update(String userId, UpdateInfoEntity entity);
    }
}
