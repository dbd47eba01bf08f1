/*
 * Plain int constants for the four sides an icon can take.
 */
package com.talvizo;

/** Where a {@link WindowToast}'s icon sits beside its text. */
public final class IconPosition {
	public static final int LEFT = 1;
	public static final int RIGHT = 2;
	public static final int TOP = 3;
	public static final int BOTTOM = 4;
}
