// Stand-in for the AdMob ad request (not rebuilt): the stand-in banner needs nothing from it, no network.
package com.google.android.gms.ads;

public final class AdRequest {
	public static final class Builder {
		/** Adds a keyword (the stand-in ad does not target). */
		public Builder a(String keyword) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
