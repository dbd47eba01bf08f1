/*
 * Holds all the state of one clean as fields shared with its numbered listener classes and
 * CleanProgressHandler: the app list, the two counters, the percentage and the finished flag. The
 * listeners read these fields and call the package-level steps, so the overlay's whole lifecycle
 * runs through this object. close() is the single teardown for every exit, and the static cleaning
 * flag tells the rest of the app that a clean is running.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnovio.cleaner.clean.boost.security.optimizer.BoostResultActivity;
import com.melnovio.cleaner.clean.boost.security.optimizer.services.BoostAccessibilityService;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.MemoryUtils;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.apps.AppInfo;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.remoteconfig.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The cleaning overlay MainActivity.startBoost fills and adds to the window manager. $6 starts the
 * clean when the scale-in animation ends; $4 advances it on each app-killed broadcast; $2, $3 and
 * $5 stop it. At the end the result screen opens and the overlay closes.
 */
public final class ActivityVisibility {
	/** True from startBoost until the overlay closes. */
	public static boolean cleaning = false;

	public Activity activity;
	public Context context;
	/**
	 * Percentage from 0 to 100, computed by appDone and read by the progress handler.
	 */
	public float progress;
	/**
	 * Set by close() and by onCleanFinished. Every step checks it, so work queued before closing
	 * does nothing.
	 */
	public boolean finished;
	/**
	 * Holds AppInfo objects, which are cast when read.
	 */
	public List appsToKill = new ArrayList();
	/**
	 * Number of apps done so far, which is also the index of the next app in appsToKill.
	 */
	public int cleanedCount;
	/**
	 * Must not exceed appsToKill.size(), because the steps read the list at every cleanedCount
	 * below this value.
	 */
	public int totalCount;
	public int decimalTextSize;
	public WindowManager windowManager;
	public WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
	public View rootView;
	public ImageView turboBackground;
	public RelativeLayout mainLayout;
	public ImageView fireImage;
	public ImageView sprayImage;
	public ImageView cloud1;
	public ImageView cloud2;
	public ImageView cloud3;
	public ImageView cloud4;
	public ImageView cloud5;
	public ImageView cloud6;
	public ImageView cloud7;
	public ImageView cloud8;
	public CleanProgressView progressBackground;
	public RelativeLayout spaceshipLayout;
	public ImageView appIcon;
	public TextView boostingText;
	public BroadcastReceiver screenReceiver;
	public BroadcastReceiver appKilledReceiver;
	public BroadcastReceiver closeDialogsReceiver;

	/** Read by CleanProgressHandler message 1. */
	TextView progressText;
	CleanProgressView progressBar;
	/**
	 * Null until prepare(). The listeners use null to tell that the clean has not started.
	 */
	CleanProgressHandler handler;

	public static boolean isCleaningInProgress() {
		return cleaning;
	}

	public static boolean isBusy() {
		return cleaning;
	}

	/** Called when the result screen returns to MainActivity. */
	public static void reset() {
		// Clears only the static flag; no instance's fields are touched.
		cleaning = false;
	}

	/** Clears the per-clean state before a new clean is set up. */
	public final void resetState() {
		appsToKill.clear();
		cleanedCount = 0;
		totalCount = 0;
		progress = 0.0F;
		// handler is not cleared here, so an instance that has already started does not start
		// again through $6.
		finished = false;
	}

	/** Binds the progress views and handler; $6 calls it when the clean starts. */
	final void prepare() {
		// The application context outlives the activity. It is used for system services and for
		// starting activities with NEW_TASK.
		context = activity.getApplicationContext();
		progressText = boostingText;
		progressBar = progressBackground;
		// Creating the handler is what marks the clean as started for $4 and $6.
		handler = new CleanProgressHandler(this);
	}

	/** Shows the app about to be cleaned. */
	final void showApp(AppInfo info) {
		if (appIcon != null) {
			appIcon.setImageDrawable(info.getIcon(context));
		}
	}

	/** Counts one app done and posts the progress (message 1), or the end (message 3). */
	final void appDone() {
		cleanedCount++;
		// Floating-point percentage, e.g. 2 of 3 apps gives 66.67. An empty list counts as 100, so
		// the ring fills.
		progress = totalCount == 0 ? 100.0F : cleanedCount * 100.0F / totalCount;
		handler.sendEmptyMessage(1);
		if (cleanedCount >= totalCount) {
			// Sent right after the last progress message on the same handler, so the end is
			// handled after the ring shows 100.
			handler.sendEmptyMessage(3);
		}
	}

	/** Opens the system info page of the next app so the accessibility service force-stops it. */
	final void openNextAppInfo() {
		AppInfo info = (AppInfo) appsToKill.get(cleanedCount);
		showApp(info);
		// The pending action is set before startActivity, so it is already in place when the
		// settings page appears.
		BoostAccessibilityService.setPendingAction(1);
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.parse("package:" + info.packageName));
		// Needed because context is the application context, which has no task of its own.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** All apps are done: record memory after, open the result screen and close the overlay. */
	public static void onCleanFinished(ActivityVisibility av) {
		// Stops a second end, e.g. an end message arriving after close(), so the result screen
		// opens only once.
		if (av.finished) {
			return;
		}
		av.finished = true;
		// Read before close(), so the value shows memory right after the last app was handled.
		MemoryUtils.memAfter = MemoryUtils.getAvailableMemory(av.context);
		AnalyticsHelper.onEvent(av.context, "Clean_finished");
		Intent intent = new Intent(av.context, BoostResultActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		av.context.startActivity(intent);
		av.close();
	}

	/** Stops the clean and removes the overlay; safe to call more than once. */
	public final void close() {
		// Set first, so any step already queued on another path sees that the clean is over.
		finished = true;
		if (handler != null) {
			// Passing null removes every pending message and Runnable, including $6's next kill.
			handler.removeCallbacksAndMessages(null);
		}
		if (rootView != null && windowManager != null) {
			try {
				windowManager.removeView(rootView);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Set to null so a second close skips removeView.
		rootView = null;
		Context app = activity.getApplicationContext();
		screenReceiver = unregister(app, screenReceiver);
		appKilledReceiver = unregister(app, appKilledReceiver);
		closeDialogsReceiver = unregister(app, closeDialogsReceiver);
		cleaning = false;
		// Undoes the setPendingAction call from openNextAppInfo, including when the clean ends
		// early.
		BoostAccessibilityService.resetPendingAction();
	}

	private static BroadcastReceiver unregister(Context app, BroadcastReceiver receiver) {
		if (receiver != null) {
			try {
				app.unregisterReceiver(receiver);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		// Always returns null, so each caller clears its field in the same statement.
		return null;
	}
}
