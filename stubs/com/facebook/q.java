// Stand-in for the Facebook SDK initializer (not rebuilt): the stand-in ads need no set-up and no network.
package com.facebook;

import android.content.Context;

public final class q {
	public static void a(Context context) {
	}
}
