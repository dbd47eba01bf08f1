/*
 * Runs one-time setup at launch: it reads the recorded first-launch time and, on a fresh install,
 * sets the version mark.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.utils.startup;

import android.content.Context;

import com.melnovio.cleaner.clean.boost.security.optimizer.b.ActionTimePrefs;
import com.melnovio.cleaner.clean.boost.security.optimizer.b.VersionPrefs;

public final class AppInitializer {

    /**
     * First-run setup. A fresh install (no first-launch time recorded yet; MainActivity records
     * it after this call) is marked version 1226, so the quick boost takes the 1226 screen.
     */
    public static void init(Context context) {
        // A missing time reads as 0 or less. If this ran after the first-launch time was recorded,
        // the mark would be skipped.
        if (ActionTimePrefs.getFirstLaunchTime(context) <= 0) {
            VersionPrefs.markVersion1226(context);
        }
    }
}
