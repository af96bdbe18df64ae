/*
 * Sends text, voice and image chat messages, answers question items and starts voice or video
 * calls for the chat screen. Each send builds multipart parts with UpdateUtils and posts them
 * through the Retrofit MessageChatService, then switches threads and binds to the view's
 * lifecycle. The local chat store in OneChatManager is kept in step through the clientMsgId the
 * caller passes in. On success that row gets send state 2, and voice and image rows also take the
 * URL from the response. On any failure the row is deleted. Coded errors go through
 * errorCodeIntercept so that known codes reach dedicated view callbacks.
 */
package com.norvira.tika.ui.message.presenter;

import com.norvira.baselib.base.BaseNoDataObserver;
import com.norvira.baselib.base.BaseObserver;
import com.norvira.baselib.base.BasePresenterImp;
import com.norvira.baselib.http.ChangeThread;
import com.norvira.baselib.http.RetrofitUtils;
import com.norvira.baselib.utils.L;
import com.norvira.baselib.utils.SpUtils;
import com.norvira.tika.ui.message.biz.MessageChatService;
import com.norvira.tika.ui.message.contract.MessageChatContract;
import com.norvira.tika.ui.message.entity.CallEntity;
import com.norvira.tika.ui.message.entity.MessageSendEntity;
import com.norvira.tika.utils.UpdateUtils;
import com.wp.wpim.data.OneChatManager;
import com.wp.wpim.entity.Message;
import com.wp.wpim.entity.MessageType;

public class MessageChatPresenter extends BasePresenterImp<MessageChatContract.View> implements MessageChatContract.Presenter {

    /**
     * Retrofit client for the chat endpoints, created once in the constructor and shared by every
     * request method below.
     */
    private MessageChatService messageChatService;

    public MessageChatPresenter() {
        messageChatService = RetrofitUtils.getInstance().getService(MessageChatService.class);
    }

    @Override
    public boolean checkoutMessage(String message) {
        // Only null and empty text are rejected, so a whitespace-only string such as " " has
        // length 1 and passes.
        boolean correct = true;
        if (message == null || message.isEmpty()) {
            correct = false;
        }
        return correct;
    }

    @Override
    public void sendMessage(long toUid, String msg, final long clientMsgId) {
        // clientMsgId is sent as its own part and also keys the local row that the callbacks below
        // update or delete.
        messageChatService.sendMessage(UpdateUtils.getSendMessageParts(msg, SpUtils.getUid(), toUid, MessageType.TEXT.getCode(), UpdateUtils.getClientMsgIdPart(clientMsgId)))
                .compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new BaseObserver<MessageSendEntity>() {
                    @Override
                    public void onSuccess(MessageSendEntity entity) {
                        L.e(MessageChatPresenter.class, entity.getClientMsgId());
                        // For text only the stored send state changes, and the response entity is
                        // handed to the view as it came.
                        OneChatManager.updateSendById(clientMsgId, 2);
                        view.onSuccessSendMessage(entity);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // Failure removes the local row so an unsent message does not stay in the
                        // chat. The coded variant first lets errorCodeIntercept pick a view
                        // callback.
                        errorCodeIntercept(errorCode, errorMsg);
                        OneChatManager.deleteById(clientMsgId);
                    }

                    @Override
                    public void onError(String msg) {
                        view.showErrorMsg(msg);
                        OneChatManager.deleteById(clientMsgId);
                    }
                });
    }

    @Override
    public void sendVoice(String path, long toUid, int duration, final long clientMsgId) {
        // duration is multiplied by 1000 before it is sent, so 3 goes out as 3000.
        messageChatService.sendVoice(UpdateUtils.getSendMessageParts(path, SpUtils.getUid(), toUid, MessageType.VOICE.getCode(), UpdateUtils.getDurationPart(duration * 1000), UpdateUtils.getClientMsgIdPart(clientMsgId)))
                .compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new BaseObserver<MessageSendEntity>() {
                    @Override
                    public void onSuccess(MessageSendEntity entity) {
                        // Relies on the caller having stored a row under clientMsgId before
                        // sending. The row's msg is replaced by the URL in the response and marked
                        // with send state 2 in a single update.
                        Message message = OneChatManager.queryByRowId(clientMsgId);
                        message.setMsg(entity.getUrl());
                        message.setSend(2);
                        OneChatManager.update(message);
                        view.onSuccessSendMessage(entity);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        errorCodeIntercept(errorCode, errorMsg);
                        OneChatManager.deleteById(clientMsgId);
                    }

                    @Override
                    public void onError(String msg) {
                        view.showErrorMsg(msg);
                        OneChatManager.deleteById(clientMsgId);
                    }
                });
    }

    @Override
    public void sendImage(String path, long toUid, int type, final long clientMsgId) {
        L.i(MessageChatPresenter.class, "img path is : " + path);
        // type is passed straight through as the message type code, whereas text and voice use
        // fixed MessageType codes.
        messageChatService.sendImage(UpdateUtils.getSendMessageParts(path, SpUtils.getUid(), toUid, type, UpdateUtils.getClientMsgIdPart(clientMsgId)))
                .compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new BaseObserver<MessageSendEntity>() {
                    @Override
                    public void onSuccess(MessageSendEntity entity) {
                        L.i(MessageChatPresenter.class, entity.getClientMsgId());
                        Message message = OneChatManager.queryByRowId(clientMsgId);
                        message.setMsg(entity.getUrl());
                        message.setSend(2);
                        OneChatManager.update(message);
                        view.onSuccessSendMessage(entity);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        errorCodeIntercept(errorCode, errorMsg);
                        OneChatManager.deleteById(clientMsgId);
                    }

                    @Override
                    public void onError(String msg) {
                        view.showErrorMsg(msg);
                        OneChatManager.deleteById(clientMsgId);
                    }
                });
    }

    @Override
    public void answerQA(long id, int answerIndex, int type, final long clientMsgId) {
        // The service takes type before answerIndex, the reverse of this method's parameter order.
        messageChatService
                .answerQA(id, type, answerIndex).compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new BaseNoDataObserver() {
                    @Override
                    public void onSuccess() {
                        // Closes the loading indicator, then marks the stored answer row with send
                        // state 2 before telling the view.
                        view.dismissLoading();
                        OneChatManager.updateSendById(clientMsgId, 2);
                        view.answerQASuccess();
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        errorCodeIntercept(errorCode, errorMsg);
                        OneChatManager.deleteById(clientMsgId);
                    }

                    @Override
                    public void onError(String msg) {
                        view.showErrorMsg(msg);
                        OneChatManager.deleteById(clientMsgId);
                    }
                });
    }

    @Override
    public void goCallVideoVoice(long uid, int type, final long clientMsgId) {
        // The third argument is fixed at 0. clientMsgId is only used here to delete the local row
        // when the request fails.
        messageChatService
                .callVideoVoice(uid, type, 0)
                .compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new BaseObserver<CallEntity>() {
                    @Override
                    public void onSuccess(CallEntity data) {
                        view.dismissLoading();
                        // type 2 selects the voice-call callback, and every other value is treated
                        // as video.
                        if (type == 2) {
                            view.callVoiceSuccess(data);
                        } else {
                            view.callVideoSuccess(data);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        OneChatManager.deleteById(clientMsgId);
                        errorCodeIntercept(errorCode, errorMsg);
                    }

                    @Override
                    public void onError(String msg) {
                        view.showErrorMsg(msg);
                        OneChatManager.deleteById(clientMsgId);
                    }
                });
    }

    // 发送消息错误码拦截
    private void errorCodeIntercept(int errorCode, String errorMsg) {
        L.i(MessageChatPresenter.class, "errorCode is : " + errorCode + ",errorMsg is : " + errorMsg);

        // Each known code closes the loading indicator and goes to its own callback, e.g. 500126
        // ends in onSilverBalanceError. Any other code, such as 400, only shows errorMsg and
        // leaves loading as it is.
        switch (errorCode) {
            // 余额不足
            case 500103:
                view.dismissLoading();
                view.onBalanceError(errorMsg);
                break;
            case 500105:
                view.dismissLoading();
                view.onVipError(errorMsg);
                break;
            // 银币余额不足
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
