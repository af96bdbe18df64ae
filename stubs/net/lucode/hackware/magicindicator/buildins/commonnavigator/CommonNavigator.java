package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MagicIndicator's CommonNavigator (not served): a row of the adapter's title views
 * with its indicator drawn over them. Titles share the width evenly in adjust mode and keep their
 * own width otherwise. The selected page's title is told it is selected, the others that they are
 * not; while the pager scrolls, the title being left and the one being entered get the percent.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    private final LinearLayout titleContainer;
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    private boolean adjustMode;
    private boolean attached;
    private int currentIndex;

    public CommonNavigator(Context context) {
        super(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        if (attached) {
            build();
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        attached = true;
        build();
    }

    private void build() {
        removeAllViews();
        titleContainer.removeAllViews();
        indicator = null;
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            LinearLayout.LayoutParams lp = adjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            titleContainer.addView(title, lp);
        }
        // Titles sit straight in this frame, unlike the library's CommonNavigator, which outside
        // adjust mode puts them in a HorizontalScrollView and scrolls to the selected one; here
        // titles wider than the navigator are cut off.
        addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = adapter.getIndicator(getContext());
        if (indicator instanceof View) {
            addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        onPageSelected(Math.min(currentIndex, Math.max(adapter.getCount() - 1, 0)));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (indicator != null) {
            List<Rect> bounds = new ArrayList<>();
            for (int i = 0; i < titleContainer.getChildCount(); i++) {
                View title = titleContainer.getChildAt(i);
                bounds.add(new Rect(title.getLeft(), title.getTop(), title.getRight(), title.getBottom()));
            }
            indicator.onPositionDataProvide(bounds);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        int count = titleContainer.getChildCount();
        // The last argument is always true here, whereas the library passes whether the scroll
        // goes left to right.
        if (positionOffset > 0 && position + 1 < count) {
            ((IPagerTitleView) titleContainer.getChildAt(position)).onLeave(position, count, positionOffset, true);
            ((IPagerTitleView) titleContainer.getChildAt(position + 1)).onEnter(position + 1, count, positionOffset, true);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        int count = titleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) titleContainer.getChildAt(i);
            if (i == position) {
                title.onSelected(i, count);
                title.onEnter(i, count, 1f, true);
            } else {
                title.onDeselected(i, count);
                title.onLeave(i, count, 1f, true);
            }
        }
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }
}
