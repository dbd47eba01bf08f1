/*
 * Receiver that ends the cleaning overlay on any broadcast it is registered for; it ignores the
 * intent's action and extras.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A phone-state or screen on/off broadcast during a clean stops it and closes the overlay.
 */
public final class ActivityVisibility$3 extends BroadcastReceiver {
	final ActivityVisibility window;
	final Activity activity;

	public ActivityVisibility$3(ActivityVisibility paramActivityVisibility, Activity paramActivity) {
		this.window = paramActivityVisibility;
		this.activity = paramActivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// close() sets finished and clears the handler's queue, so a background kill loop or a
		// later app-killed broadcast stops here.
		window.close();
	}
}
