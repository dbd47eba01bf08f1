/*
 * Builds a looping four-frame AnimationDrawable from the view's own image, shifts the image up and
 * down with insets, and sets the animation as the view's image.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The guide's "slow" rocket (accessibility off): a frame animation that lifts the rocket image a
 * few pixels and lets it sink back, slowly. The caller stops it through animator.stop().
 */
public class AccessRocketAnimSlow extends ImageView {
	public AnimationDrawable animator;

	public AccessRocketAnimSlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAnim(Context context) {
		if (animator == null) {
			// Without a source image, a transparent drawable keeps the frames valid.
			Drawable rocket = getDrawable() != null ? getDrawable() : new ColorDrawable(0);
			int step = (int) (2.0F * context.getResources().getDisplayMetrics().density);
			animator = new AnimationDrawable();
			// Lift in pixels for each frame. At density 2.0 the step is 4, giving 0, 4, 8, 4 and
			// then back to 0, 300 ms per frame.
			int[] lifts = {0, step, 2 * step, step};
			for (int lift : lifts) {
				// The top and bottom insets always add up to 2*step, so the image keeps its size
				// and only moves: a lift of 0 puts it lowest, a lift of 2*step highest.
				animator.addFrame(new InsetDrawable(rocket, 0, 2 * step - lift, 0, lift), 300);
			}
			animator.setOneShot(false);
			setImageDrawable(animator);
		}
		// The animation is built only once, and later calls just restart it. Calling stop before
		// start makes the restart begin at the first frame.
		animator.stop();
		animator.start();
	}
}
