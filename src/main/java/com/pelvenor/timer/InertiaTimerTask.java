/*
 * Fling animation step for WheelView, run repeatedly as a TimerTask: each run moves the wheel's
 * total scroll by the current velocity divided by 100 and brings the velocity 20 closer to zero.
 * When the wheel does not loop, a run that passes an end clamps the scroll there and reverses with
 * a small velocity, so the bounce stops soon after. All view changes are sent as messages to the
 * wheel's handler: WHAT_INVALIDATE after each step, and WHAT_SETTLE once the speed is 20 or less,
 * after cancelFuture stops further runs.
 */
package com.pelvenor.timer;

import com.pelvenor.view.WheelView;

import java.util.TimerTask;

public final class InertiaTimerTask extends TimerTask {

    private final float mFirstVelocityY;
    private final WheelView mWheelView;
    private float mCurrentVelocityY;

    public InertiaTimerTask(WheelView mWheelView, float mFirstVelocityY) {
        this.mWheelView = mWheelView;
        this.mFirstVelocityY = mFirstVelocityY;
        // Integer.MAX_VALUE marks that no run has happened yet; the first run replaces it with the
        // capped starting velocity.
        mCurrentVelocityY = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        if (mCurrentVelocityY == Integer.MAX_VALUE) {
            // Starting speed is capped at 2000 either way, so a fling of 3500 starts at 2000 and
            // one of -800 starts at -800.
            if (Math.abs(mFirstVelocityY) > 2000F) {
                mCurrentVelocityY = mFirstVelocityY > 0.0F ? 2000F : -2000F;
            } else {
                mCurrentVelocityY = mFirstVelocityY;
            }
        }
        // At 20 or less the fling is over; cancelFuture stops further runs and the wheel is told
        // to settle.
        if (Math.abs(mCurrentVelocityY) >= 0.0F && Math.abs(mCurrentVelocityY) <= 20F) {
            mWheelView.cancelFuture();
            //速度衰减完毕，停止惯性滚动
            mWheelView.getHandler().sendEmptyMessage(WheelView.WHAT_SETTLE);
            return;
        }
        // Example: a velocity of 2000 moves the scroll by 20 pixels; positive velocity lowers the
        // total scroll.
        int offset = (int) (mCurrentVelocityY / 100.0F);
        mWheelView.setTotalScrollY(mWheelView.getTotalScrollY() - offset);
        if (!mWheelView.isLoop()) {
            float itemHeight = mWheelView.getItemHeight();
            // Example: 10 items, initial position 3 and item height 50 give limits of -150 and 300
            // pixels.
            float top = (-mWheelView.getInitPosition()) * itemHeight;
            float bottom = (mWheelView.getItemsCount() - 1 - mWheelView.getInitPosition()) * itemHeight;
            // Within a quarter item of an end, that limit is moved to the scroll value before this
            // step, so the clamp below undoes the step.
            if (mWheelView.getTotalScrollY() - 0.25D * itemHeight < top) {
                top = mWheelView.getTotalScrollY() + offset;
            } else if (mWheelView.getTotalScrollY() + 0.25D * itemHeight > bottom) {
                bottom = mWheelView.getTotalScrollY() + offset;
            }

            if (mWheelView.getTotalScrollY() <= top) {
                // The new velocity of 40 drops to 20 below, so the next run settles the wheel.
                mCurrentVelocityY = 40F;
                mWheelView.setTotalScrollY((int) top);
            } else if (mWheelView.getTotalScrollY() >= bottom) {
                mWheelView.setTotalScrollY((int) bottom);
                mCurrentVelocityY = -40F;
            }
        }
        // Decay of 20 per run: a start of 2000 reaches 20 after 99 runs, and the run after that
        // stops.
        if (mCurrentVelocityY < 0.0F) {
            mCurrentVelocityY += 20F;
        } else {
            mCurrentVelocityY -= 20F;
        }
        mWheelView.getHandler().sendEmptyMessage(WheelView.WHAT_INVALIDATE);
    }
}
