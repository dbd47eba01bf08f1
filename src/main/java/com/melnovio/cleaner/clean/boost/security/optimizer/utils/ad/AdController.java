/*
 * Loads a native ad for a unit id through the ad SDK and keeps each loaded ad in a map keyed by
 * unit id. loadAd builds and starts a request only when the device is online, and records the unit
 * id in placement. The success callback b() stores the current ad under placement and sends
 * message 9 to the charging lock handler; after that, getCachedAd returns it. On error code 1001,
 * b(c) looks up a fallback unit in AdUnitRegistry and calls loadAd again. All callbacks share the
 * fields, so a second loadAd before the first completes overwrites interstitial and placement.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.utils.ad;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.a.a.f_2;
import com.facebook.a.a.p;
import com.facebook.a.m;
import com.facebook.a.u;
import com.facebook.a.u$1;
import com.facebook.a.v;
import com.melnovio.cleaner.clean.boost.security.optimizer.ChargingLockActivity;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.NetworkUtils;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.click.AdClickHelper;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public final class AdController implements com.facebook.a.d, v {
    private Map cache = new HashMap();
    private Context context;
    private u interstitial;
    private String placement;

    /**
     * Looks up only the latest placement, so it returns null until that unit's success callback
     * has run.
     */
    public final u getCachedAd() {
        return (u) this.cache.get(this.placement);
    }

    public final void loadAd(Context context, String unitId) {
        this.context = context;
        if (NetworkUtils.isOnline(context)) {
            this.interstitial = new u(context, unitId);
            this.interstitial.g = this;
            this.placement = unitId;
            u ad = this.interstitial;
            EnumSet cacheFlags = EnumSet.of(m.NONE);
            f_2 adType = f_2.NATIVE_UNKNOWN;
            ad.h = new p(ad.b, ad.c, adType, u.a, ad.d);
            if (ad.i) {
                // Stop the pending refresh callback of the new request
                p request = ad.h;
                request.b = false;
                request.c.removeCallbacks(request.d);
            }
            ad.h.e_3 = new u$1(ad, cacheFlags);
            ad.h.a();
        }
    }

    @Override
    public final void a(com.facebook.a.c error) {
    }

    @Override
    public final void b(com.facebook.a.c error) {
        // Only code 1001 leads to a fallback request; any other error leaves the cache and
        // placement unchanged.
        if (error.g == 1001) {
            if (AdUnitRegistry.containsUnit(context, placement)) {
                String unitId = AdUnitRegistry.getUnitValue(context, placement);
                if (!TextUtils.isEmpty(unitId)) {
                    // This call resets placement to the fallback id, so a later success is cached
                    // under the fallback id, not the original one.
                    loadAd(context, unitId);
                }
            }
        }
    }

    @Override
    public final void a(com.facebook.a.a_2 ad) {
    }

    @Override
    public final void a() {
        AdClickHelper.handleClick(context);
    }

    @Override
    public final void b() {
        // Keyed by the unit id of the most recent loadAd call, which after a fallback is the
        // fallback id.
        cache.put(placement, interstitial);
        ChargingLockActivity.getBatteryHandler().sendEmptyMessage(9);
    }
}
