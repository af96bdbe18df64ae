package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for Firebase Cloud Messaging's delivery (push is not rebuilt): the device side of the
 * push channel, whose server part is the backend replacement (the JVM system property tika.host).
 * The device gets its push token once (kept in its own preferences) and the app's messaging
 * service hears onNewToken; then the channel polls the backend's push queue of that token
 * (GET /push/pull) and starts the app's service of MESSAGING_EVENT with each message as the data
 * entry "msg", as the platform does. One channel per process: a new start ends the earlier one.
 */
public final class PushChannel {

    private static final String TAG = "PushChannel";
    private static final String PREFS = "com.google.firebase.messaging";
    private static final String KEY_TOKEN = "token";
    private static final long POLL_MS = 200;

    private static Thread current;

    private final Context context;
    private final String token;
    private FirebaseMessagingService service;
    private int startId;

    private PushChannel(Context context, String token) {
        this.context = context;
        this.token = token;
    }

    /** Opens the channel for the app of context. */
    public static synchronized void start(Context context) {
        if (current != null) {
            current.interrupt();
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        PushChannel channel = new PushChannel(app, token == null ? UUID.randomUUID().toString() : token);
        if (token == null) {
            prefs.edit().putString(KEY_TOKEN, channel.token).apply();
            channel.dispatch(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN)
                    .putExtra(FirebaseMessagingService.EXTRA_TOKEN, channel.token));
        }
        String host = System.getProperty("tika.host");
        if (host == null) {
            Log.i(TAG, "no push server (tika.host): messages are not polled");
            current = null;
            return;
        }
        current = new Thread(() -> channel.poll(host), "PushChannel-poll");
        current.setDaemon(true);
        current.start();
    }

    private void poll(String host) {
        int next = 0;
        while (!Thread.currentThread().isInterrupted()) {
            try {
                JSONObject answer = get(host + "/push/pull?token=" + URLEncoder.encode(token, "UTF-8") + "&after=" + next);
                if (answer.optInt("code") == 200) {
                    JSONArray messages = answer.getJSONObject("data").getJSONArray("messages");
                    for (int i = 0; i < messages.length(); i++) {
                        String json = messages.getString(i);
                        dispatch(new Intent(FirebaseMessagingService.ACTION_MESSAGE)
                                .putExtra(RemoteMessage.KEY_MESSAGE_ID, UUID.randomUUID().toString())
                                .putExtra(RemoteMessage.KEY_SENT_TIME, System.currentTimeMillis())
                                .putExtra(RemoteMessage.KEY_PRIORITY, "high")
                                .putExtra("msg", json));
                        next++;
                    }
                }
            } catch (Exception e) {
                Log.w(TAG, "poll failed: " + e.getMessage());
            }
            try {
                Thread.sleep(POLL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * Starts the app's messaging service with the intent, as the platform does: the service the
     * manifest declares for MESSAGING_EVENT, made once and kept.
     */
    private synchronized void dispatch(Intent intent) {
        if (service == null) {
            ResolveInfo info = context.getPackageManager().resolveService(
                    new Intent(FirebaseMessagingService.ACTION_MESSAGE).setPackage(context.getPackageName()), 0);
            if (info == null || info.serviceInfo == null) {
                Log.w(TAG, "the app declares no service for " + FirebaseMessagingService.ACTION_MESSAGE);
                return;
            }
            try {
                service = (FirebaseMessagingService) Class.forName(info.serviceInfo.name).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                Log.e(TAG, "cannot make " + info.serviceInfo.name, e);
                return;
            }
            service.attachAndCreate(context);
        }
        service.onStartCommand(intent.setPackage(context.getPackageName()), 0, ++startId);
    }

    private static JSONObject get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(2000);
        connection.setReadTimeout(5000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } finally {
            connection.disconnect();
        }
    }
}
