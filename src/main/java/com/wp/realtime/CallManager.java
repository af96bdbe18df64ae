package com.wp.realtime;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.norvira.baselib.utils.L;
import com.norvira.baselib.utils.SpUtils;
import com.wp.realtime.Entity.CallData;
import com.wp.realtime.Entity.CallKeepEvent;
import com.wp.realtime.Entity.CallStatus;
import com.wp.realtime.Entity.ConnectEvent;
import com.wp.realtime.Entity.NotEnoughBType;
import com.wp.realtime.service.presneter.CallPresenter;
import com.wp.wpim.entity.event.CallHangupEvent;
import com.wp.wpim.entity.event.NotificationEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Locale;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/**
 * What the voice and the video call managers share: one call at a time, its status (CallStatus:
 * 1 dialling, 2 ringing, 3 connected), the server calls through CallPresenter, the media engine's
 * channel, the timer with the keep-alive that bills the call, the end of the call from either
 * side, and the floating window of a minimised call.
 *
 * The caller joins the channel at once and waits; the callee answers through connect and joins.
 * The caller hears of the answer by the connect message (51/61) the server sends it, and either
 * side of the end by the hang-up message (52/62).
 */
public abstract class CallManager<V extends CallView> {

    private static final String TAG = "CallManager";
    /** An outgoing call nobody answers is given up after this long. */
    private static final long DIAL_TIMEOUT = 60 * 1000;
    /**
     * The side that pays sends the keep-alive when the call connects and then once a minute; the
     * server bills a minute in advance with each.
     */
    private static final int KEEP_SECONDS = 60;

    protected Activity activity;
    protected CallPresenter presenter;
    protected CallData callData;
    protected V view;
    protected RtcEngine engine;
    protected Context appContext;

    private int callStatus;
    private int seconds;
    private boolean warned5;
    private boolean warned1;
    private boolean floating;
    private View floatView;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The call type the server knows: 1 video, 2 voice.
     */
    protected abstract int callType();

    /**
     * The message type of the connect notice the callee's answer sends the caller (51/61).
     */
    protected abstract int connectType();

    /**
     * The key of the per-minute price in SpUtils, and the price when none is stored.
     */
    protected abstract String priceKey();

    protected abstract int defaultPrice();

    protected abstract Class<? extends Activity> screen();

    /**
     * Sets the engine up for this kind of call and puts the local media on the view.
     */
    protected abstract void setupMedia();

    /**
     * Puts the peer's media on the view once the call is connected.
     */
    protected void showRemote() {
    }

    /**
     * Opens the call screen for the call (status 1 outgoing, 2 incoming).
     */
    protected void startChat(Context context, CallData data) {
        if (data == null) {
            L.e(TAG, "no call data, no call");
            return;
        }
        Intent intent = new Intent(context, screen());
        intent.putExtra("call_data", data);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void createPresenter() {
        presenter = new CallPresenter();
    }

    /**
     * Starts the call of the screen, or gives the screen back a call that was minimised.
     */
    public void init(Context context, CallData data, V view) {
        this.view = view;
        if (floating && callData != null && callData.telId != null && callData.telId.equals(data.telId)) {
            hideFloatWindow();
            setupMedia();
            showRemote();
            view.refreshUi(callStatus);
            view.refreshTime(time());
            return;
        }
        appContext = context.getApplicationContext();
        callData = data;
        callStatus = data.callStatus;
        seconds = 0;
        warned5 = false;
        warned1 = false;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        engine = RtcEngine.create(appContext, appContext.getString(R.string.agora_app_id), new IRtcEngineEventHandler() {
            @Override
            public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                L.i(TAG, "joined " + channel + " as " + uid);
            }
        });
        setupMedia();
        if (callStatus == CallStatus.Call) {
            engine.joinChannel(null, callData.channelID, "", (int) callData.myID);
            handler.postDelayed(dialTimeout, DIAL_TIMEOUT);
        }
    }

    /**
     * The callee takes the call: the server connects it (ConnectEvent).
     */
    public void answer() {
        if (callStatus == CallStatus.Called) {
            presenter.connect(callData.telId);
        }
    }

    /**
     * Ends the call from this side: a ringing call is refused, any other hung up; the screen closes.
     */
    public void cancel() {
        if (callData != null) {
            if (callStatus == CallStatus.Called) {
                presenter.refuse("" + callData.userID, "" + callType());
            } else {
                presenter.hangUp(callData.telId);
            }
        }
        end();
    }

    /**
     * Ends the not yet connected call with toUid before it started here (the screen closes itself).
     */
    public void cancel(String toUid) {
        presenter.refuse(toUid, "" + callType());
    }

    /**
     * Lets go of the call without telling the server (the screen closes itself).
     */
    public void permissionDestroy() {
        release();
    }

    /**
     * The screen is gone: a minimised call goes on in the floating window.
     */
    public void onActivityDestroy() {
        if (activity != null && activity.isDestroyed()) {
            activity = null;
            view = null;
        }
    }

    /**
     * Minimises the call into a small window over other apps that shows its time; a tap on it
     * brings the call screen back.
     */
    public void showFloatWindow() {
        if (callData == null || floatView != null) {
            return;
        }
        floating = true;
        floatView = LayoutInflater.from(appContext).inflate(R.layout.call_float_window, null);
        ((TextView) floatView.findViewById(R.id.float_time)).setText(time());
        floatView.setOnClickListener(v -> startChat(appContext, callData));
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.END;
        ((WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE)).addView(floatView, params);
    }

    public int getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }

    // ========================= events =========================

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnect(ConnectEvent event) {
        if (callStatus != CallStatus.Called) {
            return;
        }
        if (event.result == ConnectEvent.RESULT_OK) {
            callData.isKeep = event.isKeep;
            engine.joinChannel(null, callData.channelID, "", (int) callData.myID);
            connected();
        } else if (event.result == ConnectEvent.RESULT_NO_MONEY) {
            if (view != null) {
                view.showNotEnoughB(NotEnoughBType.NOTENOUGHB_CONNECT, event.msg);
            }
        } else {
            Toast.makeText(appContext, R.string.realtime_call_connect_error, Toast.LENGTH_SHORT).show();
            end();
        }
    }

    /**
     * The peer's messages: the connect notice tells the caller that the call was answered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPeerMessage(NotificationEvent event) {
        if (callStatus == CallStatus.Call && isFromPeer(event.message) && event.message.getMsgType() == connectType()) {
            connected();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPeerHangup(CallHangupEvent event) {
        if (isFromPeer(event.message)) {
            end();
        }
    }

    /**
     * The keep-alive's answer: the payer's balance. Less than 5 minutes' worth and then less than
     * 1 minute's are told once each; a keep-alive the server refuses (balance spent) ends the call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKeep(CallKeepEvent event) {
        if (callStatus != CallStatus.Calling) {
            return;
        }
        if (event.type == CallKeepEvent.KEEP_FAIL) {
            cancel();
            return;
        }
        long price = price();
        if (view == null || price <= 0) {
            return;
        }
        if (event.balance < price) {
            if (!warned1) {
                warned1 = true;
                warned5 = true;
                view.showNotEnoughB(NotEnoughBType.NOTENOUGHB_CALL_1, null);
            }
        } else if (event.balance < 5 * price && !warned5) {
            warned5 = true;
            view.showNotEnoughB(NotEnoughBType.NOTENOUGHB_CALL_5, null);
        }
    }

    // ========================= private =========================

    private boolean isFromPeer(com.wp.wpim.entity.Message message) {
        return callData != null && message != null && message.getFrom() == callData.userID;
    }

    private void connected() {
        handler.removeCallbacks(dialTimeout);
        callStatus = CallStatus.Calling;
        callData.callStatus = callStatus;
        showRemote();
        if (view != null) {
            view.refreshUi(callStatus);
        }
        if (callData.isKeep) {
            presenter.keep(callData.telId);
        }
        handler.postDelayed(tick, 1000);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds++;
            if (view != null) {
                view.refreshTime(time());
            }
            if (floatView != null) {
                ((TextView) floatView.findViewById(R.id.float_time)).setText(time());
            }
            if (callData.isKeep && seconds % KEEP_SECONDS == 0) {
                presenter.keep(callData.telId);
            }
            handler.postDelayed(this, 1000);
        }
    };

    private final Runnable dialTimeout = new Runnable() {
        @Override
        public void run() {
            Toast.makeText(appContext, R.string.realtime_call_timeout, Toast.LENGTH_SHORT).show();
            cancel();
        }
    };

    private String time() {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private long price() {
        Object price = SpUtils.getInstance(appContext).get(priceKey(), defaultPrice());
        return price instanceof Number ? ((Number) price).longValue() : defaultPrice();
    }

    /**
     * Lets go of the call and closes its screen.
     */
    private void end() {
        V screen = view;
        release();
        if (screen != null) {
            screen.finishActivity();
        }
    }

    /**
     * Lets go of everything the call holds.
     */
    protected void release() {
        handler.removeCallbacks(tick);
        handler.removeCallbacks(dialTimeout);
        hideFloatWindow();
        if (engine != null) {
            engine.leaveChannel();
            RtcEngine.destroy();
            engine = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        callData = null;
        callStatus = 0;
        view = null;
    }

    private void hideFloatWindow() {
        floating = false;
        if (floatView != null) {
            ((WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE)).removeView(floatView);
            floatView = null;
        }
    }
}
