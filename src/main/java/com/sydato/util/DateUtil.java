/*
 * Formats times and long dates through android.text.format.DateFormat, which follows the device's
 * locale and 12/24-hour setting. Dates are compared by calendar day in the device's default time
 * zone.
 */
package com.sydato.util;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Calendar;
import java.util.Date;

/**
 * Dates and times written out in the device's locale and 12/24-hour setting.
 */
public class DateUtil {

    public static String getLocalizedTimeString(Context context, Date date) {
        return DateFormat.getTimeFormat(context).format(date);
    }

    public static String getLocalizedDateString(Context context, Date date) {
        return DateFormat.getLongDateFormat(context).format(date);
    }

    /**
     * Compares the year and the day of the year, not elapsed time. 23:59 and 00:01 on the
     * following day are different days even though they are two minutes apart.
     */
    public static boolean isSameDay(Date first, Date second) {
        Calendar a = Calendar.getInstance();
        a.setTime(first);
        Calendar b = Calendar.getInstance();
        b.setTime(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Compares against the current moment.
     */
    public static boolean isToday(Date date) {
        return isSameDay(date, new Date());
    }
}
