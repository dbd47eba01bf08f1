/*
 * Runs the first-run welcome screen: it plays the fire animation, offers privacy and terms links,
 * and treats a tap on the icon as consent. That tap starts three exit animations at once. When the
 * spaceship's animation ends, the agreement is stored through PrivacyPrefs, MainActivity is
 * started, and this screen finishes so back doesn't return to it.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnovio.cleaner.clean.boost.security.optimizer.b.PrivacyPrefs;

public class
        StartHomeActivity extends Activity {

    private TextView privacyLink;
    private TextView termsLink;
    private RelativeLayout iconLayout;
    TextView appNameText;
    LinearLayout bottomLayout;
    private ImageView backgroundImage;
    private Animation spaceshipInAnim;
    Animation spaceshipOutAnim;
    Animation bottomOutAnim;
    Animation textOutAnim;
    private Animation fireAnim;
    ImageView fireImage;
    RelativeLayout spaceshipLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_home);

        privacyLink = findViewById(R.id.start_home_agree_2);
        termsLink = findViewById(R.id.start_home_agree_4);
        iconLayout = findViewById(R.id.start_home_icon);
        appNameText = findViewById(R.id.app_name);
        bottomLayout = findViewById(R.id.ll_bottom);
        backgroundImage = findViewById(R.id.water_turbo_background);
        fireImage = findViewById(R.id.im_fire);
        spaceshipLayout = findViewById(R.id.rl_spaceship);
        // All five animations are loaded once here and reused; the icon listener below reads
        // spaceshipOutAnim, bottomOutAnim and textOutAnim from these fields.
        spaceshipInAnim = AnimationUtils.loadAnimation(this, R.anim.start_home_spaceship_in);
        spaceshipOutAnim = AnimationUtils.loadAnimation(this, R.anim.start_home_spaceship_out);
        bottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.start_home_bottom_out);
        textOutAnim = AnimationUtils.loadAnimation(this, R.anim.start_home_text_out);
        fireAnim = AnimationUtils.loadAnimation(this, R.anim.start_home_spaceship_fire);
        // Flag 8 is Paint.UNDERLINE_TEXT_FLAG, which underlines the links. setFlags replaces every
        // paint flag, so anti-aliasing has to be switched back on right after.
        privacyLink.getPaint().setFlags(8);
        privacyLink.getPaint().setAntiAlias(true);
        termsLink.getPaint().setFlags(8);
        termsLink.getPaint().setAntiAlias(true);

        // The links open their pages on top of this screen without finishing it, so back returns
        // here and consent still requires the icon tap.
        this.privacyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), PrivacyActivity.class));
            }
        });
        this.termsLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), TermServicesActivity.class));
            }
        });
        fireImage.startAnimation(fireAnim);

        this.iconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                spaceshipLayout.startAnimation(spaceshipOutAnim);
                appNameText.startAnimation(textOutAnim);
                bottomLayout.startAnimation(bottomOutAnim);
                // Only the spaceship animation drives navigation; the text and bottom animations
                // are not waited on. Each tap sets a fresh listener, replacing the previous one.
                spaceshipOutAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public final void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public final void onAnimationEnd(Animation animation) {
                        // Consent is saved before MainActivity starts, and finish removes this
                        // screen from the back stack.
                        fireImage.clearAnimation();
                        PrivacyPrefs.setPrivacyAgreed(getApplicationContext());
                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                        finish();
                    }

                    @Override
                    public final void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        });
    }

}
