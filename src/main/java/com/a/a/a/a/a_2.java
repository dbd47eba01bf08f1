package com.a.a.a.a;

import com.talvizo.f;

/** Pairs a tag with the listener a {@link com.talvizo.b_2} toast calls when dismissed. */
public final class a_2 {
	public final String b;
	public final f a;

	public a_2(String tag, f listener) {
		b = tag;
		a = listener;
	}
}
