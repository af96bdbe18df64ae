package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the dueeeke caching IJK video view (not served): plays a URL through Android's own
 * VideoView (MediaPlayer), with a controller view laid over it that, like the state listeners, is
 * told every play state. It streams the URL directly: there is no disk cache and no mobile-data
 * warning, so setCacheEnabled and setUnCheckNetWork do nothing.
 */
public class CacheIjkPlayerView extends FrameLayout {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;
    /** setScreenScale: stretch the video over the whole view instead of keeping its aspect. */
    public static final int SCREEN_SCALE_MATCH_PARENT = 3;

    private final ScaledVideoView videoView;
    private final List<OnVideoViewStateChangeListener> listeners = new ArrayList<>();
    private BaseVideoController controller;
    private String url;
    private boolean looping;
    private int playState = STATE_IDLE;

    public CacheIjkPlayerView(Context context) {
        this(context, null);
    }

    public CacheIjkPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new ScaledVideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(mp -> {
            mp.setLooping(looping);
            setPlayState(STATE_PREPARED);
            // VideoView starts by itself once prepared, since start() asked for it
            setPlayState(STATE_PLAYING);
        });
        videoView.setOnCompletionListener(mp -> setPlayState(STATE_PLAYBACK_COMPLETED));
        videoView.setOnErrorListener((mp, what, extra) -> {
            setPlayState(STATE_ERROR);
            return true;
        });
        videoView.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                setPlayState(STATE_BUFFERING);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                setPlayState(STATE_BUFFERED);
            }
            return false;
        });
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /** No disk cache here: the URL is always streamed. */
    public void setCacheEnabled(boolean cacheEnabled) {
    }

    /** No mobile-data warning here. */
    public void setUnCheckNetWork(boolean unCheckNetWork) {
    }

    /** SCREEN_SCALE_MATCH_PARENT stretches the video; any other value keeps its aspect ratio. */
    public void setScreenScale(int screenScale) {
        videoView.screenScale = screenScale;
        videoView.requestLayout();
    }

    /** Lays the controller over the video in place of the previous one. */
    public void setVideoController(BaseVideoController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void addOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        listeners.add(listener);
    }

    /** Plays the URL: opens it anew when stopped (also after release), otherwise resumes. */
    public void start() {
        if (url == null) {
            return;
        }
        if (playState == STATE_IDLE || playState == STATE_ERROR) {
            videoView.setVideoURI(Uri.parse(url));
            setPlayState(STATE_PREPARING);
        } else if (playState != STATE_PREPARING) {
            setPlayState(STATE_PLAYING);
        }
        videoView.start();
    }

    /** Stops playback and frees the media player; start() opens the URL again. */
    public void stopPlayback() {
        if (playState != STATE_IDLE) {
            videoView.stopPlayback();
            setPlayState(STATE_IDLE);
        }
    }

    public void release() {
        stopPlayback();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    /** Position in the video, in milliseconds. */
    public long getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    private void setPlayState(int state) {
        playState = state;
        if (controller != null) {
            controller.setPlayState(state);
        }
        for (OnVideoViewStateChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPlayStateChanged(state);
        }
    }

    /** A VideoView that fills its parent when the screen scale asks for it. */
    private static final class ScaledVideoView extends VideoView {
        int screenScale;

        ScaledVideoView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (screenScale == SCREEN_SCALE_MATCH_PARENT) {
                setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }
}
