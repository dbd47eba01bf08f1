// Stand-in for the AdMob ad listener (not rebuilt): loaded a(), failed onAdFailedToLoad(code).
package com.google.android.gms.ads;

public abstract class AdListener {
	public void a() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
