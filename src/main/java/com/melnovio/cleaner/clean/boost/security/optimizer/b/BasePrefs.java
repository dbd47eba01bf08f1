/*
 * Shared helper that opens an editor on a named app-private preferences file; callers must apply
 * or commit it.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.b;

import android.content.Context;
import android.content.SharedPreferences;

public class BasePrefs {
    protected static SharedPreferences.Editor openEditor(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
    }
}
