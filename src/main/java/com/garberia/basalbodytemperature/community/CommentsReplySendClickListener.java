/*
 * Sends the reply only when the input is not empty after trimming surrounding whitespace, so input
 * of only spaces counts as empty; otherwise it shows a prompt toast.
 */
package com.garberia.basalbodytemperature.community;

import android.view.View;

import com.garberia.util.toast.ToastUtil;

final class CommentsReplySendClickListener implements View.OnClickListener {

	final CommentsReplyActivity activity;

	CommentsReplySendClickListener(CommentsReplyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (!activity.replyEdit.getText().toString().trim()
				.equals("")) {
			activity.sendReply();
		} else {
			ToastUtil.show(activity.context3, "请您输入的内容");
		}
	}
}
