/*
 * Returns the toast without showing it; the caller must call show().
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.utils;

import android.content.Context;
import android.widget.Toast;

public final class ToastHelper {

    public static Toast makeText(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }
}
