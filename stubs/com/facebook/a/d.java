// Stand-in for the Facebook Audience Network ad listener (not rebuilt): error a(c), loaded a(a_2), clicked a().
package com.facebook.a;

public interface d {
	void a(c error);

	void a(a_2 ad);

	void a();
}
