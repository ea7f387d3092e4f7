/*
 * View flipper that decides in dispatchTouchEvent whether each touch gesture is a horizontal
 * slide, and intercepts events from its children when it is. The verdict is kept in the static
 * sliding flag, which is reset on each down and recomputed on every move. mGridView also reads
 * this flag to give up its own touch handling.
 */
package com.garberia.util.omeview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.ViewFlipper;

public class mViewFlipper extends ViewFlipper {
	/**
	 * Static, so one flag is shared by every flipper instance and can be read by child views
	 * without a reference.
	 */
	public static boolean sliding = false;
	private VelocityTracker velocityTracker;
	private int downX;
	private int downY;
	private int touchSlop;

	public mViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	// 1,判断是否是滑动事件
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		Log.e("test", "mViewFlipper::dispatchTouchEvent:::");

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// One tracker is reused across gestures and cleared at each down. It is released in
			// onDetachedFromWindow.
			if (velocityTracker == null) {
				velocityTracker = VelocityTracker.obtain();
			} else {
				velocityTracker.clear();
			}
			velocityTracker.addMovement(ev);
			downX = (int) ev.getX();
			downY = (int) ev.getY();
			// a new gesture starts as a tap until a move says otherwise
			sliding = false;

			break;

		case MotionEvent.ACTION_MOVE:
			velocityTracker.addMovement(ev);
			velocityTracker.computeCurrentVelocity(1000); // 1000ms

			// A move counts as a slide when horizontal speed is over 600 px/s, or when the finger
			// has drifted past the touch slop sideways while staying within it vertically. For
			// example, 20 px sideways and 3 px down with a slop of 16 is a slide.
			int absVelocityX = Math.abs((int) velocityTracker.getXVelocity());
			// 拦截
			if ((absVelocityX > 600)
					|| (((Math.abs(ev.getX() - downX) > touchSlop) && (Math
							.abs(ev.getY() - downY) < touchSlop)))) {
				sliding = true;
				Log.v("test", "手指在移动中，父控件处理：：：：：");
			} else {
				sliding = false;
			}

			break;
		case MotionEvent.ACTION_UP:

			// sliding keeps its value until the next down.
			break;

		default:
			break;
		}
		// The flag is set before the superclass dispatch, so onInterceptTouchEvent sees the
		// verdict for this same event.
		return super.dispatchTouchEvent(ev);
	}

	// 2.处理是否是滑动事件
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		// 如果是滑动事件，则拦截，交给onTouchEvent处理
		if (sliding) {
			// 2，如果是滑动事件，父控件拦截，这样就可以交给onTouchEvent处理，而不是子View还可以继续处理。刚这块onInterceptTouchEvent
			Log.v("test", "滑动事件，拦截：：：onInterceptTouchEvent");
			return true;
		} else {
			// 1，不处理是滑动事件，让子view继续处理这个事件：：如果子View不处理，那么也是调用父组件onTouchEvent方法
			Log.v("test", "不是滑动事件，不拦截：：：返回false ，让子view去处理：：onInterceptTouchEvent");
			return false;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
		super.onDetachedFromWindow();
	}

	// 滑动事件列表
	public boolean onTouchEvent(MotionEvent event) {
		Log.v("test", "mViewFlipper：：onTouchEvent:::");
		return super.onTouchEvent(event);
	}
}
