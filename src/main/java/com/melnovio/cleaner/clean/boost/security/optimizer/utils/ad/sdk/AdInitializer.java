/*
 * Keeps one AppInfoContext per process, made lazily under synchronization; init only forces that
 * creation early. isAdEnabled reads the remote config anew on each call.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.utils.ad.sdk;

import android.content.Context;

import com.melnovio.cleaner.clean.boost.security.optimizer.utils.ad.wtf.appinfo.AppInfoContext;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.remoteconfig.RemoteConfigLoader;

import org.json.JSONObject;

public final class AdInitializer {
    private static AppInfoContext appContext;

    public static void init(Context context) {
        getAppContext(context);
    }

    /**
     * One AppInfoContext around the application context, made on first use.
     */
    public static synchronized AppInfoContext getAppContext(Context context) {
        if (appContext == null) {
            Context app = context.getApplicationContext();
            // The first caller's context decides what is wrapped; later arguments are ignored.
            appContext = new AppInfoContext(app != null ? app : context);
        }
        return appContext;
    }

    /**
     * The config's "ad_sdk" "enabled" flag; false when not configured.
     */
    public static boolean isAdEnabled(Context context) {
        JSONObject o = RemoteConfigLoader.getConfigObject(context, "ad_sdk");
        // Either a missing object or a missing key gives false.
        return o != null && o.optBoolean("enabled", false);
    }
}
