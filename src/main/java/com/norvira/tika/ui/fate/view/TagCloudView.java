package com.norvira.tika.ui.fate.view;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.norvira.tika.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A 3D cloud of tags: the adapter's views are spread evenly over a sphere, projected onto the view
 * (nearer tags bigger and drawn on top, the adapter tints each by its depth) and the sphere turns
 * by a fixed angle every frame. setDelaytime sets the time between frames and setAngle the turn
 * per frame, so the two together set the speed. With manualScroll a drag turns it too.
 */
public class TagCloudView extends ViewGroup {

    private static final int MODE_DISABLE = 0;

    private final List<Tag> tags = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    private TagsAdapter adapter;
    private final int autoScrollMode;
    private final boolean manualScroll;
    private final float radiusPercent;
    private final float scrollSpeed;
    private final int lightColor;
    private final int darkColor;
    private final float startAngleX;
    private final float startAngleY;
    /** Milliseconds between two frames. */
    private int delaytime = 50;
    /** Degrees turned per frame about the x and the y axis. */
    private int angleX = 1;
    private int angleY = 1;
    private boolean turning;
    private int[] drawOrder = new int[0];
    private float lastX;
    private float lastY;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            rotate(angleX * scrollSpeed, angleY * scrollSpeed);
            placeTags();
            handler.postDelayed(this, delaytime);
        }
    };

    /** One tag: its view, its point on the unit sphere (z 1 = nearest) and its colour. */
    private static final class Tag {
        final View view;
        float x;
        float y;
        float z;
        int color;

        Tag(View view) {
            this.view = view;
        }
    }

    public TagCloudView(Context context) {
        this(context, null);
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagCloudView);
        autoScrollMode = a.getInt(R.styleable.TagCloudView_autoScrollMode, 1);
        manualScroll = a.getBoolean(R.styleable.TagCloudView_manualScroll, true);
        radiusPercent = a.getFloat(R.styleable.TagCloudView_radiusPercent, 0.9f);
        scrollSpeed = a.getFloat(R.styleable.TagCloudView_scrollSpeed, 1f);
        lightColor = a.getColor(R.styleable.TagCloudView_lightColor, 0xFFFFFFFF);
        darkColor = a.getColor(R.styleable.TagCloudView_darkColor, 0xFF000000);
        startAngleX = a.getFloat(R.styleable.TagCloudView_startAngleX, 0f);
        startAngleY = a.getFloat(R.styleable.TagCloudView_startAngleY, 0f);
        a.recycle();
        setChildrenDrawingOrderEnabled(true);
    }

    /**
     * Replaces the tags with the adapter's views, spread over the sphere, and starts turning.
     */
    public void setAdapter(TagsAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        tags.clear();
        int count = adapter.getCount();
        int maxPopularity = 0;
        for (int i = 0; i < count; i++) {
            maxPopularity = Math.max(maxPopularity, adapter.getPopularity(i));
        }
        for (int i = 0; i < count; i++) {
            Tag tag = new Tag(adapter.getView(getContext(), i, this));
            // Even spread: heights step evenly from pole to pole, turning by the golden angle.
            double phi = Math.acos(-1 + (2.0 * i + 1) / count);
            double theta = Math.sqrt(count * Math.PI) * phi;
            tag.x = (float) (Math.cos(theta) * Math.sin(phi));
            tag.y = (float) (Math.sin(theta) * Math.sin(phi));
            tag.z = (float) Math.cos(phi);
            float weight = maxPopularity == 0 ? 0 : adapter.getPopularity(i) / (float) maxPopularity;
            tag.color = (Integer) argbEvaluator.evaluate(weight, lightColor, darkColor);
            tags.add(tag);
            addView(tag.view);
        }
        rotate(startAngleX, startAngleY);
        requestLayout();
        startTurning();
    }

    public void setDelaytime(int delaytime) {
        this.delaytime = delaytime;
        if (turning) {
            handler.removeCallbacks(frame);
            handler.postDelayed(frame, delaytime);
        }
    }

    public void setAngle(int angleX, int angleY) {
        this.angleX = angleX;
        this.angleY = angleY;
    }

    private void startTurning() {
        handler.removeCallbacks(frame);
        turning = autoScrollMode != MODE_DISABLE && adapter != null && isAttachedToWindow();
        if (turning) {
            handler.postDelayed(frame, delaytime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTurning();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        turning = false;
        handler.removeCallbacks(frame);
    }

    /** Turns the sphere by the given degrees about the x axis, then about the y axis. */
    private void rotate(float degreesX, float degreesY) {
        double ax = Math.toRadians(degreesX);
        double ay = Math.toRadians(degreesY);
        float sinX = (float) Math.sin(ax);
        float cosX = (float) Math.cos(ax);
        float sinY = (float) Math.sin(ay);
        float cosY = (float) Math.cos(ay);
        for (Tag tag : tags) {
            float y = tag.y * cosX - tag.z * sinX;
            float z = tag.y * sinX + tag.z * cosX;
            float x = tag.x * cosY + z * sinY;
            tag.z = -tag.x * sinY + z * cosY;
            tag.x = x;
            tag.y = y;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        placeTags();
    }

    /** Puts each tag at its projected point, scaled and tinted for its depth. */
    private void placeTags() {
        float radius = Math.min(getWidth(), getHeight()) / 2f * radiusPercent;
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        for (Tag tag : tags) {
            View view = tag.view;
            int left = Math.round(centerX + tag.x * radius - view.getMeasuredWidth() / 2f);
            int top = Math.round(centerY + tag.y * radius - view.getMeasuredHeight() / 2f);
            view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
            float scale = (tag.z + 2) / 3;
            view.setScaleX(scale);
            view.setScaleY(scale);
            adapter.onThemeColorChanged(view, tag.color, (tag.z + 1) / 2);
        }
        Integer[] order = new Integer[tags.size()];
        for (int i = 0; i < order.length; i++) {
            order[i] = i;
        }
        Arrays.sort(order, (a, b) -> Float.compare(tags.get(a).z, tags.get(b).z));
        drawOrder = new int[order.length];
        for (int i = 0; i < order.length; i++) {
            drawOrder[i] = order[i];
        }
        invalidate();
    }

    /** Back tags first, so nearer ones are drawn over them. */
    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        return drawOrder.length == childCount ? drawOrder[drawingPosition] : drawingPosition;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!manualScroll) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A drag across the whole view turns the sphere by about half a turn.
                float span = Math.max(Math.min(getWidth(), getHeight()), 1);
                rotate((event.getY() - lastY) / span * 180, -(event.getX() - lastX) / span * 180);
                lastX = event.getX();
                lastY = event.getY();
                placeTags();
                return true;
            default:
                return true;
        }
    }
}
