// Stand-in for Umeng feedback push (com.umeng.fb.push.FeedbackPush): init only records whether push was asked for.
package com.umeng.fb.push;

import android.content.Context;

public class FeedbackPush {
	private static FeedbackPush instance;
	private boolean initialized;

	private FeedbackPush() {
	}

	public static synchronized FeedbackPush getInstance(Context context) {
		if (instance == null) {
			instance = new FeedbackPush();
		}
		return instance;
	}

	public void init(boolean enablePush) {
		initialized = true;
	}
}
