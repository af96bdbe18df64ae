package com.dueeeke.videoplayer.listener;

/**
 * Stand-in for the dueeeke video player's state listener (not served). playState is one of
 * CacheIjkPlayerView's STATE_* values; playerState is the screen mode (the stand-in has only the
 * normal one and never reports a change).
 */
public interface OnVideoViewStateChangeListener {
    void onPlayerStateChanged(int playerState);

    void onPlayStateChanged(int playState);
}
