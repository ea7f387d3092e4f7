package com.garberia.basalbodytemperature.community;

import android.view.MotionEvent;
import android.view.View;

final class CommentsReplyTouchListener implements View.OnTouchListener {
	
	final CommentsReplyActivity activity;
	
	CommentsReplyTouchListener(CommentsReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.hideReplyInput();
		// Returns false so the touch still reaches the view's own handling after hideReplyInput.
		return false;
	}
}
