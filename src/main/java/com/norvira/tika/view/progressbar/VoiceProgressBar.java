/*
 * Plays a voice clip through a MediaPlayer shared by every bar and moves this bar's progress along
 * with it. The static player and playingBar fields hold the one clip playing and the bar that
 * shows it, and startVoice always clears them through stopPlaying before it sets them again. Once
 * the player is prepared, tick reads position and duration on the main thread until another bar
 * takes over or stopPlaying clears them.
 */
package com.norvira.tika.view.progressbar;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.norvira.baselib.utils.L;

/**
 * A horizontal bar that plays a voice clip (a URL or a local path) and shows how far it got. Only
 * one clip plays at a time: starting one stops the clip another bar was playing; tapping the
 * playing bar again stops it.
 */
public class VoiceProgressBar extends ProgressBar {

    private static final int TICK_MS = 100;

    /**
     * Shared by all bars; only the tick of playingBar reads it.
     */
    private static MediaPlayer player;
    private static VoiceProgressBar playingBar;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Stops rescheduling itself once another bar has taken the player or the player was
            // released.
            if (playingBar == VoiceProgressBar.this && player != null) {
                try {
                    // Kept at 1 or more, so a duration of 0 or less still gives the bar a range.
                    setMax(Math.max(player.getDuration(), 1));
                    setProgress(player.getCurrentPosition());
                } catch (IllegalStateException e) {
                    // Thrown when the player is in a state where its position can't be read; the
                    // tick ends without rescheduling.
                    return;
                }
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public VoiceProgressBar(Context context) {
        this(context, null);
    }

    public VoiceProgressBar(Context context, AttributeSet attrs) {
        // Defaults to the horizontal style so the view draws as a bar with progress rather than as
        // a spinner.
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public VoiceProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Plays the clip, or stops it when this bar is the one playing.
     */
    public void startVoice(String url) {
        // Read before stopPlaying sets playingBar to null, so a tap on the playing bar only stops
        // it.
        boolean wasPlaying = playingBar == this;
        stopPlaying();
        if (wasPlaying || url == null || url.isEmpty()) {
            return;
        }
        playingBar = this;
        player = new MediaPlayer();
        try {
            player.setDataSource(url);
            player.setOnPreparedListener(mp -> {
                mp.start();
                handler.post(tick);
            });
            player.setOnCompletionListener(mp -> stopPlaying());
            player.setOnErrorListener((mp, what, extra) -> {
                L.e(VoiceProgressBar.class, "play error " + what + "/" + extra);
                stopPlaying();
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            });
            // Prepares without blocking the caller; playback and ticking begin in the prepared
            // listener.
            player.prepareAsync();
        } catch (Exception e) {
            L.e(VoiceProgressBar.class, "cannot play " + url + ": " + e.getMessage());
            stopPlaying();
        }
    }

    private static void stopPlaying() {
        if (player != null) {
            player.release();
            player = null;
        }
        if (playingBar != null) {
            // Ends the old bar's ticking and zeroes its progress, whichever bar that is.
            playingBar.handler.removeCallbacks(playingBar.tick);
            playingBar.setProgress(0);
            playingBar = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the playing bar stops playback, so detaching an idle bar leaves another bar's clip
        // running.
        if (playingBar == this) {
            stopPlaying();
        }
        super.onDetachedFromWindow();
    }
}
