/*
 * Pattern lock on a 3 by 3 grid. Touches add the points under the finger to an ordered list and
 * redraw. On release the list becomes a digit string for the listener, and a timer task scheduled
 * 500 ms later clears the drawing. The grid is a centered square sized by the shorter side of the
 * view.
 */
package com.garberia.util.omeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Nine-point unlock pattern: the points touched (numbered 1-9) form the pattern, handed on
 * release to the complete listener when it is an OnResultListener; the drawing is cleared a
 * moment later (LocusRefreshTask).
 */
public class LocusPassWordView extends View {
	/**
	 * Point numbers 1 to 9 in the order touched, each at most once.
	 */
	private final List<Integer> selected = new ArrayList<Integer>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Daemon timer, so a pending clear never keeps the process alive; its task runs on the timer's
	 * thread.
	 */
	private final Timer timer = new Timer(true);
	private ScrollCallback completeListener;
	/**
	 * -1 means no finger is down; onDraw then skips the line that follows the finger.
	 */
	private float moveX = -1, moveY = -1;

	public LocusPassWordView(Context context) {
		super(context);
	}

	public LocusPassWordView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnCompleteListener(ScrollCallback listener) {
		this.completeListener = listener;
	}

	public void clearPassword() {
		selected.clear();
		moveX = moveY = -1;
	}

	/**
	 * Side of one grid cell; a 300 by 450 view gives cells of 100.
	 */
	private float cell() {
		return Math.min(getWidth(), getHeight()) / 3f;
	}

	/**
	 * The grid is centered; in a 300 by 450 view, point 5 (index 4) has centerX 150 and centerY
	 * 100 + 50 + 75 = 225.
	 */
	private float centerX(int i) {
		return (i % 3) * cell() + cell() / 2 + (getWidth() - cell() * 3) / 2;
	}

	private float centerY(int i) {
		return (i / 3) * cell() + cell() / 2 + (getHeight() - cell() * 3) / 2;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// No break: a press clears the old pattern, then falls into the move case so the point
			// under the finger is picked at once.
			clearPassword();
		case MotionEvent.ACTION_MOVE:
			moveX = event.getX();
			moveY = event.getY();
			for (int i = 0; i < 9; i++) {
				float dx = moveX - centerX(i), dy = moveY - centerY(i);
				// A point is hit within a third of a cell from its center, about 33 px for a cell
				// of 100.
				if (dx * dx + dy * dy < (cell() / 3) * (cell() / 3) && !selected.contains(i + 1)) {
					selected.add(i + 1);
				}
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
			moveX = moveY = -1;
			// An empty gesture reports nothing and schedules no clear.
			if (!selected.isEmpty()) {
				StringBuilder sb = new StringBuilder();
				// Touching 1, 5, then 9 gives "159".
				for (Integer n : selected) {
					sb.append(n);
				}
				if (completeListener instanceof OnResultListener) {
					((OnResultListener) completeListener).onResult(sb.toString());
				}
				timer.schedule(new LocusRefreshTask(this), 500L);
			}
			invalidate();
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Circle radius is a sixth of a cell, and the stroke a third of the radius.
		float r = cell() / 6;
		paint.setStrokeWidth(r / 3);
		for (int i = 0; i < 9; i++) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(selected.contains(i + 1) ? 0xFFF06292 : 0xFFBDBDBD);
			canvas.drawCircle(centerX(i), centerY(i), r, paint);
		}
		paint.setColor(0xFFF06292);
		// Joins each selected point to the next, in touch order.
		for (int k = 1; k < selected.size(); k++) {
			int a = selected.get(k - 1) - 1, b = selected.get(k) - 1;
			canvas.drawLine(centerX(a), centerY(a), centerX(b), centerY(b), paint);
		}
		if (!selected.isEmpty() && moveX >= 0) {
			int last = selected.get(selected.size() - 1) - 1;
			canvas.drawLine(centerX(last), centerY(last), moveX, moveY, paint);
		}
	}
}
