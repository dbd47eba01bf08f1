/*
 * Keeps the activity, key and url given at construction. run writes one info line under tag
 * AdConnector with the package name and both values, and touches no view.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.utils.ad.tracking;

import android.app.Activity;
import android.util.Log;

/**
 * Starts an ad network with its key and url. That network's SDK is not part of this build: the
 * start is logged and nothing is sent over the network.
 */
public class AdConnector$3 implements Runnable {
    private final Activity activity;
    private final String key;
    private final String url;

    public AdConnector$3(Activity activity, String key, String url) {
        this.activity = activity;
        this.key = key;
        this.url = url;
    }

    @Override
    public void run() {
        Log.i("AdConnector", "ad network start for " + activity.getPackageName() + ": key " + key + ", url " + url);
    }
}
