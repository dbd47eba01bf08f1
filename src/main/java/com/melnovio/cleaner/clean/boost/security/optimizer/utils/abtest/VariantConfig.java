/*
 * Maps the device's resolved test group to a string read from the remote JSON test config, and
 * answers whether that string marks group a or c.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.utils.abtest;

import android.content.Context;

import com.melnovio.cleaner.clean.boost.security.optimizer.utils.remoteconfig.AbTestConfig;

import org.json.JSONException;
import org.json.JSONObject;

public final class VariantConfig {

    public static String getVariantValue(Context context) {
        JSONObject config = AbTestConfig.getAccessType(context);
        // Kept as the result when the JSON lookup throws, for example when the config has no entry
        // for the group's key.
        String value = "b";

        try {
            String key = "";
            switch (VariantResolver.resolveVariant(context)) {
                case A:
                    key = "A";
                    break;
                case B:
                    key = "B";
                    break;
                case C:
                    key = "C";
                    break;
                default:
                    break;
            }
            value = config.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static boolean isGroupA(Context context) {
        // The comparison is case-sensitive, so a config value of "A" does not count as group a.
        return getVariantValue(context).equals("a");
    }

    public static boolean isGroupC(Context context) {
        return getVariantValue(context).equals("c");
    }

}
