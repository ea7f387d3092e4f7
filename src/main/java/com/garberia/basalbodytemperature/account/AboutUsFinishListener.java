/*
 * Click listener that finishes the activity it holds, closing that screen as soon as the bound
 * view is tapped.
 */
package com.garberia.basalbodytemperature.account;

import android.view.View;

/**
 * 关闭当前页面
 */
final class AboutUsFinishListener implements View.OnClickListener {
	final AboutUsActivity activity;


	AboutUsFinishListener(AboutUsActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void onClick(View v) {
		activity.finish();

	}

}
