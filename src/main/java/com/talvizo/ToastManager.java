/*
 * Keeps one process-wide queue of activity toasts and displays only its head. Callers add to
 * queue, then call showNext. Each shown toast schedules its own removal on the main looper, tagged
 * with the toast itself. removeToast cancels that schedule, detaches the view, reports the
 * dismissal and then shows the next entry.
 */
package com.talvizo;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.LinkedList;

/**
 * Shows queued {@link ActivityToast}s one at a time: the head of the queue is attached to its
 * activity's content view and removed after its timeoutMillis or on dismiss, then the next one shows.
 */
public final class ToastManager {
	private static ToastManager instance;
	public final LinkedList<ActivityToast> queue = new LinkedList<ActivityToast>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static synchronized ToastManager getInstance() {
		if (instance == null) {
			instance = new ToastManager();
		}
		return instance;
	}

	public void showNext() {
		final ActivityToast toast = queue.peek();
		// A head that is already showing is left alone, so extra showNext calls never add its view
		// twice.
		if (toast == null || toast.shown) {
			return;
		}
		// A toast whose activity is finishing is dropped without ever showing, and the next head
		// is tried.
		if (toast.activity.isFinishing()) {
			queue.poll();
			showNext();
			return;
		}
		toast.shown = true;
		toast.container.addView(toast.rootView);
		// The toast object is the token, so removeCallbacksAndMessages in removeToast cancels
		// exactly this timeout when the toast is dismissed early.
		handler.postAtTime(new Runnable() {
			@Override
			public void run() {
				removeToast(toast);
			}
		}, toast, SystemClock.uptimeMillis() + toast.timeoutMillis);
	}

	public void removeToast(ActivityToast toast) {
		// A toast that is no longer queued was already removed, so a timeout that fires after a
		// manual dismiss does nothing.
		if (!queue.remove(toast)) {
			return;
		}
		// A toast still waiting behind the head is only dropped from the queue; nothing is
		// detached and no callback runs.
		if (toast.shown) {
			handler.removeCallbacksAndMessages(toast);
			toast.container.removeView(toast.rootView);
			toast.shown = false;
			if (toast.callback != null) {
				toast.callback.onDismiss(toast.rootView);
			}
		}
		showNext();
	}
}
