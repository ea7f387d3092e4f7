/*
 * Switches the reply back to the post's author when clicked, by calling replyToAuthor on the
 * activity.
 */
package com.garberia.basalbodytemperature.community;

import android.view.View;

final class CommentsReplyRefreshClickListener implements View.OnClickListener {
	
	final CommentsReplyActivity activity;
	
	CommentsReplyRefreshClickListener(CommentsReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.replyToAuthor();
	}
}
