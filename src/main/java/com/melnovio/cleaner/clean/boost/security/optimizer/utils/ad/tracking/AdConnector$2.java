/*
 * Keeps the activity, id and key given at construction. run writes one info line under tag
 * AdConnector with the package name and both values, and touches no view.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.utils.ad.tracking;

import android.app.Activity;
import android.util.Log;

/**
 * Starts an ad network with its app id and key. That network's SDK is not part of this build:
 * the start is logged and nothing is sent over the network.
 */
public class AdConnector$2 implements Runnable {
    private final Activity activity;
    private final String id;
    private final String key;

    public AdConnector$2(Activity activity, String id, String key) {
        this.activity = activity;
        this.id = id;
        this.key = key;
    }

    @Override
    public void run() {
        Log.i("AdConnector", "ad network start for " + activity.getPackageName() + ": id " + id + ", key " + key);
    }
}
