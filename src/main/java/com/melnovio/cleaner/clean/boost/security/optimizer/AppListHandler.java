/*
 * Marks apps in MainActivity's grid as ignored or restored from a message whose obj is a list of
 * package names: what 1 dims each matching visible item and swaps its memory text for an ignored
 * label, and what 2 undoes that. Each item that actually changes posts what 6 or 5 to
 * MainActivity's main handler so the shown app count can follow. Messages with a null obj or any
 * other what are dropped.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

final class AppListHandler extends Handler {

	/**
	 * Static, so every instance acts on the activity given to the most recent constructor; being
	 * weak, it does not keep that activity alive.
	 */
	private static WeakReference activityRef;

	public AppListHandler(MainActivity activity) {
		activityRef = new WeakReference(activity);
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (msg.obj != null) {
			switch (msg.what) {
			case 1:
				applyIgnoreState(1, (List) msg.obj);
				break;
			case 2:
				applyIgnoreState(2, (List) msg.obj);
				break;
			default:
				break;
			}
		}

	}

	private static void applyIgnoreState(int ignoreState, List list) {
		MainActivity activity = (MainActivity) activityRef.get();
		if (activity == null || activity.appListContainer == null
				|| activity.appListContainer.getVisibility() == View.GONE
				|| activity.appGrid == null || list == null) {
			return;
		}

		Iterator iterator = list.iterator();
		GridView appGrid = activity.appGrid;
		while (iterator.hasNext()) {
			String pkgName = (String) iterator.next();
			// Only the grid's current child views are searched, so a package whose item is not
			// laid out right now is skipped.
			for (int index = 0; index < appGrid.getChildCount(); index++) {
				View appItemView = appGrid.getChildAt(index);
				TextView appPackageName = appItemView
						.findViewById(R.id.appPackageName);

				if (pkgName.equals(appPackageName.getText())) {
					TextView appName = appItemView
							.findViewById(R.id.appName);
					TextView appMemory = appItemView
							.findViewById(R.id.appMemory);
					TextView appNameBack = appItemView
							.findViewById(R.id.appNameBack);
					ImageView appIcon = appItemView
							.findViewById(R.id.appIcon);
					if (ignoreState == 1) {
						// The icon alpha doubles as the ignore state, 1 for active and 0.3 for
						// ignored, so repeating a request for an already ignored app changes
						// nothing and sends no second count message.
						if (ViewHelper.getAlpha(appIcon) == 1) { // not ignored
							ViewHelper.setAlpha(appIcon, 0.3f);
							appName.setTextColor(activity.getResources()
									.getColor(R.color.font_color_app_memory));
							// The memory text is parked in appNameBack so that a later what 2 can
							// put it back.
							appNameBack.setText(appMemory.getText());
							appMemory
									.setText(R.string.activity_main_has_ignore);

							if (MainActivity.getMainHandler() != null) {
								MainActivity.getMainHandler()
										.sendEmptyMessage(6);
							}

						}
					} else {
						if (ViewHelper.getAlpha(appIcon) == 0.3f) {
							ViewHelper.setAlpha(appIcon, 1f);
							appName.setTextColor(activity.getResources()
									.getColor(R.color.font_color_app_name));
							appMemory.setTextColor(activity.getResources()
									.getColor(R.color.font_color_app_memory));
							appMemory.setText(appNameBack.getText());

							if (MainActivity.getMainHandler() != null) {
								MainActivity.getMainHandler()
										.sendEmptyMessage(5);
							}
						}
					}
				}
			}
		}
	}
}
