/*
 * Generic list adapter with an optional single empty row. While the list is null or empty and the
 * empty layout is on, getItemCount returns 1 and getItemViewType returns -1, so onCreateViewHolder
 * builds the empty holder and onBindViewHolder fills it from the resources given to
 * setEmptyContent. Otherwise subclasses create rows in getContentView and fill them in convert.
 * The adapter is the click listener of every content row and passes the clicked row's current
 * position to the ItemClickListener.
 */
package com.norvira.baselib.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvira.baselib.R;
import com.norvira.baselib.utils.L;

import java.util.List;

/**
 * 机能 : Riecycle通用adapter
 */

public abstract class BaseRecyclerAdapter2<E, V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * The list passed to the constructor is kept as given, so changes to it show up in the counts
     * read on later queries.
     */
    protected List<E> mList;
    /**
     * Taken from the parent of the first content row created; null until then, and an empty row
     * does not set it.
     */
    protected Context mContext;
    private ItemClickListener itemClickListener;
    private boolean isShowEmptyLayout;//是否显示空布局
    /**
     * Image and text resource ids for the empty row; 0 means unset, and then the row is left as
     * inflated.
     */
    private int emptyImgId;
    private int emptyContentId;

    public BaseRecyclerAdapter2(List<E> mList) {
        this.mList = mList;
        // The empty row is shown by default.
        this.isShowEmptyLayout = true;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // -1 is the empty-row type; a subclass view type of -1 would also get the empty row while
        // isShowEmptyLayout is true.
        if (viewType == -1 && isShowEmptyLayout) {
            return getEmptyView(viewGroup);
        } else {
            mContext = viewGroup.getContext();
            RecyclerView.ViewHolder viewHolder = getContentView(viewGroup, viewType);
            // The adapter itself handles every row click. It asks the list for the row's current
            // position.
            viewHolder.itemView.setOnClickListener(this);
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof EmptyViewHolder) {
            setEmptyContent(viewHolder);
        } else {
            // Unchecked cast: getContentView has to return holders of type V, or convert fails
            // with ClassCastException.
            convert((V) viewHolder, mList.get(position), position);
            // The tag is rewritten on every bind with the position bound; clicks do not read it.
            viewHolder.itemView.setTag(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With the empty layout off and an empty list the count is 0, so no position ever gets
        // this type.
        if ((mList == null || mList.size() == 0) && isShowEmptyLayout) {
            return -1;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        // Example: an empty list with the empty layout on gives 1 row, with it off gives 0 rows; a
        // list of 3 gives 3 rows either way.
        if ((mList == null || mList.isEmpty()) && isShowEmptyLayout) {
            return 1;
        }
        if (mList == null || mList.isEmpty()) {
            return 0;
        } else {
            return mList.size();
        }
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // The tag holds the position of the last bind, which rows shifted by an item-level
            // insert or remove keep; the list knows where the row is now.
            int position = ((RecyclerView) v.getParent()).getChildLayoutPosition(v);
            itemClickListener.onItemClickListener(v, position);
        }
    }

    /**
     * @param viewType 加载数据的ViewHolder，除了特殊布局，不需要重新设置{@link BaseRecyclerAdapter2#onCreateViewHolder(ViewGroup, int)}
     * @return 返回要加载的holder
     */
    protected abstract RecyclerView.ViewHolder getContentView(@NonNull ViewGroup viewGroup, int viewType);

    /**
     * 绑定数据
     *
     * @param viewHolder 绑定数据的viewHolder
     * @param item       item对应的数据
     * @param position   item的position
     */
    protected abstract void convert(@NonNull V viewHolder, E item, int position);

    private RecyclerView.ViewHolder getEmptyView(@NonNull ViewGroup viewGroup) {
        final View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.empty_layout, viewGroup, false);
        return new EmptyViewHolder(itemView);
    }

    private void setEmptyContent(RecyclerView.ViewHolder holder) {
        // Both ids are needed; if either is 0 nothing is set, and the log shows both values.
        if (emptyImgId == 0 || emptyContentId == 0) {
            L.i(BaseRecyclerAdapter2.class, "emptyImgId is : " + emptyImgId + ",emptyContentId is : " + emptyContentId);
        } else {
            EmptyViewHolder viewHolder = (EmptyViewHolder) holder;
            // Any failure while setting the resources, such as an unknown id, is logged and the
            // row is left as inflated.
            try {
                viewHolder.emptyImg.setImageResource(emptyImgId);
                viewHolder.emptyTv.setText(emptyContentId);
            } catch (Exception e) {
                L.i(BaseRecyclerAdapter2.class, e.getMessage());
            }
        }
    }

    /**
     * Static nested holder that keeps the image and text views of the empty layout.
     */
    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        ImageView emptyImg;
        TextView emptyTv;

        EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
            emptyImg = itemView.findViewById(R.id.empty_img);
            emptyTv = itemView.findViewById(R.id.empty_tv);
        }
    }


    /**
     * @param emptyImg     图片id
     * @param emptyContent 空布局文字id
     */
    protected void setEmptyContent(int emptyImg, int emptyContent) {
        // The ids are only read when the empty row is next bound, so a row already on screen
        // changes only after it is rebound.
        this.emptyImgId = emptyImg;
        this.emptyContentId = emptyContent;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClickListener(View v, int position);
    }

    public void setShowEmptyLayout(boolean showEmptyLayout) {
        // Read on every count and view-type query, so the change shows when the adapter next
        // refreshes its rows.
        isShowEmptyLayout = showEmptyLayout;
    }
}
