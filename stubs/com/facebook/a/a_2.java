// Stand-in for the Facebook Audience Network ad type (not rebuilt): what load callbacks are given.
package com.facebook.a;

public interface a_2 {
}
