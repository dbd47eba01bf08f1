/*
 * Handles error, load and click callbacks for one unit id and routes each by the configured
 * placement that the id matches. On error it logs ad_LoadError; for code 1001 it may request a
 * fallback unit through FacebookAdManager or start a preload through AdLoader. On a load, it
 * checks that the ad is loader.ad, then on a new thread saves the ad to a file named for its
 * group. The P group also posts notification 2, and the Pr group starts NotifyBoostScan. A click
 * logs a per-group event and then goes to AdClickHelper.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.utils.ad;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.melnovio.cleaner.clean.boost.security.optimizer.NotifyAdActivity;
import com.melnovio.cleaner.clean.boost.security.optimizer.R;
import com.melnovio.cleaner.clean.boost.security.optimizer.b.ActionTimePrefs;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.AppUtils;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.ad.wtf.appinfo.AppInfoContext;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.NotificationUtils;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.click.AdClickHelper;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.remoteconfig.AdPlacementIds;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.remoteconfig.AnalyticsHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

final class AdLoaderListener implements com.facebook.a.d {
    final AdLoader loader;
    final Context context;
    final String unitId;

    AdLoaderListener(AdLoader adLoader, Context context, String unitId) {
        this.loader = adLoader;
        this.context = context;
        this.unitId = unitId;
    }

    @Override
    public final void a(com.facebook.a.c error) {
        // Decides whether the unit leaves FacebookAdManager.loadedAds. Trace: error 1001 on P2
        // runs the fallback lookup, starts loader.loadAd with "p" and sets this to false, so P2
        // stays; error 1001 on P1 leaves this true, so P1 is removed.
        boolean removeLoaded = true;
        Map<String, String> params = new HashMap<>();
        params.put("errorCode", String.valueOf(error.g));
        params.put("errorMessage", error.h);
        AnalyticsHelper.onEventWithParams(context, "ad_LoadError", params);
        // On error 1001, retry with the fallback unit if one is configured
        if (error.g == 1001) {
            if (AdUnitRegistry.containsUnit(context, unitId)) {
                String fallbackId = AdUnitRegistry.getUnitValue(context, unitId);
                if (!TextUtils.isEmpty(fallbackId)) {
                    FacebookAdManager.loadAd(context, fallbackId);
                }
            }
            // These checks are independent of the fallback lookup above, so for P2 or Pr2 both a
            // fallback request and an AdLoader preload can start from one error.
            if (AdPlacementIds.getP2Id(context).equals(unitId)) {
                loader.loadAd(context, "p");
                removeLoaded = false;
            }
            if (AdPlacementIds.getPr2Id(context).equals(unitId)) {
                loader.loadBoostAd(context, "pr");
                removeLoaded = false;
            }
            // R2 is kept in loadedAds on 1001 but gets no preload here, only the fallback lookup
            // above.
            if (AdPlacementIds.getR2Id(context).equals(unitId)) {
                removeLoaded = false;
            }
        } else {
            // Any other error code retries the P or Pr group through AdLoader but still removes
            // the unit from loadedAds.
            if (AdPlacementIds.getP1Id(context).equals(unitId) || AdPlacementIds.getP2Id(context).equals(unitId)) {
                loader.loadAd(context, "p");
            }
            if (AdPlacementIds.getPr1Id(context).equals(unitId) || AdPlacementIds.getPr2Id(context).equals(unitId)) {
                loader.loadBoostAd(context, "pr");
            }
        }
        if (removeLoaded) {
            FacebookAdManager.loadedAds.remove(unitId);
        }
    }

    @Override
    public final void a(com.facebook.a.a_2 ad) {
        // A callback for an ad other than the one loader currently holds is ignored, so a replaced
        // ad is never saved or shown.
        if (ad == loader.ad) {
            if (AdPlacementIds.getR1Id(context).equals(unitId) || AdPlacementIds.getR2Id(context).equals(unitId)) {
                // Saving runs on its own thread, keeping the image downloads and the file write
                // out of the callback.
                new Thread(new Runnable() {
                    @Override
                    public final void run() {
                        loader.saveAd("fbad_BoostResult");
                    }
                }).start();
            } else if (AdPlacementIds.getP1Id(context).equals(unitId) || AdPlacementIds.getP2Id(context).equals(unitId)) {
                new Thread(new Runnable() {
                    @Override
                    public final void run() {
                        // The Looper lets code needing one run on this thread; it is quit before
                        // Looper.loop at the end, which runs what is pending and then returns.
                        Looper.prepare();
                        // The prefs and the notification use the unwrapped context, while saveAd
                        // below still uses loader.context as stored.
                        Context lc = loader.context;
                        if (loader.context instanceof AppInfoContext) {
                            lc = ((AppInfoContext) loader.context).realContext;
                        }
                        ActionTimePrefs.recordNotifyAdTime(lc);
                        loader.saveAd("fbad_Notify");
                        String title = loader.ad.f();
                        String msg = loader.ad.g();
                        String coverUrl = loader.ad.e().a;
                        String iconUrl = loader.ad.d().a;
                        // An empty or blank description falls back to the title; for example, a
                        // description of "  " becomes the title text.
                        if (msg == null || msg.trim().equals("")) {
                            msg = title;
                        }
                        Bitmap cover = AppUtils.downloadBitmap(coverUrl);
                        Bitmap icon = AppUtils.downloadBitmap(iconUrl);
                        // Without a cover image no notification is posted, yet the ad is already
                        // saved and ad_NotifyAdPushed is still logged.
                        if (cover != null) {
                            NotificationManager nm;
                            Context lcontext = lc;
                            if (lc instanceof AppInfoContext) {
                                lcontext = ((AppInfoContext) lc).realContext;
                            }
                            // Below API 11 there is no Notification.Builder; setLatestEventInfo is
                            // reached by reflection because newer SDKs removed it.
                            if (Build.VERSION.SDK_INT < 11) {
                                // A tap opens NotifyAdActivity, and FLAG_ONE_SHOT lets this
                                // pending intent fire only once.
                                PendingIntent pi = PendingIntent.getActivity(lcontext, 0, new Intent(lcontext, NotifyAdActivity.class), PendingIntent.FLAG_ONE_SHOT);
                                Notification n = new Notification();
                                n.icon = R.drawable.notify_ad_small_icon;
                                n.when = System.currentTimeMillis();
                                n.flags = Notification.FLAG_AUTO_CANCEL;
                                n.tickerText = title;
                                try {
                                    // Any reflection failure is printed and the notification is
                                    // skipped.
                                    Method setLatestEventInfo = n.getClass().getMethod("setLatestEventInfo", Context.class, CharSequence.class, CharSequence.class, PendingIntent.class);
                                    setLatestEventInfo.invoke(n, lcontext, title, msg, pi);
                                    nm = (NotificationManager) lcontext.getSystemService(Context.NOTIFICATION_SERVICE);
                                    // Id 2 is the same id AdLoader cancels before NotifyBoostAd,
                                    // so each post replaces the previous ad notification.
                                    nm.notify(2, n);
                                } catch (NoSuchMethodException e) {
                                    e.printStackTrace();
                                } catch (IllegalAccessException e2) {
                                    e2.printStackTrace();
                                } catch (IllegalArgumentException e3) {
                                    e3.printStackTrace();
                                } catch (InvocationTargetException e4) {
                                    e4.printStackTrace();
                                }
                            } else {
                                NotificationManager nm2 = (NotificationManager) lcontext.getSystemService(Context.NOTIFICATION_SERVICE);
                                PendingIntent pi2 = PendingIntent.getActivity(lcontext, 0, new Intent(lcontext, NotifyAdActivity.class), PendingIntent.FLAG_ONE_SHOT);
                                Notification.Builder builder = new Notification.Builder(lcontext);
                                builder.setSmallIcon(R.drawable.notify_ad_small_icon).setTicker(title);
                                // icon may be null here, since only the cover download was
                                // checked.
                                builder.setLargeIcon(icon);
                                builder.setContentTitle(title);
                                builder.setContentText(msg);
                                // getNotification gives the result on API 11 to 15; from API 16
                                // the build result of the big picture style replaces it.
                                Notification n2 = builder.getNotification();
                                if (Build.VERSION.SDK_INT >= 16) {
                                    Notification.BigPictureStyle style = new Notification.BigPictureStyle();
                                    style.bigPicture(cover);
                                    style.setBigContentTitle(title);
                                    style.setSummaryText(msg);
                                    builder.setStyle(style);
                                    builder.setWhen(System.currentTimeMillis());
                                    // style.build() builds through the builder the style was set
                                    // on, so the title, text, icons and time set above carry over
                                    // with the expanded picture.
                                    n2 = style.build();
                                }
                                // Set after building so both API paths open NotifyAdActivity;
                                // assigning flags replaces any flags the builder had set.
                                n2.contentIntent = pi2;
                                n2.flags = Notification.FLAG_AUTO_CANCEL;
                                nm2.notify(2, n2);
                            }
                        }
                        AnalyticsHelper.onEvent(lc, "ad_NotifyAdPushed");
                        Looper.myLooper().quitSafely();
                        Looper.loop();
                    }
                }).start();
            } else if (AdPlacementIds.getPr1Id(context).equals(unitId) || AdPlacementIds.getPr2Id(context).equals(unitId)) {
                new Thread(new Runnable() {
                    @Override
                    public final void run() {
                        Context lc = loader.context;
                        if (loader.context instanceof AppInfoContext) {
                            lc = ((AppInfoContext) loader.context).realContext;
                        }
                        // The clean time is recorded before the save starts, so it is set even if
                        // the download or write fails.
                        ActionTimePrefs.recordNotifyCleanTime(lc);
                        loader.saveAd("fbad_NotifyBoost");
                        // The Pr path caches the ad as "fbad_NotifyBoost" and leaves posting to
                        // NotificationUtils.NotifyBoostScan, as AdLoader does.
                        new Thread(new NotificationUtils.NotifyBoostScan(lc)).start();
                        AnalyticsHelper.onEvent(lc, "ad_NotifyBoostPushed");
                    }
                }).start();
            }
        }
    }

    @Override
    public final void a() {
        // i and j act as booleans. The P check runs first, so a unit id matching both groups logs
        // only the P click event.
        int i = 0;
        if (AdPlacementIds.getP1Id(context).equals(unitId) || AdPlacementIds.getP2Id(context).equals(unitId)) {
            i = 1;
        }
        if (i != 0) {
            AnalyticsHelper.onEvent(context, "ad_NotifyAdClicked");
        } else {
            int j = 0;
            if (AdPlacementIds.getPr1Id(context).equals(unitId) || AdPlacementIds.getPr2Id(context).equals(unitId)) {
                j = 1;
            }
            if (j != 0) {
                AnalyticsHelper.onEvent(context, "ad_NotifyBoostAdClicked");
            }
        }
        // Every click reaches AdClickHelper, including clicks on units outside both groups.
        AdClickHelper.handleClick(context);
    }
}
