/*
 * Displays a list of ImageEntity items in item_photo_video_value rows and reports taps on the
 * photo to an optional listener. BaseRecyclerAdapter2 calls getContentView to create a
 * PhotoHolder, whose constructor binds its four views, and then convert to fill it for each item.
 * convert picks the overlays and the image source from the item's type, from whether the owner
 * matches the id stored under "id" in TikaApplication.spUtils, and from the item's status.
 */
package com.norvira.tika.ui.homepager.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvira.baselib.base.BaseRecyclerAdapter2;
import com.norvira.baselib.entity.ImageEntity;
import com.norvira.baselib.glide.GlideUtils;
import com.norvira.tika.R;
import com.norvira.tika.app.TikaApplication;

import java.util.List;

/**
 * 查看相册适配器
 */

public class VideoAdapter extends BaseRecyclerAdapter2<ImageEntity,VideoAdapter.PhotoHolder> {
    public VideoAdapter(List<ImageEntity> list) {
        super(list);
        this.setEmptyContent(R.drawable.img_empty,R.string.empty_list_note);
    }

    @Override
    protected RecyclerView.ViewHolder getContentView(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_photo_video_value,parent,false);
        return new PhotoHolder(view);
    }

    /**
     * A null item is skipped, so it gets no click listener; a type other than 2, 3 or 15 changes
     * no view and only gets the listener.
     */
    @Override
    protected void convert(@NonNull PhotoHolder holder,ImageEntity itemData,int position) {
        if (null != itemData) {
            if (itemData.getType() == 2) {
                holder.ivLock1.setImageResource(R.drawable.ic_lock_normal);
                holder.ivLock1.setVisibility(View.GONE);
                holder.ivLock2.setVisibility(View.GONE);
                holder.ivPhotoMask.setVisibility(View.GONE);
                GlideUtils.loadImg(mContext, itemData.getImages(), holder.ivPhoto, 0);
            } else if (itemData.getType() == 3) {
                holder.ivPhotoMask.setVisibility(View.GONE);
                // Falls back to 0L when no id is stored; an item counts as the user's own only
                // when getUserId equals this value.
                long userId = (long) TikaApplication.spUtils.get("id", 0L);
                // 当前用户的图片或视频
                if (itemData.getUserId() == userId) {
                    holder.ivLock1.setImageResource(R.drawable.ic_lock_normal);
                    holder.ivLock1.setVisibility(View.GONE);
                    holder.ivLock2.setVisibility(View.VISIBLE);
                    GlideUtils.loadImg(mContext, itemData.getImages(), holder.ivPhoto);
                } else {// 别人的图片或视频
                    holder.ivLock2.setVisibility(View.GONE);
                    if (itemData.getStatus() == 1) {// 已购买
                        holder.ivPhotoMask.setVisibility(View.VISIBLE);
                        holder.ivLock1.setVisibility(View.VISIBLE);
                        holder.ivLock1.setImageResource(R.drawable.ic_lock_buy);
                        GlideUtils.loadImg(mContext, itemData.getImages(), holder.ivPhoto);
                    } else {// 未购买
                        // ivPhotoMask was already hidden above; the image is loaded through
                        // loadGaussianBlurImg instead of loadImg.
                        holder.ivLock1.setVisibility(View.VISIBLE);
                        holder.ivLock1.setImageResource(R.drawable.ic_lock_normal);
                        GlideUtils.loadGaussianBlurImg(mContext, itemData.getImages(), holder.ivPhoto, 80);
                    }
                }
            } else if (itemData.getType() == 15) {
                holder.ivPhotoMask.setVisibility(View.GONE);
                holder.ivLock1.setImageResource(R.drawable.ic_video_play);
                holder.ivLock1.setVisibility(View.VISIBLE);
                holder.ivLock2.setVisibility(View.GONE);
                GlideUtils.loadImg(mContext, itemData.getVideoFirstPath(), holder.ivPhoto);
            }
            // A new listener replaces the old one on each bind. It keeps itemData and position as
            // they were at bind time, and it reads onVideoItemClicked only at tap time, so a
            // listener set later still gets taps.
            holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onVideoItemClicked != null) {
                        onVideoItemClicked.OnItemClicked(itemData, position);
                    }
                }
            });
        }
    }

    /**
     * Stays null until setOnVideoItemClicked is called; taps are ignored while it is null.
     */
    OnVideoItemClicked onVideoItemClicked;

    public class PhotoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_photo)
        ImageView ivPhoto;
        @BindView(R.id.iv_photo_mask)
        ImageView ivPhotoMask;
        @BindView(R.id.iv_lock1)
        ImageView ivLock1;
        @BindView(R.id.iv_lock2)
        ImageView ivLock2;

        public PhotoHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnVideoItemClicked(OnVideoItemClicked onVideoItemClicked) {
        this.onVideoItemClicked = onVideoItemClicked;
    }

    public interface OnVideoItemClicked {
        public void OnItemClicked(ImageEntity data, int position);
    }
}
