package com.facebook;

/**
 * Stand-in for the Facebook SDK (sign-in and app events are not rebuilt): the switches EventUtils
 * sets. The stand-in AppEventsLogger always writes to the log, so there is nothing to switch and
 * these only accept the calls.
 */
public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static void setAutoLogAppEventsEnabled(boolean enabled) {
    }

    public static void setIsDebugEnabled(boolean enabled) {
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
    }
}
