package com.norvira.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers.
 */
public class KeyboardUtils {

    /**
     * Told when the soft keyboard appears or goes.
     */
    public interface OnSoftKeyBoardVisibleListener {
        /**
         * @param visible      whether the keyboard shows
         * @param windowBottom height in px of the window part the keyboard covers (0 when hidden)
         */
        void onSoftKeyBoardVisible(boolean visible, int windowBottom);
    }

    /**
     * Watches the activity's layout: when less than 80 % of the window stays visible the keyboard
     * counts as shown. The listener hears only changes.
     */
    public static void addOnSoftKeyBoardVisibleListener(Activity activity, final OnSoftKeyBoardVisibleListener listener) {
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean lastVisible;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int height = decorView.getHeight();
                if (height == 0) {
                    return;
                }
                boolean visible = (double) (rect.bottom - rect.top) / height < 0.8;
                if (visible != lastVisible) {
                    lastVisible = visible;
                    listener.onSoftKeyBoardVisible(visible, visible ? height - rect.bottom : 0);
                }
            }
        });
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
