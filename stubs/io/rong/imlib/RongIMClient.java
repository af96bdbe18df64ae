package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.rong.imlib.model.Message;

/**
 * Stand-in for the RongCloud IMLib 2.x client (not served): a plain stand-in for the IM delivery
 * service. There is no RongCloud server: connect reports success at once, and messages handed to
 * deliverMessage go to the listener set with setOnReceiveMessageListener while connected.
 */
public class RongIMClient {

    private static final String TAG = "RongIMClient";
    private static final RongIMClient INSTANCE = new RongIMClient();

    private static OnReceiveMessageListener sReceiveListener;

    private volatile boolean connected;

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Nothing to set up without a server; only logged.
     */
    public static void init(Context context, String appKey) {
        Log.i(TAG, "init for " + context.getPackageName());
    }

    /**
     * There is no token service here: the token is taken as the id of the user who connects, and
     * the callback hears of success on the main thread.
     */
    public static RongIMClient connect(String token, ConnectCallback callback) {
        INSTANCE.connected = true;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(token));
        }
        return INSTANCE;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        sReceiveListener = listener;
    }

    public void disconnect() {
        connected = false;
    }

    public void logout() {
        connected = false;
        sReceiveListener = null;
    }

    /**
     * The stand-in's inbound side: hands one message to the app's listener on the calling thread;
     * left is the number of messages still to come. Dropped while not connected or with no
     * listener. Returns the listener's answer.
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
