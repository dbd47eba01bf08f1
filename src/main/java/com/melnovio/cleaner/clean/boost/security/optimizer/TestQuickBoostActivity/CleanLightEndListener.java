/*
 * Ends QuickBoostActivity1226's 4000 ms rotation by hiding the activity's views. Unless the
 * activity is finishing, it then sends sizeHandler a message carrying cleanedBytes if
 * EventTimePrefs reports the clean time as stale, and otherwise sends emptyHandler an empty what
 * 0.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.TestQuickBoostActivity;

import android.os.Message;
import android.view.View;
import android.view.animation.Animation;

import com.melnovio.cleaner.clean.boost.security.optimizer.b.EventTimePrefs;

final class CleanLightEndListener implements Animation.AnimationListener {

    final QuickBoostActivity1226 activity;

    CleanLightEndListener(QuickBoostActivity1226 activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Guarded by finished, so a repeated end callback cannot hide the views or post a second
        // time.
        if (!activity.finished) {
            activity.finished = true;
            activity.cleanLightImg.clearAnimation();
            activity.cleanLightImg.setVisibility(View.INVISIBLE);
            activity.animLayout.setVisibility(View.INVISIBLE);
            activity.rootLayout.setVisibility(View.INVISIBLE);

            if (!activity.isFinishing()) {
                if (EventTimePrefs.isCleanTimeStale(activity.getApplicationContext())) {
                    // The time is saved before sizeHandler is told, and the message keeps the
                    // default what of 0.
                    EventTimePrefs.recordCleanTime(activity.getApplicationContext());
                    Message msg = new Message();
                    msg.obj = activity.cleanedBytes;
                    activity.sizeHandler.sendMessage(msg);
                } else {
                    activity.emptyHandler.sendEmptyMessage(0);
                }
            }
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
