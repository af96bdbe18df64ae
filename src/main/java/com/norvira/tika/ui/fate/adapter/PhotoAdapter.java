/*
 * Feeds a RecyclerView an endless run of avatars taken from a list of MatchEntity items. The
 * adapter reports Integer.MAX_VALUE items and maps each position back onto the list by remainder,
 * so the avatars repeat in order. Each holder gets its ImageView through ButterKnife.
 */
package com.norvira.tika.ui.fate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvira.baselib.glide.GlideUtils;
import com.norvira.tika.R;
import com.norvira.tika.ui.fate.entity.MatchEntity;

import java.util.List;

/**
 * 循环显示头像的adapter
 */

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> {

    private List<MatchEntity> list;

    private Context mContext;

    public PhotoAdapter(Context mContext, List<MatchEntity> list) {
        this.list = list;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The item is inflated without a parent, so the layout parameters of its root are not
        // applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_avatar_value, null);
        return new PhotoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoHolder photoHolder, int i) {
        // An empty list would make the remainder divide by zero, so nothing is loaded then. With 3
        // items, position 7 shows item 1.
        if (photoHolder != null && photoHolder.imageView != null && list.size() != 0) {
            GlideUtils.loadIcon(mContext, list.get(i % list.size()).getIcon(), photoHolder.imageView, R.mipmap.default_gile);
        }
    }

    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }


    public class PhotoHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_avatar)
        ImageView imageView;

        public PhotoHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

}
