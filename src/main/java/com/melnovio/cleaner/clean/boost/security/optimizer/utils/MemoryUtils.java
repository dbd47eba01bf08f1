/*
 * Reopens /proc/meminfo and scans it for every key, so getCachedAndFreeMemory reads the file
 * twice. memBefore and memAfter are written by callers around a clean and read back by
 * getCleanedSizeText.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Memory figures of the device. getTotalMemory and getCachedAndFreeMemory are in kB (as
 * /proc/meminfo gives them, 0 when it cannot be read); getAvailableMemory, memBefore and memAfter
 * are in bytes.
 */
public final class MemoryUtils {
    /**
     * Static and 0 until a caller sets them.
     */
    public static long memBefore;
    public static long memAfter;

    public static long getTotalMemory() {
        return readMeminfo("MemTotal:");
    }

    public static long getCachedAndFreeMemory() {
        // Example: MemFree 200000 plus Cached 300000 gives 500000 kB. SwapCached does not match,
        // since startsWith needs the line to begin with "Cached:".
        return readMeminfo("MemFree:") + readMeminfo("Cached:");
    }

    private static long readMeminfo(String key) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/meminfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith(key)) {
                    // Example: "MemTotal:       3809712 kB" leaves "3809712 kB" after the key and
                    // trim, and the first token parses to 3809712.
                    String[] parts = line.substring(key.length()).trim().split("\\s+");
                    return Long.parseLong(parts[0]);
                }
            }
        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // A missing key, an unreadable file or an unparseable number all return 0.
        return 0;
    }

    public static long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // availMem is in bytes, unlike the kB figures above.
        return info.availMem;
    }

    /**
     * The memory freed between memBefore and memAfter, formatted; never negative.
     */
    public static String getCleanedSizeText(Context context) {
        return Formatter.formatFileSize(context, Math.max(0, memAfter - memBefore));
    }

    /**
     * The freed size in bytes as reported by a clean; a measured loss counts as nothing freed.
     */
    public static long computeCleanedSize(Context context, long size) {
        // The context is not used; for example -4096 becomes 0 and 4096 stays 4096.
        return Math.max(0, size);
    }
}
