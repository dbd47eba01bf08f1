/*
 * Animates 15 falling dots by redrawing itself every 30 ms. Each frame draws every dot, moves it
 * down by its speed, and sends it back to the top once it passes the bottom. The dots are created
 * on the first draw that has a real size, because placing them needs the width and height.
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
 * The background of the accessibility guide's rocket: small dots (AccessRocketBgHolder) that drift
 * from the top to the bottom, as if the rocket were flying up. It redraws itself while shown.
 */
public class AccessRocketBgView extends View {
	private static final long FRAME_MILLIS = 30L;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Random random = new Random();
	private AccessRocketBgHolder[] holders;
	private final float density;

	public AccessRocketBgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		paint.setColor(Color.WHITE);
		paint.setAlpha(150);
	}

	private void place(AccessRocketBgHolder holder, boolean anywhere) {
		float x = random.nextFloat() * getWidth();
		holder.startX = x;
		// The first dots start anywhere, so the screen is full at once; dots that come back start
		// at the top edge.
		holder.startY = anywhere ? random.nextFloat() * getHeight() : 0.0F;
		holder.endX = x;
		holder.endY = getHeight();
		// 3 dp per frame times 0.5 to 1.5, e.g. 4.5 to just under 13.5 px at density 3.0.
		holder.speed = 3.0F * density * (0.5F + random.nextFloat());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With no size yet, nothing is drawn and no next frame is scheduled.
		if (getWidth() == 0 || getHeight() == 0) {
			return;
		}
		if (holders == null) {
			holders = new AccessRocketBgHolder[15];
			for (int i = 0; i < holders.length; i++) {
				holders[i] = new AccessRocketBgHolder(this, (byte) 0);
				place(holders[i], true);
			}
		}
		for (AccessRocketBgHolder holder : holders) {
			canvas.drawCircle(holder.startX, holder.startY, 1.5F * density, paint);
			holder.startY += holder.speed;
			if (holder.startY >= holder.endY) {
				place(holder, false);
			}
		}
		// Only a shown view schedules the next frame. Once the view is hidden the loop stops, and
		// only a new draw starts it again.
		if (isShown()) {
			postInvalidateDelayed(FRAME_MILLIS);
		}
	}
}
