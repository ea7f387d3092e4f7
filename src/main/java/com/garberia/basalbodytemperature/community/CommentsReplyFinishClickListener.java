/*
 * Closes the comment reply screen by finishing its activity when clicked, without setting a result
 * here.
 */
package com.garberia.basalbodytemperature.community;

import android.view.View;

final class CommentsReplyFinishClickListener implements View.OnClickListener {

	final CommentsReplyActivity activity;
	
	CommentsReplyFinishClickListener(CommentsReplyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
