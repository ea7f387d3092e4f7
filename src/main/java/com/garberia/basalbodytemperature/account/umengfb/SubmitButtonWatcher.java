/*
 * After each change to the message field, the submit button is enabled in the strong colour when
 * the trimmed text has at least 5 characters, and disabled and pale otherwise. For example, "  hi
 * " trims to 2 characters and keeps it off.
 */
package com.garberia.basalbodytemperature.account.umengfb;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * 意见反馈页面提交按钮监控器
 * 
 */
final class SubmitButtonWatcher implements TextWatcher {
	final CustomActivity activity;

	SubmitButtonWatcher(final CustomActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(final Editable s) {
		if (activity.contactEdit.getEditableText().toString().trim().length() < 5) {
			activity.submitButton.setTextColor(Color.parseColor("#ffd7e1"));
			activity.submitButton.setEnabled(false);
			activity.submitButton.setClickable(false);
		} else {
			activity.submitButton.setTextColor(Color.parseColor("#ff4984"));
			activity.submitButton.setEnabled(true);
			activity.submitButton.setClickable(true);
		}
		// A new SubmitClickListener is attached on every change and replaces the previous one. It
		// reaches the activity through this watcher.
		activity.submitButton.setOnClickListener(new SubmitClickListener(this));
	}

	@Override
	public final void beforeTextChanged(final CharSequence s, final int start,
			final int count, final int after) {
	}

	@Override
	public final void onTextChanged(final CharSequence charSequence,
			final int start, final int before, final int count) {
	}
}
