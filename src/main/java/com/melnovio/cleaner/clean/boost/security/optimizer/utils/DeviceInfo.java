/*
 * Keeps one lazily made instance per process. The first caller's context decides what is stored;
 * later arguments are ignored.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

public final class DeviceInfo {
    private static DeviceInfo instance;
    private final Context context;

    private DeviceInfo(Context context) {
        // Keeping the application context avoids holding an Activity for the life of the process.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    /**
     * Returns package names only, in the order the PackageManager lists them.
     */
    public List<String> getInstalledPackageNames() {
        List<String> names = new ArrayList<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            names.add(info.packageName);
        }
        return names;
    }

    /**
     * Screen width in pixels.
     */
    public int getScreenWidth(Context context) {
        // Uses the passed context, not the stored one.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
