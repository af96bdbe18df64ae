/*
 * Declares the contract between a home-page presenter and its view. The presenter loads a user
 * profile, starts video or voice calls, likes or unlikes, uploads photos or a video and saves a
 * photo entry. The view receives each result through a matching callback. Failed calls are
 * reported through separate error callbacks for balance, VIP and silver-balance failures, each
 * carrying a message string.
 */
package com.norvira.tika.ui.homepager.biz;

import com.norvira.baselib.base.BasePresenter;
import com.norvira.baselib.base.BaseView;
import com.norvira.baselib.entity.UserEntity;
import com.norvira.tika.ui.me.entity.PhotoEntity;
import com.norvira.tika.ui.me.entity.UpdateEntity;
import com.norvira.tika.ui.message.entity.CallEntity;

import java.util.List;

public interface HomePagerContact {
    interface Presenter extends BasePresenter<View> {
        void getUserInfo(String userId);
        void goCallVideoVoice(long toId, int type, long msgId);
        void like(long id, int type);//点赞或取消点赞
        void update(List<String> paths, int type);
        void updateVideo(String path);
        void updateSave(PhotoEntity entity);
    }
    interface View extends BaseView {
        void onSuccess(UserEntity userEntity);
        void onBalanceError(String errorMess);
        void onVipError(String errorMess);
        void onSilverBalanceError(String errorMess);
        void callVideoSuccess(CallEntity callEntity);
        void callVoiceSuccess(CallEntity callEntity);
        void onLikeSuccess(boolean isMatched, int type);
        void onUploadSuccess(UpdateEntity updateEntity, int type);
        void onSaveSuccess();
    }
}
