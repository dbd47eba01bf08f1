/*
 * Starts loading one AdMob banner as soon as it is constructed, and records in the loaded flag
 * whether the latest load succeeded. It logs a load event, and any failure event, with the unit id
 * under "pos". AdManager reads the adView and loaded fields directly, so they are package-private
 * and are changed by the listener callbacks.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.utils.ad;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.melnovio.cleaner.clean.boost.security.optimizer.b.DeviceIdHashes;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.remoteconfig.AnalyticsHelper;

import java.util.HashMap;
import java.util.Map;

/******************************************************************************
 *    AdBannerLoader
 *   这个类的功能:
 *    1. 作为 AdManager 的辅助类, 使用 AdManager 获取
 *******************************************************************************/
public final class AdBannerLoader {

    /**
     * Every string in this shared array is passed to the request builder before each load.
     */
    private static final String[] keywords = DeviceIdHashes.hashes;

    /**
     * Set true in the listener's a() callback and false in onAdFailedToLoad; AdManager uses it to
     * decide whether the container can be shown at once.
     */
    boolean loaded = false;
    AdView adView;

    public AdBannerLoader(final Context context, String unitId, final AdListener listener) {
        loaded = false;
        adView = new AdView(context);
        adView.setAdUnitId(unitId);
        adView.setAdSize(AdSize.e);

        AdRequest.Builder builder = new AdRequest.Builder();
        for (String key : keywords) {
            builder.a(key);
        }

        // The wrapping listener updates loaded before it forwards each callback, so the caller's
        // listener may be null.
        adView.setAdListener(new AdListener() {
            @Override
            public final void a() {
                super.a();
                loaded = true;
                if (listener != null) {
                    listener.a();
                }
            }

            @Override
            public final void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                loaded = false;
                if (listener != null) {
                    listener.onAdFailedToLoad(errorCode);
                }

                Map<String, String> params = new HashMap<>();
                params.put("pos", unitId);

                AnalyticsHelper.onEventWithParams(
                        context,
                        "Ad_admobFailed",
                        params
                );

            }
        });

        AdRequest adRequest = builder.build();
        // The loading event is logged right after loadAd is called, not when the load completes.
        adView.loadAd(adRequest);

        HashMap<String, String> event = new HashMap<>();
        event.put("pos", unitId);
        AnalyticsHelper.onEventWithParams(
                context,
                "Ad_loadingAdmob",
                event
        );

    }
}
