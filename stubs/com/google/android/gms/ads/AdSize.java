// Stand-in for the AdMob ad size (not rebuilt): the stand-in banner sizes itself to its content.
package com.google.android.gms.ads;

public final class AdSize {
	/** The size the app's banners ask for. */
	public static final AdSize e = new AdSize();

	private AdSize() {
	}
}
