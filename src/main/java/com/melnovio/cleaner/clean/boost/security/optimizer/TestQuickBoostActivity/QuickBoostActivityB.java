/*
 * Quick-boost screen with a single animation: the clean light, centered over sourceBounds, spins
 * for 4000 ms, and LightAnimationEndListener reports the result. positionRocket does the
 * positioning, loads rotationAnim and binds CleanningService, so startAnimations relies on it
 * having run first.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.TestQuickBoostActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.melnovio.cleaner.clean.boost.security.optimizer.R;
import com.melnovio.cleaner.clean.boost.security.optimizer.services.CleanningService;

public class QuickBoostActivityB extends BaseBoostActivity {

    @Override
    protected final void findViews() {
        animLayout = findViewById(R.id.layout_anim);
        rootLayout = findViewById(R.id.mRelativeLayout);

        cleanLightImg = findViewById(R.id.clean_light_img);
    }

    @Override
    protected final void initLayout() {
        super.initLayout();
        setContentView(R.layout.activity_quick_boost_b);
    }

    @Override
    protected final void startAnimations() {
        cleanLightImg.clearAnimation();
        cleanLightImg.startAnimation(rotationAnim);
    }

    @Override
    protected final void positionRocket() {
        super.positionRocket();
        int statusBarHeight = 0;

        // Status bar height through reflection; if the lookup throws, the height stays 0 and the
        // light is not raised by it.
        try {
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimenInstance = dimenClass.newInstance();
            int resId = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimenInstance).toString());
            statusBarHeight = getResources().getDimensionPixelSize(resId);
        } catch (Exception ignored) {
        }

        animLayout.measure(0 - 2, 0 - 2);
        int lightHeight = animLayout.getMeasuredHeight();
        int lightWidth = animLayout.getMeasuredWidth();

        // Example: bounds left 40, width 120 and light width 60 give leftMargin 40 + 60 - 30 = 70,
        // centering the light; topMargin centers the same way and then subtracts the status bar
        // height.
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

        // Applies the new margins to the light's layout inside rootLayout.
        rootLayout.updateViewLayout(animLayout, lightLayout);

        rotationAnim = AnimationUtils.loadAnimation(this, R.anim.quick_boost_ro);

        // Replaces the resource's duration, so the end listener fires 4000 ms after the start.
        rotationAnim.setDuration(4000);

        rotationAnim.setAnimationListener(new LightAnimationEndListener(this));

        Intent cleanIntent = new Intent(QuickBoostActivityB.this, CleanningService.class);
        serviceBound = bindService(cleanIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }
}
