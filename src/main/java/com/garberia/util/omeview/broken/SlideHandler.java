/*
 * Drives the view's Scroller. Each message advances the scroller, passes the change in x to
 * doScroll, and re-posts the same message until the scroll ends. A fling (message 0) ends by
 * snapping to a column, which posts message 1; message 1 ends by stopping the scroll.
 */
package com.garberia.util.omeview.broken;

import android.os.Handler;
import android.os.Message;

final class SlideHandler extends Handler
{
	final SlideView view;
	SlideHandler(SlideView paramSlideView)
	{
		super();
		view = paramSlideView;
	}

	@Override
	public void handleMessage(Message message)
	{
		view.scroller.computeScrollOffset();
		int currX = view.scroller.getCurrX();
		// The delta runs opposite to the scroller's motion: moving from 100 to 80 yields
		// doScroll(20).
		int delta = view.lastScrollX - currX;
		view.lastScrollX = currX;
		
		if (delta != 0)
		{
			view.doScroll(delta);
		}
		int remaining = Math.abs(currX - view.scroller.getFinalX());
		if (remaining <= 0)
		{
			remaining = view.scroller.getFinalX();
			view.scroller.forceFinished(true);
		}
		if (!view.scroller.isFinished())
		{
			view.scrollHandler.sendEmptyMessage(message.what);
			return;
		}
		else
		{
		    if (message.what == 0)
            {
                view.snapToColumn();
                return;
            }
            else
            {
                view.onScrollStopped();
                return;
            }
		}

	}
}
