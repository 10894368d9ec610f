/*
 * Formats dates by a DateStyle and converts them to epoch seconds.
 */
package com.miralix.baselibs.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String DateToString(Date date, DateStyle style) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe; Locale.US keeps
        // ASCII digits.
        return new SimpleDateFormat(style.getValue(), Locale.US).format(date);
    }

    /**
     * Seconds since the epoch.
     */
    public static int getSecondTimestamp(Date date) {
        return (int) (date.getTime() / 1000);
    }
}
