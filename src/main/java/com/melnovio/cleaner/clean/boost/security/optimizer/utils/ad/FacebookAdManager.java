/*
 * Keeps one AdLoader per unit id in a shared concurrent map and starts loads only while the device
 * is online. loadAd releases any previous entry for the unit before it starts a new load. takeAd
 * and removeAd hand entries out by removing them, and releaseAll empties the map. refreshBoostAd
 * reloads the r1 unit when the r1 and r2 ads are both unready or when the cached result is stale.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.utils.ad;

import android.content.Context;

import com.facebook.a.k;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.NetworkUtils;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.NotificationUtils;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.remoteconfig.AdPlacementIds;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class FacebookAdManager {

    /**
     * Keyed by unit id, with AdLoader values; a key stays until takeAd, removeAd, releaseAll or a
     * later loadAd replaces it.
     */
    public static ConcurrentHashMap loadedAds = new ConcurrentHashMap();


    // 加速结果页广告
    public static void refreshBoostAd(Context context) {

        if(!NetworkUtils.isOnline(context)) {
            return;
        }

        boolean request = false;

        // A new r1 load is requested when neither r1 nor r2 is ready, or when the fbad_BoostResult
        // cache is missing or older than five minutes (300000 ms); for example, an entry 6 minutes
        // old triggers a reload.
        if(!isAdReady(AdPlacementIds.getR1Id(context)) && !isAdReady(AdPlacementIds.getR2Id(context))){
            request = true;
        } else {  //校验缓存
            AdCache cache = AdCache.load(context,"fbad_BoostResult");
            if (cache != null) {
                if(System.currentTimeMillis() - cache.timestamp > (5*60*1000)){
                    request = true;
                }
            } else {
                request = true;
            }
        }

        if(request){
           // The stale cache file is deleted before the fresh load starts.
           FilesDirCleaner.deleteFile(context,"fbad_BoostResult");
           loadAd(context, AdPlacementIds.getR1Id(context));
        }

    }

    private static boolean isAdReady(String unitId) {

        AdLoader loader = (AdLoader) loadedAds.get(unitId);
        if(loader == null) {
            return false;
        } else {
            // An ad counts as ready only if a loader exists, its ad is non-null and the ad's c()
            // returns true.
            return loader.ad == null ? false : loader.ad.c();
        }
    }

    // 预加载 FB 广告
    public static void loadAd(Context context, String unitId) {

        if(!NetworkUtils.isOnline(context)) {
            return;
        }

        final AdLoader loader = new AdLoader();

        // Loading a pr unit cancels notification 1 and loading a p unit cancels notification 2,
        // before the load starts.
        if (AdPlacementIds.getPr1Id(context).equals(unitId) || AdPlacementIds.getPr2Id(context).equals(unitId)) {
            NotificationUtils.cancelNotification(context, 1);
        } else if (AdPlacementIds.getP1Id(context).equals(unitId) || AdPlacementIds.getP2Id(context).equals(unitId)) {
            NotificationUtils.cancelNotification(context, 2);
        }
        // Any earlier loader for this unit is dropped from the map and its ad released.
        AdLoader old = (AdLoader) loadedAds.remove(unitId);
        if (old != null) {
            release(old.ad);
        }
        // The loader is registered before the ad is built, so if construction throws, the entry
        // remains with a null ad and isAdReady reports false.
        loadedAds.put(unitId, loader);

        loader.context = context;

        try {
            loader.ad = new k(context, unitId);
            loader.ad.a = new AdLoaderListener(loader, context, unitId);

            loader.ad.b = new AdImpressionListener(loader, context, unitId);
            loader.ad.a();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 取出 FB 广告
    public static k takeAd(String unitId) {
        AdLoader loader = (AdLoader) loadedAds.remove(unitId);

        return loader == null ? null : loader.ad;
    }

    public static AdLoader removeAd(String unitId){
        AdLoader loader = (AdLoader)loadedAds.remove(unitId);
        return loader;
    }

    public static void releaseAll() {
        synchronized (loadedAds) {
            Set set = loadedAds.keySet();
            Iterator iterator = set.iterator();

            while (iterator.hasNext()) {
                String unitId = (String) iterator.next();
                AdLoader loader = (AdLoader) loadedAds.remove(unitId);
                release(loader.ad);
            }
        }
    }

    private static void release(k ad) {
        if (ad != null) {
            ad.a = null;
            ad.j();
            ad.b();
        }
    }
}
