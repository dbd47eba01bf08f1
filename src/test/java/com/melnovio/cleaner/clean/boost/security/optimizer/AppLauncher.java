/*
 * Runs the app's launch path under Robolectric after filling in the device state Robolectric
 * lacks, then reports the screen that results. start() calls giveHost, may store the privacy
 * agreement, builds the intent and passes it to open(). It follows one hand-off if the first
 * activity finished in onCreate, then prints every visible text and renders the decor view to a
 * PNG. The two shadows registered through @Config are active for the whole run: ProcessMemory
 * reads the pss map that giveHost fills, and PostedBroadcasts delays delivery of the sticky
 * battery intent that giveHost sends. BoostTest reuses giveHost and open.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric the way Android would and shows its first screen: prints the
 * texts it shows and writes a PNG of it. Not a test (surefire's default run skips this name).
 * Run: mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 * Options: -Dactivity=ClassName (default: the launcher activity), -Dextras=key=value,key=value,
 * -Dagreed=true (the privacy agreement is stored), -Dout=target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {AppLauncher.PostedBroadcasts.class, AppLauncher.ProcessMemory.class})
public class AppLauncher {

	/** Host part: a phone gives each running process its memory (PSS, kB by pid); Robolectric gives none. */
	@Implements(ActivityManager.class)
	public static class ProcessMemory extends ShadowActivityManager {
		/**
		 * Keyed by pid, with values in kB. It is static, so every ActivityManager shadow shares
		 * it, and giveHost fills it. A pid without an entry counts as 0.
		 */
		public static final Map<Integer, Integer> pss = new HashMap<Integer, Integer>();

		/**
		 * Returns one MemoryInfo per pid, in the order given. Only otherPss is set and the other
		 * fields stay zero, so each entry's size comes from the pss map alone.
		 */
		@Implementation
		protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
			Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
			for (int i = 0; i < pids.length; i++) {
				infos[i] = new Debug.MemoryInfo();
				infos[i].otherPss = pss.getOrDefault(pids[i], 0);
			}
			return infos;
		}

		/** Stopping an app ends its processes and frees their memory. */
		@Implementation
		@Override
		protected void killBackgroundProcesses(String packageName) {
			// The superclass records the package, which BoostTest reads back through
			// getBackgroundPackage as the last killed package.
			super.killBackgroundProcesses(packageName);
			// Starts from the current figures, so repeated kills add up instead of restarting from
			// giveHost's value.
			ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
			getMemoryInfo(memory);
			List<ActivityManager.RunningAppProcessInfo> left = new ArrayList<ActivityManager.RunningAppProcessInfo>();
			for (ActivityManager.RunningAppProcessInfo process : getRunningAppProcesses()) {
				if (Arrays.asList(process.pkgList).contains(packageName)) {
					// pss is in kB and availMem is in bytes, hence the factor; 1024L makes the
					// product a long. Killing pid 100 (61440 kB) adds 62914560 bytes, which is 60
					// MB.
					memory.availMem += 1024L * pss.getOrDefault(process.pid, 0);
				} else {
					left.add(process);
				}
			}
			// Only processes of other packages stay listed, so a second kill of the same package
			// frees nothing more.
			setProcesses(left);
			setMemoryInfo(memory);
		}
	}

	/**
	 * Host part: on a phone a registered receiver hears every broadcast, the sticky battery one
	 * included, through the main looper once registerReceiver has returned; Robolectric hands the
	 * sticky one over inside the call. This posts it as a phone does.
	 */
	@Implements(className = "android.app.ContextImpl")
	public static class PostedBroadcasts extends ShadowContextImpl {
		/**
		 * Maps each receiver a caller registered to the wrapper that was actually registered, so
		 * unregisterReceiver can find the wrapper from the caller's object.
		 */
		static final Map<BroadcastReceiver, BroadcastReceiver> posted = new HashMap<BroadcastReceiver, BroadcastReceiver>();

		@Implementation
		protected Intent registerReceiver(final BroadcastReceiver receiver, IntentFilter filter) {
			// A null receiver passes through unwrapped, because registering null only returns the
			// sticky intent.
			BroadcastReceiver post = receiver == null ? null : new BroadcastReceiver() {
				@Override
				public void onReceive(final Context context, final Intent intent) {
					// Delivery is deferred to the main looper, so the real receiver runs only when
					// the test idles the looper, after registerReceiver has returned.
					new Handler(Looper.getMainLooper()).post(() -> receiver.onReceive(context, intent));
				}
			};
			if (post != null) {
				posted.put(receiver, post);
			}
			// The sticky battery intent now reaches the wrapper inside this call, and the wrapper
			// only queues it.
			return super.registerReceiver(post, filter);
		}

		@Implementation
		protected void unregisterReceiver(BroadcastReceiver receiver) {
			BroadcastReceiver post = posted.remove(receiver);
			// A receiver that was not registered through this method is unregistered as given.
			super.unregisterReceiver(post == null ? receiver : post);
		}
	}

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Device state must exist before the first activity is built, because the activity may
		// read it during onCreate.
		giveHost(context);
		// Boolean.getBoolean reads the system property agreed; it is true only when the text is
		// true, case ignored.
		if (Boolean.getBoolean("agreed")) {
			// commit writes synchronously, so the flag is stored before the activity reads it.
			context.getSharedPreferences("privacy", 0).edit().putBoolean("is_agree_privacy", true).commit();
		}
		String name = System.getProperty("activity", "");
		Intent intent;
		// With no activity given, the launcher intent of the manifest is used; its component names
		// the launcher activity.
		if (name.isEmpty()) {
			intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		} else {
			// A name without a dot is resolved in this class's package, e.g. MainActivity becomes
			// com.melnovio.cleaner.clean.boost.security.optimizer.MainActivity.
			intent = new Intent(context, Class.forName(name.contains(".") ? name : getClass().getPackage().getName() + "." + name));
		}
		// extras is split at commas, and pieces without = are skipped, so the empty default adds
		// nothing. The split limit of 2 keeps any later = in the value: a=b=c gives key a and
		// value b=c. Every value goes in as a string.
		for (String pair : System.getProperty("extras", "").split(",")) {
			if (pair.contains("=")) {
				String[] kv = pair.split("=", 2);
				intent.putExtra(kv[0], kv[1]);
			}
		}
		Activity activity = open(intent);
		// An activity that hands on to another in onCreate (the launcher to the intro screen) is
		// followed, as Android would.
		Intent next = shadowOf(activity).getNextStartedActivity();
		// Only one hand-off is followed, and only to an intent with an explicit component, because
		// open() needs a class name.
		if (activity.isFinishing() && next != null && next.getComponent() != null) {
			activity = open(next);
		}
		System.out.println("Screen: " + activity.getClass().getSimpleName());
		// The decor view holds the whole window, so texts from the activity's content and from its
		// frame are both collected.
		View root = activity.getWindow().getDecorView();
		List<String> texts = new ArrayList<String>();
		collectTexts(root, texts);
		for (String text : texts) {
			System.out.println("  text: " + text);
		}
		// A fixed 480 x 800 pixel frame. Measuring with EXACTLY specs and laying out at the same
		// size makes the picture that size, whatever screen is emulated.
		int width = 480, height = 800;
		root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// Real pixels come out only because the class runs in the native graphics mode.
		root.draw(new Canvas(bitmap));
		String out = System.getProperty("out", "target/screen.png");
		// The stream is closed even if compress throws. The parent directory of out must already
		// exist, because FileOutputStream does not create it. PNG ignores the quality value 100.
		try (FileOutputStream stream = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		System.out.println("Picture: " + out);
	}

	/** Runs an activity's start as Android does: one that finishes in onCreate is not resumed. */
	public static Activity open(Intent intent) throws ClassNotFoundException {
		// The intent must carry an explicit component, whose class name picks the activity class
		// to build; the cast to Class<Activity> is unchecked.
		ActivityController<Activity> controller = Robolectric.buildActivity(
				(Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).create();
		// An activity that finished during onCreate is destroyed instead of started, and its
		// finishing state stays readable by the caller.
		if (controller.get().isFinishing()) {
			controller.destroy();
		} else {
			// Follows the system's launch order: start, postCreate and resume, then attach and
			// show the window.
			controller.start().postCreate(null).resume().visible();
			// Runs main-looper work due within the next 2 s of looper time, such as posted
			// broadcasts and short delayed posts, before the caller inspects the screen.
			ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		}
		// Returns the activity in both cases; the caller checks isFinishing to tell them apart.
		return controller.get();
	}

	/** What a phone always has and Robolectric leaves unset: its id, a battery, apps and memory. */
	public static void giveHost(Context context) {
		// A fixed ANDROID_ID; BoostTest's startMain overwrites it to select other groups.
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "3f2a9c1d7e5b8a40");
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
		// Level 64 on a scale of 100 reads as 64 percent, and plugged 0 means the device runs on
		// battery.
		battery.putExtra(BatteryManager.EXTRA_LEVEL, 64);
		battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
		battery.putExtra(BatteryManager.EXTRA_PLUGGED, 0);
		// Sent sticky, so any later registration for battery changes receives it, posted through
		// PostedBroadcasts.
		context.sendStickyBroadcast(battery);
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<ActivityManager.RunningAppProcessInfo>();
		// Three apps, each installed, given a launcher entry and given a running process. Index i
		// sets pid 100 + i, uid 10100 + i and the PSS figure.
		String[] apps = {"com.example.chat", "com.example.maps", "com.example.music"};
		for (int i = 0; i < apps.length; i++) {
			ApplicationInfo info = new ApplicationInfo();
			info.packageName = apps[i];
			info.name = apps[i];
			// The label is the text after the last dot, e.g. chat.
			info.nonLocalizedLabel = apps[i].substring(apps[i].lastIndexOf('.') + 1);
			PackageInfo pkg = new PackageInfo();
			pkg.packageName = apps[i];
			pkg.applicationInfo = info;
			shadowOf(context.getPackageManager()).installPackage(pkg);
			shadowOf(context.getPackageManager()).setApplicationIcon(apps[i], new ColorDrawable(0xff3399cc + i * 0x2200));
			ResolveInfo launcher = new ResolveInfo();
			launcher.activityInfo = new ActivityInfo();
			launcher.activityInfo.packageName = apps[i];
			launcher.activityInfo.name = apps[i] + ".Main";
			launcher.activityInfo.applicationInfo = info;
			// Adds each app to what the package manager resolves for exactly this MAIN plus
			// LAUNCHER intent, so launcher queries list all three.
			shadowOf(context.getPackageManager()).addResolveInfoForIntent(
					new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
			ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(apps[i], 100 + i, new String[] {apps[i]});
			process.uid = 10100 + i;
			processes.add(process);
			// PSS in kB is 61440, 102400 and 143360, that is 60, 100 and 140 MB for i = 0, 1 and
			// 2.
			ProcessMemory.pss.put(process.pid, (60 + 40 * i) * 1024);
		}
		// setProcesses replaces the list, so calling giveHost again starts over from these three.
		shadowOf(am).setProcesses(processes);
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// 1200 MB free of 3000 MB before any clean. Killing all three apps through ProcessMemory
		// would raise that to 1500 MB.
		memory.availMem = 1200L * 1024 * 1024;
		memory.totalMem = 3000L * 1024 * 1024;
		shadowOf(am).setMemoryInfo(memory);
	}

	// Walks depth-first in child order. An invisible or gone view hides its whole subtree, and
	// empty texts are skipped. Buttons and other TextView subclasses count too.
	private static void collectTexts(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
