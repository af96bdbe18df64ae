package com.norvira.tika.ui.fate.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.norvira.baselib.utils.L;

/**
 * A LinearLayoutManager whose smooth scrolls move at an adjustable speed. Each
 * smoothScrollToPosition builds a LinearSmoothScroller aimed at the position, whose time per pixel
 * is MILLISECONDS_PER_INCH divided by the screen density. setSpeedSlow changes that value, which
 * affects only scrolls started afterwards.
 */
public class ScrollLinearLayoutManager extends LinearLayoutManager {

    //MILLISECONDS_PER_INCH设置越大，滚动越慢
    private float MILLISECONDS_PER_INCH = 25f;

    private Context context;

    public ScrollLinearLayoutManager(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        L.e("xxx", "smoothScrollToPosition-" + position);
        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        // The scroller asks the manager for the direction, so it knows which way
                        // the target lies.
                        return ScrollLinearLayoutManager.this
                                .computeScrollVectorForPosition(targetPosition);
                    }

                    //返回：滑过1px时经历的时间(ms)
                    @Override
                    protected float calculateSpeedPerPixel
                    (DisplayMetrics displayMetrics) {
                        L.e("xxx", "calculateSpeedPerPixel:" + MILLISECONDS_PER_INCH / displayMetrics.density);
                        // For example, 25 at density 2.0 gives 12.5 ms per pixel, so a 100-pixel
                        // scroll takes about 1250 ms.
                        return MILLISECONDS_PER_INCH / displayMetrics.density;
                    }
                };

        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    public void setSpeedSlow(float speed) {
        // The new value is the given speed plus 0.3 times the density, so a speed of 100 at
        // density 3.0 gives 100.9.
        MILLISECONDS_PER_INCH = speed + context.getResources().getDisplayMetrics().density * 0.3f;
    }

}
