/*
 * Refreshes the lock screen's battery display on demand. Messages 1 and 2 both read the current
 * level from ChargingLockActivity.getBatteryLevel and pass it to updateBatteryStatus, with true as
 * the second argument for 1 and false for 2. The activity is held weakly, and messages arriving
 * after it is collected are ignored, as are any other codes. Unlike the clock handler, it does not
 * check isActive.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class ChargingStateHandler extends Handler {

    public ChargingStateHandler(ChargingLockActivity activity) {
        activityRef = new WeakReference(activity);
    }
    private WeakReference activityRef;


    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (this.activityRef != null) {
            ChargingLockActivity activity = (ChargingLockActivity) this.activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        activity.updateBatteryStatus(ChargingLockActivity.getBatteryLevel(), true);
                        return;
                    case 2:
                        activity.updateBatteryStatus(ChargingLockActivity.getBatteryLevel(), false);
                        return;
                    default:
                        return;
                }
            }
        }
    }

}
