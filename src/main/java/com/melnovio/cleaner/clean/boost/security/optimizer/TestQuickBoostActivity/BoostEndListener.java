/*
 * Closes QuickBoostActivityA's animation chain when rotationAnim ends: it hides the light and both
 * layouts, then sends the cleaned byte count to sizeHandler or an empty message to emptyHandler,
 * chosen by EventTimePrefs.isCleanTimeStale.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.TestQuickBoostActivity;

import android.os.Message;
import android.view.View;
import android.view.animation.Animation;

import com.melnovio.cleaner.clean.boost.security.optimizer.b.EventTimePrefs;

final class BoostEndListener implements Animation.AnimationListener {

    final QuickBoostActivityA activity;

    BoostEndListener(QuickBoostActivityA activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The finished flag makes the hide-and-report step run once, even if the end callback
        // fires again.
        if (!activity.finished) {
            activity.finished = true;
            activity.cleanLightImg.clearAnimation();
            activity.cleanLightImg.setVisibility(View.INVISIBLE);
            activity.animLayout.setVisibility(View.INVISIBLE);
            activity.rootLayout.setVisibility(View.INVISIBLE);

            // Nothing is posted while the activity is finishing; on a stale time, the new clean
            // time is recorded before the size message goes out.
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
