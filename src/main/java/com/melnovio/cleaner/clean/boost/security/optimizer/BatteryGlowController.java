/*
 * Shows the battery level as up to five stacked glow images on the charging lock screen. Each
 * 20-point band of the level adds one visible segment, all five share a colour chosen by band, and
 * the topmost visible segment fades in with progress inside its band while the ones below sit at
 * full opacity. The constructor looks the five images up in the passed activity, so it has to run
 * after that activity's layout is set. After that, setBatteryLevel can be called any number of
 * times, and reset stops animations on the segments and clears the stage flags.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer;

import android.view.View;
import android.widget.ImageView;

import com.nineoldandroids.view.ViewHelper;

final class BatteryGlowController {
    final ChargingLockActivity host;
    ImageView glow1;
    ImageView glow2;
    ImageView glow3;
    ImageView glow4;
    ImageView glow5;
    /**
     * Five stage flags, all false after construction and after reset; being package-private, other
     * classes in this package can read and set them.
     */
    boolean stage1Done;
    boolean stage2Done;
    boolean stage3Done;
    boolean stage4Done;
    boolean stage5Done;
    private ChargingLockActivity lockActivity;

    public BatteryGlowController(ChargingLockActivity activity , ChargingLockActivity lockActivity) {
        this.host = activity;
        this.stage1Done = false;
        this.stage2Done = false;
        this.stage3Done = false;
        this.stage4Done = false;
        this.stage5Done = false;
        this.lockActivity = lockActivity;
        // The views are looked up in the first constructor argument, not in lockActivity.
        this.glow1 = activity.findViewById(R.id.battery_glow_1);
        this.glow2 = activity.findViewById(R.id.battery_glow_2);
        this.glow3 = activity.findViewById(R.id.battery_glow_3);
        this.glow4 = activity.findViewById(R.id.battery_glow_4);
        this.glow5 = activity.findViewById(R.id.battery_glow_5);
    }

    /**
     * Each branch sets all five images and visibilities, so what is shown depends only on the
     * level passed, not on earlier calls. Bands are closed at the top: 20 is red, 21 to 40 orange,
     * 41 to 60 yellow, 61 to 80 green with four segments, and anything above 80 green with five.
     */
    public final void setBatteryLevel(int batteryLevel) {
        float alpha;
        if (batteryLevel <= 20) {
            this.glow1.setImageResource(R.drawable.energy_1_red);
            this.glow2.setImageResource(R.drawable.energy_1_red);
            this.glow3.setImageResource(R.drawable.energy_1_red);
            this.glow4.setImageResource(R.drawable.energy_1_red);
            this.glow5.setImageResource(R.drawable.energy_1_red);
            this.glow1.setVisibility(View.VISIBLE);
            this.glow2.setVisibility(View.GONE);
            this.glow3.setVisibility(View.GONE);
            this.glow4.setVisibility(View.GONE);
            this.glow5.setVisibility(View.GONE);
            // Alpha runs from 0.4 at the band's floor to 1.0 at its top: level 0 gives 0.4, level
            // 10 gives 0.4 + 0.5 × 0.6 = 0.7, and level 20 gives 1.0. The value isn't clamped, so
            // a negative level gives less than 0.4.
            alpha = 0.4f + ((((float) batteryLevel) / 20.0f) * 0.6f);
            ViewHelper.setAlpha(this.glow1, alpha);
        } else if (batteryLevel <= 40) {
            this.glow1.setImageResource(R.drawable.energy_1_orange);
            this.glow2.setImageResource(R.drawable.energy_1_orange);
            this.glow3.setImageResource(R.drawable.energy_1_orange);
            this.glow4.setImageResource(R.drawable.energy_1_orange);
            this.glow5.setImageResource(R.drawable.energy_1_orange);
            this.glow1.setVisibility(View.VISIBLE);
            this.glow2.setVisibility(View.VISIBLE);
            this.glow3.setVisibility(View.GONE);
            this.glow4.setVisibility(View.GONE);
            this.glow5.setVisibility(View.GONE);
            // Lower segments are forced back to full opacity because an earlier call may have left
            // them faded, for example glow1 at 0.7 after level 10 and then level 30 arrives.
            ViewHelper.setAlpha(this.glow1, 1.0f);
            alpha = 0.4f + ((((float) (batteryLevel - 20)) / 20.0f) * 0.6f);
            ViewHelper.setAlpha(this.glow2, alpha);
        } else if (batteryLevel <= 60) {
            this.glow1.setImageResource(R.drawable.energy_1_yellow);
            this.glow2.setImageResource(R.drawable.energy_1_yellow);
            this.glow3.setImageResource(R.drawable.energy_1_yellow);
            this.glow4.setImageResource(R.drawable.energy_1_yellow);
            this.glow5.setImageResource(R.drawable.energy_1_yellow);
            this.glow1.setVisibility(View.VISIBLE);
            this.glow2.setVisibility(View.VISIBLE);
            this.glow3.setVisibility(View.VISIBLE);
            this.glow4.setVisibility(View.GONE);
            this.glow5.setVisibility(View.GONE);
            ViewHelper.setAlpha(this.glow1, 1.0f);
            ViewHelper.setAlpha(this.glow2, 1.0f);
            alpha = 0.4f + ((((float) (batteryLevel - 40)) / 20.0f) * 0.6f);
            ViewHelper.setAlpha(this.glow3, alpha);
        } else if (batteryLevel <= 80) {
            this.glow1.setImageResource(R.drawable.energy_1_green);
            this.glow2.setImageResource(R.drawable.energy_1_green);
            this.glow3.setImageResource(R.drawable.energy_1_green);
            this.glow4.setImageResource(R.drawable.energy_1_green);
            this.glow5.setImageResource(R.drawable.energy_1_green);
            this.glow1.setVisibility(View.VISIBLE);
            this.glow2.setVisibility(View.VISIBLE);
            this.glow3.setVisibility(View.VISIBLE);
            this.glow4.setVisibility(View.VISIBLE);
            this.glow5.setVisibility(View.GONE);
            ViewHelper.setAlpha(this.glow1, 1.0f);
            ViewHelper.setAlpha(this.glow2, 1.0f);
            ViewHelper.setAlpha(this.glow3, 1.0f);
            alpha = 0.4f + ((((float) (batteryLevel - 60)) / 20.0f) * 0.6f);
            ViewHelper.setAlpha(this.glow4, alpha);
        } else {
            // Levels above 80 keep the green of the previous band, and only the fifth segment
            // becoming visible sets them apart. Level 100 gives the fifth segment 0.4 + (20 / 20)
            // × 0.6 = 1.0, while a level above 100 computes more than 1.0.
            this.glow1.setImageResource(R.drawable.energy_1_green);
            this.glow2.setImageResource(R.drawable.energy_1_green);
            this.glow3.setImageResource(R.drawable.energy_1_green);
            this.glow4.setImageResource(R.drawable.energy_1_green);
            this.glow5.setImageResource(R.drawable.energy_1_green);
            this.glow1.setVisibility(View.VISIBLE);
            this.glow2.setVisibility(View.VISIBLE);
            this.glow3.setVisibility(View.VISIBLE);
            this.glow4.setVisibility(View.VISIBLE);
            this.glow5.setVisibility(View.VISIBLE);
            ViewHelper.setAlpha(this.glow1, 1.0f);
            ViewHelper.setAlpha(this.glow2, 1.0f);
            ViewHelper.setAlpha(this.glow3, 1.0f);
            ViewHelper.setAlpha(this.glow4, 1.0f);
            alpha = 0.4f + ((((float) (batteryLevel - 80)) / 20.0f) * 0.6f);
            ViewHelper.setAlpha(this.glow5, alpha);
        }
    }


    /**
     * Stops any animation on the five segments and clears the stage flags; images, visibility and
     * alpha stay as the last setBatteryLevel call left them.
     */
    public final void reset() {
        this.glow1.clearAnimation();
        this.glow2.clearAnimation();
        this.glow3.clearAnimation();
        this.glow4.clearAnimation();
        this.glow5.clearAnimation();
        this.stage1Done = false;
        this.stage2Done = false;
        this.stage3Done = false;
        this.stage4Done = false;
        this.stage5Done = false;
    }
}
