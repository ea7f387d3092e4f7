/*
 * Reacts to focus changes on an email auto-complete field. On gaining focus it reruns suggestion
 * filtering on any text already typed; on losing focus it shows a toast when the text fails an
 * email pattern.
 */
package com.garberia.util.omeview;

import com.garberia.basalbodytemperature.R;
import android.content.Context;
import android.view.View;
import com.garberia.util.toast.ToastUtil;

final class EmailFocusListener implements View.OnFocusChangeListener {
	final EmailAutoCompleteTextView emailView;
	final Context context;

	EmailFocusListener(EmailAutoCompleteTextView emailView, Context context) {
		this.emailView = emailView;
		this.context = context;
	}

	public final void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			String email = this.emailView.getText().toString();

			if (!("".equals(email))) {
				this.emailView.performFiltering(email, 0);
			}
		} else {
			String email = ((EmailAutoCompleteTextView) view).getText()
					.toString();
			if ((email == null)
					|| (!(email
							.matches("^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+$")))) {
				ToastUtil.show(this.context, this.context.getResources()
						.getString(R.string.ome_moreuser_fromedit_email_wrong));
			}
		}
	}
}
