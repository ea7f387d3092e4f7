/*
 * Makes the tapped row of the sub-comment list the reply target.
 */
package com.garberia.basalbodytemperature.community;

import android.view.View;
import android.widget.AdapterView;

import com.garberia.util.entiy.SubComment;

final class CommentsReplyItemClickListener implements AdapterView.OnItemClickListener {

	final CommentsReplyActivity activity;
	
	CommentsReplyItemClickListener(CommentsReplyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		// The index is used directly as a position in subComments, so list rows must map one to
		// one onto that list; the choice is stored before setReplyTarget applies it.
		activity.replyToSubComment = (SubComment) activity.subComments.get(index);
		activity.setReplyTarget(activity.replyToSubComment);
	}
}
