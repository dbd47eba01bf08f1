/*
 * Advances the accessibility-driven clean by one app per broadcast, using the counters
 * ActivityVisibility shares with $6.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "com.nevergiveup.doit.appkilled" from the accessibility service: one more app is stopped. The
 * count and progress advance, then the next app's info page opens (the last one ends the clean).
 */
public final class ActivityVisibility$4 extends BroadcastReceiver {
	final ActivityVisibility window;

	public ActivityVisibility$4(ActivityVisibility paramActivityVisibility) {
		this.window = paramActivityVisibility;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Nothing to advance before $6 has started the clean, or after it ended.
		if (window.handler == null || window.finished || window.cleanedCount >= window.totalCount) {
			return;
		}
		// appDone increments cleanedCount and, when it reaches totalCount, posts the end message.
		window.appDone();
		// Checked again after counting. For example, with 3 apps the third broadcast makes
		// cleanedCount 3, so no fourth info page is opened.
		if (window.cleanedCount < window.totalCount) {
			window.openNextAppInfo();
		}
	}
}
