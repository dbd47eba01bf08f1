/*
 * Draws one stroked arc whose sweep follows a stored percentage. setPercent clamps and stores the
 * value. setProgressColor picks the paint colour from a value passed on its own. onDraw reads both
 * on every redraw. The two setters are independent, so a caller that wants the colour to match the
 * fill must call both.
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
 * The home screen's dial: an arc filled to the boost percentage, coloured by the same bands as
 * MainActivity's fraction text (up to 60, 61 to 80, above 80).
 */
public class MainProgressView extends View {
	final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	int percent;

	public MainProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		arcPaint.setStyle(Paint.Style.STROKE);
		// The stroke is 8 dp in pixels, e.g. 16 px at density 2; onDraw also insets the oval by
		// half of it.
		arcPaint.setStrokeWidth(8.0F * context.getResources().getDisplayMetrics().density);
		// The dial starts in the above-80 colour until a caller picks another.
		setProgressColor(100);
	}

	public void setPercent(int percent) {
		// Clamped to 0..100, so 150 draws the full 270-degree arc and -5 draws nothing; 50 sweeps
		// 270 * 50 / 100 = 135 degrees.
		this.percent = Math.max(0, Math.min(100, percent));
		invalidate();
	}

	/** Picks the arc colour for a target percentage. */
	public void setProgressColor(int percent) {
		if (percent <= 60) {
			arcPaint.setColor(Color.parseColor("#d9f76565"));
		} else if (percent <= 80) {
			arcPaint.setColor(Color.parseColor("#d9ffe404"));
		} else {
			arcPaint.setColor(Color.parseColor("#ff67d9ff"));
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The stroke is centred on the arc's path, so insetting by half its width keeps it inside
		// the view: with a 16 px stroke the oval runs from 8 to width - 8.
		float half = arcPaint.getStrokeWidth() / 2.0F;
		bounds.set(half, half, getWidth() - half, getHeight() - half);
		// A 270-degree dial opening at the bottom, filled clockwise from its lower left end.
		canvas.drawArc(bounds, 135.0F, 270.0F * percent / 100.0F, false, arcPaint);
	}
}
