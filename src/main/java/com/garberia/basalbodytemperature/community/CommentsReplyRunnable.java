/*
 * Restores the reply screen's input mode from activity.flag: 1 replies to the author, 2 replies to
 * the stored sub comment, and any other value hides the features and shows the input.
 */
package com.garberia.basalbodytemperature.community;

final class CommentsReplyRunnable implements Runnable {

	final CommentsReplyActivity activity;
	
	CommentsReplyRunnable(CommentsReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.flag == 1) {
			activity.replyToAuthor();
		} else if (activity.flag == 2) {
			activity.setReplyTarget(activity.replyToSubComment);
		} else {
			activity.hideAllFeaturesAndShowInputView();
		}
	}
}
