package com.melnovio.cleaner.clean.boost.security.optimizer.TestQuickBoostActivity;

import android.view.animation.Animation;

/**
 * Every callback is empty, so attaching this listener changes nothing.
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

    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
