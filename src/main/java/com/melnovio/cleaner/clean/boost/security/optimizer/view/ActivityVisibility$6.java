/*
 * Starts the clean and, without accessibility, also runs it. One instance listens for the scale-in
 * to end and then acts as its own Runnable, so each background kill reschedules the same object on
 * the overlay's handler. Both paths read the next app from appsToKill at cleanedCount and advance
 * through appDone.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.view;

import android.app.ActivityManager;
import android.content.Context;
import android.view.animation.Animation;

import com.melnovio.cleaner.clean.boost.security.optimizer.utils.apps.AppInfo;

/**
 * Starts the clean when the overlay's scale-in ends. From the alert window (no accessibility) it
 * kills the apps in the background, one step per run() on the main looper; otherwise it opens the
 * first app's info page for the accessibility service and $4 takes it from there.
 */
public final class ActivityVisibility$6 implements Animation.AnimationListener, Runnable {
	/** Pause between two background kills, so the progress can be seen. */
	static final long STEP_MILLIS = 200L;

	final ActivityVisibility window;
	/**
	 * True when the clean runs without accessibility, which picks background kills over the
	 * info-page path.
	 */
	final boolean fromAlertWindow;

	public ActivityVisibility$6(ActivityVisibility paramActivityVisibility, boolean paramBoolean) {
		this.window = paramActivityVisibility;
		this.fromAlertWindow = paramBoolean;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// A non-null handler means prepare() already ran, so a second animation end does not start
		// a second loop. finished means the overlay closed during the animation.
		if (window.finished || window.handler != null) {
			return;
		}
		window.prepare();
		// Message 1 shows the starting progress, 0 after resetState, before the first app is
		// touched.
		window.handler.sendEmptyMessage(1);
		if (fromAlertWindow) {
			// Posted rather than run directly, so the first kill happens after the animation
			// callback returns.
			window.handler.post(this);
		} else {
			window.openNextAppInfo();
		}
	}

	/** Kills the next app in the background and schedules the one after it. */
	@Override
	public final void run() {
		if (window.finished || window.cleanedCount >= window.totalCount) {
			return;
		}
		// cleanedCount points at the next unprocessed app, because appDone increments it only
		// after the kill.
		AppInfo info = (AppInfo) window.appsToKill.get(window.cleanedCount);
		window.showApp(info);
		ActivityManager am = (ActivityManager) window.context.getSystemService(Context.ACTIVITY_SERVICE);
		// Requires the KILL_BACKGROUND_PROCESSES permission. It returns nothing, so the app counts
		// as done whether or not a process was ended.
		am.killBackgroundProcesses(info.packageName);
		window.appDone();
		// The last app schedules no further run. With 5 apps the kills are spaced 200 ms apart,
		// about 0.8 s in all.
		if (window.cleanedCount < window.totalCount) {
			window.handler.postDelayed(this, STEP_MILLIS);
		}
	}
}
