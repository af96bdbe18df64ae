/*
 * Plays one video full-screen from an ImageEntity carried in the launching Intent. launch packs
 * the entity under the "data" extra. init reads it back and builds a controller whose click
 * toggles playback. loadData sets the controller's cover image and play state, gives the player
 * the file URL, looping and the controller, then starts it. Playback stops when the activity
 * pauses, and the player is released on destroy.
 */
package com.norvira.tika.ui.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.dueeeke.videocontroller.FullScreenVideoViewController;
import com.dueeeke.videoplayer.player.CacheIjkPlayerView;
import com.norvira.baselib.base.BaseActivity;
import com.norvira.baselib.entity.ImageEntity;
import com.norvira.tika.R;

public class VideoDetailsActivity extends BaseActivity {


    /**
     * Filled together with playerView by VideoDetailsActivity_ViewBinding, which looks both up by
     * their layout ids.
     */
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.cache_view)
    CacheIjkPlayerView playerView;
    FullScreenVideoViewController controller;
    ImageEntity entity;

    public static void launch(Context context, ImageEntity data) {
        Intent intent = new Intent(context, VideoDetailsActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_details;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The extra must be present and must be an ImageEntity, because loadData calls entity's
        // getters directly.
        entity = (ImageEntity) getIntent().getSerializableExtra("data");
        controller = new FullScreenVideoViewController(this);
        controller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playerView.isPlaying()) {
                    playerView.stopPlayback();
                } else {
                    playerView.start();
                }
            }
        });
    }

    @Override
    protected void loadData() {
        controller.setPlayState(1);
        controller.setVideoFirstImg(entity.getVideoFirstPath());
        playerView.setUrl(entity.getFilePath());
        // With looping on, the video starts again at its end instead of stopping.
        playerView.setLooping(true);
        playerView.setVideoController(controller);
        playerView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (playerView != null) {
            playerView.stopPlayback();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        playerView.release();
    }
}
