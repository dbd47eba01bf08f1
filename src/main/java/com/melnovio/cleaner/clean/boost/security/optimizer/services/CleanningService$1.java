/*
 * Runs off the main thread: reads the available memory, kills the background apps, and reads it
 * again. onPostExecute then runs on the main thread and hands the byte difference to the service's
 * callback.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.services;

import android.content.Context;
import android.os.AsyncTask;

import com.melnovio.cleaner.clean.boost.security.optimizer.utils.MemoryUtils;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.apps.AppListLoader;

/**
 * Kills the background apps and reports the available memory gained (bytes, never negative) to
 * the service's callback.
 */
public class CleanningService$1 extends AsyncTask<Void, Void, Long> {
	private final CleanningService service;

	public CleanningService$1(CleanningService service) {
		this.service = service;
	}

	@Override
	protected Long doInBackground(Void... params) {
		Context context = service.getApplicationContext();
		long before = MemoryUtils.getAvailableMemory(context);
		AppListLoader.killBackgroundApps(context);
		long after = MemoryUtils.getAvailableMemory(context);
		// Example: 800 MB available before and 750 MB after gives 0, not a negative 50 MB.
		return Math.max(0L, after - before);
	}

	@Override
	protected void onPostExecute(Long size) {
		// Read when the task finishes rather than when it starts, so a callback set or cleared
		// mid-run decides who hears; null drops the result.
		MemoryCallback callback = service.callback;
		if (callback != null) {
			callback.onSizeReported(size);
		}
	}
}
