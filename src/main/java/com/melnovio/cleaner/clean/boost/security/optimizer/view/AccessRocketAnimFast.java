/*
 * Shakes an image view up and down with a repeating translate animation that runs until it is
 * cleared.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

/**
 * The guide's "fast" rocket (accessibility on): it shakes quickly up and down until stopAnim().
 */
public class AccessRocketAnimFast extends ImageView {
	public AccessRocketAnimFast(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAnim(Context context) {
		// 3 dp in pixels, e.g. 9 px at density 3.0, so the full travel from top to bottom is 6 dp.
		float shift = 3.0F * context.getResources().getDisplayMetrics().density;
		TranslateAnimation shake = new TranslateAnimation(0.0F, 0.0F, -shift, shift);
		shake.setDuration(80L);
		// REVERSE together with INFINITE swings down and back, 80 ms each way, without jumping
		// back to the start.
		shake.setRepeatMode(Animation.REVERSE);
		shake.setRepeatCount(Animation.INFINITE);
		startAnimation(shake);
	}

	public void stopAnim() {
		clearAnimation();
	}
}
