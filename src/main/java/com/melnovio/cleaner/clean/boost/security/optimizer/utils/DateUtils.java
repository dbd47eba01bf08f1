/*
 * Builds a fresh SimpleDateFormat for each call in the default locale, so results follow the
 * device language and no formatter is shared between threads.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Today's weekday in the device locale, e.g. "Monday".
     */
    public static String getWeekdayName() {
        return new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date());
    }
}
