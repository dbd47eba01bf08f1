// Stand-in for the Facebook Audience Network ad request (not rebuilt): answers on the main looper, no network.
package com.facebook.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class p {
	/** Whether the request may refresh, its handler, and the runnable that answers it. */
	public boolean b = true;
	public final Handler c = new Handler(Looper.getMainLooper());
	public final Runnable d = new Runnable() {
		@Override
		public void run() {
			if (e_3 != null) {
				e_3.a();
			}
		}
	};
	/** Told when the request comes back. */
	public com.facebook.a.u$1 e_3;

	/** The stand-in's answer does not depend on what is asked: the callback builds the ads. */
	public p(Context context, String placementId, f_2 type, int size, int count) {
	}

	/** Starts the request. */
	public void a() {
		c.post(d);
	}
}
