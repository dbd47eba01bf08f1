/*
 * Close-button listener for the cleaning overlay. It logs "Clean_closed" and calls close(), which
 * drops pending steps and removes the overlay.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.view;

import android.app.Activity;
import android.view.View;

import com.melnovio.cleaner.clean.boost.security.optimizer.utils.remoteconfig.AnalyticsHelper;

/**
 * The overlay's close button: stops the clean and closes the overlay.
 */
public final class ActivityVisibility$2 implements View.OnClickListener {
	final ActivityVisibility window;
	final Activity activity;

	public ActivityVisibility$2(ActivityVisibility paramActivityVisibility, Activity paramActivity) {
		this.window = paramActivityVisibility;
		this.activity = paramActivity;
	}

	@Override
	public final void onClick(View v) {
		AnalyticsHelper.onEvent(activity.getApplicationContext(), "Clean_closed");
		// Unlike the path for a finished clean, this one opens no result screen.
		window.close();
	}
}
