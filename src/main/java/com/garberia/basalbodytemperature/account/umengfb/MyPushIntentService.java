/*
 * Logs each incoming push intent's extras under the "push" tag on the IntentService worker thread
 * and does nothing else with the message.
 */
package com.garberia.basalbodytemperature.account.umengfb;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

/**
 * 友盟推送消息的处理服务；反馈回复的推送只记录下来，回复在打开反馈页时同步。
 */
public class MyPushIntentService extends IntentService {

	public MyPushIntentService() {
		super("MyPushIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// A null intent is logged as "message::null" rather than throwing.
		Log.v("push", "message::" + (intent == null ? null : intent.getExtras()));
	}
}
