/*
 * Background step of a submission. It uploads the user info only if it changed, logs the outcome,
 * adds the message to the shared conversation, and sends message 0 so FeedbackSyncHandler syncs
 * it.
 */
package com.garberia.basalbodytemperature.account.umengfb;

import android.util.Log;

/**
 * 意见反馈页面提交反馈的后台任务
 * 
 */
final class UpdateContactRunnable implements Runnable {
	final SubmitClickListener parent;
	final String content;

	UpdateContactRunnable(final SubmitClickListener clickListener,
			final String pContent) {
		this.parent = clickListener;
		this.content = pContent;
	}

	@Override
	public final void run() {
		final boolean result = parent.watcher.activity.userInfoChanged ? parent.watcher.activity.feedbackAgent.updateUserInfo()
				: false;
		Log.e("contact_info","result 修改友盟联系信息为="+result);
		CustomActivity.conversation.addUserReply(content);
		parent.watcher.activity.handler.sendEmptyMessage(0);
	}
}
