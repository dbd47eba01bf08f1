/*
 * Frees memory on a worker thread while a rotating boost animation plays, then shows how much was
 * released. Next to that it shows a native ad from one of two placements, or a banner when no ad
 * passes the c() check. onCreate cancels notification 1, starts the animation, chooses the ad, and
 * then sets the static finishAllowed to false. When the animation ends, the flag goes back to true
 * and the clean time is recorded if stale. Touches close the screen only while the flag is true,
 * pausing always finishes it, and onDestroy recycles the bitmaps decoded from AdCache bytes.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.a.k;
import com.melnovio.cleaner.clean.boost.security.optimizer.b.EventTimePrefs;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.AppUtils;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.CleanupHelper;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.NotificationUtils;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.MemoryUtils;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.ad.AdCache;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.ad.AdLoader;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.ad.AdManager;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.ad.FacebookAdManager;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.apps.AppListLoader;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.startup.AppInitializer;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.remoteconfig.AdPlacementIds;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.remoteconfig.AnalyticsHelper;
import com.melnovio.cleaner.clean.boost.security.optimizer.view.CleanViewBg;
import com.melnovio.cleaner.clean.boost.security.optimizer.view.CustomImageView;

public class NotifyBoostResultActivity extends Activity {

    /**
     * Static, so every instance shares it and other code reads it through isFinishAllowed. It is
     * false from the end of onCreate until the animation ends or the activity pauses.
     */
    static boolean finishAllowed = true;
    private k nativeAd;

    private LinearLayout adLayout;
    private FrameLayout adBannerContainer;
    CleanViewBg primaryCleanViewBg;
    CleanViewBg secondaryCleanViewBg;

    private CustomImageView adBanner;
    private ImageView adIcon;
    private TextView adName;
    private TextView adDescription;
    private Button adInstallButton;
    /**
     * Set only when cached bytes decode; onDestroy recycles them, and null means nothing was
     * decoded here.
     */
    private Bitmap iconBitmap;
    private Bitmap bannerBitmap;
    private AdCache adData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_boost_result);
        NotificationUtils.cancelNotification(this, 1);
        AnalyticsHelper.onEvent(this, "NofifyBoost_Create");
        AppInitializer.init(getApplicationContext());
        adLayout = findViewById(R.id.ad_layout);
        adBannerContainer = findViewById(R.id.fl_admob_banner);
        primaryCleanViewBg = findViewById(R.id.clean_view_bg1);
        secondaryCleanViewBg = findViewById(R.id.clean_view_bg2);
        // The two background views get modes 1 and 2, and both are hidden when the animation ends.
        primaryCleanViewBg.init(getApplication(), 1);
        secondaryCleanViewBg.init(getApplication(), 2);
        adLayout.setVisibility(View.GONE);
        adBannerContainer.setVisibility(View.GONE);

        adLayout.setVisibility(View.VISIBLE);

        // The result may be null. Every later read checks it.
        adData = AdCache.load(this, "fbad_NotifyBoost");
        // Started before the ad lookup, so the memory work and the animation run on both ad paths.
        startCleaningAnimation();

        FacebookAdManager fbAdManager = new FacebookAdManager();
        // The first placement is B1 through the static takeAd; a null result or a false c() falls
        // through to the instance's removeAd with the B2 id.
        nativeAd = FacebookAdManager.takeAd(AdPlacementIds.getB1Id(getApplicationContext()));

        if (nativeAd == null || !nativeAd.c()) {
            AdLoader adLoader = fbAdManager.removeAd(AdPlacementIds
                    .getB2Id(getApplicationContext()));
            // A null loader keeps whatever takeAd returned, and that value must still pass the
            // check below.
            if (adLoader != null) {
                nativeAd = adLoader.ad;
            }
        }

        if (nativeAd != null && nativeAd.c()) {
            adBanner = findViewById(R.id.ad_banner);
            adIcon = findViewById(R.id.ad_icon);
            adName = findViewById(R.id.ad_name);
            adDescription = findViewById(R.id.ad_description);
            adInstallButton = findViewById(R.id.ad_install);

            // Each image slot prefers cached bytes: an empty array, or bytes that decode to null,
            // load the ad's own image through k.a instead. The bytes are cleared from the cache
            // object once used.
            if (adData != null && adData.pictureBytes != null
                    && adData.pictureBytes.length != 0) {
                bannerBitmap = AppUtils.bytesToBitmap(adData.pictureBytes);
                if (bannerBitmap == null) {
                    k.a(this.nativeAd.e(), adBanner);
                } else {
                    adBanner.setImageBitmap(bannerBitmap);
                }
                adData.pictureBytes = null;
            } else {
                k.a(this.nativeAd.e(), adBanner);
            }
            if (adData != null && adData.iconBytes != null
                    && adData.iconBytes.length != 0) {
                iconBitmap = AppUtils.bytesToBitmap(adData.iconBytes);
                if (iconBitmap == null) {
                    k.a(this.nativeAd.d(), adIcon);
                } else {
                    adIcon.setImageBitmap(iconBitmap);
                }
                adData.iconBytes = null;
            } else {
                k.a(this.nativeAd.d(), adIcon);
            }
            // Cached text counts only when it is non-blank after trimming; for example "  "
            // becomes "" and the ad's f() is shown. The description and button use g() and h() the
            // same way.
            if (adData != null && adData.title != null
                    && !"".equals(adData.title.trim())) {
                adName.setText(adData.title);
            } else {
                adName.setText(this.nativeAd.f());
            }
            if (adData != null && adData.description != null
                    && !"".equals(adData.description.trim())) {
                adDescription.setText(adData.description);
            } else {
                adDescription.setText(this.nativeAd.g());
            }
            if (adData != null && adData.actionText != null
                    && !"".equals(adData.actionText.trim())) {
                adInstallButton.setText(adData.actionText);
            } else {
                adInstallButton.setText(this.nativeAd.h());
            }

            // Runs only after every view inside adLayout has its content.
            this.nativeAd.a(adLayout);
        } else {
            // Fallback hides the native layout and requests a banner for "pr" with a null
            // callback, so nothing here reacts to how the banner loads.
            adLayout.setVisibility(View.GONE);
            adLayout.setVisibility(View.GONE);
            adBannerContainer.setVisibility(View.VISIBLE);
            AdManager.showBanner(getApplicationContext(), adBannerContainer, "pr", null);
        }
        // Set last in onCreate. The animation's end callback runs on the main thread and cannot
        // fire before onCreate returns, so touches start out unable to close the screen.
        finishAllowed = false;
    }

    /**
     * Memory release runs on a worker thread and the rotation runs on the main thread. The end of
     * the animation, not the thread, switches the screen to its finished state.
     */
    private void startCleaningAnimation() {

        // Measure available memory before and after freeing it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // memBefore and memAfter bracket killBackgroundApps and are stored in static
                // fields of MemoryUtils.
                MemoryUtils.memBefore = MemoryUtils
                        .getAvailableMemory(NotifyBoostResultActivity.this);
                AppListLoader.killBackgroundApps(NotifyBoostResultActivity.this);
                MemoryUtils.memAfter = MemoryUtils
                        .getAvailableMemory(NotifyBoostResultActivity.this);
            }
        }).start();

        final ImageView cleanIconBg = findViewById(R.id.cleanIconBg);
        final ImageView cleanIconCircle = findViewById(R.id.cleanIconCircle);
        final ImageView cleanFinishedIcon = findViewById(R.id.cleanFinishedIcon);
        final TextView inCleaning = findViewById(R.id.in_cleaning);
        final LinearLayout cleanFinishedText = findViewById(R.id.clean_finished_text);
        final TextView memoryReleased = findViewById(R.id.memory_released);

        final ImageView imFire = findViewById(R.id.im_fire);

        // One Animation object drives both the circle and the fire image, so they rotate together
        // and share this listener.
        Animation anim = AnimationUtils.loadAnimation(this,
                R.anim.boosting_machine_rotating);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Swaps the in-progress views for the finished ones and fills in the released
                // amount from MemoryUtils.getCleanedSizeText.
                cleanIconBg.setVisibility(View.GONE);
                cleanIconCircle.setVisibility(View.GONE);
                inCleaning.setVisibility(View.GONE);
                imFire.setVisibility(View.GONE);
                memoryReleased.setText(MemoryUtils
                        .getCleanedSizeText(NotifyBoostResultActivity.this));
                cleanFinishedText.setVisibility(View.VISIBLE);
                cleanFinishedIcon.setVisibility(View.VISIBLE);

                primaryCleanViewBg.setVisibility(View.GONE);
                secondaryCleanViewBg.setVisibility(View.GONE);
                // From here on, a touch that no view handles closes the screen.
                finishAllowed = true;
                // A new clean time is written only when EventTimePrefs reports the stored one as
                // stale, so a recent time is left as it is.
                if (EventTimePrefs.isCleanTimeStale(getApplicationContext())) {
                    EventTimePrefs.recordCleanTime(getApplicationContext());
                }
            }
        });
        cleanIconCircle.startAnimation(anim);
        imFire.startAnimation(anim);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch is always consumed; it also closes the screen only while finishAllowed is
        // true, which means after the animation has ended.
        if (finishAllowed) {
            finish();
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The isRecycled checks keep a second recycle from running; the fields are cleared
        // afterwards.
        if (bannerBitmap != null && !bannerBitmap.isRecycled()) {
            bannerBitmap.recycle();
            bannerBitmap = null;
        }
        if (iconBitmap != null && !iconBitmap.isRecycled()) {
            iconBitmap.recycle();
            iconBitmap = null;
        }
        AppUtils.recycleImage(adBanner);
        AppUtils.recycleImage(adIcon);
        System.gc();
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
        // Because the flag is static, it is reset before finishing. If the activity pauses
        // mid-animation, the end callback may never set it, and isFinishAllowed would otherwise
        // stay false for later callers.
        finishAllowed = true;
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Returns true unless an instance has completed onCreate and has neither ended its animation
     * nor paused.
     */
    public static boolean isFinishAllowed() {
        return finishAllowed;
    }
}
