/*
 * Dialog button handler for logging out: it closes the dialog, clears the stored login
 * preferences, resets the main tab index to 0, starts LoadPage, marks MainActivity as exiting and
 * finishes the hosting activity, in that order.
 */
package com.garberia.basalbodytemperature.account;

import android.content.DialogInterface;
import android.content.Intent;

import com.garberia.basalbodytemperature.LoadPage;
import com.garberia.basalbodytemperature.MainActivity;

/**
 * 弹框退出按钮的跳转
 */
final class AccountLogoutListener implements DialogInterface.OnClickListener {
	final AccountFragment fragment;

	AccountLogoutListener(AccountFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
		AccountFragment.clearLoginPrefs(fragment);
		MainActivity.currentTab = 0;
		Intent intent = new Intent();
		intent.setClass(fragment.context, LoadPage.class);
		fragment.startActivity(intent);
		MainActivity.isExiting = true;
		fragment.getActivity().finish();
	}

}
