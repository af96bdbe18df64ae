package com.pelvenor.listener;

import android.view.View;

import java.util.Date;

/**
 * Told the date picked when the picker returns its data.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
