/*
 * An immutable pair of a string tag and a dismiss listener, both stored as given.
 */
package com.talvizo.widget.toast.util;

import com.talvizo.OnDismissListener;

/** Pairs a tag with the listener a {@link com.talvizo.WindowToast} calls when dismissed. */
public final class OnDismissWrapper {
	public final String tag;
	public final OnDismissListener listener;

	public OnDismissWrapper(String tag, OnDismissListener listener) {
		this.tag = tag;
		this.listener = listener;
	}
}
