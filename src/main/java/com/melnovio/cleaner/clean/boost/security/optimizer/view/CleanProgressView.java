/*
 * Draws a progress ring. setProgress clamps the value and invalidates the view, and onDraw draws
 * the track circle and then the arc over it inside the view's bounds.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ring around the cleaning overlay's rocket: a faint full circle with the progress (0-100)
 * drawn over it as an arc from the top.
 */
public class CleanProgressView extends View {
	private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	int progress;

	public CleanProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float stroke = 4.0F * context.getResources().getDisplayMetrics().density;
		trackPaint.setStyle(Paint.Style.STROKE);
		trackPaint.setStrokeWidth(stroke);
		trackPaint.setColor(Color.parseColor("#33ffffff"));
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth(stroke);
		arcPaint.setStrokeCap(Paint.Cap.ROUND);
		arcPaint.setColor(Color.parseColor("#ff67d9ff"));
	}

	public void setProgress(int progress) {
		// Clamped to 0..100, so 120 draws a full ring and -5 an empty one.
		this.progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A stroke is centred on its path, so insetting by half the stroke keeps the ring inside
		// the view. At density 2.0 the stroke is 8 px and the inset 4 px.
		float half = arcPaint.getStrokeWidth() / 2.0F;
		bounds.set(half, half, getWidth() - half, getHeight() - half);
		canvas.drawOval(bounds, trackPaint);
		// -90 degrees is twelve o'clock and the sweep goes clockwise at 3.6 degrees per percent,
		// e.g. 25 gives a 90-degree quarter ring.
		canvas.drawArc(bounds, -90.0F, 360.0F * progress / 100.0F, false, arcPaint);
	}
}
