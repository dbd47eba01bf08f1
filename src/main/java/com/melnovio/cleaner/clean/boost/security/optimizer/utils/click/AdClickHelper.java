/*
 * Turns an ad click into one analytics event. AnalyticsHelper currently only writes that event to
 * the log, so nothing else happens on a click.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.utils.click;

import android.content.Context;

import com.melnovio.cleaner.clean.boost.security.optimizer.utils.remoteconfig.AnalyticsHelper;

public final class AdClickHelper {

    /**
     * What an ad click does beside the ad SDK: an analytics event.
     */
    public static void handleClick(Context context) {
        AnalyticsHelper.onEvent(context, "ad_Clicked");
    }
}
