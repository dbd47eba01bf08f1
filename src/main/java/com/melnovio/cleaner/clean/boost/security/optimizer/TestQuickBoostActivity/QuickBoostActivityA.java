/*
 * Quick-boost screen with a three-step animation: the broom flies out, the clean light fans in,
 * and then the light spins for 4000 ms. Each step's listener starts the next one:
 * BroomOutAnimationListener, then FanInAnimationListener, then BoostEndListener. positionRocket
 * centers the light on sourceBounds, loads all three animations and binds CleanningService, so it
 * must run before startAnimations.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.TestQuickBoostActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melnovio.cleaner.clean.boost.security.optimizer.R;
import com.melnovio.cleaner.clean.boost.security.optimizer.services.CleanningService;

public class QuickBoostActivityA extends BaseBoostActivity {

    /**
     * Animated by broomOutAnimation and hidden by BroomOutAnimationListener when that animation
     * ends.
     */
    ImageView broomImage;
    Animation fanInAnimation;

    private Animation broomOutAnimation;

    @Override
    protected final void findViews() {
        animLayout = findViewById(R.id.layout_anim);
        rootLayout = findViewById(R.id.mRelativeLayout);
        cleanLightImg = findViewById(R.id.clean_light_img);
        // Kept hidden until the broom has left; BroomOutAnimationListener then shows it.
        cleanLightImg.setVisibility(View.INVISIBLE);
        broomImage = findViewById(R.id.broom);
    }

    @Override
    protected final void initLayout() {
        super.initLayout();
        setContentView(R.layout.activity_quick_boost_a);
    }

    @Override
    protected final void startAnimations() {
        cleanLightImg.clearAnimation();
        broomImage.startAnimation(broomOutAnimation);
    }

    @Override
    protected final void positionRocket() {
        super.positionRocket();
        int statusBarHeight = 0;

        try {
            // Reads the status bar height through reflection on internal resources; any failure
            // leaves it at 0, which only places the light lower.
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimenInstance = dimenClass.newInstance();
            int resId = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimenInstance).toString());
            statusBarHeight = getResources().getDimensionPixelSize(resId);
        } catch (Exception ignored) {
        }

        // The measured size feeds the centering below.
        animLayout.measure(0 - 2, 0 - 2);
        int lightHeight = animLayout.getMeasuredHeight();
        int lightWidth = animLayout.getMeasuredWidth();

        // Centers the light over sourceBounds. Example: left 100, width 200 and light width 80
        // give leftMargin 100 + 100 - 40 = 160; top 300, height 200, light height 80 and a 24 px
        // bar give topMargin 300 + 100 - 40 - 24 = 336.
        ViewGroup.LayoutParams lightLayout = animLayout.getLayoutParams();
        ((RelativeLayout.LayoutParams) lightLayout).leftMargin =
                sourceBounds.left + sourceBounds.width() / 2
                        - lightWidth / 2;
        if (Build.VERSION.SDK_INT >= 19) {
            makeStatusBarTranslucent();
        }
        ((RelativeLayout.LayoutParams) lightLayout).topMargin =
                sourceBounds.top + sourceBounds.height() / 2
                        - lightHeight / 2 - statusBarHeight;

        rootLayout.updateViewLayout(animLayout, lightLayout);

        broomOutAnimation = AnimationUtils.loadAnimation(this, R.anim.quick_boost_broom_out);
        broomOutAnimation.setAnimationListener(new BroomOutAnimationListener(this));

        fanInAnimation = AnimationUtils.loadAnimation(this, R.anim.quick_boost_fan_in);
        fanInAnimation.setAnimationListener(new FanInAnimationListener(this));

        rotationAnim = AnimationUtils.loadAnimation(this, R.anim.quick_boost_ro);
        rotationAnim.setDuration(4000);
        rotationAnim.setAnimationListener(new BoostEndListener(this));

        Intent cleanIntent = new Intent(QuickBoostActivityA.this, CleanningService.class);
        serviceBound = bindService(cleanIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }
}
