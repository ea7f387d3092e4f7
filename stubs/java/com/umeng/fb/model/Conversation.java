// Stand-in for the Umeng feedback SDK (com.umeng.fb.model.Conversation): keeps the replies; sync marks pending user replies as sent.
package com.umeng.fb.model;

import com.umeng.fb.SyncListener;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
	private final List<Reply> replies = new ArrayList<Reply>();

	public synchronized void addUserReply(String content) {
		replies.add(new Reply(content, Reply.TYPE_USER_REPLY, Reply.STATUS_NOT_SENT));
	}

	public synchronized List<Reply> getReplyList() {
		return new ArrayList<Reply>(replies);
	}

	/** Sends the pending user replies and reports them; no developer replies ever arrive. */
	public void sync(SyncListener listener) {
		List<Reply> sent = new ArrayList<Reply>();
		synchronized (this) {
			for (Reply reply : replies) {
				if (Reply.STATUS_NOT_SENT.equals(reply.status)) {
					reply.status = Reply.STATUS_SENT;
					sent.add(reply);
				}
			}
		}
		if (listener != null) {
			listener.onReceiveDevReply(new ArrayList<Reply>());
			listener.onSendUserReply(sent);
		}
	}
}
