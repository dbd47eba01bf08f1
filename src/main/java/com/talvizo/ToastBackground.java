/*
 * Holds drawable resource ids that are passed as the style argument of WindowToast's constructor.
 */
package com.talvizo;

import com.melnovio.cleaner.clean.boost.security.optimizer.R;

/** Looks of a {@link WindowToast} (its background drawable). */
public final class ToastBackground {
	public static final int BLUE = R.drawable.background_kitkat_blue;
}
