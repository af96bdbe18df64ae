package com.dueeeke.videocontroller;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.CacheIjkPlayerView;

/**
 * Stand-in for the dueeeke full-screen video controller (not served): the video's first frame as
 * a cover and a spinner while the video prepares or buffers; both go away once it plays, and the
 * cover comes back when playback stops.
 */
public class FullScreenVideoViewController extends BaseVideoController {
    private ImageView cover;
    private ProgressBar loading;

    public FullScreenVideoViewController(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {
        cover = new ImageView(getContext());
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loading = new ProgressBar(getContext());
        addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mControllerView = this;
    }

    public void setVideoFirstImg(String url) {
        Glide.with(getContext()).load(url).into(cover);
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        switch (playState) {
            case CacheIjkPlayerView.STATE_PREPARING:
                cover.setVisibility(VISIBLE);
                loading.setVisibility(VISIBLE);
                break;
            case CacheIjkPlayerView.STATE_BUFFERING:
                loading.setVisibility(VISIBLE);
                break;
            case CacheIjkPlayerView.STATE_PLAYING:
            case CacheIjkPlayerView.STATE_BUFFERED:
                cover.setVisibility(GONE);
                loading.setVisibility(GONE);
                break;
            case CacheIjkPlayerView.STATE_IDLE:
            case CacheIjkPlayerView.STATE_ERROR:
                cover.setVisibility(VISIBLE);
                loading.setVisibility(GONE);
                break;
            default:
                break;
        }
    }
}
