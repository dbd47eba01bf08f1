// Stand-in for the Facebook Audience Network impression listener (not rebuilt): a() when the ad is shown.
package com.facebook.a;

public interface g {
	void a();
}
