/*
 * Shows the result screen after a memory boost. onCreate fills an ad card from a native ad taken
 * from FacebookAdManager plus cached text and image overrides, and falls back to a banner. It then
 * shows optional prompts for the charging locker, accessibility settings and a five-star rating,
 * along with the amount of memory freed. Leaving through the back button or the back key first
 * records a clean time with saveCleanTime, then calls returnToMain, which finishes this screen
 * after a delay. onDestroy recycles the bitmaps decoded for the ad.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.a.k;
import com.melnovio.cleaner.clean.boost.security.optimizer.b.EventTimePrefs;
import com.melnovio.cleaner.clean.boost.security.optimizer.b.SwitchPrefs;
import com.melnovio.cleaner.clean.boost.security.optimizer.services.BoostAccessibilityService;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.AppUtils;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.CleanupHelper;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.DeviceInfo;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.MemoryCleaner;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.MemoryUtils;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.RateHelper;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.ToastHelper;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.ad.AdCache;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.ad.AdLoader;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.ad.AdManager;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.ad.FacebookAdManager;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.startup.AppInitializer;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.remoteconfig.AdPlacementIds;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.remoteconfig.AnalyticsHelper;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.abtest.VariantConfig;
import com.melnovio.cleaner.clean.boost.security.optimizer.view.ActivityVisibility;
import com.melnovio.cleaner.clean.boost.security.optimizer.view.CustomImageView;

public class BoostResultActivity extends Activity{
    private LinearLayout openBatteryTip;
	TextView openBatteryTipText;
    TextView openBatteryButton;
    private FrameLayout admobBanner;
    private FrameLayout adPlaceholder;
    private LinearLayout adContainer;
	private LinearLayout adChoiceContainer;
	private CustomImageView adBanner;
	private ImageView adIcon;
	private TextView adName;
	private TextView adDescription;
	private Button adInstallButton;
    private TextView memoryReleasedText;
    private k nativeAd;
    /**
     * Decoded from cached bytes in onCreate and recycled in onDestroy; stays null when the ad's
     * own image was used.
     */
    private Bitmap bannerBitmap;
    private Bitmap iconBitmap;
    /**
     * Static, so the loaded cache outlives this instance; onCreate reloads it each time under the
     * name "fbad_BoostResult".
     */
    private static AdCache adData;
    
    private LinearLayout openAccessLayout;
    private TextView openAccessButton;
    private FrameLayout fiveStarRateLayout;
    private TextView fiveStarRateButton;
    private CustomImageView fiveStarBg;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_boost_result);
		
		AnalyticsHelper.onEvent(this,"BoostResult_Create");
		AppInitializer.init(getApplicationContext());
		//--------- Ads Start ---------
		adContainer = findViewById(R.id.adContainer);
		// Both ad areas start hidden; the native-ad branch shows adContainer, and the other branch
		// hands admobBanner to AdManager.showBanner.
		adContainer.setVisibility(View.GONE);
		admobBanner = findViewById(R.id.fl_admob_banner);
		admobBanner.setVisibility(View.GONE);
		adPlaceholder = findViewById(R.id.fl_adplaceholder);
		adData = AdCache.load(this, "fbad_BoostResult");
		
		// Takes the ad for placement R1. If it is missing or its c() check is false, the ad held
		// for placement R2 is removed and used instead, so nativeAd may still be unusable after
		// this.
		nativeAd = FacebookAdManager.takeAd(AdPlacementIds.getR1Id(getApplicationContext()));
		if (nativeAd == null || !nativeAd.c()) {
			// Try the second one if it exists.
			AdLoader adLoader = FacebookAdManager.removeAd(AdPlacementIds.getR2Id(getApplicationContext()));
            if (adLoader != null) {
                nativeAd = adLoader.ad;
            }
		}
		// The card is filled only when a usable ad and cached data both exist; an ad without
		// cached data leaves the card hidden and shows no banner either.
		if (null != nativeAd && nativeAd.c()) {
			adPlaceholder.setVisibility(View.VISIBLE);
			adPlaceholder.setVisibility(View.GONE);
			adContainer.setVisibility(View.VISIBLE);
			adChoiceContainer = findViewById(R.id.ad_choice_container);
			adBanner = findViewById(R.id.ad_banner);
			adIcon = findViewById(R.id.ad_icon);
			adName = findViewById(R.id.ad_name);
			adDescription = findViewById(R.id.ad_description);
			adInstallButton = findViewById(R.id.ad_install);
			
			if (adData != null) {
                // banner
				if (adData.pictureBytes != null && adData.pictureBytes.length != 0) {
					bannerBitmap = AppUtils.bytesToBitmap(adData.pictureBytes);
	                if (bannerBitmap == null) {
	                	k.a(nativeAd.e(), adBanner);
	                } else {
	                	adBanner.setImageBitmap(bannerBitmap);
	                }
	                adData.pictureBytes = null;
				} else {
					k.a(nativeAd.e(), adBanner);
				}
                // icon
				if (adData.iconBytes != null && adData.iconBytes.length != 0) {
					iconBitmap = AppUtils.bytesToBitmap(adData.iconBytes);
	                if (iconBitmap == null) {
	                	k.a(nativeAd.d(), adIcon);
	                } else {
	                	adIcon.setImageBitmap(iconBitmap);
	                }
	                adData.iconBytes = null;
				} else {
					k.a(nativeAd.d(), adIcon);
				}
				
                // Each text field uses the cached override when it is non-empty, otherwise the
                // ad's own text: the title falls back to f(), the description to g() and the
                // button label to h().
                if (TextUtils.isEmpty(adData.title)) {
                	adName.setText(nativeAd.f());	
                } else {
                	adName.setText(adData.title);
                }
                
                if (TextUtils.isEmpty(adData.description)) {
                	adDescription.setText(nativeAd.g());	
                } else {
                	adDescription.setText(adData.description);
                }
                
                if (TextUtils.isEmpty(adData.actionText)) {
                	adInstallButton.setText(nativeAd.h());
                } else {
                	adInstallButton.setText(adData.actionText);
                }
                
                // Inserted at index 0, so it sits before any views already in the container.
                adChoiceContainer.addView(new com.facebook.a.b_2(getApplicationContext(), nativeAd, true), 0);
                
				// Called only after every view of the card is filled, and it is passed the whole
				// card container.
				nativeAd.a(adContainer);
			} else {
				adContainer.setVisibility(View.GONE);
			}
		} else {
			adContainer.setVisibility(View.GONE);
            adPlaceholder.setVisibility(View.GONE);
            // Fallback when no usable native ad was found: AdManager fills admobBanner for
            // placement "r".
            AdManager.showBanner(getApplicationContext(), admobBanner, "r", null);
		}
		
 		//--------- Charging Locker tip start ---------
		openBatteryTip = findViewById(R.id.open_battery_tip);
		openBatteryTipText = findViewById(R.id.text_open_battery_tip);
        openBatteryButton = findViewById(R.id.text_open_battery_button);
		
        // The tip appears only while the charging locker is switched off; its button switches the
        // locker back on below.
        if (SwitchPrefs.isChargingLockerDisabled(getApplicationContext())) {
        	openBatteryTip.setVisibility(View.VISIBLE);
        	openBatteryButton.setVisibility(View.VISIBLE);
        	openBatteryTipText.setText(R.string.result_screen_save_on_des);
        } else {
        	openBatteryTip.setVisibility(View.GONE);
        }
		
        //--------- Accessibility Permission start ---------
		openAccessLayout = findViewById(R.id.open_access);
		
		// Shown only when the user is not in variant group A, the device runs API 14 or later, and
		// the accessibility service is not yet enabled.
		boolean showAccessPrompt = !VariantConfig.isGroupA(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && !AppUtils.isAccessibilityServiceEnabled(getApplicationContext());
		
		if (showAccessPrompt) {
			AnalyticsHelper.onEvent(getApplicationContext(), "Show_Access_Result");
			openAccessLayout.setVisibility(View.VISIBLE);
		} else {
			openAccessLayout.setVisibility(View.GONE);
		}
		
		openAccessButton = findViewById(R.id.text_open_access_button);
		openAccessButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens the system accessibility settings with request code 213, then sets pending
				// action 3 on the service and sends message 7 to MainActivity's handler after 600
				// ms.
				startActivityForResult(new Intent("android.settings.ACCESSIBILITY_SETTINGS"), 213);
				BoostAccessibilityService.setPendingAction(3);
				MainActivity.getMainHandler().sendEmptyMessageDelayed(7, 600L);
				AnalyticsHelper.onEvent(getApplicationContext(), "Open_access_On_Result");
			}
		});
		
		openBatteryButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Rechecked on click, so a tap does nothing once the locker is on. After enabling
				// it, the button hides and the text switches to the summary string, which is also
				// shown as a toast.
				if (SwitchPrefs.isChargingLockerDisabled(getApplicationContext())) {
					SwitchPrefs.setChargingLockerDisabled(getApplicationContext(), false);
					openBatteryButton.setVisibility(View.GONE);
					openBatteryTipText.setText(R.string.result_screen_save_on_summery);
					ToastHelper.makeText(getApplicationContext(),R.string.result_screen_save_on_summery,Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		//--------- memory released start ---------
        memoryReleasedText = findViewById(R.id.memory_released);
        // The reading is kept in the static MemoryUtils.memAfter, and the freed-size text is built
        // afterwards.
        MemoryUtils.memAfter = MemoryUtils.getAvailableMemory(this);
        String cleanedSizeText = MemoryUtils.getCleanedSizeText(this);
        memoryReleasedText.setText(cleanedSizeText);
		
        final View.OnClickListener listener = new View.OnClickListener() {
        	@Override
        	public void onClick(View view) {
        		// Same exit order as onBackPressed: store the clean time first, then return to
        		// MainActivity.
        		saveCleanTime();
        		returnToMain();
        		AnalyticsHelper.onEvent(getApplicationContext(),"BoostResult_Btn_Back");
        	}
        };
    	findViewById(R.id.back).setOnClickListener(listener);
    	
    	//--------- Rate Story --------
    	fiveStarBg = findViewById(R.id.five_star_bg);
    	
    	fiveStarRateLayout = findViewById(R.id.five_star_rate);
    	// The rating card is shown only when the "com.android.vending" package is installed. Both
    	// the card and its button call RateHelper.rate, but only the button logs an event.
    	if (DeviceInfo.getInstance(this).getInstalledPackageNames().contains("com.android.vending")) {
    		fiveStarRateButton = findViewById(R.id.five_star_rate_btn);
    		fiveStarRateLayout.setVisibility(View.VISIBLE);
        	fiveStarRateLayout.setOnClickListener(new View.OnClickListener() {
        		public void onClick(View v) {
        			RateHelper.rate(BoostResultActivity.this);
        		}
        	});
        	
        	fiveStarRateButton.setOnClickListener(new View.OnClickListener() {
        		public void onClick(View v) {
        			RateHelper.rate(BoostResultActivity.this);
        			AnalyticsHelper.onEvent(getApplicationContext(),"BoostResult_Btn_FiveStar");
        		}
        	});
    	} else {
    		fiveStarRateLayout.setVisibility(View.GONE);
    	}
	}
	
	final void returnToMain(){
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP together with SINGLE_TOP brings back an existing MainActivity and removes
        // activities above it, instead of creating a new instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        ActivityVisibility.reset();

        // finish() is posted to run half a second later, so the UI thread is not held meanwhile.
        new Handler().postDelayed(new Runnable() {
			@Override
			public final void run() {
				finish();
			}
		}, 500);
	}
	
	/**
	 * Preferences file that saveCleanTime writes directly, under the key "clean_time".
	 */
	private static final String PREF_NAME = "event_time";
	/**
	 * Reads the time through EventTimePrefs but writes it with commit(), which blocks until the
	 * file is saved.
	 */
	final void saveCleanTime(){
        long eventTime = EventTimePrefs.getCleanTime(this);
        long now = System.currentTimeMillis();
        // if the last clean time is older than the interval (minus the margin),
        // store a clean time that lies just inside the interval
        if(now - eventTime > 47000L){
        	// With now = 100000 and a stored time of 40000, the gap of 60000 exceeds 47000, so
        	// 100000 - 50000 + 3000 = 53000 is stored, leaving a gap of exactly 47000. A time
        	// stored within the last 47 seconds is left untouched.
        	eventTime = now - 50000L + 3000L;
            SharedPreferences.Editor mEditor = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
            mEditor.putLong("clean_time", eventTime);
            mEditor.commit();
        }

	}

    @Override
    protected void onDestroy() {
        // Recycles only bitmaps this screen decoded itself; the isRecycled check makes a second
        // call harmless.
        if (bannerBitmap != null && !bannerBitmap.isRecycled()) {
        	bannerBitmap.recycle();
        	bannerBitmap = null;
        }
        if (iconBitmap != null && !iconBitmap.isRecycled()) {
        	iconBitmap.recycle();
        	iconBitmap = null;
        }
        // The image views, including the rating background, are recycled separately before memory
        // cleanup and super.onDestroy.
        AppUtils.recycleImage(adBanner);
        AppUtils.recycleImage(adIcon);
        AppUtils.recycleImage(fiveStarBg);
        MemoryCleaner.cleanMemory();
        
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
	
    @Override
    public void onBackPressed() {
        // Back is ignored while ActivityVisibility reports busy; otherwise it exits like the back
        // button, but without logging the button's event.
        if (ActivityVisibility.isBusy()) {
            return;
        }
        
        saveCleanTime();
        returnToMain();
    }
}
