package com.talvizo;

/** Where a {@link b_2} toast's icon sits beside its text. */
public final class e {
	public static final int a = 1; // left
	public static final int b = 2; // right
	public static final int c = 3; // top
	public static final int d = 4; // bottom
}
