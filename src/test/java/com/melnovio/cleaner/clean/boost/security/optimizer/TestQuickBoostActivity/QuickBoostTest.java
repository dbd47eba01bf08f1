/*
 * Robolectric tests for the quick-boost shortcut. QuickBoostActivity takes the launcher's intent
 * with the icon's bounds, finishes, and starts one boost screen. The tests then run that screen on
 * the paused main looper until its toast appears and leaves. setUp gives AppLauncher the
 * application, makes AsyncTasks run inline, and registers a created CleanningService's binder so
 * the screens' bindService connects. The tests check which screen the shortcut picks with and
 * without AppInitializer.init, the cleaned text versus cleanedNull on a repeat boost, each
 * lettered variant, and that a missing bounds or a Home key ends the screen with no toast.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.TestQuickBoostActivity;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.text.format.Formatter;

import com.melnovio.cleaner.clean.boost.security.optimizer.AppLauncher;
import com.melnovio.cleaner.clean.boost.security.optimizer.QuickBoostActivity;
import com.melnovio.cleaner.clean.boost.security.optimizer.R;
import com.melnovio.cleaner.clean.boost.security.optimizer.services.CleanningService;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.startup.AppInitializer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test here runs with AppLauncher.ProcessMemory installed as a Robolectric shadow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ProcessMemory.class)
public class QuickBoostTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// This runs before any screen is built, so every activity in a test is created after
		// AppLauncher has the application.
		AppLauncher.giveHost(app);
		// The clean runs on the calling thread, so it ends before the fake clock runs the animation out.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Robolectric's bindService connects only to a binder registered for a matching intent, so
		// the service is created here and its onBind result is registered. runToToast later
		// asserts that this connection has been released.
		Intent bind = new Intent(app, CleanningService.class);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, CleanningService.class),
				Robolectric.buildService(CleanningService.class).create().get().onBind(bind));
	}

	/** The launcher's shortcut intent, with the icon's bounds, through QuickBoostActivity. */
	private Intent shortcut() {
		Intent intent = new Intent("com.nevergiveup.doit.shortcut").addCategory(Intent.CATEGORY_DEFAULT)
				.setComponent(new ComponentName(app, QuickBoostActivity.class));
		// A 96 by 96 square, the same size as the Rect(0, 0, 96, 96) that the variant tests pass
		// as the "sourceBounds" extra.
		intent.setSourceBounds(new Rect(100, 300, 196, 396));
		Activity quick = Robolectric.buildActivity(QuickBoostActivity.class, intent).create().get();
		// QuickBoostActivity must finish during create, and the intent it started is handed back.
		// If it started nothing, this is null and classOf fails on getComponent.
		assertTrue(quick.isFinishing());
		return shadowOf(quick).getNextStartedActivity();
	}

	/** Runs a boost screen to its toast; returns the toast's text. */
	private String runToToast(Intent intent) {
		// setup() runs create, start, resume and visible. The cast is unchecked because the class
		// comes from the intent's component name.
		ActivityController<? extends Activity> c = Robolectric.buildActivity(
				(Class<? extends Activity>) classOf(intent), intent).setup();
		BaseBoostActivity a = (BaseBoostActivity) c.get();
		// Polls in 100 ms steps of fake time, at most 100 times, so a screen gets 10 s before "no
		// toast" fails.
		for (int i = 0; i < 100 && a.toastView == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertNotNull("no toast", a.toastView);
		assertTrue(a.toastView.textView.isAttachedToWindow());
		String text = a.toastView.textView.getText().toString();
		// Idling for the toast's own duration must detach its text again. After that, the screen
		// must have finished itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(a.toastView.duration));
		assertFalse(a.toastView.textView.isAttachedToWindow());
		assertTrue(a.isFinishing());
		// Destroying the screen has to release its binding, because the check below fails on any
		// leftover connection.
		c.pause().stop().destroy();
		assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
		return text;
	}

	private static Class<?> classOf(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			// An unknown class name becomes an AssertionError, so the test fails instead of
			// erroring.
			throw new AssertionError(e);
		}
	}

	private String cleaned() {
		// The expected text is R.string.cleaned filled with 300 * 1024 * 1024 bytes as formatted
		// by Formatter.formatFileSize. Its parentheses are removed to match the toast.
		return app.getString(R.string.cleaned, Formatter.formatFileSize(app, 300L * 1024 * 1024)).replace("(", "").replace(")", "");
	}

	@Test
	public void freshInstallShortcutRunsThe1226ScreenToTheCleanedToast() {
		// After AppInitializer.init, the shortcut leads to QuickBoostActivity1226. Without it, as
		// in the next test, it leads to QuickBoostActivityOld.
		AppInitializer.init(app);
		Intent next = shortcut();
		assertEquals(QuickBoostActivity1226.class.getName(), next.getComponent().getClassName());
		String text = runToToast(next);
		assertEquals(cleaned(), text);
	}

	@Test
	public void withoutTheFlagTheOldScreenRunsAndASecondBoostWithin50sFindsNothing() {
		Intent next = shortcut();
		assertEquals(QuickBoostActivityOld.class.getName(), next.getComponent().getClassName());
		assertEquals(cleaned(), runToToast(next));
		// The second boost follows the first on the fake clock with only the first toast's time in
		// between. It finds nothing and shows R.string.cleanedNull.
		assertEquals(app.getString(R.string.cleanedNull), runToToast(shortcut()));
	}

	@Test
	public void eachVariantRunsToTheToast() {
		for (Class<?> variant : new Class<?>[] {QuickBoostActivityA.class, QuickBoostActivityB.class, QuickBoostActivityC.class}) {
			// Clearing "event_time" and giving the host again before each variant keeps one
			// variant's boost from turning the next into a cleanedNull run.
			app.getSharedPreferences("event_time", Context.MODE_PRIVATE).edit().clear().commit();
			AppLauncher.giveHost(app);
			// These screens read their bounds from the "sourceBounds" extra, not from
			// Intent.getSourceBounds.
			Intent intent = new Intent(app, variant).putExtra("sourceBounds", new Rect(0, 0, 96, 96));
			// The variant's name is the assertion message, so a failure shows which screen broke.
			assertEquals(variant.getSimpleName(), cleaned(), runToToast(intent));
		}
	}

	@Test
	public void noBoundsOrAKeyEndsWithoutToast() {
		// The shortcut intent here carries no source bounds.
		Activity quick = Robolectric.buildActivity(QuickBoostActivity.class,
				new Intent("com.nevergiveup.doit.shortcut")).create().get();
		Intent next = shadowOf(quick).getNextStartedActivity();
		// Started without bounds, the old screen finishes during create and leaves no service
		// binding.
		assertTrue(Robolectric.buildActivity(QuickBoostActivityOld.class, next).create().get().isFinishing());
		assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());

		ActivityController<QuickBoostActivityB> c = Robolectric.buildActivity(QuickBoostActivityB.class,
				new Intent().putExtra("sourceBounds", new Rect(0, 0, 96, 96))).create().start().resume();
		BaseBoostActivity a = c.get();
		// Home is pressed after resume but before the screen is made visible. It passes a null
		// KeyEvent, so the screen must not read the event.
		a.onKeyDown(android.view.KeyEvent.KEYCODE_HOME, null);
		c.visible();
		// After 10 s of fake time, the screen has finished and never created a toast.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertTrue(a.isFinishing());
		assertNull(a.toastView);
	}
}
