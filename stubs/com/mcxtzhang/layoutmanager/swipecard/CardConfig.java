package com.mcxtzhang.layoutmanager.swipecard;

import android.content.Context;
import android.util.TypedValue;

/**
 * Stand-in for mcxtzhang's swipe-card CardConfig (not served): how many cards the stack shows and
 * how much each card below the top one shrinks and moves down.
 */
public class CardConfig {
    /** Cards laid out at once, the top one included. */
    public static int MAX_SHOW_COUNT = 4;
    /** Scale step between two cards of the stack. */
    public static float SCALE_GAP = 0.05f;
    /** Downward step (px) between two cards of the stack; 15dp once initConfig ran. */
    public static int TRANS_Y_GAP;

    /** Sets the pixel step for the screen; MAX_SHOW_COUNT keeps what the app set. */
    public static void initConfig(Context context) {
        TRANS_Y_GAP = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                context.getResources().getDisplayMetrics());
    }
}
