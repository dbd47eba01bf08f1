/*
 * Looks up ad placement ids by fixed key in the "placements" object of the bundled configuration.
 * Every getter is a one-line call to the shared lookup, and that lookup asks the loader for the
 * object again on every call.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.utils.remoteconfig;

import android.content.Context;

import org.json.JSONObject;

/**
 * The eight ad placement ids from the config's "placements" object.
 */
public final class AdPlacementIds {

    /**
     * Each call goes through RemoteConfigLoader.getConfigObject, which loads the config on first
     * use, so the first getter called may read the raw resource.
     */
    private static String get(Context context, String key) {
        JSONObject o = RemoteConfigLoader.getConfigObject(context, "placements");
        // An empty string means not configured, whether the whole object is missing or only the
        // key.
        return o == null ? "" : o.optString(key, "");
    }

    public static String getR1Id(Context context) {
        return get(context, "R1");
    }

    public static String getR2Id(Context context) {
        return get(context, "R2");
    }

    public static String getP1Id(Context context) {
        return get(context, "P1");
    }

    public static String getP2Id(Context context) {
        return get(context, "P2");
    }

    public static String getPr1Id(Context context) {
        return get(context, "Pr1");
    }

    public static String getPr2Id(Context context) {
        return get(context, "Pr2");
    }

    public static String getB1Id(Context context) {
        return get(context, "B1");
    }

    public static String getB2Id(Context context) {
        return get(context, "B2");
    }
}
