package com.talvizo;

/** Show/hide animations of a {@link b_2} window toast (window animation styles). */
public final class d {
	/** Scale and fade in/out. */
	public static final int b = android.R.style.Animation_Dialog;
}
