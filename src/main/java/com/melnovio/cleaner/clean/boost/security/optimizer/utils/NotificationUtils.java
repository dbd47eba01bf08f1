/*
 * Two Runnables load their content inside run and pass it to post, so the caller picks the thread.
 * post creates the channel when needed and notifies under a fixed id, so each new post replaces
 * the previous notification with that id.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import com.melnovio.cleaner.clean.boost.security.optimizer.NotifyAdActivity;
import com.melnovio.cleaner.clean.boost.security.optimizer.NotifyBoostResultActivity;
import com.melnovio.cleaner.clean.boost.security.optimizer.R;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.ad.AdCache;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.apps.AppInfo;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.apps.AppListLoader;

import java.util.List;

/**
 * The app's notifications: id 1 invites a boost (opens NotifyBoostResultActivity), id 2 shows the
 * cached ad (opens NotifyAdActivity).
 */
public final class NotificationUtils {
    /**
     * Recreating a channel with an existing id does not change its importance, so the
     * IMPORTANCE_DEFAULT given below applies only the first time.
     */
    private static final String CHANNEL_ID = "cleaner";

    public static void cancelNotification(Context context, int id) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }

    /**
     * The id doubles as the PendingIntent request code, keeping the intents for 1 and 2 apart;
     * FLAG_UPDATE_CURRENT refreshes the intent already stored.
     */
    private static void post(Context context, int id, Class<?> target, String title, String text, Bitmap icon, Bitmap picture) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        PendingIntent pi = PendingIntent.getActivity(context, id, new Intent(context, target),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(R.drawable.notify_ad_small_icon)
                .setTicker(title)
                .setContentTitle(title)
                .setContentText(text)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentIntent(pi);
        // Without an icon or picture the notification is posted as plain text.
        if (icon != null) {
            builder.setLargeIcon(icon);
        }
        if (picture != null) {
            builder.setStyle(new Notification.BigPictureStyle().bigPicture(picture)
                    .setBigContentTitle(title).setSummaryText(text));
        }
        nm.notify(id, builder.build());
    }

    /**
     * Scans the running apps; when some could be stopped, posts notification 1 saying how many.
     */
    public static class NotifyBoostScan implements Runnable {
        private final Context context;

        public NotifyBoostScan(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            List<AppInfo> apps = AppListLoader.loadApps(context);
            // When nothing can be stopped, nothing is posted and any earlier notification 1 stays
            // as it was.
            if (apps.isEmpty()) {
                return;
            }
            // Example: 5 apps gives "5 " followed by the slow-down string.
            String title = apps.size() + " " + context.getString(R.string.activity_main_n_apps_slow_down_phone);
            post(context, 1, NotifyBoostResultActivity.class, title,
                    context.getString(R.string.one_tap_boost), null, null);
        }
    }

    /**
     * Posts notification 2 with the texts and images of the cached "fbad_Notify" ad.
     */
    public static class NotifyBoostAd implements Runnable {
        private final Context context;

        public NotifyBoostAd(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            AdCache ad = AdCache.load(context, "fbad_Notify");
            // With no cached ad, or an ad whose title is null, the app name is used; without an ad
            // the text and images are also left out.
            String title = ad != null && ad.title != null ? ad.title : context.getString(R.string.app_name);
            String text = ad != null ? ad.description : null;
            Bitmap icon = ad != null ? AppUtils.bytesToBitmap(ad.iconBytes) : null;
            Bitmap picture = ad != null ? AppUtils.bytesToBitmap(ad.pictureBytes) : null;
            post(context, 2, NotifyAdActivity.class, title, text, icon, picture);
        }
    }
}
