/*
 * Releases every ad FacebookAdManager holds before System.gc, so they can be collected; gc is only
 * a request.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.utils;

import com.melnovio.cleaner.clean.boost.security.optimizer.utils.ad.FacebookAdManager;

public final class MemoryCleaner {

    /**
     * Drops the loaded native ads, then asks for a garbage collection.
     */
    public static void cleanMemory() {
        FacebookAdManager.releaseAll();
        System.gc();
    }
}
