package com.pelvenor.builder;

import android.content.Context;

import com.pelvenor.listener.CustomListener;
import com.pelvenor.listener.OnTimeSelectListener;
import com.pelvenor.view.TimePickerView;

import java.util.Calendar;

/**
 * Collects the options of a TimePickerView: the start date, the caller's layout, which of the six
 * columns (year, month, day, hour, minute, second) show, their labels and look.
 */
public class TimePickerBuilder {

    public final Context context;
    public final OnTimeSelectListener timeSelectListener;
    public Calendar date;
    public int layoutRes;
    public CustomListener customListener;
    public int textSizeContent = 18;
    public boolean[] type = {true, true, true, false, false, false};
    public String[] labels = {"", "", "", "", "", ""};
    public float lineSpacingMultiplier = 1.6f;
    public int[] textXOffset = {0, 0, 0, 0, 0, 0};
    public boolean centerLabel = true;
    public int dividerColor = 0xFFd5d5d5;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.timeSelectListener = listener;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    /**
     * The layout must hold a LinearLayout "timepicker" with the WheelViews year, month, day,
     * hour, min and second.
     */
    public TimePickerBuilder setLayoutRes(int res, CustomListener listener) {
        this.layoutRes = res;
        this.customListener = listener;
        return this;
    }

    public TimePickerBuilder setContentTextSize(int textSizeContent) {
        this.textSizeContent = textSizeContent;
        return this;
    }

    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        this.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        return this;
    }

    public TimePickerBuilder setTextXOffset(int year, int month, int day, int hours, int mins, int seconds) {
        this.textXOffset = new int[]{year, month, day, hours, mins, seconds};
        return this;
    }

    /**
     * true: the label is drawn once beside the centre line; false: after every item.
     */
    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        return this;
    }

    public TimePickerBuilder setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(this);
    }
}
