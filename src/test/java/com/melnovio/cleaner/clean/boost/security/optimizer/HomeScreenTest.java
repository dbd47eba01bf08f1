/*
 * Robolectric tests run MainActivity as the launcher opens it, with each process's memory taken
 * from the ProcessMemory shadow's pss map. setUp marks privacy as agreed, so the launch skips the
 * intro. home() is the shared entry: it opens the launch intent, waits for the dial, lets it
 * settle and, when the app list shows, waits for the scan's tip holder. Within one test,
 * SharedPreferences carry state between home() calls: the event_time clean time, the white list
 * and the menu switches. Tests read the activity's fields directly and click its views.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.melnovio.cleaner.clean.boost.security.optimizer.b.SwitchPrefs;
import com.melnovio.cleaner.clean.boost.security.optimizer.b.WhiteListPrefs;
import com.melnovio.cleaner.clean.boost.security.optimizer.services.LockScreenService;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.MemoryUtils;
import com.melnovio.cleaner.clean.boost.security.optimizer.view.ChargingMenuData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The home screen, started as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ProcessMemory.class)
public class HomeScreenTest {
	Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		AppLauncher.giveHost(app);
		// commit writes at once, so the next launch reads the agreement; firstRunGoesToIntro
		// clears it to take the other path.
		app.getSharedPreferences("privacy", 0).edit().putBoolean("is_agree_privacy", true).commit();
	}

	/**
	 * waitFor runs up to 100 rounds of a real 20 ms sleep plus 100 ms of looper time. That is at
	 * most about 2 s of wall time and 10 s of looper time, so work that finishes off the main
	 * thread can post back. If the condition never holds, the final assert fails.
	 */
	static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 100 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertTrue(done.call());
	}

	/** The launcher's start of the app, run until the dial has settled and a scan's tip message came. */
	static MainActivity home(Application app) throws Exception {
		// With privacy agreed, the launch intent lands on MainActivity, so the cast holds.
		final MainActivity home = (MainActivity) AppLauncher.open(
				app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		waitFor(() -> home.progressView.getVisibility() == View.VISIBLE);
		// Three seconds of looper time let the dial finish moving before its text is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// A hidden list means the boosted result is shown and no tip comes, so the wait for the
		// tip runs only when the list is visible.
		if (home.appListContainer.getVisibility() == View.VISIBLE) {
			waitFor(() -> home.tipPopupHolder != null);
		}
		return home;
	}

	@Test
	public void firstRunGoesToIntro() throws Exception {
		app.getSharedPreferences("privacy", 0).edit().clear().commit();
		MainActivity home = (MainActivity) AppLauncher.open(new Intent(app, MainActivity.class));
		assertTrue(home.isFinishing());
		assertEquals(StartHomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void showsRunningAppsCountAndPercent() throws Exception {
		// The apps hold a tenth, then a half, of the memory in use (kB, as /proc/meminfo gives it):
		// the apps' texts follow and the dial reads about 80, then about 40.
		long busy = MemoryUtils.getTotalMemory() - MemoryUtils.getCachedAndFreeMemory();
		int[] dial = new int[2];
		for (int i = 0; i < 2; i++) {
			// Round 0 gives each of the three pids busy/30, so together they hold a tenth of busy.
			// Round 1 gives busy/6 each, so together they hold half. For example, with busy =
			// 3,000,000 kB each app holds 100,000 kB and then 500,000 kB.
			int kb = (int) (busy / (i == 0 ? 30 : 6));
			for (int pid = 100; pid < 103; pid++) {
				// The same three pids are used in both rounds, so round 1 overwrites round 0's
				// sizes in the static map.
				AppLauncher.ProcessMemory.pss.put(pid, kb);
			}
			MainActivity home = home(app);
			assertEquals(3, home.appGrid.getAdapter().getCount());
			assertEquals("music", ((TextView) home.appGrid.getChildAt(2).findViewById(R.id.appName)).getText().toString());
			assertEquals("3", home.appNumText.getText().toString());
			assertEquals(View.VISIBLE, home.appListContainer.getVisibility());
			// The value is converted to bytes with a long multiply, so a large kB count cannot
			// overflow int.
			assertEquals(Formatter.formatFileSize(app, kb * 1024L), memoryText(home, 2));
			dial[i] = Integer.parseInt(home.fractionText.getText().toString());
		}
		// The home screen also starts LockScreenService; getNextStartedService returns the first
		// service started.
		assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// The dial must fall by more than 20 points. The message prints both readings if it does
		// not.
		assertTrue(dial[0] + " then " + dial[1], dial[0] > dial[1] + 20);
	}

	static String memoryText(MainActivity home, int position) {
		return ((TextView) home.appGrid.getChildAt(position).findViewById(R.id.appMemory)).getText().toString();
	}

	@Test
	public void percentFollowsUsedMemoryInMeminfoUnits() {
		// get() without setup gives an instance on which onCreate has not run, so usedMemory can
		// be set directly.
		MainActivity home = Robolectric.buildActivity(MainActivity.class).get();
		long busy = MemoryUtils.getTotalMemory() - MemoryUtils.getCachedAndFreeMemory();
		assertTrue(busy > 0);
		// Used memory of one fifth of busy should read 70, within 2.
		home.usedMemory = busy / 5;
		assertEquals(70, home.calculateBoostPercent(), 2);
		// Under 10 % the dial shows a random 5 to 15.
		home.usedMemory = busy;
		float low = home.calculateBoostPercent();
		assertTrue(low >= 5 && low < 15);
	}

	@Test
	public void boostedWhenCleanedUnder50sAgoOrNoApps() throws Exception {
		// A clean 45 s ago is within 50 s, so the result layout shows "Boosted" at 100 and the app
		// list is hidden.
		app.getSharedPreferences("event_time", 0).edit().putLong("clean_time", System.currentTimeMillis() - 45000).commit();
		MainActivity home = home(app);
		assertEquals(View.VISIBLE, home.cleanResultLayout.getVisibility());
		assertEquals(View.GONE, home.appListContainer.getVisibility());
		assertEquals("Boosted", home.oneTapText.getText().toString());
		assertEquals("100", home.fractionText.getText().toString());
		home.boostButton.performClick();
		assertTrue(home.isFinishing());

		// At 55 s the limit is passed, so a fresh launch shows the app list again.
		app.getSharedPreferences("event_time", 0).edit().putLong("clean_time", System.currentTimeMillis() - 55000).commit();
		assertEquals(View.VISIBLE, home(app).appListContainer.getVisibility());

		ActivityManager am = (ActivityManager) app.getSystemService(ActivityManager.class);
		// An empty process list means there are no apps, which also gives the boosted layout.
		shadowOf(am).setProcesses(new ArrayList<ActivityManager.RunningAppProcessInfo>());
		assertEquals(View.VISIBLE, home(app).cleanResultLayout.getVisibility());
	}

	@Test
	public void tapKeepsAppOnWhiteListAndBack() throws Exception {
		// The list starts with another package, so the tap must append to it and not replace it.
		WhiteListPrefs.saveWhiteList(app, "com.example.other");
		final MainActivity home = home(app);
		// The white-list tip shows once, after the first load.
		assertTrue(home.tipPopupHolder.tips.popup.isShowing());
		View chat = home.appGrid.getChildAt(0);
		// Tapping the first app dims its icon to 0.3, marks it "Ignored", drops the count from 3
		// to 2 and adds it to the end of the white list.
		home.appGrid.performItemClick(chat, 0, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(0.3F, ViewHelper.getAlpha((View) chat.findViewById(R.id.appIcon)), 0);
		assertEquals("Ignored", ((TextView) chat.findViewById(R.id.appMemory)).getText().toString());
		assertEquals("2", home.appNumText.getText().toString());
		assertArrayEquals(new String[] {"com.example.other", "com.example.chat"}, WhiteListPrefs.getWhiteList(app));

		// A second tap undoes all of that and removes the app from the list again.
		home.appGrid.performItemClick(chat, 0, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(1.0F, ViewHelper.getAlpha((View) chat.findViewById(R.id.appIcon)), 0);
		assertEquals("3", home.appNumText.getText().toString());
		assertArrayEquals(new String[] {"com.example.other"}, WhiteListPrefs.getWhiteList(app));

		// A kept app is left out of the next scan, and the tip does not show again.
		WhiteListPrefs.saveWhiteList(app, "com.example.chat");
		MainActivity next = home(app);
		assertEquals(2, next.appGrid.getAdapter().getCount());
		// A null tips field on the new instance shows that the tip was not made a second time.
		assertNull(next.tipPopupHolder.tips);
	}

	@Test
	public void menuSwitchesToggleAndPersist() throws Exception {
		MainActivity home = home(app);
		home.moreLayout.performClick();
		assertTrue(home.popupMenu.popupWindow.isShowing());
		// Picking a row closes the popup, so the menu is opened again before each later pick.
		home.popupMenu.listView.performItemClick(null, 0, 0);
		assertFalse(home.popupMenu.popupWindow.isShowing());
		home.moreLayout.performClick();
		home.popupMenu.listView.performItemClick(null, 1, 1);
		assertEquals(0, SwitchPrefs.getNotifyCleanSwitch(app));
		assertEquals(0, SwitchPrefs.getRecommendSwitch(app));

		MainActivity next = home(app);
		next.moreLayout.performClick();
		// When the menu opens, it reads the switches back; after both were turned off, the items
		// carry the closed-icon drawables in count.
		assertEquals(R.drawable.main_setting_icon_notify_boost_close, ChargingMenuData.notifyItem.count);
		assertEquals(R.drawable.main_setting_icon_notify_close, ChargingMenuData.recommendItem.count);
		next.popupMenu.listView.performItemClick(null, 0, 0);
		assertEquals(1, SwitchPrefs.getNotifyCleanSwitch(app));
		next.moreLayout.performClick();
		// Row 2 opens the privacy page.
		next.popupMenu.listView.performItemClick(null, 2, 2);
		assertEquals(PrivacyActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void lockerRowTurnsLockerOnAndWhiteListButtonsOpenList() throws Exception {
		// With the locker off, the row offering to turn it on is visible.
		SwitchPrefs.setChargingLockerDisabled(app, true);
		MainActivity home = home(app);
		assertEquals(View.VISIBLE, home.findViewById(R.id.ll_open_battery_screen).getVisibility());
		home.findViewById(R.id.bt_open_battery_screen).performClick();
		assertFalse(SwitchPrefs.isChargingLockerDisabled(app));
		assertEquals("Charging locker is on", ShadowToast.getTextOfLatestToast());
		// A new home() instance now hides the row. The loop below still clicks through the first
		// instance.
		assertEquals(View.GONE, home(app).findViewById(R.id.ll_open_battery_screen).getVisibility());

		for (int id : new int[] {R.id.whiteList, R.id.btnAddWhiteList}) {
			home.findViewById(id).performClick();
			assertEquals(IgnoreListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void accessRowFollowsGroupAndService() throws Exception {
		// Ids whose character sums end in 7 (group A) and 5 (group B).
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9");
		assertEquals(View.GONE, home(app).findViewById(R.id.open_access).getVisibility());
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "7");
		assertEquals(View.VISIBLE, home(app).findViewById(R.id.open_access).getVisibility());
		// When the app's own accessibility service is listed as enabled, the row hides even for an
		// id in group A.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
				app.getPackageName() + "/.services.BoostAccessibilityService");
		assertEquals(View.GONE, home(app).findViewById(R.id.open_access).getVisibility());
	}

	@Test
	public void shortcutRequestedOnce() throws Exception {
		// Two launches must still send only one shortcut request.
		home(app);
		home(app);
		int requests = 0;
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) {
				requests++;
				assertEquals("Quick Boost", sent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
				assertNotNull(sent.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON));
				Intent target = sent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
				assertEquals("com.nevergiveup.doit.shortcut", target.getAction());
				assertEquals(QuickBoostActivity.class.getName(), target.getComponent().getClassName());
			}
		}
		assertEquals(1, requests);
	}

	@Test
	public void backTwiceWithin2sExits() throws Exception {
		MainActivity home = home(app);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("Press Back again to exit", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		// A real 2.1 s sleep passes the 2 s window, so the next press counts as a first press
		// again and only shows the toast.
		Thread.sleep(2100);
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertFalse(home.isFinishing());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(home.isFinishing());
	}
}
