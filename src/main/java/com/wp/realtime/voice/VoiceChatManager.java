package com.wp.realtime.voice;

import android.app.Activity;
import android.content.Context;

import com.wp.realtime.CallManager;
import com.wp.realtime.Entity.CallData;
import com.wp.wpim.entity.MessageType;

/**
 * The voice call: VoiceChatActivity shows it, this keeps it (see CallManager).
 */
public class VoiceChatManager extends CallManager<VoiceChatView> {

    private static VoiceChatManager instance;

    private VoiceChatManager() {
    }

    public static synchronized VoiceChatManager getInstance() {
        if (instance == null) {
            instance = new VoiceChatManager();
        }
        return instance;
    }

    /**
     * Opens the voice call screen for the call (any context; a non-Activity one gets a new task).
     */
    public void startVoiceChat(Context context, CallData callData) {
        startChat(context, callData);
    }

    public void setContext(Activity activity) {
        this.activity = activity;
    }

    /**
     * The sound to the earpiece (true) or to the loudspeaker (false).
     */
    public void switchVolume(boolean receiver) {
        if (engine != null) {
            engine.setEnableSpeakerphone(!receiver);
        }
    }

    public void destroy() {
        release();
    }

    @Override
    protected int callType() {
        return 2;
    }

    @Override
    protected int connectType() {
        return MessageType.VOICE_CONNECT.getCode();
    }

    @Override
    protected String priceKey() {
        return "price_voice";
    }

    @Override
    protected int defaultPrice() {
        return 100;
    }

    @Override
    protected Class<? extends Activity> screen() {
        return VoiceChatActivity.class;
    }

    @Override
    protected void setupMedia() {
        engine.setEnableSpeakerphone(true);
    }
}
