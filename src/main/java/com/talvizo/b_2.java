package com.talvizo;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.a.a.a.a.a_2;
import com.melnovio.cleaner.clean.boost.security.optimizer.R;

/**
 * A toast shown in its own window (layout supertoast). a() adds the window; after g_3 ms it is
 * removed and the listener j is told.
 */
public final class b_2 {
	public final Context a;
	/** Window animation style (see {@link d}). */
	public int b = android.R.style.Animation_Toast;
	/** Icon drawable resource and its position (see {@link e}). */
	public int h;
	public int f = e.a;
	/** Display time in ms. */
	public int g_3 = 2000;
	public a_2 i;
	public f j;
	public final TextView k;
	private final View view;
	private final WindowManager windowManager;

	public b_2(Context context, int style) {
		a = context;
		view = LayoutInflater.from(context).inflate(R.layout.supertoast, null);
		view.findViewById(R.id.root_layout).setBackgroundResource(style);
		k = (TextView) view.findViewById(R.id.message_textview);
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	public final void a() {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.format = PixelFormat.TRANSLUCENT;
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		// An activity's window manager gives an application window its token; other contexts need a toast window.
		params.type = a instanceof Activity ? WindowManager.LayoutParams.TYPE_APPLICATION
				: WindowManager.LayoutParams.TYPE_TOAST;
		params.windowAnimations = b;
		params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		params.y = (int) (64 * a.getResources().getDisplayMetrics().density);
		params.setTitle("Toast");
		windowManager.addView(view, params);
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				// The window is gone already if its activity was destroyed meanwhile.
				if (view.getParent() != null) {
					windowManager.removeView(view);
				}
				if (j != null) {
					j.a(view);
				}
			}
		}, g_3);
	}
}
