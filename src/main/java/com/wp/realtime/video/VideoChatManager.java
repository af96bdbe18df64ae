/*
 * The video flavour of the shared call manager, kept as one lazily created instance. It supplies
 * call type 1, the video connect message type, the "price_video" key with its default, and the
 * call screen class. It also draws the engine's local and peer video into the screen's two
 * containers. Mute and camera switching reach the engine only while a call holds one.
 */
package com.wp.realtime.video;

import android.app.Activity;
import android.content.Context;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.wp.realtime.CallManager;
import com.wp.realtime.Entity.CallData;
import com.wp.wpim.entity.MessageType;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

/**
 * The video call: VideoChatActivity shows it, this keeps it (see CallManager).
 */
public class VideoChatManager extends CallManager<VideoChatView> {

    private static VideoChatManager instance;

    private VideoChatManager() {
    }

    public static synchronized VideoChatManager getInstance() {
        if (instance == null) {
            instance = new VideoChatManager();
        }
        return instance;
    }

    /**
     * Opens the video call screen for the call (any context; a non-Activity one gets a new task).
     */
    public void startVideoChat(Context context, CallData callData) {
        startChat(context, callData);
    }

    public void setContext(Activity activity) {
        this.activity = activity;
    }

    /**
     * Stops (true) or resumes sending the camera.
     */
    public void muteLocalVideo(boolean muted) {
        // engine is null before init and after release, so these controls do nothing outside a
        // call.
        if (engine != null) {
            engine.muteLocalVideoStream(muted);
        }
    }

    public void onSwitchCamera() {
        if (engine != null) {
            engine.switchCamera();
        }
    }

    public void destroy() {
        release();
    }

    @Override
    protected int callType() {
        return 1;
    }

    @Override
    protected int connectType() {
        return MessageType.VIDEO_CONNECT.getCode();
    }

    @Override
    protected String priceKey() {
        return "price_video";
    }

    @Override
    protected int defaultPrice() {
        // The per-minute price used when none is stored; with it, a keep-alive balance of 900 is
        // below 5 × 200 and triggers the five-minute warning once.
        return 200;
    }

    @Override
    protected Class<? extends Activity> screen() {
        return VideoChatActivity.class;
    }

    @Override
    protected void setupMedia() {
        // Runs from init with view already set, both for a new call and when a minimised call
        // returns, so the camera is drawn into the current screen's container.
        engine.enableVideo();
        engine.setEnableSpeakerphone(true);
        engine.setupLocalVideo(new VideoCanvas(render(view.getLocalView()), VideoCanvas.RENDER_MODE_HIDDEN, 0));
    }

    @Override
    protected void showRemote() {
        if (view != null) {
            // The peer's stream is bound to uid (int) callData.userID; with no screen (destroyed
            // while floating) this is skipped, and init calls it again on return.
            engine.setupRemoteVideo(new VideoCanvas(render(view.getRemoteView()), VideoCanvas.RENDER_MODE_HIDDEN, (int) callData.userID));
        }
    }

    /**
     * A new render view of the engine as the only content of the container.
     */
    private SurfaceView render(FrameLayout container) {
        SurfaceView surface = RtcEngine.CreateRendererView(appContext);
        // Clearing first keeps repeated setup, such as a return from the floating window, from
        // stacking surfaces in the container.
        container.removeAllViews();
        container.addView(surface);
        return surface;
    }
}
