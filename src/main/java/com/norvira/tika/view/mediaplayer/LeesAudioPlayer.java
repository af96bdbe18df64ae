package com.norvira.tika.view.mediaplayer;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one voice at a time (a file, a URL or a raw resource) through MediaPlayer. There is one
 * player: getInstance always returns it, and after release it plays again on the next play. The
 * end listener stays set across release.
 */
public class LeesAudioPlayer {

    private static LeesAudioPlayer instance;

    private MediaPlayer mediaPlayer;
    private OnEndListener onEndListener;
    private boolean paused;

    /**
     * Told when a voice has played to its end.
     */
    public interface OnEndListener {
        void onEnd();
    }

    private LeesAudioPlayer() {
    }

    public static synchronized LeesAudioPlayer getInstance() {
        if (instance == null) {
            instance = new LeesAudioPlayer();
        }
        return instance;
    }

    public void setOnEndListener(OnEndListener onEndListener) {
        this.onEndListener = onEndListener;
    }

    public void play(String url) {
        release();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
            start();
        } catch (IOException | RuntimeException e) {
            release();
        }
    }

    public void play(Context context, int rawRes) {
        release();
        mediaPlayer = MediaPlayer.create(context, rawRes);
        if (mediaPlayer != null) {
            listen();
            mediaPlayer.start();
        }
    }

    private void start() throws IOException {
        listen();
        mediaPlayer.prepare();
        mediaPlayer.start();
    }

    private void listen() {
        mediaPlayer.setOnCompletionListener(mp -> {
            release();
            if (onEndListener != null) {
                onEndListener.onEnd();
            }
        });
    }

    public boolean isPlaying() {
        return mediaPlayer != null && !paused && mediaPlayer.isPlaying();
    }

    public void stop() {
        release();
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            paused = true;
        }
    }

    public void resume() {
        if (mediaPlayer != null && paused) {
            mediaPlayer.start();
            paused = false;
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        paused = false;
    }
}
