/*
 * Holds user on/off switches in the "switches" preferences file. There are two int switches for
 * clean notifications and recommendations, where 1 is on, 0 is off and the default is 1. There is
 * also a boolean charging-locker flag that defaults to false. The toggle methods read the current
 * value, flip it, log an analytics event that names the new state, then commit.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.b;

import android.content.Context;
import android.content.SharedPreferences;

import com.melnovio.cleaner.clean.boost.security.optimizer.utils.remoteconfig.AnalyticsHelper;

public final class SwitchPrefs extends BasePrefs {
    private static final String FILE_NAME = "switches";
    private static final String NOTIFY_CLEAN = "notify_clean";
    private static final String RECOMMEND = "recommend";

    public static int getNotifyCleanSwitch(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getInt(NOTIFY_CLEAN, 1);
    }

    public static int getRecommendSwitch(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getInt(RECOMMEND, 1);
    }

    public static boolean isChargingLockerDisabled(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getBoolean("chargingLockerDisabled", false);
    }

    public static void setChargingLockerDisabled(Context context, boolean isDisabled) {
        SharedPreferences.Editor editor = openEditor(context, FILE_NAME);
        editor.putBoolean("chargingLockerDisabled", isDisabled);
        editor.commit();
    }

    public static void toggleNotifyClean(Context context) {
        SharedPreferences.Editor editor = openEditor(context, FILE_NAME);
        int value;
        // Any stored value other than 1 counts as off, so toggling from a stored 2 yields 1.
        value = getNotifyCleanSwitch(context) == 1 ? 0 : 1;

        if (value == 0) {
            // The event is sent before the write, regardless of whether the commit succeeds.
            AnalyticsHelper.onEvent(context, "MainMenu_cleanNotifyClose");
        } else {
            AnalyticsHelper.onEvent(context, "MainMenu_cleanNotifyOpen");
        }

        editor.putInt(NOTIFY_CLEAN, value);
        editor.commit();
    }

    /**
     * Uses apply, so this write is asynchronous, unlike the toggles.
     */
    public static void disableNotifyClean(Context context) {
        SharedPreferences.Editor editor = openEditor(context, FILE_NAME);
        editor.putInt(NOTIFY_CLEAN, 0);
        editor.apply();
    }

    public static void toggleRecommend(Context context) {
        SharedPreferences.Editor editor = openEditor(context, FILE_NAME);
        int value;
        value = getRecommendSwitch(context) == 1 ? 0 : 1;
        if (value == 0) {
            AnalyticsHelper.onEvent(context, "MainMenu_pushAdClose");
        } else {
            AnalyticsHelper.onEvent(context, "MainMenu_pushAdOpen");
        }

        editor.putInt(RECOMMEND, value);
        editor.commit();
    }

    /**
     * Stores any int without a check; the getter and toggleRecommend treat only 1 as on.
     */
    public static void setRecommendSwitch(Context context, int value) {
        SharedPreferences.Editor editor = openEditor(context, FILE_NAME);
        editor.putInt(RECOMMEND, value);
        editor.apply();
    }

}
