package io.agora.rtc;

/**
 * Stand-in for the Agora RTC SDK's event handler (not served): the engine's callbacks, on the
 * main thread. Only what the call managers listen to.
 */
public abstract class IRtcEngineEventHandler {

    /**
     * This device joined the channel under uid.
     */
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }
}
