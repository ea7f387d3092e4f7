/*
 * Grid view that measures to the height of all its rows and gives up touch handling while the
 * flipper's shared sliding flag is set.
 */
package com.garberia.util.omeview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.GridView;

public class mGridView extends GridView {

	public mGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public mGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An AT_MOST spec with a huge size lets the grid report the height of every row rather
		// than the parent's height limit.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		Log.v("test", "mGridView::onTouchEvent:::");
		if (!mViewFlipper.sliding) {// 在滑动的时候，全部给父组件处理
			return super.onTouchEvent(ev);
		}else {
			return false;// 交给父组件处理
		}
	}
}
