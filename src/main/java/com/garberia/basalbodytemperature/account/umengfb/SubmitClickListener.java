/*
 * Submits feedback once validateInput accepts the contact field. A non-empty contact is stored in
 * the agent's user info under a key chosen from inputType, and userInfoChanged is set. The trimmed
 * message then goes to an UpdateContactRunnable on a new thread, and the soft keyboard is hidden.
 */
package com.garberia.basalbodytemperature.account.umengfb;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.umeng.fb.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈页面提交按钮点击监听器
 * 
 */
final class SubmitClickListener implements View.OnClickListener {
	final SubmitButtonWatcher watcher;

	SubmitClickListener(final SubmitButtonWatcher submitButtonWatcher) {
		this.watcher = submitButtonWatcher;
	}

	@Override
	public final void onClick(final View v) {
		if (watcher.activity.validateInput()) {
			final String string = watcher.activity.contactEdit
					.getEditableText().toString().trim();
			final String str = watcher.activity.accountEdit.getEditableText()
					.toString();
            
			UserInfo userinfo =watcher.activity.feedbackAgent.getUserInfo();
			// A missing user info or contact map is replaced with a new one, so the put below has
			// a target.
			if (userinfo == null) {
				userinfo = new UserInfo();
			}
			Map<String, String> contactMap = userinfo.getContact();
			if (contactMap == null) {
				contactMap = new HashMap<String, String>();
			}
			if (!TextUtils.isEmpty(str)) {
				// For example, inputType 1 stores the text under email. A value of -1 or any other
				// unlisted value falls back to plain.
				String contactType = watcher.activity.inputType == 0 ? "qq"
						: watcher.activity.inputType == 1 ? "email"
								: watcher.activity.inputType == 2 ? "phone" : "plain";
				contactMap.put(contactType, watcher.activity.inputText);
				userinfo.setContact(contactMap);
				watcher.activity.feedbackAgent.setUserInfo(userinfo);
				watcher.activity.userInfoChanged = true;
			}
            
			// The upload and the reply run off the UI thread. The runnable reports back through
			// the activity's handler.
			new Thread(new UpdateContactRunnable(this, string)).start();
			InputMethodManager manager = (InputMethodManager) watcher.activity
					.getSystemService("input_method");
			if (manager != null) {
				manager.hideSoftInputFromWindow(
						watcher.activity.contactEdit.getWindowToken(), 0);
			}
		}
	}
}
