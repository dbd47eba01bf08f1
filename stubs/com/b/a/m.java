// Stand-in for the obfuscated animation library's update listener (not rebuilt): told of each new value of a k.
package com.b.a;

public interface m {
	void a(k animation);
}
