package com.wp.wpim.entity.event;

import com.wp.wpim.entity.Message;

/**
 * An incoming voice (50) or video (60) call; CallService opens the call screen.
 * Posted by MessageHandler.
 */
public class CallCommingEvent {

    public final Message message;

    public CallCommingEvent(Message message) {
        this.message = message;
    }
}
