// Stand-in for the Tapjoy connect listener (not rebuilt): told whether Tapjoy.connect succeeded.
package com.tapjoy;

public interface TJConnectListener {
	void onConnectSuccess();

	void onConnectFailure();
}
