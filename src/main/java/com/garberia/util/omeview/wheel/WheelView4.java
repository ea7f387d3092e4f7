/*
 * Swaps the handler and gesture detector that WheelView's constructor built for WheelView4's own.
 * Its private init runs after the base constructor, so the replacements take effect, with
 * long-press still disabled.
 */
package com.garberia.util.omeview.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;

/**
 * WheelView driven by its own scroll handler and gesture listener.
 */
public class WheelView4 extends WheelView {
	public WheelView4(Context context) {
		super(context);
		init(context);
	}

	public WheelView4(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		animationHandler = new WheelView4ScrollHandler(this);
		gestureDetector = new GestureDetector(context, new WheelView4GestureListener(this));
		gestureDetector.setIsLongpressEnabled(false);
	}
}
