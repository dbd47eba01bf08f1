// Stand-in for the Facebook Audience Network native-ads-manager listener (not rebuilt): loaded b(), error b(c).
package com.facebook.a;

public interface v {
	void b();

	void b(c error);
}
