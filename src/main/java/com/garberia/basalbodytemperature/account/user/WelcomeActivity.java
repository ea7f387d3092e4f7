/*
 * Welcome screen that, on creation, calls ActivityStack.finishAll, shows the welcome layout and
 * attaches a WelcomeNextListener to its next button.
 */
package com.garberia.basalbodytemperature.account.user;

import android.os.Bundle;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.myactivity.ActivityStack;
import com.garberia.util.myactivity.MyActivity;

public class WelcomeActivity extends MyActivity {
	
	@Override
	protected final void initViews() {
		findViewById(R.id.welcome_next).setOnClickListener(
				new WelcomeNextListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.finishAll();
		setContentView(R.layout.welcome);
		// Must follow setContentView, since findViewById only finds views in a layout that has
		// been set.
		initViews();
	}
}
