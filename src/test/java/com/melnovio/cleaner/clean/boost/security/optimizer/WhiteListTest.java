/*
 * Robolectric tests of the white-list screens, opened from the home screen's two buttons.
 * IgnoreListActivity lists the kept apps and removes ticked ones; WhiteListAddAppActivity offers
 * the apps not kept and adds ticked ones. Each test checks WhiteListPrefs, the home grid's icon
 * alpha and the home screen's app count after every change. next opens whatever a screen started
 * through AppLauncher.open, and tick clicks a list row, so screens are walked in the order the app
 * starts them.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.nineoldandroids.view.ViewHelper;
import com.melnovio.cleaner.clean.boost.security.optimizer.b.WhiteListPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The white-list screens, reached from the home screen's buttons. */
@RunWith(RobolectricTestRunner.class)
public class WhiteListTest {
	Application app;
	MainActivity home;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		AppLauncher.giveHost(app);
		// The privacy-agreed flag is stored before HomeScreenTest.home builds the home screen.
		app.getSharedPreferences("privacy", 0).edit().putBoolean("is_agree_privacy", true).commit();
		home = HomeScreenTest.home(app);
	}

	static Activity next(Activity from) throws Exception {
		return AppLauncher.open(shadowOf(from).getNextStartedActivity());
	}

	static void tick(Activity screen, int listId, int position) {
		ListView list = (ListView) screen.findViewById(listId);
		// getChildAt counts from the first visible row, so this matches the position only while
		// every row is laid out. The position is also passed as the row id.
		list.performItemClick(list.getChildAt(position), position, position);
	}

	float gridAlpha(int position) {
		// The test treats 0.3 as the alpha of a kept app's icon and 1.0 as the alpha of one that
		// is not kept.
		return ViewHelper.getAlpha(home.appGrid.getChildAt(position).findViewById(R.id.appIcon));
	}

	@Test
	public void addTwoAppsThenRemoveOne() throws Exception {
		home.findViewById(R.id.whiteList).performClick();
		IgnoreListActivity list = (IgnoreListActivity) next(home);
		assertEquals(0, list.adapter.getCount());
		list.findViewById(R.id.toAddWhiteList).performClick();
		// Going to the add screen finishes the list screen, so the next list screen is a new
		// instance.
		assertTrue(list.isFinishing());

		WhiteListAddAppActivity add = (WhiteListAddAppActivity) next(list);
		assertEquals(3, ((ListView) add.findViewById(R.id.allAppList)).getCount());
		// Rows 0 and 2 of the three are ticked, and they end up stored as chat and music.
		tick(add, R.id.allAppList, 0);
		tick(add, R.id.allAppList, 2);
		assertTrue(add.addButton.isEnabled());
		add.addButton.performClick();
		assertArrayEquals(new String[] {"com.example.chat", "com.example.music"}, WhiteListPrefs.getWhiteList(app));
		assertTrue(add.isFinishing());
		// The home screen's grid and count only update after the main looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		// The home grid marks both kept and counts them out.
		assertEquals(0.3F, gridAlpha(0), 0);
		assertEquals(0.3F, gridAlpha(2), 0);
		// Three apps with two kept leaves "1" counted.
		assertEquals("1", home.appNumText.getText().toString());

		list = (IgnoreListActivity) next(add);
		assertEquals(2, list.adapter.getCount());
		// Unticking row 0, chat, leaves only music. Its icon returns to 1.0 and the count goes to
		// "2".
		tick(list, R.id.whiteList, 0);
		assertTrue(list.removeButton.isEnabled());
		list.removeButton.performClick();
		assertArrayEquals(new String[] {"com.example.music"}, WhiteListPrefs.getWhiteList(app));
		assertTrue(list.isFinishing());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1.0F, gridAlpha(0), 0);
		assertEquals("2", home.appNumText.getText().toString());

		// The add screen offers only the apps not kept.
		list.findViewById(R.id.toAddWhiteList).performClick();
		// Three apps minus the one kept leaves two rows offered.
		assertEquals(2, ((ListView) next(list).findViewById(R.id.allAppList)).getCount());
	}

	@Test
	public void emptySelectionToastsAndKeepsScreen() throws Exception {
		home.findViewById(R.id.btnAddWhiteList).performClick();
		IgnoreListActivity list = (IgnoreListActivity) next(home);
		// The disabled button still takes the click and shows a toast instead of acting.
		assertFalse(list.removeButton.isEnabled());
		list.removeButton.performClick();
		assertEquals("Please select apps", ShadowToast.getTextOfLatestToast());
		assertFalse(list.isFinishing());

		list.findViewById(R.id.toAddWhiteList).performClick();
		WhiteListAddAppActivity add = (WhiteListAddAppActivity) next(list);
		tick(add, R.id.allAppList, 1);
		// Ticking the same row twice unticks it, leaving nothing selected.
		tick(add, R.id.allAppList, 1);
		assertFalse(add.addButton.isEnabled());
		// Clearing the earlier toast means the assertion below sees only the add screen's toast.
		ShadowToast.reset();
		add.addButton.performClick();
		assertEquals("Please select apps", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
		// Nothing was ever stored, so getWhiteList gives null rather than an empty array.
		assertNull(WhiteListPrefs.getWhiteList(app));
	}
}
