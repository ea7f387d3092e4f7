package com.garberia.util.omeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Vertical layout that reports height changes (the soft keyboard opening or closing) to its
 * listener as onScrollChanged(new height, old height).
 */
public class ResizeLayout extends LinearLayout {
	private ScrollChangeListener listener;

	public ResizeLayout(Context context) {
		super(context);
	}

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnResizeListener(ScrollChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (listener != null && oldh != 0 && h != oldh) {
			listener.onScrollChanged(h, oldh);
		}
	}
}
