/*
 * Second link of QuickBoostActivityA's chain: when the broom-out animation ends, the clean light
 * starts its fan-in and the broom is removed.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.TestQuickBoostActivity;

import android.view.View;
import android.view.animation.Animation;

final class BroomOutAnimationListener implements Animation.AnimationListener {

    final QuickBoostActivityA activity;

    BroomOutAnimationListener(QuickBoostActivityA activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The fan-in plays first; its end starts rotationAnim on the same view.
        activity.cleanLightImg.startAnimation(activity.fanInAnimation);
        // findViews hid the light, so it is shown here; the broom goes GONE and so gives up its
        // layout space too.
        activity.cleanLightImg.setVisibility(View.VISIBLE);
        activity.broomImage.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
