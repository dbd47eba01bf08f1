/*
 * A single callback that receives the view of the dismissed toast.
 */
package com.talvizo;

import android.view.View;

/** Listener told when a {@link WindowToast} is dismissed. */
public interface OnDismissListener {
	void onDismiss(View view);
}
