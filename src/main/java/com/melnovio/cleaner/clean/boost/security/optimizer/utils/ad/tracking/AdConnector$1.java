/*
 * Neither callback retries or stores the outcome, so no later code can ask whether the connection
 * succeeded.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.utils.ad.tracking;

import android.util.Log;

import com.tapjoy.TJConnectListener;

/**
 * Told whether MainActivity's Tapjoy.connect succeeded; it only logs the outcome.
 */
public class AdConnector$1 implements TJConnectListener {

    @Override
    public void onConnectSuccess() {
        Log.i("AdConnector", "Tapjoy connected");
    }

    @Override
    public void onConnectFailure() {
        Log.i("AdConnector", "Tapjoy connect failed");
    }
}
