// Stand-in for the Tapjoy SDK (not rebuilt): connecting needs no network and always succeeds, on the main looper.
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;

public final class Tapjoy {
	/**
	 * Unlike the real Tapjoy.connect, this ignores the SDK key and flags.
	 */
	public static void connect(Context context, String sdkKey, Hashtable<String, Object> flags, final TJConnectListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onConnectSuccess();
				}
			}
		});
	}
}
