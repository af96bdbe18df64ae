/*
 * Draws a list of strings as a vertical wheel. Its position is initPosition, the item at the
 * centre when it last settled, plus totalScrollY, the pixels moved since. Drags add to
 * totalScrollY directly. A fling hands the wheel to an InertiaTimerTask on a shared background
 * thread, which works through the public accessors and reaches the main thread only through
 * handler messages. settle rounds the scroll to whole items, folds it into initPosition, zeroes
 * the scroll and tells the listener the index. setCurrentItem and drags stop any running fling
 * before they change the position.
 */
package com.pelvenor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.pelvenor.listener.OnItemSelectedListener;
import com.pelvenor.timer.InertiaTimerTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A vertical wheel of text items. A drag moves it, a fling keeps it turning (InertiaTimerTask
 * ticks every 5 ms and asks the handler to redraw, 1000, or to settle, 2000), and when it stops it
 * snaps to the nearest item, which becomes the current one.
 */
public class WheelView extends View {

    /**
     * Seven rows fit the measured height; drawing covers one more row at each edge.
     */
    private static final int VISIBLE_ITEMS = 7;
    public static final int WHAT_INVALIDATE = 1000;
    public static final int WHAT_SETTLE = 2000;

    /**
     * Runs on the main looper, so messages sent from the fling thread redraw or settle on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_INVALIDATE) {
                invalidate();
            } else if (msg.what == WHAT_SETTLE) {
                settle();
            }
        }
    };
    /**
     * One daemon thread runs the fling ticks of every wheel.
     */
    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "wheel-fling");
        // A daemon thread, so the shared thread doesn't keep the process alive.
        t.setDaemon(true);
        return t;
    });
    private ScheduledFuture<?> future;
    private final GestureDetector gestureDetector;
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint();

    private List<String> items = new ArrayList<>();
    private String label = "";
    private boolean centerLabel = true;
    private int textXOffset;
    private float lineSpacingMultiplier = 1.6f;
    /**
     * Row height in pixels; every conversion between scroll distance and items divides or
     * multiplies by it.
     */
    private float itemHeight;
    private int initPosition;
    private float totalScrollY;
    private float lastY;
    private OnItemSelectedListener onItemSelectedListener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                scrollBy(velocityY);
                return true;
            }
        });
        gestureDetector.setIsLongpressEnabled(false);
        paintCenter.setColor(0xFF2a2a2a);
        paintOuter.setColor(0xFFa8a8a8);
        paintDivider.setColor(0xFFd5d5d5);
        setTextSize(18);
    }

    public void setItems(List<String> items) {
        this.items = items;
        // Keeps the position inside a shorter list: with 28 items, index 30 becomes 27, and the
        // scroll is reset too. An empty list gives -1, which setCurrentItem raises to 0.
        if (initPosition >= items.size()) {
            setCurrentItem(items.size() - 1);
        }
        invalidate();
    }

    public void setCurrentItem(int index) {
        cancelFuture();
        // Negative indexes become 0; indexes past the end are left for getCurrentItem and onDraw
        // to handle.
        initPosition = Math.max(0, index);
        totalScrollY = 0;
        invalidate();
    }

    /**
     * The item on the centre line.
     */
    public int getCurrentItem() {
        if (items.isEmpty()) {
            return 0;
        }
        // Example: initPosition 3, itemHeight 50 and totalScrollY 130 give 3 + round(2.6) = 6,
        // which is then clamped to the list.
        int index = initPosition + Math.round(totalScrollY / itemHeight);
        return Math.max(0, Math.min(items.size() - 1, index));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setTextSize(float sp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
        paintCenter.setTextSize(px);
        paintOuter.setTextSize(px);
        measureItemHeight();
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        measureItemHeight();
    }

    public void setLabel(String label, boolean centerLabel) {
        this.label = label == null ? "" : label;
        this.centerLabel = centerLabel;
    }

    public void setTextXOffset(int textXOffset) {
        this.textXOffset = textXOffset;
    }

    public void setDividerColor(int color) {
        paintDivider.setColor(color);
    }

    private void measureItemHeight() {
        Paint.FontMetrics fm = paintCenter.getFontMetrics();
        // Uses at least the text size, times the spacing: a 40 px font with 46 px from ascent to
        // descent and multiplier 1.6 gives 73.6 px.
        itemHeight = Math.max(fm.descent - fm.ascent, paintCenter.getTextSize()) * lineSpacingMultiplier;
    }

    // ---- what InertiaTimerTask reads and moves ----

    public final Handler getHandler() {
        return handler;
    }

    public void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            // Interrupts the task if it is mid-tick and drops it, so the next fling starts fresh.
            future.cancel(true);
            future = null;
        }
    }

    public float getTotalScrollY() {
        return totalScrollY;
    }

    public void setTotalScrollY(float totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    public boolean isLoop() {
        // This wheel never wraps from the last item to the first.
        return false;
    }

    public float getItemHeight() {
        return itemHeight;
    }

    public int getInitPosition() {
        return initPosition;
    }

    public int getItemsCount() {
        return items.size();
    }

    // ---- movement ----

    private void scrollBy(float velocityY) {
        cancelFuture();
        // Starts at once and repeats 5 ms after each tick ends; a new fling replaces any previous
        // one.
        future = EXECUTOR.scheduleWithFixedDelay(new InertiaTimerTask(this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
    }

    /**
     * Keeps the wheel within its items and snaps it to the nearest one, then reports it.
     */
    private void settle() {
        // getCurrentItem clamps, so a scroll past either end snaps back to the first or last item.
        int index = getCurrentItem();
        initPosition = index;
        totalScrollY = 0;
        invalidate();
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(index);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector first; true here means the gesture ended in a fling,
        // which settles on its own.
        boolean fling = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                // Uses raw screen coordinates, so the distance doesn't depend on the view's own
                // position.
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up makes rawY smaller and totalScrollY larger, bringing later
                // items to the centre.
                totalScrollY += lastY - event.getRawY();
                lastY = event.getRawY();
                invalidate();
                break;
            default:
                // Covers the lift or cancel of a drag, snapping the wheel to an item right away.
                if (!fling) {
                    settle();
                }
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for seven rows of height; resolveSize still gives way to an exact or smaller size
        // from the parent.
        int height = (int) (itemHeight * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With an itemHeight of 0, no rows can be laid out, and the division below depends on it.
        if (items.isEmpty() || itemHeight == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        float top = centerY - itemHeight / 2;
        canvas.drawLine(0, top, getWidth(), top, paintDivider);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, paintDivider);
        // first counts the whole rows scrolled and offset the rest: itemHeight 100 and
        // totalScrollY 250 give first 2 and offset 50, so item initPosition+2 is drawn 50 px above
        // the centre.
        int first = (int) Math.floor(totalScrollY / itemHeight);
        float offset = totalScrollY - first * itemHeight;
        // i runs from -4 to 4, one row beyond the seven visible at each edge, so rows sliding in
        // are drawn.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = initPosition + first + i;
            // Rows before the first item or after the last are left blank.
            if (index < 0 || index >= items.size()) {
                continue;
            }
            String text = centerLabel ? items.get(index) : items.get(index) + label;
            float y = centerY + i * itemHeight - offset;
            // The row within half a row of the centre line gets the dark paint; the rest use the
            // grey one.
            Paint paint = Math.abs(y - centerY) < itemHeight / 2 ? paintCenter : paintOuter;
            Paint.FontMetrics fm = paint.getFontMetrics();
            float x = (getWidth() - paint.measureText(text)) / 2 + textXOffset;
            // Moving the baseline by half of ascent plus descent centres the glyphs on y.
            canvas.drawText(text, x, y - (fm.ascent + fm.descent) / 2, paint);
        }
        if (centerLabel && !label.isEmpty()) {
            // Starts where the centred text of the current item ends, so the label sits just to
            // its right.
            float x = (getWidth() + paintCenter.measureText(items.get(getCurrentItem()))) / 2 + textXOffset;
            canvas.drawText(label, x, centerY - (paintCenter.ascent() + paintCenter.descent()) / 2, paintCenter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the fling so the shared thread doesn't keep ticking for a detached view.
        cancelFuture();
    }
}
