// Stand-in for the Facebook Audience Network "ad choices" badge (not rebuilt): a plain empty image view.
package com.facebook.a;

import android.content.Context;
import android.widget.ImageView;

public final class b_2 extends ImageView {
	public b_2(Context context, k ad, boolean expandable) {
		super(context);
	}
}
