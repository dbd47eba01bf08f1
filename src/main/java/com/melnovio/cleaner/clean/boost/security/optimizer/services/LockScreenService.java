/*
 * Keeps a receiver for power and screen events, registered in onCreate and unregistered in
 * onDestroy, so events arrive only while the service lives. START_STICKY asks the system to
 * restart it after it is killed. Plugging in both notifies an open lock screen and tries to open
 * one, while unplugging only notifies. Screen toggles reopen the locker only while charging, and
 * unlocking requests the notification ads.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;

import com.melnovio.cleaner.clean.boost.security.optimizer.ChargingLockActivity;
import com.melnovio.cleaner.clean.boost.security.optimizer.b.ActionTimePrefs;
import com.melnovio.cleaner.clean.boost.security.optimizer.b.BatteryTimeChecks;
import com.melnovio.cleaner.clean.boost.security.optimizer.b.SwitchPrefs;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.ad.FacebookAdManager;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.ad.sdk.AdInitializer;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.remoteconfig.AdPlacementIds;

/**
 * Started service that watches the charger and the screen. While charging with the locker on it
 * opens ChargingLockActivity, tells an open one of plug changes (charge handler message 1
 * charging, 2 not), and on unlock requests the notification ads whose switches are on.
 */
public class LockScreenService extends Service {
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
				tellLockScreen(1);
				openLocker(context);
			} else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
				tellLockScreen(2);
			} else if (Intent.ACTION_SCREEN_OFF.equals(action) || Intent.ACTION_SCREEN_ON.equals(action)) {
				// Keeps the locker up across screen toggles while charging; openLocker's checks
				// still decide whether it actually opens.
				if (BatteryTimeChecks.isCharging(context)) {
					openLocker(context);
				}
			} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
				requestNotifyAds(context.getApplicationContext());
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_POWER_CONNECTED);
		filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		registerReceiver(receiver, filter);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The intent is ignored; registration lives in onCreate, so repeated starts never register
		// the receiver twice.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	static void tellLockScreen(int what) {
		// Null when no lock screen has registered a handler, in which case the message is dropped.
		Handler handler = ChargingLockActivity.getChargeHandler();
		if (handler != null) {
			handler.sendEmptyMessage(what);
		}
	}

	static void openLocker(Context context) {
		// All three must hold: the locker is not switched off, the clean interval has elapsed, and
		// the activity asks for a refresh.
		if (!SwitchPrefs.isChargingLockerDisabled(context)
				&& BatteryTimeChecks.isCleanIntervalElapsed(context)
				&& ChargingLockActivity.shouldRefresh()) {
			Intent intent = new Intent(context, ChargingLockActivity.class);
			// NEW_TASK is needed because the context here is a receiver's or service's, not an
			// activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/**
	 * Pr1 feeds the boost notification (clean switch), P1 the ad notification (recommend switch).
	 * The code gives no gap between requests: each unlock asks again, and loadAd replaces the
	 * notification already posted.
	 */
	static void requestNotifyAds(Context context) {
		// The two switches are checked independently, and each records its load time before making
		// its request.
		if (SwitchPrefs.getNotifyCleanSwitch(context) == 1) {
			ActionTimePrefs.recordLoadNotifyCleanTime(context);
			FacebookAdManager.loadAd(AdInitializer.getAppContext(context), AdPlacementIds.getPr1Id(context));
		}
		if (SwitchPrefs.getRecommendSwitch(context) == 1) {
			ActionTimePrefs.recordLoadNotifyAdTime(context);
			FacebookAdManager.loadAd(AdInitializer.getAppContext(context), AdPlacementIds.getP1Id(context));
		}
	}
}
