package com.wp.realtime.Util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts for lists and forms.
 */
public class TimeUtil {

    /**
     * The clock time ("09:41 PM") for a moment of today, the date ("03-14") for an earlier one.
     */
    public static String timeToAmPm(long time) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        boolean today = then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
        return convertTime(today ? "hh:mm a" : "MM-dd", time);
    }

    /**
     * The moment time (ms) in the pattern of SimpleDateFormat, e.g. "yyyy-MM-dd".
     */
    public static String convertTime(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
