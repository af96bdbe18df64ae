package com.wp.wpim.rongcloud;

import com.norvira.baselib.utils.L;
import com.wp.wpim.data.MessageHandler;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * Hands each IM message to MessageHandler: the text of a TextMessage is the app's Message JSON,
 * as the push payload's "msg" is.
 */
public class RongMessageListener implements RongIMClient.OnReceiveMessageListener {

    @Override
    public boolean onReceived(Message message, int left) {
        if (!(message.getContent() instanceof TextMessage)) {
            L.i(RongMessageListener.class, "not a text message, dropped");
            return false;
        }
        MessageHandler.getInstance().handleMessage(((TextMessage) message.getContent()).getContent());
        return true;
    }
}
