/*
 * Does no cleaning itself: each bind gets a new ServiceBinder, and clients use it to reach this
 * instance and set callback.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Bound by the quick boost screens. They set callback, then run CleanningService$1, which reports
 * the freed size to it.
 */
public class CleanningService extends Service {
	public MemoryCallback callback;

	@Override
	public IBinder onBind(Intent intent) {
		return new ServiceBinder(this);
	}
}
