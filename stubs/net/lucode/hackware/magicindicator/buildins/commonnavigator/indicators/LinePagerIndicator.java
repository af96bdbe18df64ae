/*
 * Stores the title bounds from onPositionDataProvide and the page and offset from onPageScrolled,
 * then redraws; onDraw builds the line and its colour from those stored values alone.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for MagicIndicator's LinePagerIndicator (not served): a rounded line at the bottom
 * under the selected title. MODE_MATCH_EDGE spans the title, MODE_EXACTLY is lineWidth wide and
 * centred on it. While the pager scrolls the line moves toward the next title, its start edge
 * eased by the start interpolator and its end edge by the end one, and its colour blends between
 * the two pages' colours.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_MATCH_EDGE = 0;
    /**
     * This stub has no MODE_WRAP_CONTENT (value 1), which MagicIndicator's class also offers.
     */
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private final ArgbEvaluator argb = new ArgbEvaluator();
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    private List<Rect> titleBounds = new ArrayList<>();
    private List<Integer> colors = Arrays.asList(0xFFFFFFFF);
    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private int position;
    private float positionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    /**
     * Any value is accepted here, unlike MagicIndicator, which throws IllegalArgumentException for
     * a mode it does not support.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds) {
        this.titleBounds = titleBounds;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        if (positionOffset == 0) {
            this.position = position;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titleBounds.isEmpty() || position >= titleBounds.size()) {
            return;
        }
        Rect current = titleBounds.get(position);
        Rect next = titleBounds.get(Math.min(position + 1, titleBounds.size() - 1));
        float currentLeft = left(current);
        float nextLeft = left(next);
        float currentRight = right(current);
        float nextRight = right(next);
        float bottom = getHeight();
        line.set(currentLeft + (nextLeft - currentLeft) * startInterpolator.getInterpolation(positionOffset),
                bottom - lineHeight,
                currentRight + (nextRight - currentRight) * endInterpolator.getInterpolation(positionOffset),
                bottom);
        int color = colors.get(position % colors.size());
        int nextColor = colors.get((position + 1) % colors.size());
        paint.setColor((Integer) argb.evaluate(positionOffset, color, nextColor));
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }

    private float left(Rect title) {
        return mode == MODE_EXACTLY ? title.exactCenterX() - lineWidth / 2 : title.left;
    }

    private float right(Rect title) {
        return mode == MODE_EXACTLY ? title.exactCenterX() + lineWidth / 2 : title.right;
    }
}
