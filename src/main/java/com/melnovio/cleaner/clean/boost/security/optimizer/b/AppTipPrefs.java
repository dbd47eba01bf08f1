/*
 * Marks in the "app_tips" preferences file that the white-list tip was shown; nothing here reads
 * or clears it.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.b;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppTipPrefs extends BasePrefs {
    private static final String FILE_NAME = "app_tips";
    private static final String WHITE_LIST_TIP = "white_list_tip";

    public static void markWhiteListTipShown(Context context) {
        SharedPreferences.Editor editor = openEditor(context, FILE_NAME);
        editor.putBoolean(WHITE_LIST_TIP, true);
        editor.apply();
    }
}
