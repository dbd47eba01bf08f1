/*
 * Animates falling line streaks with a redraw it schedules itself every 30 ms; their look and
 * count depend on type. init() can be called again at any time to switch type. It drops the
 * current streaks, and the next draw rebuilds them for the view's current size.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * The streaks that rush past the rocket on the quick-boost and notify-boost screens. Each
 * CleanBgHolder moves from its start towards its end by its speed every frame and starts again at
 * the top when it arrives. Type 1 draws bright, fast streaks; type 2 fainter, slower ones. The view
 * redraws itself until stopped is set.
 */
public class CleanViewBg extends View {
	private static final long FRAME_MILLIS = 30L;

	/**
	 * Callers set this to freeze the streaks in place. The frame loop stops as well, so after
	 * clearing it an invalidate() is needed to resume.
	 */
	public boolean stopped = false;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Random random = new Random();
	private CleanBgHolder[] holders;
	private int type = 1;
	private float density;

	public CleanViewBg(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, 1);
	}

	public void init(Context context, int type) {
		this.type = type;
		density = context.getResources().getDisplayMetrics().density;
		paint.setColor(Color.WHITE);
		paint.setAlpha(type == 2 ? 90 : 180);
		paint.setStrokeWidth((type == 2 ? 1.0F : 2.0F) * density);
		// Dropping the holders makes onDraw rebuild them, 12 for type 2 and 20 otherwise, so new
		// speeds apply at once.
		holders = null;
		invalidate();
	}

	private void place(CleanBgHolder holder, boolean anywhere) {
		float x = random.nextFloat() * getWidth();
		holder.startX = x;
		// Streaks that come back start 20 dp above the top and end 20 dp below the bottom, so they
		// enter and leave off-screen.
		holder.startY = anywhere ? random.nextFloat() * getHeight() : -20.0F * density;
		holder.endX = x;
		holder.endY = getHeight() + 20.0F * density;
		// Pixels per frame: type 2 uses 4 dp and other types 10 dp, times 0.5 to 1.5. For example,
		// at density 2.0 a type-1 streak moves 10 to 30 px a frame.
		holder.speed = (type == 2 ? 4.0F : 10.0F) * density * (0.5F + random.nextFloat());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With no size yet, nothing is drawn and no next frame is scheduled until something
		// invalidates the view again.
		if (getWidth() == 0 || getHeight() == 0) {
			return;
		}
		if (holders == null) {
			holders = new CleanBgHolder[type == 2 ? 12 : 20];
			for (int i = 0; i < holders.length; i++) {
				holders[i] = new CleanBgHolder(this, (byte) 0);
				place(holders[i], true);
			}
		}
		for (CleanBgHolder holder : holders) {
			// Each streak is as long as three frames of its travel, so faster streaks also look
			// longer.
			canvas.drawLine(holder.startX, holder.startY, holder.startX, holder.startY + holder.speed * 3.0F, paint);
			if (!stopped) {
				holder.startY += holder.speed;
				if (holder.startY >= holder.endY) {
					place(holder, false);
				}
			}
		}
		// Unlike AccessRocketBgView, this loop does not check visibility and keeps running until
		// stopped is set.
		if (!stopped) {
			postInvalidateDelayed(FRAME_MILLIS);
		}
	}
}
