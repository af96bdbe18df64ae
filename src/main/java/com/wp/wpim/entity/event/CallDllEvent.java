package com.wp.wpim.entity.event;

import com.wp.wpim.entity.Message;

/**
 * A voice (53) or video (63) ring; CallService opens the ring screen. Posted by
 * MessageHandler.
 */
public class CallDllEvent {

    public final Message message;

    public CallDllEvent(Message message) {
        this.message = message;
    }
}
