/*
 * Pairs a presenter, which starts sends, quiz answers and call requests, with a view that receives
 * their outcomes. A successful send hands back a MessageSendEntity, and call requests report video
 * and voice success separately. VIP, balance and silver-balance failures each have their own
 * callback carrying a message string.
 */
package com.norvira.tika.ui.message.contract;

import com.norvira.baselib.base.BasePresenter;
import com.norvira.baselib.base.BaseView;
import com.norvira.tika.ui.message.entity.CallEntity;
import com.norvira.tika.ui.message.entity.MessageSendEntity;

public interface MessageChatContract {

    interface Presenter extends BasePresenter<View> {

        public abstract void sendMessage(long to, String content, long clientMsgId);

        public abstract void sendImage(String img, long to, int type, long clientMsgId);

        public abstract void sendVoice(String url, long to, int duration, long clientMsgId);

        void answerQA(long talkId, int answerIndex, int type, long clientMsgId);

        void goCallVideoVoice(long to, int type, long clientMsgId);

        boolean checkoutMessage(String message);
    }

    interface View extends BaseView {

        public void onSuccessSendMessage(MessageSendEntity messageSendEntity);

        public void onVipError(String msg);

        public void onBalanceError(String msg);

        public void onSilverBalanceError(String msg);

        void answerQASuccess();

        void callVideoSuccess(CallEntity callEntity);

        void callVoiceSuccess(CallEntity callEntity);
    }
}
