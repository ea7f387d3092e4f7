package com.garberia.util.omeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * E-mail field that offers "<local part>@domain" completions from a list of common mail domains
 * and checks the address when it loses focus.
 */
public class EmailAutoCompleteTextView extends AutoCompleteTextView {

	private static final String[] EMAIL_SUFFIXES = { "@qq.com", "@163.com", "@126.com",
			"@gmail.com", "@sina.com", "@hotmail.com", "@yahoo.com", "@outlook.com", "@sohu.com",
			"@foxmail.com", "@139.com" };

	public EmailAutoCompleteTextView(Context context) {
		super(context);
		init(context);
	}

	public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public EmailAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		setAdapter(new EmailSuggestAdapter(this, context, EMAIL_SUFFIXES));
		setThreshold(1);
		setOnFocusChangeListener(new EmailFocusListener(this, context));
	}

	/** A chosen suggestion (a domain) replaces whatever follows the local part. */
	@Override
	protected void replaceText(CharSequence text) {
		String typed = getText().toString();
		int at = typed.indexOf("@");
		if (at != -1) {
			typed = typed.substring(0, at);
		}
		super.replaceText(typed + text);
	}

	/** Filters the domains by the text after "@", or offers them all while no "@" is typed. */
	@Override
	protected void performFiltering(CharSequence text, int keyCode) {
		String typed = text.toString();
		int at = typed.indexOf("@");
		if (at == -1) {
			if (typed.matches("^[a-zA-Z0-9_.-]+$")) {
				super.performFiltering("@", keyCode);
			} else {
				dismissDropDown();
			}
		} else {
			super.performFiltering(typed.substring(at), keyCode);
		}
	}
}
