/*
 * Pages through full-size cards for nearby users, each showing either a background image or a
 * looping, cached video player. If pages are created in order, instantiateItem fills listVideo so
 * that each index holds the player for that page, or null for an image page. startVideo and the
 * stopVideo overloads walk that list to play one page, stop the others, or release every player.
 * isStart records whether playback is wanted, and while it is set, page 0 starts as soon as it is
 * created.
 */
package com.norvira.tika.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.dueeeke.videocontroller.FullScreenVideoViewController;
import com.dueeeke.videoplayer.player.CacheIjkPlayerView;
import com.norvira.baselib.glide.GlideUtils;
import com.norvira.tika.R;
import com.norvira.tika.ui.home.entity.CardDataEntity;

import java.util.ArrayList;
import java.util.List;

public class NearCardPagerAdapter extends PagerAdapter {
    private List<CardDataEntity> list;
    /**
     * Holds the players in page order, with null for image pages. Entries are added in
     * instantiateItem and never removed, even when destroyItem drops a page.
     */
    private List<CacheIjkPlayerView> listVideo;
    private boolean isStart;
    private Context context;

    public NearCardPagerAdapter(Context context, List<CardDataEntity> list) {
        this.list = list;
        listVideo = new ArrayList<>();
        this.context = context;
    }

    /**
     * Plays the player at position and stops every other one. For example, with [null, A, B],
     * startVideo(1) skips index 0, starts A and stops B. startVideo(3) touches no player but still
     * sets isStart.
     */
    public void startVideo(int position) {
        this.isStart = true;
        if (position < listVideo.size()) {
            for (int i = 0; i < listVideo.size(); i++) {
                if (listVideo.get(i) != null) {
                    if (position != i) {
                        listVideo.get(i).stopPlayback();
                    } else {
                        listVideo.get(i).start();
                    }
                }
            }
        }
    }

    /**
     * Stops every player except the one at position, which is left as it is, and clears isStart.
     */
    public void stopVideo(int position) {
        this.isStart = false;
        if (position < listVideo.size()) {
            for (int i = 0; i < listVideo.size(); i++) {
                if (listVideo.get(i) != null) {
                    if (position != i) listVideo.get(i).stopPlayback();
                }
            }
        }
    }

    /**
     * Releases every player in the list, regardless of position, and clears isStart.
     */
    public void stopVideo() {
        this.isStart = false;
        for (int i = 0; i < listVideo.size(); i++) {
            if (listVideo.get(i) != null) listVideo.get(i).release();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_near_viewpager_card, null);
        ImageView ivBg = view.findViewById(R.id.iv_bg);

        CardDataEntity entity = list.get(position);
        if (entity.getType() == 2) {
            // Inserts null at position. This requires position to be no greater than listVideo's
            // size, otherwise add throws IndexOutOfBoundsException.
            listVideo.add(position, null);
            ivBg.setVisibility(View.VISIBLE);
            GlideUtils.loadImg(context, list.get(position).getMediaUrl(), ivBg);

        } else if (entity.getType() == 4) {
            CacheIjkPlayerView playerView = view.findViewById(R.id.video_view);
            playerView.setUnCheckNetWork(false);
            playerView.setCacheEnabled(true);
            listVideo.add(playerView);
            ivBg.setVisibility(View.GONE);
            playerView.setUrl(entity.getMediaUrl());
            playerView.setLooping(true);

            FullScreenVideoViewController videoViewController = new FullScreenVideoViewController(context);
            videoViewController.setPlayState(CacheIjkPlayerView.STATE_PREPARING);
            videoViewController.setVideoFirstImg(entity.getVideoFirstFrameUrl());
            playerView.setVideoController(videoViewController);
            // 是否开始播放视频
            if (isStart && position == 0) {
                // Page 0 plays on creation only if startVideo was called and no stopVideo call has
                // come since.
                playerView.start();
            }
        } else {
            listVideo.add(null);
            ivBg.setVisibility(View.VISIBLE);
            GlideUtils.loadImg(context, list.get(position).getIcon(), ivBg);
        }

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    OnViewClicked onViewClicked;

    /**
     * 选中回调
     */
    public void setOnViewClicked(OnViewClicked onViewClicked) {
        this.onViewClicked = onViewClicked;
    }

    public interface OnViewClicked {
        void onItemClicked(int userId);
    }
}
