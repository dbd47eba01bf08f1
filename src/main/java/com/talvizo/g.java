package com.talvizo;

import com.melnovio.cleaner.clean.boost.security.optimizer.R;

/** Looks of a {@link b_2} window toast (its background drawable). */
public final class g {
	public static final int a = R.drawable.background_kitkat_blue;
}
