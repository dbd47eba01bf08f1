/*
 * Runs after the overlay's first layout pass and copies the turbo background's measured size onto
 * the progress ring's layout params.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.view;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Sizes the progress ring to the turbo background it surrounds once the overlay is laid out, then
 * stops listening.
 */
public final class ActivityVisibility$1 implements ViewTreeObserver.OnGlobalLayoutListener {
	final ActivityVisibility window;

	public ActivityVisibility$1(ActivityVisibility paramActivityVisibility) {
		this.window = paramActivityVisibility;
	}

	@Override
	public final void onGlobalLayout() {
		CleanProgressView ring = window.progressBackground;
		// The listener is removed first, so it runs only once, even when it returns early or when
		// setLayoutParams starts another layout.
		ring.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		// No background, or a width of 0, means there is no size to copy. The ring keeps its
		// layout size and is not tried again.
		if (window.turboBackground == null || window.turboBackground.getWidth() == 0) {
			return;
		}
		ViewGroup.LayoutParams params = ring.getLayoutParams();
		// Layout params are set only on a real change, because setLayoutParams requests a new
		// layout. For example, a 240x240 px background resizes a ring set to 200x200 px.
		if (params != null && (params.width != window.turboBackground.getWidth()
				|| params.height != window.turboBackground.getHeight())) {
			params.width = window.turboBackground.getWidth();
			params.height = window.turboBackground.getHeight();
			ring.setLayoutParams(params);
		}
	}
}
