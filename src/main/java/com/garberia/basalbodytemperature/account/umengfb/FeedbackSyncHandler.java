/*
 * Any message, whatever its code, syncs the shared conversation, and FeedbackSyncListener receives
 * the outcome. UpdateContactRunnable sends the message after adding the reply.
 */
package com.garberia.basalbodytemperature.account.umengfb;

import android.os.Handler;
import android.os.Message;

/**
 * 意见反馈页面友盟反馈接口对接
 * 
 */
final class FeedbackSyncHandler extends Handler{
	final CustomActivity activity;

	FeedbackSyncHandler(final CustomActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		CustomActivity.conversation.sync(new FeedbackSyncListener(activity));
	}
}
