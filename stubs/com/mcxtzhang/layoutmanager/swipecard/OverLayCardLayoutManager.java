package com.mcxtzhang.layoutmanager.swipecard;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for mcxtzhang's OverLayCardLayoutManager (not served): lays the last
 * CardConfig.MAX_SHOW_COUNT items on top of each other, centred, the last item on top; each card
 * below is smaller by SCALE_GAP and lower by TRANS_Y_GAP per level, the lowest one hidden behind
 * the one above it (the swipe callback brings it forward while the top card moves).
 */
public class OverLayCardLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = getItemCount();
        int first = Math.max(0, itemCount - CardConfig.MAX_SHOW_COUNT);
        for (int position = first; position < itemCount; position++) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int width = getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
            int height = getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
            int left = (getWidth() - width) / 2;
            int top = (getHeight() - height) / 2;
            layoutDecoratedWithMargins(view, left, top, left + width, top + height);

            int level = itemCount - position - 1;
            // the lowest card shown takes the place of the one above it, only narrower
            int placeLevel = level > 0 && level == CardConfig.MAX_SHOW_COUNT - 1 ? level - 1 : level;
            view.setScaleX(1 - CardConfig.SCALE_GAP * level);
            view.setScaleY(1 - CardConfig.SCALE_GAP * placeLevel);
            view.setTranslationY(CardConfig.TRANS_Y_GAP * placeLevel);
            view.setTranslationX(0);
            view.setRotation(0);
        }
    }
}
