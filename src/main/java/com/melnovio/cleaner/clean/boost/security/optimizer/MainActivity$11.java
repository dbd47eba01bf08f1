/*
 * Listens for the end of the boost-ready animation. It then sets the dial target, shows the
 * progress view and counts up from 0 over 2000 ms. In result mode it also starts a delayed thread
 * that sends message 4.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer;

import android.view.View;
import android.view.animation.Animation;

final class MainActivity$11 implements Animation.AnimationListener {
	final MainActivity activity;
	final boolean animateToResult;

	MainActivity$11(MainActivity activity, boolean animateToResult) {
		this.activity = activity;
		this.animateToResult = animateToResult;
	}

	public final void onAnimationStart(Animation animation) {
	}

	public final void onAnimationEnd(Animation animation) {
		int targetPercent = (int)activity.calculateBoostPercent();
		// Without result mode the dial always fills to 100 and no message is sent.
		if (!animateToResult) {
			targetPercent = 100;
		}

		activity.progressPercent = targetPercent;
		activity.progressView.setVisibility(View.VISIBLE);
		activity.animateProgress(0, targetPercent, 2000);
		if (animateToResult) {
			new Thread(new MainActivity$11$1(this))
					.start();
		}
	}

	public final void onAnimationRepeat(Animation animation) {
	}
}
