package com.facebook;

/**
 * Stand-in for the Facebook SDK (not rebuilt): the kinds of SDK logging; only the one called.
 */
public enum LoggingBehavior {
    APP_EVENTS
}
