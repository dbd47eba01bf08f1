/*
 * Places AdMob banners into containers supplied by the caller, reusing a banner preloaded for the
 * same unit key when one is waiting. preloadAd builds an AdBannerLoader and parks it in a static
 * map keyed by the caller's unit. showBanner removes that entry, or builds a new loader, then adds
 * the loader's view to the group and makes the group visible once the banner has loaded. Both
 * methods unwrap an AppInfoContext to its originalContext for the ad view, while the enabled check
 * still uses the context as passed.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.utils.ad;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.ad.sdk.AdInitializer;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.ad.wtf.appinfo.AppInfoContext;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.remoteconfig.AnalyticsHelper;

import java.util.HashMap;
import java.util.Map;

/******************************************************************************
 *    AdManager
 *   这个类作用:
 *    1. 管理部署 Admob AdView
 *******************************************************************************/

public final class AdManager {

    /**
     * Maps the caller's unit key to a preloaded AdBannerLoader; showBanner removes the entry, so
     * one preload serves one show.
     */
    static private Map pendingAds = new HashMap();

    // 预加载 Admob 广告
    public static void preloadAd(final Context context, String unit, final AdListener listener) {

        final Context adContext;
        if (context instanceof AppInfoContext) {
            adContext = ((AppInfoContext) context).originalContext;
        } else {
            adContext = context;
        }

        if (!AdInitializer.isAdEnabled(context)) {
            // A unit that already has a waiting loader is not loaded again, so repeated preloads
            // do nothing until the banner is shown.
            if (!pendingAds.containsKey(unit)) {

                String bannerUnitId = "ca-app-pub-0000000000000000/0000000000";
                // The map key is the caller's unit, but the loader is built with the fixed
                // bannerUnitId.
                AdBannerLoader ad = new AdBannerLoader(adContext, bannerUnitId, listener);
                pendingAds.put(unit, ad);
            }
        }
    }

    public static void showBanner(
            final Context context,
            final ViewGroup group,
            final String unitId,
            final AdListener listener
    ) {
        final Context adContext;
        if (context instanceof AppInfoContext) {
            adContext = ((AppInfoContext) context).originalContext;
        } else {
            adContext = context;
        }

        if (!AdInitializer.isAdEnabled(context)) {

            String bannerUnitId = "ca-app-pub-0000000000000000/0000000000";
            AdBannerLoader ad = null;

            if (pendingAds.containsKey(unitId)) {
                ad = (AdBannerLoader) pendingAds.remove(unitId);
            }

            if (ad == null) {
                ad = new AdBannerLoader(adContext, bannerUnitId, listener);
            }

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;

            AdView adView = ad.adView;

            // An already loaded banner is shown at once; otherwise the group becomes visible only
            // from the new listener's a() callback.
            if (ad.loaded) {
                group.setVisibility(View.VISIBLE);
            } else {
                // Setting this listener replaces the loader's own listener, so loaded is no longer
                // updated and any listener given at preload stops receiving callbacks.
                adView.setAdListener(new AdListener() {
                    @Override
                    public final void a() {
                        super.a();
                        group.setVisibility(View.VISIBLE);
                        if (listener != null) {
                            listener.a();
                        }
                    }

                    @Override
                    public final void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        if (listener != null) {
                            listener.onAdFailedToLoad(errorCode);
                        }

                        Map<String, String> params = new HashMap<>();
                        params.put("pos", unitId);

                        AnalyticsHelper.onEventWithParams(
                                adContext,
                                "Ad_admobFailed",
                                params
                        );
                    }
                });
            }

            group.addView(adView, lp);
        }
    }
}
