/*
 * One kind code, DEFAULT, with the value 0.
 */
package com.talvizo;

/** Kinds of {@link ActivityToast}. */
public final class ToastType {
	public static final int DEFAULT = 0;
}
