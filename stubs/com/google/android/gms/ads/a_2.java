// Stand-in for the AdMob listener adapter (not rebuilt): hands a failure to a(code).
package com.google.android.gms.ads;

public abstract class a_2 extends AdListener {
	public void a(int errorCode) {
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		a(errorCode);
	}
}
