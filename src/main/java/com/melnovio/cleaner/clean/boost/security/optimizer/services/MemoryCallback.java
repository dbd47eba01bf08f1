/*
 * Implemented by screens bound to CleanningService; the value arrives on the main thread and is
 * never negative.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.services;

/**
 * Receives the number of bytes a quick clean freed.
 */
public interface MemoryCallback {
	void onSizeReported(long size);
}
