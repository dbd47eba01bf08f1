/*
 * Writes one info line to the log for each analytics call. No state is kept between calls, so
 * initUmeng, onResume and onPause need no particular order.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.utils.remoteconfig;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Analytics events and sessions. The analytics server is not rebuilt: every event is written to
 * android.util.Log under the tag "Analytics".
 */
public final class AnalyticsHelper {
    private static final String TAG = "Analytics";

    public static void initUmeng(Context context) {
        // Only the package name is logged and nothing is set up, so onEvent works without this
        // call.
        Log.i(TAG, "init " + context.getPackageName());
    }

    public static void onEvent(Context context, String event) {
        Log.i(TAG, "event " + event);
    }

    public static void onEventWithParams(Context context, String event, Map<String, String> params) {
        // The map is printed through its toString, e.g. {screen=main}; a null map prints "null".
        Log.i(TAG, "event " + event + " " + params);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "pause " + context.getClass().getName());
    }
}
