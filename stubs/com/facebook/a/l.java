// Stand-in for the Facebook Audience Network ad image (not rebuilt): url a, height b, width c.
package com.facebook.a;

public final class l {
	public final String a;
	public final int b;
	public final int c;

	public l(String url, int height, int width) {
		this.a = url;
		this.b = height;
		this.c = width;
	}
}
