/*
 * Opens the reply screen for a tapped comment. It passes the comment, the activity's memberId
 * under forumPost_memberId and a flag of 1, and starts the screen for a result with request code
 * 2.
 */
package com.garberia.basalbodytemperature.community;

import android.content.Intent;
import android.os.Bundle;

import com.garberia.util.entiy.Comment;
import com.garberia.util.omeview.xlist.ListItemClickCallback;

final class CommentReplyClickListener extends ListItemClickCallback {

	final DetailsActivity activity;

	CommentReplyClickListener(DetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(Object object, int position) {
		Comment dto = (Comment) object;
		// Records the list position minus 2, so list position 5 is stored as 3.
		activity.replyPosition = position - 2;
		Intent intent = new Intent(activity, CommentsReplyActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("comment", dto);

		bundle.putInt("forumPost_memberId", activity.memberId);
		bundle.putInt("flag", 1);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 2);
	}

}
