/*
 * Tracks scrolling on the reply screen and sets replyEnabled by comparing the offset with the
 * given bottom margin.
 */
package com.garberia.basalbodytemperature.community;

import android.view.View;

import com.garberia.util.omeview.ScrollChangeListener;

final class CommentsReplyScrollListener implements ScrollChangeListener {

	final CommentsReplyActivity activity;
	
	CommentsReplyScrollListener(CommentsReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollChanged(int dy, int bottomMargin) {
		// Once the offset reaches the margin, replies are enabled and the input bar is hidden and
		// unfocused; below it only the flag is cleared, and the input is left as it is.
		if (dy >= bottomMargin) {
			activity.replyEnabled = true;
			activity.inputLayout.setVisibility(View.GONE);
			activity.replyEdit.clearFocus();
		} else {
			activity.replyEnabled = false;
		}
	}
}
