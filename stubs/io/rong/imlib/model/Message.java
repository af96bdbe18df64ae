package io.rong.imlib.model;

/**
 * Stand-in for the RongCloud IMLib 2.x client (not served): one message as handed to
 * RongIMClient.OnReceiveMessageListener.
 */
public class Message {

    private String targetId;
    private String senderUserId;
    private MessageContent content;

    public static Message obtain(String targetId, String senderUserId, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.senderUserId = senderUserId;
        message.content = content;
        return message;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public MessageContent getContent() {
        return content;
    }
}
