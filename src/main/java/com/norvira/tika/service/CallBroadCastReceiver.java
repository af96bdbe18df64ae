package com.norvira.tika.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

/**
 * Receives the alarm CallService sets on each start command and starts CallService again, so the
 * service keeps running (and keeps setting the alarm).
 */
public class CallBroadCastReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.norvira.call.coming";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION.equals(intent.getAction())) {
            ContextCompat.startForegroundService(context, new Intent(context, CallService.class));
        }
    }
}
