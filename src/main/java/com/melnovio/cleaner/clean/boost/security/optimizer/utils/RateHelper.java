/*
 * Tries the market: scheme first and falls back to the https store page only when no activity
 * resolves it.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class RateHelper {

    /**
     * Opens this app's store page: the market app when one takes the link, else the web page.
     */
    public static void rate(Activity activity) {
        String pkg = activity.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg));
        }
        activity.startActivity(intent);
    }
}
