/*
 * Reads each field from the Bundle on every call. Numbers take a Number or a numeric String and
 * fall back to 0. Priorities turn "high" into 1, "normal" into 2 and anything else into 0. getData
 * copies each String entry without the "google." prefix into a new map.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Cloud Messaging (push delivery is not rebuilt): one pushed message, read
 * from a Bundle. The keys starting with "google." carry the message's own fields (see the
 * constants); every other String entry is a data entry.
 */
public class RemoteMessage {

    public static final String KEY_FROM = "google.from";
    public static final String KEY_TO = "google.to";
    public static final String KEY_COLLAPSE_KEY = "google.collapse_key";
    public static final String KEY_MESSAGE_ID = "google.message_id";
    public static final String KEY_MESSAGE_TYPE = "google.message_type";
    /** Milliseconds since the epoch. */
    public static final String KEY_SENT_TIME = "google.sent_time";
    /** Seconds. */
    public static final String KEY_TTL = "google.ttl";
    /** "high" or "normal". */
    public static final String KEY_PRIORITY = "google.priority";
    /** "high" or "normal". */
    public static final String KEY_ORIGINAL_PRIORITY = "google.original_priority";
    /** Present only when the message has a notification part. */
    public static final String KEY_NOTIFICATION_BODY = "google.notification.body";

    private static final int PRIORITY_UNKNOWN = 0;
    private static final int PRIORITY_HIGH = 1;
    private static final int PRIORITY_NORMAL = 2;

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getFrom() {
        return bundle.getString(KEY_FROM);
    }

    public String getTo() {
        return bundle.getString(KEY_TO);
    }

    public String getCollapseKey() {
        return bundle.getString(KEY_COLLAPSE_KEY);
    }

    public String getMessageId() {
        return bundle.getString(KEY_MESSAGE_ID);
    }

    public String getMessageType() {
        return bundle.getString(KEY_MESSAGE_TYPE);
    }

    public long getSentTime() {
        return number(KEY_SENT_TIME);
    }

    public int getTtl() {
        return (int) number(KEY_TTL);
    }

    public int getOriginalPriority() {
        return priority(KEY_ORIGINAL_PRIORITY);
    }

    public int getPriority() {
        return priority(KEY_PRIORITY);
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (!key.startsWith("google.") && value instanceof String) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    /**
     * Null when the message has no notification part.
     */
    public Notification getNotification() {
        String body = bundle.getString(KEY_NOTIFICATION_BODY);
        return body == null ? null : new Notification(body);
    }

    private long number(String key) {
        Object value = bundle.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong((String) value);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    private int priority(String key) {
        String value = bundle.getString(key);
        if ("high".equals(value)) {
            return PRIORITY_HIGH;
        }
        if ("normal".equals(value)) {
            return PRIORITY_NORMAL;
        }
        return PRIORITY_UNKNOWN;
    }

    /**
     * Holds only the body, unlike Firebase's Notification, which also exposes the title, icon and
     * other parts.
     */
    public static class Notification {

        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
