/*
 * Third link of QuickBoostActivityA's chain, between BroomOutAnimationListener and
 * BoostEndListener.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.TestQuickBoostActivity;

import android.view.animation.Animation;

/**
 * Starts the spinning clean light once the fan-in ends.
 */
final class FanInAnimationListener implements Animation.AnimationListener {

    final QuickBoostActivityA activity;

    FanInAnimationListener(QuickBoostActivityA activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // rotationAnim must already be loaded by positionRocket; starting it on the same view
        // replaces the finished fan-in.
        activity.cleanLightImg.startAnimation(activity.rotationAnim);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
