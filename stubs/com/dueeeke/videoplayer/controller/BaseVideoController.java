package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.dueeeke.videoplayer.player.CacheIjkPlayerView;

/**
 * Stand-in for the dueeeke video player's controller base (not served): a view laid over the
 * video that inflates getLayoutId() into mControllerView and is told each play state
 * (CacheIjkPlayerView.STATE_*) through setPlayState.
 */
public abstract class BaseVideoController extends FrameLayout {
    protected View mControllerView;
    /** The player this controller sits on; set by CacheIjkPlayerView.setVideoController. */
    protected CacheIjkPlayerView mMediaPlayer;
    protected int mCurrentPlayState;

    public BaseVideoController(@NonNull Context context) {
        super(context);
        initView();
    }

    protected abstract int getLayoutId();

    protected void initView() {
        mControllerView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this, false);
        addView(mControllerView);
    }

    public void setMediaPlayer(CacheIjkPlayerView player) {
        mMediaPlayer = player;
    }

    public void setPlayState(int playState) {
        mCurrentPlayState = playState;
    }
}
