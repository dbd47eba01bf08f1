/*
 * Boost screen variant that runs three chained animations: a broom-out on the rocket image, then a
 * fan-in and a 4000 ms rotation on the light image. positionRocket, after the base centring, loads
 * and links the animations and binds CleanningService; the connection then triggers
 * startAnimations, which starts the broom. When the rotation ends the first time, the screen is
 * hidden and the result toast is shown through the base handlers.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.TestQuickBoostActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melnovio.cleaner.clean.boost.security.optimizer.R;
import com.melnovio.cleaner.clean.boost.security.optimizer.b.EventTimePrefs;
import com.melnovio.cleaner.clean.boost.security.optimizer.services.CleanningService;

import java.lang.reflect.Field;

public class QuickBoostActivityC extends BaseBoostActivity {

	@Override
	protected final void findViews() {

		animLayout = findViewById(R.id.layout_anim);

		rootLayout = findViewById(R.id.mRelativeLayout);

		// The light image starts hidden and appears only when the broom animation ends.
		cleanLightImg = findViewById(R.id.clean_light_img);
		cleanLightImg.setVisibility(View.INVISIBLE);
		rocketImg = findViewById(R.id.rocket);

	}

	@Override
	protected final void initLayout() {
		super.initLayout();

		setContentView(R.layout.activity_quick_boost_c);

	}

	@Override
	protected final  void startAnimations() {

		// Only the rocket animates at first; the light joins through the broom animation's end
		// listener.
		cleanLightImg.clearAnimation();
		rocketImg.startAnimation(broomAnim); 

	}

	@Override
	protected final void positionRocket() {

		super.positionRocket();
		
		// Repeats the base measurement and margin computation with the same inputs, so the margins
		// come out as the base set them.
		int statusBarHeight = 0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
		}

		animLayout.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		final int height = animLayout.getMeasuredHeight();
		final int width = animLayout.getMeasuredWidth();

		final ViewGroup.LayoutParams params = animLayout.getLayoutParams();
		((RelativeLayout.LayoutParams) params).leftMargin = sourceBounds.left + sourceBounds.width() / 2
				- width / 2;

		if (Build.VERSION.SDK_INT >= 19) {
			makeStatusBarTranslucent();
		} 
		((RelativeLayout.LayoutParams) params).topMargin = sourceBounds.top + sourceBounds.height() / 2
				- height / 2 - (statusBarHeight / 1);

		rootLayout.updateViewLayout(animLayout, params);

		// The three animations are loaded and linked here, before binding, so that each is ready
		// when its predecessor ends.
		broomAnim = AnimationUtils.loadAnimation(this, R.anim.quick_boost_broom_out);
		broomAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public final void onAnimationStart(final Animation animation) {

			}

			@Override
			public final void onAnimationRepeat(final Animation animation) {

			}

			@Override
			public final void onAnimationEnd(final Animation animation) {
				// The light takes over from the rocket: it shows and fans in while the rocket is
				// removed from the layout.
				cleanLightImg.startAnimation(fanAnim);
				cleanLightImg.setVisibility(View.VISIBLE);
				rocketImg.setVisibility(View.GONE);
			}
		});

		fanAnim = AnimationUtils.loadAnimation(this, R.anim.quick_boost_fan_in);
		fanAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public final void onAnimationStart(final Animation animation) {
			}

			@Override
			public final void onAnimationEnd(final Animation animation) {
				// rotationAnim is the base field, so this assignment is the one the base class
				// sees.
				cleanLightImg.startAnimation(rotationAnim);
			}

			@Override
			public final void onAnimationRepeat(final Animation animation) {
			}
		});

		rotationAnim = AnimationUtils.loadAnimation(this, R.anim.quick_boost_ro);
		// A fixed 4000 ms replaces any duration set in the resource.
		rotationAnim.setDuration(4000);
		rotationAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public final void onAnimationStart(final Animation animation) {
			}

			@Override
			public final void onAnimationEnd(final Animation animation) {

				// finished guards against showing the result twice, or after a key press has
				// already ended the activity.
				if (!finished) {
					finished = true;
					cleanLightImg.clearAnimation();
					cleanLightImg.setVisibility(View.INVISIBLE);

					animLayout.setVisibility(View.INVISIBLE);
					rootLayout.setVisibility(View.INVISIBLE);
					// If finish() was already called, no result is shown.
					if (isFinishing())
						return;

					// The freed size is shown only when the stored clean time is stale; the time
					// is then recorded, so a repeat boost before it goes stale shows the
					// nothing-to-clean text instead.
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

		// Binding comes last, so all animations exist before onServiceConnected can call
		// startAnimations.
		serviceBound = bindService(
				new Intent(this, CleanningService.class),
				serviceConnection, Context.BIND_AUTO_CREATE);

	}

	private Animation broomAnim;
	Animation fanAnim;
	ImageView rocketImg;

	
	
}
