/*
 * Stamps the current time under "lastOpenBatteryLock" in the "umeng_temp" preferences file using
 * apply; nothing here reads it back.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.b;

import android.content.Context;
import android.content.SharedPreferences;

public final class UmengTempPrefs extends BasePrefs {
    private static final String FILE_NAME = "umeng_temp";

    public static void recordBatteryLockOpened(Context context) {
        SharedPreferences.Editor editor = openEditor(context, FILE_NAME);
        editor.putLong("lastOpenBatteryLock", System.currentTimeMillis());
        editor.apply();
    }
}
