/*
 * Closes the pattern-lock settings screen by finishing the given activity when the view this
 * listener is set on is clicked.
 */
package com.garberia.basalbodytemperature.account.password;

import android.view.View;

/**
 * 应用锁密码设置页面关闭页面点击监听器
 *
 */
final class FinishOnClickListener implements android.view.View.OnClickListener {
	final PasswordActivity activity;

	FinishOnClickListener(final PasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.finish();
	}
}
