package com.talvizo;

/** Show/hide animations of a {@link WindowToast} (window animation styles). */
public final class ToastAnimation {
	/** Scale and fade in/out. */
	public static final int SCALE = android.R.style.Animation_Dialog;
}
