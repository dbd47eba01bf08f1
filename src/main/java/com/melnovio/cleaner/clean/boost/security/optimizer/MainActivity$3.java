/*
 * Clears the flying icon when its animation ends. It removes the copy from the main layout and
 * nulls the field, so a later tap starts from an empty state.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer;

import android.view.animation.Animation;

final class MainActivity$3 implements Animation.AnimationListener {
	final MainActivity activity;

	MainActivity$3(MainActivity activity) {
		this.activity = activity;
	}

	public final void onAnimationStart(Animation animation) {
	}

	public final void onAnimationEnd(Animation animation) {
		if (activity.flyingIcon != null) {
			activity.mainLayout.removeView(activity.flyingIcon);
			activity.flyingIcon = null;
		}
	}

	public final void onAnimationRepeat(Animation animation) {
	}
}
