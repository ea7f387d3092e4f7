/*
 * Voice callback that stores the switch state in app preferences, setting the open flag to true on
 * open and false on close. Each handler logs a line, writes the flag, then reads it back from
 * preferences and logs it, so the log shows the value actually stored after the write.
 */
package com.garberia.basalbodytemperature.account;

import android.util.Log;

import com.garberia.util.common.AppPrefs;
import com.garberia.util.voice.VoiceCallback;

final class AccountVoiceStateCallback implements VoiceCallback {
	final AccountFragment fragment;

	AccountVoiceStateCallback(AccountFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onOpen() {
		Log.e("\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7", "......");
		AppPrefs.setOpen(fragment.context, true);
		Log.e("\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u72b6\u6001\u503c", AppPrefs.isOpen(fragment.context)+"\u5e94\u951f\u65a4\u62f7\u951f\u65a4\u62f7true");
	}

	@Override
	public final void onClose() {
		Log.e("\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7", "......");
		AppPrefs.setOpen(fragment.context, false);
		Log.e("\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u72b6\u6001\u503c", AppPrefs.isOpen(fragment.context)+"\u5e94\u951f\u65a4\u62f7\u951f\u65a4\u62f7false");
	}

}
