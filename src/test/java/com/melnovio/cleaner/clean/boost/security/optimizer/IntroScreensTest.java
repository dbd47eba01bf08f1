/*
 * Tests cover the first-run intro and the web pages its links open. setUp leaves the privacy pref
 * unset, so a fresh launch is sent on from the main screen to the intro. launch() opens the launch
 * intent and, when that screen finishes after starting another, opens the started one, so it
 * returns the screen a user would land on.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntroScreensTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		AppLauncher.giveHost(app);
	}

	/** Starts the app as the launcher does; returns the screen it lands on. */
	private Activity launch() throws Exception {
		Activity main = AppLauncher.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		Intent next = shadowOf(main).getNextStartedActivity();
		// When the main screen stays open, or started nothing, it is returned as it is.
		return main.isFinishing() && next != null ? AppLauncher.open(next) : main;
	}

	@Test
	public void freshInstallShowsIntroAndTheIconAgreesAndOpensHome() throws Exception {
		Activity intro = launch();
		assertTrue(intro instanceof StartHomeActivity);
		assertEquals(app.getString(R.string.app_name), ((TextView) intro.findViewById(R.id.app_name)).getText().toString());

		// Tapping the icon does not store the agreement at once. After 2 s of looper time the
		// intro finishes, the pref is true and the main screen has been started.
		intro.findViewById(R.id.start_home_icon).performClick();
		assertFalse(app.getSharedPreferences("privacy", Context.MODE_PRIVATE).getBoolean("is_agree_privacy", false));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(intro.isFinishing());
		assertTrue(app.getSharedPreferences("privacy", Context.MODE_PRIVATE).getBoolean("is_agree_privacy", false));
		assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());

		// With the agreement stored, the next launch stays on MainActivity.
		Activity second = launch();
		assertTrue(second instanceof MainActivity);
		assertFalse(second.isFinishing());
	}

	@Test
	public void linksOpenTheirPagesWithProgressAndHistoryBack() throws Exception {
		Activity intro = launch();
		// links and urls are parallel arrays: link i must load url i.
		int[] links = {R.id.start_home_agree_2, R.id.start_home_agree_4};
		String[] urls = {"http://privacy.example/privacy-policy.html",
				"http://privacy.example/privacy/terms.html"};
		for (int i = 0; i < links.length; i++) {
			intro.findViewById(links[i]).performClick();
			Activity page = AppLauncher.open(shadowOf(intro).getNextStartedActivity());
			WebView web = page.findViewById(R.id.webview);
			ShadowWebView shadow = shadowOf(web);
			assertEquals(urls[i], shadow.getLastLoadedUrl());

			View bar = page.findViewById(R.id.myProgressBar);
			// Progress 100 hides the bar, and any lower value shows it again.
			shadow.getWebChromeClient().onProgressChanged(web, 100);
			assertEquals(View.GONE, bar.getVisibility());
			shadow.getWebChromeClient().onProgressChanged(web, 40);
			assertEquals(View.VISIBLE, bar.getVisibility());

			// When the page can go back, the back key moves back in its history and returns true
			// without closing. The screen's back button then closes it.
			shadow.setCanGoBack(true);
			assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
			assertEquals(1, shadow.getGoBackInvocations());
			assertFalse(page.isFinishing());
			page.findViewById(R.id.privacy_back).performClick();
			assertTrue(page.isFinishing());
		}
	}
}
