/*
 * Builds a title-less full-width dialog at the bottom of the screen and forwards the set and
 * delete taps to one listener, with the grid index given at construction deciding whether set is
 * shown.
 */
package com.norvira.tika.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.norvira.tika.R;

/**
 * Bottom sheet for a photo of the grid: make it the main photo, delete it, or cancel. The first
 * photo (number 0) already is the main one, so it offers only delete.
 */
public class PicDialog extends Dialog {

    /**
     * Only compared with 0 here; the listener is not told which photo was chosen.
     */
    private final int number;
    private OnPicSettingClicked onPicSettingClicked;

    public interface OnPicSettingClicked {
        void onSet();

        void onDel();
    }

    public PicDialog(Context context, int number) {
        super(context);
        this.number = number;
    }

    public void setOnPicSettingClicked(OnPicSettingClicked onPicSettingClicked) {
        this.onPicSettingClicked = onPicSettingClicked;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, which a window feature needs.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pic);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        View set = findViewById(R.id.pic_set_main);
        set.setVisibility(number == 0 ? View.GONE : View.VISIBLE);
        // Set and delete do not dismiss the dialog and do nothing without a listener; only cancel
        // closes it, so the listener dismisses if it should.
        set.setOnClickListener(v -> {
            if (onPicSettingClicked != null) {
                onPicSettingClicked.onSet();
            }
        });
        findViewById(R.id.pic_delete).setOnClickListener(v -> {
            if (onPicSettingClicked != null) {
                onPicSettingClicked.onDel();
            }
        });
        findViewById(R.id.pic_cancel).setOnClickListener(v -> dismiss());
    }
}
