/*
 * Drives a four-state machine of idle, recording, recorded and playing from touches and from the
 * public calls, and draws a filled circle plus, while recording, a progress ring. A posted frame
 * runnable redraws the ring every 50 ms and ends the recording after 30 s, sharing recordStart
 * with onDraw; the listener hears each transition.
 */
package com.norvira.tika.view.circleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Round record button: hold to record (a ring fills over 30 s; letting go stops, a full ring
 * finishes), then tap to play the recording and tap again to pause. stopAnime ends the playing
 * state when the voice has played; reset goes back to recording.
 */
public class CircleButtonView extends View {

    private static final long MAX_RECORD_MS = 30000;
    /**
     * 50 ms between frames gives about 20 ring redraws a second.
     */
    private static final long FRAME_MS = 50;

    private enum State { IDLE, RECORDING, RECORDED, PLAYING }

    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private State state = State.IDLE;
    private long recordStart;
    private OnButtonStatusChangeListener listener;

    /**
     * Told when recording starts and stops (let go: onStop; ring full: onFinish), and when the
     * recording should play or pause.
     */
    public interface OnButtonStatusChangeListener {
        void onStart();

        void onStop();

        void onFinish();

        void onPlay();

        void onPause();
    }

    /**
     * Stops on its own once the state leaves recording, so a stale posted frame does nothing.
     */
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (state != State.RECORDING) {
                return;
            }
            // Measured on the same uptime clock as recordStart; at 30000 ms the ring is full and
            // the recording counts as finished, not stopped.
            if (SystemClock.uptimeMillis() - recordStart >= MAX_RECORD_MS) {
                state = State.RECORDED;
                invalidate();
                if (listener != null) {
                    listener.onFinish();
                }
                return;
            }
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public CircleButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fill.setColor(0xFFFF4F84);
        ring.setColor(0xFFFFC0D3);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(10);
        setClickable(true);
    }

    public void setOnStatusChangeListener(OnButtonStatusChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The recording has played: back to the recorded state.
     */
    public void stopAnime() {
        if (state == State.PLAYING) {
            state = State.RECORDED;
            invalidate();
        }
    }

    /**
     * The recording was deleted: back to recording.
     */
    public void reset() {
        // Removing the frame first keeps a pending tick from acting after the reset.
        removeCallbacks(frame);
        state = State.IDLE;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Down only starts a recording from idle; returning true for every down is what
                // makes the view receive the matching up.
                if (state == State.IDLE) {
                    state = State.RECORDING;
                    recordStart = SystemClock.uptimeMillis();
                    if (listener != null) {
                        listener.onStart();
                    }
                    postDelayed(frame, FRAME_MS);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel ends a recording like a lift, but only a real up toggles play and pause.
                if (state == State.RECORDING) {
                    removeCallbacks(frame);
                    state = State.RECORDED;
                    if (listener != null) {
                        listener.onStop();
                    }
                } else if (state == State.RECORDED && event.getAction() == MotionEvent.ACTION_UP) {
                    state = State.PLAYING;
                    if (listener != null) {
                        listener.onPlay();
                    }
                } else if (state == State.PLAYING && event.getAction() == MotionEvent.ACTION_UP) {
                    state = State.RECORDED;
                    if (listener != null) {
                        listener.onPause();
                    }
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius leaves room for the ring's stroke so the ring stays inside the view; the fill
        // grows from 0.7 to 0.8 of it while recording.
        float r = Math.min(getWidth(), getHeight()) / 2f - ring.getStrokeWidth();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, r * (state == State.RECORDING ? 0.8f : 0.7f), fill);
        if (state == State.RECORDING) {
            // Sweep follows elapsed time, e.g. 15000 ms gives 180 degrees, capped at 360; drawing
            // starts at -90, the top, and runs clockwise.
            float sweep = 360f * Math.min(1f, (SystemClock.uptimeMillis() - recordStart) / (float) MAX_RECORD_MS);
            oval.set(cx - r, cy - r, cx + r, cy + r);
            canvas.drawArc(oval, -90, sweep, false, ring);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the frame stops the repost loop once the view leaves the window.
        removeCallbacks(frame);
    }
}
