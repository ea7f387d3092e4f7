/*
 * Draws a pill-shaped two-state switch and changes its state on touch release. A short tap flips
 * the state, while a longer horizontal move sets it by direction. VoiceCallback hears only changes
 * made by touch, because setState changes the state silently. While a finger is down, an attached
 * ScrollView is told not to intercept, so the drag stays with the switch.
 */
package com.garberia.util.voice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 滑动开关：点击或左右滑动切换开/关，切换时回调 VoiceCallback。
 */
public class SlideSwitch extends View {

	private boolean open;
	private VoiceCallback listener;
	private ScrollView scrollView;
	private float downX;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public SlideSwitch(Context context) {
		super(context);
	}

	public SlideSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 滑动时不让外层 ScrollView 抢走触摸事件 */
	public void setScrollView(ScrollView scrollView) {
		this.scrollView = scrollView;
	}

	public void setOnSwitchChangedListener(VoiceCallback listener) {
		this.listener = listener;
	}

	/** 设置状态，不回调 */
	public void setState(boolean open) {
		this.open = open;
		invalidate();
	}

	public boolean isOpen() {
		return open;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float d = getResources().getDisplayMetrics().density;
		// Asks for 52 by 30 dp; resolveSize lets the parent's exact or smaller limits win.
		setMeasuredDimension(resolveSize((int) (52 * d), widthMeasureSpec), resolveSize((int) (30 * d), heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			if (scrollView != null) {
				scrollView.requestDisallowInterceptTouchEvent(true);
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (scrollView != null) {
				scrollView.requestDisallowInterceptTouchEvent(false);
			}
			float dx = event.getX() - downX;
			// 向右滑打开，向左滑关闭，轻点切换
			boolean target = Math.abs(dx) < getWidth() / 4f ? !open : dx > 0;
			if (target != open) {
				toggle(target);
			}
			// Called on each release, so click listeners and accessibility see the tap even when
			// the state stays the same.
			performClick();
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (scrollView != null) {
				scrollView.requestDisallowInterceptTouchEvent(false);
			}
			return true;
		}
		// Returning true for MOVE and other actions keeps the rest of the gesture coming to this
		// view.
		return true;
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}

	private void toggle(boolean target) {
		open = target;
		invalidate();
		if (listener != null) {
			if (open) {
				listener.onOpen();
			} else {
				listener.onClose();
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth(), h = getHeight(), r = h / 2f;
		// The track colour shows the state: one colour when open, a grey one when closed.
		paint.setColor(open ? Color.parseColor("#ff4984") : Color.parseColor("#d8d8d8"));
		rect.set(0, 0, w, h);
		canvas.drawRoundRect(rect, r, r, paint);
		paint.setColor(Color.WHITE);
		// The knob sits at the right end when open; the 3 px smaller radius leaves a rim of track
		// around it.
		canvas.drawCircle(open ? w - r : r, r, r - 3, paint);
	}
}
