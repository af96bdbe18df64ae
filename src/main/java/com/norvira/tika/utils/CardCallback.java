/*
 * Drives a swipe-to-dismiss card stack. While the top card is dragged, onChildDraw tilts it, fades
 * in a love or delete icon, grows the cards beneath toward the next slot and records which side of
 * centre the card is on. The threshold overrides block a swipe from finishing while the top card
 * sits within mHorizontalDeviation of the centre line. onSwiped reports the recorded side, removes
 * the item and resets the view.
 */
package com.norvira.tika.utils;

import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.mcxtzhang.layoutmanager.swipecard.CardConfig;
import com.mcxtzhang.layoutmanager.swipecard.RenRenCallback;
import com.norvira.baselib.utils.L;
import com.norvira.tika.R;
import com.norvira.tika.ui.home.entity.CardDataEntity;

import java.util.List;

public class CardCallback extends RenRenCallback {
    /**
     * Tilt in degrees reached when the drag equals the swipe threshold; half the threshold gives 5
     * degrees.
     */
    private static final int MAX_ROTATION = 10;
    //旋转的角度

    int mHorizontalDeviation;
    SwipedListener swipedListener;
    /**
     * Set on every onChildDraw and read by onSwiped; it keeps its last value while the card is
     * exactly centred.
     */
    private boolean isLeftSwipe;
    RecyclerView recyclerView;

    public CardCallback(RecyclerView rv, RecyclerView.Adapter adapter, List<CardDataEntity> datas) {
        super(rv, adapter, datas);
        this.recyclerView = rv;
        // Converts 50dp to pixels, giving 150px at density 3. A card whose centre lies closer than
        // this to the list's centre counts as centred.
        this.mHorizontalDeviation = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                mRv.getContext().getResources().getDisplayMetrics());
    }

    public CardCallback(int dragDirs, int swipeDirs, RecyclerView rv, RecyclerView.Adapter adapter, List datas) {
        super(dragDirs, swipeDirs, rv, adapter, datas);
        // This constructor leaves mHorizontalDeviation at 0, so isTopViewCenterInHorizontal
        // returns false until setHorizontalDeviation is called.
        this.recyclerView = rv;

    }

    public int getHorizontalDeviation() {
        return mHorizontalDeviation;
    }

    public CardCallback setHorizontalDeviation(int mHorizontalDeviation) {
        this.mHorizontalDeviation = mHorizontalDeviation;
        return this;
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {

        // Float.MAX_VALUE makes the swipe unreachable by distance, so a card released near the
        // centre goes back into place.
        if (isTopViewCenterInHorizontal(viewHolder.itemView)) {
            return Float.MAX_VALUE;
        } else {
            return super.getSwipeThreshold(viewHolder);
        }
    }

    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {

        // Reads the last child, which is the top card of the stack, and blocks a fling dismissal
        // the same way while that card is centred.
        if (isTopViewCenterInHorizontal(mRv.getChildAt(mRv.getChildCount() - 1))) {
            return Float.MAX_VALUE;
        } else {
            return super.getSwipeEscapeVelocity(defaultValue);
        }
    }

    @Override
    public float getSwipeVelocityThreshold(float defaultValue) {

        if (isTopViewCenterInHorizontal(mRv.getChildAt(mRv.getChildCount() - 1))) {
            return Float.MAX_VALUE;
        } else {
            return super.getSwipeVelocityThreshold(defaultValue);
        }

    }

    //是否中线
    public boolean isTopViewCenterInHorizontal(View topView) {
        // Integer halves are used. With a list width of 1080 and a card width of 900 at x 100, the
        // result is |540 - 100 - 450| = 10, which counts as centred when it is under the
        // deviation.
        float delta = Math.abs(mRv.getWidth() / 2 - topView.getX() - topView.getWidth() / 2);
        return delta < mHorizontalDeviation;

    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        L.e("direction", "direction==" + direction);
        // The listener receives the isLeftSwipe value from the last onChildDraw before the item is
        // removed; the cast requires the adapter's holders to be that ViewHolder type.
        if (swipedListener != null) {
            swipedListener.onSwiped(isLeftSwipe, (com.mcxtzhang.commonadapter.rv.ViewHolder) viewHolder);
        }
        //消失的同时就删除掉数据
        mDatas.remove(viewHolder.getLayoutPosition());
        mAdapter.notifyDataSetChanged();

        //重置viewholder
        viewHolder.itemView.setRotation(0f);
        if (viewHolder instanceof com.mcxtzhang.commonadapter.rv.ViewHolder) {
            com.mcxtzhang.commonadapter.rv.ViewHolder holder = (com.mcxtzhang.commonadapter.rv.ViewHolder) viewHolder;
            //重置透明度
            holder.setAlpha(R.id.iv_love, 0f);
            holder.setAlpha(R.id.iv_del, 0f);
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float
            dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        //1 先对非topView做特殊处理 不让它动 或者按照topView的釉彩 去做变化

        //滑动距离与阈值之比，最大为1
        double dZoom = Math.sqrt(dX * dX + dY * dY) / (getThreshold(viewHolder));

        if (dZoom > 1) {
            dZoom = 1;
        }

        //处理其他的view

        int childCount = recyclerView.getChildCount();

        for (int position = 0; position < childCount; position++) {
            // 对每个子View做位移缩放的动画
            View itemView = recyclerView.getChildAt(position);

            // level is 0 for the top card and grows down the stack. A card at level 1 with dZoom
            // 0.5 gets scale 1 - 0.5 * SCALE_GAP, halfway to the slot above it.
            int level = childCount - position - 1;
            if (level > 0) {
                itemView.setScaleX((float) (1 - CardConfig.SCALE_GAP * level + dZoom * CardConfig.SCALE_GAP));
                // The Y scale and offset change only for levels below MAX_SHOW_COUNT - 1, so the
                // deepest card shown changes only its width.
                if (level < CardConfig.MAX_SHOW_COUNT - 1) {
                    itemView.setScaleY((float) (1 - CardConfig.SCALE_GAP * level + dZoom * CardConfig
                            .SCALE_GAP));
                    itemView.setTranslationY((float) (CardConfig.TRANS_Y_GAP * level - dZoom * CardConfig
                            .TRANS_Y_GAP));
                }
            } else {//让topView动起来
                //获取滑动百分比
                float fraction = dX / getThreshold(viewHolder);//滑动的距离与阀值的床贩比 决定旋转角度
                if (fraction > 1) {
                    fraction = 1;
                } else if (fraction < -1) {
                    fraction = -1;
                }

                //旋转角度
                itemView.setRotation(fraction * MAX_ROTATION);

                //爱或者del的渐显
                if (viewHolder instanceof com.mcxtzhang.commonadapter.rv.ViewHolder) {
                    com.mcxtzhang.commonadapter.rv.ViewHolder holder = (com.mcxtzhang.commonadapter.rv
                            .ViewHolder) viewHolder;
                    // A right drag fades in iv_love and a left drag fades in iv_del, each by the
                    // clamped fraction; at dX 0 both are hidden.
                    if (dX > 0) {
                        holder.setAlpha(R.id.iv_love, fraction);
                    } else if (dX < 0) {
                        holder.setAlpha(R.id.iv_del, -fraction);
                    } else {
                        holder.setAlpha(R.id.iv_love, 0f);
                        holder.setAlpha(R.id.iv_del, 0f);
                    }
                }
            }
        }

        // 根据topView相对中线的位置判断滑动方向

        float deltaX = mRv.getWidth() / 2 - viewHolder.itemView.getX() - viewHolder.itemView.getWidth() / 2;
        // A deltaX above 0 means the card's centre is left of the list's centre; at exactly 0 the
        // previous value is kept.
        if (deltaX > 0) {
            isLeftSwipe = true;
        } else if (deltaX < 0) {
            isLeftSwipe = false;
        }
    }

    //监听滑动的接口变量
    public void setSwipedListener(SwipedListener swipedListener) {
        this.swipedListener = swipedListener;
    }

    public interface SwipedListener {
        void onSwiped(boolean isLeft, com.mcxtzhang.commonadapter.rv.ViewHolder holder);
    }
}
