// Stand-in for the Umeng feedback SDK (com.umeng.fb.FeedbackAgent): one conversation and one user info per process, nothing leaves the device.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

public class FeedbackAgent {
	private static final Conversation defaultConversation = new Conversation();
	private static UserInfo userInfo;

	public FeedbackAgent(Context context) {
	}

	public Conversation getDefaultConversation() {
		return defaultConversation;
	}

	/** Sends what is pending in the default conversation. */
	public void sync() {
		defaultConversation.sync(null);
	}

	public void openFeedbackPush() {
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo info) {
		userInfo = info;
	}

	/** Uploads the user info; here it is kept as it is, which always succeeds once set. */
	public boolean updateUserInfo() {
		return userInfo != null;
	}
}
