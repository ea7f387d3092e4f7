/*
 * After any text change, enables the personal data screen's save button and gives it the enabled
 * color while the name field holds text, and disables and greys it otherwise.
 */
package com.garberia.basalbodytemperature.account;

import android.text.Editable;
import android.text.TextWatcher;
import com.garberia.basalbodytemperature.R;

final class EnableOnTextWatcher implements TextWatcher {
	final PersonalDataActivity activity;

	EnableOnTextWatcher(PersonalDataActivity paramPersonalDataActivity) {
		this.activity = paramPersonalDataActivity;
	}

	public final void afterTextChanged(Editable paramEditable) {
		// Reads the name field rather than the Editable passed in, and counts any character, so a
		// single space is enough to enable saving.
		if (this.activity.nameEdit.getText()
				.toString().length() > 0) {
			this.activity.saveButton
					.setEnabled(true);
			this.activity.saveButton.setTextColor(
					this.activity.getResources().getColor(R.color.title_button_enabled));
			return;
		}
		this.activity.saveButton
				.setEnabled(false);
		this.activity.saveButton.setTextColor(
				this.activity.getResources().getColor(R.color.title_button));
	}

	public final void beforeTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
	}

	public final void onTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
	}
}
