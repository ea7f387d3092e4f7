package com.garberia.util.adapter;

import android.widget.TextView;

/**
 * Holds the one text view of a comment row, stored in the row's tag.
 */
final class CommentViewHolder {

	TextView contentView;

	final CommentAdapter owner;

	CommentViewHolder(CommentAdapter commentadapter) {
		owner = commentadapter;
	}
}
