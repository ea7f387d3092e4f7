/*
 * Closes the feedback screen by finishing CustomActivity when the view this listener is set on is
 * clicked.
 */
package com.garberia.basalbodytemperature.account.umengfb;

import android.view.View;

/**
 * 意见反馈页面左上关闭按钮点击事件监听器
 * 
 */
final class FinishOnClickListener implements View.OnClickListener {
	final CustomActivity activity;

	FinishOnClickListener(final CustomActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
