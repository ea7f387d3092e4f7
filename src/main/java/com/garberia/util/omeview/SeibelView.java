/*
 * Measuring dial: a still ring, and while active a quarter arc that spins. A Runnable posted to
 * the view's own queue moves the angle and posts itself again until setActive(false) or detaching
 * removes it.
 */
package com.garberia.util.omeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 测量界面的表盘：一个圆环，测量时有一段弧线绕圈转动
 */
public class SeibelView extends View {
	/**
	 * 40 ms per frame is 25 frames a second; at 6 degrees a frame, one turn takes 60 frames, 2.4
	 * s.
	 */
	private static final long FRAME_DELAY = 40L;

	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private boolean active = false;
	private float angle = 0f;

	private final Runnable spin = new Runnable() {
		@Override
		public void run() {
			angle = (angle + 6f) % 360f;
			invalidate();
			// The chain ends by itself once active is false.
			if (active) {
				postDelayed(this, FRAME_DELAY);
			}
		}
	};

	public SeibelView(Context context) {
		this(context, null);
	}

	public SeibelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float stroke = 8f * context.getResources().getDisplayMetrics().density;
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(stroke);
		ringPaint.setColor(Color.parseColor("#FFE0E6"));
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth(stroke);
		arcPaint.setStrokeCap(Paint.Cap.ROUND);
		arcPaint.setColor(Color.parseColor("#FF6F91"));
	}

	/**
	 * 开始或停止转动；停止时只画静止的圆环
	 */
	public void setActive(boolean active) {
		// Returning on no change stops a second start from posting a second, faster chain.
		if (this.active == active) {
			return;
		}
		this.active = active;
		// Any queued frame is removed before a new start, so at most one chain runs.
		removeCallbacks(spin);
		if (active) {
			post(spin);
		}
		invalidate();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Detaching removes the pending frame, so an active dial restarts its spin when attached
		// again.
		if (active) {
			removeCallbacks(spin);
			post(spin);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(spin);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The ring is inset by half its stroke so it is not cut off at the edges; a 200 by 300
		// view at density 2 has a 16 px stroke and bounds 8 to 192 across and 58 to 242 down.
		float half = ringPaint.getStrokeWidth() / 2f;
		float size = Math.min(getWidth(), getHeight());
		float left = (getWidth() - size) / 2f + half;
		float top = (getHeight() - size) / 2f + half;
		bounds.set(left, top, left + size - 2 * half, top + size - 2 * half);
		canvas.drawOval(bounds, ringPaint);
		if (active) {
			// The arc starts 90 degrees before the angle, so at angle 0 it begins at 12 o'clock
			// and covers a quarter turn clockwise.
			canvas.drawArc(bounds, angle - 90f, 90f, false, arcPaint);
		}
	}
}
