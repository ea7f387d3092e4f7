/*
 * Opens CommentsReplyActivity for one parent comment when its "more" link is tapped. The extras
 * are the comment as a Serializable under "comment", the adapter's memberId as forumPost_memberId,
 * and a flag of 0, all started from the adapter's context.
 */
package com.garberia.util.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garberia.basalbodytemperature.community.CommentsReplyActivity;
import com.garberia.util.entiy.Comment;

/**
 * 显示更多评论的点击事件
 * 
 */
final class ReplyClickListener implements View.OnClickListener {
	final CommentListAdapter adapter;
	final Comment comment;

	ReplyClickListener(CommentListAdapter commentadapter, Comment comment) {
		this.adapter = commentadapter;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		// {跳转至子回复}
		Intent intent = new Intent(adapter.context, CommentsReplyActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("comment", comment);
		bundle.putInt("forumPost_memberId", adapter.memberId);
		bundle.putInt("flag", 0);
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
	}
}
