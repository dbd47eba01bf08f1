/*
 * Reads the A/B "access_type" object from the bundled configuration, and never returns null.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.utils.remoteconfig;

import android.content.Context;

import org.json.JSONObject;

public final class AbTestConfig {

    /**
     * The access-type value of each A/B group: keys "A", "B", "C". Empty when not configured, so
     * VariantConfig keeps its default.
     */
    public static JSONObject getAccessType(Context context) {
        JSONObject o = RemoteConfigLoader.getConfigObject(context, "access_type");
        // A new empty object is returned on each call when the key is missing or the config failed
        // to load, so callers can read keys without checking for null.
        return o == null ? new JSONObject() : o;
    }
}
