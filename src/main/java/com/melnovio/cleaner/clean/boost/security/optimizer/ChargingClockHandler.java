/*
 * Applies clock, battery and ad updates to the charging lock screen, choosing the action by
 * msg.what. The activity is held only weakly. A message is dropped once the activity has been
 * collected or while ChargingLockActivity.isActive is false, so messages still queued after the
 * screen goes away touch no views. Codes not listed are ignored.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.melnovio.cleaner.clean.boost.security.optimizer.a.IntPair;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.DateUtils;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.remoteconfig.AnalyticsHelper;

import java.lang.ref.WeakReference;
import java.util.Date;

final class ChargingClockHandler extends Handler {
    private WeakReference activityRef;

    public ChargingClockHandler(ChargingLockActivity activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (activityRef != null) {
            final ChargingLockActivity activity = (ChargingLockActivity) activityRef.get();
            if (activity != null && ChargingLockActivity.isActive) {
                switch (msg.what) {
                    // Expects a Date in obj; the clock shows it as HH:mm and the date line as the
                    // weekday name, two spaces, then MM/dd.
                    case 1:
                        Date now = (Date) msg.obj;
                        activity.timeText.setText(DateUtils.formatDate(now, "HH:mm"));
                        activity.dateText.setText(DateUtils.getWeekdayName() + "  " + DateUtils.formatDate(now, "MM/dd"));
                        return;

                    // Codes 2 through 6 share one path: obj must be an IntPair, and only its first
                    // value is passed on.
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        IntPair levelAndStatus = (IntPair) msg.obj;
                        activity.refreshBatteryStatus(levelAndStatus.first);
                        break;
                    case 9:
                        // The ad views switch over only when bindAd accepts the cached ad, but the
                        // loaded event is logged either way.
                        if (activity.bindAd(activity.adLoader.getCachedAd())) {
                            activity.adContainer.setVisibility(View.VISIBLE);
                            activity.adPlaceholder.setVisibility(View.GONE);
                            activity.admobBanner.setVisibility(View.GONE);
                        }
                        AnalyticsHelper.onEvent(activity.getApplicationContext(), "ad_ChargingAdLoaded");
                        return;
                    case 10:
                        // Hides every ad view, the placeholder included.
                        activity.adContainer.setVisibility(View.GONE);
                        activity.adPlaceholder.setVisibility(View.GONE);
                        activity.admobBanner.setVisibility(View.GONE);
                        return;
                    case 11:
                        activity.showAdmobBanner();
                        return;
                }

            }
        }
    }

}
