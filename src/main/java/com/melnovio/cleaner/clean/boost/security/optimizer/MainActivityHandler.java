/*
 * Drives MainActivity's screens from messages keyed by what: 1 fills the app grid after the list
 * loads, 3 ends the loading animation, 2 switches to the result layout, 4 and 8 hand off to the
 * activity, 5 and 6 move the app counter up or down, and 7 shows an accessibility tip overlay.
 * Each case reads and writes the activity's public views and fields, so a message that arrives
 * after the activity has been collected does nothing. Case 1 also posts what 3 to
 * MainActivity.mainHandler.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.melnovio.cleaner.clean.boost.security.optimizer.b.AccessPrefs;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.ad.AdManager;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.ad.FacebookAdManager;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.ad.sdk.AdInitializer;
import com.melnovio.cleaner.clean.boost.security.optimizer.view.AccessibilityTipWindow;

import java.lang.ref.WeakReference;
import java.util.Timer;

final class MainActivityHandler extends Handler {

	/**
	 * Static, so the latest constructor call decides which activity every instance acts on.
	 */
	private static WeakReference activityRef;
	
	public MainActivityHandler(MainActivity activity) {
		activityRef = new WeakReference(activity);
	}

	public final void handleMessage(Message message) {
		super.handleMessage(message);
		MainActivity activity = (MainActivity) activityRef.get();
		if (activity != null) {
			switch (message.what) {
			case 1:
				activity.setupAppGrid();
				TextView appNumDescription = activity.findViewById(R.id.appNumDescription);
				// The count shown is the app list size; cases 5 and 6 later parse this same text,
				// so it must stay a plain integer.
				activity.appNumText.setText("" + activity.appList.size());
				appNumDescription.setVisibility(View.VISIBLE);
				appNumDescription.setText(R.string.activity_main_n_apps_slow_down_phone);
				appNumDescription.setTextColor(activity.getResources().getColor(R.color.font_color_app_num_desc));
				activity.appNumText.setVisibility(View.VISIBLE);
				appNumDescription.setVisibility(View.VISIBLE);
				activity.oneTapText.setText(R.string.one_tap_boost);
				MainActivity.mainHandler.sendEmptyMessage(3);
				// 给负载的时间打点
				SharedPreferences sharedPreferences = activity.getApplicationContext().getSharedPreferences("event_time", 0);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putLong("load_time", System.currentTimeMillis());
				editor.commit();

				FacebookAdManager.refreshBoostAd(AdInitializer.getAppContext(activity.getApplicationContext()));
				AdManager.preloadAd(activity.getApplicationContext(), "r", null);

				activity.calculateBoostPercent();

				break;
			case 2:
				activity.hideBoostViews();
				activity.appListContainer.setVisibility(View.GONE);
				activity.cleanResultLayout.setVisibility(View.VISIBLE);
				// Replaces the button's click listener, so from now on a tap logs an event and
				// finishes the activity.
				activity.boostButton.setOnClickListener(new BoostOkListener(this, activity));
				activity.oneTapText.setText(R.string.boosted);
				activity.showBoostReady(false);
				break;
			case 3:
				activity.rocketIcon.setVisibility(View.GONE);
				activity.rocketIcon.clearAnimation();
				activity.loadingBg.setVisibility(View.GONE);
				activity.showBoostReady(true);
				break;
			case 4:
				activity.showWhiteListTip();
				break;
			case 5:
				String ct;
				ct = activity.appNumText.getText().toString();
				try {
					// If the text is not an integer, parsing throws, the exception is printed and
					// the count stays as it was.
					int ct1 = Integer.parseInt(ct);
					ct1 = ct1 + 1;
					activity.appNumText.setText(String.valueOf(ct1));
					// Example: restoring one app while the count reads 0 gives 1, and only this
					// step from zero to one calls updateProgress(90, progressPercent).
					if (ct1 == 1) {
						activity.updateProgress(90, activity.progressPercent);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 6:
				String ct2;
				ct2 = activity.appNumText.getText().toString();
				try {
					int ct3 = Integer.parseInt(ct2);
					ct3 = ct3 - 1;
					// The count never goes below 0. Ignoring the last app, from 1 to 0, calls
					// updateProgress with progressPercent first and 90 second, the reverse of case
					// 5.
					if (ct3 < 0) {
						ct3 = 0;
					}
					if (ct3 == 0) {
						activity.updateProgress(activity.progressPercent, 90);
					}
					activity.appNumText.setText(String.valueOf(ct3));
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 7:
				// Show the accessibility tip as an overlay at the bottom of the screen
				activity.accessTipWindow = new AccessibilityTipWindow();
				AccessibilityTipWindow tipWindow = activity.accessTipWindow;
				// The window manager lookup and the receiver registration use the application
				// context; only the inflation uses the activity.
				tipWindow.context = activity.getApplicationContext();
				tipWindow.windowManager = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
				tipWindow.tipView = LayoutInflater.from(activity).inflate(R.layout.view_open_accessible_tip, null);
				WindowManager.LayoutParams params = new WindowManager.LayoutParams();
				params.type = 2005;
				params.flags = 262184;
				params.format = -2;
				params.width = -1;
				params.height = -2;
				params.gravity = 80;
				params.screenOrientation = 1;
				params.windowAnimations = R.style.open_accessibility_tips_anim;
				tipWindow.tipView.findViewById(R.id.close).setOnClickListener(new AccessibilityTipWindow.CloseClickListener(tipWindow));
				tipWindow.windowManager.addView(tipWindow.tipView, params);
				// The receiver and the timer are kept on the tip window, the same object passed to
				// each of its helper classes.
				tipWindow.callReceiver = new AccessibilityTipWindow.CallStateReceiver(tipWindow);
				IntentFilter filter = new IntentFilter();
				filter.addAction("android.intent.action.PHONE_STATE");
				filter.addAction("android.intent.action.NEW_OUTGOING_CALL");
				tipWindow.context.registerReceiver(tipWindow.callReceiver, filter);
				tipWindow.timer = new Timer();
				// The timer runs DismissTask once, 10000 ms later, on the Timer's own background
				// thread rather than on this handler's thread.
				tipWindow.timer.schedule(new AccessibilityTipWindow.DismissTask(tipWindow), 10000L);
				// Counts this opening of the accessibility settings until the count has been reported.
				if (!AccessPrefs.isSentToUmeng(activity)) {
					AccessPrefs.incrementAccessSettingCount(activity);
				}
				break;
			case 8:
				activity.startBoostFromTip();
				break;
			default:
				break;
			}
		}
	}
}
