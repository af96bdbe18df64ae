/*
 * Starts a video or voice call to a user through MessageChatService and routes the outcome to
 * MatchContract.View. The request runs on the threads ChangeThread sets, is bound to the view's
 * lifecycle, and always passes 0 as its third argument. Success hides the loading state, but it
 * reports the call only when type is 1. Coded errors are sorted by errorCodeIntercept into
 * balance, VIP and silver-balance errors.
 */
package com.norvira.tika.ui.fate.presenter;

import com.norvira.baselib.base.BaseObserver;
import com.norvira.baselib.base.BasePresenterImp;
import com.norvira.baselib.http.ChangeThread;
import com.norvira.baselib.http.RetrofitUtils;
import com.norvira.baselib.utils.L;
import com.norvira.tika.ui.fate.contract.MatchContract;
import com.norvira.tika.ui.message.biz.MessageChatService;
import com.norvira.tika.ui.message.entity.CallEntity;
import com.norvira.tika.ui.message.presenter.MessageChatPresenter;

public class MatchPresenter extends BasePresenterImp<MatchContract.View>
        implements MatchContract.Presenter {

    private MessageChatService messageChatService;

    public MatchPresenter() {
        this.messageChatService =  RetrofitUtils.getInstance().getService(MessageChatService.class);
    }

    @Override
    public void goCallVideoVoice(long userId, int type) {
        messageChatService.callVideoVoice(userId, type, 0)
                .compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new BaseObserver<CallEntity>() {
                    @Override
                    public void onSuccess(CallEntity callEntity) {
                        view.dismissLoading();
                        // For any other type the loading is dismissed and no callback follows.
                        if (type == 1)
                            view.callVideoSuccess(callEntity);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        errorCodeIntercept(errorCode, errorMsg);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // Errors without a code skip the interception and go straight to
                        // showErrorMsg.
                        view.showErrorMsg(errorMsg);
                    }
                });
    }

    @Override
    public void actualView(MatchContract.View view) {
        this.view = view;
    }

    @Override
    public void unActualView() {
        this.view = null;
    }

    private void errorCodeIntercept(int errorCode, String errorMsg) {
        // The log is tagged with MessageChatPresenter's class rather than this one.
        L.i(MessageChatPresenter.class, "errorCode is : " + errorCode + ",errorMsg is : " + errorMsg);
        // Each of the three known codes dismisses the loading before handing over its own error.
        // Any other code only shows the message.
        switch (errorCode) {
            case 500103://余额不足
                view.dismissLoading();
                view.onBalanceError(errorMsg);
                break;
            case 500105://VIP不足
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
