/*
 * Loads a user's profile, uploads images or a video, saves a PhotoEntity, sends likes and starts
 * video or voice calls through four Retrofit services for the view. Most requests follow one path:
 * the view shows loading, the call is composed with ChangeThread and the view's bindLifecycle, and
 * an anonymous observer dismisses loading and passes the result or error message back to the view.
 * The services are created once in the constructor, and every method works through the view field
 * inherited from BasePresenterImp. Call requests also route server error codes to dedicated view
 * callbacks and pass the message id to OneChatManager.deleteById when they fail.
 */
package com.norvira.tika.ui.homepager.presenter;

import com.norvira.baselib.base.BaseNoDataObserver;
import com.norvira.baselib.base.BaseObserver;
import com.norvira.baselib.base.BasePresenterImp;
import com.norvira.baselib.entity.UserEntity;
import com.norvira.baselib.http.ChangeThread;
import com.norvira.baselib.http.RetrofitUtils;
import com.norvira.baselib.utils.JsonUtils;
import com.norvira.baselib.utils.L;
import com.norvira.baselib.utils.VideoVoiceUtils;
import com.norvira.tika.ui.home.biz.HomeService;
import com.norvira.tika.ui.home.entity.LikeEntity;
import com.norvira.tika.ui.homepager.biz.HomePagerContact;
import com.norvira.tika.ui.me.biz.UpdateService;
import com.norvira.tika.ui.me.biz.UserInfoService;
import com.norvira.tika.ui.me.entity.PhotoEntity;
import com.norvira.tika.ui.me.entity.UpdateEntity;
import com.norvira.tika.ui.message.biz.MessageChatService;
import com.norvira.tika.ui.message.entity.CallEntity;
import com.norvira.tika.ui.message.presenter.MessageChatPresenter;
import com.norvira.tika.utils.UpdateUtils;
import com.wp.wpim.data.OneChatManager;

import java.util.List;

/**
 * @Description: 用户主页
 */

public class HomePagerPresenter extends BasePresenterImp<HomePagerContact.View> implements HomePagerContact.Presenter {

    /**
     * Each service proxy is obtained once from the RetrofitUtils singleton in the constructor and
     * reused by every request method.
     */
    private UserInfoService userInfoService;
    private UpdateService updateService;
    private HomeService homeService;
    private MessageChatService messageChatService;

    public HomePagerPresenter() {
        userInfoService = RetrofitUtils.getInstance().getService(UserInfoService.class);
        updateService = RetrofitUtils.getInstance().getService(UpdateService.class);
        homeService = RetrofitUtils.getInstance().getService(HomeService.class);
        messageChatService = RetrofitUtils.getInstance().getService(MessageChatService.class);
    }

    @Override
    public void getUserInfo(String id) {
        view.showLoading();
        // ChangeThread switches the threads the chain runs on, and bindLifecycle ties the
        // subscription to the view's lifecycle; both error overloads dismiss loading, so loading
        // does not stay visible after a failure here.
        userInfoService.getUserInfo(id)
                .compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new BaseObserver<UserEntity>() {
                    @Override
                    public void onSuccess(UserEntity userEntity) {
                        view.dismissLoading();
                        view.onSuccess(userEntity);
                    }

                    // BaseObserver reports failures through two overloads, one with a server error
                    // code and one with only a message; this method treats both alike.
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        view.dismissLoading();
                        view.showErrorMsg(errorMsg);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        view.dismissLoading();
                        view.showErrorMsg(errorMsg);
                    }
                });
    }


    @Override
    public void update(List<String> list, int index) {
        view.showLoading();
        // The path list is turned into upload parts by UpdateUtils.getUpdateList, and index is
        // sent with them and echoed back unchanged to onUploadSuccess, e.g. index 3 returns as 3.
        updateService.updateImages(index, UpdateUtils.getUpdateList(list))
                .compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new BaseObserver<UpdateEntity>() {
                    @Override
                    public void onSuccess(UpdateEntity updateEntity) {
                        view.dismissLoading();
                        view.onUploadSuccess(updateEntity, index);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        view.dismissLoading();
                        view.showErrorMsg(errorMsg);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        view.dismissLoading();
                        view.showErrorMsg(errorMsg);
                    }
                });
    }

    @Override
    public void updateVideo(String videoPath) {
        view.showLoading();
        // Two parts are built, one from the value getVideoFirst derives from videoPath and one
        // from videoPath itself; the fixed 15 is sent as the first argument and reported again to
        // onUploadSuccess, in the same position where update passes its index.
        updateService.updateVideoShow(15,
                UpdateUtils.getUpdateVideoFirstPart(VideoVoiceUtils.getVideoFirst(videoPath)),
                UpdateUtils.getUpdateVideoVoicePart(videoPath))
                .compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new BaseObserver<UpdateEntity>() {
                    @Override
                    public void onSuccess(UpdateEntity updateEntity) {
                        view.dismissLoading();
                        view.onUploadSuccess(updateEntity, 15);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        view.dismissLoading();
                        view.showErrorMsg(errorMsg);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        view.dismissLoading();
                        view.showErrorMsg(errorMsg);
                    }
                });
    }

    @Override
    public void updateSave(PhotoEntity photoEntity) {
        view.showLoading();
        // The PhotoEntity is serialized to JSON, and the response carries no payload, so
        // BaseNoDataObserver's argument-less onSuccess leads straight to onSaveSuccess.
        updateService.updateSave(JsonUtils.entity2Json(photoEntity))
                .compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new BaseNoDataObserver() {
                    @Override
                    public void onSuccess() {
                        view.dismissLoading();
                        view.onSaveSuccess();
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        view.dismissLoading();
                        view.showErrorMsg(errorMsg);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        view.dismissLoading();
                        view.showErrorMsg(errorMsg);
                    }
                });
    }

    @Override
    public void like(long id, int type) {
        view.showLoading();
        // The request body is a LikeEntity built from type and id and serialized to JSON; type is
        // captured by the observer and returned with the server's Boolean to onLikeSuccess.
        homeService.like(JsonUtils.entity2Json(new LikeEntity(type, id, "")))
                .compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean b) {
                        view.dismissLoading();
                        view.onLikeSuccess(b, type);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        view.dismissLoading();
                        view.showErrorMsg(errorMsg);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        view.dismissLoading();
                        view.showErrorMsg(errorMsg);
                    }
                });
    }

    @Override
    public void goCallVideoVoice(final long userId, final int type, final long msgId) {
        // This request calls no showLoading first; userId and type are passed through with a fixed
        // 0 as the last argument.
        messageChatService.callVideoVoice(userId,type, 0)
                .compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new BaseObserver<CallEntity>() {
                    @Override
                    public void onSuccess(CallEntity callEntity) {
                        view.dismissLoading();
                        // type 2 is a voice call, anything else a video call
                        if (type == 2) {
                            view.callVoiceSuccess(callEntity);
                        } else {
                            view.callVideoSuccess(callEntity);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // Both failure paths pass msgId to OneChatManager.deleteById; this
                        // overload removes it before routing the error code, while the
                        // message-only overload shows the error first.
                        OneChatManager.deleteById(msgId);
                        errorCodeIntercept(errorCode,errorMsg);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        view.showErrorMsg(errorMsg);
                        OneChatManager.deleteById(msgId);
                    }
                });
    }

    /**
     * Routes call errors by server code: each of the three listed codes dismisses loading and goes
     * to its own view callback with the message, for instance 500105 reaches onVipError; any other
     * code only shows the message, without dismissing loading.
     */
    private void errorCodeIntercept(int errorCode, String errorMsg) {
        L.i(MessageChatPresenter.class, "errorCode is : " + errorCode + ",errorMsg is : " + errorMsg);
        switch (errorCode) {
            case 500103:
                view.dismissLoading();
                view.onBalanceError(errorMsg);
                break;
            case 500105:
                view.dismissLoading();
                view.onVipError(errorMsg);
                break;
            case 500126:
                view.dismissLoading();
                view.onSilverBalanceError(errorMsg);
                break;
            default:
                view.showErrorMsg(errorMsg);
                break;
        }
    }
}
