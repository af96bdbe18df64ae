/*
 * Shows a list of users, each row with an avatar, a nickname, a like or follow icon and a
 * gender-and-age badge. The type passed to the constructor decides which entity flag picks the
 * icon. Every tap on a row goes to an optional OnLikeItemClicked listener, along with the item and
 * its adapter position. getContentView inflates one row and convert fills it for one item.
 */
package com.norvira.tika.ui.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvira.baselib.base.BaseRecyclerAdapter2;
import com.norvira.baselib.glide.GlideUtils;
import com.norvira.tika.R;
import com.norvira.tika.ui.me.entity.LikeListEntity;

import java.util.List;

/**
 * @Description: 喜欢和关注的用户
 */
public class CareListAdapter extends BaseRecyclerAdapter2<LikeListEntity, CareListAdapter.CareHolder> {
    /**
     * Null until setOnLikeItemClicked is called. Each click handler reads it at click time, so a
     * listener set after binding still receives taps on rows that are already bound.
     */
    OnLikeItemClicked onLikeItemClicked;

    /**
     * 4：喜欢（点赞），其他：关注
     */
    private int type;

    public CareListAdapter(List<LikeListEntity> mList, int type) {
        super(mList);
        this.type = type;
        setEmptyContent(R.drawable.hi_empty, R.string.empty_list_note);
    }

    @Override
    protected RecyclerView.ViewHolder getContentView(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false lets the row take its layout params
        // from the RecyclerView without adding it yet, because the RecyclerView attaches rows
        // itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_friend_list_value, parent, false);
        return new CareHolder(view);
    }

    @Override
    protected void convert(@NonNull final CareHolder holder, final LikeListEntity itemData, final int position) {
        GlideUtils.loadIcon(mContext, itemData.getIcon(), holder.iv, R.drawable.dialog_shape);
        holder.tvName.setText(itemData.getNickname());
        // Like mode: a likeType of 1 or 3 shows the dislike icon and any other value shows the
        // like icon, so likeType 2 gives icon_check_like.
        if (type == 4) {
            if (itemData.getLikeType() == 1 || itemData.getLikeType() == 3) {
                holder.ivCare.setImageResource(R.drawable.icon_check_dislike);
            } else {
                holder.ivCare.setImageResource(R.drawable.icon_check_like);
            }
        } else {
            // Every type other than 4 uses the follow flag instead, and a user who is already
            // followed gets the dislike icon.
            if (itemData.isIfFollow()) {
                holder.ivCare.setImageResource(R.drawable.icon_check_dislike);
            } else {
                holder.ivCare.setImageResource(R.drawable.icon_check_like);
            }
        }
        // Sex 1 gives the male sign and any other value the female sign, followed by the age. For
        // example, sex 1 and age 23 show "♂23".
        holder.tvAge.setText((itemData.getSex() == 1 ? "♂" : "♀") + itemData.getAge());
        holder.tvAge.setBackgroundResource(itemData.getSex() == 1 ? R.drawable.home_age_bg : R.drawable.info_age_bg);
        // The listeners capture itemData and position as they were at bind time, so a click
        // reports those values until the row is bound again.
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLikeItemClicked != null) {
                    onLikeItemClicked.onHeadClicked(itemData, position);
                }
            }
        });
        holder.ivCare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLikeItemClicked != null) {
                    onLikeItemClicked.onCareClicked(itemData, position);
                }
            }
        });
        // A tap anywhere on the row fires the same onHeadClicked callback as a tap on the avatar.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLikeItemClicked != null) {
                    onLikeItemClicked.onHeadClicked(itemData, position);
                }
            }
        });
    }

    public class CareHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_friend_icon)
        ImageView iv;
        @BindView(R.id.item_tv_name)
        TextView tvName;
        @BindView(R.id.item_care)
        ImageView ivCare;
        @BindView(R.id.item_tv_age)
        TextView tvAge;
        @BindView(R.id.ll_item)
        LinearLayout llItem;

        public CareHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView, so they are set once the constructor
            // returns.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 条目点击回调
     */
    public void setOnLikeItemClicked(OnLikeItemClicked onLikeItemClicked) {
        this.onLikeItemClicked = onLikeItemClicked;
    }

    public interface OnLikeItemClicked {
        void onCareClicked(LikeListEntity entity, int position);

        void onHeadClicked(LikeListEntity entity, int position);
    }
}
