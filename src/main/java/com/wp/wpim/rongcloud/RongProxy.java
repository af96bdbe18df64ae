/*
 * Static wrappers around RongIMClient. initRong initializes the client with the app key.
 * connectRong opens a connection with a user token and, on success, registers a
 * RongMessageListener for incoming messages. rongDisconnect and rongLogout end the session through
 * the client instance.
 */
package com.wp.wpim.rongcloud;

import android.content.Context;
import android.util.Log;

import com.norvira.baselib.utils.L;
import com.wp.wpim.utils.IMUtil;

import io.rong.imlib.RongIMClient;

public class RongProxy {

    private static final String APP_KEY = "YOUR_RONG_APP_KEY";

    public static void initRong(Context context) {

        // Initialization runs only when IMUtil.isCurrentApp returns true; otherwise this method
        // does nothing.
        if (IMUtil.isCurrentApp(context)) {

            L.i(RongProxy.class, "rong init ------");
            RongIMClient.init(context, APP_KEY);

        }
    }

    public static void connectRong(String rongToken) {
        // The token is a credential and is not written to the log
        Log.i("RongProxy", "rongToken received");
        RongIMClient.connect(rongToken, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                // A rejected token ends here and no message listener is registered.
                Log.i("RongProxy", "rong connect error:: onTokenIncorrect!");
            }

            @Override
            public void onSuccess(String s) {
                Log.i("RongProxy", "rong connect success!!");
                // The listener is registered only inside onSuccess, so a failed connect leaves no
                // listener set by this class.
                RongIMClient.setOnReceiveMessageListener(new RongMessageListener());
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                Log.i("RongProxy", "rong connect error::" + e.getValue() + "=" + e.getMessage());
            }
        });
    }


    public static void rongDisconnect() {

        RongIMClient.getInstance().disconnect();
    }

    public static void rongLogout() {

        RongIMClient.getInstance().logout();
    }


}
