package com.norvira.tika.view;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A tab title for MagicIndicator whose colour and size follow the pager: the selected title is
 * drawn in the selected colour at full size, the others in the normal colour at minScale, and
 * while the pager scrolls both change with the scroll.
 */
public class ScaleTransitionPagerTitleView extends AppCompatTextView implements IPagerTitleView {

    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    private float minScale = 0.75f;
    private int normalColor;
    private int selectedColor;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextColor((Integer) argbEvaluator.evaluate(leavePercent, selectedColor, normalColor));
        setScale(1.0f + (minScale - 1.0f) * leavePercent);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor((Integer) argbEvaluator.evaluate(enterPercent, normalColor, selectedColor));
        setScale(minScale + (1.0f - minScale) * enterPercent);
    }

    private void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }
}
