// Stand-in for the Facebook Audience Network media cache flags (not rebuilt): the stand-in's ads have no media to cache.
package com.facebook.a;

public enum m {
	NONE
}
