/*
 * Fills swipe-card items from CardDataEntity objects, showing either a still image or a video
 * player depending on the entity's type. Types 2 and 3 show the image and hide the video
 * container. Type 4 does the reverse and hands the media URL to the player. Every card gets the
 * nickname, and only the card at position 0 starts its video during binding.
 */
package com.norvira.tika.ui.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dueeeke.videoplayer.player.CacheIjkPlayerView;
import com.norvira.baselib.base.BaseRecyclerAdapter2;
import com.norvira.baselib.glide.GlideUtils;
import com.norvira.tika.R;
import com.norvira.tika.ui.home.entity.CardDataEntity;

import java.util.List;

public class HomeCardAdapter extends BaseRecyclerAdapter2<CardDataEntity, HomeCardAdapter.HomeCardHolder> {
    public HomeCardAdapter(List<CardDataEntity> mList) {
        super(mList);
    }

    @Override
    protected RecyclerView.ViewHolder getContentView(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_swipe_card, parent, false);
        return new HomeCardHolder(view);
    }

    @Override
    protected void convert(@NonNull HomeCardHolder holder, CardDataEntity itemData, final int position) {
        // Types 2 and 3 take identical paths: the image is visible, the video container is gone,
        // and the media URL is loaded into ivImg.
        if (itemData.getType() == 2) {
            holder.ivImg.setVisibility(View.VISIBLE);
            holder.relativeLayout.setVisibility(View.GONE);
            GlideUtils.loadImg(mContext, itemData.getMediaUrl(), holder.ivImg, 30);
        } else if (itemData.getType() == 3) {
            holder.ivImg.setVisibility(View.VISIBLE);
            holder.relativeLayout.setVisibility(View.GONE);
            GlideUtils.loadImg(mContext, itemData.getMediaUrl(), holder.ivImg, 30);
        } else if (itemData.getType() == 4) {
            holder.ivImg.setVisibility(View.GONE);
            holder.relativeLayout.setVisibility(View.VISIBLE);
            holder.playerView.setUrl(itemData.getMediaUrl());
            // Only the first card plays as soon as it is bound. Videos at other positions get
            // their URL but are not started here.
            if (position == 0) {
                holder.playerView.start();
            }
        }
        // For a type other than 2, 3 or 4 no branch runs, so only the nickname changes and the
        // views keep whatever visibility they had before.
        holder.tvName.setText(itemData.getNickname());
    }

    public class HomeCardHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.rel_video)
        RelativeLayout relativeLayout;
        @BindView(R.id.video_view)
        CacheIjkPlayerView playerView;
        @BindView(R.id.iv_love)
        ImageView ivLove;
        @BindView(R.id.iv_del)
        ImageView ivDel;
        @BindView(R.id.tv_nick_name)
        TextView tvName;

        public HomeCardHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
