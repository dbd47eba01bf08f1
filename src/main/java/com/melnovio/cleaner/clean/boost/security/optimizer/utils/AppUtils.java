/*
 * Holds stateless static helpers: Bitmap to bytes and back, a url download with timeouts, checks
 * for the accessibility setting and running services, and releasing an ImageView's bitmap. No call
 * depends on another.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.ImageView;

import com.melnovio.cleaner.clean.boost.security.optimizer.services.BoostAccessibilityService;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public final class AppUtils {

    public static byte[] bitmapToPng(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Null when the bytes do not decode to an image.
     */
    public static Bitmap bytesToBitmap(byte[] bytes) {
        // Empty input is answered without calling the decoder.
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Null for a null or blank url and on any failure. Any url the platform opens (http, file).
     */
    public static Bitmap downloadBitmap(String url) {
        if (url == null || url.trim().length() == 0) {
            return null;
        }
        URLConnection conn = null;
        try {
            conn = new URL(url).openConnection();
            // Each timeout is 10 s, so a stalled download blocks for roughly 20 s at most. On the
            // main thread, the platform's network-on-main-thread exception is caught below and
            // yields null.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            InputStream in = conn.getInputStream();
            try {
                // decodeStream itself returns null when the data is not an image.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Only http connections are disconnected; other schemes rely on the stream close
            // above.
            if (conn instanceof HttpURLConnection) {
                ((HttpURLConnection) conn).disconnect();
            }
        }
    }

    /**
     * True when the secure setting lists this app's BoostAccessibilityService.
     */
    public static boolean isAccessibilityServiceEnabled(Context context) {
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        // A null or empty setting means no accessibility service is enabled.
        if (TextUtils.isEmpty(enabled)) {
            return false;
        }
        ComponentName ours = new ComponentName(context, BoostAccessibilityService.class);
        // The setting is a colon-separated list of flattened component names; unflattening accepts
        // both the full and the ".Class" short form. Unparseable entries give null, which never
        // equals ours.
        for (String entry : enabled.split(":")) {
            ComponentName cn = ComponentName.unflattenFromString(entry);
            if (ours.equals(cn)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // On recent platforms this returns only the caller's own services, so other apps' services
        // are not found.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            // className must be the fully qualified name; it is compared exactly.
            if (info.service != null && className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Detaches the view's bitmap and recycles it.
     */
    public static void recycleImage(ImageView view) {
        if (view == null) {
            return;
        }
        Drawable d = view.getDrawable();
        // The view is detached before the recycle, so it never draws a recycled bitmap.
        view.setImageDrawable(null);
        if (d instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
