/*
 * Supplies the rows of the email suggestion dropdown, where each row shows the text typed before
 * any @ followed by one entry of the given string array.
 */
package com.garberia.util.omeview;

import com.garberia.basalbodytemperature.R;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

final class EmailSuggestAdapter extends ArrayAdapter {
	final EmailAutoCompleteTextView emailView;

	public EmailSuggestAdapter(EmailAutoCompleteTextView emailView,
			Context context, String[] list) {
		super(context, R.layout.ome_moreuser_item_emailsuggest, list);
		this.emailView = emailView;
	}

	public final View getView(int pos, View inView, ViewGroup parent) {
		// Reuses the recycled row view when the list passes one, and inflates only for a new row.
		if (inView == null) {
			LayoutInflater lf = LayoutInflater.from(getContext());
			inView = lf
					.inflate(R.layout.ome_moreuser_item_emailsuggest, null);
		}
		TextView textTemp = ((TextView) inView
				.findViewById(R.id.ome_moreuser_activity_editusersignin_suggestemailtext));
		String emailStr = this.emailView.getText().toString();
		int j = emailStr.indexOf("@");
		String tmpEmail = j != -1 ? emailStr.substring(0, j) : emailStr;
		String item = (String) getItem(pos);

		textTemp.setText(tmpEmail + item);
		Log.i("EmailAutoCompleteTextView", textTemp.getText().toString());

		return inView;
	}
}
