/*
 * Picks a native ad from one of two placements and fills a popup with it, or, when no ad passes
 * the c() check, hides the popup and requests a banner while a gift-box animation plays. For each
 * image and text slot, data cached in AdCache wins when it is present and usable, and the ad
 * object fills in the rest. All the choosing happens in onCreate. The activity finishes itself as
 * soon as it pauses, and onDestroy recycles the bitmaps it decoded and drops the ad.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.a.k;
import com.google.android.gms.ads.a_2;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.AppUtils;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.ad.AdCache;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.ad.AdLoader;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.ad.AdManager;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.ad.FacebookAdManager;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.CleanupHelper;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.startup.AppInitializer;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.remoteconfig.AdPlacementIds;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.remoteconfig.AnalyticsHelper;
import com.melnovio.cleaner.clean.boost.security.optimizer.view.CustomImageView;

public class NotifyAdActivity extends Activity  {
  private LinearLayout resultPopup;
  FrameLayout adBannerContainer;
  ImageView loadingIcon;
  ImageView loadingBackground;
  /**
   * Content stored under the key "fbad_Notify"; its bytes and text override the ad's own images
   * and text wherever they are non-empty.
   */
  private AdCache adData;
  private k nativeAd;
  private CustomImageView adBanner;
  private ImageView adIcon;
  private TextView adTitle;
  private TextView adDescription;
  private Button adInstallButton;
  /**
   * Set only when cached bytes decode; this activity owns both bitmaps, so onDestroy recycles
   * them, and null means nothing was decoded.
   */
  private Bitmap iconBitmap;
  private Bitmap bannerBitmap;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_notify_ad);
    AnalyticsHelper.onEvent(this, "NotifyAd_Create");
    AppInitializer.init(getApplicationContext());
    resultPopup = findViewById(R.id.result_popup);
    adBannerContainer = findViewById(R.id.fl_admob_banner);
    resultPopup.setVisibility(View.GONE);
    adBannerContainer.setVisibility(View.GONE);

    resultPopup.setVisibility(View.VISIBLE);

    FacebookAdManager fbAdManager = new FacebookAdManager();
    // adData may be null after this line. Every later read checks it first.
    adData = AdCache.load(this, "fbad_Notify");

    // First choice is the static takeAd with the R1 id; a null result or a false c() sends control
    // to the second placement below.
    nativeAd = FacebookAdManager.takeAd(AdPlacementIds.getR1Id(getApplicationContext()));
    if(nativeAd != null){
      nativeAd.c();
    }

    if(nativeAd == null || !nativeAd.c()){
      // Fallback uses removeAd on the instance created above with the R2 id; a null loader leaves
      // nativeAd as it was, and that value must still pass the check below.
      AdLoader adLoader = fbAdManager.removeAd(AdPlacementIds.getR2Id(getApplicationContext()));
      if(adLoader != null){
        nativeAd = adLoader.ad;
        if(nativeAd != null){
          nativeAd.c();
        }
      }
    }

    // Native path: an ad exists and c() is true. Tapping the popup is then the way to close it.
    if(nativeAd != null && nativeAd.c()){
      resultPopup.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          finish();
        }
      });
      adBanner = findViewById(R.id.ad_banner);
      adIcon = findViewById(R.id.ad_icon);
      adTitle = findViewById(R.id.ad_title);
      adDescription = findViewById(R.id.ad_description);
      adInstallButton = findViewById(R.id.ad_install);

      // The banner prefers cached pictureBytes. A zero-length array, or bytes that decode to null,
      // both fall back to loading nativeAd.e() through k.a.
      if(adData != null && adData.pictureBytes != null && adData.pictureBytes.length != 0) {
        bannerBitmap = AppUtils.bytesToBitmap(adData.pictureBytes);
        if(bannerBitmap == null) {
          k.a(nativeAd.e(), adBanner);
        } else {
          adBanner.setImageBitmap(bannerBitmap);
        }
        // The cached bytes are dropped once used, so the array is not kept next to the decoded
        // bitmap for the activity's lifetime.
        adData.pictureBytes = null;
      } else {
        k.a(nativeAd.e(), adBanner);
      }
      // The icon follows the same rule as the banner, with iconBytes and nativeAd.d().
      if(adData != null && adData.iconBytes != null && adData.iconBytes.length != 0) {
        iconBitmap = AppUtils.bytesToBitmap(adData.iconBytes);
        if(iconBitmap == null) {
          k.a(nativeAd.d(), adIcon);
        } else {
          adIcon.setImageBitmap(iconBitmap);
        }
        adData.iconBytes = null;
      } else {
        k.a(nativeAd.d(), adIcon);
      }
      // Blank counts as missing: a cached title of "  " trims to "" and f() is shown instead; the
      // description and button use g() and h() the same way.
      if(adData != null && adData.title != null && !"".equals(adData.title.trim())) {
        adTitle.setText(adData.title);
      } else {
        adTitle.setText(nativeAd.f());
      }
      if(adData != null && adData.description != null && !"".equals(adData.description.trim())) {
        adDescription.setText(adData.description);
      } else {
        adDescription.setText(nativeAd.g());
      }
      if(adData != null && adData.actionText != null && !"".equals(adData.actionText.trim())) {
        adInstallButton.setText(adData.actionText);
      } else {
        adInstallButton.setText(nativeAd.h());
      }

      // Runs only after every child of the popup has its content.
      nativeAd.a(resultPopup);
    } else {
      // No usable native ad: the popup is hidden and the banner container is shown, with its
      // loading views, until the banner's callback removes them.
      resultPopup.setVisibility(View.GONE);
      adBannerContainer.setVisibility(View.VISIBLE);
      loadingIcon = findViewById(R.id.iv_ad_loading);
      loadingBackground = findViewById(R.id.iv_ad_loading_bg);

      // Five frames of 120 ms each make a 600 ms gift-box loop that repeats, since the drawable is
      // not set to one-shot.
      AnimationDrawable frameAnimation = new AnimationDrawable();
      frameAnimation.addFrame(getResources().getDrawable(R.drawable.gift_box_1), 120);
      frameAnimation.addFrame(getResources().getDrawable(R.drawable.gift_box_2), 120);
      frameAnimation.addFrame(getResources().getDrawable(R.drawable.gift_box_3), 120);
      frameAnimation.addFrame(getResources().getDrawable(R.drawable.gift_box_4), 120);
      frameAnimation.addFrame(getResources().getDrawable(R.drawable.gift_box_5), 120);
      loadingIcon.setBackgroundDrawable(frameAnimation);
      frameAnimation.start();

      // The callback's a() override reveals the container and hides both loading views. a(int)
      // only defers to super, so when it is called the gift box stays on screen.
      AdManager.showBanner(getApplicationContext(), adBannerContainer, "p", new a_2() {
        @Override public void a() {
          super.a();
          adBannerContainer.setVisibility(View.VISIBLE);
          loadingIcon.setVisibility(View.GONE);
          loadingBackground.setVisibility(View.GONE);
        }

        @Override public void a(int code) {
          super.a(code);
        }
      });
    }
  }

  /**
   * Any touch that no view handled is reported as consumed without closing. On the native path
   * only the popup's click closes the activity; on the banner path only pausing does.
   */
  @Override public boolean onTouchEvent(MotionEvent event) {
    return true;
  }

  @Override protected void onDestroy() {
    // The isRecycled checks keep a bitmap from being recycled twice, and the fields are cleared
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
    // nativeAd is null here when neither placement supplied an ad.
    if(nativeAd != null){
      nativeAd.j();
      nativeAd.b();
      nativeAd = null;
    }
    System.gc();
    super.onDestroy();
  }

  @Override protected void onResume() {
    super.onResume();
    CleanupHelper.onResume(this);

  }

  @Override protected void onPause() {
    super.onPause();
    AnalyticsHelper.onPause(this);
    // Finishing on pause means the activity never returns from the background; leaving it ends it.
    finish();
  }

  @Override protected void onStart() {
    super.onStart();
  }

  @Override protected void onStop() {
    super.onStop();
  }

}
