package com.melnovio.cleaner.clean.boost.security.optimizer.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The home key (CLOSE_SYSTEM_DIALOGS with reason "homekey") stops the clean and closes the overlay.
 */
public final class ActivityVisibility$5 extends BroadcastReceiver {
	final ActivityVisibility window;
	final Context context;

	public ActivityVisibility$5(ActivityVisibility paramActivityVisibility, Context paramContext) {
		this.window = paramActivityVisibility;
		this.context = paramContext;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("homekey".equals(intent.getStringExtra("reason"))) {
			window.close();
		}
	}
}
