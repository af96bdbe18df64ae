/*
 * Fills nearby-user tiles from CardDataEntity objects, giving each a picture, a nickname and a
 * distance text. It works like HomeListAdapter: the same URL handling, no empty layout, and a
 * picture tap that reports the user id as a string. Its listener field and setter use
 * HomeListAdapter.CardClickListener, so one listener object can serve both adapters.
 */
package com.norvira.tika.ui.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvira.baselib.base.BaseRecyclerAdapter2;
import com.norvira.baselib.glide.GlideUtils;
import com.norvira.tika.R;
import com.norvira.tika.ui.home.entity.CardDataEntity;
import com.norvira.tika.view.circleview.RoundCornerImageView;

import java.util.List;

public class LocalNearAdapter extends BaseRecyclerAdapter2<CardDataEntity, LocalNearAdapter.HomeRecommendHolder> {
    HomeListAdapter.CardClickListener cardClickListener;

    public LocalNearAdapter(List<CardDataEntity> mList) {
        super(mList);
        setShowEmptyLayout(false);
    }

    @Override
    protected RecyclerView.ViewHolder getContentView(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_local_nearby, parent, false);
        return new HomeRecommendHolder(view);
    }

    @Override
    protected void convert(@NonNull HomeRecommendHolder holder, CardDataEntity itemData, final int position) {
        // The icon URL goes through getImgUrl with ".400." and is loaded into the round-corner
        // image. The data comes from mList at position, not from itemData.
        GlideUtils.loadImg(mContext, GlideUtils.getImgUrl(mList.get(position).getIcon(), ".400."), holder.iv, 0);
        holder.tvName.setText(mList.get(position).getNickname());

        // The distance is shown exactly as getDistance returns it, with no unit or formatting
        // added here.
        holder.tvLocation.setText(mList.get(position).getDistance());

        // Set the listener before the list is bound, because tiles bound while it is null get no
        // click handler.
        if (cardClickListener != null) {
            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, userId 57 is passed on as "57".
                    cardClickListener.onItemClicked(mList.get(position).getUserId() + "");
                }
            });
        }
    }

    public class HomeRecommendHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_bg)
        RoundCornerImageView iv;
        @BindView(R.id.item_tv_name)
        TextView tvName;
        @BindView(R.id.item_tv_location)
        TextView tvLocation;

        public HomeRecommendHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 选中点击事件接口
     */
    public interface CardClickListener {
        void onItemClicked(String id);
    }

    /**
     * 选中点击事件
     */
    public void setCardClickListener(HomeListAdapter.CardClickListener cardClickListener) {
        this.cardClickListener = cardClickListener;
    }
}
