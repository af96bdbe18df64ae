/*
 * Draws a divider drawable between the cells of a RecyclerView in either grid orientation.
 * getItemOffsets reserves the drawable's intrinsic width to the right of each cell and its height
 * below it. onDraw then paints into that space, using drawVertical for a strip to the right of a
 * child and drawHorizontal for a strip below it. Both passes cast the layout manager to
 * GridLayoutManager, so any other manager throws ClassCastException.
 */
package com.norvira.tika.utils;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MyGridDivider extends RecyclerView.ItemDecoration {
    private Drawable drawable;

    public MyGridDivider(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childCount = parent.getChildCount();
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int orientation = ((GridLayoutManager) parent.getLayoutManager()).getOrientation();
        // Number of children in the last line: childCount % spanCount, or a full spanCount when it
        // divides evenly. With spanCount 3, seven children give 1 and six children give 3.
        int footerViewCount = childCount % spanCount == 0 ? spanCount : childCount % spanCount;
        for (int index = 0; index < childCount; index++) {
            // index counts attached children, not adapter positions. In a vertical grid the last
            // cell of each row (indexes 2, 5, 8 with spanCount 3) gets no right strip and the last
            // row gets no bottom strip. In a horizontal grid the roles swap: the last cell of each
            // column loses its bottom strip and the last column loses its right strip.
            boolean isRight = true;
            boolean isBottom = true;
            //判断右边
            if (orientation == GridLayoutManager.VERTICAL && (index + 1) % spanCount == 0) {
                isRight = false;
            }
            //判断底边
            if (orientation == GridLayoutManager.VERTICAL && (index >= childCount - footerViewCount)) {
                isBottom = false;
            }
            //横向时判断底边
            if (orientation == GridLayoutManager.HORIZONTAL && (index + 1) % spanCount == 0) {
                isBottom = false;
            }
            //横向时判断右边
            if (orientation == GridLayoutManager.HORIZONTAL && index >= childCount - footerViewCount) {
                isRight = false;
            }


            if (isRight) {
                drawVertical(c, parent, index);
            }

            if (isBottom) {
                drawHorizontal(c, parent, index);
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int orientation = ((GridLayoutManager) parent.getLayoutManager()).getOrientation();
        int itemIndex = parent.getChildLayoutPosition(view);
        // In a vertical grid, a cell where (itemIndex + 1) % spanCount is 0, the last cell of a
        // row, gets only bottom space. In a horizontal grid that cell ends a column and gets only
        // right space. Every other cell gets both.
        if (orientation == GridLayoutManager.VERTICAL && (itemIndex + 1) % spanCount == 0) {
            outRect.set(0, 0, 0, drawable.getIntrinsicHeight());
        } else if (orientation == GridLayoutManager.HORIZONTAL && (itemIndex + 1) % spanCount == 0) {
            outRect.set(0, 0, drawable.getIntrinsicWidth(), 0);
        } else {
            outRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent, int childIndex) {
        final View child = parent.getChildAt(childIndex);
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int top = child.getTop() - params.topMargin;
        int left = child.getRight() + params.rightMargin;
        int right = left + drawable.getIntrinsicWidth();
        // Extended by the divider height below the child so the strip also covers the corner where
        // it meets the horizontal strip under this cell.
        int bottom = child.getBottom() + params.bottomMargin + drawable.getIntrinsicHeight();
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(c);
    }

    public void drawHorizontal(Canvas c, RecyclerView parent, int childIndex) {
        final View child = parent.getChildAt(childIndex);
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int top = child.getBottom() + params.bottomMargin;
        int left = child.getLeft() - params.leftMargin;
        // Widened by the divider width so the horizontal and vertical strips meet at the corner
        // without a gap.
        int right = child.getRight() + params.rightMargin + drawable.getIntrinsicWidth();
        int bottom = top + drawable.getIntrinsicHeight();
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(c);
    }
}
