/*
 * Builds a toast view from the supertoast layout, gives its root a background drawable and exposes
 * its message TextView for the caller to fill. show() adds the view as an overlay window at the
 * bottom centre. It then posts a main-looper callback that, after duration ms, removes the window
 * and notifies dismissListener. animation is read when show() runs, and dismissListener only when
 * the delay ends, so each can be set up to that point.
 */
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

import com.talvizo.widget.toast.util.OnDismissWrapper;
import com.melnovio.cleaner.clean.boost.security.optimizer.R;

/**
 * A toast shown in its own window (layout supertoast). show() adds the window; after duration ms it
 * is removed and the dismiss listener is told.
 */
public final class WindowToast {
	public final Context context;
	/** Window animation style (see {@link ToastAnimation}). */
	public int animation = android.R.style.Animation_Toast;
	/** Icon drawable resource and its position (see {@link IconPosition}). */
	public int iconResource;
	public int iconPosition = IconPosition.LEFT;
	/** Display time in ms. */
	public int duration = 2000;
	public OnDismissWrapper dismissWrapper;
	public OnDismissListener dismissListener;
	/**
	 * Public so that callers set the message text directly before show().
	 */
	public final TextView textView;
	private final View view;
	private final WindowManager windowManager;

	/**
	 * style is a drawable resource id, such as ToastBackground.BLUE, that is applied to the
	 * root_layout view.
	 */
	public WindowToast(Context context, int style) {
		this.context = context;
		// Inflated with a null parent because the view becomes a window's root; its layout params
		// come from show().
		view = LayoutInflater.from(context).inflate(R.layout.supertoast, null);
		view.findViewById(R.id.root_layout).setBackgroundResource(style);
		textView = view.findViewById(R.id.message_textview);
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	public final void show() {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.format = PixelFormat.TRANSLUCENT;
		// The window neither takes focus nor receives touches, so input goes to whatever lies
		// under it, and the screen stays on while the window is visible.
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		// An activity's window manager gives an application window its token; other contexts need a toast window.
		params.type = context instanceof Activity ? WindowManager.LayoutParams.TYPE_APPLICATION
				: WindowManager.LayoutParams.TYPE_TOAST;
		params.windowAnimations = animation;
		params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		// With bottom gravity, y lifts the toast 64 dp above the bottom edge, e.g. 128 px at
		// density 2.
		params.y = (int) (64 * context.getResources().getDisplayMetrics().density);
		params.setTitle("Toast");
		// The window is attached at once; its removal is only scheduled afterwards.
		windowManager.addView(view, params);
		// A main-looper Handler, so the removal and the listener call run on the main thread.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				// The window is gone already if its activity was destroyed meanwhile.
				if (view.getParent() != null) {
					windowManager.removeView(view);
				}
				// The listener is told even when the window had already gone, and it receives the
				// same view that was added.
				if (dismissListener != null) {
					dismissListener.onDismiss(view);
				}
			}
		}, duration);
	}
}
