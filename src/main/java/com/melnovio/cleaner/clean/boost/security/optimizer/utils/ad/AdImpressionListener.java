/*
 * Logs an analytics event when an impression is reported for the unit id this listener was built
 * with. The P1 or P2 unit logs one event name, the Pr1 or Pr2 unit logs another, and any other
 * unit logs nothing.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.utils.ad;

import android.content.Context;

import com.melnovio.cleaner.clean.boost.security.optimizer.utils.remoteconfig.AdPlacementIds;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.remoteconfig.AnalyticsHelper;

final class AdImpressionListener implements com.facebook.a.g {
    final AdLoader loader;
    final Context context;
    final String unitId;

    AdImpressionListener(AdLoader adLoader, Context context, String unitId) {
        this.loader = adLoader;
        this.context = context;
        this.unitId = unitId;
    }

    @Override
    public final void a() {
        if (AdPlacementIds.getP1Id(this.context).equals(this.unitId) || AdPlacementIds.getP2Id(this.context).equals(this.unitId)) {
            AnalyticsHelper.onEvent(this.context, "ad_NofityAdImpress");
        } else if (AdPlacementIds.getPr1Id(this.context).equals(this.unitId) || AdPlacementIds.getPr2Id(this.context).equals(this.unitId)) {
            AnalyticsHelper.onEvent(this.context, "ad_NofityBoostAdImpress");
        }
    }
}
