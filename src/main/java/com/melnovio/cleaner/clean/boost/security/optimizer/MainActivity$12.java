/*
 * Handles taps on an app tile in the home grid and toggles whether that app is kept out of the
 * clean. Adding dims the tile, saves the package into the white list and flies a copy of the icon
 * to the white list button, with MainActivity$3 removing the copy. Removing undoes the tile
 * changes and deletes the package from the list. Each path logs an analytics event and sends a
 * message to the main handler: 6 after adding and 5 after removing.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.melnovio.cleaner.clean.boost.security.optimizer.b.WhiteListPrefs;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.remoteconfig.AnalyticsHelper;

final class MainActivity$12 implements AdapterView.OnItemClickListener {
	final MainActivity activity;

	MainActivity$12(MainActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView parent, View item, int position, long id) {
		ImageView icon = item.findViewById(R.id.appIcon);
		TextView memoryText = item.findViewById(R.id.appMemory);
		TextView packageNameText = item.findViewById(R.id.appPackageName);
		TextView memoryBackup = item.findViewById(R.id.appNameBack);
		String packageName = packageNameText.getText().toString();
		// Icon alpha doubles as the ignored flag: 1.0 means the app will be cleaned and 0.3 means
		// it is ignored. startBoost looks for exactly 0.3.
		if (ViewHelper.getAlpha(icon) == 1.0F) {
			ViewHelper.setAlpha(icon, 0.3F);
			((TextView)item.findViewById(R.id.appName))
					.setTextColor(activity.getResources()
							.getColor(R.color.font_color_app_memory));
			// The memory text is kept in a hidden view so the remove branch can restore it after
			// the label is replaced.
			memoryBackup.setText(memoryText.getText().toString());
			memoryText.setText(R.string.activity_main_has_ignore);
			Context context = activity;
			String packages = packageName;
			// An empty or null package skips the merge and is passed to saveWhiteList unchanged.
			if (packageName != null
					&& !"".equals(packageName)) {
				SharedPreferences prefs = context
						.getSharedPreferences("white_list",
								0);
				String last = prefs.getString(
						"white_pacakges", "");
				// The stored list is semicolon separated: stored "a.b" plus a tap on "c.d" saves
				// "a.b;c.d". If nothing is stored, only the new package is saved.
				if (!"".equals(last)) {
					packages = (new StringBuilder())
							.append(last).append(";")
							.append(packageName)
							.toString();
				}
			}

			WhiteListPrefs.saveWhiteList(context, packages);

			// Fly a copy of the icon towards the white list button.
			MainActivity owner = activity;
			ImageView startIcon = item
					.findViewById(R.id.appIcon);
			View target = activity
					.findViewById(R.id.whileListImg);
			// With no main layout there is no flight animation, but the white list is still saved.
			if (owner.mainLayout != null) {
				// Removes any copy still flying from an earlier tap before creating a new one, so
				// at most one copy is on screen.
				owner.mainLayout.removeView(owner.flyingIcon);
				owner.flyingIcon = new ImageView(owner);
				int[] startLocation = new int[2];
				startIcon.getLocationInWindow(startLocation);
				int[] targetLocation = new int[2];
				target.getLocationInWindow(targetLocation);
				int width = startIcon.getWidth();
				int height = startIcon.getHeight();
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
				params.leftMargin = startLocation[0];
				// The copy starts at the icon's window position, raised by half its height.
				params.topMargin = startLocation[1] - height / 2;
				owner.flyingIcon.setImageDrawable(startIcon.getDrawable());
				owner.mainLayout.addView(owner.flyingIcon, params);
				// The move is twice the window-coordinate gap. For example, a start x of 100 and a
				// target x of 300 gives a move of 400 px.
				TranslateAnimation translate = new TranslateAnimation(0.0F,
						(targetLocation[0] - startLocation[0]) * 2, 0.0F,
						(targetLocation[1] - startLocation[1]) * 2);
				translate.setDuration(600L);
				ScaleAnimation scale = new ScaleAnimation(1.0F, 0.5F, 1.0F, 0.5F);
				scale.setDuration(600L);
				// The shared decelerate interpolator drives both 600 ms parts, so the move and the
				// halving of size run together.
				AnimationSet set = new AnimationSet(true);
				set.setInterpolator(new DecelerateInterpolator(2.0F));
				set.addAnimation(translate);
				set.addAnimation(scale);
				set.setAnimationListener(new MainActivity$3(owner));
				owner.flyingIcon.startAnimation(set);
			}
			AnalyticsHelper.onEvent(activity,
					"Main_event_itemClicked_addWhite");
			MainActivity.getMainHandler().sendEmptyMessage(6);
		} else {
			ViewHelper.setAlpha(icon, 1.0F);
			((TextView)item.findViewById(R.id.appName))
					.setTextColor(activity.getResources()
							.getColor(R.color.font_color_app_name));
			memoryText
					.setTextColor(activity.getResources()
							.getColor(R.color.font_color_app_memory));
			// Puts back the memory text that the add branch saved in memoryBackup.
			memoryText.setText(memoryBackup.getText());
			WhiteListPrefs.removeFromWhiteList(activity,
					packageName);
			AnalyticsHelper.onEvent(activity,
					"Main_event_itemClicked_removeWhite");
			MainActivity.getMainHandler().sendEmptyMessage(5);
		}

	}
}
