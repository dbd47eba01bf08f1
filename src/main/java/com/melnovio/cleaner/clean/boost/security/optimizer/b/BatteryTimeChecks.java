/*
 * Gating checks that combine battery state with elapsed times read from preferences and remote
 * timing config. Battery state comes from the sticky ACTION_BATTERY_CHANGED broadcast. Registering
 * a null receiver returns the last such broadcast without registering anything. The interval
 * checks compare System.currentTimeMillis against timestamps that ActionTimePrefs writes.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.b;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;

import com.melnovio.cleaner.clean.boost.security.optimizer.utils.remoteconfig.TimingConfig;

public final class BatteryTimeChecks {

    public static boolean isAdIntervalElapsed(Context context) {
        // The configured term is in seconds and is floored to one day in milliseconds; for
        // example, 3600 s becomes 3,600,000 ms and is raised to 86,400,000 ms.
        long term = TimingConfig.getLockRemoveAdsTerm(context) * 1000L;
        if (term < 24 * 60 * 60 * 1000)
            term = 24 * 60 * 60 * 1000;
        long lastRemoveAdsTime = context.getSharedPreferences("action_time", Context.MODE_PRIVATE).getLong("lastUserRemoveAdsTime", 0L);
        // With no recorded removal, the interval counts as elapsed.
        if (lastRemoveAdsTime == 0) {
            return true;
        }
        return System.currentTimeMillis() - lastRemoveAdsTime > term;
    }

    public static boolean isCharging(Context context) {
        boolean isCharging = false;
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent != null) {
            // A missing extra gives -1, which matches no plug type and so reads as not charging.
            int state = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            isCharging = state == BatteryManager.BATTERY_PLUGGED_USB || state == BatteryManager.BATTERY_PLUGGED_AC;
            // Wireless charging counts only on API levels above JELLY_BEAN.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) isCharging = isCharging || state == BatteryManager.BATTERY_PLUGGED_WIRELESS;
        }
        return isCharging;
    }

    public static int getBatteryLevelPercent(Context context) {
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        final int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        final int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Uses integer arithmetic, so a level of 45 at a scale of 50 gives 45*100/50 = 90; a
        // missing level reads as 0%.
        return level * 100 / scale;
    }

    public static boolean isCleanIntervalElapsed(Context context) {
        long firstLaunchTime = ActionTimePrefs.getFirstLaunchTime(context);
        long term = TimingConfig.getLockAfterLaunch(context) * 1000L;
        // A first-launch time of 0, meaning never recorded, always yields false.
        return firstLaunchTime != 0 && System.currentTimeMillis() - firstLaunchTime > term;
    }

    public static boolean isNotifyIntervalElapsed(Context context) {
        // True once more than 60 seconds have passed since the last lock-ad show; with no record,
        // the stored 0 makes this true.
        return System.currentTimeMillis() - ActionTimePrefs.getLastLockAdShowTime(context) > 60000;
    }

}
