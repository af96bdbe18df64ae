/*
 * Keeps at most one LeesAudioPlayer in a static field and forwards play, pause, resume, stop and
 * release to it. Each play call first releases and drops the current player, so starting new audio
 * ends the old. The other calls do nothing when no player is held.
 */
package com.norvira.tika.utils;

import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.norvira.tika.view.mediaplayer.LeesAudioPlayer;

public class PlayVoiceUtils {

    private static LeesAudioPlayer leesAudioPlayer;

    private PlayVoiceUtils() {
    }

    public static void play(String url) {
        if (leesAudioPlayer != null) {
            leesAudioPlayer.release();
            leesAudioPlayer = null;
        }
        leesAudioPlayer = LeesAudioPlayer.getInstance();
        leesAudioPlayer.play(url);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public static void play(Context context, int voice){
        if (leesAudioPlayer != null) {
            leesAudioPlayer.release();
            leesAudioPlayer = null;
        }
        leesAudioPlayer = LeesAudioPlayer.getInstance();
        leesAudioPlayer.play(context,voice);
    }

    /**
     * stop and pause act only while the player reports it is playing; resume is forwarded without
     * that check.
     */
    public static void stop() {
        if (leesAudioPlayer == null) return;
        if (leesAudioPlayer.isPlaying()) {
            leesAudioPlayer.stop();
        }
    }

    public static void resume() {
        if (leesAudioPlayer != null) {
            leesAudioPlayer.resume();
        }
    }

    public static void pause() {
        if (leesAudioPlayer != null) {
            if (leesAudioPlayer.isPlaying()) {
                leesAudioPlayer.pause();
            }

        }
    }

    /**
     * Also clears the field, so isPlaying reports false until the next play.
     */
    public static void release() {
        if (leesAudioPlayer != null) {
            leesAudioPlayer.release();
            leesAudioPlayer = null;
        }
    }


    public static boolean isPlaying() {
        if (leesAudioPlayer != null) {
            return leesAudioPlayer.isPlaying();
        } else {
            return false;
        }
    }
}
