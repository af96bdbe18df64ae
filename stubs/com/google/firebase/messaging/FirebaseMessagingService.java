package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for Firebase Cloud Messaging's service (push delivery is not rebuilt): whoever plays
 * the push server starts the service with an Intent, and the hooks run one at a time on a worker
 * thread, as with Firebase. ACTION_NEW_TOKEN with a "token" extra calls onNewToken; ACTION_MESSAGE
 * makes a RemoteMessage of the extras and calls onMessageReceived, or onDeletedMessages when its
 * message type is "deleted_messages". The service stops itself when the work is done.
 * PushChannel plays the platform's part: it starts the app's service of ACTION_MESSAGE.
 */
public class FirebaseMessagingService extends Service {

    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
    public static final String ACTION_MESSAGE = "com.google.firebase.MESSAGING_EVENT";
    public static final String EXTRA_TOKEN = "token";

    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onDeletedMessages() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        worker.execute(() -> {
            try {
                handle(intent);
            } finally {
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    private void handle(Intent intent) {
        if (intent == null) {
            return;
        }
        if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
            onNewToken(intent.getStringExtra(EXTRA_TOKEN));
        } else if (ACTION_MESSAGE.equals(intent.getAction())) {
            Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
            RemoteMessage message = new RemoteMessage(extras);
            if ("deleted_messages".equals(message.getMessageType())) {
                onDeletedMessages();
            } else {
                onMessageReceived(message);
            }
        }
    }

    /**
     * How PushChannel, playing the platform, brings up the service: with the app's context as its
     * base, then onCreate.
     */
    void attachAndCreate(android.content.Context context) {
        attachBaseContext(context);
        onCreate();
    }

    @Override
    public void onDestroy() {
        worker.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
