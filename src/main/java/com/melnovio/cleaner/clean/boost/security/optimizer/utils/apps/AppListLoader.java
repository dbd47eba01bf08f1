/*
 * Builds AppInfo lists from three sources: running processes, the white list, and launcher
 * activities. Every list except loadIgnoredApps leaves out this app and white-listed packages.
 * LinkedHashMaps drop duplicate packages while keeping first-seen order. loadApps also overwrites
 * the static kB total, so getUsedMemory reflects whichever loadApps ran last, including the calls
 * made inside killBackgroundApps and getDefaultCleanList.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.utils.apps;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Debug;
import android.text.format.Formatter;

import com.melnovio.cleaner.clean.boost.security.optimizer.b.WhiteListPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AppListLoader {

    /** kB held by the apps of the last loadApps, the unit of MemoryUtils' /proc/meminfo figures. */
    private static long usedMemory;

    /**
     * Running apps that a boost may stop: not this app, not system apps, not on the white list.
     * Memory is the processes' total PSS; without a figure from the device the text stays empty.
     */
    public static List<AppInfo> loadApps(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = context.getPackageManager();
        List<String> whiteList = getWhiteList(context);
        // On recent platforms this may list only the caller's own processes, which the exclusions
        // then leave empty.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        Map<String, AppInfo> apps = new LinkedHashMap<>();
        Map<String, Long> memory = new LinkedHashMap<>();
        long total = 0;
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                String[] packages = process.pkgList;
                // Without pkgList, the process name up to any ":" is used; for example
                // "com.example:remote" becomes "com.example".
                if (packages == null && process.processName != null) {
                    packages = new String[]{process.processName.split(":")[0]};
                }
                if (packages == null) {
                    continue;
                }
                // One PSS query per process, shared by every package in that process.
                long kb = processMemory(am, process.pid);
                boolean counted = false;
                for (String pkg : packages) {
                    if (pkg.equals(context.getPackageName()) || whiteList.contains(pkg)) {
                        continue;
                    }
                    // The first process seen for a package creates its entry. System or
                    // uninstalled packages never enter the map, so they are looked up again in
                    // every process that lists them.
                    if (!apps.containsKey(pkg)) {
                        AppInfo info = newAppInfo(pm, pkg, true);
                        if (info == null) {
                            continue;
                        }
                        apps.put(pkg, info);
                    }
                    // -1 means the device gave no figure; such a process adds to neither a
                    // package's sum nor the total.
                    if (kb >= 0) {
                        Long sum = memory.get(pkg);
                        memory.put(pkg, (sum == null ? 0 : sum) + kb);
                        // A process listing packages A and B with 30000 kB gives A 30000 and B
                        // 30000, but raises total by 30000 only once.
                        if (!counted) {
                            total += kb;
                            counted = true;
                        }
                    }
                }
            }
        }
        for (Map.Entry<String, Long> e : memory.entrySet()) {
            // Multiplies kB by 1024 to get the bytes formatFileSize expects; packages with no
            // figure keep the empty memory text.
            apps.get(e.getKey()).memory = Formatter.formatFileSize(context, e.getValue() * 1024);
        }
        // Overwritten on every call, with 0 when nothing is counted.
        usedMemory = total;
        return new ArrayList<>(apps.values());
    }

    /** kB, or -1 when the device gives no figure. */
    private static long processMemory(ActivityManager am, int pid) {
        Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(new int[]{pid});
        if (infos == null || infos.length == 0 || infos[0] == null) {
            return -1;
        }
        // getTotalPss is in kB.
        return infos[0].getTotalPss();
    }

    /** Null when the package is not installed, or is a system app and those are excluded. */
    private static AppInfo newAppInfo(PackageManager pm, String pkg, boolean skipSystem) {
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        // Only loadApps excludes system apps; loadIgnoredApps and loadInstalledApps pass false and
        // keep them.
        if (skipSystem && (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            return null;
        }
        AppInfo info = new AppInfo();
        info.packageName = pkg;
        info.appName = String.valueOf(pm.getApplicationLabel(ai));
        return info;
    }

    private static List<String> getWhiteList(Context context) {
        String[] list = WhiteListPrefs.getWhiteList(context);
        // An absent list becomes an empty one, so callers never see null.
        return list == null ? new ArrayList<String>() : Arrays.asList(list);
    }

    public static long getUsedMemory() {
        return usedMemory;
    }

    /**
     * What a boost cleans when nothing was picked: every app loadApps finds.
     */
    public static List<AppInfo> getDefaultCleanList(Context context) {
        return loadApps(context);
    }

    public static void killBackgroundApps(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Runs a fresh loadApps, which also updates usedMemory; killBackgroundProcesses affects
        // only processes the system treats as background.
        for (AppInfo info : loadApps(context)) {
            am.killBackgroundProcesses(info.packageName);
        }
    }

    /**
     * The installed apps on the white list.
     */
    public static List<AppInfo> loadIgnoredApps(Context context) {
        List<AppInfo> apps = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        // Follows the white list's order, skipping packages that are not installed but keeping
        // system apps.
        for (String pkg : getWhiteList(context)) {
            AppInfo info = newAppInfo(pm, pkg, false);
            if (info != null) {
                apps.add(info);
            }
        }
        return apps;
    }

    /**
     * Launchable installed apps, not this one and not on the white list.
     */
    public static List<AppInfo> loadInstalledApps(Context context) {
        PackageManager pm = context.getPackageManager();
        List<String> whiteList = getWhiteList(context);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Map<String, AppInfo> apps = new LinkedHashMap<>();
        for (ResolveInfo ri : pm.queryIntentActivities(launcher, 0)) {
            String pkg = ri.activityInfo.packageName;
            // A package with several launcher activities is listed once, on its first appearance.
            if (pkg.equals(context.getPackageName()) || whiteList.contains(pkg) || apps.containsKey(pkg)) {
                continue;
            }
            AppInfo info = newAppInfo(pm, pkg, false);
            if (info != null) {
                apps.put(pkg, info);
            }
        }
        return new ArrayList<>(apps.values());
    }
}
