package com.wp.wpim.entity.event;

import com.wp.wpim.entity.Message;

/**
 * Every new incoming message; CallService shows a notification while the app is in
 * the background. Posted by MessageHandler.
 */
public class NotificationEvent {

    public final Message message;

    public NotificationEvent(Message message) {
        this.message = message;
    }
}
