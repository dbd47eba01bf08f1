/*
 * Controls the home screen. onCreate checks privacy consent, starts SDKs and config loading,
 * rebuilds the static handlers and wires the buttons and the accessibility broadcast. onResume
 * decides whether to reload the running-app list on a worker thread. That thread reports back only
 * through handler messages 1 (apps found) and 2 (nothing to show). setupAppGrid builds the one-row
 * icon grid, and showBoostReady, animateProgress and hideBoostViews switch the percentage dial on
 * and off. startBoost treats tiles dimmed to 0.3 alpha as ignored, builds the kill list from
 * appList and opens a full-screen cleaning overlay held in an ActivityVisibility.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.facebook.q;
import com.melnovio.cleaner.clean.boost.security.optimizer.a.NamedCounts;
import com.melnovio.cleaner.clean.boost.security.optimizer.b.ActionTimePrefs;
import com.melnovio.cleaner.clean.boost.security.optimizer.b.AppTipPrefs;
import com.melnovio.cleaner.clean.boost.security.optimizer.b.EventTimePrefs;
import com.melnovio.cleaner.clean.boost.security.optimizer.b.LegacyPrefsMigrator;
import com.melnovio.cleaner.clean.boost.security.optimizer.b.SwitchPrefs;
import com.melnovio.cleaner.clean.boost.security.optimizer.services.BoostAccessibilityService;
import com.melnovio.cleaner.clean.boost.security.optimizer.services.LockScreenService;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.AppUtils;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.CleanupHelper;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.MemoryCleaner;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.MemoryUtils;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.ToastHelper;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.ad.tracking.AdConnector$1;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.ad.tracking.AdConnector$2;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.ad.tracking.AdConnector$3;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.ad.sdk.AdInitializer;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.apps.AppInfo;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.apps.AppListLoader;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.remoteconfig.AnalyticsHelper;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.remoteconfig.ConfigUpdater$1;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.remoteconfig.RemoteConfigLoader;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.startup.AppInitializer;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.abtest.VariantConfig;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.abtest.VariantResolver;
import com.melnovio.cleaner.clean.boost.security.optimizer.view.AccessibilityGuidePopup;
import com.melnovio.cleaner.clean.boost.security.optimizer.view.ActivityVisibility;
import com.melnovio.cleaner.clean.boost.security.optimizer.view.ActivityVisibility$1;
import com.melnovio.cleaner.clean.boost.security.optimizer.view.ActivityVisibility$2;
import com.melnovio.cleaner.clean.boost.security.optimizer.view.ActivityVisibility$3;
import com.melnovio.cleaner.clean.boost.security.optimizer.view.ActivityVisibility$4;
import com.melnovio.cleaner.clean.boost.security.optimizer.view.ActivityVisibility$5;
import com.melnovio.cleaner.clean.boost.security.optimizer.view.ActivityVisibility$6;
import com.melnovio.cleaner.clean.boost.security.optimizer.view.AppIconAdapter;
import com.melnovio.cleaner.clean.boost.security.optimizer.view.AccessibilityTipWindow;
import com.melnovio.cleaner.clean.boost.security.optimizer.view.MainProgressView;
import com.melnovio.cleaner.clean.boost.security.optimizer.view.ChargingMenuData;
import com.melnovio.cleaner.clean.boost.security.optimizer.view.SettingsItemClickListener;
import com.melnovio.cleaner.clean.boost.security.optimizer.view.SettingsPopup;
import com.melnovio.cleaner.clean.boost.security.optimizer.view.PopupDismissListener;
import com.melnovio.cleaner.clean.boost.security.optimizer.view.WhiteListTipsPopup;
import com.melnovio.cleaner.clean.boost.security.optimizer.view.WhiteListTipsDismissListener;
import com.melnovio.cleaner.clean.boost.security.optimizer.view.TipsPopupHolder;
import com.tapjoy.Tapjoy;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * Home screen. It scans running apps and shows a boost percentage. It lets the user keep apps out
 * of the clean, and it starts the cleaning overlay. The handlers are static so worker threads and
 * other classes reach the newest instance through getMainHandler and getAppListHandler.
 */
public class MainActivity extends Activity {
	/**
	 * Time of the last back press in ms, 0 before any press. onKeyDown compares against it for the
	 * 2000 ms double-press exit.
	 */
	private long lastBackPressTime = 0;

	/**
	 * Replaced in every onCreate, so it points at the newest instance's handler. Worker threads in
	 * this class post to it directly.
	 */
	static Handler mainHandler;

	private static Handler appListHandler;

	FrameLayout mainLayout;

	GridView appGrid;
	LinearLayout appListContainer;
	LinearLayout cleanResultLayout;

	ImageView boostButton; 

	TextView batteryText;

	Button batteryButton;

	private LinearLayout batteryLayout;

	ImageView dashboardBase;

	MainProgressView progressView;

	ImageView rocketIcon;

	ImageView loadingBg;

	private Button accessButton;
	private ActivityVisibility cleaningWindow;

	TipsPopupHolder tipPopupHolder;

	SettingsPopup popupMenu;

	/**
	 * Copied from needRefresh just before a reload and cleared by the loader thread. It only
	 * decides which analytics event that load reports.
	 */
	boolean firstLoad = true;

	private LinearLayout accessLayout;

	/**
	 * Static, so it survives recreation. onCreate sets it so the next onResume forces a load, and
	 * onResume clears it when the load starts.
	 */
	private static boolean needRefresh = true;

	private BroadcastReceiver openAccessReceiver;

	LinearLayout moreLayout;

	TextView appNumText;

	TextView oneTapText;

	AccessibilityTipWindow accessTipWindow = null;

	TextView fractionText;

	/**
	 * The icon copy flown by MainActivity$12 and removed by MainActivity$3. It is null when no
	 * flight is running.
	 */
	ImageView flyingIcon;

	/**
	 * Memory figure from AppListLoader.getUsedMemory after the last load. calculateBoostPercent
	 * divides it by total minus free-and-cached memory.
	 */
	long usedMemory = 0;

	/**
	 * Dial target written by MainActivity$11 when the ready animation ends.
	 */
	int progressPercent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without privacy consent, control passes to StartHomeActivity and this activity finishes
		// before any layout or setup below runs.
		if (!getApplicationContext().getSharedPreferences("privacy", Context.MODE_PRIVATE).getBoolean("is_agree_privacy", false)) {
			startActivity(new Intent(getApplicationContext(), StartHomeActivity.class));
			finish();
			return;
		}
		setContentView(R.layout.activity_main);

		LegacyPrefsMigrator.migrate(getApplicationContext());

		AnalyticsHelper.initUmeng(this.getApplicationContext());



		RemoteConfigLoader.fetchConfig(this.getApplicationContext());


		new Thread(new ConfigUpdater$1(this.getApplicationContext())).start();


		AppInitializer.init(this
				.getApplicationContext());
		AdInitializer.init(this
				.getApplicationContext());


		q.a(AdInitializer.getAppContext(this.getApplicationContext()));





		Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();

		connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "true");
		String tapjoyKey = "asdf";
		// The connect call runs only when the key is neither empty nor the text "null". Its
		// exceptions are printed and swallowed, so onCreate carries on.
		if (!"".equals(tapjoyKey) && !"null".equals(tapjoyKey)) {
			try {
				Tapjoy.connect(this, tapjoyKey, connectFlags, new AdConnector$1());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		new Thread(new AdConnector$2(this, "asdf", "asdf")).start();

		new Thread(new AdConnector$3(this, "heyzapKey", "heyzapUrl")).start();


		// Both handlers must exist before onResume starts the loader thread, which posts to
		// mainHandler.
		mainHandler = new MainActivityHandler(this);
		appListHandler = new AppListHandler(this);

		// A stored first-launch time of 0 or less counts as unset, so the first launch is recorded
		// once.
		if (ActionTimePrefs.getFirstLaunchTime(this) <= 0) {
			ActionTimePrefs.recordFirstLaunch(this);
		}
		// Forces the next onResume to reload even if the last load is under a minute old.
		needRefresh = true;

		AnalyticsHelper.onEvent(this, "Main_Create");

		rocketIcon = findViewById(
				R.id.rocket_small_loading);
		loadingBg = findViewById(R.id.loading_bg);
		showLoading();
		appNumText = this
				.findViewById(R.id.appNum);
		mainLayout = this
				.findViewById(R.id.main_activity_layout);
		appListContainer = this
				.findViewById(R.id.appListContainer);
		cleanResultLayout = this
				.findViewById(R.id.cleanResultLayout);
		boostButton = this
				.findViewById(R.id.water_button);
		oneTapText = this
				.findViewById(R.id.oneTapCleanText);
		fractionText = this
				.findViewById(R.id.fraction_text);
		fractionText.setVisibility(View.GONE);
		progressView = this
				.findViewById(R.id.progress);
		progressView.setVisibility(View.GONE);
		dashboardBase = this
				.findViewById(R.id.dashboard_base);
		dashboardBase.setVisibility(View.GONE);


		accessLine = this.findViewById(R.id.open_access_line);
		batteryLine = this.findViewById(R.id.open_battery_line);








		// Must run after boostButton and oneTapText are looked up, because it uses both.
		resetViews();


		// The shortcut is broadcast only while the has_short_cut flag is false. The flag is
		// committed right after the broadcast, so later launches skip this block.
		if (!this
				.getSharedPreferences("short_cut", Context.MODE_PRIVATE)
				.getBoolean("has_short_cut", false)) {
			Bitmap icon;
			// The icon follows the resolved test variant, and any variant other than A, B or C
			// gets the B icon.
			switch (VariantResolver.resolveVariant(this)) {
				case A:
					icon = BitmapFactory.decodeResource(
							this.getResources(),
							R.mipmap.shortcut_icon_1226_a);
					break;
				case B:
					icon = BitmapFactory.decodeResource(
							this.getResources(),
							R.mipmap.shortcut_icon_1226_b);
					break;
				case C:
					icon = BitmapFactory.decodeResource(
							this.getResources(),
							R.mipmap.shortcut_icon_1226_c);
					break;
				default:
					icon = BitmapFactory.decodeResource(
							this.getResources(),
							R.mipmap.shortcut_icon_1226_b);
					break;
			}

			Intent shortcutIntent = new Intent();
			shortcutIntent.setAction(
					"com.android.launcher.action.INSTALL_SHORTCUT");
			shortcutIntent.putExtra("android.intent.extra.shortcut.NAME",
					this.getString(
							R.string.short_cut_name));
			// Asks the launcher not to add a second copy of the same shortcut.
			shortcutIntent.putExtra("duplicate", false);
			shortcutIntent.putExtra("android.intent.extra.shortcut.ICON",
					icon);


			// The shortcut's launch intent names QuickBoostActivity explicitly, with its own
			// action and the default category.
			Intent launchIntent = new Intent();
			launchIntent.setAction("com.nevergiveup.doit.shortcut");
			launchIntent.addCategory("android.intent.category.DEFAULT");
			launchIntent.setComponent(
					new ComponentName(this,
							QuickBoostActivity.class));
			shortcutIntent.putExtra("android.intent.extra.shortcut.INTENT",
					launchIntent);
			sendBroadcast(shortcutIntent);


			SharedPreferences.Editor editor = this
					.getSharedPreferences("short_cut",
							Context.MODE_PRIVATE).edit();
			editor.putBoolean("has_short_cut", true);
			editor.commit();
		}

		findViewById(R.id.whiteList).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View v) {
						AnalyticsHelper.onEvent(MainActivity.this,
								"Main_btn_whiteListMenu");
						Intent intent = new Intent(
								MainActivity.this.getApplicationContext(),
								IgnoreListActivity.class);
						// REORDER_TO_FRONT brings an existing IgnoreListActivity forward instead
						// of stacking a new one. The bottom button below does the same with a
						// different event name.
						intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						MainActivity.this.startActivity(intent);
					}
				});

		moreLayout = this
				.findViewById(R.id.more);
		moreLayout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				AnalyticsHelper.onEvent(
						MainActivity.this.getApplicationContext(),
						"Main_btn_more");
				Activity owner = MainActivity.this;
				// The menu data lives in static fields of ChargingMenuData, and every tap rebuilds
				// all three items.
				ChargingMenuData.context = owner.getApplicationContext();
				ArrayList menuItems = new ArrayList();
				(ChargingMenuData.notifyItem = new NamedCounts()).name = "clean_notify";
				// NamedCounts fields are reused here: total holds the label's string id, and count
				// holds an icon drawable id. A switch value of exactly 1 picks the open icon.
				ChargingMenuData.notifyItem.total = R.string.popup_menu_notify_clean;
				ChargingMenuData.notifyItem.count = SwitchPrefs.getNotifyCleanSwitch(ChargingMenuData.context) == 1
						? R.drawable.main_setting_icon_notify_boost_open : R.drawable.main_setting_icon_notify_boost_close;
				menuItems.add(ChargingMenuData.notifyItem);
				(ChargingMenuData.recommendItem = new NamedCounts()).name = "recommand";
				ChargingMenuData.recommendItem.total = R.string.popup_menu_notify_recommend;
				ChargingMenuData.recommendItem.count = SwitchPrefs.getRecommendSwitch(ChargingMenuData.context) == 1
						? R.drawable.main_setting_icon_notify_open : R.drawable.main_setting_icon_notify_close;
				menuItems.add(ChargingMenuData.recommendItem);
				(ChargingMenuData.privacyItem = new NamedCounts()).name = "privacy";
				ChargingMenuData.privacyItem.total = R.string.activity_privacy_title;
				ChargingMenuData.privacyItem.count = R.drawable.main_setting_icon_privacy;
				menuItems.add(ChargingMenuData.privacyItem);
				ChargingMenuData.items = menuItems;
				SettingsPopup menu = new SettingsPopup(owner, ChargingMenuData.items);
				SettingsItemClickListener itemClickListener = new SettingsItemClickListener(owner, menu);
				menu.listView.setOnItemClickListener(itemClickListener);
				popupMenu = menu;
				SettingsPopup shown = popupMenu;
				// The popup drops below the more button, offset by -5 and 10. Focus and outside
				// touch are set after showing, so update() applies them.
				shown.popupWindow.showAsDropDown(moreLayout, -5, 10);
				shown.popupWindow.setFocusable(true);
				shown.popupWindow.setOutsideTouchable(true);
				shown.popupWindow.update();
				// Dim the activity behind the popup.
				Window window = owner.getWindow();
				WindowManager.LayoutParams attributes = window.getAttributes();
				// Dims the activity window to 0.6 alpha while the popup is open.
				// PopupDismissListener receives both the popup and the activity.
				attributes.alpha = 0.6F;
				window.setAttributes(attributes);
				shown.popupWindow.setOnDismissListener(new PopupDismissListener(shown, owner));
			}
		});

		findViewById(R.id.btnAddWhiteList).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View v) {
						AnalyticsHelper.onEvent(MainActivity.this,
								"Main_btn_whiteListBottom");
						Intent intent = new Intent(
								MainActivity.this.getApplicationContext(),
								IgnoreListActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						MainActivity.this.startActivity(intent);
					}
				});

		IntentFilter openAccessFilter = new IntentFilter();
		// The action is the package name plus ".openaccessibility", so only broadcasts with that
		// exact action reach the receiver.
		openAccessFilter.addAction(
				this.getPackageName() + ".openaccessibility");
		// Registered at most once per instance. onDestroy unregisters it and nulls the field.
		if (openAccessReceiver == null) {
			openAccessReceiver = new BroadcastReceiver() {
				public void onReceive(Context context, Intent intent) {
					// CLEAR_TOP with SINGLE_TOP brings the existing MainActivity forward rather
					// than creating another one.
					Intent runImmediately = new Intent(context,
							MainActivity.class);
					runImmediately.setFlags(
							Intent.FLAG_ACTIVITY_CLEAR_TOP);
					runImmediately.addFlags(
							Intent.FLAG_ACTIVITY_SINGLE_TOP);
					context.startActivity(runImmediately);
					// Closes the accessibility settings screen, which accessButton opens with
					// request code 213.
					MainActivity.this.finishActivity(213);
					boolean isOpenInResult = intent.getBooleanExtra(
							"isOpenInResult", false);


					BoostAccessibilityService.resetPendingAction();
					// Makes the same choice as the boost button in resetViews, except that
					// isOpenInResult is passed to startBoost. Below API 14 it boosts directly.
					// Otherwise the service must be enabled and connected, or the guide popup is
					// shown instead.
					if (Build.VERSION.SDK_INT < 14) {
						boostButton
								.setEnabled(false);
						MainActivity.this.startBoost(false,
								false);
					} else {
						if (AppUtils.isAccessibilityServiceEnabled(
								MainActivity.this.getApplicationContext())) {
							if (!BoostAccessibilityService.connected) {
								AnalyticsHelper
										.onEvent(MainActivity.this,
												"Clean_service_not_connected");
								new AccessibilityGuidePopup(
										MainActivity.this);
							} else {
								boostButton
										.setEnabled(false);
								MainActivity.this.startBoost(false,
										isOpenInResult);
							}
						} else {
							new AccessibilityGuidePopup(
									MainActivity.this);
						}
						AnalyticsHelper.onEvent(
								MainActivity.this,
								"Main_btn_booster_clicked");
					}
				}
			};
			this.registerReceiver(openAccessReceiver, openAccessFilter);
		}


		// The lock screen service is started on every creation of this activity.
		this.startService(
				new Intent(this, LockScreenService.class));




		batteryLayout = this
				.findViewById(R.id.ll_open_battery_screen);
		batteryButton = this
				.findViewById(R.id.bt_open_battery_screen);
		batteryText = this
				.findViewById(R.id.text_open_battery_screen);
		batteryButton.setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View v) {
						// Acts only while the charging locker is disabled. It turns the locker
						// back on, swaps the text, hides the button and shows a toast.
						if (SwitchPrefs.isChargingLockerDisabled(
								MainActivity.this.getApplicationContext())) {
							SwitchPrefs.setChargingLockerDisabled(
									MainActivity.this.getApplicationContext(),
									false);
							batteryText.setText(R.string.result_screen_save_on_summery);
							batteryButton.setVisibility(View.GONE);
							ToastHelper.makeText(
									MainActivity.this.getApplicationContext(),
									R.string.result_screen_save_on_summery,
									0).show();
						}
					}
				});

		accessLayout = this
				.findViewById(R.id.open_access);
		accessButton = this
				.findViewById(R.id.bt_open_access);
		accessButton.setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View v) {
						AnalyticsHelper.onEvent(
								MainActivity.this
										.getApplicationContext(),
								"Open_Access_On_Main");
						// Opens system accessibility settings with request code 213 and records
						// pending action 3 for the service. It then posts message 7 to the main
						// handler after 600 ms.
						MainActivity.this
								.startActivityForResult(
										new Intent(
												"android.settings.ACCESSIBILITY_SETTINGS"),
										213);
						BoostAccessibilityService
								.setPendingAction(3);
						MainActivity.getMainHandler()
								.sendEmptyMessageDelayed(7, 600);
					}
				});
	}

	private View accessLine;
	private View batteryLine;

	protected void onPause() {
		super.onPause();
		// Re-enables the boost button, which startBoost and the reload path leave disabled.
		boostButton.setEnabled(true);
		AnalyticsHelper.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		CleanupHelper.onResume(this);
		// A tip window left over from an earlier visit is dismissed on every return.
		if (accessTipWindow != null) {
			accessTipWindow.dismiss();
		}
		// When the last clean is recent, no reload happens. A thread sends message 2, the same
		// message as an empty load, and logs the event.
		if (!EventTimePrefs.isCleanTimeStale(this
				.getApplicationContext())) {
			new Thread(new Runnable() {
				public void run() {
					MainActivity.mainHandler.sendEmptyMessage(2);
					AnalyticsHelper.onEvent(
							MainActivity.this,
							"Main_event_cleanTimeNotEnough");
				}
			}).start();
		} else {
			Context applicationContext = this.getApplicationContext();
			// A reload is due when the last load is more than 60000 ms old. A load 30000 ms ago
			// gives false, so only needRefresh can trigger one.
			boolean needReload = System
					.currentTimeMillis()
					- EventTimePrefs
					.getLoadTime(
							applicationContext) > 60000;
			if (needReload) {
				this.dismissTips();
			}

			// firstLoad is taken before needRefresh is cleared, so the loader thread can tell a
			// first load from a reload.
			firstLoad = needRefresh;
			if (needReload || needRefresh) {
				needRefresh = false;
				this.showLoading();
				this.resetViews();
				fractionText.setVisibility(View.GONE);
				progressView.setVisibility(View.GONE);

				// The boost button stays disabled until the loader reports back through the
				// handler.
				boostButton.setEnabled(false);
				dashboardBase.setVisibility(View.GONE);
				oneTapText
						.setText(R.string.activity_main_calculate_button_text);
				new Thread(new Runnable() {
					public void run() {
						// Runs off the main thread. It writes appList and usedMemory, then posts 1
						// when at least one app was found, or 2 when the list is null or empty.
						appList = AppListLoader.loadApps(getApplicationContext());

						usedMemory = AppListLoader.getUsedMemory();
						if (appList != null && appList.size() != 0) {
							MainActivity.mainHandler.sendEmptyMessage(1);
							if (firstLoad) {
								AnalyticsHelper.onEvent(MainActivity.this,
										"Main_event_firstLoadApps");
							} else {
								AnalyticsHelper.onEvent(MainActivity.this,
										"Main_event_reloadApps");
							}
						} else {
							MainActivity.mainHandler.sendEmptyMessage(2);
						}
						// Cleared after the first report, so later loads log as reloads.
						firstLoad = false;
					}
				}).start();
			}
		}
		// The battery banner and its divider show only while the charging locker is disabled.
		boolean openBattery = SwitchPrefs.isChargingLockerDisabled(this
				.getApplicationContext());
		if (openBattery) {
			batteryLayout.setVisibility(View.VISIBLE);
			batteryText
					.setText(R.string.result_screen_save_on_des);
			batteryButton.setVisibility(View.VISIBLE);
			batteryLine.setVisibility(View.VISIBLE);
		} else {
			batteryLayout.setVisibility(View.GONE);
			batteryLine.setVisibility(View.GONE);
		}
		// The accessibility banner shows only outside variant group A, on API 14 or later, and
		// only while the service is not enabled.
		boolean openAccess = !VariantConfig.isGroupA(this)
                && Build.VERSION.SDK_INT >= 14
                && !AppUtils.isAccessibilityServiceEnabled(this
                .getApplicationContext());
		if (openAccess) {
			AnalyticsHelper.onEvent(this.getApplicationContext(),
					"Show_Access_Main");
			accessLayout.setVisibility(View.VISIBLE);
			accessLine.setVisibility(View.VISIBLE);
		} else {
			accessLayout.setVisibility(View.GONE);
			accessLine.setVisibility(View.GONE);
		}
	}

	/**
	 * Back on ACTION_DOWN is consumed unless a clean is running. A second press
	 * within 2000 ms finishes the activity. Otherwise a short toast is shown and the press time is
	 * recorded.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retValue;
		if (!ActivityVisibility.isCleaningInProgress() && keyCode == KeyEvent.KEYCODE_BACK
				 && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (System.currentTimeMillis()
					- lastBackPressTime > 2000) {
				ToastHelper.makeText(this,
						R.string.press_again_to_exit, Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				AnalyticsHelper.onEvent(this, "App_exited_for_double");
				this.finish();
			}
			// super.onKeyDown is skipped for this press, so the default back handling in onKeyDown
			// does not run.
			retValue = false;
		} else {
			retValue = super.onKeyDown(keyCode, event);
		}

		return retValue;
	}

	protected void onDestroy() {
		// The pending accessibility action is reset only when no clean is running, so a clean in
		// progress keeps its action.
		if (!ActivityVisibility.isCleaningInProgress()) {
			BoostAccessibilityService.resetPendingAction();
		}
		if (appList != null) {
			// Each icon drawable's callback is detached and the cached icon dropped, so drawables
			// no longer point at this activity's views. Then the list is emptied.
			for (AppInfo appInfo : (List<AppInfo>) appList) {
				Drawable d = appInfo.getIcon(this);
				if (d != null) {
					d.setCallback(null);
					appInfo.icon = null;
				}
			}
			appList.clear();
		}
		if (openAccessReceiver != null) {
			this.unregisterReceiver(openAccessReceiver);
		}
		// Nulled even when it was already null, so a repeated destroy never unregisters twice.
		openAccessReceiver = null;
		if (accessTipWindow != null) {
			accessTipWindow.dismiss();
		}
		// Ends the last dial animator, so its update listener stops writing to this activity's
		// views.
		if (animator!=null) {
			animator.end();
		}

		MemoryCleaner.cleanMemory();
		super.onDestroy();
	}

	protected void onStart() {
		super.onStart();
	}

	protected void onStop() {
		super.onStop();
		this.dismissTips();
	}

	public static Handler getMainHandler() {
		return mainHandler;
	}

	public static Handler getAppListHandler() {
		return appListHandler;
	}

	private void dismissTips() {
		if (tipPopupHolder != null &&
				tipPopupHolder.tips != null) {
			// Any exception from dismiss is swallowed, so onStop and onResume cannot fail here.
			try {
				tipPopupHolder.tips.popup
						.dismiss();
			} catch (Exception ignored) {
			}
		}
	}

	List appList = new ArrayList();

	/**
	 * Each call that falls into the low band draws a new random value, so two calls can return
	 * different numbers.
	 */
	final float calculateBoostPercent() {
		long total = MemoryUtils
				.getTotalMemory();
		long freeCached = MemoryUtils
				.getCachedAndFreeMemory();




		// Free share is 0.9 minus used over (total minus free-and-cached). For example, total
		// 4000, free-and-cached 1000 and used 900 give 0.9 - 0.3 = 0.6, which returns 60.
		float percent = 0.9F
				- usedMemory * 1.0F
				/ (total - freeCached);
		if (percent <= 0.0F) {
			percent = 0.0F;
		}
		// Values under 0.1, including negatives clamped to 0, become a random 0.05 to 0.15. So,
		// for example, used 2700 with the figures above returns about 5 to 15.
		if (percent < 0.1) {
			percent = (float)(0.05D + Math.random() * 0.1D);
		}

		return percent * 100.0F;
	}

	private ValueAnimator animator;
	final void animateProgress(int from, final int to,
			int duration) {
		// Replaces the animator field. onDestroy ends only the latest one.
		animator = ValueAnimator.ofInt(from, to);
		animator.setDuration(duration);
		animator.setStartDelay(0);
		this.progressView.setProgressColor(to);
		// Three text colors by band: up to 60, 61 to 80, and above 80. showBoostReady uses the
		// same bands.
		if (to <= 60) {
			this.fractionText.setTextColor(
					Color.parseColor("#d9f76565"));
		} else if (to <= 80) {
			this.fractionText.setTextColor(
					Color.parseColor("#d9ffe404"));
		} else {
			this.fractionText.setTextColor(
					Color.parseColor("#ff67d9ff"));
		}

		ValueAnimator.AnimatorUpdateListener updateListener =
				new ValueAnimator.AnimatorUpdateListener() {

					// Each frame writes the same integer to the fraction text and the dial.
					public final void onAnimationUpdate(ValueAnimator animation) {
						MainActivity.this.fractionText
								.setText(animation.getAnimatedValue().toString());
						MainActivity.this.progressView
								.setPercent((Integer)animation
										.getAnimatedValue());
					}
				};
		animator.addUpdateListener(updateListener);
		animator.start();
	}

	private void showLoading() {
		Animation loadingAnim = AnimationUtils.loadAnimation(
				this.getApplicationContext(),
				R.anim.main_load_ratation);
		// A linear interpolator keeps the rotation at constant speed.
		LinearInterpolator linearInterpolator = new LinearInterpolator();


		loadingAnim.setInterpolator(linearInterpolator);
		rocketIcon.setVisibility(View.VISIBLE);
		rocketIcon.startAnimation(loadingAnim);
		loadingBg.setVisibility(View.VISIBLE);
	}

	private void resetViews() {
		appListContainer.setVisibility(View.VISIBLE);
		cleanResultLayout.setVisibility(View.GONE);
		boostButton.setEnabled(true);
		// The listener is set again on every reset. The button is disabled before startBoost so a
		// second tap cannot start another clean. Below API 14 boosting is direct. Otherwise the
		// service must be enabled and connected, or the guide popup opens.
		boostButton.setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View v) {
						BoostAccessibilityService.resetPendingAction();
						if (Build.VERSION.SDK_INT < 14) {
							boostButton.setEnabled(false);
							MainActivity.this.startBoost(false, false);
						} else {
							if (AppUtils
									.isAccessibilityServiceEnabled(
											MainActivity.this.getApplicationContext())) {
								if (!BoostAccessibilityService.connected) {
									AnalyticsHelper.onEvent(
											MainActivity.this,
											"Clean_service_not_connected");
									new AccessibilityGuidePopup(
											MainActivity.this);
								} else {
									boostButton.setEnabled(false);
									MainActivity.this.startBoost(false, false);
								}
							} else {
								new AccessibilityGuidePopup(
										MainActivity.this);
							}
							AnalyticsHelper.onEvent(MainActivity.this,
									"Main_btn_booster_clicked");
						}
					}
				});
		oneTapText.setText(R.string.one_tap_boost);
	}

	final void startBoost(boolean fromAlertWindow,
			boolean openFromResult) {
		// A tile counts as ignored when its icon alpha is exactly 0.3, as set by MainActivity$12.
		// Null children are logged and skipped.
		List ignoreList = new ArrayList();
		if (appGrid != null && appGrid.getVisibility() != View.GONE) {
			for (int i = 0; i < appGrid.getCount(); i++) {
				View child = appGrid.getChildAt(i);
				if (child == null) {
					AnalyticsHelper
							.onEvent(this,
									"Error_Main_ViewIsNullGettingIgnore");
				} else {
					TextView packageNameText = child
							.findViewById(R.id.appPackageName);
					ImageView icon = child
							.findViewById(R.id.appIcon);
					if (ViewHelper.getAlpha(icon) == 0.3F) {
						ignoreList.add(
								packageNameText.getText().toString());
					}
				}
			}
		}

		List killList = new ArrayList();
		if (appList != null) {
			for (Iterator iterator = appList.iterator(); iterator
					.hasNext(); ) {
				AppInfo info = (AppInfo)iterator.next();
				// The kill list is appList minus ignored packages. For example, apps a, b and c
				// with b dimmed leave a and c.
				if (!ignoreList
						.contains(info.packageName)) {
					killList.add(info);
				}
			}
		}

		// Only when started from the result screen, and nothing is left to kill, the default clean
		// list is used instead.
		if (openFromResult
				&& killList.size() == 0) {
			List defaultList = AppListLoader
					.getDefaultCleanList(this
							.getApplicationContext());
			killList.addAll(defaultList);
		}

		// Available memory before the clean is kept in a static field for comparison afterwards.
		MemoryUtils.memBefore = MemoryUtils
				.getAvailableMemory(this
						.getApplicationContext());
		BoostAccessibilityService.setPendingAction(1);
		cleaningWindow = new ActivityVisibility();
		cleaningWindow.activity = this;
		// The static cleaning flag stops a second overlay while one is running. It is set true
		// before the list check and set back to false when the list is empty.
		if (!ActivityVisibility.cleaning) {
			cleaningWindow.progress = 0.0F;
			cleaningWindow.resetState();
			ActivityVisibility.cleaning = true;
			cleaningWindow.finished = false;
			cleaningWindow.appsToKill.addAll(killList);
			cleaningWindow.cleanedCount = 0;
			if (cleaningWindow.appsToKill != null && cleaningWindow.appsToKill.size() != 0) {
				AnalyticsHelper.onEvent(this, "Clean_start");
				// Passes the smaller size for digits after the decimal point to the overlay.
				cleaningWindow.decimalTextSize = (int) getResources()
						.getDimension(R.dimen.boosting_text_size_after_decimal_point);
				cleaningWindow.totalCount = cleaningWindow.appsToKill.size();
				cleaningWindow.windowManager = (WindowManager) getApplicationContext()
						.getSystemService(Context.WINDOW_SERVICE);
				cleaningWindow.rootView = LayoutInflater.from(this)
						.inflate(R.layout.cleaning_window_manager, null);
				View closeView = cleaningWindow.rootView.findViewById(R.id.closePopup);
				cleaningWindow.turboBackground = cleaningWindow.rootView
						.findViewById(R.id.water_turbo_background);
				cleaningWindow.mainLayout = cleaningWindow.rootView
						.findViewById(R.id.main_layout);
				cleaningWindow.fireImage = cleaningWindow.rootView
						.findViewById(R.id.im_fire);
				Animation fireAnim = AnimationUtils.loadAnimation(getApplication(),
						R.anim.start_home_spaceship_fire);
				cleaningWindow.fireImage.startAnimation(fireAnim);
				cleaningWindow.sprayImage = cleaningWindow.rootView.findViewById(R.id.spray);
				cleaningWindow.cloud1 = cleaningWindow.rootView.findViewById(R.id.im_cloud_1);
				cleaningWindow.cloud2 = cleaningWindow.rootView.findViewById(R.id.im_cloud_2);
				cleaningWindow.cloud3 = cleaningWindow.rootView.findViewById(R.id.im_cloud_3);
				cleaningWindow.cloud4 = cleaningWindow.rootView.findViewById(R.id.im_cloud_4);
				cleaningWindow.cloud5 = cleaningWindow.rootView.findViewById(R.id.im_cloud_5);
				cleaningWindow.cloud6 = cleaningWindow.rootView.findViewById(R.id.im_cloud_6);
				cleaningWindow.cloud7 = cleaningWindow.rootView.findViewById(R.id.im_cloud_7);
				cleaningWindow.cloud8 = cleaningWindow.rootView.findViewById(R.id.im_cloud_8);
				cleaningWindow.progressBackground = cleaningWindow.rootView
						.findViewById(R.id.progress_bg);
				// ActivityVisibility$1 runs when the progress background is laid out, so it can
				// use real sizes.
				cleaningWindow.progressBackground.getViewTreeObserver()
						.addOnGlobalLayoutListener(new ActivityVisibility$1(cleaningWindow));
				cleaningWindow.spaceshipLayout = cleaningWindow.rootView
						.findViewById(R.id.rl_spaceship);
				cleaningWindow.appIcon = cleaningWindow.rootView.findViewById(R.id.appIcon);
				cleaningWindow.boostingText = cleaningWindow.rootView
						.findViewById(R.id.boosertingText);
				cleaningWindow.boostingText.setVisibility(View.VISIBLE);
				closeView.setOnClickListener(new ActivityVisibility$2(cleaningWindow, this));
				// Full-screen overlay window shown above other apps while boosting.
				cleaningWindow.layoutParams.type = 2003;
				// The second assignment overrides the first. The value depends on whether the API
				// level is at least 23.
				cleaningWindow.layoutParams.type = Build.VERSION.SDK_INT >= 23 ? 2005 : 2002;
				cleaningWindow.layoutParams.flags = 262312;
				cleaningWindow.layoutParams.format = -2;
				cleaningWindow.layoutParams.width = -1;
				cleaningWindow.layoutParams.height = -1;
				cleaningWindow.rootView.setFocusableInTouchMode(true);
				cleaningWindow.layoutParams.gravity = 51;
				cleaningWindow.layoutParams.screenOrientation = 1;
				// If the window token is refused, the error is printed and no overlay appears, yet
				// the receivers below are still registered.
				try {
					cleaningWindow.windowManager.addView(cleaningWindow.rootView, cleaningWindow.layoutParams);
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
				// This receiver and the two below are registered on the application context and
				// held in cleaningWindow fields, so they are not tied to this activity's lifetime.
				cleaningWindow.screenReceiver = new ActivityVisibility$3(cleaningWindow, this);
				IntentFilter screenFilter = new IntentFilter();
				screenFilter.addAction("android.intent.action.PHONE_STATE");
				screenFilter.addAction("android.intent.action.SCREEN_ON");
				screenFilter.addAction("android.intent.action.SCREEN_OFF");
				getApplicationContext().registerReceiver(cleaningWindow.screenReceiver, screenFilter);
				LinearInterpolator interpolator = new LinearInterpolator();
				Animation scaleIn = AnimationUtils.loadAnimation(this, R.anim.boost_start_scale_in);
				scaleIn.setInterpolator(interpolator);
				// The scale-in listener receives fromAlertWindow, so a clean started from the tip
				// can behave differently when the animation ends.
				scaleIn.setAnimationListener(new ActivityVisibility$6(cleaningWindow, fromAlertWindow));
				if (cleaningWindow.turboBackground != null) {
					cleaningWindow.turboBackground.startAnimation(scaleIn);
				}
				cleaningWindow.appIcon.bringToFront();
				Context killedContext = getApplicationContext();
				cleaningWindow.appKilledReceiver = new ActivityVisibility$4(cleaningWindow);
				IntentFilter killedFilter = new IntentFilter();
				killedFilter.addAction("com.nevergiveup.doit.appkilled");
				killedContext.getApplicationContext().registerReceiver(cleaningWindow.appKilledReceiver, killedFilter);
				Context dialogsContext = getApplicationContext();
				cleaningWindow.closeDialogsReceiver = new ActivityVisibility$5(cleaningWindow, dialogsContext);
				IntentFilter dialogsFilter = new IntentFilter();
				dialogsFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
				dialogsContext.getApplicationContext().registerReceiver(cleaningWindow.closeDialogsReceiver, dialogsFilter);
			} else {
				// Nothing to kill gives a toast and clears the flag, so the next tap can try
				// again.
				ToastHelper.makeText(this, R.string.no_app_to_boost_text, Toast.LENGTH_SHORT).show();
				ActivityVisibility.cleaning = false;
			}
		}
	}

	void setupAppGrid() {
		appGrid = findViewById(R.id.appList);
		if (Build.VERSION.SDK_INT >= 11) {
			appGrid.setSelector(R.color.background_color_dark_gray);
		}
		// Tapping a tile toggles that app in the white list through MainActivity$12.
		appGrid.setOnItemClickListener(new MainActivity$12(this));
		// Width holds every app in one row. For example, column 100 px, spacing 10 px and 5 apps
		// give 10 + 110 * 5 = 560 px, with one column per app.
		int count = appList.size();
		int columnWidth = getResources().getDimensionPixelSize(R.dimen.grid_view_app_size)
				+ getResources().getDimensionPixelSize(R.dimen.grid_view_app_size_add);
		int spacing = getResources().getDimensionPixelSize(R.dimen.apps_gridview_horizontal_spacing);
		// One row wide enough to hold every app.
		appGrid.setLayoutParams(new LinearLayout.LayoutParams(spacing + (columnWidth + spacing) * count,
				-1));
		appGrid.setColumnWidth(columnWidth);
		appGrid.setStretchMode(0);
		appGrid.setNumColumns(count);
		appGrid.setAdapter(new AppIconAdapter(getApplicationContext(), appList));
	}

	void updateProgress(int from, int to) {
		// A shorter 1000 ms form of animateProgress.
		animateProgress(from, to, 1000);
	}

	void showBoostReady(boolean animateToResult) {
		Animation finishedAnim = AnimationUtils.loadAnimation(this, R.anim.main_btn_boost_load_finished);
		LinearInterpolator interpolator = new LinearInterpolator();
		finishedAnim.setInterpolator(interpolator);
		// MainActivity$11 takes over when this animation ends and receives animateToResult.
		finishedAnim.setAnimationListener(new MainActivity$11(this, animateToResult));
		AnimationUtils.loadAnimation(getApplicationContext(), R.anim.main_btn_boost_scale_in)
				.setInterpolator(interpolator);
		fractionText.setVisibility(View.VISIBLE);
		fractionText.setText("0");
		fractionText.startAnimation(finishedAnim);
		progressView.setPercent(0);
		boostButton.setEnabled(true);
		dashboardBase.setVisibility(View.VISIBLE);
		// The text color comes from a separate calculateBoostPercent call, using the same 60 and
		// 80 bands as animateProgress.
		int percent = (int) calculateBoostPercent();
		if (percent <= 60) {
			fractionText.setTextColor(Color.parseColor("#d9f76565"));
		} else if (percent <= 80) {
			fractionText.setTextColor(Color.parseColor("#d9ffe404"));
		} else {
			fractionText.setTextColor(Color.parseColor("#ff67d9ff"));
		}
	}

	void hideBoostViews() {
		// Clears the running animations before hiding, so the text and rocket stop animating.
		fractionText.clearAnimation();
		fractionText.setVisibility(View.GONE);
		progressView.setVisibility(View.GONE);
		dashboardBase.setVisibility(View.GONE);
		boostButton.setEnabled(false);
		oneTapText.setText(R.string.activity_main_calculate_button_text);
		rocketIcon.clearAnimation();
		rocketIcon.setVisibility(View.GONE);
		loadingBg.setVisibility(View.GONE);
	}

	void showWhiteListTip() {
		// The holder is replaced even when no tip is shown, leaving its tips null for dismissTips.
		tipPopupHolder = new TipsPopupHolder();
		TipsPopupHolder holder = tipPopupHolder;
		View firstChild = appGrid.getChildAt(0);
		// Shows at most once: there must be a laid-out first tile, and the white_list_tip flag in
		// app_tips must still be false. The flag is set before the popup is built.
		if (firstChild != null && this instanceof Activity
				&& !getSharedPreferences("app_tips", 0).getBoolean("white_list_tip", false)) {
			AppTipPrefs.markWhiteListTipShown(this);
			View tipsView = LayoutInflater.from(this).inflate(R.layout.white_list_close_app_tips, null);
			View tipsText = tipsView.findViewById(R.id.tipsText);
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			float density = metrics.density;
			tipsText.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
			int measuredHeight = tipsText.getMeasuredHeight();
			int paddingBottom = tipsText.getPaddingBottom();
			// Height is text plus padding plus 8 dp, with a floor of 68 dp. At density 2 with 10
			// px paddings and 60 px text, that gives 96 px, so the floor of 136 px wins.
			int textHeight = (int) (8.0F * density) + (tipsText.getPaddingTop() + paddingBottom + measuredHeight);
			int minHeight = (int) (68.0F * density);
			int popupHeight = minHeight > textHeight ? minHeight : textHeight;
			// Place the tip above the first app in the grid.
			int yOffset = firstChild.getTop() - firstChild.getHeight() - firstChild.getPaddingBottom()
					- firstChild.getPaddingTop() - popupHeight;
			// No popup is attached to a finishing activity.
			if (!isFinishing()) {
				WhiteListTipsPopup tips = new WhiteListTipsPopup(this, tipsView);
				tips.popup.showAsDropDown(firstChild, 0, yOffset);
				tips.popup.setFocusable(true);
				tips.popup.setOutsideTouchable(true);
				tips.popup.update();
				Context tipsContext = tips.context;
				if (tipsContext instanceof Activity) {
					Window window = ((Activity) tipsContext).getWindow();
					WindowManager.LayoutParams attributes = window.getAttributes();
					attributes.alpha = 0.6F;
					window.setAttributes(attributes);
				}
				tips.popup.setOnDismissListener(new WhiteListTipsDismissListener(tips));
				holder.tips = tips;
				AppTipPrefs.markWhiteListTipShown(this);
			}
		}
	}

	void startBoostFromTip() {
		boostButton.setEnabled(false);
		// Stores the time the tip led to a boost under event_time, then starts the clean with
		// fromAlertWindow set to true.
		SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("event_time", 0).edit();
		editor.putLong("show_accessible_tip_time", System.currentTimeMillis());
		editor.commit();
		startBoost(true, false);
	}

}
