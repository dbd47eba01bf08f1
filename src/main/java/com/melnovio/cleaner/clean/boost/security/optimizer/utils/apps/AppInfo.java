/*
 * Plain holder filled by AppListLoader with public, mutable fields. icon also serves as a cache,
 * so getIcon queries the PackageManager only until a lookup succeeds.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.utils.apps;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * One app in a list: package, label, memory text (empty when the device gives no figure) and icon.
 */
public class AppInfo {
    public String packageName;
    public String appName;
    public String memory = "";
    public Drawable icon;

    /**
     * The icon, loaded from the PackageManager on first use; null when the package is gone.
     */
    public Drawable getIcon(Context context) {
        if (icon == null) {
            try {
                icon = context.getPackageManager().getApplicationIcon(packageName);
            } catch (PackageManager.NameNotFoundException e) {
                // A missing package leaves icon null, so the lookup runs again on the next call.
                e.printStackTrace();
            }
        }
        return icon;
    }
}
