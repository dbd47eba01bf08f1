/*
 * Gives a client in the same process a direct reference to the service, through which it sets
 * callback.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.services;

import android.os.Binder;

/**
 * The binder CleanningService hands to its clients; it gives them the service itself.
 */
public class ServiceBinder extends Binder {
	public CleanningService service;

	public ServiceBinder(CleanningService service) {
		this.service = service;
	}
}
