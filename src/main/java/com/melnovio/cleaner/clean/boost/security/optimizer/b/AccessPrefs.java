/*
 * Keeps two values in the private "access" preferences file: a one-way boolean marker and a
 * running count of access-setting openings.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.b;

import android.content.Context;
import android.content.SharedPreferences;

public final class AccessPrefs extends BasePrefs {
    private static final String FILE_NAME = "access";
    private static final String IS_SEND_TO_UMENG = "is_send_to_umeng";
    private static final String OPEN_ACCESS_SETTING_NUM = "open_access_setting_num";

    /**
     * The flag is only ever written as true, and isSentToUmeng reads false until this has run.
     */
    public static void markSentToUmeng(Context context) {
        SharedPreferences.Editor editor = openEditor(context, FILE_NAME);
        editor.putBoolean(IS_SEND_TO_UMENG, true);
        editor.apply();
    }

    public static boolean isSentToUmeng(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getBoolean(IS_SEND_TO_UMENG, false);
    }

    public static void incrementAccessSettingCount(Context context) {
        SharedPreferences.Editor editor = openEditor(context, FILE_NAME);
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // An absent count defaults to 0, so the first call stores 1 and each later call adds one
        // to the stored value.
        editor.putInt(OPEN_ACCESS_SETTING_NUM, sp.getInt(OPEN_ACCESS_SETTING_NUM, 0) + 1);
        editor.apply();
    }
}
