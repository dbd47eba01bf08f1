/*
 * Stores and reads a clean timestamp in the "event_time" preferences file and tests whether it is
 * older than 50 seconds.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.b;

import android.content.Context;
import android.content.SharedPreferences;

public final class EventTimePrefs extends BasePrefs {
    private static final String FILE_NAME = "event_time";
    private static final String CLEAN = "clean_time";

    public static void recordCleanTime(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putLong(CLEAN, System.currentTimeMillis());
        editor.commit();
    }

    public static long getCleanTime(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getLong(CLEAN, 0L);
    }

    /**
     * Reads "load_time", which no method here writes; an absent value returns 0.
     */
    public static long getLoadTime(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getLong("load_time", 0L);
    }

    public static boolean isCleanTimeStale(Context context) {
        // With no recorded clean, the time is 0 and this returns true; a clean 30 s ago gives
        // 30000, which returns false.
        return System.currentTimeMillis() - getCleanTime(context) > 50000L;
    }
}
