/*
 * Shows a full-screen charging screen over the keyguard with a clock, the battery percentage, a
 * five-segment glow animation and an ad slot, and closes when the slide layout reports its action
 * or Back is pressed. onCreate builds the views, scales the glow layers once the battery image has
 * been laid out, logs open-interval analytics, registers an ACTION_BATTERY_CHANGED receiver and
 * starts a minute ticker. The receiver and the ticker both post Messages to the static
 * batteryHandler, while onResume reads the sticky battery intent and calls updateBatteryStatus
 * directly, which picks the status text and drives BatteryGlowController and animateBattery.
 * Static fields expose the level, the visibility flags and both handlers to other classes.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.a.k;
import com.facebook.a.u;
import com.melnovio.cleaner.clean.boost.security.optimizer.a.IntPair;
import com.melnovio.cleaner.clean.boost.security.optimizer.a.NamedCounts;
import com.melnovio.cleaner.clean.boost.security.optimizer.b.ActionTimePrefs;
import com.melnovio.cleaner.clean.boost.security.optimizer.b.BatteryTimeChecks;
import com.melnovio.cleaner.clean.boost.security.optimizer.b.UmengTempPrefs;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.ad.AdController;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.ad.AdManager;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.ad.sdk.AdInitializer;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.CleanupHelper;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.DateUtils;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.DeviceInfo;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.MemoryCleaner;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.startup.AppInitializer;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.remoteconfig.AdPlacementIds;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.remoteconfig.AnalyticsHelper;
import com.melnovio.cleaner.clean.boost.security.optimizer.view.ActionCallback;
import com.melnovio.cleaner.clean.boost.security.optimizer.view.ActionItemClickListener;
import com.melnovio.cleaner.clean.boost.security.optimizer.view.ActionMenuData;
import com.melnovio.cleaner.clean.boost.security.optimizer.view.ActionMenuPopup;
import com.melnovio.cleaner.clean.boost.security.optimizer.view.CustomImageView;
import com.melnovio.cleaner.clean.boost.security.optimizer.view.SildeLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ChargingLockActivity extends Activity {

	/**
	 * Last percentage written by the battery receiver or by onCreate; each write first copies the
	 * old value into previousBatteryLevel, so the two move as a pair.
	 */
	static int batteryLevel;
	static int previousBatteryLevel;
	/**
	 * Assigned at the end of onCreate as a ChargingClockHandler; it is sent what 1 with a Date
	 * from the minute ticker and what 2 to 6 with an IntPair from the battery receiver.
	 */
	static Handler batteryHandler;
	TextView batteryPercentText;
	TextView chargeCompleteText;
	TextView chargingText;
	TextView chargeDisconnectedText;
	TextView timeText;
	TextView dateText;
	private Runnable minuteTicker;
	Handler timeHandler;
	/**
	 * Application context, set in onCreate and used by bindAd, refreshBatteryStatus and
	 * animateBattery.
	 */
	public static Context context;
	RelativeLayout batteryGlow;
	/**
	 * isActive and isForeground are both set true in onResume and false in onPause; shouldRefresh
	 * reads them.
	 */
	public static boolean isActive = false;
	/**
	 * Set true each time animateBattery runs and false in the not-charging branch of
	 * updateBatteryStatus.
	 */
	static boolean chargingDisplay = true;
	public static boolean isForeground = false;
	/**
	 * These dimensions are read from resources in onCreate; batteryFillWidth is derived from them
	 * there.
	 */
	static private int batteryImgWidth;
	static private int batteryMarginTopBig;
	static private int batteryMarginTopSmall;
	static private int batteryLevelMargin;
	static private int batteryFillWidth;
	private static Handler chargeHandler;

	/**
	 * Compared with the current time in shouldRefresh.
	 */
	public static long lastActiveTime = 0;
	private SildeLayout slideLayout;

	/**
	 * Cleared in onDestroy so a minuteTicker run that is already queued does not post itself
	 * again.
	 */
	boolean tickerRunning;

	/**
	 * Both flags start true; lockEnabled is reset to true in onPause and cleared only by
	 * onActivityResult.
	 */
	public ChargingLockActivity() {
		lockEnabled = true;
		tickerRunning = true;
	}

	/**
	 * True when the screen is not in the foreground, or when it is not active and more than 10000
	 * ms have passed since lastActiveTime. Example: isForeground true, isActive false and
	 * lastActiveTime 15 s ago gives true; with isActive and isForeground both true it is false
	 * whatever the time.
	 */
	public static boolean shouldRefresh() {

		long currentTime = System.currentTimeMillis();

		return (currentTime - lastActiveTime > 10000 && !isActive)
				|| !isForeground;
	}

	public static Handler getChargeHandler() {
		return chargeHandler;
	}

	public static Handler getBatteryHandler() {
		return batteryHandler;
	}

	public static int getBatteryLevel() {
		return batteryLevel;
	}

	private final int statusNone = 0;
	private final int statusPresent = 1;
	BatteryGlowController glowController;
	ImageView batteryBg;
	ImageView batteryGlow1;
	ImageView batteryGlow2;
	ImageView batteryGlow3;
	ImageView batteryGlow4;
	ImageView batteryGlow5;
	/**
	 * Set by the global layout listener once the glow layers have been sized; onResume registers
	 * the listener again only while this is still false.
	 */
	boolean layoutReady = false;
	/**
	 * Preloads placement "b" through AdManager; when the callback's a() runs, showAdmobBanner
	 * decides whether to show it, and the error callback only calls its super method.
	 */
	private void requestAd() {
		AdManager.preloadAd(getApplicationContext(), "b",
				new com.google.android.gms.ads.a_2() {

					@Override
					public void a() {
						super.a();
						showAdmobBanner();

					}

					@Override
					public void a(int errorCode) {
						super.a(errorCode);

					}

				});
	}

	/**
	 * Returns early if the ad interval has not elapsed or if the native container is already
	 * visible, so a bound native ad is never covered by the AdMob frame.
	 */
	final void showAdmobBanner() {
		if (!BatteryTimeChecks.isAdIntervalElapsed(this)) {
			return;
		}
		if(adContainer.getVisibility() == View.VISIBLE){
			return;
		}

		adContainer.setVisibility(View.GONE);
		admobBanner.setVisibility(View.VISIBLE);
		AdManager.showBanner(getApplicationContext(), admobBanner, "b",
				new com.google.android.gms.ads.a_2() {

					@Override
					public void a() {
						super.a();
						admobBanner.setVisibility(View.VISIBLE);

					}

				});

	}

	/**
	 * Set true in onCreate right before its own refreshAd call, so the first onResume that follows
	 * skips a second refresh; onResume then clears it.
	 */
	private boolean adRefreshPending = false;

	/**
	 * Hides both ad views first, so when the interval has not elapsed the screen shows no ad at
	 * all.
	 */
	private void refreshAd() {
		adContainer.setVisibility(View.GONE);
		admobBanner.setVisibility(View.GONE);

		if (!BatteryTimeChecks.isAdIntervalElapsed(this)) {
			return;
		}

		// The first call creates the AdController and also starts an AdMob preload in parallel.
		if (adLoader == null) {
			adLoader = new AdController();
			requestAd();
		}
		u nativeAd = adLoader
				.getCachedAd();
		// With no cached native ad, it requests the AdMob banner and asks the controller to load a
		// native ad for the B1 placement id.
		if (nativeAd == null) {
			requestAd();
			adLoader.loadAd(
					AdInitializer
							.getAppContext(getApplicationContext()),
					(com.melnovio.cleaner.clean.boost.security.optimizer.utils.remoteconfig.AdPlacementIds
							.getB1Id(getApplicationContext())));
		} else if (bindAd(nativeAd)) {
			adContainer.setVisibility(View.VISIBLE);
			adPlaceholder.setVisibility(View.GONE);

		} else {
			adContainer.setVisibility(View.GONE);
			adPlaceholder.setVisibility(View.GONE);
			showAdmobBanner();
		}
	}
	/**
	 * Fills the title, description and install button from the chosen ad, sizes the banner image,
	 * attaches the ad to adContainer and records the show time. Returns false for a null argument
	 * or an empty list, and true otherwise.
	 */
	final boolean bindAd(u nativeAd) {
		if (nativeAd == null) {
			return false;
		}
		// Cycle through the loaded ads; after the first round hand out copies
		k ad;
		if (nativeAd.e.size() == 0) {
			ad = null;
		} else {
			// The index counter in f is read and advanced on every call, and the modulo wraps it
			// into the list. Example: with 3 entries and f at 4, entry 1 is chosen, f becomes 5,
			// and because 4 is at least 3 the entry is wrapped in a new k.
			int adIndex = nativeAd.f;
			nativeAd.f = adIndex + 1;
			ad = (k) nativeAd.e.get(adIndex % nativeAd.e.size());
			if (adIndex >= nativeAd.e.size()) {
				ad = new k(ad);
			}
		}
		if (ad == null) {
			return false;
		}
		ad.a = adLoader;

		adTitleText.setText(ad.f());
		adDescriptionText.setText(ad.g());
		adInstallButton.setText(ad.h());

		try {
			com.facebook.a.l icon = ad.e();
			DeviceInfo deviceInfo = DeviceInfo
					.getInstance(this);
			// Banner width is the screen width minus the left container margin on both sides.
			// Example: 1080 px and a 24 px margin give 1032 px, and maxBannerHeight is then 628 *
			// 1032 / 1200 = 540 in integer arithmetic.
			int maxBannerWidth = deviceInfo.getScreenWidth(this)
					- 2
					* ((int) getResources()
							.getDimension(
									com.melnovio.cleaner.clean.boost.security.optimizer.R.dimen.battery_ad_container_margin_left));
			int maxBannerHeight = 628 * maxBannerWidth / 1200;

			// The 10000 default keeps Math.min on maxBannerHeight when the ad has no icon;
			// otherwise the icon's b field is scaled by banner width over its c field.
			int iconHeight = 10000;

			if (icon != null) {
				iconHeight = icon.b * maxBannerWidth
						/ icon.c;
			}

			if (adBanner != null) {
				FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(maxBannerWidth, Math.min(maxBannerHeight, iconHeight));
				adBanner.setLayoutParams(bannerParams);
			}
			k.a(icon, adBanner);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ad.a(adContainer);
		ActionTimePrefs.recordLockAdShown(context);
		return true;
	}
	private TextView adTitleText;
	private TextView adDescriptionText;
	private Button adInstallButton;
	private CustomImageView adBanner;
	LinearLayout adContainer;
	FrameLayout adPlaceholder;
	AdController adLoader;
	private ImageView slideHint;
	private static Context appContext;
	@Override
	protected void onCreate(final Bundle savedInstanceState) {

		// FLAG_SHOW_WHEN_LOCKED lets the window show above the keyguard and FLAG_DISMISS_KEYGUARD
		// asks the system to dismiss a non-secure keyguard.
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

		// On API 21 and up, the content is drawn under transparent status and navigation bars
		// instead of using the translucent flags.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

			Window w = getWindow();
			w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
					| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			w.getDecorView().setSystemUiVisibility(uiOptions);
			w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			w.setStatusBarColor(Color.TRANSPARENT);
			w.setNavigationBarColor(Color.TRANSPARENT);
		}

		super.onCreate(savedInstanceState);
		appContext = getApplicationContext();
		setContentView(R.layout.activity_charging_locker_test_b); 
		slideLayout = findViewById(R.id.silding_layout);
		// A completed slide finishes the activity with no transition animation, as Back does.
		slideLayout.setListener(new ActionCallback() {

			@Override
			public void onAction() {
				ChargingLockActivity.this.finish(); 
				ChargingLockActivity.this.overridePendingTransition(0, 0);
			}
		});
		slideLayout.setTouchView(slideLayout);
		// Level read once for the initial glow fill; the receiver and onResume update it later.
		int batteryPercent = BatteryTimeChecks.getBatteryLevelPercent(this);

		String poweredByTxt = String.format(getResources().getString(com.melnovio.cleaner.clean.boost.security.optimizer.R.string.powered_by), getResources().getString(R.string.app_name));

		TextView poweredByText = findViewById(R.id.powered_by);
		poweredByText.setText(poweredByTxt);

		batteryBg = findViewById(R.id.battery_bg);
		batteryGlow = findViewById(R.id.battery_glow);
		batteryGlow1 = findViewById(R.id.battery_glow_1);
		batteryGlow2 = findViewById(R.id.battery_glow_2);
		batteryGlow3 = findViewById(R.id.battery_glow_3);
		batteryGlow4 = findViewById(R.id.battery_glow_4);
		batteryGlow5 = findViewById(R.id.battery_glow_5);
		glowController = new BatteryGlowController(this,this);
		glowController.setBatteryLevel(batteryPercent);
		//将各层充电动效设置与图片等比缩放 
		ViewTreeObserver vto = batteryBg.getViewTreeObserver(); 
		// Width and height are zero until layout, so sizing waits for the first global layout and
		// removes the listener first so it runs once; removeOnGlobalLayoutListener exists from API
		// 16 and the older name is used below that.
		vto.addOnGlobalLayoutListener (new ViewTreeObserver.OnGlobalLayoutListener() { 
			public void onGlobalLayout() { 
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) { 
					batteryBg.getViewTreeObserver().removeOnGlobalLayoutListener(this); 
				} else { 
					batteryBg.getViewTreeObserver().removeGlobalOnLayoutListener(this); 
				} 

				float scale = 1;
				// Fits a 396 by 234 reference frame inside the battery image: if the image is
				// relatively taller than 234/396, width limits the scale, otherwise height does.
				// Example: 792 by 600 gives 600/792 = 0.76 > 0.59, so scale is 2, the glow frame
				// becomes 792 by 468, each segment 222 by 468 and the margin (int) -104.5 = -104.
				if ((float)batteryBg.getHeight() / batteryBg.getWidth() > 234.0 / 396) {
					scale = (float) (batteryBg.getWidth() / 396.0);
				}else {
					scale = (float) (batteryBg.getHeight() / 234.0);
				}
				RelativeLayout.LayoutParams glowParams = (RelativeLayout.LayoutParams) batteryGlow.getLayoutParams();
				glowParams.height  = (int) (234 * scale);
				glowParams.width  = (int) (396 * scale);
				batteryGlow.setLayoutParams(glowParams);

				int height = (int) (234.0 * scale);
				int width = (int) (111 * scale);
				int margin = (int) (-52.25 * scale);

				// Segments 2 to 5 get the scaled negative right margin; segment 1 keeps its own
				// margin and gets only the size.
				RelativeLayout.LayoutParams glow1Params = (RelativeLayout.LayoutParams) batteryGlow1.getLayoutParams();
				RelativeLayout.LayoutParams glow2Params = (RelativeLayout.LayoutParams) batteryGlow2.getLayoutParams();
				RelativeLayout.LayoutParams glow3Params = (RelativeLayout.LayoutParams) batteryGlow3.getLayoutParams();
				RelativeLayout.LayoutParams glow4Params = (RelativeLayout.LayoutParams) batteryGlow4.getLayoutParams();
				RelativeLayout.LayoutParams glow5Params = (RelativeLayout.LayoutParams) batteryGlow5.getLayoutParams();

				glow1Params.height = height;
				glow1Params.width = width;
				glow2Params.height = height;
				glow2Params.width = width;
				glow2Params.rightMargin = margin;
				glow3Params.height = height;
				glow3Params.width = width;
				glow3Params.rightMargin = margin;
				glow4Params.height = height;
				glow4Params.width = width;
				glow4Params.rightMargin = margin;
				glow5Params.height = height;
				glow5Params.width = width;
				glow5Params.rightMargin = margin;

				batteryGlow1.setLayoutParams(glow1Params);
				batteryGlow2.setLayoutParams(glow2Params);
				batteryGlow3.setLayoutParams(glow3Params);
				batteryGlow4.setLayoutParams(glow4Params);
				batteryGlow5.setLayoutParams(glow5Params);
				
				layoutReady = true;
			} 
		});
		// Buckets the long stored under lastOpenBatteryLock in milliseconds before logging; 0,
		// including a missing key, is reported as "first". Example: 45000 falls under 60000 and is
		// sent as "10-60s".
		Map<String,String> value=new HashMap<String, String>();

		AnalyticsHelper.onEvent(this, "BatteryLocker_Create");
		SharedPreferences umengTemp=getSharedPreferences("umeng_temp", Context.MODE_PRIVATE);
		long interval=umengTemp.getLong("lastOpenBatteryLock", 0);
		if(interval==0){
			value.put("interval", "first");
		}
		else if(interval<10000){
			value.put("interval", "0-10s");
		}
		else if(interval<60000){
			value.put("interval", "10-60s");
		}
		else if(interval<180000){
			value.put("interval", "1-3m");
		}
		else if(interval<600000){
			value.put("interval", "3-10m");
		}
		else if(interval<1800000){
			value.put("interval", "10-30m");
		}
		else if(interval<3600000){
			value.put("interval", "30m-1h");
		}
		else{
			value.put("interval", ">1h");
		}

		AnalyticsHelper.onEventWithParams(this, "BatteryLocker_CreateInterval",value);
		// Updates the stored value only after the bucket above has been computed from the old one.
		UmengTempPrefs.recordBatteryLockOpened(this);

		AppInitializer.init(getApplicationContext());

		batteryImgWidth = (int) getResources().getDimension(R.dimen.locker_battery_img_width);

		batteryMarginTopBig = (int) getResources().getDimension(R.dimen.battery_margin_top_big);

		batteryMarginTopSmall = (int) getResources().getDimension(R.dimen.battery_margin_top_small);

		batteryLevelMargin = (int) getResources().getDimension(R.dimen.battery_level_margin);

		context = getApplicationContext();

		// Width left for the fill after a margin on both sides; for example a 200 px image with 10
		// px margins gives 180 px.
		batteryFillWidth = batteryImgWidth - 2 * batteryLevelMargin;

		timeText = findViewById(R.id.time);
		dateText = findViewById(R.id.date);

		// Sets the clock once here; later updates arrive through the minute ticker's messages to
		// batteryHandler.
		Date now = new Date();

		timeText.setText(DateUtils.formatDate(now, "HH:mm"));

		dateText.setText(DateUtils.getWeekdayName() + "  "
				+ DateUtils.formatDate(now, "MM/dd"));


		batteryPercentText = findViewById(R.id.batteryTxt);
		chargeCompleteText = findViewById(R.id.charge_complete_text);
		chargingText = findViewById(R.id.charging_text);
		chargeDisconnectedText = findViewById(R.id.charge_disconnected_text);

		slideHint = findViewById(R.id.slide_to_unlock_hint);

		slideHint.setImageResource(R.drawable.locker_slide_to_unlock);

		settingsButton = findViewById(R.id.settings);

		// Focusable and outside-touchable are set after showing, so update is called to apply them
		// to the window that is already shown.
		settingsButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View view) {
				popupMenu.popupWindow.showAsDropDown(settingsButton, -5, 10);
				popupMenu.popupWindow.setFocusable(true);
				popupMenu.popupWindow.setOutsideTouchable(true);
				popupMenu.popupWindow.update();
			}
		});

		// Two menu entries, each holding a key in name and a string resource id in total; they are
		// stored in static ActionMenuData fields before the popup is built from
		// ActionMenuData.items.
		ArrayList<NamedCounts> dataList = new ArrayList<NamedCounts>();

		ActionMenuData.primaryAction = new NamedCounts();
		ActionMenuData.primaryAction.name = "disableLocker";

		ActionMenuData.primaryAction.total = R.string.battery_popup_menu_disable_locker;
		dataList.add(ActionMenuData.primaryAction);

		ActionMenuData.secondaryAction = new NamedCounts();
		ActionMenuData.secondaryAction.name = "removeAds";

		ActionMenuData.secondaryAction.total = R.string.battery_popup_menu_remove_ads;
		dataList.add(ActionMenuData.secondaryAction);
		ActionMenuData.items = dataList;
		ActionMenuPopup actionMenuPopup = new ActionMenuPopup(this,ActionMenuData.items);

		ActionItemClickListener actionClickListener = new ActionItemClickListener(this,
				actionMenuPopup);
		actionMenuPopup.listView.setOnItemClickListener(actionClickListener);

		popupMenu = actionMenuPopup;

		adContainer = findViewById(R.id.ad_container);

		adTitleText = findViewById(R.id.ad_title);
		adDescriptionText = findViewById(R.id.ad_description);
		adInstallButton = findViewById(R.id.ad_install);
		adBanner = findViewById(R.id.ad_banner);

		adPlaceholder = findViewById(R.id.fl_adplaceholder);

		adRefreshPending = true;

		admobBanner = findViewById(R.id.fl_admob_banner);

		// Ad views must all be looked up before this call, since refreshAd and bindAd use them at
		// once.
		refreshAd();

		// Converts each ACTION_BATTERY_CHANGED broadcast into a percentage and a status code and
		// posts them to batteryHandler; every received action is also logged.
		batteryReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {

				Map<String,String> value=new HashMap<String, String>();

				value.put("action", intent.getAction());

				if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {

					int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL,
							0);

					int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE,
							100);

					// Normalises to a percentage. Example: level 57 and scale 100 give 57, and a
					// missing scale defaults to 100; a result above 100 is divided by 10, so 1000
					// becomes 100.
					level = level * 100 / scale;

					if (level > 100) {
						level = level / 10;
					}

					IntPair levelAndStatus = new IntPair();

					levelAndStatus.first = level;

					previousBatteryLevel = batteryLevel;

					batteryLevel = level;

					int chargeState = intent.getIntExtra(
							BatteryManager.EXTRA_STATUS,
							BatteryManager.BATTERY_STATUS_UNKNOWN);

					Message msg = batteryHandler.obtainMessage();

					msg.obj = levelAndStatus;

					// Charging, discharging, not charging and full map to 2, 3, 4 and 5 in both
					// msg.what and the pair; any other status stores 1 in the pair but sends what
					// 6.
					switch (chargeState) {
					case BatteryManager.BATTERY_STATUS_CHARGING:
						levelAndStatus.second = 2;
						msg.what = 2;
						break;
					case BatteryManager.BATTERY_STATUS_DISCHARGING:
						levelAndStatus.second = 3;
						msg.what = 3;
						break;
					case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
						levelAndStatus.second = 4;
						msg.what = 4;
						break;
					case BatteryManager.BATTERY_STATUS_FULL:
						levelAndStatus.second = 5;
						msg.what = 5;
						break;
					default:
						levelAndStatus.second = 1;
						msg.what = 6;
						break;
					}
					batteryHandler.sendMessage(msg);
					value.put("status", String.valueOf(chargeState));
				}
				AnalyticsHelper.onEventWithParams(getApplicationContext(), "BatteryLocker_ChargingStatusOnReceive",value);

			}
		};

		// The receiver stays registered until onDestroy, which unregisters it.
		IntentFilter fullChargeIntentFilter = new IntentFilter();
		fullChargeIntentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);

		registerReceiver(batteryReceiver, fullChargeIntentFilter);

		// Seeds batteryLevel before the first broadcast arrives, keeping the previous value in
		// previousBatteryLevel.
		int batteryLevelCurrent = BatteryTimeChecks.getBatteryLevelPercent(this);

		previousBatteryLevel = batteryLevel;

		batteryLevel = batteryLevelCurrent;

		Date currentDate = new Date();
		SimpleDateFormat secondFormat = new SimpleDateFormat("ss");
		// Seconds of the current minute, 0 to 59, used to align the first tick.
		final int currentSecond = Integer.valueOf(secondFormat.format(currentDate));
		timeHandler = new Handler();
		// Each run sends what 1 with the current Date to batteryHandler and reposts itself after
		// 60000 ms while tickerRunning is true.
		minuteTicker = new Runnable() {

			@Override
			public void run() {
				if (tickerRunning) {
					Message msg = batteryHandler.obtainMessage();
					msg.obj = new Date();
					msg.what = 1;
					getBatteryHandler().sendMessage(msg);
					timeHandler.postDelayed(this, 60 * 1000);
				}
			}
		};
		// Aligns the first tick to the next whole minute, e.g. at second 42 the delay is 18000 ms,
		// then 60000 ms each time. currentSecond is 0 to 59, so the first delay is 1000 to 60000 ms
		// and the tick always runs after onCreate has set batteryHandler.
		timeHandler.postDelayed(minuteTicker, (60 - currentSecond) * 1000);
		// Stores a lock-ad time 60000 ms before now.
		ActionTimePrefs.setLastLockAdShowTime(getApplicationContext(), System.currentTimeMillis() - 60000L);
		batteryHandler = new ChargingClockHandler(this);

		// Both handlers are created last, after the receiver is registered and the ticker has been
		// scheduled.
		chargeHandler = new ChargingStateHandler(this);
	}

	private boolean wasPaused = false;

	LinearLayout settingsButton;
	FrameLayout admobBanner;
	ActionMenuPopup popupMenu;

	@Override
	protected void onResume() {
		super.onResume();

		CleanupHelper.onResume(this);

		isActive = true;

		isForeground = true;

		((AnimationDrawable) slideHint.getDrawable()).start();

		// Registering a null receiver for ACTION_BATTERY_CHANGED returns the last sticky broadcast
		// without registering anything.
		Intent batteryIntent = this.getApplicationContext().registerReceiver(
				null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

		// A full battery counts as charging, so a plugged-in device at 100 shows the complete
		// text; a missing status reads as -1 and counts as not charging.
		boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
				|| status == BatteryManager.BATTERY_STATUS_FULL;
		updateBatteryStatus(BatteryTimeChecks.getBatteryLevelPercent(this),
				isCharging);

		// Refreshes the ad only when the notify interval has elapsed and onCreate has not just
		// done so.
		if (BatteryTimeChecks.isNotifyIntervalElapsed(this)
				&& !adRefreshPending) {
			refreshAd();
		}

		adRefreshPending = false;
		// Sizes the glow layers the same way as onCreate if its listener has not run yet.
		if (!layoutReady) {
			ViewTreeObserver vto = batteryBg.getViewTreeObserver(); 
			vto.addOnGlobalLayoutListener (new ViewTreeObserver.OnGlobalLayoutListener() { 
				public void onGlobalLayout() { 
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) { 
						batteryBg.getViewTreeObserver().removeOnGlobalLayoutListener(this); 
					} else { 
						batteryBg.getViewTreeObserver().removeGlobalOnLayoutListener(this); 
					} 

					float scale = 1;
					if ((float)batteryBg.getHeight() / batteryBg.getWidth() > 234.0 / 396) {
						scale = (float) (batteryBg.getWidth() / 396.0);
					}else {
						scale = (float) (batteryBg.getHeight() / 234.0);
					}
					RelativeLayout.LayoutParams glowParams = (RelativeLayout.LayoutParams) batteryGlow.getLayoutParams();
					glowParams.height  = (int) (234 * scale);
					glowParams.width  = (int) (396 * scale);
					batteryGlow.setLayoutParams(glowParams);

					int height = (int) (234.0 * scale);
					int width = (int) (111 * scale);
					int margin = (int) (-52.25 * scale);

					RelativeLayout.LayoutParams glow1Params = (RelativeLayout.LayoutParams) batteryGlow1.getLayoutParams();
					RelativeLayout.LayoutParams glow2Params = (RelativeLayout.LayoutParams) batteryGlow2.getLayoutParams();
					RelativeLayout.LayoutParams glow3Params = (RelativeLayout.LayoutParams) batteryGlow3.getLayoutParams();
					RelativeLayout.LayoutParams glow4Params = (RelativeLayout.LayoutParams) batteryGlow4.getLayoutParams();
					RelativeLayout.LayoutParams glow5Params = (RelativeLayout.LayoutParams) batteryGlow5.getLayoutParams();

					glow1Params.height = height;
					glow1Params.width = width;
					glow2Params.height = height;
					glow2Params.width = width;
					glow2Params.rightMargin = margin;
					glow3Params.height = height;
					glow3Params.width = width;
					glow3Params.rightMargin = margin;
					glow4Params.height = height;
					glow4Params.width = width;
					glow4Params.rightMargin = margin;
					glow5Params.height = height;
					glow5Params.width = width;
					glow5Params.rightMargin = margin;

					batteryGlow1.setLayoutParams(glow1Params);
					batteryGlow2.setLayoutParams(glow2Params);
					batteryGlow3.setLayoutParams(glow3Params);
					batteryGlow4.setLayoutParams(glow4Params);
					batteryGlow5.setLayoutParams(glow5Params);
					
					layoutReady = true;
				} 
			});
		}

	}

	// Updates the battery display using the stored charging state
	final void refreshBatteryStatus(final int newLevel) {
		updateBatteryStatus(newLevel, BatteryTimeChecks.isCharging(context));
	}

	/**
	 * Writes the percentage, updates the fill, and picks one of three labels: complete at 100
	 * whether charging or not, charging below 100 while charging, disconnected below 100
	 * otherwise. The glow is reset when full or unplugged, and only the charging path animates.
	 */
	public final void updateBatteryStatus(final int newLevel,
			final boolean isCharging) {

		batteryPercentText.setText(newLevel + "%");

		updateBatteryLevel(newLevel);

		if (isCharging) {

			// At 100 the glow is reset and animateBattery then clears all segment animations.
			if (newLevel == 100) {
				chargingText.setVisibility(View.GONE);
				chargeCompleteText.setVisibility(View.VISIBLE);
				chargeDisconnectedText.setVisibility(View.GONE);
				glowController.reset();
			}else {
				chargingText.setVisibility(View.VISIBLE);
				chargeCompleteText.setVisibility(View.GONE);
				chargeDisconnectedText.setVisibility(View.GONE);
			}
			animateBattery(newLevel);

		}
		else {

			if (newLevel == 100) {
				chargingText.setVisibility(View.GONE);
				chargeCompleteText.setVisibility(View.VISIBLE);
				chargeDisconnectedText.setVisibility(View.GONE);
			} else {
				chargingText.setVisibility(View.GONE);
				chargeCompleteText.setVisibility(View.GONE);
				chargeDisconnectedText.setVisibility(View.VISIBLE);
			}
			glowController.reset();
			chargingDisplay = false;

		}

	}

	final void updateBatteryLevel(final int level) {
		glowController.setBatteryLevel(level);
	}

	// Animates only the glow segment that matches the current level band
	final void animateBattery(int level) {
		chargingDisplay = true;
		BatteryGlowController controller = glowController;
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.battery_anim);
		if (level <= 20) {
			if (!controller.stage1Done) {
				controller.stage1Done = true;
				controller.stage2Done = false;
				controller.stage3Done = false;
				controller.stage4Done = false;
				controller.stage5Done = false;
				controller.glow1.startAnimation(animation);
				controller.glow2.clearAnimation();
				controller.glow3.clearAnimation();
				controller.glow4.clearAnimation();
				controller.glow5.clearAnimation();
			}
		} else if (level <= 40) {
			if (!controller.stage2Done) {
				controller.stage1Done = false;
				controller.stage2Done = true;
				controller.stage3Done = false;
				controller.stage4Done = false;
				controller.stage5Done = false;
				controller.glow1.clearAnimation();
				controller.glow2.startAnimation(animation);
				controller.glow3.clearAnimation();
				controller.glow4.clearAnimation();
				controller.glow5.clearAnimation();
			}
		} else if (level <= 60) {
			if (!controller.stage3Done) {
				controller.stage1Done = false;
				controller.stage2Done = false;
				controller.stage3Done = true;
				controller.stage4Done = false;
				controller.stage5Done = false;
				controller.glow1.clearAnimation();
				controller.glow2.clearAnimation();
				controller.glow3.startAnimation(animation);
				controller.glow4.clearAnimation();
				controller.glow5.clearAnimation();
			}
		} else if (level <= 80) {
			if (!controller.stage4Done) {
				controller.stage1Done = false;
				controller.stage2Done = false;
				controller.stage3Done = false;
				controller.stage4Done = true;
				controller.stage5Done = false;
				controller.glow1.clearAnimation();
				controller.glow2.clearAnimation();
				controller.glow3.clearAnimation();
				controller.glow4.startAnimation(animation);
				controller.glow5.clearAnimation();
			}
		} else if (level < 100) {
			if (!controller.stage5Done) {
				controller.stage1Done = false;
				controller.stage2Done = false;
				controller.stage3Done = false;
				controller.stage4Done = false;
				controller.stage5Done = true;
				controller.glow1.clearAnimation();
				controller.glow2.clearAnimation();
				controller.glow3.clearAnimation();
				controller.glow4.clearAnimation();
				controller.glow5.startAnimation(animation);
			}
		} else {
			controller.glow1.clearAnimation();
			controller.glow2.clearAnimation();
			controller.glow3.clearAnimation();
			controller.glow4.clearAnimation();
			controller.glow5.clearAnimation();
			controller.stage1Done = false;
			controller.stage2Done = false;
			controller.stage3Done = false;
			controller.stage4Done = false;
			controller.stage5Done = false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.onPause(this);

		isActive = false;

		isForeground = false;

		((AnimationDrawable) slideHint.getDrawable()).stop();

		wasPaused = false;
		lockEnabled = true;

		glowController.reset();
	}

	/**
	 * True from the constructor and onPause; set false only when a result with request code 213
	 * arrives.
	 */
	private boolean lockEnabled;

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(0, 0);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 213) {
			lockEnabled = false;
		}
	}

	@Override
	protected void onDestroy() {
		AnalyticsHelper.onEvent(this, "BatteryLocker_Destroy");
		if (batteryReceiver != null) {
			try {
				unregisterReceiver(batteryReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (adBanner != null) {
			adBanner.setImageBitmap(null);
		}
		if (timeHandler != null) {
			// Removing the callback drops a queued tick; tickerRunning below also stops a run that
			// is already executing from reposting.
			timeHandler.removeCallbacks(minuteTicker);
		}
		tickerRunning = false;
		System.gc();
		MemoryCleaner.cleanMemory();
		super.onDestroy();

	}

	/**
	 * Created in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver batteryReceiver;

}
