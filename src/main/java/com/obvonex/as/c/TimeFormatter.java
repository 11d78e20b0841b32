package com.obvonex.as.c;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatter {

    /**
     * The day of a time in milliseconds, e.g. "2026-12-16"; date header rows are grouped by it.
     */
    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    /**
     * The hour and minute of a time in milliseconds, e.g. "20:30".
     */
    public static String format(long time) {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(time));
    }
}
