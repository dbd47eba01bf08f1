/*
 * Stores wall-clock timestamps from System.currentTimeMillis for ad, notification, clean and
 * launch events in the "action_time" preferences file, and reads some of them back. Record methods
 * stamp the current time, and getters return a sentinel when a key is absent. That sentinel is 0
 * for the lock-ad and first-launch times and -1 for the notify times, so callers should check it
 * before doing time arithmetic. Some writes use commit, which writes synchronously, and others use
 * apply, which persists in the background.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.b;

import android.content.Context;
import android.content.SharedPreferences;

public final class ActionTimePrefs extends BasePrefs {
    private static final String FILE_NAME = "action_time";
    private static final String NOTIFY_CLEAN = "lastNotifyCleanTime";
    private static final String NOTIFY_AD = "lastNotifyAdTime";

    /**
     * Returns 0 if nothing has been recorded, which makes an elapsed check such as now minus this
     * value very large.
     */
    public static long getLastLockAdShowTime(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getLong("lastLockAdShowTime", 0);
    }

    public static long getLastNotifyCleanTime(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getLong(NOTIFY_CLEAN, -1);
    }

    /**
     * commit blocks until the write finishes, so the timestamp is stored before the method
     * returns.
     */
    public static void recordLockAdShown(Context context) {
        SharedPreferences.Editor editor = openEditor(context, FILE_NAME);
        editor.putLong("lastLockAdShowTime", System.currentTimeMillis());
        editor.commit();
    }

    /**
     * Overwrites the stored show time with any value the caller gives, which resets or shifts the
     * lock-ad timer that isNotifyIntervalElapsed measures from.
     */
    public static void setLastLockAdShowTime(Context context, long time) {
        SharedPreferences.Editor editor = openEditor(context, FILE_NAME);
        editor.putLong("lastLockAdShowTime", time);
        editor.commit();
    }

    /**
     * BatteryTimeChecks.isAdIntervalElapsed reads this key from this file by its literal names, so
     * renaming either one here breaks that check.
     */
    public static void recordUserRemoveAds(Context context) {
        SharedPreferences.Editor editor = openEditor(context, FILE_NAME);
        editor.putLong("lastUserRemoveAdsTime", System.currentTimeMillis());
        editor.commit();
    }

    /**
     * Each call overwrites the earlier value, so calling it again moves the first-launch time
     * forward.
     */
    public static void recordFirstLaunch(Context context) {
        SharedPreferences.Editor editor = openEditor(context, FILE_NAME);
        editor.putLong("first_launch_time", System.currentTimeMillis());
        editor.commit();
    }

    /**
     * 0 means never recorded, and BatteryTimeChecks.isCleanIntervalElapsed treats that as not
     * elapsed.
     */
    public static long getFirstLaunchTime(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getLong("first_launch_time", 0L);
    }

    public static void recordNotifyAdTime(Context context) {
        SharedPreferences.Editor editor = openEditor(context, FILE_NAME);
        editor.putLong(NOTIFY_AD, System.currentTimeMillis());
        editor.apply();
    }

    /**
     * Returns -1 when no notify-ad time has been recorded.
     */
    public static long getLastNotifyAdTime(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getLong(NOTIFY_AD, -1);
    }

    public static void recordNotifyCleanTime(Context context) {
        SharedPreferences.Editor editor = openEditor(context, FILE_NAME);
        editor.putLong(NOTIFY_CLEAN, System.currentTimeMillis());
        editor.apply();
    }

    public static void recordLoadNotifyAdTime(Context context) {
        SharedPreferences.Editor editor = openEditor(context, FILE_NAME);
        editor.putLong("lastLoadNotifyAdTime", System.currentTimeMillis());
        editor.apply();
    }

    public static void recordLoadNotifyCleanTime(Context context) {
        SharedPreferences.Editor editor = openEditor(context, FILE_NAME);
        editor.putLong("lastLoadNotifyCleanTime", System.currentTimeMillis());
        editor.apply();
    }
}
