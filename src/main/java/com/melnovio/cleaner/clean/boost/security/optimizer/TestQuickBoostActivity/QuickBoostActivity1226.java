/*
 * Quick-boost screen whose layout is chosen by A/B variant and whose only animation is the clean
 * light spinning for 4000 ms, ended by CleanLightEndListener. positionRocket loads rotationAnim
 * and binds CleanningService, so it must run before startAnimations, which uses rotationAnim.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.TestQuickBoostActivity;

import android.content.Context;
import android.content.Intent;
import android.view.animation.AnimationUtils;

import com.melnovio.cleaner.clean.boost.security.optimizer.R;
import com.melnovio.cleaner.clean.boost.security.optimizer.services.CleanningService;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.abtest.Variant;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.abtest.VariantResolver;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.remoteconfig.AnalyticsHelper;

public class QuickBoostActivity1226 extends BaseBoostActivity {

    @Override
    protected final void findViews() {
        animLayout = findViewById(R.id.layout_anim);
        rootLayout = findViewById(R.id.mRelativeLayout);
        cleanLightImg = findViewById(R.id.clean_light_img);
    }

    @Override
    protected final void initLayout() {
        super.initLayout();
        AnalyticsHelper.onEvent(getApplicationContext(), "OneTapBoost_Create_161226");
        // A变体
        if (VariantResolver.resolveVariant(getApplicationContext()) == Variant.A) {
            setContentView(R.layout.activity_quick_boost_1226_a);
        } else if (VariantResolver.resolveVariant(getApplicationContext()) == Variant.B) {
            // B变体
            setContentView(R.layout.activity_quick_boost_1226_b);
        } else if (VariantResolver.resolveVariant(getApplicationContext()) == Variant.C) {
            // C变体
            setContentView(R.layout.activity_quick_boost_1226_c);
        }
    }

    @Override
    protected final void startAnimations() {
        // Clearing first drops any animation left on the view, so the rotation restarts from the
        // beginning.
        cleanLightImg.clearAnimation();
        cleanLightImg.startAnimation(rotationAnim);
    }

    @Override
    protected final void positionRocket() {
        super.positionRocket();

        rotationAnim = AnimationUtils.loadAnimation(this, R.anim.quick_boost_ro);

        // Overrides the duration from the animation resource, so the end callback comes 4000 ms
        // after the start.
        rotationAnim.setDuration(4000);

        rotationAnim.setAnimationListener(new CleanLightEndListener(this));

        Intent cleanIntent = new Intent(QuickBoostActivity1226.this, CleanningService.class);
        // serviceBound keeps whether bindService succeeded; BIND_AUTO_CREATE creates the service
        // if it is not already running.
        serviceBound = bindService(cleanIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }
}
