package com.wp.wpim.entity.event;

/**
 * The stored messages between from and to changed; an open chat of that pair reloads.
 */
public class UpdateMessageEvent {

    public final long from;
    public final long to;

    public UpdateMessageEvent(long from, long to) {
        this.from = from;
        this.to = to;
    }
}
