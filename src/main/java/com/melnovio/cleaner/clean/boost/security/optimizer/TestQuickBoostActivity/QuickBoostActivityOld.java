/*
 * Boost screen variant that spins a light image and a fire image together, using the base class
 * for placement, service callbacks and result toasts. positionRocket loads both rotations,
 * attaches the result logic to the light rotation only, and binds CleanningService, whose
 * connection starts both animations.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.TestQuickBoostActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.melnovio.cleaner.clean.boost.security.optimizer.R;
import com.melnovio.cleaner.clean.boost.security.optimizer.b.EventTimePrefs;
import com.melnovio.cleaner.clean.boost.security.optimizer.services.CleanningService;

public class QuickBoostActivityOld extends BaseBoostActivity {

	ImageView cleanLightFireImg;
	@Override
	protected final void findViews() {

		animLayout = findViewById(R.id.layout_anim);

		rootLayout = findViewById(R.id.mRelativeLayout);

		cleanLightImg = findViewById(R.id.clean_light_img);
		cleanLightFireImg = findViewById(R.id.clean_light_img_fire);
		// This layout supplies the background view that onDestroy flags as stopped.
		viewBg = findViewById(R.id.clean_view_bg1);
	}

	@Override
	protected final void initLayout() {
		super.initLayout();

		setContentView(R.layout.activity_quick_boost);

	}

	@Override
	protected final  void startAnimations() {

		cleanLightImg.clearAnimation();
		// Both rotations start together; only rotationAnim has a listener, so its end alone
		// decides when the result appears.
		cleanLightImg.startAnimation(rotationAnim);
		cleanLightFireImg.clearAnimation();
		cleanLightFireImg.startAnimation(rotationFireAnim);

	}

	@Override
	protected final void positionRocket() {

		super.positionRocket();

		rotationAnim = AnimationUtils.loadAnimation(this, R.anim.quick_boost_rotation);
		rotationFireAnim = AnimationUtils.loadAnimation(this, R.anim.quick_boost_rotation_fire);

		rotationAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public final void onAnimationStart(final Animation animation) {
			}

			@Override
			public final void onAnimationEnd(final Animation animation) {

				// On the first end, the images and layouts are hidden; unless the activity is
				// finishing, the result then follows the stale-time check, as in the other
				// variant.
				if (!finished) {
					finished = true;
					cleanLightImg.clearAnimation();
					cleanLightImg.setVisibility(View.INVISIBLE);
					cleanLightFireImg.clearAnimation();
					cleanLightFireImg.setVisibility(View.INVISIBLE);

					animLayout.setVisibility(View.INVISIBLE);
					rootLayout.setVisibility(View.INVISIBLE);
					if (isFinishing())
						return;

					if (EventTimePrefs.isCleanTimeStale(getApplicationContext())) {
						EventTimePrefs.recordCleanTime(getApplicationContext());

						final Message msg = new Message();
						msg.obj = cleanedBytes;
						sizeHandler.sendMessage(msg);
					} else {
						emptyHandler.sendEmptyMessage(0);
					}
				}
			}

			@Override
			public final void onAnimationRepeat(final Animation animation) {
			}
		});

		// Binding after the listener is attached ensures the result logic is in place before the
		// animation can start.
		serviceBound = bindService(
				new Intent(this, CleanningService.class),
				serviceConnection, Context.BIND_AUTO_CREATE);
	}


}
