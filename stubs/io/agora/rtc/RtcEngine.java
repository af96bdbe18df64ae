package io.agora.rtc;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;

import io.agora.rtc.video.VideoCanvas;

/**
 * Stand-in for the Agora RTC SDK's engine (not served): the call media engine is a device and a
 * network service that is not rebuilt here. It keeps the state a real engine keeps (the channel
 * joined, video on, the local stream muted, the camera in use) and does what it can on the device
 * itself: the local preview is drawn mirrored for the front camera and not for the back one, a
 * muted camera leaves the local preview blank, and the audio route goes to the AudioManager. No
 * media travels: the remote view stays empty. One engine per process, as in the SDK.
 */
public class RtcEngine {

    private static final String TAG = "RtcEngine";
    private static RtcEngine instance;

    private final Context context;
    private final IRtcEngineEventHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String channel;
    private boolean videoEnabled;
    private boolean localVideoMuted;
    private boolean frontCamera = true;
    private VideoCanvas local;
    private VideoCanvas remote;

    private RtcEngine(Context context, IRtcEngineEventHandler handler) {
        this.context = context.getApplicationContext();
        this.handler = handler;
    }

    /**
     * The process's engine, made on first use; appId names the account of the media service.
     */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (instance == null) {
            Log.i(TAG, "create for app id " + appId);
            instance = new RtcEngine(context, handler);
        }
        return instance;
    }

    /**
     * Leaves the channel and lets the engine go; the next create makes a new one.
     */
    public static synchronized void destroy() {
        if (instance != null) {
            instance.leaveChannel();
            instance = null;
        }
    }

    /**
     * A view the engine can draw a video stream in.
     */
    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int enableVideo() {
        videoEnabled = true;
        drawLocal();
        return 0;
    }

    /**
     * Draws this device's camera in the canvas.
     */
    public int setupLocalVideo(VideoCanvas canvas) {
        local = canvas;
        drawLocal();
        return 0;
    }

    /**
     * Draws the stream of the user canvas.uid in the canvas once that user sends video.
     */
    public int setupRemoteVideo(VideoCanvas canvas) {
        remote = canvas;
        return 0;
    }

    /**
     * Joins the channel under uid; the handler hears of it on the main thread.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty()) {
            return -2;
        }
        channel = channelName;
        main.post(() -> {
            if (channelName.equals(channel) && handler != null) {
                handler.onJoinChannelSuccess(channelName, optionalUid, 0);
            }
        });
        return 0;
    }

    public int leaveChannel() {
        channel = null;
        local = null;
        remote = null;
        return 0;
    }

    /**
     * Stops (true) or resumes sending this device's camera; the local preview goes blank meanwhile.
     */
    public int muteLocalVideoStream(boolean muted) {
        localVideoMuted = muted;
        drawLocal();
        return 0;
    }

    /**
     * Swaps the front and the back camera.
     */
    public int switchCamera() {
        frontCamera = !frontCamera;
        drawLocal();
        return 0;
    }

    /**
     * Routes the call's sound to the loudspeaker (true) or to the earpiece (false).
     */
    public int setEnableSpeakerphone(boolean enabled) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audio.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audio.setSpeakerphoneOn(enabled);
        return 0;
    }

    private void drawLocal() {
        if (local == null || local.view == null) {
            return;
        }
        View view = local.view;
        view.setVisibility(videoEnabled && !localVideoMuted ? View.VISIBLE : View.INVISIBLE);
        view.setScaleX(frontCamera ? -1f : 1f);
    }
}
