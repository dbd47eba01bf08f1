// Stand-in for the Facebook Audience Network ad template type (not rebuilt).
package com.facebook.a.a;

public enum f_2 {
	NATIVE_UNKNOWN
}
