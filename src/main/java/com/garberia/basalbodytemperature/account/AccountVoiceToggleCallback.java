/*
 * Voice callback that writes the vibration setting to app preferences, enabling it on open and
 * disabling it on close, with a log line before each write.
 */
package com.garberia.basalbodytemperature.account;

import android.util.Log;

import com.garberia.util.common.AppPrefs;
import com.garberia.util.voice.VoiceCallback;

/**
 * 提醒振动
 */
final class AccountVoiceToggleCallback implements VoiceCallback {
	final AccountFragment fragment;

	AccountVoiceToggleCallback(AccountFragment fragment) {
		this.fragment = fragment;
	}

	@Override public final void onOpen() {
		Log.e("\u951f\u65a4\u62f7\u951f\u65a4\u62f7", "......");
		AppPrefs.setVibrateEnabled(fragment.context, true);
	}

	@Override public final void onClose() {
		Log.e("\u951f\u65a4\u62f7\u951f\u65a4\u62f7", "......");
		AppPrefs.setVibrateEnabled(fragment.context,false);
	}
}
