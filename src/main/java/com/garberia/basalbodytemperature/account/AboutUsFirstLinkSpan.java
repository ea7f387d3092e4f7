/*
 * Clickable text span that, when its text is tapped, asks the activity to show the user agreement,
 * passing that same activity as argument.
 */
package com.garberia.basalbodytemperature.account;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 用户协议的链接
 */
final class AboutUsFirstLinkSpan extends ClickableSpan {
	final AboutUsActivity activity;


	AboutUsFirstLinkSpan(AboutUsActivity activity) {
		super();
		this.activity = activity;
	}



	@Override
	public final void onClick(View widget) {
		activity.showUserAgreement(activity);
	}



}
