package io.rong.message;

import io.rong.imlib.model.MessageContent;

/**
 * Stand-in for the RongCloud IMLib 2.x client (not served): a message body holding text, such as
 * the JSON of one of the app's chat messages.
 */
public class TextMessage extends MessageContent {

    private String content;

    public static TextMessage obtain(String content) {
        TextMessage message = new TextMessage();
        message.content = content;
        return message;
    }

    public String getContent() {
        return content;
    }
}
