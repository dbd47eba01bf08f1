/*
 * Holds the parts of a floating tip (its view in the window manager, a call receiver and a timer)
 * and tears them all down in dismiss(). The close listener, the call receiver and the timer task
 * all lead to that same method. Each part is set to null once released, so a later call skips it.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The tip shown over the accessibility settings (MainActivityHandler message 7 builds and adds it).
 * It closes on its close button, on a call, or after 10 s; dismiss() may be called any number of
 * times.
 */
public final class AccessibilityTipWindow {
	/**
	 * Used only to unregister callReceiver, so it must be the context the receiver was registered
	 * on.
	 */
	public Context context;
	public WindowManager windowManager;
	public View tipView;
	public BroadcastReceiver callReceiver;
	public Timer timer;

	public final void dismiss() {
		// The timer is cancelled first, so no pending DismissTask runs after teardown. A run
		// already under way still posts a dismiss, which then finds every field null.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (callReceiver != null) {
			try {
				context.unregisterReceiver(callReceiver);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			callReceiver = null;
		}
		if (tipView != null) {
			try {
				windowManager.removeView(tipView);
			} catch (Exception e) {
				e.printStackTrace();
			}
			tipView = null;
		}
	}

	public static final class CloseClickListener implements View.OnClickListener {
		final AccessibilityTipWindow window;

		public CloseClickListener(AccessibilityTipWindow window) {
			this.window = window;
		}

		@Override
		public final void onClick(View v) {
			window.dismiss();
		}
	}

	/** A phone-state or outgoing-call broadcast closes the tip. */
	public static final class CallStateReceiver extends BroadcastReceiver {
		final AccessibilityTipWindow window;

		public CallStateReceiver(AccessibilityTipWindow window) {
			this.window = window;
		}

		@Override
		public final void onReceive(Context context, Intent intent) {
			window.dismiss();
		}
	}

	/** Runs on the timer's thread, so the window is removed on the main thread. */
	public static final class DismissTask extends TimerTask {
		final AccessibilityTipWindow window;

		public DismissTask(AccessibilityTipWindow window) {
			this.window = window;
		}

		@Override
		public final void run() {
			// Posting also keeps every dismiss() call on the main thread, because the fields it
			// clears are not synchronized.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					window.dismiss();
				}
			});
		}
	}
}
