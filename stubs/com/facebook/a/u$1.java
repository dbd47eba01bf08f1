// Stand-in for the Facebook Audience Network native-ads manager's request callback (not rebuilt):
// fills the manager with its plain ads and tells its listener.
package com.facebook.a;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public final class u$1 {
	final u manager;

	/** The stand-in's ads have no media, so the cache flags change nothing. */
	public u$1(u manager, EnumSet<m> cacheFlags) {
		this.manager = manager;
	}

	/** The request came back: one ad per requested slot. */
	public void a() {
		List<k> ads = new ArrayList<k>();
		for (int n = 0; n < manager.d; n++) {
			k ad = new k(manager.b, manager.c);
			ad.markLoaded();
			ads.add(ad);
		}
		manager.e = ads;
		manager.f = 0;
		if (manager.g != null) {
			manager.g.b();
		}
	}
}
