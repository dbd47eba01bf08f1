package com.melnovio.cleaner.clean.boost.security.optimizer.TestQuickBoostActivity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Fires when the broom finishes and swaps the broom image for the spinning clean light.
 */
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
        // Both animations target the same view, so the second startAnimation replaces the first
        // and rotationAnim is the one that runs on.
        activity.cleanLightImg.startAnimation(activity.fanInAnimation);
        activity.cleanLightImg.setVisibility(View.VISIBLE);
        activity.broomImage.setVisibility(View.GONE);
        activity.cleanLightImg.startAnimation(activity.rotationAnim);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
