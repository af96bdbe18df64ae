package io.branch.referral.util;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Branch SDK's events (attribution is not rebuilt): an event is only written to
 * the log with android.util.Log.
 */
public class BranchEvent {

    private final String eventName;
    private final Map<String, String> customData = new LinkedHashMap<>();

    public BranchEvent(String eventName) {
        this.eventName = eventName;
    }

    public BranchEvent addCustomDataProperty(String propertyName, String propertyValue) {
        customData.put(propertyName, propertyValue);
        return this;
    }

    /**
     * Returns true: the event was logged.
     */
    public boolean logEvent(Context context) {
        Log.i("BranchEvent", eventName + " " + customData);
        return true;
    }
}
