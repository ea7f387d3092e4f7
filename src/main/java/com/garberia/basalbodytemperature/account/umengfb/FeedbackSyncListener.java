/*
 * Handles the outcome of a conversation sync. For each reply the user sent, a "sent" status clears
 * both fields, pales the submit button and shows a success toast. Any other status shows a failure
 * toast, so a sync can show one toast per reply.
 */
package com.garberia.basalbodytemperature.account.umengfb;

import android.graphics.Color;
import android.util.Log;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.toast.ToastUtil;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Reply;

import java.util.List;

/**
 * 意见反馈页面同步信息
 * 
 */
final class FeedbackSyncListener implements SyncListener {
	final CustomActivity activity;

	FeedbackSyncListener(final CustomActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceiveDevReply(final List replies) {
		if (replies != null && replies.size() <= 0) {
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onSendUserReply(final List list) {
		for(Reply reply : (List<Reply>)list){
			if ("sent".equals(reply.status)){
				Log.e("contact_info","result 修改友盟联系信息为=发送成功");
				activity.submitButton.setClickable(false);
				activity.submitButton.setTextColor(Color.parseColor("#ffd7e1"));
				activity.accountEdit.getEditableText().clear();
				// Clearing the message field fires SubmitButtonWatcher, which re-evaluates the
				// button for the now empty text.
				activity.contactEdit.getEditableText().clear();
				ToastUtil.show(activity.context,R.string.umeng_sentsuccess);
			}else{
				Log.e("contact_info","result 修改友盟联系信息为=发送失败");
				ToastUtil.show(activity.context,"发送失败");
			}
		}
	}
}
