/*
 * Closes the forum post list screen by finishing its activity when clicked, without setting a
 * result.
 */
package com.garberia.basalbodytemperature.community;

import android.view.View;

final class PostListFinishClickListener implements View.OnClickListener {

	final PostListActivity activity;
	
	PostListFinishClickListener(PostListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
