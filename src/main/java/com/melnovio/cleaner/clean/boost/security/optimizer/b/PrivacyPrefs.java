/*
 * Records privacy-policy agreement as true in the "privacy" preferences file; there is no reader
 * or reset here.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.b;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrivacyPrefs extends BasePrefs {
    private static final String FILE_NAME = "privacy";
    private static final String IS_AGREE_PRIVACY = "is_agree_privacy";

    public static void setPrivacyAgreed(Context context) {
        SharedPreferences.Editor editor = openEditor(context, FILE_NAME);
        editor.putBoolean(IS_AGREE_PRIVACY, true);
        editor.apply();
    }
}
