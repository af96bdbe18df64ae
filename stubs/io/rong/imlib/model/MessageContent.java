package io.rong.imlib.model;

/**
 * Stand-in for the RongCloud IMLib 2.x client (not served): the body of a message.
 */
public abstract class MessageContent {
}
