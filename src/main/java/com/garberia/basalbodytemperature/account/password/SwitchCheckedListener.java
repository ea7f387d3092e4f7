/*
 * Handles the app-lock switch. Turning it off stores the lock as disabled and hides the password
 * options. Turning it on while ready is true unticks it and asks for a pattern first. The later
 * tick from PasswordActivity arrives with ready false and only sets ready back to true.
 */
package com.garberia.basalbodytemperature.account.password;

import android.content.Intent;
import android.widget.CompoundButton;

import com.garberia.util.common.AppPrefs;

/**
 * 应用锁密码开关点击监听器
 * @see CompoundButton.OnCheckedChangeListener
 *
 */
final class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final PasswordActivity activity;

	SwitchCheckedListener(final PasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(final CompoundButton buttonView,
			boolean isChecked) {
		if (!isChecked) {
			AppPrefs.setPasswordEnabled(activity.context, Boolean.valueOf(isChecked));
			activity.setPasswordEnabled(AppPrefs
					.isPasswordEnabled(activity.context));
		} else if (activity.ready) {
			// Unticking here fires this listener again with false, so the lock stays stored as off
			// until a pattern comes back.
			activity.switchButton.setChecked(false);
			final Intent intent = new Intent(activity, SudokuActivity.class);
			activity.startActivityForResult(intent, 1000);
		} else {
			activity.ready = true;
		}
	}

}
