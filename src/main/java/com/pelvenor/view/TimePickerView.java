/*
 * Builds a date and time picker from a TimePickerBuilder and shows it as a dimmed overlay on the
 * activity's content view, with the caller's layout pinned to the bottom. The constructor finds
 * six WheelViews by id and applies the per-column options by position in the builder arrays. It
 * then fills the items and sets the wheels from the given date, or from now. Year and month
 * changes rebuild the day wheel through updateDays. Indexes map to dates by offset: year index
 * plus 1900, month index as Calendar's zero-based month, day index plus one, and hour, minute and
 * second as they are.
 */
package com.pelvenor.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norvira.tika.R;
import com.pelvenor.builder.TimePickerBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A date and time picker laid over the bottom of the activity: the caller's layout with one
 * WheelView per column (year 1900-2100, month, day of that month, hour, minute, second); the
 * columns not asked for are hidden. returnData tells the listener the date on the wheels.
 */
public class TimePickerView {

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final TimePickerBuilder options;
    private final FrameLayout overlay;
    private final View content;
    private final WheelView year;
    private final WheelView month;
    private final WheelView day;
    private final WheelView hour;
    private final WheelView min;
    private final WheelView second;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
        // The builder's context must be an Activity; this cast and the one in show both depend on
        // it.
        Activity activity = (Activity) options.context;
        overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(0x60000000);
        // Taps on the dimmed area around the content dismiss the picker.
        overlay.setOnClickListener(v -> dismiss());
        content = LayoutInflater.from(activity).inflate(options.layoutRes, overlay, false);
        // Clickable content takes its own taps, so they don't reach the overlay's dismiss
        // listener.
        content.setClickable(true);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        overlay.addView(content, lp);
        if (options.customListener != null) {
            // Called with the inflated layout before the wheels are looked up, so the caller can
            // wire its buttons there.
            options.customListener.customLayout(content);
        }
        year = content.findViewById(R.id.year);
        month = content.findViewById(R.id.month);
        day = content.findViewById(R.id.day);
        hour = content.findViewById(R.id.hour);
        min = content.findViewById(R.id.min);
        second = content.findViewById(R.id.second);
        WheelView[] wheels = {year, month, day, hour, min, second};
        // Index i pairs wheel i with entry i of type, labels and textXOffset, so each array needs
        // six entries and the layout needs all six ids.
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
            wheels[i].setTextSize(options.textSizeContent);
            wheels[i].setLineSpacingMultiplier(options.lineSpacingMultiplier);
            wheels[i].setLabel(options.labels[i], options.centerLabel);
            wheels[i].setTextXOffset(options.textXOffset[i]);
            wheels[i].setDividerColor(options.dividerColor);
        }
        year.setItems(range(START_YEAR, END_YEAR));
        month.setItems(range(1, 12));
        hour.setItems(range(0, 23));
        min.setItems(range(0, 59));
        second.setItems(range(0, 59));
        // Either change can alter the month's length: for example, February has 29 days in 2024
        // and 28 in 2023.
        year.setOnItemSelectedListener(index -> updateDays());
        month.setOnItemSelectedListener(index -> updateDays());
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        // Converts the year to an index: 2024 becomes 124.
        year.setCurrentItem(date.get(Calendar.YEAR) - START_YEAR);
        // Calendar months start at 0, so January is index 0, shown as "01".
        month.setCurrentItem(date.get(Calendar.MONTH));
        // Runs after year and month are set, so the days fit that month, and before the day wheel
        // is set.
        updateDays();
        day.setCurrentItem(date.get(Calendar.DAY_OF_MONTH) - 1);
        hour.setCurrentItem(date.get(Calendar.HOUR_OF_DAY));
        min.setCurrentItem(date.get(Calendar.MINUTE));
        second.setCurrentItem(date.get(Calendar.SECOND));
    }

    /**
     * Pads values below ten with a zero: 5 gives "05", 12 gives "12" and 1900 gives "1900".
     */
    private static List<String> range(int from, int to) {
        List<String> items = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            items.add(i < 10 ? "0" + i : String.valueOf(i));
        }
        return items;
    }

    /**
     * The day wheel holds the days of the month on the year and month wheels.
     */
    private void updateDays() {
        Calendar c = Calendar.getInstance();
        // clear drops the current time, so only the fields set next count.
        c.clear();
        c.set(START_YEAR + year.getCurrentItem(), month.getCurrentItem(), 1);
        // setItems pulls a day past the end back to the last day: with day 31 selected, picking
        // February 2023 leaves 28.
        day.setItems(range(1, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    public boolean isShowing() {
        // The overlay has a parent only while it is added to the activity, so show and dismiss can
        // be called repeatedly.
        return overlay.getParent() != null;
    }

    public void show() {
        if (!isShowing()) {
            ViewGroup root = ((Activity) options.context).findViewById(android.R.id.content);
            root.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (isShowing()) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }

    /**
     * Tells the listener the date on the wheels.
     */
    public void returnData() {
        if (options.timeSelectListener != null) {
            Calendar c = Calendar.getInstance();
            // Clearing zeroes the milliseconds and every field the set call below doesn't give.
            c.clear();
            c.set(START_YEAR + year.getCurrentItem(), month.getCurrentItem(), day.getCurrentItem() + 1,
                    hour.getCurrentItem(), min.getCurrentItem(), second.getCurrentItem());
            Date date = c.getTime();
            // The inflated content view is passed along with the date.
            options.timeSelectListener.onTimeSelect(date, content);
        }
    }
}
