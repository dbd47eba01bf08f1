/*
 * Int codes that choose an ActivityToast's layout; only the values live here.
 */
package com.talvizo;

/** Layout styles of an {@link ActivityToast}. */
public final class ToastStyle {
	/** Plain message (layout supertoast). */
	public static final int STANDARD = 0;
	/** Message with a button that dismisses the toast (layout superactivitytoast_button). */
	public static final int BUTTON = 1;
	/** The button layout without the button wired. */
	public static final int BUTTON_LAYOUT = 2;
	public static final int BUTTON_LAYOUT_ALT = 3;
}
