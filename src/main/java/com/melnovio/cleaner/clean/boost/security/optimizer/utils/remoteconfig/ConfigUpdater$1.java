/*
 * Wraps a forced reload of the bundled configuration in a Runnable, so it can be handed to a
 * thread or an executor.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.utils.remoteconfig;

import android.content.Context;

/**
 * Reloads the configuration off the main thread.
 */
public class ConfigUpdater$1 implements Runnable {
    private final Context context;

    public ConfigUpdater$1(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // Re-reads the resource even when a config is already loaded, and waits for the loader's
        // class lock.
        RemoteConfigLoader.fetchConfig(context);
    }
}
