// Stand-in for the AdMob banner view (not rebuilt): a FrameLayout that serves a plain ad named after
// its unit id, no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdView extends FrameLayout {
	private String adUnitId;
	private AdListener adListener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/**
	 * The size is dropped in this stub, while the real AdView sizes its banner from it.
	 */
	public void setAdSize(AdSize adSize) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/** Loads the ad; the listener set at that time hears of it on the main looper. */
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				removeAllViews();
				TextView text = new TextView(getContext());
				text.setText("Ad " + adUnitId);
				text.setGravity(Gravity.CENTER);
				addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				if (adListener != null) {
					adListener.a();
				}
			}
		});
	}
}
