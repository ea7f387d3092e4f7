/*
 * Draws a 3x3 grid of points and turns a finger path over them into a digit string. While touch is
 * enabled, onTouchEvent adds each newly entered point to selected. On lift it joins the points and
 * passes the string to the listener. The caller then calls markFirstInput, markConfirmed or
 * resetPattern. Those methods set state, which chooses the line colour in onDraw. resetPattern
 * also blocks touch and schedules a SetPassWordBlinkTask on the timer. clearPassword, run on every
 * new touch, empties the selection.
 */
package com.garberia.util.omeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 设置手势密码的九宫格：手指划过的点按 1-9 编号连成密码串，抬起时交给 OnResultListener。
 */
public class SetPassWordView extends View {

	/**
	 * onDraw draws STATE_ERROR in red and STATE_CONFIRMED in green; STATE_NORMAL and STATE_FIRST
	 * both use pink.
	 */
	private static final int STATE_NORMAL = 0;
	private static final int STATE_FIRST = 1;
	private static final int STATE_ERROR = 2;
	private static final int STATE_CONFIRMED = 3;

	/** 为 false 时不接受触摸（等待清空或已确认） */
	boolean touchEnabled = true;
	private OnResultListener onResultListener;
	private final List<Integer> selected = new ArrayList<Integer>();
	private int state = STATE_NORMAL;
	/**
	 * -1 means no finger is down, so onDraw skips the line from the last point to the finger.
	 */
	private float moveX = -1, moveY = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Timer(true) runs its thread as a daemon, and scheduled tasks run on that thread, not the UI
	 * thread.
	 */
	private final Timer timer = new Timer(true);

	public SetPassWordView(Context context) {
		super(context);
	}

	public SetPassWordView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnResultListener(OnResultListener listener) {
		this.onResultListener = listener;
	}

	/** 九宫格区域的边长：视图铺满屏幕宽度，未布局时按屏幕宽度计 */
	public float getPanelHeight() {
		// Before layout getWidth() is 0, so the display width is used instead.
		int w = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
		return w;
	}

	/** 第一次绘制完成：稍后清空，等待再画一次 */
	public void markFirstInput() {
		state = STATE_FIRST;
		postInvalidate();
	}

	/** 两次一致：保持图案，不再接受触摸 */
	public void markConfirmed() {
		state = STATE_CONFIRMED;
		touchEnabled = false;
		postInvalidate();
	}

	/** 清空当前图案，短暂停顿后重新接受触摸 */
	public void resetPattern() {
		// A first input keeps STATE_FIRST; any other state becomes STATE_ERROR and is drawn red
		// until cleared.
		if (state != STATE_FIRST) {
			state = STATE_ERROR;
		}
		touchEnabled = false;
		postInvalidate();
		timer.schedule(new SetPassWordBlinkTask(this), 500L);
	}

	void clearPassword() {
		selected.clear();
		moveX = moveY = -1;
		// Only STATE_ERROR goes back to normal, so STATE_FIRST and STATE_CONFIRMED survive a
		// clear.
		if (state == STATE_ERROR) {
			state = STATE_NORMAL;
		}
	}

	private float cellSize() {
		// Cells are square and sized from the shorter side: a 900x1200 view gives 300 px cells.
		return Math.min(getWidth(), getHeight()) / 3f;
	}

	/** (x,y) 所在的点编号 1-9，不在任何点的圆内时为 0 */
	private int pointAt(float x, float y) {
		float cell = cellSize();
		if (cell <= 0) {
			return 0;
		}
		// Centres the grid: for 900x1200, left is 0 and top is (1200-900)/2 = 150.
		float left = (getWidth() - cell * 3) / 2f, top = (getHeight() - cell * 3) / 2f;
		int col = (int) ((x - left) / cell), row = (int) ((y - top) / cell);
		// The x < left and y < top tests are needed because the int cast truncates toward zero: x
		// - left = -10 gives -0.03, which becomes column 0.
		if (x < left || y < top || col > 2 || row > 2) {
			return 0;
		}
		float cx = left + cell * col + cell / 2, cy = top + cell * row + cell / 2;
		// The hit radius of 0.35 cell is a little larger than the 0.3 cell ring that onDraw
		// paints.
		float r = cell * 0.35f;
		if ((x - cx) * (x - cx) + (y - cy) * (y - cy) > r * r) {
			return 0;
		}
		// Numbering is row-major from 1: row 1, column 2 gives 6.
		return row * 3 + col + 1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Events are still consumed while touch is disabled, so views underneath do not receive
		// them.
		if (!touchEnabled) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			clearPassword();
			// falls through: the touched point counts as the first one
		case MotionEvent.ACTION_MOVE:
			int p = pointAt(event.getX(), event.getY());
			// Each point is added once. A point is only added if the finger enters its circle,
			// even when the path crosses it between two others.
			if (p > 0 && !selected.contains(p)) {
				selected.add(p);
			}
			moveX = event.getX();
			moveY = event.getY();
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
			moveX = moveY = -1;
			// An empty path reports nothing; points 1, 5, 9 are reported as "159".
			if (!selected.isEmpty() && onResultListener != null) {
				StringBuilder sb = new StringBuilder();
				for (Integer i : selected) {
					sb.append(i);
				}
				onResultListener.onResult(sb.toString());
			}
			invalidate();
			return true;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cell = cellSize();
		float left = (getWidth() - cell * 3) / 2f, top = (getHeight() - cell * 3) / 2f;
		int color = state == STATE_ERROR ? Color.RED : state == STATE_CONFIRMED ? Color.parseColor("#4caf50") : Color.parseColor("#ff4984");
		// Line width is a twentieth of a cell: 15 px for 300 px cells.
		paint.setStrokeWidth(cell / 20f);
		float lastX = -1, lastY = -1;
		for (Integer i : selected) {
			// Turns a number back into its centre: 6 gives column (5 % 3) = 2 and row 5 / 3 = 1.
			float cx = left + cell * ((i - 1) % 3) + cell / 2, cy = top + cell * ((i - 1) / 3) + cell / 2;
			if (lastX >= 0) {
				paint.setColor(color);
				canvas.drawLine(lastX, lastY, cx, cy, paint);
			}
			lastX = cx;
			lastY = cy;
		}
		if (lastX >= 0 && moveX >= 0) {
			canvas.drawLine(lastX, lastY, moveX, moveY, paint);
		}
		// Rings are drawn after the lines, so the selected dots sit on top of the line ends.
		for (int i = 1; i <= 9; i++) {
			float cx = left + cell * ((i - 1) % 3) + cell / 2, cy = top + cell * ((i - 1) / 3) + cell / 2;
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.WHITE);
			canvas.drawCircle(cx, cy, cell * 0.3f, paint);
			if (selected.contains(i)) {
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(color);
				canvas.drawCircle(cx, cy, cell * 0.12f, paint);
			}
			paint.setStyle(Paint.Style.FILL);
		}
	}
}
