/*
 * Reads numeric durations, in seconds, by key from the "timing" object of the bundled config.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.utils.remoteconfig;

import android.content.Context;

import org.json.JSONObject;

/**
 * Terms in seconds from the config's "timing" object; 0 when not configured.
 */
public final class TimingConfig {

    private static long get(Context context, String key) {
        JSONObject o = RemoteConfigLoader.getConfigObject(context, "timing");
        // optLong gives 0 for a missing key and also converts numeric strings, e.g. "3600" becomes
        // 3600, so a term of 0 cannot be told apart from an unset one.
        return o == null ? 0 : o.optLong(key, 0);
    }

    /** How long the lock screen hides its ad after the user removed it. */
    public static long getLockRemoveAdsTerm(Context context) {
        return get(context, "lock_remove_ads_term");
    }

    /** How long after the first launch the charging lock screen may open. */
    public static long getLockAfterLaunch(Context context) {
        return get(context, "lock_after_launch");
    }
}
