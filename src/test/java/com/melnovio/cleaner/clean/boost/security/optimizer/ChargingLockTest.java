/*
 * Robolectric tests drive the charging lock screen from the charger's broadcasts to its dismissal.
 * setUp leaves a sticky battery broadcast at 64 % on AC and records a first launch, so the
 * locker's wait has a start. plugIn starts LockScreenService, sends a power-connected broadcast
 * and builds the activity from the intent the service started. Later battery broadcasts, touches
 * and menu clicks reach that open activity, and its views are read back by id. The controller is
 * kept in a field so that tearDown can close the screen after each test.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.melnovio.cleaner.clean.boost.security.optimizer.b.ActionTimePrefs;
import com.melnovio.cleaner.clean.boost.security.optimizer.b.SwitchPrefs;
import com.melnovio.cleaner.clean.boost.security.optimizer.services.LockScreenService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The PostedBroadcasts shadow from AppLauncher applies to every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.PostedBroadcasts.class)
public class ChargingLockTest {

	private Application app;
	/**
	 * This stays null until plugIn runs, so tearDown skips tests that never open the screen, such
	 * as lockerStaysShutWhenOffOrNotCharging.
	 */
	private ActivityController<ChargingLockActivity> opened;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		AppLauncher.giveHost(app);
		// Because the broadcast is sticky, any later registration for ACTION_BATTERY_CHANGED gets
		// this 64 % charging state back at once.
		battery(64, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC);
		// MainActivity records the first launch; the locker waits the configured term after it.
		ActionTimePrefs.recordFirstLaunch(app);
	}

	/** The lock screen keeps its state in statics: leave it closed for the next test. */
	@After
	public void tearDown() {
		if (opened != null) {
			opened.pause().stop().destroy();
		}
	}

	/**
	 * EXTRA_SCALE is fixed at 100, so level is the percent shown. Each sticky send replaces the
	 * one before, and the idle lets main-thread receivers react before the caller asserts.
	 */
	private void battery(int level, int status, int plugged) {
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
		battery.putExtra(BatteryManager.EXTRA_LEVEL, level);
		battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
		battery.putExtra(BatteryManager.EXTRA_STATUS, status);
		battery.putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
		app.sendStickyBroadcast(battery);
		idle();
	}

	private static void idle() {
		// On the paused main looper this moves the clock 500 ms forward and runs every task due
		// within that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** The service hears the charger and opens the lock screen. */
	private ChargingLockActivity plugIn() {
		// The service is created and started before the charger broadcast, so it is running to
		// hear it.
		Robolectric.buildService(LockScreenService.class).create().startCommand(0, 1);
		app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
		idle();
		// This takes the queued intent off the list. It returns null when the service started
		// nothing, which the next assert reports.
		Intent open = shadowOf(app).getNextStartedActivity();
		assertNotNull("lock screen opened", open);
		assertEquals(ChargingLockActivity.class.getName(), open.getComponent().getClassName());
		// Building from the service's own intent gives the activity that intent's extras. setup
		// runs it through create, start, resume and visible.
		opened = Robolectric.buildActivity(ChargingLockActivity.class, open).setup();
		idle();
		return opened.get();
	}

	private static String text(ChargingLockActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static boolean shown(ChargingLockActivity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void chargingOpensLockScreenThatFollowsTheBattery() {
		ChargingLockActivity lock = plugIn();
		Date now = new Date();
		assertEquals(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(now), text(lock, R.id.time));
		assertEquals(new SimpleDateFormat("EEEE", Locale.getDefault()).format(now) + "  "
				+ new SimpleDateFormat("MM/dd", Locale.getDefault()).format(now), text(lock, R.id.date));
		assertEquals("64%", text(lock, R.id.batteryTxt));
		assertTrue(shown(lock, R.id.charging_text));
		// 61 to 80: four segments, the fourth glowing.
		assertTrue(shown(lock, R.id.battery_glow_4));
		assertFalse(shown(lock, R.id.battery_glow_5));
		assertNotNull(lock.findViewById(R.id.battery_glow_4).getAnimation());
		// The third segment has no animation attached, unlike the glowing fourth.
		assertNull(lock.findViewById(R.id.battery_glow_3).getAnimation());

		// A full status swaps the charging text for the charge-complete text.
		battery(100, BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_PLUGGED_AC);
		assertEquals("100%", text(lock, R.id.batteryTxt));
		assertTrue(shown(lock, R.id.charge_complete_text));
		assertFalse(shown(lock, R.id.charging_text));

		// The level drops back to 90 while charging, so the disconnect starts from a charging
		// state and not a full one.
		battery(90, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC);
		// Unplugging: the service tells the open lock screen through its charge handler.
		app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
		idle();
		assertTrue(shown(lock, R.id.charge_disconnected_text));
		assertFalse(shown(lock, R.id.charging_text));
	}

	/** Drags the slide layout right by dx and lets the host run and draw the window. */
	private static void slide(ChargingLockActivity lock, int dx) {
		View slide = lock.findViewById(R.id.silding_layout);
		long t = SystemClock.uptimeMillis();
		// The drag runs along y = 300 from x = 10 to x = 10 + dx, at 0, 50 and 100 ms. With dx =
		// 200 it ends at x = 210.
		slide.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
		slide.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10 + dx, 300, 0));
		slide.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10 + dx, 300, 0));
		// One second of looper time lets a snap-back or dismiss finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View decor = lock.getWindow().getDecorView();
		// The decor view is drawn into an offscreen bitmap, so anything the views advance while
		// drawing gets to run.
		decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void slideRightDismissesAndAShortSlideSnapsBack() {
		ChargingLockActivity lock = plugIn();
		// A 15 px drag is too short: the screen stays open and the layout scrolls back to 0.
		slide(lock, 15);
		assertFalse(lock.isFinishing());
		assertEquals(0, lock.findViewById(R.id.silding_layout).getScrollX());
		slide(lock, 200);
		assertTrue(lock.isFinishing());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-mdpi")
	public void menuDisablesLockerOrRemovesAds() {
		// The qualifiers give a 360 x 640 dp screen at mdpi, so one dp is one pixel in the
		// positions below.
		ChargingLockActivity lock = plugIn();
		assertTrue("native ad in the slot", shown(lock, R.id.ad_container));
		assertEquals("Ad B1_placement", text(lock, R.id.ad_title));
		// On a 360 x 640 screen the whole ad shows above the slide hint.
		int[] at = new int[2];
		// getLocationInWindow writes x and y into at. The array is reused for each view, and only
		// y is read.
		lock.findViewById(R.id.slide_to_unlock_hint).getLocationInWindow(at);
		int hintTop = at[1];
		for (int id : new int[] {R.id.ad_banner, R.id.ad_title, R.id.ad_description, R.id.ad_install}) {
			View v = lock.findViewById(id);
			v.getLocationInWindow(at);
			// Each ad view must have a drawn height, and its bottom must sit at or above the
			// hint's top.
			assertTrue(v.getHeight() > 0 && at[1] + v.getHeight() <= hintTop);
		}

		lock.findViewById(R.id.settings).performClick();
		// The row at position 1 removes the ads. It hides both the native slot and the banner and
		// shows a toast.
		lock.popupMenu.listView.performItemClick(null, 1, 1);
		idle();
		assertFalse(shown(lock, R.id.ad_container));
		assertFalse(shown(lock, R.id.fl_admob_banner));
		assertEquals("Ads removed for 1 days", ShadowToast.getTextOfLatestToast());

		lock.findViewById(R.id.settings).performClick();
		// The row at position 0 turns the locker off in SwitchPrefs and closes the screen.
		lock.popupMenu.listView.performItemClick(null, 0, 0);
		assertTrue(SwitchPrefs.isChargingLockerDisabled(app));
		assertTrue(lock.isFinishing());
	}

	@Test
	public void lockerStaysShutWhenOffOrNotCharging() {
		// The service is only created here; startCommand is not called.
		Robolectric.buildService(LockScreenService.class).create();
		// With the locker switched off, the charger broadcast starts no activity.
		SwitchPrefs.setChargingLockerDisabled(app, true);
		app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
		idle();
		assertNull(shadowOf(app).getNextStartedActivity());

		SwitchPrefs.setChargingLockerDisabled(app, false);
		// Plugged 0 with a discharging status means screen-on finds no charger, so again nothing
		// opens.
		battery(64, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		idle();
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
