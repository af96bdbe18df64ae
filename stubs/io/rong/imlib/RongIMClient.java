package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * Stand-in for the RongCloud IMLib 2.x client (not served): a plain stand-in for the IM delivery
 * service, whose server part is the backend replacement (the JVM system property tika.host). The
 * token is the app's session token: connect checks it against the backend's IM inbox
 * (GET /im/pull), reports onSuccess or onTokenIncorrect on the main thread, and while connected
 * polls the inbox and hands each message (its JSON in a TextMessage) to the listener set with
 * setOnReceiveMessageListener, on the polling thread as the SDK does. A message no listener took
 * yet is offered again on the next poll.
 */
public class RongIMClient {

    private static final String TAG = "RongIMClient";
    private static final long POLL_MS = 200;
    private static final RongIMClient INSTANCE = new RongIMClient();

    private static OnReceiveMessageListener sReceiveListener;

    private volatile boolean connected;
    /** The polling thread of the current connection, null when not connected. */
    private Thread poller;

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Nothing to set up: the server is named by tika.host; only logged.
     */
    public static void init(Context context, String appKey) {
        Log.i(TAG, "init for " + context.getPackageName());
    }

    /**
     * Connects with the session token, ending any earlier connection. Without a server (no
     * tika.host) the callback hears onError.
     */
    public static RongIMClient connect(String token, ConnectCallback callback) {
        INSTANCE.stop();
        String host = System.getProperty("tika.host");
        Handler main = new Handler(Looper.getMainLooper());
        if (host == null || token == null || token.isEmpty()) {
            if (callback != null) {
                main.post(() -> callback.onError(ErrorCode.UNKNOWN));
            }
            return INSTANCE;
        }
        Thread thread = new Thread(() -> INSTANCE.poll(host, token, callback, main), "RongIMClient-poll");
        thread.setDaemon(true);
        synchronized (INSTANCE) {
            INSTANCE.connected = true;
            INSTANCE.poller = thread;
        }
        thread.start();
        return INSTANCE;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        sReceiveListener = listener;
    }

    public void disconnect() {
        stop();
    }

    public void logout() {
        stop();
        sReceiveListener = null;
    }

    private synchronized void stop() {
        connected = false;
        if (poller != null) {
            poller.interrupt();
            poller = null;
        }
    }

    private boolean current() {
        synchronized (this) {
            return connected && poller == Thread.currentThread();
        }
    }

    private void poll(String host, String token, ConnectCallback callback, Handler main) {
        int next = 0;
        boolean reported = false;
        while (current()) {
            try {
                JSONObject answer = get(host + "/im/pull?after=" + next, token);
                int code = answer.optInt("code");
                if (code == 401) {
                    synchronized (this) {
                        if (poller == Thread.currentThread()) {
                            connected = false;
                            poller = null;
                        }
                    }
                    if (callback != null) {
                        main.post(callback::onTokenIncorrect);
                    }
                    return;
                }
                if (code == 200) {
                    if (!reported) {
                        reported = true;
                        if (callback != null) {
                            main.post(() -> callback.onSuccess(token));
                        }
                    }
                    JSONObject data = answer.getJSONObject("data");
                    JSONArray messages = data.getJSONArray("messages");
                    for (int i = 0; i < messages.length() && current(); i++) {
                        String json = messages.getString(i);
                        String sender = String.valueOf(new JSONObject(json).optLong("from"));
                        if (sReceiveListener == null) {
                            break;
                        }
                        try {
                            deliverMessage(Message.obtain(sender, sender, TextMessage.obtain(json)), messages.length() - i - 1);
                        } catch (RuntimeException e) {
                            Log.e(TAG, "the listener failed on a message", e);
                        }
                        next++;
                    }
                }
            } catch (IOException | org.json.JSONException e) {
                Log.w(TAG, "poll failed: " + e.getMessage());
            }
            try {
                Thread.sleep(POLL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static JSONObject get(String url, String token) throws IOException, org.json.JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("token", token);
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

    /**
     * Hands one message to the app's listener on the calling thread; left is the number of
     * messages still to come. Dropped while not connected or with no listener. Returns the
     * listener's answer.
     */
    public boolean deliverMessage(Message message, int left) {
        OnReceiveMessageListener listener = sReceiveListener;
        if (!connected || listener == null) {
            return false;
        }
        return listener.onReceived(message, left);
    }

    public interface OnReceiveMessageListener {

        boolean onReceived(Message message, int left);
    }

    public abstract static class ConnectCallback {

        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public enum ErrorCode {
        UNKNOWN(-1, "unknown");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }
}
