/*
 * Tests cover what happens when the user unlocks: notification 1 reports apps slowing the phone,
 * and notification 2 shows a cached ad, chosen by the notify-clean and recommend switches. setUp
 * clears the static ad context, releases every loaded ad and creates LockScreenService, so that no
 * ad or context carries over from an earlier test. unlockAndWaitFor polls for a notification,
 * mixing looper time with real sleeps. tap fires the notification's PendingIntent and builds the
 * activity it started, whose views are then checked.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnovio.cleaner.clean.boost.security.optimizer.b.SwitchPrefs;
import com.melnovio.cleaner.clean.boost.security.optimizer.services.LockScreenService;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.ad.FacebookAdManager;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.ad.sdk.AdInitializer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ProcessMemory.class)
public class NotificationsTest {
	private Application app;
	private NotificationManager nm;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Each test is a fresh process: the ad context is made again around this application.
		ReflectionHelpers.setStaticField(AdInitializer.class, "appContext", null);
		AppLauncher.giveHost(app);
		nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Robolectric.buildService(LockScreenService.class).create();
		// This empties loadedAds, which noSwitchNoNotificationAndNoAdShowsTheGiftBanner expects to
		// stay empty.
		FacebookAdManager.releaseAll();
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The user unlocks; the ad is loaded and the notification posted on worker threads. */
	private Notification unlockAndWaitFor(int id) throws InterruptedException {
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		// It polls up to 100 rounds of 100 ms looper time plus a 50 ms real sleep. It returns null
		// if nothing was posted, which callers assert against.
		for (int i = 0; i < 100 && shadowOf(nm).getNotification(id) == null; i++) {
			idle(100);
			Thread.sleep(50);
		}
		return shadowOf(nm).getNotification(id);
	}

	/** Taps the notification and opens the screen it starts. */
	private <T extends Activity> ActivityController<T> tap(Notification n, Class<T> screen) throws Exception {
		// Sending the PendingIntent records the start, which getNextStartedActivity then returns.
		n.contentIntent.send();
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(screen.getName(), open.getComponent().getClassName());
		ActivityController<T> c = Robolectric.buildActivity(screen, open).setup();
		idle(100);
		return c;
	}

	private static boolean adThreadRuns() {
		// This checks every live thread's stack for a frame whose class name starts with
		// AdLoaderListener, which also matches nested classes.
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
			for (StackTraceElement e : stack)
				if (e.getClassName().startsWith("com.melnovio.cleaner.clean.boost.security.optimizer.utils.ad.AdLoaderListener")) return true;
		return false;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void boostNotificationOpensTheCleanShowingTheFreedMemory() throws Exception {
		// With recommendations off, only the boost notification is expected.
		SwitchPrefs.setRecommendSwitch(app, 0);
		Notification n = unlockAndWaitFor(1);
		assertNotNull("boost notification", n);
		assertNull(shadowOf(nm).getNotification(2));
		assertEquals("3 " + app.getString(R.string.activity_main_n_apps_slow_down_phone),
				n.extras.getString(Notification.EXTRA_TITLE));

		// Nothing loads the screen's own ad slots: the banner shows while the apps are stopped.
		Activity screen = tap(n, NotifyBoostResultActivity.class).get();
		// Opening the screen cancels the notification that opened it.
		assertNull(shadowOf(nm).getNotification(1));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.fl_admob_banner).getVisibility());

		// The host draws frames until the rotation (3 x 1 s) ends.
		View decor = screen.getWindow().getDecorView();
		Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
		// Forty rounds of 100 ms give 4 s of looper time, beyond the 3 s rotation. Each round
		// draws a frame, so drawing-driven animation moves on.
		for (int i = 0; i < 40; i++) {
			idle(100);
			Thread.sleep(10);
			decor.draw(canvas);
		}
		assertEquals(View.VISIBLE, screen.findViewById(R.id.clean_finished_text).getVisibility());
		// The three apps' 60 + 100 + 140 MB are freed.
		assertEquals(Formatter.formatFileSize(app, 300L << 20), text(screen, R.id.memory_released));
		// A null event is enough, because the touch finishes the screen without the event being
		// read.
		screen.onTouchEvent(null);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void adNotificationOpensTheCachedAd() throws Exception {
		// With notify-clean off, the unlock can only post the ad notification.
		SwitchPrefs.disableNotifyClean(app);
		// The app's start loads the result-page ad (R1) that this screen shows.
		FacebookAdManager.refreshBoostAd(AdInitializer.getAppContext(app));
		Notification n = unlockAndWaitFor(2);
		assertNotNull("ad notification", n);
		assertNull(shadowOf(nm).getNotification(1));
		assertEquals("Ad P1_placement", n.extras.getString(Notification.EXTRA_TITLE));
		// The thread that posted it ends.
		for (int i = 0; i < 50 && adThreadRuns(); i++) Thread.sleep(20);
		assertFalse("ad thread left running", adThreadRuns());

		ActivityController<NotifyAdActivity> c = tap(n, NotifyAdActivity.class);
		Activity screen = c.get();
		assertEquals("Ad P1_placement", text(screen, R.id.ad_title));
		assertEquals("Placement P1_placement", text(screen, R.id.ad_description));
		assertTrue(((ImageView) screen.findViewById(R.id.ad_banner)).getDrawable() instanceof BitmapDrawable);
		// Pausing the screen is enough to close it.
		c.pause();
		assertTrue("closes when left", screen.isFinishing());
	}

	@Test
	public void noSwitchNoNotificationAndNoAdShowsTheGiftBanner() throws Exception {
		SwitchPrefs.disableNotifyClean(app);
		SwitchPrefs.setRecommendSwitch(app, 0);
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		idle(100);
		// With both switches off, the unlock requests no ad at all.
		assertTrue("nothing requested", FacebookAdManager.loadedAds.isEmpty());

		Activity screen = Robolectric.buildActivity(NotifyAdActivity.class).setup().get();
		idle(100);
		// With no cached ad, the result popup stays hidden and the banner slot shows instead.
		assertEquals(View.GONE, screen.findViewById(R.id.result_popup).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.fl_admob_banner).getVisibility());
	}
}
