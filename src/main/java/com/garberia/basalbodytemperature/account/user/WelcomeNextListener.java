/*
 * On click, pushes the WelcomeActivity onto ActivityStack and then starts PerfectActivity from its
 * context, so the welcome screen is recorded before the next one opens.
 */
package com.garberia.basalbodytemperature.account.user;

import android.content.Intent;
import android.view.View;

import com.garberia.util.myactivity.ActivityStack;

final class WelcomeNextListener implements View.OnClickListener {
	final WelcomeActivity activity;

	WelcomeNextListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ActivityStack.push(activity);
		Intent intent = new Intent(activity.context,PerfectActivity.class);
		activity.startActivity(intent);
	}
}
