/*
 * Turns touch gestures into SlideView scrolling. A press during a scroll halts the scroller and
 * its queued messages. A drag moves the view directly through startScrolling and doScroll. A fling
 * starts the view's Scroller and posts message 0, so SlideHandler feeds its positions into
 * doScroll and snaps once it ends.
 */
package com.garberia.util.omeview.broken;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 手势识别 滑动
 */
final class SlideGestureListener
		extends
			GestureDetector.SimpleOnGestureListener
{
	final SlideView view;

	SlideGestureListener (SlideView slideView)
	{
		super();
		view = slideView;
	}

	@Override
	public boolean onDown(MotionEvent e)
	{
		Object tag =  view.self.getTag();
		if (tag != null && view.state != null)
		{
			Marker state1 = view.state;
			Object blockIndex = view.self.getTag();
		}

		// A touch while the view is moving stops the scroller and drops the queued pump messages,
		// so the handler stops calling doScroll.
		if (view.scrolling)
		{
			view.scroller.forceFinished(true);
			view.cancelMessages();
			return true;
		}
		
		return false;
	}


	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY)
	{
		//e1 ：the first down motion event that started the fling
		//e2 ：the move motion event that triggered the current onFling 
		view.lastScrollX = view.currentIndex * view.getColumnWidth()
				+ this.view.scrollOffset;
		// In circular mode the fling range is practically unbounded; otherwise x runs from 0 to
		// the adapter count times the column width.
		int maxX = view.circular ? Integer.MAX_VALUE : view.adapter
				.count() * view.getColumnWidth();
		int minX = view.circular ? -maxX : 0;// 是否循环

		// Velocity is negated and halved, so the scroller's x falls as the finger flings right;
		// SlideHandler turns that fall into a positive doScroll delta.
		view.scroller.fling(view.lastScrollX, 0, (int) -velocityX / 2, 0,
				minX, maxX, 0, 0);
		view.scheduleMessage(0);
		return true;
	}

	@Override
	public boolean onScroll (MotionEvent e1 , MotionEvent e2 , float distanceX , float distanceY )
	{
		view.startScrolling();
		// distanceX is the previous x minus the current x, so negating it gives the pixels moved
		// right: moving from 40 to 60 gives -(-20) = 20.
		view.doScroll((int) -distanceX);
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return super.onSingleTapUp(e);
	}

}
