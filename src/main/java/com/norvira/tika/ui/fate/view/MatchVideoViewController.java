package com.norvira.tika.ui.fate.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.CacheIjkPlayerView;
import com.norvira.baselib.glide.GlideUtils;
import com.norvira.baselib.utils.L;
import com.norvira.baselib.utils.VideoVoiceUtils;
import com.norvira.tika.R;

import java.util.HashMap;

/**
 * Drives the overlay of a video player. Each state reported through setPlayState shows or hides a
 * looping load animation and a preview image. While preparing, the preview is whatever
 * setVideoFirstImg loaded. While buffering, setNowBitmap replaces it with the frame at the current
 * playback position, read from videoUrl. Completion reveals a description text. setVideoUrl needs
 * to be called before buffering so setNowBitmap has a source to read.
 */
public class MatchVideoViewController extends BaseVideoController {

    private Context context;
    private AnimationDrawable anim; //动画
    private ImageView mLoadingProgress;
    private ImageView videoFirstImg; //加载和缓冲时显示的视频预览图
    private TextView tvDesc;
    /** The address of the video played, which setNowBitmap takes its frame from. */
    private String videoUrl;

    public MatchVideoViewController(@NonNull Context context) {
        super(context);
        // The context is kept for the Glide load in setVideoFirstImg.
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.match_video_view_controller_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        mLoadingProgress = mControllerView.findViewById(R.id.loading);
        videoFirstImg = mControllerView.findViewById(R.id.video_first_img);
        tvDesc = mControllerView.findViewById(R.id.tv_desc);
        anim = (AnimationDrawable) getContext().getResources().getDrawable(R.drawable.video_load_anim);
        // The frame animation becomes the loading view's background, so starting and stopping it
        // animates that view.
        mLoadingProgress.setBackground(anim);
    }

    public void setVideoFirstImg(String url) {
        GlideUtils.loadImg(context, url, videoFirstImg);
    }

    public ImageView getVideoFirstImg() {
        return videoFirstImg;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public void setPlayState(int playState) {
        // The base class handles the state first, and this switch then only adjusts the overlay.
        super.setPlayState(playState);
        switch (playState) {
            // Idle, playing, error and buffered all stop the animation and hide both the loader
            // and the preview.
            case CacheIjkPlayerView.STATE_IDLE:
                L.e("STATE_IDLE");
                stopAnim();
                mLoadingProgress.setVisibility(GONE);
                videoFirstImg.setVisibility(GONE);

                break;
            case CacheIjkPlayerView.STATE_PLAYING:
                L.e("STATE_PLAYING");
                stopAnim();
                mLoadingProgress.setVisibility(GONE);
                videoFirstImg.setVisibility(GONE);
                break;
            // Paused and prepared change nothing but the log.
            case CacheIjkPlayerView.STATE_PAUSED:
                L.e("STATE_PAUSED");

                break;
            case CacheIjkPlayerView.STATE_PREPARED:
                L.e("STATE_PREPARED");

                break;
            case CacheIjkPlayerView.STATE_PREPARING:
                L.e("STATE_PREPARING");
                // Preparing starts the animation and shows the loader together with the preview
                // image.
                startAnim();
                mLoadingProgress.setVisibility(VISIBLE);
                videoFirstImg.setVisibility(VISIBLE);
                break;
            case CacheIjkPlayerView.STATE_ERROR:
                L.e("STATE_ERROR");
                stopAnim();
                mLoadingProgress.setVisibility(GONE);
                videoFirstImg.setVisibility(GONE);
                break;
            case CacheIjkPlayerView.STATE_BUFFERING:
                L.e("STATE_BUFFERING");
                // Buffering shows the loader but does not call startAnim, so the animation runs
                // only if it was already running.
                mLoadingProgress.setVisibility(VISIBLE);
                // The frame is decoded on the calling thread before the preview is made visible.
                setNowBitmap();
                videoFirstImg.setVisibility(VISIBLE);
                break;
            case CacheIjkPlayerView.STATE_BUFFERED:
                L.e("STATE_BUFFERED");
                stopAnim();
                mLoadingProgress.setVisibility(GONE);
                videoFirstImg.setVisibility(GONE);
                break;
            case CacheIjkPlayerView.STATE_PLAYBACK_COMPLETED:
                L.e("STATE_PLAYBACK_COMPLETED");
                // Completion only reveals the description, and nothing in this class hides it
                // again.
                tvDesc.setVisibility(VISIBLE);
                break;
        }
    }

    public void startAnim() {
        // anim stays null until initView has run, so both methods check it first.
        if (anim != null) {
            anim.start();
        }
    }

    public void stopAnim() {
        if (anim != null) {
            anim.stop();
        }
    }

    public void setNowBitmap() {
        // The position is in milliseconds and getFrameAtTime takes microseconds, hence the factor
        // of 1000: 2500 ms becomes 2,500,000 µs. OPTION_CLOSEST asks for the frame nearest that
        // time.
        // A video that cannot be read leaves the preview as it was.
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(videoUrl, new HashMap<String, String>());
            // 取当前播放位置（微秒）的帧作为预览图
            Bitmap bitmap = mmr.getFrameAtTime(mMediaPlayer.getCurrentPosition() * 1000L,
                    MediaMetadataRetriever.OPTION_CLOSEST);
            videoFirstImg.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The retriever is released whether the frame was read or an exception was caught.
            VideoVoiceUtils.release(mmr);
        }
    }

}
