/*
 * When a touch ends, the scroll position is recorded and a message is sent to MyScrollHandler 50
 * ms later. The handler gets this view, and the fields are package-private so it can read the
 * saved position and the listener.
 */
package com.garberia.util.omeview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroll view that polls its position after a touch ends (MyScrollHandler, every
 * 50 ms) until scrolling has stopped.
 */
public class MyScrollView extends HorizontalScrollView {
	/**
	 * Position at the moment the finger lifted; the delayed message is handled against this value.
	 */
	int lastScrollX;
	Handler scrollHandler = new MyScrollHandler(this);
	ScrollListener onScrollListener;

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(ScrollListener listener) {
		this.onScrollListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			lastScrollX = getScrollX();
			// The delayed message lets a fling move on before the position is checked.
			scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 50L);
		}
		return super.onTouchEvent(ev);
	}
}
