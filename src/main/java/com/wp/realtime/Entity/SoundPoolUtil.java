/*
 * A process-wide ringtone player. The first getInstance builds a SoundPool with one stream and
 * starts loading the ring sample. playRingSound records that a ring is wanted and plays it at once
 * if the sample has loaded; otherwise the load listener starts it. stopPlay clears that wish and
 * stops the looping stream.
 */
package com.wp.realtime.Entity;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.wp.realtime.R;

/**
 * The ringtone of an incoming call: loops raw/comming until stopPlay. The sound is loaded once;
 * a ring asked for before it has loaded starts when the load completes.
 */
public class SoundPoolUtil {

    private static SoundPoolUtil instance;

    private final SoundPool soundPool;
    private final int ringId;
    private boolean loaded;
    private boolean ringing;
    private int streamId;

    private SoundPoolUtil(Context context) {
        soundPool = new SoundPool.Builder()
                .setMaxStreams(1)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
        soundPool.setOnLoadCompleteListener((pool, sampleId, status) -> {
            // Only status 0 counts as a successful load; any other status leaves loaded false, so
            // play is never reached from either path.
            loaded = status == 0;
            if (loaded && ringing) {
                play();
            }
        });
        ringId = soundPool.load(context.getApplicationContext(), R.raw.comming, 1);
    }

    public static synchronized SoundPoolUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SoundPoolUtil(context);
        }
        return instance;
    }

    public void playRingSound() {
        // Repeat calls while ringing return here, so the loop is never started twice on the single
        // stream.
        if (ringing) {
            return;
        }
        ringing = true;
        if (loaded) {
            play();
        }
    }

    public void stopPlay() {
        ringing = false;
        // A streamId of 0 means no stream is playing, since SoundPool.play returns 0 on failure;
        // it is reset after stopping so a second stopPlay does nothing.
        if (streamId != 0) {
            soundPool.stop(streamId);
            streamId = 0;
        }
    }

    private void play() {
        // loop -1: until stopped
        streamId = soundPool.play(ringId, 1f, 1f, 1, -1, 1f);
    }
}
