package com.talvizo;

import android.view.View;

/** Listener told when a {@link b_2} window toast is dismissed. */
public interface f {
	void a(View view);
}
