/*
 * Runs a one-tap boost screen. onCreate inflates the layout through initLayout, logs analytics
 * events and starts LockScreenService. It then finds views and calls positionRocket, which centres
 * the animation layout on the launching element's bounds; both subclasses here override it to also
 * bind CleanningService. When the service connects, animationHandler calls startAnimations and the
 * cleaning task starts, with sizes arriving through onSizeReported into cleanedBytes. Subclasses
 * end their animation by sending to sizeHandler or emptyHandler, which show a result toast, and
 * dismissing that toast finishes the activity. The finished flag is shared by the key handler, the
 * size callback and the subclass animation listeners.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.TestQuickBoostActivity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.Formatter;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talvizo.IconPosition;
import com.talvizo.OnDismissListener;
import com.talvizo.ToastAnimation;
import com.talvizo.ToastBackground;
import com.talvizo.WindowToast;
import com.talvizo.widget.toast.util.OnDismissWrapper;
import com.melnovio.cleaner.clean.boost.security.optimizer.R;
import com.melnovio.cleaner.clean.boost.security.optimizer.b.ActionTimePrefs;
import com.melnovio.cleaner.clean.boost.security.optimizer.services.CleanningService;
import com.melnovio.cleaner.clean.boost.security.optimizer.services.CleanningService$1;
import com.melnovio.cleaner.clean.boost.security.optimizer.services.LockScreenService;
import com.melnovio.cleaner.clean.boost.security.optimizer.services.MemoryCallback;
import com.melnovio.cleaner.clean.boost.security.optimizer.services.ServiceBinder;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.AppUtils;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.CleanupHelper;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.MemoryUtils;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.remoteconfig.AnalyticsHelper;
import com.melnovio.cleaner.clean.boost.security.optimizer.view.CleanViewBg;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Base activity for the one-tap boost animation, placed over the bounds
 * of the element that launched it.
 *
 */
public class BaseBoostActivity extends Activity implements MemoryCallback{

	protected RelativeLayout rootLayout, animLayout;
	protected ImageView cleanLightImg;
	/**
	 * Set when the result is about to be shown or a key was pressed; after that, reported sizes
	 * are ignored and the subclasses' animation-end listeners do nothing.
	 */
	protected boolean finished = false;
	/**
	 * Screen rectangle of the element that launched the activity, taken from the intent's source
	 * bounds or its "sourceBounds" extra; positionRocket centres animLayout on it.
	 */
	protected Rect sourceBounds;
	protected Animation rotationAnim, rotationFireAnim;
	protected CleanViewBg viewBg;
	/** if the service connection is bound. */
	protected boolean serviceBound = false;

	/**
	 * Latest size from onSizeReported, handed to sizeHandler when a subclass animation ends.
	 */
	protected long cleanedBytes;
	protected CleanningService cleanService;
	WindowToast toastView;
	/** Finishes the activity when the result toast is dismissed. */
	OnDismissWrapper dismissHandler = new OnDismissWrapper("ondismisswrapper_one",new OnDismissListener() {
		@Override
		public final void onDismiss(final View view) {
			finish();
		}
	});
	protected ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public final void onServiceConnected(final ComponentName name,
				final IBinder service) {
			// Queues message 1, which makes animationHandler call startAnimations, so the
			// animation only begins once the service is connected.
			animationHandler.sendEmptyMessage(1);
			cleanService = ((ServiceBinder) service).service;
			// Registering this activity as the callback routes the service's size reports to
			// onSizeReported.
			cleanService.callback = BaseBoostActivity.this;
			AsyncTask task = new CleanningService$1(cleanService);
			// From API 11 the task runs on the shared thread pool executor instead of the default
			// executor.
			if (Build.VERSION.SDK_INT >= 11) {
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) new Void[0]);
			} else {
				task.execute((Object[]) new Void[0]);
			}
		}

		@Override
		public final void onServiceDisconnected(final ComponentName name) {
			cleanService.callback = null;
			cleanService = null;
		}
	};
	Handler animationHandler = new Handler() {
		@Override
		public final void handleMessage(final Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				startAnimations();

				break;
			default:
				break;
			}
		}
	};
	public Handler sizeHandler = new Handler() {
		@Override
		public final void handleMessage(final Message msg) {
			super.handleMessage(msg);

			// msg.obj carries the boxed cleanedBytes, so its text form parses back to the same
			// long.
			long size = Long.parseLong(msg.obj.toString());
			size = MemoryUtils.computeCleanedSize(BaseBoostActivity.this, size);
			final String sizeText = Formatter.formatFileSize(BaseBoostActivity.this, size);
			final String cleanedText = BaseBoostActivity.this.getString(R.string.cleaned, sizeText);
			// The text between the brackets is coloured green and the brackets are removed; if the
			// text were "Freed (12 MB)", "(" is at 6, so left = 7 and right = 12, the span covers
			// "12 MB", delete(6, 7) drops "(", and ")" shifts to 11 so delete(11, 12) drops it.
			int left = cleanedText.indexOf("(");
			int right = cleanedText.indexOf(")");
			left = left + 1;
			final SpannableStringBuilder ssb = new SpannableStringBuilder(cleanedText);

			ssb.setSpan(new ForegroundColorSpan(0xff00ff00), left, right,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			right = cleanedText.indexOf(")");
			// The deletions run only when left (the index of "(" plus one) and right both exceed
			// 1.
			if (left > 1 && right > 1) {
				ssb.delete(left - 1, left);
				ssb.delete(right - 1, right);
			}

			showResultToast(ssb);

		}
	};
	public Handler emptyHandler = new Handler() {
		@Override
		public final void handleMessage(final Message msg) {
			super.handleMessage(msg);

			AnalyticsHelper.onEvent(getApplicationContext(), "OneTapBoost_NothingToClean");

			showResultToast(new SpannableStringBuilder(BaseBoostActivity.this.getString(R.string.cleanedNull)));

		}
	};

	/** Shows the result toast with the boost icon on the left of the text. */
	private void showResultToast(final SpannableStringBuilder text) {
		toastView = new WindowToast(this, ToastBackground.BLUE);
		toastView.textView.setText(text);
		toastView.animation = ToastAnimation.SCALE;
		toastView.duration = 2750;
		// The position is fixed at LEFT, so of the branches below only the left one runs, putting
		// the icon before the text.
		final int iconPosition = IconPosition.LEFT;
		toastView.iconResource = R.drawable.quick_boost_icon;
		toastView.iconPosition = iconPosition;
		if (iconPosition == IconPosition.BOTTOM) {
			toastView.textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					toastView.context.getResources().getDrawable(R.drawable.quick_boost_icon));
		} else if (iconPosition == IconPosition.LEFT) {
			toastView.textView.setCompoundDrawablesWithIntrinsicBounds(toastView.context.getResources().getDrawable(R.drawable.quick_boost_icon),
					null, null, null);
		} else if (iconPosition == IconPosition.RIGHT) {
			toastView.textView.setCompoundDrawablesWithIntrinsicBounds(null, null,
					toastView.context.getResources().getDrawable(R.drawable.quick_boost_icon), null);
		} else if (iconPosition == IconPosition.TOP) {
			toastView.textView.setCompoundDrawablesWithIntrinsicBounds(null,
					toastView.context.getResources().getDrawable(R.drawable.quick_boost_icon), null, null);
		}
		toastView.textView.setTextSize(16.0F);
		// Stores the wrapper and uses its listener, so dismissing the toast calls finish().
		toastView.dismissListener = (toastView.dismissWrapper = dismissHandler).listener;
		toastView.show();
	}


	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initLayout must run before findViews, because the subclasses set the content view there
		// and findViews looks up views in it.
		initLayout();


		AnalyticsHelper.onEvent(BaseBoostActivity.this, "OneTapBoost_Create");
		AnalyticsHelper.onEvent(BaseBoostActivity.this, "OneTapBoost_Create_161216");
		final Context appContext = getApplicationContext();

		{
			Map<String, String> params = new HashMap<String, String>();
			// "restart" records whether LockScreenService was not running before the start below.
			if (!AppUtils.isServiceRunning(appContext, LockScreenService.class.getName())) {
				params.put("restart", "true");
			} else {
				params.put("restart", "false");
			}

			Map<String, String> map = new HashMap<String, String>();
			long firstStartTime = ActionTimePrefs.getFirstLaunchTime(getApplicationContext());
			long nowTime = System.currentTimeMillis();
			// 86400000 ms is one day; at 3.5 days since first launch the chain stops at "3 < time
			// < 4", and at 31 days or more no "time" key is added, so the event is sent with an
			// empty map.
			if (nowTime - firstStartTime < 86400000L) {
				map.put("time", "time < 1");
			} else if (nowTime - firstStartTime < 86400000L * 2) {
				map.put("time", "1 < time < 2");
			} else if (nowTime - firstStartTime < 86400000L * 3) {
				map.put("time", "2 < time < 3");
			} else if (nowTime - firstStartTime < 86400000L * 4) {
				map.put("time", "3 < time < 4");
			} else if (nowTime - firstStartTime < 86400000L * 5) {
				map.put("time", "4 < time < 5");
			} else if (nowTime - firstStartTime < 86400000L * 6) {
				map.put("time", "5 < time < 6");
			} else if (nowTime - firstStartTime < 86400000L * 7) {
				map.put("time", "6 < time < 7");
			} else if (nowTime - firstStartTime < 86400000L * 8) {
				map.put("time", "7 < time < 8");
			} else if (nowTime - firstStartTime < 86400000L * 15) {
				map.put("time", "8 < time < 15");
			} else if (nowTime - firstStartTime < 86400000L * 31) {
				map.put("time", "15 < time < 31");
			}
			AnalyticsHelper.onEventWithParams(appContext, "OneTapBoost_toFirstLauchTimes", map);


			// The service starts on a separate thread; the analytics event after it does not wait
			// for that start.
			new Thread(new Runnable() {
				@Override
				public void run() {
					appContext.startService(new Intent(appContext, LockScreenService.class));
				}
			}).start();

			AnalyticsHelper.onEventWithParams(appContext, "OneTapBoost_startService", params);
		}


		findViews();

		finished = false;
		sourceBounds = getIntent().getSourceBounds();
		// Without bounds from either source the activity finishes and positionRocket is never
		// called, so the subclasses here never bind the service and serviceBound stays false.
		if (sourceBounds == null) {
			if ((sourceBounds = (Rect) getIntent().getParcelableExtra("sourceBounds"))==null) {
				finish();
			}else{
			positionRocket();
			}
		} else {
			positionRocket();
		}
	}

	protected void initLayout() {

	}

	protected void findViews() {

	}

	/**
	 * Centres animLayout on sourceBounds, shifted up by the status bar height; it is overridden by
	 * the subclasses, which call it first.
	 */
	protected void positionRocket() {
		int statusBarHeight = 0;
		// The status bar height is read by reflection from the platform's internal dimension
		// resource; on any failure it stays 0 and no vertical shift is applied.
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
		}

		animLayout.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		final int height = animLayout.getMeasuredHeight();
		final int width = animLayout.getMeasuredWidth();

		// With bounds left 100, width 200 and a measured width of 80, leftMargin = 100 + 100 - 40
		// = 160; with top 300, height 100, measured height 80 and a 50 px status bar, topMargin =
		// 300 + 50 - 40 - 50 = 260.
		final ViewGroup.LayoutParams params = animLayout.getLayoutParams();
		((RelativeLayout.LayoutParams) params).leftMargin = sourceBounds.left + sourceBounds.width() / 2
				- width / 2;

		if (Build.VERSION.SDK_INT >= 19) {
			makeStatusBarTranslucent();
		} 
		((RelativeLayout.LayoutParams) params).topMargin = sourceBounds.top + sourceBounds.height() / 2
				- height / 2 - (statusBarHeight / 1);

		// Reapplying the changed params makes rootLayout lay animLayout out at the new margins.
		rootLayout.updateViewLayout(animLayout, params);
	}

	protected void startAnimations() {

	}

	/**
	 * Sets FLAG_TRANSLUCENT_STATUS on the window's existing attributes; it is called only on API
	 * 19 and above.
	 */
	protected final void makeStatusBarTranslucent() {
		Window mWindow = getWindow();
		WindowManager.LayoutParams params = mWindow.getAttributes();
		params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		mWindow.setAttributes(params);

	}

	@Override
	public final void onSizeReported(final long size) {
		// Sizes reported after the result has started are dropped, so the value shown is the one
		// held when the animation ended.
		if (!finished) {
			cleanedBytes = size;
		}
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Any key, including Back, ends the activity; setting finished stops a later animation end
		// from showing the toast, and returning false leaves the event unconsumed.
		finish();
		finished = true;
		return false;
	}

	@Override
	protected void onDestroy() {
		// Flags the background view as stopped; of the layouts here, only the one used by
		// QuickBoostActivityOld provides it.
		if (viewBg != null) {
			viewBg.stopped = true;
		}

		// unbind the service.
		try {
			// The service is stopped and unbound only if bindService succeeded; any exception here
			// is swallowed, so super.onDestroy still runs.
			if (serviceBound) {
				if (cleanService != null) {
					cleanService.stopSelf();
				}
				unbindService(serviceConnection);
			}
		} catch (Exception ex) {
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		CleanupHelper.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.onPause(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
