/*
 * Handles the outcome message of a reply request: code 6010 means success, and any other code is
 * shown as an error toast.
 */
package com.garberia.basalbodytemperature.community;

import android.os.Handler;
import android.os.Message;

import com.garberia.util.error.ErrorMessages;
import com.garberia.util.toast.ToastUtil;

final class CommentsReplyHandler extends Handler {

	final CommentsReplyActivity activity;
	
	CommentsReplyHandler(CommentsReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void dispatchMessage(Message msg) {
		// The base dispatch runs first, so normal handleMessage or callback work happens before
		// the outcome branch.
		super.dispatchMessage(msg);

		// On success the new sub comment is appended to the local subComments list before the
		// screen finishes.
		if (msg.what != 6010) {
			String errorInfo = null;
			// When msg.obj is present it becomes text and is passed, together with the code, to
			// ErrorMessages.getErrorMessage.
			if (msg.obj != null) {
				errorInfo = String.valueOf(msg.obj);
			}
			String message = ErrorMessages.getErrorMessage(activity.context3, msg.what, errorInfo);
			ToastUtil.show(activity.context3, message);
		} else {
			// 进入这里说明回复成功。
			activity.subComments.add(activity.newSubComment);
			activity.finish();
		}
	}
}
