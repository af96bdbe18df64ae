/*
 * Fills recommended-user tiles from CardDataEntity objects, giving each a picture, a nickname and
 * a hot count. A tap on the picture reports the user id as a string to the CardClickListener. That
 * handler is only attached to items bound after setCardClickListener has been called.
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

public class HomeListAdapter extends BaseRecyclerAdapter2<CardDataEntity, HomeListAdapter.HomeRecommendHolder> {
    CardClickListener cardClickListener;

    public HomeListAdapter(List<CardDataEntity> mList) {
        super(mList);
        // Turns off the base adapter's empty-list layout for this list.
        setShowEmptyLayout(false);
    }

    @Override
    protected RecyclerView.ViewHolder getContentView(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_recommend, parent, false);
        return new HomeRecommendHolder(view);
    }

    @Override
    protected void convert(@NonNull HomeRecommendHolder holder, CardDataEntity itemData, final int position) {
        // Values are read from mList at position rather than from itemData. The icon URL is first
        // passed through getImgUrl with ".400." and then loaded.
        GlideUtils.loadImg(mContext, GlideUtils.getImgUrl(mList.get(position).getIcon(), ".400."), holder.iv, 0);
        holder.tvName.setText(mList.get(position).getNickname());
        // Appending "" turns the count into a String, so 120 becomes "120", and the CharSequence
        // overload of setText is used.
        holder.tvNum.setText(mList.get(position).getHot() + "");
        // The click handler is attached only if a listener exists at bind time. Items bound
        // earlier stay without one until they are bound again.
        if (cardClickListener != null) {
            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The numeric user id is passed on as text, so 57 becomes "57".
                    cardClickListener.onItemClicked(mList.get(position).getUserId() + "");
                }
            });
        }
    }

    public class HomeRecommendHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_bg)
        RoundCornerImageView iv;
        @BindView(R.id.item_tv_num)
        TextView tvNum;
        @BindView(R.id.item_tv_name)
        TextView tvName;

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
    public void setCardClickListener(CardClickListener cardClickListener) {
        this.cardClickListener = cardClickListener;
    }
}
