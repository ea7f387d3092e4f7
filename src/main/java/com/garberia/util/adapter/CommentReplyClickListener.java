package com.garberia.util.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garberia.basalbodytemperature.R;
import com.garberia.basalbodytemperature.community.CommentsReplyActivity;
import com.garberia.util.entiy.SubComment;

/**
 * Opens the reply screen for this comment and the tapped row's subComment. The flag extra is
 * always 2, and owner.context must be an Activity for the transition cast.
 */
final class CommentReplyClickListener implements View.OnClickListener {
	final CommentAdapter owner;
	final SubComment subComment;

	CommentReplyClickListener(CommentAdapter commentadapter, SubComment subComment) {
		owner = commentadapter;
		this.subComment = subComment;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(owner.context, CommentsReplyActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("comment", owner.comment);
		bundle.putSerializable("subcomment", subComment);
		bundle.putInt("forumPost_memberId", owner.memberId);
		bundle.putInt("flag", 2);
		intent.putExtras(bundle);
		owner.context.startActivity(intent);
		((Activity) owner.context).overridePendingTransition(R.anim.slide_in_bottom,
				R.anim.push_down_in);
	}
}
