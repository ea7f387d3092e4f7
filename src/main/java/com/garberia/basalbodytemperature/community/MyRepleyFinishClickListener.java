/*
 * Closes the my-replies screen by finishing its activity when clicked, without setting a result.
 */
package com.garberia.basalbodytemperature.community;

import android.view.View;

final class MyRepleyFinishClickListener implements View.OnClickListener {

	final MyRepleyActivity activity;
	
	MyRepleyFinishClickListener(MyRepleyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
