/*
 * Closes the my-posts screen by finishing its activity when clicked, without setting a result.
 */
package com.garberia.basalbodytemperature.community;

import android.view.View;

final class MyPostFinishClickListener implements View.OnClickListener {

	final MyPostActivity activity;
	
	MyPostFinishClickListener(MyPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
