/*
 * Drives the boost flow end to end in Robolectric. Each test starts from giveHost's device (three
 * running apps, 1200 MB free), with the privacy agreement stored and the app's static state reset,
 * then opens the home screen through startMain. Helpers read back what the app does: window()
 * finds overlay windows added through WindowManager, popup() the guide popup, next() the started
 * activities, and the ActivityManager shadow the killed packages. Looper time moves only when a
 * test calls idle, so every delay the app posts is reached by idling at least that long. Work on
 * other threads is waited for with real sleeps.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer;

import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melnovio.cleaner.clean.boost.security.optimizer.b.SwitchPrefs;
import com.melnovio.cleaner.clean.boost.security.optimizer.services.BoostAccessibilityService;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.ad.AdManager;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.ad.FacebookAdManager;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.ad.sdk.AdInitializer;
import com.melnovio.cleaner.clean.boost.security.optimizer.view.ActivityVisibility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The boost from the home screen, its guide popup, overlay, service and result screen. */
@RunWith(RobolectricTestRunner.class)
public class BoostTest {
	/**
	 * The package names giveHost installs, in the order it adds them; the kill and settings
	 * assertions expect that order.
	 */
	static final String[] APPS = {"com.example.chat", "com.example.maps", "com.example.music"};
	Context app;
	ActivityManager am;
	/**
	 * The home screen's controller, kept so a test can drive its lifecycle again after the result
	 * screen.
	 */
	ActivityController<MainActivity> home;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		// Set up before any activity exists, so startMain sees the three apps, the memory figures
		// and the battery state.
		AppLauncher.giveHost(app);
		// Stores the privacy agreement the same way AppLauncher's -Dagreed=true does.
		app.getSharedPreferences("privacy", 0).edit().putBoolean("is_agree_privacy", true).commit();
		// A fresh process: statics as they start, no ads loaded by an earlier test's home screen.
		ActivityVisibility.reset();
		// Unbound at the start; tests that need the service bound call serviceOn(true) or connect.
		BoostAccessibilityService.connected = false;
		BoostAccessibilityService.resetPendingAction();
		// Both ad caches are emptied; AdManager's pendingAds is private, so it is reached
		// reflectively and cast to a raw Map.
		FacebookAdManager.loadedAds.clear();
		((Map) ReflectionHelpers.getStaticField(AdManager.class, "pendingAds")).clear();
		// appContext is set back to null, the value a fresh run starts with.
		ReflectionHelpers.setStaticField(AdInitializer.class, "appContext", null);
	}

	/** The home screen once its running apps are listed; ANDROID_ID picks the group: "a" A, "2" C, the host's B. */
	MainActivity startMain(String androidId) throws Exception {
		if (androidId != null) {
			Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
		}
		// Built with the launch intent, so the activity sees the same intent as a real start.
		home = Robolectric.buildActivity(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))
				.create().start().postCreate(null).resume().visible();
		MainActivity main = home.get();
		// Polls up to 100 times, about 2 s of real time. The sleep lets background threads finish
		// listing the apps, and idle(0) runs what they posted to the main thread.
		for (int i = 0; i < 100 && !main.boostButton.isEnabled(); i++) {
			Thread.sleep(20);
			idle(0);
		}
		// Fails the test if the button was not enabled within that budget.
		assertTrue(main.boostButton.isEnabled());
		// The dial runs, then a thread posts the white-list tip (message 4) 400 ms later: take it here.
		idle(2000);
		Thread.sleep(500);
		idle(0);
		return main;
	}

	/** The service turned on in the settings and bound. */
	void serviceOn(boolean connected) {
		// Lists only this app's service as enabled. connected false models a service that is
		// switched on but not yet bound.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
				new ComponentName(app, BoostAccessibilityService.class).flattenToString());
		BoostAccessibilityService.connected = connected;
	}

	static void idle(long millis) {
		// Advances the paused main looper's clock and runs every task due within millis; idle(0)
		// runs only what is already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	View window(int id) {
		// Looks through every view added to the WindowManager, overlays included, and returns the
		// first top-level view that contains id; null means no such window is showing.
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
			if (v.findViewById(id) != null) return v;
		}
		return null;
	}

	View popup() {
		// Only the most recent popup is checked, and it must still be showing.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup.getContentView();
	}

	/** A tap on the grid icon of the app at this position keeps it (MainActivity$12). */
	static void keep(MainActivity main, int position) {
		// A grid that has not been laid out has no child views, so it is measured and laid out
		// first; 2000 x 300 px leaves room for all three items, so getChildAt(position) finds each
		// one.
		main.appGrid.measure(0, 0);
		main.appGrid.layout(0, 0, 2000, 300);
		main.appGrid.performItemClick(main.appGrid.getChildAt(position), position, position);
		// Gives the app a second of looper time to finish whatever the tap posted.
		idle(1000);
	}

	static Intent next(Activity activity, String action) {
		// Pops started intents until one matches by action or by component class. Every intent
		// popped before the match is discarded, so calls must follow the order in which the app
		// starts activities.
		for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
			if (action.equals(i.getAction()) || i.getComponent() != null && action.equals(i.getComponent().getClassName())) return i;
		}
		// Returns null once the queue is empty.
		return null;
	}

	@Test
	public void notNowCleansInBackgroundToResultKeepingKeptApp() throws Exception {
		MainActivity main = startMain(null);
		// Keeps the second app, so only the first and third are expected to be stopped.
		keep(main, 1);
		main.boostButton.performClick();
		// Not now closes the guide and cleans without the accessibility service.
		popup().findViewById(R.id.notOpenAccessButton).performClick();
		idle(0);
		// The cleaning overlay is its own window, so it is found through WindowManager.
		assertNotNull(window(R.id.boosertingText));
		List<String> killed = new ArrayList<String>();
		// Samples for 3 s of looper time. The shadow remembers only the latest killed package, so
		// a kill is seen only if the next one comes at least 100 ms later; repeated samples of the
		// same package are dropped.
		for (int i = 0; i < 30; i++) {
			idle(100);
			String k = shadowOf(am).getBackgroundPackage();
			if (k != null && !killed.contains(k)) killed.add(k);
		}
		// Both the order and the exclusion count: chat, then music, and never the kept maps.
		assertEquals(Arrays.asList(APPS[0], APPS[2]), killed);
		assertNull(window(R.id.boosertingText));
		assertFalse(ActivityVisibility.cleaning);
		// next drains the earlier started intents until it reaches the result screen's intent.
		Intent result = next(main, BoostResultActivity.class.getName());

		// The device has 300 MB more free now: the result screen shows what the clean released.
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// 1500 MB less the 1200 MB that giveHost set before the clean gives the 300 MB asserted
		// below.
		memory.availMem = 1500L * 1024 * 1024;
		shadowOf(am).setMemoryInfo(memory);
		// The native ad's texts are cached off the main thread ("fbad_BoostResult"); the screen reads them.
		for (int i = 0; i < 100 && !new File(app.getFilesDir(), "fbad_BoostResult").exists(); i++) Thread.sleep(20);
		Thread.sleep(100);
		// open resumes the screen and idles 2 s, so the screen's posted work has run before the
		// checks.
		Activity screen = AppLauncher.open(result);
		// Formatting the expectation with the same Formatter keeps it independent of locale and
		// unit style.
		assertEquals(Formatter.formatFileSize(app, 300L * 1024 * 1024),
				((TextView) screen.findViewById(R.id.memory_released)).getText().toString());
		// The native ad the home screen loaded (R1, through the stand-in), not the banner.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.adContainer).getVisibility());
		// The ad name is read back from the texts cached in the file waited for above.
		assertEquals("Ad R1_placement", ((TextView) screen.findViewById(R.id.ad_name)).getText().toString());
		assertEquals(View.GONE, screen.findViewById(R.id.fl_admob_banner).getVisibility());

		screen.onBackPressed();
		// The UI thread is not held: the screen closes half a second later.
		assertFalse(screen.isFinishing());
		idle(500);
		assertTrue(screen.isFinishing());
		// CLEAR_TOP | SINGLE_TOP: the same home screen comes back, in its boosted state.
		home.pause().stop().newIntent(next(screen, MainActivity.class.getName())).restart().resume();
		// Waits up to 2 s of real time for the home screen to disable its button again, its sign
		// of the boosted state.
		for (int i = 0; i < 100 && main.boostButton.isEnabled(); i++) {
			Thread.sleep(20);
			idle(0);
		}
		// The one-tap label now shows the boosted text.
		assertEquals(app.getString(R.string.boosted), main.oneTapText.getText().toString());
	}

	@Test
	public void allAppsKeptShowsNothingToBoost() throws Exception {
		// With the service enabled and bound, the click goes straight to the boost, as in
		// overlayStopsOnCloseScreenAndHomeKey.
		serviceOn(true);
		MainActivity main = startMain(null);
		// Every app is kept, so the boost has nothing left to stop.
		for (int i = 0; i < APPS.length; i++) keep(main, i);
		main.boostButton.performClick();
		idle(0);
		// A toast reports that, no overlay opens and cleaning never starts.
		assertEquals(app.getString(R.string.no_app_to_boost_text), ShadowToast.getTextOfLatestToast());
		assertNull(window(R.id.boosertingText));
		assertFalse(ActivityVisibility.cleaning);
	}

	@Test
	public void groupAOpenGoesToSettingsAndTipClosesOnButtonOrCall() throws Exception {
		MainActivity main = startMain("a");
		// Runs twice on the same screen. The tip is closed by its button the first time and by a
		// phone-state broadcast the second, which also shows that the popup and the tip can come
		// back after closing.
		for (Intent call : new Intent[] {null, new Intent("android.intent.action.PHONE_STATE")}) {
			main.boostButton.performClick();
			View content = popup();
			// Group A's guide offers no not-now button.
			assertNull(content.findViewById(R.id.notOpenAccessButton));
			content.findViewById(R.id.openAccessButton).performClick();
			ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
			assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settings.intent.getAction());
			// Request code 213, the same one the result screen's open-access row uses.
			assertEquals(213, settings.requestCode);
			// The tip window does not appear at once; 600 ms of looper time brings it up.
			assertNull(window(R.id.close));
			idle(600);
			View tip = window(R.id.close);
			if (call == null) {
				tip.findViewById(R.id.close).performClick();
			} else {
				app.sendBroadcast(call);
				idle(0);
			}
			assertNull(window(R.id.close));
		}
	}

	@Test
	public void groupCUntickedButtonCleansWithoutAccessibility() throws Exception {
		MainActivity main = startMain("2");
		main.boostButton.performClick();
		View content = popup();
		// With the box ticked, only the fast icon shows, and it carries an image.
		assertEquals(View.VISIBLE, content.findViewById(R.id.appIconFast).getVisibility());
		assertNotNull(((ImageView) content.findViewById(R.id.appIconFast)).getDrawable());
		assertEquals(View.GONE, content.findViewById(R.id.appIconSlow).getVisibility());
		// Unticking the box swaps in the slow icon.
		content.findViewById(R.id.isNeedOpenAccess).performClick();
		assertFalse(((CheckBox) content.findViewById(R.id.isNeedOpenAccess)).isChecked());
		assertEquals(View.VISIBLE, content.findViewById(R.id.appIconSlow).getVisibility());
		// With the box unticked, the button cleans without the service. After 3 s the first
		// activity started is the result screen, so no settings screen was opened before it.
		content.findViewById(R.id.openAccessButton).performClick();
		idle(3000);
		Intent first = shadowOf(main).getNextStartedActivity();
		assertEquals(BoostResultActivity.class.getName(), first.getComponent().getClassName());
	}

	/** Open from the guide (pending 2); the service connects, the boost starts and it force-stops each app. */
	@Test
	public void serviceConnectStartsBoostAndForceStopsEachApp() throws Exception {
		MainActivity main = startMain(null);
		main.boostButton.performClick();
		popup().findViewById(R.id.openAccessButton).performClick();
		// Enabled in settings but not yet bound, as just after the user switches it on.
		serviceOn(false);
		// Android hands a receiver the activity that registered it (Robolectric its base context): do so here.
		Intent open = new Intent(app.getPackageName() + ".openaccessibility");
		// The receiver the home screen registered for the open-accessibility action, taken from
		// the application's list. It is unregistered next, so the test delivers the broadcast
		// itself with main as the context.
		BroadcastReceiver receiver = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(open).get(0);
		main.unregisterReceiver(receiver);
		BoostAccessibilityService service = Robolectric.buildService(BoostAccessibilityService.class).create().get();
		ShadowAccessibilityService shadow = (ShadowAccessibilityService) Shadow.extract(service);
		// Connecting sets the connected flag and broadcasts the open-accessibility action, as the
		// asserts below check.
		connect(service);
		assertTrue(BoostAccessibilityService.connected);
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The last broadcast sent is the one the connection produced.
		open = sent.get(sent.size() - 1);
		assertEquals(app.getPackageName() + ".openaccessibility", open.getAction());
		// The default here is true, so a missing extra also fails.
		assertFalse(open.getBooleanExtra("isOpenInResult", true));
		receiver.onReceive(main, open);
		// A second of looper time lets the home screen open the overlay and start the first app's
		// settings page.
		idle(1000);
		assertNotNull(window(R.id.boosertingText));
		// For each app in order: its details page is opened, the enabled force-stop button is
		// clicked on a window change, the confirm button is clicked on a content change, and the
		// same page with a disabled button moves the service on to the next app.
		for (String pkg : APPS) {
			assertEquals("package:" + pkg, next(main, Settings.ACTION_APPLICATION_DETAILS_SETTINGS).getDataString());
			AccessibilityNodeInfo stop = node("com.android.settings:id/force_stop_button", true);
			shadow.setRootInActiveWindow(stop);
			service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED));
			assertTrue(shadowOf(stop).getPerformedActions().contains(AccessibilityNodeInfo.ACTION_CLICK));
			AccessibilityNodeInfo ok = node("android:id/button1", true);
			shadow.setRootInActiveWindow(ok);
			service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED));
			assertTrue(shadowOf(ok).getPerformedActions().contains(AccessibilityNodeInfo.ACTION_CLICK));
			// The dialog closes and the same page, its button now greyed, is the active window again.
			shadow.setRootInActiveWindow(node("com.android.settings:id/force_stop_button", false));
			service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED));
			// Runs what the service posted, so the next app's page has been started before next()
			// looks for it.
			idle(0);
		}
		int killed = 0;
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			// Counts the app-killed broadcasts; one is expected per stopped app.
			if ("com.nevergiveup.doit.appkilled".equals(i.getAction())) killed++;
		}
		assertEquals(APPS.length, killed);
		// One back action per app leaves each settings page.
		assertEquals(Arrays.asList(1, 1, 1), shadow.getGlobalActionsPerformed()); // GLOBAL_ACTION_BACK
		assertNull(window(R.id.boosertingText));
		// After the last app, the result screen is started.
		assertNotNull(next(main, BoostResultActivity.class.getName()));
	}

	static void connect(AccessibilityService service) throws Exception {
		// onServiceConnected is protected, so it is called reflectively; invoke dispatches to the
		// service's own override.
		Method connect = AccessibilityService.class.getDeclaredMethod("onServiceConnected");
		connect.setAccessible(true);
		connect.invoke(service);
	}

	static AccessibilityNodeInfo node(String id, boolean enabled) {
		// A fresh node with only a view id and an enabled state, which is what the force-stop and
		// confirm steps above are driven by.
		AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
		node.setViewIdResourceName(id);
		node.setEnabled(enabled);
		return node;
	}

	/** Outside a boost events are left alone; an app already stopped (button disabled) counts as killed at once. */
	@Test
	public void serviceIgnoresEventsWhenIdleAndPassesStoppedApp() throws Exception {
		BoostAccessibilityService service = Robolectric.buildService(BoostAccessibilityService.class).create().get();
		ShadowAccessibilityService shadow = (ShadowAccessibilityService) Shadow.extract(service);
		// A greyed force-stop button, as on the page of an app that is already stopped.
		AccessibilityNodeInfo stop = node("com.android.settings:id/force_stop_button", false);
		shadow.setRootInActiveWindow(stop);
		// Counts the broadcasts sent so far, so the check below looks only at what this event
		// adds.
		int before = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size();
		service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED));
		// With no pending action, the event sends nothing.
		assertEquals(before, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
		// Pending action 1 makes the same event act: the killed broadcast goes out without a click
		// on the disabled button, and one back action leaves the page.
		BoostAccessibilityService.setPendingAction(1);
		service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED));
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals("com.nevergiveup.doit.appkilled", sent.get(sent.size() - 1).getAction());
		assertTrue(shadowOf(stop).getPerformedActions().isEmpty());
		assertEquals(1, shadow.getGlobalActionsPerformed().size());
	}

	@Test
	public void overlayStopsOnCloseScreenAndHomeKey() throws Exception {
		serviceOn(true);
		MainActivity main = startMain(null);
		// Three ways to end the overlay: its close button (null), screen off, and the home key,
		// which is sent as a close-system-dialogs broadcast with reason homekey.
		Intent[] stops = {null, new Intent(Intent.ACTION_SCREEN_OFF),
				new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey")};
		// All three run on the same home screen, so each stop must leave it able to boost again.
		for (Intent stop : stops) {
			main.boostButton.performClick();
			// With the service on, the click starts cleaning directly, and a second of looper time
			// shows the overlay.
			idle(1000);
			assertTrue(ActivityVisibility.cleaning);
			if (stop == null) {
				window(R.id.boosertingText).findViewById(R.id.closePopup).performClick();
			} else {
				app.sendBroadcast(stop);
				idle(0);
			}
			assertNull(window(R.id.boosertingText));
			assertFalse(ActivityVisibility.cleaning);
			// A kill reported after the stop must not lead to the result screen.
			app.sendBroadcast(new Intent("com.nevergiveup.doit.appkilled"));
			idle(1000);
			assertNull(next(main, BoostResultActivity.class.getName()));
		}
	}

	/** Banner without a native ad, five stars with the Play Store, locker tip, open access (pending 3). */
	@Test
	public void resultScreenRows() throws Exception {
		// With the store package installed, the five-star button opens the store's details page
		// for this app.
		PackageInfo store = new PackageInfo();
		store.packageName = "com.android.vending";
		store.applicationInfo = new ApplicationInfo();
		store.applicationInfo.packageName = store.packageName;
		shadowOf(app.getPackageManager()).installPackage(store);
		// The charging locker is disabled, so the battery row is offered.
		SwitchPrefs.setChargingLockerDisabled(app, true);
		Activity screen = AppLauncher.open(new Intent(app, BoostResultActivity.class));
		// With no native ad cached, the banner shows in place of the ad container.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.fl_admob_banner).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.adContainer).getVisibility());
		screen.findViewById(R.id.five_star_rate_btn).performClick();
		assertTrue(shadowOf(screen).getNextStartedActivity().getDataString().endsWith("details?id=" + app.getPackageName()));
		// The battery button enables the locker and hides its own row.
		screen.findViewById(R.id.text_open_battery_button).performClick();
		assertFalse(SwitchPrefs.isChargingLockerDisabled(app));
		assertEquals(View.GONE, screen.findViewById(R.id.text_open_battery_button).getVisibility());
		// The open-access row shows because the service is not enabled in this test.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.open_access).getVisibility());
		screen.findViewById(R.id.text_open_access_button).performClick();
		// The same request code, 213, as the home screen's guide.
		assertEquals(213, shadowOf(screen).getNextStartedActivityForResult().requestCode);
		// Connecting the service after this tap marks its broadcast as coming from the result
		// screen. The default here is false, so a missing extra fails.
		connect(Robolectric.buildService(BoostAccessibilityService.class).create().get());
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertTrue(sent.get(sent.size() - 1).getBooleanExtra("isOpenInResult", false));
	}
}
