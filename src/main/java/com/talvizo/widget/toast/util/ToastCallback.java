/*
 * A single-method interface that receives the dismissed toast's view, so it can be given as a
 * lambda.
 */
package com.talvizo.widget.toast.util;

import android.view.View;

/** Told when a shown ActivityToast leaves the screen (timeout or dismiss). */
public interface ToastCallback {
	void onDismiss(View view);
}
