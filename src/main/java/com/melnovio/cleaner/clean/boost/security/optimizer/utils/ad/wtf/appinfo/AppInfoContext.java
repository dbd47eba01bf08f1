/*
 * Every inherited Context call goes to the wrapped context. realContext falls back to that same
 * context when it has no application context.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.utils.ad.wtf.appinfo;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The context handed to the ad SDK. originalContext is the context it was made from (the ad
 * views use it); realContext is that context's application context (ad requests and their
 * callbacks use it).
 */
public class AppInfoContext extends ContextWrapper {
    public final Context realContext;
    public final Context originalContext;

    public AppInfoContext(Context context) {
        super(context);
        this.originalContext = context;
        Context app = context.getApplicationContext();
        this.realContext = app != null ? app : context;
    }
}
