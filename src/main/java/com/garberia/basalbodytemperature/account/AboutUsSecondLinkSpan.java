/*
 * Clickable text span that, when its text is tapped, asks the activity to show the privacy policy,
 * passing that same activity as argument.
 */
package com.garberia.basalbodytemperature.account;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 隐私声明链接
 */
final class AboutUsSecondLinkSpan extends ClickableSpan {
	final AboutUsActivity activity;


	AboutUsSecondLinkSpan(AboutUsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View widget) {
		activity.showPrivacyPolicy(activity);
	}



}
