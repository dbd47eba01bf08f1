/*
 * Sets a one-way true flag under is_version_1226 in the "version" preferences file using apply,
 * with no reader or reset here.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.b;

import android.content.Context;
import android.content.SharedPreferences;

public final class VersionPrefs extends BasePrefs {
    private static final String FILE_NAME = "version";
    private static final String IS_VERSION_1226 = "is_version_1226";

    public static void markVersion1226(Context context) {
        SharedPreferences.Editor editor = openEditor(context, FILE_NAME);
        editor.putBoolean(IS_VERSION_1226, true);
        editor.apply();
    }
}
