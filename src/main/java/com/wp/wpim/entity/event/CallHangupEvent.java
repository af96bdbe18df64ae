package com.wp.wpim.entity.event;

import com.wp.wpim.entity.Message;

/**
 * The other side hung up a voice (52) or video (62) call. Posted by MessageHandler.
 */
public class CallHangupEvent {

    public final Message message;

    public CallHangupEvent(Message message) {
        this.message = message;
    }
}
