/*
 * Progress bar: updateProgress clamps the value and asks for a redraw, and onDraw fills that share
 * of the width from the left.
 */
package com.garberia.util.omeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Thin horizontal bar showing a page's loading progress (0-100).
 */
public class MyProgressView extends View {
	private int progress;
	private final Paint paint = new Paint();

	public MyProgressView(Context context) {
		this(context, null);
	}

	public MyProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xFFF06292);
	}

	public void updateProgress(int progress) {
		// Out-of-range values are clamped; 150 becomes 100 and -5 becomes 0.
		this.progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A 400 px wide bar at 25 fills 100 px.
		canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
	}
}
