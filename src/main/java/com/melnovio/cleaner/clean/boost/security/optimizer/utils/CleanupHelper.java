/*
 * Forwards an activity's resume to AnalyticsHelper.onResume and adds nothing of its own.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.utils;

import android.content.Context;

import com.melnovio.cleaner.clean.boost.security.optimizer.utils.remoteconfig.AnalyticsHelper;

/**
 * Called from every onResume: the session-resume twin of AnalyticsHelper.onPause.
 */
public final class CleanupHelper {

    public static void onResume(Context context) {
        AnalyticsHelper.onResume(context);
    }
}
