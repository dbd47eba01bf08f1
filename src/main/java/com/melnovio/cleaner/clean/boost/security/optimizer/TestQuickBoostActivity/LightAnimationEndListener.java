/*
 * Handles the end of QuickBoostActivityB's rotation, its only animation: it hides the light and
 * both layouts, then reports through sizeHandler with cleanedBytes or through emptyHandler,
 * depending on EventTimePrefs.isCleanTimeStale.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.TestQuickBoostActivity;

import android.os.Message;
import android.view.View;
import android.view.animation.Animation;

import com.melnovio.cleaner.clean.boost.security.optimizer.b.EventTimePrefs;

final class LightAnimationEndListener implements Animation.AnimationListener {

    final QuickBoostActivityB activity;

    LightAnimationEndListener(QuickBoostActivityB activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Because finished is set first, a second end event finds it true and returns at once.
        if (!activity.finished) {
            activity.finished = true;
            activity.cleanLightImg.clearAnimation();
            activity.cleanLightImg.setVisibility(View.INVISIBLE);
            activity.animLayout.setVisibility(View.INVISIBLE);
            activity.rootLayout.setVisibility(View.INVISIBLE);

            // Skipped while the activity is finishing, so neither handler gets a message then; on
            // a stale time the new time is saved before the byte count goes out as msg.obj.
            if (!activity.isFinishing()) {
                if (EventTimePrefs.isCleanTimeStale(activity.getApplicationContext())) {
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
