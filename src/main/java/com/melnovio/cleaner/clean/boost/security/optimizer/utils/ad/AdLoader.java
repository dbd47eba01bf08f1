/*
 * Starts ad preloads that refresh the ad notifications once an ad arrives, and writes the current
 * native ad to disk. loadBoostAd and loadAd unwrap an AppInfoContext to its realContext and ask
 * AdManager to preload. On the success callback, when the device is online, each cancels a
 * notification id and starts a thread that posts it again: id 1 through NotifyBoostScan, id 2
 * through NotifyBoostAd. saveAd reads the ad held in the ad field, so both ad and context must be
 * set before it runs.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.utils.ad;

import android.content.Context;
import android.graphics.Bitmap;

import a.a.a.wtf;

import com.facebook.a.k;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.AppUtils;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.NetworkUtils;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.NotificationUtils;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.ad.wtf.appinfo.AppInfoContext;

public final class AdLoader {
    /**
     * saveAd uses this as the storage context exactly as stored, without unwrapping an
     * AppInfoContext.
     */
    Context context;
    public k ad = null;

    // Requests an ad for the unwrapped context; once it loads while online, notification 1 is refreshed.
    void loadBoostAd(Context context, String unitId) {
        if (context instanceof AppInfoContext) {
            context = ((AppInfoContext) context).realContext;
        }
        final Context lc = context;
        AdManager.preloadAd(lc, unitId, new com.google.android.gms.ads.a_2() {
            @Override
            public final void a() {
                super.a();
                if (NetworkUtils.isOnline(lc)) {
                    NotificationUtils.cancelNotification(lc, 1);
                    new Thread(new NotificationUtils.NotifyBoostScan(lc)).start();
                }
            }

            @Override
            public final void a(int i) {
                super.a(i);
            }
        });
    }

    // Downloads the ad's images and stores its content under the given file name.
    void saveAd(String fileName) {
        AdCache ac = new AdCache();
        // A failed download leaves the matching byte array null; the save still goes ahead with
        // the text fields.
        Bitmap coverBitmap = AppUtils.downloadBitmap(ad.e().a);
        if (coverBitmap != null) {
            ac.pictureBytes = AppUtils.bitmapToPng(coverBitmap);
        }
        Bitmap iconBitmap = AppUtils.downloadBitmap(ad.d().a);
        if (iconBitmap != null) {
            ac.iconBytes = AppUtils.bitmapToPng(iconBitmap);
        }
        ac.title = ad.f();
        ac.description = ad.g();
        ac.actionText = ad.h();
        // Writing uses the same fixed file names that AdLoaderListener passes in, so each save
        // replaces the previous snapshot for that group.
        AdCache.save(context, ac, fileName);
    }

    /**
     * Unlike loadBoostAd, this checks wtf.iswtfok on the original, possibly wrapped, context
     * before preloading, and does nothing when that check fails.
     */
    public final void loadAd(Context context, final String unitId) {
        Context unwrapped = context;
        if (context instanceof AppInfoContext) {
            unwrapped = ((AppInfoContext) context).realContext;
        }
        final Context lc = unwrapped;
        if (wtf.iswtfok(context)) {
            AdManager.preloadAd(lc, unitId, new com.google.android.gms.ads.a_2() {
                @Override
                public final void a(int errorCode) {
                    super.a(errorCode);
                }

                @Override
                public final void a() {
                    super.a();
                    if (NetworkUtils.isOnline(lc)) {
                        NotificationUtils.cancelNotification(lc, 2);
                        new Thread(new NotificationUtils.NotifyBoostAd(lc)).start();
                    }
                }
            });
        }
    }
}
