// Stand-in for the Facebook Audience Network native ad (not rebuilt): serves a plain ad named after
// its placement, no network.
package com.facebook.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

public final class k implements a_2 {
	/** Load and click listener (a), impression listener (b). */
	public d a;
	public g b;

	private final String placementId;
	private boolean loaded;
	private View registered;

	public k(Context context, String placementId) {
		this.placementId = placementId;
	}

	/** A copy of a loaded ad, for showing it again. */
	public k(k ad) {
		this.placementId = ad.placementId;
		this.loaded = ad.loaded;
	}

	/** Loads the ad; the listener hears of it on the main looper. */
	public void a() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loaded = true;
				if (a != null) {
					a.a(k.this);
				}
			}
		});
	}

	void markLoaded() {
		loaded = true;
	}

	/** Destroys the ad. */
	public void b() {
		loaded = false;
		a = null;
		b = null;
	}

	public boolean c() {
		return loaded;
	}

	/** Icon and cover images. */
	public l d() {
		return new l("", 0, 0);
	}

	public l e() {
		return new l("", 0, 0);
	}

	/** Title, body, call to action. */
	public String f() {
		return "Ad " + placementId;
	}

	public String g() {
		return "Placement " + placementId;
	}

	public String h() {
		return "Open";
	}

	/** Shows the ad in the view: a click on it goes to the listener, and the showing counts as an impression. */
	public void a(View view) {
		j();
		registered = view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (a != null) {
					a.a();
				}
			}
		});
		if (b != null) {
			b.a();
		}
	}

	/** Undoes a(View). */
	public void j() {
		if (registered != null) {
			registered.setOnClickListener(null);
			registered.setClickable(false);
			registered = null;
		}
	}

	/** Puts an ad image into the view: the stand-in's images have no url, so the view keeps its own picture. */
	public static void a(l image, ImageView view) {
	}
}
