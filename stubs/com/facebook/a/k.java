// Stand-in for the Facebook Audience Network native ad (not rebuilt): serves a plain ad named after
// its placement, no network; its icon and cover are plain pictures it writes to the app's cache
// and hands out as file urls.
package com.facebook.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class k implements a_2 {
	/** Load and click listener (a), impression listener (b). */
	public d a;
	public g b;

	private final Context context;
	private final String placementId;
	private boolean loaded;
	private View registered;

	public k(Context context, String placementId) {
		this.context = context;
		this.placementId = placementId;
	}

	/** A copy of a loaded ad, for showing it again. */
	public k(k ad) {
		this.context = ad.context;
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
		return image("icon", 96, 96);
	}

	public l e() {
		return image("cover", 314, 600);
	}

	private l image(String kind, int height, int width) {
		File file = new File(context.getCacheDir(), "ad_" + placementId + "_" + kind + ".png");
		if (!file.exists()) {
			Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			picture.eraseColor(0xff000000 | placementId.hashCode());
			try (FileOutputStream out = new FileOutputStream(file)) {
				picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (IOException e) {
				return new l("", 0, 0);
			}
		}
		return new l(Uri.fromFile(file).toString(), height, width);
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

	/** Puts an ad image into the view; one without a url leaves the view's own picture. */
	public static void a(l image, ImageView view) {
		if (image != null && image.a.startsWith("file:")) {
			view.setImageBitmap(BitmapFactory.decodeFile(Uri.parse(image.a).getPath()));
		}
	}
}
