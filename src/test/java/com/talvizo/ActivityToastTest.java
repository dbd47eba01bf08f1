/*
 * A Robolectric test of ActivityToast queuing through ToastManager on one activity. Toasts shown
 * one after another appear one at a time, in show order, and each leaves after its timeoutMillis
 * on the fake clock. A BUTTON-style toast's button dismisses it early, and ToastManager's queue
 * ends empty. The test's callback counts the dismissals. The timeline is first from 0 to 1000 ms,
 * second from 1000 to 4000 ms, and third from 4000 ms until its button is clicked.
 */
package com.talvizo;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.melnovio.cleaner.clean.boost.security.optimizer.R;
import com.talvizo.widget.toast.util.ToastCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityToastTest {

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void toastsShowInTurnLeaveAfterTheirTimeoutAndTheButtonDismisses() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A one-element array lets the anonymous callback change the count.
		final int[] dismissed = new int[1];
		ToastCallback counter = new ToastCallback() {
			@Override
			public void onDismiss(View view) {
				dismissed[0]++;
			}
		};
		ActivityToast first = new ActivityToast(activity, ToastStyle.STANDARD);
		first.messageView.setText("first");
		first.timeoutMillis = 1000;
		ActivityToast second = new ActivityToast(activity, ToastStyle.STANDARD);
		second.timeoutMillis = 3000;
		second.callback = counter;
		ActivityToast third = new ActivityToast(activity, ToastStyle.BUTTON);
		third.timeoutMillis = 60000;
		third.callback = counter;
		first.show();
		second.show();
		third.show();

		assertTrue(first.isShowing());
		assertEquals("first", first.messageView.getText().toString());
		assertFalse(second.isShowing());
		idle(1000);
		assertFalse(first.isShowing());
		assertTrue(second.isShowing());
		// At 3900 ms, second has 100 ms left, and third must still wait behind it.
		idle(2900);
		assertTrue(second.isShowing());
		assertFalse(third.isShowing());
		idle(100);
		assertFalse(second.isShowing());
		// first has no callback, so second's timeout gives the first count.
		assertEquals(1, dismissed[0]);

		assertTrue(third.isShowing());
		// The button ends third long before its 60000 ms timeout, which brings the count to 2.
		third.rootView.findViewById(R.id.button).performClick();
		assertFalse(third.isShowing());
		assertEquals(2, dismissed[0]);
		assertTrue(ToastManager.getInstance().queue.isEmpty());
	}
}
