/*
 * Waits 400 ms on its own thread, then sends message 4 to the main screen handler, so the message
 * arrives after the dial animation has started.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer;

final class MainActivity$11$1 implements Runnable {
	final MainActivity$11 owner;

	MainActivity$11$1(MainActivity$11 owner) {
		this.owner = owner;
	}

	public final void run() {
		try {
			Thread.sleep(400L);
			MainActivity.getMainHandler().sendEmptyMessage(4);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
