// Stand-in for the Facebook Audience Network native-ads manager (not rebuilt): loads d plain ads
// named after its placement, no network.
package com.facebook.a;

import android.content.Context;

import com.facebook.a.a.p;

import java.util.ArrayList;
import java.util.List;

public final class u {
	/** Ad size of native requests: none fixed. */
	public static final int a = 0;

	/** Context and placement id (b, c), number of ads to request (d). */
	public final Context b;
	public final String c;
	public int d = 1;
	/** The loaded ads and the index of the next one to show. */
	public List<k> e = new ArrayList<k>();
	public int f;
	/** Listener, current request, and whether automatic refresh is off. */
	public v g;
	public p h;
	public boolean i;

	public u(Context context, String placementId) {
		this.b = context;
		this.c = placementId;
	}
}
