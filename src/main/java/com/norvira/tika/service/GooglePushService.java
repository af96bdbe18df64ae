/*
 * Receives Firebase Cloud Messaging callbacks: a refreshed registration token is saved through
 * TikaApplication.spUtils. An incoming message is logged field by field, and its "msg" data entry,
 * if present and non-empty, is then passed to MessageHandler for processing. Notification payloads
 * and deleted-message callbacks are only logged.
 */
package com.norvira.tika.service;

import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.norvira.baselib.utils.L;
import com.norvira.tika.app.TikaApplication;
import com.wp.wpim.data.MessageHandler;

public class GooglePushService extends FirebaseMessagingService {


    @Override
    public void onNewToken(String s) {
        L.i(GooglePushService.class, "new token received");
        // Depends on TikaApplication.spUtils having been set during application startup.
        TikaApplication.spUtils.saveFcmToken(s);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        if (remoteMessage != null) {
            String from = remoteMessage.getFrom();
            L.i(GooglePushService.class, "From   =   " + from);
        }

        String to = remoteMessage.getTo();
        L.i(GooglePushService.class, "to   =   " + to);

        String collapseKey = remoteMessage.getCollapseKey();
        L.i(GooglePushService.class, "CollapseKey   =   " + collapseKey);

        String messageId = remoteMessage.getMessageId();
        L.i(GooglePushService.class, "MessageId   =   " + messageId);

        String messageType = remoteMessage.getMessageType();
        L.i(GooglePushService.class, "MessageType   =   " + messageType);

        long sentTime = remoteMessage.getSentTime();
        L.i(GooglePushService.class, "SentTime   =   " + sentTime);

        int ttl = remoteMessage.getTtl();
        L.i(GooglePushService.class, "Ttl   =   " + ttl);

        int originalPriority = remoteMessage.getOriginalPriority();
        L.i(GooglePushService.class, "OriginalPriority   =   " + originalPriority);

        int priority = remoteMessage.getPriority();
        L.i(GooglePushService.class, "Priority   =   " + priority);

        // Only the "msg" key of the data map is used; other keys are ignored.
        if (remoteMessage.getData().size() > 0) {
            String msg = remoteMessage.getData().get("msg");
            L.i(GooglePushService.class, "Message data payload: " + msg );
            if ( msg != null && ! TextUtils.isEmpty(msg)){
                handleNow(msg);
            }
        }

        // The notification body is logged only; nothing here displays or forwards it.
        if (remoteMessage.getNotification() != null) {
            String body = remoteMessage.getNotification().getBody();
            L.i(GooglePushService.class, "Message Notification Body: " + body );

        }

    }

    @Override
    public void onDeletedMessages() {
        // Only logged; messages the server dropped are not fetched again here.
        L.i(GooglePushService.class, "---------onDeletedMessages---------");
    }

    /**
     * Passes the raw string straight to MessageHandler on the same thread that onMessageReceived
     * runs on.
     */
    private void handleNow(String msg) {

        MessageHandler.getInstance().handleMessage(msg);
    }

}
